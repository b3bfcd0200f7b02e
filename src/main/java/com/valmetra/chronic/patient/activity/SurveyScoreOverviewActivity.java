/*
 * Shows a patient's survey scores: it fetches the list of surveys the patient has taken and fills
 * a spinner with their names. Each pick in the spinner fetches that survey's analytics and shows
 * the average score, latest score, trend and prior readings. Requests go out through the inherited
 * presenter tagged with a request code, and replies come back through showResult or
 * onDisplayMessage, which route on that code. The list request runs on every onStart and on retry,
 * while the analytics request starts only from the spinner listener, so it follows a loaded list.
 * mSurveyScoreList, keyed by spinner label, is the state the list reply shares with the spinner.
 */
package com.valmetra.chronic.patient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.patient.adapter.SurveyScoreAdapter;
import com.valmetra.chronic.patient.model.SurveyScoreAnalyticsModel;
import com.valmetra.chronic.patient.model.SurveyScoreListModel;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SurveyScoreOverviewActivity extends BaseActivity implements View.OnClickListener, SurveyScoreAdapter.IItemClickCallback {

    private static final String TAG = "SurveyScoreOverviewActivity";
    /**
     * Patient whose scores are fetched; stays 0 when the launching intent has no extras or no
     * patientId, and is sent as is in both requests.
     */
    private int patientId;
    private TextView tvToolbarTitle;
    private TextView toolbarview;
    private ImageView imgBack;
    private Spinner mSpinnerSurvey;

    private RecyclerView mRcyPriorReadings;
    private TextView mTvAverageScore;
    private TextView mTvLatestScore;
    private ImageView mImgTrend;
    private LinearLayout mLlData;
    private ImageView mImgError;
    private TextView mTvErrorMessage;
    private TextView mTvErrorDetails;
    private LinearLayout mLlRetry;
    private LinearLayout mLlError;

    private SurveyScoreListModel surveyScoreListModel;
    private SurveyScoreAnalyticsModel surveyScoreAnalyticsModel;

    /**
     * Maps each spinner label to its survey entry, in spinner order; the first key is the select
     * placeholder, mapped to null. Null until the first list reply has been loaded.
     */
    private LinkedHashMap<String, SurveyScoreListModel.PayloadBean.List> mSurveyScoreList;
    /**
     * Entry behind the current spinner pick; null while the placeholder is selected.
     */
    private SurveyScoreListModel.PayloadBean.List selectedSurveyScore;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_score_overview);
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null) {
            patientId= bundle.getInt("patientId",0);
        }
        initViews();
    }

    public void initViews() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);

        tvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        toolbarview = (TextView) findViewById(R.id.toolbarview);

        mSpinnerSurvey = (Spinner) findViewById(R.id.spinnerSurvey);

        mRcyPriorReadings = (RecyclerView) findViewById(R.id.rcyPriorReadings);
        mRcyPriorReadings.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        VerticalSpaceItemDecoration verticalDecoration = new VerticalSpaceItemDecoration(
                (int) mContext.getResources().getDimension(R.dimen.divider_thickness));
        mRcyPriorReadings.addItemDecoration(verticalDecoration);

        mTvAverageScore = (TextView) findViewById(R.id.tvAverageScore);
        mTvLatestScore = (TextView) findViewById(R.id.tvLatestScore);
        mImgTrend = (ImageView) findViewById(R.id.imgTrend);
        mLlData = (LinearLayout) findViewById(R.id.llData);
        mImgError = (ImageView) findViewById(R.id.imgError);
        mTvErrorMessage = (TextView) findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = (TextView) findViewById(R.id.tvErrorDetails);
        mLlRetry = (LinearLayout) findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(this);
        mLlError = (LinearLayout) findViewById(R.id.llError);

        mSpinnerSurvey.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (mSurveyScoreList != null) {

                        // The pick is looked up by its label text, so the spinner adapter and this
                        // map must be built from the same key set, as loadSurveyScoreList does.
                        selectedSurveyScore = mSurveyScoreList.get(mSpinnerSurvey.getSelectedItem().toString());
                        // The placeholder maps to null, so picking it sends no request and the
                        // previous analytics stay on screen.
                        if (selectedSurveyScore!=null) {
                            getSurveyScoreAnalytics(selectedSurveyScore.getSurveyID());
                        }
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in patient onItemSelected", e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Sets the offline banner once at start; later changes come from getNetworkStatus.
        if(!SessionManagement.checkConnection(this)) {
            toolbarview.setVisibility(View.VISIBLE);
        } else {
            toolbarview.setVisibility(View.GONE);
        }
    }

    /**
     * Event bus callback that keeps the offline banner in step with connectivity: hidden when
     * online, shown when offline.
     */
    @Subscribe
    @Override
    public void getNetworkStatus(Events.NetworkSubscriber events) {
        try {
            if(events.getNetworkStatus()) {
                toolbarview.setVisibility(View.GONE);
            } else {
                toolbarview.setVisibility(View.VISIBLE);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        tvToolbarTitle.setText(R.string.title_survey_score);
        // Runs on every start, so coming back to the screen reloads the survey list and rebuilds
        // the spinner.
        getDataFromWebService();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes any progress dialog still open, so it does not outlive the visible screen.
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Routes each reply by the request code it was sent with; the progress dialog is closed first
     * for every code.
     */
    @Override
    public void showResult(Object result, int requestId) {
        SessionManagement.dismissProgressDialog();
        if (requestId == Constants.ApiRequestCode.GET_SURVEY_SCORE_LIST) {
            surveyScoreListModel = (SurveyScoreListModel) result;
            loadUIContent();

        } else if (requestId == Constants.ApiRequestCode.GET_SURVEY_SCORE_ALALYTICS) {
            surveyScoreAnalyticsModel = (SurveyScoreAnalyticsModel) result;
            loadSurveyScoreAnalytics(surveyScoreAnalyticsModel);

        } else
            super.showResult(result, requestId);

    }

    /**
     * Both of this screen's request codes pass the server message and error code to
     * ErrorHandlerCode; other codes go to the base class.
     */
    @Override
    public void onDisplayMessage(String message, int requestId, int errorCode) {
        SessionManagement.dismissProgressDialog();
        if (requestId == Constants.ApiRequestCode.GET_SURVEY_SCORE_LIST) {
            new ErrorHandlerCode(this, errorCode, message);
        } else if (requestId == Constants.ApiRequestCode.GET_SURVEY_SCORE_ALALYTICS) {
            new ErrorHandlerCode(this, errorCode, message);
        } else
            super.onDisplayMessage(message, requestId, errorCode);
    }

    @Override
    public void showArrayResult(List t, int requestId) {
        SessionManagement.dismissProgressDialog();
    }

    /**
     * Only the patient-details and inactivate-patient codes reach ErrorHandlerCode here; for any
     * other code, including this screen's two, the dialog is just closed.
     */
    @Override
    public void onNoInternet(String message, int requestId, int errorCode) {
        SessionManagement.dismissProgressDialog();
        if (requestId == Constants.ApiRequestCode.PATIENT_DETAILS) {
            new ErrorHandlerCode(this, errorCode, message);
        } else if (requestId == Constants.ApiRequestCode.INACTIVATE_PATIENT) {
            new ErrorHandlerCode(this, errorCode, message);
        }
    }

    private void getDataFromWebService() {
        getSurveyScoreList();
    }

    /**
     * Fetches the surveys for the current client and patient. When offline it skips the call and
     * reports code 600 with the no-internet message instead.
     */
    private void getSurveyScoreList() {
        try {
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                mPresenter.getSurveyScoreList(Constants.ApiRequestCode.GET_SURVEY_SCORE_LIST,
                        disposable,
                        SessionManagement.getClientId(this),
                        patientId);
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getSurveyScoreList", e);
        }
    }

    /**
     * Follows the same pattern as getSurveyScoreList, with the picked survey's ID added to the
     * request.
     */
    private void getSurveyScoreAnalytics(int surveyId) {
        try {
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                mPresenter.getSurveyScoreAnalytics(Constants.ApiRequestCode.GET_SURVEY_SCORE_ALALYTICS,
                        disposable,
                        SessionManagement.getClientId(this),
                        patientId,
                        surveyId);
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getSurveyScoreAnalytics", e);
        }
    }

    private void loadUIContent() {
        try {
            // Status is compared ignoring case. A success reply without a payload changes nothing
            // on screen.
            if (surveyScoreListModel != null && surveyScoreListModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (surveyScoreListModel != null && surveyScoreListModel.getPayload() != null) {
                    setInfoViewSuccess(mLlData,mLlError);
                    loadSurveyScoreList(surveyScoreListModel.getPayload().getList());
                }

            } else {
                // A failed reply shows the server's own code and message when it carries an
                // exception, otherwise code 901 with the generic server error text.
                if (surveyScoreListModel != null && surveyScoreListModel.getException() != null)
                    setInfoView(surveyScoreListModel.getException().getCode(), mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                R.drawable.ic_server_error, surveyScoreListModel.getException().getMessage(), "",
                                true);
                else
                    setInfoView(901, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                R.drawable.ic_server_error, getString(R.string.server_error), "",true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Rebuilds the spinner from the survey list; a null or empty list still gives a spinner
     * holding just the placeholder.
     */
    private void loadSurveyScoreList(List<SurveyScoreListModel.PayloadBean.List> list) {
        try {
            SessionManagement.showProgressDialog(this);
            if (list != null && list.size() > 0) {
                setInfoViewSuccess(mLlData,mLlError);
                mSurveyScoreList = getSurveyList(list);
                ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.simple_spinner_item,
                        new ArrayList<String>(mSurveyScoreList.keySet()));
                arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                mSpinnerSurvey.setAdapter(arrayAdapter);
            } else {
                setInfoViewSuccess(mLlData,mLlError);
                mSurveyScoreList = getSurveyList(null);
                ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.simple_spinner_item,
                        new ArrayList<String>(mSurveyScoreList.keySet()));
                arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                mSpinnerSurvey.setAdapter(arrayAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits outside the try, so the dialog opened above closes even when building the spinner
        // throws.
        SessionManagement.dismissProgressDialog();
    }

    /**
     * Builds the label map behind the spinner, putting the placeholder first.
     */
    private LinkedHashMap<String, SurveyScoreListModel.PayloadBean.List> getSurveyList(List<SurveyScoreListModel.PayloadBean.List> deviceList) {
        LinkedHashMap<String, SurveyScoreListModel.PayloadBean.List> deviceMap = new LinkedHashMap<>();
        deviceMap.put(getString(R.string.select), null);
        try {
            if (deviceList != null && deviceList.size() > 0) {
                for (int count = 0; count < deviceList.size(); count++) {
                    // Keyed by survey name, so a repeated name keeps its first position but points
                    // to the last entry: names A, B, A give keys select, A, B, with A mapped to
                    // the third entry. A survey named like the placeholder replaces its null
                    // value.
                    deviceMap.put(deviceList.get(count).getSurveyName(), deviceList.get(count));
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getDeviceList", e);
        }
        if (deviceMap.size() <= 0)
            deviceMap.put(getString(R.string.select), null);
        return deviceMap;
    }

    /**
     * Fills the analytics panel. A reply without score details clears the list and shows dashes
     * for both scores. It also passes 99 to setTrend, which falls to its default case and removes
     * the trend image.
     */
    private void loadSurveyScoreAnalytics(SurveyScoreAnalyticsModel response) {
        try {
            if (response != null && response.getPayload() != null && response.getPayload().getScoreDetails() != null) {
                SurveyScoreAdapter adapter = new SurveyScoreAdapter(this, response.getPayload().getScoreDetails(), this);
                mRcyPriorReadings.setAdapter(adapter);
                // Concatenating with an empty string turns each numeric score into text.
                mTvAverageScore.setText(response.getPayload().getAverageScore() + "");
                mTvLatestScore.setText(response.getPayload().getLatestScore() + "");
                setTrend(response.getPayload().getTrendValue());
            } else {
                SurveyScoreAdapter adapter = new SurveyScoreAdapter(this, null, this);
                mRcyPriorReadings.setAdapter(adapter);
                mTvAverageScore.setText("-");
                mTvLatestScore.setText("-");
                setTrend(99);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int deptId, int position, SurveyScoreAnalyticsModel.PayloadBean.ScoreDetail scoreDetail) {

    }

    /**
     * Maps the trend code to an arrow: 1 is up, 0 is flat and -1 is down; any other value sets
     * resource 0, which leaves the image empty.
     */
    private void setTrend(int value) {
        switch (value) {
            case 1:
                mImgTrend.setImageResource(R.drawable.ic_trend_up);
                break;
            case 0:
                mImgTrend.setImageResource(R.drawable.ic_trend_flat);
                break;
            case -1:
                mImgTrend.setImageResource(R.drawable.ic_trend_down);
                break;
            default:
                mImgTrend.setImageResource(0);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;

            // Retry reloads only the survey list; analytics load again on the next spinner pick.
            case R.id.llRetry:
                getDataFromWebService();
                break;
        }
    }
}
