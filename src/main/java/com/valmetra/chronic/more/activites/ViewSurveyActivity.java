/*
 * Shows the answers to one survey, passed in the "surveydata" extra, as a list. onCreate reads the
 * extras and binds the views. Each onStart builds a new adapter and calls getDataFromWebService.
 * That method first renders whatever loadUIContent finds in the local database, then, when online,
 * asks the nurse presenter for the answers. When the reply arrives, showResult re-reads the
 * database instead of using the response object, and errors or offline states swap in an info view
 * through setInfoView. Tapping a question opens the acknowledge screen with the survey payload and
 * that question, and regained connectivity triggers a reload through the retry button.
 */
package com.valmetra.chronic.more.activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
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
import com.valmetra.chronic.patient.activity.PatientSurveyAlertsAcknowledgeActivity;
import com.valmetra.chronic.patient.adapter.SurveyAlertsAdapter;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Class is used to display Survey Questionnaires
 */
public class ViewSurveyActivity extends BaseActivity implements View.OnClickListener, IResultView, SurveyAlertsAdapter.IItemClickCallback {

    private final String TAG = ViewSurveyActivity.class.getSimpleName();

    private LinearLayout mLlData, mLlRetry;
    private LinearLayout mLlError;
    private TextView mTvSurveyTitle, mTvModifiedDate;
    private RecyclerView mRcySurveyDetails;
    /**
     * Supplies the survey id for the request and the cache lookup, plus getEncUserSurveyLogID for
     * the request. If the extra is absent it stays null, and the calls on it throw inside the try
     * blocks that use it.
     */
    private MySurveyListModel.PayloadBean.SurveyListBean mSurveyData;
    private ImageView mImgError;
    /**
     * Null when the first adapter is built; it is replaced by the payload questions after each
     * successful load.
     */
    private List surveyQuestionList;
    private TextView mTvErrorMessage, mTvErrorDetails;
    private SurveyAlertsAdapter surveyAlertsAdapter;
    /**
     * The last model parsed from the database. While it is null, nothing has been shown yet, and
     * offline paths use that to decide whether to show the no-internet view.
     */
    private SurveyQuestionListModel surveyQuestionListModel;
    private WebView webViewAdvanceSurvey;
    private TextView mTvToolbarTitle, mToolbarview;
    private ImageView mImgBack;
    private LinearLayout mLlToolbar;
    /**
     * Handed to the adapter with every data set; it stays "NO" unless the caller passes an
     * "isShowAction" extra.
     */
    private String isShowAction = "NO";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_patient_survey_alerts);

        if(getIntent().hasExtra("surveydata")) {

            mSurveyData = (MySurveyListModel.PayloadBean.SurveyListBean) getIntent().getSerializableExtra("surveydata");
        }

        if (getIntent().hasExtra("isShowAction"))
            isShowAction = getIntent().getStringExtra("isShowAction");

        initView();
    }

    /***
     * This method is used to init the view
     */
    private void initView() {

        mImgBack = findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(this);

        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mLlToolbar = findViewById(R.id.llToolbar);
        mToolbarview = findViewById(R.id.toolbarview);

        mLlData = findViewById(R.id.llData);

        mTvSurveyTitle = findViewById(R.id.tvSurveyTitle);
        mTvModifiedDate = findViewById(R.id.tvModifiedDate);

        mRcySurveyDetails = findViewById(R.id.rcySurveyDetails);
        mRcySurveyDetails.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRcySurveyDetails.addItemDecoration(new VerticalSpaceItemDecoration(this));

        webViewAdvanceSurvey = findViewById(R.id.webViewAdvanceSurvey);

        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(this);

        mLlError = findViewById(R.id.llError);
    }

    @Override
    public void onStart() {
        super.onStart();

        mTvToolbarTitle.setText(getString(R.string.survey_details));

        // A new adapter is made on every start with the last known question list, so returning
        // from another screen first rebinds the old rows before the refresh below.
        surveyAlertsAdapter = new SurveyAlertsAdapter(ViewSurveyActivity.this, surveyQuestionList, ViewSurveyActivity.this);

        mRcySurveyDetails.setAdapter(surveyAlertsAdapter);

        // The reload runs on every start, so coming back from the acknowledge screen fetches the
        // answers again.
        getDataFromWebService();
    }




    @Override
    public void onStop() {
        super.onStop();
        try {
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
    public void onClick(View v) {

        Bundle bundle = new Bundle();
        switch (v.getId()) {

            case R.id.imgBack:
                onBackPressed();
                break;

            case R.id.llRetry:
                getDataFromWebService();
                break;

        }
    }

    @Subscribe
    @Override
    public void getNetworkStatus(Events.NetworkSubscriber networkSubscriber) {
        try {
            // When the network comes back, the offline banner hides and a simulated retry click
            // calls getDataFromWebService; when it is lost, only the banner shows.
            if (networkSubscriber.getNetworkStatus()) {
                mToolbarview.setVisibility(View.GONE);
                mLlRetry.performClick();
            } else {
                mToolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * This method is used to get response from api with respect to request method type
     */
    @Override
    public void showResult(Object response, int networkRequestType) {

        SessionManagement.dismissProgressDialog();

        // Passing true lets loadUIContent show an error view when the stored data is not a
        // successful result, something the pre-request pass does not do.
        if (networkRequestType == Constants.ApiRequestCode.GET_PATIENT_SURVEY_ANSWER) {
            loadUIContent(true);
        } else {
            super.showResult(response, networkRequestType);
        }
    }

    @Override
    public void onDisplayMessage(String message, int networkRequestType, int errorCode) {

        SessionManagement.dismissProgressDialog();

        if (networkRequestType == Constants.ApiRequestCode.GET_PATIENT_SURVEY_ANSWER) {
            // Error views for this request pass true as the last argument, as after an offline
            // reply, while the pre-request offline check passes false.
            setInfoView(errorCode, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
        }
    }

    @Override
    public void showArrayResult(List result, int networkRequestType) {
        SessionManagement.dismissProgressDialog();
    }

    /***
     * Shows the stored data and requests the survey answers from the server
     */
    private void getDataFromWebService() {

        try {
            // Cached answers are drawn before any request, so the screen has content even offline.
            // false keeps a missing or failed cache from showing an error at this point.
            loadUIContent(false);


            if (SessionManagement.checkConnection(ViewSurveyActivity.this)) {
                SessionManagement.showProgressDialog(ViewSurveyActivity.this);
                // The arguments are the session's client and user ids, the survey id, the fixed
                // flags "TRUE" and "PENDING", and the survey log id.
                mNurseGlobalPresenter.getPatientSurveyAnswers(Constants.ApiRequestCode.GET_PATIENT_SURVEY_ANSWER, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(ViewSurveyActivity.this).getUserID(), mSurveyData.getSurveyID(), "TRUE", "PENDING", mSurveyData.getEncUserSurveyLogID());
            } else if (surveyQuestionListModel == null) {
                setInfoView(600, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * This method is used for handling the no internet network response and based on network request type performs action
     */
    @Override
    public void onNoInternet(String message, int networkRequestType, int statusCode) {
        SessionManagement.dismissProgressDialog();

        if (networkRequestType == Constants.ApiRequestCode.GET_PATIENT_SURVEY_ANSWER) {
            try {
                // An offline reply replaces the screen only when no cached model exists, so stored
                // answers are not hidden.
                if (surveyQuestionListModel == null) {
                    setInfoView(600, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /***
     * This method is used for loading up the stored api data and update in screen
     */
    private void loadUIContent(boolean isAnswered) {

        try {

            // Reads the stored transaction for this request code and survey id, with zeros for the
            // remaining keys. Gson gives null when nothing is stored, which sends control to the
            // isAnswered branch.
            surveyQuestionListModel = new Gson().fromJson(databaseHelper.getTransactionDetails(ViewSurveyActivity.this, Constants.ApiRequestCode.GET_PATIENT_SURVEY_ANSWER, mSurveyData.getSurveyID(), 0, 0, 0), SurveyQuestionListModel.class);

            if (surveyQuestionListModel != null && surveyQuestionListModel.getStatus().equalsIgnoreCase("SUCCESS")) {

                // The data view appears only when there is at least one question; a successful
                // result with no questions gets the no-data view.
                if (surveyQuestionListModel.getPayload() != null && surveyQuestionListModel.getPayload().getQuestions() != null && surveyQuestionListModel.getPayload().getQuestions().size() > 0) {

                    setInfoViewSuccess(mLlData, mLlError);

                    mTvSurveyTitle.setText(surveyQuestionListModel.getPayload().getName());

                    // A zero date counts as absent and leaves the label blank. Otherwise the text
                    // shows the month abbreviation, day, year and 12-hour time with an AM/PM
                    // marker.
                    if (surveyQuestionListModel.getPayload().getLastDeliveredDate() != 0)
                        mTvModifiedDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(surveyQuestionListModel.getPayload().getLastDeliveredDate()), "MMM dd, yyyy hh:mm a"));
                    else
                        mTvModifiedDate.setText("");

                    // The field is updated as well, so the adapter that onStart builds next time
                    // starts with these questions.
                    surveyQuestionList = surveyQuestionListModel.getPayload().getQuestions();
                    surveyAlertsAdapter.setData(surveyQuestionList, isShowAction);
                    surveyAlertsAdapter.notifyDataSetChanged();

                } else {
                    setInfoView(902, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getString(R.string.no_data_available), "", false);
                }
            } else if (isAnswered) {
                if (surveyQuestionListModel != null && surveyQuestionListModel.getException() != null) {

                    setInfoView(surveyQuestionListModel.getException().getCode(), mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, surveyQuestionListModel.getException().getMessage(), "", true);
                } else {
                    setInfoView(901, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * This event is used for handling item click based on action type event performed
     */
    @Override
    public void onSurveyCompletedItemClick(int adapterPosition, int clickType, Object object) {

        // The position is checked against the model's current question list before get(), so a
        // stale adapter position cannot index past its end.
        if (surveyQuestionListModel.getPayload().getQuestions() != null && adapterPosition < surveyQuestionListModel.getPayload().getQuestions().size()) {
            SurveyQuestionListModel.PayloadBean.QuestionsBean surveyDetailsData = surveyQuestionListModel.getPayload().getQuestions().get(adapterPosition);
            Bundle bundle = new Bundle();
            switch (clickType) {

                // The list-item, acknowledge and acknowledged clicks all open the same screen with
                // the whole payload and the clicked question; other click types do nothing.
                case SurveyAlertsAdapter.CLICK_LIST_ITEM:
                case SurveyAlertsAdapter.CLICK_ACKNOWLEDGE:
                    startActivity(new Intent(this, PatientSurveyAlertsAcknowledgeActivity.class).putExtra("surveydata", surveyQuestionListModel.getPayload()).putExtra("surveyAcknowledgeData", surveyDetailsData));
                    break;
                case SurveyAlertsAdapter.CLICK_ACKNOWLEDGED:
                    startActivity(new Intent(this, PatientSurveyAlertsAcknowledgeActivity.class).putExtra("surveydata", surveyQuestionListModel.getPayload()).putExtra("surveyAcknowledgeData", surveyDetailsData));
                    break;

            }
        }
    }
}
