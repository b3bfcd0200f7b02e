/*
 * Drives a screen that books a new home visit for a patient, or reschedules an existing one when a
 * homeVisitDetails extra is passed. onCreate reads the extras, wires the views and listeners,
 * fills the duration and start-time spinners locally, then asks schedulePresenter for the patient
 * and reminder lists. Those arrive in showResult, which fills the remaining spinners and, when
 * rescheduling, preselects the stored values. Each spinner is backed by a LinkedHashMap from label
 * to value whose first key is the "select" placeholder, so position 0 means nothing chosen. The
 * schedule and reschedule buttons run isValid, build one CreateHomeVisitRequest from the current
 * selections and send it, and a SUCCESS reply closes the screen.
 */
package com.brareren.hicarelibrary.schedule.activities;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.schedule.adapter.AvailabilityAdapter;
import com.brareren.hicarelibrary.schedule.model.CreateHomeVisitRequest;
import com.brareren.hicarelibrary.schedule.model.CreateHomeVisitResponse;
import com.brareren.hicarelibrary.schedule.model.HomeVisitDetailsResponse;
import com.brareren.hicarelibrary.schedule.model.PatientListResponse;
import com.brareren.hicarelibrary.schedule.model.ReminderTimeListResponse;
import com.brareren.hicarelibrary.utilities.AvatarColorArray;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.view.ValmetraTextDrawable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the availability adapter's item-click callback only to satisfy the interface;
 * onListViewItemClick is empty.
 */
public class CreateHomeVisitActivity extends BaseActivity implements AvailabilityAdapter.IItemClickCallback {

    private final String TAG = "CreateHomeVisitActivity";
    /**
     * Last parsed replies for each request code, set in showResult and read by the load methods.
     */
    private PatientListResponse patientListResponse;
    private CreateHomeVisitResponse createHomeVisitResponse;
    /**
     * Non-null only when the screen was opened with a homeVisitDetails extra; every
     * reschedule-mode branch checks this field.
     */
    private HomeVisitDetailsResponse homeVisitDetailsResponse;
    private ReminderTimeListResponse reminderTimeListResponse;
    /**
     * Duration label to length in milliseconds; the placeholder maps to 0.
     */
    private LinkedHashMap<String, Long> mDurationList;
    /**
     * Slot label in "hh:mm a" form to epoch milliseconds of that slot on the chosen day; rebuilt
     * by setStartTime whenever the date changes.
     */
    private LinkedHashMap<String, Long> mStartTimeList;
    /**
     * Reminder name to alert ID; the placeholder maps to null, so only positions above 0 are read
     * when building the request.
     */
    private LinkedHashMap<String, Integer> mReminderList;
    /**
     * Display name to patient bean, with the placeholder mapped to null; lookups use the spinner's
     * selected label as the key.
     */
    private LinkedHashMap<String, PatientListResponse.PayloadBean.PatientListBean> mPatientList;
    /**
     * Chosen visit day; null until a date is picked or loaded in reschedule mode. Only its year,
     * month and day are used for slots and the request.
     */
    private Calendar mCalendarEventDate;
    private LinearLayout mLlToolbar, mLlPatientInfo, mLlContent, mLlRetry, mLlError;
    private TextView mTvToolbarTitle, mTvPatientName, mTvPatientAddress, mTvConsultationDate, mTvEndTime,
            mTvTitleCharCount, mTvDescriptionCharCount, mTvSchedule, mTvReSchedule, mTvErrorMessage, mTvErrorDetails;
    private ImageView mImgBack, mImgProfile, mImgCall, mImgConsultationDate, mImgError;
    private Spinner mSpinnerPatient, mSpinnerDuration, mSpinnerStartTime, mSpinnerReminder1, mSpinnerReminder2;
    private RelativeLayout mRlConsultationDate;
    private EditText mEtTitle, mEtDescription;
    /**
     * Patient to preselect and lock; 0 means no patient was passed, so no preselection happens
     * unless a listed patient has UserID 0.
     */
    private int patientId = 0;
    /**
     * Banner shown while the network is reported as down.
     */
    private TextView mToolbarview;

    /**
     * EventBus handler: a false network status shows the banner and a true one hides it.
     */
    @Subscribe
    @Override
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
        try {
            if (activityFragmentMessage.getNetworkStatus()) {
                mToolbarview.setVisibility(View.GONE);
            } else {
                mToolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getNetworkStatus", e);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Optional patientId extra preselects a patient once the list loads.
        if (getIntent().hasExtra("patientId")) {
            this.patientId = getIntent().getIntExtra("patientId", 0);
        }
        // A homeVisitDetails extra switches the screen into reschedule mode.
        if (getIntent().hasExtra("homeVisitDetails")) {
            homeVisitDetailsResponse = (HomeVisitDetailsResponse) getIntent().getSerializableExtra("homeVisitDetails");
        }

        // The layout must be set before initView looks up views, and initView must run before
        // initData, which writes into those views.
        setContentView(R.layout.activity_create_home_visit);

        initView();
        initData();
        getDataFromWebService();
    }

    private void initView() {
        mImgBack = findViewById(R.id.imgBack);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.add_home_visit));
        mToolbarview = findViewById(R.id.toolbarview);
        mLlToolbar = findViewById(R.id.llToolbar);
        mSpinnerPatient = findViewById(R.id.spinnerPatient);
        mImgProfile = findViewById(R.id.imgProfile);
        mTvPatientName = findViewById(R.id.tvPatientName);
        mTvPatientAddress = findViewById(R.id.tvPatientAddress);
        mImgCall = findViewById(R.id.imgCall);
        mLlPatientInfo = findViewById(R.id.llPatientInfo);
        mTvConsultationDate = findViewById(R.id.tvConsultationDate);
        mImgConsultationDate = findViewById(R.id.imgConsultationDate);
        mRlConsultationDate = findViewById(R.id.rlConsultationDate);
        mSpinnerDuration = findViewById(R.id.spinnerDuration);
        mSpinnerStartTime = findViewById(R.id.spinnerStartTime);
        mTvEndTime = findViewById(R.id.tvEndTime);
        mEtTitle = findViewById(R.id.etTitle);
        mTvTitleCharCount = findViewById(R.id.tvTitleCharCount);
        mEtDescription = findViewById(R.id.etDescription);
        mTvDescriptionCharCount = findViewById(R.id.tvDescriptionCharCount);
        mSpinnerReminder1 = findViewById(R.id.spinnerReminder1);
        mSpinnerReminder2 = findViewById(R.id.spinnerReminder2);
        mTvSchedule = findViewById(R.id.tvSchedule);
        mTvReSchedule = findViewById(R.id.tvReSchedule);
        mLlContent = findViewById(R.id.llContent);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlError = findViewById(R.id.llError);

        // Length limits and counters are set before the TextWatchers are added, so the initial
        // counter text comes from setMaxLength.
        setMaxLength();

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Picking a date is blocked until a patient is chosen; position 0 is the placeholder.
        mTvConsultationDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSpinnerPatient.getSelectedItemPosition() <= 0) {
                    SessionManagement.showToast(CreateHomeVisitActivity.this, getString(R.string.please_select_patient));
                } else {
                    showSelectDateDialog();
                }
            }
        });

        // Same gate as the date text, for the calendar icon.
        mImgConsultationDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSpinnerPatient.getSelectedItemPosition() <= 0) {
                    SessionManagement.showToast(CreateHomeVisitActivity.this, getString(R.string.please_select_patient));
                } else {
                    showSelectDateDialog();
                }
            }
        });

        // The 50 in this counter must match the LengthFilter set in setMaxLength; change both
        // together.
        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String charCount = String.format("%s / %s", editable.length(), 50);
                mTvTitleCharCount.setText(charCount);
            }
        });

        // The 200 here must match the description LengthFilter in setMaxLength.
        mEtDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String charCount = String.format("%s / %s", editable.length(), 200);
                mTvDescriptionCharCount.setText(charCount);
            }
        });

        // Only sends when every check in isValid passes; the reply is handled in showResult under
        // CREATE_HOME_VISIT.
        mTvSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValid()) {
                    createHomeVisit();
                }
            }
        });

        // Visible only in reschedule mode (set in initData); the reply comes back under
        // RESCHEDULE_HOME_VISIT.
        mTvReSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValid()) {
                    rescheduleHomeVisit();
                }
            }
        });

        // Looks up the patient by the spinner's label. With the placeholder selected the key maps
        // to null, so the "details not available" toast shows. A missing or empty number shows its
        // own toast, and ACTION_DIAL only opens the dialer with the number filled in.
        mImgCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (mPatientList != null) {
                        PatientListResponse.PayloadBean.PatientListBean selectedPatient = mPatientList.get(mSpinnerPatient.getSelectedItem().toString());
                        if (selectedPatient != null) {
                            if (selectedPatient.getMobileNumber()==null || selectedPatient.getMobileNumber().equals("")) {
                                SessionManagement.showToast(CreateHomeVisitActivity.this, getString(R.string.Phone_number_does_not_exist));
                            } else {
                                if (Constants.isTelephonyEnabled(CreateHomeVisitActivity.this)) {
                                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                                    dialIntent.setData(Uri.parse("tel:" + selectedPatient.getMobileNumber()));
                                    startActivity(dialIntent);
                                } else {
                                    SessionManagement.showToast(CreateHomeVisitActivity.this, getString(R.string.telephony_not_supported));
                                }
                            }
                        } else {
                            SessionManagement.showToast(CreateHomeVisitActivity.this, getString(R.string.patient_details_not_available));
                        }
                    } else {
                        SessionManagement.showToast(CreateHomeVisitActivity.this, getString(R.string.patient_details_not_available));
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in mImgCall onClick", e);
                }
            }
        });

        // Position 0 hides the patient panel; any other position fetches the bean by its label and
        // fills the panel.
        mSpinnerPatient.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    if (i > 0) {
                        PatientListResponse.PayloadBean.PatientListBean selectedPatient = mPatientList.get(mSpinnerPatient.getSelectedItem().toString());
                        mLlPatientInfo.setVisibility(View.VISIBLE);
                        loadPatientInfo(selectedPatient);
                    } else {
                        mLlPatientInfo.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in patient onItemSelected", e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // End time is start plus duration, e.g. a 10:00 AM slot plus 5400000 ms (90 Minutes) gives
        // 11:30 AM. It is cleared whenever either spinner is on its placeholder.
        mSpinnerDuration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    if (i > 0) {
                        if (mSpinnerStartTime.getSelectedItemPosition() > 0) {
                            long durationInMilli = mDurationList.get(mSpinnerDuration.getSelectedItem().toString());
                            long startTimeMillis = mStartTimeList.get(mSpinnerStartTime.getSelectedItem().toString());
                            long stopTimeMillis = startTimeMillis + durationInMilli;
                            String stopTime = DateUtils.getDateString(DateUtils.millisecondsToDate(stopTimeMillis), "hh:mm a");
                            mTvEndTime.setText(stopTime);
                        } else {
                            mTvEndTime.setText("");
                        }
                    } else {
                        mTvEndTime.setText("");
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in duration onItemSelected", e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Mirrors the duration listener, so the end time updates whichever of the two spinners
        // changes last.
        mSpinnerStartTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    if (i > 0) {
                        if (mSpinnerDuration.getSelectedItemPosition() > 0) {
                            long durationInMilli = mDurationList.get(mSpinnerDuration.getSelectedItem().toString());
                            long startTimeMillis = mStartTimeList.get(mSpinnerStartTime.getSelectedItem().toString());
                            long stopTimeMillis = startTimeMillis + durationInMilli;
                            String stopTime = DateUtils.getDateString(DateUtils.millisecondsToDate(stopTimeMillis), "hh:mm a");
                            mTvEndTime.setText(stopTime);
                        } else {
                            mTvEndTime.setText("");
                        }
                    } else {
                        mTvEndTime.setText("");
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in start time onItemSelected", e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Caps the title at 50 characters and the description at 200, and shows the starting counts (0
     * / 50 and 0 / 200 on a blank form).
     */
    private void setMaxLength() {
        try {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(50);
            mEtTitle.setFilters(FilterArray);

            FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(200);
            mEtDescription.setFilters(FilterArray);

            String charCount = String.format("%s / %s", mEtTitle.getText().length(), 50);
            mTvTitleCharCount.setText(charCount);
            charCount = String.format("%s / %s", mEtDescription.getText().length(), 200);
            mTvDescriptionCharCount.setText(charCount);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in setMaxLength", e);
        }
    }

    /**
     * Fills the fixed duration list, then builds the start-time list. With no date yet, that list
     * holds only the placeholder. In reschedule mode it switches the title and buttons and copies
     * the stored title, notes, date and duration into the form.
     */
    private void initData() {
        try {
            mDurationList = getDurationList();
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item_inside_card,
                    new ArrayList<>(mDurationList.keySet()));
            spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
            mSpinnerDuration.setAdapter(spinnerAdapter);

            // mCalendarEventDate is still null here unless set earlier, so this call yields only
            // the placeholder slot.
            setStartTime(false);

            if (homeVisitDetailsResponse != null) {
                mTvToolbarTitle.setText(getString(R.string.reschedule_home_visit));
                mTvReSchedule.setVisibility(View.VISIBLE);
                mTvSchedule.setVisibility(View.GONE);
                HomeVisitDetailsResponse.PayloadBean.HomevisitBean homevisit = homeVisitDetailsResponse.getPayload().getHomevisit();
                if (homevisit != null) {
                    mEtTitle.setText(homevisit.getCalendarEventName());
                    mEtDescription.setText(homevisit.getCalendarEventNotes());
                    if (!(homevisit.getScheduleStartDateTime() == null || homevisit.getScheduleStartDateTime().equals(""))) {
                        mCalendarEventDate = Calendar.getInstance();
                        // The stored start is an epoch-millisecond string, parsed with
                        // Long.parseLong.
                        mCalendarEventDate.setTimeInMillis(Long.parseLong(homevisit.getScheduleStartDateTime()));
                        mTvConsultationDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(homevisit.getScheduleStartDateTime())), "EEE, MMM dd, yyyy"));
                        // The stored duration is in minutes; getDurationKey turns, e.g., 90 into
                        // 5400000 ms and returns "90 Minutes".
                        mSpinnerDuration.setSelection(spinnerAdapter.getPosition(getDurationKey(homevisit.getCalendarEventDuration())));
                        // Rebuilt now that the date is known, so the stored start slot can be
                        // selected.
                        setStartTime(false);
                    }
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in initData", e);
        }

    }

    /**
     * Rebuilds the start-time spinner for the current date. When isShowError is true (after a date
     * pick), it toasts if only the placeholder remains, e.g. today after the last 20:30 slot has
     * passed.
     */
    private void setStartTime(boolean isShowError) {
        mStartTimeList = getStartTimeList(mCalendarEventDate);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item_inside_card,
                new ArrayList<>(mStartTimeList.keySet()));
        spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
        mSpinnerStartTime.setAdapter(spinnerAdapter);
        if (isShowError && (mStartTimeList == null || mStartTimeList.size() <= 1)) {
            SessionManagement.showToast(CreateHomeVisitActivity.this, getString(R.string.no_slots_available));
        }
        // In reschedule mode, selects the slot whose "hh:mm a" label matches the stored start;
        // ArrayAdapter.getPosition returns -1 when no label matches.
        if (homeVisitDetailsResponse != null) {
            int position = spinnerAdapter.getPosition(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(
                    homeVisitDetailsResponse.getPayload().getHomevisit().getScheduleStartDateTime())), "hh:mm a"));
            mSpinnerStartTime.setSelection(position);
        }
    }

    /**
     * Offline reports code 600 with the no-internet message and sends nothing. Online, it shows
     * the progress dialog and posts the request with the session's client and user IDs.
     */
    private void createHomeVisit() {
        try {
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                CreateHomeVisitRequest request = getHomeVisitRequestData();
                schedulePresenter.createHomeVisit(ApiRequestCode.CREATE_HOME_VISIT, disposable
                        , SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), request);
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in create home visit", e);
        }
    }

    /**
     * Same request as createHomeVisit plus the original event's CalendarEventID, so the existing
     * visit is updated rather than a new one created.
     */
    private void rescheduleHomeVisit() {
        try {
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                CreateHomeVisitRequest request = getHomeVisitRequestData();
                if (homeVisitDetailsResponse != null) {
                    request.setCalendarEventID(homeVisitDetailsResponse.getPayload().getHomevisit().getCalendarEventID());
                }
                schedulePresenter.rescheduleHomeVisit(ApiRequestCode.RESCHEDULE_HOME_VISIT, disposable
                        , SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), request);
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in create home visit", e);
        }
    }

    /**
     * Expects isValid to have passed: patient, date, duration and start slot chosen, so the
     * end-time text is filled. Start and end are rebuilt by joining the date in "MMM dd, yyyy"
     * with the slot label and parsing the result back to milliseconds.
     */
    private CreateHomeVisitRequest getHomeVisitRequestData() {
        PatientListResponse.PayloadBean.PatientListBean selectedPatient = mPatientList.get(mSpinnerPatient.getSelectedItem().toString());
        CreateHomeVisitRequest request = new CreateHomeVisitRequest();

        request.setAttendeeID(String.valueOf(selectedPatient.getUserID()));
        request.setCalendarEventLocation(mTvPatientAddress.getText().toString().trim());

        // The same date prefix is used for the stop time. The latest slot is 20:30 and the longest
        // duration 120 minutes, so the end (22:30 at most) stays on the same day.
        String startTime = DateUtils.getDateString(DateUtils.millisecondsToDate(mCalendarEventDate.getTimeInMillis()), "MMM dd, yyyy") + " " + mSpinnerStartTime.getSelectedItem().toString().trim();
        String stopTime = DateUtils.getDateString(DateUtils.millisecondsToDate(mCalendarEventDate.getTimeInMillis()), "MMM dd, yyyy") + " " + mTvEndTime.getText().toString().trim();

        // Start date and start time carry the same millisecond value.
        request.setCalendarEventStartDate(String.valueOf(DateUtils.getDate(startTime, "MMM dd, yyyy hh:mm a").getTime()));
        request.setCalendarEventStartTime(String.valueOf(DateUtils.getDate(startTime, "MMM dd, yyyy hh:mm a").getTime()));
        request.setCalendarEventEndTime(String.valueOf(DateUtils.getDate(stopTime, "MMM dd, yyyy hh:mm a").getTime()));
        request.setCalendarEventName(mEtTitle.getText().toString().trim());
        request.setCalendarEventNotes(mEtDescription.getText().toString().trim());

        // A reminder on its placeholder, or a spinner with no adapter (position -1), is sent as an
        // empty string instead of an alert ID.
        if (mSpinnerReminder1.getSelectedItemPosition() > 0) {
            request.setCalendarAlertID1(String.valueOf(mReminderList.get(mSpinnerReminder1.getSelectedItem().toString())));
        } else {
            request.setCalendarAlertID1("");
        }
        if (mSpinnerReminder2.getSelectedItemPosition() > 0) {
            request.setCalendarAlertID2(String.valueOf(mReminderList.get(mSpinnerReminder2.getSelectedItem().toString())));
        } else {
            request.setCalendarAlertID2("");
        }

        // Event type is fixed for this screen, and the device's time zone goes with the
        // timestamps.
        request.setCalendarEventType("Home Visit");
        request.setTimeZone(DateUtils.getSystemTimeZone());

        return request;
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Dismisses any progress dialog left from a request and hides the keyboard when the screen is
     * no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            SessionManagement.dismissProgressDialog();
            Infrastructure.hideSoftKeyboard(this);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onStop", e);
        }
    }

    /**
     * Network failure from the presenter shows the same 600 no-internet error used by the send
     * methods.
     */
    @Override
    public void onNoInternet(String strResult, int reqCode, int methodCode) {
        new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
    }

    /**
     * Checks run in form order and stop at the first failure, so only one toast shows. Title must
     * be non-blank after trimming, while description and reminders are optional. Any exception
     * counts as invalid.
     */
    private boolean isValid() {
        try {
            if (mSpinnerPatient.getSelectedItemPosition() <= 0) {
                SessionManagement.showToast(CreateHomeVisitActivity.this, getString(R.string.please_select_patient));
                return false;
            }
            if (mCalendarEventDate == null) {
                SessionManagement.showToast(CreateHomeVisitActivity.this, getString(R.string.please_select_visit_date));
                return false;
            }
            if (mSpinnerDuration.getSelectedItemPosition() <= 0) {
                SessionManagement.showToast(CreateHomeVisitActivity.this, getString(R.string.please_select_duration));
                return false;
            }
            if (mSpinnerStartTime.getSelectedItemPosition() <= 0) {
                SessionManagement.showToast(CreateHomeVisitActivity.this, getString(R.string.please_select_start_time));
                return false;
            }
            if (mEtTitle.getText().toString().trim().equals("")) {
                SessionManagement.showToast(CreateHomeVisitActivity.this, getString(R.string.please_enter_subject));
                return false;
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in validate", e);
            return false;
        }
        return true;
    }


    /**
     * Routes each reply by its request code: the two list codes fill spinners, and the two write
     * codes finish the screen on SUCCESS or show an error. Any other code goes to the base class.
     */
    @Override
    public void showResult(Object genericObj, int callAPIId) {
        SessionManagement.dismissProgressDialog();
        try {
            if (callAPIId == ApiRequestCode.GET_PATIENT_LIST) {
                patientListResponse = (PatientListResponse) genericObj;
                loadPatientList();
            } else if (callAPIId == ApiRequestCode.GET_REMINDER_TIME_LIST) {
                reminderTimeListResponse = (ReminderTimeListResponse) genericObj;
                loadReminderList();
            } else if (callAPIId == ApiRequestCode.CREATE_HOME_VISIT) {
                createHomeVisitResponse = (CreateHomeVisitResponse) genericObj;
                // Status is matched case-insensitively with "SUCCESS". On failure, the server's
                // exception code and message are shown when present, otherwise code 901 with a
                // generic server error.
                if (createHomeVisitResponse != null && createHomeVisitResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    SessionManagement.showToast(CreateHomeVisitActivity.this, getString(R.string.home_visit_scheduled_successfully));
                    ELog.e(TAG, "Home Visit created");
                    finish();
                } else {
                    if (createHomeVisitResponse != null && createHomeVisitResponse.getException() != null) {
                        new ErrorHandlerCode(CreateHomeVisitActivity.this, createHomeVisitResponse.getException().getCode()
                                , createHomeVisitResponse.getException().getMessage());
                    } else {
                        new ErrorHandlerCode(CreateHomeVisitActivity.this, 901
                                , getString(R.string.server_error));
                    }
                }
            } else if (callAPIId == ApiRequestCode.RESCHEDULE_HOME_VISIT) {
                createHomeVisitResponse = (CreateHomeVisitResponse) genericObj;
                if (createHomeVisitResponse != null && createHomeVisitResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    SessionManagement.showToast(CreateHomeVisitActivity.this, getString(R.string.home_visit_rescheduled_successfully));
                    ELog.e(TAG, "Home Visit rescheduled");
                    finish();
                } else {
                    if (createHomeVisitResponse != null && createHomeVisitResponse.getException() != null) {
                        new ErrorHandlerCode(CreateHomeVisitActivity.this, createHomeVisitResponse.getException().getCode()
                                , createHomeVisitResponse.getException().getMessage());
                    } else {
                        new ErrorHandlerCode(CreateHomeVisitActivity.this, 901
                                , getString(R.string.server_error));
                    }
                }
            } else {
                super.showResult(genericObj, callAPIId);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in showResult", e);
        }
    }

    /**
     * Error messages for the four request codes this screen sends go to ErrorHandlerCode with the
     * given method code; other codes are ignored here.
     */
    @Override
    public void onDisplayMessage(String strResult, int reqCode, int methodCode) {
        SessionManagement.dismissProgressDialog();
        try {
            if (reqCode == ApiRequestCode.GET_PATIENT_LIST) {
                new ErrorHandlerCode(CreateHomeVisitActivity.this, methodCode, strResult);
            } else if (reqCode == ApiRequestCode.GET_REMINDER_TIME_LIST) {
                new ErrorHandlerCode(CreateHomeVisitActivity.this, methodCode, strResult);
            } else if (reqCode == ApiRequestCode.CREATE_HOME_VISIT) {
                new ErrorHandlerCode(CreateHomeVisitActivity.this, methodCode, strResult);
            } else if (reqCode == ApiRequestCode.RESCHEDULE_HOME_VISIT) {
                new ErrorHandlerCode(CreateHomeVisitActivity.this, methodCode, strResult);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onDisplayMessage", e);
        }
    }

    /**
     * Required by the base callback interface; this screen receives no list results.
     */
    @Override
    public void showArrayResult(List genericObj, int callAPIId) {
    }

    @Override
    public void onListViewItemClick(int pos, int id, long dateTime) {
    }

    /**
     * The two requests are independent, and each fills its own spinners when its reply arrives.
     */
    private void getDataFromWebService() {
        callGetPatientList();
        callGetReminderTimeList();
    }

    private void callGetPatientList() {
        try {
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                // The user ID is passed twice, together with the patient role and "L", to ask for
                // patients.
                schedulePresenter.getPatientList(ApiRequestCode.GET_PATIENT_LIST, disposable
                        , SessionManagement.getUserData(this).getClientID()
                        , SessionManagement.getUserData(this).getUserID()
                        , SessionManagement.getUserData(this).getUserID(), Constants.UserType.ROLE_PATIENT, "L");
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void callGetReminderTimeList() {
        try {
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                schedulePresenter.getReminderTimeList(ApiRequestCode.GET_REMINDER_TIME_LIST, disposable
                        , SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID());
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only on a SUCCESS reply with a payload. In reschedule mode the visit's attendee
     * replaces patientId. If that patient's name is found, it is selected, which fires the patient
     * listener and shows the panel, and the spinner is locked so the patient cannot change.
     */
    private void loadPatientList() {
        if (patientListResponse != null && patientListResponse.getStatus().equalsIgnoreCase("SUCCESS") &&
                patientListResponse.getPayload() != null) {
            mPatientList = getPatientList(patientListResponse.getPayload().getPatientList());
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item_inside_card,
                    new ArrayList<>(mPatientList.keySet()));
            spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
            mSpinnerPatient.setAdapter(spinnerAdapter);

            if (homeVisitDetailsResponse != null) {
                patientId = homeVisitDetailsResponse.getPayload().getHomevisit().getAttendeeID();
            }

            String patientName = getPatient(patientId);
            if (!(patientName == null || patientName.equals(""))) {
                mSpinnerPatient.setSelection(spinnerAdapter.getPosition(patientName));
                mSpinnerPatient.setEnabled(false);
            }
        }
    }

    /**
     * Linear search for the first label whose bean has the given UserID; the null placeholder is
     * skipped. Returns "" when nothing matches, which leaves the spinner unlocked.
     */
    private String getPatient(int patientId) {
        try {
            if (mPatientList!=null && mPatientList.size()>0) {
                for (Map.Entry<String, PatientListResponse.PayloadBean.PatientListBean> entry : mPatientList.entrySet()) {
                    PatientListResponse.PayloadBean.PatientListBean value = entry.getValue();
                    if (value != null && value.getUserID() == patientId) {
                        return entry.getKey();
                    }
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getPatient", e);
        }
        return "";
    }

    /**
     * Sorts the given list in place by last name, then keys each patient by the name from
     * Infrastructure.getUIName. If two patients share a label, LinkedHashMap keeps the first
     * position but stores the later bean.
     */
    private LinkedHashMap<String, PatientListResponse.PayloadBean.PatientListBean> getPatientList(List<PatientListResponse.PayloadBean
            .PatientListBean> patientList) {
        LinkedHashMap<String, PatientListResponse.PayloadBean.PatientListBean> map = new LinkedHashMap<>();
        map.put(getString(R.string.select),null);
        if (patientList != null && patientList.size() > 0) {
            Collections.sort(patientList, new SortPatientsByLastName());
            for (int i = 0; i < patientList.size(); i++) {
                map.put(Infrastructure.getUIName(4,patientList.get(i).getFirstName(),patientList.get(i).getLastName())
                        , patientList.get(i));
            }
        }
        return map;
    }

    /**
     * Runs only on a SUCCESS reply with a payload. The two reminder spinners get separate adapters
     * over the same labels. In reschedule mode each is preselected by the stored alert description
     * text.
     */
    private void loadReminderList() {
        if (reminderTimeListResponse != null && reminderTimeListResponse.getStatus().equalsIgnoreCase("SUCCESS") &&
                reminderTimeListResponse.getPayload() != null) {
            mReminderList = getReminderList(reminderTimeListResponse.getPayload().getCalendarReminderAlerts());
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item_inside_card,
                    new ArrayList<>(mReminderList.keySet()));
            spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
            mSpinnerReminder1.setAdapter(spinnerAdapter);

            ArrayAdapter<String> spinnerAdapter2 = new ArrayAdapter<>(this, R.layout.simple_spinner_item_inside_card,
                    new ArrayList<>(mReminderList.keySet()));
            spinnerAdapter2.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
            mSpinnerReminder2.setAdapter(spinnerAdapter2);

            if (homeVisitDetailsResponse != null) {
                mSpinnerReminder1.setSelection(spinnerAdapter.getPosition(homeVisitDetailsResponse.getPayload().getHomevisit().getCalendarAlertID1Desc()));
                mSpinnerReminder2.setSelection(spinnerAdapter2.getPosition(homeVisitDetailsResponse.getPayload().getHomevisit().getCalendarAlertID2Desc()));
            }
        }
    }

    /**
     * Alert name to alert ID in server order; a repeated name keeps its first position but takes
     * the later ID.
     */
    private LinkedHashMap<String, Integer> getReminderList(List<ReminderTimeListResponse.PayloadBean.CalendarReminderAlertsBean> reminderAlerts) {
        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
        map.put(getString(R.string.select),null);
        if (reminderAlerts != null && reminderAlerts.size() > 0) {
            for (int i = 0; i < reminderAlerts.size(); i++) {
                map.put(reminderAlerts.get(i).getCalendarAlertName(), reminderAlerts.get(i).getCalendarAlertID());
            }
        }
        return map;
    }

    /**
     * Each value is minutes × 60 × 1000, e.g. 30 × 60000 = 1800000; getDurationKey depends on this
     * scale.
     */
    private LinkedHashMap<String, Long> getDurationList() {
        LinkedHashMap<String, Long> map = new LinkedHashMap<>();
        map.put(getString(R.string.select),0L);
        map.put("30 Minutes", 1800000L);
        map.put("60 Minutes", 3600000L);
        map.put("90 Minutes", 5400000L);
        map.put("120 Minutes", 7200000L);
        return map;
    }

    // Half-hour slots between 07:00 and 20:30 of the chosen day, only those still in the future
    private LinkedHashMap<String, Long> getStartTimeList(Calendar mCalendarEventDate) {
        LinkedHashMap<String, Long> timeList = new LinkedHashMap<>();
        timeList.put(getString(R.string.select),0L);
        // With no date, only the placeholder is returned, leaving start time unselectable.
        if (mCalendarEventDate != null) {
            String dayStartTimeDate = DateUtils.getDateString(mCalendarEventDate.getTime(), "yyyy-MM-dd") + " 07:00:00";
            String dayEndTimeDate = DateUtils.getDateString(mCalendarEventDate.getTime(), "yyyy-MM-dd") + " 20:30:00";
            // Slot bounds come from the chosen day's date text with fixed clock times, so the time
            // of day held in mCalendarEventDate is ignored.
            long startTimeMillis = DateUtils.getDate(dayStartTimeDate, "yyyy-MM-dd HH:mm:ss").getTime();
            long endTimeMillis = DateUtils.getDate(dayEndTimeDate, "yyyy-MM-dd HH:mm:ss").getTime();
            // Inclusive loop in 1800000 ms steps gives 28 slots from 07:00 to 20:30. For today,
            // any slot not after the current time is skipped, e.g. at 10:10 the first slot is
            // 10:30 AM.
            while (startTimeMillis <= endTimeMillis) {
                if (startTimeMillis > System.currentTimeMillis()) {
                    timeList.put(DateUtils.getDateString(DateUtils.millisecondsToDate(startTimeMillis), "hh:mm a"), startTimeMillis);
                }
                startTimeMillis = startTimeMillis + 1800000L;
            }
        }
        return timeList;
    }

    /**
     * Shows the patient's photo through Glide at 50×50 with a placeholder when a URL is present.
     * Otherwise it draws a round initials avatar whose letters and colour come from
     * AvatarColorArray.
     */
    private void loadPatientInfo(PatientListResponse.PayloadBean.PatientListBean selectedPatient) {
        if(selectedPatient.getProfileImageURL() != null && !selectedPatient.getProfileImageURL().equals("")) {
            Glide.with(this).load(selectedPatient.getProfileImageURL().trim()).dontAnimate()
                    .override(50, 50)
                    .placeholder(R.drawable.ic_my_profile)
                    .disallowHardwareConfig()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontTransform()
                    .into(mImgProfile);
        }else{
            AvatarColorArray.AvatarDetails avatarDetails = AvatarColorArray.GetAvatarInfo(selectedPatient.getFirstName(),selectedPatient.getLastName());
            mImgProfile.setImageDrawable(ValmetraTextDrawable.builder(this).round().build(avatarDetails.mTextInitial, Color.parseColor(avatarDetails.mBackgroundColor)));
            mImgProfile.setBackgroundColor(Color.TRANSPARENT);
        }

        // The name shown is the spinner label, the same string used as the map key.
        mTvPatientName.setText(mSpinnerPatient.getSelectedItem().toString());
        String address = selectedPatient.getAddress1();
        // Appends the second address line only when it is non-blank, adding ", " only if the first
        // line is non-empty.
        if (!(selectedPatient.getAddress2() == null || selectedPatient.getAddress2().trim().equals(""))) {
            address = address + (address.equals("") ? "" : ", ") + selectedPatient.getAddress2();
        }
        mTvPatientAddress.setText(address);
    }

    /**
     * Orders patients by last name ignoring case, which sets the spinner order after the
     * placeholder.
     */
    class SortPatientsByLastName implements Comparator<PatientListResponse.PayloadBean.PatientListBean> {
        @Override
        public int compare(PatientListResponse.PayloadBean.PatientListBean patient1
                , PatientListResponse.PayloadBean.PatientListBean patient2) {
            return patient1.getLastName().compareToIgnoreCase(patient2.getLastName());
        }
    }

    /**
     * Opens at the chosen date or today, with earlier days disabled by the minimum date. On
     * confirm it updates only year, month and day of mCalendarEventDate, refreshes the label, and
     * rebuilds the slots with the empty-slot toast enabled.
     */
    public void showSelectDateDialog() {
        try {
            Calendar calendar = Calendar.getInstance();
            if (mCalendarEventDate != null) {
                // This aliases the field, but the dialog only reads year, month and day from it.
                calendar = mCalendarEventDate;
            }
            DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    if (mCalendarEventDate == null) {
                        mCalendarEventDate = Calendar.getInstance();
                    }
                    mCalendarEventDate.set(year, monthOfYear, dayOfMonth);
                    mTvConsultationDate.setText(DateUtils.getDateString(mCalendarEventDate.getTime(), "EEE, MMM dd, yyyy"));
                    setStartTime(true);
                }
            };

            DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.CalendarStyle, datePickerListener, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
            datePickerDialog.show();
            // Dialog buttons exist only after show(), so the text colours are set afterwards.
            datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts minutes to milliseconds and returns the matching label, e.g. 120 → 7200000 → "120
     * Minutes". An unmatched value returns "", which getPosition reports as -1.
     */
    private String getDurationKey(long duration) {
        try {
            if (mDurationList != null && mDurationList.size() > 0) {
                for (Map.Entry<String, Long> entry : mDurationList.entrySet()) {
                    // The Long value is unboxed for this comparison, so it compares numbers rather
                    // than object identity.
                    if (entry.getValue() == duration * 60 * 1000) {
                        return entry.getKey();
                    }
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getPatient", e);
        }
        return "";
    }
}
