/*
 * Collects one new medication prescription for a patient and submits it. onCreate reads the
 * patient ID and time zone from the intent, binds the views, then starts time slot, doctor and
 * device requests. Every response, in whatever order it arrives, comes back through showResult
 * keyed by request code and fills a spinner, drop-down or slot list. Picking a medicine requests
 * its dosages, and picking a strength fills the routes, so those choices cascade in that order.
 * The submit button runs isValid, which also builds the schedule list that submitMedication then
 * sends; time slots can be edited in a dialog that saves them and then reloads them.
 */
package com.valmetra.chronic.patient.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brareren.hicarelibrary.common.ValmetraSpinnerAdapter;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.adapter.EditSlotAdapter;
import com.valmetra.chronic.patient.adapter.TimeSlotQuantityAdapter;
import com.valmetra.chronic.patient.model.AddMedicationRequest;
import com.valmetra.chronic.patient.model.AddMedicationResponse;
import com.valmetra.chronic.patient.model.Devices;
import com.valmetra.chronic.patient.model.EditTimeSlotResponse;
import com.valmetra.chronic.patient.model.MedicineDosage;
import com.valmetra.chronic.patient.model.Medicines;
import com.valmetra.chronic.patient.model.PatientDoctor;
import com.valmetra.chronic.patient.model.PillDispenserDevice;
import com.valmetra.chronic.patient.model.RequestEditTimeSlot;
import com.valmetra.chronic.patient.model.TimeSlot;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is its own click listener, network result view and callback for both slot adapters;
 * mPresenter and disposable are not declared here and come from BaseActivity, and every request
 * below is added to that disposable.
 */
public class AddMedicationActivity extends BaseActivity implements View.OnClickListener, IResultView, EditSlotAdapter.IItemClickCallback, TimeSlotQuantityAdapter.IItemClickCallback {

    /**
     * Log tag passed to ELog for the errors caught in this class.
     */
    private final String TAG = "AddMedicationActivity";


    private LinearLayout mLlToolbar;
    private TextView mToolbarview;
    private TextView mTv_edit_slot;
    private ImageView mImgBack;
    private TextView mTvToolbarTitle;
    private ImageView mImgMenu2;
    private ImageView mImgMenu1;
    private AutoCompleteTextView mTxtDoctor;
    private AutoCompleteTextView mTxtMedicine;
    private Spinner mSpinnerDosageStrength;
    private Spinner mSpinnerMethodOfIntake;
    private TextView mTvStartDate;
    private EditText mEditTextCourseDuration;
    private Spinner mSpinnerFrequency;
    private CheckBox mCheckboxTimePeriod;
    private TextView mTvPeriod;
    private TextView mTvTime;
    private Spinner mSpinnerQuantity;
    private EditText mEditTextNote;
    private Spinner mSpinnerAccociateDevice;
    private LinearLayout ll_timeslot;
    private TextView mTvCourseDurationLabel;
    private TextView mTvNotesLabel;
    private LinearLayout mLlRetry;
    private RecyclerView mRecyclerViewTimeZoneQty;
    private Button mBtnSubmit;
    /**
     * Read from the intent extras; stays 0 when the extra is absent, and isValid refuses to submit
     * while it is 0.
     */
    private int patientId;
    /*
     * Time slot
     * */
    private List<TimeSlot.PayloadBean.MedicationSlotBean.MedicationSlotListBean> mAllSlotList = null;
    private final List<TimeSlot.PayloadBean.MedicationSlotBean.MedicationSlotListBean> mLocalAllSlotList = new ArrayList<>();
    /**
     * Slots whose selected flag is set, shown with a quantity in the main screen's recycler view;
     * isValid reads each entry's isSelected and quantity position to build the schedule. It is
     * created in clickListener and refilled in place by handelTimeSlot, never replaced.
     * mAllSlotList above holds every slot, and only its size is read, to decide whether the edit
     * dialog may open.
     */
    private List<TimeSlot.PayloadBean.MedicationSlotBean.MedicationSlotListBean> mActiveSlot = null;
    private TimeSlotQuantityAdapter timeSlotQuantityAdapter;
    /**
     * Last time slot response as returned; handelTimeSlot also caches it as JSON under the
     * time_slot preference key for the edit dialog.
     */
    private TimeSlot timeSlot;
    /**
     * Kept so that a successful slot update reported in showResult can close the dialog that
     * started it.
     */
    private Dialog dialogEditTimeSlot;
    private EditSlotAdapter editSlotAdapter;


    /**
     * Doctors from the last successful doctor response; names picked in the drop-down are matched
     * back to these entries by getSelectedDoctor.
     */
    private List<PatientDoctor.PayloadBean.DoctorsListBean> mDoctorList;
    /**
     * Parallel to mListMedicine: the entry at position i here is the medicine shown at position i
     * in the suggestion list.
     */
    private List<Medicines.PayloadBean.MedicationResponseBean> mMedicineList;
    /**
     * Holds only strengths whose strength and unit counts match, so index i lines up with item i
     * of the strength spinner built from mDosageList.
     */
    private List<MedicineDosage.PayloadBean.ProductDetailBean.StrengthsBean> mMedicineDosageList;
    /**
     * Routes of the strength last chosen; index i lines up with item i of the method of intake
     * spinner.
     */
    private List<MedicineDosage.PayloadBean.ProductDetailBean.StrengthsBean.RoutesBean> mSelectedMedicineRoot;
    /**
     * Trimmed full names of the doctors, built only for users who are not doctors; the doctor
     * field's text watcher compares typed text against it to drop a stale selection. It is never
     * built in the doctor role branch.
     */
    private ArrayList<String> mListToId = null;
    private ArrayList<String> mListMedicine;
    private ArrayList<String> mRootList;
    private ArrayList<String> mDosageList;
    /**
     * Pill dispensers found in the device response; the dispenser at position p here is shown at
     * spinner position p + 1, after None.
     */
    private ArrayList<PillDispenserDevice> pillDispenserDevicesList;
    private ArrayList<String> mAccociateDeviceList;
    /**
     * Doctor who prescribes; null until a name is picked or the doctor user is matched, and reset
     * to null whenever the typed text stops matching a listed name.
     */
    private PatientDoctor.PayloadBean.DoctorsListBean mSelectedDoctor;
    /**
     * Set together with the name and the medicine bean when a suggestion is clicked; isValid
     * checks SelectedMedicine for null to know a medicine was chosen.
     */
    private int mSelectedMedicineId = 0;
    private String mSelectedMedicineName = null;
    private Medicines.PayloadBean.MedicationResponseBean SelectedMedicine = null;
    /**
     * Strength chosen in the strength spinner; its unit and strength go into the request.
     */
    private MedicineDosage.PayloadBean.ProductDetailBean.StrengthsBean dosageStrength;
    /**
     * True while a device other than None is chosen in the associate device spinner.
     */
    private boolean mapWithDeviceFlag = false;
    /**
     * True when the chosen frequency item holds no digits; then time slots and course duration are
     * skipped and a note becomes required.
     */
    private boolean takeAsNeededFlag = false;
    /**
     * Index into pillDispenserDevicesList, equal to the spinner position minus one; read only
     * while mapWithDeviceFlag is true.
     */
    private int associcateDevicePosition = 0;
    /**
     * Number taken from the frequency item, 1 for the first item; sent as the time unit value and
     * used as the lowest course duration allowed.
     */
    private int timeUnitValue = 1;
    private String mPatientTimeZone;
    /**
     * Reset to the current time each time the date dialog opens, then moved to the picked day.
     */
    Calendar eventDate;
    /**
     * Parsed from the course duration field in isValid; not updated when the medication is taken
     * as needed.
     */
    private int mCourseDuration = 0;
    /**
     * Rebuilt on every isValid call from the active slots that are flagged and ticked;
     * submitMedication sends it unchanged.
     */
    private List<AddMedicationRequest.MedicationListBean.MedicationScheduleListBean> medicationScheduleList;
    /**
     * Route chosen in the method of intake spinner; supplies the NDC code and route name for the
     * request.
     */
    private MedicineDosage.PayloadBean.ProductDetailBean.StrengthsBean.RoutesBean mRoutesBean;
    /**
     * Debounced subscription to the medicine field's text; created on the first edit and kept so
     * later edits do not subscribe again.
     */
    private DisposableObserver<TextViewTextChangeEvent> mMedicineSearchObserver;


    /**
     * initView must run before callApi: clickListener creates the slot lists that handelTimeSlot
     * clears and fills, and the views the responses fill must already be bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_medication);
        getIntents();
        initView();
        callApi();

    }

    /**
     * Missing extras leave patientId at 0 and the time zone null, both of which isValid later
     * rejects with a toast.
     */
    private void getIntents() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            patientId = bundle.getInt("patientId", 0);
            mPatientTimeZone = bundle.getString("timezone");


        }
    }


    /**
     * Starts three independent requests for time slots, the patient's doctors and the patient's
     * devices. None depends on another, so their responses may reach showResult in any order.
     */
    private void callApi() {

        mPresenter.getTimeSlot(Constants.ApiRequestCode.GET_TIME_SLOT, disposable,
                SessionManagement.getClientId(AddMedicationActivity.this),
                patientId);

        mPresenter.getDoctor(Constants.ApiRequestCode.GET_PATIENT_DOCTOR, disposable,
                SessionManagement.getClientId(AddMedicationActivity.this),
                SessionManagement.getUserId(AddMedicationActivity.this),
                patientId);

        mPresenter.getDevices(Constants.ApiRequestCode.GET_DEVICES, disposable,
                SessionManagement.getClientId(AddMedicationActivity.this),
                SessionManagement.getUserId(AddMedicationActivity.this),
                patientId);


    }

    /**
     * Binds every view, sets the toolbar title and the slot list's layout and spacing, then fills
     * the frequency spinner before attaching the listeners.
     */
    private void initView() {


        mLlToolbar = (LinearLayout) findViewById(R.id.llToolbar);
        mToolbarview = (TextView) findViewById(R.id.toolbarview);
        mTv_edit_slot = (TextView) findViewById(R.id.tv_edit_slot);
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        mImgMenu2 = (ImageView) findViewById(R.id.imgMenu2);
        mImgMenu1 = (ImageView) findViewById(R.id.imgMenu1);
        mTxtDoctor = (AutoCompleteTextView) findViewById(R.id.txt_doctor);
        mTxtMedicine = (AutoCompleteTextView) findViewById(R.id.txt_medicine);
        mSpinnerDosageStrength = (Spinner) findViewById(R.id.spinner_dosage_strength);
        mSpinnerMethodOfIntake = (Spinner) findViewById(R.id.spinner_method_of_intake);
        mTvStartDate = (TextView) findViewById(R.id.tv_startDate);
        mTvCourseDurationLabel = findViewById(R.id.tvCourseDurationLabel);
        mEditTextCourseDuration = (EditText) findViewById(R.id.editText_course_duration);
        mSpinnerFrequency = (Spinner) findViewById(R.id.spinner_frequency);
        mCheckboxTimePeriod = (CheckBox) findViewById(R.id.checkbox_time_period);
        mTvPeriod = (TextView) findViewById(R.id.tv_period);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mSpinnerQuantity = (Spinner) findViewById(R.id.spinner_quantity);
        mTvNotesLabel = findViewById(R.id.tvNotesLabel);
        mEditTextNote = (EditText) findViewById(R.id.editText_note);
        mSpinnerAccociateDevice = (Spinner) findViewById(R.id.spinner_accociate_device);
        mLlRetry = (LinearLayout) findViewById(R.id.llRetry);
        ll_timeslot = (LinearLayout) findViewById(R.id.ll_timeslot);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mTvToolbarTitle.setText(getString(R.string.add_medication));

        mRecyclerViewTimeZoneQty = findViewById(R.id.recyclerViewTimeSlot);
        mRecyclerViewTimeZoneQty.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerViewTimeZoneQty.addItemDecoration(new VerticalSpaceItemDecoration(this));
        manageFrequency();
        clickListener();
    }

    /**
     * Registers the four clickable views with onClick, creates the empty slot lists, and then
     * attaches the remaining listeners.
     */
    private void clickListener() {
        mImgBack.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mTv_edit_slot.setOnClickListener(this);
        mTvStartDate.setOnClickListener(this);

        // Created here so they exist before the first slot response arrives; handelTimeSlot only
        // clears and refills them.
        mAllSlotList = new ArrayList<>();
        mActiveSlot = new ArrayList<>();

        touchEvents();
    }


    /**
     * Attaches the touch, selection and text listeners that drive the cascading choices (medicine,
     * then strength, then route) as well as the doctor, device and frequency choices.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void touchEvents() {
        mTxtDoctor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the doctor field opens the full list without typing once doctors have
                // loaded; returning false lets normal touch handling continue.
                if (mDoctorList != null && mDoctorList.size() > 0) {
                    mTxtDoctor.showDropDown();
                }
                return false;
            }
        });


        mSpinnerDosageStrength.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index i is valid in mMedicineDosageList because manageDosage adds to it and to
                // the spinner's mDosageList in the same step.
                mSelectedMedicineRoot = mMedicineDosageList.get(i).getRoutes();
                dosageStrength = mMedicineDosageList.get(i);

                // A new route adapter replaces the old one on every strength change, so the method
                // of intake choices always belong to the chosen strength; the route spinner's own
                // selection then updates mRoutesBean.
                mRootList = new ArrayList<>();
                for (int j = 0; j < mSelectedMedicineRoot.size(); j++) {
                    String routeName = mSelectedMedicineRoot.get(j).getRouteName();
                    mRootList.add(routeName);

                }

                ValmetraSpinnerAdapter dataAdapter = new ValmetraSpinnerAdapter(AddMedicationActivity.this,
                        R.layout.simple_spinner_item, mRootList);
                dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                mSpinnerMethodOfIntake.setAdapter(dataAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mSpinnerMethodOfIntake.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // mSelectedMedicineRoot is the list the current route adapter was built from, so
                // position i maps straight to its route.
                mRoutesBean = mSelectedMedicineRoot.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        mSpinnerAccociateDevice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 0 is the None entry. Example: entries None, A, B and a pick at position
                // 2 give associcateDevicePosition 1, the second dispenser. Choosing None only
                // clears the flag and leaves the old position unread.
                if (i > 0) {   // PillDispenser
                    mapWithDeviceFlag = true;
                    associcateDevicePosition = i - 1;
                } else {
                    mapWithDeviceFlag = false;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        mSpinnerFrequency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Re-enabled on every change, since the as-needed branch below disables it.
                mEditTextCourseDuration.setEnabled(true);

                // The first frequency item counts as one unit without its text being parsed.
                if (i == 0) {
                    timeUnitValue = 1;
                    takeAsNeededFlag = false;
                    ll_timeslot.setVisibility(View.VISIBLE);
                    mTvCourseDurationLabel.setText(getString(R.string.course_duration_asterisk));
                    mTvNotesLabel.setText(getString(R.string.notes));
                } else {

                    String string = mSpinnerFrequency.getSelectedItem().toString();

                    // Every non-digit becomes a space and the result is trimmed, so an item such
                    // as "Every 3 days" leaves "3" and gives timeUnitValue 3.
                    String temp = string.replaceAll("[^\\d]", " ");
                    temp = temp.trim();

                    if (!temp.equals("")) {

                        timeUnitValue = Integer.parseInt(temp);
                        takeAsNeededFlag = false;
                        ll_timeslot.setVisibility(View.VISIBLE);
                        mTvCourseDurationLabel.setText(getString(R.string.course_duration_asterisk));
                        mTvNotesLabel.setText(getString(R.string.notes));
                    } else {
                        // No number in the frequency: medication is taken as needed
                        takeAsNeededFlag = true;
                        ll_timeslot.setVisibility(View.GONE);
                        // Course duration is emptied and locked, and the asterisk moves from the
                        // duration label to the notes label, matching isValid, which then requires
                        // a note instead.
                        mEditTextCourseDuration.setText("");
                        mEditTextCourseDuration.setEnabled(false);
                        mTvCourseDurationLabel.setText(getString(R.string.course_duration));
                        mTvNotesLabel.setText(getString(R.string.notes_asterisk));

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mTxtMedicine.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the field shows the last search results again, if a search has returned
                // any.
                if (mListMedicine != null && mListMedicine.size() > 0) {
                    mTxtMedicine.showDropDown();
                }
                return false;
            }
        });

        mTxtMedicine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Stores the clicked medicine and requests its dosages; manageDosage then refills
                // the strength spinner, which in turn refills the routes.
                mSelectedMedicineId = mMedicineList.get(i).getMedicineID();
                SelectedMedicine = mMedicineList.get(i);
                mSelectedMedicineName = mMedicineList.get(i).getProprietaryName();
                mPresenter.getDosage(Constants.ApiRequestCode.GET_DOSAGE, disposable, mSelectedMedicineId);

            }
        });

        mTxtMedicine.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // The watcher only starts the reactive search; from then on the Rx stream, not this
            // callback, passes each text change to searchQuery after Constants.DEBOUNCETIMEOUT
            // milliseconds of quiet. observeOn brings emissions back to the main thread because
            // searchQuery starts requests through the activity. The subscription lives in
            // disposable, and a new one is made if it was disposed.
            @Override
            public void afterTextChanged(Editable editable) {

                // Only the first edit subscribes; later edits reach that subscription.
                if (mMedicineSearchObserver == null || mMedicineSearchObserver.isDisposed())
                    disposable.add(mMedicineSearchObserver = RxTextView.textChangeEvents(mTxtMedicine)
                        .debounce(Constants.DEBOUNCETIMEOUT, TimeUnit.MILLISECONDS)  // search only after a pause of 400 ms
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(searchQuery()));

            }
        });

        mTxtDoctor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {


                // The adapter items are the name strings from mListToId, so the picked text is
                // matched back to a doctor by name.
                try {

                    Object item = parent.getItemAtPosition(position);
                    if (item instanceof String) {
                        mSelectedDoctor = getSelectedDoctor(item.toString());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        mTxtDoctor.addTextChangedListener(new TextWatcher() {


            // Any edit that leaves the text empty or unequal to every listed name drops the chosen
            // doctor, so isValid cannot pass a doctor that no longer matches the text. In the
            // doctor role mListToId is null, so setting the doctor's own name in
            // handelPatientDoctors does not clear the selection.
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mTxtDoctor.getText())) {
                    if (mListToId != null && !mListToId.contains(s.toString().trim())) {
                        mSelectedDoctor = null;
                    }
                } else {
                    mSelectedDoctor = null;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });

    }

    /**
     * Returns the first doctor whose trimmed "first last" name equals the given text, ignoring
     * case, or null when the list is empty or nothing matches; with two doctors of the same name
     * the earlier one wins. The text passed in is a display name.
     */
    private PatientDoctor.PayloadBean.DoctorsListBean getSelectedDoctor(String mSelectedDoctorId) {
        if (mDoctorList != null && mDoctorList.size() > 0) {

            for (int i = 0; i < mDoctorList.size(); i++) {
                if (mSelectedDoctorId.equalsIgnoreCase((mDoctorList.get(i).getFirstName() + " " + mDoctorList.get(i).getLastName()).trim())) {
                    return mDoctorList.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Builds the observer for the debounced medicine text; each emission sends the trimmed text as
     * a search for this patient, and medicineList handles the reply.
     */
    private DisposableObserver<TextViewTextChangeEvent> searchQuery() {

        return new DisposableObserver<TextViewTextChangeEvent>() {
            @Override
            public void onNext(TextViewTextChangeEvent textViewTextChangeEvent) {
                try {
                    // A blank field is still searched, with an empty query.
                    String searchQuery = textViewTextChangeEvent.getText().toString().trim();
                    mPresenter.getMedicine(Constants.ApiRequestCode.GET_MEDICINES, disposable,
                            SessionManagement.getClientId(AddMedicationActivity.this), patientId, searchQuery);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

    }


    /**
     * Shows the offline banner in the toolbar while the event reports no network, and hides it
     * once the network is back.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber state) {
        try {
            if (state.getNetworkStatus()) {
                mToolbarview.setVisibility(View.GONE);
            } else {
                mToolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getNetworkStatus", e);
        }
    }

    /**
     * Closes any progress dialog left from a request and hides the keyboard when the screen stops
     * being visible.
     */
    @Override
    public void onStop() {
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

    /**
     * Handles clicks from the four views registered in clickListener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack: {
                onBackPressed();
            }
            break;

            case R.id.btn_submit: {
                if (isValid()) {

                    submitMedication();

                }
            }
            break;

            case R.id.tv_edit_slot: {

                // The edit dialog opens only after a slot response has filled mAllSlotList; the
                // dialog then reads the cached copy of that response.
                if (mAllSlotList.size() > 0) {
                    showDialogEditTimeSlot();
                } else {
                    SessionManagement.showToast(this, "No time slot available");
                }
            }
            break;

            case R.id.tv_startDate: {
                showSelectDateDialog();

            }
            break;


        }
    }


    /**
     * Checks the form in a fixed order and stops at the first problem with a toast. Before any
     * check it rebuilds medicationScheduleList from the active slots, so submitMedication sends
     * the slots as they stood at the last validation. Returns true only when every value required
     * for the chosen frequency is present.
     */
    private boolean isValid() {

        medicationScheduleList = new ArrayList<>();

        if (!takeAsNeededFlag) {

            for (int i = 0; i < mActiveSlot.size(); i++) {

                // A slot is scheduled only when its server flag is YES, in any case, and the user
                // has ticked it in the slot list.
                if (mActiveSlot.get(i).getSelectedSlotFlag() != null && mActiveSlot.get(i).getSelectedSlotFlag().equalsIgnoreCase("YES") && mActiveSlot.get(i).isSelected()) {

                    AddMedicationRequest.MedicationListBean.MedicationScheduleListBean medicationScheduleListBean = new AddMedicationRequest.MedicationListBean.MedicationScheduleListBean();

                    TimeSlot.PayloadBean.MedicationSlotBean.MedicationSlotListBean medicationSlotListBean = mActiveSlot.get(i);

                    medicationScheduleListBean.setActive(medicationSlotListBean.getActive());
                    // The selected quantity position indexes the medicine_qty array, whose item
                    // text is parsed as a number; for example, an item reading 0.5 gives a
                    // quantity of 0.5.
                    String[] stringArray = getResources().getStringArray(R.array.medicine_qty);
                    medicationScheduleListBean.setQuantity((Double.parseDouble(stringArray[mActiveSlot.get(i).getSelectedQuantityPosition()])));
                    medicationScheduleListBean.setMedicationSlotMstID(medicationSlotListBean.getMedicationSlotMstID());
                    medicationScheduleListBean.setName(medicationSlotListBean.getName());
                    medicationScheduleListBean.setShortName(medicationSlotListBean.getShortName());
                    medicationScheduleListBean.setStartTime(medicationSlotListBean.getStartTime());
                    medicationScheduleListBean.setEndTime(medicationSlotListBean.getEndTime());
                    medicationScheduleListBean.setSequenceNo(medicationSlotListBean.getSequenceNo());

                    medicationScheduleList.add(medicationScheduleListBean);
                }
            }
        }
        if (patientId == 0) {
            SessionManagement.showToast(this, getString(R.string.patient_id_msg));
            return false;
        }
        if (mPatientTimeZone == null) {
            SessionManagement.showToast(this, getString(R.string.time_zone_msg));
            return false;
        }
        if (mSelectedDoctor == null) {
            SessionManagement.showToast(this, getString(R.string.please_select_prescribe_by));
            return false;
        }

        // For as-needed medication the note replaces time slots and duration as required input.
        if (takeAsNeededFlag && TextUtils.isEmpty(mEditTextNote.getText())) {
            SessionManagement.showToast(this, getString(R.string.please_enter_note));
            return false;
        }

        if (SelectedMedicine == null) {
            SessionManagement.showToast(this, getString(R.string.please_select_medicine));
            return false;
        }

        // The date text is only set together with its tag in showSelectDateDialog, so non-empty
        // text means submitMedication can read the tag.
        if (TextUtils.isEmpty(mTvStartDate.getText())) {
            SessionManagement.showToast(this, getString(R.string.start_date_msg));
            return false;
        }

        // A missing route and a missing strength show the same message.
        if (mRoutesBean == null) {
            SessionManagement.showToast(this, getString(R.string.please_select_strength));
            return false;
        }

        if (dosageStrength == null) {
            SessionManagement.showToast(this, getString(R.string.please_select_strength));
            return false;
        }

        if (!takeAsNeededFlag) {
            if (TextUtils.isEmpty(mEditTextCourseDuration.getText())) {
                SessionManagement.showToast(this, getString(R.string.please_enter_course_duration));
                return false;
            }
            // Parsed only after the empty check; the value feeds the range check below.
            mCourseDuration = Integer.parseInt(mEditTextCourseDuration.getText().toString());
        }

        // The duration must cover at least one frequency unit. Example: timeUnitValue 7 with a
        // duration of 5 fails, while 7 or more passes.
        if (!takeAsNeededFlag && mCourseDuration < timeUnitValue) {
            SessionManagement.showToast(this, getString(R.string.course_duration_msg));
            return false;
        }

        // Fails when no active slot is both flagged and ticked.
        if (!takeAsNeededFlag && medicationScheduleList.size() == 0) {
            SessionManagement.showToast(this, getString(R.string.please_select_time_slot));
            return false;
        }


        return true;
    }

    /**
     * Assembles the request from the state that isValid checked and built, shows a progress dialog
     * and posts it; the reply arrives in showResult under SUBMIT_MEDICATION. Call it only after
     * isValid returns true, since it reads the doctor, medicine, route and strength without null
     * checks.
     */
    private void submitMedication() {
        AddMedicationRequest request = new AddMedicationRequest();
        request.setPatientID(patientId);
        request.setPatientClientID(SessionManagement.getClientId(this));
        request.setPatientTimeZone(mPatientTimeZone);
        request.setPrescribedBy(mSelectedDoctor.getFirstName() + " " + mSelectedDoctor.getLastName());
        request.setPrescribedByID(mSelectedDoctor.getDoctorID());
        // The prescription date is the device's current time, in the same format as the start date
        // tag.
        String date = DateUtils.getDate(Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd HH:mm:ss");
        request.setPrescriptionDate(date);
        // The patient's time zone is sent as both the patient's and the creator's time zone.
        request.setCreaterTimeZone(mPatientTimeZone);
        request.setCreateByUserID(SessionManagement.getUserId(this));
        request.setCreatedByClientID(SessionManagement.getClientId(this));
        request.setCreatedByUserName(SessionManagement.getUserData(this).getUserName());
        request.setNotes(TextUtils.isEmpty(mEditTextNote.getText()) ? "" : mEditTextNote.getText().toString());

        List<AddMedicationRequest.MedicationListBean> medicationList = new ArrayList<>();
        AddMedicationRequest.MedicationListBean medicationListBean = new AddMedicationRequest.MedicationListBean();
        medicationListBean.setMedicationID(mSelectedMedicineId);
        medicationListBean.setMedicationName(mSelectedMedicineName);
        medicationListBean.setDosageFormName(SelectedMedicine.getDosageFormName());
        medicationListBean.setTimeUnit("DAY");
        // The tag holds the picked day in yyyy-MM-dd HH:mm:ss form, unlike the display text.
        medicationListBean.setStartDate(mTvStartDate.getTag().toString());
        medicationListBean.setNdcID(mRoutesBean.getNdcCode());
        medicationListBean.setRoute(mRoutesBean.getRouteName());
        medicationListBean.setStrengthValue(mRoutesBean.getRouteName());
        medicationListBean.setStrengthUnit(dosageStrength.getUnit());
        // This call sets the strength value last, so the bean carries the strength from
        // dosageStrength.
        medicationListBean.setStrengthValue(dosageStrength.getStrength());

        // As-needed medication sends no time unit value or period, and its schedule list is empty
        // because isValid skipped the slot loop.
        if (!takeAsNeededFlag) {
            medicationListBean.setTimeUnitValue(String.valueOf(timeUnitValue));
            medicationListBean.setTimePeriod(mEditTextCourseDuration.getText() != null ? mEditTextCourseDuration.getText().toString() : "");
        }
        medicationListBean.setTakeAsNeededFlag(takeAsNeededFlag);
        medicationListBean.setMappedWithDevice(mapWithDeviceFlag);

        // Index 0 of mAccociateDeviceList is always "None". A size above 1 means at least one pill
        // dispenser was found, and associcateDevicePosition is already shifted to index
        // pillDispenserDevicesList. With "None" chosen no device is attached.
        if (mapWithDeviceFlag && mAccociateDeviceList.size() > 1) {
            medicationListBean.setUserDeviceID(pillDispenserDevicesList.get(associcateDevicePosition).getUserDeviceID());
            medicationListBean.setUserDeviceSerialNumber(pillDispenserDevicesList.get(associcateDevicePosition).getSerialNumber());
        }

        medicationListBean.setMedicationScheduleList(medicationScheduleList);
        medicationList.add(medicationListBean);
        request.setMedicationList(medicationList);

        // The progress dialog is closed in showResult, onDisplayMessage or onNoInternet.
        SessionManagement.showProgressDialog(this);
        mPresenter.AddMedication(Constants.ApiRequestCode.SUBMIT_MEDICATION, disposable, SessionManagement.getClientId(this), SessionManagement.getUserId(this), request);

    }

    /**
     * Builds a dialog listing every slot from the JSON cached by handelTimeSlot, so edits change a
     * fresh copy and Cancel leaves the screen's lists untouched. Save validates and posts all
     * slots, and a success reply closes the dialog and reloads them. Any exception while building
     * the dialog is logged.
     */
    private void showDialogEditTimeSlot() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View dialog = inflater.inflate(R.layout.dialog_edit_time_slot, null);
            builder.setView(dialog);
            dialogEditTimeSlot = builder.create();
            // A transparent window background lets the layout's own shape show.
            dialogEditTimeSlot.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView tvSave = (TextView) dialog.findViewById(R.id.tvSave);
            TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
            RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(this));

            Gson gson = new Gson();
            // Reads the slots saved by handelTimeSlot; onClick opens the dialog only after a slot
            // response has arrived.
            TimeSlot mTimeSlot = gson.fromJson(SharedPrefsUtils.getStringPreference(AddMedicationActivity.this, "time_slot"), TimeSlot.class);
            editSlotAdapter = new EditSlotAdapter(AddMedicationActivity.this, mTimeSlot.getPayload().getMedicationSlot().getMedicationSlotList(), AddMedicationActivity.this);
            recyclerView.setAdapter(editSlotAdapter);

            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing is sent when the adapter holds no slots.
                    List<TimeSlot.PayloadBean.MedicationSlotBean.MedicationSlotListBean> list = editSlotAdapter.getList();
                    if (list.size() > 0) {
                        RequestEditTimeSlot requestEditTimeSlot = new RequestEditTimeSlot();
                        requestEditTimeSlot.setClientID(SessionManagement.getClientId(AddMedicationActivity.this));
                        requestEditTimeSlot.setUserID(patientId);
                        requestEditTimeSlot.setModifiedByUserName(SessionManagement.getUserData(AddMedicationActivity.this).getUserName());

                        List<RequestEditTimeSlot.MedicationSlotListBean> mList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {

                            // Times are compared as time-of-day values parsed with HH:mm:ss.
                            // Example: start 08:00:00 and end 07:30:00 stops the save with a toast
                            // and sends nothing, while equal times pass.
                            long time = DateUtils.getDate(list.get(i).getStartTime(), "HH:mm:ss").getTime();
                            long time1 = DateUtils.getDate(list.get(i).getEndTime(), "HH:mm:ss").getTime();

                            if (time1 < time) {
                                SessionManagement.showToast(AddMedicationActivity.this,
                                        getString(R.string.End_Time_should_be_greater_than_start_time));
                                return;
                            }

                            RequestEditTimeSlot.MedicationSlotListBean bean = new RequestEditTimeSlot.MedicationSlotListBean();
                            bean.setMedicationSlotMstID(list.get(i).getMedicationSlotMstID());
                            bean.setName(list.get(i).getName());
                            bean.setShortName(list.get(i).getShortName());

                            bean.setStartTime(list.get(i).getStartTime());
                            bean.setEndTime(list.get(i).getEndTime());
                            bean.setActive(list.get(i).getActive());
                            // A missing selected flag is sent as NO.
                            bean.setSelectedSlotFlag(list.get(i).getSelectedSlotFlag() == null ? "NO" : list.get(i).getSelectedSlotFlag());
                            bean.setSequenceNo(list.get(i).getSequenceNo());
                            bean.setClientID(list.get(i).getClientID());
                            mList.add(bean);
                        }
                        requestEditTimeSlot.setMedicationSlotList(mList);
                        SessionManagement.showProgressDialog(AddMedicationActivity.this);
                        mPresenter.updateTimeSlot(Constants.ApiRequestCode.UPDATE_TIME_SOLOT, disposable,
                                SessionManagement.getClientId(AddMedicationActivity.this),
                                patientId, requestEditTimeSlot);
                    }
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogEditTimeSlot.dismiss();
                }
            });
            dialogEditTimeSlot.show();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in confirmAcknowledgeAll", e);
        }
    }

    /**
     * Closes the progress dialog first, then hands each response to its handler by request code.
     * Each handler sits in its own try block, so a malformed response is logged and the screen
     * stays usable; unknown codes go to the base class.
     */
    @Override
    public void showResult(Object objectResult, int requestType) {
        SessionManagement.dismissProgressDialog();
        if (requestType == Constants.ApiRequestCode.GET_TIME_SLOT) {
            try {
                handelTimeSlot(objectResult);
            } catch (Exception e) {
                ELog.e(TAG, "Exception in showResult GET_TIME_SLOT", e);
            }
        } else if (requestType == Constants.ApiRequestCode.GET_PATIENT_DOCTOR) {
            try {
                handelPatientDoctors(objectResult);
            } catch (Exception e) {
                ELog.e(TAG, "Exception in showResult GET_PATIENT_DOCTOR", e);
            }
        } else if (requestType == Constants.ApiRequestCode.GET_MEDICINES) {
            try {
                medicineList(objectResult);
            } catch (Exception e) {
                ELog.e(TAG, "Exception in showResult GET_PATIENT_DOCTOR", e);
            }
        } else if (requestType == Constants.ApiRequestCode.GET_DOSAGE) {
            try {
                manageDosage(objectResult);
            } catch (Exception e) {
                ELog.e(TAG, "Exception in showResult GET_PATIENT_DOCTOR", e);
            }
        } else if (requestType == Constants.ApiRequestCode.GET_DEVICES) {
            try {
                manageDevices(objectResult);
            } catch (Exception e) {
                ELog.e(TAG, "Exception in showResult GET_PATIENT_DOCTOR", e);
            }
        } else if (requestType == Constants.ApiRequestCode.UPDATE_TIME_SOLOT) {
            try {
                EditTimeSlotResponse res = (EditTimeSlotResponse) objectResult;
                // On success the dialog closes and the slots are fetched again behind a progress
                // dialog, so both slot lists and the quantity list show the saved values.
                if (res != null && res.getStatus() != null && res.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (dialogEditTimeSlot != null) {
                        dialogEditTimeSlot.dismiss();
                    }

                    SessionManagement.showProgressDialog(AddMedicationActivity.this);
                    mPresenter.getTimeSlot(Constants.ApiRequestCode.GET_TIME_SLOT, disposable,
                            SessionManagement.getClientId(AddMedicationActivity.this),
                            patientId);
                } else {
                    if (res != null && res.getException() != null) {
                        // Server errors use the code and message from the response; a missing
                        // response or exception falls back to code 901 with the generic server
                        // error text.
                        new ErrorHandlerCode(this, res.getException().getCode(), res.getException().getMessage());
                    } else {
                        new ErrorHandlerCode(this, 901, getString(R.string.server_error));
                    }
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in showResult GET_PATIENT_DOCTOR", e);
            }
        } else if (requestType == Constants.ApiRequestCode.SUBMIT_MEDICATION) {
            try {
                AddMedication(objectResult);
            } catch (Exception e) {
                ELog.e(TAG, "Exception in showResult GET_PATIENT_DOCTOR", e);
            }
        } else {
            super.showResult(objectResult, requestType);
        }
    }

    /**
     * Stores the doctor list. For a doctor user the field is locked and filled with the entry
     * whose doctor ID equals the user's ID, stopping at the first match; if none matches, the
     * field stays locked and empty and isValid blocks submit. Other users get a drop-down of
     * trimmed full names, with a toast when the list is empty. Failures go to ErrorHandlerCode.
     */
    private void handelPatientDoctors(Object objectResult) {
        PatientDoctor res = (PatientDoctor) objectResult;
        if (res.getStatus() != null && res.getStatus().equalsIgnoreCase("SUCCESS")) {
            mDoctorList = res.getPayload().getDoctorsList();
            int roleID = SessionManagement.getUserData(AddMedicationActivity.this).getRoleID();
            if (roleID == Constants.UserType.ROLE_DOCTOR) {
                mTxtDoctor.setEnabled(false);
                for (int i = 0; i < mDoctorList.size(); i++) {
                    if (mDoctorList.get(i).getDoctorID() == SessionManagement.getUserData(AddMedicationActivity.this).getUserID()) {
                        mSelectedDoctor = mDoctorList.get(i);
                        // mSelectedDoctor is set before setText, and the text watcher keeps it
                        // because mListToId is still null for this role.
                        mTxtDoctor.setText(mDoctorList.get(i).getFirstName() + " " + mDoctorList.get(i).getLastName());
                        return;
                    }
                }
            } else {
                mListToId = new ArrayList<>();
                for (int i = 0; i < mDoctorList.size(); i++) {
                    mListToId.add((mDoctorList.get(i).getFirstName() + " " + mDoctorList.get(i).getLastName()).trim());
                }
                if (mDoctorList.size() == 0) {
                    SessionManagement.showToast(this, getString(R.string.no_doctor));
                }
                // The adapter's items are the name strings that the item click listener matches
                // back to doctors.
                ValmetraSpinnerAdapter dataAdapter = new ValmetraSpinnerAdapter(AddMedicationActivity.this,
                        R.layout.simple_spinner_item, mListToId);
                dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                mTxtDoctor.setAdapter(dataAdapter);
            }
        } else {
            if (res.getException() != null && res.getException().getMessage() != null) {
                new ErrorHandlerCode(this, res.getException().getCode(), res.getException().getMessage());
            } else {
                new ErrorHandlerCode(this, 901, getString(R.string.server_error));
            }
        }
    }

    /**
     * Rebuilds the medicine suggestions from a search reply and opens the drop-down at once.
     * Missing search names show as "-", which keeps positions aligned with mMedicineList. A
     * failure carrying a message empties any earlier suggestions so they can no longer be picked;
     * a failure without one changes nothing.
     */
    private void medicineList(Object objectResult) {
        Medicines res = (Medicines) objectResult;
        if (res.getStatus() != null && res.getStatus().equalsIgnoreCase("SUCCESS")) {
            mMedicineList = res.getPayload().getMedicationResponse();
            mListMedicine = new ArrayList<>();
            for (int i = 0; i < mMedicineList.size(); i++) {
                mListMedicine.add(mMedicineList.get(i).getSearchName() == null ? "-" : mMedicineList.get(i).getSearchName());
            }
            if (mListMedicine.size() == 0) {
                SessionManagement.showToast(this, getString(R.string.no_medicine_found));
            }
            ValmetraSpinnerAdapter dataAdapter1 = new ValmetraSpinnerAdapter(AddMedicationActivity.this,
                    R.layout.simple_spinner_item, mListMedicine);
            dataAdapter1.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            mTxtMedicine.setAdapter(dataAdapter1);
            mTxtMedicine.showDropDown();
            if (mMedicineList.size() == 0) {
                SessionManagement.showToast(AddMedicationActivity.this, getString(R.string.no_medication_found));
            }
        } else {
            if (res.getException() != null && res.getException().getMessage() != null) {
                if (mListMedicine != null) {
                    mListMedicine.clear();
                    ValmetraSpinnerAdapter dataAdapter = new ValmetraSpinnerAdapter(AddMedicationActivity.this,
                            R.layout.simple_spinner_item, mListMedicine);
                    dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                    mTxtMedicine.setAdapter(dataAdapter);
                }
                ELog.d(TAG, res.getException().getMessage());
            }
        }
    }

    /**
     * On a successful slot update reply, requests the slots again so that handelTimeSlot rebuilds
     * the lists.
     */
    private void updateTimeSlot(Object objectResult) {
        EditTimeSlotResponse res = (EditTimeSlotResponse) objectResult;
        if (res.getStatus() != null && res.getStatus().equalsIgnoreCase("SUCCESS")) {
            mPresenter.getTimeSlot(Constants.ApiRequestCode.GET_TIME_SLOT, disposable,
                    SessionManagement.getClientId(AddMedicationActivity.this),
                    patientId);
        }
    }

    /**
     * On success shows the server's payload text and closes the screen; otherwise shows the
     * server's message or the generic error.
     */
    private void AddMedication(Object objectResult) {
        AddMedicationResponse res = (AddMedicationResponse) objectResult;
        if (res.getStatus() != null && res.getStatus().equalsIgnoreCase("SUCCESS")) {
            SessionManagement.showToast(this, res.getPayload());
            finish();
        } else {
            SessionManagement.showToast(this, res.getException() != null ? res.getException().getMessage() : getString(R.string.server_error));
        }
    }

    /**
     * Collects pill dispensers from two places in the device reply: standalone devices, which get
     * asset IDs of 0, and devices grouped under assets, which keep their asset IDs. The spinner is
     * rebuilt even when the reply fails, offering None plus whatever list an earlier reply left,
     * or None alone if there was none.
     */
    private void manageDevices(Object objectResult) {

        Devices res = (Devices) objectResult;

        if (res.getStatus() != null && res.getStatus().equalsIgnoreCase("SUCCESS")) {

            List<Devices.PayloadBean.IndependentDevicesBean> independentDevices =
                    res.getPayload().getIndependentDevices();
            List<Devices.PayloadBean.AssetsBean> assets = res.getPayload().getAssets();

            pillDispenserDevicesList = new ArrayList<>();

            // Device type 12 is the pill dispenser
            for (int i = 0; i < independentDevices.size(); i++) {
                if (independentDevices.get(i).getDeviceTypeID() == com.brareren.hicarelibrary.common.Constants.DeviceTypeId.DOSE) {
                    PillDispenserDevice pillDispenserDevice = new PillDispenserDevice();
                    pillDispenserDevice.setAssetID(0);
                    pillDispenserDevice.setDeviceAssetID(0);
                    pillDispenserDevice.setDeviceModelUIName(independentDevices.get(i).getDeviceModelUIName());
                    pillDispenserDevice.setSerialNumber(independentDevices.get(i).getSerialNumber());
                    pillDispenserDevice.setMacAddress(independentDevices.get(i).getMacAddress());
                    pillDispenserDevice.setUserDeviceID(independentDevices.get(i).getUserDeviceID());
                    pillDispenserDevicesList.add(pillDispenserDevice);
                }
            }

            for (int i = 0; i < assets.size(); i++) {

                for (int j = 0; j < assets.get(i).getDevices().size(); j++) {


                    Devices.PayloadBean.AssetsBean.DevicesBean devicesBean = assets.get(i).getDevices().get(j);
                    if (devicesBean.getDeviceTypeID() == com.brareren.hicarelibrary.common.Constants.DeviceTypeId.DOSE) {
                        PillDispenserDevice pillDispenserDevice = new PillDispenserDevice();
                        pillDispenserDevice.setAssetID(devicesBean.getAssetID());
                        pillDispenserDevice.setDeviceAssetID(devicesBean.getDeviceAssetID());
                        pillDispenserDevice.setDeviceModelUIName(devicesBean.getDeviceModelUIName());
                        pillDispenserDevice.setSerialNumber(devicesBean.getSerialNumber());
                        pillDispenserDevice.setMacAddress(devicesBean.getMacAddress());
                        pillDispenserDevice.setUserDeviceID(devicesBean.getUserDeviceID());
                        pillDispenserDevicesList.add(pillDispenserDevice);
                    }
                }
            }
        }

        // None sits at position 0, which the device spinner listener and submitMedication rely on.
        mAccociateDeviceList = new ArrayList<>();
        mAccociateDeviceList.add("None");

        if (pillDispenserDevicesList != null) {
            for (int i = 0; i < pillDispenserDevicesList.size(); i++) {
                mAccociateDeviceList.add(pillDispenserDevicesList.get(i).getSerialNumber());
            }
        }


        ValmetraSpinnerAdapter dataAdapter = new ValmetraSpinnerAdapter(AddMedicationActivity.this,
                R.layout.simple_spinner_item, mAccociateDeviceList);
        dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        mSpinnerAccociateDevice.setAdapter(dataAdapter);
    }

    /**
     * Turns each strength into one label by pairing the ";"-separated strengths and units in
     * order. Example: strength "500;125" with unit "mg;mg" gives "500mg 125mg ". Entries whose
     * counts differ are left out of both lists, keeping them index-aligned. A failed reply leaves
     * the spinner as it was.
     */
    private void manageDosage(Object objectResult) {
        MedicineDosage res = (MedicineDosage) objectResult;
        if (res.getStatus() != null && res.getStatus().equalsIgnoreCase("SUCCESS")) {
            List<MedicineDosage.PayloadBean.ProductDetailBean.StrengthsBean> strengths = res.getPayload().getProductDetail().getStrengths();
            mMedicineDosageList = new ArrayList<>();
            mDosageList = new ArrayList<>();
            for (int i = 0; i < strengths.size(); i++) {
                String[] arrayStrength = strengths.get(i).getStrength().split(";");
                String[] arrayUnit = strengths.get(i).getUnit().split(";");

                if (arrayStrength.length == arrayUnit.length) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int z = 0; z < arrayStrength.length; z++) {
                        stringBuilder.append(arrayStrength[z]).append("").append(arrayUnit[z]).append(" ");
                    }
                    mDosageList.add(stringBuilder.toString());
                    mMedicineDosageList.add(strengths.get(i));
                }
            }
            ValmetraSpinnerAdapter dataAdapter = new ValmetraSpinnerAdapter(AddMedicationActivity.this,
                    R.layout.simple_spinner_item, mDosageList);
            dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            mSpinnerDosageStrength.setAdapter(dataAdapter);
        }
    }

    /**
     * Fills the frequency spinner from the medicine_frequency resource; the selection listener
     * reads its numbers out of these item texts.
     */
    private void manageFrequency() {
        String[] frequencyArray = getResources().getStringArray(R.array.medicine_frequency);
        List<String> stringList = Arrays.asList(frequencyArray);
        ValmetraSpinnerAdapter dataAdapter = new ValmetraSpinnerAdapter(AddMedicationActivity.this,
                R.layout.simple_spinner_item, stringList);
        dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        mSpinnerFrequency.setAdapter(dataAdapter);
    }

    /**
     * On success replaces mAllSlotList with every slot, caches the whole reply as JSON under
     * time_slot for the edit dialog, and rebuilds mActiveSlot and a new quantity adapter from the
     * selected slots. Failures go to ErrorHandlerCode with the server's code, or 901 as a
     * fallback.
     */
    private void handelTimeSlot(Object objectResult) {
        timeSlot = (TimeSlot) objectResult;
        if (timeSlot.getStatus() != null && timeSlot.getStatus().equalsIgnoreCase("SUCCESS")) {
            mAllSlotList.clear();
            mAllSlotList.addAll(timeSlot.getPayload().getMedicationSlot().getMedicationSlotList());
            // Cached so that showDialogEditTimeSlot can rebuild its own copy of the slots.
            SharedPrefsUtils.setStringPreference(AddMedicationActivity.this, "time_slot"
                    , new Gson().toJson(timeSlot));
            mActiveSlot.clear();
            mActiveSlot.addAll(timeSlot.getPayload().getMedicationSlot().getMedicationSlotList());

            // Keep only the slots that are flagged as selected
            ListIterator<TimeSlot.PayloadBean.MedicationSlotBean.MedicationSlotListBean> iterator = mActiveSlot.listIterator();
            while (iterator.hasNext()) {
                String s = iterator.next().getSelectedSlotFlag();
                // Only a null flag or exactly NO removes a slot here; isValid later requires YES,
                // ignoring case, before scheduling it.
                if (s == null || s.equals("NO")) {
                    iterator.remove();
                }
            }
            // A new adapter is made per reply, always bound to the same mActiveSlot list object.
            timeSlotQuantityAdapter = new TimeSlotQuantityAdapter(AddMedicationActivity.this, mActiveSlot, this);
            mRecyclerViewTimeZoneQty.setAdapter(timeSlotQuantityAdapter);

        } else {
            if (timeSlot.getException() != null && timeSlot.getException().getMessage() != null) {
                new ErrorHandlerCode(this, timeSlot.getException().getCode(), timeSlot.getException().getMessage());
            } else {
                new ErrorHandlerCode(this, 901, getString(R.string.server_error));
            }
        }
    }

    /**
     * Only slot update failures are shown to the user; other request types only close the progress
     * dialog.
     */
    @Override
    public void onDisplayMessage(String msg, int requestType, int errorCode) {
        SessionManagement.dismissProgressDialog();
        if (requestType == Constants.ApiRequestCode.UPDATE_TIME_SOLOT) {
            try {
                new ErrorHandlerCode(this, errorCode, msg);
            } catch (Exception e) {
                ELog.e(TAG, "Exception in onDisplayMessage UPDATE_TIME_SOLOT", e);
            }
        }
    }

    /**
     * Only closes the progress dialog.
     */
    @Override
    public void showArrayResult(List listResult, int requestType) {
        SessionManagement.dismissProgressDialog();
    }

    /**
     * Shows the no internet toast for any request type and closes the progress dialog.
     */
    @Override
    public void onNoInternet(String msg, int requestType, int errorCode) {
        SessionManagement.showToast(this, getString(R.string.no_internet_connection_message));
        SessionManagement.dismissProgressDialog();
    }


    /**
     * Item clicks reported through this callback are not acted on.
     */
    @Override
    public void onListViewItemClick(int position, int viewId) {

    }

    /**
     * Opens a date picker on today. Picking a day shows it as MMM dd, yyyy and stores yyyy-MM-dd
     * HH:mm:ss in the view's tag for the request. Because set(year, month, day) leaves the hour
     * fields alone, the stored value keeps the time of day at which the dialog was opened.
     */
    private void showSelectDateDialog() {
        try {
            // Reset on each open, so the picker starts on today rather than on a previously chosen
            // day.
            eventDate = Calendar.getInstance();
            DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    eventDate.set(year, month, dayOfMonth);

                    String reportDateStr = DateUtils.getDate(eventDate.getTimeInMillis(), "MMM dd, yyyy");
                    String sqlDateStr = DateUtils.getDate(eventDate.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss");
                    mTvStartDate.setText(reportDateStr);
                    mTvStartDate.setTag(sqlDateStr);
                }
            };
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    R.style.CalendarStyle, onDateSetListener,
                    eventDate.get(Calendar.YEAR),
                    eventDate.get(Calendar.MONTH),
                    eventDate.get(Calendar.DAY_OF_MONTH));

            // Start date may be chosen up to 30 days before or after today
            Calendar cal90daysAgo = Calendar.getInstance();
            cal90daysAgo.add(Calendar.DAY_OF_MONTH, -30);
            datePickerDialog.getDatePicker().setMinDate(cal90daysAgo.getTimeInMillis());
            Calendar cal90daysAfter = Calendar.getInstance();
            cal90daysAfter.add(Calendar.DAY_OF_MONTH, 30);
            datePickerDialog.getDatePicker().setMaxDate(cal90daysAfter.getTimeInMillis());


            // getButton is called after show because AlertDialog creates its buttons while it is
            // being shown; before that it returns null.
            datePickerDialog.show();
            datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
