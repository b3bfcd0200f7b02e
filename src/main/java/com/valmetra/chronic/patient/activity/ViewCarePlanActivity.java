/*
 * Shows the read-only details of one recorded care-plan activity for a patient and lets the user
 * page through the activity list passed in the launching intent. onCreate reads the extras, binds
 * the views, fills the date and time header from the list entry, and asks mPresenter for that
 * activity's details. The reply reaches showResult, which clears the content container and builds
 * every card in code through small inflate helpers that share one id counter. The next and
 * previous buttons move mCurrentPosition, swap mData and request again, so mData, mDataList and
 * mCurrentPosition must stay in step. Failures are routed to a no-data view, an error view or a
 * toast.
 */
package com.valmetra.chronic.patient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.model.CarePlan;
import com.valmetra.chronic.patient.model.CarePlanDetail;
import com.valmetra.chronic.patient.model.SubmitCarePlanResponse;
import com.valmetra.chronic.patient.model.ViewCareHistory;
import com.valmetra.chronic.utilities.SessionManagement;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Serves both as the click listener for the back and navigation buttons and as the IResultView
 * that the inherited mPresenter reports to. Network replies arrive through showResult,
 * onDisplayMessage, showArrayResult or onNoInternet.
 */
public class ViewCarePlanActivity extends BaseActivity implements View.OnClickListener, IResultView {

    private final String TAG = "ViewCarePlanActivity";
    private ImageView mImgBack;
    private TextView mToolbarview;
    private TextView mTvToolbarTitle;
    private ImageView mImgMenu1;
    private ImageView mImgMenu2;
    private LinearLayout mLlToolbar;
    private LinearLayout mLlData;
    private FrameLayout mLl_data_view;
    private Button mBtnSubmit;
    /**
     * The next id handed out by the inflate helpers. It starts at 1 and only ever increases,
     * including across page changes, so each view built in code gets a distinct id for the life of
     * the activity.
     */
    private int controlId = 1;
    /**
     * Five LayoutParams objects are built once in initView and the same instances are passed to
     * many addView calls. All are MATCH_PARENT wide and WRAP_CONTENT tall, and they differ only in
     * their top and bottom margins, which are half or normal margin sizes as the names say.
     */
    private LinearLayout.LayoutParams margin_top_half;
    private LinearLayout.LayoutParams margin_top_half_bottom_normal;
    private LinearLayout.LayoutParams margin_top_normal_bottom_half;
    private LinearLayout.LayoutParams margin_top_half_bottom_half;
    private LinearLayout.LayoutParams margin_bottom_half;
    private final HashMap<Integer, ArrayList<View>> mHashMap = new HashMap<>();

    /**
     * Holds the most recent detail response that showResult cast successfully.
     */
    private CarePlanDetail carePlan = null;

    private ImageView mImgError;
    private TextView mTvErrorMessage;
    private TextView mTvErrorDetails;
    private LinearLayout mLlRetry;
    /**
     * Replaced by an empty map at the start of each influateContent call.
     */
    private HashMap<CarePlan.PayloadBean.CarePlanViewModelBean.CarePlanQuestionsBean, HashMap<Integer, View>> mapHashMapQue = new HashMap<>();
    private final HashMap<CarePlan.PayloadBean.CarePlanViewModelBean.DiagnosisBean, HashMap<Integer, ArrayList<View>>> hashMapDiagnosis = new HashMap<>();
    private TextView tvCareActivityTime;
    private TextView tvCareActivityDate;
    private TextView tvDuration;
    private Button btn_next;
    private Button btn_previous;
    private LinearLayout ll_pre_next;
    private int patientId;
    private long mServiceStartDateTime;
    private LinearLayout mLlError;
    /**
     * The activity currently shown. It starts as the "careplanitemdata" extra and is replaced by
     * list entries as the user pages. Its cpActivityID is sent with every detail request.
     */
    private ViewCareHistory.PayloadBean.CarePlanActivityHistoryBean mData;
    /**
     * The full list from the "carelist" extra. Paging and the counter text are bounded by its
     * size.
     */
    private List<ViewCareHistory.PayloadBean.CarePlanActivityHistoryBean> mDataList;
    /**
     * Zero-based index of mData within mDataList, held in the range 0 to size minus 1 by onClick.
     */
    private int mCurrentPosition;
    private String mPatientTimeZone;
    private TextView tvCareActivityCount;
    private EditText editTextNote;
    private TextView txt_viewCareActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these calls matters. getIntents fills mData and mDataList. initView binds
        // the views and calls loadTimeDate, which reads mData. loadCount needs both the bound
        // counter view and the list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_management);
        mServiceStartDateTime = new Date().getTime();
        getIntents();
        initView();
        loadCount();

        // The progress dialog stays up until one of the result callbacks dismisses it. The reply
        // to this request code is handled in showResult.
        SessionManagement.showProgressDialog(this);
        mPresenter.viewCarePlanDetails(Constants.ApiRequestCode.GET_CAREPLAN_DETAIL, disposable, SessionManagement.getClientId(this),
                SessionManagement.getUserId(this), patientId, mData.getCpActivityID());
    }

    private void getIntents() {
        // Both extras are required. If the bundle is missing, mDataList stays null and the loop
        // below throws.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            patientId = bundle.getInt("patientId", 0);
            mData = (ViewCareHistory.PayloadBean.CarePlanActivityHistoryBean) bundle.getSerializable("careplanitemdata");
            mDataList = (List<ViewCareHistory.PayloadBean.CarePlanActivityHistoryBean>) bundle.getSerializable("carelist");
        }
        // Linear search for the first entry with the same activity id. If none matches,
        // mCurrentPosition keeps its default of 0 while mData still holds the passed item.
        for (int i = 0; i < mDataList.size(); i++) {
            if (mData.getCpActivityID() == mDataList.get(i).getCpActivityID()) {
                mCurrentPosition = i;
                break;
            }
        }
    }

    private void loadCount() {
        // Builds a one-based counter. For example, index 2 in a list of 5 gives "3/5".
        StringBuilder sb = new StringBuilder();
        sb.append(mCurrentPosition + 1);
        sb.append("/");
        sb.append(mDataList.size());
        tvCareActivityCount.setText(sb.toString());
    }

    private void initView() {
        // getDimension returns pixels as a float, and the cast to int truncates it.
        int marginHalf = (int) getResources().getDimension(R.dimen.normal_margin_half);
        margin_top_half = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        margin_top_half.setMargins(0, marginHalf, 0, 0);

        int marginTop = (int) getResources().getDimension(R.dimen.normal_margin_half);
        int marginBottom = (int) getResources().getDimension(R.dimen.normal_margin);
        margin_top_half_bottom_normal = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        margin_top_half_bottom_normal.setMargins(0, marginTop, 0, marginBottom);

        marginTop = (int) getResources().getDimension(R.dimen.normal_margin);
        marginBottom = (int) getResources().getDimension(R.dimen.normal_margin_half);
        margin_top_normal_bottom_half = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        margin_top_normal_bottom_half.setMargins(0, marginTop, 0, marginBottom);

        marginTop = (int) getResources().getDimension(R.dimen.normal_margin_half);
        marginBottom = (int) getResources().getDimension(R.dimen.normal_margin_half);
        margin_top_half_bottom_half = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        margin_top_half_bottom_half.setMargins(0, marginTop, 0, marginBottom);

        marginBottom = (int) getResources().getDimension(R.dimen.normal_margin_half);
        margin_bottom_half = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        margin_bottom_half.setMargins(0, 0, 0, marginBottom);

        // Every field used later must be bound here, before clickListener and loadTimeDate
        // dereference them.
        mLlToolbar = (LinearLayout) findViewById(R.id.llToolbar);
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        txt_viewCareActivity = (TextView) findViewById(R.id.txt_viewCareActivity);
        mImgMenu2 = (ImageView) findViewById(R.id.imgMenu2);
        mImgMenu1 = (ImageView) findViewById(R.id.imgMenu1);
        mLlData = (LinearLayout) findViewById(R.id.ll_data);
        ll_pre_next = (LinearLayout) findViewById(R.id.ll_pre_next);
        mLl_data_view = (FrameLayout) findViewById(R.id.ll_data_view);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        btn_previous = (Button) findViewById(R.id.btn_previous);
        btn_next = (Button) findViewById(R.id.btn_next);
        mToolbarview = (TextView) findViewById(R.id.toolbarview);
        tvCareActivityTime = (TextView) findViewById(R.id.tvCareActivityTime);
        tvCareActivityDate = (TextView) findViewById(R.id.tvCareActivityDate);
        tvDuration = (TextView) findViewById(R.id.tvDuration);
        tvCareActivityCount = (TextView) findViewById(R.id.tvCareActivityCount);
        mTvToolbarTitle.setText(getString(R.string.title_care_activity_details));
        mImgError = (ImageView) findViewById(R.id.imgError);
        mTvErrorMessage = (TextView) findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = (TextView) findViewById(R.id.tvErrorDetails);
        mLlRetry = (LinearLayout) findViewById(R.id.llRetry);
        mLlError = (LinearLayout) findViewById(R.id.llError);

        // The screen is view-only: the history link and the submit button are hidden and the
        // previous/next bar is shown. Click listeners are still attached to the hidden views.
        txt_viewCareActivity.setVisibility(View.GONE);
        mBtnSubmit.setVisibility(View.GONE);
        clickListener();
        ll_pre_next.setVisibility(View.VISIBLE);

        loadTimeDate();
    }

    private void loadTimeDate() {

        // The header is filled from the list entry in mData, not from the detail response, so it
        // shows before the request returns. showResult calls this again after paging because mData
        // has changed by then.
        String currentDate = DateUtils.getDate(mData.getCpActivityDate(), "MMM dd, yyyy");
        tvCareActivityDate.setText(currentDate);

        // Start and end are formatted as 12-hour clock times with seconds and an AM/PM marker,
        // then joined as "start - end".
        String startTime = DateUtils.getDate(mData.getServiceStartDateTime(), "hh:mm:ss a");

        String endTime = DateUtils.getDate(mData.getServiceEndDateTime(), "hh:mm:ss a");

        String timeRange = startTime + " - " + endTime;
        tvCareActivityTime.setText(timeRange);

        // The duration text comes from DateUtils.getDateDifferent applied to the same two service
        // timestamps.
        String difference = DateUtils.getDateDifferent(mData.getServiceStartDateTime(), mData.getServiceEndDateTime());
        tvDuration.setText(difference);
    }

    private void clickListener() {
        // All five views share this activity's onClick, which tells them apart by view id.
        mImgBack.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        btn_previous.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        txt_viewCareActivity.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        // Dismisses any open progress dialog and hides the soft keyboard when the screen leaves
        // the foreground. Any exception from these calls is logged and swallowed.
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
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;

            case R.id.txt_viewCareActivity:
                // Opens ViewCareActivityHistory with only the patient id. The link is hidden in
                // initView, so this case runs only if that view is made visible.
                Intent intent = new Intent(this, ViewCareActivityHistory.class);
                intent.putExtra("patientId", patientId);
                startActivity(intent);
                break;

            case R.id.btn_next:
                // Advances and then clamps. With 3 entries at index 2, the index becomes 3, fails
                // the check and returns to 2, leaving mData unchanged, so callApi fetches the same
                // activity again.
                mCurrentPosition++;
                if (mCurrentPosition <= mDataList.size() - 1) {
                    mData = mDataList.get(mCurrentPosition);
                } else {
                    mCurrentPosition = mDataList.size() - 1;
                }
                callApi();
                break;

            case R.id.btn_previous:

                // Mirrors next. At index 0 the index drops to -1, is reset to 0, and the first
                // activity is requested again.
                mCurrentPosition--;
                if (mCurrentPosition >= 0) {
                    mData = mDataList.get(mCurrentPosition);
                } else {
                    mCurrentPosition = 0;
                }
                callApi();
                break;

            default:
                break;
        }
    }

    private void callApi() {
        // Shared by both navigation buttons. It shows the dialog, requests the details for the new
        // mData, and updates the counter at once rather than waiting for the reply. The counter
        // can therefore show the new position while the old content is still on screen.
        SessionManagement.showProgressDialog(this);
        mPresenter.viewCarePlanDetails(Constants.ApiRequestCode.GET_CAREPLAN_DETAIL, disposable, SessionManagement.getClientId(this),
                SessionManagement.getUserId(this), patientId, mData.getCpActivityID());
        loadCount();
    }

    @Override
    public void showResult(Object object, int requestCode) {
        // The dialog is dismissed for every request code before branching.
        SessionManagement.dismissProgressDialog();
        if (requestCode == Constants.ApiRequestCode.GET_CAREPLAN_DETAIL) {
            try {
                // A cast failure, or a null anywhere in the payload while views are built, lands
                // in the catch below, which logs it and shows the no-data state.
                carePlan = (CarePlanDetail) object;
                // Content is rebuilt only when the status is SUCCESS, ignoring case, and the
                // payload carries a care plan activity. A payload without one shows the no-data
                // state with retry turned off.
                if (carePlan.getStatus() != null && carePlan.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (carePlan.getPayload() != null && carePlan.getPayload().getCarePlanActivity() != null) {
                        setInfoViewSuccess(mLl_data_view, mLlError);
                        // Removes the previous page's views first. Without this, each navigation
                        // would append a new set of cards below the old ones.
                        mLlData.removeAllViews();
                        // Runs again because next or previous replaced mData before this reply
                        // arrived.
                        loadTimeDate();
                        influateContent(carePlan);
                    } else {
                        setInfoView(902, mLl_data_view, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getString(R.string.no_data_available), "", false);
                    }
                }
                else {
                    // Any other status leaves the current content in place and only hides the
                    // submit button.
                    mBtnSubmit.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                ELog.e(TAG, "Exception in showResult GET_TIME_SLOT", e);
                // Removes any partly built views before showing the no-data state, so no
                // half-rendered page stays visible.
                mLlData.removeAllViews();
                setInfoView(902, mLl_data_view, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getString(R.string.no_data_available), "", false);
            }
        } else if (requestCode == Constants.ApiRequestCode.SUBMIT_CARE_PLAN) {
            try {
                // A submit reply with SUCCESS status and a payload shows a confirmation toast and
                // closes the screen. SUCCESS with a null payload does nothing. Any other status
                // hands the exception's code and message to ErrorHandlerCode, but only when both
                // the exception and its message are non-null.
                SubmitCarePlanResponse submitCarePlanResponse = (SubmitCarePlanResponse) object;
                if (submitCarePlanResponse != null) {
                    if (submitCarePlanResponse.getStatus() != null && submitCarePlanResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                        if (submitCarePlanResponse.getPayload() != null) {
                            SessionManagement.showToast(this, getString(R.string.care_plan_submitted_successfully));
                            finish();
                        }
                    } else if (submitCarePlanResponse.getException() != null && submitCarePlanResponse.getException().getMessage() != null) {
                        new ErrorHandlerCode(this, submitCarePlanResponse.getException().getCode(), submitCarePlanResponse.getException().getMessage());
                    }
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in showResult GET_TIME_SLOT", e);
            }
        } else {
            // Other request codes are passed to BaseActivity's handling.
            super.showResult(object, requestCode);
        }
    }

    @Override
    public void onDisplayMessage(String message, int requestCode, int code) {
        // Code 902 selects the no-data image and text with retry turned off. Every other code
        // shows the server-error image with the given message and retry turned on.
        SessionManagement.dismissProgressDialog();
        if (code == 902) {
            setInfoView(902, mLl_data_view, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getString(R.string.no_data_available), "", false);
        } else {
            setInfoView(901, mLl_data_view, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
        }
    }

    @Override
    public void showArrayResult(List list, int requestCode) {
        // List replies carry nothing used here, so only the dialog is dismissed.
        SessionManagement.dismissProgressDialog();
    }

    private void influateContent(CarePlanDetail carePlan) {
        // Builds the whole page in code and appends it to mLlData in this order: detail card,
        // questionnaire card, one card per diagnosis, doctor recommendation, notes card. The
        // caller must clear mLlData first. A null anywhere in the nested getters throws into
        // showResult's catch.
        mapHashMapQue = new HashMap<>();
        CarePlanDetail.PayloadBean.CarePlanActivityBean carePlanActivity = carePlan.getPayload().getCarePlanActivity();
        /** Care plan detail start**/
        LinearLayout linearLayout = getGetCardView();
        TextView textView = getHeaderTextView();
        textView.setText(R.string.care_plan_detail);

        mLlData.addView(textView, margin_top_half_bottom_normal);

        textView = getTitleTextView();
        textView.setText(R.string.care_plan_name);

        TextView textViewContent = getTitleBoldTextView();
        // Each field pairs a plain title view with a bold value view, and a null value shows "-".
        // The care plan description further down also treats an empty string as missing.
        textViewContent.setText(carePlanActivity.getCpActivityDetail().getCarePlanName() == null ? "-" : carePlanActivity.getCpActivityDetail().getCarePlanName());

        linearLayout.addView(textView);
        linearLayout.addView(textViewContent, margin_top_half_bottom_normal);

        /** prior auth number**/
        textView = getTitleTextView();
        textView.setText(R.string.prior_auth_number);

        textViewContent = getTitleBoldTextView();
        textViewContent.setText(carePlanActivity.getPan() == null ? "-" : carePlanActivity.getPan());

        linearLayout.addView(textView, margin_top_half);
        linearLayout.addView(textViewContent, margin_top_half_bottom_normal);

        /** time date**/
        textView = getTitleTextView();
        textView.setText(R.string.enrollment_date);

        textViewContent = getTitleBoldTextView();
        // Dates are formatted as "MMM dd, yyyy", and a null formatted string shows "-".
        String enroll_date = DateUtils.getDate(carePlanActivity.getCpActivityDetail().getEnrollDate(), "MMM dd, yyyy");
        textViewContent.setText(enroll_date == null ? "-" : enroll_date);

        linearLayout.addView(textView, margin_top_half);
        linearLayout.addView(textViewContent, margin_top_half_bottom_normal);
        textView = getTitleTextView();
        textView.setText(R.string.start_date);

        textViewContent = getTitleBoldTextView();
        String start_date = DateUtils.getDate(carePlanActivity.getCpActivityDetail().getStartDate(), "MMM dd, yyyy");

        textViewContent.setText(start_date == null ? "-" : start_date);

        linearLayout.addView(textView, margin_top_half);
        linearLayout.addView(textViewContent, margin_top_half_bottom_normal);

        textView = getTitleTextView();
        textView.setText(R.string.end_date);

        textViewContent = getTitleBoldTextView();
        String end_date = DateUtils.getDate(carePlanActivity.getCpActivityDetail().getEndDate(), "MMM dd, yyyy");

        textViewContent.setText(end_date == null ? "-" : end_date);

        linearLayout.addView(textView, margin_top_half);
        linearLayout.addView(textViewContent, margin_top_half_bottom_normal);


        /**Days in service**/

        textView = getTitleTextView();
        textView.setText(R.string.days_in_service);

        textViewContent = getTitleBoldTextView();
        // Days in service is always shown as the constant "1"; it is not computed from the dates.
        textViewContent.setText("1");

        linearLayout.addView(textView, margin_top_half);
        linearLayout.addView(textViewContent, margin_top_half_bottom_normal);

        /**Class type**/
        textView = getTitleTextView();
        textView.setText(R.string.class_type);

        textViewContent = getTitleBoldTextView();
        textViewContent.setText(carePlanActivity.getClassType() == null ? "-" : carePlanActivity.getClassType());

        linearLayout.addView(textView, margin_top_half);
        linearLayout.addView(textViewContent, margin_top_half_bottom_normal);

        textView = getTitleTextView();
        textView.setText(R.string.prescribed_by);

        textViewContent = getTitleBoldTextView();
        textViewContent.setText(carePlanActivity.getCpActivityDetail().getDocName() == null ? "-" : carePlanActivity.getCpActivityDetail().getDocName());

        linearLayout.addView(textView, margin_top_half);
        linearLayout.addView(textViewContent, margin_top_half_bottom_normal);

        textView = getTitleTextView();
        textView.setText(R.string.client);

        textViewContent = getTitleBoldTextView();
        textViewContent.setText(carePlanActivity.getCpActivityDetail().getClientName() == null ? "-" : carePlanActivity.getCpActivityDetail().getClientName());

        linearLayout.addView(textView, margin_top_half);
        linearLayout.addView(textViewContent, margin_top_half_bottom_normal);

        textView = getTitleTextView();
        textView.setText(R.string.care_plan_desc);

        textViewContent = getTitleBoldTextView();
        textViewContent.setText(carePlanActivity.getCpActivityDetail().getCarePlanDesc() == null || carePlanActivity.getCpActivityDetail().getCarePlanDesc().equals("") ? "-" : carePlanActivity.getCpActivityDetail().getCarePlanDesc());

        linearLayout.addView(textView, margin_top_half);
        linearLayout.addView(textViewContent, margin_top_half_bottom_normal);

        mLlData.addView(linearLayout);
        /** Care plan detail end**/


        /** Questionnarie start**/
        textView = getHeaderTextView();
        textView.setText(R.string.questionnaire_response);

        mLlData.addView(textView, margin_top_half);

        linearLayout = getGetCardView();

        // Adds one title/answer pair per question. A missing question name shows "-". Each answer
        // is prefixed with "A-", so a null or empty answer displays as "A-" alone.
        for (int i = 0; i < carePlanActivity.getCpActivityDetail().getCarePlanQuestions().size(); i++) {
            textView = getTitleTextView();
            textView.setText(carePlanActivity.getCpActivityDetail().getCarePlanQuestions().get(i).getCarePlanQuestionName() == null ? "-" : carePlanActivity.getCpActivityDetail().getCarePlanQuestions().get(i).getCarePlanQuestionName());

            textViewContent = getTitleBoldTextView();
            textViewContent.setText("A-" + (carePlanActivity.getCpActivityDetail().getCarePlanQuestions().get(i).getAnswer() == null || carePlanActivity.getCpActivityDetail().getCarePlanQuestions().get(i).getAnswer().equals("") ? "" : carePlanActivity.getCpActivityDetail().getCarePlanQuestions().get(i).getAnswer()));

            linearLayout.addView(textView, margin_top_half);
            linearLayout.addView(textViewContent, margin_top_half_bottom_normal);
        }

        // The questionnaire card is added even when there are no questions, which leaves an empty
        // card under its header.
        mLlData.addView(linearLayout, margin_top_half);

        /**Questionnaire End**/

        /** Diagnosis start**/
        if (carePlanActivity.getCpActivityDetail().getDiagnosis().size() > 0) {
            textView = getHeaderTextView();
            textView.setText(R.string.diagnosis);

            mLlData.addView(textView, margin_top_half);
            for (int i = 0; i < carePlanActivity.getCpActivityDetail().getDiagnosis().size(); i++) {

                CarePlanDetail.PayloadBean.CarePlanActivityBean.CpActivityDetailBean.DiagnosisBean carePlanDiagnosisBean = carePlanActivity.getCpActivityDetail().getDiagnosis().get(i);

                // Each diagnosis gets its own card without padding, headed by its name in the
                // theme's textLinkColor.
                LinearLayout linearLayout1 = getGetCleanCardView();

                TextView textView1 = getHeaderTextView();
                textView1.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textLinkColor));
                textView1.setText(carePlanDiagnosisBean.getDiagnosisName() == null ? "-" : carePlanDiagnosisBean.getDiagnosisName());

                linearLayout1.addView(textView1, margin_top_half);

                // Treatment goals
                int count = 0;
                // Null or empty goals are skipped, but the label uses the list index, so numbering
                // can have gaps. Example: ["a", "", "b"] gives goals 1 and 3. The notes list is
                // read at the same index, so it needs an entry at every index that holds a
                // non-empty goal. An activity without a notes list shows "-" for each note.
                for (int j = 0; j < carePlanDiagnosisBean.getGoals().size(); j++) {
                    if (carePlanDiagnosisBean.getGoals().get(j) != null && !carePlanDiagnosisBean.getGoals().get(j).equals("")) {
                        // count only works as a flag. It becomes the list size once any non-empty
                        // goal is found, so ["", "x"] gives 2. It stays 0 when every goal is null
                        // or empty.
                        count = carePlanDiagnosisBean.getGoals().size();

                        textView1 = getTitleTextView();
                        textView1.setText(getResources().getString(R.string.treatment_goal) + " " + (j + 1));

                        TextView textViewGoal = getTitleBoldTextView();
                        textViewGoal.setText(carePlanDiagnosisBean.getGoals().get(j) == null || carePlanDiagnosisBean.getGoals().get(j).equals("") ? "-" : carePlanDiagnosisBean.getGoals().get(j));

                        TextView textViewObservation = getTitleTextView();
                        textViewObservation.setText(R.string.observation);

                        TextView textViewGoalNote = getTitleBoldTextView();
                        textViewGoalNote.setText(carePlanDiagnosisBean.getGoalsNotes() == null || carePlanDiagnosisBean.getGoalsNotes().get(j) == null || carePlanDiagnosisBean.getGoalsNotes().get(j).equals("") ? "-" : carePlanDiagnosisBean.getGoalsNotes().get(j));

                        linearLayout1.addView(textView1, margin_top_normal_bottom_half);
                        linearLayout1.addView(textViewGoal);
                        linearLayout1.addView(textViewObservation);
                        linearLayout1.addView(textViewGoalNote, margin_top_half_bottom_half);
                    }

                }

                // Patient Goal
                int count1Temp = 0;
                // Patient goals, interventions and symptoms repeat the treatment-goal pattern.
                // Null or empty entries are skipped, labels use the list index plus one, and the
                // matching notes list is read at the same index, with "-" when that list or entry
                // is missing. Each loop sets its own counter to the list size as a flag.
                for (int j = 0; j < carePlanDiagnosisBean.getPtGoals().size(); j++) {
                    if (carePlanDiagnosisBean.getPtGoals().get(j) != null && !carePlanDiagnosisBean.getPtGoals().get(j).equals("")) {

                        count1Temp = carePlanDiagnosisBean.getPtGoals().size();
                        textView1 = getTitleTextView();
                        textView1.setText(getResources().getString(R.string.patient_goal) + " " + (j + 1));

                        TextView textViewPatientGoal = getTitleBoldTextView();
                        textViewPatientGoal.setText(carePlanDiagnosisBean.getPtGoals().get(j) == null || carePlanDiagnosisBean.getPtGoals().get(j).equals("") ? "-" : carePlanDiagnosisBean.getPtGoals().get(j));

                        TextView textViewObservation = getTitleTextView();
                        textViewObservation.setText(R.string.observation);

                        TextView textViewPatientGoalNote = getTitleBoldTextView();
                        textViewPatientGoalNote.setText(carePlanDiagnosisBean.getPtGoalsNotes() == null || carePlanDiagnosisBean.getPtGoalsNotes().get(j) == null || carePlanDiagnosisBean.getPtGoalsNotes().get(j).equals("") ? "-" : carePlanDiagnosisBean.getPtGoalsNotes().get(j));

                        linearLayout1.addView(textView1, margin_top_normal_bottom_half);
                        linearLayout1.addView(textViewPatientGoal);
                        linearLayout1.addView(textViewObservation);
                        linearLayout1.addView(textViewPatientGoalNote, margin_top_half_bottom_half);
                    }
                }

//                Intervention
                int count2temp = 0;
                for (int k = 0; k < carePlanDiagnosisBean.getInterventions().size(); k++) {
                    if (carePlanDiagnosisBean.getInterventions().get(k) != null && !carePlanDiagnosisBean.getInterventions().get(k).equals("")) {
                        count2temp = carePlanDiagnosisBean.getInterventions().size();
                        textView1 = getTitleTextView();
                        textView1.setText(getResources().getString(R.string.intervention) + " " + (k + 1));

                        TextView textViewIntervention = getTitleBoldTextView();
                        textViewIntervention.setText(carePlanDiagnosisBean.getInterventions().get(k) == null || carePlanDiagnosisBean.getInterventions().get(k).equals("") ? "-" : carePlanDiagnosisBean.getInterventions().get(k));

                        TextView textViewObservation = getTitleTextView();
                        textViewObservation.setText(R.string.observation);

                        TextView textViewInterventionNote = getTitleBoldTextView();
                        textViewInterventionNote.setText(carePlanDiagnosisBean.getInterventionsNotes() == null || carePlanDiagnosisBean.getInterventionsNotes().get(k) == null || carePlanDiagnosisBean.getInterventionsNotes().get(k).equals("") ? "-" : carePlanDiagnosisBean.getInterventionsNotes().get(k));

                        linearLayout1.addView(textView1, margin_top_normal_bottom_half);
                        linearLayout1.addView(textViewIntervention);
                        linearLayout1.addView(textViewObservation);
                        linearLayout1.addView(textViewInterventionNote, margin_top_half_bottom_half);
                    }

                }

//                Symptoms
                int count3Temp = 0;
                for (int L = 0; L < carePlanDiagnosisBean.getPtSymptoms().size(); L++) {

                    if (carePlanDiagnosisBean.getPtSymptoms().get(L) != null && !carePlanDiagnosisBean.getPtSymptoms().get(L).equals("")) {
                        count3Temp = carePlanDiagnosisBean.getPtSymptoms().size();
                        textView1 = getTitleTextView();
                        textView1.setText(getResources().getString(R.string.sympton) + " " + (L + 1));

                        TextView textViewSymptom = getTitleBoldTextView();
                        textViewSymptom.setText(carePlanDiagnosisBean.getPtSymptoms().get(L) == null || carePlanDiagnosisBean.getPtSymptoms().get(L).equals("") ? "-" : carePlanDiagnosisBean.getPtSymptoms().get(L));

                        TextView textViewObservation = getTitleTextView();
                        textViewObservation.setText(R.string.observation);

                        TextView textViewSymptomNote = getTitleBoldTextView();
                        textViewSymptomNote.setText(carePlanDiagnosisBean.getPtSymptomsNotes() == null || carePlanDiagnosisBean.getPtSymptomsNotes().get(L) == null || carePlanDiagnosisBean.getPtSymptomsNotes().get(L).equals("") ? "-" : carePlanDiagnosisBean.getPtSymptomsNotes().get(L));

                        linearLayout1.addView(textView1, margin_top_normal_bottom_half);
                        linearLayout1.addView(textViewSymptom);
                        linearLayout1.addView(textViewObservation);
                        linearLayout1.addView(textViewSymptomNote, margin_top_half_bottom_half);
                    }

                }

                // Runs only when none of the four lists had a non-empty entry. It adds a disabled
                // edit field with a no-treatment-goal message under a treatment-goal title.
                if (count == 0 && count1Temp == 0 && count2temp == 0 && count3Temp == 0) {
                    EditText editText = getEditTextView();
                    // Disabled so the placeholder message reads as fixed text rather than input.
                    editText.setEnabled(false);
                    textView1 = getTitleTextView();
                    textView1.setText(getResources().getString(R.string.treatment_goal));

                    editText.setText(R.string.no_treatment_goal_set);

                    linearLayout1.addView(textView1, margin_top_normal_bottom_half);
                    linearLayout1.addView(editText, margin_bottom_half);
                }

                // Tests exactly the same condition as the block above, so this intervention
                // placeholder appears whenever the treatment-goal placeholder does, and never
                // alone.
                if (count == 0 && count1Temp == 0 && count2temp == 0 && count3Temp == 0) {
                    EditText editText = getEditTextView();
                    editText.setEnabled(false);
                    textView1 = getTitleTextView();
                    textView1.setText(getResources().getString(R.string.intervention));

                    editText.setText(R.string.no_intervention_recorded);

                    linearLayout1.addView(textView1, margin_top_normal_bottom_half);
                    linearLayout1.addView(editText, margin_bottom_half);
                }

                // Added inside the loop after all of its rows, so the diagnosis cards appear in
                // list order.
                mLlData.addView(linearLayout1, margin_top_half);
            }
        }
//        Doctor Recommendation
        textView = getHeaderTextView();
        textView.setText(R.string.dr_recomandation);
        mLlData.addView(textView, margin_top_half);

        textView = getTitleTextView();
        // A null or empty recommendation shows a fixed English sentence rather than a string
        // resource.
        textView.setText(carePlanActivity.getCpActivityDetail().getRecommendationNotes() == null || carePlanActivity.getCpActivityDetail().getRecommendationNotes().equals("") ? "No recommendation entered." : carePlanActivity.getCpActivityDetail().getRecommendationNotes());

        mLlData.addView(textView, margin_top_half);



        /** Notes**/
        textView = getHeaderTextView();
        textView.setText(R.string.notes);

        mLlData.addView(textView, margin_top_half);

        linearLayout = getGetCleanCardView();
        TextView textViewTitle = getTitleTextView();
        textViewTitle.setText(R.string.do_you_have_any_note);

        // The notes are shown read-only in a bold TextView, and null or empty notes show "-".
        TextView editText = getTitleBoldTextView();

        linearLayout.addView(textViewTitle, margin_top_half);

        editText.setText(carePlanActivity.getCpActivityDetail().getActivityNotes() == null || carePlanActivity.getCpActivityDetail().getActivityNotes().equals("") ? "-" : carePlanActivity.getCpActivityDetail().getActivityNotes());
        linearLayout.addView(editText, margin_top_half_bottom_normal);

        mLlData.addView(linearLayout, margin_top_half);
    }

    @Override
    public void onNoInternet(String message, int requestCode, int code) {
        // Shows a toast and dismisses the dialog, but leaves the current content and the error
        // views unchanged.
        SessionManagement.showToast(this, getString(R.string.no_internet_connection_message));
        SessionManagement.dismissProgressDialog();
    }

    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber networkStatus) {
        try {
            // Receives network events through EventBus. mToolbarview is hidden while the event
            // reports a connection and shown while it does not. Exceptions are logged.
            if (networkStatus.getNetworkStatus()) {
                mToolbarview.setVisibility(View.GONE);
            } else {
                mToolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getNetworkStatus", e);
        }
    }

    private TextView getTitleTextView() {
        // Every inflate helper follows the same pattern: inflate a layout with no parent, then
        // assign the next controlId. Because there is no parent, the inflated root's layout
        // attributes are not applied, and the view's size and margins come from the LayoutParams
        // given to addView.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView textView_title = (TextView) layoutInflater.inflate(R.layout.textview_title_layout, null);
        textView_title.setId(controlId);
        controlId++;
        return textView_title;
    }

    private TextView getTitleBoldTextView() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Bold variant, used for field values and answers.
        TextView textView_title = (TextView) layoutInflater.inflate(R.layout.textview_title_bold_layout, null);
        textView_title.setId(controlId);
        controlId++;
        return textView_title;
    }

    private LinearLayout getGetCardView() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Card with padding, used for the care plan detail and questionnaire sections.
        LinearLayout cardView_title = (LinearLayout) layoutInflater.inflate(R.layout.card_layout, null);
        cardView_title.setId(controlId);
        controlId++;
        return cardView_title;
    }

    private LinearLayout getGetCleanCardView() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Card without padding or margin, used for the diagnosis and notes cards.
        LinearLayout cardView_title = (LinearLayout) layoutInflater.inflate(R.layout.card_layout_without_padding_margin, null);
        cardView_title.setId(controlId);
        controlId++;
        return cardView_title;
    }

    private TextView getContentTextView() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates textview_content_layout and takes the next id, like the other helpers.
        TextView textView_title = (TextView) layoutInflater.inflate(R.layout.textview_content_layout, null);
        textView_title.setId(controlId);
        controlId++;
        return textView_title;
    }

    private View getDividerView() {
        // Built in code rather than inflated. Its width is FILL_PARENT, its height is the
        // divider_thickness dimension in pixels, and its colour is resolved from the
        // dividerCardColor theme attribute.
        View view = new View(this);
        int thickness = (int) getResources().getDimension(R.dimen.divider_thickness);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, thickness);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(Constants.setTextColorFromAttribute(this, R.attr.dividerCardColor));
        view.setId(controlId);
        controlId++;
        return view;
    }

    private RadioGroup getRadioGroupView() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The radio group, check box, radio button, spinner and rating bar helpers each inflate a
        // single-view layout of that type the same way and consume one id per call.
        RadioGroup radioGroup = (RadioGroup) layoutInflater.inflate(R.layout.radio_group_layout, null);
        radioGroup.setId(controlId);
        controlId++;
        return radioGroup;
    }

    private CheckBox getCheckBoxView() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CheckBox checkBox = (CheckBox) layoutInflater.inflate(R.layout.checkbox_layout, null);
        checkBox.setId(controlId);
        controlId++;
        return checkBox;
    }

    private RadioButton getRadioButtonView() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RadioButton radioButton = (RadioButton) layoutInflater.inflate(R.layout.radio_button_layout, null);
        radioButton.setId(controlId);
        controlId++;
        return radioButton;
    }

    private EditText getEditTextView() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Used for the disabled placeholder fields in diagnosis cards.
        EditText editText = (EditText) layoutInflater.inflate(R.layout.edit_text_layout, null);
        editText.setId(controlId);
        controlId++;
        return editText;
    }

    private Spinner getSpinnerView() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Spinner spinner = (Spinner) layoutInflater.inflate(R.layout.spinner_layout, null);
        spinner.setId(controlId);
        controlId++;
        return spinner;
    }

    private TextView getHeaderTextView() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Header style, used for section titles and diagnosis names.
        TextView textView_title = (TextView) layoutInflater.inflate(R.layout.textview_header_layout, null);
        textView_title.setId(controlId);
        controlId++;
        return textView_title;
    }

    private RatingBar getRatingbarView() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RatingBar ratingBar = (RatingBar) layoutInflater.inflate(R.layout.rating_layout, null);
        ratingBar.setId(controlId);
        controlId++;
        return ratingBar;
    }
}
