/*
 * Screen for creating a calendar event, or for editing one when the launching intent carries an
 * "eventDetails" extra. onCreate reads that extra, binds the views and their listeners, fills the
 * fields from the existing event, and then requests the repeat options and the reminder options.
 * Those responses come back through showResult, which builds label-to-ID maps and fills the
 * spinners. A date dialog leads into a time dialog, which stores the chosen moment in one of three
 * Calendar fields. On submit, isValid checks that state, getEventRequestData builds the request,
 * and a create or edit response with status "SUCCESS" closes the screen.
 */
package com.brareren.hicarelibrary.schedule.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.schedule.adapter.AvailabilityAdapter;
import com.brareren.hicarelibrary.schedule.model.CreateEventRequest;
import com.brareren.hicarelibrary.schedule.model.CreateEventResponse;
import com.brareren.hicarelibrary.schedule.model.EventDetailsResponse;
import com.brareren.hicarelibrary.schedule.model.EventRepeatTimeListResponse;
import com.brareren.hicarelibrary.schedule.model.ReminderTimeListResponse;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.SessionManagement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * API outcomes reach this activity through the BaseActivity hooks it overrides (showResult,
 * onDisplayMessage, onNoInternet). Each outcome is routed by the ApiRequestCode that was passed
 * when the call was made.
 */
public class CreateEventActivity extends BaseActivity implements AvailabilityAdapter.IItemClickCallback {
    private final String TAG = "CreateEventActivity";

    private ImageView mImgBack;
    private TextView mToolbarview;
    private TextView mTvToolbarTitle;
    private LinearLayout mLlToolbar;
    private TextView mTvEventStartDate;
    private ImageView mImgEventStartDate;
    private RelativeLayout mRlEventStartDate;
    private TextView mTvEventEndDate;
    private ImageView mImgEventEndDate;
    private RelativeLayout mRlEventEndDate;
    private Spinner mSpinnerRepeatEvent;
    private EditText mEtRepeatEventCount;
    private TextView mTvRepeatEndDate;
    private ImageView mImgRepeatEndDate;
    private RelativeLayout mRlRepeatEndDate;
    private LinearLayout mLlEndRepeatEvent;
    private EditText mEtTitle;
    private TextView mTvTitleCharCount;
    private EditText mEtDescription;
    private TextView mTvDescriptionCharCount;
    private Spinner mSpinnerReminder1;
    private Spinner mSpinnerReminder2;
    private TextView mTvCreateEvent;
    private TextView mTvUpdateEvent;
    private LinearLayout mLlContent;
    private ImageView mImgError;
    private TextView mTvErrorMessage;
    private TextView mTvErrorDetails;
    private LinearLayout mLlRetry;
    private LinearLayout mLlError;

    /**
     * A null value means the user has not chosen that moment yet; isValid relies on this. Each
     * value is set to the Calendar instance the pickers worked on, so a later picker session on
     * the same field changes that same object in place.
     */
    private Calendar mCalEventStartDate;
    private Calendar mCalEventEndDate;
    private Calendar mCalEventRepeatEndDate;

    /**
     * Each map holds labels shown in a spinner, mapped to server IDs. LinkedHashMap keeps
     * insertion order, so spinner position N matches the Nth key. getEventRequestData turns the
     * selected label back into an ID.
     */
    private EventRepeatTimeListResponse eventRepeatTimeListResponse;
    private ReminderTimeListResponse reminderTimeListResponse;
    private LinkedHashMap<String, Integer> mEventRepeatTimeList;
    private LinkedHashMap<String, Integer> mReminderList;
    private CreateEventResponse createEventResponse;

    /**
     * Non-null only in edit mode. It switches the title and button, prefills the fields, and is
     * used to restore spinner selections and to attach the event ID when updating.
     */
    private EventDetailsResponse eventDetailsResponse;

    //***********Activity***********//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra must be read before initData and the list loaders, because they test
        // eventDetailsResponse to decide between create and edit mode.
        if (getIntent().hasExtra("eventDetails")) {
            eventDetailsResponse = (EventDetailsResponse) getIntent().getSerializableExtra("eventDetails");
        }
        setContentView(R.layout.activity_create_event_new);
        // Order matters: initView finds the views that initData writes into. The web requests go
        // last, so their callbacks can select the edit-mode spinner entries on adapters that
        // already exist.
        initView();
        initData();
        getDataFromWebService();
    }

    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
        try {
            if (activityFragmentMessage.getNetworkStatus()) {
                mToolbarview.setVisibility(android.view.View.GONE);
            } else {
                mToolbarview.setVisibility(android.view.View.VISIBLE);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getNetworkStatus", e);
        }
    }

    private void initView() {
        //***********Toolbar View Section Start***********//
        mImgBack = findViewById(R.id.imgBack);

        //***** Create Event Section View Start  *******//
        mTvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        // Default title for create mode; initData replaces it with the edit title when an existing
        // event was passed in.
        mTvToolbarTitle.setText(getString(R.string.add_event));
        mToolbarview = (TextView) findViewById(R.id.toolbarview);
        mLlToolbar = (LinearLayout) findViewById(R.id.llToolbar);

        mTvEventStartDate = (TextView) findViewById(R.id.tvEventStartDate);
        mImgEventStartDate = (ImageView) findViewById(R.id.imgEventStartDate);
        mRlEventStartDate = (RelativeLayout) findViewById(R.id.rlEventStartDate);
        mTvEventEndDate = (TextView) findViewById(R.id.tvEventEndDate);
        mImgEventEndDate = (ImageView) findViewById(R.id.imgEventEndDate);
        mRlEventEndDate = (RelativeLayout) findViewById(R.id.rlEventEndDate);
        mSpinnerRepeatEvent = (Spinner) findViewById(R.id.spinnerRepeatEvent);
        mEtRepeatEventCount = (EditText) findViewById(R.id.etRepeatEventCount);
        mTvRepeatEndDate = (TextView) findViewById(R.id.tvRepeatEndDate);
        mImgRepeatEndDate = (ImageView) findViewById(R.id.imgRepeatEndDate);
        mRlRepeatEndDate = (RelativeLayout) findViewById(R.id.rlRepeatEndDate);
        mLlEndRepeatEvent = (LinearLayout) findViewById(R.id.llEndRepeatEvent);
        mEtTitle = (EditText) findViewById(R.id.etTitle);
        mTvTitleCharCount = (TextView) findViewById(R.id.tvTitleCharCount);
        mEtDescription = (EditText) findViewById(R.id.etDescription);
        mTvDescriptionCharCount = (TextView) findViewById(R.id.tvDescriptionCharCount);
        mSpinnerReminder1 = (Spinner) findViewById(R.id.spinnerReminder1);
        mSpinnerReminder2 = (Spinner) findViewById(R.id.spinnerReminder2);
        mTvCreateEvent = (TextView) findViewById(R.id.tvCreateEvent);
        mTvUpdateEvent = (TextView) findViewById(R.id.tvUpdateEvent);
        mLlContent = (LinearLayout) findViewById(R.id.llContent);
        mImgError = (ImageView) findViewById(R.id.imgError);
        mTvErrorMessage = (TextView) findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = (TextView) findViewById(R.id.tvErrorDetails);
        mLlRetry = (LinearLayout) findViewById(R.id.llRetry);
        mLlError = (LinearLayout) findViewById(R.id.llError);
        // Must run after the title, description and counter views are found, since it sets filters
        // on them and writes the initial "0 / 50" style counters.
        setMaxLength();
        //********** Click Events Section Start ************//
        mImgBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTvEventStartDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showSelectDateDialog(SELECT_START_DATE);
            }
        });
        mImgEventStartDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showSelectDateDialog(SELECT_START_DATE);
            }
        });
        // The end moment is chosen with a time dialog only, seeded with a copy of the start
        // calendar, so the end shares the start's day. For example, a start of Mon 10:00 and a
        // picked time of 11:30 give an end of Mon 11:30. Copying keeps the end selection from
        // changing mCalEventStartDate itself.
        mTvEventEndDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mCalEventStartDate != null) {
                    Calendar mCalendarEventDate = Calendar.getInstance();
                    mCalendarEventDate.setTime(mCalEventStartDate.getTime());
                    showSelectTimeDialog(SELECT_END_DATE, mCalendarEventDate);
                } else {
                    SessionManagement.showToast(CreateEventActivity.this, getString(R.string.please_select_event_start_date));
                }
            }
        });
        mImgEventEndDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mCalEventStartDate != null) {
                    Calendar mCalendarEventDate = Calendar.getInstance();
                    mCalendarEventDate.setTime(mCalEventStartDate.getTime());
                    showSelectTimeDialog(SELECT_END_DATE, mCalendarEventDate);
                } else {
                    SessionManagement.showToast(CreateEventActivity.this, getString(R.string.please_select_event_start_date));
                }
            }
        });
        // The repeat end uses only a date dialog; the handler for SELECT_REPEAT_END_DATE sets the
        // time to the last millisecond of the chosen day.
        mTvRepeatEndDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showSelectDateDialog(SELECT_REPEAT_END_DATE);
            }
        });
        mImgRepeatEndDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showSelectDateDialog(SELECT_REPEAT_END_DATE);
            }
        });
        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence c, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence c, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing 12 characters shows "12 / 50". The 50 must match the LengthFilter in
                // setMaxLength, which blocks input beyond it.
                String strCharCount = String.format("%s / %s", editable.length(), 50);
                mTvTitleCharCount.setText(strCharCount);
            }
        });
        mEtDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence c, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence c, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same counter scheme as the title, with the 200-character limit used by the
                // description's LengthFilter.
                String strCharCount = String.format("%s / %s", editable.length(), 200);
                mTvDescriptionCharCount.setText(strCharCount);
            }
        });
        mTvCreateEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submission happens only after validation passes, because getEventRequestData
                // dereferences both event calendars without null checks.
                if (isValid()) {
                    createEvent();
                }
            }
        });
        mTvUpdateEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValid()) {
                    rescheduleEvent();
                }
            }
        });
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        mEtRepeatEventCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A repeat count and a repeat end date are kept mutually exclusive: any non-empty
                // count clears the chosen end date. Clearing the field back to empty does not
                // restore the date.
                if (editable.toString().length() > 0) {
                    mCalEventRepeatEndDate = null;
                    mTvRepeatEndDate.setText("");
                }
            }
        });
        mSpinnerRepeatEvent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Position 0 of the repeat spinner is treated as no repetition and hides the
                    // end-of-repeat controls. Any later position shows them, and isValid then
                    // requires a count or an end date.
                    if (i > 0) {
                        mLlEndRepeatEvent.setVisibility(View.VISIBLE);
                    } else {
                        mLlEndRepeatEvent.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in RepeatEvent onItemSelected", e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * LengthFilter truncates typed or pasted input beyond 50 (title) or 200 (description)
     * characters. setFilters replaces the whole filter array on each field. The counters are
     * written here once because the TextWatchers update them only when the text changes.
     */
    private void setMaxLength() {
        try {
            InputFilter[] titleFilterArray = new InputFilter[1];
            titleFilterArray[0] = new InputFilter.LengthFilter(50);
            mEtTitle.setFilters(titleFilterArray);

            InputFilter[] descriptionFilterArray = new InputFilter[1];
            descriptionFilterArray[0] = new InputFilter.LengthFilter(200);
            mEtDescription.setFilters(descriptionFilterArray);

            String strCharCount = String.format("%s / %s", mEtTitle.getText().length(), 50);
            mTvTitleCharCount.setText(strCharCount);
            strCharCount = String.format("%s / %s", mEtDescription.getText().length(), 200);
            mTvDescriptionCharCount.setText(strCharCount);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in setMaxLength", e);
        }
    }

    /**
     * Runs only in edit mode. The start, end and repeat-end values are stored as millisecond
     * strings and passed through Long.parseLong. A null or empty string leaves the matching
     * Calendar null, which isValid then reports as missing.
     */
    private void initData() {
        if (eventDetailsResponse != null) {
            mTvToolbarTitle.setText(getString(R.string.edit_event));
            mTvUpdateEvent.setVisibility(View.VISIBLE);
            mTvCreateEvent.setVisibility(View.GONE);

            EventDetailsResponse.PayloadBean.EventBean eventBean = eventDetailsResponse.getPayload().getEvent();
            if (eventBean.getScheduleStartDateTime() != null && !eventBean.getScheduleStartDateTime().equals("")) {
                mCalEventStartDate = Calendar.getInstance();
                mCalEventStartDate.setTimeInMillis(Long.parseLong(eventBean.getScheduleStartDateTime()));
                mTvEventStartDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventBean.getScheduleStartDateTime())), "EEE, MMM dd, yyyy hh:mm a"));
            }
            if (eventBean.getScheduleEndDateTime() != null && !eventBean.getScheduleEndDateTime().equals("")) {
                mCalEventEndDate = Calendar.getInstance();
                mCalEventEndDate.setTimeInMillis(Long.parseLong(eventBean.getScheduleEndDateTime()));
                mTvEventEndDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventBean.getScheduleEndDateTime())), "EEE, MMM dd, yyyy hh:mm a"));
            }

            // setText fires the TextWatchers added in initView, so the character counters update
            // to the prefilled lengths.
            mEtTitle.setText(eventBean.getCalendarEventName());
            mEtDescription.setText(eventBean.getCalendarEventNotes());

            if (eventBean.getDateEndRepeat() != null && !eventBean.getDateEndRepeat().equals("")) {
                mCalEventRepeatEndDate = Calendar.getInstance();
                mCalEventRepeatEndDate.setTimeInMillis(Long.parseLong(eventBean.getDateEndRepeat()));
                mTvRepeatEndDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventBean.getDateEndRepeat())), "MM/dd/yyyy"));
            }

            // This runs after the repeat end date is restored. Setting a non-empty count fires the
            // watcher, which nulls mCalEventRepeatEndDate and clears its label, so when both are
            // present the count is the one kept.
            if (eventBean.getTimesEndRepeat() != null && !eventBean.getTimesEndRepeat().equals("")) {
                mEtRepeatEventCount.setText(eventBean.getTimesEndRepeat());
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes any open progress dialog and the soft keyboard when the screen leaves view, so
        // neither outlives the activity's visible state.
        try {
            SessionManagement.dismissProgressDialog();
            Infrastructure.hideSoftKeyboard(this);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onStop", e);
        }
    }

    @Override
    public void onNoInternet(String message, int apiRequestCode, int errorCode) {
        // 600 is the error code this class passes to ErrorHandlerCode whenever there is no
        // connection.
        new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
    }

    /**
     * The two requests are sent back to back, and each shows the progress dialog. Every response
     * path (showResult or onDisplayMessage) dismisses it. The spinners stay empty until their
     * responses arrive.
     */
    private void getDataFromWebService() {
        callGetEventRepeatTimeList();
        callGetReminderTimeList();
    }

    private void callGetEventRepeatTimeList() {
        try {
            if (SessionManagement.checkConnection(this)) {
                //**** check connection passed then call api ****//
                SessionManagement.showProgressDialog(this);
                // The result arrives in showResult under GET_EVENT_REPEAT_TIME_LIST and is passed
                // to loadEventRepeatTimeList. The client and user IDs come from the stored session
                // user.
                schedulePresenter.getEventRepeatTimeList(ApiRequestCode.GET_EVENT_REPEAT_TIME_LIST, disposable,
                        SessionManagement.getUserData(this).getClientID(),
                        SessionManagement.getUserData(this).getUserID());
            } else {
                new ErrorHandlerCode(CreateEventActivity.this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callGetReminderTimeList() {
        try {
            if (SessionManagement.checkConnection(this)) {
                //**** check connection passed then call api ****//
                SessionManagement.showProgressDialog(this);
                // The result arrives in showResult under GET_REMINDER_TIME_LIST and fills both
                // reminder spinners from one map.
                schedulePresenter.getReminderTimeList(ApiRequestCode.GET_REMINDER_TIME_LIST, disposable,
                        SessionManagement.getUserData(this).getClientID(),
                        SessionManagement.getUserData(this).getUserID());
            } else {
                new ErrorHandlerCode(CreateEventActivity.this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false: start
     * set, end set, start not in the past, end after start, repeat rules, then title. Any
     * exception also yields false, so a submit never proceeds on an error.
     */
    private boolean isValid() {
        try {
            if (mCalEventStartDate == null) {
                SessionManagement.showToast(this, getString(R.string.please_select_event_start_date));
                return false;
            } else if (mCalEventEndDate == null) {
                SessionManagement.showToast(this, getString(R.string.please_select_event_end_time));
                return false;
            } else if (mCalEventStartDate.getTimeInMillis() < System.currentTimeMillis()) {
                SessionManagement.showToast(this, getString(R.string.start_date_invalid));
                return false;
            } else if ((mCalEventStartDate != null && mCalEventEndDate != null) && DateUtils.dateDifference(mCalEventEndDate.getTime(),
                    mCalEventStartDate.getTime()) <= 0) {
                SessionManagement.showToast(this, getString(R.string.end_date_invalid));
                return false;
            } else if (mSpinnerRepeatEvent.getSelectedItemPosition() > 0) {
                String repeatCount = mEtRepeatEventCount.getText().toString().trim();
                if (repeatCount.equals("") && mCalEventRepeatEndDate == null) {
                    SessionManagement.showToast(this, getString(R.string.repeat_occurrence_invalid));
                    return false;
                } else if (!repeatCount.equals("") && mCalEventRepeatEndDate != null) {
                    SessionManagement.showToast(this, getString(R.string.repeat_occurrence_invalid));
                    return false;
                } else if (mEtTitle.getText().toString().trim().equals("")) {
                    SessionManagement.showToast(this, getString(R.string.please_enter_subject));
                    return false;
                } else {
                    return true;
                }
            } else if (mEtTitle.getText().toString().trim().equals("")) {
                SessionManagement.showToast(this, getString(R.string.please_enter_subject));
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in validate", e);
            return false;
        }
    }

    //********* Call API *********//

    private void createEvent() {
        try {
            if (SessionManagement.checkConnection(this)) {
                //**** check connection passed then call api ****//
                SessionManagement.showProgressDialog(this);
                // The request is built only after isValid passed, which guarantees both event
                // calendars are non-null.
                CreateEventRequest request = getEventRequestData();

                schedulePresenter.createEvent(ApiRequestCode.CREATE_EVENT, disposable,
                        SessionManagement.getUserData(this).getClientID(),
                        SessionManagement.getUserData(this).getUserID(),
                        request);
            } else {
                new ErrorHandlerCode(CreateEventActivity.this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            // Any exception while building or sending the request closes the progress dialog and
            // reports error code 901 with the server error text.
            ELog.e(TAG, "Exception in create event", e);
            SessionManagement.dismissProgressDialog();
            new ErrorHandlerCode(CreateEventActivity.this, 901, getString(R.string.server_error));
        }
    }

    private void rescheduleEvent() {
        try {
            if (SessionManagement.checkConnection(this)) {
                //**** check connection passed then call api ****//
                SessionManagement.showProgressDialog(this);
                CreateEventRequest request = getEventRequestData();
                // Same request as create, plus the calendar event ID taken from the event passed
                // in, so the edit call can identify which event to change.
                if (eventDetailsResponse != null) {
                    request.setCalendarEventID(eventDetailsResponse.getPayload().getEvent().getCalendarEventID());
                }

                schedulePresenter.editEvent(ApiRequestCode.EDIT_EVENT, disposable,
                        SessionManagement.getUserData(this).getClientID(),
                        SessionManagement.getUserData(this).getUserID(),
                        request);
            } else {
                new ErrorHandlerCode(CreateEventActivity.this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in create event", e);
            SessionManagement.dismissProgressDialog();
            new ErrorHandlerCode(CreateEventActivity.this, 901, getString(R.string.server_error));
        }
    }

    /**
     * Builds the request purely from fields and views. Both start fields receive the same epoch
     * milliseconds and the end time its own. Spinner labels are turned back into server IDs
     * through the maps. Optional values that are absent are sent as empty strings rather than
     * null.
     */
    private CreateEventRequest getEventRequestData() {
        CreateEventRequest request = new CreateEventRequest();

        request.setCalendarEventStartDate(String.valueOf(mCalEventStartDate.getTimeInMillis()));
        request.setCalendarEventStartTime(String.valueOf(mCalEventStartDate.getTimeInMillis()));
        request.setCalendarEventEndTime(String.valueOf(mCalEventEndDate.getTimeInMillis()));
        // The selected label is used directly as the map key. The ID is null if the repeat list
        // never loaded or the chosen label is the "None" placeholder, and a null ID is sent as an
        // empty recurrence ID.
        Integer recurrenceID = mEventRepeatTimeList != null ? mEventRepeatTimeList.get(mSpinnerRepeatEvent.getSelectedItem()) : null;
        request.setCalendarRecurrenceID(recurrenceID != null ? String.valueOf(recurrenceID) : "");
        // For recurrence ID 1, or no recurrence ID, the repeat count is always sent empty,
        // whatever is in the field.
        if (recurrenceID != null && recurrenceID != 1) {
            request.setTimesEndRepeat(mEtRepeatEventCount.getText().toString().trim());
        } else {
            request.setTimesEndRepeat("");
        }
        // The repeat end date is sent whenever one is stored, independent of which repeat option
        // is selected.
        if (mCalEventRepeatEndDate != null) {
            request.setDateEndRepeat(String.valueOf(mCalEventRepeatEndDate.getTimeInMillis()));
        } else {
            request.setDateEndRepeat("");
        }
        request.setCalendarEventLocation("");
        request.setCalendarEventName(mEtTitle.getText().toString().trim());
        request.setCalendarEventNotes(mEtDescription.getText().toString().trim());

        // Position 0 is the "Select" placeholder added first by getReminderList, so only later
        // positions send an alert ID. Without an adapter the spinner reports position -1, so
        // mReminderList is not read.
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

        request.setCalendarEventType("Event");
        // The device's time zone goes with the request, alongside the epoch millisecond values.
        request.setTimeZone(DateUtils.getSystemTimeZone());
        return request;
    }

    //********* Call Backs *********//
    @Override
    public void showResult(Object object, int apiRequestCode) {
        SessionManagement.dismissProgressDialog();
        try {
            if (apiRequestCode == ApiRequestCode.GET_EVENT_REPEAT_TIME_LIST) {
                eventRepeatTimeListResponse = (EventRepeatTimeListResponse) object;
                loadEventRepeatTimeList();
            } else if (apiRequestCode == ApiRequestCode.GET_REMINDER_TIME_LIST) {
                reminderTimeListResponse = (ReminderTimeListResponse) object;
                loadReminderList();
            } else if (apiRequestCode == ApiRequestCode.CREATE_EVENT) {
                createEventResponse = (CreateEventResponse) object;
                // On success a toast is shown and the activity finishes, returning to the caller.
                // Otherwise the server's own exception code and message are shown when present,
                // and the generic 901 server error when not.
                if (createEventResponse != null && createEventResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    SessionManagement.showToast(CreateEventActivity.this, getString(R.string.event_created_successfully));
                    ELog.e(TAG, "Event created");
                    finish();
                } else {
                    if (createEventResponse.getException() != null) {
                        new ErrorHandlerCode(this, createEventResponse.getException().getCode(), createEventResponse.getException().getMessage());
                    } else {
                        new ErrorHandlerCode(CreateEventActivity.this, 901, getString(R.string.server_error));
                    }
                }
            } else if (apiRequestCode == ApiRequestCode.EDIT_EVENT) {
                createEventResponse = (CreateEventResponse) object;
                if (createEventResponse != null && createEventResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    SessionManagement.showToast(CreateEventActivity.this, getString(R.string.event_updated_successfully));
                    ELog.e(TAG, "Event updated");
                    finish();
                } else {
                    if (createEventResponse.getException() != null) {
                        new ErrorHandlerCode(this, createEventResponse.getException().getCode(), createEventResponse.getException().getMessage());
                    } else {
                        new ErrorHandlerCode(CreateEventActivity.this, 901, getString(R.string.server_error));
                    }
                }
            } else {
                super.showResult(object, apiRequestCode);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in showResult", e);
        }
    }

    @Override
    public void onDisplayMessage(String message, int apiRequestCode, int errorCode) {
        // Every failure closes the progress dialog. Only the four request codes this screen sends
        // get an error dialog, which shows the server-provided code and message; other codes are
        // ignored.
        SessionManagement.dismissProgressDialog();
        if (apiRequestCode == ApiRequestCode.GET_EVENT_REPEAT_TIME_LIST) {
            new ErrorHandlerCode(this, errorCode, message);
        } else if (apiRequestCode == ApiRequestCode.GET_REMINDER_TIME_LIST) {
            new ErrorHandlerCode(this, errorCode, message);
        } else if (apiRequestCode == ApiRequestCode.CREATE_EVENT) {
            new ErrorHandlerCode(this, errorCode, message);
        } else if (apiRequestCode == ApiRequestCode.EDIT_EVENT) {
            new ErrorHandlerCode(this, errorCode, message);
        }
    }

    @Override
    public void onListViewItemClick(int position, int availabilitySlotID, long appointmentStartDateTime) {

    }

    @Override
    public void showArrayResult(List genericObj, int apiRequestCode) {

    }

    /**
     * These selector values are shared by the date and time dialogs to decide which Calendar field
     * and label a choice updates.
     */
    private final int SELECT_START_DATE = 1;
    private final int SELECT_END_DATE = 2;
    private final int SELECT_REPEAT_END_DATE = 3;

    /**
     * Chooses the stored Calendar for the target, or a fresh current-time one when none exists.
     * The picker then writes the chosen date into that same object. For the start, that means
     * mCalEventStartDate's day changes on date selection, even before a time is chosen in the time
     * dialog that follows.
     */
    public void showSelectDateDialog(final int selectDateFor) {
        try {
            String strPositive = getString(R.string.next);
            Calendar calendarEventDate;
            switch (selectDateFor) {
                case SELECT_START_DATE:
                    strPositive = getString(R.string.next);
                    calendarEventDate = mCalEventStartDate;
                    break;
                case SELECT_END_DATE:
                    strPositive = getString(R.string.next);
                    calendarEventDate = mCalEventEndDate;
                    break;
                case SELECT_REPEAT_END_DATE:
                    strPositive = getString(R.string.ok);
                    calendarEventDate = mCalEventRepeatEndDate;
                    break;
                default:
                    calendarEventDate = mCalEventStartDate;
                    strPositive = getString(R.string.next);
            }
            if (calendarEventDate == null) {
                calendarEventDate = Calendar.getInstance();
            }
            final Calendar finalCalendarEventDate = calendarEventDate;
            DatePickerDialog.OnDateSetListener datePicker =
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int day) {
                            finalCalendarEventDate.set(year, month, day);
                            switch (selectDateFor) {
                                case SELECT_START_DATE:
                                    showSelectTimeDialog(selectDateFor, finalCalendarEventDate);
                                    break;
                                case SELECT_END_DATE:
                                    showSelectTimeDialog(selectDateFor, finalCalendarEventDate);
                                    break;
                                case SELECT_REPEAT_END_DATE:
                                    // repeat ends at the very end of the selected day
                                    mCalEventRepeatEndDate = finalCalendarEventDate;
                                    mCalEventRepeatEndDate.set(Calendar.HOUR_OF_DAY, 23);
                                    mCalEventRepeatEndDate.set(Calendar.MINUTE, 59);
                                    mCalEventRepeatEndDate.set(Calendar.SECOND, 59);
                                    mCalEventRepeatEndDate.set(Calendar.MILLISECOND, 999);
                                    mTvRepeatEndDate.setText(DateUtils.getDateString(finalCalendarEventDate.getTime(), "MM/dd/yyyy"));
                                    // Clearing the count keeps the count and the end date
                                    // exclusive. The empty text does not trigger the count
                                    // watcher's clearing branch, so the date just stored survives.
                                    mEtRepeatEventCount.setText("");
                                    break;
                                default:
                                    showSelectTimeDialog(selectDateFor, finalCalendarEventDate);
                            }
                        }
                    };
            DatePickerDialog mDatePickerDialog = new DatePickerDialog(this, R.style.CalendarStyle, datePicker, finalCalendarEventDate.get(Calendar.YEAR),
                    finalCalendarEventDate.get(Calendar.MONTH), finalCalendarEventDate.get(Calendar.DAY_OF_MONTH));
            // Days before today cannot be picked. Today stays selectable, so a past time on today
            // is caught later by isValid's start-date check.
            mDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
            mDatePickerDialog.show();
            // The dialog buttons exist only after show(), so they are styled afterwards.
            Button btnCancel = mDatePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE);
            btnCancel.setTextColor(Color.BLACK);
            Button btnOk = mDatePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE);
            btnOk.setTextColor(Color.BLACK);
            // The label reads "Next" for the start and end, where a time dialog follows, and "OK"
            // for the repeat end, which finishes here.
            btnOk.setText(strPositive);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener writes the hour and minute into the given Calendar and assigns it to the target
     * field, zeroing seconds and milliseconds. This keeps two picks of the same minute equal for
     * the end-after-start check.
     */
    public void showSelectTimeDialog(final int selectTimeType, Calendar mCal) {
        final Calendar finalMCalendarEventDate = mCal;

        TimePickerDialog.OnTimeSetListener timePickerDialogListener =
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        finalMCalendarEventDate.set(Calendar.HOUR_OF_DAY, selectedHour);
                        finalMCalendarEventDate.set(Calendar.MINUTE, selectedMinute);

                        switch (selectTimeType) {
                            case SELECT_START_DATE:
                                mCalEventStartDate = finalMCalendarEventDate;
                                mCalEventStartDate.set(Calendar.SECOND, 0);
                                mCalEventStartDate.set(Calendar.MILLISECOND, 0);
                                mTvEventStartDate.setText(DateUtils.getDateString(finalMCalendarEventDate.getTime(), "EEE, MMM dd, yyyy hh:mm a"));
                                break;
                            case SELECT_END_DATE:
                                mCalEventEndDate = finalMCalendarEventDate;
                                mCalEventEndDate.set(Calendar.SECOND, 0);
                                mCalEventEndDate.set(Calendar.MILLISECOND, 0);
                                mTvEventEndDate.setText(DateUtils.getDateString(finalMCalendarEventDate.getTime(), "EEE, MMM dd, yyyy hh:mm a"));
                                break;
                            case SELECT_REPEAT_END_DATE:
                                mCalEventRepeatEndDate = finalMCalendarEventDate;
                                mCalEventRepeatEndDate.set(Calendar.SECOND, 0);
                                mCalEventRepeatEndDate.set(Calendar.MILLISECOND, 0);
                                mTvRepeatEndDate.setText(DateUtils.getDateString(finalMCalendarEventDate.getTime(), "EEE, MMM dd, yyyy hh:mm a"));
                                mEtRepeatEventCount.setText("");
                                break;
                        }
                    }
                };

        if (mCal == null) {
            mCal = Calendar.getInstance();
        }
        // The picker opens at the calendar's current hour and minute, using a 24-hour or 12-hour
        // clock according to the device's setting.
        int hour = mCal.get(Calendar.HOUR_OF_DAY);
        int minute = mCal.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(this, R.style.MyTimePickerDialogTheme,
                timePickerDialogListener, hour, minute, DateFormat.is24HourFormat(this));
        mTimePicker.show();
    }

    /**
     * Runs only for a "SUCCESS" response with a payload. The spinner shows the map's keys in
     * server order. In edit mode the saved recurrence description is looked up by label and
     * selected.
     */
    private void loadEventRepeatTimeList() {
        try {
            if (eventRepeatTimeListResponse != null && eventRepeatTimeListResponse.getStatus().equalsIgnoreCase("SUCCESS") &&
                    eventRepeatTimeListResponse.getPayload() != null) {
                mEventRepeatTimeList = getEventRepeatTimeList(eventRepeatTimeListResponse.getPayload().getCalendarEventRecurrence());
                ArrayAdapter<String> repeatEventAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item_inside_card, new ArrayList<String>(mEventRepeatTimeList.keySet()));
                repeatEventAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
                mSpinnerRepeatEvent.setAdapter(repeatEventAdapter);

                if (eventDetailsResponse != null) {
                    mSpinnerRepeatEvent.setSelection(repeatEventAdapter.getPosition(eventDetailsResponse.getPayload().getEvent().getCalendarRecurrenceDesc()));
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadEventRepeatTimeList", e);
        }
    }

    /**
     * If the same label appears twice, the later ID replaces the earlier one but the label keeps
     * its first position. An empty or null list yields a single "None" entry mapped to null, which
     * getEventRequestData sends as an empty recurrence ID.
     */
    private LinkedHashMap<String, Integer> getEventRepeatTimeList(List<EventRepeatTimeListResponse.PayloadBean.CalendarEventRecurrenceBean> list) {
        LinkedHashMap<String, Integer> mMap = new LinkedHashMap<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                mMap.put(list.get(i).getCalendarRecurrenceName(), list.get(i).getCalendarRecurrenceID());
            }
        } else {
            mMap.put(getString(R.string.none), null);
        }
        return mMap;
    }

    private void loadReminderList() {
        try {
            if (reminderTimeListResponse != null && reminderTimeListResponse.getStatus().equalsIgnoreCase("SUCCESS") &&
                    reminderTimeListResponse.getPayload() != null) {
                mReminderList = getReminderList(reminderTimeListResponse.getPayload().getCalendarReminderAlerts());

                // Each reminder spinner gets its own adapter over the same keys. Because the key
                // order is identical, positions looked up in the second adapter also fit the
                // first.
                ArrayAdapter<String> repeatEventAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item_inside_card, new ArrayList<String>(mReminderList.keySet()));
                repeatEventAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
                mSpinnerReminder1.setAdapter(repeatEventAdapter);

                repeatEventAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item_inside_card, new ArrayList<String>(mReminderList.keySet()));
                repeatEventAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
                mSpinnerReminder2.setAdapter(repeatEventAdapter);

                if (eventDetailsResponse != null) {
                    // In edit mode the saved alert descriptions are matched by label to restore
                    // both reminder selections.
                    mSpinnerReminder1.setSelection(repeatEventAdapter.getPosition(eventDetailsResponse.getPayload().getEvent().getCalendarAlertID1Desc()));
                    mSpinnerReminder2.setSelection(repeatEventAdapter.getPosition(eventDetailsResponse.getPayload().getEvent().getCalendarAlertID2Desc()));
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadReminderList", e);
        }
    }

    /**
     * "Select" is inserted first and mapped to null, so position 0 is always the placeholder that
     * getEventRequestData skips. Server alerts follow in their received order.
     */
    private LinkedHashMap<String, Integer> getReminderList(List<ReminderTimeListResponse.PayloadBean.CalendarReminderAlertsBean> list) {
        LinkedHashMap<String, Integer> mMap = new LinkedHashMap<>();
        mMap.put(getString(R.string.select), null);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                mMap.put(list.get(i).getCalendarAlertName(), list.get(i).getCalendarAlertID());
            }
        }
        return mMap;
    }
}
