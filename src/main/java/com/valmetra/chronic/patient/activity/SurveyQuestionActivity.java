/*
 * Builds a survey form at run time for one patient and submits the answers. onCreate reads the
 * survey and patient extras, then requests the pending questions under request code 21. showResult
 * builds one row per question in loadQuestions, keeping each question and its answer widget at the
 * same index in two parallel lists. Submit walks those lists and reads each widget through
 * answersOf, then sends one response entry per answer under request code 12. On success it posts a
 * survey-list update event and closes the screen; the retry button repeats the question request.
 */
package com.valmetra.chronic.patient.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.eventbus.GlobalBus;
import com.valmetra.chronic.more.model.MySurveyListModel;
import com.valmetra.chronic.more.model.SubmitSurveyModel;
import com.valmetra.chronic.more.model.SurveyQuestionListModel;
import com.valmetra.chronic.utilities.SessionManagement;

import java.util.ArrayList;
import java.util.List;

/**
 * A pending survey ("surveydata") answered by the nurse for the patient ("patientId"): the
 * questions are fetched for the patient, one answer widget per question (text, comment, radio
 * group, check boxes, drop-down, rating), and every question must be answered before the answers
 * are submitted for the patient.
 */
public class SurveyQuestionActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "SurveyQuestionActivity";
    /**
     * First entry of every drop-down; while it stays selected the question counts as unanswered.
     */
    private static final String SELECT_ANSWER = "Select Answer";

    private ImageView mBackImg, mImgError;
    private TextView mTvToolbarTitle, mTvSubmit, mTvErrorMessage, mTvErrorDetails;
    private LinearLayout mQuestionLayout, llError, mLlRetry;
    private View mDataView, webViewAdvanceSurvey;

    /**
     * From the "surveydata" extra; its survey id and log id are used in both requests, and its
     * survey id is also used in the update event.
     */
    private MySurveyListModel.PayloadBean.SurveyListBean mSurveyData;
    private int patientId;
    /**
     * Last question response: null until the first result, which lets onNoInternet tell a first
     * load from a later failure.
     */
    private SurveyQuestionListModel mData;
    /** The questions on screen with the widget that holds each one's answer. */
    private final List<SurveyQuestionListModel.PayloadBean.QuestionsBean> questions = new ArrayList<>();
    /**
     * Index i holds the widget for questions.get(i); loadQuestions clears and fills both lists
     * together so they stay in step.
     */
    private final List<View> answerViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.survey_question);
        mSurveyData = (MySurveyListModel.PayloadBean.SurveyListBean) getIntent().getSerializableExtra("surveydata");
        patientId = getIntent().getIntExtra("patientId", 0);
        initView();
        getDataFromWebService();
    }

    private void initView() {
        mBackImg = findViewById(R.id.imgBack);
        mBackImg.setOnClickListener(this);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mQuestionLayout = findViewById(R.id.layout_question);
        mTvSubmit = findViewById(R.id.tvSubmit);
        mTvSubmit.setOnClickListener(this);
        llError = findViewById(R.id.llError);
        mDataView = findViewById(R.id.dataView);
        webViewAdvanceSurvey = findViewById(R.id.webViewAdvanceSurvey);
        webViewAdvanceSurvey.setVisibility(View.GONE);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(this);
        // The title is set only when the survey extra is present.
        if (mSurveyData != null) mTvToolbarTitle.setText(mSurveyData.getName());
    }

    private void getDataFromWebService() {
        try {
            // The progress dialog stays up until a callback for this request dismisses it; the
            // retry button calls this method again.
            SessionManagement.showProgressDialog(this);
            // Requests the patient's PENDING entries for this survey and log; showResult handles
            // the result as request code 21.
            mPresenter.getSurveyQuestionList(21, disposable, SessionManagement.getUserData(this).getClientID(), patientId,
                    mSurveyData.getSurveyID(), "TRUE", "PENDING", mSurveyData.getEncUserSurveyLogID());
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getDataFromWebService", e);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.imgBack) {
            // Back just finishes; nothing entered is kept.
            finish();
        } else if (id == R.id.tvSubmit) {
            submitSurvey();
        } else if (id == R.id.llRetry) {
            getDataFromWebService();
        }
    }

    private void loadQuestions() {
        // Clearing the views and both lists first lets a retried load rebuild the form without
        // duplicate rows.
        mQuestionLayout.removeAllViews();
        questions.clear();
        answerViews.clear();
        for (SurveyQuestionListModel.PayloadBean.QuestionsBean question : mData.getPayload().getQuestions()) {
            LinearLayout base = new LinearLayout(this);
            base.setOrientation(LinearLayout.VERTICAL);
            TextView tvQuestion = new TextView(this);
            // Question names are rendered as HTML; a null name shows as empty.
            tvQuestion.setText(question.getName() == null ? "" : Html.fromHtml(question.getName()));
            base.addView(tvQuestion);
            // A missing type or choice list is treated as empty, so an untyped question falls
            // through to a free-text box and choice widgets get no options.
            String type = question.getInputType() != null ? question.getInputType() : "";
            List<SurveyQuestionListModel.PayloadBean.QuestionsBean.ChoicesBean> choices = question.getChoices() != null ? question.getChoices() : new ArrayList<SurveyQuestionListModel.PayloadBean.QuestionsBean.ChoicesBean>();
            View answer;
            if (type.equalsIgnoreCase("CheckBox")) {
                LinearLayout boxes = new LinearLayout(this);
                boxes.setOrientation(LinearLayout.VERTICAL);
                for (SurveyQuestionListModel.PayloadBean.QuestionsBean.ChoicesBean choice : choices) {
                    CheckBox checkBox = new CheckBox(this);
                    checkBox.setText(choice.getText() == null ? "" : choice.getText());
                    boxes.addView(checkBox);
                }
                answer = boxes;
            } else if (type.equalsIgnoreCase("RadioGroup")) {
                RadioGroup group = new RadioGroup(this);
                for (SurveyQuestionListModel.PayloadBean.QuestionsBean.ChoicesBean choice : choices) {
                    RadioButton button = new RadioButton(this);
                    // Each button needs its own id so the group can report which one is checked.
                    button.setId(View.generateViewId());
                    button.setText(choice.getText() == null ? "" : choice.getText());
                    group.addView(button);
                }
                answer = group;
            } else if (type.equalsIgnoreCase("DropDown")) {
                List<String> texts = new ArrayList<>();
                texts.add(SELECT_ANSWER);
                // Position 0 holds the placeholder, so the choice at index k appears at position
                // k+1.
                for (SurveyQuestionListModel.PayloadBean.QuestionsBean.ChoicesBean choice : choices) texts.add(choice.getText() == null ? "" : choice.getText());
                Spinner spinner = new Spinner(this);
                spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, texts));
                answer = spinner;
            } else if (type.equalsIgnoreCase("rating")) {
                RatingBar ratingBar = new RatingBar(this);
                ratingBar.setStepSize(1);
                // One star per choice with whole-star steps, e.g. five choices allow ratings 1 to
                // 5.
                ratingBar.setNumStars(choices.size());
                answer = ratingBar;
            } else {
                EditText editText = new EditText(this);
                editText.setHint(getString(R.string.Write_your_answer_here));
                answer = editText;
            }
            base.addView(answer);
            mQuestionLayout.addView(base);
            // The question and its widget are added together so their indices match.
            questions.add(question);
            answerViews.add(answer);
        }
    }

    /** The answers of one widget; empty when the question is unanswered. */
    private List<String> answersOf(View answer) {
        List<String> values = new ArrayList<>();
        // Text that is empty after trimming counts as no answer.
        if (answer instanceof EditText) {
            String text = ((EditText) answer).getText().toString().trim();
            if (!text.isEmpty()) values.add(text);
        } else if (answer instanceof RadioGroup) {
            RadioGroup group = (RadioGroup) answer;
            // With nothing checked the id is -1, no button is found, and the list stays empty.
            View checked = group.findViewById(group.getCheckedRadioButtonId());
            if (checked instanceof RadioButton) values.add(((RadioButton) checked).getText().toString());
        } else if (answer instanceof Spinner) {
            Object selected = ((Spinner) answer).getSelectedItem();
            // The placeholder counts as unanswered; any other entry is sent as its text.
            if (selected != null && !SELECT_ANSWER.equals(selected)) values.add(selected.toString());
        } else if (answer instanceof RatingBar) {
            float rating = ((RatingBar) answer).getRating();
            // Zero stars means unanswered; the whole-star value is sent, e.g. 3.0 becomes "3".
            if (rating > 0) values.add(String.valueOf((int) rating));
        } else if (answer instanceof LinearLayout) {
            LinearLayout boxes = (LinearLayout) answer;
            for (int i = 0; i < boxes.getChildCount(); i++) {
                CheckBox box = (CheckBox) boxes.getChildAt(i);
                // Each checked box adds its own value, so one question can give several answers.
                if (box.isChecked()) values.add(box.getText().toString());
            }
        }
        return values;
    }

    private void submitSurvey() {
        try {
            JsonObject jsonObject = new JsonObject();
            JsonArray responses = new JsonArray();
            // The signed-in user's email is sent as both creator and modifier of every response.
            String userName = SessionManagement.getUserData(this).getEmail();
            for (int i = 0; i < questions.size(); i++) {
                List<String> values = answersOf(answerViews.get(i));
                // Every question needs an answer before anything is sent.
                if (values.isEmpty()) {
                    SessionManagement.showToast(this, getString(R.string.please_enter_answer));
                    return;
                }
                // One entry per answer, with text and value both set to it, e.g. two checked boxes
                // on one question give two entries with the same question id.
                for (String value : values) {
                    JsonObject response = new JsonObject();
                    response.addProperty("surveyQuestionID", questions.get(i).getSurveyQuestionID());
                    response.addProperty("name", questions.get(i).getName());
                    response.addProperty("text", value);
                    response.addProperty("value", value);
                    response.addProperty("createdByUserName", userName);
                    response.addProperty("modifiedByUserName", userName);
                    responses.add(response);
                }
            }
            // The log id comes from the question response, not from the survey extra.
            jsonObject.addProperty("userSurveyLogID", mData.getPayload().getUserSurveyLogID());
            jsonObject.add("userSurveyResponseList", responses);
            SessionManagement.showProgressDialog(this);
            // Sent for this patient and survey; showResult handles the result as request code 12.
            mPresenter.submitSurvey(12, disposable, SessionManagement.getUserData(this).getClientID(), patientId, jsonObject, mSurveyData.getSurveyID());
        } catch (Exception e) {
            ELog.e(TAG, "Exception in submitSurvey", e);
        }
    }

    @Override
    public void showResult(Object result, int requestCode) {
        SessionManagement.dismissProgressDialog();
        if (requestCode == 21) {
            mData = (SurveyQuestionListModel) result;
            // A successful response with at least one question shows the form. Success with no
            // questions shows an empty view without retry; anything else shows a server error with
            // retry.
            if (mData != null && mData.getStatus() != null && mData.getStatus().equalsIgnoreCase("SUCCESS")
                    && mData.getPayload() != null && mData.getPayload().getQuestions() != null && mData.getPayload().getQuestions().size() > 0) {
                setInfoViewSuccess(mDataView, llError);
                loadQuestions();
            } else if (mData != null && mData.getStatus() != null && mData.getStatus().equalsIgnoreCase("SUCCESS")) {
                setInfoView(902, mDataView, llError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_survey, getString(R.string.no_questions_list_found), "", false);
            } else {
                setInfoView(901, mDataView, llError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
            }
        } else if (requestCode == 12) {
            SubmitSurveyModel data = (SubmitSurveyModel) result;
            if (data != null && data.getStatus() != null && data.getStatus().equalsIgnoreCase("SUCCESS")) {
                SessionManagement.showToast(this, getString(R.string.survey_submitted_successfully));
                // Posts the survey id on the global bus before this screen closes.
                GlobalBus.getBus().post(new Events.UpdateSurveyList(mSurveyData.getSurveyID()));
                finish();
            } else if (data != null && data.getException() != null && data.getException().getMessage() != null) {
                new ErrorHandlerCode(this, data.getException().getCode(), data.getException().getMessage());
            } else {
                new ErrorHandlerCode(this, 901, getString(R.string.server_error));
            }
        } else {
            super.showResult(result, requestCode);
        }
    }

    @Override
    public void onDisplayMessage(String message, int requestCode, int errorCode) {
        SessionManagement.dismissProgressDialog();
        // A failed submit is shown as an error dialog over the form; a failed question load
        // replaces the form with the error view and a retry button.
        if (requestCode == 12) {
            new ErrorHandlerCode(this, errorCode, message);
        } else if (requestCode == 21) {
            setInfoView(errorCode, mDataView, llError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
        }
    }

    @Override
    public void onNoInternet(String message, int requestCode, int errorCode) {
        SessionManagement.dismissProgressDialog();
        // Only a first load, before any question response, gets the full-screen offline view with
        // retry; in every other case the form stays and a toast is shown.
        if (requestCode == 21 && mData == null) {
            setInfoView(600, mDataView, llError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
        } else {
            SessionManagement.showToast(this, getString(R.string.no_internet_connection_message));
        }
    }

    @Override
    public void showArrayResult(List list, int requestCode) {
        SessionManagement.dismissProgressDialog();
    }
}
