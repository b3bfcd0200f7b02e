/*
 * Builds a survey form at runtime and sends the answers back, using request code 20 to fetch the
 * questions and request code 11 to submit them. onCreate reads the survey from the intent and
 * initView starts the fetch. Results come back through the IResultView callbacks: showResult with
 * code 20 runs questionListShow, which parses the stored response into mData, and loadQuestion
 * turns each question into a card that it records in mQuestionHashMap. submitSurvey later reads
 * each card back by child position, checks it against mData, and builds the JSON. On a successful
 * submit the activity posts an update event on GlobalBus and closes.
 */
package com.valmetra.chronic.more.activites;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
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

import androidx.core.widget.NestedScrollView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.eventbus.GlobalBus;
import com.valmetra.chronic.more.model.MySurveyListModel;
import com.valmetra.chronic.more.model.SubmitSurveyModel;
import com.valmetra.chronic.more.model.SurveyQuestionListModel;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.view.ValmetraCheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;

/**
 * Shows the questions of one survey as views built at runtime and sends the answers back as one
 * JSON object. A submit is sent only when every question has at least one answer entry.
 */
public class TakeSurveyActivity extends BaseActivity implements View.OnClickListener, IResultView {

    private ImageView mBackImg;
    private LinearLayout mContactHeaderAreaShow;
    private TextView mTvSubmit;
    private final String TAG = TakeSurveyActivity.class.getSimpleName();
    private NestedScrollView scrollView;
    private Random rand;
    private MySurveyListModel.PayloadBean.SurveyListBean mSurveyData;
    private TextView mTvToolbarTitle;
    private View toolbarview;
    private LinearLayout mLlToolbar;
    private LinearLayout llError;
    private RelativeLayout mDataView;
    private ImageView mImgError;
    private TextView mTvErrorMessage;
    private TextView mTvErrorDetails;
    private LinearLayout mLlRetry;
    private WebView webViewAdvanceSurvey;
    private SurveyQuestionListModel mData;
    private LinearLayout mQuestionLayout;
    /**
     * Maps each survey question ID to a one-entry map that holds that same ID and the question's
     * card layout. submitSurvey walks these entries, so its loops over the inner map run once per
     * question. Since this is a HashMap, the response entries follow hash order, not screen order.
     */
    private final HashMap<Integer, HashMap<Integer, View>> mQuestionHashMap = new HashMap<>();
    private View extra_layout;

    /**
     * toolbarview is shown while the reported network status is false and hidden once it turns
     * true. Any exception here is only logged, for example a network event that arrives before
     * initView has found the views.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber networkSubscriber) {
        try {
            if (!networkSubscriber.getNetworkStatus()) {
                toolbarview.setVisibility(View.VISIBLE);
            } else {
                toolbarview.setVisibility(View.GONE);
                // Going through the retry click runs getDataFromWebService again. This re-fetches
                // the questions only while no questions are shown, so entered answers are kept.
                if (mQuestionLayout.getChildCount() == 0) {
                    mLlRetry.performClick();
                }
            }
        } catch (Exception exception) {
            ELog.e(TAG, "Exception in getNetworkStatus", exception);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.survey_question);
        // The "surveydata" extra must be present. getDataFromWebService, onStart and the submit
        // all read the survey ID, name or log ID from it, and each catches the exception a missing
        // extra would cause.
        mSurveyData = (MySurveyListModel.PayloadBean.SurveyListBean) getIntent().getSerializableExtra("surveydata");
        initView();
    }

    /**
     * The views are looked up and rand is created before getDataFromWebService runs. This matters
     * because the result callbacks and loadQuestion use these fields, and getRaandmId needs rand.
     */
    private void initView() {
        toolbarview = findViewById(R.id.toolbarview);
        extra_layout = findViewById(R.id.extra_layout);
        mBackImg = findViewById(R.id.imgBack);
        mBackImg.setOnClickListener(this);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mContactHeaderAreaShow = findViewById(R.id.show_contact_headerArea);
        mQuestionLayout = findViewById(R.id.layout_question);
        mTvSubmit = findViewById(R.id.tvSubmit);
        scrollView = findViewById(R.id.scrollView);
        rand = new Random();
        mLlToolbar = findViewById(R.id.llToolbar);
        llError = findViewById(R.id.llError);
        mDataView = findViewById(R.id.dataView);
        webViewAdvanceSurvey = findViewById(R.id.webViewAdvanceSurvey);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mTvSubmit.setOnClickListener(this);
        mLlRetry.setOnClickListener(this);
        getDataFromWebService();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // The title is set again on every start, so it also shows after the activity returns
            // from the background.
            mTvToolbarTitle.setText(mSurveyData.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog and asks the presenter for the question list under request code
     * 20. The reply comes back through showResult, onDisplayMessage or onNoInternet, and each of
     * these dismisses the dialog. The client and user IDs come from the session, and the survey ID
     * and encrypted log ID come from mSurveyData.
     */
    private void getDataFromWebService() {
        try {
            SessionManagement.showProgressDialog(TakeSurveyActivity.this);
            mPresenter.getSurveyQuestionList(20, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), mSurveyData.getSurveyID(), "TRUE", "PENDING", mSurveyData.getEncUserSurveyLogID());
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getDataFromWebService", e);
        }
    }

    /**
     * Returns an ID in the range 0 to 9999 for each created view. The shown code never looks these
     * views up by ID: it finds them through mQuestionHashMap and child positions.
     */
    private int getRaandmId() {
        return rand.nextInt(10000);
    }

    /**
     * Builds one vertical card per question in list order and adds it to mQuestionLayout. Child 0
     * is always the title. For Text, Comment, RadioGroup, DropDown and rating questions, child 1
     * is the single input. For CheckBox questions, children 1 to n are the boxes. submitSurvey
     * casts children by exactly these positions, so changing the order here breaks the submit. An
     * exception, such as a question with a null input type, is logged and stops building the
     * remaining cards.
     */
    private void loadQuestion(List<SurveyQuestionListModel.PayloadBean.QuestionsBean> list) {
        try {
            Typeface.createFromAsset(getAssets(), "avenir_heavy.otf");
            Typeface book_normal = Typeface.createFromAsset(getAssets(), "avenir_book_normal.otf");
            // getDimension returns pixels, which is why the check boxes and radio buttons later
            // set their size with COMPLEX_UNIT_PX.
            float textSize = getResources().getDimension(R.dimen.textsize_secondary);

            for (int i = 0; i < list.size(); i++) {
                HashMap<Integer, View> mmap = new HashMap<>();
                int mPadding = (int) getResources().getDimension(R.dimen.normal_padding_half);
                int mMargin = (int) getResources().getDimension(R.dimen.normal_margin);
                LinearLayout ll_base = new LinearLayout(this);
                LinearLayout.LayoutParams paramsBase = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                paramsBase.setMargins(0, 0, 0, 0);
                ll_base.setLayoutParams(paramsBase);
                ll_base.setOrientation(LinearLayout.VERTICAL);
                ll_base.setId(getRaandmId());
                ll_base.setPadding(mPadding, mPadding, mPadding, mPadding);
                ll_base.setBackgroundResource(R.drawable.dr_valmetra_edittext);

                // paramsBase is already attached to ll_base, so changing its margins here still
                // takes effect. The first card gets no top margin; every later card is spaced from
                // the one above by normal_margin.
                if (i != 0) {
                    paramsBase.setMargins(0, mMargin, 0, 0);
                }
                TextView tvQuestion1 = new TextView(this, null, 0, R.style.TextViewHeader);
                tvQuestion1.setTypeface(book_normal);
                tvQuestion1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                tvQuestion1.setId(getRaandmId());
                tvQuestion1.setLineSpacing(getResources().getDimension(R.dimen.line_spacing), 1);
                // A question with no name shows only its one-based number, for example "3 ) " for
                // the third question. Otherwise the name is rendered as HTML.
                tvQuestion1.setText(list.get(i).getName() == null ? (i + 1) + " ) " : Html.fromHtml(list.get(i).getName()));
                tvQuestion1.setPadding(mPadding, mPadding, mPadding, mPadding);
                ll_base.addView(tvQuestion1);

                // The input type is matched case-insensitively. For submitSurvey to reach its
                // count, every question must have one of these five types: a card of any other
                // type holds only its title, yet it is still stored in mQuestionHashMap.
                if (list.get(i).getInputType().equalsIgnoreCase("Text") || list.get(i).getInputType().equalsIgnoreCase("Comment")) {
                    EditText editTv = new EditText(this, null, 0, R.style.BigEditText);
                    LinearLayout.LayoutParams editTvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    editTv.setLayoutParams(editTvLp);
                    editTv.setId(getRaandmId());
                    editTv.setHint(getString(R.string.Write_your_answer_here));
                    editTv.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textHeaderColor));
                    editTv.setPadding(mPadding, mPadding, mPadding, mPadding);
                    ll_base.addView(editTv);
                } else if (list.get(i).getInputType().equalsIgnoreCase("CheckBox")) {
                    // Adds one check box per choice directly to the card, so their positions start
                    // at 1 after the title. A null choice text is shown as an empty label.
                    for (int j = 0; j < list.get(i).getChoices().size(); j++) {
                        ValmetraCheckBox checkbox = new ValmetraCheckBox(this);
                        checkbox.setTypeface(book_normal);
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        checkbox.setLayoutParams(params1);
                        checkbox.setId(getRaandmId());
                        checkbox.setText(list.get(i).getChoices().get(j).getText() == null ? "" : list.get(i).getChoices().get(j).getText());
                        checkbox.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textHeaderColor));
                        checkbox.setPadding(mPadding, mPadding, mPadding, mPadding);
                        checkbox.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        ll_base.addView(checkbox);
                    }
                } else if (list.get(i).getInputType().equalsIgnoreCase("RadioGroup")) {
                    // The radio buttons go inside a RadioGroup so that at most one can be checked.
                    // The group as a whole becomes child 1 of the card.
                    RadioGroup rg1 = new RadioGroup(this);
                    rg1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
                    rg1.setId(getRaandmId());

                    for (int j = 0; j < list.get(i).getChoices().size(); j++) {
                        RadioButton rdbtn = new RadioButton(this);
                        rdbtn.setTypeface(book_normal);
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params1.setMargins(mPadding, 0, mPadding, 0);
                        rdbtn.setLayoutParams(params1);
                        rdbtn.setId(getRaandmId());
                        rdbtn.setText(list.get(i).getChoices().get(j).getText() == null ? "" : list.get(i).getChoices().get(j).getText());
                        rdbtn.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textHeaderColor));
                        rdbtn.setPadding(mPadding, mPadding, mPadding, mPadding);
                        rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        rdbtn.setTypeface(book_normal);
                        rdbtn.setButtonDrawable(R.drawable.dr_radio_selector);
                        rg1.addView(rdbtn);
                    }
                    ll_base.addView(rg1);
                } else if (list.get(i).getInputType().equalsIgnoreCase("DropDown")) {

                    // The spinner sits inside an inflated row, which in turn sits in an extra
                    // LinearLayout. That is why submitSurvey casts child 1 to LinearLayout and
                    // then searches it for R.id.spinner.
                    LinearLayout.LayoutParams paramsLl = new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    LinearLayout mSpinnerLayout = new LinearLayout(this);
                    mSpinnerLayout.setLayoutParams(paramsLl);
                    mSpinnerLayout.setId(getRaandmId());
                    mSpinnerLayout.setOrientation(LinearLayout.VERTICAL);
                    ArrayList<String> mChoiceList = new ArrayList<>();

                    for (int indx = 0; indx < list.get(i).getChoices().size(); indx++) {
                        mChoiceList.add(list.get(i).getChoices().get(indx).getText() == null ? "" : list.get(i).getChoices().get(indx).getText());
                    }
                    // The placeholder is inserted at index 0, so the spinner starts on it and the
                    // real choices follow. submitSurvey treats this exact string as no answer, so
                    // a choice whose text is also "Select Answer" cannot be submitted.
                    mChoiceList.add(0, "Select Answer");

                    ArrayAdapter<String> spinAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item_inside_card, mChoiceList);
                    spinAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
                    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = layoutInflater.inflate(R.layout.row_spinner, mSpinnerLayout, false);
                    final Spinner sp = view.findViewById(R.id.spinner);

                    sp.setAdapter(spinAdapter);
                    mSpinnerLayout.addView(view);
                    ll_base.addView(mSpinnerLayout);
                } else if (list.get(i).getInputType().equalsIgnoreCase("rating")) {
                    // The number of stars equals the number of choices; for example, five choices
                    // give five stars. A missing or empty choice list leaves the count at 0.
                    int mStarCount = 0;

                    if (list.get(i).getChoices() != null && list.get(i).getChoices().size() > 0) {
                        mStarCount = list.get(i).getChoices().size();
                    }

                    RatingBar ratingBar;

                    // Bars with more than six stars use the indicator style, so they are drawn
                    // smaller. setIsIndicator(false) below keeps them touchable anyway.
                    if (mStarCount > 9) {
                        ratingBar = new RatingBar(this, null, android.R.attr.ratingBarStyleIndicator);
                    } else if (mStarCount > 6) {
                        ratingBar = new RatingBar(this, null, android.R.attr.ratingBarStyleIndicator);
                    } else {
                        ratingBar = new RatingBar(this);
                    }

                    ratingBar.setId(getRaandmId());
                    // A step size of 1 limits ratings to whole stars, so the submitted value is a
                    // whole number such as 3.0.
                    ratingBar.setStepSize(1);
                    ratingBar.setIsIndicator(false);
                    ratingBar.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    ratingBar.setNumStars(mStarCount);
                    // On the rating bar's layer drawable, layer 0 is the background, layer 1 the
                    // secondary progress and layer 2 the progress. The two progress layers get the
                    // activated color and the background gets the normal color. The cast assumes
                    // the theme supplies a LayerDrawable; if it doesn't, the catch below ends the
                    // build.
                    LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
                    stars.getDrawable(2).setColorFilter(Constants.setTextColorFromAttribute(this, R.attr.ratingBarActivated), PorterDuff.Mode.SRC_IN);
                    stars.getDrawable(1).setColorFilter(Constants.setTextColorFromAttribute(this, R.attr.ratingBarActivated), PorterDuff.Mode.SRC_IN);
                    stars.getDrawable(0).setColorFilter(Constants.setTextColorFromAttribute(this, R.attr.ratingBarNormal), PorterDuff.Mode.SRC_IN);
                    ll_base.addView(ratingBar);
                }
                // The card is stored under its question ID, so submitSurvey can reach it through
                // mQuestionHashMap. It is then shown on screen. A reload puts a new card under the
                // same ID, which replaces the old entry.
                mmap.put(list.get(i).getSurveyQuestionID(), ll_base);
                mQuestionHashMap.put(list.get(i).getSurveyQuestionID(), mmap);
                mQuestionLayout.addView(ll_base);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadQuestion", e);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.imgBack) {
            finish();
        } else if (id == R.id.tvSubmit) {
            submitSurvey();
        } else if (id == R.id.llRetry) {
            getDataFromWebService();
        }
    }

    /**
     * For each question, this finds its type and its entry in mData and reads the answer from the
     * card. It then adds one response entry per answer to a shared array, which is stored as
     * userSurveyResponseList. The labeled breaks leave the inner-map loop as soon as a question
     * has no answer, so that question adds no entry. The JSON object also gets userSurveyLogID
     * from the loaded payload.
     */
    private void submitSurvey() {
        try {
            JsonObject jsonObject = new JsonObject();
            JsonArray responseListJsonArray = new JsonArray();

            for (int SurveyQuestionID : mQuestionHashMap.keySet()) {
                String mCurrentQuestionInputType = getCurrentQuestionType(SurveyQuestionID);

                // Text and Comment answers come from the EditText at child 1. Both "name" and
                // "text" hold the question name, "value" holds the typed text, and an empty field
                // counts as unanswered.
                if (mCurrentQuestionInputType.equalsIgnoreCase("Text") || mCurrentQuestionInputType.equalsIgnoreCase("Comment")) {
                    HashMap<Integer, View> currentEditTextMap = mQuestionHashMap.get(SurveyQuestionID);

                    outer:
                    for (int innerSurveyQuestionID : currentEditTextMap.keySet()) {
                        for (int i = 0; i < mData.getPayload().getQuestions().size(); i++) {

                            if (mData.getPayload().getQuestions().get(i).getSurveyQuestionID() == innerSurveyQuestionID) {
                                LinearLayout currentLayout = (LinearLayout) currentEditTextMap.get(innerSurveyQuestionID);
                                EditText currentEditText = (EditText) currentLayout.getChildAt(1);

                                JsonObject jsonObject1 = new JsonObject();
                                currentLayout.setBackgroundResource(R.drawable.dr_valmetra_edittext);
                                // userSurveyLogID is set before the empty check, so it is present
                                // in the JSON even when this question turns out to be unanswered.
                                jsonObject.addProperty("userSurveyLogID", mData.getPayload().getUserSurveyLogID());
                                jsonObject1.addProperty("surveyQuestionID", innerSurveyQuestionID);
                                jsonObject1.addProperty("name", mData.getPayload().getQuestions().get(i).getName());
                                jsonObject1.addProperty("text", mData.getPayload().getQuestions().get(i).getName());
                                jsonObject1.addProperty("createdByUserName", SessionManagement.getUserData(this).getEmail());
                                jsonObject1.addProperty("modifiedByUserName", SessionManagement.getUserData(this).getEmail());

                                if (TextUtils.isEmpty(currentEditText.getText())) {
                                    break outer;
                                }
                                jsonObject1.addProperty("value", currentEditText.getText().toString());

                                responseListJsonArray.add(jsonObject1);
                                // The same array is added again after each entry. This only
                                // replaces the member with the same array object, so the final
                                // JSON holds every entry collected.
                                jsonObject.add("userSurveyResponseList", responseListJsonArray);
                            }
                        }
                    }
                } else if (mCurrentQuestionInputType.equalsIgnoreCase("rating")) {
                    HashMap<Integer, View> currentEditTextMap = mQuestionHashMap.get(SurveyQuestionID);

                    outer:
                    for (int innerSurveyQuestionID : currentEditTextMap.keySet()) {
                        for (int i = 0; i < mData.getPayload().getQuestions().size(); i++) {

                            if (mData.getPayload().getQuestions().get(i).getSurveyQuestionID() == innerSurveyQuestionID) {
                                LinearLayout currentLayout = (LinearLayout) currentEditTextMap.get(innerSurveyQuestionID);
                                RatingBar currentRatingBar = (RatingBar) currentLayout.getChildAt(1);
                                JsonObject jsonObjectRating = new JsonObject();
                                currentLayout.setBackgroundResource(R.drawable.dr_valmetra_edittext);
                                jsonObject.addProperty("userSurveyLogID", mData.getPayload().getUserSurveyLogID());
                                jsonObjectRating.addProperty("surveyQuestionID", innerSurveyQuestionID);
                                jsonObjectRating.addProperty("name", mData.getPayload().getQuestions().get(i).getName());
                                jsonObjectRating.addProperty("text", mData.getPayload().getQuestions().get(i).getName());
                                jsonObjectRating.addProperty("createdByUserName", SessionManagement.getUserData(this).getEmail());
                                jsonObjectRating.addProperty("modifiedByUserName", SessionManagement.getUserData(this).getEmail());

                                if (currentRatingBar.getRating() == 0) {
                                    break outer;
                                }
                                jsonObjectRating.addProperty("value", currentRatingBar.getRating());

                                responseListJsonArray.add(jsonObjectRating);
                                jsonObject.add("userSurveyResponseList", responseListJsonArray);
                            }
                        }
                    }
                } else if (mCurrentQuestionInputType.equalsIgnoreCase("DropDown")) {
                    HashMap<Integer, View> currentEditTextMap = mQuestionHashMap.get(SurveyQuestionID);

                    middle:
                    for (int innerSurveyQuestionID : currentEditTextMap.keySet()) {
                        for (int i = 0; i < mData.getPayload().getQuestions().size(); i++) {

                            if (mData.getPayload().getQuestions().get(i).getSurveyQuestionID() == innerSurveyQuestionID) {
                                LinearLayout currentLayout = (LinearLayout) currentEditTextMap.get(innerSurveyQuestionID);
                                LinearLayout currentLayoutSpinner = (LinearLayout) currentLayout.getChildAt(1);
                                Spinner spinner = currentLayoutSpinner.findViewById(R.id.spinner);
                                String userSelectedData = null;

                                if (spinner != null) {
                                    userSelectedData = (String) spinner.getSelectedItem();
                                }

                                JsonObject jsonObjectDropDown = new JsonObject();
                                currentLayout.setBackgroundResource(R.drawable.dr_valmetra_edittext);
                                jsonObject.addProperty("userSurveyLogID", mData.getPayload().getUserSurveyLogID());
                                jsonObjectDropDown.addProperty("surveyQuestionID", innerSurveyQuestionID);
                                jsonObjectDropDown.addProperty("name", mData.getPayload().getQuestions().get(i).getName());
                                jsonObjectDropDown.addProperty("text", mData.getPayload().getQuestions().get(i).getName());
                                jsonObjectDropDown.addProperty("createdByUserName", SessionManagement.getUserData(this).getEmail());
                                jsonObjectDropDown.addProperty("modifiedByUserName", SessionManagement.getUserData(this).getEmail());

                                if (userSelectedData == null || userSelectedData.equals("Select Answer")) {
                                    break middle;
                                }
                                jsonObjectDropDown.addProperty("value", userSelectedData);
                                responseListJsonArray.add(jsonObjectDropDown);
                                jsonObject.add("userSurveyResponseList", responseListJsonArray);
                            }
                        }
                    }
                } else if (mCurrentQuestionInputType.equalsIgnoreCase("CheckBox")) {
                    HashMap<Integer, View> currentEditTextMap = mQuestionHashMap.get(SurveyQuestionID);

                    middle2:
                    for (int innerSurveyQuestionID : currentEditTextMap.keySet()) {
                        for (int i = 0; i < mData.getPayload().getQuestions().size(); i++) {

                            if (mData.getPayload().getQuestions().get(i).getSurveyQuestionID() == innerSurveyQuestionID) {
                                LinearLayout currentLayout = (LinearLayout) currentEditTextMap.get(innerSurveyQuestionID);
                                boolean anyChecked = false;

                                // child 0 is the question title, the check boxes follow it
                                for (int j = 1; j < currentLayout.getChildCount(); j++) {
                                    CheckBox currentCheckBox = (CheckBox) currentLayout.getChildAt(j);

                                    if (!currentCheckBox.isChecked()) {
                                        continue;
                                    }
                                    JsonObject jsonObjectCheckBox = new JsonObject();
                                    currentLayout.setBackgroundResource(R.drawable.dr_valmetra_edittext);
                                    jsonObject.addProperty("userSurveyLogID", mData.getPayload().getUserSurveyLogID());
                                    jsonObjectCheckBox.addProperty("surveyQuestionID", innerSurveyQuestionID);
                                    jsonObjectCheckBox.addProperty("name", mData.getPayload().getQuestions().get(i).getName());
                                    jsonObjectCheckBox.addProperty("text", currentCheckBox.getText().toString());
                                    jsonObjectCheckBox.addProperty("createdByUserName", SessionManagement.getUserData(this).getEmail());
                                    jsonObjectCheckBox.addProperty("modifiedByUserName", SessionManagement.getUserData(this).getEmail());
                                    jsonObjectCheckBox.addProperty("value", currentCheckBox.getText().toString());

                                    responseListJsonArray.add(jsonObjectCheckBox);
                                    jsonObject.add("userSurveyResponseList", responseListJsonArray);
                                    anyChecked = true;
                                }

                                if (!anyChecked) {
                                    break middle2;
                                }
                            }
                        }
                    }
                } else if (mCurrentQuestionInputType.equalsIgnoreCase("RadioGroup")) {
                    HashMap<Integer, View> currentEditTextMap = mQuestionHashMap.get(SurveyQuestionID);

                    middle5:
                    for (int innerSurveyQuestionID : currentEditTextMap.keySet()) {
                        for (int i = 0; i < mData.getPayload().getQuestions().size(); i++) {

                            if (mData.getPayload().getQuestions().get(i).getSurveyQuestionID() == innerSurveyQuestionID) {
                                // The background is reset only when a button is checked, as in the
                                // CheckBox branch; the other branches reset it before checking the
                                // answer.
                                LinearLayout currentLayout = (LinearLayout) currentEditTextMap.get(innerSurveyQuestionID);
                                RadioGroup radioGroup = (RadioGroup) currentLayout.getChildAt(1);
                                int mValidCount = 0;

                                for (int j = 0; j < radioGroup.getChildCount(); j++) {
                                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(j);

                                    if (!radioButton.isChecked()) {
                                        continue;
                                    }
                                    String userAmswerRadio = radioButton.getText().toString();
                                    JsonObject jsonObjectrg = new JsonObject();
                                    currentLayout.setBackgroundResource(R.drawable.dr_valmetra_edittext);
                                    jsonObject.addProperty("userSurveyLogID", mData.getPayload().getUserSurveyLogID());
                                    jsonObjectrg.addProperty("surveyQuestionID", innerSurveyQuestionID);
                                    jsonObjectrg.addProperty("name", mData.getPayload().getQuestions().get(i).getName());
                                    jsonObjectrg.addProperty("text", userAmswerRadio);
                                    jsonObjectrg.addProperty("createdByUserName", SessionManagement.getUserData(this).getEmail());
                                    jsonObjectrg.addProperty("modifiedByUserName", SessionManagement.getUserData(this).getEmail());
                                    jsonObjectrg.addProperty("value", userAmswerRadio);
                                    mValidCount++;
                                    responseListJsonArray.add(jsonObjectrg);
                                    jsonObject.add("userSurveyResponseList", responseListJsonArray);
                                }

                                if (mValidCount == 0) {
                                    break middle5;
                                }
                            }
                        }
                    }
                }
            }

            // The count compares answered questions, not entries, against the number of questions.
            // A check box question adds one entry per ticked box, but counts once. Only when the
            // count is reached is the survey sent with request code 11.
            if (countAnsweredQuestions(responseListJsonArray) >= mQuestionHashMap.keySet().size()) {
                // The progress dialog is shown before the submit under request code 11, whose
                // reply comes back in showResult, onDisplayMessage or onNoInternet. The JSON
                // object is sent together with the survey ID from mSurveyData.
                SessionManagement.showProgressDialog(this);
                mPresenter.submitSurvey(11, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), jsonObject, mSurveyData.getSurveyID());
            } else {
                // A form that falls short of the count only shows a toast. Nothing is sent, and
                // the entered answers stay on screen.
                SessionManagement.showToast(this, getString(R.string.please_enter_answer));
            }
        } catch (Exception e) {
            // A failed cast or a missing mData here, for example when submit is pressed before the
            // questions have loaded, is only logged; nothing is sent.
            ELog.e(TAG, "Exception in Submit button click", e);
        }
    }

    /**
     * Counts distinct surveyQuestionID values in the response array. For example, entries for IDs
     * 7, 7 and 9 give 2. Because every ID comes from mQuestionHashMap keys, the result never
     * exceeds the number of questions.
     */
    private int countAnsweredQuestions(JsonArray responses) {
        HashMap<Integer, Boolean> answered = new HashMap<>();
        for (int i = 0; i < responses.size(); i++) {
            answered.put(responses.get(i).getAsJsonObject().get("surveyQuestionID").getAsInt(), true);
        }
        return answered.size();
    }

    /**
     * Looks up a question's input type in mData by ID and stops at the first match. If no question
     * matches, or mData or its payload is null, the caught exception leaves the result as an empty
     * string. That string matches no branch in submitSurvey, so such a question adds no entries.
     */
    private String getCurrentQuestionType(int surveyQuestionId) {
        String inputType = "";

        try {
            for (int i = 0; i < mData.getPayload().getQuestions().size(); i++) {
                if (surveyQuestionId == mData.getPayload().getQuestions().get(i).getSurveyQuestionID()) {
                    inputType = mData.getPayload().getQuestions().get(i).getInputType();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputType;
    }

    @Override
    public void showResult(Object resultObj, int resultCode) {
        SessionManagement.dismissProgressDialog();

        // Code 11 is the submit reply. On "SUCCESS" (case-insensitive) it shows a toast, posts
        // UpdateSurveyList with the survey ID on GlobalBus and closes. If the server sent an
        // exception with a message, its own code and message go to ErrorHandlerCode; otherwise
        // code 901 is used with the generic server error text.
        if (resultCode == 11) {
            try {
                SubmitSurveyModel data = (SubmitSurveyModel) resultObj;

                if (data != null && data.getStatus() != null && data.getStatus().equalsIgnoreCase("SUCCESS")) {
                    SessionManagement.showToast(this, getString(R.string.survey_submitted_successfully));
                    Events.UpdateSurveyList updateSurveyList = new Events.UpdateSurveyList(mSurveyData.getSurveyID());
                    GlobalBus.getBus().post(updateSurveyList);
                    finish();
                } else if (data != null && data.getException() != null && data.getException().getMessage() != null) {
                    new ErrorHandlerCode(this, data.getException().getCode(), data.getException().getMessage());
                } else {
                    new ErrorHandlerCode(this, 901, getString(R.string.server_error));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == 20) {
            // Code 20 is the question list reply. Its payload is not read from resultObj;
            // questionListShow reads the stored response instead.
            questionListShow();
        } else {
            super.showResult(resultObj, resultCode);
        }
    }

    /**
     * Parses the response stored by databaseHelper under request code 20 and this survey's ID, and
     * saves it in mData. It then picks one of four views. An advanced survey hides the question
     * area and shows the web view. A question list builds the cards. An empty list shows info code
     * 902, and a non-success status shows 901. mQuestionLayout is cleared first so a repeated load
     * doesn't stack a second set of cards.
     */
    private void questionListShow() {
        try {
            mQuestionLayout.removeAllViews();
            Gson gson = new Gson();
            String responeObj = databaseHelper.getTransactionDetails(this, 20, mSurveyData.getSurveyID(), 0, 0, 0);
            mData = gson.fromJson(responeObj, SurveyQuestionListModel.class);

            if (mData != null && mData.getStatus() != null && mData.getStatus().equalsIgnoreCase("SUCCESS")) {
                // The advanced survey check compares against "YES" with equals, so it is
                // case-sensitive, unlike the status check above it.
                if (mData.getPayload() != null && mData.getPayload().getAdvancedSurvey() != null && mData.getPayload().getAdvancedSurvey().equals("YES")) {
                    mDataView.setVisibility(View.GONE);
                    setInfoViewSuccess(webViewAdvanceSurvey, llError);
                } else {
                    webViewAdvanceSurvey.setVisibility(View.GONE);

                    if (mData.getPayload() != null && mData.getPayload().getQuestions() != null && mData.getPayload().getQuestions().size() > 0) {
                        setInfoViewSuccess(mDataView, llError);
                        loadQuestion(mData.getPayload().getQuestions());
                    } else {
                        // The empty-list view passes false as its last argument, whereas the
                        // server error views, which can be retried, pass true.
                        setInfoView(902, mDataView, llError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_survey, getString(R.string.no_questions_list_found), "", false);
                    }
                }
            } else {
                webViewAdvanceSurvey.setVisibility(View.GONE);
                setInfoView(901, mDataView, llError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing in this screen asks for a list result, so this callback has no work to do.
     */
    @Override
    public void showArrayResult(List listObj, int resultCode) {
    }

    /**
     * A failed submit (code 11) goes to ErrorHandlerCode with the given code and message, while a
     * failed question fetch (code 20) shows the error view with retry. For any other code, the
     * dialog is dismissed and nothing else happens.
     */
    @Override
    public void onDisplayMessage(String message, int resultCode, int errorCode) {
        try {
            SessionManagement.dismissProgressDialog();

            if (resultCode == 11) {
                new ErrorHandlerCode(this, errorCode, message);
            } else if (resultCode == 20) {
                webViewAdvanceSurvey.setVisibility(View.GONE);
                setInfoView(errorCode, mDataView, llError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoInternet(String message, int resultCode, int errorCode) {
        SessionManagement.dismissProgressDialog();

        try {
            // For code 20, the no-internet view with code 600 is shown only while mData is null,
            // that is, before any question list has been parsed. Once questions are loaded they
            // stay on screen, and getNetworkStatus reloads later only if no cards are shown. A
            // submit without internet only shows a toast and keeps the answers.
            if (resultCode == 20) {
                if (mData == null) {
                    webViewAdvanceSurvey.setVisibility(View.GONE);
                    setInfoView(600, mDataView, llError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
                }
            } else if (resultCode == 11) {
                SessionManagement.showToast(this, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismissing the dialog here keeps it from staying up when the activity stops mid-request. The
     * soft keyboard is also hidden, since a text answer may have it open.
     */
    @Override
    protected void onStop() {
        super.onStop();

        try {
            SessionManagement.dismissProgressDialog();
            Infrastructure.hideSoftKeyboard(this);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
