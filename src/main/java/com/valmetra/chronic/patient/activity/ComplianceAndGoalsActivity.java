/*
 * Shows a patient's compliance schedule and goals schedule as two vertical lists, each with its
 * own content panel and error panel. onCreate reads the patient ID from the launching intent and
 * wires the views, and every onStart sends both schedule requests for that patient. Answers come
 * back through showResult, which stores the response for its request code in a field and has
 * loadUIContent redraw only that section. Failures reported through onDisplayMessage are shown in
 * the matching section's error panel, so each list succeeds or fails on its own.
 */
package com.valmetra.chronic.patient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.adapter.ComplianceScheduleAdapter;
import com.valmetra.chronic.patient.adapter.GoalScheduleAdapter;
import com.valmetra.chronic.patient.model.ComplianceScheduleResponse;
import com.valmetra.chronic.patient.model.GoalsScheduleResponse;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.List;

/**
 * The activity is its own click listener, result receiver and item-click callback for both
 * adapters, so it is passed as `this` wherever a listener or callback is needed.
 */
public class ComplianceAndGoalsActivity extends BaseActivity implements View.OnClickListener, IResultView,
        ComplianceScheduleAdapter.IItemClickCallback, GoalScheduleAdapter.IItemClickCallback {

    private final String TAG = "ComplianceAndGoalsActivity";
    /**
     * Filled in onCreate from the "patientId" extra and sent with both requests; it stays 0 when
     * there are no extras or that key is absent.
     */
    private int patientId;

    //BEGIN COMPLIANCE AND GOALS VARIABLES
    private ImageView mImgBack;
    private TextView mTvToolbarTitle;
    private LinearLayout mLlContentComplianceSchedule, mLlComplianceSchedule;
    private RecyclerView mRcyComplianceSchedule;
    private ImageView mImgErrorComplianceSchedule;
    private TextView mTvErrorMessageComplianceSchedule;
    private LinearLayout mLlErrorComplianceSchedule;
    /**
     * Holds the latest compliance answer; showResult replaces it for each answer to that request
     * code, and loadUIContent reads it.
     */
    private ComplianceScheduleResponse complianceScheduleResponse;
    private ComplianceScheduleAdapter complianceScheduleAdapter;

    private LinearLayout mLlContentGoalSchedule, mLlGoalSchedule;
    private RecyclerView mRcyGoalSchedule;
    private ImageView mImgErrorGoalSchedule;
    private TextView mTvErrorMessageGoalSchedule;
    private LinearLayout mLlErrorGoalSchedule;
    /**
     * Holds the latest goals answer, kept in the same way as the compliance response.
     */
    private GoalsScheduleResponse goalsScheduleResponse;
    private GoalScheduleAdapter goalScheduleAdapter;

    private LinearLayout mLlContent;
    private ImageView mImgError;
    private TextView mTvErrorMessage, mTvErrorDetails;
    private LinearLayout mLlRetry;
    private LinearLayout mLlError;
    private LinearLayout mLlToolbar;
    private TextView mToolbarview;
    //END COMPLIANCE AND GOALS VARIABLES


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there searches this
        // layout; without it the lookups return null and initView fails at the first
        // setOnClickListener.
        setContentView(R.layout.activity_compliance_and_goals);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            patientId = bundle.getInt("patientId", 0);
        }
        initView();
    }

    private void initView() {
        //BEGIN BACK BUTTON(TOOLBAR)
        mImgBack = findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(this);
        //END BACK BUTTON(TOOLBAR)

        //BEGIN SET TOOLBAR TITLE
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.title_compliance_and_goals));
        //END SET TOOLBAR TITLE

        //BEGIN COMPLIANCE AND GOALS LISTENERS AND VIEWS
        mRcyComplianceSchedule = findViewById(R.id.rcyComplianceSchedule);
        mRcyComplianceSchedule.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRcyComplianceSchedule.addItemDecoration(new VerticalSpaceItemDecoration(this));
        // The adapter starts with null data and the list fills only when loadUIContent hands it a
        // non-empty list.
        complianceScheduleAdapter = new ComplianceScheduleAdapter(this, null, this);
        mRcyComplianceSchedule.setAdapter(complianceScheduleAdapter);
        mLlContentComplianceSchedule = findViewById(R.id.llContentComplianceSchedule);
        mImgErrorComplianceSchedule = findViewById(R.id.imgErrorComplianceSchedule);
        mTvErrorMessageComplianceSchedule = findViewById(R.id.tvErrorMessageComplianceSchedule);
        mLlErrorComplianceSchedule = findViewById(R.id.llErrorComplianceSchedule);
        mLlComplianceSchedule = findViewById(R.id.llComplianceSchedule);

        mRcyGoalSchedule = findViewById(R.id.rcyGoalSchedule);
        mRcyGoalSchedule.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRcyGoalSchedule.addItemDecoration(new VerticalSpaceItemDecoration(this));
        // The goals list is set up like the compliance list: vertical, spaced, and built with null
        // data until its answer arrives.
        goalScheduleAdapter = new GoalScheduleAdapter(this, null, this);
        mRcyGoalSchedule.setAdapter(goalScheduleAdapter);
        mLlContentGoalSchedule = findViewById(R.id.llContentGoalSchedule);
        mImgErrorGoalSchedule = findViewById(R.id.imgErrorGoalSchedule);
        mTvErrorMessageGoalSchedule = findViewById(R.id.tvErrorMessageGoalSchedule);
        mLlErrorGoalSchedule = findViewById(R.id.llErrorGoalSchedule);
        mLlGoalSchedule = findViewById(R.id.llGoalSchedule);

        mLlContent = findViewById(R.id.llContent);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlError = findViewById(R.id.llError);
        //END COMPLIANCE AND GOALS LISTENERS AND VIEWS



    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so both schedules are requested again
        // each time the screen becomes visible, not only on creation.
        getDataFromWebService();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();

        // Only the back image is given this listener, so any other view id falls through and
        // nothing happens.
        if (v.getId() == R.id.imgBack)
            onBackPressed();
    }


    @Override
    public void showResult(Object object, int requestCode) {
        SessionManagement.dismissProgressDialog();

        // The request code decides which response type the object is cast to and which section is
        // redrawn; any other code goes to the superclass handler.
        if (requestCode == Constants.ApiRequestCode.GET_COMPLIANCE_SCHEDULE_LIST) {
            complianceScheduleResponse = (ComplianceScheduleResponse) object;
            // loadUIContent redraws only the section whose request answered, from its stored
            // response.
            loadUIContent(requestCode);
        } else if (requestCode == Constants.ApiRequestCode.GET_GOALS_SCHEDULE_LIST) {
            goalsScheduleResponse = (GoalsScheduleResponse) object;
            loadUIContent(requestCode);
        } else
            super.showResult(object, requestCode);

    }

    @Override
    public void onDisplayMessage(String content, int requestCode, int code) {
        ELog.d(TAG, "onDisplayMessage: ");
        SessionManagement.dismissProgressDialog();

        // A failure is shown only in the section its request belongs to, with the code passed on
        // as given; failures for any other request code are ignored here apart from closing the
        // dialog.
        if (requestCode == Constants.ApiRequestCode.GET_COMPLIANCE_SCHEDULE_LIST) {
            setInfoView(code, mLlContentComplianceSchedule, mLlErrorComplianceSchedule, mImgErrorComplianceSchedule, mTvErrorMessageComplianceSchedule, null, null, R.drawable.ic_server_error, content, "", true);
        } else if (requestCode == Constants.ApiRequestCode.GET_GOALS_SCHEDULE_LIST) {
            setInfoView(code, mLlContentGoalSchedule, mLlErrorGoalSchedule, mImgErrorGoalSchedule, mTvErrorMessageGoalSchedule, null, null, R.drawable.ic_server_error, content, "", true);
        }

    }

    @Override
    public void showArrayResult(List list, int requestCode) {
        // List results are not used on this screen; the only step is closing the progress dialog.
        SessionManagement.dismissProgressDialog();
    }


    /**
     * One progress dialog is shown, and then both requests are sent back to back with the same
     * client ID and patient ID. With no connection a toast is shown and nothing is sent. Any
     * exception raised while building the requests is printed and swallowed, so the screen keeps
     * whatever it last showed.
     */
    private void getDataFromWebService() {
        try {
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                mPresenter.getComplianceSchedule(Constants.ApiRequestCode.GET_COMPLIANCE_SCHEDULE_LIST, disposable, SessionManagement.getUserData(this).getClientID(), patientId);
                mPresenter.getGoalsSchedule(Constants.ApiRequestCode.GET_GOALS_SCHEDULE_LIST, disposable, SessionManagement.getUserData(this).getClientID(), patientId);
            } else {
                SessionManagement.showToast(this, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Redraws one section from its stored response. For example, with answeredRequestCode equal to
     * GET_GOALS_SCHEDULE_LIST, the compliance test matches its empty first branch and is skipped,
     * and only the goals block is evaluated. Within a section, the checks run in this order:
     * success with data, success without data, a reported exception, and then any other result.
     */
    private void loadUIContent(int answeredRequestCode) {
        try {
            //compliance
            if (answeredRequestCode != Constants.ApiRequestCode.GET_COMPLIANCE_SCHEDULE_LIST) {
                // Only the section whose request answered is redrawn.
            } else if ((complianceScheduleResponse != null) && (complianceScheduleResponse.getStatus() != null) && complianceScheduleResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                // A "SUCCESS" status is matched without regard to case, so "success" also counts.
                // A null payload, a null list or an empty list shows the no-data view with code
                // 902, while a non-empty list replaces the adapter data.
                if ((complianceScheduleResponse.getPayload() != null) && (complianceScheduleResponse.getPayload().getComplianceScheduleList() != null) && (complianceScheduleResponse.getPayload().getComplianceScheduleList().size() > 0)) {
                    setInfoViewSuccess(mLlContentComplianceSchedule, mLlErrorComplianceSchedule);
                    complianceScheduleAdapter.setData(complianceScheduleResponse.getPayload().getComplianceScheduleList());
                    // Asks the RecyclerView to rebind every row after the data has been swapped.
                    complianceScheduleAdapter.notifyDataSetChanged();
                } else {
                    setInfoView(902, mLlContentComplianceSchedule, mLlErrorComplianceSchedule, mImgErrorComplianceSchedule, mTvErrorMessageComplianceSchedule, null, null, R.drawable.ic_no_data, getString(R.string.no_data_available), "", false);
                }
            } else if ((complianceScheduleResponse != null) && (complianceScheduleResponse.getException() != null)) {
                // A non-success answer that carries an exception shows that exception's own code
                // and message in the section's error panel.
                setInfoView(complianceScheduleResponse.getException().getCode(), mLlContentComplianceSchedule, mLlErrorComplianceSchedule, mImgErrorComplianceSchedule, mTvErrorMessageComplianceSchedule, null, null, R.drawable.ic_server_error, complianceScheduleResponse.getException().getMessage(), "", true);
            } else {
                // Anything left over, such as a null response, a null status or a non-success
                // status with no exception, shows code 901 with the generic server-error text.
                setInfoView(901, mLlContentComplianceSchedule, mLlErrorComplianceSchedule, mImgErrorComplianceSchedule, mTvErrorMessageComplianceSchedule, null, null, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
            }

            //Goals
            if (answeredRequestCode != Constants.ApiRequestCode.GET_GOALS_SCHEDULE_LIST) {
                // Only the section whose request answered is redrawn.
            } else if ((goalsScheduleResponse != null) && (goalsScheduleResponse.getStatus() != null) && goalsScheduleResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                // The goals section follows the same four-way order as the compliance section, but
                // uses its own views and its own adapter.
                if ((goalsScheduleResponse.getPayload() != null) && (goalsScheduleResponse.getPayload().getComplianceScheduleList() != null) && (goalsScheduleResponse.getPayload().getComplianceScheduleList().size() > 0)) {
                    setInfoViewSuccess(mLlContentGoalSchedule, mLlErrorGoalSchedule);
                    goalScheduleAdapter.setData(goalsScheduleResponse.getPayload().getComplianceScheduleList());
                    goalScheduleAdapter.notifyDataSetChanged();
                } else {
                    setInfoView(902, mLlContentGoalSchedule, mLlErrorGoalSchedule, mImgErrorGoalSchedule, mTvErrorMessageGoalSchedule, null, null, R.drawable.ic_no_data, getString(R.string.no_data_available), "", false);
                }
            } else if ((goalsScheduleResponse != null) && (goalsScheduleResponse.getException() != null)) {
                setInfoView(goalsScheduleResponse.getException().getCode(), mLlContentGoalSchedule, mLlErrorGoalSchedule, mImgErrorGoalSchedule, mTvErrorMessageGoalSchedule, null, null, R.drawable.ic_server_error, goalsScheduleResponse.getException().getMessage(), "", true);
            } else {
                setInfoView(901, mLlContentGoalSchedule, mLlErrorGoalSchedule, mImgErrorGoalSchedule, mTvErrorMessageGoalSchedule, null, null, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
            }

        } catch (Exception e) {
            // The exception is logged and not rethrown, so a section left half-updated by the
            // failure keeps whatever state it reached.
            ELog.e(TAG, "Exception in loadUIContent", e);
        }
    }

    /**
     * Row taps from the compliance list arrive here with their position and list tag, and the body
     * takes no action.
     */
    @Override
    public void onListViewItemClickCompliance(int position, int listTag) {

    }

    /**
     * Row taps from the goals list arrive here, and the body likewise takes no action.
     */
    @Override
    public void onListViewItemClickGoal(int position, int listTag) {

    }
}
