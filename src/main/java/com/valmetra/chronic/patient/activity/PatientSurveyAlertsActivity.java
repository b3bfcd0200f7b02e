/*
 * Shows a patient's answers to one survey, with per-item actions that open the acknowledge screen.
 * The survey to show, a patient ID and an action flag arrive as intent extras. onStart builds the
 * list adapter and calls getDataFromWebService, which first draws whatever answers are stored
 * locally and, when online, asks the presenter for fresh ones. Every result path dismisses the
 * progress dialog and then goes through loadUIContent or setInfoView, so the screen always draws
 * from the local store rather than from the response object. A network event that reports
 * connectivity clicks the retry row, repeating the fetch.
 */
package com.valmetra.chronic.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.more.model.MySurveyListModel;
import com.valmetra.chronic.more.model.SurveyQuestionListModel;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.adapter.SurveyAlertsAdapter;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PatientSurveyAlertsActivity extends BaseActivity implements View.OnClickListener, IResultView, SurveyAlertsAdapter.IItemClickCallback {

    private final String TAG = "PatientSurveyAlertsActivity";
    private TextView mTvSurveyTitle, mTvModifiedDate;
    private RecyclerView mRcySurveyDetails;
    private ImageView mImgError, mImgBack;
    private TextView mTvErrorMessage, mTvErrorDetails, mTvToolbarTitle;
    private LinearLayout mLlRetry;
    private LinearLayout mLlError, mLlData, mLlToolbar;
    private SurveyAlertsAdapter surveyAlertsAdapter;
    /**
     * The survey picked on the previous screen; its survey ID keys both the request and the stored
     * answers, so it must be set before onStart runs.
     */
    private MySurveyListModel.PayloadBean.SurveyListBean mSurveyData;
    /**
     * Reparsed from the stored record on each loadUIContent call; null means nothing usable is
     * stored, which the offline paths use to decide whether to show the no-internet view.
     */
    private SurveyQuestionListModel surveyQuestionListModel;
    /**
     * Holds whichever list the payload provides, advance response details or plain questions; it
     * is a raw List because the two element types differ.
     */
    private List surveyQuestionList;
    private TextView mToolbarview;
    /**
     * Passed to the adapter with each data set; stays YES unless the intent supplies another
     * value.
     */
    private String isShowAction = "YES";
    /**
     * Stays 0 when the intent has no patientId; forwarded unchanged to the acknowledge screen.
     */
    private int patientId;

    @Subscribe
    @Override
    public void getNetworkStatus(Events.NetworkSubscriber networkStatusData) {
        try {
            // On reconnection the offline banner is hidden and the retry row is clicked, which
            // runs onClick and so getDataFromWebService again, even when data is already on
            // screen.
            if (networkStatusData.getNetworkStatus()) {
                mToolbarview.setVisibility(View.GONE);
                mLlRetry.performClick();
            } else {
                mToolbarview.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_survey_alerts);
        if (getIntent().hasExtra("surveydata")) {
            mSurveyData = (MySurveyListModel.PayloadBean.SurveyListBean) getIntent().getSerializableExtra("surveydata");
        }
        if (getIntent().hasExtra("isShowAction")) {
            isShowAction = getIntent().getStringExtra("isShowAction");
        }
        if (getIntent().hasExtra("patientId")) {
            patientId = getIntent().getIntExtra("patientId", 0);
        }
        initView();
    }

    private void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(this);
        mTvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        mLlToolbar = (LinearLayout) findViewById(R.id.llToolbar);
        mToolbarview = (TextView) findViewById(R.id.toolbarview);
        mLlData = (LinearLayout) findViewById(R.id.llData);
        mTvSurveyTitle = (TextView) findViewById(R.id.tvSurveyTitle);
        mTvModifiedDate = (TextView) findViewById(R.id.tvModifiedDate);
        mRcySurveyDetails = (RecyclerView) findViewById(R.id.rcySurveyDetails);
        mRcySurveyDetails.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRcySurveyDetails.addItemDecoration(new VerticalSpaceItemDecoration(this));
        mImgError = (ImageView) findViewById(R.id.imgError);
        mTvErrorMessage = (TextView) findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = (TextView) findViewById(R.id.tvErrorDetails);
        mLlRetry = (LinearLayout) findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(this);
        mLlError = (LinearLayout) findViewById(R.id.llError);
    }

    @Override
    public void onStart() {
        super.onStart();

        mTvToolbarTitle.setText(getString(R.string.survey_details));

        // A new adapter is made on each start, seeded with the last list, which is null on the
        // first start. It must exist before getDataFromWebService because loadUIContent calls
        // setData on it.
        surveyAlertsAdapter = new SurveyAlertsAdapter(this, surveyQuestionList, this);
        mRcySurveyDetails.setAdapter(surveyAlertsAdapter);

        getDataFromWebService();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Leaving the screen must not leave a progress dialog over it; a failure here is only
            // logged.
            SessionManagement.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // imgBack goes back; llRetry, also clicked by getNetworkStatus on reconnection, repeats
        // the fetch.
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;

            case R.id.llRetry:
                getDataFromWebService();
                break;
        }
    }

    @Override
    public void showResult(Object data, int requestId) {
        // The response object is ignored and the stored record is reread, so the screen shows the
        // response only once it is stored under this request code and survey ID.
        SessionManagement.dismissProgressDialog();
        switch (requestId) {
            case Constants.ApiRequestCode.GET_PATIENT_SURVEY_ANSWER:
                loadUIContent();
                break;

            default:
                super.showResult(data, requestId);
                break;
        }
    }

    @Override
    public void onDisplayMessage(String message, int requestId, int errorCode) {
        SessionManagement.dismissProgressDialog();
        // Only the survey-answer request gets an error view; messages for other request codes are
        // dropped after the dialog is dismissed.
        switch (requestId) {
            case Constants.ApiRequestCode.GET_PATIENT_SURVEY_ANSWER:
                setInfoView(errorCode, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
                break;
        }
    }

    @Override
    public void showArrayResult(List data, int requestId) {
        SessionManagement.dismissProgressDialog();
    }

    private void getDataFromWebService() {
        try {
            // Stored answers are drawn first so the list appears before, or without, the network
            // call.
            loadUIContent();
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                // Client and user IDs come from the session; the two literal flags and the encoded
                // log ID are sent as they stand.
                mNurseGlobalPresenter.getPatientSurveyAnswers(Constants.ApiRequestCode.GET_PATIENT_SURVEY_ANSWER, disposable, SessionManagement.getUserData(this).getClientID(),
                        SessionManagement.getUserData(this).getUserID(), mSurveyData.getSurveyID(), "TRUE", "PENDING", mSurveyData.getEncUserSurveyLogID());
            } else if (surveyQuestionListModel == null) {
                // Reached only when offline with nothing stored, so the no-internet view never
                // hides stored answers; unlike onNoInternet this call passes false as the last
                // argument.
                setInfoView(600, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoInternet(final String message, int requestId, int errorCode) {
        SessionManagement.dismissProgressDialog();
        // The request failed for lack of connection, so stored answers are redrawn and the
        // no-internet view is used only when nothing is stored.
        loadUIContent();
        if (surveyQuestionListModel == null) {
            setInfoView(600, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
        }
    }

    // Shows the cached survey answers stored for this survey
    private void loadUIContent() {
        try {
            // Gson returns null for a null string, so a survey with no stored record yields a null
            // model and falls to the else branch below, where nothing on screen changes. The
            // lookup uses the request code and survey ID with three zero arguments.
            surveyQuestionListModel = new Gson().fromJson(databaseHelper.getTransactionDetails(this, Constants.ApiRequestCode.GET_PATIENT_SURVEY_ANSWER, mSurveyData.getSurveyID(), 0, 0, 0), SurveyQuestionListModel.class);
            if (surveyQuestionListModel != null && surveyQuestionListModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                // Data counts as present when the survey is advanced (AdvancedSurvey equal to YES,
                // in any case) with at least one response detail, or when the questions list is
                // non-empty; for example, advanced NO with three questions shows those three.
                if (((surveyQuestionListModel.getPayload() != null && surveyQuestionListModel.getPayload().getAdvancedSurvey() != null && surveyQuestionListModel.getPayload().getAdvancedSurvey().equalsIgnoreCase("YES") && surveyQuestionListModel.getPayload().getAdvanceSurveyResponseDetails() != null && surveyQuestionListModel.getPayload().getAdvanceSurveyResponseDetails().size() > 0)
                        ||
                        (surveyQuestionListModel.getPayload() != null && surveyQuestionListModel.getPayload().getQuestions() != null && surveyQuestionListModel.getPayload().getQuestions().size() > 0))) {
                    setInfoViewSuccess(mLlData, mLlError);
                    mTvSurveyTitle.setText(surveyQuestionListModel.getPayload().getName());
                    if (mSurveyData.getTakenOn() != null && !mSurveyData.getTakenOn().equals("")) {
                        // TakenOn holds epoch milliseconds as a string; a non-numeric value throws
                        // NumberFormatException, which skips the list update below and is only
                        // logged. The pattern gives a 12-hour time with an AM/PM marker.
                        mTvModifiedDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(mSurveyData.getTakenOn())), "MMM dd, yyyy hh:mm a"));
                    } else {
                        mTvModifiedDate.setText("");
                    }
                    // The advanced flag alone picks the list, using the same YES test as the check
                    // above.
                    if (surveyQuestionListModel.getPayload().getAdvancedSurvey() != null && surveyQuestionListModel.getPayload().getAdvancedSurvey().equalsIgnoreCase("YES")) {
                        surveyQuestionList = surveyQuestionListModel.getPayload().getAdvanceSurveyResponseDetails();
                    } else {
                        surveyQuestionList = surveyQuestionListModel.getPayload().getQuestions();
                    }
                    // The adapter gets the list and the action flag together; notifyDataSetChanged
                    // then redraws every row.
                    surveyAlertsAdapter.setData(surveyQuestionList, isShowAction);
                    surveyAlertsAdapter.notifyDataSetChanged();
                } else {
                    // A SUCCESS record with no usable items shows the no-data view.
                    setInfoView(902, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.no_data_available), "", false);
                }
            } else {
                // A non-success record shows the server's own code and message; a record with no
                // exception object leaves the screen as it was.
                if (surveyQuestionListModel != null && surveyQuestionListModel.getException() != null) {
                    setInfoView(surveyQuestionListModel.getException().getCode(), mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, surveyQuestionListModel.getException().getMessage(), "", true);
                }
            }
        } catch (Exception e) {
            // A stored record with a null status throws here through getStatus() and is only
            // logged.
            e.printStackTrace();
        }
    }

    @Override
    public void onSurveyCompletedItemClick(int position, int clickType, Object object) {
        // Click types 1 to 3 all open the acknowledge screen with the same extras; any other
        // code, or a null item, does nothing.
        if (object != null) {
                // The item type decides which cast goes into the surveyAcknowledgeData extra; the
                // surveydata extra is always the payload of the stored model, not the intent's
                // mSurveyData.
                if (object instanceof SurveyQuestionListModel.PayloadBean.AdvanceSurveyResponseDetail) {
                    switch (clickType) {
                        case SurveyAlertsAdapter.CLICK_LIST_ITEM:
                            startActivity(new Intent(this, PatientSurveyAlertsAcknowledgeActivity.class).putExtra("surveydata",surveyQuestionListModel.getPayload()).putExtra("patientId",patientId)
                                    .putExtra("surveyAcknowledgeData",(SurveyQuestionListModel.PayloadBean.AdvanceSurveyResponseDetail) object));
                            break;
                        case SurveyAlertsAdapter.CLICK_ACKNOWLEDGE:
                            startActivity(new Intent(this, PatientSurveyAlertsAcknowledgeActivity.class).putExtra("surveydata",surveyQuestionListModel.getPayload()).putExtra("patientId",patientId)
                                    .putExtra("surveyAcknowledgeData",(SurveyQuestionListModel.PayloadBean.AdvanceSurveyResponseDetail) object));
                            break;
                        case SurveyAlertsAdapter.CLICK_ACKNOWLEDGED:
                            startActivity(new Intent(this, PatientSurveyAlertsAcknowledgeActivity.class).putExtra("surveydata",surveyQuestionListModel.getPayload()).putExtra("patientId",patientId)
                                    .putExtra("surveyAcknowledgeData",(SurveyQuestionListModel.PayloadBean.AdvanceSurveyResponseDetail) object));
                            break;
                    }
                } else {
                    // Every item that is not an advance response detail is cast to QuestionsBean,
                    // so any other item type would throw ClassCastException.
                    switch (clickType) {
                        case SurveyAlertsAdapter.CLICK_LIST_ITEM:
                            startActivity(new Intent(this, PatientSurveyAlertsAcknowledgeActivity.class).putExtra("surveydata",surveyQuestionListModel.getPayload()).putExtra("patientId",patientId)
                                    .putExtra("surveyAcknowledgeData",(SurveyQuestionListModel.PayloadBean.QuestionsBean) object));
                            break;
                        case SurveyAlertsAdapter.CLICK_ACKNOWLEDGE:
                            startActivity(new Intent(this, PatientSurveyAlertsAcknowledgeActivity.class).putExtra("surveydata",surveyQuestionListModel.getPayload()).putExtra("patientId",patientId)
                                    .putExtra("surveyAcknowledgeData",(SurveyQuestionListModel.PayloadBean.QuestionsBean) object));
                            break;
                        case SurveyAlertsAdapter.CLICK_ACKNOWLEDGED:
                            startActivity(new Intent(this, PatientSurveyAlertsAcknowledgeActivity.class).putExtra("surveydata",surveyQuestionListModel.getPayload()).putExtra("patientId",patientId)
                                    .putExtra("surveyAcknowledgeData",(SurveyQuestionListModel.PayloadBean.QuestionsBean) object));
                            break;
                    }
                }
            }
        }
}
