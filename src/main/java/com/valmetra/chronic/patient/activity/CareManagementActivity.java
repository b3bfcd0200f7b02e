/*
 * Loads the patient's care plan, builds an input form for it at runtime, and sends the entered
 * answers back as a care-plan activity request. onCreate reads the patient id from the intent
 * extras and asks the presenter for the plan. showResult receives the plan and calls
 * influateContent, which builds a summary card, one card per question, one card per diagnosis and
 * a notes field inside mLlData. influateContent also records the input views in mapHashMapQue and
 * hashMapDiagnosis. submitCareManagement later reads those same views through the maps, so the
 * form must be built before a submit can carry any answers. Every view made at runtime takes its
 * id from the shared controlId counter.
 */
package com.valmetra.chronic.patient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brareren.hicarelibrary.common.ValmetraSpinnerAdapter;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.model.CarePlan;
import com.valmetra.chronic.patient.model.CarePlanRequest;
import com.valmetra.chronic.patient.model.CarePlanResponse;
import com.valmetra.chronic.patient.model.SubmitCarePlanResponse;
import com.valmetra.chronic.utilities.SessionManagement;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

/**
 * this activity used to show Care Management screen
 *
 */

public class CareManagementActivity extends BaseActivity implements View.OnClickListener, IResultView {

    /**
     * Log tag passed to ELog and Log calls throughout the activity.
     */
    private final String TAG = "CareManagementActivity";

    private ImageView mImgBack, mImgMenu1, mImgMenu2, mImgError;
    private Button mBtnSubmit;
    /**
     * mToolbarview is shown or hidden by getNetworkStatus, and txt_viewCareActivity opens the
     * history screen; the history link is hidden on the no-data and error paths.
     */
    private TextView mTvToolbarTitle, mTvErrorMessage, mTvErrorDetails, mToolbarview, txt_viewCareActivity;
    private LinearLayout mLlToolbar, mLlRetry, mLlError, mLlData;
    /**
     * Read from the "patientId" extra, defaulting to 0, and passed to both presenter requests and
     * to the history screen.
     */
    private int patientId;
    private String mPatientTimeZone;
    /**
     * Running id for views built at runtime; each factory method assigns the current value and
     * then increments it, so ids go 1, 2, 3 in creation order. For example, the first location
     * label gets 1 and its bold value gets 2.
     */
    private int controlId = 1;
    /**
     * The only write shown is in influateContent, which stores the notes card here under key 6.
     */
    private final HashMap<Integer, ArrayList<View>> mHashMap = new HashMap<>();
    /**
     * Assigned in showResult from the fetched result; submitCareManagement reads view model index
     * 0 from it, the same entry influateContent renders.
     */
    private CarePlan carePlan = null;
    /**
     * Maps each question bean to a one-entry map. The entry's key is the response kind: 1 edit
     * text, 2 rating label, 3 checkbox card, 4 spinner, 5 radio group. Its value is the view
     * submit reads the answer from. influateContent replaces this map with a fresh one each time
     * it runs.
     */
    private HashMap<CarePlan.PayloadBean.CarePlanViewModelBean.CarePlanQuestionsBean, HashMap<Integer, View>> mapHashMapQue = new HashMap<>();
    /**
     * Maps a copied diagnosis bean to its sections, keyed 1 treatment goals, 2 patient goals, 3
     * interventions and 4 symptoms. Each value lists that section's editable observation
     * EditTexts, and a list can be empty.
     */
    private final HashMap<CarePlan.PayloadBean.CarePlanViewModelBean.DiagnosisBean, HashMap<Integer, ArrayList<View>>> hashMapDiagnosis = new HashMap<>();
    /**
     * Each of these LayoutParams objects is passed to many addView calls, so all those views share
     * one instance; changing a field on one changes the spacing of every view that uses it.
     */
    private LinearLayout.LayoutParams margin_top_half, margin_top_half_bottom_normal, margin_top_normal_bottom_half, margin_top_half_bottom_half, margin_bottom_half;
    /**
     * Epoch milliseconds captured in onCreate and sent as the service start; submit sends its own
     * current time as the service end.
     */
    private long mServiceStartDateTime;
    private FrameLayout mLl_data_view;
    /**
     * Assigned only when influateContent builds the notes section; submitCareManagement reads its
     * text as the activity notes.
     */
    private EditText editTextNote;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_management);
        // The timestamp is taken when the screen opens, so the submitted service window runs from
        // opening the screen to pressing submit.
        mServiceStartDateTime = new Date().getTime();
        // Must run before the request below, because patientId is one of that request's arguments;
        // the views must also exist before any result callback touches them.
        getIntents();
        initView();
        // The dialog is dismissed in showResult, onDisplayMessage, onNoInternet, showArrayResult
        // and onStop, whichever runs first.
        SessionManagement.showProgressDialog(CareManagementActivity.this);
        // The plan comes back through showResult with GET_CARE_PLANS, or through onDisplayMessage
        // or onNoInternet when the call fails.
        mPresenter.getCarePlanOfPatient(Constants.ApiRequestCode.GET_CARE_PLANS, disposable, SessionManagement.getClientId(this), SessionManagement.getUserId(this), patientId);
    }

    /**
     * this method used to get intents
     */

    private void getIntents() {
        // With no extras at all, patientId keeps its default of 0 and mPatientTimeZone stays null.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            patientId = bundle.getInt("patientId", 0);
            mPatientTimeZone = bundle.getString("timezone");

        }
    }

    /**
     * this  method used to initialize views
     */

    private void initView() {
        // Five reusable margin sets are built from two dimens: the half margin (H,
        // normal_margin_half) and the normal margin (N, normal_margin). margin_top_half gets top
        // H, margin_top_half_bottom_normal gets top H and bottom N, margin_top_normal_bottom_half
        // gets top N and bottom H, margin_top_half_bottom_half gets H on both, and
        // margin_bottom_half gets bottom H only. All of them are full width with wrapped height.
        int space_between_margin_topbottom_half = (int) getResources().getDimension(R.dimen.normal_margin_half);
        margin_top_half = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        margin_top_half.setMargins(0, space_between_margin_topbottom_half, 0, 0);

        int space_between_margin_top_half = (int) getResources().getDimension(R.dimen.normal_margin_half);
        int space_between_margin_bottom = (int) getResources().getDimension(R.dimen.normal_margin);
        margin_top_half_bottom_normal = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        margin_top_half_bottom_normal.setMargins(0, space_between_margin_top_half, 0, space_between_margin_bottom);

        int space_between_margin_top_normal = (int) getResources().getDimension(R.dimen.normal_margin_half);
        int space_between_margin_bottom_normal = (int) getResources().getDimension(R.dimen.normal_margin);
        margin_top_normal_bottom_half = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The value held in space_between_margin_bottom_normal (the normal margin) goes on top and
        // the half margin goes on the bottom. With H = 8 and N = 16 pixels, this gives 16 above
        // and 8 below.
        margin_top_normal_bottom_half.setMargins(0, space_between_margin_bottom_normal, 0, space_between_margin_top_normal);

        int space_between_margin_top_half_bottom_half = (int) getResources().getDimension(R.dimen.normal_margin_half);
        int space_between_margin_bottom_half_bottom_half = (int) getResources().getDimension(R.dimen.normal_margin_half);
        margin_top_half_bottom_half = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        margin_top_half_bottom_half.setMargins(0, space_between_margin_top_half_bottom_half, 0, space_between_margin_bottom_half_bottom_half);

        int space_between_margin_bottom_normal_bottom_half = (int) getResources().getDimension(R.dimen.normal_margin_half);
        margin_bottom_half = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        margin_bottom_half.setMargins(0, 0, 0, space_between_margin_bottom_normal_bottom_half);


        // These lookups need setContentView to have run first, which onCreate does before calling
        // initView.
        mLlToolbar = findViewById(R.id.llToolbar);
        mImgBack = findViewById(R.id.imgBack);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        txt_viewCareActivity = findViewById(R.id.txt_viewCareActivity);
        mImgMenu2 = findViewById(R.id.imgMenu2);
        mImgMenu1 = findViewById(R.id.imgMenu1);
        mLlData = findViewById(R.id.ll_data);
        mLl_data_view = findViewById(R.id.ll_data_view);
        mBtnSubmit = findViewById(R.id.btn_submit);
        mToolbarview = findViewById(R.id.toolbarview);
        mTvToolbarTitle.setText(getString(R.string.title_care_management));
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlError = findViewById(R.id.llError);
        // Listeners are attached only after every field above is assigned, so onClick never sees a
        // null view.
        clickListener();
    }

    /**
     * this  method used to set click listeners to views
     */


    private void clickListener() {
        // All three listeners route to onClick, which branches on the view id.
        mImgBack.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        txt_viewCareActivity.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        // Leaving the screen closes any open progress dialog and the soft keyboard; an exception
        // from either call is logged, not thrown.
        super.onStop();
        try {
            SessionManagement.dismissProgressDialog();
            Infrastructure.hideSoftKeyboard(this);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onStop", e);
        }
    }


    @Override
    public void onDestroy() {
        // No teardown of its own; all cleanup is left to BaseActivity.
        super.onDestroy();
    }

    /**
     * implement ui event action for Events.
     *
     * @param v the view
     */

    @Override
    public void onClick(View v) {
        // Only the back image, the submit button and the history link are registered, so any other
        // id falls through with no action.
        int id = v.getId();
        if (id == R.id.imgBack) {
            onBackPressed();
        } else if (id == R.id.btn_submit) {
            submitCareManagement();
        } else if (id == R.id.txt_viewCareActivity) {
            // The history screen receives only the patient id, under the same "patientId" key this
            // activity reads.
            Intent i = new Intent(CareManagementActivity.this, ViewCareActivityHistory.class);
            i.putExtra("patientId", patientId);
            startActivity(i);
        }
    }


    /**
     * Submit button action: builds the care plan request from the entered details and sends it
     */

    private void submitCareManagement() {
        // Nothing is sent, and no message is shown, unless a plan with at least one view model has
        // been loaded. Only the first view model is used, which matches the one influateContent
        // rendered.
        if (carePlan != null && carePlan.getPayload() != null && carePlan.getPayload().getCarePlanViewModel() != null && carePlan.getPayload().getCarePlanViewModel().size() != 0) {
            CarePlan.PayloadBean.CarePlanViewModelBean carePlanViewModelBean = carePlan.getPayload().getCarePlanViewModel().get(0);
            CarePlanRequest carePlanRequest = new CarePlanRequest();
            // The created date, the activity date and the service end are each a separate
            // current-time call, so they can differ by a few milliseconds.
            carePlanRequest.setCreatedDate(new Date().getTime());
            carePlanRequest.setCreatedByUserName(SessionManagement.getUserData(this).getUserName());
            carePlanRequest.setCpActivityDate(new Date().getTime());
            carePlanRequest.setCarePlanID(carePlanViewModelBean.getCarePlanID());
            // The service name is the fixed text "Patient Review" for every submission from this
            // screen.
            carePlanRequest.setService("Patient Review");
            carePlanRequest.setCpDocID(carePlanViewModelBean.getDocID());
            // The care manager id is the logged-in user's id sent as a string, while the client id
            // comes from the session, not from the plan.
            carePlanRequest.setCpCareManagerID(String.valueOf(SessionManagement.getUserId(this)));
            carePlanRequest.setClientID(SessionManagement.getClientId(this));
            carePlanRequest.setActive(carePlanViewModelBean.getActive());
            carePlanRequest.setCpPatientID(patientId);
            carePlanRequest.setServiceStartDateTime(mServiceStartDateTime);
            carePlanRequest.setServiceEndDateTime(new Date().getTime());
            carePlanRequest.setPan(carePlanViewModelBean.getPan());
            carePlanRequest.setClassType(carePlanViewModelBean.getClassType());

            // The activity detail copies the plan's descriptive fields unchanged from the view
            // model; only the diagnosis sections, question answers and notes below come from the
            // form.
            CarePlanRequest.CpActivityDetailBean cpActivityDetailBean = new CarePlanRequest.CpActivityDetailBean();
            cpActivityDetailBean.setCarePlanID(carePlanViewModelBean.getCarePlanID());
            cpActivityDetailBean.setCarePlanName(carePlanViewModelBean.getCarePlanName());
            cpActivityDetailBean.setCarePlanDesc(carePlanViewModelBean.getCarePlanDesc());
            cpActivityDetailBean.setPan(carePlanViewModelBean.getPan());
            cpActivityDetailBean.setEnrollDate(carePlanViewModelBean.getEnrollDate());
            cpActivityDetailBean.setStartDate(carePlanViewModelBean.getStartDate());
            cpActivityDetailBean.setEndDate(carePlanViewModelBean.getEndDate());
            cpActivityDetailBean.setClassType(carePlanViewModelBean.getClassType());
            cpActivityDetailBean.setDocID(carePlanViewModelBean.getDocID());
            cpActivityDetailBean.setDocName(carePlanViewModelBean.getDocName());
            cpActivityDetailBean.setRecommendationNotes(carePlanViewModelBean.getRecommendationNotes());
            cpActivityDetailBean.setUserID(carePlanViewModelBean.getUserID());
            cpActivityDetailBean.setUserFullName(carePlanViewModelBean.getUserFullName());
            cpActivityDetailBean.setClientID(carePlanViewModelBean.getClientID());
            cpActivityDetailBean.setClientName(carePlanViewModelBean.getClientName());
            cpActivityDetailBean.setActive(carePlanViewModelBean.getActive());
            cpActivityDetailBean.setPatientConsent(carePlanViewModelBean.isPatientConsent());
            cpActivityDetailBean.setEncClientID(carePlanViewModelBean.getEncClientID());
            cpActivityDetailBean.setEncUserID(carePlanViewModelBean.getEncUserID());
            cpActivityDetailBean.setEncCarePlanID(carePlanViewModelBean.getEncCarePlanID());
            cpActivityDetailBean.setCpAction(carePlanViewModelBean.getCpAction());


            // One request diagnosis is built per key in hashMapDiagnosis. HashMap gives no
            // ordering guarantee, so the list order can differ from the order on screen.
            ArrayList<CarePlanRequest.CpActivityDetailBean.DiagnosisBean> diagnosisBeans = new ArrayList<>();
            for (CarePlan.PayloadBean.CarePlanViewModelBean.DiagnosisBean key : hashMapDiagnosis.keySet()) {

                HashMap<Integer, ArrayList<View>> integerArrayListHashMap = hashMapDiagnosis.get(key);

                CarePlanRequest.CpActivityDetailBean.DiagnosisBean diagnosisBean = new CarePlanRequest.CpActivityDetailBean.DiagnosisBean();
                diagnosisBean.setCarePlanDiagnosisID(key.getCarePlanDiagnosisID());
                diagnosisBean.setDiagnosisID(key.getDiagnosisID());
                diagnosisBean.setDiagnosisName(key.getDiagnosisName());
                // All four error-display flags are sent as 0 for every diagnosis.
                diagnosisBean.setGoalsErrorToBeShown(0);
                diagnosisBean.setPtGoalsErrorToBeShown(0);
                diagnosisBean.setInterventionsErrorToBeShown(0);
                diagnosisBean.setPtSymptomsErrorToBeShown(0);
                // influateContent always stores keys 1 to 4 for a diagnosis, and the checks below
                // are separate ifs, so each section is copied once per diagnosis even when its
                // list is empty.
                List<Integer> list = new ArrayList<>(integerArrayListHashMap.keySet());
                for (int i = 0; i < list.size(); i++) {
                    // For treatment goals, goal1 to goal4 and the goals list are copied from the
                    // key bean. The notes get one string per rendered goal EditText, in the order
                    // the fields were added, with "" for a blank field. For example, goals ["A",
                    // "", "C"] render two fields, so the notes list has two entries and notes
                    // index 1 belongs to goal "C".
                    if (list.get(i) == 1) {
                        ArrayList<String> listText = new ArrayList<>();
                        ArrayList<View> listType = integerArrayListHashMap.get(list.get(i));
                        diagnosisBean.setGoal1(key.getGoal1());
                        diagnosisBean.setGoal2(key.getGoal2());
                        diagnosisBean.setGoal3(key.getGoal3());
                        diagnosisBean.setGoal4(key.getGoal4());
                        diagnosisBean.setGoals(key.getGoals());
                        for (int j = 0; j < listType.size(); j++) {
                            // The cast holds because the section lists only hold the editable
                            // EditTexts; the disabled placeholder fields for empty sections are
                            // never added to them.
                            EditText v = (EditText) listType.get(j);
                            Log.d(TAG, "submitCareManagement: EditText" + v.getId());
                            listText.add(TextUtils.isEmpty(v.getText()) ? "" : v.getText().toString());
                        }
                        diagnosisBean.setGoalsNotes(key.getGoals());
                        diagnosisBean.setGoalsNotes(listText);
                    }
                    // Patient goals follow the same pattern: ptGoal1 to ptGoal4 and the list are
                    // copied, and the notes get one entry per rendered patient-goal field.
                    if (list.get(i) == 2) {
                        ArrayList<String> listText = new ArrayList<>();
                        ArrayList<View> listType = integerArrayListHashMap.get(list.get(i));
                        diagnosisBean.setPtGoal1(key.getPtGoal1());
                        diagnosisBean.setPtGoal2(key.getPtGoal2());
                        diagnosisBean.setPtGoal3(key.getPtGoal3());
                        diagnosisBean.setPtGoal4(key.getPtGoal4());
                        for (int j = 0; j < listType.size(); j++) {
                            EditText v = (EditText) listType.get(j);
                            listText.add(TextUtils.isEmpty(v.getText()) ? "" : v.getText().toString());
                        }
                        diagnosisBean.setPtGoals(key.getPtGoals());
                        diagnosisBean.setPtGoalsNotes(listText);
                    }
                    // Interventions follow the same pattern, with one note per rendered
                    // intervention field.
                    if (list.get(i) == 3) {
                        ArrayList<String> listText = new ArrayList<>();
                        ArrayList<View> listType = integerArrayListHashMap.get(list.get(i));
                        diagnosisBean.setIntervention1(key.getIntervention1());
                        diagnosisBean.setIntervention2(key.getIntervention2());
                        diagnosisBean.setIntervention3(key.getIntervention3());
                        diagnosisBean.setIntervention4(key.getIntervention4());
                        for (int j = 0; j < listType.size(); j++) {
                            EditText v = (EditText) listType.get(j);
                            listText.add(TextUtils.isEmpty(v.getText()) ? "" : v.getText().toString());
                        }
                        diagnosisBean.setInterventions(key.getInterventions());
                        diagnosisBean.setInterventionsNotes(listText);
                    }
                    // Symptoms follow the same pattern, with one note per rendered symptom field.
                    if (list.get(i) == 4) {
                        ArrayList<String> listText = new ArrayList<>();
                        ArrayList<View> listType = integerArrayListHashMap.get(list.get(i));
                        diagnosisBean.setPtSymptom1(key.getPtSymptom1());
                        diagnosisBean.setPtSymptom2(key.getPtSymptom2());
                        diagnosisBean.setPtSymptom3(key.getPtSymptom3());
                        diagnosisBean.setPtSymptom4(key.getPtSymptom4());
                        for (int j = 0; j < listType.size(); j++) {
                            EditText v = (EditText) listType.get(j);
                            listText.add(TextUtils.isEmpty(v.getText()) ? "" : v.getText().toString());
                        }
                        diagnosisBean.setPtSymptoms(key.getPtSymptoms());
                        diagnosisBean.setPtSymptomsNotes(listText);
                    }

                }


                // The diagnosis is added even when every section had no fields, in which case all
                // four notes lists are empty.
                diagnosisBeans.add(diagnosisBean);
            }

            cpActivityDetailBean.setDiagnosis(diagnosisBeans);


            // Each question's answer is read from the view recorded under it in mapHashMapQue,
            // with the reading chosen by the response-kind key.
            ArrayList<CarePlanRequest.CpActivityDetailBean.CarePlanQuestionsBean> _carePlanQuestionsBean = new ArrayList<>();
            for (CarePlan.PayloadBean.CarePlanViewModelBean.CarePlanQuestionsBean key : mapHashMapQue.keySet()) {

                // The inner map holds one entry for each of the five known response types. For any
                // other type it is empty, the loop below never runs, and the bean is added with
                // none of its fields set.
                HashMap<Integer, View> _userTypeHashMap = mapHashMapQue.get(key);
                CarePlanRequest.CpActivityDetailBean.CarePlanQuestionsBean _carePlanQuestionsBeans = new CarePlanRequest.CpActivityDetailBean.CarePlanQuestionsBean();

                List<Integer> list = new ArrayList<>(_userTypeHashMap.keySet());
                for (int i = 0; i < list.size(); i++) {
                    _carePlanQuestionsBeans.setCarePlanQuestionID(key.getCarePlanQuestionID());
                    _carePlanQuestionsBeans.setCarePlanQuestionName(key.getCarePlanQuestionName());
                    _carePlanQuestionsBeans.setCarePlanResponseTypeID(key.getCarePlanResponseTypeID());
                    _carePlanQuestionsBeans.setCarePlanSequenceNumber(key.getCarePlanSequenceNumber());
                    // Every choice is copied with its id, text and value, so the server receives
                    // the full choice list alongside the answer.
                    List<CarePlan.PayloadBean.CarePlanViewModelBean.CarePlanQuestionsBean.CarePlanQuestionChoicesBean> carePlanQuestionChoices = key.getCarePlanQuestionChoices();
                    ArrayList<CarePlanRequest.CpActivityDetailBean.CarePlanQuestionsBean.CarePlanQuestionChoicesBean> choiceBeans = new ArrayList<>();
                    for (int j = 0; j < carePlanQuestionChoices.size(); j++) {
                        CarePlanRequest.CpActivityDetailBean.CarePlanQuestionsBean.CarePlanQuestionChoicesBean bean = new CarePlanRequest.CpActivityDetailBean.CarePlanQuestionsBean.CarePlanQuestionChoicesBean();
                        CarePlan.PayloadBean.CarePlanViewModelBean.CarePlanQuestionsBean.CarePlanQuestionChoicesBean bean1 = carePlanQuestionChoices.get(j);
                        bean.setCarePlanQuestionChoiceID(bean1.getCarePlanQuestionChoiceID());
                        bean.setCarePlanQuestionChoiceText(bean1.getCarePlanQuestionChoiceText());
                        bean.setCarePlanQuestionChoiceValue(bean1.getCarePlanQuestionChoiceValue());
                        choiceBeans.add(bean);
                    }

                    _carePlanQuestionsBeans.setCarePlanQuestionChoices(choiceBeans);

                    // Kind 1, free text: the answer is the EditText content, or "" when it is
                    // empty.
                    if (list.get(i) == 1) {

                        EditText editText = (EditText) _userTypeHashMap.get(list.get(i));
                        _carePlanQuestionsBeans.setAnswer(TextUtils.isEmpty(editText.getText()) ? "" : editText.getText().toString());
                    }
                    // Kind 2, rating: the answer is the label under the stars, which the rating
                    // listener sets to the chosen choice's text. It is "" when the rating is 0.
                    if (list.get(i) == 2) {
                        TextView editText = (TextView) _userTypeHashMap.get(list.get(i));
                        _carePlanQuestionsBeans.setAnswer(TextUtils.isEmpty(editText.getText()) ? "" : editText.getText().toString());
                    }
                    // Kind 3, checkboxes: the stored view is the whole question card, so child 0
                    // is the title and children 1 onward are the boxes. The answer is a list of
                    // the checked labels. For example, choices A, B and C with B and C checked
                    // give ["B", "C"]. A question with no choices has no child after the title, so
                    // its answer is never set.
                    if (list.get(i) == 3) {
                        LinearLayout linearLayout = (LinearLayout) _userTypeHashMap.get(list.get(i));
                        ArrayList<String> listText = new ArrayList<>();
                        // child 0 is the question title, the rest are the check boxes
                        for (int j = 0; j < Objects.requireNonNull(linearLayout).getChildCount(); j++) {
                            if (j != 0) {
                                CheckBox checkBox = (CheckBox) linearLayout.getChildAt(j);
                                if (checkBox.isChecked()) {
                                    listText.add(checkBox.getText().toString());
                                }
                                _carePlanQuestionsBeans.setAnswer(listText);
                            }
                        }
                    }
                    if (list.get(i) == 4) {

                        Spinner editText = (Spinner) _userTypeHashMap.get(list.get(i));
                        // Position 0 of the adapter is the "Select" placeholder. While it is
                        // selected the answer stays unset, and a real choice whose text is exactly
                        // "Select" is treated the same way.
                        if (!editText.getSelectedItem().toString().equals("Select")) {
                            _carePlanQuestionsBeans.setAnswer(editText.getSelectedItem().toString());
                        }
                    }
                    // Kind 5, radio buttons: the answer is the checked button's text; when no
                    // button is checked the answer stays unset.
                    if (list.get(i) == 5) {

                        RadioGroup editText = (RadioGroup) _userTypeHashMap.get(list.get(i));
                        for (int j = 0; j < Objects.requireNonNull(editText).getChildCount(); j++) {
                            RadioButton radioButton = (RadioButton) editText.getChildAt(j);
                            if (radioButton.isChecked()) {
                                _carePlanQuestionsBeans.setAnswer(radioButton.getText().toString());
                            }
                        }

                    }
                }


                _carePlanQuestionsBean.add(_carePlanQuestionsBeans);
            }

            cpActivityDetailBean.setCarePlanQuestions(_carePlanQuestionsBean);

            // The notes text, or "" when empty; editTextNote exists only after influateContent has
            // run.
            cpActivityDetailBean.setActivityNotes(TextUtils.isEmpty(editTextNote.getText()) ? "" : editTextNote.getText().toString());
            carePlanRequest.setCpActivityDetail(cpActivityDetailBean);


            // The outcome returns through showResult with SUBMIT_CARE_PLAN, or through
            // onDisplayMessage.
            SessionManagement.showProgressDialog(this);
            mPresenter.submitCarePlan(Constants.ApiRequestCode.SUBMIT_CARE_PLAN, disposable, SessionManagement.getClientId(this), SessionManagement.getUserId(this), patientId, carePlanRequest);


        }

    }

    // set the received object to each view after request call send
    @Override
    public void showResult(Object obj, int requestCode) {
        // The dialog is dismissed first for every request code, including codes passed on to
        // BaseActivity.
        SessionManagement.dismissProgressDialog();
        if (requestCode == Constants.ApiRequestCode.GET_CARE_PLANS) {
            try {
                // A GET_CARE_PLANS result is expected to be a list holding either a CarePlan at
                // index 1 or a CarePlanResponse at index 0. A failed cast lands in the catch below
                // and shows the server-error view.
                ArrayList<Object> mObject = (ArrayList<Object>) obj;
                if (mObject.size() > 1 && mObject.get(1) instanceof CarePlan) {
                    carePlan = (CarePlan) mObject.get(1);
                    // The status is compared with "SUCCESS" ignoring case; a null status counts as
                    // failure.
                    if (carePlan.getStatus() != null && carePlan.getStatus().equalsIgnoreCase("SUCCESS")) {
                        // Only a successful plan with at least one view model shows the submit
                        // button, switches to the data view and builds the form.
                        if (carePlan.getPayload() != null && carePlan.getPayload().getCarePlanViewModel().size() > 0) {
                            mBtnSubmit.setVisibility(View.VISIBLE);
                            setInfoViewSuccess(mLl_data_view, mLlError);
                            influateContent(carePlan);
                        } else {
                            // With no view model, the no-data state is shown (code 902 with the
                            // no-data image and text, no retry) and the history link is hidden.
                            // The submit button's visibility is left unchanged.
                            setInfoView(902, mLl_data_view, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getString(R.string.no_data_available), "", false);
                            txt_viewCareActivity.setVisibility(View.GONE);
                        }
                    } else {
                        // A plan whose status is not success only hides the submit button; no
                        // error view is shown on this path.
                        mBtnSubmit.setVisibility(View.GONE);
                    }

                } else if (mObject.size() > 0 && mObject.get(0) instanceof CarePlanResponse) {
                    CarePlanResponse carePlanResponse = (CarePlanResponse) mObject.get(0);
                    if (carePlanResponse.getStatus() != null && carePlanResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                        if (carePlanResponse.getPayload() != null && carePlanResponse.getPayload().getActiveCarePlanList() != null) {
                            // An empty active list switches to the no-data state on the UI thread;
                            // a non-empty list changes nothing here.
                            if (carePlanResponse.getPayload().getActiveCarePlanList().size() == 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setInfoView(902, mLl_data_view, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getString(R.string.no_data_available), "", false);
                                    }
                                });
                            }
                        }
                    } else {
                        // A non-success CarePlanResponse shows the server-error state (code 901
                        // with retry enabled).
                        setInfoView(901, mLl_data_view, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                    }

                } else {
                    // Any other result shape also shows the server-error state.
                    setInfoView(901, mLl_data_view, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                    SessionManagement.dismissProgressDialog();
                }

            } catch (Exception e) {
                // Any exception while reading the plan or building the form hides submit and falls
                // back to the server-error state.
                ELog.e(TAG, "Exception in showResult GET_TIME_SLOT", e);
                mBtnSubmit.setVisibility(View.GONE);
                setInfoView(901, mLl_data_view, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
            }
        } else if (requestCode == Constants.ApiRequestCode.SUBMIT_CARE_PLAN) {
            try {
                // A result of any other type throws on this cast and is only logged, so the screen
                // stays open.
                SubmitCarePlanResponse submitCarePlanResponse = (SubmitCarePlanResponse) obj;
                if (submitCarePlanResponse != null) {
                    // The screen closes, with a success toast, only when the status is success and
                    // a payload is present; success with no payload does nothing.
                    if (submitCarePlanResponse.getStatus() != null && submitCarePlanResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                        if (submitCarePlanResponse.getPayload() != null) {
                            SessionManagement.showToast(this, getString(R.string.care_plan_submitted_successfully));
                            finish();
                        }
                    } else {
                        // On failure, ErrorHandlerCode is given the server's error code and
                        // message, and only when both the exception object and its message are
                        // present.
                        if (submitCarePlanResponse.getException() != null) {
                            if (submitCarePlanResponse.getException().getMessage() != null && submitCarePlanResponse.getException() != null) {
                                new ErrorHandlerCode(this, submitCarePlanResponse.getException().getCode(), submitCarePlanResponse.getException().getMessage());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in showResult GET_TIME_SLOT", e);

            }
        } else
            super.showResult(obj, requestCode);
    }


    /**
     * Failure callback from the presenter; it hides the history link for every request code, but
     * changes the visible state only for GET_CARE_PLANS.
     */
    @Override
    public void onDisplayMessage(String message, int requestCode, int errorCode) {
        SessionManagement.dismissProgressDialog();
        try {
            txt_viewCareActivity.setVisibility(View.GONE);
            if (requestCode == Constants.ApiRequestCode.GET_CARE_PLANS) {
                // Error code 902 shows the no-data state. Any other code shows the server-error
                // state with the caller's message as its text, and retry enabled.
                if (errorCode == 902)
                    setInfoView(902, mLl_data_view, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getString(R.string.no_data_available), "", false);
                else setInfoView(901,
                        mLl_data_view, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "",
                        true);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onDisplayMessage", e);
        }
    }

    /**
     * No list-based request is made from this screen, so this only closes the dialog.
     */
    @Override
    public void showArrayResult(List mDataArray, int requestCode) {
        SessionManagement.dismissProgressDialog();
    }

    /**
     * Builds the whole form from view model 0 into mLlData, in this order: summary card,
     * questionnaire header with one card per question, diagnosis header with one card per
     * diagnosis, then notes. mapHashMapQue is reset here, but mLlData and hashMapDiagnosis are
     * only appended to, so a second call adds another copy of the form.
     */
    private void influateContent(CarePlan carePlan3) {

        mapHashMapQue = new HashMap<>();
        CarePlan.PayloadBean.CarePlanViewModelBean carePlanViewModelBean = carePlan3.getPayload().getCarePlanViewModel().get(0);
        // The summary card shows label and bold-value pairs for location, prescribed by and the
        // value from getPan, each value falling back to "-" when null, with a divider after each
        // pair.
        LinearLayout llCarePlatDetails = getGetCardView();
        TextView location = getTitleTextView();
        location.setText(R.string.location);
        TextView locationDetails = getTitleBoldTextView();
        locationDetails.setText(carePlanViewModelBean.getClientName() == null ? "-" : carePlanViewModelBean.getClientName());

        llCarePlatDetails.addView(location);
        llCarePlatDetails.addView(locationDetails, margin_top_half_bottom_normal);
        llCarePlatDetails.addView(getDividerView());
        TextView prescribedBy = getTitleTextView();
        prescribedBy.setText(R.string.PrescribedBy);
        TextView prescribedByDetails = getTitleBoldTextView();
        prescribedByDetails.setText(carePlanViewModelBean.getDocName() == null ? "-" : carePlanViewModelBean.getDocName());
        llCarePlatDetails.addView(prescribedBy, margin_top_half);
        llCarePlatDetails.addView(prescribedByDetails, margin_top_half_bottom_normal);
        llCarePlatDetails.addView(getDividerView());

        TextView pan = getTitleTextView();
        pan.setText(R.string.Pan);
        TextView panDetails = getTitleBoldTextView();
        panDetails.setText(carePlanViewModelBean.getPan() == null ? "-" : carePlanViewModelBean.getPan());
        llCarePlatDetails.addView(pan, margin_top_half);
        llCarePlatDetails.addView(panDetails, margin_top_half_bottom_normal);
        llCarePlatDetails.addView(getDividerView());

        // Diagnoses are numbered from 1, and a divider follows every one except the last; three
        // diagnoses get dividers after the first and second only.
        if (carePlanViewModelBean != null && carePlanViewModelBean.getDiagnosis() != null)
            for (int i = 0; i < carePlanViewModelBean.getDiagnosis().size(); i++) {
                TextView diagnosis = getTitleTextView();
                diagnosis.setText(getResources().getString(R.string.diagnosis) + " " + (i + 1));
                TextView diagnosisDetails = getTitleBoldTextView();
                diagnosisDetails.setText(carePlanViewModelBean.getDiagnosis().get(i).getDiagnosisName() == null ? "-" : carePlanViewModelBean.getDiagnosis().get(i).getDiagnosisName());
                llCarePlatDetails.addView(diagnosis, margin_top_half);
                llCarePlatDetails.addView(diagnosisDetails, margin_top_half_bottom_normal);
                if (i != carePlanViewModelBean.getDiagnosis().size() - 1)
                    llCarePlatDetails.addView(getDividerView());
            }


        mLlData.addView(llCarePlatDetails);

        TextView questions = getHeaderTextView();
        questions.setText(R.string.questionnaire);

        mLlData.addView(questions, margin_top_half);

        // Each question gets its own card; the views that hold its answer are recorded in a new
        // per-question map.
        for (int i = 0; i < carePlanViewModelBean.getCarePlanQuestions().size(); i++) {

            HashMap<Integer, View> integerDrawableHashMap = new HashMap<>();
            LinearLayout getCardView = getGetCardView();
            TextView title = getTitleTextView();
            // The title is "n) name", or just "-" with no number when the name is null. For
            // example, i = 0 with the name "Pain" gives "1) Pain".
            title.setText(carePlanViewModelBean.getCarePlanQuestions().get(i).getCarePlanQuestionName() == null ? "-" : (i + 1) + ") " + carePlanViewModelBean.getCarePlanQuestions().get(i).getCarePlanQuestionName());

            if (Constants.ResponseTypeId.EDIT_TEXT == carePlanViewModelBean.getCarePlanQuestions().get(i).getCarePlanResponseTypeID()) {
                // Edit text view
                EditText editText = getEditTextView();
                getCardView.addView(title, margin_top_half);
                getCardView.addView(editText, margin_top_half);
                // Key 1 tells submit to read this EditText's text directly.
                integerDrawableHashMap.put(1, editText);
            } else if (Constants.ResponseTypeId.REATING_BAR == carePlanViewModelBean.getCarePlanQuestions().get(i).getCarePlanResponseTypeID()) {
                //Rating bar view
                RatingBar ratingbarView = getRatingbarView();
                // There is one star per choice and the step is 1, so only whole ratings occur, and
                // rating r maps to choice index r - 1. With 5 choices, a rating of 3 shows the
                // third choice's text.
                ratingbarView.setNumStars(carePlanViewModelBean.getCarePlanQuestions().get(i).getCarePlanQuestionChoices().size());
                ratingbarView.setStepSize(1);
                getCardView.addView(title, margin_top_half);
                getCardView.addView(ratingbarView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                TextView getLabelTextView = getTitleBoldTextView();
                getCardView.addView(getLabelTextView);
                // The tags form a chain: the bar's tag is the label and the label's tag is the
                // question bean. This lets the shared listener find both from the RatingBar alone.
                getLabelTextView.setTag(carePlanViewModelBean.getCarePlanQuestions().get(i));
                ratingbarView.setTag(getLabelTextView);
                // The label, not the bar, is stored under key 2, so submit sends the choice text
                // shown, not the star count.
                integerDrawableHashMap.put(2, getLabelTextView);
                getLabelTextView.setText("");
                ratingbarView.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        try {
                            TextView targetTextView = (TextView) ratingBar.getTag();

                            // A rating of 0 means nothing is chosen, so the label is cleared and
                            // submit sends "".
                            if (rating != 0) {
                                CarePlan.PayloadBean.CarePlanViewModelBean.CarePlanQuestionsBean data = (CarePlan.PayloadBean.CarePlanViewModelBean.CarePlanQuestionsBean) targetTextView.getTag();
                                CarePlan.PayloadBean.CarePlanViewModelBean.CarePlanQuestionsBean.CarePlanQuestionChoicesBean choice = data.getCarePlanQuestionChoices().get((int) (rating) - 1);
                                if (choice != null)
                                    targetTextView.setText(TextUtils.isEmpty(choice.getCarePlanQuestionChoiceText()) ? "" : choice.getCarePlanQuestionChoiceText());
                            } else {
                                if (targetTextView != null) targetTextView.setText("");
                            }
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (Constants.ResponseTypeId.CHECKBOX == carePlanViewModelBean.getCarePlanQuestions().get(i).getCarePlanResponseTypeID()) {
                getCardView.addView(title, margin_top_half);
                // One checkbox per choice is added after the title, in choice order, so card child
                // j holds choice j - 1. Submit relies on this layout when it skips child 0.
                for (int choicesSize = 0; choicesSize < carePlanViewModelBean.getCarePlanQuestions().get(i).getCarePlanQuestionChoices().size(); choicesSize++) {
                    //Check box view
                    CheckBox checkboxView = getCheckBoxView();
                    checkboxView.setText(carePlanViewModelBean.getCarePlanQuestions().get(i).getCarePlanQuestionChoices().get(choicesSize).getCarePlanQuestionChoiceText());
                    getCardView.addView(checkboxView, margin_top_half);
                }
                // The card itself is stored under key 3 because the answer is spread over several
                // child checkboxes.
                integerDrawableHashMap.put(3, getCardView);
            } else if (Constants.ResponseTypeId.DROPDOWN == carePlanViewModelBean.getCarePlanQuestions().get(i).getCarePlanResponseTypeID()) {
                getCardView.addView(title, margin_top_half);
                //Dropdown View
                Spinner spinnerView = getSpinnerView();
                // "Select" is placed first as a placeholder, so choice k appears at adapter
                // position k + 1.
                List<String> list = new ArrayList<>();
                list.add("Select");
                for (int k = 0; k < carePlanViewModelBean.getCarePlanQuestions().get(i).getCarePlanQuestionChoices().size(); k++) {
                    list.add(carePlanViewModelBean.getCarePlanQuestions().get(i).getCarePlanQuestionChoices().get(k).getCarePlanQuestionChoiceText());
                }
                ValmetraSpinnerAdapter dataAdapter = new ValmetraSpinnerAdapter(CareManagementActivity.this, R.layout.simple_spinner_item_in_card, list);
                dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
                spinnerView.setAdapter(dataAdapter);
                getCardView.addView(spinnerView, margin_top_half);
                // Key 4 tells submit to read the spinner's selected item.
                integerDrawableHashMap.put(4, spinnerView);
            } else if (Constants.ResponseTypeId.RADIO_BUTTON == carePlanViewModelBean.getCarePlanQuestions().get(i).getCarePlanResponseTypeID()) {
                getCardView.addView(title, margin_top_half);
                //Radio button
                RadioGroup radioGroup = getRadioGroupView();
                // The buttons sit inside one RadioGroup, so at most one can be checked and submit
                // sends that one's text.
                for (int choicesSize = 0; choicesSize < carePlanViewModelBean.getCarePlanQuestions().get(i).getCarePlanQuestionChoices().size(); choicesSize++) {
                    RadioButton radioButton = getRadioButtonView();
                    radioButton.setText(carePlanViewModelBean.getCarePlanQuestions().get(i).getCarePlanQuestionChoices().get(choicesSize).getCarePlanQuestionChoiceText());
                    radioGroup.addView(radioButton);
                }
                getCardView.addView(radioGroup, margin_top_half);
                // Key 5 stores the group; submit scans its children for the checked button.
                integerDrawableHashMap.put(5, radioGroup);
            }

            // The server's own question bean is the key, so submit can copy its id, name, type,
            // sequence and choices straight from it.
            mapHashMapQue.put(carePlanViewModelBean.getCarePlanQuestions().get(i), integerDrawableHashMap);


            mLlData.addView(getCardView, margin_top_half);
        }


        // The diagnosis header and cards appear only when the plan lists at least one diagnosis.
        if (carePlanViewModelBean != null && carePlanViewModelBean.getDiagnosis() != null && carePlanViewModelBean.getDiagnosis().size() > 0) {
            TextView heading = getHeaderTextView();
            heading.setText(R.string.diagnosis);
            mLlData.addView(heading, margin_top_half);
            for (int i = 0; i < carePlanViewModelBean.getDiagnosis().size(); i++) {

                LinearLayout _getCleanCardView = getGetCleanCardView();
                TextView diagnosisText = getHeaderTextView();
                // The diagnosis name takes its colour from the theme's textLinkColor attribute.
                diagnosisText.setTextColor(Constants.setTextColorFromAttribute(CareManagementActivity.this, R.attr.textLinkColor));
                diagnosisText.setText(carePlanViewModelBean.getDiagnosis().get(i).getDiagnosisName() == null ? "-" : carePlanViewModelBean.getDiagnosis().get(i).getDiagnosisName());
                _getCleanCardView.addView(diagnosisText, margin_top_half);

                // A copy of the diagnosis holding only the ids, the name and the goal,
                // patient-goal, intervention and symptom fields becomes the key in
                // hashMapDiagnosis; submit reads everything it sends from this copy.
                CarePlan.PayloadBean.CarePlanViewModelBean.DiagnosisBean diagnosisBeans = new CarePlan.PayloadBean.CarePlanViewModelBean.DiagnosisBean();
                diagnosisBeans.setCarePlanDiagnosisID(carePlanViewModelBean.getDiagnosis().get(i).getCarePlanDiagnosisID());
                diagnosisBeans.setDiagnosisID(carePlanViewModelBean.getDiagnosis().get(i).getDiagnosisID());
                diagnosisBeans.setDiagnosisName(carePlanViewModelBean.getDiagnosis().get(i).getDiagnosisName());
                diagnosisBeans.setGoal1(carePlanViewModelBean.getDiagnosis().get(i).getGoal1());
                diagnosisBeans.setGoal2(carePlanViewModelBean.getDiagnosis().get(i).getGoal2());
                diagnosisBeans.setGoal3(carePlanViewModelBean.getDiagnosis().get(i).getGoal3());
                diagnosisBeans.setGoal4(carePlanViewModelBean.getDiagnosis().get(i).getGoal4());
                diagnosisBeans.setPtGoal1(carePlanViewModelBean.getDiagnosis().get(i).getPtGoal1());
                diagnosisBeans.setPtGoal2(carePlanViewModelBean.getDiagnosis().get(i).getPtGoal2());
                diagnosisBeans.setPtGoal3(carePlanViewModelBean.getDiagnosis().get(i).getPtGoal3());
                diagnosisBeans.setPtGoal4(carePlanViewModelBean.getDiagnosis().get(i).getPtGoal4());
                diagnosisBeans.setIntervention1(carePlanViewModelBean.getDiagnosis().get(i).getIntervention1());
                diagnosisBeans.setIntervention2(carePlanViewModelBean.getDiagnosis().get(i).getIntervention2());
                diagnosisBeans.setIntervention3(carePlanViewModelBean.getDiagnosis().get(i).getIntervention3());
                diagnosisBeans.setIntervention4(carePlanViewModelBean.getDiagnosis().get(i).getIntervention4());
                diagnosisBeans.setPtSymptom1(carePlanViewModelBean.getDiagnosis().get(i).getPtSymptom1());
                diagnosisBeans.setPtSymptom2(carePlanViewModelBean.getDiagnosis().get(i).getPtSymptom2());
                diagnosisBeans.setPtSymptom3(carePlanViewModelBean.getDiagnosis().get(i).getPtSymptom3());
                diagnosisBeans.setPtSymptom4(carePlanViewModelBean.getDiagnosis().get(i).getPtSymptom4());
                diagnosisBeans.setGoals(carePlanViewModelBean.getDiagnosis().get(i).getGoals());
                diagnosisBeans.setPtGoals(carePlanViewModelBean.getDiagnosis().get(i).getPtGoals());
                diagnosisBeans.setInterventions(carePlanViewModelBean.getDiagnosis().get(i).getInterventions());
                diagnosisBeans.setPtSymptoms(carePlanViewModelBean.getDiagnosis().get(i).getPtSymptoms());

                HashMap<Integer, ArrayList<View>> integerDrawableHashMap = new HashMap<>();

                ArrayList<View> listViews = new ArrayList<>();
                // Treatment Goal
                for (int goals = 0; goals < carePlanViewModelBean.getDiagnosis().get(i).getGoals().size(); goals++) {

                    if (carePlanViewModelBean.getDiagnosis().get(i).getGoals().get(goals) != null && !carePlanViewModelBean.getDiagnosis().get(i).getGoals().get(goals).equals("")) {
                        TextView titleGoal = getTitleTextView();
                        titleGoal.setText(getResources().getString(R.string.treatment_goal) + " " + (goals + 1));
                        _getCleanCardView.addView(titleGoal, margin_top_normal_bottom_half);

                        // Description
                        TextView descriptionGoal = getTitleBoldTextView();
                        descriptionGoal.setText(carePlanViewModelBean.getDiagnosis().get(i).getGoals().get(goals) == null ? "-" : carePlanViewModelBean.getDiagnosis().get(i).getGoals().get(goals));

                        // Edit Text
                        EditText editText = getEditTextView();
                        editText.setTag(carePlanViewModelBean.getDiagnosis().get(i).getGoals().get(goals));
                        Log.d(TAG, "Treatment Goal EditText Id " + editText.getId());
                        editText.setHint(getResources().getString(R.string.observation));
                        _getCleanCardView.addView(descriptionGoal);
                        _getCleanCardView.addView(editText, margin_top_half_bottom_half);
                        listViews.add(editText);
                    }

                }


                // When no goal was rendered, a disabled field showing the "no treatment goal"
                // message is added for display only; it is kept out of listViews, so submit sends
                // no notes for this section.
                if (listViews.size() == 0) {

                    EditText editText = getEditTextView();
                    editText.setEnabled(false);
                    TextView titleGoal = getTitleTextView();
                    titleGoal.setText(getResources().getString(R.string.treatment_goal));
                    editText.setText(R.string.no_treatment_goal_set);
                    _getCleanCardView.addView(titleGoal, margin_top_normal_bottom_half);
                    _getCleanCardView.addView(editText, margin_bottom_half);
                }

                // The list is stored even when empty, which guarantees key 1 is present for
                // submit.
                integerDrawableHashMap.put(1, listViews);


                // Patient goals use the same rendering and the same placeholder rule, and are
                // stored under key 2.
                ArrayList<View> ptGoals = new ArrayList<>();
                for (int ptGoal = 0; ptGoal < carePlanViewModelBean.getDiagnosis().get(i).getPtGoals().size(); ptGoal++) {

                    if (carePlanViewModelBean.getDiagnosis().get(i).getPtGoals().get(ptGoal) != null && !carePlanViewModelBean.getDiagnosis().get(i).getPtGoals().get(ptGoal).equals("")) {
                        TextView titlePtGoal = getTitleTextView();
                        titlePtGoal.setText(getResources().getString(R.string.patient_goal) + " " + (ptGoal + 1));
                        _getCleanCardView.addView(titlePtGoal, margin_top_normal_bottom_half);

                        // Description
                        TextView descriptionPtGoal = getTitleBoldTextView();
                        descriptionPtGoal.setText(carePlanViewModelBean.getDiagnosis().get(i).getPtGoals().get(ptGoal) == null ? "-" : carePlanViewModelBean.getDiagnosis().get(i).getPtGoals().get(ptGoal));

                        // Edit Text
                        EditText editText = getEditTextView();
                        editText.setTag(carePlanViewModelBean.getDiagnosis().get(i).getPtGoals().get(ptGoal));
                        editText.setHint(getResources().getString(R.string.observation));
                        _getCleanCardView.addView(descriptionPtGoal);
                        _getCleanCardView.addView(editText, margin_top_half_bottom_half);

                        ptGoals.add(editText);
                    }

                }

                if (ptGoals.size() == 0) {

                    EditText editText = getEditTextView();
                    editText.setEnabled(false);
                    TextView titleGoal = getTitleTextView();
                    titleGoal.setText(getResources().getString(R.string.patient_goal));
                    editText.setText(R.string.no_patient_goal_set);
                    _getCleanCardView.addView(titleGoal, margin_top_normal_bottom_half);
                    _getCleanCardView.addView(editText, margin_bottom_half);
                }

                integerDrawableHashMap.put(2, ptGoals);


                // Interventions use the same rendering and placeholder rule, and are stored under
                // key 3.
                ArrayList<View> interventions = new ArrayList<>();
                for (int ptGoal = 0; ptGoal < carePlanViewModelBean.getDiagnosis().get(i).getInterventions().size(); ptGoal++) {

                    if (carePlanViewModelBean.getDiagnosis().get(i).getInterventions().get(ptGoal) != null && !carePlanViewModelBean.getDiagnosis().get(i).getInterventions().get(ptGoal).equals("")) {
                        TextView titlePtGoal = getTitleTextView();
                        titlePtGoal.setText(getResources().getString(R.string.intervention) + " " + (ptGoal + 1));
                        _getCleanCardView.addView(titlePtGoal, margin_top_normal_bottom_half);

                        // Description
                        TextView descriptionPtGoal = getTitleBoldTextView();
                        descriptionPtGoal.setText(carePlanViewModelBean.getDiagnosis().get(i).getInterventions().get(ptGoal) == null ? "-" : carePlanViewModelBean.getDiagnosis().get(i).getInterventions().get(ptGoal));

                        // Edit Text
                        EditText editText = getEditTextView();
                        editText.setHint(getResources().getString(R.string.observation));
                        editText.setTag(carePlanViewModelBean.getDiagnosis().get(i).getInterventions().get(ptGoal));
                        _getCleanCardView.addView(descriptionPtGoal);
                        _getCleanCardView.addView(editText, margin_top_half_bottom_half);

                        interventions.add(editText);
                    }

                }


                if (interventions.size() == 0) {

                    EditText editText = getEditTextView();
                    editText.setEnabled(false);
                    TextView titleGoal = getTitleTextView();
                    titleGoal.setText(getResources().getString(R.string.intervention));
                    editText.setText(R.string.no_intervention_recorded);
                    _getCleanCardView.addView(titleGoal, margin_top_normal_bottom_half);
                    _getCleanCardView.addView(editText, margin_bottom_half);
                }

                integerDrawableHashMap.put(3, interventions);


                // Symptoms use the same rendering, stored under key 4; their empty-section
                // placeholder uses the half-top and half-top/normal-bottom margins instead of the
                // ones used by the other three sections.
                ArrayList<View> symptoms = new ArrayList<>();
                for (int ptGoal = 0; ptGoal < carePlanViewModelBean.getDiagnosis().get(i).getPtSymptoms().size(); ptGoal++) {

                    if (carePlanViewModelBean.getDiagnosis().get(i).getPtSymptoms().get(ptGoal) != null && !carePlanViewModelBean.getDiagnosis().get(i).getPtSymptoms().get(ptGoal).equals("")) {
                        TextView titlePtGoal = getTitleTextView();
                        titlePtGoal.setText(getResources().getString(R.string.sympton) + " " + (ptGoal + 1));
                        _getCleanCardView.addView(titlePtGoal, margin_top_normal_bottom_half);

                        // Description
                        TextView descriptionPtGoal = getTitleBoldTextView();
                        descriptionPtGoal.setText(carePlanViewModelBean.getDiagnosis().get(i).getPtSymptoms().get(ptGoal) == null ? "-" : carePlanViewModelBean.getDiagnosis().get(i).getPtSymptoms().get(ptGoal));

                        // Edit Text
                        EditText editText = getEditTextView();
                        editText.setHint(getResources().getString(R.string.observation));
                        editText.setTag(carePlanViewModelBean.getDiagnosis().get(i).getPtSymptoms().get(ptGoal));
                        _getCleanCardView.addView(descriptionPtGoal);
                        _getCleanCardView.addView(editText, margin_top_half_bottom_half);

                        symptoms.add(editText);
                    }

                }


                if (symptoms.size() == 0) {

                    TextView titleGoal = getTitleTextView();
                    titleGoal.setText(getResources().getString(R.string.sympton));
                    EditText editText = getEditTextView();
                    editText.setEnabled(false);
                    editText.setText(R.string.no_symptoms_recorded);
                    _getCleanCardView.addView(titleGoal, margin_top_half);
                    _getCleanCardView.addView(editText, margin_top_half_bottom_normal);
                }

                integerDrawableHashMap.put(4, symptoms);


                // The copied bean and its four section lists are recorded for submit before the
                // card is attached.
                hashMapDiagnosis.put(diagnosisBeans, integerDrawableHashMap);
                // Debug output only: the copied bean as JSON and the ids of its treatment-goal
                // fields; nothing here changes state.
                Log.d(TAG, "hashMapDiagnosis object: " + new Gson().toJson(diagnosisBeans));
                for (Integer integer : integerDrawableHashMap.keySet()) {
                    if (integer == 1) {
                        ArrayList<View> listType = integerDrawableHashMap.get(integer);
                        for (int j = 0; j < listType.size(); j++) {
                            Log.d(TAG, "hashMapDiagnosis map Id: " + listType.get(j).getId());
                        }
                    }

                }

                // Diagnosis cards are appended in server order, after the questionnaire cards.
                mLlData.addView(_getCleanCardView, margin_top_half);

            }

        }

        // Notes
        TextView question = getHeaderTextView();
        // The notes section comes last: a header, then a card with a prompt and a single EditText,
        // which becomes editTextNote.
        question.setText(R.string.notes);
        mLlData.addView(question, margin_top_half);
        LinearLayout addCleanCardView = getGetCleanCardView();
        TextView noteText = getTitleBoldTextView();
        noteText.setText(R.string.do_you_have_any_note);

        //Edit Text
        editTextNote = getEditTextView();
        addCleanCardView.addView(noteText, margin_top_half);
        addCleanCardView.addView(editTextNote, margin_top_half_bottom_normal);
        mLlData.addView(addCleanCardView, margin_top_half);
        ArrayList<View> mListView = new ArrayList<>();
        mListView.add(addCleanCardView);
        // The notes card is stored under key 6 in mHashMap.
        mHashMap.put(6, mListView);

    }

    @Override
    public void onNoInternet(String message, int requestCode, int errorCode) {
        // Only a toast is shown; the screen's data or error view is left as it was.
        SessionManagement.showToast(this, getString(R.string.no_internet_connection_message));
        SessionManagement.dismissProgressDialog();
    }

    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber event) {
        try {
            if (event.getNetworkStatus()) {
                mToolbarview.setVisibility(View.GONE);
            } else {
                mToolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getNetworkStatus", e);
        }
    }

    /**
     * Each factory inflates its layout with a null parent, so the root's layout attributes from
     * XML are not applied; callers supply margins through addView instead. Each factory then takes
     * an id from controlId.
     */
    private TextView getTitleTextView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView textView = (TextView) inflater.inflate(R.layout.textview_title_layout, null);
        textView.setId(controlId);
        controlId++;
        return textView;
    }

    /**
     * Bold text variant, used for values, descriptions and the rating label, with the same id
     * rule.
     */
    private TextView getTitleBoldTextView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView textView = (TextView) inflater.inflate(R.layout.textview_title_bold_layout, null);
        textView.setId(controlId);
        controlId++;
        return textView;
    }

    /**
     * Padded card container, used for the summary and each question card.
     */
    private LinearLayout getGetCardView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.card_layout, null);
        linearLayout.setId(controlId);
        controlId++;
        return linearLayout;
    }

    /**
     * Card layout without padding or margin, used for diagnosis cards and the notes section.
     */
    private LinearLayout getGetCleanCardView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.card_layout_without_padding_margin, null);
        linearLayout.setId(controlId);
        controlId++;
        return linearLayout;
    }

    /**
     * Content-style text view built with the same inflate-then-number pattern.
     */
    private TextView getContentTextView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView textView = (TextView) inflater.inflate(R.layout.textview_content_layout, null);
        textView.setId(controlId);
        controlId++;
        return textView;
    }

    /**
     * The divider is built in code with a full-width height of divider_thickness and the theme's
     * dividerCardColor. It carries its own LayoutParams, so addView without params keeps that
     * height.
     */
    private View getDividerView() {
        View view = new View(CareManagementActivity.this);
        int height = (int) getResources().getDimension(R.dimen.divider_thickness);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        view.setBackgroundColor(Constants.setTextColorFromAttribute(CareManagementActivity.this, R.attr.dividerCardColor));
        view.setId(controlId);
        controlId++;
        return view;
    }

    /**
     * The group that holds a question's radio buttons; submit reads its children in order.
     */
    private RadioGroup getRadioGroupView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RadioGroup radioGroup = (RadioGroup) inflater.inflate(R.layout.radio_group_layout, null);
        radioGroup.setId(controlId);
        controlId++;
        return radioGroup;
    }

    /**
     * One checkbox per choice; its text is set by the caller.
     */
    private CheckBox getCheckBoxView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CheckBox checkBox = (CheckBox) inflater.inflate(R.layout.checkbox_layout, null);
        checkBox.setId(controlId);
        controlId++;
        return checkBox;
    }

    /**
     * One radio button per choice; it is added to the group by the caller.
     */
    private RadioButton getRadioButtonView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.radio_button_layout, null);
        radioButton.setId(controlId);
        controlId++;
        return radioButton;
    }

    /**
     * Used for question answers, observation fields, placeholders and the notes field, so all of
     * them share one inflated style.
     */
    private EditText getEditTextView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        EditText editText = (EditText) inflater.inflate(R.layout.edit_text_layout, null);
        editText.setId(controlId);
        controlId++;
        return editText;
    }

    /**
     * The spinner receives its adapter from the caller, with "Select" at position 0.
     */
    private Spinner getSpinnerView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Spinner spinner = (Spinner) inflater.inflate(R.layout.spinner_layout, null);
        spinner.setId(controlId);
        controlId++;
        return spinner;
    }

    /**
     * Section header used for the questionnaire, diagnosis and notes headings, and for each
     * diagnosis name.
     */
    private TextView getHeaderTextView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView textView = (TextView) inflater.inflate(R.layout.textview_header_layout, null);
        textView.setId(controlId);
        controlId++;
        return textView;
    }

    /**
     * The caller sets the star count to the number of choices and the step size to 1.
     */
    private RatingBar getRatingbarView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RatingBar ratingBar = (RatingBar) inflater.inflate(R.layout.rating_layout, null);
        ratingBar.setId(controlId);
        controlId++;
        return ratingBar;
    }
}
