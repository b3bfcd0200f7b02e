/*
 * Lets a user create or reschedule a group event in one of two modes chosen by a checkbox. In
 * slot-based mode a patient, a practitioner and one of that practitioner's appointment slots are
 * picked; in free-time mode participants and patients are added as chips and a start time,
 * duration and time zone are entered. onCreate reads an optional patient ID and existing
 * consultation from the intent, binds views with placeholder lists, fills the form for a
 * reschedule, then fires five list requests. Their answers come back through showResult and
 * replace the placeholder spinner and autocomplete adapters. Lists are LinkedHashMaps from display
 * label to model with an R.string.select entry first, so a selected label maps back to its model.
 * On submit isValid gates the request builders, and the result returns through showResult or
 * onDisplayMessage, which closes the screen on success.
 */
package com.brareren.hicarelibrary.schedule.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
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
import android.widget.DatePicker;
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
import com.brareren.hicarelibrary.schedule.model.CreateGroupEventRequest;
import com.brareren.hicarelibrary.schedule.model.CreateGroupEventResponse;
import com.brareren.hicarelibrary.schedule.model.CreateVideoConsultationRequest;
import com.brareren.hicarelibrary.schedule.model.CreateVideoConsultationResponse;
import com.brareren.hicarelibrary.schedule.model.DoctorListByPatientResponse;
import com.brareren.hicarelibrary.schedule.model.DoctorListResponse;
import com.brareren.hicarelibrary.schedule.model.GetClientProgramListResponse;
import com.brareren.hicarelibrary.schedule.model.GetTimeZoneListResponse;
import com.brareren.hicarelibrary.schedule.model.PatientListResponse;
import com.brareren.hicarelibrary.schedule.model.ReminderTimeListResponse;
import com.brareren.hicarelibrary.schedule.model.VideoConsultationDetailsResponse;
import com.brareren.hicarelibrary.utilities.Convert;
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
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;

public class CreateGroupEventActivity extends BaseActivity implements AvailabilityAdapter.IItemClickCallback {

    /**
     * Log tag passed to ELog.e in this class's catch blocks.
     */
    private final String TAG = CreateGroupEventActivity.class.getSimpleName();

    // date picker targets
    //
    private final int SELECT_START_DATE = 0x01;
    /**
     * Targets passed to showSelectDateDialog(int) and on to the time picker; they decide which of
     * mCalEventStartDate or mCalEventEndDate seeds the pickers and which one receives the picked
     * date and time.
     */
    private final int SELECT_END_DATE = 0x02;

    // views
    //
    private Spinner mSpinnerPatient;
    /**
     * llAttendees, mLlConsultationWith, llGroupEventTime, llSelectPatients and llCareService are
     * the sections that setConsultationType shows or hides when the slot checkbox changes.
     */
    private LinearLayout llAttendees;
    private Spinner mSpinnerDoctor;
    private TextView mTvManageDoctorSlots;
    private ImageView mImgConsultationDate;
    private TextView mTvConsultationDate;
    private RelativeLayout mRlConsultationDate;
    private LinearLayout mLlConsultationWith;
    private ChipGroup mChipGroupParticipants;
    private AutoCompleteTextView mEtParticipants;
    /**
     * Ticked when the logged-in user's chip is absent. Its listener and the participant chip
     * methods keep the box and the chip in step, and its negation is sent as
     * includeSelfInConsultation by both request builders.
     */
    private CheckBox mChkExcludeMeFromVC;
    private LinearLayout llSelectPatients;
    private ChipGroup chipGroupPatients;
    private AutoCompleteTextView etPatients;
    private Spinner spinnerTimeZone;
    private TextView tvEventStartDateTime;
    private ImageView imgEventStartDateTime;
    private RelativeLayout rlEventStartDateTime;
    private TextView tvEventStartDateTimeLocal;
    private ImageView imgEventStartDateTimeLocal;
    private RelativeLayout rlEventStartDateTimeLocal;
    private Spinner spinnerDuration;
    private TextView tvEndTime;
    private ImageView imgEndTime;
    private RelativeLayout rlEndTime;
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
    private LinearLayout mLlToolbar;
    private ImageView mImgBack;
    private TextView mTvToolbarTitle;
    /**
     * getNetworkStatus shows this view when the network is reported down and hides it when the
     * network is up.
     */
    private TextView mToolbarview;
    private LinearLayout mLlContent;
    private ImageView mImgError;
    private TextView mTvErrorMessage;
    private TextView mTvErrorDetails;
    private LinearLayout mLlRetry;
    private LinearLayout mLlError;
    /**
     * Mode switch: ticked means slot-based with a practitioner and slot, unticked means free-time.
     * isValid, getGroupEventRequestData, the reschedule button and the participant autocomplete
     * filters all branch on it.
     */
    private CheckBox mChkRequiresProvider;
    private TextView mTvSelectPatientTitle;
    private TextView mTvPatientLabel;
    private LinearLayout llGroupEventTime;

    // pickers
    //
    private CalendarView mCalendarView;

    // data
    //
    private AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean selectedSlot;
    /**
     * Together with selectedSlot this holds the slot-based choice: the slot supplies its ID and
     * time of day, this calendar supplies the day. Both are reset when a different practitioner is
     * picked.
     */
    private Calendar selectedAppointmentDate;
    private DoctorListResponse.PayloadBean.DoctorsListBean selectedDoctor;
    /**
     * Label-to-model maps behind the spinners and autocompletes. Each map starts with the
     * R.string.select key mapped to null (mDurationList maps it to 0), and every adapter is built
     * from the key set, so insertion order equals adapter position and the label at position 0
     * looks up nothing.
     */
    private LinkedHashMap<String, DoctorListResponse.PayloadBean.DoctorsListBean> mDoctorList;
    private LinkedHashMap<String, ContactListResponse.PayloadBean.ContactsBean> mContactList;
    private LinkedHashMap<String, Integer> mReminderList;
    private LinkedHashMap<String, ContactListResponse.PayloadBean.ContactsBean> mPatientList;
    private LinkedHashMap<String, Integer> mCareServiceList;
    private LinkedHashMap<String, GetTimeZoneListResponse.PayloadBean.TimezoneList> mTimeZoneList;
    private LinkedHashMap<String, Long> mDurationList;
    /**
     * Slots of the last fetched month grouped under 'MMM dd, yyyy' day keys. The date dialog looks
     * up its selected day with the same pattern, so both sides must format dates alike.
     */
    private LinkedHashMap<String, List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean>> mAppointmentSLot;

    /**
     * Labels of the chosen participants, in the same order as the chips in mChipGroupParticipants.
     * A chip's child index is used as the list index, so a label and its chip must always be added
     * and removed together.
     */
    private List<String> mSelectedParticipantList;
    /**
     * Same pairing between patient chip labels and chipGroupPatients children.
     */
    private List<String> mSelectedPatientList;

    // api data
    //
    private PatientListResponse patientListResponse;
    private ContactListResponse contactListResponse;
    private DoctorListByPatientResponse doctorListByPatientResponse;
    private ReminderTimeListResponse reminderTimeListResponse;
    private GetClientProgramListResponse getClientProgramListResponse;
    private GetTimeZoneListResponse getTimeZoneListResponse;
    private AppointmentSlotsResponse appointmentSlotsResponse;
    private CreateGroupEventResponse createGroupEventResponse;
    /**
     * Start and end of a free-time event. The end is derived from start plus duration by
     * setEndTimeNonSlot, and rescheduleGroupEvent overwrites both with the slot's times before
     * building its request.
     */
    private Calendar mCalEventStartDate,mCalEventEndDate;
    private VideoConsultationDetailsResponse videoConsultationDetailsResponse;
    /**
     * Patient to preselect: the intent extra, or, when rescheduling, the attendee with participant
     * type 1 once contacts load. It stays 0 when neither applies.
     */
    private int patientId=0;
    /**
     * Practitioner to preselect, set in loadDoctorList. The doctor spinner listener compares the
     * selection with it to decide whether to restore the existing booked slot of a reschedule.
     */
    private int doctorId=0;
    /**
     * Label of the logged-in user in the 'Last, First (Role)' format that getContactList uses for
     * its keys, so the user's own chip can be found, added and removed by label. Empty until
     * initData runs.
     */
    String loggedInUserName="";


    /**
     * Event-bus subscriber for network status: a connected status hides mToolbarview and a lost
     * connection shows it; any exception is only logged.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {

        try {

            if(activityFragmentMessage.getNetworkStatus()){
                mToolbarview.setVisibility(View.GONE);
            }else{
                mToolbarview.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            ELog.e(TAG, "Exception in getNetworkStatus", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before initData, which switches to reschedule mode only when
        // consultationDetails was passed; without the extra, patientId stays 0.
        if (getIntent().hasExtra("patientId")) {
            patientId = getIntent().getIntExtra("patientId", 0);
        }
        if (getIntent().hasExtra("consultationDetails")) {
            videoConsultationDetailsResponse = (VideoConsultationDetailsResponse) getIntent().getSerializableExtra("consultationDetails");
        }

        // initView binds the views and installs the placeholder adapters, including mDurationList,
        // which initData's duration lookup needs. The web requests start last so their results
        // fill views that already exist.
        setContentView(R.layout.activity_create_group_event);
        initView();
        initData();
        getDataFromWebService();
    }

    /**
     * Binds the views, wires the listeners that couple the form's fields, and installs adapters
     * that hold only the R.string.select entry, so every spinner has a position 0 before any
     * response arrives.
     */
    private void initView() {

        mImgBack = findViewById(R.id.imgBack);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.add_group_event));
        mToolbarview = findViewById(R.id.toolbarview);
        mLlToolbar = findViewById(R.id.llToolbar);
        mChkRequiresProvider = findViewById(R.id.chkRequiresProvider);
        mTvSelectPatientTitle = findViewById(R.id.tvSelectPatientTitle);
        mTvPatientLabel = findViewById(R.id.tvPatientLabel);
        mSpinnerPatient = findViewById(R.id.spinnerPatient);
        llAttendees = findViewById(R.id.llAttendees);
        mSpinnerDoctor = findViewById(R.id.spinnerDoctor);
        mTvManageDoctorSlots = findViewById(R.id.tvManageDoctorSlots);
        mImgConsultationDate = findViewById(R.id.imgConsultationDate);
        mTvConsultationDate = findViewById(R.id.tvConsultationDate);
        mRlConsultationDate = findViewById(R.id.rlConsultationDate);
        mLlConsultationWith = findViewById(R.id.llConsultationWith);
        mRlConsultationDate = findViewById(R.id.rlConsultationDate);
        mLlConsultationWith = findViewById(R.id.llConsultationWith);
        mChipGroupParticipants = findViewById(R.id.chipGroupParticipants);
        mEtParticipants = findViewById(R.id.etParticipants);
        mChkExcludeMeFromVC = findViewById(R.id.chkExcludeMeFromVC);
        llSelectPatients = findViewById(R.id.llSelectPatients);
        chipGroupPatients = findViewById(R.id.chipGroupPatients);
        etPatients = findViewById(R.id.etPatients);
        spinnerTimeZone = findViewById(R.id.spinnerTimeZone);
        tvEventStartDateTime = findViewById(R.id.tvEventStartDateTime);
        imgEventStartDateTime = findViewById(R.id.imgEventStartDateTime);
        rlEventStartDateTime = findViewById(R.id.rlEventStartDateTime);
        tvEventStartDateTimeLocal = findViewById(R.id.tvEventStartDateTimeLocal);
        imgEventStartDateTimeLocal = findViewById(R.id.imgEventStartDateTimeLocal);
        rlEventStartDateTimeLocal = findViewById(R.id.rlEventStartDateTimeLocal);
        spinnerDuration = findViewById(R.id.spinnerDuration);
        tvEndTime = findViewById(R.id.tvEndTime);
        imgEndTime = findViewById(R.id.imgEndTime);
        rlEndTime = findViewById(R.id.rlEndTime);
        llGroupEventTime = findViewById(R.id.llGroupEventTime);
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
        mLlContent = findViewById(R.id.llContent);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlError = findViewById(R.id.llError);
        // Called after the title and description views are bound, because it sets their limits and
        // the initial counter text.
        setMaxLength();

        // setup views
        //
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
                // Returning false leaves the touch to the field's own handling, so focus and
                // cursor placement still happen after the dropdown opens.
                return false;
            }
        });
        mEtParticipants.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // position indexes the adapter's current, possibly filtered, items, and
                    // addParticipantChip reads the label from that same adapter, so the two agree.
                    // The text is cleared afterwards so the next search starts from an empty
                    // field.
                    addParticipantChip(position);
                    mEtParticipants.setText("");
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in initView Diagnosis click", e);
                }
            }
        });

        // Same touch-to-open and pick-to-chip behaviour for the patient autocomplete, feeding
        // addPatientChip.
        etPatients.setThreshold(1);
        etPatients.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                try {
                    etPatients.showDropDown();
                    etPatients.requestFocus();

                } catch (Exception e) {
                    ELog.e(TAG, "Exception in onTouch", e);
                }
                return false;
            }
        });
        etPatients.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    addPatientChip(position);
                    etPatients.setText("");
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in initView Diagnosis click", e);
                }
            }
        });

        // set click listener
        //
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mChkRequiresProvider.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling the mode only swaps visible sections and labels; chips, slot and times
                // already chosen stay in their fields and are read by whichever mode is active at
                // submit.
                setConsultationType(isChecked);
            }
        });
        mChkExcludeMeFromVC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Ticked removes the user's own chip and unticked adds it back. addParticipantChip
                // and removeParticipant also set this box; setChecked fires the listener only on a
                // real change, and the contains checks inside the add and remove paths stop a
                // second add or remove from doing anything.
                if(isChecked){
                    removeLoggedInUser();
                }else{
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

                // Position 0 is the R.string.select entry, so a real practitioner is required
                // first: slots are fetched per practitioner, and without one mAppointmentSLot
                // holds nothing to pick from.
                if (mSpinnerDoctor.getSelectedItemPosition() > 0) {
                    showSelectDateDialog();
                } else {
                    SessionManagement.showToast(CreateGroupEventActivity.this, getString(R.string.please_select_practitioner));
                }
            }
        });
        mImgConsultationDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mSpinnerDoctor.getSelectedItemPosition() > 0) {
                    showSelectDateDialog();
                } else {
                    SessionManagement.showToast(CreateGroupEventActivity.this, getString(R.string.please_select_practitioner));
                }
            }
        });
        tvEventStartDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Free-time start: a date picker followed by a time picker, which stores the
                // result in mCalEventStartDate and updates the local-time preview.
                showSelectDateDialog(SELECT_START_DATE);
            }
        });
        imgEventStartDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectDateDialog(SELECT_START_DATE);
            }
        });
        mEtTitle.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // The counter maxima match the LengthFilter limits set in setMaxLength, so the
                // shown count never passes 50 for the title or 200 for the description.
                String message = String.format("%s / %s", s.length(), 50);
                mTvTitleCharCount.setText(message);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        mEtDescription.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String message = String.format("%s / %s", s.length(), 200);
                mTvDescriptionCharCount.setText(message);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        mTvSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Creation goes through createGroupEvent in both modes; the mode-specific fields
                // are chosen inside getGroupEventRequestData.
                if (isValid()) {
                    createGroupEvent();
                }
            }
        });
        mTvReSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isValid()) {
                    // Reschedule picks its request by mode: slot-based sends the
                    // video-consultation reschedule carrying slot IDs, free-time sends the no-slot
                    // reschedule.
                    if (mChkRequiresProvider.isChecked()) {
                        rescheduleGroupEvent();
                    } else {
                        rescheduleNoSlotGroupEvent();
                    }
                }
            }
        });

        mSpinnerPatient.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                try {
                    // Picking a real patient shows the care service section and reloads the
                    // practitioner list using the contact's getId value; the response replaces
                    // mSpinnerDoctor's adapter in loadDoctorList. Going back to position 0 hides
                    // the care service section.
                    if (position > 0) {
                        llCareService.setVisibility(View.VISIBLE);
                        ContactListResponse.PayloadBean.ContactsBean patientsBean = mPatientList.get(mSpinnerPatient.getSelectedItem().toString());
                        if (patientsBean != null) {
                            callGetDoctorListByPatient(patientsBean.getId());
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
        spinnerDuration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                try {

                    // The end time is derived only once a start has been chosen, since
                    // setEndTimeNonSlot adds the duration to mCalEventStartDate.
                    if (tvEventStartDateTime != null
                            && tvEventStartDateTime.getText() != null
                            && !tvEventStartDateTime.getText().toString().trim().equals("")) {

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
        mSpinnerDoctor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                try {

                    if (position > 0) {

                        // Slot, day and calendar markers belong to one practitioner, so they are
                        // cleared on the first pick or when the user ID differs from the current
                        // practitioner's; reselecting the same practitioner keeps them.
                        if (selectedDoctor == null
                                || (mDoctorList != null
                                && selectedDoctor.getUserID() != mDoctorList.get(mSpinnerDoctor.getSelectedItem().toString()).getUserID())) {

                            selectedSlot = null;
                            selectedAppointmentDate = null;
                            events.clear();
                            mTvConsultationDate.setText("");
                        }

                        selectedDoctor = mDoctorList.get(mSpinnerDoctor.getSelectedItem().toString());
                        // The slots of the current month are requested right away so the date
                        // dialog can mark days; the response reaches mAppointmentSLot through
                        // showResult.
                        callGetAppointmentSlots(new Date());

                        try{

                            // Drops the first participant chip whose contact has the
                            // practitioner's user ID. The loop stops there because
                            // removeParticipant shifts the indexes of later entries.
                            if(mSelectedParticipantList!=null && mSelectedParticipantList.size()>0
                                    && mContactList!=null && mContactList.size()>0){
                                for(int i=0;i<mSelectedParticipantList.size();i++){

                                    if(mContactList.get(mSelectedParticipantList.get(i)).getUserID()==selectedDoctor.getUserID()){
                                        removeParticipant(i);
                                        break;
                                    }
                                }
                            }

                        }catch (Exception e){
                            ELog.e(TAG, "Exception while removing user from other participant", e);
                        }

                    }

                    // When rescheduling and the booked practitioner is selected, the existing
                    // booking is restored after any clearing above. For a slot-based event a slot
                    // object is rebuilt from the first entry of the conference's slot array with
                    // the conference's start and end, and the date text is rebuilt from the stored
                    // start millis.
                    if(videoConsultationDetailsResponse!=null
                            && selectedDoctor!=null
                            && selectedDoctor.getUserID()==doctorId){

                        if(videoConsultationDetailsResponse.getPayload().getConference().get(0).isConferenceTimeSlotBased()){
                            selectedSlot=new AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean();
                            selectedSlot.setAppointmentSlotID(videoConsultationDetailsResponse.getPayload().getConference().get(0).getSlotArray().get(0).getSlotID());
                            selectedSlot.setOrgNodeID(videoConsultationDetailsResponse.getPayload().getConference().get(0).getSlotArray().get(0).getOrgNodeID());
                            selectedSlot.setStartDateTime(videoConsultationDetailsResponse.getPayload().getConference().get(0).getStartDateTime());
                            selectedSlot.setEndDateTime(videoConsultationDetailsResponse.getPayload().getConference().get(0).getEndDateTime());
                        }

                        if(videoConsultationDetailsResponse.getPayload().getConference().get(0).getStartDateTime()!=null
                                && !videoConsultationDetailsResponse.getPayload().getConference().get(0).getStartDateTime().equals("")){
                            selectedAppointmentDate = Calendar.getInstance();
                            selectedAppointmentDate.setTimeInMillis(Long.parseLong(videoConsultationDetailsResponse.getPayload().getConference().get(0).getStartDateTime()));
                            String consultationDate = String.format("%s %s", DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(videoConsultationDetailsResponse.getPayload().getConference().get(0).getStartDateTime())), "EEE, MMM dd, yyyy"),
                                    DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(videoConsultationDetailsResponse.getPayload().getConference().get(0).getStartDateTime())), "hh:mm a"));
                            mTvConsultationDate.setText(consultationDate);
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
        spinnerCareService.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            private int chosen; // the service picked before, 0 while none is

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                try {
                    // Choosing a care service replaces any typed title, and going back from a
                    // chosen service to "Select" clears it.
                    if (position > 0) {
                        mEtTitle.setText(spinnerCareService.getSelectedItem().toString());
                    } else if (chosen > 0) {
                        mEtTitle.setText("");
                    }
                    // Remembering the previous position means a callback at position 0 while
                    // nothing was chosen leaves a typed or restored title alone. When
                    // loadCareServiceList preselects a service for a reschedule, this listener
                    // also replaces the restored title with the service label.
                    chosen = position;
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in care service onItemSelected", e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerTimeZone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Any change of zone recomputes the local-time preview of the start.
                setLocalStartTime();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // load list
        //
        try {
            // Placeholder maps with only the select entry, replaced once the contact and
            // practitioner lists arrive. The duration list is fixed and complete here, and
            // initData relies on it being set before it runs.
            mPatientList = getPatientList(null);
            ArrayAdapter<String> patientArrayAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item_inside_card, new ArrayList(mPatientList.keySet()));
            patientArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
            mSpinnerPatient.setAdapter(patientArrayAdapter);

            mDoctorList = getDoctorList(null);
            ArrayAdapter<String> doctorArrayAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item_inside_card, new ArrayList(mDoctorList.keySet()));
            doctorArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
            mSpinnerDoctor.setAdapter(doctorArrayAdapter);

            mDurationList = getDurationList();
            ArrayAdapter<String> durationArrayAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item_inside_card, new ArrayList(mDurationList.keySet()));
            durationArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
            spinnerDuration.setAdapter(durationArrayAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Shows the slot-based sections (practitioner and date, attendees) or the free-time ones
     * (start time and duration, patient chips) and relabels the patient field; the care service
     * section is shown in both modes.
     */
    private void setConsultationType(boolean isChecked) {

        if(isChecked){
            mLlConsultationWith.setVisibility(View.VISIBLE);
            llGroupEventTime.setVisibility(View.GONE);

            mTvSelectPatientTitle.setText(getString(R.string.consultation_for));
            mTvPatientLabel.setText(getString(R.string.patient_asterisk));
            llCareService.setVisibility(View.VISIBLE);
            llSelectPatients.setVisibility(View.GONE);

            llAttendees.setVisibility(View.VISIBLE);

        }else{
            mLlConsultationWith.setVisibility(View.GONE);
            llGroupEventTime.setVisibility(View.VISIBLE);

            mTvSelectPatientTitle.setText(getString(R.string.patient_info));
            mTvPatientLabel.setText(getString(R.string.patient));
            llCareService.setVisibility(View.VISIBLE);
            llSelectPatients.setVisibility(View.VISIBLE);

            llAttendees.setVisibility(View.GONE);
        }
    }

    /**
     * Builds loggedInUserName and, when an existing consultation was passed, switches the screen
     * to reschedule mode and fills the fields from the first conference entry.
     */
    private void initData() {

        try {
            LoginModel loginModel = SessionManagement.getUserData(this);
            loggedInUserName=String.format("%s, %s (%s)", Convert.getInitialLatterCaps(loginModel.getLastName()), Convert.getInitialLatterCaps(loginModel.getFirstName()), Constants.UserType.getUserRole(loginModel.getRoleID()));


            if(videoConsultationDetailsResponse!=null){
                mTvToolbarTitle.setText(getString(R.string.reschedule_group_event));
                mTvReSchedule.setVisibility(View.VISIBLE);
                mTvSchedule.setVisibility(View.GONE);

                VideoConsultationDetailsResponse.PayloadBean.ConferenceBean item=videoConsultationDetailsResponse.getPayload().getConference().get(0);
                if(item!=null){

                    // setChecked fires the checkbox listener only when the state changes, so
                    // setConsultationType is also called directly to lay out the unticked case,
                    // which is the box's starting state.
                    mChkRequiresProvider.setChecked(item.isConferenceTimeSlotBased());
                    setConsultationType(item.isConferenceTimeSlotBased());

                    if(item.isConferenceTimeSlotBased()){
                        // Slot-based: only the day and its text are restored here; selectedSlot is
                        // rebuilt later by the doctor spinner listener once the booked
                        // practitioner is selected.
                        if(item.getStartDateTime()!=null
                                && !item.getStartDateTime().equals("")){
                            selectedAppointmentDate = Calendar.getInstance();
                            selectedAppointmentDate.setTimeInMillis(Long.parseLong(item.getStartDateTime()));
                            String eventDate = String.format("%s %s", DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(item.getStartDateTime())), "EEE, MMM dd, yyyy"),
                                    DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(item.getStartDateTime())), "hh:mm a"));
                            mTvConsultationDate.setText(eventDate);
                        }
                    }else{

                        // Free-time: start and end come from the stored millis, and the duration
                        // spinner is matched by end minus start. For example 5,400,000 ms is the
                        // 90-minute value at index 3; a difference with no match gives indexOf -1,
                        // which is clamped to position 0.
                        mCalEventStartDate=Calendar.getInstance();
                        mCalEventStartDate.setTimeInMillis(Long.parseLong(item.getStartDateTime()));
                        mCalEventEndDate=Calendar.getInstance();
                        mCalEventEndDate.setTimeInMillis(Long.parseLong(item.getEndDateTime()));

                        long timeDiff=Long.parseLong(item.getEndDateTime())-Long.parseLong(item.getStartDateTime());
                        tvEventStartDateTime.setText(DateUtils.getDateString(mCalEventStartDate.getTime(), "EEE, MMM dd, yyyy hh:mm a"));
                        spinnerDuration.setSelection(Math.max(0, new ArrayList<>(mDurationList.values()).indexOf(timeDiff)));

                    }

                    mEtTitle.setText(item.getTitle());
                    mEtDescription.setText(item.getNote());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caps the title at 50 and the description at 200 characters and writes the initial 'n / max'
     * counters, which the text watchers keep current afterwards.
     */
    private void setMaxLength() {
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(50);
        mEtTitle.setFilters(filterArray);

        InputFilter[] filterArray1 = new InputFilter[1];
        filterArray1[0] = new InputFilter.LengthFilter(200);
        mEtDescription.setFilters(filterArray1);


        String title = String.format("%s / %s", mEtTitle.getText().length(), 50);
        mTvTitleCharCount.setText(title);

        String description = String.format("%s / %s", mEtDescription.getText().length(), 200);
        mTvDescriptionCharCount.setText(description);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The loader and the soft keyboard are cleared when the screen leaves the foreground, so
        // neither stays up over whatever is shown next.
        try {
            // dismiss loader
            //
            SessionManagement.dismissProgressDialog();

            // hide keyboard
            //
            Infrastructure.hideSoftKeyboard(this);

        } catch (Exception e) {
            ELog.e(TAG, "Exception in onStop", e);
        }
    }

    @Override
    public void onNoInternet(String message, int callAPIId, int errorCode) {
        // Same error code 600 and message that this class uses wherever checkConnection fails
        // before a request.
        new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
    }

    /**
     * Durations in milliseconds keyed by label; 30 * 60 * 1000 gives 1,800,000 ms, and the 1000l
     * literal makes the product a long. The select entry maps to 0, which setEndTimeNonSlot treats
     * as no duration.
     */
    private LinkedHashMap<String, Long> getDurationList() {

        LinkedHashMap<String, Long> durationList = new LinkedHashMap<>();
        durationList.put(getString(R.string.select), (long) 0);

        durationList.put("30 Minutes", 30*60*1000l);
        durationList.put("60 Minutes", 60*60*1000l);
        durationList.put("90 Minutes", 90*60*1000l);
        durationList.put("120 Minutes", 120*60*1000l);

        return durationList;
    }

    /**
     * Adds one chip for the label at position in the participant autocomplete's current items and
     * appends the same label to mSelectedParticipantList. Out-of-range positions are ignored, in
     * slot mode the selected practitioner is refused, and a label already chosen is ignored, so
     * there are no duplicates.
     */
    private void addParticipantChip(int position){

        try{

            if(mEtParticipants!=null
                    && mEtParticipants.getAdapter()!=null
                    && mEtParticipants.getAdapter().getCount()>position){

                if (!mChkRequiresProvider.isChecked()
                        || selectedDoctor == null
                        || mContactList.get(mEtParticipants.getAdapter().getItem(position).toString()).getUserID() != selectedDoctor.getUserID()) {

                    if (mSelectedParticipantList == null ||
                            !mSelectedParticipantList.contains(mEtParticipants.getAdapter().getItem(position).toString())) {

                        ContextThemeWrapper newContext = new ContextThemeWrapper(this, R.style.materialChipTheme);
                        final Chip chip = new Chip(newContext);
                        chip.setText(mEtParticipants.getAdapter().getItem(position).toString());
                        chip.setCloseIconVisible(true);
                        chip.setEllipsize(TextUtils.TruncateAt.END);
                        TypedValue typedValue = new TypedValue();
                        getTheme().resolveAttribute(R.attr.themeChipBg, typedValue, true);
                        chip.setChipBackgroundColorResource(typedValue.resourceId);
                        chip.setTextAppearanceResource(R.style.chipTextAppearance);
                        chip.setTypeface(Typeface.createFromAsset(getAssets(), "avenir_medium.otf"));

                        // set click listener
                        //
                        chip.setOnCloseIconClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                try {

                                    if (mSelectedParticipantList != null) {
                                        // The chip's current child index is used rather than the
                                        // position it was added from, because earlier removals
                                        // shift later chips; the list is kept in the same order,
                                        // so the index fits both.
                                        int index = mChipGroupParticipants.indexOfChild(chip);
                                        removeParticipant(index);
                                    }
                                } catch (Exception e) {
                                    ELog.e(TAG, "Exception in addParticipantChip Chip Close click", e);
                                }
                            }
                        });

                        // Add chip to container
                        mChipGroupParticipants.addView(chip);
                        mChipGroupParticipants.setVisibility(View.VISIBLE);

                        // add in list
                        if (mSelectedParticipantList == null) {
                            mSelectedParticipantList = new ArrayList<>();
                        }

                        mSelectedParticipantList.add(mEtParticipants.getAdapter().getItem(position).toString());


                        // Adding the logged-in user's own label unticks the exclude box; that
                        // fires addLoggedInUser, whose delayed add then finds the label already
                        // present and does nothing.
                        if(loggedInUserName.equalsIgnoreCase(mEtParticipants.getAdapter().getItem(position).toString())){
                            mChkExcludeMeFromVC.setChecked(false);
                        }
                    }
                }
            }
        }catch (Exception e) {
                ELog.e(TAG, "Exception in addParticipantChip", e);
            }

    }

    /**
     * Removes the list entry and the chip at the same index. An out-of-range index removes nothing
     * but still runs the visibility and exclude-box checks below.
     */
    private void removeParticipant(int position){

        try{

            if (mSelectedParticipantList != null && mSelectedParticipantList.size() > position) {
                mSelectedParticipantList.remove(position);
                mChipGroupParticipants.removeViewAt(position);
            }

            if (mSelectedParticipantList == null || mSelectedParticipantList.size() <= 0) {
                // hide chip
                mChipGroupParticipants.setVisibility(View.GONE);
            }

            // Ticks the exclude box whenever the user's own label is not among the participants,
            // including when it was never added; the box's listener then finds nothing to remove.
            if (mSelectedParticipantList == null || !mSelectedParticipantList.contains(loggedInUserName)) {
                // mark logged-in user as excluded
                mChkExcludeMeFromVC.setChecked(true);
            }

        }catch (Exception e){
            ELog.e(TAG, "Exception in removeParticipant", e);
        }
    }

    /**
     * Patient counterpart of addParticipantChip, with the same bounds and duplicate checks but no
     * practitioner filter and no logged-in user handling.
     */
    private void addPatientChip(int position){

        try{

            if(etPatients!=null
                    && etPatients.getAdapter()!=null
                    && etPatients.getAdapter().getCount()>position){

                if (mSelectedPatientList == null ||
                        !mSelectedPatientList.contains(etPatients.getAdapter().getItem(position).toString())) {

                    ContextThemeWrapper newContext = new ContextThemeWrapper(this, R.style.materialChipTheme);
                    final Chip chip = new Chip(newContext);
                    chip.setText(etPatients.getAdapter().getItem(position).toString());
                    chip.setCloseIconVisible(true);
                    chip.setEllipsize(TextUtils.TruncateAt.END);
                    TypedValue typedValue = new TypedValue();
                    getTheme().resolveAttribute(R.attr.themeChipBg, typedValue, true);
                    chip.setChipBackgroundColorResource(typedValue.resourceId);
                    chip.setTextAppearanceResource(R.style.chipTextAppearance);
                    chip.setTypeface(Typeface.createFromAsset(getAssets(), "avenir_medium.otf"));

                    // set click listener
                    //
                    chip.setOnCloseIconClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {

                                if (mSelectedPatientList != null) {
                                    int index = chipGroupPatients.indexOfChild(chip);
                                    removePatient(index);
                                }
                            } catch (Exception e) {
                                ELog.e(TAG, "Exception in addPatientChip Chip Close click", e);
                            }
                        }
                    });

                    // Add chip to container
                    chipGroupPatients.addView(chip);
                    chipGroupPatients.setVisibility(View.VISIBLE);

                    // add in list
                    if (mSelectedPatientList == null) {
                        mSelectedPatientList = new ArrayList<>();
                    }

                    mSelectedPatientList.add(etPatients.getAdapter().getItem(position).toString());
                }
            }
        }catch (Exception e){
            ELog.e(TAG, "Exception in addPatientChip", e);
        }

    }

    /**
     * Removes the patient label and the chip at the same index, and hides the chip group once no
     * patient is left.
     */
    private void removePatient(int position){

        try{

            if (mSelectedPatientList != null && mSelectedPatientList.size() > position) {
                mSelectedPatientList.remove(position);
                chipGroupPatients.removeViewAt(position);
            }

            if (mSelectedPatientList == null || mSelectedPatientList.size() <= 0) {
                // hide chip
                chipGroupPatients.setVisibility(View.GONE);
            }
        }catch (Exception e){
            ELog.e(TAG, "Exception in removePatient", e);
        }
    }

    /**
     * Returns false after showing a toast for the first rule broken. Slot mode needs a patient, a
     * practitioner and a slot; free-time mode needs participants, enough people and both times;
     * both modes need a title.
     */
    private boolean isValid() {

        try {

            if (mChkRequiresProvider.isChecked()) {

                if (mSpinnerPatient.getSelectedItemPosition() <= 0) {

                    // show patient required error toast
                    //
                    SessionManagement.showToast(this, getString(R.string.please_select_patient));
                    return false;
                }

                if (mSpinnerDoctor.getSelectedItemPosition() <= 0) {

                    // show doctor required error toast
                    //
                    SessionManagement.showToast(this, getString(R.string.please_select_practitioner));
                    return false;
                }

                if (selectedSlot == null) {

                    // show slot required error toast
                    //
                    SessionManagement.showToast(this, getString(R.string.please_select_appointment_slot));
                    return false;
                }


            }else{

                // Free-time needs at least one participant and, with no patient chips, at least
                // two; so one participant plus one patient passes, while a lone participant fails.
                if(mSelectedParticipantList == null || mSelectedParticipantList.size()<=0){

                    // show other participants required toast
                    //
                    SessionManagement.showToast(this, getString(R.string.please_select_other_participants_for_vc));
                    return false;
                }

                if((mSelectedPatientList == null || mSelectedPatientList.size()<=0)
                && mSelectedParticipantList.size()<=1){

                    // show other participants required toast
                    //
                    SessionManagement.showToast(this, getString(R.string.video_consultation_needs_atleast_two_participants));
                    return false;
                }

                // The end is set only once a duration is chosen, so this check also requires a
                // duration.
                if (mCalEventStartDate == null || mCalEventEndDate == null) {

                    // show start time and duration required toast
                    //
                    SessionManagement.showToast(this, getString(R.string.please_select_time_slot));
                    return false;
                }
            }

            // The title is trimmed first, so a title made only of spaces fails in both modes.
            if (mEtTitle.getText().toString().trim().equals("")) {

                // show subject required toast
                //
                SessionManagement.showToast(this, getString(R.string.please_enter_subject));
                return false;
            }

        } catch (Exception e) {
            ELog.e(TAG, "Exception in validate", e);
            // A thrown exception counts as invalid, so no request is sent.
            return false;
        }
        return true;
    }

    /**
     * Builds the request before showing the loader, so an exception while building is logged
     * without leaving a loader open; the answer arrives in showResult under CREATE_GROUP_EVENT.
     */
    private void createGroupEvent() {

        try {

            // perform network task in background
            //
            if (SessionManagement.checkConnection(this)) {

                CreateGroupEventRequest params = getGroupEventRequestData();

                // show loader
                //
                SessionManagement.showProgressDialog(this);

                // run http request
                schedulePresenter.createGroupEvent(
                        ApiRequestCode.CREATE_GROUP_EVENT,
                        disposable,
                        SessionManagement.getClientId(this),
                        SessionManagement.getUserId(this),
                        params);

            } else {

                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }

        } catch (Exception e) {
            ELog.e((TAG), "Exception in create Video Consultation", e);
        }
    }

    /**
     * Fills a CreateGroupEventRequest from the form. Participants and patient chips become toIDs
     * in both modes, then the slot or free-time branch sets organiser, attendee, times, type and
     * zone, followed by reminders, care service, title and notes.
     */
    private CreateGroupEventRequest getGroupEventRequestData() {

        ContactListResponse.PayloadBean.ContactsBean selectedPatient=mPatientList.get(mSpinnerPatient.getSelectedItem().toString());
        DoctorListResponse.PayloadBean.DoctorsListBean selectedDoctor=mDoctorList.get(mSpinnerDoctor.getSelectedItem().toString());

        CreateGroupEventRequest params = new CreateGroupEventRequest();

        params.setCalendarEventIcon("");
        params.setCalendarEventColor("");

        params.setUserName(SessionManagement.getUserData(this).getUserName());
        params.setCreatedByUserName(SessionManagement.getUserData(this).getUserName());
        params.setModifiedByUserName(SessionManagement.getUserData(this).getUserName());

        StringBuilder toIds=new StringBuilder();
        List<Integer> userIds = new ArrayList<>();
        if(mSelectedParticipantList!=null && mContactList!=null) {
            for (int i = 0; i < mSelectedParticipantList.size(); i++) {
                ContactListResponse.PayloadBean.ContactsBean item = mContactList.get(mSelectedParticipantList.get(i));
                if (item != null) {
                    userIds.add(item.getUserID());
                    // The separator is empty only for the first ID, so participants 12 and 15
                    // followed by patient 20 give '12,15,20'.
                    toIds.append(toIds.toString().equals("")?"":",");
                    toIds.append(item.getUserID());
                }
            }
        }

        if(mSelectedPatientList!=null && mContactList!=null) {
            for (int i = 0; i < mSelectedPatientList.size(); i++) {
                ContactListResponse.PayloadBean.ContactsBean item = mPatientList.get(mSelectedPatientList.get(i));
                if (item != null) {
                    userIds.add(item.getUserID());
                    toIds.append(toIds.toString().equals("")?"":",");
                    toIds.append(item.getUserID());
                }
            }
        }

        params.setToIDs(toIds.toString());

        params.setIncludeSelfInConsultation(!mChkExcludeMeFromVC.isChecked());

        if(mChkRequiresProvider.isChecked()) {
            // Slot mode: the spinner patient is both attendee and patient, and the selected
            // practitioner is both doctor and user of the event.
            params.setAttendeeID(selectedPatient.getUserID());
            params.setPatientID(String.valueOf(selectedPatient.getUserID()));
            params.setDoctorID(String.valueOf(selectedDoctor.getUserID()));
            params.setUserID(selectedDoctor.getUserID());

            // The start is the selected day joined with the slot's time of day, formatted and
            // parsed back with the 'MMM dd, yyyy hh:mm a' pattern, which keeps minute precision
            // only; the end uses the slot's end time on the same day.
            String scheduleDate=String.format("%s %s", DateUtils.getDateString(DateUtils.millisecondsToDate(selectedAppointmentDate.getTimeInMillis()), "MMM dd, yyyy"),
                    DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(selectedSlot.getStartDateTime())), "hh:mm a"));
            String scheduleEndDate=String.format("%s %s", DateUtils.getDateString(DateUtils.millisecondsToDate(selectedAppointmentDate.getTimeInMillis()), "MMM dd, yyyy"),
                    DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(selectedSlot.getEndDateTime())), "hh:mm a"));

            // Start date and start time carry the same millisecond value.
            params.setCalendarEventStartDate(String.valueOf(DateUtils.getDate(scheduleDate, "MMM dd, yyyy hh:mm a").getTime()));
            params.setCalendarEventStartTime(String.valueOf(DateUtils.getDate(scheduleDate, "MMM dd, yyyy hh:mm a").getTime()));
            params.setCalendarEventEndTime(String.valueOf(DateUtils.getDate(scheduleEndDate, "MMM dd, yyyy hh:mm a").getTime()));

            params.setCalendarEventType("PHONE CALL_SLOT");

            ArrayList<Integer> slotIds = new ArrayList<>();

            slotIds.add(selectedSlot.getAppointmentSlotID());

            params.setSlotIDArr(slotIds);
            // Slot events are sent in the device time zone.
            params.setTimeZone(DateUtils.getSystemTimeZone());
        }else{
            // Free-time mode: patient IDs come from the patient chips in chip order, and the first
            // of them becomes the attendee; with no chips no attendee is set.
            ArrayList<Integer> patientIds = new ArrayList<>();
            if(mSelectedPatientList!=null && mContactList!=null) {
                for (int i = 0; i < mSelectedPatientList.size(); i++) {
                    ContactListResponse.PayloadBean.ContactsBean item = mPatientList.get(mSelectedPatientList.get(i));
                    if (item != null) {
                        patientIds.add(item.getUserID());
                    }
                }
            }
            params.setPatientIDs(patientIds);

            if(patientIds.size()>0){
                params.setAttendeeID(patientIds.get(0));
            }

            // Here the logged-in user is the organiser, and the times come straight from the
            // free-time calendars.
            params.setUserID(SessionManagement.getUserId(this));
            params.setCalendarEventStartDate(String.valueOf(mCalEventStartDate.getTimeInMillis()));
            params.setCalendarEventStartTime(String.valueOf(mCalEventStartDate.getTimeInMillis()));
            params.setCalendarEventEndTime(String.valueOf(mCalEventEndDate.getTimeInMillis()));
            params.setCalendarEventType("PHONE CALL_NOSLOT");

            // The time zone is the zone model looked up by the zone spinner's selected label.
            params.setTimeZone(mTimeZoneList.get(spinnerTimeZone.getSelectedItem().toString()).getTimeZone());
        }


        // Position 0 sends an empty alert ID; otherwise the alert ID mapped from the label is
        // sent. Both reminder spinners share mReminderList.
        if(mSpinnerReminder1.getSelectedItemPosition()>0){
            params.setCalendarAlertID1(String.valueOf(mReminderList.get(mSpinnerReminder1.getSelectedItem().toString())));
        }else{
            params.setCalendarAlertID1("");
        }
        if(mSpinnerReminder2.getSelectedItemPosition()>0){
            params.setCalendarAlertID2(String.valueOf(mReminderList.get(mSpinnerReminder2.getSelectedItem().toString())));
        }else{
            params.setCalendarAlertID2("");
        }

        // No chosen care service is sent as null rather than an empty string.
        if(spinnerCareService.getSelectedItemPosition()>0){
            params.setCareServiceID(String.valueOf(mCareServiceList.get(spinnerCareService.getSelectedItem().toString())));
        }else{
            params.setCareServiceID(null);
        }

        params.setCalendarEventName(mEtTitle.getText().toString().trim());
        params.setCalendarEventNotes(mEtDescription.getText().toString().trim());

        return params;
    }

    /**
     * Same flow as createGroupEvent but with the no-slot video consultation request, answered
     * under CREATE_NO_SLOT_VIDEO_CONSULTATION.
     */
    private void createNoSlotGroupEvent() {

        try {

            if (SessionManagement.checkConnection(this)) {

                CreateVideoConsultationRequest params = getNonSlotGroupEventRequestData();

                SessionManagement.showProgressDialog(this);

                schedulePresenter.createNoSlotVideoConsultation(
                        ApiRequestCode.CREATE_NO_SLOT_VIDEO_CONSULTATION,
                        disposable,
                        SessionManagement.getClientId(this),
                        SessionManagement.getUserId(this),
                        params);

            } else {

                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }

        } catch (Exception e) {
            ELog.e((TAG), "Exception in create Video Consultation", e);
        }
    }

    private void rescheduleNoSlotGroupEvent() {

        try {

            // perform network task in background
            //
            if (SessionManagement.checkConnection(this)) {

                CreateVideoConsultationRequest params = getNonSlotGroupEventRequestData();

                // The calendar event ID of the existing conference names the event to move; the
                // answer comes back under RESCHEDULE_NO_SLOT_VIDEO_CONSULTATION.
                if(videoConsultationDetailsResponse!=null) {
                    params.setCalendarEventID(videoConsultationDetailsResponse.getPayload().getConference().get(0).getCalendarEventID());
                }

                // show loader
                //
                SessionManagement.showProgressDialog(this);

                // run http request
                schedulePresenter.rescheduleNoSlotVideoConsultation(
                        ApiRequestCode.RESCHEDULE_NO_SLOT_VIDEO_CONSULTATION,
                        disposable,
                        SessionManagement.getClientId(this),
                        SessionManagement.getUserId(this),
                        params);

            } else {

                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }

        } catch (Exception e) {
            ELog.e((TAG), "Exception in create Video Consultation", e);
        }
    }

    /**
     * The selected patient comes first in toIDs and the attendee list, then the patients' chips,
     * followed by the other participants.
     */
    private CreateVideoConsultationRequest getNonSlotGroupEventRequestData() {

        // The select entry maps to null, so with no spinner patient the first patient chip becomes
        // patient and attendee instead.
        ContactListResponse.PayloadBean.ContactsBean selectedPatient=mPatientList.get(mSpinnerPatient.getSelectedItem().toString());

        CreateVideoConsultationRequest params = new CreateVideoConsultationRequest();

        params.setUserID(SessionManagement.getUserId(this));
        params.setClientID(SessionManagement.getClientId(this));
        StringBuilder patientIds=new StringBuilder();
        List<Integer> attendeeIds = new ArrayList<>();
        if(selectedPatient!=null) {
            params.setPatientID(selectedPatient.getUserID());
            params.setAttendeeID(selectedPatient.getUserID());

            attendeeIds.add(selectedPatient.getUserID());
            patientIds.append(patientIds.toString().equals("")?"":",");
            patientIds.append(selectedPatient.getUserID());
        }
        // The patients' chips (free time) come next, as in getGroupEventRequestData.
        if(mSelectedPatientList!=null) {
            for (int i = 0; i < mSelectedPatientList.size(); i++) {
                ContactListResponse.PayloadBean.ContactsBean item = mPatientList.get(mSelectedPatientList.get(i));
                // IDs already in attendeeIds are skipped, so a spinner patient who is also a chip
                // is sent once: spinner patient 20 with chips 20 and 31 and participant 12 gives
                // '20,31,12'.
                if (item != null && !attendeeIds.contains(item.getUserID())) {
                    if (attendeeIds.isEmpty()) {
                        params.setPatientID(item.getUserID());
                        params.setAttendeeID(item.getUserID());
                    }
                    attendeeIds.add(item.getUserID());
                    patientIds.append(patientIds.toString().equals("")?"":",");
                    patientIds.append(item.getUserID());
                }
            }
        }

        if(mSpinnerReminder1.getSelectedItemPosition()>0){
            params.setCalendarAlertID1(String.valueOf(mReminderList.get(mSpinnerReminder1.getSelectedItem().toString())));
        }else{
            params.setCalendarAlertID1("");
        }
        if(mSpinnerReminder2.getSelectedItemPosition()>0){
            params.setCalendarAlertID2(String.valueOf(mReminderList.get(mSpinnerReminder2.getSelectedItem().toString())));
        }else{
            params.setCalendarAlertID2("");
        }

        // Both free-time calendars are read directly, so they must be set; rescheduleGroupEvent
        // fills them from the slot before calling this.
        params.setCalendarEventStartDate(String.valueOf(mCalEventStartDate.getTimeInMillis()));
        params.setCalendarEventStartTime(String.valueOf(mCalEventStartDate.getTimeInMillis()));
        params.setCalendarEventEndTime(String.valueOf(mCalEventEndDate.getTimeInMillis()));

        if(spinnerCareService.getSelectedItemPosition()>0){
            params.setCareServiceID(String.valueOf(mCareServiceList.get(spinnerCareService.getSelectedItem().toString())));
        }else{
            params.setCareServiceID(null);
        }

        params.setCalendarEventName(mEtTitle.getText().toString().trim());
        params.setCalendarEventNotes(mEtDescription.getText().toString().trim());

        params.setCalendarEventType("Video Consultation");
        // Falls back to the device zone when no zone is chosen or the zone list has not arrived.
        params.setTimeZone(spinnerTimeZone.getSelectedItemPosition() > 0 && mTimeZoneList != null
                ? mTimeZoneList.get(spinnerTimeZone.getSelectedItem().toString()).getTimeZone()
                : DateUtils.getSystemTimeZone());

        params.setCalendarEventIcon("");
        params.setCalendarEventColor("");
        params.setCalendarEventLocation("");
        params.setAppointmentReson("");

        params.setUserName(SessionManagement.getUserData(this).getUserName());
        params.setCreatedByUserName(SessionManagement.getUserData(this).getUserName());
        params.setModifiedByUserName(SessionManagement.getUserData(this).getUserName());

        params.setIncludeSelfInConsultation(!mChkExcludeMeFromVC.isChecked());

        // Sent with no slot IDs; rescheduleGroupEvent replaces the list afterwards.
        params.setSlotIDArr(new ArrayList<>());

        // Participants are appended after the patients, in chip order, without the attendeeIds
        // check.
        if(mSelectedParticipantList!=null && mContactList!=null) {
            for (int i = 0; i < mSelectedParticipantList.size(); i++) {
                ContactListResponse.PayloadBean.ContactsBean item = mContactList.get(mSelectedParticipantList.get(i));
                if (item != null) {
                    attendeeIds.add(item.getUserID());
                    patientIds.append(patientIds.toString().equals("")?"":",");
                    patientIds.append(item.getUserID());
                }
            }
        }
        params.setToIDs(patientIds.toString());

        return params;
    }

    /**
     * Sends the slot request of the group event as a video consultation reschedule: the doctor,
     * the chosen slot and its times come from the group event request.
     */
    private void rescheduleGroupEvent() {

        try {

            if (SessionManagement.checkConnection(this)) {

                // The slot request is built first so its start and end millis can be copied into
                // mCalEventStartDate and mCalEventEndDate, which getNonSlotGroupEventRequestData
                // reads; with any other order that builder would use the free-time calendars
                // instead.
                CreateGroupEventRequest groupEvent = getGroupEventRequestData();
                mCalEventStartDate = Calendar.getInstance();
                mCalEventStartDate.setTimeInMillis(Long.parseLong(groupEvent.getCalendarEventStartDate()));
                mCalEventEndDate = Calendar.getInstance();
                mCalEventEndDate.setTimeInMillis(Long.parseLong(groupEvent.getCalendarEventEndTime()));

                CreateVideoConsultationRequest params = getNonSlotGroupEventRequestData();
                // In slot mode groupEvent.getUserID holds the selected practitioner, so it is used
                // as both user and doctor; the slot IDs and the device time zone are carried over
                // unchanged.
                params.setUserID(groupEvent.getUserID());
                params.setDoctorID(groupEvent.getUserID());
                params.setSlotIDArr(groupEvent.getSlotIDArr());
                params.setTimeZone(groupEvent.getTimeZone());

                if (videoConsultationDetailsResponse != null) {
                    params.setCalendarEventID(videoConsultationDetailsResponse.getPayload().getConference().get(0).getCalendarEventID());
                }

                SessionManagement.showProgressDialog(this);

                schedulePresenter.rescheduleVideoConsultation(
                        ApiRequestCode.RESCHEDULE_VIDEO_CONSULTATION,
                        disposable,
                        SessionManagement.getClientId(this),
                        SessionManagement.getUserId(this),
                        params);

            } else {

                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }

        } catch (Exception e) {
            ELog.e((TAG), "Exception in reschedule group event", e);
        }
    }

    /**
     * Each response first closes the loader and is then routed by request code to the matching
     * loader method, which stores the response and rebuilds its spinner or autocomplete; unlisted
     * codes go to the base class.
     */
    @Override
    public void showResult(Object genericObj, int requestCode) {

        // dismiss loader
        //
        SessionManagement.dismissProgressDialog();

        try {

            if (requestCode == ApiRequestCode.GET_PATIENT_LIST) {

                patientListResponse = (PatientListResponse) genericObj;
                // loadPatientList builds from contactListResponse rather than patientListResponse,
                // so this branch only rebuilds from the stored contacts.
                loadPatientList();

            }else if (requestCode == ApiRequestCode.GET_DOCTOR_LIST_BY_PATIENT) {

                doctorListByPatientResponse = (DoctorListByPatientResponse) genericObj;
                loadDoctorList();

            }else if (requestCode == ApiRequestCode.GET_CONTACT_LIST) {

                contactListResponse = (ContactListResponse) genericObj;
                // Patients and other contacts both come from this one response: loadPatientList
                // keeps patient-role entries, and loadContactList keeps the rest minus
                // administrators.
                loadPatientList();
                loadContactList();

            } else if (requestCode == ApiRequestCode.GET_REMINDER_TIME_LIST) {

                reminderTimeListResponse = (ReminderTimeListResponse) genericObj;
                loadReminderList();

            } else if (requestCode == ApiRequestCode.GET_CLIENT_PROGRAM_LIST) {

                getClientProgramListResponse = (GetClientProgramListResponse) genericObj;
                loadCareServiceList();

            }else if (requestCode == ApiRequestCode.GET_TIME_ZONE_LIST) {

                getTimeZoneListResponse = (GetTimeZoneListResponse) genericObj;
                loadTimeZoneList();

            }else if (requestCode == ApiRequestCode.GET_APPOINTMENT_SLOTS) {

                appointmentSlotsResponse = (AppointmentSlotsResponse) genericObj;
                loadAppointmentSlot();

            }else if (requestCode == ApiRequestCode.CREATE_GROUP_EVENT) {

                createGroupEventResponse = (CreateGroupEventResponse) genericObj;
                // Only a status equal to SUCCESS, ignoring case, closes the screen; otherwise the
                // server's exception code and message are shown, or code 901 with the generic
                // server error.
                if (createGroupEventResponse != null && createGroupEventResponse.getStatus().equalsIgnoreCase("SUCCESS")) {

                    SessionManagement.showToast(this, getString(R.string.group_event_created_successfully));

                    ELog.e(TAG, getString(R.string.group_event_created_successfully));

                    finish();

                } else {
                    if (createGroupEventResponse.getException() != null) {
                        new ErrorHandlerCode(this, createGroupEventResponse.getException().getCode(), createGroupEventResponse.getException().getMessage());
                    } else {
                        new ErrorHandlerCode(this, 901, getString(R.string.server_error));
                    }
                }

            } else if (requestCode == ApiRequestCode.CREATE_NO_SLOT_VIDEO_CONSULTATION || requestCode == ApiRequestCode.RESCHEDULE_NO_SLOT_VIDEO_CONSULTATION || requestCode == ApiRequestCode.RESCHEDULE_VIDEO_CONSULTATION) {

                // The three video-consultation codes share one handler; creation shows the created
                // message and the two reschedules show the rescheduled message.
                CreateVideoConsultationResponse response = (CreateVideoConsultationResponse) genericObj;
                if (response != null && response.getStatus().equalsIgnoreCase("SUCCESS")) {

                    SessionManagement.showToast(this, getString(requestCode == ApiRequestCode.CREATE_NO_SLOT_VIDEO_CONSULTATION ? R.string.group_event_created_successfully
                            : R.string.video_consultation_rescheduled_successfully));
                    finish();

                } else if (response != null && response.getException() != null) {
                    new ErrorHandlerCode(this, response.getException().getCode(), response.getException().getMessage());
                } else {
                    new ErrorHandlerCode(this, 901, getString(R.string.server_error));
                }

            } else {
                super.showResult(genericObj, requestCode);
            }

        } catch (Exception e) {
            ELog.e(TAG, "Exception in showResult", e);
        }
    }


    @Override
    public void showArrayResult(List genericObj, int requestCode) {

    }

    /**
     * show message with requested API ID
     */
    @Override
    public void onDisplayMessage(String message, int requestCode, int errorCode) {

        // dismiss loader
        //
        SessionManagement.dismissProgressDialog();

        // Every request this screen sends is listed here, and each shows the server message with
        // its error code; any other code only closes the loader.
        try {

            if (requestCode == ApiRequestCode.GET_PATIENT_LIST) {

                new ErrorHandlerCode(this, errorCode, message);

            } else if (requestCode == ApiRequestCode.GET_DOCTOR_LIST_BY_PATIENT) {

                new ErrorHandlerCode(this, errorCode, message);

            } else if (requestCode == ApiRequestCode.GET_DOCTOR_LIST) {

                new ErrorHandlerCode(this, errorCode, message);

            } else if (requestCode == ApiRequestCode.GET_CONTACT_LIST) {

                new ErrorHandlerCode(this, errorCode, message);

            } else if (requestCode == ApiRequestCode.GET_REMINDER_TIME_LIST) {

                new ErrorHandlerCode(this, errorCode, message);

            } else if (requestCode == ApiRequestCode.GET_CLIENT_PROGRAM_LIST || requestCode == ApiRequestCode.GET_TIME_ZONE_LIST) {

                new ErrorHandlerCode(this, errorCode, message);

            }else if (requestCode == ApiRequestCode.GET_APPOINTMENT_SLOTS) {

                new ErrorHandlerCode(this, errorCode, message);

            } else if(requestCode == ApiRequestCode.CREATE_GROUP_EVENT || requestCode == ApiRequestCode.CREATE_NO_SLOT_VIDEO_CONSULTATION || requestCode == ApiRequestCode.RESCHEDULE_NO_SLOT_VIDEO_CONSULTATION || requestCode == ApiRequestCode.RESCHEDULE_VIDEO_CONSULTATION){

                new ErrorHandlerCode(this, errorCode, message);
            }

        } catch (Exception e) {
            ELog.e(TAG, "Exception in onDisplayMessage", e);
        }
    }

    /**
     * show select date dialog
     */
    public void showSelectDateDialog() {

        try {
            final Dialog dialog = new Dialog(CreateGroupEventActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_select_date);

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.show();
            dialog.getWindow().setAttributes(params);

            // dialog view
            //
            final TextView tvYear = dialog.findViewById(R.id.tvYear);
            final TextView tvDate = dialog.findViewById(R.id.tvDate);
            final CalendarView mCalendarView = dialog.findViewById(R.id.calendarView);

            // initialize calendar
            //
            this.mCalendarView = mCalendarView;
            initCalendarView(tvYear, tvDate, mCalendarView);

            // cancel and next action button
            //
            TextView tvCancel = dialog.findViewById(R.id.tvCancel);
            TextView tvNext = dialog.findViewById(R.id.tvNext);

            // attach click listener
            //
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            tvNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // show select time dialog
                    //
                    List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean> slotList=mAppointmentSLot==null ? null : mAppointmentSLot.get(DateUtils.getDateString(mCalendarView.getFirstSelectedDate().getTime(), "MMM dd, yyyy"));

                    // The chosen day is looked up with the same 'MMM dd, yyyy' pattern that
                    // getAppointmentSlot uses for keys. Only a day with a future unbooked slot
                    // moves on to the time dialog; otherwise a toast is shown and this dialog
                    // stays open.
                    if(isSlotAvailable(slotList)) {
                        dialog.dismiss();
                        showSelectTimeDialog(mCalendarView.getFirstSelectedDate(),slotList);
                    }else{
                        SessionManagement.showToast(CreateGroupEventActivity.this, getString(R.string.no_slots_available));
                    }
                }
            });

            // show dialog
            //
            dialog.show();

        } catch (Exception e) {
            ELog.e(TAG, "Exception in showSelectDateDialog", e);
        }
    }


    /**
     * show select date dialog
     */
    public void showSelectDateDialog(int selectDateFor) {

        try {

            String actionText = getString(R.string.next);
            Calendar selectedCal;

            // Each target picks the calendar that seeds the picker, and a missing one starts from
            // now. The chosen calendar object is edited in place, so an existing
            // mCalEventStartDate takes the new day as soon as a date is set.
            switch (selectDateFor) {

                case SELECT_START_DATE:
                    actionText = getString(R.string.next);
                    selectedCal = mCalEventStartDate;
                    break;

                case SELECT_END_DATE:
                    actionText = getString(R.string.next);
                    selectedCal = mCalEventEndDate;
                    break;

                default:
                    actionText = getString(R.string.next);
                    selectedCal = mCalEventStartDate;
                    break;
            }

            if (selectedCal == null) {
                selectedCal = Calendar.getInstance();
            }
            final Calendar finalCalendarEventDate = selectedCal;

            DatePickerDialog.OnDateSetListener mDate = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {

                    finalCalendarEventDate.set(year, monthOfYear, dayOfMonth);
                    switch (selectDateFor) {

                        case SELECT_START_DATE:
                            showSelectTimeDialog(selectDateFor,finalCalendarEventDate);
                            break;

                        case SELECT_END_DATE:
                            showSelectTimeDialog(selectDateFor,finalCalendarEventDate);
                            break;

                        default:
                            showSelectTimeDialog(selectDateFor,finalCalendarEventDate);
                            break;
                    }
                }
            };

            DatePickerDialog dialog = new DatePickerDialog(this, R.style.CalendarStyle, mDate, selectedCal.get(Calendar.YEAR),
                    selectedCal.get(Calendar.MONTH), selectedCal.get(Calendar.DATE));
            // Days before the current time are disabled in the picker.
            dialog.getDatePicker().setMinDate(System.currentTimeMillis());
            dialog.show();

            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);

            // The positive button is relabelled with R.string.next because a time picker follows.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(actionText);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True as soon as one slot is unbooked and starts after the current time; null, empty, all
     * booked or all past gives false. Start strings are epoch milliseconds parsed with
     * Long.parseLong.
     */
    private boolean isSlotAvailable(List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean> slotList) {

        if(slotList!=null && slotList.size()>0){

            for(int i=0;i<slotList.size();i++){

                if(!slotList.get(i).isBooked()){
                    if(slotList.get(i).getStartDateTime()!=null
                            && !slotList.get(i).getStartDateTime().equals("")
                            && Long.parseLong(slotList.get(i).getStartDateTime())>System.currentTimeMillis()){
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Day markers shared by every calendar dialog; setCalendarEvents appends to this list and a
     * practitioner change clears it.
     */
    private final List<EventDay> events = new ArrayList<>();

    /**
     * init calendar view
     */
    private void initCalendarView(final TextView tvYear, final TextView tvDate, final CalendarView mCalendarView) {

        // A day click moves the selection and updates the dialog header. Turning a page fetches
        // that month's slots, and their arrival adds markers to this calendar through the
        // mCalendarView field.
        try {

            // set on day click listener
            //
            mCalendarView.setOnDayClickListener(new OnDayClickListener() {
                @Override
                public void onDayClick(EventDay eventDay) {

                    try {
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

                    Calendar date=mCalendarView.getCurrentPageDate();
                    callGetAppointmentSlots(date.getTime());
                }
            });
            mCalendarView.setOnPreviousPageChangeListener(new OnCalendarPageChangeListener() {
                @Override
                public void onChange() {

                    Calendar date=mCalendarView.getCurrentPageDate();
                    callGetAppointmentSlots(date.getTime());
                }
            });

            Calendar today = Calendar.getInstance();
            tvYear.setText(String.valueOf(today.get(Calendar.YEAR)));
            tvDate.setText(DateUtils.getDateString(today.getTime(), "EEE, MMM dd"));

            // The minimum date is set to yesterday, which keeps today within range.
            today.add(Calendar.DATE, -1);
            mCalendarView.setMinimumDate(today);

            // Markers already collected for the current practitioner appear at once.
            mCalendarView.setEvents(events);

        } catch (Exception e) {
            ELog.e(TAG, "Exception in initCalendarView", e);
        }
    }


    /**
     * show select time slot dialog
     */
    public void showSelectTimeDialog(Calendar appointmentDate,List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean> slotList) {

        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_select_time_slot);

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);

            // initialise availability adapter and recycler view
            //
            RecyclerView rcyAvailability = dialog.findViewById(R.id.rcyAvailability);
            // Three slots per row; the adapter gets the day and that day's slots, and exposes the
            // chosen slot through getSelectedSlot.
            rcyAvailability.setLayoutManager(new GridLayoutManager(this, 3));
            final AvailabilityAdapter availabilityAdapter = new AvailabilityAdapter(this,appointmentDate, slotList, this);
            rcyAvailability.setAdapter(availabilityAdapter);
            availabilityAdapter.notifyDataSetChanged();

            // cancel and next action button
            //
            TextView tvCancel = dialog.findViewById(R.id.tvCancel);
            TextView tvSave = dialog.findViewById(R.id.tvSave);

            // attach click listener
            //
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Saving copies the adapter's choice and the day into selectedSlot and
                    // selectedAppointmentDate, which isValid and getGroupEventRequestData read;
                    // with no choice a toast is shown and the dialog stays open.
                    AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean slot = availabilityAdapter.getSelectedSlot();
                    if (slot != null) {
                        selectedSlot = slot;
                        selectedAppointmentDate = appointmentDate;
                        String consultationDate = String.format("%s %s", DateUtils.getDateString(appointmentDate.getTime(), "EEE, MMM dd, yyyy"),
                                DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(selectedSlot.getStartDateTime())), "hh:mm a"));
                        mTvConsultationDate.setText(consultationDate);
                        dialog.dismiss();
                    } else {
                        SessionManagement.showToast(CreateGroupEventActivity.this, getString(R.string.please_select_time_slot));
                    }
                }
            });
            dialog.show();

        } catch (Exception e) {
            ELog.e(TAG, "Exception in showSelectTimeDialog", e);
        }
    }

    /**
     * Second step of the free-time picker. It sets hour and minute on the calendar from the date
     * step, then zeroes seconds and milliseconds so times land on whole minutes. A start also
     * updates its text and the local-time preview; an end only stores the calendar. The picker
     * opens at the calendar's current time in the device's 12- or 24-hour style.
     */
    public void showSelectTimeDialog(final int selectDateFor,final Calendar finalMCalendarEventDate1) {

        TimePickerDialog.OnTimeSetListener t = new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                finalMCalendarEventDate1.set(Calendar.HOUR_OF_DAY, hourOfDay);
                finalMCalendarEventDate1.set(Calendar.MINUTE, minute);

                switch (selectDateFor) {

                    case SELECT_START_DATE:
                        mCalEventStartDate = finalMCalendarEventDate1;
                        mCalEventStartDate.set(Calendar.SECOND,0);
                        mCalEventStartDate.set(Calendar.MILLISECOND,0);
                        tvEventStartDateTime.setText(DateUtils.getDateString(finalMCalendarEventDate1.getTime(), "EEE, MMM dd, yyyy hh:mm a"));

                        setLocalStartTime();

                        break;

                    case SELECT_END_DATE:
                        mCalEventEndDate = finalMCalendarEventDate1;
                        mCalEventEndDate.set(Calendar.SECOND,0);
                        mCalEventEndDate.set(Calendar.MILLISECOND,0);

                        break;

                    default:
                        break;
                }
            }
        };

        Calendar calendar=finalMCalendarEventDate1;
        if(calendar==null){
            calendar = Calendar.getInstance();
        }
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);

        new TimePickerDialog(this, R.style.MyTimePickerDialogTheme, t, hours, minutes, DateFormat.is24HourFormat(this)).show();
    }

    /**
     * Shows the start converted from the chosen zone to the device zone using
     * DateUtils.convertTime. Without start text, without a start calendar, or with the zone
     * spinner at position 0 the preview is cleared; exceptions are only printed.
     */
    private void setLocalStartTime() {
        try {

            if ((tvEventStartDateTime.getText() != null && !tvEventStartDateTime.getText().toString().trim().equals(""))
                    && mCalEventStartDate != null
                    && spinnerTimeZone.getSelectedItemPosition() > 0) {

                long systemMilli = DateUtils.convertTime(mCalEventStartDate.getTimeInMillis(),
                        TimeZone.getTimeZone(mTimeZoneList.get(spinnerTimeZone.getSelectedItem().toString()).getTimeZone()),
                        TimeZone.getTimeZone(DateUtils.getSystemTimeZone()));
                tvEventStartDateTimeLocal.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(systemMilli), "EEE, MMM dd, yyyy hh:mm a"));
            } else {
                tvEventStartDateTimeLocal.setText("");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fires five independent requests, each showing the loader, which showResult closes on each
     * answer. The first practitioner request passes the logged-in user's ID; it is replaced when a
     * patient is picked.
     */
    private void getDataFromWebService() {

        callGetContactList();
        callGetDoctorListByPatient(SessionManagement.getUserData(this).getUserID());
        callGetClientProgramList();
        callGetTimeZoneList();
        callGetReminderTimeList();
    }

    /**
     * Requests practitioners for patientId with the doctor role and the device zone; answered
     * under GET_DOCTOR_LIST_BY_PATIENT and applied by loadDoctorList.
     */
    private void callGetDoctorListByPatient(int patientId) {

        try {

            if (SessionManagement.checkConnection(this)) {

                // show progress dialog
                //
                SessionManagement.showProgressDialog(this);

                schedulePresenter.getDoctorListByPatient(
                        ApiRequestCode.GET_DOCTOR_LIST_BY_PATIENT,
                        disposable,
                        SessionManagement.getUserData(this).getClientID(),
                        SessionManagement.getUserData(this).getUserID(),
                        patientId,
                        Constants.UserType.ROLE_DOCTOR,
                        DateUtils.getSystemTimeZone());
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

                // show progress dialog
                //
                SessionManagement.showProgressDialog(this);

                // With a stored conference its calendar event ID is passed as an extra argument;
                // every other case uses the plain contact request.
                if(videoConsultationDetailsResponse==null
                        || videoConsultationDetailsResponse.getPayload()==null
                        || videoConsultationDetailsResponse.getPayload().getConference()==null
                        || videoConsultationDetailsResponse.getPayload().getConference().size()<=0
                        || videoConsultationDetailsResponse.getPayload().getConference().get(0)==null) {

                    schedulePresenter.getContactList(
                            ApiRequestCode.GET_CONTACT_LIST,
                            disposable,
                            SessionManagement.getUserData(this).getClientID(),
                            SessionManagement.getUserData(this).getUserID());
                }else{
                    schedulePresenter.getContactList(
                            ApiRequestCode.GET_CONTACT_LIST,
                            disposable,
                            SessionManagement.getUserData(this).getClientID(),
                            SessionManagement.getUserData(this).getUserID(),
                            videoConsultationDetailsResponse.getPayload().getConference().get(0).getCalendarEventID());
                }
            } else {

                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }

        } catch (Exception e) {
            ELog.e(TAG, "Exception in callGetContactList", e);
        }
    }

    private void callGetClientProgramList() {

        try {

            if (SessionManagement.checkConnection(this)) {

                // show progress dialog
                //
                SessionManagement.showProgressDialog(this);

                schedulePresenter.getClientProgramList(
                        ApiRequestCode.GET_CLIENT_PROGRAM_LIST,
                        disposable,
                        SessionManagement.getClientId(this),
                        SessionManagement.getUserId(this));
            } else {

                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }

        } catch (Exception e) {
            ELog.e(TAG, "Exception in callGetClientProgramList", e);
        }
    }

    private void callGetTimeZoneList() {

        try {

            if (SessionManagement.checkConnection(this)) {

                // show progress dialog
                //
                SessionManagement.showProgressDialog(this);

                schedulePresenter.getTimeZoneList(
                        ApiRequestCode.GET_TIME_ZONE_LIST,
                        disposable,
                        SessionManagement.getClientId(this),
                        SessionManagement.getUserId(this));
            } else {

                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }

        } catch (Exception e) {
            ELog.e(TAG, "Exception in getTimeZoneList", e);
        }
    }

    private void callGetReminderTimeList() {

        try {

            if (SessionManagement.checkConnection(this)) {

                // show progress dialog
                //
                SessionManagement.showProgressDialog(this);

                schedulePresenter.getReminderTimeList(
                        ApiRequestCode.GET_REMINDER_TIME_LIST,
                        disposable,
                        SessionManagement.getClientId(this),
                        SessionManagement.getUserId(this));
            } else {

                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }

        } catch (Exception e) {
            ELog.e(TAG, "Exception in callGetReminderTimeList", e);
        }
    }

    /**
     * Requests the selected practitioner's slots between the month bounds that DateUtils derives
     * from date, sent as millisecond strings with the device zone. Unlike the list calls it shows
     * no loader. selectedDoctor must be set; otherwise the exception is logged and nothing is
     * sent.
     */
    private void callGetAppointmentSlots(Date date){

        try {

            Calendar startDate=DateUtils.getFirstDayOfTheMonth(date);
            Calendar endDate=DateUtils.getLastDayOfTheMonth(date);

            if (SessionManagement.checkConnection(this)) {

                schedulePresenter.getAppointmentSlots(
                        ApiRequestCode.GET_APPOINTMENT_SLOTS,
                        disposable,
                        selectedDoctor.getClientID(),
                        selectedDoctor.getUserID(),
                        DateUtils.getSystemTimeZone(),
                        String.valueOf(startDate.getTimeInMillis()),
                        String.valueOf(endDate.getTimeInMillis()),null);
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }

        }catch (Exception e){
            ELog.e(TAG,"Exception in callGetAppointmentSlots", e);
        }
    }

    /**
     * Case-insensitive ascending comparators on last name, applied in place before the label maps
     * are built, so labels appear sorted by last name.
     */
    class SortPatientsByLastName implements Comparator<PatientListResponse.PayloadBean.PatientListBean> {

        // Used for sorting in ascending order of
        // last name
        public int compare(PatientListResponse.PayloadBean.PatientListBean a, PatientListResponse.PayloadBean.PatientListBean b) {
            return a.getLastName().compareToIgnoreCase(b.getLastName());
        }
    }

    class SortDoctorsByLastName implements Comparator<DoctorListResponse.PayloadBean.DoctorsListBean> {

        // Used for sorting in ascending order of
        // last name
        public int compare(DoctorListResponse.PayloadBean.DoctorsListBean a, DoctorListResponse.PayloadBean.DoctorsListBean b) {
            return a.getLastName().compareToIgnoreCase(b.getLastName());
        }
    }

    class SortContactsByLastName implements Comparator<ContactListResponse.PayloadBean.ContactsBean> {

        // Used for sorting in ascending order of
        // last name
        public int compare(ContactListResponse.PayloadBean.ContactsBean a, ContactListResponse.PayloadBean.ContactsBean b) {
            return a.getLastName().compareToIgnoreCase(b.getLastName());
        }
    }

    /**
     * Rebuilds the patient spinner and the patient autocomplete from the stored contacts. When
     * rescheduling it also preselects the patient and restores patient chips. Setting a new
     * adapter moves the spinner back to position 0.
     */
    private void loadPatientList() {
        try {

            if (contactListResponse != null
                    && contactListResponse.getStatus().equalsIgnoreCase("SUCCESS")
                    && contactListResponse.getPayload() != null) {

                mPatientList = getPatientList(contactListResponse.getPayload().getContacts());
                final ArrayAdapter<String> patientArrayAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item_inside_card, new ArrayList(mPatientList.keySet()));
                patientArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
                mSpinnerPatient.setAdapter(patientArrayAdapter);

                // When rescheduling, the first attendee with participant type 1 replaces any
                // patientId from the intent.
                if(videoConsultationDetailsResponse!=null
                        && videoConsultationDetailsResponse.getPayload().getConference().get(0).getAttendees()!=null){
                    for(int i=0;i<videoConsultationDetailsResponse.getPayload().getConference().get(0).getAttendees().size();i++){
                        if(videoConsultationDetailsResponse.getPayload().getConference().get(0).getAttendees().get(i).getParticipantType()== 1){
                            patientId=videoConsultationDetailsResponse.getPayload().getConference().get(0).getAttendees().get(i).getUserID();
                            break;
                        }
                    }
                }

                // A found patient is selected and the spinner is locked, and that selection fires
                // the patient listener, which reloads the patient's practitioners. getPatient
                // returns an empty string when no contact matches, leaving the spinner at position
                // 0 and enabled.
                String patientName=getPatient(patientId);
                if(patientName!=null && !patientName.equals("")){
                    mSpinnerPatient.setSelection(patientArrayAdapter.getPosition(patientName));
                    mSpinnerPatient.setEnabled(false);
                }

                // The patient autocomplete greys out and disables entries that are already chips.
                // Entries are read from the adapter, so positions follow its current, possibly
                // filtered, items.
                final ArrayAdapter<String> patientAutoCompleteTextAdapter = new ArrayAdapter<String>(this, R.layout.simple_auto_complete_textview_item, new ArrayList(mPatientList.keySet())){

                    @Override
                    public boolean isEnabled(int position){
                        try{
                            ContactListResponse.PayloadBean.ContactsBean contactsBean=mPatientList.get(getItem(position));
                            if(mSelectedPatientList!=null && mSelectedPatientList.contains(getItem(position))){
                                return false;
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        return true;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView tv = (TextView) view;
                        try{
                            ContactListResponse.PayloadBean.ContactsBean contactsBean=mPatientList.get(getItem(position));
                            if(mSelectedPatientList!=null && mSelectedPatientList.contains(getItem(position))){
                                tv.setTextColor(Constants.setTextColorFromAttribute(CreateGroupEventActivity.this,R.attr.textEditTextHintColor));
                            }else{
                                tv.setTextColor(Constants.setTextColorFromAttribute(CreateGroupEventActivity.this,R.attr.textEditTextColor));
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        return view;
                    }
                };
                patientAutoCompleteTextAdapter.setDropDownViewResource(R.layout.simple_auto_complete_textview_item);
                etPatients.setAdapter(patientAutoCompleteTextAdapter);

                // Rescheduling a free-time group event restores its patients as chips.
                if (videoConsultationDetailsResponse != null && !mChkRequiresProvider.isChecked()) {
                    for (Attendees attendee : videoConsultationDetailsResponse.getPayload().getConference().get(0).getAttendees()) {
                        // getPosition gives -1 for a missing label and 0 for the select entry, so
                        // only real patients get chips. The adapter is unfiltered at this point,
                        // so the position matches what addPatientChip reads.
                        if (patientAutoCompleteTextAdapter.getPosition(getPatient(attendee.getUserID())) > 0) {
                            addPatientChip(patientAutoCompleteTextAdapter.getPosition(getPatient(attendee.getUserID())));
                        }
                    }
                }
            }

        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadPatientList", e);
        }
    }

    /**
     * Linear scan that returns the label of the first patient whose user ID matches, or an empty
     * string when none matches, the map is empty or the scan fails.
     */
    private String getPatient(int patientId) {
        try{
            if(mPatientList!=null && mPatientList.size()>0){
                for(Map.Entry<String,ContactListResponse.PayloadBean.ContactsBean> item:mPatientList.entrySet()){
                    ContactListResponse.PayloadBean.ContactsBean patient=item.getValue();
                    if(patient!=null && patient.getUserID()==patientId) {
                        return item.getKey();
                    }
                }
            }
        }catch(Exception e){
            ELog.e(TAG, "Exception in getPatient", e);
        }
        return "";
    }

    /**
     * Replaces the practitioner adapter only when the response holds entries, so an empty or
     * failed answer keeps the previous list and selection.
     */
    private void loadDoctorList() {
        try {

            List<DoctorListResponse.PayloadBean.DoctorsListBean> doctorList=new ArrayList<>();
            if (doctorListByPatientResponse != null
                    && doctorListByPatientResponse.getStatus().equalsIgnoreCase("SUCCESS")
                    && doctorListByPatientResponse.getPayload() != null) {
                doctorList.addAll(doctorListByPatientResponse.getPayload());
            }

            if(doctorList.size()>0) {
                mDoctorList = getDoctorList(doctorList);
                ArrayAdapter<String> doctorArrayAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item_inside_card, new ArrayList(mDoctorList.keySet()));
                doctorArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
                mSpinnerDoctor.setAdapter(doctorArrayAdapter);


                // The preselected practitioner is the first attendee with participant type 2 when
                // rescheduling, otherwise the logged-in user when that user has the doctor role.
                if (videoConsultationDetailsResponse != null) {
                    for (int i = 0; i < videoConsultationDetailsResponse.getPayload().getConference().get(0).getAttendees().size(); i++) {
                        if (videoConsultationDetailsResponse.getPayload().getConference().get(0).getAttendees().get(i).getParticipantType() == 2) {
                            doctorId = videoConsultationDetailsResponse.getPayload().getConference().get(0).getAttendees().get(i).getUserID();
                            break;
                        }
                    }
                }else if(SessionManagement.getUserData(this).getRoleID()==Constants.UserType.ROLE_DOCTOR){
                    doctorId = SessionManagement.getUserData(this).getUserID();
                }

                String doctorName = getDoctor(doctorId);
                if (doctorName != null && !doctorName.equals("")) {
                    mSpinnerDoctor.setSelection(doctorArrayAdapter.getPosition(doctorName));

                    // Users with the doctor role cannot change the preselected practitioner.
                    if(SessionManagement.getUserData(this).getRoleID()==Constants.UserType.ROLE_DOCTOR) {
                        mSpinnerDoctor.setEnabled(false);
                    }
                }

                if (videoConsultationDetailsResponse != null
                        && videoConsultationDetailsResponse.getPayload() != null
                        && videoConsultationDetailsResponse.getPayload().getConference() != null
                        && videoConsultationDetailsResponse.getPayload().getConference().get(0) != null
                        && videoConsultationDetailsResponse.getPayload().getConference().get(0).isConferenceTimeSlotBased()) {
                    // A slot-based reschedule locks the practitioner for every user.
                    mSpinnerDoctor.setEnabled(false);
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadDoctorList", e);
        }
    }

    /**
     * Same scan as getPatient over mDoctorList, returning the first matching label or an empty
     * string.
     */
    private String getDoctor(int doctorId) {
        try{
            if(mDoctorList!=null && mDoctorList.size()>0){
                for(Map.Entry<String,DoctorListResponse.PayloadBean.DoctorsListBean> item:mDoctorList.entrySet()){
                    DoctorListResponse.PayloadBean.DoctorsListBean doctorsListBean=item.getValue();
                    if(doctorsListBean!=null && doctorsListBean.getUserID()==doctorId) {
                        return item.getKey();
                    }
                }
            }
        }catch(Exception e){
            ELog.e(TAG, "Exception in getPatient", e);
        }
        return "";
    }

    /**
     * Sorts the given list in place by last name and keys each doctor by Infrastructure.getUIName,
     * passing user type 3 when the stored type is not positive. Two doctors with the same label
     * share one key: the later one replaces the model and the key keeps its first position.
     */
    private LinkedHashMap<String, DoctorListResponse.PayloadBean.DoctorsListBean> getDoctorList(List<DoctorListResponse.PayloadBean.DoctorsListBean> doctorsList) {

        LinkedHashMap<String, DoctorListResponse.PayloadBean.DoctorsListBean> doctorList = new LinkedHashMap();
        doctorList.put(getString(R.string.select), null);

        if (doctorsList != null && doctorsList.size() > 0) {

            try {

                Collections.sort(doctorsList, new SortDoctorsByLastName());

                for (int i = 0; i < doctorsList.size(); i++) {
                    doctorList.put(Infrastructure.getUIName(doctorsList.get(i).getUserTypeID() > 0 ? doctorsList.get(i).getUserTypeID() : 3,
                            doctorsList.get(i).getFirstName(), doctorsList.get(i).getLastName()), doctorsList.get(i));
                }

            } catch (Exception e) {
                ELog.e(TAG, "Exception in getDoctorList", e);
            }

        }
        return doctorList;
    }

    /**
     * Builds the participant autocomplete from non-patient, non-administrator contacts, adds the
     * logged-in user's chip by default, and for a reschedule restores the existing attendees as
     * chips.
     */
    private void loadContactList() {
        try {

            if (contactListResponse != null
                    && contactListResponse.getStatus().equalsIgnoreCase("SUCCESS")
                    && contactListResponse.getPayload() != null) {

                mContactList = getContactList(contactListResponse.getPayload().getContacts());
                final ArrayAdapter<String> contactArrayAdapter = new ArrayAdapter<String>(this, R.layout.simple_auto_complete_textview_item, new ArrayList(mContactList.keySet())){

                    @Override
                    public boolean isEnabled(int position){
                        try{

                            ContactListResponse.PayloadBean.ContactsBean contactsBean=mContactList.get(getItem(position));
                            // An entry stays enabled unless it is already a chip or, in slot mode,
                            // is the selected practitioner; an exception leaves it enabled.
                            if(mSelectedParticipantList==null || !mSelectedParticipantList.contains(getItem(position))) {

                                if (!mChkRequiresProvider.isChecked()
                                        || selectedDoctor == null
                                        || contactsBean.getUserID() != selectedDoctor.getUserID()) {

                                    return true;
                                }
                            }
                            return false;
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        return true;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView tv = (TextView) view;
                        try{
                            ContactListResponse.PayloadBean.ContactsBean contactsBean=mContactList.get(getItem(position));
                            if((mSelectedParticipantList!=null && mSelectedParticipantList.contains(getItem(position)))
                            || (mChkRequiresProvider.isChecked()
                                    && selectedDoctor!=null
                                    && contactsBean.getUserID()==selectedDoctor.getUserID())){
                                tv.setTextColor(Constants.setTextColorFromAttribute(CreateGroupEventActivity.this,R.attr.textEditTextHintColor));
                            }else{
                                tv.setTextColor(Constants.setTextColorFromAttribute(CreateGroupEventActivity.this,R.attr.textEditTextColor));
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        return view;
                    }
                };
                contactArrayAdapter.setDropDownViewResource(R.layout.simple_auto_complete_textview_item);
                mEtParticipants.setAdapter(contactArrayAdapter);

                // The logged-in user's own chip is added as soon as contacts are known; ticking
                // the exclude box later removes it.
                addLoggedInUser();

                // add attendees of existing conference
                //
                if(videoConsultationDetailsResponse!=null){

                    for(int i=0;i<videoConsultationDetailsResponse.getPayload().getConference().get(0).getAttendees().size();i++){

                        Attendees attendees=videoConsultationDetailsResponse.getPayload().getConference().get(0).getAttendees().get(i);
                        // Attendee labels are rebuilt in the getContactList key format from the
                        // attendee's names and user type. An attendee missing from the contact
                        // map, including patients and administrators filtered out there, is not
                        // found and gets no chip.
                        String details = String.format("%s, %s (%s)", Convert.getInitialLatterCaps(attendees.getLastName()),
                                Convert.getInitialLatterCaps(attendees.getFirstName()),
                                Constants.UserType.getUserRole(attendees.getUserTypeID()));
                        if(contactArrayAdapter.getPosition(details)>0){
                            addParticipantChip(contactArrayAdapter.getPosition(details));
                        }
                    }
                }
            }

        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadContactList", e);
        }
    }

    /**
     * Clears any typed participant text, then adds the logged-in user's chip on a posted runnable.
     * The runnable waits 500 ms when there was text to clear and is posted with no delay
     * otherwise.
     */
    private void addLoggedInUser() {

        try {

            int delay = 0;
            if (!mEtParticipants.getText().toString().equals("")) {
                mEtParticipants.setText("");
                delay = 500;
            }

            // run handler delayed post method
            //
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {

                        // add user chip by default
                        if (mContactList != null && new ArrayList<>(mContactList.keySet()).contains(loggedInUserName)) {
                            // The index comes from mContactList's key order, which equals the
                            // adapter position only while the adapter shows its full list.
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
     * Clears typed text and removes the logged-in user's chip when present; removeParticipant then
     * finds the label gone and ticks the exclude box, which is already ticked.
     */
    private void removeLoggedInUser() {

        try {

            mEtParticipants.setText("");
            if(mSelectedParticipantList!=null && mSelectedParticipantList.contains(loggedInUserName)){
                removeParticipant(mSelectedParticipantList.indexOf(loggedInUserName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts the contacts in place by last name and keys every contact that is not a patient or
     * administrator by 'Last, First (Role)'; a repeated label keeps one entry with the later
     * model.
     */
    private LinkedHashMap<String, ContactListResponse.PayloadBean.ContactsBean> getContactList(List<ContactListResponse.PayloadBean.ContactsBean> contactsList) {

        LinkedHashMap<String, ContactListResponse.PayloadBean.ContactsBean> contactList = new LinkedHashMap();
        contactList.put(getString(R.string.select), null);

        if (contactsList != null && contactsList.size() > 0) {

            try {

                Collections.sort(contactsList, new SortContactsByLastName());

                for (int i = 0; i < contactsList.size(); i++) {

                    // skip user types 4, 1 and 2
                    if (contactsList.get(i).getUserTypeID() == Constants.UserType.ROLE_PATIENT
                            || contactsList.get(i).getUserTypeID() == Constants.UserType.ROLE_SUPERADMINISTRATOR
                            || contactsList.get(i).getUserTypeID() == Constants.UserType.ROLE_CLIENTADMINISTRATOR) {
                    } else {
                        contactList.put(String.format("%s, %s (%s)", Convert.getInitialLatterCaps(contactsList.get(i).getLastName()),
                                Convert.getInitialLatterCaps(contactsList.get(i).getFirstName()),
                                Constants.UserType.getUserRole(contactsList.get(i).getUserTypeID())), contactsList.get(i));
                    }
                }

            } catch (Exception e) {
                ELog.e(TAG, "Exception in getContactList", e);
            }

        }
        return contactList;
    }

    /**
     * Keeps only patient-role contacts, sorted by last name and labelled through
     * Infrastructure.getUIName with user type 4.
     */
    private LinkedHashMap<String, ContactListResponse.PayloadBean.ContactsBean> getPatientList(List<ContactListResponse.PayloadBean.ContactsBean> contactsList) {

        LinkedHashMap<String, ContactListResponse.PayloadBean.ContactsBean> contactList = new LinkedHashMap();
        contactList.put(getString(R.string.select), null);

        if (contactsList != null && contactsList.size() > 0) {

            try {

                Collections.sort(contactsList, new SortContactsByLastName());

                for (int i = 0; i < contactsList.size(); i++) {

                    if (contactsList.get(i).getUserTypeID() == Constants.UserType.ROLE_PATIENT) {

                        contactList.put(Infrastructure.getUIName(4,
                                contactsList.get(i).getFirstName(), contactsList.get(i).getLastName()), contactsList.get(i));
                    }
                }

            } catch (Exception e) {
                ELog.e(TAG, "Exception in getContactList", e);
            }

        }
        return contactList;
    }

    /**
     * Both reminder spinners get separate adapters over the same labels; for a reschedule each is
     * preselected by its stored alert description.
     */
    private void loadReminderList() {
        try {

            if (reminderTimeListResponse != null
                    && reminderTimeListResponse.getStatus().equalsIgnoreCase("SUCCESS")
                    && reminderTimeListResponse.getPayload() != null) {

                mReminderList = getReminderList(reminderTimeListResponse.getPayload().getCalendarReminderAlerts());
                final ArrayAdapter<String> reminderArrayAdapter1 = new ArrayAdapter<String>(this, R.layout.simple_spinner_item_inside_card, new ArrayList(mReminderList.keySet()));
                reminderArrayAdapter1.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
                mSpinnerReminder1.setAdapter(reminderArrayAdapter1);

                final ArrayAdapter<String> reminderArrayAdapter2 = new ArrayAdapter<String>(this, R.layout.simple_spinner_item_inside_card, new ArrayList(mReminderList.keySet()));
                reminderArrayAdapter2.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
                mSpinnerReminder2.setAdapter(reminderArrayAdapter2);

                if(videoConsultationDetailsResponse!=null){

                    mSpinnerReminder1.setSelection(reminderArrayAdapter1.getPosition(videoConsultationDetailsResponse.getPayload().getConference().get(0).getCalendarAlertID1Desc()));
                    mSpinnerReminder2.setSelection(reminderArrayAdapter2.getPosition(videoConsultationDetailsResponse.getPayload().getConference().get(0).getCalendarAlertID2Desc()));
                }
            }

        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadReminderList", e);
        }
    }

    /**
     * Maps each alert name to its alert ID after a null select entry; a repeated name keeps one
     * key holding the later ID.
     */
    private LinkedHashMap<String, Integer> getReminderList(List<ReminderTimeListResponse.PayloadBean.CalendarReminderAlertsBean> reminderList) {
        LinkedHashMap<String, Integer> list = new LinkedHashMap();
        list.put(getString(R.string.select), null);

        if (reminderList != null && reminderList.size() > 0) {

            try {

                for (int i = 0; i < reminderList.size(); i++) {

                    list.put(reminderList.get(i).getCalendarAlertName(), reminderList.get(i).getCalendarAlertID());
                }

            } catch (Exception e) {
                ELog.e(TAG, "Exception in getReminderList", e);
            }

        }
        return list;
    }

    private void loadCareServiceList() {
        try {

            if (getClientProgramListResponse != null
                    && getClientProgramListResponse.getStatus().equalsIgnoreCase("SUCCESS")
                    && getClientProgramListResponse.getPayload() != null) {

                mCareServiceList = getClientProgramList(getClientProgramListResponse.getPayload().getActiveList());
                final ArrayAdapter<String> reminderArrayAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item_inside_card, new ArrayList(mCareServiceList.keySet()));
                reminderArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
                spinnerCareService.setAdapter(reminderArrayAdapter);

                // The value order of mCareServiceList equals spinner positions, so the index of
                // the matching care-service ID is the position to select. Null values are skipped
                // before the Integer is unboxed for the comparison.
                if (videoConsultationDetailsResponse != null && mCareServiceList != null) {
                    List<Integer> careServices = new ArrayList<>(mCareServiceList.values());
                    int careServiceId = videoConsultationDetailsResponse.getPayload().getConference().get(0).getCareServiceID();
                    for (int i = 0; i < careServices.size(); i++) {
                        if (careServices.get(i) != null && careServiceId == careServices.get(i)) {
                            spinnerCareService.setSelection(i);
                            break;
                        }
                    }
                }
            }

        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadReminderList", e);
        }
    }

    /**
     * Maps each active care service's UI name to its ID after a null select entry.
     */
    private LinkedHashMap<String, Integer> getClientProgramList(List<ClientProgram> programList) {
        LinkedHashMap<String, Integer> list = new LinkedHashMap();
        list.put(getString(R.string.select), null);

        if (programList != null && programList.size() > 0) {

            try {

                for (int i = 0; i < programList.size(); i++) {

                    list.put(programList.get(i).getCareServiceUIName(), programList.get(i).getCareServiceID());
                }

            } catch (Exception e) {
                ELog.e(TAG, "Exception in getReminderList", e);
            }

        }
        return list;
    }

    private void loadTimeZoneList() {
        try {

            if (getTimeZoneListResponse != null
                    && getTimeZoneListResponse.getStatus().equalsIgnoreCase("SUCCESS")
                    && getTimeZoneListResponse.getPayload() != null) {

                mTimeZoneList = getTimeZoneList(getTimeZoneListResponse.getPayload().getTimezoneList());
                final ArrayAdapter<String> reminderArrayAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item_inside_card, new ArrayList(mTimeZoneList.keySet()));
                reminderArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
                spinnerTimeZone.setAdapter(reminderArrayAdapter);

                // Preselects the zone whose ID equals the device zone, ignoring case; with no
                // match the spinner stays at position 0 and the no-slot builder falls back to the
                // device zone.
                String systemTimeZone = DateUtils.getSystemTimeZone();
                List<String> timeZones = new ArrayList<>(mTimeZoneList.keySet());
                for(int i=0;i<timeZones.size();i++){
                    if(mTimeZoneList.get(timeZones.get(i))!=null
                        && mTimeZoneList.get(timeZones.get(i)).getTimeZone()!=null
                            && systemTimeZone.equalsIgnoreCase(mTimeZoneList.get(timeZones.get(i)).getTimeZone())){
                        spinnerTimeZone.setSelection(i);
                        break;
                    }
                }
            }

        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadReminderList", e);
        }
    }

    /**
     * Keys each zone by its label with UTC offset and keeps the whole zone model, so the zone ID
     * is read at submit time.
     */
    private LinkedHashMap<String, GetTimeZoneListResponse.PayloadBean.TimezoneList> getTimeZoneList(List<GetTimeZoneListResponse.PayloadBean.TimezoneList> timeZoneList) {
        LinkedHashMap<String, GetTimeZoneListResponse.PayloadBean.TimezoneList> list = new LinkedHashMap();
        list.put(getString(R.string.select), null);

        if (timeZoneList != null && timeZoneList.size() > 0) {

            try {

                for (int i = 0; i < timeZoneList.size(); i++) {

                    list.put(timeZoneList.get(i).getTimeZoneWithUTC(), timeZoneList.get(i));
                }

            } catch (Exception e) {
                ELog.e(TAG, "Exception in getReminderList", e);
            }

        }
        return list;
    }

    /**
     * Regroups a successful slot response by day into mAppointmentSLot and adds calendar markers
     * for days that still have bookable slots.
     */
    private void loadAppointmentSlot() {
        try {

            if (appointmentSlotsResponse != null
                    && appointmentSlotsResponse.getStatus().equalsIgnoreCase("SUCCESS")
                    && appointmentSlotsResponse.getPayload() != null) {

                mAppointmentSLot = getAppointmentSlot(appointmentSlotsResponse.getPayload().getAppointmentSlotList());
                setCalendarEvents(mAppointmentSLot);
            }

        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadAppointmentSlot", e);
        }
    }

    private void setCalendarEvents(LinkedHashMap<String, List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean>> appointmentSlotList) {

        try {

            if (appointmentSlotList != null && appointmentSlotList.size() > 0) {

                List<String> keys = new ArrayList<>(appointmentSlotList.keySet());
                for (int i = 0; i < keys.size(); i++) {
                    // The select key maps to null, which isSlotAvailable rejects, so its label is
                    // never parsed as a date; each day with a bookable slot gets one marker.
                    if(isSlotAvailable(appointmentSlotList.get(keys.get(i)))) {
                        Calendar calendarDate = Calendar.getInstance();
                        calendarDate.setTime(DateUtils.getDate(keys.get(i), "MMM dd, yyyy"));
                        events.add(new EventDay(calendarDate, R.drawable.dr_circle_special_color_4));
                    }
                }
            }

            // Only the calendar of the latest dialog is refreshed; a dialog opened later receives
            // the list in initCalendarView.
            if(mCalendarView!=null) {
                mCalendarView.setEvents(events);
            }
        }catch (Exception e){
            ELog.e(TAG, "Exception in setCalendarEvents", e);
        }
    }

    /**
     * Groups future slots into per-day lists keyed 'MMM dd, yyyy', after a null select entry, and
     * for a reschedule makes sure the booked slot appears under its day.
     */
    private LinkedHashMap<String, List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean>> getAppointmentSlot(List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean> appointmentSlotList) {
        LinkedHashMap<String, List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean>> list = new LinkedHashMap();
        list.put(getString(R.string.select), null);

        try {

            List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean> slotArray = new ArrayList<>();

            if (appointmentSlotList != null && appointmentSlotList.size() > 0) {

                for (int i = 0; i < appointmentSlotList.size(); i++) {

                    // Slots without a start or starting in the past are dropped. A new group
                    // starts when a slot's day differs from the first slot of the current group,
                    // so slots must arrive ordered by time: for slots on day A, day A, day B, the
                    // first two form A's list and the third starts B's.
                    if(appointmentSlotList.get(i).getStartDateTime()!=null
                            && !appointmentSlotList.get(i).getStartDateTime().equals("")
                            && (Long.parseLong(appointmentSlotList.get(i).getStartDateTime())>System.currentTimeMillis())){
                        if (slotArray.size() > 0 && !DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(slotArray.get(0).getStartDateTime())), "MMM dd, yyyy")
                                .equals(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(appointmentSlotList.get(i).getStartDateTime())), "MMM dd, yyyy"))) {
                            // If a day's slots reappear after another day, put replaces that day's
                            // earlier group.
                            list.put(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(slotArray.get(0).getStartDateTime())), "MMM dd, yyyy"), slotArray);
                            slotArray = new ArrayList<>();
                        }
                        slotArray.add(appointmentSlotList.get(i));
                    }
                }

                if(slotArray.size()>0){
                    list.put(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(slotArray.get(0).getStartDateTime())), "MMM dd, yyyy"), slotArray);
                }
            }

            // For a reschedule the booked slot is added to its day, or to a new day entry, unless
            // a slot with the same ID is already there. selectedSlot must have been rebuilt by the
            // doctor spinner listener; if it is null the exception is logged and the list built so
            // far is returned.
            if(videoConsultationDetailsResponse != null) {

                if (list.containsKey(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(videoConsultationDetailsResponse.getPayload().getConference().get(0).getStartDateTime())), "MMM dd, yyyy"))) {
                    List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean> time = list.get(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(videoConsultationDetailsResponse.getPayload().getConference().get(0).getStartDateTime())), "MMM dd, yyyy"));
                    boolean slotAvailable=false;
                    for(int i=0;i<time.size();i++){

                        if(selectedSlot.getAppointmentSlotID()==time.get(i).getAppointmentSlotID()){
                            slotAvailable=true;
                            break;
                        }
                    }

                    if(!slotAvailable){
                        time.add(selectedSlot);
                        list.put(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(time.get(0).getStartDateTime())), "MMM dd, yyyy"), time);
                    }
                }else{

                    List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean> time=new ArrayList<>();
                    time.add(selectedSlot);
                    list.put(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(time.get(0).getStartDateTime())), "MMM dd, yyyy"), time);
                }
            }

        } catch (Exception e) {
            ELog.e(TAG, "Exception in getAppointmentSlot", e);
        }
        return list;
    }

    /**
     * Returns the value at index in the map's iteration order by copying all values into an array;
     * an index out of range throws.
     */
    public AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean getByIndex(LinkedHashMap<String, AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean> hMap, int index) {
        return (AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean) hMap.values().toArray()[index];
    }

    /**
     * Per-click callback required by AvailabilityAdapter.IItemClickCallback; the time dialog reads
     * the choice through getSelectedSlot when Save is pressed instead.
     */
    @Override
    public void onListViewItemClick(int position, int availabilitySlotID, long appointmentStartDateTime) {

    }

    /**
     * End equals start plus the chosen duration: a 10:00 AM start with '60 Minutes' (3,600,000 ms)
     * gives 11:00 AM, stored in mCalEventEndDate and shown as 'hh:mm a'. Position 0 only clears
     * the shown text. mCalEventStartDate is read without a null check, so callers must ensure a
     * start exists.
     */
    private void setEndTimeNonSlot() {

        if(spinnerDuration.getSelectedItemPosition()>0){
            long durationLong=mDurationList.get(spinnerDuration.getSelectedItem().toString());
            long endTimeLong=mCalEventStartDate.getTimeInMillis()+durationLong;
            if(mCalEventEndDate==null){
                mCalEventEndDate=Calendar.getInstance();
            }
            mCalEventEndDate.setTimeInMillis(endTimeLong);

            tvEndTime.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(endTimeLong), "hh:mm a"));
        }else{
            tvEndTime.setText("");
        }
    }
}
