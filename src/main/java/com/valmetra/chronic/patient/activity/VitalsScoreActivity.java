/*
 * Shows one patient's vitals over a chosen period of 7, 30 or 90 days. It has a score bar, a
 * spinner of device types and a calendar that marks each day by its most severe reading. onCreate
 * reads the patient and period, builds the views and selects a tab. The tab's updateScore sets
 * noOfDays, rebuilds the calendar range and calls getDataFromWebService. That method first shows
 * the stored calendar data and then asks the presenter for fresh data, which showResult re-reads
 * through loadUIContent. loadUIContent fills the spinner, and choosing a device type re-marks the
 * calendar from the shared vitalCalendarDataModel.
 */
package com.valmetra.chronic.patient.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.model.DeviceTypeModel;
import com.valmetra.chronic.patient.model.VitalCalendarDataModel;
import com.valmetra.chronic.utilities.SessionManagement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import sun.bob.mcalendarview.MCalendarView;
import sun.bob.mcalendarview.MarkStyle;
import sun.bob.mcalendarview.vo.DateData;

public class VitalsScoreActivity extends BaseActivity implements View.OnClickListener,IResultView
{
    private final String TAG = "VitalsScoreActivity";

    /**
     * Comes from the "patientId" extra and stays 0 when no extras are passed; it is sent with
     * every calendar request and used in every stored-data lookup.
     */
    private int patientId;
    private ImageView mImgBack;
    private TextView mTvToolbarTitle;
    private TextView mToolbarview;
    private LinearLayout mLlToolbar;
    private LinearLayout mLlVitalScore;
    private TabLayout mTabs;
    private ProgressBar mProgressBarvitalscore;
    private TextView mTxtVitalViewditail;
    private TextView mTvvitalScore;
    private Spinner mSpinnerDevices;
    private MCalendarView mCalendarView;
    private LinearLayout mLlContent;
    private ImageView mImgError;
    private TextView mTvErrorMessage;
    private TextView mTvErrorDetails;
    private LinearLayout mLlRetry;
    private LinearLayout mLlError;

    /**
     * Only read in onDisplayMessage, where a null value lets the error dialog for a device-types
     * failure appear.
     */
    private DeviceTypeModel deviceTypeModel;
    /**
     * Last parsed copy of the stored calendar response for the current period. A non-null value
     * means data is on screen, so the network error paths stay silent.
     */
    private VitalCalendarDataModel vitalCalendarDataModel;
    /**
     * Updated from the spinner each time a device type with data behind it is chosen.
     */
    private int selectedDeviceTypeId = 0;

    /**
     * Length of the shown period in days. It starts from the "duration" extra (30 if absent) and
     * is reset to 7, 30 or 90 by updateScore. It sets the calendar's earliest date, the request
     * and the stored-data key, and is handed back to the caller on back.
     */
    private int noOfDays = 30;

    /**
     * Rebuilt in initCalendar from theme attributes. Normal, Warning and Alert days use
     * themeSpecialColor_4, _1 and _3.
     */
    private MarkStyle markStyleNormal;
    private MarkStyle markStyleNormalText;
    private MarkStyle markStyleWarning;
    private MarkStyle markStyleWarningText;
    private MarkStyle markStyleAlert;
    private MarkStyle markStyleAlertText;

    /**
     * Spinner labels mapped to their device types, in server order. The spinner adapter is built
     * from this map's keys, so a label always finds its entry.
     */
    private LinkedHashMap<String, VitalCalendarDataModel.PayloadBean.ComplianceVitalScoreCalendarDataBean.DeviceTypeList> mDeviceList;
    /**
     * The device type now chosen in the spinner, kept so a configuration change can redraw the
     * same device's marks.
     */
    private VitalCalendarDataModel.PayloadBean.ComplianceVitalScoreCalendarDataBean.DeviceTypeList deviceTypesBean = null;

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        try
        {
            // The theme-dependent colours and the date range are rebuilt first, then the current
            // device's days are marked again on the fresh calendar.
            initCalendar();
            loadVitalCalendarData(deviceTypesBean);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vital_score);

        // Without extras the defaults stay: patient 0 and a 30-day period.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null)
        {
            patientId = mBundle.getInt("patientId", 0);
            noOfDays = mBundle.getInt("duration", 30);
        }
        // initView must run first, because setDefaultTabSelection needs the tabs and their
        // listener to exist.
        initView();
        setDefaultTabSelection();
    }

    @Override
    public void onBackPressed()
    {
        // Hands the current period back to the caller, so it can keep the same 7, 30 or 90 day
        // choice.
        Intent i = new Intent();
        i.putExtra("duration", noOfDays);
        setResult(RESULT_OK, i);
        super.onBackPressed();
        finish();
    }

    private void setDefaultTabSelection()
    {
        try
        {
            // TabLayout selects the first tab automatically when it is added, before the listener
            // is attached. Selecting tab 0 again only counts as a reselect, so updateScore is
            // called directly for it.
            switch (noOfDays)
            {
                // For example, noOfDays 30 selects tab 1, and the tab listener then calls
                // updateScore(1). A value outside 7, 30 and 90, such as 14, falls to tab 0, and
                // updateScore(0) turns it into 7.
                case 7:
                    mTabs.selectTab(mTabs.getTabAt(0));
                    updateScore(0);
                    break;
                case 30:
                    mTabs.selectTab(mTabs.getTabAt(1));
                    break;
                case 90:
                    mTabs.selectTab(mTabs.getTabAt(2));
                    break;
                default:
                    mTabs.selectTab(mTabs.getTabAt(0));
                    updateScore(0);
                    break;
            }
        }
        catch (Exception e)
        {
            ELog.e(TAG, "Exception in setDefaultTabSelection", e);
        }
    }

    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber networkSubscriber)
    {
        try
        {
            // A true status means the connection is back, so the offline banner is hidden and data
            // is fetched again. False only shows the banner, and the content on screen stays.
            if (networkSubscriber.getNetworkStatus())
            {
                mToolbarview.setVisibility(View.GONE);
                getDataFromWebService();
            }
            else
            {
                mToolbarview.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e)
        {
            ELog.e(TAG, "Exception in getNetworkStatus", e);
        }
    }


    private void initView()
    {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(this);

        mTvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.vitals_score));

        mToolbarview = (TextView) findViewById(R.id.toolbarview);
        mLlToolbar = (LinearLayout) findViewById(R.id.llToolbar);
        mTabs = (TabLayout) findViewById(R.id.tabs);
        mProgressBarvitalscore = (ProgressBar) findViewById(R.id.progressBarvitalscore);

        mTvvitalScore = (TextView) findViewById(R.id.tvvitalScore);
        mTxtVitalViewditail = (TextView) findViewById(R.id.txt_vital_viewditail);
        mLlVitalScore = (LinearLayout) findViewById(R.id.llVitalScore);
        mSpinnerDevices = findViewById(R.id.spinnerDevices);
        mCalendarView = findViewById(R.id.calendarView);

        mLlContent = (LinearLayout) findViewById(R.id.llContent);
        mImgError = (ImageView) findViewById(R.id.imgError);
        mTvErrorMessage = (TextView) findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = (TextView) findViewById(R.id.tvErrorDetails);

        mLlRetry = (LinearLayout) findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(this);
        mLlError = (LinearLayout) findViewById(R.id.llError);

        // The tabs are cleared and added in this order because updateScore maps position 0, 1 and
        // 2 to 7, 30 and 90 days.
        if (mTabs != null)
        {
            mTabs.removeAllTabs();
            mTabs.addTab(mTabs.newTab().setText(getString(R.string.week)));
            mTabs.addTab(mTabs.newTab().setText(getString(R.string.month_1)));
            mTabs.addTab(mTabs.newTab().setText(getString(R.string.months_3)));
        }

        Infrastructure.setFontStyle(VitalsScoreActivity.this, mTabs);
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // Only a change of tab triggers a reload. Tapping the tab that is already selected
                // does nothing.
                updateScore(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });

        mSpinnerDevices.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                try
                {
                    // mDeviceList is null until loadUIContent has built the spinner from stored
                    // data.
                    if (mDeviceList != null)
                    {
                        // The spinner shows the map's keys, so the chosen label is used to look up
                        // its device type. The "select" placeholder maps to null, so choosing it
                        // loads nothing.
                        deviceTypesBean = mDeviceList.get(mSpinnerDevices.getSelectedItem().toString());
                        if (deviceTypesBean != null)
                        {
                            selectedDeviceTypeId = deviceTypesBean.getDeviceTypeID();
                            loadVitalCalendarData(deviceTypesBean);
                        }
                    }
                }
                catch (Exception e)
                {
                    ELog.e(TAG, "Exception in patient onItemSelected", e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {
            }
        });
        initCalendar();
    }

    private void initCalendar()
    {
        mCalendarView.hasTitle(true, Constants.setTextColorFromAttribute(VitalsScoreActivity.this, R.attr.textHeaderColor));

        // The end of today (23:59:59.999) is the upper bound, so readings from any time today fall
        // inside the range.
        Calendar maxDate = Calendar.getInstance();
        maxDate.set(Calendar.HOUR_OF_DAY, 23);
        maxDate.set(Calendar.MINUTE, 59);
        maxDate.set(Calendar.SECOND, 59);
        maxDate.set(Calendar.MILLISECOND, 999);

        Calendar minDate = Calendar.getInstance();
        // The lower bound is now minus the period. For example, noOfDays 7 with today being the
        // 10th gives the 3rd at the current time of day.
        minDate.add(Calendar.DAY_OF_MONTH, -1 * noOfDays);

        mCalendarView.setDateRange(VitalsScoreActivity.this, minDate, maxDate);

        mCalendarView.setDateCell(R.layout.item_date_cell);
        // Set responding custom date cell layout.
        mCalendarView.setMarkedCell(R.layout.item_marked_cell);
        // Set responding custom marked-date cell layout.

        mCalendarView.setCurrentItem(mCalendarView.getAdapter().getCount());
        // Reassign current page forcibly.

        markStyleNormal = new MarkStyle(1, Constants.setTextColorFromAttribute(VitalsScoreActivity.this, R.attr.themeSpecialColor_4));
        // These three text styles are built alongside the mark styles; only the three mark styles
        // are used in loadVitalCalendarData.
        markStyleNormalText = new MarkStyle(5, Constants.setTextColorFromAttribute(VitalsScoreActivity.this, R.attr.textOverSpecialColor));
        markStyleWarning = new MarkStyle(1, Constants.setTextColorFromAttribute(VitalsScoreActivity.this, R.attr.themeSpecialColor_1));
        markStyleWarningText = new MarkStyle(5, Constants.setTextColorFromAttribute(VitalsScoreActivity.this, R.attr.textOverSpecialColor));
        markStyleAlert = new MarkStyle(1, Constants.setTextColorFromAttribute(VitalsScoreActivity.this, R.attr.themeSpecialColor_3));
        markStyleAlertText = new MarkStyle(5, Constants.setTextColorFromAttribute(VitalsScoreActivity.this, R.attr.textOverSpecialColor));
    }

    private void updateScore(int position)
    {
        // Positions other than 0 to 2 leave noOfDays unchanged.
        switch (position)
        {
            case 0:
                noOfDays = 7;
                break;
            case 1:
                noOfDays = 30;
                break;
            case 2:
                noOfDays = 90;
                break;
        }
        // The calendar range is rebuilt before the fetch, so the new period's marks land inside
        // the visible window.
        initCalendar();
        getDataFromWebService();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        try
        {
            // Closes any loading dialog, so it does not stay up after the screen is no longer
            // visible.
            SessionManagement.dismissProgressDialog();
            Infrastructure.hideSoftKeyboard(VitalsScoreActivity.this);
        }
        catch (Exception e)
        {
            ELog.e(TAG, "Exception in onStop", e);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.imgBack)
        {
            onBackPressed();
        }
        else if (id == R.id.llRetry)
        {
            // Retry runs the same path as a period change: show stored data, then request again.
            getDataFromWebService();
        }
    }


    @Override
    public void showResult(Object responseData, int transactionID)
    {
        SessionManagement.dismissProgressDialog();
        // Any successful response swaps the error panel for the content panel before the data is
        // handled.
        setInfoViewSuccess(mLlContent, mLlError);
        if (transactionID == Constants.ApiRequestCode.GET_VITAL_CALENDAR_DATA)
        {
            // responseData is not read here. The calendar is reloaded from the stored transaction
            // through loadUIContent.
            loadUIContent();
        }
        else
        {
            // Other transaction IDs are left to BaseActivity.
            super.showResult(responseData, transactionID);
        }
    }

    @Override
    public void onDisplayMessage(String message, int transactionID, int errorCode)
    {
        SessionManagement.dismissProgressDialog();
        if (transactionID == Constants.ApiRequestCode.GET_DEVICE_TYPES)
        {
            // The error dialog is shown only when nothing is already displayed for that
            // transaction, so older data on screen hides the failure.
            if (deviceTypeModel == null)
            {
                new ErrorHandlerCode(VitalsScoreActivity.this, errorCode, message);
            }
        }
        else if (transactionID == Constants.ApiRequestCode.GET_VITAL_CALENDAR_DATA)
        {
            if (vitalCalendarDataModel == null)
            {
                new ErrorHandlerCode(VitalsScoreActivity.this, errorCode, message);
            }
        }
    }

    @Override
    public void showArrayResult(List responseData, int transactionID)
    {
        // Array responses are not used by this screen; only the dialog is closed.
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void onNoInternet(String message, int transactionID, int errorCode)
    {
        SessionManagement.dismissProgressDialog();
        // Stored data is loaded first, so the null check below knows whether anything can be shown
        // offline.
        loadUIContent();
        if (transactionID == Constants.ApiRequestCode.GET_VITAL_CALENDAR_DATA)
        {
            if (vitalCalendarDataModel == null)
            {
                new ErrorHandlerCode(VitalsScoreActivity.this, errorCode, message);
            }
        }
    }


    private void getDataFromWebService()
    {
        try
        {
            // Stored data is shown right away, even when the network request later fails or is
            // skipped.
            loadUIContent();
            getVitalCalendarData();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void getVitalCalendarData()
    {
        try
        {
            if (SessionManagement.checkConnection(VitalsScoreActivity.this))
            {
                // The request carries the session's client and user IDs, the patient, the device's
                // time zone and the period in days.
                SessionManagement.showProgressDialog(VitalsScoreActivity.this);
                String timeZone = DateUtils.getSystemTimeZone();
                mNurseGlobalPresenter.getVitalCalendarData(Constants.ApiRequestCode.GET_VITAL_CALENDAR_DATA, disposable, SessionManagement.getUserData(VitalsScoreActivity.this).getClientID(), SessionManagement.getUserData(VitalsScoreActivity.this).getUserID(), patientId, timeZone, noOfDays);
            }
            else
            {
                // When offline with no data already on screen, a full no-internet panel with a
                // retry button replaces the content. If data is shown, it stays and no message
                // appears.
                if (vitalCalendarDataModel == null)
                {
                    setInfoView(600, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                            R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message),
                            getString(R.string.no_internet_connection_sub_message), true);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void loadUIContent()
    {
        try
        {
            // Stored data is looked up per transaction, patient and period, so 7, 30 and 90 days
            // each have their own copy. With no stored JSON, Gson returns null, and the whole
            // method then does nothing.
            vitalCalendarDataModel = new Gson().fromJson(databaseHelper.getTransactionDetails(this, Constants.ApiRequestCode.GET_VITAL_CALENDAR_DATA, patientId, 0, 0, noOfDays), VitalCalendarDataModel.class);
            // The model is kept even when the status is not "SUCCESS" (checked ignoring case), but
            // the screen is only refreshed on success. A null status throws, which the catch
            // swallows.
            if (vitalCalendarDataModel != null && vitalCalendarDataModel.getStatus().equalsIgnoreCase("SUCCESS"))
            {
                setInfoViewSuccess(mLlContent, mLlError);
                // The score display is reset to 0 each time stored data is shown.
                setVitalScore(0.0);

                if (vitalCalendarDataModel.getPayload() != null && vitalCalendarDataModel.getPayload().getComplianceVitalScoreCalendarData() != null)
                {
                    // Rebuilding the spinner also leads to a device selection, which marks the
                    // calendar through the spinner listener.
                    loadDeviceTypeList(vitalCalendarDataModel.getPayload().getComplianceVitalScoreCalendarData().getDeviceTypeList());
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void setVitalScore(double score)
    {
        // The score is cut down, not rounded. For example, 94.9 becomes 94, which falls in the 85
        // to 94 band, and the bar is set to 94.
        int intScore = (int) score;
        // Bands run from the top: 95 and above, 85, 75, 60, and anything lower. Each band gives
        // the bar and the number the same theme colour.
        if (intScore >= 95)
        {
            mProgressBarvitalscore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(VitalsScoreActivity.this, R.attr.textExcellent)));
            mTvvitalScore.setTextColor(Constants.setTextColorFromAttribute(VitalsScoreActivity.this, R.attr.textExcellent));
        }
        else if (intScore >= 85)
        {
            mProgressBarvitalscore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(VitalsScoreActivity.this, R.attr.textVeryGood)));
            mTvvitalScore.setTextColor(Constants.setTextColorFromAttribute(VitalsScoreActivity.this, R.attr.textVeryGood));
        }
        else if (intScore >= 75)
        {
            mProgressBarvitalscore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(VitalsScoreActivity.this, R.attr.textGood)));
            mTvvitalScore.setTextColor(Constants.setTextColorFromAttribute(VitalsScoreActivity.this, R.attr.textGood));
        }
        else if (intScore >= 60)
        {
            mProgressBarvitalscore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(VitalsScoreActivity.this, R.attr.textFair)));
            mTvvitalScore.setTextColor(Constants.setTextColorFromAttribute(VitalsScoreActivity.this, R.attr.textFair));
        }
        else
        {
            mProgressBarvitalscore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(VitalsScoreActivity.this, R.attr.textPoor)));
            mTvvitalScore.setTextColor(Constants.setTextColorFromAttribute(VitalsScoreActivity.this, R.attr.textPoor));
        }
        mProgressBarvitalscore.setProgress(intScore);
        mTvvitalScore.setText(String.valueOf(intScore));
    }

    private void loadVitalCalendarData(VitalCalendarDataModel.PayloadBean.ComplianceVitalScoreCalendarDataBean.DeviceTypeList deviceTypesBean)
    {
        try
        {
            // Old marks are cleared first, so switching devices or periods leaves no marks from
            // the previous choice.
            mCalendarView.unMarkAll();

            VitalCalendarDataModel.PayloadBean.ComplianceVitalScoreCalendarDataBean.DevicesBean devicesBean = getDeviceCalendarData(deviceTypesBean);

            // Keeps the most severe reading per day: Alert over Warning over Normal
            HashMap<String, VitalCalendarDataModel.PayloadBean.ComplianceVitalScoreCalendarDataBean.DevicesBean.DeviceDataBean> map = new HashMap<>();

            // With no device type or no data for it, the loops are skipped and the calendar ends
            // up with no marks.
            if (devicesBean != null)
            {
                if (devicesBean.getDeviceData() != null && devicesBean.getDeviceData().size() > 0)
                {
                    for (int i = 0; i < devicesBean.getDeviceData().size(); i++)
                    {
                        VitalCalendarDataModel.PayloadBean.ComplianceVitalScoreCalendarDataBean.DevicesBean.DeviceDataBean deviceDataBean = devicesBean.getDeviceData().get(i);
                        if (deviceDataBean != null)
                        {
                            Date d1 = DateUtils.millisecondsToDate(deviceDataBean.getDateTime());
                            String date = DateUtils.getDateString(d1, "yyyy-MM-dd");

                            // Status matching is exact and case-sensitive. Readings with any
                            // status other than "Normal", "Warning" or "Alert" are ignored.
                            switch (deviceDataBean.getStatus())
                            {
                                case "Normal":
                                    if (map.containsKey(date))
                                    {
                                        VitalCalendarDataModel.PayloadBean.ComplianceVitalScoreCalendarDataBean.DevicesBean.DeviceDataBean deviceDataBean1 = map.get(date);
                                        if (deviceDataBean1 != null)
                                        {
                                            // A Normal reading only fills a day that has no
                                            // Warning or Alert yet. For example, readings Normal,
                                            // Alert and then Warning on the same day end with
                                            // Alert stored.
                                            if (!deviceDataBean1.getStatus().equalsIgnoreCase("Warning") && !deviceDataBean1.getStatus().equalsIgnoreCase("Alert"))
                                            {
                                                map.put(date, deviceDataBean);
                                            }
                                        }
                                    }
                                    else
                                    {
                                        map.put(date, deviceDataBean);
                                    }
                                    break;
                                case "Warning":
                                    if (map.containsKey(date))
                                    {
                                        VitalCalendarDataModel.PayloadBean.ComplianceVitalScoreCalendarDataBean.DevicesBean.DeviceDataBean deviceDataBean1 = map.get(date);
                                        if (deviceDataBean1 != null)
                                        {
                                            // A Warning replaces anything but an Alert.
                                            if (!deviceDataBean1.getStatus().equalsIgnoreCase("Alert"))
                                            {
                                                map.put(date, deviceDataBean);
                                            }
                                        }
                                    }
                                    else
                                    {
                                        map.put(date, deviceDataBean);
                                    }
                                    break;
                                case "Alert":
                                    // An Alert always wins, so it is stored without checking what
                                    // was there.
                                    map.put(date, deviceDataBean);
                                    break;
                            }
                        }
                    }
                }
            }

            // Each map entry becomes exactly one mark, so a day never gets two overlapping marks.
            if (map.size() > 0)
            {

                Iterator it = map.entrySet().iterator();
                while (it.hasNext())
                {
                    Map.Entry pair = (Map.Entry) it.next();
                    VitalCalendarDataModel.PayloadBean.ComplianceVitalScoreCalendarDataBean.DevicesBean.DeviceDataBean deviceDataBean = (VitalCalendarDataModel.PayloadBean.ComplianceVitalScoreCalendarDataBean.DevicesBean.DeviceDataBean) pair.getValue();
                    if (deviceDataBean != null)
                    {
                        // The kept reading's timestamp is split into year, month and day numbers,
                        // which DateData needs to place the mark.
                        Date d1 = DateUtils.millisecondsToDate(deviceDataBean.getDateTime());
                        String years = DateUtils.getDateString(d1, "yyyy");
                        String months = DateUtils.getDateString(d1, "MM");
                        String date = DateUtils.getDateString(d1, "dd");

                        switch (deviceDataBean.getStatus())
                        {
                            case "Normal":
                                mCalendarView.markDate(new DateData(Integer.parseInt(years), Integer.parseInt(months), Integer.parseInt(date)).setMarkStyle(markStyleNormal));
                                break;
                            case "Warning":
                                mCalendarView.markDate(new DateData(Integer.parseInt(years), Integer.parseInt(months), Integer.parseInt(date)).setMarkStyle(markStyleWarning));
                                break;
                            case "Alert":
                                mCalendarView.markDate(new DateData(Integer.parseInt(years), Integer.parseInt(months), Integer.parseInt(date)).setMarkStyle(markStyleAlert));
                                break;
                        }
                    }
                }
            }
            // Forces a redraw, so removed and added marks show at once.
            mCalendarView.invalidate();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    private VitalCalendarDataModel.PayloadBean.ComplianceVitalScoreCalendarDataBean.DevicesBean getDeviceCalendarData(VitalCalendarDataModel.PayloadBean.ComplianceVitalScoreCalendarDataBean.DeviceTypeList deviceTypesBean)
    {
        // A linear search returns the first device whose type ID matches the chosen type. It
        // returns null for a null type, for missing or empty device data, or when no ID matches.
        if (deviceTypesBean != null)
        {
            if (vitalCalendarDataModel != null && vitalCalendarDataModel.getPayload() != null
                    && vitalCalendarDataModel.getPayload().getComplianceVitalScoreCalendarData() != null
                    && vitalCalendarDataModel.getPayload().getComplianceVitalScoreCalendarData().getDevices() != null
                    && vitalCalendarDataModel.getPayload().getComplianceVitalScoreCalendarData().getDevices().size() > 0)
            {
                for (int i = 0; i < vitalCalendarDataModel.getPayload().getComplianceVitalScoreCalendarData().getDevices().size(); i++)
                {
                    if (deviceTypesBean.getDeviceTypeID() == vitalCalendarDataModel.getPayload().getComplianceVitalScoreCalendarData().getDevices().get(i).getDeviceTypeID())
                    {
                        return vitalCalendarDataModel.getPayload().getComplianceVitalScoreCalendarData().getDevices().get(i);
                    }
                }
            }
        }
        return null;
    }

    private void loadDeviceTypeList(List<VitalCalendarDataModel.PayloadBean.ComplianceVitalScoreCalendarDataBean.DeviceTypeList> deviceTypeList)
    {
        try
        {
            // Both branches build the spinner the same way. A null or empty list goes through
            // getDeviceList(null), which gives the single placeholder entry.
            if (deviceTypeList != null && deviceTypeList.size() > 0)
            {
                mDeviceList = getDeviceList(deviceTypeList);
                // The adapter holds a copy of the keys in insertion order, so spinner positions
                // follow the order the server sent.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, new ArrayList<String>(mDeviceList.keySet()));
                adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                mSpinnerDevices.setAdapter(adapter);
            }
            else
            {
                mDeviceList = getDeviceList(null);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, new ArrayList<String>(mDeviceList.keySet()));
                adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                mSpinnerDevices.setAdapter(adapter);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private LinkedHashMap<String, VitalCalendarDataModel.PayloadBean.ComplianceVitalScoreCalendarDataBean.DeviceTypeList> getDeviceList(List<VitalCalendarDataModel.PayloadBean.ComplianceVitalScoreCalendarDataBean.DeviceTypeList> deviceTypeList)
    {
        // LinkedHashMap keeps the server's order for the spinner. A repeated UI name keeps its
        // first position but points to the later device type.
        LinkedHashMap<String, VitalCalendarDataModel.PayloadBean.ComplianceVitalScoreCalendarDataBean.DeviceTypeList> mDeviceTypeList = new LinkedHashMap<>();
        try
        {
            if (deviceTypeList != null)
            {
                if (deviceTypeList.size() > 0)
                {
                    for (int i = 0; i < deviceTypeList.size(); i++)
                    {
                        // A null list element throws here. The catch logs it and keeps the entries
                        // added so far.
                        mDeviceTypeList.put(deviceTypeList.get(i).getDeviceTypeUIName(), deviceTypeList.get(i));
                    }
                }
            }
        }
        catch (Exception ex)
        {
            ELog.e(TAG, "Exception in getDeviceList", ex);
        }
        // When nothing was added, a "select" label mapped to null keeps the spinner from being
        // empty, and choosing it loads no calendar data.
        if (mDeviceTypeList.size() <= 0)
        {
            mDeviceTypeList.put(getString(R.string.select), null);
        }
        return mDeviceTypeList;
    }
}
