/*
 * Shows one patient's surveys in two tabs, pending and completed, and loads each list from the
 * server through the presenter inherited from BaseActivity. onStart builds both adapters and
 * requests the list for the selected tab. showResult stores each response in its own model field,
 * and loadUIContent then draws whichever model matches selectedSurveyType, switching between the
 * data panel and the error panel. Tab changes, the retry view and a restored network connection
 * all go through getDataFromWebService, so each of them fetches the list again. Tapping an item
 * opens an advanced-survey, alerts or question screen, and every launch passes the survey item and
 * patientId.
 */
package com.valmetra.chronic.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.more.activites.AdvanceSurveyActivity;
import com.valmetra.chronic.more.model.MySurveyListModel;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.adapter.SurveyCompletedAdapter;
import com.valmetra.chronic.patient.adapter.SurveyPendingAdapter;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class NurseSurveyActivity1 extends BaseActivity implements View.OnClickListener
       , IResultView, SurveyCompletedAdapter.IItemClickCallback,SurveyPendingAdapter.IItemClickCallback {

    /**
     * Used as the log tag for the pending-survey trace messages in loadUIContent.
     */
    private final String TAG = NurseSurveyActivity1.class.getSimpleName();
    private ImageView mImgBack;
    private TextView mTvToolbarTitle, mToolbarview;
    private LinearLayout mLlToolbar, mLlData, mLlError, mLlRetry,mLlDataSurveyPending,mLlDataSurveyCompleted;
    private ImageView mImgError;
    private TextView mTvErrorMessage, mTvErrorDetails;
    private TabLayout mTabs;
    private RecyclerView mRcySurveyPending,mRcySurveyCompleted;
    private SurveyPendingAdapter surveyPendingAdapter;
    private SurveyCompletedAdapter surveyCompletedAdapter;
    /**
     * These hold the last lists that were drawn. They stay null until a successful non-empty load,
     * and the fetch methods use that null to decide whether to show a progress dialog.
     */
    private List<MySurveyListModel.PayloadBean.SurveyListBean> surveyPendingListOrg,surveyCompletedListOrg;

    /**
     * These constants serve as tab keys and as the status argument sent to the server. Because
     * they are constant variables, they can also be used as switch labels in
     * getDataFromWebService.
     */
    private final String SURVEY_COMPLETED="COMPLETED";
    private final String SURVEY_PENDING="PENDING";
    /**
     * Starts as pending to match tab position 0, which TabLayout selects when the first tab is
     * added.
     */
    private String selectedSurveyType = SURVEY_PENDING;
    /**
     * Each response is kept separately, so a result that arrives for the hidden tab is stored and
     * drawn once that tab is selected.
     */
    private MySurveyListModel patientSurveyModelCompleted;
    private MySurveyListModel surveyModelPending;
    /**
     * Read from the launch extras and left at 0 when no extras are present. It is sent with every
     * list request and every launched screen.
     */
    private int patientId;

    /**
     * When the connection comes back, this hides the offline banner and simulates a retry click,
     * which fetches the current tab again. When the connection is lost, it only shows the banner.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber subscriber) {
        try {
            if (subscriber.getNetworkStatus()) {
                mToolbarview.setVisibility(View.GONE);
                mLlRetry.performClick();
            } else {
                mToolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // region Lifecycle method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up in initView, or those fields stay null.
        setContentView(R.layout.activity_patient_survey);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Defaults to 0 if the bundle exists but has no patientId key.
            patientId = bundle.getInt("patientId", 0);
        }

        initView();
    }

    private void initView() {
        mImgBack = findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(this);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mLlToolbar = findViewById(R.id.llToolbar);
        mToolbarview = findViewById(R.id.toolbarview);
        mTabs = findViewById(R.id.tabs);

        mRcySurveyPending = findViewById(R.id.rcySurveyPending);
        // Both lists are vertical and not reversed, with the same spacing decoration.
        mRcySurveyPending.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRcySurveyPending.addItemDecoration(new VerticalSpaceItemDecoration(this));
        mLlDataSurveyPending = findViewById(R.id.llDataSurveyPending);

        mRcySurveyCompleted = findViewById(R.id.rcySurveyCompleted);
        mRcySurveyCompleted.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRcySurveyCompleted.addItemDecoration(new VerticalSpaceItemDecoration(this));
        mLlDataSurveyCompleted = findViewById(R.id.llDataSurveyCompleted);

        mLlData = findViewById(R.id.llData);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(this);
        mLlError = findViewById(R.id.llError);

        // The tabs are added in a fixed order, pending then completed, and updateSurveyType relies
        // on that: position 0 means pending and position 1 means completed.
        if (mTabs != null) {
            mTabs.removeAllTabs();
            mTabs.addTab(mTabs.newTab().setText(getString(R.string.pending)));
            mTabs.addTab(mTabs.newTab().setText(getString(R.string.completed)));
        }
        Infrastructure.setFontStyle(this, mTabs);
        // The listener is attached after the tabs are added, so the automatic selection of the
        // first tab does not trigger a second fetch on top of the one in onStart.
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switches the visible panel and refetches. Reselecting the same tab does nothing.
                updateSurveyType(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        mTvToolbarTitle.setText(getString(R.string.surveys));

        // The adapters are recreated on each start with the last stored lists (null on first
        // start). Returning from a detail screen therefore shows the previous data until the new
        // fetch returns.
        surveyCompletedAdapter = new SurveyCompletedAdapter(this, surveyCompletedListOrg, this);
        mRcySurveyCompleted.setAdapter(surveyCompletedAdapter);
        surveyPendingAdapter = new SurveyPendingAdapter(this, surveyPendingListOrg, this);
        mRcySurveyPending.setAdapter(surveyPendingAdapter);

        // Redraws from any cached model without showing errors, then requests fresh data for the
        // selected tab.
        loadUIContent(false);
        getDataFromWebService();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Dismisses any open progress dialog so it does not stay up after the activity is
            // hidden. Failures are printed and ignored.
            SessionManagement.dismissProgressDialog();
            Infrastructure.hideSoftKeyboard(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    // endregion

    // region UI Click
    @Override
    public void onClick(View v) {
        new Bundle();
        // Only the back image and the retry view register this listener.
        switch (v.getId()) {
            case R.id.imgBack:
                Infrastructure.hideSoftKeyboard(this);
                finish();
                break;

            case R.id.llRetry:
                // Retries only the currently selected tab's list.
                getDataFromWebService();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Infrastructure.hideSoftKeyboard(this);
    }

    @Override
    public void showResult(Object CbResultObj, int RequestID) {
        // Each result is stored before drawing. The error flag is true only when the response
        // belongs to the visible tab, so a failed response for the hidden tab never replaces the
        // visible tab's content with an error.
        if(RequestID == Constants.ApiRequestCode.SURVEY_PENDING_LIST){
            SessionManagement.dismissProgressDialog();
            surveyModelPending = (MySurveyListModel) CbResultObj;
            loadUIContent(selectedSurveyType.equalsIgnoreCase(SURVEY_PENDING));
        }else if(RequestID == Constants.ApiRequestCode.SURVEY_COMPLETED_LIST){
            SessionManagement.dismissProgressDialog();
            patientSurveyModelCompleted = (MySurveyListModel) CbResultObj;
            loadUIContent(selectedSurveyType.equalsIgnoreCase(SURVEY_COMPLETED));
        }else{
            // Request codes from other screens are handled by BaseActivity.
            super.showResult(CbResultObj,RequestID);
        }
    }

    // endregion
    @Override
    public void showArrayResult(List arrayResultObj, int RequestID) {

    }

    /**
     * A server message for either list shows the server-error image and the message in the error
     * panel, passing true as the final argument, the same as the other server-error cases.
     */
    @Override
    public void onDisplayMessage(String message, int requestCode, int code) {
        if (requestCode == Constants.ApiRequestCode.SURVEY_PENDING_LIST) {
            SessionManagement.dismissProgressDialog();
            setInfoView(code, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
        } else if (requestCode == Constants.ApiRequestCode.SURVEY_COMPLETED_LIST) {
            SessionManagement.dismissProgressDialog();
            setInfoView(code, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
        } else {
            super.onDisplayMessage(message, requestCode, code);
        }
    }

    // region Load UI Content
    private void getDataFromWebService() {
        try {
            // Any value other than the two constants falls back to the pending request.
            switch (selectedSurveyType) {
                case SURVEY_PENDING:
                    getPatientSurveyList();
                    break;
                case SURVEY_COMPLETED:
                    getCompletedSurveyList();
                    break;
                default:
                    getPatientSurveyList();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getCompletedSurveyList() {
        // The progress dialog appears only while this tab has never loaded a non-empty list. Later
        // refreshes update silently.
        if (surveyCompletedListOrg == null)
            SessionManagement.showProgressDialog(this);

        DateUtils.getSystemTimeZone();
        // This builds midnight today in the device's default time zone. For example, if the
        // current time is 15:42:10.500, the value becomes 00:00:00.000 of the same day, and its
        // epoch milliseconds are sent with the request.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The request code is what showResult and onDisplayMessage use to route the response back
        // to the completed list.
        mNurseGlobalPresenter.getPatientSurveyList(Constants.ApiRequestCode.SURVEY_COMPLETED_LIST, disposable, SessionManagement.getUserData(this).getClientID(),
                patientId, 4, SURVEY_COMPLETED, calendar.getTimeInMillis());
    }

    private void getPatientSurveyList() {
        // This mirrors getCompletedSurveyList but uses the pending request code and status, so its
        // response lands in surveyModelPending.
        if (surveyPendingListOrg == null)
            SessionManagement.showProgressDialog(this);

        DateUtils.getSystemTimeZone();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        mNurseGlobalPresenter.getPatientSurveyList(Constants.ApiRequestCode.SURVEY_PENDING_LIST, disposable, SessionManagement.getUserData(this).getClientID(),
                patientId, 4, SURVEY_PENDING, calendar.getTimeInMillis());
    }

    /**
     * Sets the tab key and shows only that tab's panel before fetching. Any unexpected position is
     * treated as pending.
     */
    private void updateSurveyType(int position) {
        try {
            switch (position) {
                case 0:
                    selectedSurveyType = SURVEY_PENDING;
                    mLlDataSurveyCompleted.setVisibility(View.GONE);
                    mLlDataSurveyPending.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    selectedSurveyType = SURVEY_COMPLETED;
                    mLlDataSurveyPending.setVisibility(View.GONE);
                    mLlDataSurveyCompleted.setVisibility(View.VISIBLE);
                    break;
                default:
                    selectedSurveyType = SURVEY_PENDING;
                    mLlDataSurveyPending.setVisibility(View.VISIBLE);
                    mLlDataSurveyCompleted.setVisibility(View.GONE);
                    break;
            }
            // A refetch is made on every tab change, even if that tab's data is already cached.
            getDataFromWebService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoInternet(String Message, int RequestID, int errorCode) {
        SessionManagement.dismissProgressDialog();
        loadUIContent(true);
    }

    /**
     * This draws only the selected tab's model. A SUCCESS status with at least one item shows the
     * list. A SUCCESS status with no items shows the no-data panel (code 902, false flag). A
     * non-success or missing model shows an error only when isError is true and otherwise leaves
     * the views unchanged. For example, a completed response with status "FAILED" that arrives
     * while the pending tab is visible changes nothing on screen.
     */
    private void loadUIContent(boolean isError) {
        try {
            if (selectedSurveyType.equalsIgnoreCase(SURVEY_COMPLETED)) {
                // A null status throws here. The outer catch swallows the exception and leaves the
                // views as they were.
                if (patientSurveyModelCompleted != null && patientSurveyModelCompleted.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (patientSurveyModelCompleted.getPayload() != null
                            && patientSurveyModelCompleted.getPayload().getSurveyList() != null && patientSurveyModelCompleted.getPayload().getSurveyList().size() > 0) {
                            setInfoViewSuccess(mLlData, mLlError);
                            mLlDataSurveyPending.setVisibility(View.GONE);
                            mLlDataSurveyCompleted.setVisibility(View.VISIBLE);
                            // Keeping this reference makes later completed fetches skip the
                            // progress dialog.
                            surveyCompletedListOrg = patientSurveyModelCompleted.getPayload().getSurveyList();
                            surveyCompletedAdapter.setData(surveyCompletedListOrg);
                            surveyCompletedAdapter.notifyDataSetChanged();
                        } else {
                            // The empty completed list uses the generic no-data text, while the
                            // empty pending list uses its own string.
                            setInfoView(902, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails,
                                    mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.no_data_available), "", false);
                        }
                } else if (isError) {
                    // The model's own exception code and message are preferred. Code 901 with the
                    // generic server error text is used only when no exception object is present.
                    if (patientSurveyModelCompleted != null && patientSurveyModelCompleted.getException() != null) {
                        setInfoView(patientSurveyModelCompleted.getException().getCode(), mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails,
                                mLlRetry, R.drawable.ic_server_error, patientSurveyModelCompleted.getException().getMessage(), "", true);
                    } else {
                        setInfoView(901, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails,
                                mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                    }
                }
            } else {
                Log.e(TAG, "loadUIContent:  Start Pending survey");
                if (surveyModelPending != null && surveyModelPending.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (surveyModelPending.getPayload() != null
                            && surveyModelPending.getPayload().getSurveyList() != null && surveyModelPending.getPayload().getSurveyList().size() > 0) {
                            setInfoViewSuccess(mLlData, mLlError);
                            mLlDataSurveyCompleted.setVisibility(View.GONE);
                            mLlDataSurveyPending.setVisibility(View.VISIBLE);
                            // As in the completed branch, storing the list suppresses the progress
                            // dialog on later pending fetches.
                            surveyPendingListOrg = surveyModelPending.getPayload().getSurveyList();
                            surveyPendingAdapter.setData(surveyPendingListOrg);
                            surveyPendingAdapter.notifyDataSetChanged();
                            Log.e(TAG, "loadUIContent:  Notify Pending survey");
                        } else {
                            setInfoView(902, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails,
                                    mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.nurse_no_survey), "", false);
                        }
                } else if (isError) {
                    if (surveyModelPending != null && surveyModelPending.getException() != null) {
                        setInfoView(surveyModelPending.getException().getCode(), mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails,
                                mLlRetry, R.drawable.ic_server_error, surveyModelPending.getException().getMessage(), "", true);
                    } else {
                        setInfoView(901, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails,
                                mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                    }
                }
                Log.e(TAG, "loadUIContent:  End Pending survey");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts the given list in place, oldest publish date first, and returns that same list object.
     */
    private ArrayList<MySurveyListModel.PayloadBean.SurveyListBean> getFilterList(ArrayList<MySurveyListModel.PayloadBean.SurveyListBean> data) {
        Collections.sort(data, new SortSurveyByDeliveredDateAscending());
        return data;
    }

    class SortSurveyByDeliveredDateAscending implements Comparator<MySurveyListModel.PayloadBean.SurveyListBean> {
        @Override
        public int compare(MySurveyListModel.PayloadBean.SurveyListBean o1, MySurveyListModel.PayloadBean.SurveyListBean o2) {
            // A null or empty publish date counts as 0, so those surveys sort first. A non-numeric
            // value throws NumberFormatException out of the sort.
            long o1Time = o1.getPublishDate() != null && !o1.getPublishDate().equals("") ? Long.parseLong(o1.getPublishDate()) : 0;
            long o2Time = o2.getPublishDate() != null && !o2.getPublishDate().equals("") ? Long.parseLong(o2.getPublishDate()) : 0;
            return Long.compare(o1Time, o2Time);
        }
    }

    /**
     * Sorts in place by taken-on time, newest first, and returns the same list.
     */
    private List<MySurveyListModel.PayloadBean.SurveyListBean> getFilterListDesc(List<MySurveyListModel.PayloadBean.SurveyListBean> data) {
        Collections.sort(data, new SortSurveyByDeliveredDateDescending());
        return data;
    }

    class SortSurveyByDeliveredDateDescending implements Comparator<MySurveyListModel.PayloadBean.SurveyListBean> {
        @Override
        public int compare(MySurveyListModel.PayloadBean.SurveyListBean o1, MySurveyListModel.PayloadBean.SurveyListBean o2) {
            long o1Time = o1.getTakenOn() != null && !o1.getTakenOn().equals("") ? Long.parseLong(o1.getTakenOn()) : 0;
            long o2Time = o2.getTakenOn() != null && !o2.getTakenOn().equals("") ? Long.parseLong(o2.getTakenOn()) : 0;
            // Swapping the arguments reverses the order. For example, taken-on values 100 and 200
            // compare as compare(200, 100) > 0, so the item taken at 200 comes first.
            return Long.compare(o2Time, o1Time);
        }
    }

    /**
     * Handles the three completed-item actions. A null item is ignored, and an action code not
     * listed here does nothing.
     */
    @Override
    public void onSurveyCompletedItemClick(int position, int action,MySurveyListModel.PayloadBean.SurveyListBean surveyItem) {
        if(surveyItem != null){
            // The alerts screen shows its actions by default. Only the non-advanced list-item path
            // below can turn this off.
            String isShowAction = "YES";
            switch (action) {
                case SurveyCompletedAdapter.CLICK_LIST_ITEM:
                    // An advanced survey opens the advanced screen and does not receive the
                    // isShowAction extra.
                    if(surveyItem.getAdvancedSurvey() != null && surveyItem.getAdvancedSurvey().equalsIgnoreCase("YES")){
                        Intent intent = new Intent(this, AdvanceSurveyActivity.class);
                        intent.putExtra("surveydata", surveyItem);
                        intent.putExtra("patientId", patientId);
                        startActivity(intent);
                    }else{
                        // Hide the actions when everything is acknowledged and no answer was acknowledged
                        if (surveyItem.getAllAcknowledged() != null && surveyItem.getAllAcknowledged().equalsIgnoreCase("YES")
                                && surveyItem.getTotalAcknowledgedAnswer() <= 0) {
                            isShowAction = "NO";
                        }
                        Intent intent = new Intent(this, PatientSurveyAlertsActivity.class);
                        intent.putExtra("surveydata", surveyItem);
                        intent.putExtra("isShowAction", isShowAction);
                        intent.putExtra("patientId", patientId);
                        startActivity(intent);
                    }
                    break;
                // For detail and alert taps, both the advanced and the plain branch open the
                // alerts screen with the same two extras and no isShowAction extra.
                case SurveyCompletedAdapter.CLICK_VIEW_DETAILS:
                    if(surveyItem.getAdvancedSurvey() != null && surveyItem.getAdvancedSurvey().equalsIgnoreCase("YES")){
                        Intent intent1=new Intent(this, PatientSurveyAlertsActivity.class);
                        intent1.putExtra("surveydata", surveyItem);
                        intent1.putExtra("patientId", patientId);
                        startActivity(intent1);
                    }else{
                        Intent intent2=new Intent(this, PatientSurveyAlertsActivity.class);
                        intent2.putExtra("surveydata", surveyItem);
                        intent2.putExtra("patientId", patientId);
                        startActivity(intent2);
                    }
                    break;
                case SurveyCompletedAdapter.CLICK_VIEW_ALERTS:
                    if(surveyItem.getAdvancedSurvey() != null && surveyItem.getAdvancedSurvey().equalsIgnoreCase("YES")){
                        Intent intent3=new Intent(this, PatientSurveyAlertsActivity.class);
                        intent3.putExtra("surveydata", surveyItem);
                        intent3.putExtra("patientId", patientId);
                        startActivity(intent3);
                    }else{
                        Intent intent4=new Intent(this, PatientSurveyAlertsActivity.class);
                        intent4.putExtra("surveydata", surveyItem);
                        intent4.putExtra("patientId", patientId);
                        startActivity(intent4);
                    }
                    break;
            }
        }

    }

    @Override
    public void onSurveyPendingItemClick(int position, int action,MySurveyListModel.PayloadBean.SurveyListBean surveyItem) {

        // Only the list-item action is handled for pending surveys. An advanced survey opens the
        // advanced screen; any other survey opens the question screen so it can be answered.
        if(surveyItem != null){
            switch (action) {
                case SurveyPendingAdapter.CLICK_LIST_ITEM:
                    if(surveyItem.getAdvancedSurvey() != null && surveyItem.getAdvancedSurvey().equalsIgnoreCase("YES")){
                        startActivity(new Intent(this, AdvanceSurveyActivity.class).putExtra("surveydata", surveyItem).putExtra("patientId", patientId));
                    }else{
                        startActivity(new Intent(this, SurveyQuestionActivity.class).putExtra("surveydata", surveyItem).putExtra("patientId", patientId));
                    }
                    break;
            }
        }
    }

}
// endregion
