/*
 * Lets a user schedule a video consultation, or reschedule one passed in as consultationDetails,
 * in one of two modes. In slot-based mode the user picks a patient, a practitioner and one free
 * slot from that practitioner's calendar; in free-form mode the user picks a date, a start time
 * and a duration. onCreate reads the intent extras, wires the views and prefills them from any
 * existing consultation, then requests contacts, practitioners, care services and reminder times.
 * showResult routes each reply by its request code to a load method, which rebuilds a spinner or
 * list and preselects earlier values. Choices live in fields such as selectedDoctor, selectedSlot,
 * mCalVCStartDate and mSelectedParticipantList, which the request builders read after isValid
 * passes; a successful reply closes the screen.
 */
package com.brareren.hicarelibrary.schedule.activities;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.common.LoginModel;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.schedule.adapter.AvailabilityAdapter;
import com.brareren.hicarelibrary.schedule.model.AppointmentSlotsResponse;
import com.brareren.hicarelibrary.schedule.model.Attendees;
import com.brareren.hicarelibrary.schedule.model.ClientProgram;
import com.brareren.hicarelibrary.schedule.model.ContactListResponse;
import com.brareren.hicarelibrary.schedule.model.CreateVideoConsultationRequest;
import com.brareren.hicarelibrary.schedule.model.CreateVideoConsultationResponse;
import com.brareren.hicarelibrary.schedule.model.DoctorListByPatientResponse;
import com.brareren.hicarelibrary.schedule.model.DoctorListResponse;
import com.brareren.hicarelibrary.schedule.model.GetClientProgramListResponse;
import com.brareren.hicarelibrary.schedule.model.PatientListResponse;
import com.brareren.hicarelibrary.schedule.model.ReminderTimeListResponse;
import com.brareren.hicarelibrary.schedule.model.VideoConsultationDetailsResponse;
import com.brareren.hicarelibrary.utilities.Convert;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.view.CustomTimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Passes itself to AvailabilityAdapter as the slot grid's item callback. The chosen slot is read
 * back through getSelectedSlot when the time dialog's Save is tapped.
 */
public class CreateVideoConsultationActivity extends BaseActivity implements AvailabilityAdapter.IItemClickCallback {

    // >>>> LOCAL VARIABLES:
    private final String TAG = CreateVideoConsultationActivity.class.getSimpleName();

    // >>>> REQUEST PARAMETER VARIABLES:
    private int patientId = 0;
    /**
     * User ID of the practitioner to preselect. loadDoctorList fills it from the attendee with
     * participant type 2 or from the logged-in doctor. The practitioner listener compares against
     * it to restore the original slot when rescheduling.
     */
    private int doctorId = 0;

    /**
     * Last reply of each request, stored by showResult before the matching load method runs. Each
     * load method reads only its own field, so the replies can arrive in any order.
     */
    private PatientListResponse patientListResponse;
    private DoctorListByPatientResponse doctorListByPatientResponse;
    private ContactListResponse contactListResponse;
    private ReminderTimeListResponse reminderTimeListResponse;
    private AppointmentSlotsResponse appointmentSlotsResponse;
    private CreateVideoConsultationResponse createVideoConsultationResponse;
    private VideoConsultationDetailsResponse videoConsultationDetailsResponse;
    private GetClientProgramListResponse getClientProgramListResponse;
    /**
     * Maps each shown label to its record. Every map built in this screen starts with the
     * localized Select placeholder mapped to null, so spinner position 0 means nothing is chosen,
     * and lookups by getSelectedItem text return a real record only above position 0. Two records
     * with the same label share one key: the later record replaces the value, while the key keeps
     * its first position.
     */
    private LinkedHashMap<String, ContactListResponse.PayloadBean.ContactsBean> mContactList;
    private LinkedHashMap<String, ContactListResponse.PayloadBean.ContactsBean> mPatientList;
    private LinkedHashMap<String, DoctorListResponse.PayloadBean.DoctorsListBean> mDoctorList;
    /**
     * Reminder label to calendar alert ID, with the placeholder mapped to null. The chosen ID is
     * sent as a string in the request.
     */
    private LinkedHashMap<String, Integer> mReminderList;
    /**
     * Care service label to care service ID, with the placeholder mapped to null. The ID is also
     * used to preselect the stored service when rescheduling.
     */
    private LinkedHashMap<String, Integer> mCareServiceList;
    /**
     * Future slots of the selected practitioner grouped by day, keyed by the day formatted as MMM
     * dd, yyyy. The date dialog builds its lookup key with the same pattern, so the two must stay
     * in step.
     */
    private LinkedHashMap<String, List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean>> mAppointmentSLot;
    /**
     * Duration label to length in milliseconds, in display order, so a map position equals the
     * duration spinner position.
     */
    private LinkedHashMap<String, Long> mDurationList;

    /**
     * Practitioner picked in the slotted flow. Slot requests, participant filtering and the
     * changed-practitioner check all read it.
     */
    private DoctorListResponse.PayloadBean.DoctorsListBean selectedDoctor;
    /**
     * Labels of the chosen participants, kept in the same order as the chips in
     * mChipGroupParticipants, so index i in this list and child i of the group are the same
     * person. addParticipantChip and removeParticipant always change both together.
     */
    private List<String> mSelectedParticipantList;
    /**
     * Day chosen in the calendar for a slotted consultation; when the request is built, the slot's
     * clock time is combined with this day.
     */
    private Calendar selectedAppointmentDate;
    /**
     * Slot picked in the time dialog, or rebuilt from the stored consultation when rescheduling
     * with the original practitioner. isValid rejects a slotted consultation while it is null.
     */
    private AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean selectedSlot;

    /**
     * Logged-in user's label, in the same last name, first name (role) format as the participant
     * keys, so the user can be found in mContactList and mSelectedParticipantList by string
     * equality.
     */
    String loggedInUserName = "";

    /**
     * Start and end of a free-form consultation. The date dialog sets the day, the time picker
     * sets hour and minute, and setEndTimeNonSlot derives the end from the start plus the chosen
     * duration.
     */
    private Calendar mCalVCStartDate;
    private Calendar mCalVCEndDate;
    /**
     * Calendar markers for days that have bookable slots, shared by every calendar view this
     * screen opens; the list is emptied when the practitioner changes.
     */
    private final List<EventDay> events = new ArrayList<>();
    /**
     * Calendar of the open slotted date dialog, kept so that a slot reply arriving after a page
     * change can refresh its markers.
     */
    private CalendarView mCalendarView;


    // >>>> UI VARIABLES:
    private ImageView mImgBack;
    private TextView mTvToolbarTitle;
    private TextView mToolbarview;
    private LinearLayout mLlToolbar;

    /**
     * Checked means slot-based. Its listener switches the visible sections, and the schedule
     * buttons choose the request type from it.
     */
    private CheckBox mChkSlottedVC;
    private TextView mTvSelectPatientTitle;
    private TextView mTvPatientLabel;
    private Spinner mSpinnerPatient;
    private Spinner mSpinnerDoctor;
    private TextView mTvManageDoctorSlots;
    private ImageView mImgConsultationDate;
    private TextView mTvConsultationDate;
    private TextView mTvConsultationDateNonSlotted;
    private ImageView mImgConsultationDateNonSlotted;
    private TextView mTvConsultationStartTimeNonSlotted;
    private ImageView mImgConsultationStartTimeNonSlotted;
    private TextView mTvConsultationEndTimeNonSlotted;
    private ImageView mImgConsultationEndTimeNonSlotted;
    private Spinner mSpinnerDurationNonSlotted;

    private RelativeLayout mRlConsultationDate;
    private LinearLayout mLlConsultationWith;
    private LinearLayout mLlNonSlottedDataTime;
    private ChipGroup mChipGroupParticipants;
    private AutoCompleteTextView mEtParticipants;
    /**
     * Checked means the logged-in user is left out. Toggling it removes or re-adds the user's
     * chip, and the free-form request sends the inverse as includeSelfInConsultation.
     */
    private CheckBox mChkExcludeMeFromVC;
    private Spinner spinnerCareService;
    private LinearLayout llCareService;
    private EditText mEtTitle;
    private TextView mTvTitleCharCount;
    private EditText mEtDescription;
    private TextView mTvDescriptionCharCount;
    private Spinner mSpinnerReminder1;
    private Spinner mSpinnerReminder2;
    private TextView mTvSchedule;
    private TextView mTvReSchedule;

    /* Layout apiResultContent */
    private LinearLayout mLlContent;

    /* Layout no Error */
    private ImageView mImgError;
    private TextView mTvErrorMessage;
    private TextView mTvErrorDetails;
    private LinearLayout mLlRetry, mLlError;


    /**
     * Shows the offline banner in the toolbar when the network event reports no connection and
     * hides it when a connection is reported.
     */
    @Override
    @Subscribe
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
        // The extras are read before the layout and initData run, because initData prefills the
        // views from consultationDetails, and the presence of those details switches the screen
        // into reschedule mode.
        if (getIntent().hasExtra("patientId")) {
            patientId = getIntent().getIntExtra("patientId", 0);
        }

        if (getIntent().hasExtra("consultationDetails")) {
            videoConsultationDetailsResponse = (VideoConsultationDetailsResponse) getIntent().getSerializableExtra("consultationDetails");
        }

        // >>>> INFLATE LAYOUT
        setContentView(R.layout.activity_create_video_consultation);

        // initView must run first: it finds the views and fills mDurationList, which initData
        // needs to preselect the stored duration. The network requests start last, so their
        // replies find the views and the prefilled state already in place.
        initView();
        initData();

        getDataFromWebService();
    }

    /**
     * Finds every view and attaches all listeners. It gives the patient and practitioner spinners
     * adapters holding only their placeholder and the duration spinner its full list, so each
     * spinner has a valid item before any reply arrives.
     */
    private void initView() {
        mImgBack = findViewById(R.id.imgBack);

        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.add_video_consultation));

        mToolbarview = findViewById(R.id.toolbarview);
        mLlToolbar = findViewById(R.id.llToolbar);
        mChkSlottedVC = findViewById(R.id.chkSlottedVC);
        mTvSelectPatientTitle = findViewById(R.id.tvSelectPatientTitle);
        mTvPatientLabel = findViewById(R.id.tvPatientLabel);
        mSpinnerPatient = findViewById(R.id.spinnerPatient);
        mSpinnerDoctor = findViewById(R.id.spinnerDoctor);
        mTvManageDoctorSlots = findViewById(R.id.tvManageDoctorSlots);
        mImgConsultationDate = findViewById(R.id.imgConsultationDate);
        mTvConsultationDate = findViewById(R.id.tvConsultationDate);
        mRlConsultationDate = findViewById(R.id.rlConsultationDate);
        mLlConsultationWith = findViewById(R.id.llConsultationWith);

        mRlConsultationDate = findViewById(R.id.rlConsultationDate);
        mLlConsultationWith = findViewById(R.id.llConsultationWith);
        mTvConsultationDateNonSlotted = findViewById(R.id.tvConsultationDateNonSlotted);
        mImgConsultationDateNonSlotted = findViewById(R.id.imgConsultationDateNonSlotted);
        mSpinnerDurationNonSlotted = findViewById(R.id.spinnerDurationNonSlotted);
        mTvConsultationStartTimeNonSlotted = findViewById(R.id.tvConsultationStartTimeNonSlotted);
        mImgConsultationStartTimeNonSlotted = findViewById(R.id.imgConsultationStartTimeNonSlotted);
        mTvConsultationEndTimeNonSlotted = findViewById(R.id.tvConsultationEndTimeNonSlotted);
        mImgConsultationEndTimeNonSlotted = findViewById(R.id.imgConsultationEndTimeNonSlotted);
        mLlNonSlottedDataTime = findViewById(R.id.llNonSlottedDataTime);

        mChipGroupParticipants = findViewById(R.id.chipGroupParticipants);
        mEtParticipants = findViewById(R.id.etParticipants);
        mChkExcludeMeFromVC = findViewById(R.id.chkExcludeMeFromVC);
        spinnerCareService = findViewById(R.id.spinnerCareService);
        llCareService = findViewById(R.id.llCareService);
        mEtTitle = findViewById(R.id.etTitle);
        mTvTitleCharCount = findViewById(R.id.tvTitleCharCount);
        mEtDescription = findViewById(R.id.etDescription);
        mTvDescriptionCharCount = findViewById(R.id.tvDescriptionCharCount);
        mSpinnerReminder1 = findViewById(R.id.spinnerReminder1);
        mSpinnerReminder2 = findViewById(R.id.spinnerReminder2);
        mTvSchedule = findViewById(R.id.tvSchedule);
        mTvReSchedule = findViewById(R.id.tvReSchedule);

        /* Layout apiResultContent */
        mLlContent = findViewById(R.id.llContent);

        /* Layout no Error */
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlError = findViewById(R.id.llError);

        // Runs before the text watchers are attached, so it sets the counters once for the empty
        // fields; after that the watchers keep them current.
        setMaxLength();

        // Suggestions start after one typed character, and the touch listener below also opens the
        // whole list on a plain tap.
        mEtParticipants.setThreshold(1);
        mEtParticipants.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    mEtParticipants.showDropDown();
                    mEtParticipants.requestFocus();
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in onTouch", e);
                }
                // Returning false leaves the touch unconsumed, so the field still handles it
                // normally, for example by placing the cursor.
                return false;
            }
        });

        mEtParticipants.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // addParticipantChip reads the tapped label from the adapter by position, so
                    // it runs before the text is cleared and the list is refiltered.
                    addParticipantChip(position);
                    mEtParticipants.setText("");
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in initView Diagnosis click", e);
                }

            }
        });

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // setConsultationType only changes visibility and labels; the chosen slot, dates and
        // participants stay as they are when the mode flips.
        mChkSlottedVC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setConsultationType(isChecked);
            }
        });

        mChkExcludeMeFromVC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking removes the user's chip. Unchecking re-adds it from the contact list,
                // if the user is listed there.
                if (isChecked) {
                    removeLoggedInUser();
                } else {
                    addLoggedInUser();
                }
            }
        });

        mTvManageDoctorSlots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        mTvConsultationDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slots are fetched per practitioner, so the calendar opens only once a real
                // practitioner (position above 0) is selected.
                if (mSpinnerDoctor.getSelectedItemPosition() > 0) {
                    showSelectDateDialog();
                } else {
                    SessionManagement.showToast(CreateVideoConsultationActivity.this, getString(R.string.please_select_practitioner));
                }
            }
        });

        mImgConsultationDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSpinnerDoctor.getSelectedItemPosition() > 0) {
                    showSelectDateDialog();
                } else {
                    SessionManagement.showToast(CreateVideoConsultationActivity.this, getString(R.string.please_select_practitioner));
                }
            }
        });

        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the typed length against the 50-character limit set in setMaxLength, for
                // example 12 / 50.
                String char_count = String.format("%s / %s", editable.length(), 50);
                mTvTitleCharCount.setText(char_count);
            }
        });

        mEtDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same counter for the description, which is limited to 200 characters.
                String char_count = String.format("%s / %s", editable.length(), 200);
                mTvDescriptionCharCount.setText(char_count);
            }
        });

        mTvSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isValid shows a toast for the first missing field and returns false, so nothing
                // is sent until every check passes. The checkbox then picks the slotted or the
                // free-form request.
                if (isValid()) {
                    if (mChkSlottedVC.isChecked()) {
                        createVideoConsultation();
                    } else {
                        createNoSlotVideoConsultation();
                    }
                }
            }
        });

        mTvReSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the same checks as scheduling; the reschedule calls add the stored calendar
                // event ID to the request.
                if (isValid()) {
                    if (mChkSlottedVC.isChecked()) {
                        rescheduleVideoConsultation();
                    } else {
                        rescheduleNoSlotVideoConsultation();
                    }
                }
            }
        });

        mSpinnerPatient.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // A real patient reveals the care service row and refetches the practitioners
                    // for that patient; the placeholder hides the row.
                    if (position > 0) {
                        llCareService.setVisibility(View.VISIBLE);

                        ContactListResponse.PayloadBean.ContactsBean selectedPatient = mPatientList.get(mSpinnerPatient.getSelectedItem().toString());
                        if (selectedPatient != null) {
                            // The lookup uses the shown label in mPatientList. A null result,
                            // which only the placeholder key can give, skips the request.
                            callGetDoctorListByPatient(selectedPatient.getId());
                        }
                    } else {
                        llCareService.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in patient onItemSelected", e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mSpinnerDoctor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    if (position > 0) {
                        // The practitioner counts as changed when none was chosen before or when
                        // the newly shown entry has another user ID. In that case the old
                        // practitioner's slot, day, calendar markers and date label are cleared,
                        // so they cannot be sent with the new one. Reselecting the same
                        // practitioner, as happens when the list is rebuilt, keeps them.
                        if (selectedDoctor == null || (mDoctorList != null && selectedDoctor.getUserID() != mDoctorList.get(mSpinnerDoctor.getSelectedItem().toString()).getUserID())) {
                            selectedSlot = null;
                            selectedAppointmentDate = null;
                            events.clear();
                            mTvConsultationDate.setText("");
                        }

                        // Slots are requested for the month that contains today; page changes in
                        // the calendar request other months.
                        selectedDoctor = mDoctorList.get(mSpinnerDoctor.getSelectedItem().toString());
                        callGetAppointmentSlots(new Date());

                        try {
                            // A practitioner already among the chips is removed, because the
                            // selected practitioner is not added as another participant. Only the
                            // first match is removed.
                            if (mSelectedParticipantList != null && mSelectedParticipantList.size() > 0
                                    && mContactList != null && mContactList.size() > 0) {
                                for (int i = 0; i < mSelectedParticipantList.size(); i++) {
                                    if (mContactList.get(mSelectedParticipantList.get(i)).getUserID() == selectedDoctor.getUserID()) {
                                        removeParticipant(i);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            ELog.e(TAG, "Exception while removing user from other participant", e);
                        }
                    }

                    // Runs for any position once a practitioner is held. When rescheduling with
                    // the original practitioner selected, the stored slot and start are restored,
                    // so the screen can be saved unchanged.
                    if (videoConsultationDetailsResponse != null && selectedDoctor != null && selectedDoctor.getUserID() == doctorId) {
                        if (videoConsultationDetailsResponse.getPayload().getConference().get(0).isConferenceTimeSlotBased()) {
                            // The rebuilt slot carries only the ID, the org node and the start and
                            // end of the stored conference. getAppointmentSlot later adds it to
                            // its day so that it can be picked again.
                            selectedSlot = new AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean();
                            selectedSlot.setAppointmentSlotID(videoConsultationDetailsResponse.getPayload().getConference().get(0).getSlotArray().get(0).getSlotID());
                            selectedSlot.setOrgNodeID(videoConsultationDetailsResponse.getPayload().getConference().get(0).getSlotArray().get(0).getOrgNodeID());
                            selectedSlot.setStartDateTime(videoConsultationDetailsResponse.getPayload().getConference().get(0).getStartDateTime());
                            selectedSlot.setEndDateTime(videoConsultationDetailsResponse.getPayload().getConference().get(0).getEndDateTime());
                        }

                        if (videoConsultationDetailsResponse.getPayload().getConference().get(0).getStartDateTime() != null
                                && !videoConsultationDetailsResponse.getPayload().getConference().get(0).getStartDateTime().equals("")) {
                            // The start is stored as a string of epoch milliseconds. The label
                            // shows it as EEE, MMM dd, yyyy followed by hh:mm a.
                            selectedAppointmentDate = Calendar.getInstance();
                            selectedAppointmentDate.setTimeInMillis(Long.parseLong(videoConsultationDetailsResponse.getPayload().getConference().get(0).getStartDateTime()));
                            String dateTime = String.format("%s %s", DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(videoConsultationDetailsResponse.getPayload().getConference().get(0).getStartDateTime())), "EEE, MMM dd, yyyy"),
                                    DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(videoConsultationDetailsResponse.getPayload().getConference().get(0).getStartDateTime())), "hh:mm a"));
                            mTvConsultationDate.setText(dateTime);
                        }

                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in patient onItemSelected", e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mTvConsultationDateNonSlotted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectDateDialogNonSlot();
            }
        });

        mImgConsultationDateNonSlotted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectDateDialogNonSlot();
            }
        });

        mTvConsultationStartTimeNonSlotted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectTimeDialogNonSlot();
            }
        });

        mImgConsultationStartTimeNonSlotted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectTimeDialogNonSlot();
            }
        });

        mSpinnerDurationNonSlotted.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // Changing the duration recomputes the end only once a start time is shown.
                    // With no start, the time picker fills in the end later.
                    if (mTvConsultationStartTimeNonSlotted != null && mTvConsultationStartTimeNonSlotted.getText() != null
                            && !mTvConsultationStartTimeNonSlotted.getText().toString().trim().equals("")) {
                        setEndTimeNonSlot();
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in duration onItemSelected", e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Choosing a care service overwrites the title with its name, and going back from a chosen
        // service to the placeholder clears it. When rescheduling, the preselection in loadCareServiceList can therefore replace the
        // stored title.
        spinnerCareService.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            private int chosen; // the service picked before, 0 while none is

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    if (position > 0) {
                        mEtTitle.setText(spinnerCareService.getSelectedItem().toString());
                    } else if (chosen > 0) {
                        mEtTitle.setText("");
                    }
                    chosen = position;
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in duration onItemSelected", e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        try {
            // With null input the builders return only the Select placeholder, so these spinners
            // start with a single entry until the contact and practitioner replies rebuild them.
            // The duration list is complete from the start.
            mPatientList = getPatientList(null);
            ArrayAdapter<String> patientAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item_inside_card, new ArrayList<String>(mPatientList.keySet()));
            patientAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
            mSpinnerPatient.setAdapter(patientAdapter);

            mDoctorList = getDoctorList(null);
            ArrayAdapter<String> doctorAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item_inside_card, new ArrayList<String>(mDoctorList.keySet()));
            doctorAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
            mSpinnerDoctor.setAdapter(doctorAdapter);

            mDurationList = getDurationList();
            ArrayAdapter<String> durationAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item_inside_card, new ArrayList<String>(mDurationList.keySet()));
            durationAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
            mSpinnerDurationNonSlotted.setAdapter(durationAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In slot-based mode, shows the practitioner and slot section; in free-form mode, shows the
     * date, start, end and duration section instead. Also relabels the patient section.
     */
    private void setConsultationType(boolean isSlottedVC) {
        if (isSlottedVC) {
            // >>>> Slotted VC
            mChkSlottedVC.setChecked(true);

            // >>>> Available Doctors Section
            mLlConsultationWith.setVisibility(View.VISIBLE);
            mLlNonSlottedDataTime.setVisibility(View.GONE);

            // >>>> Patient Section
            mTvSelectPatientTitle.setText(getString(R.string.consultation_for));
            mTvPatientLabel.setText(getString(R.string.patient_asterisk));

            // >>>> Care Service
            llCareService.setVisibility(View.VISIBLE);
        } else {
            // >>>> Non Slotted VC
            mChkSlottedVC.setChecked(false);

            // >>>> Available Doctors Section
            mLlConsultationWith.setVisibility(View.GONE);
            mLlNonSlottedDataTime.setVisibility(View.VISIBLE);

            // >>>> Patient Section
            mTvSelectPatientTitle.setText(getString(R.string.patient_info));
            mTvPatientLabel.setText(getString(R.string.patient));

            // In free-form mode the care service row follows the patient spinner, as it does in
            // that spinner's listener. Slot-based mode shows the row on entry.
            if (mSpinnerPatient.getSelectedItemPosition() > 0) {
                llCareService.setVisibility(View.VISIBLE);
            } else {
                llCareService.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Builds the logged-in user's label. When rescheduling, it also switches the title and buttons
     * and copies the stored conference into the views. Any parse or lookup failure is caught, and
     * the fields stay as far as they were filled.
     */
    private void initData() {
        try {
            LoginModel loginModel = SessionManagement.getUserData(this);
            // This format must match the keys built in getContactList; otherwise addLoggedInUser
            // and removeLoggedInUser cannot find the user.
            loggedInUserName = String.format("%s, %s (%s)", Convert.getInitialLatterCaps(loginModel.getLastName()),
                    Convert.getInitialLatterCaps(loginModel.getFirstName()), Constants.UserType.getUserRole(loginModel.getRoleID()));

            if (videoConsultationDetailsResponse != null) {
                mTvToolbarTitle.setText(getString(R.string.reschedule_video_consultation));
                mTvReSchedule.setVisibility(View.VISIBLE);
                mTvSchedule.setVisibility(View.GONE);

                // Only the first conference of the details payload is used, here and at every
                // other place in this screen.
                VideoConsultationDetailsResponse.PayloadBean.ConferenceBean conferenceBean = videoConsultationDetailsResponse.getPayload().getConference().get(0);
                if (conferenceBean != null) {
                    setConsultationType(conferenceBean.isConferenceTimeSlotBased());

                    if (conferenceBean.isConferenceTimeSlotBased()) {
                        if (conferenceBean.getStartDateTime() != null
                                && !conferenceBean.getStartDateTime().equals("")) {
                            selectedAppointmentDate = Calendar.getInstance();
                            selectedAppointmentDate.setTimeInMillis(Long.parseLong(conferenceBean.getStartDateTime()));
                            String dateTime = String.format("%s %s", DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getStartDateTime())), "EEE, MMM dd, yyyy"),
                                    DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getStartDateTime())), "hh:mm a"));
                            mTvConsultationDate.setText(dateTime);
                        }
                    } else {
                        // Free-form start and end come from stored strings of epoch milliseconds.
                        // A missing or non-numeric value throws, and the exception is caught
                        // below.
                        mCalVCStartDate = Calendar.getInstance();
                        mCalVCStartDate.setTimeInMillis(Long.parseLong(conferenceBean.getStartDateTime()));

                        mCalVCEndDate = Calendar.getInstance();
                        mCalVCEndDate.setTimeInMillis(Long.parseLong(conferenceBean.getEndDateTime()));

                        mTvConsultationDateNonSlotted.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getStartDateTime())), "EEE, MMM dd, yyyy"));
                        mTvConsultationStartTimeNonSlotted.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getStartDateTime())), "hh:mm a"));
                        mTvConsultationEndTimeNonSlotted.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getEndDateTime())), "hh:mm a"));

                        // For a stored consultation from 10:00 AM to 10:30 AM the difference is
                        // 1,800,000 ms, which getSelectedDurationIndex maps to index 4 (30
                        // Minutes). A length not in the list gives 0, the spinner stays on Select,
                        // and isValid then asks for a duration.
                        long durationInMillis = Long.parseLong(conferenceBean.getEndDateTime()) - Long.parseLong(conferenceBean.getStartDateTime());
                        int durationIndex = getSelectedDurationIndex(durationInMillis);
                        if (durationIndex > 0) {
                            mSpinnerDurationNonSlotted.setSelection(durationIndex);
                        }
                    }

                    mEtTitle.setText(conferenceBean.getTitle());
                    mEtDescription.setText(conferenceBean.getNote());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches the duration values linearly for an exact millisecond match and returns its
     * position, or 0 when nothing matches. 0 is also the placeholder's position, since the
     * placeholder holds 0 ms.
     */
    private int getSelectedDurationIndex(long durationInMillis) {
        int selectedTypeIndex = 0;
        if (mDurationList != null && mDurationList.size() > 0) {
            for (int i = 0; i < mDurationList.values().size(); i++) {
                // The values are copied to an array on each pass. They come out in insertion
                // order, which is the spinner order.
                if (durationInMillis == (Long) mDurationList.values().toArray()[i]) {
                    selectedTypeIndex = i;
                    break;
                }
            }
        }
        return selectedTypeIndex;
    }

    /**
     * Sets the same title and description limits that the counters in initView display.
     */
    private void setMaxLength() {
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(50);
        mEtTitle.setFilters(FilterArray);

        FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(200);
        mEtDescription.setFilters(FilterArray);

        String char_count = String.format("%s / %s", mEtTitle.getText().length(), 50);
        mTvTitleCharCount.setText(char_count);

        char_count = String.format("%s / %s", mEtDescription.getText().length(), 200);
        mTvDescriptionCharCount.setText(char_count);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Leaving the screen dismisses any open progress dialog and hides the soft keyboard; failures
     * are only logged.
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
     * A lost-connection callback shows the no-internet error with code 600, the same code the
     * request methods use when checkConnection fails.
     */
    @Override
    public void onNoInternet(String msg, int requestCode, int reqCode) {
        new ErrorHandlerCode(CreateVideoConsultationActivity.this, 600, getString(R.string.no_internet_connection_message));
    }

    /**
     * Builds the duration choices in display order, each in milliseconds. For example, 15 Minutes
     * is 15 * 60 * 1000 = 900,000 ms. The placeholder maps to 0.
     */
    private LinkedHashMap<String, Long> getDurationList() {
        LinkedHashMap<String, Long> durationList = new LinkedHashMap<>();
        durationList.put(getString(R.string.select), (long) 0);
        durationList.put("10 Minutes", (long) 10 * 60 * 1000);
        durationList.put("15 Minutes", (long) 15 * 60 * 1000);
        durationList.put("20 Minutes", (long) 20 * 60 * 1000);
        durationList.put("30 Minutes", (long) 30 * 60 * 1000);
        durationList.put("60 Minutes", (long) 60 * 60 * 1000);
        durationList.put("90 Minutes", (long) 90 * 60 * 1000);
        durationList.put("120 Minutes", (long) 120 * 60 * 1000);
        return durationList;
    }

    /**
     * Adds the contact at the given position of the autocomplete adapter as a chip and appends its
     * label to mSelectedParticipantList. The position is read against the adapter's current items,
     * which after filtering can differ from the order of mContactList.
     */
    private void addParticipantChip(int position) {
        try {
            // An out-of-range position is ignored.
            if (mEtParticipants != null && mEtParticipants.getAdapter() != null
                    && mEtParticipants.getAdapter().getCount() > position) {
                if (mChkSlottedVC.isChecked() && selectedDoctor != null && mContactList.get(mEtParticipants.getAdapter().getItem(position).toString()).getUserID() == selectedDoctor.getUserID()) {
                    // The selected doctor is not added as another participant
                    return;
                }

                // A label already chosen is not added twice. This also stops the add triggered by
                // unchecking exclude-me from repeating a chip the user has just added.
                if (mSelectedParticipantList != null && mSelectedParticipantList.contains(mEtParticipants.getAdapter().getItem(position).toString())) {
                    return;
                }


                // The chip is styled through a theme wrapper, with a background resolved from the
                // themeChipBg attribute and a typeface loaded from the assets.
                ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, R.style.materialChipTheme);
                final Chip chip = new Chip(contextThemeWrapper);
                chip.setText(mEtParticipants.getAdapter().getItem(position).toString());
                chip.setCloseIconVisible(true);
                chip.setEllipsize(TextUtils.TruncateAt.END);
                TypedValue typedValue = new TypedValue();
                getTheme().resolveAttribute(R.attr.themeChipBg, typedValue, true);
                chip.setChipBackgroundColorResource(typedValue.resourceId);
                chip.setTextAppearanceResource(R.style.chipTextAppearance);
                Typeface tf = Typeface.createFromAsset(getAssets(), "avenir_medium.otf");
                chip.setTypeface(tf);
                chip.setOnCloseIconClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (mSelectedParticipantList != null) {
                                // The chip's index in the group is looked up at tap time rather
                                // than stored, because earlier removals shift the indexes. It
                                // equals the list index as long as both are changed together.
                                int index = mChipGroupParticipants.indexOfChild(chip);
                                removeParticipant(index);
                            }
                        } catch (Exception e) {
                            ELog.e(TAG, "Exception in addDiagnosisChip Chip Close click", e);
                        }
                    }
                });
                mChipGroupParticipants.addView(chip);
                mChipGroupParticipants.setVisibility(View.VISIBLE);

                if (mSelectedParticipantList == null) {
                    mSelectedParticipantList = new ArrayList<>();
                }
                mSelectedParticipantList.add(mEtParticipants.getAdapter().getItem(position).toString());

                // Adding the logged-in user unchecks exclude-me. If that fires the listener,
                // addLoggedInUser finds the label already chosen and adds nothing.
                if (loggedInUserName.equalsIgnoreCase(mEtParticipants.getAdapter().getItem(position).toString())) {
                    mChkExcludeMeFromVC.setChecked(false);
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in addDiagnosisChip", e);
        }
    }

    /**
     * Removes the list entry and the chip at the same index. It then hides the group if it is
     * empty and checks exclude-me when the logged-in user is no longer among the participants. An
     * index out of range removes nothing but still runs those two checks.
     */
    private void removeParticipant(int index) {
        try {
            if (mSelectedParticipantList != null && mSelectedParticipantList.size() > index) {
                mSelectedParticipantList.remove(index);
                mChipGroupParticipants.removeViewAt(index);
            }

            if (mSelectedParticipantList == null || mSelectedParticipantList.size() <= 0) {
                mChipGroupParticipants.setVisibility(View.GONE);
            }

            // Checking exclude-me here can fire its listener, which calls removeLoggedInUser. That
            // call finds no chip left to remove and clears the typed text.
            if (mSelectedParticipantList == null || !mSelectedParticipantList.contains(loggedInUserName)) {
                mChkExcludeMeFromVC.setChecked(true);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in removeParticipant", e);
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first problem with a toast, so the user
     * sees one message at a time. Slot-based mode needs a patient, a practitioner and a slot.
     * Free-form mode needs a date, a duration, a start time not in the past, and enough
     * participants. Both modes need a title. Any exception counts as invalid.
     */
    private boolean isValid() {
        try {
            if (mChkSlottedVC.isChecked()) {
                if (mSpinnerPatient.getSelectedItemPosition() <= 0) {
                    SessionManagement.showToast(CreateVideoConsultationActivity.this, getString(R.string.please_select_patient));
                    return false;
                }

                if (mSpinnerDoctor.getSelectedItemPosition() <= 0) {
                    SessionManagement.showToast(CreateVideoConsultationActivity.this, getString(R.string.please_select_practitioner));
                    return false;
                }

                if (selectedSlot == null) {
                    SessionManagement.showToast(CreateVideoConsultationActivity.this, getString(R.string.please_select_appointment_slot));
                    return false;
                }
            } else {
                if (mTvConsultationDateNonSlotted.getText() == null || mTvConsultationDateNonSlotted.getText().toString().equals("")) {
                    SessionManagement.showToast(CreateVideoConsultationActivity.this, getString(R.string.Please_Select_Video_Conference_Date));
                    return false;
                }

                if (mSpinnerDurationNonSlotted.getSelectedItemPosition() <= 0) {
                    SessionManagement.showToast(CreateVideoConsultationActivity.this, getString(R.string.please_select_duration));
                    return false;
                }

                if (mTvConsultationStartTimeNonSlotted.getText() == null || mTvConsultationStartTimeNonSlotted.getText().toString().equals("")) {
                    SessionManagement.showToast(CreateVideoConsultationActivity.this, getString(R.string.please_select_start_time));
                    return false;
                }

                // The start is compared with the current clock in milliseconds, so a start time
                // earlier today fails even when the date label shows today.
                if (mCalVCStartDate == null || mCalVCStartDate.getTimeInMillis() < System.currentTimeMillis()) {
                    SessionManagement.showToast(CreateVideoConsultationActivity.this, getString(R.string.Start_Time_should_be_greater_or_equal_to_current_time));
                    return false;
                }

                if (mSelectedParticipantList == null || mSelectedParticipantList.size() <= 0) {
                    SessionManagement.showToast(CreateVideoConsultationActivity.this, getString(R.string.please_select_other_participants_for_vc));
                    return false;
                }

                // Without a patient at least two chosen participants are needed. For example, a
                // list holding only the logged-in user (size 1) fails, while the same list passes
                // with a patient chosen.
                if (mSpinnerPatient.getSelectedItemPosition() <= 0 && mSelectedParticipantList.size() <= 1) {
                    SessionManagement.showToast(CreateVideoConsultationActivity.this, getString(R.string.video_consultation_needs_atleast_two_participants));
                    return false;
                }
            }

            // The title is trimmed, so a title of only spaces fails.
            if (mEtTitle.getText().toString().trim().equals("")) {
                SessionManagement.showToast(CreateVideoConsultationActivity.this, getString(R.string.please_enter_subject));
                return false;
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in validate", e);
            return false;
        }

        return true;
    }

    /**
     * Sends the slot-based create request when a connection is available, and otherwise shows the
     * no-internet error with code 600. showResult handles the reply under
     * CREATE_VIDEO_CONSULTATION_V2 and dismisses the progress dialog shown here.
     */
    private void createVideoConsultation() {
        try {
            if (SessionManagement.checkConnection(this)) {
                CreateVideoConsultationRequest request = getVideoConsultationRequestData();
                SessionManagement.showProgressDialog(this);
                schedulePresenter.createVideoConsultationV2(ApiRequestCode.CREATE_VIDEO_CONSULTATION_V2, disposable, SessionManagement.getUserData(this).getClientID(),
                        SessionManagement.getUserData(this).getUserID(), request);
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in create Video Consultation", e);
        }
    }

    /**
     * Same as createVideoConsultation, but adds the stored conference's calendar event ID and
     * sends under RESCHEDULE_VIDEO_CONSULTATION.
     */
    private void rescheduleVideoConsultation() {
        try {
            if (SessionManagement.checkConnection(this)) {
                CreateVideoConsultationRequest request = getVideoConsultationRequestData();
                if (videoConsultationDetailsResponse != null) {
                    request.setCalendarEventID(videoConsultationDetailsResponse.getPayload().getConference().get(0).getCalendarEventID());
                }
                SessionManagement.showProgressDialog(this);
                schedulePresenter.rescheduleVideoConsultation(ApiRequestCode.RESCHEDULE_VIDEO_CONSULTATION, disposable, SessionManagement.getUserData(this).getClientID(),
                        SessionManagement.getUserData(this).getUserID(), request);
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in create Video Consultation", e);
        }
    }

    /**
     * Builds the slot-based request from the spinners, chips, reminders and selected slot. It
     * expects isValid to have passed: the patient and practitioner lookups, selectedSlot and
     * selectedAppointmentDate are dereferenced without checks, so a missing one throws to the
     * caller's catch, which only logs.
     */
    private CreateVideoConsultationRequest getVideoConsultationRequestData() {
        ContactListResponse.PayloadBean.ContactsBean selectedPatient = mPatientList.get(mSpinnerPatient.getSelectedItem().toString());
        // This local shadows the selectedDoctor field and reads the spinner's current entry
        // instead.
        DoctorListResponse.PayloadBean.DoctorsListBean selectedDoctor = mDoctorList.get(mSpinnerDoctor.getSelectedItem().toString());

        CreateVideoConsultationRequest request = new CreateVideoConsultationRequest();
        request.setUserID(selectedDoctor.getUserID());
        request.setClientID(SessionManagement.getClientId(this));
        request.setCalendarEventIcon("");
        request.setCalendarEventColor("");
        request.setCalendarEventLocation("");
        request.setAppointmentReson("");
        // The patient's user ID is sent as both the patient and the attendee.
        request.setPatientID(selectedPatient.getUserID());
        request.setAttendeeID(selectedPatient.getUserID());
        request.setUserName(SessionManagement.getUserData(this).getUserName());
        request.setCreatedByUserName(SessionManagement.getUserData(this).getUserName());
        request.setModifiedByUserName(SessionManagement.getUserData(this).getUserName());
        request.setDoctorID(selectedDoctor.getUserID());

        StringBuilder toIds = new StringBuilder();
        List<Integer> participantUserIDs = new ArrayList<>();

        // Each chosen label is mapped back to its contact, and the user IDs are joined by commas;
        // for example, users 12 and 34 give "12,34". A label no longer in mContactList is skipped.
        if (mSelectedParticipantList != null && mContactList != null) {
            for (int i = 0; i < mSelectedParticipantList.size(); i++) {
                ContactListResponse.PayloadBean.ContactsBean contactsBean = mContactList.get(mSelectedParticipantList.get(i));
                if (contactsBean != null) {
                    participantUserIDs.add(contactsBean.getUserID());
                    toIds.append(toIds.toString().equals("") ? "" : ",").append(contactsBean.getUserID());
                }
            }
        }
        request.setToIDs(toIds.toString());


        // A reminder position above 0 sends the alert ID as a string; the placeholder sends an
        // empty string.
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

        // Start and end are rebuilt from the chosen day in MMM dd, yyyy and the slot's clock time
        // in hh:mm a, then parsed back. A slot starting at 09:30 AM therefore gives the chosen day
        // at 09:30 AM local time. The hh:mm pattern drops any seconds in the slot times.
        String selectedDateString = DateUtils.getDateString(DateUtils.millisecondsToDate(selectedAppointmentDate.getTimeInMillis()), "MMM dd, yyyy") + " " +
                DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(selectedSlot.getStartDateTime())), "hh:mm a");
        String selectedEndTimeString = DateUtils.getDateString(DateUtils.millisecondsToDate(selectedAppointmentDate.getTimeInMillis()), "MMM dd, yyyy") + " " +
                DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(selectedSlot.getEndDateTime())), "hh:mm a");

        // The start date and the start time carry the same millisecond value.
        request.setCalendarEventStartDate(String.valueOf(DateUtils.getDate(selectedDateString, "MMM dd, yyyy hh:mm a").getTime()));
        request.setCalendarEventStartTime(String.valueOf(DateUtils.getDate(selectedDateString, "MMM dd, yyyy hh:mm a").getTime()));
        request.setCalendarEventEndTime(String.valueOf(DateUtils.getDate(selectedEndTimeString, "MMM dd, yyyy hh:mm a").getTime()));

        // When no care service is chosen, null is sent, not an empty string.
        if (spinnerCareService.getSelectedItemPosition() > 0) {
            request.setCareServiceID(String.valueOf(mCareServiceList.get(spinnerCareService.getSelectedItem().toString())));
        } else {
            request.setCareServiceID(null);
        }

        request.setCalendarEventName(mEtTitle.getText().toString().trim());
        request.setCalendarEventNotes(mEtDescription.getText().toString().trim());
        request.setCalendarEventType("Video Consultation");
        request.setTimeZone(DateUtils.getSystemTimeZone());


        // The slot list holds only the one chosen slot.
        ArrayList<Integer> slotIDArr = new ArrayList<>();
        slotIDArr.add(selectedSlot.getAppointmentSlotID());
        request.setSlotIDArr(slotIDArr);
        return request;
    }


    /**
     * Sends the free-form create request under CREATE_NO_SLOT_VIDEO_CONSULTATION, passing client
     * and user IDs read through the SessionManagement helpers.
     */
    private void createNoSlotVideoConsultation() {
        try {
            if (SessionManagement.checkConnection(this)) {
                CreateVideoConsultationRequest request = getNonSlotVideoConsultationRequestData();
                SessionManagement.showProgressDialog(this);
                schedulePresenter.createNoSlotVideoConsultation(ApiRequestCode.CREATE_NO_SLOT_VIDEO_CONSULTATION, disposable, SessionManagement.getClientId(this),
                        SessionManagement.getUserId(this), request);
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in create Video Consultation", e);
        }
    }

    /**
     * Free-form reschedule: the same request as creation, plus the stored calendar event ID.
     */
    private void rescheduleNoSlotVideoConsultation() {
        try {
            if (SessionManagement.checkConnection(this)) {
                CreateVideoConsultationRequest request = getNonSlotVideoConsultationRequestData();
                if (videoConsultationDetailsResponse != null) {
                    request.setCalendarEventID(videoConsultationDetailsResponse.getPayload().getConference().get(0).getCalendarEventID());
                }
                SessionManagement.showProgressDialog(this);
                schedulePresenter.rescheduleNoSlotVideoConsultation(ApiRequestCode.RESCHEDULE_NO_SLOT_VIDEO_CONSULTATION, disposable, SessionManagement.getClientId(this),
                        SessionManagement.getUserId(this), request);
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in create Video Consultation", e);
        }
    }

    /**
     * Builds the free-form request. The user ID is the logged-in user's, start and end come from
     * mCalVCStartDate and mCalVCEndDate, and the slot list is empty. Both calendars must be set:
     * isValid checks the start, and setEndTimeNonSlot or initData sets the end.
     */
    private CreateVideoConsultationRequest getNonSlotVideoConsultationRequestData() {
        ContactListResponse.PayloadBean.ContactsBean selectedPatient = mPatientList.get(mSpinnerPatient.getSelectedItem().toString());

        CreateVideoConsultationRequest request = new CreateVideoConsultationRequest();
        request.setUserID(SessionManagement.getUserId(this));
        request.setClientID(SessionManagement.getClientId(this));

        StringBuilder toIds = new StringBuilder();
        List<Integer> participantUserIDs = new ArrayList<>();

        // The patient is optional here. When one is chosen, it is sent as patient and attendee and
        // comes first in the ID list.
        if (selectedPatient != null) {
            request.setPatientID(selectedPatient.getUserID());
            request.setAttendeeID(selectedPatient.getUserID());
            participantUserIDs.add(selectedPatient.getUserID());
            toIds.append(toIds.toString().equals("") ? "" : ",").append(selectedPatient.getUserID());
        }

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

        request.setCalendarEventStartDate(String.valueOf(mCalVCStartDate.getTimeInMillis()));
        request.setCalendarEventStartTime(String.valueOf(mCalVCStartDate.getTimeInMillis()));
        request.setCalendarEventEndTime(String.valueOf(mCalVCEndDate.getTimeInMillis()));

        if (spinnerCareService.getSelectedItemPosition() > 0) {
            request.setCareServiceID(String.valueOf(mCareServiceList.get(spinnerCareService.getSelectedItem().toString())));
        } else {
            request.setCareServiceID(null);
        }

        request.setCalendarEventName(mEtTitle.getText().toString().trim());
        request.setCalendarEventNotes(mEtDescription.getText().toString().trim());
        request.setCalendarEventType("Video Consultation");
        request.setTimeZone(DateUtils.getSystemTimeZone());

        request.setCalendarEventIcon("");
        request.setCalendarEventColor("");
        request.setCalendarEventLocation("");
        request.setAppointmentReson("");

        request.setUserName(SessionManagement.getUserData(this).getUserName());
        request.setCreatedByUserName(SessionManagement.getUserData(this).getUserName());
        request.setModifiedByUserName(SessionManagement.getUserData(this).getUserName());

        // includeSelfInConsultation is the inverse of the exclude-me box.
        request.setIncludeSelfInConsultation(!mChkExcludeMeFromVC.isChecked());

        ArrayList<Integer> slotIDArr = new ArrayList<>();
        request.setSlotIDArr(slotIDArr);


        // Participants follow the patient in the comma list; for example, patient 7 with users 12
        // and 34 gives "7,12,34".
        if (mSelectedParticipantList != null && mContactList != null) {
            for (int i = 0; i < mSelectedParticipantList.size(); i++) {
                ContactListResponse.PayloadBean.ContactsBean contactsBean = mContactList.get(mSelectedParticipantList.get(i));
                if (contactsBean != null) {
                    participantUserIDs.add(contactsBean.getUserID());
                    toIds.append(toIds.toString().equals("") ? "" : ",").append(contactsBean.getUserID());
                }
            }
        }
        request.setToIDs(toIds.toString());

        return request;
    }

    /**
     * Handles each successful reply. Data replies are stored in their field and passed to the
     * matching load method. Create and reschedule replies close the screen on status SUCCESS
     * (compared ignoring case); otherwise they show the server's error code and message, or code
     * 901 with a generic message when none is given. Unknown request codes go to the base class.
     */
    @Override
    public void showResult(Object genericResp, int apiReqCode) {
        // The progress dialog is dismissed before any branch runs, for every reply.
        SessionManagement.dismissProgressDialog();
        try {
            if (apiReqCode == ApiRequestCode.GET_PATIENT_LIST) {
                patientListResponse = ((PatientListResponse) genericResp);
                loadPatientList();
            } else if (apiReqCode == ApiRequestCode.GET_DOCTOR_LIST_BY_PATIENT) {
                doctorListByPatientResponse = ((DoctorListByPatientResponse) genericResp);
                loadDoctorList();
            } else if (apiReqCode == ApiRequestCode.GET_CONTACT_LIST) {
                contactListResponse = ((ContactListResponse) genericResp);
                // One contact reply feeds both the patient spinner and the participant list: the
                // patients are the contacts of patient type, and the participant list holds the
                // other allowed types.
                loadPatientList();
                loadContactList();
            } else if (apiReqCode == ApiRequestCode.GET_REMINDER_TIME_LIST) {
                reminderTimeListResponse = ((ReminderTimeListResponse) genericResp);
                loadReminderList();
            } else if (apiReqCode == ApiRequestCode.GET_CLIENT_PROGRAM_LIST_WITH_VISIT_REQUIRED) {
                getClientProgramListResponse = ((GetClientProgramListResponse) genericResp);
                loadCareServiceList();
            } else if (apiReqCode == ApiRequestCode.GET_APPOINTMENT_SLOTS) {
                appointmentSlotsResponse = ((AppointmentSlotsResponse) genericResp);
                loadAppointmentSlot();
            } else if (apiReqCode == ApiRequestCode.CREATE_VIDEO_CONSULTATION_V2) {
                createVideoConsultationResponse = ((CreateVideoConsultationResponse) genericResp);
                if (createVideoConsultationResponse != null && createVideoConsultationResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    SessionManagement.showToast(CreateVideoConsultationActivity.this, getString(R.string.video_consultation_scheduled_successfully));
                    ELog.e(TAG, getString(R.string.video_consultation_scheduled_successfully));
                    finish();
                } else {
                    if (createVideoConsultationResponse.getException() != null) {
                        new ErrorHandlerCode(CreateVideoConsultationActivity.this, createVideoConsultationResponse.getException().getCode(), createVideoConsultationResponse.getException().getMessage());
                    } else {
                        new ErrorHandlerCode(CreateVideoConsultationActivity.this, 901, getString(R.string.server_error));
                    }
                }
            } else if (apiReqCode == ApiRequestCode.RESCHEDULE_VIDEO_CONSULTATION) {
                createVideoConsultationResponse = ((CreateVideoConsultationResponse) genericResp);
                if (createVideoConsultationResponse != null && createVideoConsultationResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    SessionManagement.showToast(CreateVideoConsultationActivity.this, getString(R.string.video_consultation_rescheduled_successfully));
                    ELog.e(TAG, "Video Consultation rescheduled");
                    finish();
                } else {
                    if (createVideoConsultationResponse.getException() != null) {
                        new ErrorHandlerCode(CreateVideoConsultationActivity.this, createVideoConsultationResponse.getException().getCode(), createVideoConsultationResponse.getException().getMessage());
                    } else {
                        new ErrorHandlerCode(CreateVideoConsultationActivity.this, 901, getString(R.string.server_error));
                    }
                }
            } else if (apiReqCode == ApiRequestCode.CREATE_NO_SLOT_VIDEO_CONSULTATION) {
                createVideoConsultationResponse = ((CreateVideoConsultationResponse) genericResp);
                if (createVideoConsultationResponse != null && createVideoConsultationResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    SessionManagement.showToast(CreateVideoConsultationActivity.this, getString(R.string.video_consultation_scheduled_successfully));
                    ELog.e(TAG, getString(R.string.video_consultation_scheduled_successfully));
                    finish();
                } else {
                    if (createVideoConsultationResponse.getException() != null) {
                        new ErrorHandlerCode(CreateVideoConsultationActivity.this, createVideoConsultationResponse.getException().getCode(), createVideoConsultationResponse.getException().getMessage());
                    } else {
                        new ErrorHandlerCode(CreateVideoConsultationActivity.this, 901, getString(R.string.server_error));
                    }
                }
            } else if (apiReqCode == ApiRequestCode.RESCHEDULE_NO_SLOT_VIDEO_CONSULTATION) {
                createVideoConsultationResponse = ((CreateVideoConsultationResponse) genericResp);
                if (createVideoConsultationResponse != null && createVideoConsultationResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    SessionManagement.showToast(CreateVideoConsultationActivity.this, getString(R.string.video_consultation_rescheduled_successfully));
                    ELog.e(TAG, getString(R.string.video_consultation_rescheduled_successfully));
                    finish();
                } else {
                    if (createVideoConsultationResponse.getException() != null) {
                        new ErrorHandlerCode(CreateVideoConsultationActivity.this, createVideoConsultationResponse.getException().getCode(), createVideoConsultationResponse.getException().getMessage());
                    } else {
                        new ErrorHandlerCode(CreateVideoConsultationActivity.this, 901, getString(R.string.server_error));
                    }
                }
            } else {
                super.showResult(genericResp, apiReqCode);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in showResult", e);
        }
    }

    /**
     * Shows the error message for any request code this screen sends, using the code passed in.
     * Other request codes are ignored after the progress dialog is dismissed.
     */
    @Override
    public void onDisplayMessage(String displayMessage, int requestCode, int reqCode) {
        SessionManagement.dismissProgressDialog();
        try {
            if (requestCode == ApiRequestCode.GET_PATIENT_LIST) {
                new ErrorHandlerCode(CreateVideoConsultationActivity.this, reqCode, displayMessage);
            } else if (requestCode == ApiRequestCode.GET_DOCTOR_LIST_BY_PATIENT) {
                new ErrorHandlerCode(CreateVideoConsultationActivity.this, reqCode, displayMessage);
            } else if (requestCode == ApiRequestCode.GET_DOCTOR_LIST) {
                new ErrorHandlerCode(CreateVideoConsultationActivity.this, reqCode, displayMessage);
            } else if (requestCode == ApiRequestCode.GET_CONTACT_LIST) {
                new ErrorHandlerCode(CreateVideoConsultationActivity.this, reqCode, displayMessage);
            } else if (requestCode == ApiRequestCode.GET_REMINDER_TIME_LIST) {
                new ErrorHandlerCode(CreateVideoConsultationActivity.this, reqCode, displayMessage);
            } else if (requestCode == ApiRequestCode.GET_CLIENT_PROGRAM_LIST_WITH_VISIT_REQUIRED) {
                new ErrorHandlerCode(CreateVideoConsultationActivity.this, reqCode, displayMessage);
            } else if (requestCode == ApiRequestCode.GET_APPOINTMENT_SLOTS) {
                new ErrorHandlerCode(CreateVideoConsultationActivity.this, reqCode, displayMessage);
            } else if (requestCode == ApiRequestCode.CREATE_VIDEO_CONSULTATION_V2) {
                new ErrorHandlerCode(CreateVideoConsultationActivity.this, reqCode, displayMessage);
            } else if (requestCode == ApiRequestCode.CREATE_NO_SLOT_VIDEO_CONSULTATION) {
                new ErrorHandlerCode(CreateVideoConsultationActivity.this, reqCode, displayMessage);
            } else if (requestCode == ApiRequestCode.RESCHEDULE_NO_SLOT_VIDEO_CONSULTATION) {
                new ErrorHandlerCode(CreateVideoConsultationActivity.this, reqCode, displayMessage);
            } else if (requestCode == ApiRequestCode.RESCHEDULE_VIDEO_CONSULTATION) {
                new ErrorHandlerCode(CreateVideoConsultationActivity.this, reqCode, displayMessage);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onDisplayMessage", e);
        }
    }

    @Override
    public void showArrayResult(List genericReq, int apiReqCode) {

    }

    /**
     * Opens the slot-based date picker. Next looks up the chosen day in mAppointmentSLot and moves
     * on to the time dialog only when that day has a bookable slot. The dialog is not cancelable,
     * so it closes only through Cancel or a successful Next.
     */
    public void showSelectDateDialog() {
        try {
            final Dialog dialog = new Dialog(CreateVideoConsultationActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_select_date);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.show();
            dialog.getWindow().setAttributes(params);

            TextView tvYear = dialog.findViewById(R.id.tvYear);
            TextView tvDate = dialog.findViewById(R.id.tvDate);
            // Stored in the field so that setCalendarEvents can redraw the markers when a later
            // month's slots arrive.
            mCalendarView = dialog.findViewById(R.id.calendarView);

            initCalendarView(tvYear, tvDate, mCalendarView);

            TextView tvCancel = dialog.findViewById(R.id.tvCancel);
            TextView tvNext = dialog.findViewById(R.id.tvNext);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            tvNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mAppointmentSLot != null) {
                        // The key uses the same MMM dd, yyyy pattern as getAppointmentSlot, so a
                        // day without any future slot gives null, which isSlotAvailable treats as
                        // none available.
                        String key = DateUtils.getDateString(mCalendarView.getFirstSelectedDate().getTime(), "MMM dd, yyyy");
                        List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean> appointmentSlotList = mAppointmentSLot.get(key);

                        if (isSlotAvailable(appointmentSlotList)) {
                            dialog.dismiss();
                            showSelectTimeDialog(mCalendarView.getFirstSelectedDate(), appointmentSlotList);
                        } else {
                            SessionManagement.showToast(CreateVideoConsultationActivity.this, getString(R.string.no_slots_available));
                        }
                    } else {
                        SessionManagement.showToast(CreateVideoConsultationActivity.this, getString(R.string.no_slots_available));
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in showSelectDateDialog", e);
        }
    }

    /**
     * Returns true as soon as one slot is unbooked and starts later than now. Null, empty,
     * past-only or booked-only lists give false. A start that is not a number throws
     * NumberFormatException.
     */
    private boolean isSlotAvailable(List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean> appointmentSlotList) {
        if (appointmentSlotList != null && appointmentSlotList.size() > 0) {
            for (int i = 0; i < appointmentSlotList.size(); i++) {
                if (!appointmentSlotList.get(i).isBooked() && appointmentSlotList.get(i).getStartDateTime() != null
                        && !appointmentSlotList.get(i).getStartDateTime().equals("")
                        && Long.parseLong(appointmentSlotList.get(i).getStartDateTime()) > System.currentTimeMillis()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Wires a calendar view. Day taps update the year and date header, month page changes fetch
     * that month's slots, earlier days are blocked, and the shared markers are shown. The
     * parameter shadows the mCalendarView field, so the listeners act on the view passed in.
     */
    private void initCalendarView(TextView tvYear, TextView tvDate, CalendarView mCalendarView) {
        try {
            mCalendarView.setOnDayClickListener(new OnDayClickListener() {
                @Override
                public void onDayClick(EventDay eventDay) {
                    try {
                        // setDate can throw OutOfDateRangeException for a day outside the allowed
                        // range; the exception is logged and the header lines after it are
                        // skipped.
                        mCalendarView.setDate(eventDay.getCalendar());

                        tvYear.setText(String.valueOf(eventDay.getCalendar().get(Calendar.YEAR)));
                        tvDate.setText(DateUtils.getDateString(eventDay.getCalendar().getTime(), "EEE, MMM dd"));
                    } catch (OutOfDateRangeException e) {
                        ELog.e(TAG, "OutOfDateRangeException in onDayClick", e);
                    }
                }
            });

            mCalendarView.setOnForwardPageChangeListener(new OnCalendarPageChangeListener() {
                @Override
                public void onChange() {
                    // The current page date picks the month, and callGetAppointmentSlots widens it
                    // to that month's first and last day.
                    Calendar currentDate = mCalendarView.getCurrentPageDate();
                    callGetAppointmentSlots(currentDate.getTime());
                }
            });

            mCalendarView.setOnPreviousPageChangeListener(new OnCalendarPageChangeListener() {
                @Override
                public void onChange() {
                    Calendar currentDate = mCalendarView.getCurrentPageDate();
                    callGetAppointmentSlots(currentDate.getTime());
                }
            });

            final Calendar today = Calendar.getInstance();
            tvYear.setText(String.valueOf(today.get(Calendar.YEAR)));
            tvDate.setText(DateUtils.getDateString(today.getTime(), "EEE, MMM dd"));

            // The minimum is set one day back from now, which keeps today on or after it.
            today.add(Calendar.DAY_OF_MONTH, -1);
            mCalendarView.setMinimumDate(today);

            // Markers already loaded appear at once; later replies append to the same list.
            mCalendarView.setEvents(events);

        } catch (Exception e) {
            ELog.e(TAG, "Exception in initCalendarView", e);
        }
    }

    /**
     * Shows the given day's slots in a grid. Save copies the adapter's selected slot and the day
     * into selectedSlot and selectedAppointmentDate and shows them in the date label. With nothing
     * selected, Save asks for a slot and the dialog stays open.
     */
    public void showSelectTimeDialog(Calendar selectedDate, List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean> appointmentSlotList) {
        try {
            final Dialog dialog = new Dialog(CreateVideoConsultationActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_select_time_slot);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);

            RecyclerView rcyAvailability = dialog.findViewById(R.id.rcyAvailability);
            // Three slots per row.
            rcyAvailability.setLayoutManager(new GridLayoutManager(this, 3));
            AvailabilityAdapter availabilityAdapter = new AvailabilityAdapter(this, selectedDate, appointmentSlotList, this);
            rcyAvailability.setAdapter(availabilityAdapter);
            availabilityAdapter.notifyDataSetChanged();

            TextView tvCancel = dialog.findViewById(R.id.tvCancel);
            TextView tvSave = dialog.findViewById(R.id.tvSave);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean slot = availabilityAdapter.getSelectedSlot();
                    if (slot != null) {
                        selectedSlot = slot;
                        selectedAppointmentDate = selectedDate;

                        // The label joins the chosen day as EEE, MMM dd, yyyy with the slot's
                        // start as hh:mm a, for example the day's text followed by 02:30 PM.
                        String dateTime = String.format("%s %s", DateUtils.getDateString(selectedDate.getTime(), "EEE, MMM dd, yyyy"),
                                DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(selectedSlot.getStartDateTime())), "hh:mm a"));
                        mTvConsultationDate.setText(dateTime);

                        dialog.dismiss();
                    } else {
                        SessionManagement.showToast(CreateVideoConsultationActivity.this, getString(R.string.please_select_time_slot));
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in showSelectTimeDialog", e);
        }
    }

    @Override
    public void onListViewItemClick(int position, int selectedValue, long otherValue) {
    }

    /**
     * Starts four requests one after another without waiting; showResult handles each reply on its
     * own.
     */
    private void getDataFromWebService() {
        callGetContactList();
        // The first practitioner list is fetched with the logged-in user's ID in the patient
        // position. Choosing a patient later refetches it for that patient.
        callGetDoctorListByPatient(SessionManagement.getUserData(this).getUserID());
        callGetClientProgramList();
        callGetReminderTimeList();
    }

    /**
     * Requests patients with the patient role, passing the logged-in user's ID for both user
     * arguments and the flag "L". showResult stores the reply under GET_PATIENT_LIST and then
     * reruns loadPatientList.
     */
    private void callGetPatientList() {
        try {
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                schedulePresenter.getPatientList(ApiRequestCode.GET_PATIENT_LIST, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(),
                        SessionManagement.getUserData(this).getUserID(), Constants.UserType.ROLE_PATIENT, "L");
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in callGetPatientList", e);
        }
    }

    /**
     * Requests the practitioners (role ROLE_DOCTOR) linked to the given patient ID, in the
     * device's time zone. The reply rebuilds the practitioner spinner through loadDoctorList.
     */
    private void callGetDoctorListByPatient(int patientId) {
        try {
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                schedulePresenter.getDoctorListByPatient(ApiRequestCode.GET_DOCTOR_LIST_BY_PATIENT, disposable, SessionManagement.getUserData(this).getClientID(),
                        SessionManagement.getUserData(this).getUserID(), patientId, Constants.UserType.ROLE_DOCTOR, DateUtils.getSystemTimeZone());
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in callGetDoctorList", e);
        }
    }

    /**
     * Requests the client's practitioner list under GET_DOCTOR_LIST. showResult has no branch for
     * that code, so its reply goes to the base class.
     */
    private void callGetDoctorList() {
        try {
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                schedulePresenter.getDoctorList(ApiRequestCode.GET_DOCTOR_LIST, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID());
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in callGetDoctorList", e);
        }
    }

    private void callGetContactList() {
        try {
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);

                // When rescheduling, the contact request also passes the stored calendar event ID;
                // otherwise it is sent with only the client and user IDs.
                if (videoConsultationDetailsResponse != null && videoConsultationDetailsResponse.getPayload() != null && videoConsultationDetailsResponse.getPayload().getConference() != null
                        && videoConsultationDetailsResponse.getPayload().getConference().size() > 0 && videoConsultationDetailsResponse.getPayload().getConference().get(0) != null) {
                    schedulePresenter.getContactList(ApiRequestCode.GET_CONTACT_LIST, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(),
                            videoConsultationDetailsResponse.getPayload().getConference().get(0).getCalendarEventID());
                } else {
                    schedulePresenter.getContactList(ApiRequestCode.GET_CONTACT_LIST, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID());
                }
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in callGetContactList", e);
        }
    }

    /**
     * Requests care services with the visit-required flag set to true; the reply fills the care
     * service spinner.
     */
    private void callGetClientProgramList() {
        try {
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                schedulePresenter.getClientProgramListWithVisitRequired(ApiRequestCode.GET_CLIENT_PROGRAM_LIST_WITH_VISIT_REQUIRED, disposable, SessionManagement.getClientId(this), SessionManagement.getUserId(this), true);
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in callGetReminderTimeList", e);
        }
    }

    /**
     * Requests the reminder choices; both reminder spinners are filled from this one reply.
     */
    private void callGetReminderTimeList() {
        try {
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                schedulePresenter.getReminderTimeList(ApiRequestCode.GET_REMINDER_TIME_LIST, disposable, SessionManagement.getClientId(this), SessionManagement.getUserId(this));
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in callGetReminderTimeList", e);
        }
    }

    /**
     * Fetches the selected practitioner's slots for the whole month containing the given date,
     * passing the bounds as strings of epoch milliseconds in the device time zone. It shows no
     * progress dialog and needs selectedDoctor set. Any exception, including a missing
     * practitioner, is logged, and no request is sent.
     */
    private void callGetAppointmentSlots(Date selectedDate) {
        try {
            // DateUtils gives the first and last day of that month, and their millisecond values
            // bound the request.
            Calendar startCalendar = DateUtils.getFirstDayOfTheMonth(selectedDate);
            Calendar endCalendar = DateUtils.getLastDayOfTheMonth(selectedDate);
            if (SessionManagement.checkConnection(this)) {
                schedulePresenter.getAppointmentSlots(ApiRequestCode.GET_APPOINTMENT_SLOTS, disposable, selectedDoctor.getClientID(), selectedDoctor.getUserID(), DateUtils.getSystemTimeZone(),
                        String.valueOf(startCalendar.getTimeInMillis()), String.valueOf(endCalendar.getTimeInMillis()), null);
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in callGetAppointmentSlots", e);
        }
    }

    /**
     * On a SUCCESS contact reply, rebuilds the patient spinner and then selects and locks the
     * preset patient. Setting the new adapter leaves the spinner on its placeholder until that
     * selection is made.
     */
    private void loadPatientList() {
        try {
            if (contactListResponse != null && contactListResponse.getStatus().equalsIgnoreCase("SUCCESS")
                    && contactListResponse.getPayload() != null) {
                mPatientList = getPatientList(contactListResponse.getPayload().getContacts());
                ArrayAdapter<String> patientAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item_inside_card, new ArrayList<String>(mPatientList.keySet()));
                patientAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
                mSpinnerPatient.setAdapter(patientAdapter);

                // When rescheduling, the stored attendee with participant type 1 overrides any
                // patientId extra.
                if (videoConsultationDetailsResponse != null && videoConsultationDetailsResponse.getPayload().getConference().get(0).getAttendees() != null) {
                    for (int i = 0; i < videoConsultationDetailsResponse.getPayload().getConference().get(0).getAttendees().size(); i++) {
                        if (videoConsultationDetailsResponse.getPayload().getConference().get(0).getAttendees().get(i).getParticipantType() == 1) {
                            patientId = videoConsultationDetailsResponse.getPayload().getConference().get(0).getAttendees().get(i).getUserID();
                            break;
                        }
                    }
                }
                String patientName = getPatient(patientId);
                if (patientName != null && !patientName.equals("")) {
                    // Selecting the patient fires the patient listener, which shows the care
                    // service row and requests that patient's practitioners. The spinner is then
                    // disabled, so the patient cannot change.
                    mSpinnerPatient.setSelection(patientAdapter.getPosition(patientName));
                    mSpinnerPatient.setEnabled(false);
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadPatientList", e);
        }
    }

    /**
     * Returns the label of the first patient entry whose user ID matches, or an empty string. The
     * placeholder's null value is skipped.
     */
    private String getPatient(int patientId) {
        try {
            if (mPatientList != null && mPatientList.size() > 0) {
                for (Map.Entry<String, ContactListResponse.PayloadBean.ContactsBean> entry : mPatientList.entrySet()) {
                    ContactListResponse.PayloadBean.ContactsBean value = entry.getValue();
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
     * Replaces the practitioner spinner only when the reply is SUCCESS with at least one
     * practitioner; otherwise the previous list stays. It then selects the preset practitioner and
     * decides whether the spinner stays editable.
     */
    private void loadDoctorList() {
        try {
            List<DoctorListResponse.PayloadBean.DoctorsListBean> doctorList = new ArrayList<>();
            if (doctorListByPatientResponse != null && doctorListByPatientResponse.getStatus().equalsIgnoreCase("SUCCESS")
                    && doctorListByPatientResponse.getPayload() != null) {

                doctorList.addAll(doctorListByPatientResponse.getPayload());
            }

            if (doctorList.size() > 0) {
                mDoctorList = getDoctorList(doctorList);
                ArrayAdapter<String> doctorAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item_inside_card, new ArrayList<String>(mDoctorList.keySet()));
                doctorAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
                mSpinnerDoctor.setAdapter(doctorAdapter);

                // The preset practitioner is the attendee with participant type 2 when
                // rescheduling, or otherwise the logged-in user when that user has the doctor
                // role. In any other case doctorId keeps its previous value.
                if (videoConsultationDetailsResponse != null) {
                    for (int i = 0; i < videoConsultationDetailsResponse.getPayload().getConference().get(0).getAttendees().size(); i++) {
                        if (videoConsultationDetailsResponse.getPayload().getConference().get(0).getAttendees().get(i).getParticipantType() == 2) {
                            doctorId = videoConsultationDetailsResponse.getPayload().getConference().get(0).getAttendees().get(i).getUserID();
                            break;
                        }
                    }
                } else if (SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_DOCTOR) {
                    doctorId = SessionManagement.getUserData(this).getUserID();
                }

                String doctorName = getDoctor(doctorId);

                if (doctorName != null && !doctorName.equals("")) {
                    // Selecting fires the practitioner listener, which fetches this practitioner's
                    // slots and, when rescheduling, restores the stored slot.
                    mSpinnerDoctor.setSelection(doctorAdapter.getPosition(doctorName));

                    // Once a logged-in doctor is found in the list, that doctor cannot switch to
                    // another practitioner.
                    if (SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_DOCTOR) {
                        mSpinnerDoctor.setEnabled(false);
                    }
                }

                // Rescheduling a slot-based consultation also locks the practitioner, since the
                // stored slot was fetched for that practitioner.
                if (videoConsultationDetailsResponse != null) {
                    if (videoConsultationDetailsResponse.getPayload() != null && videoConsultationDetailsResponse.getPayload().getConference() != null
                            && videoConsultationDetailsResponse.getPayload().getConference().get(0) != null
                            && videoConsultationDetailsResponse.getPayload().getConference().get(0).isConferenceTimeSlotBased()) {
                        mSpinnerDoctor.setEnabled(false);
                    }
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadDoctorList", e);
        }
    }

    /**
     * Runs the same search as getPatient over mDoctorList and returns the first matching label, or
     * an empty string.
     */
    private String getDoctor(int doctorId) {
        try {
            if (mDoctorList != null && mDoctorList.size() > 0) {
                for (Map.Entry<String, DoctorListResponse.PayloadBean.DoctorsListBean> entry : mDoctorList.entrySet()) {
                    DoctorListResponse.PayloadBean.DoctorsListBean value = entry.getValue();
                    if (value != null && value.getUserID() == doctorId) {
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
     * Builds the practitioner map, sorted by last name ignoring case, after the Select
     * placeholder. Labels come from Infrastructure.getUIName; for that call, a user type of 0 or
     * below is replaced by 3. The sort reorders the list passed in.
     */
    private LinkedHashMap<String, DoctorListResponse.PayloadBean.DoctorsListBean> getDoctorList(List<DoctorListResponse.PayloadBean.DoctorsListBean> doctorList) {
        LinkedHashMap<String, DoctorListResponse.PayloadBean.DoctorsListBean> doctorsList = new LinkedHashMap<>();
        doctorsList.put(getString(R.string.select), null);
        if (doctorList != null && doctorList.size() > 0) {
            try {
                Collections.sort(doctorList, new SortDoctorsByLastName());
                for (int i = 0; i < doctorList.size(); i++) {
                    doctorsList.put(Infrastructure.getUIName(doctorList.get(i).getUserTypeID() > 0 ? doctorList.get(i).getUserTypeID() : 3,
                            doctorList.get(i).getFirstName(), doctorList.get(i).getLastName()), doctorList.get(i));
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in getDoctorList", e);
            }
        }

        return doctorsList;
    }

    /**
     * Orders practitioners by last name, ignoring case. A null last name throws, which
     * getDoctorList catches, leaving its map with only the placeholder.
     */
    class SortDoctorsByLastName implements Comparator<DoctorListResponse.PayloadBean.DoctorsListBean> {
        @Override
        public int compare(DoctorListResponse.PayloadBean.DoctorsListBean doc1, DoctorListResponse.PayloadBean.DoctorsListBean doc2) {
            return doc1.getLastName().compareToIgnoreCase(doc2.getLastName());
        }
    }

    /**
     * Builds the participant list from the contact reply and attaches an adapter that greys out
     * and disables ineligible entries. It then adds the logged-in user as a default participant
     * and, when rescheduling, re-adds the stored attendees as chips.
     */
    private void loadContactList() {
        try {
            if (contactListResponse != null && contactListResponse.getStatus().equalsIgnoreCase("SUCCESS")
                    && contactListResponse.getPayload() != null) {
                mContactList = getContactList(contactListResponse.getPayload().getContacts());
                final ArrayAdapter<String> contactAdapter = new ArrayAdapter<String>(this, R.layout.simple_auto_complete_textview_item, new ArrayList<>(mContactList.keySet())) {

                    @Override
                    public boolean isEnabled(int position) {
                        try {
                            ContactListResponse.PayloadBean.ContactsBean contactsBean = mContactList.get(getItem(position));
                            if (mSelectedParticipantList != null && mSelectedParticipantList.contains(getItem(position))) {
                                return false;
                            }

                            if (mChkSlottedVC.isChecked() && selectedDoctor != null && contactsBean.getUserID() == selectedDoctor.getUserID()) {
                                return false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return true;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Greys the text of the same entries that isEnabled disables, using the
                        // hint colour attribute, and uses the normal text colour for the rest.
                        // Views are recycled, so both colours are always set explicitly.
                        View view = super.getView(position, convertView, parent);

                        TextView tv = (TextView) view;

                        try {
                            ContactListResponse.PayloadBean.ContactsBean contactsBean = mContactList.get(getItem(position));
                            if ((mSelectedParticipantList != null && mSelectedParticipantList.contains(getItem(position))) || (mChkSlottedVC.isChecked() && selectedDoctor != null && contactsBean.getUserID() == selectedDoctor.getUserID())) {
                                // Set the disabled item text color
                                tv.setTextColor(Constants.setTextColorFromAttribute(CreateVideoConsultationActivity.this, R.attr.textEditTextHintColor));
                            } else {
                                // Set the enabled item text color
                                tv.setTextColor(Constants.setTextColorFromAttribute(CreateVideoConsultationActivity.this, R.attr.textEditTextColor));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return view;
                    }
                };
                contactAdapter.setDropDownViewResource(R.layout.simple_auto_complete_textview_item);
                mEtParticipants.setAdapter(contactAdapter);


                // The logged-in user is added by default. The add is posted to run later; see
                // addLoggedInUser.
                addLoggedInUser();

                if (videoConsultationDetailsResponse != null) {
                    for (int i = 0; i < videoConsultationDetailsResponse.getPayload().getConference().get(0).getAttendees().size(); i++) {
                        Attendees attendee = videoConsultationDetailsResponse.getPayload().getConference().get(0).getAttendees().get(i);
                        // Stored attendees are turned into the same label format as the contact
                        // keys. Position 0 is the placeholder and -1 means not listed, so only
                        // positive positions become chips. Whichever of this loop and the delayed
                        // add from addLoggedInUser comes second finds the user's label already
                        // chosen and adds nothing.
                        String selectedParticipant = String.format("%s, %s (%s)", Convert.getInitialLatterCaps(attendee.getLastName()),
                                Convert.getInitialLatterCaps(attendee.getFirstName()), Constants.UserType.getUserRole(attendee.getUserTypeID()));
                        if (contactAdapter.getPosition(selectedParticipant) > 0) {
                            addParticipantChip(contactAdapter.getPosition(selectedParticipant));
                        }
                    }
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadContactList", e);
        }
    }

    /**
     * Adds the logged-in user's chip when the user is in mContactList. The position passed on is
     * the user's index in the map's key order, which matches the adapter only while the adapter is
     * unfiltered. Clearing typed text refilters asynchronously, so in that case the add waits 500
     * ms; otherwise it is posted with no delay.
     */
    private void addLoggedInUser() {
        try {
            int delay = 0;
            if (!mEtParticipants.getText().toString().equals("")) {
                delay = 500;
                mEtParticipants.setText("");
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mContactList != null && new ArrayList<>(mContactList.keySet()).contains(loggedInUserName)) {
                            addParticipantChip(new ArrayList<>(mContactList.keySet()).indexOf(loggedInUserName));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the typed text and removes the logged-in user's chip if present. removeParticipant
     * then checks exclude-me, which is already checked on this path, so no further callback fires.
     */
    private void removeLoggedInUser() {
        try {
            mEtParticipants.setText("");
            if (mSelectedParticipantList != null && mSelectedParticipantList.contains(loggedInUserName)) {
                removeParticipant(mSelectedParticipantList.indexOf(loggedInUserName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the participant map from contacts sorted by last name ignoring case, labelled last
     * name, first name (role), after the Select placeholder, and skips the excluded user types.
     * The sort reorders the reply's list in place; getPatientList sorts the same list.
     */
    private LinkedHashMap<String, ContactListResponse.PayloadBean.ContactsBean> getContactList(List<ContactListResponse.PayloadBean.ContactsBean> contactList) {
        LinkedHashMap<String, ContactListResponse.PayloadBean.ContactsBean> contactsList = new LinkedHashMap<>();
        contactsList.put(getString(R.string.select), null);
        if (contactList != null && contactList.size() > 0) {
            try {
                Collections.sort(contactList, new SortContactsByLastName());
                for (int i = 0; i < contactList.size(); i++) {
                    if (contactList.get(i).getUserTypeID() == Constants.UserType.ROLE_PATIENT || contactList.get(i).getUserTypeID() == Constants.UserType.ROLE_SUPERADMINISTRATOR || contactList.get(i).getUserTypeID() == Constants.UserType.ROLE_CLIENTADMINISTRATOR) {
                        // Do nothing - patients (user type 4) and user types 1 and 2 are not listed as other participants
                    } else {
                        contactsList.put(String.format("%s, %s (%s)", Convert.getInitialLatterCaps(contactList.get(i).getLastName()),
                                Convert.getInitialLatterCaps(contactList.get(i).getFirstName()), Constants.UserType.getUserRole(contactList.get(i).getUserTypeID())), contactList.get(i));
                    }
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in getContactList", e);
            }
        }

        return contactsList;
    }

    /**
     * Builds the patient map from the same contacts. It keeps only patient-type entries and labels
     * them through Infrastructure.getUIName with type 4.
     */
    private LinkedHashMap<String, ContactListResponse.PayloadBean.ContactsBean> getPatientList(List<ContactListResponse.PayloadBean.ContactsBean> contactList) {
        LinkedHashMap<String, ContactListResponse.PayloadBean.ContactsBean> patientList = new LinkedHashMap<>();
        patientList.put(getString(R.string.select), null);
        if (contactList != null && contactList.size() > 0) {
            try {
                Collections.sort(contactList, new SortContactsByLastName());
                for (int i = 0; i < contactList.size(); i++) {
                    if (contactList.get(i).getUserTypeID() == Constants.UserType.ROLE_PATIENT) {
                        patientList.put(Infrastructure.getUIName(4, contactList.get(i).getFirstName(), contactList.get(i).getLastName()), contactList.get(i));
                    }
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in getContactList", e);
            }
        }

        return patientList;
    }


    /**
     * Case-insensitive last-name order, shared by the participant and patient maps. A null last
     * name throws, and the caller's catch leaves its map with only the placeholder.
     */
    class SortContactsByLastName implements Comparator<ContactListResponse.PayloadBean.ContactsBean> {
        @Override
        public int compare(ContactListResponse.PayloadBean.ContactsBean doc1, ContactListResponse.PayloadBean.ContactsBean doc2) {
            return doc1.getLastName().compareToIgnoreCase(doc2.getLastName());
        }
    }

    /**
     * Same last-name order, for patient list records.
     */
    class SortPatientsByLastName implements Comparator<PatientListResponse.PayloadBean.PatientListBean> {
        @Override
        public int compare(PatientListResponse.PayloadBean.PatientListBean doc1, PatientListResponse.PayloadBean.PatientListBean doc2) {
            return doc1.getLastName().compareToIgnoreCase(doc2.getLastName());
        }
    }

    /**
     * Fills both reminder spinners from one SUCCESS reply, each with its own adapter. When
     * rescheduling, it selects the stored reminders by matching their description text against the
     * labels.
     */
    private void loadReminderList() {
        try {
            if (reminderTimeListResponse != null && reminderTimeListResponse.getStatus().equalsIgnoreCase("SUCCESS")
                    && reminderTimeListResponse.getPayload() != null) {
                mReminderList = getReminderList(reminderTimeListResponse.getPayload().getCalendarReminderAlerts());
                ArrayAdapter<String> reminderAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item_inside_card, new ArrayList<String>(mReminderList.keySet()));
                reminderAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
                mSpinnerReminder1.setAdapter(reminderAdapter);

                ArrayAdapter<String> reminderAdapter2 = new ArrayAdapter<String>(this, R.layout.simple_spinner_item_inside_card, new ArrayList<String>(mReminderList.keySet()));
                reminderAdapter2.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
                mSpinnerReminder2.setAdapter(reminderAdapter2);

                if (videoConsultationDetailsResponse != null) {
                    mSpinnerReminder1.setSelection(reminderAdapter.getPosition(videoConsultationDetailsResponse.getPayload().getConference().get(0).getCalendarAlertID1Desc()));
                    mSpinnerReminder2.setSelection(reminderAdapter2.getPosition(videoConsultationDetailsResponse.getPayload().getConference().get(0).getCalendarAlertID2Desc()));
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadReminderList", e);
        }
    }

    /**
     * Maps reminder labels to alert IDs in reply order, after the placeholder. A repeated label
     * keeps its first position and takes the later ID.
     */
    private LinkedHashMap<String, Integer> getReminderList(List<ReminderTimeListResponse.PayloadBean.CalendarReminderAlertsBean> reminderList) {
        LinkedHashMap<String, Integer> reminderTimeList = new LinkedHashMap<>();
        reminderTimeList.put(getString(R.string.select), null);
        if (reminderList != null && reminderList.size() > 0) {
            try {
                for (int i = 0; i < reminderList.size(); i++) {
                    reminderTimeList.put(reminderList.get(i).getCalendarAlertName(), reminderList.get(i).getCalendarAlertID());
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in getReminderList", e);
            }
        }

        return reminderTimeList;
    }

    /**
     * Fills the care service spinner from the active list of a SUCCESS reply. When rescheduling,
     * it selects the entry whose ID equals the stored care service ID, and through the care
     * service listener that selection also overwrites the title.
     */
    private void loadCareServiceList() {
        try {
            if (getClientProgramListResponse != null && getClientProgramListResponse.getStatus().equalsIgnoreCase("SUCCESS")
                    && getClientProgramListResponse.getPayload() != null) {
                mCareServiceList = getClientProgramList(getClientProgramListResponse.getPayload().getActiveList());
                ArrayAdapter<String> careServiceAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item_inside_card, new ArrayList<String>(mCareServiceList.keySet()));
                careServiceAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
                spinnerCareService.setAdapter(careServiceAdapter);

                if (videoConsultationDetailsResponse != null) {
                    if (mCareServiceList != null) {
                        // The values are scanned in spinner order, so the index found is the
                        // spinner position; the placeholder's null is skipped.
                        List<Integer> valueList = new ArrayList<Integer>(mCareServiceList.values());

                        int careServiceID = videoConsultationDetailsResponse.getPayload().getConference().get(0).getCareServiceID();
                        for (int i = 0; i < valueList.size(); i++) {
                            if (valueList.get(i) != null && careServiceID == valueList.get(i)) {
                                spinnerCareService.setSelection(i);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadReminderList", e);
        }
    }

    /**
     * Maps care service labels to IDs in reply order, after the placeholder. A repeated label
     * keeps its first position and takes the later ID.
     */
    private LinkedHashMap<String, Integer> getClientProgramList(List<ClientProgram> careServiceList) {
        LinkedHashMap<String, Integer> reminderTimeList = new LinkedHashMap<>();
        reminderTimeList.put(getString(R.string.select), null);
        if (careServiceList != null && careServiceList.size() > 0) {
            try {
                for (int i = 0; i < careServiceList.size(); i++) {
                    reminderTimeList.put(careServiceList.get(i).getCareServiceUIName(), careServiceList.get(i).getCareServiceID());
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in getReminderList", e);
            }
        }

        return reminderTimeList;
    }

    /**
     * On a SUCCESS reply, regroups the month's slots by day, replacing the previous grouping, and
     * adds markers for days that have bookable slots.
     */
    private void loadAppointmentSlot() {
        try {
            if (appointmentSlotsResponse != null && appointmentSlotsResponse.getStatus().equalsIgnoreCase("SUCCESS")
                    && appointmentSlotsResponse.getPayload() != null) {
                mAppointmentSLot = getAppointmentSlot(appointmentSlotsResponse.getPayload().getAppointmentSlotList());
                setCalendarEvents(mAppointmentSLot);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadAppointmentSlot", e);
        }
    }

    /**
     * Adds one marker per day that has a bookable slot. The placeholder key holds null and fails
     * isSlotAvailable, so it gets no marker. Markers are appended to events, which keeps those of
     * earlier pages until the practitioner changes.
     */
    private void setCalendarEvents(LinkedHashMap<String, List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean>> mAppointmentSLot) {
        try {
            if (mAppointmentSLot != null && mAppointmentSLot.size() > 0) {
                List<String> appointmentList = new ArrayList<>(mAppointmentSLot.keySet());
                for (int i = 0; i < appointmentList.size(); i++) {
                    if (isSlotAvailable(mAppointmentSLot.get(appointmentList.get(i)))) {
                        Calendar calendar = Calendar.getInstance();
                        // The day key is parsed back with the same pattern it was written with.
                        calendar.setTime(DateUtils.getDate(appointmentList.get(i), "MMM dd, yyyy"));
                        events.add(new EventDay(calendar, R.drawable.dr_circle_special_color_4));
                    }
                }
            }

            // The open calendar is refreshed when there is one; otherwise initCalendarView shows
            // the list when the next dialog opens.
            if (mCalendarView != null) {
                mCalendarView.setEvents(events);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in setCalendarEvents", e);
        }
    }

    /**
     * Groups the future slots of a reply into per-day lists keyed MMM dd, yyyy, after the Select
     * placeholder. When rescheduling, it also makes sure the stored slot is in its day's list, so
     * it can be chosen again.
     */
    private LinkedHashMap<String, List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean>> getAppointmentSlot(List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean> appointmentSlotList) {
        LinkedHashMap<String, List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean>> appointmentSlot = new LinkedHashMap<>();
        appointmentSlot.put(getString(R.string.select), null);

        try {
            List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean> newSlotList = new ArrayList<>();

            if (appointmentSlotList != null && appointmentSlotList.size() > 0) {
                for (int i = 0; i < appointmentSlotList.size(); i++) {
                    // Slots with no start, or with a start not after now, are dropped.
                    if (appointmentSlotList.get(i).getStartDateTime() != null && !appointmentSlotList.get(i).getStartDateTime().equals("") &&
                            Long.parseLong(appointmentSlotList.get(i).getStartDateTime()) > System.currentTimeMillis()) {
                        // A new group starts whenever a slot's day differs from the day of the
                        // current group's first slot, so slots are expected ordered by day. For
                        // example, 09:00 and 09:30 on day A followed by 10:00 on day B give day A
                        // with two slots and day B with one.
                        if (newSlotList.size() > 0 && !DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(newSlotList.get(0).getStartDateTime())), "MMM dd, yyyy").equals(
                                DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(appointmentSlotList.get(i).getStartDateTime())), "MMM dd, yyyy"))) {
                            appointmentSlot.put(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(newSlotList.get(0).getStartDateTime())), "MMM dd, yyyy"), newSlotList);
                            newSlotList = new ArrayList<>();
                        }

                        newSlotList.add(appointmentSlotList.get(i));
                    }
                }

                // The last group is stored after the loop, since inside the loop only a change of
                // day stores a group.
                if (newSlotList.size() > 0) {
                    appointmentSlot.put(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(newSlotList.get(0).getStartDateTime())), "MMM dd, yyyy"), newSlotList);
                }
            }

            // Uses selectedSlot, which the practitioner listener rebuilt from the stored
            // conference. If the day's list already has a slot with that ID, the map is returned
            // as it is.
            if (videoConsultationDetailsResponse != null) {
                if (appointmentSlot.containsKey(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(videoConsultationDetailsResponse.getPayload().getConference().get(0).getStartDateTime())), "MMM dd, yyyy"))) {
                    List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean> selectedList = appointmentSlot.get(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(videoConsultationDetailsResponse.getPayload().getConference().get(0).getStartDateTime())), "MMM dd, yyyy"));

                    for (int i = 0; i < selectedList.size(); i++) {
                        if (selectedSlot.getAppointmentSlotID() == selectedList.get(i).getAppointmentSlotID()) {
                            return appointmentSlot;
                        }
                    }

                    // Otherwise the stored slot is appended to its day's list, or a new list is
                    // created for a day with no other future slot, so the original time stays
                    // selectable.
                    selectedList.add(selectedSlot);
                    appointmentSlot.put(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(selectedList.get(0).getStartDateTime())), "MMM dd, yyyy"), selectedList);
                } else {
                    List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean> selectedList = new ArrayList<>();
                    selectedList.add(selectedSlot);
                    appointmentSlot.put(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(selectedList.get(0).getStartDateTime())), "MMM dd, yyyy"), selectedList);
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getAppointmentSlot", e);
        }
        return appointmentSlot;
    }

    /**
     * Returns the value at the given insertion position; a position outside the map throws
     * ArrayIndexOutOfBoundsException.
     */
    public AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean getByIndex(LinkedHashMap<String, AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean> hMap, int position) {
        return (AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean) hMap.values().toArray()[position];
    }

    /************************************************************** Non slotted Video Consultation ***********************************************************************************/

    public void showSelectDateDialogNonSlot() {
        // Opens the same date layout for free-form mode, with the slot legend hidden and Next
        // relabelled Save. Saving stores the chosen day in mCalVCStartDate. When a start time is
        // already shown, it moves that time onto the new day and recomputes the end.
        try {
            final Dialog dialog = new Dialog(CreateVideoConsultationActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_select_date);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.show();
            dialog.getWindow().setAttributes(params);

            LinearLayout llTimeSlotAvailable = dialog.findViewById(R.id.llTimeSlotAvailable);
            llTimeSlotAvailable.setVisibility(View.GONE);

            TextView tvYear = dialog.findViewById(R.id.tvYear);
            TextView tvDate = dialog.findViewById(R.id.tvDate);
            // A local calendar view, so slot replies do not refresh this dialog through the field.
            CalendarView mCalendarView = dialog.findViewById(R.id.calendarView);
            initCalendarView(tvYear, tvDate, mCalendarView);

            TextView tvCancel = dialog.findViewById(R.id.tvCancel);
            TextView tvNext = dialog.findViewById(R.id.tvNext);
            tvNext.setText(getString(R.string.save));
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            tvNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        dialog.dismiss();
                        // Replaces the previous start calendar, so any time set on it earlier is
                        // lost until the shown start time is reapplied below.
                        mCalVCStartDate = mCalendarView.getFirstSelectedDate();
                        String selectedDate = DateUtils.getDateString(mCalVCStartDate.getTime(), "EEE, MMM dd, yyyy");
                        mTvConsultationDateNonSlotted.setText(selectedDate);

                        if (mTvConsultationStartTimeNonSlotted != null && mTvConsultationStartTimeNonSlotted.getText() != null
                                && !mTvConsultationStartTimeNonSlotted.getText().equals("")) {
                            // Example: with 10:15 AM shown, "<day> 10:15 AM" is parsed with the
                            // EEE, MMM dd, yyyy hh:mm a pattern, giving the new day at 10:15. With
                            // 30 Minutes chosen, the end label then becomes 10:45 AM.
                            String selectedTime = mTvConsultationStartTimeNonSlotted.getText().toString();
                            Date selectedDateTime = DateUtils.getDate(selectedDate + " " + selectedTime, "EEE, MMM dd, yyyy hh:mm a");
                            mCalVCStartDate.setTime(selectedDateTime);

                            setEndTimeNonSlot();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in showSelectDateDialog", e);
        }
    }

    /**
     * Opens a time picker starting at the current hour and rounded minute, in 12- or 24-hour style
     * as the device is set. The chosen time is put on mCalVCStartDate, the start label is set, and
     * the end is recomputed.
     */
    public void showSelectTimeDialogNonSlot() {
        try {
            TimePickerDialog.OnTimeSetListener myTimeListener = new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    // The picked minute is rounded by CustomTimePickerDialog.getRoundedMinute, the
                    // same rounding applied to the initial value.
                    int rounded = CustomTimePickerDialog.getRoundedMinute(minute);
                    // With no date chosen yet, the start falls on today.
                    if (mCalVCStartDate == null) {
                        mCalVCStartDate = Calendar.getInstance();
                    }
                    mCalVCStartDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    mCalVCStartDate.set(Calendar.MINUTE, rounded);
                    // Seconds and milliseconds are zeroed, so the start sent is a whole minute and
                    // end minus start equals a listed duration exactly.
                    mCalVCStartDate.set(Calendar.SECOND, 0);
                    mCalVCStartDate.set(Calendar.MILLISECOND, 0);
                    mTvConsultationStartTimeNonSlotted.setText(DateUtils.getDateString(mCalVCStartDate.getTime(), "hh:mm a"));

                    setEndTimeNonSlot();
                }
            };

            Calendar mCalendar = Calendar.getInstance();
            int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
            int minute = CustomTimePickerDialog.getRoundedMinute(mCalendar.get(Calendar.MINUTE));

            CustomTimePickerDialog timePickerDialog = new CustomTimePickerDialog(this, R.style.MyTimePickerDialogTheme, myTimeListener, hour, minute, DateFormat.is24HourFormat(this));
            timePickerDialog.show();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in showSelectTimeDialogNonSlot", e);
        }
    }

    /**
     * Sets the end to the start plus the chosen duration; for example, a 10:00 AM start with 20
     * Minutes (1,200,000 ms) ends at 10:20 AM. With the placeholder selected, only the end label
     * is cleared and mCalVCEndDate keeps its last value. mCalVCStartDate must be set whenever a
     * duration is chosen.
     */
    private void setEndTimeNonSlot() {
        if (mSpinnerDurationNonSlotted.getSelectedItemPosition() > 0) {
            long duration = mDurationList.get(mSpinnerDurationNonSlotted.getSelectedItem().toString());
            long endTime = mCalVCStartDate.getTimeInMillis() + duration;

            if (mCalVCEndDate == null) {
                mCalVCEndDate = Calendar.getInstance();
            }
            mCalVCEndDate.setTimeInMillis(endTime);

            mTvConsultationEndTimeNonSlotted.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(endTime), "hh:mm a"));
        } else {
            mTvConsultationEndTimeNonSlotted.setText("");
        }
    }
}
