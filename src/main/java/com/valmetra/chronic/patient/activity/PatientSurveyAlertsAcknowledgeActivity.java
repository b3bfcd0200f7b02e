/*
 * Shows one patient survey answer and lets the signed-in user acknowledge it with a note, or shows
 * the note already saved against it. The intent supplies the survey header, the answered item
 * (either an advanced-survey response detail or a plain survey question) and the patient id.
 * initData renders the question and answer text and decides from the item's acknowledged flags
 * which controls to show. If the item is already acknowledged, the note is read from the local
 * database and a fresh copy is requested. A new note is posted through the presenter, and a
 * successful reply closes the screen.
 */
package com.valmetra.chronic.patient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.more.model.SurveyQuestionListModel;
import com.valmetra.chronic.patient.model.AddSurveyAcknowledgeResponse;
import com.valmetra.chronic.patient.model.PatientSurveyAcknowledgeDetailsResponse;
import com.valmetra.chronic.patient.model.SurveyAcknowledgeRequest;
import com.valmetra.chronic.utilities.SessionManagement;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class PatientSurveyAlertsAcknowledgeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag passed to ELog when response parsing or the save request throws.
     */
    private final String TAG = "PatientSurveyAlertsAcknowledgeActivity";

    private ImageView mImgBack;
    private LinearLayout mLlToolbar;
    private TextView mToolbarview;
    private LinearLayout mLlData;
    private TextView mTvSurveyTitle;
    private TextView mTvToolbarTitle;
    private TextView mTvModifiedDate;
    private ImageView mImgError;
    private TextView mTvErrorMessage;
    private TextView mTvErrorDetails;
    private LinearLayout mLlRetry;
    private LinearLayout mLlError;
    private LinearLayout mLlParent;
    private TextView mTvQuestion;
    private TextView mTvAnswer;
    private TextView mTvAcknowledgeNote;
    private EditText mEtAcknowledgeNote;
    private LinearLayout mLlAcknowledgeNote;
    private TextView mTvAcknowledge;

    /**
     * Survey header from the "surveydata" extra, or null when that extra is absent;
     * loadUIContent's non-advanced branch reads its survey and log ids.
     */
    private SurveyQuestionListModel.PayloadBean surveyDetails;

    /**
     * Typed as Object because it holds either an AdvanceSurveyResponseDetail or a QuestionsBean;
     * every method branches on instanceof to pick titles, ids and note type.
     */
    private Object surveyQuestionDetails;

    /**
     * Stays 0 when the "patientId" extra is missing; sent as the ForUserID of the acknowledge
     * request.
     */
    private int patientId;

    /**
     * Last response parsed from the database in loadUIContent; stays null when nothing is stored
     * for the key, because Gson returns null for null input.
     */
    private PatientSurveyAcknowledgeDetailsResponse patientSurveyAcknowledgeDetailsResponse;



    /**
     * On a connectivity event, going online hides the offline banner and fires the retry button,
     * which refetches through onClick; going offline only shows the banner. The fetch runs whether
     * or not the item is acknowledged, and exceptions are printed rather than thrown.
     */
    @Subscribe
    @Override
    public void getNetworkStatus(Events.NetworkSubscriber networkSubscriber) {
        try {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_survey_alerts_acknowledge);
        // Each extra is optional; missing ones leave the matching field null or 0, which initData
        // and the click handlers tolerate to different degrees.
        if (getIntent().hasExtra("surveydata")) {
            surveyDetails = (SurveyQuestionListModel.PayloadBean) getIntent().getSerializableExtra("surveydata");
        }
        if (getIntent().hasExtra("surveyAcknowledgeData")) {
            surveyQuestionDetails = getIntent().getSerializableExtra("surveyAcknowledgeData");
        }
        if (getIntent().hasExtra("patientId")) {
            patientId = getIntent().getIntExtra("patientId", 0);
        }
        // Views must be bound before initData, which writes into them and may start a request.
        initView();
        initData();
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
        mImgError = (ImageView) findViewById(R.id.imgError);
        mTvErrorMessage = (TextView) findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = (TextView) findViewById(R.id.tvErrorDetails);
        mLlRetry = (LinearLayout) findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(this);
        mLlError = (LinearLayout) findViewById(R.id.llError);
        mTvQuestion = (TextView) findViewById(R.id.tvQuestion);
        mTvAnswer = (TextView) findViewById(R.id.tvAnswer);
        mTvAcknowledgeNote = (TextView) findViewById(R.id.tvAcknowledgeNote);
        mEtAcknowledgeNote = (EditText) findViewById(R.id.etAcknowledgeNote);
        mLlAcknowledgeNote = (LinearLayout) findViewById(R.id.llAcknowledgeNote);
        mTvAcknowledge = (TextView) findViewById(R.id.tvAcknowledge);
        mTvAcknowledge.setOnClickListener(this);
        mLlParent = (LinearLayout) findViewById(R.id.llParent);
    }

    private void initData() {
        try {
            if (surveyDetails != null) {
                mTvSurveyTitle.setText(surveyDetails.getName());
                // A modified date of 0 means no date, so the text is cleared; any other value is
                // read as epoch milliseconds and formatted as month, day, year and 12-hour time.
                if (surveyDetails.getModifiedDate() != 0) {
                    mTvModifiedDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(surveyDetails.getModifiedDate()), "MMM dd, yyyy hh:mm a"));
                } else {
                    mTvModifiedDate.setText("");
                }
            }
            if (surveyQuestionDetails != null) {
                boolean isAcknowledged = false;
                String answer = "";
                // Advanced-survey details carry a title, a free-form text answer and a single
                // acknowledged flag; any other object is cast as a QuestionsBean, which carries
                // choices.
                if (surveyQuestionDetails instanceof SurveyQuestionListModel.PayloadBean.AdvanceSurveyResponseDetail) {
                    SurveyQuestionListModel.PayloadBean.AdvanceSurveyResponseDetail data = (SurveyQuestionListModel.PayloadBean.AdvanceSurveyResponseDetail) surveyQuestionDetails;
                    mTvQuestion.setText(data.getTitle());
                    if (data.getText() != null) {
                        // A JSONObject answer is flattened into one "key: value" line per key, in
                        // iterator order; for example {"hr":72,"bp":"120/80"} could become "hr:
                        // 72" then "bp: 120/80" on the next line.
                        if (data.getText() instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) data.getText();
                            Iterator<String> keys = jsonObject.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                answer = answer + (answer.equals("") ? "" : "\n") + key + ": " + jsonObject.get(key);
                            }
                        } else if (data.getText() instanceof String) {
                            // A plain string answer is shown as is; any other type leaves the
                            // answer empty.
                            answer = (String) data.getText();
                        }
                    }
                    // The flag is compared case-insensitively with "YES"; null or any other value
                    // counts as not acknowledged.
                    if (data.getAcknowledged() != null && data.getAcknowledged().equalsIgnoreCase("YES"))
                        isAcknowledged = true;
                } else {
                    SurveyQuestionListModel.PayloadBean.QuestionsBean data = (SurveyQuestionListModel.PayloadBean.QuestionsBean) surveyQuestionDetails;
                    mTvQuestion.setText(data.getName());
                    if (data.getChoices() != null) {
                        for (int i = 0; i < data.getChoices().size(); i++) {
                            // Non-empty choice responses are joined with ", ", and null or empty
                            // ones are skipped; responses "Yes", "", "Often" give "Yes, Often".
                            answer = answer + ((data.getChoices().get(i).getUserChoiceResponse() != null && !data.getChoices().get(i).getUserChoiceResponse().equals("")) ? ((answer.equals("") ? "" : ", ") + data.getChoices().get(i).getUserChoiceResponse()) : "");
                            // One acknowledged choice is enough to mark the whole question
                            // acknowledged.
                            if (data.getChoices().get(i).getIsAcknowledged() != null && data.getChoices().get(i).getIsAcknowledged().equalsIgnoreCase("YES"))
                                isAcknowledged = true;
                        }
                    }
                    // The free-text comment is used only when no choice produced text, so a
                    // question with both shows only the choices.
                    answer = answer.equals("") ? (data.getUserCommentResponse() != null && !data.getUserCommentResponse().equals("")) ? data.getUserCommentResponse() : answer : answer;
                }
                mTvAnswer.setText(answer);

                if (isAcknowledged) {  //Survey already acknowledged, then only show acknowledge note
                    // Only acknowledged items fetch details, since the note shown in
                    // mTvAcknowledgeNote comes from that response.
                    getDataFromWebService();
                    mTvAcknowledge.setVisibility(View.GONE);
                    mTvAcknowledgeNote.setVisibility(View.VISIBLE);
                    mEtAcknowledgeNote.setVisibility(View.GONE);
                } else {
                    // An unacknowledged item gets the editable note field and the acknowledge
                    // button instead of the read-only note.
                    mTvAcknowledge.setVisibility(View.VISIBLE);
                    mTvAcknowledgeNote.setVisibility(View.GONE);
                    mEtAcknowledgeNote.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The toolbar title is set again on every start.
        mTvToolbarTitle.setText(getString(R.string.acknowledge_survey_response));

    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Closes any progress dialog left open by a request still in flight when the screen
            // stops.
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
                // Retry reloads stored data and, if online, requests the details again.
                getDataFromWebService();
                break;
            case R.id.tvAcknowledge:
                // The note is trimmed first, so a note made only of spaces is refused with a toast
                // and nothing is sent.
                if (!mEtAcknowledgeNote.getText().toString().trim().equals(""))
                    saveAcknowledgeNote();
                else {
                    SessionManagement.showToast(this, getString(R.string.please_enter_acknowledge_note));
                }
                break;
        }
    }

    @Override
    public void showResult(Object result, int requestType) {
        // The progress dialog is closed before any result is handled.
        SessionManagement.dismissProgressDialog();
        if (requestType == Constants.ApiRequestCode.GET_PATIENT_SURVEY_ACKNOWLEDGE_DETAILS) {
            // The result object is not read here; loadUIContent parses the details from the
            // database again, so it relies on the stored copy for this request type.
            loadUIContent();
        } else if (requestType == Constants.ApiRequestCode.ADD_SURVEY_ACKNOWLEDGE) {
            try {
                AddSurveyAcknowledgeResponse addSurveyAcknowledgeResponse = (AddSurveyAcknowledgeResponse) result;
                // Only a "SUCCESS" status, compared case-insensitively, shows the server message
                // and closes the screen; a null status throws and is logged by the catch.
                if (addSurveyAcknowledgeResponse != null && addSurveyAcknowledgeResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (addSurveyAcknowledgeResponse.getPayload() != null && addSurveyAcknowledgeResponse.getPayload().getMessage() != null) {
                        SessionManagement.showToast(this, addSurveyAcknowledgeResponse.getPayload().getMessage());
                    }
                    finish();
                } else if (addSurveyAcknowledgeResponse != null && addSurveyAcknowledgeResponse.getException() != null) {
                    // Building the ErrorHandlerCode is what reports the error; code 901 is used
                    // for server exception payloads, as in loadUIContent.
                    ErrorHandlerCode errorHandlerCode = new ErrorHandlerCode(this, 901, addSurveyAcknowledgeResponse.getException().getMessage());
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in parse ADD_SURVEY_ACKNOWLEDGE response", e);
            }
        } else {
            // Request types this screen does not own go to the base class.
            super.showResult(result, requestType);
        }
    }

    @Override
    public void onDisplayMessage(String displayMessage, int requestType, int errorCode) {
        SessionManagement.dismissProgressDialog();
        // Both request types hand the message and code to ErrorHandlerCode; errors for any other
        // request type are ignored here.
        if (requestType == Constants.ApiRequestCode.GET_PATIENT_SURVEY_ACKNOWLEDGE_DETAILS) {
            ErrorHandlerCode errorHandlerCode = new ErrorHandlerCode(this, errorCode, displayMessage);
        } else if (requestType == Constants.ApiRequestCode.ADD_SURVEY_ACKNOWLEDGE) {
            ErrorHandlerCode errorHandlerCode = new ErrorHandlerCode(this, errorCode, displayMessage);
        }
    }

    @Override
    public void showArrayResult(List data, int requestType) {
        // No request here expects a list result, so this only closes the dialog.
        SessionManagement.dismissProgressDialog();
    }

    private void getDataFromWebService() {
        try {
            // Stored data is shown first, so the last saved note appears even when there is no
            // connection.
            loadUIContent();
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(PatientSurveyAlertsAcknowledgeActivity.this);
                // Advanced details are queried by response id with -1 for log and question ids and
                // a true flag; questions pass survey, log and question ids with false. The "30"
                // argument is the same for both.
                if (surveyQuestionDetails instanceof SurveyQuestionListModel.PayloadBean.AdvanceSurveyResponseDetail) {
                    SurveyQuestionListModel.PayloadBean.AdvanceSurveyResponseDetail data = (SurveyQuestionListModel.PayloadBean.AdvanceSurveyResponseDetail) surveyQuestionDetails;
                    mNurseGlobalPresenter.getPatientSurveyAcknowledgeDetails(Constants.ApiRequestCode.GET_PATIENT_SURVEY_ACKNOWLEDGE_DETAILS, disposable,
                            SessionManagement.getUserData(this).getClientID(),
                            SessionManagement.getUserData(this).getUserID(),
                            data.getAdvancedSurveyDetailResponseID()
                            , -1, -1,
                            DateUtils.getSystemTimeZone(),
                            "30",
                            true);
                } else if (surveyQuestionDetails instanceof SurveyQuestionListModel.PayloadBean.QuestionsBean) {
                    SurveyQuestionListModel.PayloadBean.QuestionsBean data = (SurveyQuestionListModel.PayloadBean.QuestionsBean) surveyQuestionDetails;
                    mNurseGlobalPresenter.getPatientSurveyAcknowledgeDetails(Constants.ApiRequestCode.GET_PATIENT_SURVEY_ACKNOWLEDGE_DETAILS, disposable,
                            SessionManagement.getUserData(this).getClientID(),
                            SessionManagement.getUserData(this).getUserID(),
                            data.getSurveyID()
                            , data.getUserSurveyLogID(), data.getSurveyQuestionID(),
                            DateUtils.getSystemTimeZone(),
                            "30",
                            false);
                }
            } else {
                // Code 600 with the no-internet message is the offline path; no request is made.
                ErrorHandlerCode errorHandlerCode = new ErrorHandlerCode(PatientSurveyAlertsAcknowledgeActivity.this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNoInternet(String displayMessage, int requestType, int errorCode) {
        // Only the dialog is closed; the error display comes from getDataFromWebService's own
        // check.
        SessionManagement.dismissProgressDialog();

    }

    private void loadUIContent() {
        try {
            if(surveyQuestionDetails instanceof SurveyQuestionListModel.PayloadBean.AdvanceSurveyResponseDetail) {
                SurveyQuestionListModel.PayloadBean.AdvanceSurveyResponseDetail data = (SurveyQuestionListModel.PayloadBean.AdvanceSurveyResponseDetail) surveyQuestionDetails;
                // The stored entry for advanced details is keyed by response id with -1, 0, 0,
                // matching the -1 ids sent in the request.
                patientSurveyAcknowledgeDetailsResponse = new Gson().fromJson(databaseHelper.getTransactionDetails(PatientSurveyAlertsAcknowledgeActivity.this, Constants.ApiRequestCode.GET_PATIENT_SURVEY_ACKNOWLEDGE_DETAILS, data.getAdvancedSurveyDetailResponseID(), -1, 0, 0),
                        PatientSurveyAcknowledgeDetailsResponse.class);
            }
            else {
                // Question items read the entry keyed by the survey header's survey and log ids; a
                // null header throws here, and the catch prints it.
                patientSurveyAcknowledgeDetailsResponse = new Gson().fromJson(databaseHelper.getTransactionDetails(PatientSurveyAlertsAcknowledgeActivity.this, Constants.ApiRequestCode.GET_PATIENT_SURVEY_ACKNOWLEDGE_DETAILS, surveyDetails.getSurveyID(), surveyDetails.getUserSurveyLogID(), 0, 0),
                        PatientSurveyAcknowledgeDetailsResponse.class);
            }
            // A null status throws inside the condition and is caught; an empty or missing detail
            // list leaves the note text and views unchanged.
            if (patientSurveyAcknowledgeDetailsResponse != null && patientSurveyAcknowledgeDetailsResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (patientSurveyAcknowledgeDetailsResponse.getPayload() != null && patientSurveyAcknowledgeDetailsResponse.getPayload().getAcknowledgedSurveyQuestionDetail() != null && patientSurveyAcknowledgeDetailsResponse.getPayload().getAcknowledgedSurveyQuestionDetail().size() > 0) {
                    // Switches from the error panel to the data panel through the base class
                    // helper before filling in the note.
                    setInfoViewSuccess(mLlData, mLlError);
                    // Only the first acknowledged detail is shown, even if the list holds more.
                    mTvAcknowledgeNote.setText(patientSurveyAcknowledgeDetailsResponse.getPayload().getAcknowledgedSurveyQuestionDetail().get(0).getAcknowledgedNote());
                }

            } else if (patientSurveyAcknowledgeDetailsResponse != null && patientSurveyAcknowledgeDetailsResponse.getException() != null) {
                ErrorHandlerCode errorHandlerCode = new ErrorHandlerCode(PatientSurveyAlertsAcknowledgeActivity.this, 901, patientSurveyAcknowledgeDetailsResponse.getException().getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveAcknowledgeNote() {
        try {
            if (SessionManagement.checkConnection(PatientSurveyAlertsAcknowledgeActivity.this)) {
                SessionManagement.showProgressDialog(PatientSurveyAlertsAcknowledgeActivity.this);
                SurveyAcknowledgeRequest surveyAcknowledgeRequest = new SurveyAcknowledgeRequest();
                surveyAcknowledgeRequest.setCreatedByUserName(SessionManagement.getUserData(this).getUserName());
                // The note is trimmed the same way onClick checked it, so the text sent is never
                // empty.
                surveyAcknowledgeRequest.setDetails(mEtAcknowledgeNote.getText().toString().trim());
                surveyAcknowledgeRequest.setForUserID(patientId);
                // The note type and id fields depend on the item kind: advanced details send their
                // response id in both id fields, and questions send only their user survey
                // response id.
                if(surveyQuestionDetails instanceof SurveyQuestionListModel.PayloadBean.AdvanceSurveyResponseDetail) {
                    surveyAcknowledgeRequest.setNoteType("advancedusersurveyresponsenote");
                    SurveyQuestionListModel.PayloadBean.AdvanceSurveyResponseDetail data = (SurveyQuestionListModel.PayloadBean.AdvanceSurveyResponseDetail) surveyQuestionDetails;
                    surveyAcknowledgeRequest.setUserSurveyResponseID(data.getAdvancedSurveyDetailResponseID());
                    surveyAcknowledgeRequest.setAdvancedSurveyDetailResponseID(data.getAdvancedSurveyDetailResponseID());
                } else if(surveyQuestionDetails instanceof SurveyQuestionListModel.PayloadBean.QuestionsBean) {
                    surveyAcknowledgeRequest.setNoteType("usersurveyresponsenote");
                    SurveyQuestionListModel.PayloadBean.QuestionsBean data = (SurveyQuestionListModel.PayloadBean.QuestionsBean) surveyQuestionDetails;
                    surveyAcknowledgeRequest.setUserSurveyResponseID(data.getUserSurveyResponseID());
                }

                // If the item matches neither type, the request is still sent without a note type
                // or response id.
                mNurseGlobalPresenter.addSurveyAcknowledge(Constants.ApiRequestCode.ADD_SURVEY_ACKNOWLEDGE, disposable,
                        SessionManagement.getUserData(PatientSurveyAlertsAcknowledgeActivity.this).getClientID(),
                        SessionManagement.getUserData(PatientSurveyAlertsAcknowledgeActivity.this).getUserID(),
                        surveyAcknowledgeRequest);

            } else {
                ErrorHandlerCode errorHandlerCode = new ErrorHandlerCode(PatientSurveyAlertsAcknowledgeActivity.this, 600, getString(R.string.no_internet_connection_message));
            }
        }  catch (Exception e) {
            ELog.e(TAG, "Exception in saveAcknowledgeNote", e);
        }
    }

}
