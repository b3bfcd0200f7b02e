/*
 * Shows a patient's compliance score and a calendar of daily compliance marks for a period of 7,
 * 30 or 90 days, with one device type chosen at a time from a spinner. Picking a tab sets
 * noOfDays, rebuilds the calendar range and calls getDataFromWebService. That method first shows
 * the cached JSON for this patient and period, then requests fresh data. When the request
 * succeeds, showResult re-reads the cache. From it, loadUIContent sets the score and fills the
 * spinner, and picking a device marks its days on the calendar. On back, noOfDays goes to the
 * caller as "duration", so the same period can be reopened.
 */
package com.valmetra.chronic.patient.activity;

import android.app.Activity;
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
import com.valmetra.chronic.patient.model.ComplianceCalendarDataModel;
import com.valmetra.chronic.patient.model.DeviceTypeModel;
import com.valmetra.chronic.utilities.SessionManagement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import sun.bob.mcalendarview.MCalendarView;
import sun.bob.mcalendarview.MarkStyle;
import sun.bob.mcalendarview.vo.DateData;

public class ComplianceScoreActivity extends BaseActivity implements View.OnClickListener, IResultView {

    private final String TAG = "ComplianceScoreActivity";
    private TextView mTvcomplianceScore, mTxtComplienceViewditail, mTvToolbarTitle, mToolbarview;
    private ImageView mImgBack, mImgError;

    private TabLayout mTabs;
    private LinearLayout mLlComplianceScore, mLlContent, mLlRetry, mLlError;
    private LinearLayout mLlToolbar;

    private ProgressBar mProgressBcomplienceScore;
    private Spinner mSpinnerDevices;
    private DeviceTypeModel deviceTypeModel;
    private TextView mTvErrorMessage, mTvErrorDetails;
    private ComplianceCalendarDataModel complianceCalendarDataModel;
    private int selectedDeviceTypeId = 0;
    /**
     * Device entries keyed by their UI name, in the order the server lists them, so the spinner's
     * text can be used directly as the lookup key. When there are no devices, it holds one
     * "select" entry mapped to null.
     */
    private LinkedHashMap<String, ComplianceCalendarDataModel.PayloadBean.UserDeviceComplianceResponseListBean> mDeviceList;
    private MCalendarView mCalendarView;
    /**
     * Period length in days. It starts at 30, can be replaced by the "duration" extra, is reset by
     * every tab selection, and is sent back to the caller on back.
     */
    private int noOfDays = 30;
    /**
     * These styles are rebuilt from theme attributes on every initCalendar call, so a
     * configuration change picks up the current theme colours.
     */
    private MarkStyle markStyleNormal, markStyleNormalText;
    private MarkStyle markStyleWarning, markStyleWarningText;
    private MarkStyle markStyleAlert, markStyleAlertText;
    /**
     * Device currently chosen in the spinner, kept so that onConfigurationChanged can re-apply its
     * marks after the calendar is rebuilt.
     */
    private ComplianceCalendarDataModel.PayloadBean.UserDeviceComplianceResponseListBean deviceTypesBean = null;
    /**
     * Taken from the "patientId" extra (0 if absent); used both in the request and as part of the
     * cache key.
     */
    private int patientId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compliance_score);
        // With no extras, patientId stays 0 and noOfDays keeps its default of 30.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            patientId = bundle.getInt("patientId", 0);
            // The incoming duration only decides which tab setDefaultTabSelection starts on;
            // updateScore then overwrites noOfDays with that tab's value.
            noOfDays = bundle.getInt("duration", 30);
        }

        /*This method initialize view components*/
        initView();
        /*This method set default tab selected based on previous selected */
        setDefaultTabSelection();
    }

    /*onConfigurationChanged - Re-initialises the calendar and its marks after a configuration change*/
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // initCalendar rebuilds the date range and mark styles, then the selected device's
            // days are marked again with the new styles. If no device has been chosen yet,
            // deviceTypesBean is null and the calendar is only cleared.
            initCalendar();
            loadComplianceCalendarData(deviceTypesBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The result carries the current period so the calling screen can reopen this one on the
        // same tab.
        intent.putExtra("duration", noOfDays);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
        finish();
    }

    /**
     * setDefaultTabSelection - This method selects the default tab (Week, 1 Month, 3 Months)
     * based on the duration selected previous time.
     */
    private void setDefaultTabSelection() {
        try {
            // Selecting a tab that is already selected only fires onTabReselected, which does
            // nothing here. So when tab 0 is current, updateScore(0) is called directly; otherwise
            // selectTab fires onTabSelected, which calls updateScore.
            switch (noOfDays) {
                case 7:
                    if (mTabs.getSelectedTabPosition() == 0)
                        updateScore(0);
                    else
                        mTabs.selectTab(mTabs.getTabAt(0));
                    break;
                case 30:
                    // The 30- and 90-day cases rely on the tab listener to start the load through
                    // updateScore.
                    mTabs.selectTab(mTabs.getTabAt(1));
                    break;
                case 90:
                    mTabs.selectTab(mTabs.getTabAt(2));
                    break;
                // Any other duration, for example 14, falls back to the week tab, and
                // updateScore(0) then changes noOfDays to 7.
                default:
                    if (mTabs.getSelectedTabPosition() == 0)
                        updateScore(0);
                    else
                        mTabs.selectTab(mTabs.getTabAt(0));
                    break;
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in setDefaultTabSelection", e);
        }
    }

    /*This method will called when network connected or disconnected*/
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber networkSubscriber) {
        try {
            // On reconnect, the offline banner is hidden and both the cache and the server are
            // reloaded; on disconnect, only the banner is shown.
            if (networkSubscriber.getNetworkStatus()) {
                mToolbarview.setVisibility(View.GONE);
                getDataFromWebService();
            } else
                mToolbarview.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getNetworkStatus", e);
        }
    }

    /*This method initialize view components*/
    private void initView() {
        mImgBack = findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(this);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.compliance_score));
        mToolbarview = findViewById(R.id.toolbarview);
        mLlToolbar = findViewById(R.id.llToolbar);
        mTabs = findViewById(R.id.tabs);
        mProgressBcomplienceScore = findViewById(R.id.progressBcomplienceScore);
        mTvcomplianceScore = findViewById(R.id.tvcomplianceScore);
        mTxtComplienceViewditail = findViewById(R.id.txt_complience_viewditail);
        mLlComplianceScore = findViewById(R.id.llComplianceScore);
        mSpinnerDevices = findViewById(R.id.spinnerDevices);
        mCalendarView = findViewById(R.id.calendarView);
        mLlContent = findViewById(R.id.llContent);

        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(this);
        mLlError = findViewById(R.id.llError);

        if (mTabs != null) {
            // Tab positions 0, 1 and 2 must stay in this order, because updateScore and
            // setDefaultTabSelection map them to 7, 30 and 90 days.
            mTabs.removeAllTabs();
            mTabs.addTab(mTabs.newTab().setText(getString(R.string.week)));
            mTabs.addTab(mTabs.newTab().setText(getString(R.string.month_1)));
            mTabs.addTab(mTabs.newTab().setText(getString(R.string.months_3)));
        }
        Infrastructure.setFontStyle(this, mTabs);
        // The listener is registered only after the tabs exist, so the first load is started by
        // setDefaultTabSelection rather than by adding tabs.
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateScore(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        mSpinnerDevices.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    if (mDeviceList != null) {
                        // The bean is found by the displayed text. The "select" placeholder maps
                        // to null, so no marking happens for it.
                        deviceTypesBean = mDeviceList.get(mSpinnerDevices.getSelectedItem().toString());
                        if (deviceTypesBean != null) {
                            selectedDeviceTypeId = deviceTypesBean.getDeviceTypeID();
                            loadComplianceCalendarData(deviceTypesBean);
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

        /* Initialise calendar components*/
        initCalendar();
    }

    /**
     * initCalendar - This method initialise calendar components
     */
    private void initCalendar() {
        // Called again on every period change and configuration change, because the visible range
        // depends on noOfDays.
        mCalendarView.hasTitle(true, Constants.setTextColorFromAttribute(this, R.attr.textHeaderColor));
        Calendar endDate = Calendar.getInstance();
        // The end is pushed to 23:59:59.999 today so that all of today falls inside the range.
        endDate.set(Calendar.HOUR_OF_DAY, 23);
        endDate.set(Calendar.MINUTE, 59);
        endDate.set(Calendar.SECOND, 59);
        endDate.set(Calendar.MILLISECOND, 999);
        Calendar startDate = Calendar.getInstance();
        // The start is noOfDays before now; for example, with 30 the range begins 30 days back at
        // the current time of day.
        startDate.add(Calendar.DATE, (noOfDays * -1));
        mCalendarView.setDateRange(ComplianceScoreActivity.this, startDate, endDate);
        mCalendarView.setDateCell(R.layout.item_date_cell);
        mCalendarView.setMarkedCell(R.layout.item_marked_cell);
        // Moves the pager to its end, so the month containing today is shown first.
        mCalendarView.setCurrentItem(mCalendarView.getAdapter().getCount());

        // The normal, warning and alert styles each use a different theme special colour; all
        // three text styles use textOverSpecialColor.
        markStyleNormal = new MarkStyle(1, Constants.setTextColorFromAttribute(this, R.attr.themeSpecialColor_4));
        markStyleNormalText = new MarkStyle(5, Constants.setTextColorFromAttribute(this, R.attr.textOverSpecialColor));

        markStyleWarning = new MarkStyle(1, Constants.setTextColorFromAttribute(this, R.attr.themeSpecialColor_1));
        markStyleWarningText = new MarkStyle(5, Constants.setTextColorFromAttribute(this, R.attr.textOverSpecialColor));

        markStyleAlert = new MarkStyle(1, Constants.setTextColorFromAttribute(this, R.attr.themeSpecialColor_3));
        markStyleAlertText = new MarkStyle(5, Constants.setTextColorFromAttribute(this, R.attr.textOverSpecialColor));
    }

    /**
     * updateScore - This method is called when we selected appropriate option from Week, 1 Month, 3 Months
     * for load calendar comlpliance data.
     */
    private void updateScore(int position) {

        // Positions outside 0 to 2 leave noOfDays unchanged.
        switch (position) {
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
        // The range must be rebuilt before fetching, because both the cache lookup and the request
        // use the new noOfDays.
        initCalendar();
        getDataFromWebService();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /*onStop - dismisses the progress dialog and hides the soft keyboard*/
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgBack) {
            onBackPressed();
        } else if (id == R.id.llRetry) {
            getDataFromWebService();
        }
    }

    @Override
    public void showResult(Object response, int typeFlag) {
        SessionManagement.dismissProgressDialog();
        // The error panel is cleared before any content is drawn.
        setInfoViewSuccess(mLlContent, mLlError);
        switch (typeFlag) {
            case Constants.ApiRequestCode.GET_COMPLIANCE_CALENDAR_DATA:
                // The content is read back from the transaction store by loadUIContent; the
                // response object itself is not used here.
                loadUIContent();
                break;
            default:
                super.showResult(response, typeFlag);
                break;
        }
    }

    @Override
    public void onDisplayMessage(String s, int typeFlag, int errorCode) {
        SessionManagement.dismissProgressDialog();
        switch (typeFlag) {
            // An error dialog is raised only when no model is held; otherwise the content already
            // on screen stays.
            case Constants.ApiRequestCode.GET_DEVICE_TYPES:
                if (deviceTypeModel == null) {
                    new ErrorHandlerCode(this, errorCode, s);
                }
                break;
            case Constants.ApiRequestCode.GET_COMPLIANCE_CALENDAR_DATA:
                if (complianceCalendarDataModel == null) {
                    new ErrorHandlerCode(this, errorCode, s);
                }
                break;
        }
    }

    @Override
    public void showArrayResult(List response, int typeFlag) {
        SessionManagement.dismissProgressDialog();
    }


    @Override
    public void onNoInternet(String noInternetConnectionMessage, int typeFlag, int errorCode) {
        SessionManagement.dismissProgressDialog();
        // Cached content is still shown when offline; the error dialog is added only if nothing
        // was cached.
        loadUIContent();
        switch (typeFlag) {

            case Constants.ApiRequestCode.GET_COMPLIANCE_CALENDAR_DATA:
                if (complianceCalendarDataModel == null) {
                    new ErrorHandlerCode(this, errorCode, noInternetConnectionMessage);
                }
                break;
        }
    }

    /**
     * getDataFromWebService - This method loads stored compliance data and requests fresh compliance data
     */
    private void getDataFromWebService() {
        try {
            // The cached data is drawn first so the screen fills at once. The network response
            // replaces it later through showResult.
            loadUIContent();
            getComplianceCalendarData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getComplianceCalendarData - This method get Calendar compliance data
     */
    private void getComplianceCalendarData() {
        try {
            // When offline, complianceCalendarDataModel reflects what loadUIContent just found in
            // the cache for this period. So the no-internet panel appears only when there is
            // nothing cached to show.
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                String timeZone = DateUtils.getSystemTimeZone();
                // The request is scoped by the session's client ID, the patient, the device's time
                // zone and the period length.
                mNurseGlobalPresenter.getComplianceCalendarData(Constants.ApiRequestCode.GET_COMPLIANCE_CALENDAR_DATA, disposable, SessionManagement.getUserData(this).getClientID(), patientId, timeZone, noOfDays);
            } else {
                if (complianceCalendarDataModel == null)
                    setInfoView(600, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * loadUIContent - This method load ui components and set compliance data
     */
    private void loadUIContent() {
        try {
            Gson gson = new Gson();
            // The cache is keyed by request code, patient and noOfDays, so each period is stored
            // and read separately.
            String json = databaseHelper.getTransactionDetails(this, Constants.ApiRequestCode.GET_COMPLIANCE_CALENDAR_DATA, patientId, 0, 0, noOfDays);
            complianceCalendarDataModel = gson.fromJson(json, ComplianceCalendarDataModel.class);
            // Gson returns null for a null string, so a missing cache entry leaves the screen
            // unchanged. The status must equal "SUCCESS", ignoring case.
            if (complianceCalendarDataModel != null && complianceCalendarDataModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                setInfoViewSuccess(mLlContent, mLlError);
                if (complianceCalendarDataModel.getPayload() != null)
                    setComplianceScore(complianceCalendarDataModel.getPayload().getDateRangeComplianceScore());
                // The spinner is repopulated only when the list is non-empty; otherwise the
                // previous device entries stay.
                if (complianceCalendarDataModel.getPayload() != null && complianceCalendarDataModel.getPayload().getUserDeviceComplianceResponseList() != null && complianceCalendarDataModel.getPayload().getUserDeviceComplianceResponseList().size() > 0) {
                    loadDeviceTypeList(complianceCalendarDataModel.getPayload().getUserDeviceComplianceResponseList());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setComplianceScore - This method set/show compliance score based on compliance value like (>=95,>=85,>=75,>=60)
     */
    private void setComplianceScore(double complianceScore) {

        // The score is truncated, not rounded. For example, 94.9 becomes 94, which falls in the
        // ">= 85" band, not the ">= 95" one.
        int intValue = (int) complianceScore;

        // The bands are checked from highest to lowest: 95 and above, 85, 75, 60, and anything
        // lower uses the poor colour. The same colour tints both the bar and the text.
        if (intValue >= 95) {
            mProgressBcomplienceScore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(this, R.attr.textExcellent)));
            mTvcomplianceScore.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textExcellent));
        } else if (intValue >= 85) {
            mProgressBcomplienceScore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(this, R.attr.textVeryGood)));
            mTvcomplianceScore.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textVeryGood));
        } else if (intValue >= 75) {
            mProgressBcomplienceScore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(this, R.attr.textGood)));
            mTvcomplianceScore.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textGood));
        } else if (intValue >= 60) {
            mProgressBcomplienceScore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(this, R.attr.textFair)));
            mTvcomplianceScore.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textFair));
        } else {
            mProgressBcomplienceScore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(this, R.attr.textPoor)));
            mTvcomplianceScore.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textPoor));
        }

        mProgressBcomplienceScore.setProgress(intValue);
        mTvcomplianceScore.setText(String.valueOf(intValue));
    }

    /**
     * loadComplianceCalendarData - This method marks the calendar dates of the selected device type
     * as alerted, fully taken or partly taken.
     */
    private void loadComplianceCalendarData(ComplianceCalendarDataModel.PayloadBean.UserDeviceComplianceResponseListBean deviceTypesBean) {
        try {

            // Clearing first ensures that switching devices or periods leaves no marks from the
            // previous selection.
            mCalendarView.unMarkAll();
            if (deviceTypesBean != null && deviceTypesBean.getUserCompliances() != null && deviceTypesBean.getUserCompliances().size() > 0) {
                for (int i = 0 ; i<deviceTypesBean.getUserCompliances().size() ; i++) {
                    ComplianceCalendarDataModel.PayloadBean.UserDeviceComplianceResponseListBean.UserComplianceBean userCompliance = deviceTypesBean.getUserCompliances().get(i);
                    if(userCompliance != null) {
                        // Each record is marked on its validTo day, parsed as yyyy-MM-dd and split
                        // into year, 1-based month and day for DateData.
                        Date date = DateUtils.getDate(userCompliance.getValidTo(), "yyyy-MM-dd");
                        int year = Integer.parseInt(DateUtils.getDateString(date, "yyyy"));
                        int month = Integer.parseInt(DateUtils.getDateString(date, "MM"));
                        int day = Integer.parseInt(DateUtils.getDateString(date, "dd"));
                        // An alert of "YES" takes precedence over the counts. Otherwise, taken at
                        // or above totalCount is normal (3 of 3, or any count with a total of 0),
                        // and anything less, such as 2 of 3, is a warning.
                        if(userCompliance.getAlerted() != null && userCompliance.getAlerted().equalsIgnoreCase("YES")){
                            mCalendarView.markDate(new DateData(year, month, day).setMarkStyle(markStyleAlert));
                        } else if (userCompliance.getTaken() >= userCompliance.getTotalCount()) {
                            mCalendarView.markDate(new DateData(year, month, day).setMarkStyle(markStyleNormal));
                        } else {
                            mCalendarView.markDate(new DateData(year, month, day).setMarkStyle(markStyleWarning));
                        }
                    }
                }
            }
            // Forces a redraw so the new marks appear.
            mCalendarView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * loadDeviceTypeList - This method sets device type on spinner
     */
    private void loadDeviceTypeList(List<ComplianceCalendarDataModel.PayloadBean.UserDeviceComplianceResponseListBean> deviceTypes) {
        try {

            if (deviceTypes != null && deviceTypes.size() > 0) {

                // Setting a new adapter replaces the spinner's items in the map's order, so the
                // first device listed by the server is the initial entry.
                mDeviceList = getDeviceList(deviceTypes);

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, new ArrayList<String>(mDeviceList.keySet()));
                dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                mSpinnerDevices.setAdapter(dataAdapter);
            } else {

                // The empty case still installs an adapter, with only the "select" placeholder.
                mDeviceList = getDeviceList(null);

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, new ArrayList<String>(mDeviceList.keySet()));
                dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                mSpinnerDevices.setAdapter(dataAdapter);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * getDeviceList - This method add device type to LinkedHashMap
     */
    private LinkedHashMap<String, ComplianceCalendarDataModel.PayloadBean.UserDeviceComplianceResponseListBean> getDeviceList(List<ComplianceCalendarDataModel.PayloadBean.UserDeviceComplianceResponseListBean> deviceTypes) {

        LinkedHashMap<String, ComplianceCalendarDataModel.PayloadBean.UserDeviceComplianceResponseListBean> deviceMap = new LinkedHashMap<String, ComplianceCalendarDataModel.PayloadBean.UserDeviceComplianceResponseListBean>();

        try {
            if (deviceTypes != null && deviceTypes.size() > 0) {
                for (int i = 0; i < deviceTypes.size(); i++) {
                    // If two devices share a UI name, the later bean replaces the earlier one but
                    // keeps its original position. A null element throws and is logged, and the
                    // map keeps the entries added before it.
                    deviceMap.put(deviceTypes.get(i).getDeviceTypeUIName(), deviceTypes.get(i));
                }
            }
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in getDeviceList", ex);
        }

        // This guarantees the spinner never receives an empty list.
        if (deviceMap.size() <= 0) {
            deviceMap.put(getString(R.string.select), null);
        }

        return deviceMap;
    }
}
