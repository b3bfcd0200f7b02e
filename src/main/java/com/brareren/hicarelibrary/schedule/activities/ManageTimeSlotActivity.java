/*
 * Shows the appointment slots of one chosen doctor, one page per local calendar day, and lets the
 * user view a slot, delete a free one or add new slots. Every onStart fetches the doctor list,
 * which fills the spinner. Selecting a doctor in the spinner, whether by the user or by code,
 * fetches that doctor's slots; these are grouped by day into the pager's adapter. Results and
 * failures of all three requests come back through showResult and onDisplayMessage, told apart by
 * their ApiRequestCode. A successful delete starts the whole chain again from the doctor list. The
 * selectedDoctorId field carries the chosen doctor across reloads and to the add screen.
 */
package com.brareren.hicarelibrary.schedule.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView;
import com.brareren.hicarelibrary.schedule.adapter.ManageTimeSlotAdapter;
import com.brareren.hicarelibrary.schedule.model.DoctorListForSlotResponseItem;
import com.brareren.hicarelibrary.schedule.model.ScheduleSlotListResponse;
import com.brareren.hicarelibrary.schedule.model.ScheduleSlotListResponseItem;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.view.TransformPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for presenter requests (IResultView) and receives slot taps from
 * ManageTimeSlotAdapter pages through IItemClickCallback.
 */
public class ManageTimeSlotActivity extends BaseActivity implements IResultView, ManageTimeSlotAdapter.IItemClickCallback {
    private final String TAG = ManageTimeSlotActivity.class.getSimpleName();
    private ImageView mImgBack;
    private TextView mTvToolbarTitle;
    private Spinner mSpinnerDoctor;
    private ImageView mImgLeft;
    private TransformPager mViewpager;
    private ImageView mImgRight;
    private LinearLayout mLlContent;
    private LinearLayout mLlError;
    private ImageView mImgError;
    private TextView mTvErrorMessage;
    private TextView mTvErrorDetails;
    private LinearLayout mLlRetry;
    private FloatingActionButton mFabAdd;

    /**
     * Zero or less means no doctor is chosen. It is set from the launching intent, replaced by the
     * user's own id for the doctor role, updated on each spinner pick, and sent on to
     * AddTimeSlotActivity.
     */
    private int selectedDoctorId = 0;
    /**
     * Raw doctor list from the last doctor-list response; getDoctorList sorts this same list in
     * place.
     */
    private List<DoctorListForSlotResponseItem> doctorListForSlotResponse;
    private List<ScheduleSlotListResponseItem> scheduleSlotListResponse;
    /**
     * Spinner label to doctor item, in spinner order; the first key is the "select" placeholder
     * whose value is null.
     */
    private LinkedHashMap<String, DoctorListForSlotResponseItem> mDoctorList;
    private ManageTimeSlotAdapter manageTimeSlotAdapter;
    /**
     * One entry per local day, each holding that day's slots; this is what the pager adapter pages
     * over.
     */
    private List<ScheduleSlotListResponse> timeSlotsListByDate;
    /**
     * Holds the most recent slot dialog so that a later successful delete response can close it.
     */
    private android.app.AlertDialog slotDetailsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_time_slot);

        // The "doctorId" extra is the same key the add button writes, so the add screen and this
        // screen can hand a doctor id back and forth.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            selectedDoctorId = bundle.getInt("doctorId", 0);

        initView();
    }

    private void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mTvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.title_manage_time_slot));

        mSpinnerDoctor = (Spinner) findViewById(R.id.spinnerDoctor);

        mImgLeft = (ImageView) findViewById(R.id.imgLeft);
        // Moves one day back, but only when the pager is past the first page, so page 0 is a hard
        // stop.
        mImgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (mViewpager.getCurrentItem() > 0) {
                        mViewpager.setCurrentItem(mViewpager.getCurrentItem() - 1, true);
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in imgLeft Click", e);
                }
            }
        });

        mImgRight = (ImageView) findViewById(R.id.imgRight);
        // Moves one day forward only while the current page is below the last index; with 3 day
        // pages and page 2 showing, the tap does nothing.
        mImgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (mViewpager.getCurrentItem() < (manageTimeSlotAdapter.getCount() - 1)) {
                        mViewpager.setCurrentItem(mViewpager.getCurrentItem() + 1, true);
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in imgRight Click", e);
                }
            }
        });

        mViewpager = (TransformPager) findViewById(R.id.viewpager);
        // Pager state is neither saved nor restored, so a recreated activity starts with an empty
        // pager until onStart fetches the data again.
        mViewpager.setSaveEnabled(false);
        mViewpager.setSaveFromParentEnabled(false);
        mViewpager.setOffscreenPageLimit(0);

        mLlContent = (LinearLayout) findViewById(R.id.llContent);
        mLlError = (LinearLayout) findViewById(R.id.llError);
        mImgError = (ImageView) findViewById(R.id.imgError);
        mTvErrorMessage = (TextView) findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = (TextView) findViewById(R.id.tvErrorDetails);
        mLlRetry = (LinearLayout) findViewById(R.id.llRetry);
        // Retry always restarts from the doctor list, even when the failed request was the slot
        // fetch, because the spinner re-selection then asks for the slots again.
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDataFromWebService();
            }
        });

        mFabAdd = (FloatingActionButton) findViewById(R.id.fabAdd);
        // Opens the add screen for whichever doctor is selected at the time of the tap. When the
        // user comes back, onStart reloads the list and the slots.
        mFabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Bundle bundle = new Bundle();
                    Intent mIntent = new Intent(ManageTimeSlotActivity.this, AddTimeSlotActivity.class);
                    bundle.putInt("doctorId", selectedDoctorId);
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mSpinnerDoctor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the placeholder, whose map value is null, so it is skipped and the
                // current slots stay on screen.
                if (position > 0) {
                    try {
                        // The spinner label is mapped back to its item through the name key. A
                        // repeated display name gets a numbered suffix, so each doctor has its own
                        // key.
                        selectedDoctorId = mDoctorList.get(mSpinnerDoctor.getSelectedItem().toString()).getUserID();
                        // The slot request completes later in showResult under
                        // GET_DOCTOR_TIME_SLOTS.
                        getDoctorTimeSlots(selectedDoctorId);
                    } catch (Exception e) {
                        ELog.e(TAG, "Exception in doctor onItemSelected", e);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Reloading on every start keeps the list current after returning from the add screen or from
     * the background.
     */
    @Override
    public void onStart() {
        super.onStart();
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
        // The progress dialog is closed first so that it cannot stay up even when handling the
        // response throws.
        SessionManagement.dismissProgressDialog();
        try {
            if (callAPIId == ApiRequestCode.GET_DOCTOR_LIST_FOR_TIME_SLOTS) {
                // The cast is unchecked, so a payload of the wrong type fails here or inside the
                // load method and ends in the catch below.
                this.doctorListForSlotResponse = (List<DoctorListForSlotResponseItem>) object;
                loadDoctorList();
            } else if (callAPIId == ApiRequestCode.GET_DOCTOR_TIME_SLOTS) {
                this.scheduleSlotListResponse = (List<ScheduleSlotListResponseItem>) object;
                loadUIContent();
            } else if (callAPIId == ApiRequestCode.DELETE_APPOINTMENT_SLOT) {
                // The dialog may already be gone or may never have opened; the null check covers a
                // delete response with no dialog ever created.
                if (slotDetailsDialog != null) {
                    slotDetailsDialog.dismiss();
                }
                SessionManagement.showToast(ManageTimeSlotActivity.this, getString(R.string.time_slots_deleted_successfully));
                // After a delete, the list is rebuilt from the doctor list down so that the
                // deleted slot's page refreshes.
                getDataFromWebService();
            } else {
                // Request codes this screen does not handle go on to BaseActivity.
                super.showResult(object, callAPIId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisplayMessage(String msg, int callAPIId, int errorCode) {
        ELog.d(TAG, "onDisplayMessage: ");
        SessionManagement.dismissProgressDialog();
        try {
            // The two fetch failures replace the whole content area with the error panel and its
            // retry button.
            if (callAPIId == ApiRequestCode.GET_DOCTOR_LIST_FOR_TIME_SLOTS) {
                setInfoView(errorCode, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, msg, "", true);
            } else if (callAPIId == ApiRequestCode.GET_DOCTOR_TIME_SLOTS) {
                setInfoView(errorCode, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, msg, "", true);
            } else if (callAPIId == ApiRequestCode.DELETE_APPOINTMENT_SLOT) {
                // A failed delete leaves the slot dialog open and reports the error through
                // ErrorHandlerCode instead of the error panel.
                new ErrorHandlerCode(ManageTimeSlotActivity.this, errorCode, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showArrayResult(List list, int callAPIId) {
        // No request here returns through this path, so only the progress dialog is closed.
        SessionManagement.dismissProgressDialog();
    }

    private void getDataFromWebService() {
        try {
            // Offline, no request is made; the error panel with its retry button is shown instead.
            if (SessionManagement.checkConnection(ManageTimeSlotActivity.this)) {
                SessionManagement.showProgressDialog(ManageTimeSlotActivity.this);
                // Asks for the doctors available to the logged-in user's client; the answer comes
                // back in showResult as GET_DOCTOR_LIST_FOR_TIME_SLOTS.
                schedulePresenter.getDoctorListForTimeSlot(ApiRequestCode.GET_DOCTOR_LIST_FOR_TIME_SLOTS,
                        disposable, SessionManagement.getClientId(ManageTimeSlotActivity.this),
                        SessionManagement.getUserId(ManageTimeSlotActivity.this));
            } else {
                setInfoView(600, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                        R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), "", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadDoctorList() {
        try {
            if (doctorListForSlotResponse != null) {
                if (doctorListForSlotResponse.size() > 0) {
                    // A new adapter is built on each load, so the spinner resets to the
                    // placeholder until setSelection below picks a doctor.
                    mDoctorList = getDoctorList(doctorListForSlotResponse);
                    ArrayAdapter<String> doctorArrayAdapter = new ArrayAdapter<String>(this,
                            R.layout.simple_spinner_item_inside_card, new ArrayList<String>(mDoctorList.keySet()));
                    doctorArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
                    mSpinnerDoctor.setAdapter(doctorArrayAdapter);

                    // A logged-in doctor (role 3) only manages their own slots
                    if (SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_DOCTOR) {
                        selectedDoctorId = SessionManagement.getUserData(this).getUserID();
                    }

                    // Returns the spinner label of the selected id, or "" when the id is 0 or not
                    // in the list; only a found label is selected.
                    String doctor = getDoctor(selectedDoctorId);
                    if (doctor != null && !doctor.equals("")) {
                        // Selecting a position above 0 fires the spinner listener, and that
                        // listener is what requests this doctor's slots. No direct slot fetch
                        // happens here.
                        mSpinnerDoctor.setSelection(doctorArrayAdapter.getPosition(doctor));
                        if (SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_DOCTOR) {
                            // A doctor user cannot switch to another doctor's slots.
                            mSpinnerDoctor.setEnabled(false);
                        }
                    }

                    // With no doctor chosen, the content area shows the no-data panel until the
                    // user picks a doctor in the spinner.
                    if (selectedDoctorId <= 0) {
                        setInfoView(902, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                R.drawable.ic_no_data, getString(R.string.no_data_available), "", false);
                    }
                } else {
                    // An empty list and a null list get different panels: empty shows no-data
                    // without retry, and null shows the server-error panel.
                    setInfoView(902, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                            R.drawable.ic_no_data, getString(R.string.no_data_available), "", false);
                }
            } else {
                setInfoView(901, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                        R.drawable.ic_server_error, getString(R.string.server_error), "", true);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadUIContent", e);
        }
    }

    /**
     * Builds the spinner's backing map: the placeholder first, then the doctors sorted by last
     * name, each under a unique label.
     */
    private LinkedHashMap<String, DoctorListForSlotResponseItem> getDoctorList(List<DoctorListForSlotResponseItem> doctorListForSlotResponse) {
        LinkedHashMap<String, DoctorListForSlotResponseItem> mDoctorList = new LinkedHashMap<String, DoctorListForSlotResponseItem>();
        mDoctorList.put(getString(R.string.select), null);
        try {
            if (doctorListForSlotResponse != null) {
                if (doctorListForSlotResponse.size() > 0) {
                    // Sorting here reorders the caller's list in place, and the LinkedHashMap then
                    // keeps that sorted order for the spinner.
                    Collections.sort(doctorListForSlotResponse, new SortDoctorsByLastName());
                    for (int i = 0; i < doctorListForSlotResponse.size(); i++) {
                        String name = Infrastructure.getUIName(doctorListForSlotResponse.get(i).getRoleID(),
                                doctorListForSlotResponse.get(i).getFirstName(), doctorListForSlotResponse.get(i).getLastName());
                        String key = name;
                        // Numbering starts at 2, so three doctors shown as "A Smith" become "A
                        // Smith", "A Smith (2)" and "A Smith (3)". The loop also steps past any
                        // label that already holds a suffix.
                        int suffix = 2;
                        while (mDoctorList.containsKey(key)) {
                            key = name + " (" + suffix++ + ")";
                        }
                        mDoctorList.put(key, doctorListForSlotResponse.get(i));
                    }
                }
            }
        } catch (Exception e) {
            // On an exception the map built so far is still returned, so the spinner may hold only
            // part of the doctors.
            ELog.e(TAG, "Exception in getDoctorList", e);
        }
        return mDoctorList;
    }

    private void getDoctorTimeSlots(int selectedDoctorId) {
        try {
            if (SessionManagement.checkConnection(ManageTimeSlotActivity.this)) {
                SessionManagement.showProgressDialog(ManageTimeSlotActivity.this);
                // Only the doctor id goes with this request; its answer arrives in showResult as
                // GET_DOCTOR_TIME_SLOTS.
                schedulePresenter.getDoctorTimeSlots(ApiRequestCode.GET_DOCTOR_TIME_SLOTS,
                        disposable, selectedDoctorId);
            } else {
                setInfoView(600, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                        R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), "", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the label map in spinner order and returns the first label whose item has the given
     * user id. The null-valued placeholder is passed over.
     */
    private String getDoctor(int selectedDoctorId) {
        try {
            if (mDoctorList != null) {
                if (mDoctorList.size() > 0) {
                    for (Map.Entry<String, DoctorListForSlotResponseItem> entry : mDoctorList.entrySet()) {
                        DoctorListForSlotResponseItem item = entry.getValue();
                        if (item != null) {
                            if (item.getUserID() == selectedDoctorId) {
                                return entry.getKey();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getDoctor", e);
        }
        // "" means not found; loadDoctorList checks for it and then leaves the spinner on the
        // placeholder.
        return "";
    }

    private void loadUIContent() {
        try {
            if (scheduleSlotListResponse != null) {
                if (scheduleSlotListResponse.size() > 0) {
                    // Grouping runs before the panels switch, so an exception inside it leaves the
                    // previous view on screen.
                    timeSlotsListByDate = getDoctorTimeSlotListByDate(scheduleSlotListResponse);
                    setInfoViewSuccess(mLlContent, mLlError);
                    // A fresh adapter replaces the old pages each time, and this activity receives
                    // the slot taps from it.
                    manageTimeSlotAdapter = new ManageTimeSlotAdapter(ManageTimeSlotActivity.this, timeSlotsListByDate, this);
                    mViewpager.setAdapter(manageTimeSlotAdapter);
                    mViewpager.setAnimationEnabled(true);
                    mViewpager.setFadeEnabled(true);
                    mViewpager.setFadeFactor(0.6f);
                } else {
                    // A doctor with no slots gets the no-data panel with no retry; a null response
                    // gets the server-error panel with retry.
                    setInfoView(902, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                            R.drawable.ic_no_data, getString(R.string.no_data_available), "", false);
                }
            } else {
                setInfoView(901, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                        R.drawable.ic_server_error, getString(R.string.server_error), "", true);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadUIContent", e);
        }
    }

    // Groups the slots by their local start date (yyyy-MM-dd), keeping the order of first appearance
    private List<ScheduleSlotListResponse> getDoctorTimeSlotListByDate(List<ScheduleSlotListResponseItem> scheduleSlotListResponse) {
        // Slots without a start time are dropped. Each other slot is parsed as MM/dd/yyyy
        // HH:mm:ss, converted by utcToLocal and keyed by its local yyyy-MM-dd day.
        List<ScheduleSlotListResponse> timeSlotsDateList = new ArrayList<>();
        if (scheduleSlotListResponse != null) {
            if (scheduleSlotListResponse.size() > 0) {
                for (int i = 0; i < scheduleSlotListResponse.size(); i++) {
                    if (scheduleSlotListResponse.get(i).getStartDateTime() != null && !scheduleSlotListResponse.get(i).getStartDateTime().equals("")) {
                        Date date = DateUtils.getDate(scheduleSlotListResponse.get(i).getStartDateTime(), "MM/dd/yyyy HH:mm:ss");
                        String sDate = DateUtils.getDateString(DateUtils.millisecondsToDate(DateUtils.utcToLocal(date.getTime())),
                                "yyyy-MM-dd");
                        // Example: start times 03/05 09:00, 03/06 10:00 and 03/05 14:00 (same
                        // year, already local) give two groups. The first is 03-05 with the first
                        // and third slots, and the second is 03-06 with the second slot.
                        int sDateIndex = getDateIndex(sDate, timeSlotsDateList);
                        if (sDateIndex >= 0) {
                            // Within a day, slots keep their order from the response; neither the
                            // slots nor the days are re-sorted.
                            timeSlotsDateList.get(sDateIndex).getScheduleSlotListResponse().add(scheduleSlotListResponse.get(i));
                        } else {
                            List<ScheduleSlotListResponseItem> arrayTimeSlot = new ArrayList<>();
                            arrayTimeSlot.add(scheduleSlotListResponse.get(i));
                            ScheduleSlotListResponse dateObject = new ScheduleSlotListResponse();
                            dateObject.setDate(sDate);
                            dateObject.setScheduleSlotListResponse(arrayTimeSlot);
                            timeSlotsDateList.add(dateObject);
                        }
                    }
                }
            }
        }
        return timeSlotsDateList;
    }

    /**
     * Does a linear search of the day groups, comparing the day strings without regard to case. It
     * returns the index of the match, or -1 when none matches or the list is null or empty.
     */
    private int getDateIndex(String sDate, List<ScheduleSlotListResponse> timeSlotsDateList) {
        if (timeSlotsDateList != null && timeSlotsDateList.size() > 0) {
            for (int i = 0; i < timeSlotsDateList.size(); i++) {
                if (sDate.equalsIgnoreCase(timeSlotsDateList.get(i).getDate())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onViewPagerItemClick(ScheduleSlotListResponseItem slotDetails) {
        if (slotDetails != null) {
            try {
                loadAppointmentSlotDetails(slotDetails);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A new dialog is built for every tap and overwrites slotDetailsDialog. Only the latest one
     * can therefore be closed by a delete response.
     */
    private void loadAppointmentSlotDetails(ScheduleSlotListResponseItem slotDetails) {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.dialog_doctor_slot_details, null);
            dialogBuilder.setView(dialogView);

            slotDetailsDialog = dialogBuilder.create();
            // With a transparent window background, only the inflated layout's own background
            // shows.
            slotDetailsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView tvDialogTitle = (TextView) dialogView.findViewById(R.id.tvDialogTitle);
            ImageView imgClose = (ImageView) dialogView.findViewById(R.id.imgClose);
            TextView tvDate = (TextView) dialogView.findViewById(R.id.tvDate);
            TextView tvTime = (TextView) dialogView.findViewById(R.id.tvTime);
            TextView tvLocation = (TextView) dialogView.findViewById(R.id.tvLocation);
            LinearLayout llPatientName = (LinearLayout) dialogView.findViewById(R.id.llPatientName);
            TextView tvPatientName = (TextView) dialogView.findViewById(R.id.tvPatientName);
            LinearLayout llTitle = (LinearLayout) dialogView.findViewById(R.id.llTitle);
            TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
            TextView tvClose = (TextView) dialogView.findViewById(R.id.tvClose);
            TextView tvDelete = (TextView) dialogView.findViewById(R.id.tvDelete);

            // Defaults for the free-slot view: the generic title and no patient, title or buttons.
            // The booked check below then turns on the parts it needs.
            tvDialogTitle.setText(getString(R.string.slot_info));
            llPatientName.setVisibility(View.GONE);
            llTitle.setVisibility(View.GONE);
            tvClose.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);

            if (slotDetails != null) {
                // Start and end are parsed in the same format the day grouping uses and shown in
                // local time. A 09:00 to 09:30 slot reads "09:00 AM - 09:30 AM".
                Date startDate = DateUtils.getDate(slotDetails.getStartDateTime(), "MM/dd/yyyy HH:mm:ss");
                Date endDate = DateUtils.getDate(slotDetails.getEndDateTime(), "MM/dd/yyyy HH:mm:ss");
                String date = DateUtils.getDateString(DateUtils.millisecondsToDate(DateUtils.utcToLocal(startDate.getTime())),
                        "MMM dd, yyyy");
                String sTime = DateUtils.getDateString(DateUtils.millisecondsToDate(DateUtils.utcToLocal(startDate.getTime())),
                        "hh:mm a");
                String eTime = DateUtils.getDateString(DateUtils.millisecondsToDate(DateUtils.utcToLocal(endDate.getTime())),
                        "hh:mm a");
                tvDate.setText(date);
                tvTime.setText(String.format("%s - %s", sTime, eTime));
                tvLocation.setText(slotDetails.getOrgNodeName());

                // Booked slots show the booking details; free slots can be deleted
                if(slotDetails.getIsBooked()!=null&& slotDetails.getIsBooked().equalsIgnoreCase("YES")) {
                    // Event types other than these two keep the generic slot-info title.
                    switch (slotDetails.getCalendarEventType()) {
                        case "Video Consultation":
                            tvDialogTitle.setText(getString(R.string.video_consultation_info));
                            break;
                        case "Appointment":
                            tvDialogTitle.setText(getString(R.string.appointment_info));
                            break;
                    }
                    llPatientName.setVisibility(View.VISIBLE);
                    // The patient name is built with the patient role, while the spinner builds
                    // doctor names with each doctor's own role.
                    tvPatientName.setText(Infrastructure.getUINameWithSurnameLast(Constants.UserType.ROLE_PATIENT, slotDetails.getFirstName(), slotDetails.getLastName()));
                    llTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(slotDetails.getCalendarEventName());
                    tvClose.setVisibility(View.VISIBLE);
                    tvDelete.setVisibility(View.GONE);
                }else{
                    tvClose.setVisibility(View.GONE);
                    tvDelete.setVisibility(View.VISIBLE);
                }
            }

            // The listener is attached even when the button is hidden; it only fires for free
            // slots, where delete is visible.
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (SessionManagement.checkConnection(ManageTimeSlotActivity.this)) {
                            if (slotDetails != null) {
                                SessionManagement.showProgressDialog(ManageTimeSlotActivity.this);
                                // Deletes by the slot's own user id and slot id under the
                                // session's client id. Success closes the dialog in showResult,
                                // and failure leaves it open in onDisplayMessage.
                                schedulePresenter.deleteAppointmentSlot(ApiRequestCode.DELETE_APPOINTMENT_SLOT,
                                        disposable, SessionManagement.getClientId(ManageTimeSlotActivity.this),
                                        slotDetails.getUserId(), slotDetails.getAppointmentSlotID());
                            }
                        } else {
                            new ErrorHandlerCode(ManageTimeSlotActivity.this, 600,
                                    getString(R.string.no_internet_connection_message));
                        }
                    } catch (Exception e) {
                        ELog.e(TAG, "Exception in delete onClick", e);
                    }
                }
            });

            // Only booked slots show this close text; free slots rely on the close icon below.
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        slotDetailsDialog.dismiss();
                    } catch (Exception e) {
                        ELog.e(TAG, "Exception in close onClick", e);
                    }
                }
            });

            // The close icon is always visible, so every dialog can be closed without deleting.
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        slotDetailsDialog.dismiss();
                    } catch (Exception e) {
                        ELog.e(TAG, "Exception in close image onClick", e);
                    }
                }
            });
            slotDetailsDialog.show();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadAppointmentSlotDetails", e);
        }
    }

    /**
     * Orders doctors by last name, ignoring case, and is used only by getDoctorList. Equal last
     * names keep their response order because Collections.sort is stable.
     */
    class SortDoctorsByLastName implements Comparator<DoctorListForSlotResponseItem> {
        @Override
        public int compare(DoctorListForSlotResponseItem doctorListForSlotResponseItem, DoctorListForSlotResponseItem t1) {
            return doctorListForSlotResponseItem.getLastName().compareToIgnoreCase(t1.getLastName());
        }
    }
}
