/*
 * Lets a user book a new appointment or reschedule an existing one, either against a doctor's
 * server-side time slots ("Appointment") or as a free-form meeting with chosen participants
 * ("AppointmentNoSlot"). onCreate reads the intent extras, initView binds the widgets and gives
 * every spinner a placeholder adapter, initData fills the form in reschedule mode, and
 * getDataFromWebService starts five lookups. Their replies come back through showResult under
 * their request codes and rebuild LinkedHashMaps keyed by display label; each spinner's adapter is
 * built from one map's key set, so a spinner's selected text is the key back into its map and
 * position 0 is the "Select" placeholder. Picking a doctor loads that doctor's locations, a
 * location loads the month's slots, and the date and time dialogs turn those slots into
 * selectedSlot and selectedAppointmentDate. The schedule buttons run isValid, then
 * getAppointmentRequestData builds the payload for the presenter call that matches the mode.
 */
package com.brareren.hicarelibrary.schedule.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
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

import androidx.annotation.NonNull;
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
import com.brareren.hicarelibrary.schedule.model.AppointmentDetailsResponse;
import com.brareren.hicarelibrary.schedule.model.AppointmentSlotsResponse;
import com.brareren.hicarelibrary.schedule.model.Attendees;
import com.brareren.hicarelibrary.schedule.model.ClientProgram;
import com.brareren.hicarelibrary.schedule.model.ContactListResponse;
import com.brareren.hicarelibrary.schedule.model.CreateAppointmentRequest;
import com.brareren.hicarelibrary.schedule.model.CreateAppointmentResponse;
import com.brareren.hicarelibrary.schedule.model.DoctorListByPatientResponse;
import com.brareren.hicarelibrary.schedule.model.DoctorListResponse;
import com.brareren.hicarelibrary.schedule.model.GetClientProgramListResponse;
import com.brareren.hicarelibrary.schedule.model.OrganizationListResponse;
import com.brareren.hicarelibrary.schedule.model.PatientListResponse;
import com.brareren.hicarelibrary.schedule.model.ReminderTimeListResponse;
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
 * Implements AvailabilityAdapter.IItemClickCallback because the time-slot dialog passes this
 * activity to AvailabilityAdapter; the chosen slot is read back from the adapter's getSelectedSlot
 * when Save is pressed, not through the callback.
 */
public class CreateAppointmentActivity extends BaseActivity implements AvailabilityAdapter.IItemClickCallback {
    private final String TAG = "CreateAppointmentActivity";
    /**
     * Non-null only when the intent carried "appointmentDetails"; that switches the screen into
     * reschedule mode and supplies the patient, doctor, location, slot, reminders, care service
     * and attendees to pre-select once each list arrives.
     */
    private AppointmentDetailsResponse appointmentDetailsResponse;
    private ImageView mImgBack;
    /**
     * mToolbarview is the offline banner toggled by getNetworkStatus; the two char-count views
     * show "length / limit" for title and description.
     */
    private TextView mTvToolbarTitle, mTvManageDoctorSlots, mToolbarview, mTvErrorMessage, mTvErrorDetails, mTvTitleCharCount, mTvDescriptionCharCount;
    /**
     * Label-to-contact map holding only contacts with the patient role; its key order is the
     * patient spinner's item order, so getPatient can map a user ID back to a label that
     * patientAdapter can locate.
     */
    private LinkedHashMap<String, ContactListResponse.PayloadBean.ContactsBean> mPatientList;
    /**
     * Label-to-doctor map built from both doctor-list replies; the doctor spinner's text is looked
     * up here on selection and again when the request is built.
     */
    private LinkedHashMap<String, DoctorListResponse.PayloadBean.DoctorsListBean> mDoctorList;
    /**
     * Locations of the selected doctor, keyed by org node name; it backs the slotted location
     * spinner and supplies the org node ID that callGetAppointmentSlots sends.
     */
    private LinkedHashMap<String, DoctorListResponse.PayloadBean.DoctorsListBean.UserOrgNodeListBean> mOrgList;
    /**
     * Every org node from GET_ORG_NODE_LIST, keyed by name; it backs the non-slotted location
     * spinner and supplies the OrgID of a non-slotted request.
     */
    private LinkedHashMap<String, OrganizationListResponse.PayloadBean.OrgnizationsListBean> mOrgnizationList;

    /**
     * Both map a label to a server ID: mReminderList an alert name to its alert ID,
     * mCareServiceList a care service name to its care service ID; the "Select" entry maps to
     * null.
     */
    private LinkedHashMap<String, Integer> mReminderList, mCareServiceList;
    /**
     * Duration label to length in milliseconds, fixed by getDurationList; setEndTimeNonSlot adds
     * the chosen value to the start time.
     */
    private LinkedHashMap<String, Long> mDurationList;
    private PatientListResponse patientListResponse;
    private ContactListResponse contactListResponse;
    private DoctorListResponse doctorListResponse;
    private DoctorListByPatientResponse doctorListByPatientResponse;
    private OrganizationListResponse organizationListResponse;
    private ReminderTimeListResponse reminderTimeListResponse;
    private GetClientProgramListResponse getClientProgramListResponse;
    private AppointmentSlotsResponse appointmentSlotsResponse;
    private CreateAppointmentResponse createAppointmentResponse;
    /**
     * Future slots grouped by day under "MMM dd, yyyy" keys; the location listener resets it to
     * null, so the date dialog reports no slots until a new month's reply is loaded.
     */
    private LinkedHashMap<String, List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean>> mAppointmentSLot;
    /**
     * The slot the user saved in the time dialog, or the booked slot rebuilt in reschedule mode;
     * null means no slot yet, which isValid rejects in slotted mode.
     */
    private AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean selectedSlot;
    /**
     * The calendar day chosen with selectedSlot; getAppointmentRequestData takes only its date
     * part and the slot's time of day.
     */
    private Calendar selectedAppointmentDate;
    /**
     * Kept so the doctor listener can compare user IDs and skip its reset when the spinner reports
     * the same doctor again.
     */
    private DoctorListResponse.PayloadBean.DoctorsListBean selectedDoctor;
    private Spinner mSpinnerPatient, mSpinnerDoctor, mSpinnerLocation, mSpinnerReminder1, mSpinnerReminder2, mSpinnerLocationNonSlot, spinnerCareService;
    private Spinner mSpinnerDurationNonSlotted;
    private ImageView mImgConsultationDate, mImgConsultationStartTimeNonSlotted, mImgConsultationEndTimeNonSlotted, mImgError, mImgConsultationDateNonSlotted;
    private TextView mTvConsultationDate, mTvConsultationStartTimeNonSlotted, mTvConsultationEndTimeNonSlotted, mTvConsultationDateNonSlotted, mTvSchedule, mTvReSchedule;
    private EditText mEtTitle, mEtDescription;
    private CheckBox mChkSlottedAppointment, mChkExcludeMe;
    private LinkedHashMap<String, ContactListResponse.PayloadBean.ContactsBean> mContactList;
    private ChipGroup mChipGroupParticipants;
    private AutoCompleteTextView mEtParticipants;
    /**
     * Labels of the participant chips, in the same order as the chips in mChipGroupParticipants;
     * removeParticipant removes by one index from both, so the two must stay aligned.
     */
    private List<String> mSelectedParticipantList;
    private ArrayAdapter patientAdapter;
    private int mSelectedPatientPosition = 0;
    /**
     * Parallel to mPatientList's keys: index 0 holds 0 for "Select" and each later index holds
     * that patient's user ID.
     */
    private final ArrayList<Integer> mUserId = new ArrayList<>();
    /**
     * Makes the reschedule restore of location and booked slot in the doctor listener run once; it
     * is set after the first restore, so later doctor changes behave like a fresh booking.
     */
    private boolean isRescheduleDataLoad = false;
    /**
     * Start and end instants of a non-slotted appointment; the date dialog, the time dialog and
     * setEndTimeNonSlot all write to them, and the non-slotted request reads their millisecond
     * values.
     */
    private Calendar mCalVCStartDate, mCalVCEndDate;
    /**
     * Patient to preselect and lock: from the intent, the logged-in user for the patient role, or
     * the appointment being rescheduled; 0 leaves the spinner free.
     */
    private int patientId = 0;
    /**
     * Doctor to preselect and lock, from the intent, the rescheduled appointment, or the logged-in
     * user when that user has the doctor role.
     */
    private int doctorId = 0;
    private ContactListResponse.PayloadBean.ContactsBean selectedPatient, selectedPatientLocal;
    private RelativeLayout mRlConsultationDate;
    private LinearLayout mLlRetry, llCareService;
    private LinearLayout mLlToolbar;
    private LinearLayout mLlConsultationFor;
    private LinearLayout mLlAppointmentWith;
    private LinearLayout mLlOtherParticipants;
    private LinearLayout mLlLocationNonSlot;
    private LinearLayout mLlNonSlottedDataTime;
    private LinearLayout mLlContent, mLlError;
    private CalendarView mCalendarView;
    /**
     * Calendar markers for days with an open future slot; the same list is handed to every
     * calendar view, so clearing it on a doctor or location change clears the markers, and each
     * slot reply appends to it.
     */
    private final List<EventDay> events = new ArrayList<>();
    /**
     * Built in the same "Last, First (Role)" form as getContactList's keys so that the user's own
     * entry can be found among contact labels and chips.
     */
    private String loggedInUserName = "";

    /**
     * Event-bus subscriber for connectivity changes: online hides the offline banner, offline
     * shows it; any exception is only logged.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
        try {
            if (activityFragmentMessage.getNetworkStatus()) {
                //online
                mToolbarview.setVisibility(View.GONE);
            } else {
                //offline
                mToolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getNetworkStatus", e);
        }
    }

    /**
     * Intent extras are read before initView and initData because initData needs
     * appointmentDetailsResponse; views and listeners exist before the requests start, so every
     * reply finds its spinner and adapter in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each extra is read only when present, so a missing one leaves the field at 0, which
        // getPatient and getDoctor then never match.
        if (getIntent().hasExtra("patientId")) {
            patientId = getIntent().getIntExtra("patientId", 0);
        }
        if (getIntent().hasExtra("doctorId")) {
            doctorId = getIntent().getIntExtra("doctorId", 0);
        }
        if (getIntent().hasExtra("appointmentDetails")) {
            appointmentDetailsResponse = (AppointmentDetailsResponse) getIntent().getSerializableExtra("appointmentDetails");
        }

        setContentView(R.layout.activity_create_appointment_new);
        initView();

        initData();

        getDataFromWebService();
    }

    /**
     * Binds every widget, sets the length limits and counters, attaches all listeners, then
     * installs placeholder adapters so each spinner shows "Select" until its list arrives.
     */
    private void initView() {
        mImgBack = findViewById(R.id.imgBack);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.add_appointment));
        mToolbarview = findViewById(R.id.toolbarview);

        // Start Appointment details layout
        mLlToolbar = findViewById(R.id.llToolbar);
        mChkSlottedAppointment = findViewById(R.id.chkSlottedAppointment);
        mSpinnerPatient = findViewById(R.id.spinnerPatient);
        mLlConsultationFor = findViewById(R.id.llConsultationFor);
        mSpinnerDoctor = findViewById(R.id.spinnerDoctor);
        mTvManageDoctorSlots = findViewById(R.id.tvManageDoctorSlots);
        mSpinnerLocation = findViewById(R.id.spinnerLocation);
        mImgConsultationDate = findViewById(R.id.imgConsultationDate);
        mTvConsultationDate = findViewById(R.id.tvConsultationDate);
        mRlConsultationDate = findViewById(R.id.rlConsultationDate);
        // End Appointment details layout

        // Start Appointment With layout
        mLlAppointmentWith = findViewById(R.id.llAppointmentWith);

        mChipGroupParticipants = findViewById(R.id.chipGroupParticipants);
        mEtParticipants = findViewById(R.id.etParticipants);
        mChkExcludeMe = findViewById(R.id.chkExcludeMe);
        // End Appointment With layout

        // Start Appointment Without Slot layout
        mLlOtherParticipants = findViewById(R.id.llOtherParticipants);
        mTvConsultationDateNonSlotted = findViewById(R.id.tvConsultationDateNonSlotted);
        mImgConsultationDateNonSlotted = findViewById(R.id.imgConsultationDateNonSlotted);
        mSpinnerDurationNonSlotted = findViewById(R.id.spinnerDurationNonSlotted);
        mTvConsultationStartTimeNonSlotted = findViewById(R.id.tvConsultationStartTimeNonSlotted);
        mImgConsultationStartTimeNonSlotted = findViewById(R.id.imgConsultationStartTimeNonSlotted);
        mTvConsultationEndTimeNonSlotted = findViewById(R.id.tvConsultationEndTimeNonSlotted);
        mImgConsultationEndTimeNonSlotted = findViewById(R.id.imgConsultationEndTimeNonSlotted);
        mLlNonSlottedDataTime = findViewById(R.id.llNonSlottedDataTime);
        mSpinnerLocationNonSlot = findViewById(R.id.spinnerLocationNonSlot);
        mLlLocationNonSlot = findViewById(R.id.llLocationNonSlot);
        // End Appointment Without Slot layout

        spinnerCareService = findViewById(R.id.spinnerCareService);
        llCareService = findViewById(R.id.llCareService);

        // Start other common layout
        mEtTitle = findViewById(R.id.etTitle);
        mTvTitleCharCount = findViewById(R.id.tvTitleCharCount);
        mEtDescription = findViewById(R.id.etDescription);
        mTvDescriptionCharCount = findViewById(R.id.tvDescriptionCharCount);
        mSpinnerReminder1 = findViewById(R.id.spinnerReminder1);
        mSpinnerReminder2 = findViewById(R.id.spinnerReminder2);
        // End other common layout

        // Schedule / reschedule buttons
        mTvSchedule = findViewById(R.id.tvSchedule);
        mTvReSchedule = findViewById(R.id.tvReSchedule);

        // No Data layout
        mLlContent = findViewById(R.id.llContent);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlError = findViewById(R.id.llError);

        // Must come after the title and description views are found, since it sets their length
        // filters and the first counter text.
        setMaxLength();

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Checked shows the slotted section and hides the participant, non-slotted date/time and
        // non-slotted location sections; unchecked does the reverse.
        mChkSlottedAppointment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setConsultationType(isChecked);

            }
        });

        mTvManageDoctorSlots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Slots are fetched per doctor and location, so the date dialog only opens once both
        // spinners are past position 0, the "Select" placeholder.
        mTvConsultationDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mSpinnerDoctor.getSelectedItemPosition() <= 0) {
                    SessionManagement.showToast(CreateAppointmentActivity.this, getString(R.string.please_select_practitioner));
                    return;
                }

                if (mSpinnerLocation.getSelectedItemPosition() <= 0) {
                    SessionManagement.showToast(CreateAppointmentActivity.this, getString(R.string.please_select_location));
                    return;
                }

                showSelectDateDialog();
            }
        });

        // Same guard as the date text, so tapping the calendar icon behaves the same way.
        mImgConsultationDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mSpinnerDoctor.getSelectedItemPosition() <= 0) {
                    SessionManagement.showToast(CreateAppointmentActivity.this, getString(R.string.please_select_practitioner));
                    return;
                }

                if (mSpinnerLocation.getSelectedItemPosition() <= 0) {
                    SessionManagement.showToast(CreateAppointmentActivity.this, getString(R.string.please_select_location));
                    return;
                }

                showSelectDateDialog();
            }
        });

        // Updates the title counter after each edit; the 50 here must match the LengthFilter set
        // in setMaxLength.
        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, a title of "Follow up" gives 9 characters, so the counter reads "9
                // / 50".
                String counter = String.format("%s / %s", s.length(), 50);
                mTvTitleCharCount.setText(counter);
            }
        });

        mEtDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The description counter uses 200, the same limit as its LengthFilter.
                String counter = String.format("%s / %s", s.length(), 200);
                mTvDescriptionCharCount.setText(counter);
            }
        });

        // New booking: runs isValid, which shows a toast for the first missing field, and submits
        // only when every check passes.
        mTvSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValid()) {
                    createAppointment();
                }
            }
        });

        // Reschedule: same checks, but the submit carries the calendar event ID of
        // appointmentDetailsResponse.
        mTvReSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValid()) {
                    rescheduleAppointment();
                }
            }
        });

        // Picking a patient reloads the doctor list for that patient; position 0 sends nothing, so
        // the previously loaded doctors stay.
        mSpinnerPatient.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                try {
                    mSelectedPatientPosition = pos;
                    if (pos > 0) {
                        // The spinner text is the key into mPatientList, since the adapter was
                        // built from that map's key set.
                        selectedPatient = mPatientList.get(mSpinnerPatient.getSelectedItem().toString());
                        if (selectedPatient != null) {
                            callGetDoctorListByPatient(selectedPatient.getId());
                        }
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in patient onItemSelected", e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Keeps the location spinner in step with the chosen doctor and clears any slot chosen for
        // a different doctor.
        mSpinnerDoctor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                try {
                    if (pos > 0) {
                        // Resets only when the doctor really changes; a re-fired selection of the
                        // same doctor, for example after setSelection, keeps the chosen slot and
                        // location.
                        if (selectedDoctor == null || selectedDoctor.getUserID() != mDoctorList.get(mSpinnerDoctor.getSelectedItem().toString()).getUserID()) {
                            // A slot, date and calendar markers belong to one doctor, so they are
                            // dropped before the new doctor's locations are loaded.
                            selectedSlot = null;
                            selectedAppointmentDate = null;
                            events.clear();
                            mTvConsultationDate.setText("");

                            selectedDoctor = mDoctorList.get(mSpinnerDoctor.getSelectedItem().toString());
                            // Setting the new location adapter makes the location listener fire,
                            // which clears slot state again and fetches slots when a location is
                            // selected.
                            mOrgList = getOrgList(selectedDoctor.getUserOrgNodeList());

                            ArrayAdapter locationAdapter = new ArrayAdapter(CreateAppointmentActivity.this, R.layout.simple_spinner_item_inside_card, new ArrayList<>(mOrgList.keySet()));
                            locationAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
                            mSpinnerLocation.setAdapter(locationAdapter);

                            // Reschedule only, and only on the first doctor selection: preselect
                            // the booked location by its label.
                            if (appointmentDetailsResponse != null && !isRescheduleDataLoad) {
                                mSpinnerLocation.setSelection(locationAdapter.getPosition(appointmentDetailsResponse.getPayload().getPractitionerLocation()));

                                // restore the booked slot after the location selection has reset it
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Rebuilds the booked slot from the first entry of the
                                            // saved slot array plus the event's start and end, so
                                            // isValid passes without the user reopening the slot
                                            // dialog.
                                            selectedSlot = new AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean();
                                            selectedSlot.setAppointmentSlotID(appointmentDetailsResponse.getPayload().getSlotArray().get(0).getSlotID());
                                            selectedSlot.setOrgNodeID(appointmentDetailsResponse.getPayload().getSlotArray().get(0).getOrgNodeID());
                                            selectedSlot.setStartDateTime(appointmentDetailsResponse.getPayload().getCalendarEventStartDate());
                                            selectedSlot.setEndDateTime(appointmentDetailsResponse.getPayload().getCalendarEventEndDate());

                                            // Start times are epoch-millisecond strings; an empty
                                            // or null value leaves the date unset and the label
                                            // blank.
                                            if (appointmentDetailsResponse.getPayload().getCalendarEventStartDate() != null && !appointmentDetailsResponse.getPayload().getCalendarEventStartDate().equals("")) {
                                                selectedAppointmentDate = Calendar.getInstance();
                                                selectedAppointmentDate.setTimeInMillis(Long.parseLong(appointmentDetailsResponse.getPayload().getCalendarEventStartDate()));

                                                String sDateTime = String.format("%s %s", DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(appointmentDetailsResponse.getPayload().getCalendarEventStartDate())), "EEE, MMM dd, yyyy"),
                                                        DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(appointmentDetailsResponse.getPayload().getCalendarEventStartDate())), "hh:mm a"));

                                                mTvConsultationDate.setText(sDateTime);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // Set outside the try, so even a failed restore is not
                                        // repeated by later doctor selections.
                                        isRescheduleDataLoad = true;
                                    }
                                }, 500);
                            }
                        }
                    } else {
                        // Position 0 ("Select"): clears doctor, slot, date and markers and shrinks
                        // the location spinner to its placeholder alone.
                        selectedSlot = null;
                        selectedAppointmentDate = null;
                        events.clear();
                        mTvConsultationDate.setText("");

                        selectedDoctor = null;
                        mOrgList = getOrgList(null);
                        ArrayAdapter locationAdapter = new ArrayAdapter(CreateAppointmentActivity.this, R.layout.simple_spinner_item_inside_card, new ArrayList<>(mOrgList.keySet()));
                        locationAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
                        mSpinnerLocation.setAdapter(locationAdapter);
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in patient onItemSelected", e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Any location change, including the reset caused by a new location adapter, invalidates
        // the chosen slot and the cached slots.
        mSpinnerLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                try {
                    selectedSlot = null;
                    selectedAppointmentDate = null;
                    events.clear();
                    mTvConsultationDate.setText("");

                    // Null makes the date dialog's Next report no slots until the new location's
                    // reply has been loaded.
                    mAppointmentSLot = null;

                    // A real location fetches slots for the whole current month; see
                    // callGetAppointmentSlots for the range.
                    if (pos > 0) {
                        callGetAppointmentSlots(new Date());
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in patient onItemSelected", e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // With a threshold of 1, filtering starts after the first typed character.
        mEtParticipants.setThreshold(1);

        // Touching the field opens the full suggestion list at once; returning false lets the
        // normal touch handling, such as placing the cursor, go on.
        mEtParticipants.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    mEtParticipants.showDropDown();
                    mEtParticipants.requestFocus();
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in onTouch", e);
                }
                return false;
            }
        });

        // The clicked position indexes the adapter's current items, which addParticipantChip reads
        // too; the field is cleared afterwards so the next search starts empty.
        mEtParticipants.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
                try {
                    addParticipantChip(position);
                    mEtParticipants.setText("");
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in initView Diagnosis click", e);
                }
            }
        });

        // Checked removes the user's own chip, unchecked adds it. addParticipantChip and
        // removeParticipant also set this box, but setChecked only calls the listener when the
        // state changes, so this cannot loop: removing one's own chip ticks the box, the listener
        // finds no own label left, and only clears the text.
        mChkExcludeMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    removeLoggedInUser();
                } else {
                    addLoggedInUser();
                }
            }
        });

        // The date text and its icon open the same non-slotted date dialog; the start time text
        // and its icon open the time picker.
        mTvConsultationDateNonSlotted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDateDialogNonSlot();
            }
        });

        mImgConsultationDateNonSlotted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDateDialogNonSlot();
            }
        });

        mTvConsultationStartTimeNonSlotted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectTimeDialogNonSlot();
            }
        });

        mImgConsultationStartTimeNonSlotted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectTimeDialogNonSlot();
            }
        });

        // A new duration only moves the end time once a start time is shown; before that
        // setEndTimeNonSlot would have no start to add to.
        mSpinnerDurationNonSlotted.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                try {
                    if (mTvConsultationStartTimeNonSlotted != null && mTvConsultationStartTimeNonSlotted.getText() != null &&
                            !mTvConsultationStartTimeNonSlotted.getText().toString().trim().equals("")) {
                        setEndTimeNonSlot();
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in duration onItemSelected", e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Choosing a care service copies its name into the title, and going back from a chosen
        // service to "Select" clears the title (the list's first load keeps it).
        spinnerCareService.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            private int chosen; // the service picked before, 0 while none is

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                try {
                    // Any real service replaces the title with the service name, which includes
                    // the reschedule preselection made in loadCareServiceList, so a rescheduled
                    // title is overwritten when a care service is restored.
                    if (pos > 0) {
                        mEtTitle.setText(spinnerCareService.getSelectedItem().toString());
                    } else if (chosen > 0) {
                        mEtTitle.setText("");
                    }
                    chosen = pos;
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in duration onItemSelected", e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Placeholder adapters built from lists with only "Select" give every spinner a valid
        // selection before any reply arrives; the load methods later replace them.
        try {
            mPatientList = getPatientList(null);
            loadPatientSpinner();

            mDoctorList = getDoctorList(null);
            ArrayAdapter doctorAdapter = new ArrayAdapter(this, R.layout.simple_spinner_item_inside_card, new ArrayList<>(mDoctorList.keySet()));
            doctorAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
            mSpinnerDoctor.setAdapter(doctorAdapter);

            mOrgList = getOrgList(null);
            ArrayAdapter locationAdapter = new ArrayAdapter(this, R.layout.simple_spinner_item_inside_card, new ArrayList<>(mOrgList.keySet()));
            locationAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
            mSpinnerLocation.setAdapter(locationAdapter);

            // The duration list is fixed, so it is complete here and initData can already look up
            // a saved duration's index.
            mDurationList = getDurationList();
            ArrayAdapter durationAdapter = new ArrayAdapter(this, R.layout.simple_spinner_item_inside_card, new ArrayList<>(mDurationList.keySet()));
            durationAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
            mSpinnerDurationNonSlotted.setAdapter(durationAdapter);

            mOrgnizationList = getOrganizationList();
            ArrayAdapter organizationAdapter = new ArrayAdapter(this, R.layout.simple_spinner_item_inside_card, new ArrayList<>(mOrgnizationList.keySet()));
            organizationAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
            mSpinnerLocationNonSlot.setAdapter(organizationAdapter);

            // Patients can only book slotted appointments, so the box is forced on and hidden;
            // setChecked calls the listener only if the state changes.
            if (SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_PATIENT) {
                mChkSlottedAppointment.setChecked(true);
                mChkSlottedAppointment.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The adapter is kept in a field so loadPatientList can find the preselected patient's
     * position in it.
     */
    private void loadPatientSpinner() {
        patientAdapter = new ArrayAdapter(this, R.layout.simple_spinner_item_inside_card, new ArrayList<>(mPatientList.keySet()));
        patientAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
        mSpinnerPatient.setAdapter(patientAdapter);
    }

    private boolean isAvailable(int position) {
        return selectedPatient == null || selectedPatient.getUserID() != mUserId.get(position);
    }

    /**
     * Sets up the parts of the form that depend on the user's role, and in reschedule mode fills
     * title, notes, mode and, for non-slotted events, date, times and duration.
     */
    private void initData() {
        try {
            LoginModel loginModel = SessionManagement.getUserData(this);
            // Uses the same label format and capitalisation as getContactList, otherwise the
            // contains and indexOf lookups on contact labels and chips would never match.
            loggedInUserName = String.format("%s, %s (%s)", Convert.getInitialLatterCaps(loginModel.getLastName()),
                    Convert.getInitialLatterCaps(loginModel.getFirstName()),
                    Constants.UserType.getUserRole(loginModel.getRoleID()));

            // For a patient the patient picker and exclude-me box are hidden and patientId becomes
            // the user's own ID, so loadPatientList selects and locks the user as the patient.
            if (loginModel.getRoleID() == Constants.UserType.ROLE_PATIENT) {
                mLlConsultationFor.setVisibility(View.GONE);
                patientId = loginModel.getUserID();
                mChkExcludeMe.setVisibility(View.GONE);
            } else {
                mLlConsultationFor.setVisibility(View.VISIBLE);
                mChkExcludeMe.setVisibility(View.VISIBLE);
            }

            // Reschedule mode: the toolbar title and the visible button change, and the stored
            // appointment's fields are copied into the form.
            if (appointmentDetailsResponse != null) {
                mTvToolbarTitle.setText(getString(R.string.reschedule_appointment));
                mTvReSchedule.setVisibility(View.VISIBLE);
                mTvSchedule.setVisibility(View.GONE);

                AppointmentDetailsResponse.PayloadBean appointment = appointmentDetailsResponse.getPayload();
                if (appointment != null) {
                    mEtTitle.setText(appointment.getCalendarEventName());
                    mEtDescription.setText(appointment.getCalendarEventNotes());
                    // "AppointmentNoSlot" is the same type string that getAppointmentRequestData
                    // sends for non-slotted bookings.
                    if (appointment.getAppointmentType() != null && appointment.getAppointmentType().equalsIgnoreCase("AppointmentNoSlot")) {
                        mChkSlottedAppointment.setChecked(false);
                        // Called explicitly because the checkbox listener only runs on an actual
                        // state change, which may not happen here.
                        setConsultationType(false);

                        // Both calendars are rebuilt from the stored epoch-millisecond strings so
                        // that a resubmit without edits sends the same times.
                        mCalVCStartDate = Calendar.getInstance();
                        mCalVCStartDate.setTimeInMillis(Long.parseLong(appointment.getCalendarEventStartDate()));
                        mCalVCEndDate = Calendar.getInstance();
                        mCalVCEndDate.setTimeInMillis(Long.parseLong(appointment.getCalendarEventEndDate()));

                        mTvConsultationDateNonSlotted.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(appointment.getCalendarEventStartDate())), "EEE, MMM dd, yyyy"));
                        mTvConsultationStartTimeNonSlotted.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(appointment.getCalendarEventStartDate())), "hh:mm a"));
                        mTvConsultationEndTimeNonSlotted.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(appointment.getCalendarEventEndDate())), "hh:mm a"));
                        // The saved duration is end minus start; a 30-minute meeting gives
                        // 1,800,000 ms, which is "30 Minutes" at index 4. A length not in the list
                        // returns 0 and the spinner is left on "Select".
                        int pos = getSelectedDurationIndex(Long.parseLong(appointment.getCalendarEventEndDate()) - Long.parseLong(appointment.getCalendarEventStartDate()));
                        if (pos > 0) {
                            mSpinnerDurationNonSlotted.setSelection(pos);
                        }
                    } else {
                        mChkSlottedAppointment.setChecked(true);
                        setConsultationType(true);
                    }
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in initData", e);
        }
    }

    /**
     * Returns the insertion-order index of the first value equal to the given milliseconds, which
     * equals the spinner position because the adapter was built from the same key set; no match,
     * an empty map and "Select" all give 0.
     */
    private int getSelectedDurationIndex(long selectedMiuliisecond) {
        if (mDurationList != null && mDurationList.size() > 0) {
            for (int i = 0; i < mDurationList.values().size(); i++) {
                if (selectedMiuliisecond == (long) mDurationList.values().toArray()[i]) {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * Caps title at 50 and description at 200 characters and writes the initial counters, because
     * the text watchers only update on later edits.
     */
    private void setMaxLength() {
        try {
            InputFilter[] FilterArray1;
            FilterArray1 = new InputFilter[1];
            FilterArray1[0] = new InputFilter.LengthFilter(50);
            mEtTitle.setFilters(FilterArray1);

            InputFilter[] FilterArray2;
            FilterArray2 = new InputFilter[1];
            FilterArray2[0] = new InputFilter.LengthFilter(200);
            mEtDescription.setFilters(FilterArray2);

            String counter = String.format("%s / %s", mEtTitle.getText().length(), 50);
            mTvTitleCharCount.setText(counter);
            String counter2 = String.format("%s / %s", mEtDescription.getText().length(), 200);
            mTvDescriptionCharCount.setText(counter2);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in setMaxLength", e);
        }
    }

    /**
     * Only toggles visibility; values in the hidden section stay in place and isValid ignores
     * them.
     */
    private void setConsultationType(boolean isChecked) {
        if (isChecked) {
            mLlAppointmentWith.setVisibility(View.VISIBLE);
            mLlOtherParticipants.setVisibility(View.GONE);
            mLlNonSlottedDataTime.setVisibility(View.GONE);
            mLlLocationNonSlot.setVisibility(View.GONE);
        } else {
            mLlAppointmentWith.setVisibility(View.GONE);
            mLlOtherParticipants.setVisibility(View.VISIBLE);
            mLlNonSlottedDataTime.setVisibility(View.VISIBLE);
            mLlLocationNonSlot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Values are milliseconds: "15 Minutes" is 15 × 60 × 1000 = 900,000. "Select" maps to 0 and is
     * never added to a start time, since callers check position > 0.
     */
    private LinkedHashMap<String, Long> getDurationList() {
        LinkedHashMap<String, Long> lHashMap = new LinkedHashMap<String, Long>();
        lHashMap.put(getString(R.string.select), 0L);
        lHashMap.put("10 Minutes", 10 * 60 * 1000L);
        lHashMap.put("15 Minutes", 15 * 60 * 1000L);
        lHashMap.put("20 Minutes", 20 * 60 * 1000L);
        lHashMap.put("30 Minutes", 30 * 60 * 1000L);
        lHashMap.put("60 Minutes", 60 * 60 * 1000L);
        lHashMap.put("90 Minutes", 90 * 60 * 1000L);
        lHashMap.put("120 Minutes", 120 * 60 * 1000L);
        return lHashMap;
    }

    // add chip in participant list
    @SuppressLint("ResourceAsColor")
    private void addParticipantChip(final int position) {
        // Adds the adapter item at the given position as a closable chip and records its label; an
        // out-of-range position or a label already chosen adds nothing.
        try {
            if (mEtParticipants != null && mEtParticipants.getAdapter() != null &&
                    mEtParticipants.getAdapter().getCount() > position) {
                // The label list is the duplicate check; a null list means nothing is chosen yet.
                if (mSelectedParticipantList == null || !mSelectedParticipantList.contains(
                        mEtParticipants.getAdapter().getItem(position).toString())) {
                    // The chip needs a context with the chip theme so that its default style comes
                    // from that theme.
                    Context contextThemeWrapper = new ContextThemeWrapper(this, R.style.materialChipTheme);
                    final Chip chip = new Chip(contextThemeWrapper);
                    chip.setText(mEtParticipants.getAdapter().getItem(position).toString());
                    chip.setCloseIconVisible(true);
                    chip.setEllipsize(android.text.TextUtils.TruncateAt.END);

                    TypedValue typedValue = new TypedValue();
                    // The background comes from a theme attribute, so the chip follows whichever
                    // theme the activity is running.
                    getTheme().resolveAttribute(R.attr.themeChipBg, typedValue, true);
                    chip.setChipBackgroundColorResource(typedValue.resourceId);
                    chip.setTextAppearanceResource(R.style.chipTextAppearance);
                    chip.setTypeface(Typeface.createFromAsset(getAssets(), "avenir_medium.otf"));
                    // The chip's index is found when the close icon is clicked, not when the chip
                    // is made, because removing earlier chips shifts the later ones.
                    chip.setOnCloseIconClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (mSelectedParticipantList != null) {
                                    int i = mChipGroupParticipants.indexOfChild(chip);
                                    removeParticipant(i);
                                }
                            } catch (Exception e) {
                                ELog.e(TAG, "Exception in addDiagnosisChip Chip Close click", e);
                            }
                        }
                    });

                    // The group becomes visible with its first chip; removeParticipant hides it
                    // again when the list empties.
                    mChipGroupParticipants.addView(chip);
                    mChipGroupParticipants.setVisibility(View.VISIBLE);

                    if (mSelectedParticipantList == null) {
                        mSelectedParticipantList = new ArrayList<>();
                    }

                    // The label is appended as the chip is appended, which keeps list index and
                    // chip index equal.
                    mSelectedParticipantList.add(mEtParticipants.getAdapter().getItem(position).toString());

                    // Adding one's own entry unticks exclude-me; its listener then calls
                    // addLoggedInUser, whose duplicate check stops a second chip.
                    if (loggedInUserName.equalsIgnoreCase(mEtParticipants.getAdapter().getItem(position).toString())) {
                        mChkExcludeMe.setChecked(false);
                    }
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in addDiagnosisChip", e);
        }
    }

    /**
     * Removes the label and the chip at the same index, hides the group when empty, and ticks
     * exclude-me once the user's own label is gone.
     */
    private void removeParticipant(int i) {
        try {
            if (mSelectedParticipantList != null && mSelectedParticipantList.size() > i) {
                mSelectedParticipantList.remove(i);
                mChipGroupParticipants.removeViewAt(i);
            }

            // Runs even when the index was out of range, so an empty list always leaves the group
            // hidden.
            if (mSelectedParticipantList == null || mSelectedParticipantList.size() <= 0) {
                mChipGroupParticipants.setVisibility(View.GONE);
            }

            if (mSelectedParticipantList == null || !mSelectedParticipantList.contains(loggedInUserName)) {
                mChkExcludeMe.setChecked(true);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in removeParticipant", e);
        }
    }

    /**
     * Adds the user's own contact as a chip. The index comes from mContactList's full key list,
     * while addParticipantChip reads the adapter's current, possibly filtered, items; so typed
     * text is cleared first and the add waits 500 ms for the list to return to all items.
     */
    private void addLoggedInUser() {
        try {
            int timeDelay = 0;
            if (!mEtParticipants.getText().toString().equals("")) {
                mEtParticipants.setText("");
                timeDelay = 500;
            }

            // Without typed text the delay is 0, but the add still runs later through the handler,
            // not during this call.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The index in mContactList's key list equals the adapter position because
                        // loadContactList built the adapter from the same key set; a user who is
                        // not a contact gets no chip.
                        if (mContactList != null && new ArrayList<>(mContactList.keySet()).contains(loggedInUserName)) {
                            addParticipantChip(new ArrayList<>(mContactList.keySet()).indexOf(loggedInUserName));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, timeDelay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears typed text, then removes the user's own chip if present; removeParticipant then ticks
     * exclude-me, which is already checked here, so its listener does not run again.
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

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Closes any progress dialog and the soft keyboard when the screen leaves view, so neither is
     * left showing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            SessionManagement.dismissProgressDialog();
            Infrastructure.hideSoftKeyboard(CreateAppointmentActivity.this);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onStop", e);
        }
    }

    /**
     * Reports a lost connection with the same error code and message the request methods use when
     * checkConnection fails.
     */
    @Override
    public void onNoInternet(String message, int apiRequestCode, int errorCode) {
        new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
    }

    /**
     * Checks fields in a fixed order and shows a toast for the first failure only; position 0 of
     * each spinner counts as nothing chosen.
     */
    private boolean isValid() {
        try {
            // The patient check is skipped for the patient role, whose picker is hidden and whose
            // own ID is used instead.
            if (mSpinnerPatient.getSelectedItemPosition() <= 0 && SessionManagement.getUserData(this).getRoleID() != Constants.UserType.ROLE_PATIENT) {
                SessionManagement.showToast(this, getString(R.string.please_select_patient));
                return false;
            }

            // Slotted mode needs doctor, location and a saved slot; non-slotted mode needs
            // participants, date, duration, start time and location.
            if (mChkSlottedAppointment.isChecked()) {
                if (mSpinnerDoctor.getSelectedItemPosition() <= 0) {
                    SessionManagement.showToast(this, getString(R.string.please_select_practitioner));
                    return false;
                }

                if (mSpinnerLocation.getSelectedItemPosition() <= 0) {
                    SessionManagement.showToast(this, getString(R.string.please_select_location));
                    return false;
                }

                if (selectedSlot == null) {
                    SessionManagement.showToast(this, getString(R.string.please_select_appointment_slot));
                    return false;
                }
            } else {
                // A non-slotted booking needs at least one chip; the user's own chip counts, since
                // it is a label in the list.
                if (mSelectedParticipantList == null || mSelectedParticipantList.size() <= 0) {
                    SessionManagement.showToast(this, getString(R.string.please_select_other_participants_for_appointment));
                    return false;
                }

                if (mTvConsultationDateNonSlotted.getText() == null || mTvConsultationDateNonSlotted.getText().toString().equals("")) {
                    SessionManagement.showToast(this, getString(R.string.Please_Select_Appointment_Date));
                    return false;
                }

                if (mSpinnerDurationNonSlotted.getSelectedItemPosition() <= 0) {
                    SessionManagement.showToast(this, getString(R.string.please_select_duration));
                    return false;
                }

                if (mTvConsultationStartTimeNonSlotted.getText() == null || mTvConsultationStartTimeNonSlotted.getText().toString().equals("")) {
                    SessionManagement.showToast(this, getString(R.string.please_select_start_time));
                    return false;
                }

                if (mSpinnerLocationNonSlot.getSelectedItemPosition() <= 0) {
                    SessionManagement.showToast(this, getString(R.string.please_select_location));
                    return false;
                }
            }

            // Both modes need a title that is not blank after trimming.
            if (mEtTitle.getText().toString().trim().equals("")) {
                SessionManagement.showToast(this, getString(R.string.please_enter_subject));
                return false;
            }

            return true;
        } catch (Exception e) {
            ELog.e(TAG, "Exception in validate", e);
            // Any exception while reading the form counts as invalid, so nothing is sent.
            return false;
        }
    }

    /**
     * Sends a new booking through the presenter call that matches the mode; the progress dialog
     * shown here is closed by showResult or onDisplayMessage when the reply arrives.
     */
    private void createAppointment() {
        try {
            if (SessionManagement.checkConnection(this)) {
                if (mChkSlottedAppointment.isChecked()) {
                    // The type string given here is also written into the request as
                    // CalendarEventType and decides which branch of getAppointmentRequestData
                    // runs.
                    CreateAppointmentRequest appointmentRequest = getAppointmentRequestData("Appointment");
                    SessionManagement.showProgressDialog(this);
                    schedulePresenter.createAppointment(ApiRequestCode.CREATE_APPOINTMENT, disposable, SessionManagement.getClientId(this), SessionManagement.getUserId(this), appointmentRequest);
                } else {
                    CreateAppointmentRequest appointmentRequest = getAppointmentRequestData("AppointmentNoSlot");
                    SessionManagement.showProgressDialog(this);
                    schedulePresenter.createNoSlotAppointment(ApiRequestCode.CREATE_APPOINTMENT, disposable, SessionManagement.getClientId(this), SessionManagement.getUserId(this), appointmentRequest);
                }
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in create appointment", e);
        }
    }

    /**
     * Like createAppointment, but sets the stored calendar event ID on the request and also passes
     * it to the presenter call.
     */
    private void rescheduleAppointment() {
        try {
            if (SessionManagement.checkConnection(this)) {
                if (mChkSlottedAppointment.isChecked()) {
                    CreateAppointmentRequest appointmentRequest = getAppointmentRequestData("Appointment");
                    SessionManagement.showProgressDialog(this);
                    if (appointmentDetailsResponse != null) {
                        appointmentRequest.setCalendarEventID(appointmentDetailsResponse.getPayload().getCalendarEventID());
                    }
                    schedulePresenter.rescheduleAppointment(ApiRequestCode.RESCHEDULE_APPOINTMENT, disposable, SessionManagement.getClientId(this), SessionManagement.getUserId(this), appointmentDetailsResponse.getPayload().getCalendarEventID(), appointmentRequest);
                } else {
                    CreateAppointmentRequest appointmentRequest = getAppointmentRequestData("AppointmentNoSlot");
                    SessionManagement.showProgressDialog(this);
                    if (appointmentDetailsResponse != null) {
                        appointmentRequest.setCalendarEventID(appointmentDetailsResponse.getPayload().getCalendarEventID());
                    }
                    schedulePresenter.rescheduleNoSlotAppointment(ApiRequestCode.RESCHEDULE_APPOINTMENT, disposable, SessionManagement.getClientId(this), SessionManagement.getUserId(this), appointmentDetailsResponse.getPayload().getCalendarEventID(), appointmentRequest);
                }
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in reschedule appointment", e);
        }
    }

    /**
     * Turns the form into a request. Fields common to both modes come first; then "Appointment"
     * adds doctor, slot and slot times, and any other type adds the non-slotted times,
     * participants, location and OrgID.
     */
    private CreateAppointmentRequest getAppointmentRequestData(String slottType) {
        CreateAppointmentRequest appointmentRequest = new CreateAppointmentRequest();

        // Defaults to the logged-in user, which is the patient for the patient role; a patient
        // chosen in the spinner replaces it.
        int patientID = SessionManagement.getUserId(this);
        if (mPatientList != null && mSpinnerPatient.getSelectedItemPosition() > 0) {
            patientID = mPatientList.get(mSpinnerPatient.getSelectedItem().toString()).getUserID();
        }

        appointmentRequest.setPatientID(patientID);
        appointmentRequest.setAttendeeID(String.valueOf(patientID));
        appointmentRequest.setUserID(SessionManagement.getUserId(this));
        appointmentRequest.setUserName(SessionManagement.getUserData(this).getUserName());
        appointmentRequest.setCreatedByUserName(SessionManagement.getUserData(this).getUserName());
        appointmentRequest.setModifiedByUserName(SessionManagement.getUserData(this).getUserName());

        // An unchosen reminder is sent as an empty string and a chosen one as its alert ID in
        // text.
        if (mSpinnerReminder1.getSelectedItemPosition() > 0) {
            appointmentRequest.setCalendarAlertID1(String.valueOf(mReminderList.get(mSpinnerReminder1.getSelectedItem().toString())));
        } else {
            appointmentRequest.setCalendarAlertID1("");
        }

        if (mSpinnerReminder2.getSelectedItemPosition() > 0) {
            appointmentRequest.setCalendarAlertID2(String.valueOf(mReminderList.get(mSpinnerReminder2.getSelectedItem().toString())));
        } else {
            appointmentRequest.setCalendarAlertID2("");
        }

        appointmentRequest.setCalendarEventName(mEtTitle.getText().toString().trim());
        appointmentRequest.setCalendarEventNotes(mEtDescription.getText().toString().trim());

        // An unchosen care service is sent as null rather than an empty string.
        if (spinnerCareService.getSelectedItemPosition() > 0) {
            appointmentRequest.setCareServiceID(String.valueOf(mCareServiceList.get(spinnerCareService.getSelectedItem().toString())));
        } else {
            appointmentRequest.setCareServiceID(null);
        }

        // The device time zone goes with the request, so the server can read the millisecond times
        // in that zone.
        appointmentRequest.setTimeZone(DateUtils.getSystemTimeZone());
        appointmentRequest.setCalendarEventType(slottType);

        if (slottType.equalsIgnoreCase("Appointment")) {
            if (mDoctorList != null) {
                // The doctor is read again from the spinner text, so the request always carries
                // the doctor shown.
                selectedDoctor = mDoctorList.get(mSpinnerDoctor.getSelectedItem().toString());
            }
            appointmentRequest.setDoctorID(selectedDoctor.getUserID());

            // A slotted booking sends a list with exactly one slot ID.
            ArrayList<Integer> SlotIDArr = new ArrayList<>();
            SlotIDArr.add(selectedSlot.getAppointmentSlotID());
            appointmentRequest.setSlotIDArr(SlotIDArr);
            // Start and end are rebuilt by joining the chosen day, as "MMM dd, yyyy", with the
            // slot's time of day, as "hh:mm a", then parsed back with the joined pattern into
            // milliseconds; start date and start time get the same value.
            String sStartDateTime = String.format("%s %s", DateUtils.getDateString(DateUtils.millisecondsToDate(selectedAppointmentDate.getTimeInMillis()), "MMM dd, yyyy"),
                    DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(selectedSlot.getStartDateTime())), "hh:mm a"));
            String sEndDateTime = String.format("%s %s", DateUtils.getDateString(DateUtils.millisecondsToDate(selectedAppointmentDate.getTimeInMillis()), "MMM dd, yyyy"),
                    DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(selectedSlot.getEndDateTime())), "hh:mm a"));

            appointmentRequest.setCalendarEventStartDate(String.valueOf(DateUtils.getDate(sStartDateTime, "MMM dd, yyyy hh:mm a").getTime()));
            appointmentRequest.setCalendarEventStartTime(String.valueOf(DateUtils.getDate(sStartDateTime, "MMM dd, yyyy hh:mm a").getTime()));
            appointmentRequest.setCalendarEventEndTime(String.valueOf(DateUtils.getDate(sEndDateTime, "MMM dd, yyyy hh:mm a").getTime()));

            // The location is sent as the label shown in the spinner, not as an ID.
            appointmentRequest.setCalendarEventLocation(mSpinnerLocation.getSelectedItem().toString());
        } else {
            // Non-slotted times come straight from the calendars set by the date and time dialogs
            // and setEndTimeNonSlot.
            appointmentRequest.setCalendarEventStartDate(String.valueOf(mCalVCStartDate.getTimeInMillis()));
            appointmentRequest.setCalendarEventStartTime(String.valueOf(mCalVCStartDate.getTimeInMillis()));
            appointmentRequest.setCalendarEventEndTime(String.valueOf(mCalVCEndDate.getTimeInMillis()));

            ArrayList<Integer> patientIds = new ArrayList<>();
            patientIds.add(patientID);
            appointmentRequest.setPatientIDs(patientIds);
            // Exclude-me unticked means the user is included, sent as "true" or "false".
            appointmentRequest.setIncludeSelfInAppointment(String.valueOf(!mChkExcludeMe.isChecked()));
            appointmentRequest.setCalendarEventLocation(mSpinnerLocationNonSlot.getSelectedItem().toString());
            // The chosen label is looked up in mOrgnizationList to get the org node ID.
            appointmentRequest.setOrgID(mOrgnizationList.get(mSpinnerLocationNonSlot.getSelectedItem().toString()).getOrgNodeID());

            // Joins the user IDs of the chosen participants with commas: chips for IDs 12, 40 and
            // 7 give "12,40,7"; labels with no contact are skipped.
            StringBuilder stringBuilder = new StringBuilder();
            if (mSelectedParticipantList != null && mContactList != null) {
                for (int i = 0; i < mSelectedParticipantList.size(); i++) {
                    ContactListResponse.PayloadBean.ContactsBean user = mContactList.get(mSelectedParticipantList.get(i));
                    if (user != null) {
                        // A comma is added only when the builder already holds an ID, so the
                        // string has no leading comma.
                        stringBuilder.append(stringBuilder.toString().equals("") ? "" : ",");
                        stringBuilder.append(user.getUserID());
                    }
                }
            }
            appointmentRequest.setToIDs(stringBuilder.toString());
        }

        return appointmentRequest;
    }

    /**
     * Handles every successful reply by its request code; each branch stores the response in a
     * field and calls the matching load method, and codes not listed go to the base class.
     */
    @Override
    public void showResult(Object response, int apiRequestCode) {
        // Dismissed for every reply, so with several lookups in flight the first reply hides the
        // dialog while others are still pending.
        SessionManagement.dismissProgressDialog();
        try {
            if (apiRequestCode == ApiRequestCode.GET_PATIENT_LIST) {
                patientListResponse = (PatientListResponse) response;
                loadPatientList();
            } else if (apiRequestCode == ApiRequestCode.GET_DOCTOR_LIST_BY_PATIENT) {
                doctorListByPatientResponse = (DoctorListByPatientResponse) response;
                loadDoctorList();
            } else if (apiRequestCode == ApiRequestCode.GET_DOCTOR_LIST) {
                doctorListResponse = (DoctorListResponse) response;
                loadDoctorList();
            } else if (apiRequestCode == ApiRequestCode.GET_CONTACT_LIST) {
                // Patients and participants both come from the contact list, so this one reply
                // refreshes the patient spinner and the participant field.
                contactListResponse = (ContactListResponse) response;

                loadPatientList();
                loadContactList();
            } else if (apiRequestCode == ApiRequestCode.GET_ORG_NODE_LIST) {
                organizationListResponse = (OrganizationListResponse) response;
                loadOrganizationList();
            } else if (apiRequestCode == ApiRequestCode.GET_REMINDER_TIME_LIST) {
                reminderTimeListResponse = (ReminderTimeListResponse) response;
                loadReminderList();
            } else if (apiRequestCode == ApiRequestCode.GET_CLIENT_PROGRAM_LIST_WITH_VISIT_REQUIRED) {
                getClientProgramListResponse = (GetClientProgramListResponse) response;
                loadCareServiceList();
            } else if (apiRequestCode == ApiRequestCode.GET_APPOINTMENT_SLOTS) {
                appointmentSlotsResponse = (AppointmentSlotsResponse) response;
                loadAppointmentSlot();
            } else if (apiRequestCode == ApiRequestCode.CREATE_APPOINTMENT) {
                createAppointmentResponse = (CreateAppointmentResponse) response;

                // Only a "SUCCESS" status, in any case, closes the screen with a success toast.
                if (createAppointmentResponse != null && createAppointmentResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    SessionManagement.showToast(CreateAppointmentActivity.this, getString(R.string.appointment_scheduled_successfully));
                    ELog.e(TAG, "Appointment created");
                    finish();
                } else {
                    // Otherwise the server's own error code and message are shown when present,
                    // else a generic server error.
                    if (createAppointmentResponse.getException() != null) {
                        new ErrorHandlerCode(this, createAppointmentResponse.getException().getCode(), createAppointmentResponse.getException().getMessage());
                    } else {
                        new ErrorHandlerCode(this, 901, getString(R.string.server_error));
                    }
                }
            } else if (apiRequestCode == ApiRequestCode.RESCHEDULE_APPOINTMENT) {
                createAppointmentResponse = (CreateAppointmentResponse) response;

                if (createAppointmentResponse != null && createAppointmentResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    SessionManagement.showToast(CreateAppointmentActivity.this, getString(R.string.appointment_rescheduled_successfully));
                    ELog.e(TAG, "Appointment rescheduled");
                    finish();
                } else {
                    if (createAppointmentResponse.getException() != null) {
                        new ErrorHandlerCode(this, createAppointmentResponse.getException().getCode(), createAppointmentResponse.getException().getMessage());
                    } else {
                        new ErrorHandlerCode(this, 901, getString(R.string.server_error));
                    }
                }
            } else {
                // Request codes not handled here go to the base class's showResult.
                super.showResult(response, apiRequestCode);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in showResult", e);
        }
    }

    @Override
    public void showArrayResult(List genericObj, int apiRequestCode) {

    }

    /**
     * Rebuilds the non-slotted location spinner from the stored reply and, in reschedule mode,
     * selects the saved location by its label.
     */
    private void loadOrganizationList() {
        try {
            mOrgnizationList = getOrganizationList();
            ArrayAdapter organizationAdapter = new ArrayAdapter(this, R.layout.simple_spinner_item_inside_card, new ArrayList<>(mOrgnizationList.keySet()));
            organizationAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
            mSpinnerLocationNonSlot.setAdapter(organizationAdapter);

            if (appointmentDetailsResponse != null && appointmentDetailsResponse.getPayload() != null) {
                mSpinnerLocationNonSlot.setSelection(organizationAdapter.getPosition(appointmentDetailsResponse.getPayload().getPractitionerLocation()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every request code listed gets the same error handler with the server's code and message;
     * other codes only close the progress dialog.
     */
    @Override
    public void onDisplayMessage(String displayMessage, int apiRequestCode, int errorCode) {
        SessionManagement.dismissProgressDialog();

        try {
            if (apiRequestCode == ApiRequestCode.GET_PATIENT_LIST) {
                new ErrorHandlerCode(this, errorCode, displayMessage);
            } else if (apiRequestCode == ApiRequestCode.GET_DOCTOR_LIST_BY_PATIENT) {
                new ErrorHandlerCode(this, errorCode, displayMessage);
            } else if (apiRequestCode == ApiRequestCode.GET_DOCTOR_LIST) {
                new ErrorHandlerCode(this, errorCode, displayMessage);
            } else if (apiRequestCode == ApiRequestCode.GET_CONTACT_LIST) {
                new ErrorHandlerCode(this, errorCode, displayMessage);
            } else if (apiRequestCode == ApiRequestCode.GET_ORG_NODE_LIST) {
                new ErrorHandlerCode(this, errorCode, displayMessage);
            } else if (apiRequestCode == ApiRequestCode.GET_REMINDER_TIME_LIST) {
                new ErrorHandlerCode(this, errorCode, displayMessage);
            } else if (apiRequestCode == ApiRequestCode.GET_CLIENT_PROGRAM_LIST_WITH_VISIT_REQUIRED) {
                new ErrorHandlerCode(this, errorCode, displayMessage);
            } else if (apiRequestCode == ApiRequestCode.GET_APPOINTMENT_SLOTS) {
                new ErrorHandlerCode(this, errorCode, displayMessage);
            } else if (apiRequestCode == ApiRequestCode.CREATE_APPOINTMENT) {
                new ErrorHandlerCode(this, errorCode, displayMessage);
            } else if (apiRequestCode == ApiRequestCode.RESCHEDULE_APPOINTMENT) {
                new ErrorHandlerCode(this, errorCode, displayMessage);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onDisplayMessage", e);
        }
    }

    /**
     * Opens the slotted date picker. The calendar shows markers from events; Next looks up the
     * chosen day's slots under the same "MMM dd, yyyy" key getAppointmentSlot uses and opens the
     * time dialog only when one is bookable.
     */
    public void showSelectDateDialog() {
        try {
            Dialog dialog = new Dialog(CreateAppointmentActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_select_date);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.show();
            dialog.getWindow().setAttributes(layoutParams);

            TextView tvYear = dialog.findViewById(R.id.tvYear);
            TextView tvDate = dialog.findViewById(R.id.tvDate);

            // Stored in the field so that setCalendarEvents can push new markers into this
            // calendar when a month's slots arrive while it is open.
            mCalendarView = dialog.findViewById(R.id.calendarView);
            initCalendarView(tvYear, tvDate, mCalendarView);

            TextView tvCancel = dialog.findViewById(R.id.tvCancel);
            TextView tvNext = dialog.findViewById(R.id.tvNext);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            tvNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null cache, for example just after a location change, gives a null list,
                    // which isSlotAvailable treats as no slots.
                    List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean> appontmentSlot = mAppointmentSLot == null ? null : mAppointmentSLot.get(DateUtils.getDateString(mCalendarView.getFirstSelectedDate().getTime(), "MMM dd, yyyy"));
                    if (isSlotAvailable(appontmentSlot)) {
                        dialog.dismiss();
                        showSelectTimeDialog(mCalendarView.getFirstSelectedDate(), appontmentSlot);
                    } else {
                        SessionManagement.showToast(CreateAppointmentActivity.this, getString(R.string.no_slots_available));
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in showSelectDateDialog", e);
        }
    }

    /**
     * True when at least one slot is not booked and has a non-empty start time later than now; a
     * null or empty list is false.
     */
    private boolean isSlotAvailable(List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean> appontmentSlot) {
        if (appontmentSlot != null && appontmentSlot.size() > 0) {
            for (int i = 0; i < appontmentSlot.size(); i++) {
                if (!appontmentSlot.get(i).isBooked() && (appontmentSlot.get(i).getStartDateTime() != null && !appontmentSlot.get(i).getStartDateTime().equals("")) &&
                        Long.parseLong(appontmentSlot.get(i).getStartDateTime()) > System.currentTimeMillis()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Wires a calendar shared by both date dialogs: tapping a day selects it and updates the year
     * and date header, and moving a page back or forward fetches slots for the month then shown.
     */
    private void initCalendarView(@NonNull final TextView tvYear, @NonNull final TextView tvDate, @NonNull final CalendarView mCalendarView) {
        try {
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

            // Each page turn sends a fresh slot request for that month, and loadAppointmentSlot
            // replaces the slot cache with its reply.
            mCalendarView.setOnForwardPageChangeListener(new OnCalendarPageChangeListener() {
                @Override
                public void onChange() {
                    Calendar calendar = mCalendarView.getCurrentPageDate();
                    callGetAppointmentSlots(calendar.getTime());
                }
            });

            mCalendarView.setOnPreviousPageChangeListener(new OnCalendarPageChangeListener() {
                @Override
                public void onChange() {
                    Calendar calendar = mCalendarView.getCurrentPageDate();
                    callGetAppointmentSlots(calendar.getTime());
                }
            });

            // The header starts at the current day, before the user taps anything.
            Calendar calendar = Calendar.getInstance();

            tvYear.setText(String.valueOf(calendar.get(Calendar.YEAR)));
            tvDate.setText(DateUtils.getDateString(calendar.getTime(), "EEE, MMM dd"));

            // The calendar's minimum date is set to the current moment minus one day.
            calendar.add(Calendar.DATE, -1);
            mCalendarView.setMinimumDate(calendar);
            // The shared list is passed in, so markers added later by setCalendarEvents show up
            // after its next setEvents call.
            mCalendarView.setEvents(events);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in initCalendarView", e);
        }
    }

    /**
     * Lists the day's slots in a three-column grid; Save stores the adapter's chosen slot and this
     * day and shows them, while Cancel leaves any earlier choice as it was.
     */
    public void showSelectTimeDialog(final Calendar calendar, final List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean> appointmentSlot) {
        try {

            final Dialog dialog = new Dialog(CreateAppointmentActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_select_time_slot);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);

            RecyclerView rcyAvailability = dialog.findViewById(R.id.rcyAvailability);
            rcyAvailability.setLayoutManager(new GridLayoutManager(this, 3));
            // The adapter gets the whole day list, booked and past slots included; which ones can
            // be picked is up to AvailabilityAdapter.
            final AvailabilityAdapter availabilityAdapter = new AvailabilityAdapter(this, calendar, appointmentSlot, this);
            rcyAvailability.setAdapter(availabilityAdapter);
            availabilityAdapter.notifyDataSetChanged();

            TextView tvCancel = dialog.findViewById(R.id.tvCancel);
            TextView tvSave = dialog.findViewById(R.id.tvSave);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null slot means nothing was picked, so the dialog stays open with a toast.
                    AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean slot = availabilityAdapter.getSelectedSlot();
                    if (slot != null) {
                        selectedSlot = slot;
                        selectedAppointmentDate = calendar;
                        // The label joins the day, as "EEE, MMM dd, yyyy", with the slot's start
                        // time, as "hh:mm a", which the slot stores in epoch milliseconds.
                        String sDateTime = String.format("%s %s", DateUtils.getDateString(calendar.getTime(), "EEE, MMM dd, yyyy"),
                                DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(selectedSlot.getStartDateTime())), "hh:mm a"));
                        mTvConsultationDate.setText(sDateTime);
                        dialog.dismiss();
                    } else {
                        SessionManagement.showToast(CreateAppointmentActivity.this, getString(R.string.please_select_time_slot));
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in showSelectTimeDialog", e);
        }
    }

    /**
     * Starts the five lookups the form needs; their replies can arrive in any order, and each load
     * method reads only its own stored reply, apart from loadPatientList, which depends on the
     * contact list.
     */
    private void getDataFromWebService() {
        callGetContactList();
        // The first doctor request uses the logged-in user's ID as the patient ID; selecting a
        // patient later repeats it with that patient's ID.
        callGetDoctorListByPatient(SessionManagement.getUserId(this));
        callGetClientProgramList();
        callGetReminderTimeList();
        callGetOrgNodeList();
    }

    private void callGetPatientList() {
        try {
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                schedulePresenter.getPatientList(ApiRequestCode.GET_PATIENT_LIST, disposable, SessionManagement.getClientId(this), SessionManagement.getUserId(this), SessionManagement.getUserId(this), Constants.UserType.ROLE_PATIENT, "L");
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in callGetPatientList", e);
        }
    }

    /**
     * Requests doctors for the given patient with the doctor role and device time zone; the reply
     * goes to loadDoctorList.
     */
    private void callGetDoctorListByPatient(int patientId) {
        try {
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                schedulePresenter.getDoctorListByPatient(ApiRequestCode.GET_DOCTOR_LIST_BY_PATIENT, disposable, SessionManagement.getClientId(this), SessionManagement.getUserId(this), patientId, Constants.UserType.ROLE_DOCTOR, DateUtils.getSystemTimeZone());
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in callGetDoctorList", e);
        }
    }

    private void callGetDoctorList() {
        try {
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                schedulePresenter.getDoctorList(ApiRequestCode.GET_DOCTOR_LIST, disposable, SessionManagement.getClientId(this), SessionManagement.getUserId(this));
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in callGetDoctorList", e);
        }
    }

    /**
     * In reschedule mode the calendar event ID is sent along with the contact request.
     */
    private void callGetContactList() {
        try {
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                if (appointmentDetailsResponse != null && appointmentDetailsResponse.getPayload() != null) {
                    schedulePresenter.getContactList(ApiRequestCode.GET_CONTACT_LIST, disposable, SessionManagement.getClientId(this), SessionManagement.getUserId(this), appointmentDetailsResponse.getPayload().getCalendarEventID());
                } else {
                    schedulePresenter.getContactList(ApiRequestCode.GET_CONTACT_LIST, disposable, SessionManagement.getClientId(this), SessionManagement.getUserId(this));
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
                SessionManagement.showProgressDialog(this);
                schedulePresenter.getClientProgramListWithVisitRequired(ApiRequestCode.GET_CLIENT_PROGRAM_LIST_WITH_VISIT_REQUIRED, disposable, SessionManagement.getClientId(this), SessionManagement.getUserId(this), true);
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in callGetReminderTimeList", e);
        }
    }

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

    private void callGetOrgNodeList() {
        try {
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                schedulePresenter.getOrgNodeList(ApiRequestCode.GET_ORG_NODE_LIST, disposable, SessionManagement.getClientId(this), SessionManagement.getUserId(this));
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in callGetReminderTimeList", e);
        }
    }

    /**
     * Requests the selected doctor's slots at the selected location for the whole month containing
     * the given date; unlike the other lookups it shows no progress dialog.
     */
    private void callGetAppointmentSlots(Date selectedDate) {
        try {
            // The org node ID comes from the location spinner's label, so a location must already
            // be chosen.
            int org = mOrgList.get(mSpinnerLocation.getSelectedItem().toString()).getOrgNodeID();

            // The range runs from the first to the last day of the month of the given date, sent
            // as epoch milliseconds.
            Calendar startCal = DateUtils.getFirstDayOfTheMonth(selectedDate);
            Calendar endCal = DateUtils.getLastDayOfTheMonth(selectedDate);

            if (SessionManagement.checkConnection(this)) {
                schedulePresenter.getAppointmentSlots(ApiRequestCode.GET_APPOINTMENT_SLOTS, disposable, selectedDoctor.getClientID(), selectedDoctor.getUserID(), DateUtils.getSystemTimeZone(),
                        String.valueOf(startCal.getTimeInMillis()),
                        String.valueOf(endCal.getTimeInMillis()),
                        String.valueOf(org));
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in callGetAppointmentSlots", e);
        }
    }

    class SortPatientsByLastName implements Comparator<PatientListResponse.PayloadBean.PatientListBean> {
        public int compare(PatientListResponse.PayloadBean.PatientListBean lhs, PatientListResponse.PayloadBean.PatientListBean rhs) {
            return lhs.getLastName().compareToIgnoreCase(rhs.getLastName());
        }
    }

    /**
     * Orders contacts by last name ignoring case; getPatientList and getContactList both sort the
     * same reply list in place with it.
     */
    class SortContactsByLastName implements Comparator<ContactListResponse.PayloadBean.ContactsBean> {
        public int compare(ContactListResponse.PayloadBean.ContactsBean lhs, ContactListResponse.PayloadBean.ContactsBean rhs) {
            return lhs.getLastName().compareToIgnoreCase(rhs.getLastName());
        }
    }

    /**
     * Orders doctors by last name ignoring case, which sets the doctor spinner's order after
     * "Select".
     */
    class SortDoctorsByLastName implements Comparator<DoctorListResponse.PayloadBean.DoctorsListBean> {
        public int compare(DoctorListResponse.PayloadBean.DoctorsListBean lhs, DoctorListResponse.PayloadBean.DoctorsListBean rhs) {
            return lhs.getLastName().compareToIgnoreCase(rhs.getLastName());
        }
    }

    /**
     * Fills the patient spinner from the contact reply, then selects and locks the patient given
     * by patientId; if no label matches, the spinner stays editable.
     */
    private void loadPatientList() {
        try {
            if (contactListResponse != null && contactListResponse.getStatus().equalsIgnoreCase("SUCCESS") && contactListResponse.getPayload() != null) {
                mPatientList = getPatientList(contactListResponse.getPayload().getContacts());

                loadPatientSpinner();
                // for Reschedule appointment, manage selection
                if (appointmentDetailsResponse != null) {
                    // In reschedule mode the booked patient replaces any ID from the intent.
                    patientId = appointmentDetailsResponse.getPayload().getPatientID();
                }

                // getPatient returns "" when no patient has the ID, so that case skips the
                // selection.
                String patient = getPatient(patientId);
                if (patient != null && !patient.equals("")) {
                    mSpinnerPatient.setSelection(patientAdapter.getPosition(patient));
                    mSpinnerPatient.setEnabled(false);
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadPatientList", e);
        }
    }

    /**
     * Keeps only patient-role contacts, sorted by last name, with "Select" first mapped to null,
     * and rebuilds mUserId in step with the keys.
     */
    private LinkedHashMap<String, ContactListResponse.PayloadBean.ContactsBean> getPatientList(List<ContactListResponse.PayloadBean.ContactsBean> contactsList) {
        LinkedHashMap<String, ContactListResponse.PayloadBean.ContactsBean> lHashMap = new LinkedHashMap<String, ContactListResponse.PayloadBean.ContactsBean>();
        lHashMap.put(getString(R.string.select), null);
        mUserId.clear();
        mUserId.add(0);
        try {
            if (contactsList != null && contactsList.size() > 0) {
                // Collections.sort reorders the caller's list itself, so the contact reply is left
                // sorted by last name.
                Collections.sort(contactsList, new SortContactsByLastName());
                for (int i = 0; i < contactsList.size(); i++) {
                    // Labels come from Infrastructure.getUIName; two patients with the same label
                    // share one key, the later one's contact replacing the earlier.
                    if (contactsList.get(i).getUserTypeID() == Constants.UserType.ROLE_PATIENT) {
                        lHashMap.put(Infrastructure.getUIName(4, contactsList.get(i).getFirstName(), contactsList.get(i).getLastName()), contactsList.get(i));
                        mUserId.add(contactsList.get(i).getUserID());
                    }
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getContactList", e);
        }

        return lHashMap;
    }

    /**
     * Reverse lookup from user ID to label; the "Select" entry is skipped by its null value, and
     * "" means not found.
     */
    private String getPatient(int id) {
        try {
            if (mPatientList != null && mPatientList.size() > 0) {
                for (Map.Entry<String, ContactListResponse.PayloadBean.ContactsBean> entry : mPatientList.entrySet()) {
                    ContactListResponse.PayloadBean.ContactsBean u = entry.getValue();
                    if (u != null && u.getUserID() == id) {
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
     * Builds the participant suggestions from the contact reply, then adds the user's own chip
     * and, when rescheduling, a chip for each saved attendee found among the labels.
     */
    private void loadContactList() {
        try {
            if (contactListResponse != null && contactListResponse.getStatus().equalsIgnoreCase("SUCCESS") && contactListResponse.getPayload() != null) {
                mContactList = getContactList(contactListResponse.getPayload().getContacts());

                // The adapter disables and greys labels that cannot be chosen: ones already
                // chosen, and in slotted mode the selected doctor; isEnabled also disables
                // "Select" by its null contact.
                ArrayAdapter contactAdapter = new ArrayAdapter(this, R.layout.simple_auto_complete_textview_item, new ArrayList<>(mContactList.keySet())) {
                    @Override
                    public boolean isEnabled(int position) {
                        try {
                            String name = String.valueOf(getItem(position));
                            ContactListResponse.PayloadBean.ContactsBean entry = mContactList.get(name);
                            if (entry == null) {
                                return false;
                            }
                            if (mSelectedParticipantList != null && mSelectedParticipantList.contains(name)) {
                                return false;
                            } else if (mChkSlottedAppointment.isChecked() && selectedDoctor != null && entry.getUserID() == selectedDoctor.getUserID()) {
                                return false;
                            } else {
                                return true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView tv = (TextView) view;
                        try {
                            String name = String.valueOf(getItem(position));
                            ContactListResponse.PayloadBean.ContactsBean entry = mContactList.get(name);
                            if (mSelectedParticipantList != null && mSelectedParticipantList.contains(name) ||
                                    (mChkSlottedAppointment.isChecked() && selectedDoctor != null && entry.getUserID() == selectedDoctor.getUserID())) {
                                tv.setTextColor(Constants.setTextColorFromAttribute(CreateAppointmentActivity.this, R.attr.textEditTextHintColor));
                            } else {
                                tv.setTextColor(Constants.setTextColorFromAttribute(CreateAppointmentActivity.this, R.attr.textEditTextColor));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return view;
                    }
                };

                contactAdapter.setDropDownViewResource(R.layout.simple_auto_complete_textview_item);
                mEtParticipants.setAdapter(contactAdapter);

                // The user's own chip is added by default, which leaves exclude-me unticked.
                addLoggedInUser();

                // Manage selected contact for reschedule appointment
                if (appointmentDetailsResponse != null) {
                    // Each attendee label is built in the same form as getContactList's keys so
                    // getPosition can find it.
                    for (int j = 0; j < appointmentDetailsResponse.getPayload().getAttendees().size(); j++) {
                        Attendees attendee = appointmentDetailsResponse.getPayload().getAttendees().get(j);
                        String uiName = String.format("%s, %s (%s)", Convert.getInitialLatterCaps(attendee.getLastName()), Convert.getInitialLatterCaps(attendee.getFirstName()), Constants.UserType.getUserRole(attendee.getUserTypeID()));
                        // Position 0 is "Select" and -1 means not found, so only positions above 0
                        // add a chip.
                        if (contactAdapter.getPosition(uiName) > 0) {
                            addParticipantChip(contactAdapter.getPosition(uiName));
                        }
                    }
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadContactList", e);
        }
    }

    /**
     * Keeps contacts other than patients and the two administrator roles, labelled "Last, First
     * (Role)" with capitalised initials, sorted by last name, with "Select" first mapped to null.
     */
    private LinkedHashMap<String, ContactListResponse.PayloadBean.ContactsBean> getContactList(List<ContactListResponse.PayloadBean.ContactsBean> contactsList) {
        LinkedHashMap<String, ContactListResponse.PayloadBean.ContactsBean> lHashMap = new LinkedHashMap<String, ContactListResponse.PayloadBean.ContactsBean>();
        lHashMap.put(getString(R.string.select), null);
        try {
            if (contactsList != null && contactsList.size() > 0) {
                Collections.sort(contactsList, new SortContactsByLastName());
                for (int i = 0; i < contactsList.size(); i++) {
                    if (contactsList.get(i).getUserTypeID() != Constants.UserType.ROLE_PATIENT && contactsList.get(i).getUserTypeID() != Constants.UserType.ROLE_SUPERADMINISTRATOR && contactsList.get(i).getUserTypeID() != Constants.UserType.ROLE_CLIENTADMINISTRATOR) {
                        String uiName = String.format("%s, %s (%s)", Convert.getInitialLatterCaps(contactsList.get(i).getLastName()), Convert.getInitialLatterCaps(contactsList.get(i).getFirstName()), Constants.UserType.getUserRole(contactsList.get(i).getUserTypeID()));
                        lHashMap.put(uiName, contactsList.get(i));
                    }
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getContactList", e);
        }

        return lHashMap;
    }

    /**
     * Merges the doctors of both doctor replies held so far, so whichever reply arrives second
     * rebuilds the spinner with both; with neither reply the placeholder spinner stays.
     */
    private void loadDoctorList() {
        try {
            List<DoctorListResponse.PayloadBean.DoctorsListBean> doctorList = new ArrayList<>();

            if (doctorListResponse != null && doctorListResponse.getStatus().equalsIgnoreCase("SUCCESS") && doctorListResponse.getPayload() != null) {
                doctorList.addAll(doctorListResponse.getPayload().getDoctorsList());
            }

            if (doctorListByPatientResponse != null && doctorListByPatientResponse.getStatus().equalsIgnoreCase("SUCCESS") && doctorListByPatientResponse.getPayload() != null) {
                doctorList.addAll(doctorListByPatientResponse.getPayload());
            }

            if (doctorList.size() > 0) {
                mDoctorList = getDoctorList(doctorList);
                ArrayAdapter doctorAdapter = new ArrayAdapter(this, R.layout.simple_spinner_item_inside_card, new ArrayList<>(mDoctorList.keySet()));
                doctorAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
                mSpinnerDoctor.setAdapter(doctorAdapter);

                // for Reschedule appointment, manage selection
                if (appointmentDetailsResponse != null) {
                    // Reschedule mode selects the booked doctor, but a user with the doctor role
                    // is always selected and locked as the doctor.
                    doctorId = appointmentDetailsResponse.getPayload().getDoctorID();
                }

                if (SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_DOCTOR) {
                    doctorId = SessionManagement.getUserData(this).getUserID();
                }


                String doctor = getDoctor(doctorId);
                if (doctor != null && !doctor.equals("")) {
                    // The selection makes the doctor listener load this doctor's locations, as a
                    // manual choice would.
                    mSpinnerDoctor.setSelection(doctorAdapter.getPosition(doctor));
                    mSpinnerDoctor.setEnabled(false);
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadDoctorList", e);
        }
    }

    /**
     * Reverse lookup from user ID to doctor label, skipping "Select" by its null value; "" means
     * not found.
     */
    private String getDoctor(int id) {
        try {
            if (mDoctorList != null && mDoctorList.size() > 0) {
                for (Map.Entry<String, DoctorListResponse.PayloadBean.DoctorsListBean> entry : mDoctorList.entrySet()) {
                    DoctorListResponse.PayloadBean.DoctorsListBean u = entry.getValue();
                    if (u != null && u.getUserID() == id) {
                        return entry.getKey();
                    }
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getDoctor", e);
        }
        return "";
    }

    /**
     * Sorts the given list in place by last name and keys each doctor by its label from
     * Infrastructure.getUIName; equal labels collapse to one entry.
     */
    private LinkedHashMap<String, DoctorListResponse.PayloadBean.DoctorsListBean> getDoctorList(List<DoctorListResponse.PayloadBean.DoctorsListBean> doctorsList) {
        LinkedHashMap<String, DoctorListResponse.PayloadBean.DoctorsListBean> lHashMap = new LinkedHashMap<String, DoctorListResponse.PayloadBean.DoctorsListBean>();
        lHashMap.put(getString(R.string.select), null);
        try {
            if (doctorsList != null && doctorsList.size() > 0) {
                Collections.sort(doctorsList, new SortDoctorsByLastName());
                for (int i = 0; i < doctorsList.size(); i++) {
                    lHashMap.put(Infrastructure.getUIName(doctorsList.get(i).getUserTypeID(), doctorsList.get(i).getFirstName(), doctorsList.get(i).getLastName()), doctorsList.get(i));
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getDoctorList", e);
        }

        return lHashMap;
    }

    /**
     * Keys a doctor's locations by org node name behind "Select"; a null list, as on a reset,
     * yields only the placeholder.
     */
    private LinkedHashMap<String, DoctorListResponse.PayloadBean.DoctorsListBean.UserOrgNodeListBean> getOrgList(List<DoctorListResponse.PayloadBean.DoctorsListBean.UserOrgNodeListBean> orgList) {
        LinkedHashMap<String, DoctorListResponse.PayloadBean.DoctorsListBean.UserOrgNodeListBean> lHashMap = new LinkedHashMap<String, DoctorListResponse.PayloadBean.DoctorsListBean.UserOrgNodeListBean>();
        lHashMap.put(getString(R.string.select), null);
        try {
            if (orgList != null && orgList.size() > 0) {
                for (int i = 0; i < orgList.size(); i++) {
                    lHashMap.put(orgList.get(i).getOrgNodeName(), orgList.get(i));
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getOrgList", e);
        }

        return lHashMap;
    }

    /**
     * Reads the stored org-node reply, so before it arrives the result holds only "Select".
     */
    private LinkedHashMap<String, OrganizationListResponse.PayloadBean.OrgnizationsListBean> getOrganizationList() {
        LinkedHashMap<String, OrganizationListResponse.PayloadBean.OrgnizationsListBean> lHashMap = new LinkedHashMap<String, OrganizationListResponse.PayloadBean.OrgnizationsListBean>();
        lHashMap.put(getString(R.string.select), null);
        try {
            if (organizationListResponse != null && organizationListResponse.getPayload() != null && organizationListResponse.getPayload().getOrgnizationsList() != null
                    && organizationListResponse.getPayload().getOrgnizationsList().size() > 0) {
                for (int i = 0; i < organizationListResponse.getPayload().getOrgnizationsList().size(); i++) {
                    lHashMap.put(organizationListResponse.getPayload().getOrgnizationsList().get(i).getOrgNodeName(), organizationListResponse.getPayload().getOrgnizationsList().get(i));
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getOrgList", e);
        }

        return lHashMap;
    }

    /**
     * Both reminder spinners get separate adapters with the same labels; reschedule mode selects
     * the saved alerts by their description labels.
     */
    private void loadReminderList() {
        try {
            if (reminderTimeListResponse != null && reminderTimeListResponse.getStatus().equalsIgnoreCase("SUCCESS") && reminderTimeListResponse.getPayload() != null) {
                mReminderList = getReminderList(reminderTimeListResponse.getPayload().getCalendarReminderAlerts());

                ArrayAdapter reminderAdapter = new ArrayAdapter(this, R.layout.simple_spinner_item_inside_card, new ArrayList<>(mReminderList.keySet()));
                reminderAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
                mSpinnerReminder1.setAdapter(reminderAdapter);

                reminderAdapter = new ArrayAdapter(this, R.layout.simple_spinner_item_inside_card, new ArrayList<>(mReminderList.keySet()));
                reminderAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
                mSpinnerReminder2.setAdapter(reminderAdapter);

                // for Reschedule appointment, manage selection
                if (appointmentDetailsResponse != null) {
                    // Positions are taken from the second adapter, which is valid for the first
                    // spinner too because both hold the same labels in the same order.
                    mSpinnerReminder1.setSelection(reminderAdapter.getPosition(appointmentDetailsResponse.getPayload().getCalendarAlertID1Desc()));
                    mSpinnerReminder2.setSelection(reminderAdapter.getPosition(appointmentDetailsResponse.getPayload().getCalendarAlertID2Desc()));
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadReminderList", e);
        }
    }

    /**
     * Maps alert names to alert IDs in reply order behind "Select", which maps to null.
     */
    private LinkedHashMap<String, Integer> getReminderList(List<ReminderTimeListResponse.PayloadBean.CalendarReminderAlertsBean> calendarReminderAlertsList) {
        LinkedHashMap<String, Integer> lHashMap = new LinkedHashMap<String, Integer>();
        lHashMap.put(getString(R.string.select), null);
        try {
            if (calendarReminderAlertsList != null && calendarReminderAlertsList.size() > 0) {
                for (int i = 0; i < calendarReminderAlertsList.size(); i++) {
                    lHashMap.put(calendarReminderAlertsList.get(i).getCalendarAlertName(), calendarReminderAlertsList.get(i).getCalendarAlertID());
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getReminderList", e);
        }

        return lHashMap;
    }

    /**
     * Fills the care service spinner from the reply's active list; in reschedule mode the saved
     * care service is selected by ID.
     */
    private void loadCareServiceList() {
        try {
            if (getClientProgramListResponse != null && getClientProgramListResponse.getStatus().equalsIgnoreCase("SUCCESS") && getClientProgramListResponse.getPayload() != null) {
                mCareServiceList = getClientProgramList(getClientProgramListResponse.getPayload().getActiveList());

                ArrayAdapter reminderAdapter = new ArrayAdapter(this, R.layout.simple_spinner_item_inside_card, new ArrayList<>(mCareServiceList.keySet()));
                reminderAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
                spinnerCareService.setAdapter(reminderAdapter);

                // for Reschedule appointment, manage selection
                if (appointmentDetailsResponse != null && mCareServiceList != null) {
                    // Values are in key order, so an index in this list is also the spinner
                    // position.
                    ArrayList<Integer> careServiceIDs = new ArrayList<>(mCareServiceList.values());

                    int careServiceID = appointmentDetailsResponse.getPayload().getCareServiceID();

                    // The null value of "Select" is skipped, and the first matching ID wins.
                    for (int i = 0; i < careServiceIDs.size(); i++) {
                        if (careServiceIDs.get(i) != null && careServiceID == careServiceIDs.get(i)) {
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
     * Maps care service labels to care service IDs in reply order behind "Select".
     */
    private LinkedHashMap<String, Integer> getClientProgramList(List<ClientProgram> calendarClientProgramList) {
        LinkedHashMap<String, Integer> lHashMap = new LinkedHashMap<String, Integer>();
        lHashMap.put(getString(R.string.select), null);
        try {
            if (calendarClientProgramList != null && calendarClientProgramList.size() > 0) {
                for (int i = 0; i < calendarClientProgramList.size(); i++) {
                    lHashMap.put(calendarClientProgramList.get(i).getCareServiceUIName(), calendarClientProgramList.get(i).getCareServiceID());
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getReminderList", e);
        }

        return lHashMap;
    }

    /**
     * Replaces the slot cache with the newest month's reply and adds markers for its open days.
     */
    private void loadAppointmentSlot() {
        try {
            if (appointmentSlotsResponse != null && appointmentSlotsResponse.getStatus().equalsIgnoreCase("SUCCESS") && appointmentSlotsResponse.getPayload() != null) {
                mAppointmentSLot = getAppointmentSlot(appointmentSlotsResponse.getPayload().getAppointmentSlotList());
                setCalendarEvents(mAppointmentSLot);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadAppointmentSlot", e);
        }
    }

    /**
     * Adds one marker per day key with a bookable slot; the "Select" key holds a null list and is
     * skipped. Markers are appended, so earlier months stay until the list is cleared, and the
     * open calendar is refreshed.
     */
    private void setCalendarEvents(LinkedHashMap<String, List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean>> mAppointmentSLot) {
        try {
            if (mAppointmentSLot != null && mAppointmentSLot.size() > 0) {
                List<String> keys = new ArrayList<>(mAppointmentSLot.keySet());
                for (int i = 0; i < keys.size(); i++) {
                    List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean> appontmentSlot = mAppointmentSLot.get(keys.get(i));
                    if (isSlotAvailable(appontmentSlot)) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(DateUtils.getDate(keys.get(i), "MMM dd, yyyy"));
                        events.add(new EventDay(calendar, R.drawable.dr_circle_special_color_4));
                    }
                }
            }

            if (mCalendarView != null) {
                mCalendarView.setEvents(events);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in setCalendarEvents", e);
        }
    }

    /**
     * Groups future slots by day. A run of slots sharing one day is stored under that day's key
     * when the next slot's day differs, and the last run after the loop: slots at 9:00 and 9:30 on
     * day A and 10:00 on day B give A with two slots and B with one.
     */
    private LinkedHashMap<String, List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean>> getAppointmentSlot(
            List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean> appointmentSlotList) {
        LinkedHashMap<String, List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean>> mAppointmentSLot = new LinkedHashMap<String, List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean>>();
        // The placeholder key mirrors the other maps; its null list never counts as available.
        mAppointmentSLot.put(getString(R.string.select), null);
        try {
            List<AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean> appontmentSlot = new ArrayList<>();

            if (appointmentSlotList != null && appointmentSlotList.size() > 0) {
                for (int i = 0; i < appointmentSlotList.size(); i++) {
                    // Slots without a start time or starting at or before now are left out, so no
                    // day lists a past slot.
                    if ((appointmentSlotList.get(i).getStartDateTime() != null && !appointmentSlotList.get(i).getStartDateTime().equals("")) &&
                            Long.parseLong(appointmentSlotList.get(i).getStartDateTime()) > System.currentTimeMillis()) {
                        // Grouping follows the reply order, so if one day's slots appear in two
                        // separate runs, the later run replaces the earlier under the same key.
                        if (appontmentSlot.size() > 0 && !DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(appontmentSlot.get(0).getStartDateTime())), "MMM dd, yyyy")
                                .equals(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(appointmentSlotList.get(i).getStartDateTime())), "MMM dd, yyyy"))) {
                            mAppointmentSLot.put(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(appontmentSlot.get(0).getStartDateTime())), "MMM dd, yyyy"), appontmentSlot);

                            appontmentSlot = new ArrayList<>();
                        }
                        appontmentSlot.add(appointmentSlotList.get(i));
                    }
                }

                if (appontmentSlot.size() > 0) {
                    mAppointmentSLot.put(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(appontmentSlot.get(0).getStartDateTime())), "MMM dd, yyyy"), appontmentSlot);
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getAppointmentSlot", e);
        }
        return mAppointmentSLot;
    }

    // Returns the value at the given position of the map
    public AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean getByIndex(LinkedHashMap<String, AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean> hMap, int index) {
        return (AppointmentSlotsResponse.PayloadBean.AppointmentSlotListBean) hMap.values().toArray()[index];
    }

    /**
     * Non-slotted date picker: the same dialog layout with the slot legend hidden and its Next
     * button renamed Save; the chosen day becomes mCalVCStartDate.
     */
    public void showSelectDateDialogNonSlot() {
        try {
            Dialog dialog = new Dialog(CreateAppointmentActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_select_date);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.show();
            dialog.getWindow().setAttributes(layoutParams);

            LinearLayout llTimeSlotAvailable = dialog.findViewById(R.id.llTimeSlotAvailable);
            llTimeSlotAvailable.setVisibility(View.GONE);

            TextView tvYear = dialog.findViewById(R.id.tvYear);
            TextView tvDate = dialog.findViewById(R.id.tvDate);

            // A local calendar view, not the field, so slot replies do not refresh this dialog.
            CalendarView mCalendarView = dialog.findViewById(R.id.calendarView);
            initCalendarView(tvYear, tvDate, mCalendarView);

            TextView tvCancel = dialog.findViewById(R.id.tvCancel);
            TextView tvNext = dialog.findViewById(R.id.tvNext);
            tvNext.setText(getString(R.string.save));

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            tvNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                        // The chosen day replaces the start calendar, so a start time picked
                        // earlier is re-applied below.
                        mCalVCStartDate = mCalendarView.getFirstSelectedDate();

                        String mDate = DateUtils.getDateString(mCalVCStartDate.getTime(), "EEE, MMM dd, yyyy");
                        mTvConsultationDateNonSlotted.setText(mDate);

                        if (mTvConsultationStartTimeNonSlotted != null && mTvConsultationStartTimeNonSlotted.getText() != null &&
                                !mTvConsultationStartTimeNonSlotted.getText().equals("")) {
                            // The new date and the shown start time are parsed together, then the
                            // end time is recomputed from the chosen duration.
                            Date rDate = DateUtils.getDate(mDate + " " + mTvConsultationStartTimeNonSlotted.getText(), "EEE, MMM dd, yyyy hh:mm a");
                            mCalVCStartDate.setTime(rDate);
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
     * Opens a time picker that starts at the current time, with minutes passed through
     * CustomTimePickerDialog.getRoundedMinute; the chosen time is written onto the start calendar
     * and the end time is recomputed.
     */
    public void showSelectTimeDialogNonSlot() {
        try {
            TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
                public void onTimeSet(TimePicker view, int hour, int minute) {
                    int m = CustomTimePickerDialog.getRoundedMinute(minute);

                    // With no date chosen yet, the start begins as the current day.
                    if (mCalVCStartDate == null) {
                        mCalVCStartDate = Calendar.getInstance();
                    }

                    mCalVCStartDate.set(Calendar.HOUR_OF_DAY, hour);
                    mCalVCStartDate.set(Calendar.MINUTE, m);
                    // Seconds and milliseconds are zeroed so the start lands on a whole minute and
                    // end times are start plus an exact duration.
                    mCalVCStartDate.set(Calendar.SECOND, 0);
                    mCalVCStartDate.set(Calendar.MILLISECOND, 0);

                    mTvConsultationStartTimeNonSlotted.setText(DateUtils.getDateString(mCalVCStartDate.getTime(), "hh:mm a"));

                    setEndTimeNonSlot();
                }
            };

            Calendar calendar = Calendar.getInstance();
            int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            int min = CustomTimePickerDialog.getRoundedMinute(calendar.get(Calendar.MINUTE));

            CustomTimePickerDialog timePickerDialog = new CustomTimePickerDialog(this, R.style.MyTimePickerDialogTheme, onTimeSetListener, hourOfDay, min, DateFormat.is24HourFormat(this));
            timePickerDialog.show();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in showSelectTimeDialogNonSlot", e);
        }
    }

    /**
     * End equals start plus the chosen duration: a 10:30 start with "30 Minutes" (1,800,000 ms)
     * ends at 11:00. With "Select", the end text is cleared but mCalVCEndDate keeps its old value.
     */
    private void setEndTimeNonSlot() {
        if (mSpinnerDurationNonSlotted.getSelectedItemPosition() > 0) {
            long duration = mDurationList.get(mSpinnerDurationNonSlotted.getSelectedItem().toString());
            long endTime = mCalVCStartDate.getTimeInMillis() + duration;

            // The end calendar is created on first use and then reused.
            if (mCalVCEndDate == null) {
                mCalVCEndDate = Calendar.getInstance();
            }
            mCalVCEndDate.setTimeInMillis(endTime);

            mTvConsultationEndTimeNonSlotted.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(endTime), "hh:mm a"));
        } else {
            mTvConsultationEndTimeNonSlotted.setText("");
        }
    }

    @Override
    public void onListViewItemClick(int pos, int availabilitySlotID, long appointmentTime) {

    }
}
