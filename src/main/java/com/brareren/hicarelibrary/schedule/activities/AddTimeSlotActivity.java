/*
 * Runs a form that creates repeating appointment slots for a practitioner: the practitioner, a
 * date range, a daily start and end time, a location and a slot length. onStart fills the fixed
 * time and duration spinners and asks for the practitioner list. Replies come back through
 * showResult or onDisplayMessage, sorted by request code. Choosing a practitioner fetches that
 * person's existing slots and locations. The Schedule button runs isValid and then addTimeSlots.
 * The LinkedHashMap fields map each spinner label back to its model or number. Each map's first
 * key is a "select" placeholder at position 0, so only a position above 0 counts as a real choice.
 */
package com.brareren.hicarelibrary.schedule.activities;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.common.BaseResponse;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView;
import com.brareren.hicarelibrary.schedule.enums.ScheduleDuration;
import com.brareren.hicarelibrary.schedule.model.AddTimeSlotsRequest;
import com.brareren.hicarelibrary.schedule.model.DoctorListForSlotResponseItem;
import com.brareren.hicarelibrary.schedule.model.OrgNodeListResponse;
import com.brareren.hicarelibrary.schedule.model.OrgNodesItem;
import com.brareren.hicarelibrary.schedule.model.ScheduleSlotListResponseItem;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.SessionManagement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AddTimeSlotActivity extends BaseActivity implements IResultView {

    private final String TAG = "AddTimeSlotActivity";
    private ImageView mImgBack;
    private TextView mTvToolbarTitle, mTvSchedule, mTvErrorMessage, mTvErrorDetails, mTvStartDate, mTvEndDate;
    private LinearLayout mLlContent, mLlError, mLlRetry;
    private RelativeLayout mRlStartDate, mRlEndDate;
    private Spinner mSpinnerDoctor, mSpinnerStartTime, mSpinnerEndTime, mSpinnerDuration, mSpinnerLocation;
    private ImageView mImgError;
    /**
     * Starts as the "doctorId" extra, is replaced by the user's own ID for doctor-role users and
     * by each spinner choice, and is sent as the request's user ID.
     */
    private int selectedDoctorId = 0;
    private List<DoctorListForSlotResponseItem> doctorListForSlotResponse;
    /**
     * Keys are the labels the doctor spinner shows, in order; the first key is the placeholder and
     * maps to null.
     */
    private LinkedHashMap<String, DoctorListForSlotResponseItem> mDoctorList;
    private LinkedHashMap<String, OrgNodesItem> mOrgList;
    /**
     * Label-to-number maps behind the duration, start time and end time spinners; the placeholder
     * maps to 0 in the time maps.
     */
    private LinkedHashMap<String, Long> mDurationList, mStartTimeList, mEndTimeList;
    /**
     * Existing slots of the chosen practitioner; isSlotsOverlapping reports no overlap while this
     * is null or empty.
     */
    private List<ScheduleSlotListResponseItem> scheduleSlotListResponse;
    /**
     * Null until the user picks a date in the dialog; once set, always at midnight with zero
     * milliseconds.
     */
    private Calendar mCalendarStartDate, mCalendarEndDate;
    private OrgNodeListResponse orgNodeListResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_time_slot);

        // With no extras, selectedDoctorId keeps its default of 0.
        final Bundle data = getIntent().getExtras();
        if (data != null) {
            selectedDoctorId = data.getInt("doctorId", 0);
        }
        initView();
    }

    private void initView() {
        mImgBack = findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.add_time_slots));
        mSpinnerDoctor = findViewById(R.id.spinnerDoctor);
        mRlStartDate = findViewById(R.id.rlStartDate);
        mTvStartDate = findViewById(R.id.tvStartDate);
        mRlEndDate = findViewById(R.id.rlEndDate);
        mTvEndDate = findViewById(R.id.tvEndDate);
        mSpinnerStartTime = findViewById(R.id.spinnerStartTime);
        mSpinnerEndTime = findViewById(R.id.spinnerEndTime);
        mSpinnerLocation = findViewById(R.id.spinnerLocation);
        mSpinnerDuration = findViewById(R.id.spinnerDuration);
        mTvSchedule = findViewById(R.id.tvSchedule);

        mLlContent = findViewById(R.id.llContent);
        mLlError = findViewById(R.id.llError);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);

        // Retry repeats only the practitioner-list request, the one failure that swaps the whole
        // form for the error view.
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataFromWebService();
            }
        });

        // Position 0 is the placeholder and does nothing. A real choice looks its label up in
        // mDoctorList and fires two requests back to back, one for existing slots and one for
        // locations.
        mSpinnerDoctor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                if (position > 0) {
                    try {
                        selectedDoctorId = mDoctorList.get(mSpinnerDoctor.getSelectedItem().toString()).getUserID();
                        getDoctorTimeSlots(selectedDoctorId);
                        getDoctorOrgNodeList(selectedDoctorId);
                    } catch (Exception ex) {
                        ELog.e(TAG, "Exception in doctor onItemSelected", ex);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Both date pickers stay closed until a practitioner is chosen, and a toast explains why.
        mTvStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSpinnerDoctor.getSelectedItemPosition() > 0) {
                    showSelectStartDateDialog();
                } else {
                    SessionManagement.showToast(AddTimeSlotActivity.this, getString(R.string.please_select_practitioner));
                }
            }
        });

        mTvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSpinnerDoctor.getSelectedItemPosition() > 0) {
                    showSelectEndDateDialog();
                } else {
                    SessionManagement.showToast(AddTimeSlotActivity.this, getString(R.string.please_select_practitioner));
                }
            }
        });

        // Nothing is sent unless every check in isValid passes.
        mTvSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValid()) {
                    addTimeSlots();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the time, duration and location spinners get new adapters and
        // the practitioner list is fetched again each time the screen comes back.
        loadUIContent();
        getDataFromWebService();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showResult(Object object, int callAPIId) {
        // The progress dialog is dismissed first, whichever request answered, since every request
        // shows one before it starts.
        SessionManagement.dismissProgressDialog();
        try {
            // A failed cast or a fault in a loader is caught below and only printed.
            if (callAPIId == ApiRequestCode.GET_DOCTOR_LIST_FOR_TIME_SLOTS) {
                doctorListForSlotResponse = (List<DoctorListForSlotResponseItem>) object;
                loadDoctorList();
            } else if (callAPIId == ApiRequestCode.GET_DOCTOR_TIME_SLOTS) {
                // Only stored, with no change to the UI; isValid reads it later through
                // isSlotsOverlapping.
                scheduleSlotListResponse = (List<ScheduleSlotListResponseItem>) object;
            } else if (callAPIId == ApiRequestCode.GET_DOCTOR_ORG_NODE_LIST) {
                orgNodeListResponse = (OrgNodeListResponse) object;
                loadDoctorOrgNode();
            } else if (callAPIId == ApiRequestCode.ADD_TIME_SLOTS) {
                BaseResponse response = (BaseResponse) object;
                // Success needs a non-null response whose status equals "SUCCESS" in any case.
                // Anything else, a null response included, goes to ErrorHandlerCode with 901.
                if (response != null && response.getStatus() != null && response.getStatus().equalsIgnoreCase("SUCCESS")) {
                    SessionManagement.showToast(AddTimeSlotActivity.this, getString(R.string.time_slots_created_successfully));
                    // The screen closes after a successful create.
                    finish();
                } else {
                    new ErrorHandlerCode(AddTimeSlotActivity.this, 901, getString(R.string.server_error));
                }
            } else
                super.showResult(object, callAPIId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDisplayMessage(String message, int callAPIId, int code) {
        ELog.d(TAG, "onDisplayMessage: ");
        SessionManagement.dismissProgressDialog();
        // Only a failed practitioner list replaces the form with the full-screen info view and its
        // retry button. The other failures show through ErrorHandlerCode and leave the form in
        // place.
        if (callAPIId == ApiRequestCode.GET_DOCTOR_LIST_FOR_TIME_SLOTS) {
            setInfoView(code, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
        } else if (callAPIId == ApiRequestCode.GET_DOCTOR_TIME_SLOTS) {
            new ErrorHandlerCode(AddTimeSlotActivity.this, code, message);
            // Clearing the slots makes the overlap check pass for this practitioner.
            scheduleSlotListResponse = null;
        } else if (callAPIId == ApiRequestCode.GET_DOCTOR_ORG_NODE_LIST) {
            new ErrorHandlerCode(AddTimeSlotActivity.this, code, message);
            orgNodeListResponse = null;
            // Rebuilds the location spinner with only the placeholder, so locations from the
            // previous practitioner don't stay on screen.
            loadDoctorOrgNode();
        } else if (callAPIId == ApiRequestCode.ADD_TIME_SLOTS) {
            new ErrorHandlerCode(AddTimeSlotActivity.this, code, message);
        }
    }

    @Override
    public void showArrayResult(List object, int callApiId) {
        SessionManagement.dismissProgressDialog();
    }

    private void getDataFromWebService() {
        try {
            // When offline, no request is made and the form is swapped for the no-internet info
            // view, which keeps the retry button.
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(AddTimeSlotActivity.this);
                // Client and user IDs come from the stored session; the reply arrives in
                // showResult or onDisplayMessage under GET_DOCTOR_LIST_FOR_TIME_SLOTS.
                schedulePresenter.getDoctorListForTimeSlot(ApiRequestCode.GET_DOCTOR_LIST_FOR_TIME_SLOTS, disposable, SessionManagement.getClientId(AddTimeSlotActivity.this), SessionManagement.getUserId(AddTimeSlotActivity.this));
            } else {
                setInfoView(600, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), "", true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadDoctorList() {
        try {
            // A null reply and an empty list show different info views; only the null case, code
            // 901, offers retry.
            if (doctorListForSlotResponse != null) {
                if (doctorListForSlotResponse.size() > 0) {
                    mDoctorList = getDoctorList(doctorListForSlotResponse);

                    ArrayAdapter dataAdapter = new ArrayAdapter(AddTimeSlotActivity.this, R.layout.simple_spinner_item_inside_card, new ArrayList<>(mDoctorList.keySet()));
                    dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
                    mSpinnerDoctor.setAdapter(dataAdapter);
                    // A doctor-role user is always preselected as themself, which overrides any
                    // "doctorId" extra.
                    if(SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_DOCTOR)
                        selectedDoctorId = SessionManagement.getUserData(this).getUserID();

                    // getDoctor gives "" when no entry has this ID, and then the spinner stays on
                    // the placeholder.
                    String doctor = getDoctor(selectedDoctorId);

                    if (doctor != null && !doctor.equals("")) {
                        // Moving the selection to a real practitioner triggers the listener set in
                        // initView, which loads that person's slots and locations.
                        mSpinnerDoctor.setSelection(dataAdapter.getPosition(doctor));
                        if(SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_DOCTOR)
                            mSpinnerDoctor.setEnabled(false);
                    }
                } else {
                    setInfoView(902, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getString(R.string.no_data_available), "", false);
                }
            } else {
                setInfoView(901, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
            }
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in loadUIContent", ex);
        }
    }

    /**
     * Sorts the passed list in place by last name, then adds one entry per practitioner after the
     * placeholder, so spinner order follows last names. If the comparator throws, for example on a
     * null last name, the exception is logged and only the placeholder is returned.
     */
    private LinkedHashMap<String, DoctorListForSlotResponseItem> getDoctorList(List<DoctorListForSlotResponseItem> doctorLists) {
        LinkedHashMap<String, DoctorListForSlotResponseItem> data = new LinkedHashMap<>();
        data.put(getString(R.string.select), null);
        try {
            if (doctorLists != null && doctorLists.size() > 0) {
                Collections.sort(doctorLists, new SortDoctorsByLastName());
                for (int i = 0; i < doctorLists.size(); i++) {
                    // A repeated display label gets a numbered suffix, so each practitioner has
                    // its own key.
                    String name = Infrastructure.getUIName(doctorLists.get(i).getRoleID(),
                            doctorLists.get(i).getFirstName(),
                            doctorLists.get(i).getLastName());
                    // Worked example: three practitioners who all show as "X" get the keys "X", "X
                    // (2)" and "X (3)". A name equal to the placeholder text also gets a suffix,
                    // so the placeholder keeps its null value.
                    String key = name;
                    int suffix = 2;
                    while (data.containsKey(key)) {
                        key = name + " (" + suffix++ + ")";
                    }
                    data.put(key, doctorLists.get(i));
                }
            }
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in getDoctorList", ex);
        }
        return data;
    }

    private void getDoctorOrgNodeList(int userId) {
        try {
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(AddTimeSlotActivity.this);
                schedulePresenter.getDoctorOrgList(ApiRequestCode.GET_DOCTOR_ORG_NODE_LIST, disposable, userId);
            } else {
                new ErrorHandlerCode(AddTimeSlotActivity.this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Linear scan that returns the first label whose item has this user ID. The placeholder's null
     * value is skipped. Returns "" when the map is null, empty or has no match.
     */
    private String getDoctor(int id) {
        try {
            if (mDoctorList != null && mDoctorList.size() > 0) {
                for (Map.Entry<String, DoctorListForSlotResponseItem> entry : mDoctorList.entrySet()) {
                    DoctorListForSlotResponseItem value = entry.getValue();
                    String key = entry.getKey();
                    if (value != null && value.getUserID() == id) {
                        return key;
                    }
                }
            }
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in getDoctor", ex);
        }
        return "";
    }


    private void loadDoctorOrgNode() {
        try {
            // Safe to call before any location reply, for example from loadUIContent, because
            // getOrgList then returns only the placeholder.
            mOrgList = getOrgList();
            ArrayAdapter dataAdapter = new ArrayAdapter(AddTimeSlotActivity.this, R.layout.simple_spinner_item_inside_card, new ArrayList<>(mOrgList.keySet()));
            dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
            mSpinnerLocation.setAdapter(dataAdapter);
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in loadUIContent", ex);
        }
    }

    /**
     * Placeholder first, then one entry per location name in server order. When two locations
     * share a name, the later item replaces the earlier one's value but keeps its first position
     * in the list.
     */
    private LinkedHashMap<String, OrgNodesItem> getOrgList() {
        LinkedHashMap<String, OrgNodesItem> data = new LinkedHashMap<>();
        data.put(getString(R.string.select), null);
        try {
            if (orgNodeListResponse != null && orgNodeListResponse.getOrgNodes() != null && orgNodeListResponse.getOrgNodes().size() > 0) {
                for (int i = 0; i < orgNodeListResponse.getOrgNodes().size(); i++) {
                    data.put(orgNodeListResponse.getOrgNodes().get(i).getOrgNodeName(),
                            orgNodeListResponse.getOrgNodes().get(i));
                }
            }
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in getOrgList", ex);
        }
        return data;
    }

    /**
     * Each loader catches its own exceptions, so one failing spinner doesn't stop the others from
     * loading.
     */
    private void loadUIContent() {
        try {
            loadDurationList();
            loadStartTimeList();
            loadEndTimeList();
            loadDoctorOrgNode();
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in loadUIContent", ex);
        }
    }

    private void loadDurationList() {
        try {
            // Labels and numbers come from ScheduleDuration; isValid and addTimeSlots read the
            // number for the chosen label.
            mDurationList = ScheduleDuration.getDurationList(this);
            ArrayAdapter dataAdapter = new ArrayAdapter(AddTimeSlotActivity.this, R.layout.simple_spinner_item_inside_card, new ArrayList<>(mDurationList.keySet()));
            dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
            mSpinnerDuration.setAdapter(dataAdapter);
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in loadUIContent", ex);
        }
    }

    private void loadStartTimeList() {
        try {
            mStartTimeList = getStartTimeList();
            ArrayAdapter dataAdapter = new ArrayAdapter(AddTimeSlotActivity.this, R.layout.simple_spinner_item_inside_card, new ArrayList<>(mStartTimeList.keySet()));
            dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
            mSpinnerStartTime.setAdapter(dataAdapter);
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in loadUIContent", ex);
        }
    }

    // Start times from 07:00 to 21:15 in 15 minute steps
    private LinkedHashMap<String, Long> getStartTimeList() {
        // Each key is a time label such as "07:00 AM". Each value is the time's milliseconds, on
        // the day of epoch millisecond 0, passed through DateUtils.utcToLocal. The placeholder's
        // value is 0.
        LinkedHashMap<String, Long> data = new LinkedHashMap<>();
        data.put(getString(R.string.select), 0l);
        Date date = new Date();
        date.setTime(0);
        // A fixed calendar day anchors each time, so a label maps to the same number whichever day
        // the screen is opened.
        String start = DateUtils.getDateString(date, "yyyy-MM-dd") + " 07:00:00";
        String end = DateUtils.getDateString(date, "yyyy-MM-dd") + " 21:15:00";
        long startTime = DateUtils.getDate(start, "yyyy-MM-dd HH:mm:ss").getTime();
        long endTime = DateUtils.getDate(end, "yyyy-MM-dd HH:mm:ss").getTime();
        // Steps by 900000 ms, which is 15 minutes. 07:00 to 21:15 is 57 steps, so there are 58
        // times, or 59 entries with the placeholder.
        while (true) {
            if (startTime <= endTime) {
                data.put(DateUtils.getDateString(DateUtils.millisecondsToDate(startTime), "hh:mm a"), DateUtils.utcToLocal(startTime));
                startTime = startTime + 900000L;
            } else {
                break;
            }
        }
        return data;
    }

    private void loadEndTimeList() {
        try {
            mEndTimeList = getEndTimeList();
            ArrayAdapter dataAdapter = new ArrayAdapter(AddTimeSlotActivity.this, R.layout.simple_spinner_item_inside_card, new ArrayList<>(mEndTimeList.keySet()));
            dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
            mSpinnerEndTime.setAdapter(dataAdapter);
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in loadUIContent", ex);
        }
    }

    // End times from 07:00 to 21:30 in 15 minute steps
    private LinkedHashMap<String, Long> getEndTimeList() {
        // Built the same way as getStartTimeList, but it goes on to 21:30. That is 58 steps, so 59
        // times and 60 entries with the placeholder, and a label maps to the same number in both
        // maps.
        LinkedHashMap<String, Long> data = new LinkedHashMap<>();
        data.put(getString(R.string.select), 0l);
        Date date = new Date();
        date.setTime(0);
        String start = DateUtils.getDateString(date, "yyyy-MM-dd") + " 07:00:00";
        String end = DateUtils.getDateString(date, "yyyy-MM-dd") + " 21:30:00";
        long startTime = DateUtils.getDate(start, "yyyy-MM-dd HH:mm:ss").getTime();
        long endTime = DateUtils.getDate(end, "yyyy-MM-dd HH:mm:ss").getTime();
        while (true) {
            if (startTime <= endTime) {
                data.put(DateUtils.getDateString(DateUtils.millisecondsToDate(startTime), "hh:mm a"), DateUtils.utcToLocal(startTime));
                startTime = startTime + 900000L;
            } else {
                break;
            }
        }
        return data;
    }

    public void showSelectStartDateDialog() {
        try {
            // Reopening the dialog starts on the date picked before, if any.
            Calendar calendar = Calendar.getInstance();
            if (mCalendarStartDate != null)
                calendar = mCalendarStartDate;

            DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    if (mCalendarStartDate == null)
                        mCalendarStartDate = Calendar.getInstance();
                    // Zeroing the time of day keeps the date at midnight, and addTimeSlots sends
                    // it as the start date.
                    mCalendarStartDate.set(year, month, dayOfMonth, 0, 0, 0);
                    mCalendarStartDate.set(Calendar.MILLISECOND, 0);
                    mTvStartDate.setText(DateUtils.getDateString(mCalendarStartDate.getTime(), "EEE, MMM dd, yyyy"));
                }
            };

            DatePickerDialog datePickerDialog = new DatePickerDialog(AddTimeSlotActivity.this, R.style.CalendarStyle, listener,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            // A date can be picked from now up to 90 days ahead.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
            Calendar calendarMax = Calendar.getInstance();
            calendarMax.add(Calendar.DAY_OF_MONTH, 90);
            datePickerDialog.getDatePicker().setMaxDate(calendarMax.getTimeInMillis());
            datePickerDialog.show();
            // The buttons are recoloured after show(), because an AlertDialog only creates its
            // buttons once it is shown.
            datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as showSelectStartDateDialog, but for the end date. The picker doesn't stop an end date
     * before the start date; isValid catches that.
     */
    public void showSelectEndDateDialog() {
        try {
            Calendar calendar = Calendar.getInstance();
            if (mCalendarEndDate != null)
                calendar = mCalendarEndDate;

            DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    if (mCalendarEndDate == null)
                        mCalendarEndDate = Calendar.getInstance();
                    mCalendarEndDate.set(year, month, dayOfMonth, 0, 0, 0);
                    mCalendarEndDate.set(Calendar.MILLISECOND, 0);
                    mTvEndDate.setText(DateUtils.getDateString(mCalendarEndDate.getTime(), "EEE, MMM dd, yyyy"));
                }
            };


            DatePickerDialog datePickerDialog = new DatePickerDialog(AddTimeSlotActivity.this, R.style.CalendarStyle, listener,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
            Calendar calendarMax = Calendar.getInstance();
            calendarMax.add(Calendar.DAY_OF_MONTH, 90);
            datePickerDialog.getDatePicker().setMaxDate(calendarMax.getTimeInMillis());
            datePickerDialog.show();
            datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Checks run in order and stop at the first failure, each showing its own toast. Any
     * exception, such as a failed parse or a null number for a label, also gives false.
     */
    private boolean isValid() {
        try {
            if (mSpinnerDoctor.getSelectedItemPosition() <= 0) {
                SessionManagement.showToast(AddTimeSlotActivity.this, getString(R.string.please_select_practitioner));
                return false;
            }

            if (mCalendarStartDate == null) {
                SessionManagement.showToast(AddTimeSlotActivity.this, getString(R.string.please_select_start_date));
                return false;
            }

            if (mCalendarEndDate == null) {
                SessionManagement.showToast(AddTimeSlotActivity.this, getString(R.string.please_select_end_date));
                return false;
            }

            if (mSpinnerStartTime.getSelectedItemPosition() <= 0) {
                SessionManagement.showToast(AddTimeSlotActivity.this, getString(R.string.please_select_start_time));
                return false;
            }

            if (mSpinnerEndTime.getSelectedItemPosition() <= 0) {
                SessionManagement.showToast(AddTimeSlotActivity.this, getString(R.string.please_select_end_time));
                return false;
            }

            // Joins the picked date with the start-time label and parses both with "hh:mm a" to
            // match the label format. A label such as "09:15 AM" thus becomes 09:15 on the start
            // date.
            Date startTimeDate = DateUtils.getDate(DateUtils.getDateString(mCalendarStartDate.getTime(), "yyyy-MM-dd") + " " + mSpinnerStartTime.getSelectedItem(), "yyyy-MM-dd hh:mm a");
            if (startTimeDate.getTime() < System.currentTimeMillis()) {
                SessionManagement.showToast(AddTimeSlotActivity.this, getString(R.string.error_start_time_expired));
                return false;
            }

            Date endTimeDate = DateUtils.getDate(DateUtils.getDateString(mCalendarEndDate.getTime(), "yyyy-MM-dd") + " " + mSpinnerEndTime.getSelectedItem(), "yyyy-MM-dd hh:mm a");
            if (endTimeDate.getTime() < System.currentTimeMillis()) {
                SessionManagement.showToast(AddTimeSlotActivity.this, getString(R.string.error_end_time_expired));
                return false;
            }

            // Compares full date-times, so a start of 09:00 on one day and an end of 08:00 two
            // days later passes here.
            if (endTimeDate.getTime() <= startTimeDate.getTime()) {
                SessionManagement.showToast(AddTimeSlotActivity.this, getString(R.string.error_end_time_is_smaller));
                return false;
            }

            if (mSpinnerLocation.getSelectedItemPosition() <= 0) {
                SessionManagement.showToast(AddTimeSlotActivity.this, getString(R.string.please_select_location));
                return false;
            }

            if (mSpinnerDuration.getSelectedItemPosition() <= 0) {
                SessionManagement.showToast(AddTimeSlotActivity.this, getString(R.string.please_select_duration));
                return false;
            }


            // Only the times of day are compared here, as numbers from the time maps, because the
            // picked dates don't enter these values.
            long selectedStartTime = mStartTimeList.get(mSpinnerStartTime.getSelectedItem());
            long selectedEndTime = mEndTimeList.get(mSpinnerEndTime.getSelectedItem());

            // The daily window must fit at least one slot: the end-time number minus the
            // start-time number can't be smaller than the chosen duration's number.
            if (selectedEndTime - selectedStartTime < mDurationList.get(mSpinnerDuration.getSelectedItem())) {
                SessionManagement.showToast(AddTimeSlotActivity.this, getString(R.string.error_start_time_end_time_difference_is_smaller_than_duration));
                return false;
            }

            // Runs last, because it needs every earlier field to be set.
            if (isSlotsOverlapping()) {
                SessionManagement.showToast(AddTimeSlotActivity.this, getString(R.string.error_time_slots_overlapping));
                return false;
            }
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in validate", ex);
            return false;
        }
        return true;
    }

    /**
     * Orders practitioners by last name, ignoring case. Collections.sort is stable, so equal last
     * names keep the server's order.
     */
    class SortDoctorsByLastName implements Comparator<DoctorListForSlotResponseItem> {

        @Override
        public int compare(DoctorListForSlotResponseItem o1, DoctorListForSlotResponseItem o2) {
            return o1.getLastName().compareToIgnoreCase(o2.getLastName());
        }
    }

    private void getDoctorTimeSlots(int userId) {
        try {
            // Unlike the location request, which only raises an error message, failing this
            // connection check swaps the whole form for the no-internet info view.
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(AddTimeSlotActivity.this);
                schedulePresenter.getDoctorTimeSlots(ApiRequestCode.GET_DOCTOR_TIME_SLOTS, disposable, userId);
            } else {
                setInfoView(600, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), "", true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Compares each existing slot with the new daily window on every day from the start date to
     * the end date, both included. Returns true at the first hit, so the work grows with the
     * number of slots times the number of days, at most about 91.
     */
    private boolean isSlotsOverlapping() {

        if (scheduleSlotListResponse != null && scheduleSlotListResponse.size() > 0) {
            for (int i = 0; i < scheduleSlotListResponse.size(); i++) {
                // Slots with a null or empty start are skipped; for the rest, the end string is
                // parsed as well.
                if (scheduleSlotListResponse.get(i).getStartDateTime() != null && !scheduleSlotListResponse.get(i).getStartDateTime().equals("")) {
                    // Server times come as "MM/dd/yyyy HH:mm:ss" and go through
                    // DateUtils.utcToLocal before the comparison.
                    long dbStartTime = DateUtils.utcToLocal(DateUtils.getDate(scheduleSlotListResponse.get(i).getStartDateTime(), "MM/dd/yyyy HH:mm:ss").getTime());
                    long dbEndTime = DateUtils.utcToLocal(DateUtils.getDate(scheduleSlotListResponse.get(i).getEndDateTime(), "MM/dd/yyyy HH:mm:ss").getTime());

                    Calendar c1 = Calendar.getInstance();
                    Calendar c2 = Calendar.getInstance();
                    // These are copies, so moving c1 forward doesn't change the chosen start date.
                    c1.setTime(mCalendarStartDate.getTime());
                    c2.setTime(mCalendarEndDate.getTime());

                    // Check each day between the selected start and end dates
                    while (c1.getTimeInMillis() <= c2.getTimeInMillis()) {
                        // That day's window: the day's date joined with the chosen start and end
                        // labels, the same way isValid builds them.
                        long serverStartTime = DateUtils.getDate(DateUtils.getDateString(c1.getTime(), "yyyy-MM-dd")
                                + " " + mSpinnerStartTime.getSelectedItem(), "yyyy-MM-dd hh:mm a").getTime();
                        long serverEndTime = DateUtils.getDate(DateUtils.getDateString(c1.getTime(), "yyyy-MM-dd")
                                + " " + mSpinnerEndTime.getSelectedItem(), "yyyy-MM-dd hh:mm a").getTime();

                        // An overlap means an existing slot's start or end falls inside a day's
                        // window, or the slot encloses that window, bounds included: an existing 09:00–10:00 slot and a new
                        // 10:00–11:00 window count as overlapping.
                        if ((dbStartTime >= serverStartTime && dbStartTime <= serverEndTime)
                                || (dbEndTime >= serverStartTime && dbEndTime <= serverEndTime)
                                || (dbStartTime <= serverStartTime && dbEndTime >= serverEndTime)) {
                            return true;
                        }
                        // c1 starts at midnight, so it stays at midnight and the loop ends after
                        // the end date's own day.
                        c1.add(Calendar.DAY_OF_MONTH, 1);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Expects isValid to have passed. The placeholder location maps to null, so reading its ID
     * only works once a real location is chosen. Exceptions are only printed, and nothing is sent.
     */
    private void addTimeSlots() {
        try {
            AddTimeSlotsRequest request = new AddTimeSlotsRequest();
            request.setUserID(selectedDoctorId);
            // Both dates go as midnight milliseconds; the daily times go separately as the numbers
            // from the time maps.
            request.setStartDate(mCalendarStartDate.getTimeInMillis());
            request.setEndDate(mCalendarEndDate.getTimeInMillis());
            request.setStartTime(mStartTimeList.get(mSpinnerStartTime.getSelectedItem()));
            request.setEndTime(mEndTimeList.get(mSpinnerEndTime.getSelectedItem()));
            request.setOrgNodeID(mOrgList.get(mSpinnerLocation.getSelectedItem()).getOrgNodeID());
            request.setSlotDuration(mDurationList.get(mSpinnerDuration.getSelectedItem()));

            // The reply comes back under ADD_TIME_SLOTS, and the screen closes only if the status
            // says success.
            if (SessionManagement.checkConnection(AddTimeSlotActivity.this)) {
                SessionManagement.showProgressDialog(AddTimeSlotActivity.this);
                schedulePresenter.addTimeSlots(ApiRequestCode.ADD_TIME_SLOTS, disposable, request);
            } else {
                new ErrorHandlerCode(AddTimeSlotActivity.this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
