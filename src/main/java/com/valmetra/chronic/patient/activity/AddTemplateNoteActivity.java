/*
 * Lets a user pick a clinical note template fetched from the server, answer its questions in a
 * form built at run time, and submit the answers as a clinical note for the patient passed in the
 * launching intent. Templates are requested when the screen is set up, and again on retry or when
 * the network returns. The response fills the template spinner, and picking an entry builds one
 * bordered block per question. Each block is registered in mQuestionHashMap under its question ID.
 * Saving walks that map, reads each block's widgets by child position, writes the answers into the
 * selected ClinicalNote, and posts it only if every required question has an answer.
 */
package com.valmetra.chronic.patient.activity;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brareren.hicarelibrary.common.BaseResponse;
import com.brareren.hicarelibrary.common.ValmetraSpinnerAdapter;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.model.AddClinicalNoteFreeTextModel;
import com.valmetra.chronic.patient.model.ClinicalNote;
import com.valmetra.chronic.patient.model.GeneralNote;
import com.valmetra.chronic.patient.model.GetClinicalNoteTemplates;
import com.valmetra.chronic.patient.model.PatientDetailModel;
import com.valmetra.chronic.patient.model.SOAPNote;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.view.ValmetraCheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;

/**
 * Handles its own clicks for back, retry and save. Network results arrive as IResultView
 * callbacks, and each one dismisses the progress dialog before branching on the request code.
 */
public class AddTemplateNoteActivity extends BaseActivity implements View.OnClickListener, IResultView {

        private final String TAG = AddTemplateNoteActivity.class.getSimpleName();
        /**
         * Holds the last template response. It is null until the first GET_CLINICAL_NOTE_TEMPLATES
         * result arrives, and onNoInternet uses that null to decide whether to replace the screen
         * with the offline view.
         */
        private GetClinicalNoteTemplates mGetClinicalNoteTemplates;

        private ImageView mImgError, mBackImg;
        private View toolbarview;
        private TextView mTvErrorMessage, mTvErrorDetails, mTvSave;
        private LinearLayout llError;
        private LinearLayout mLlRetry;
        private RelativeLayout mDataView;
        private Spinner spinnerTemplates;
        private TextView mTvToolbarTitle;
        private LinearLayout mLlToolbar;
        /**
         * Spinner labels: index 0 is the placeholder string, followed by the template names in
         * payload order. A picked entry is resolved back to its template by matching the name
         * text, not by its position.
         */
        private ArrayList<String> mTemplateList;
        private PatientDetailModel patientDetailModel;
        /**
         * Source of the view IDs given to generated widgets; created in initView before any
         * question can be built.
         */
        private Random rand;
        private LinearLayout mQuestionLayout;
        /**
         * Maps a question ID to a one-entry map that pairs the same ID with that question's
         * bordered LinearLayout, and saveTemplateData reads answers from these layouts.
         * loadQuestion only adds entries or replaces them by ID. An entry whose ID is not in the
         * current note gets type "" during saving and is skipped.
         */
        private final HashMap<Integer, HashMap<Integer, View>> mQuestionHashMap = new HashMap<>();
        /**
         * Set together with mSelectedTemplateClinicalNote when a spinner entry is picked. It
         * supplies the template ID and name that are written onto the note at save time.
         */
        private GetClinicalNoteTemplates.PayloadBean.TemplateDetailsListBean mSelectedTemplate;
        private ClinicalNote mSelectedTemplateClinicalNote;
        /**
         * Passed unchanged as the note type in addNote. It stays an empty string if the intent has
         * no extras or no such key.
         */
        private String noteType = "";
        /**
         * Read from the extras, but addNote takes the patient's ID from patientDetailModel, not
         * from this field.
         */
        private int patientId;


    /**
     * EventBus subscriber for connectivity changes. On reconnect it hides toolbarview and fires
     * the retry click; on loss it shows toolbarview. Any exception, for instance from a view that
     * is still null, is logged and swallowed.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber networkStatus) {
        try {
            if (networkStatus.getNetworkStatus()) {
                toolbarview.setVisibility(View.GONE);
                // performClick goes through onClick, so every reconnect shows the progress dialog
                // and fetches the templates again, even when a list is already loaded.
                mLlRetry.performClick();

            } else {
                toolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in getNetworkStatus", ex);
        }
    }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_add_template_note);
            // getExtras() returns null when the intent carries no extras. In that case patientId
            // stays 0, noteType stays empty and patientDetailModel stays null, and addNote cannot
            // build a request without patientDetailModel.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                patientId = bundle.getInt("patientId", 0);
                noteType = bundle.getString("noteType", "");
                patientDetailModel = (PatientDetailModel) bundle.getSerializable("patientDetails");
            }
            // initView must run after setContentView because each findViewById in it looks up
            // views from that layout.
            initView();
        }

        private void initView() {
            toolbarview = findViewById(R.id.toolbarview);
            mBackImg = (ImageView) findViewById(R.id.imgBack);
            mBackImg.setOnClickListener(this);

            mTvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
            mLlToolbar = (LinearLayout) findViewById(R.id.llToolbar);
            spinnerTemplates = (Spinner) findViewById(R.id.spinnerTemplates);
            mDataView = (RelativeLayout) findViewById(R.id.dataView);
            mQuestionLayout = (LinearLayout) findViewById(R.id.layout_question);
            mTvSave = (TextView) findViewById(R.id.tvSave);
            mTvSave.setOnClickListener(this);
            llError = (LinearLayout) findViewById(R.id.llError);
            mImgError = (ImageView) findViewById(R.id.imgError);
            mTvErrorMessage = (TextView) findViewById(R.id.tvErrorMessage);
            mTvErrorDetails = (TextView) findViewById(R.id.tvErrorDetails);
            mLlRetry = (LinearLayout) findViewById(R.id.llRetry);
            mLlRetry.setOnClickListener(this);
            rand = new Random();
            // Position 0 is the placeholder, so only a position above 0 triggers a template
            // lookup. Picking the placeholder shows the "please select template" info view in
            // place of a form.
            spinnerTemplates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        if (spinnerTemplates.getSelectedItemPosition() > 0) {
                            String mTemplate = spinnerTemplates.getSelectedItem().toString();
                            // Matches the chosen name against the payload ignoring case, and the
                            // first match wins. For example, of two templates named "Intake" and
                            // "INTAKE", only the earlier one can ever be loaded.
                            if (mGetClinicalNoteTemplates != null && mGetClinicalNoteTemplates.getPayload() != null && mGetClinicalNoteTemplates.getPayload().getTemplateDetailsList() != null && mGetClinicalNoteTemplates.getPayload().getTemplateDetailsList().size() > 0) {
                                for (int i = 0; i < mGetClinicalNoteTemplates.getPayload().getTemplateDetailsList().size(); i++) {
                                    if (mTemplate.equalsIgnoreCase(mGetClinicalNoteTemplates.getPayload().getTemplateDetailsList().get(i).getTemplateName())) {
                                        mSelectedTemplate = mGetClinicalNoteTemplates.getPayload().getTemplateDetailsList().get(i);
                                        mSelectedTemplateClinicalNote = mGetClinicalNoteTemplates.getPayload().getTemplateDetailsList().get(i).getClinicalNote();
                                        loadQuestion(mGetClinicalNoteTemplates.getPayload().getTemplateDetailsList().get(i).getClinicalNote().questions);
                                        // Returning here skips the fallback below. That fallback
                                        // is reached only when no template name matches or the
                                        // payload is empty.
                                        return;
                                    }
                                }
                            }
                            // Uses the same 902 status code and no-questions message that
                            // loadQuestion shows for an empty question list.
                            setInfoView(902, mDataView, llError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_notes, getString(R.string.no_questions_list_found), "", false);
                        } else {
                            setInfoView(902, mDataView, llError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_notes, getString(R.string.please_select_template), "", false);

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Seeds the spinner with only the placeholder so it is usable before the template
            // response arrives. loadTemplateList later replaces this adapter.
            mTemplateList = new ArrayList<String>();
            mTemplateList.add(getString(R.string.select));
            ArrayAdapter<String> spinnerAdapter1 = new ValmetraSpinnerAdapter(AddTemplateNoteActivity.this, R.layout.simple_spinner_item, mTemplateList);
            spinnerAdapter1.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            spinnerTemplates.setAdapter(spinnerAdapter1);
            // The template request starts only after the listener and the placeholder adapter are
            // in place.
            getDataFromWebService();


        }


        @Override
        protected void onStart() {
            super.onStart();
            try {
                mTvToolbarTitle.setText(getString(R.string.add_clinical_note_template));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Dismissing the progress dialog and hiding the keyboard here keeps neither on screen
         * while the activity is in the background. Callbacks that arrive later still call
         * dismissProgressDialog themselves.
         */
        @Override
        protected void onStop() {
            super.onStop();
            try {
                SessionManagement.dismissProgressDialog();
                Infrastructure.hideSoftKeyboard(AddTemplateNoteActivity.this);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Back closes the screen without saving and without setting a result.
            if (id == R.id.imgBack) {
                finish();
            } else if (id == R.id.llRetry) {
                getDataFromWebService();
            } else if (id == R.id.tvSave) {
                saveTemplateData();
            }
        }


        /**
         * The dialog is dismissed first, so it closes for every request code. A save counts as
         * done only when the status equals SUCCESS ignoring case; then result code 11 is set for
         * the caller and the screen closes. Any other status leaves the form open with no message.
         * A template response replaces mGetClinicalNoteTemplates and rebuilds the spinner, and any
         * other code goes to BaseActivity.
         */
        @Override
        public void showResult(Object model, int requestCode) {
            SessionManagement.dismissProgressDialog();
            if (requestCode == Constants.ApiRequestCode.CHRONIC_ADD_NOTES) {
                BaseResponse mModel = (BaseResponse) model;
                if (mModel != null && mModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                    SessionManagement.showToast(this, getString(R.string.note_added_successfully));
                    setResult(11);
                    finish();
                }
            } else if (requestCode == Constants.GET_CLINICAL_NOTE_TEMPLATES) {
                mGetClinicalNoteTemplates = (GetClinicalNoteTemplates) model;
                loadTemplateList();
            } else {
                super.showResult(model, requestCode);
            }
        }

        /**
         * Handles server messages. A failed save only shows a toast, so the filled-in form stays.
         * A failed template fetch replaces the data view with the error view, using the returned
         * status code.
         */
        @Override
        public void onDisplayMessage(String mMessage, int requestCode, int statusCode) {
            try {
                SessionManagement.dismissProgressDialog();
                if (requestCode == Constants.ApiRequestCode.CHRONIC_ADD_NOTES) {
                    SessionManagement.showToast(this, mMessage);
                } else if (requestCode == Constants.GET_CLINICAL_NOTE_TEMPLATES) {
                    setInfoView(statusCode, mDataView, llError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, mMessage, "", true);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Only closes the progress dialog; this screen makes no use of list results.
         */
        @Override
        public void showArrayResult(List modelList, int requestCode) {
            SessionManagement.dismissProgressDialog();
        }


        @Override
        public void onNoInternet(String message, int requestCode, int statusCode) {
            SessionManagement.dismissProgressDialog();
            try {
                // The offline screen replaces the form only while no templates have been loaded.
                // Once a response exists, the current form stays visible and nothing else is
                // shown.
                if (requestCode == Constants.GET_CLINICAL_NOTE_TEMPLATES) {
                    if (mGetClinicalNoteTemplates == null)
                        setInfoView(600, mDataView, llError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
                } else if (requestCode == Constants.ApiRequestCode.CHRONIC_ADD_NOTES) {
                    // A save attempted offline keeps the form and only shows a toast, so the
                    // entered answers remain.
                    SessionManagement.showToast(this, getString(R.string.no_internet_connection_message));
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * The progress dialog opened here is closed by whichever callback answers
         * GET_CLINICAL_NOTE_TEMPLATES. mNurseGlobalPresenter and disposable come from the
         * BaseActivity hierarchy.
         */
        private void getDataFromWebService() {
            try {
                SessionManagement.showProgressDialog(AddTemplateNoteActivity.this);
                mNurseGlobalPresenter.getClinicalNoteTemplates(Constants.GET_CLINICAL_NOTE_TEMPLATES, disposable, SessionManagement.getClientId(this), SessionManagement.getUserId(this));
            } catch (Exception ex) {
                ELog.e(TAG, "Exception in getDataFromWebService", ex);
            }
        }


        /**
         * Returns a value from 0 to 9999 for use as a view ID. Saving finds widgets by child
         * position, and finds the dropdown spinner by R.id.spinner, not by these IDs.
         */
        private int getRaandmId() {
            return rand.nextInt(10000);
        }

        /**
         * Builds one vertical, bordered block per question into mQuestionLayout. In every block,
         * child 0 is the title TextView and the answer widgets follow from child 1, an order
         * saveTemplateData relies on when it reads answers with getChildAt. A type not handled
         * below gets only its title. A null or empty list shows the no-questions info view
         * instead.
         */
        private void loadQuestion(ArrayList<ClinicalNote.Question> list) {
            try {
                // Clears the previous template's widgets before building, so switching templates
                // does not stack two forms.
                mQuestionLayout.removeAllViews();
                if (list != null && list.size() > 0) {
                    setInfoViewSuccess(mDataView, llError);
                    // Fonts and the secondary text size are resolved once, outside the loop, and
                    // reused for every generated widget.
                    Typeface typeFaceHeading = Typeface.createFromAsset(getAssets(), "avenir_heavy.otf");
                    Typeface typeFaceNormal = Typeface.createFromAsset(getAssets(), "avenir_book_normal.otf");
                    float secondatySize = getResources().getDimension(R.dimen.textsize_secondary);

                    for (int i = 0; i < list.size(); i++) {
                        HashMap<Integer, View> mQuetionMap = new HashMap<Integer, View>();
                        int padding = (int) getResources().getDimension(R.dimen.normal_padding_half);
                        int margin = (int) getResources().getDimension(R.dimen.normal_margin);
                        // This block is the unit stored in both maps and given the error
                        // background when validation fails.
                        LinearLayout mLinearLayout = new LinearLayout(this);
                        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParam.setMargins(0, 0, 0, 0);
                        mLinearLayout.setLayoutParams(layoutParam);
                        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
                        mLinearLayout.setId(getRaandmId());
                        mLinearLayout.setPadding(padding, padding, padding, padding);
                        mLinearLayout.setBackgroundResource(R.drawable.dr_valmetra_edittext);

                        // The layout params object is already attached, but changing its margins
                        // before the block is laid out still takes effect. Every block after the
                        // first gets a top margin of normal_margin.
                        if (i != 0)
                            layoutParam.setMargins(0, margin, 0, 0);

                        TextView tvQuestionTitle = new TextView(AddTemplateNoteActivity.this, null, 0, R.style.TextViewHeader);
                        tvQuestionTitle.setTypeface(typeFaceNormal);
                        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        tvQuestionTitle.setLayoutParams(textParam);
                        tvQuestionTitle.setId(getRaandmId());
                        tvQuestionTitle.setLineSpacing(getResources().getDimension(R.dimen.line_spacing), 1.0f);

                        // A null title falls back to the one-based question number, so the third
                        // question shows "3 ) ". Otherwise the title is parsed as HTML.
                        tvQuestionTitle.setText(list.get(i).getTitle() == null ? (i + 1) + " ) " : Html.fromHtml(list.get(i).getTitle()));
                        tvQuestionTitle.setPadding(padding, padding, padding, padding);
                        mLinearLayout.addView(tvQuestionTitle);
                        // "text" and "comment" share one widget: a single EditText at child 1.
                        if (list.get(i).getType().equalsIgnoreCase("text") || list.get(i).getType().equalsIgnoreCase("comment")) {
                            EditText edtAnswer = new EditText(AddTemplateNoteActivity.this, null, 0, R.style.BigEditText);
                            LinearLayout.LayoutParams editParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            edtAnswer.setLayoutParams(editParam);
                            edtAnswer.setId(getRaandmId());
                            edtAnswer.setHint(getString(R.string.Write_your_answer_here));
                            edtAnswer.setTextColor(Constants.setTextColorFromAttribute(AddTemplateNoteActivity.this, R.attr.textHeaderColor));
                            edtAnswer.setPadding(padding, padding, padding, padding);
                            mLinearLayout.addView(edtAnswer);

                        } else if (list.get(i).getType().equalsIgnoreCase("checkbox")) {
                            // Adds one checkbox per choice directly to the block, so the
                            // checkboxes occupy children 1 to n. A null choice text shows as an
                            // empty label.
                            for (int k = 0; k < list.get(i).getChoices().size(); k++) {
                                ValmetraCheckBox checkBox = new ValmetraCheckBox(AddTemplateNoteActivity.this);
                                checkBox.setTypeface(typeFaceNormal);
                                LinearLayout.LayoutParams checkBoxParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                checkBox.setLayoutParams(checkBoxParam);
                                checkBox.setId(getRaandmId());
                                checkBox.setText(list.get(i).getChoices().get(k).getText() == null ? "" : list.get(i).getChoices().get(k).getText());
                                checkBox.setTextColor(Constants.setTextColorFromAttribute(AddTemplateNoteActivity.this, R.attr.textHeaderColor));
                                checkBox.setPadding(padding, padding, padding, padding);
                                checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondatySize);
                                mLinearLayout.addView(checkBox);
                            }
                        } else if (list.get(i).getType().equalsIgnoreCase("radiogroup")) {
                            // All radio buttons go inside one RadioGroup at child 1, which lets at
                            // most one of them be checked.
                            RadioGroup radioGroup = new RadioGroup(AddTemplateNoteActivity.this);
                            LinearLayout.LayoutParams radioGroupParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            radioGroup.setLayoutParams(radioGroupParam);
                            radioGroup.setId(getRaandmId());
                            for (int k = 0; k < list.get(i).getChoices().size(); k++) {
                                RadioButton radio = new RadioButton(AddTemplateNoteActivity.this);
                                radio.setTypeface(typeFaceNormal);
                                LinearLayout.LayoutParams radioParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                radioParam.setMargins(padding, 0, padding, 0);
                                radio.setLayoutParams(radioParam);
                                radio.setId(getRaandmId());
                                radio.setText(list.get(i).getChoices().get(k).getText() == null ? "" : list.get(i).getChoices().get(k).getText());
                                radio.setTextColor(Constants.setTextColorFromAttribute(AddTemplateNoteActivity.this, R.attr.textHeaderColor));
                                radio.setPadding(padding, padding, padding, padding);
                                radio.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondatySize);
                                radio.setTypeface(typeFaceNormal);
                                radio.setButtonDrawable(R.drawable.dr_radio_selector);
                                radioGroup.addView(radio);
                            }
                            mLinearLayout.addView(radioGroup);
                        } else if (list.get(i).getType().equalsIgnoreCase("dropdown")) {
                            // The spinner is wrapped in its own layout at child 1, and saving
                            // finds it inside that wrapper by R.id.spinner.
                            LinearLayout childDropdownLayout = new LinearLayout(AddTemplateNoteActivity.this);
                            LinearLayout.LayoutParams layoutParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            childDropdownLayout.setLayoutParams(layoutParam1);
                            childDropdownLayout.setId(getRaandmId());
                            childDropdownLayout.setOrientation(LinearLayout.VERTICAL);
                            ArrayList<String> mDropDownList = new ArrayList<>();
                            for (int k = 0; k < list.get(i).getChoices().size(); k++) {
                                mDropDownList.add(list.get(i).getChoices().get(k).getText());
                            }
                            // The placeholder is inserted at index 0 after the choices are added,
                            // so choice k sits at spinner position k + 1. saveTemplateData treats
                            // this exact text as unanswered.
                            mDropDownList.add(0, "Select Answer");

                            ArrayAdapter<String> spinnerAdapter1;
                            // Uses the inside-card item layouts, unlike the template spinner,
                            // which uses ValmetraSpinnerAdapter.
                            spinnerAdapter1 = new ArrayAdapter<String>(AddTemplateNoteActivity.this, R.layout.simple_spinner_item_inside_card, mDropDownList);
                            spinnerAdapter1.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
                            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                            // Inflated with the wrapper as parent so it gets matching layout
                            // params, but not attached. It is added by hand once its spinner has
                            // an adapter.
                            View mSpinnerView = inflater.inflate(R.layout.row_spinner, childDropdownLayout, false);
                            Spinner spinner1 = (Spinner) mSpinnerView.findViewById(R.id.spinner);
                            spinner1.setAdapter(spinnerAdapter1);
                            childDropdownLayout.addView(mSpinnerView);
                            mLinearLayout.addView(childDropdownLayout);
                        } else if (list.get(i).getType().equalsIgnoreCase("rating")) {
                            // The star count is the number of choices, or 0 when choices are null
                            // or empty. For example, five choices give five stars.
                            int mStep = (list.get(i).getChoices() != null && list.get(i).getChoices().size() > 0) ? list.get(i).getChoices().size() : 0;
                            RatingBar mRatingBar;
                            // Seven or more choices, for example ten, take the indicator style;
                            // six or fewer take the default RatingBar style.
                            if (mStep > 9)
                                mRatingBar = new RatingBar(AddTemplateNoteActivity.this, null, android.R.attr.ratingBarStyleIndicator);
                            else if (mStep > 6)
                                mRatingBar = new RatingBar(AddTemplateNoteActivity.this, null, android.R.attr.ratingBarStyleIndicator);
                            else
                                mRatingBar = new RatingBar(AddTemplateNoteActivity.this);
                            mRatingBar.setId(getRaandmId());
                            mRatingBar.setStepSize(1);
                            // setIsIndicator(false) lets even the indicator-styled bar accept
                            // touches. Step size 1 limits ratings to whole stars.
                            mRatingBar.setIsIndicator(false);
                            RelativeLayout.LayoutParams ratingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            mRatingBar.setLayoutParams(ratingParams);
                            mRatingBar.setNumStars(mStep);
                            // Layers 0, 1 and 2 of the star drawable are the background, secondary
                            // progress and progress. Filled stars get the activated colour and
                            // empty ones get the normal colour.
                            LayerDrawable stars = (LayerDrawable) mRatingBar.getProgressDrawable();
                            stars.getDrawable(2).setColorFilter(Constants.setTextColorFromAttribute(AddTemplateNoteActivity.this, R.attr.ratingBarActivated), PorterDuff.Mode.SRC_IN);
                            stars.getDrawable(1).setColorFilter(Constants.setTextColorFromAttribute(AddTemplateNoteActivity.this, R.attr.ratingBarActivated), PorterDuff.Mode.SRC_IN);
                            stars.getDrawable(0).setColorFilter(Constants.setTextColorFromAttribute(AddTemplateNoteActivity.this, R.attr.ratingBarNormal), PorterDuff.Mode.SRC_IN);
                            mLinearLayout.addView(mRatingBar);
                        }
                        // Registered under the question ID in both maps. If one template repeats
                        // an ID, only the later block is kept for saving, while both blocks stay
                        // on screen.
                        mQuetionMap.put(list.get(i).getQuestionID(), mLinearLayout);
                        mQuestionHashMap.put(list.get(i).getQuestionID(), mQuetionMap);
                        mQuestionLayout.addView(mLinearLayout);
                    }
                } else {
                    setInfoView(902, mDataView, llError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_notes, getString(R.string.no_questions_list_found), "", false);
                }
            } catch (Exception ex) {
                ELog.e(TAG, "Exception in loadQuestion", ex);
            }
        }

        /**
         * Validates each registered block against the selected note and writes each answer onto
         * its Question. A required question with no answer gets the error background and clears
         * isSuccess, but the loop continues so every such block is marked in one pass. This needs
         * a selected template: while mSelectedTemplateClinicalNote is null, the first statement
         * throws, the catch logs it, and nothing is sent.
         */
        private void saveTemplateData() {
            try {
                boolean isSuccess = true;
                // The template's ID and name are written onto the note before validation, so they
                // are set even when submission is refused.
                mSelectedTemplateClinicalNote.setTemplateID(mSelectedTemplate.getTemplateID());
                mSelectedTemplateClinicalNote.setTemplateName(mSelectedTemplate.getTemplateName());
                // Iterates HashMap keys, so blocks are visited in hash order, not in on-screen
                // order.
                Iterator<Integer> itrTextCommentQuestion = mQuestionHashMap.keySet().iterator();

                // An unanswered question is skipped; only a required one marks the form as failed
                questionLoop:
                while (itrTextCommentQuestion.hasNext()) {
                    int key = itrTextCommentQuestion.next();
                    // Looks up the type from the note by ID. An ID missing from the selected note
                    // yields "" and matches no branch, so its block is skipped.
                    String mType = getCurrentQuestionType(key);
                    if (mType.equalsIgnoreCase("text") || mType.equalsIgnoreCase("comment")) {
                        HashMap<Integer, View> mQuestionSet = mQuestionHashMap.get(key);
                        Iterator<Integer> itr = mQuestionSet.keySet().iterator();
                        while (itr.hasNext()) {
                            int mQuestionID = itr.next();
                            for (int i = 0; i < mSelectedTemplateClinicalNote.getQuestions().size(); i++) {
                                if (mSelectedTemplateClinicalNote.getQuestions().get(i).getQuestionID() == mQuestionID) {
                                    LinearLayout childLayout = (LinearLayout) mQuestionSet.get(mQuestionID);
                                    // Child 1 is the EditText that loadQuestion placed after the
                                    // title.
                                    EditText edtAnswer = (EditText) childLayout.getChildAt(1);
                                    // The normal border is restored first, so an error mark from
                                    // an earlier save attempt disappears once the question is
                                    // answered.
                                    childLayout.setBackgroundResource(R.drawable.dr_valmetra_edittext);
                                    if (TextUtils.isEmpty(edtAnswer.getText())) {
                                        if (mSelectedTemplateClinicalNote.getQuestions().get(i).isRequired()) {
                                            childLayout.setBackgroundResource(R.drawable.dr_edittext_error);
                                            isSuccess = false;
                                        }
                                        // Jumps to the next outer key. Each inner map holds only
                                        // its own question, so no other question is skipped by
                                        // this jump.
                                        continue questionLoop;
                                    } else {
                                        mSelectedTemplateClinicalNote.getQuestions().get(i).setAnswer(edtAnswer.getText().toString());
                                    }
                                }
                            }
                        }
                    } else if (mType.equalsIgnoreCase("radiogroup")) {
                        HashMap<Integer, View> mQuestionSet = mQuestionHashMap.get(key);
                        Iterator<Integer> itr = mQuestionSet.keySet().iterator();
                        while (itr.hasNext()) {
                            int mQuestionID = itr.next();
                            for (int i = 0; i < mSelectedTemplateClinicalNote.getQuestions().size(); i++) {
                                if (mSelectedTemplateClinicalNote.getQuestions().get(i).getQuestionID() == mQuestionID) {
                                    LinearLayout childLayout = (LinearLayout) mQuestionSet.get(mQuestionID);
                                    // Child 1 is the RadioGroup, whose children are only
                                    // RadioButtons, so the cast inside the loop holds.
                                    RadioGroup radioGroup = (RadioGroup) childLayout.getChildAt(1);
                                    childLayout.setBackgroundResource(R.drawable.dr_valmetra_edittext);
                                    String mSelectedAnswer = null;
                                    // Scans every button. The group allows only one checked
                                    // button, so the checked button's text becomes the answer.
                                    for (int j = 0; j < radioGroup.getChildCount(); j++) {
                                        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(j);
                                        if (radioButton.isChecked())
                                            mSelectedAnswer = radioButton.getText().toString();
                                    }
                                    if (mSelectedAnswer == null) {
                                        if (mSelectedTemplateClinicalNote.getQuestions().get(i).isRequired()) {
                                            childLayout.setBackgroundResource(R.drawable.dr_edittext_error);
                                            isSuccess = false;
                                        }
                                        continue questionLoop;
                                    } else {
                                        mSelectedTemplateClinicalNote.getQuestions().get(i).setAnswer(mSelectedAnswer);
                                    }
                                }
                            }
                        }

                    } else if (mType.equalsIgnoreCase("rating")) {
                        HashMap<Integer, View> mQuestionSet = mQuestionHashMap.get(key);
                        Iterator<Integer> itr = mQuestionSet.keySet().iterator();
                        while (itr.hasNext()) {
                            int mQuestionID = itr.next();
                            for (int i = 0; i < mSelectedTemplateClinicalNote.getQuestions().size(); i++) {
                                if (mSelectedTemplateClinicalNote.getQuestions().get(i).getQuestionID() == mQuestionID) {
                                    LinearLayout childLayout = (LinearLayout) mQuestionSet.get(mQuestionID);
                                    // Child 1 is the RatingBar.
                                    RatingBar ratingBar = (RatingBar) childLayout.getChildAt(1);
                                    childLayout.setBackgroundResource(R.drawable.dr_valmetra_edittext);
                                    // Zero stars counts as unanswered. Otherwise the float rating
                                    // is stored as text, so three stars become "3.0".
                                    if (ratingBar.getRating() == 0) {
                                        if (mSelectedTemplateClinicalNote.getQuestions().get(i).isRequired()) {
                                            childLayout.setBackgroundResource(R.drawable.dr_edittext_error);
                                            isSuccess = false;
                                        }
                                        continue questionLoop;
                                    } else {
                                        mSelectedTemplateClinicalNote.getQuestions().get(i).setAnswer(String.valueOf(ratingBar.getRating()));
                                    }
                                }
                            }
                        }

                    } else if (mType.equalsIgnoreCase("dropdown")) {
                        HashMap<Integer, View> mQuestionSet = mQuestionHashMap.get(key);
                        Iterator<Integer> itr = mQuestionSet.keySet().iterator();
                        while (itr.hasNext()) {
                            int mQuestionID = itr.next();
                            for (int i = 0; i < mSelectedTemplateClinicalNote.getQuestions().size(); i++) {
                                if (mSelectedTemplateClinicalNote.getQuestions().get(i).getQuestionID() == mQuestionID) {
                                    LinearLayout childLayout = (LinearLayout) mQuestionSet.get(mQuestionID);
                                    // Child 1 is the wrapper layout, not the spinner itself.
                                    LinearLayout dropDownLayout = (LinearLayout) childLayout.getChildAt(1);
                                    Spinner spinner = (Spinner) dropDownLayout.findViewById(R.id.spinner);
                                    // A missing spinner or an empty selection is handled like the
                                    // placeholder.
                                    String mSelectedAnswer = (spinner != null && spinner.getSelectedItem() != null) ? spinner.getSelectedItem().toString() : null;
                                    childLayout.setBackgroundResource(R.drawable.dr_valmetra_edittext);
                                    // Compares against the literal placeholder added in
                                    // loadQuestion, so the two strings must stay identical.
                                    if (mSelectedAnswer == null || mSelectedAnswer.equals("Select Answer")) {
                                        if (mSelectedTemplateClinicalNote.getQuestions().get(i).isRequired()) {
                                            childLayout.setBackgroundResource(R.drawable.dr_edittext_error);
                                            isSuccess = false;
                                        }
                                        continue questionLoop;
                                    } else {
                                        mSelectedTemplateClinicalNote.getQuestions().get(i).setAnswer(mSelectedAnswer);
                                    }
                                }
                            }
                        }

                    } else if (mType.equalsIgnoreCase("checkbox")) {
                        HashMap<Integer, View> mQuestionSet = mQuestionHashMap.get(key);
                        Iterator<Integer> itr = mQuestionSet.keySet().iterator();
                        while (itr.hasNext()) {
                            int mQuestionID = itr.next();
                            for (int i = 0; i < mSelectedTemplateClinicalNote.getQuestions().size(); i++) {
                                if (mSelectedTemplateClinicalNote.getQuestions().get(i).getQuestionID() == mQuestionID) {
                                    LinearLayout childLayout = (LinearLayout) mQuestionSet.get(mQuestionID);
                                    ArrayList<String> mSelectedAnswer = new ArrayList<>();
                                    // Starts at 1 to skip the title TextView; every later child is
                                    // a checkbox.
                                    for (int j = 1; j < childLayout.getChildCount(); j++) {
                                        CheckBox checkBox = (CheckBox) childLayout.getChildAt(j);
                                        if (checkBox.isChecked()) {
                                            mSelectedAnswer.add(checkBox.getText().toString());
                                            // The normal border is restored only when at least one
                                            // box is checked.
                                            childLayout.setBackgroundResource(R.drawable.dr_valmetra_edittext);
                                        }
                                    }

                                    if (mSelectedAnswer.size() == 0) {
                                        if (mSelectedTemplateClinicalNote.getQuestions().get(i).isRequired()) {
                                            childLayout.setBackgroundResource(R.drawable.dr_edittext_error);
                                            isSuccess = false;
                                        }
                                        continue questionLoop;
                                    } else {
                                        // Checkbox answers go to setAnswers as a list of the
                                        // checked labels, for example ["Fever", "Cough"], not to
                                        // setAnswer.
                                        mSelectedTemplateClinicalNote.getQuestions().get(i).setAnswers(mSelectedAnswer);
                                    }
                                }
                            }
                        }
                    }
                }

                // Only a fully valid form is sent: a clinical note with no general or SOAP part
                // and importance 0.
                if (isSuccess)
                    addNote(null, null, mSelectedTemplateClinicalNote, 0);
                else
                    SessionManagement.showToast(AddTemplateNoteActivity.this, getString(R.string.please_enter_answer));
            } catch (Exception ex) {
                ELog.e(TAG, "Exception in Submit button click", ex);
            }
        }

        /**
         * Scans the selected note's questions and returns the type of the first question with this
         * ID. It returns "" when the ID is absent or the scan throws.
         */
        private String getCurrentQuestionType(int currentQuestionID) {
            String mType = "";
            try {
                for (int i = 0; i < mSelectedTemplateClinicalNote.getQuestions().size(); i++) {
                    if (currentQuestionID == mSelectedTemplateClinicalNote.getQuestions().get(i).getQuestionID()) {
                        mType = mSelectedTemplateClinicalNote.getQuestions().get(i).getType();
                        break;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return mType;
        }

        /**
         * Rebuilds the labels from scratch, placeholder first and then each template name in
         * payload order, and installs a fresh adapter. With a null or empty payload only the
         * placeholder remains, so no template can be picked.
         */
        private void loadTemplateList() {
            try {
                mTemplateList = new ArrayList<String>();
                mTemplateList.add(getString(R.string.select));
                if (mGetClinicalNoteTemplates != null && mGetClinicalNoteTemplates.getPayload() != null && mGetClinicalNoteTemplates.getPayload().getTemplateDetailsList() != null && mGetClinicalNoteTemplates.getPayload().getTemplateDetailsList().size() > 0) {
                    for (int i = 0; i < mGetClinicalNoteTemplates.getPayload().getTemplateDetailsList().size(); i++) {
                        mTemplateList.add(mGetClinicalNoteTemplates.getPayload().getTemplateDetailsList().get(i).getTemplateName());
                    }
                }
                ArrayAdapter<String> spinnerAdapter1 = new ValmetraSpinnerAdapter(AddTemplateNoteActivity.this, R.layout.simple_spinner_item, mTemplateList);
                spinnerAdapter1.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                spinnerTemplates.setAdapter(spinnerAdapter1);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }



        /**
         * Builds the request body. The patient from patientDetailModel is the subject, the
         * signed-in user from SessionManagement is the creator, and the given note parts are
         * attached; this screen passes only a ClinicalNote. The progress dialog opened here is
         * closed by the CHRONIC_ADD_NOTES callbacks.
         */
        private void addNote(GeneralNote mGeneralNote, SOAPNote mSoapNote, ClinicalNote mClinicalNote, int alertNote) {
            try {
                SessionManagement.showProgressDialog(AddTemplateNoteActivity.this);
                PatientDetailModel.PayloadBean.UserDetailsBean mUserDetails = patientDetailModel.getPayload().getUserDetails();
                AddClinicalNoteFreeTextModel model = new AddClinicalNoteFreeTextModel();
                model.setImportant(alertNote);
                model.setUserFirstName(mUserDetails.getFirstName());
                model.setUserLastName(mUserDetails.getLastName());
                model.setNoteType(noteType);
                model.setGeneralNote(mGeneralNote);
                model.setSoapNote(mSoapNote);
                model.setClinicalNote(mClinicalNote);
                // The subject's user ID is the patient ID from the details model, and the
                // subject's role is always the patient role.
                model.setUserID(mUserDetails.getPatientID());
                model.setUserMiddleName(mUserDetails.getMiddleName());
                model.setUserTypeID(Constants.UserType.ROLE_PATIENT);
                model.setUserRoleName(Constants.UserType.getUserRole(Constants.UserType.ROLE_PATIENT));
                model.setCreatorFirstName(SessionManagement.getUserData(AddTemplateNoteActivity.this).getFirstName());
                model.setCreatorMiddleName(SessionManagement.getUserData(AddTemplateNoteActivity.this).getMiddleName());
                model.setCreatorLastName(SessionManagement.getUserData(AddTemplateNoteActivity.this).getLastName());
                model.setCreatedByUserName(SessionManagement.getUserData(AddTemplateNoteActivity.this).getUserName());
                model.setCreatorTypeID(SessionManagement.getUserData(AddTemplateNoteActivity.this).getRoleID());
                model.setCreatorRoleName(Constants.UserType.getUserRole(SessionManagement.getUserData(AddTemplateNoteActivity.this).getRoleID()));
                model.setActive(true);
                model.setActive(true);
                // The client and user IDs for this request come from the stored user data, whereas
                // the template fetch uses SessionManagement.getClientId and getUserId.
                mNurseGlobalPresenter.addClinicalNoteFreeText(Constants.ApiRequestCode.CHRONIC_ADD_NOTES, disposable, SessionManagement.getUserData(AddTemplateNoteActivity.this).getClientID(), SessionManagement.getUserData(AddTemplateNoteActivity.this).getUserID(), model);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

}
