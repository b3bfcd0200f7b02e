/*
 * Lets a user write a note for one patient and submit it, in one of three layouts chosen by the
 * incoming note type: a free-text general note, a four-part SOAP note, or a template panel.
 * onCreate reads the patient and note type from the intent extras, and initView wires the views
 * and shows the panel for that type. Save validates the visible fields, builds a request in
 * addNote from the patient's details and the session user, and sends it through the presenter
 * under the CHRONIC_ADD_NOTES request code. The IResultView callbacks close the progress dialog
 * that addNote opened and, on a "SUCCESS" status, return to the caller.
 */
package com.valmetra.chronic.patient.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brareren.hicarelibrary.common.BaseResponse;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.NoteType;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.model.AddClinicalNoteFreeTextModel;
import com.valmetra.chronic.patient.model.ClinicalNote;
import com.valmetra.chronic.patient.model.GeneralNote;
import com.valmetra.chronic.patient.model.PatientDetailModel;
import com.valmetra.chronic.patient.model.SOAPNote;
import com.valmetra.chronic.utilities.SessionManagement;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AddNotesActivity extends BaseActivity implements View.OnClickListener, IResultView {

    private final String TAG = "AddNotesActivity";

    private View toolbarview;
    private ImageView mImgBack;
    private TextView mTvToolbarTitle;
    private EditText mEtNoteTitle;
    private EditText mEtNote;
    private LinearLayout mLlAddNoteFreeText;


    private EditText mEtSubjective;
    private EditText mEtObjective;
    private EditText mEtAssessment;
    private EditText mEtPlan;
    private LinearLayout mLlAddNoteSOAP;


    //------   clinical note
    private LinearLayout mLlTemplateNoteData;
    private LinearLayout mLlAddNoteTemplate;

    private TextView mTvSave;

    private int patientId;
    /**
     * Compared case-insensitively against the NoteType names both to pick the visible panel and to
     * pick the save path; the empty default matches none, so no panel is switched on and Save does
     * nothing.
     */
    private String noteType = "";

    private LinearLayout llImportant;

    /**
     * Holds 1 when the note is marked important and 0 otherwise; the llImportant click handler
     * flips it, and it is sent with general notes.
     */
    private int isImportant = 0;

    /**
     * Source of the patient's name and ID in the request; stays null when the "patientDetails"
     * extra is absent.
     */
    private PatientDetailModel patientDetailModel;
    private TextView tvMarkAsImportant;

    /**
     * A true network status hides toolbarview and a false one shows it; any exception here is only
     * printed.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber networkSubscriber) {
        try {
            if(networkSubscriber.getNetworkStatus()){
                toolbarview.setVisibility(View.GONE);
            }else{
                toolbarview.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_note);
        // Without extras, patientId stays 0, noteType stays "" and patientDetailModel stays null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            patientId = extras.getInt("patientId", 0);
            noteType = extras.getString("noteType", "");
            patientDetailModel = (PatientDetailModel) extras.getSerializable("patientDetails");
        }
        initView();
    }

    private void initView() {
        toolbarview = findViewById(R.id.toolbarview);
        mImgBack = findViewById(R.id.imgBack);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);

        mEtNoteTitle = findViewById(R.id.etNoteTitle);
        mEtNote = findViewById(R.id.etNote);
        mLlAddNoteFreeText = findViewById(R.id.llAddNoteFreeText);


        mEtSubjective = findViewById(R.id.etSubjective);
        mEtObjective = findViewById(R.id.etObjective);
        mEtAssessment = findViewById(R.id.etAssessment);
        mEtPlan = findViewById(R.id.etPlan);
        mLlAddNoteSOAP = findViewById(R.id.llAddNoteSOAP);

        mLlTemplateNoteData = findViewById(R.id.llTemplateNoteData);
        mLlAddNoteTemplate = findViewById(R.id.llAddNoteTemplate);


        mTvSave = findViewById(R.id.tvSave);

        mImgBack.setOnClickListener(this);
        mTvSave.setOnClickListener(this);

        // The filter applies only to the free-text note body; the title and SOAP fields are not
        // filtered.
        mEtNote.setFilters(new InputFilter[]{filter});
        requestFocus(mEtNote);

        llImportant = findViewById(R.id.llImportant);
        tvMarkAsImportant = findViewById(R.id.tvMarkAsImportant);

        // Each tap flips between the two states and swaps the background, label and text colour to
        // match, so the look always mirrors isImportant.
        llImportant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isImportant == 1){
                    isImportant = 0;
                    llImportant.setBackgroundResource(R.drawable.dr_valmetra_border_button_4);
                    tvMarkAsImportant.setText(getString(R.string.mark_as_important));
                    tvMarkAsImportant.setTextColor(Constants.setTextColorFromAttribute(AddNotesActivity.this,R.attr.textBorderButtonStyle4Color));
                }else{
                    isImportant = 1;
                    llImportant.setBackgroundResource(R.drawable.dr_valmetra_border_button_5);
                    tvMarkAsImportant.setText(getString(R.string.marked_important));
                    tvMarkAsImportant.setTextColor(Constants.setTextColorFromAttribute(AddNotesActivity.this,R.attr.themeSpecialColor_3));
                }
            }
        });

        setNoteTypeInput();
    }

    /**
     * Shows exactly one of the three panels and sets its title for a recognised type; for any
     * other value the panels and title are left as they are.
     */
    private void setNoteTypeInput() {
        if (noteType.equalsIgnoreCase(NoteType.GENERALNOTE.toString())) {
            mTvToolbarTitle.setText(getString(R.string.add_clinical_note_free_text));
            mLlAddNoteFreeText.setVisibility(View.VISIBLE);
            mLlAddNoteTemplate.setVisibility(View.GONE);
            mLlAddNoteSOAP.setVisibility(View.GONE);
        } else if (noteType.equalsIgnoreCase(NoteType.CLINICALNOTE.toString())) {
            mTvToolbarTitle.setText(getString(R.string.add_clinical_note_template));
            mLlAddNoteFreeText.setVisibility(View.GONE);
            mLlAddNoteTemplate.setVisibility(View.VISIBLE);
            mLlAddNoteSOAP.setVisibility(View.GONE);
        } else if (noteType.equalsIgnoreCase(NoteType.SOAPNOTE.toString())) {
            mTvToolbarTitle.setText(getString(R.string.add_note_soap));
            mLlAddNoteFreeText.setVisibility(View.GONE);
            mLlAddNoteTemplate.setVisibility(View.GONE);
            mLlAddNoteSOAP.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The generic title is set first so an unrecognised note type still shows it; for a known type
     * setNoteTypeInput then overwrites it with the type-specific title.
     */
    @Override
    public void onStart() {
        super.onStart();
        mTvToolbarTitle.setText(getString(R.string.add_clinical_notes));
        setNoteTypeInput();
    }

    /**
     * Closes any progress dialog still showing from a pending save and hides the keyboard when the
     * screen leaves view; failures are only printed.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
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

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvSave:
                saveNote();
                break;
        }
    }

    /**
     * Runs the checks for the current note type and returns early with a toast on the first
     * failure, so no request is sent until the checks pass.
     */
    private void saveNote() {
        try {
            if (noteType.equalsIgnoreCase(NoteType.GENERALNOTE.toString())) {
                // Both values are trimmed, so a body of only spaces counts as empty; the title may
                // be empty.
                String noteTitle = mEtNoteTitle.getText().toString().trim();
                String noteDetails = mEtNote.getText().toString().trim();
                if (noteDetails.equals("")) {
                    SessionManagement.showToast(this, getString(R.string.please_write_note_details));
                    return;
                }
                addGeneralNote(noteTitle, noteDetails,isImportant);
            } else if (noteType.equalsIgnoreCase(NoteType.CLINICALNOTE.toString())) {

            } else if (noteType.equalsIgnoreCase(NoteType.SOAPNOTE.toString())) {
                String Subjective = mEtSubjective.getText().toString().trim();
                String Objective = mEtObjective.getText().toString().trim();
                String Assessment = mEtAssessment.getText().toString().trim();
                String Plan = mEtPlan.getText().toString().trim();

                // The fields are checked in order, so if Objective and Plan are both blank, only
                // the Objective message is shown.
                if (Subjective.equals("")) {
                    SessionManagement.showToast(this, getString(R.string.please_enter_subjective));
                    return;
                } else if (Objective.equals("")) {
                    SessionManagement.showToast(this, getString(R.string.please_enter_objective));
                    return;
                } else if (Assessment.equals("")) {
                    SessionManagement.showToast(this, getString(R.string.please_enter_assessment));
                    return;
                } else if (Plan.equals("")) {
                    SessionManagement.showToast(this, getString(R.string.please_enter_plan));
                    return;
                }

                SOAPNote soapNote = new SOAPNote();
                soapNote.setSubjective(Subjective);
                soapNote.setObjective(Objective);
                soapNote.setAssessment(Assessment);
                soapNote.setPlan(Plan);
                // SOAP notes are sent with importance 0, whatever the toggle shows.
                addNote(null,soapNote,null,0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A CHRONIC_ADD_NOTES response finishes the screen with result code 11 only when its status
     * equals "SUCCESS" ignoring case; a null or non-success response just closes the dialog and
     * leaves the user on the form. Other request codes go to the base class.
     */
    @Override
    public void showResult(Object result, int requestCode) {
        SessionManagement.dismissProgressDialog();
        if(requestCode == com.valmetra.chronic.common.Constants.ApiRequestCode.CHRONIC_ADD_NOTES){
            BaseResponse baseResponse = (BaseResponse) result;
            if(baseResponse!=null && baseResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                SessionManagement.showToast(this,getString(R.string.note_added_successfully));
                setResult(11);
                finish();
            }
        }else{
            super.showResult(result, requestCode);
        }
    }

    /**
     * The dialog is closed for every request code, but the message is toasted only for the
     * add-note request.
     */
    @Override
    public void onDisplayMessage(String message, int requestCode, int errorCode) {
        SessionManagement.dismissProgressDialog();
        if(requestCode == com.valmetra.chronic.common.Constants.ApiRequestCode.CHRONIC_ADD_NOTES){
            SessionManagement.showToast(this,message);
        }
    }

    /**
     * No array response is used here; the call only closes the progress dialog.
     */
    @Override
    public void showArrayResult(List result, int requestCode) {
        SessionManagement.dismissProgressDialog();
    }

    /**
     * Wraps the title and body and sends them as the general note, with the other two note slots
     * left null.
     */
    private void addGeneralNote(String noteTitle, String noteDetails, int isImportant) {
        GeneralNote generalNote = new GeneralNote();
        generalNote.setTitle(noteTitle);
        generalNote.setDetails(noteDetails);
        addNote(generalNote,null,null,isImportant);
    }

    /**
     * Each caller passes exactly one non-null note object matching noteType, and the server
     * receives all three slots. The progress dialog is opened before anything else, so failures
     * below are caught and printed with no request sent.
     */
    private void addNote(GeneralNote generalNote, SOAPNote soapNote, ClinicalNote clinicalNote,int isImportant) {
        try {
            SessionManagement.showProgressDialog(this);
            // Patient identity comes from the passed-in patient details; if patientDetailModel is
            // null this throws and the catch block handles it.
            PatientDetailModel.PayloadBean.UserDetailsBean userDetailsBean = patientDetailModel.getPayload().getUserDetails();
            AddClinicalNoteFreeTextModel addClinicalNoteFreeTextModel = new AddClinicalNoteFreeTextModel();
            addClinicalNoteFreeTextModel.setImportant(isImportant);
            addClinicalNoteFreeTextModel.setUserFirstName(userDetailsBean.getFirstName());
            addClinicalNoteFreeTextModel.setUserLastName(userDetailsBean.getLastName());
            addClinicalNoteFreeTextModel.setNoteType(noteType);
            addClinicalNoteFreeTextModel.setGeneralNote(generalNote);
            addClinicalNoteFreeTextModel.setSoapNote(soapNote);
            addClinicalNoteFreeTextModel.setClinicalNote(clinicalNote);
            addClinicalNoteFreeTextModel.setUserID(userDetailsBean.getPatientID());
            addClinicalNoteFreeTextModel.setUserMiddleName(userDetailsBean.getMiddleName());
            // The subject of the note is always recorded with the patient role, whatever the
            // creator's role is.
            addClinicalNoteFreeTextModel.setUserTypeID(com.valmetra.chronic.common.Constants.UserType.ROLE_PATIENT);
            addClinicalNoteFreeTextModel.setUserRoleName(com.valmetra.chronic.common.Constants.UserType.getUserRole(com.valmetra.chronic.common.Constants.UserType.ROLE_PATIENT));
            // Creator fields come from the logged-in session user, whose role ID also picks the
            // creator role name.
            addClinicalNoteFreeTextModel.setCreatorFirstName(SessionManagement.getUserData(this).getFirstName());
            addClinicalNoteFreeTextModel.setCreatorMiddleName(SessionManagement.getUserData(this).getMiddleName());
            addClinicalNoteFreeTextModel.setCreatorLastName(SessionManagement.getUserData(this).getLastName());
            addClinicalNoteFreeTextModel.setCreatedByUserName(SessionManagement.getUserData(this).getUserName());
            addClinicalNoteFreeTextModel.setCreatorTypeID(SessionManagement.getUserData(this).getRoleID());
            addClinicalNoteFreeTextModel.setCreatorRoleName(com.valmetra.chronic.common.Constants.UserType.getUserRole(SessionManagement.getUserData(this).getRoleID()));
            addClinicalNoteFreeTextModel.setActive(true);
            addClinicalNoteFreeTextModel.setActive(true);
            // The same request code is checked in showResult and onDisplayMessage to route this
            // call's response.
            mNurseGlobalPresenter.addClinicalNoteFreeText(com.valmetra.chronic.common.Constants.ApiRequestCode.CHRONIC_ADD_NOTES, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), addClinicalNoteFreeTextModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The soft keyboard is forced open only when the view actually takes focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            Infrastructure.showSoftKeyboard(this);
        }
    }

    private void loadUIContent() {
    }
}
