/*
 * Lets a user type in a vitals reading by hand for one device and send it to the server. onCreate
 * copies the device type, device record and threshold data from static fields on other screens,
 * and every later step branches on that device type: which value rows show, their input limits and
 * which fields must be filled. The submit button needs a network connection, a past date and time
 * taken from a date picker and then a time picker, and valid fields. It then builds a one-element
 * JSON array and passes it to the presenter. Responses come back through showResult or
 * onDisplayMessage keyed by request code. The reading-mode spinner is filled from cached master
 * data on every onStart and refilled when a fresh mode list arrives.
 */
package com.brareren.hicarelibrary.vitalsreadings.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.EventBus.GlobalBus;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.DigitsInputFilter;
import com.brareren.hicarelibrary.common.ValmetraSpinnerAdapter;
import com.brareren.hicarelibrary.common.model.ThresholdDataBean;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.vitalsreadings.fragment.ReadingFragment;
import com.brareren.hicarelibrary.vitalsreadings.fragment.VitalsReadingFragment;
import com.brareren.hicarelibrary.vitalsreadings.model.DeviceDetailModel;
import com.brareren.hicarelibrary.vitalsreadings.model.DeviceReadingMode;
import com.brareren.hicarelibrary.vitalsreadings.model.InsertManualReadingModel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements IResultView so that the presenter's responses for both requests made here, the manual
 * insert and the device-mode fetch, are delivered to showResult and onDisplayMessage below.
 */
public class AddManualReadingsActivity extends BaseActivity implements IResultView {

    private LinearLayout mLlToolbar;
    private ImageView mImgBack;
    private TextView mTvToolbarTitle;
    private ImageView mImgMenu2;
    private ImageView mImgMenu1;

    private Button mBtnAddmanualreading;
    private TextView mTxtDevicename;
    private LinearLayout mLlval1;
    private TextView mTvreadingtitle1;
    private EditText mEdtValue1;
    private TextView mTvreadingunit1;
    private LinearLayout mLlval2;
    private TextView mTvreadingtitle2;
    private EditText mEdtValue2;
    private TextView mTvreadingunit2;

    private LinearLayout mLlval3;
    private TextView mTvreadingtitle3;
    private EditText mEdtValue3;
    private TextView mTvreadingunit3;

    private LinearLayout mLlval4;
    private TextView mTvreadingtitle4;
    private EditText mEdtValue4;
    private TextView mTvreadingunit4;

    private LinearLayout mLlval5;
    private TextView mTvreadingtitle5;
    private EditText mEdtValue5;
    private TextView mTvreadingunit5;

    private LinearLayout mLlval6;
    private TextView mTvreadingtitle6;
    private EditText mEdtValue6;
    private TextView mTvreadingunit6;

    private LinearLayout mLlval7;
    private TextView mTvreadingtitle7;
    private EditText mEdtValue7;
    private TextView mTvreadingunit7;

    private LinearLayout mLlval8;
    private TextView mTvreadingtitle8;
    private EditText mEdtValue8;
    private TextView mTvreadingunit8;

    private LinearLayout mLlval9;
    private TextView mTvreadingtitle9;
    private EditText mEdtValue9;
    private TextView mTvreadingunit9;

    private LinearLayout mLlval10;
    private TextView mTvreadingtitle10;
    private EditText mEdtValue10;
    private TextView mTvreadingunit10;

    private LinearLayout mLlval11;
    private TextView mTvreadingtitle11;
    private EditText mEdtValue11;
    private TextView mTvreadingunit11;
    private LinearLayout mLlval12;
    private TextView mTvreadingtitle12;
    private EditText mEdtValue12;
    private TextView mTvreadingunit12;
    private TextView tvDate;
    /**
     * Null until the user has picked both a date and a time earlier than now. It is reset to null
     * when a later time is rejected and after a successful insert, and submit is refused while it
     * is null.
     */
    private Date selectedDate;
    private LinearLayout llReadingMode;
    private TextView tvReadingModeTitle;
    private Spinner spinnerReadingMode;
    /**
     * Index 0 always holds the "select" placeholder once modes are loaded, followed by the active
     * mode names, so spinner position 0 means no mode chosen.
     */
    private List<String> mReadingTakenTimeList;
    private ValmetraSpinnerAdapter mReadingTakenTimeArrayAdapter;
    /**
     * Offline banner, shown or hidden by getNetworkStatus according to the posted network state.
     */
    private TextView toolbarview;

    private int mSelectedUserDeviceId;
    private int mDeviceTypeId;
    /**
     * Public and static, overwritten from VitalsReadingsActivity in onCreate. It supplies the
     * device ids, type and serial number placed in the insert request.
     */
    public static DeviceDetailModel.PayloadBean.DeviceDataBean.TableDataBean mSelectedDeviceData;
    private final String TAG = AddManualReadingsActivity.class.getSimpleName();
    /**
     * Used only by visibility() to label each value row with a unit. When it is null, the unit
     * views keep whatever text the layout gives them.
     */
    private ThresholdDataBean mThresholdData = null;


    /**
     * Reads the shared static state before initViews, because visibility and setDigitFilter branch
     * on mDeviceTypeId. If these assignments moved after initViews, every row would be configured
     * for device type 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_manual_rading);
        // Set by the screen that opened this one. A stale value here means the form is built for
        // the wrong device.
        mDeviceTypeId = VitalsReadingsActivity.mSelectedDeviceTypeId;
        mSelectedDeviceData = VitalsReadingsActivity.mSelectedDeviceData;
        mThresholdData = ReadingFragment.mThresholdData;
        initViews();

    }

    public void initViews() {
        mLlToolbar = (LinearLayout) findViewById(R.id.llToolbar);
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        mImgMenu2 = (ImageView) findViewById(R.id.imgMenu2);
        mImgMenu1 = (ImageView) findViewById(R.id.imgMenu1);
        mTxtDevicename = (TextView) findViewById(R.id.txt_devicename);
        mLlval1 = (LinearLayout) findViewById(R.id.llval1);
        mTvreadingtitle1 = (TextView) findViewById(R.id.tvreadingtitle1);
        mEdtValue1 = (EditText) findViewById(R.id.edt_value1);
        mTvreadingunit1 = (TextView) findViewById(R.id.tvreadingunit1);

        mLlval2 = (LinearLayout) findViewById(R.id.llval2);
        mTvreadingtitle2 = (TextView) findViewById(R.id.tvreadingtitle2);
        mEdtValue2 = (EditText) findViewById(R.id.edt_value2);
        mTvreadingunit2 = (TextView) findViewById(R.id.tvreadingunit2);

        mLlval3 = (LinearLayout) findViewById(R.id.llval3);
        mTvreadingtitle3 = (TextView) findViewById(R.id.tvreadingtitle3);
        mEdtValue3 = (EditText) findViewById(R.id.edt_value3);
        mTvreadingunit3 = (TextView) findViewById(R.id.tvreadingunit3);

        mLlval4 = (LinearLayout) findViewById(R.id.llval4);
        mTvreadingtitle4 = (TextView) findViewById(R.id.tvreadingtitle4);
        mEdtValue4 = (EditText) findViewById(R.id.edt_value4);
        mTvreadingunit4 = (TextView) findViewById(R.id.tvreadingunit4);

        mLlval5 = (LinearLayout) findViewById(R.id.llval5);
        mTvreadingtitle5 = (TextView) findViewById(R.id.tvreadingtitle5);
        mEdtValue5 = (EditText) findViewById(R.id.edt_value5);
        mTvreadingunit5 = (TextView) findViewById(R.id.tvreadingunit5);

        mLlval6 = (LinearLayout) findViewById(R.id.llval6);
        mTvreadingtitle6 = (TextView) findViewById(R.id.tvreadingtitle6);
        mEdtValue6 = (EditText) findViewById(R.id.edt_value6);
        mTvreadingunit6 = (TextView) findViewById(R.id.tvreadingunit6);

        mLlval7 = (LinearLayout) findViewById(R.id.llval7);
        mTvreadingtitle7 = (TextView) findViewById(R.id.tvreadingtitle7);
        mEdtValue7 = (EditText) findViewById(R.id.edt_value7);
        mTvreadingunit7 = (TextView) findViewById(R.id.tvreadingunit7);

        mLlval8 = (LinearLayout) findViewById(R.id.llval8);
        mTvreadingtitle8 = (TextView) findViewById(R.id.tvreadingtitle8);
        mEdtValue8 = (EditText) findViewById(R.id.edt_value8);
        mTvreadingunit8 = (TextView) findViewById(R.id.tvreadingunit8);

        mLlval9 = (LinearLayout) findViewById(R.id.llval9);
        mTvreadingtitle9 = (TextView) findViewById(R.id.tvreadingtitle9);
        mEdtValue9 = (EditText) findViewById(R.id.edt_value9);
        mTvreadingunit9 = (TextView) findViewById(R.id.tvreadingunit9);

        mLlval10 = (LinearLayout) findViewById(R.id.llval10);
        mTvreadingtitle10 = (TextView) findViewById(R.id.tvreadingtitle10);
        mEdtValue10 = (EditText) findViewById(R.id.edt_value10);
        mTvreadingunit10 = (TextView) findViewById(R.id.tvreadingunit10);

        mLlval11 = (LinearLayout) findViewById(R.id.llval11);
        mTvreadingtitle11 = (TextView) findViewById(R.id.tvreadingtitle11);
        mEdtValue11 = (EditText) findViewById(R.id.edt_value11);
        mTvreadingunit11 = (TextView) findViewById(R.id.tvreadingunit11);

        mLlval12 = (LinearLayout) findViewById(R.id.llval12);
        mTvreadingtitle12 = (TextView) findViewById(R.id.tvreadingtitle12);
        mEdtValue12 = (EditText) findViewById(R.id.edt_value12);
        mTvreadingunit12 = (TextView) findViewById(R.id.tvreadingunit12);

        llReadingMode = (LinearLayout) findViewById(R.id.llReadingMode);
        tvReadingModeTitle = (TextView) findViewById(R.id.tvReadingModeTitle);
        spinnerReadingMode = (Spinner) findViewById(R.id.spinnerReadingMode);
        toolbarview = (TextView) findViewById(R.id.toolbarview);
        tvDate = (TextView) findViewById(R.id.tvDate);

        // Gives the spinner an empty adapter up front so that getSelectedItemPosition works before
        // any modes load. With no items it reports -1, which the submit code treats as no mode
        // chosen.
        mReadingTakenTimeList = new ArrayList<>();
        mReadingTakenTimeArrayAdapter = new ValmetraSpinnerAdapter(this, R.layout.simple_spinner_item, mReadingTakenTimeList);
        mReadingTakenTimeArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinnerReadingMode.setAdapter(mReadingTakenTimeArrayAdapter);
        // The form starts with no date, so the first tap on submit asks for one.
        selectedDate = null;
        tvDate.setText("");

        // visibility sets titles and units, clickListener wires the buttons and date field, and
        // setDigitFilter limits what each row accepts.
        visibility();
        clickListener();
        setDigitFilter();
    }

    /**
     * All twelve fields get the same limits, except the steps taken and calories burned of an
     * activity monitor or Fitbit, daily totals that run into the thousands. Each field receives
     * its own filter array.
     */
    private void setDigitFilter() {
        // setFilters replaces a field's whole filter array, so these defaults are overwritten for
        // fields 1 and 3 by the device-specific branch below rather than stacked with it.
        mEdtValue1.setFilters(new InputFilter[]{new DigitsInputFilter(3, 2, 999.0)});
        mEdtValue2.setFilters(new InputFilter[]{new DigitsInputFilter(3, 2, 999.0)});
        mEdtValue3.setFilters(new InputFilter[]{new DigitsInputFilter(3, 2, 999.0)});
        mEdtValue4.setFilters(new InputFilter[]{new DigitsInputFilter(3, 2, 999.0)});
        mEdtValue5.setFilters(new InputFilter[]{new DigitsInputFilter(3, 2, 999.0)});
        mEdtValue6.setFilters(new InputFilter[]{new DigitsInputFilter(3, 2, 999.0)});
        mEdtValue7.setFilters(new InputFilter[]{new DigitsInputFilter(3, 2, 999.0)});
        mEdtValue8.setFilters(new InputFilter[]{new DigitsInputFilter(3, 2, 999.0)});
        mEdtValue9.setFilters(new InputFilter[]{new DigitsInputFilter(3, 2, 999.0)});
        mEdtValue10.setFilters(new InputFilter[]{new DigitsInputFilter(3, 2, 999.0)});
        mEdtValue11.setFilters(new InputFilter[]{new DigitsInputFilter(3, 2, 999.0)});
        mEdtValue12.setFilters(new InputFilter[]{new DigitsInputFilter(3, 2, 999.0)});
        // For an activity monitor or Fitbit, only fields 1 and 3 (steps and calories) get the
        // wider limit. Field 2, distance, keeps the 999.0 limit.
        if (mDeviceTypeId == Constants.DeviceTypeId.ACTIVITY_MONITOR || mDeviceTypeId == Constants.DeviceTypeId.FITBIT) {
            mEdtValue1.setFilters(new InputFilter[]{new DigitsInputFilter(5, 2, 99999.0)});
            mEdtValue3.setFilters(new InputFilter[]{new DigitsInputFilter(5, 2, 99999.0)});
        }
    }

    private void clickListener() {
        // The checks run in a fixed order: connection, then date, then field validity. Each
        // failure shows its own toast and sends nothing. The progress dialog opened on success is
        // closed in showResult or onDisplayMessage.
        findViewById(R.id.btnAddmanualreading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SessionManagement.checkConnection(AddManualReadingsActivity.this)) {
                    if (selectedDate != null) {
                        if(isValid()){
                            SessionManagement.showProgressDialog(AddManualReadingsActivity.this);
                            addManualReading();
                        }else{
                            SessionManagement.showToast(AddManualReadingsActivity.this,getString(R.string.please_enter_value));
                        }
                    } else {
                        SessionManagement.showToast(AddManualReadingsActivity.this,getString(R.string.please_select_date));
                    }
                } else {
                    SessionManagement.showToast(AddManualReadingsActivity.this, getString(R.string.no_internet_connection_message));
                }
            }

            // Builds one reading object, wraps it in a JsonArray and sends it. It is only reached
            // after the checks above, so selectedDate is non-null here.
            private void addManualReading() {

                JsonArray jsonArray = new JsonArray();
                JsonObject jsonObject = new JsonObject();

                jsonObject.addProperty("clientID", SessionManagement.getUserData(AddManualReadingsActivity.this).getClientID());
                // The user id is the patient shown on the vitals screen, read from a static field
                // of VitalsReadingFragment, while clientID and the user names come from the
                // logged-in session.
                jsonObject.addProperty("userID", VitalsReadingFragment.patientId);

                jsonObject.addProperty("userDeviceID", mSelectedDeviceData.getUserDeviceID());
                // Null device type and serial number are sent as empty strings so that the keys
                // are present in every request.
                jsonObject.addProperty("deviceType", mSelectedDeviceData.getDeviceType() == null ? "" : mSelectedDeviceData.getDeviceType());
                jsonObject.addProperty("deviceTypeID", mSelectedDeviceData.getDeviceTypeID());
                jsonObject.addProperty("deviceModelID", mSelectedDeviceData.getDeviceModelID());

                jsonObject.addProperty("serialNumber", mSelectedDeviceData.getSerialNumber() == null ? "" : mSelectedDeviceData.getSerialNumber());


                // All four timestamps carry the chosen reading time in epoch milliseconds, not the
                // time of sending. For example, picking today at 09:30 sends 09:30:00.000 local
                // time for each.
                jsonObject.addProperty("readingDateTime", selectedDate.getTime());
                jsonObject.addProperty("postingDateTime", selectedDate.getTime());
                jsonObject.addProperty("createdByUserName", SessionManagement.getUserData(AddManualReadingsActivity.this).getUserName());
                jsonObject.addProperty("createdDate", selectedDate.getTime());
                jsonObject.addProperty("modifiedByUserName", SessionManagement.getUserData(AddManualReadingsActivity.this).getUserName());
                jsonObject.addProperty("modifiedDate", selectedDate.getTime());
                // Fixed markers: a hand-entered reading is never flagged as alerted and is always
                // tagged with the MANUAL source.
                jsonObject.addProperty("alerted", "NO");
                jsonObject.addProperty("readingSource", "MANUAL");

                // All twelve val keys are always sent. A field with no text goes out as an empty
                // string, so rows the device type doesn't use arrive empty as long as they hold no
                // text.
                jsonObject.addProperty("val1", TextUtils.isEmpty(mEdtValue1.getText()) ? "" : mEdtValue1.getText().toString());
                jsonObject.addProperty("val2", TextUtils.isEmpty(mEdtValue2.getText()) ? "" : mEdtValue2.getText().toString());
                jsonObject.addProperty("val3", TextUtils.isEmpty(mEdtValue3.getText()) ? "" : mEdtValue3.getText().toString());
                jsonObject.addProperty("val4", TextUtils.isEmpty(mEdtValue4.getText()) ? "" : mEdtValue4.getText().toString());
                jsonObject.addProperty("val5", TextUtils.isEmpty(mEdtValue5.getText()) ? "" : mEdtValue5.getText().toString());
                jsonObject.addProperty("val6", TextUtils.isEmpty(mEdtValue6.getText()) ? "" : mEdtValue6.getText().toString());
                jsonObject.addProperty("val7", TextUtils.isEmpty(mEdtValue7.getText()) ? "" : mEdtValue7.getText().toString());
                jsonObject.addProperty("val8", TextUtils.isEmpty(mEdtValue8.getText()) ? "" : mEdtValue8.getText().toString());
                jsonObject.addProperty("val9", TextUtils.isEmpty(mEdtValue9.getText()) ? "" : mEdtValue9.getText().toString());
                jsonObject.addProperty("val10", TextUtils.isEmpty(mEdtValue10.getText()) ? "" : mEdtValue10.getText().toString());
                jsonObject.addProperty("val11", TextUtils.isEmpty(mEdtValue11.getText()) ? "" : mEdtValue11.getText().toString());
                jsonObject.addProperty("val12", TextUtils.isEmpty(mEdtValue12.getText()) ? "" : mEdtValue12.getText().toString());

                // Position 0 is the "select" placeholder and -1 means the spinner has no items, so
                // readingMode is left out of the object in both cases rather than sent empty.
                if(spinnerReadingMode.getSelectedItemPosition() > 0) {
                    jsonObject.addProperty("readingMode", spinnerReadingMode.getSelectedItem().toString());
                }
                jsonArray.add(jsonObject);
                // Tagged with INSERT_MANUAL_READING so that the reply is routed to the matching
                // branches of showResult and onDisplayMessage.
                mGlobalPresenter.insertManualReading(ApiRequestCode.INSERT_MANUAL_READING, disposable, SessionManagement.getUserData(AddManualReadingsActivity.this).getClientID(), mSelectedDeviceData.getUserDeviceID(), jsonArray);
            }
        });

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current moment serves both as the picker's starting date and as its upper
                // bound, so future days can't be chosen. Later times on today are caught in
                // getTimeDialog.
                Calendar newCalendar = Calendar.getInstance();

                DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        try {

                            Calendar newDate = Calendar.getInstance();
                            newDate.set(year, monthOfYear, dayOfMonth);
                            // Date selection alone never sets selectedDate. It opens the time
                            // picker with the chosen year, 0-based month and day, and only the
                            // time callback stores a value.
                            getTimeDialog(year, monthOfYear, dayOfMonth);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                };

                DatePickerDialog datePickerDialog = new DatePickerDialog(AddManualReadingsActivity.this, R.style.CalendarStyle, datePickerListener, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setMaxDate(newCalendar.getTimeInMillis());
                datePickerDialog.show();
                // The buttons are recoloured after show() because an AlertDialog creates its
                // buttons only when shown, and getButton returns null before that.
                datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);


            }
        });
    }

    /**
     * Resets the form after a successful insert: it empties all twelve fields, then reloads the
     * modes from cache so that the spinner goes back to the default mode. The catch keeps a
     * failure here from disturbing the success flow.
     */
    private void clearEditText() {
        try {
            mEdtValue1.setText("");
            mEdtValue2.setText("");
            mEdtValue3.setText("");
            mEdtValue4.setText("");
            mEdtValue5.setText("");
            mEdtValue6.setText("");
            mEdtValue7.setText("");
            mEdtValue8.setText("");
            mEdtValue9.setText("");
            mEdtValue10.setText("");
            mEdtValue11.setText("");
            mEdtValue12.setText("");

            loadDeviceTypeMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a time picker set to the current time, in 12- or 24-hour form per the system setting.
     * It combines the picked time with the date passed in before checking it against now.
     */
    private void getTimeDialog(final int selectedYear, final int selectedMonth, final int selectedDay) throws ParseException {

        Calendar newTime = Calendar.getInstance();
        final int hour = newTime.get(Calendar.HOUR_OF_DAY);
        final int minute = newTime.get(Calendar.MINUTE);
        final Calendar newCalendar = Calendar.getInstance();
        TimePickerDialog.OnTimeSetListener timePickerListener;

        timePickerListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                // Seconds and milliseconds are zeroed so that the comparison works at minute
                // resolution.
                Calendar selectedCal = Calendar.getInstance();
                selectedCal.set(Calendar.YEAR, selectedYear);
                selectedCal.set(Calendar.MONTH, selectedMonth);
                selectedCal.set(Calendar.DAY_OF_MONTH, selectedDay);
                selectedCal.set(Calendar.HOUR_OF_DAY, selectedHour);
                selectedCal.set(Calendar.MINUTE, selectedMinute);
                selectedCal.set(Calendar.SECOND, 0);
                selectedCal.set(Calendar.MILLISECOND, 0);


                Calendar currentCal = Calendar.getInstance();

                // A time equal to or later than now is rejected. At 10:15:30, picking 10:15 gives
                // 10:15:00, which is earlier and is accepted. Picking 10:16 is rejected.
                if (selectedCal.getTimeInMillis() >= currentCal.getTimeInMillis()) {
                    ELog.d(TAG, "After current");
                    // Rejection also discards any earlier valid choice, so the user must pick a
                    // date again before submitting.
                    tvDate.setText("");
                    selectedDate = null;
                    SessionManagement.showToast(AddManualReadingsActivity.this, getString(R.string.msg_invalid_time));
                } else {
                    // This call sets only year through minute, so seconds and milliseconds are
                    // zeroed next to match selectedCal, which was checked with zeroed seconds.
                    // The display format below includes those seconds.
                    newCalendar.set(selectedYear, selectedMonth, selectedDay, selectedHour, selectedMinute);
                    newCalendar.set(Calendar.SECOND, 0);
                    newCalendar.set(Calendar.MILLISECOND, 0);
                    selectedDate = newCalendar.getTime();
                    // The display string is for the user only. The request uses selectedDate's
                    // millisecond value.
                    String stringDate = DateUtils.getDateString(selectedDate, "EEE, MMM d, yyyy hh:mm:ss a");
                    tvDate.setText(stringDate);
                }

            }
        };

        new TimePickerDialog(this, R.style.MyTimePickerDialogTheme, timePickerListener, hour, minute, DateFormat.is24HourFormat(this)).show();
    }

    /**
     * Decides which fields must hold text for each device type: field 1 alone for thermometer,
     * glucometer, scale, ECG and both respiratory types; fields 1–2 for an oximeter; fields 1–3
     * for BP, activity monitor or Fitbit, and spirometer; all twelve for a temperature wand. Any
     * other type id falls through to false, so submit never proceeds for it. Values are not
     * range-checked here; the input filters handle that.
     */
    boolean isValid() {
        if (mDeviceTypeId == Constants.DeviceTypeId.THERMOMETER || mDeviceTypeId == Constants.DeviceTypeId.GLUCOMETER || mDeviceTypeId == Constants.DeviceTypeId.WEIGHING_SCALE || mDeviceTypeId == Constants.DeviceTypeId.ECG_MONITOR || mDeviceTypeId == Constants.DeviceTypeId.RESPIRATORY_MONITOR || mDeviceTypeId == Constants.DeviceTypeId.RESPIRATORY_RATE_MONITOR) {

            // Each branch checks twice: isEmpty catches a field with no text, and the trimmed
            // comparison catches text that is only spaces, such as " ".
            if (TextUtils.isEmpty(mEdtValue1.getText())) {
                return false;
            }else if(mEdtValue1.getText().toString().trim().equals("")){
                return false;
            }else {
                return true;
            }

        }else if(mDeviceTypeId == Constants.DeviceTypeId.OXIMETER){
            if (TextUtils.isEmpty(mEdtValue1.getText()) || TextUtils.isEmpty(mEdtValue2.getText())) {
                return false;
            }else if(mEdtValue1.getText().toString().trim().equals("") || mEdtValue2.getText().toString().trim().equals("")){
                return false;
            }
            else {
                return true;
            }

        }else if(mDeviceTypeId == Constants.DeviceTypeId.BP_MONITOR){
            if (TextUtils.isEmpty(mEdtValue1.getText()) || TextUtils.isEmpty(mEdtValue2.getText()) || TextUtils.isEmpty(mEdtValue3.getText())) {
                return false;
            }else if(mEdtValue1.getText().toString().trim().equals("") ||  mEdtValue2.getText().toString().trim().equals("") || mEdtValue3.getText().toString().trim().equals("") ){
                return false;
            }
            else {
                return true;
            }
        }else if(mDeviceTypeId == Constants.DeviceTypeId.ACTIVITY_MONITOR || mDeviceTypeId == Constants.DeviceTypeId.FITBIT){
            if (TextUtils.isEmpty(mEdtValue1.getText()) || TextUtils.isEmpty(mEdtValue2.getText()) || TextUtils.isEmpty(mEdtValue3.getText()) ) {
                return false;
            }else if(mEdtValue1.getText().toString().trim().equals("") || mEdtValue2.getText().toString().trim().equals("") || mEdtValue3.getText().toString().trim().equals("") ){
                return false;
            }
            else {
                return true;
            }

        }else if(mDeviceTypeId == Constants.DeviceTypeId.SPIROMETER){
            if (TextUtils.isEmpty(mEdtValue1.getText()) || TextUtils.isEmpty(mEdtValue2.getText()) || TextUtils.isEmpty(mEdtValue3.getText()) ) {
                return false;
            }else if(mEdtValue1.getText().toString().trim().equals("") || mEdtValue2.getText().toString().trim().equals("") || mEdtValue3.getText().toString().trim().equals("")){
                return false;
            }
            else {
                return true;
            }

        }else if(mDeviceTypeId == Constants.DeviceTypeId.TEMPERATURE_WAND){
            if (TextUtils.isEmpty(mEdtValue1.getText()) || TextUtils.isEmpty(mEdtValue2.getText()) || TextUtils.isEmpty(mEdtValue3.getText()) || TextUtils.isEmpty(mEdtValue4.getText())
                    || TextUtils.isEmpty(mEdtValue5.getText()) || TextUtils.isEmpty(mEdtValue6.getText()) || TextUtils.isEmpty(mEdtValue7.getText()) || TextUtils.isEmpty(mEdtValue8.getText())
                    || TextUtils.isEmpty(mEdtValue9.getText()) || TextUtils.isEmpty(mEdtValue10.getText()) || TextUtils.isEmpty(mEdtValue11.getText()) || TextUtils.isEmpty(mEdtValue12.getText())) {
                return false;
            }else if(mEdtValue1.getText().toString().trim().equals("") || mEdtValue2.getText().toString().trim().equals("") ||
                    mEdtValue3.getText().toString().trim().equals("") || mEdtValue4.getText().toString().trim().equals("") || mEdtValue5.getText().toString().trim().equals("")
                    || mEdtValue6.getText().toString().trim().equals("") || mEdtValue7.getText().toString().trim().equals("") || mEdtValue8.getText().toString().trim().equals("") || mEdtValue9.getText().toString().trim().equals("") || mEdtValue10.getText().toString().trim().equals("")
                    || mEdtValue11.getText().toString().trim().equals("") || mEdtValue12.getText().toString().trim().equals("")){
                return false;
            }
            else {
                return true;
            }
        }
        // Reached only for a device type that none of the branches above names.
        return false;
    }

    // To hide/show view as per devicetype
    void visibility() {
        // The device name comes from a static field of VitalsReadingsActivity, like the type id.
        mTxtDevicename.setText(VitalsReadingsActivity.mDeviceName);
        if (mDeviceTypeId == Constants.DeviceTypeId.THERMOMETER) {
            mLlval1.setVisibility(View.VISIBLE);

            mTvreadingtitle1.setText(getString(R.string.thermometer));

            // Units are applied only when the threshold list holds exactly as many parameters as
            // rows, matched by position. For example, a BP monitor with three parameters labels
            // systolic, diastolic and pulse with entries 0, 1 and 2, while four parameters leave
            // all three unit labels unset.
            if (mThresholdData != null && mThresholdData.getParameters() != null && mThresholdData.getParameters().size() == 1) {
                mTvreadingunit1.setText(mThresholdData.getParameters().get(0).getParameterUnit());
            }


        } else if (mDeviceTypeId == Constants.DeviceTypeId.OXIMETER) {
            mLlval1.setVisibility(View.VISIBLE);
            mLlval2.setVisibility(View.VISIBLE);
            mTvreadingtitle1.setText(getString(R.string.pulserate));
            mTvreadingtitle2.setText(getString(R.string.oxygen));

            if (mThresholdData != null && mThresholdData.getParameters() != null && mThresholdData.getParameters().size() == 2) {
                mTvreadingunit1.setText(mThresholdData.getParameters().get(0).getParameterUnit());
                mTvreadingunit2.setText(mThresholdData.getParameters().get(1).getParameterUnit());
            }

        } else if (mDeviceTypeId == Constants.DeviceTypeId.GLUCOMETER) {
            mLlval1.setVisibility(View.VISIBLE);
            mTvreadingtitle1.setText(getString(R.string.glucose));

            if (mThresholdData != null && mThresholdData.getParameters() != null && mThresholdData.getParameters().size() == 1) {
                mTvreadingunit1.setText(mThresholdData.getParameters().get(0).getParameterUnit());
            }

        } else if (mDeviceTypeId == Constants.DeviceTypeId.BP_MONITOR) {
            mLlval1.setVisibility(View.VISIBLE);
            mLlval2.setVisibility(View.VISIBLE);
            mLlval3.setVisibility(View.VISIBLE);

            mTvreadingtitle1.setText(getString(R.string.systolic));
            mTvreadingtitle2.setText(getString(R.string.diastolic));
            mTvreadingtitle3.setText(getString(R.string.pulserate));

            if (mThresholdData != null && mThresholdData.getParameters() != null && mThresholdData.getParameters().size() == 3) {
                mTvreadingunit1.setText(mThresholdData.getParameters().get(0).getParameterUnit());
                mTvreadingunit2.setText(mThresholdData.getParameters().get(1).getParameterUnit());
                mTvreadingunit3.setText(mThresholdData.getParameters().get(2).getParameterUnit());
            }

        } else if (mDeviceTypeId == Constants.DeviceTypeId.WEIGHING_SCALE) {
            mLlval1.setVisibility(View.VISIBLE);
            mTvreadingtitle1.setText(getString(R.string.weight));


            if (mThresholdData != null && mThresholdData.getParameters() != null && mThresholdData.getParameters().size() == 1) {
                mTvreadingunit1.setText(mThresholdData.getParameters().get(0).getParameterUnit());
            }

        } else if (mDeviceTypeId == Constants.DeviceTypeId.ECG_MONITOR) {
            mLlval1.setVisibility(View.VISIBLE);
            mTvreadingtitle1.setText(getString(R.string.ecg));

            if (mThresholdData != null && mThresholdData.getParameters() != null && mThresholdData.getParameters().size() == 1) {
                mTvreadingunit1.setText(mThresholdData.getParameters().get(0).getParameterUnit());
            }

        } else if (mDeviceTypeId == Constants.DeviceTypeId.ACTIVITY_MONITOR || mDeviceTypeId == Constants.DeviceTypeId.FITBIT) {
            mLlval1.setVisibility(View.VISIBLE);
            mLlval2.setVisibility(View.VISIBLE);
            mLlval3.setVisibility(View.VISIBLE);

            mTvreadingtitle1.setText(getString(R.string.stpetaken));
            mTvreadingtitle2.setText(getString(R.string.distancecovered));
            mTvreadingtitle3.setText(getString(R.string.caloriesburned));

            // Unlike the other types, this check accepts three or more parameters, so any entries
            // beyond the third are ignored.
            if (mThresholdData != null && mThresholdData.getParameters() != null && mThresholdData.getParameters().size() >= 3) {
                mTvreadingunit1.setText(mThresholdData.getParameters().get(0).getParameterUnit());
                mTvreadingunit2.setText(mThresholdData.getParameters().get(1).getParameterUnit());
                mTvreadingunit3.setText(mThresholdData.getParameters().get(2).getParameterUnit());
            }

        } else if (mDeviceTypeId == Constants.DeviceTypeId.SPIROMETER) {

            mLlval1.setVisibility(View.VISIBLE);
            mLlval2.setVisibility(View.VISIBLE);
            mLlval3.setVisibility(View.VISIBLE);

            mTvreadingtitle1.setText(getString(R.string.fev1));
            mTvreadingtitle2.setText(getString(R.string.fvc));
            mTvreadingtitle3.setText(getString(R.string.fev1fvc));

            if (mThresholdData != null && mThresholdData.getParameters() != null && mThresholdData.getParameters().size() == 3) {
                mTvreadingunit1.setText(mThresholdData.getParameters().get(0).getParameterUnit());
                mTvreadingunit2.setText(mThresholdData.getParameters().get(1).getParameterUnit());
                mTvreadingunit3.setText(mThresholdData.getParameters().get(2).getParameterUnit());
            }


        } else if (mDeviceTypeId == Constants.DeviceTypeId.TEMPERATURE_WAND) {

            mLlval1.setVisibility(View.VISIBLE);
            mLlval2.setVisibility(View.VISIBLE);
            mLlval3.setVisibility(View.VISIBLE);
            mLlval4.setVisibility(View.VISIBLE);
            mLlval5.setVisibility(View.VISIBLE);
            mLlval6.setVisibility(View.VISIBLE);
            mLlval7.setVisibility(View.VISIBLE);
            mLlval8.setVisibility(View.VISIBLE);
            mLlval9.setVisibility(View.VISIBLE);
            mLlval10.setVisibility(View.VISIBLE);
            mLlval11.setVisibility(View.VISIBLE);
            mLlval12.setVisibility(View.VISIBLE);

            mTvreadingtitle1.setText(getString(R.string.lf1));
            mTvreadingtitle2.setText(getString(R.string.lf2));
            mTvreadingtitle3.setText(getString(R.string.lf3));
            mTvreadingtitle4.setText(getString(R.string.lf4));
            mTvreadingtitle5.setText(getString(R.string.lf5));
            mTvreadingtitle6.setText(getString(R.string.lf6));
            mTvreadingtitle7.setText(getString(R.string.rf1));
            mTvreadingtitle8.setText(getString(R.string.rf2));
            mTvreadingtitle9.setText(getString(R.string.rf3));
            mTvreadingtitle10.setText(getString(R.string.rf4));
            mTvreadingtitle11.setText(getString(R.string.rf5));
            mTvreadingtitle12.setText(getString(R.string.rf6));


            // A temperature wand takes its unit from the first parameter for all twelve rows
            // whenever at least one parameter exists.
            if (mThresholdData != null && mThresholdData.getParameters() != null && mThresholdData.getParameters().size() > 0) {
                mTvreadingunit1.setText(mThresholdData.getParameters().get(0).getParameterUnit());
                mTvreadingunit2.setText(mThresholdData.getParameters().get(0).getParameterUnit());
                mTvreadingunit3.setText(mThresholdData.getParameters().get(0).getParameterUnit());
                mTvreadingunit4.setText(mThresholdData.getParameters().get(0).getParameterUnit());
                mTvreadingunit5.setText(mThresholdData.getParameters().get(0).getParameterUnit());
                mTvreadingunit6.setText(mThresholdData.getParameters().get(0).getParameterUnit());
                mTvreadingunit7.setText(mThresholdData.getParameters().get(0).getParameterUnit());
                mTvreadingunit8.setText(mThresholdData.getParameters().get(0).getParameterUnit());
                mTvreadingunit9.setText(mThresholdData.getParameters().get(0).getParameterUnit());
                mTvreadingunit10.setText(mThresholdData.getParameters().get(0).getParameterUnit());
                mTvreadingunit11.setText(mThresholdData.getParameters().get(0).getParameterUnit());
                mTvreadingunit12.setText(mThresholdData.getParameters().get(0).getParameterUnit());


            }


        }else if (mDeviceTypeId == Constants.DeviceTypeId.RESPIRATORY_MONITOR || mDeviceTypeId == Constants.DeviceTypeId.RESPIRATORY_RATE_MONITOR) {
            mLlval1.setVisibility(View.VISIBLE);
            mTvreadingtitle1.setText(getString(R.string.respiratory_rate));

            if (mThresholdData != null && mThresholdData.getParameters() != null && mThresholdData.getParameters().size() == 1) {
                mTvreadingunit1.setText(mThresholdData.getParameters().get(0).getParameterUnit());
            }

        }
    }


    /**
     * The progress dialog is dismissed before branching, so it closes for every request code,
     * including those passed to the base class.
     */
    @Override
    public void showResult(Object result, int api_id) {
        SessionManagement.dismissProgressDialog();
        if (api_id == ApiRequestCode.INSERT_MANUAL_READING) {
            InsertManualReadingModel manualReadingModel = (InsertManualReadingModel) result;
            // Success is judged only by a non-empty deviceReadings list in the payload. A null
            // model, payload or list, or an empty list, produces the generic error toast and
            // leaves the form as it was.
            if (manualReadingModel != null && manualReadingModel.getPayload() != null && manualReadingModel.getPayload().getDeviceReadings() != null &&
                    manualReadingModel.getPayload().getDeviceReadings().size() > 0) {
                SessionManagement.showToast(AddManualReadingsActivity.this, getString(R.string.reading_added_successfully));
                tvDate.setText("");
                selectedDate = null;
                // Posts a refresh event on the shared bus so that screens listing readings can
                // reload. This activity stays open with an empty form for another entry.
                Events.UpdateVitalReadingList updateVitalReadingList = new Events.UpdateVitalReadingList(true);
                GlobalBus.getBus().post(updateVitalReadingList);
                clearEditText();
            } else {
                SessionManagement.showToast(AddManualReadingsActivity.this, getString(R.string.somethingwentwrong));
            }
        } else if (api_id == ApiRequestCode.GET_DEVICE_TYPE_MODE) {
            // The result object is not read here. The spinner is rebuilt from the master data held
            // by databaseHelper.
            loadDeviceTypeMode();
        } else {
            super.showResult(result, api_id);
        }
    }

    @Override
    public void onDisplayMessage(String message, int api_id, int status_code) {
        SessionManagement.dismissProgressDialog();
        if (api_id == ApiRequestCode.INSERT_MANUAL_READING) {
            SessionManagement.showToast(AddManualReadingsActivity.this, message);


        } else if (api_id == ApiRequestCode.GET_DEVICE_TYPE_MODE) {
            SessionManagement.showToast(AddManualReadingsActivity.this, message);
        } else {
            SessionManagement.showToast(AddManualReadingsActivity.this, message);

        }
    }


    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
        try {
            if (activityFragmentMessage.getNetworkStatus()) {
                toolbarview.setVisibility(View.GONE);
            } else {
                toolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs each time the activity becomes visible, so returning to it re-requests the mode list
     * and shows the progress dialog again.
     */
    @Override
    public void onStart() {
        super.onStart();
        mTvToolbarTitle.setText(R.string.insert_manual_reading);
        getDataFromWebService();

    }

    /**
     * The cached modes are loaded first, so the spinner is filled even when offline. The fresh
     * request follows only when a connection exists, and its reply reloads the spinner through
     * showResult.
     */
    private void getDataFromWebService() {
        loadUIContent();
        try {
            if (SessionManagement.checkConnection(AddManualReadingsActivity.this)) {
                SessionManagement.showProgressDialog(AddManualReadingsActivity.this);
                mGlobalPresenter.getDeviceTypeMode(ApiRequestCode.GET_DEVICE_TYPE_MODE, disposable, SessionManagement.getClientId(this), SessionManagement.getUserId(this));
            } else {
                SessionManagement.showToast(AddManualReadingsActivity.this, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadUIContent() {
        loadDeviceTypeMode();

    }

    /**
     * Parses the cached master data for the device-mode request with Gson. It fills the spinner
     * only when the status is SUCCESS and a mode map exists; otherwise the spinner and its
     * visibility stay as they were. Any exception, including a null status or a malformed entry,
     * is caught here and leaves the spinner unchanged.
     */
    private void loadDeviceTypeMode() {
        try {

            Gson gson = new Gson();
            DeviceReadingMode deviceReadingMode = gson.fromJson(databaseHelper.getMasterData(AddManualReadingsActivity.this, ApiRequestCode.GET_DEVICE_TYPE_MODE), DeviceReadingMode.class);
            if (deviceReadingMode != null && deviceReadingMode.getStatus().equalsIgnoreCase("SUCCESS") &&
                    deviceReadingMode.getPayload() != null && deviceReadingMode.getPayload().getDeviceTypeModeMap() != null) {
                String defaultMode = "";
                // The mode map is converted to an org.json object so that its keys can be walked.
                // Each key maps to an array of mode entries for one device type.
                JSONObject jsonObjectDeviceTypeModeMap = new JSONObject(deviceReadingMode.getPayload().getDeviceTypeModeObjectMap().toString());

                Iterator keys = jsonObjectDeviceTypeModeMap.keys();
                while (keys.hasNext()) {
                    JSONArray modeKey = (JSONArray) jsonObjectDeviceTypeModeMap.get(keys.next().toString());
                    // The first entry's deviceTypeID decides whether an array belongs to this
                    // device. An empty array throws on getJSONObject(0), and the catch below then
                    // ends the whole loop.
                    if (modeKey.getJSONObject(0).getInt("deviceTypeID") == mDeviceTypeId) {

                        if (mReadingTakenTimeList == null) {
                            mReadingTakenTimeList = new ArrayList<>();
                        }
                        // Clearing before re-adding the placeholder keeps repeated loads, from
                        // onStart, the web reply and clearEditText, from duplicating entries.
                        mReadingTakenTimeList.clear();
                        mReadingTakenTimeList.add(getString(R.string.select));
                        for (int i = 0; i < modeKey.length(); i++) {
                            String activeKey = modeKey.getJSONObject(i).getString("active");
                            String modeName = modeKey.getJSONObject(i).getString("mode");
                            String isDefault = modeKey.getJSONObject(i).getString("isDefault");
                            // Inactive modes are skipped entirely, even if marked default. When
                            // several active modes are default, the last one wins.
                            if (activeKey.equalsIgnoreCase("YES")) {
                                mReadingTakenTimeList.add(modeName);
                                if (isDefault.equalsIgnoreCase("YES")) {
                                    defaultMode = modeName;
                                }
                            }
                        }
                        // A size above 1 means at least one active mode follows the placeholder.
                        // For example, [Fasting active default, Random active, Old inactive] gives
                        // [select, Fasting, Random], and position 1 is selected.
                        if (mReadingTakenTimeList.size() > 1) {
                            // A new adapter is set over the same list instead of notifying the old
                            // one, so the spinner picks up the refreshed contents.
                            mReadingTakenTimeArrayAdapter = new ValmetraSpinnerAdapter(this, R.layout.simple_spinner_item, mReadingTakenTimeList);
                            mReadingTakenTimeArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                            spinnerReadingMode.setAdapter(mReadingTakenTimeArrayAdapter);
                            llReadingMode.setVisibility(View.VISIBLE);
                            // With no active default, defaultMode stays empty and indexOf returns
                            // -1, which is what setSelection receives.
                            spinnerReadingMode.setSelection(mReadingTakenTimeList.indexOf(defaultMode));
                        } else {
                            // With no active modes, the row is hidden.
                            llReadingMode.setVisibility(View.GONE);
                        }


                    }
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Defers to the base class only; no fields are released here, so the static device fields keep
     * their values after this activity stops or is destroyed.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
