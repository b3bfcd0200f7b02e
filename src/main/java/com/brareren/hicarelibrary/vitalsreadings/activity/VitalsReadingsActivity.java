/*
 * Shows a patient's vitals readings for a chosen span of 7, 30 or 90 days, with a spinner to pick
 * the device. onCreate reads the patient and duration from the intent extras. initViews then
 * builds three duration tabs, selects the tab that matches noofdays, puts a fresh
 * VitalsReadingFragment in the frame and fills the device spinner from cached readings JSON. Tab
 * clicks and bus events from other screens change noofdays and reload the fragment. Spinner picks
 * write the public static selection fields, which are shared by every instance, and post bus
 * events announcing the new device.
 */
package com.brareren.hicarelibrary.vitalsreadings.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.EventBus.GlobalBus;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.ValmetraSpinnerAdapter;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.vitalsreadings.fragment.BottomSheetFragment;
import com.brareren.hicarelibrary.vitalsreadings.fragment.VitalsReadingFragment;
import com.brareren.hicarelibrary.vitalsreadings.model.DeviceDetailModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class VitalsReadingsActivity extends BaseActivity {

    /**
     * Data row of the device chosen in the spinner; set only in onItemSelected, by the same index
     * as the other selection fields.
     */
    public static DeviceDetailModel.PayloadBean.DeviceDataBean.TableDataBean mSelectedDeviceData;
    /**
     * -1 means no device type chosen; getSelectedDevicePosition then finds no match and falls back
     * to spinner position 0.
     */
    public static int mSelectedDeviceTypeId = -1,mSelectedUserDeviceId=-1;
    public static String mIsActiveDevice, mDeviceName;
    /**
     * Static list of device type IDs taken from the diagnosis data; setSpinnerAdapter clears it
     * and refills it on each rebuild.
     */
    public static ArrayList<Integer> mPatientActiveDeviceList = new ArrayList<>();
    /**
     * Reset to false every time the activity is created.
     */
    public static boolean isVisible;
    private final String TAG = "VitalsReadingsActivity";
    /**
     * Filled in step with mDevicesList, mDeviceId, mIsVisible and mUserDeviceID, so one spinner
     * position indexes all five lists.
     */
    public ArrayList<DeviceDetailModel.PayloadBean.DeviceDataBean.TableDataBean> mSelectedDeviceDataList = null;
    private ImageView imgBack, imgMenu1, imgMenu2;
    private TabLayout tabLayout;
    private int patientId;
    private String patientFirstName = "", patientLastName = "";
    private FrameLayout mFrameLayout;
    private TextView toolbarview;
    /**
     * Always one of 7, 30 or 90 once selectTab has run. These map to tab positions 0, 1 and 2.
     */
    private int noofdays = 30;
    private DeviceDetailModel patientModel;
    private Spinner spinnerdevices;
    private ArrayList<String> mDevicesList, mIsVisible;
    private ArrayList<Integer> mDeviceId, mUserDeviceID;
    private TextView tvToolbarTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isVisible = false;
        setContentView(R.layout.activity_vitalsreadings);
        // Missing keys fall back to their defaults: patientId 0, deviceTypeId -1, duration 0. A
        // duration of 0 is turned into 30 by selectTab.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            patientId = mBundle.getInt("patientId", 0);
            patientFirstName = mBundle.getString("patientFirstName");
            patientLastName = mBundle.getString("patientLastName");
            // Preselects this device type in the spinner once setSpinnerAdapter builds it.
            mSelectedDeviceTypeId = mBundle.getInt("deviceTypeId", -1);
            noofdays = mBundle.getInt("duration", 0);
        }
        initViews();
    }

    public void initViews() {
        imgBack = findViewById(R.id.imgBack);
        imgMenu1 = findViewById(R.id.imgMenu1);
        imgMenu2 = findViewById(R.id.imgMenu2);
        mFrameLayout = findViewById(R.id.mFrameLayout);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        spinnerdevices = findViewById(R.id.spinnerdevices);
        tvToolbarTitle.setText(R.string.title_vitals_and_readings);

        tabLayout = findViewById(R.id.tab_layout);
        if (tabLayout != null) {
            // Clearing first keeps exactly three tabs at positions 0 to 2, which the switch
            // statements in this class depend on.
            tabLayout.removeAllTabs();
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.week)));
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.month_1)));
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.months_3)));
        }
        Infrastructure.setFontStyle(this,tabLayout);
        toolbarview = findViewById(R.id.toolbarview);
        imgMenu1.setVisibility(View.VISIBLE);
        imgMenu1.setBackgroundResource(R.drawable.ic_open_option_menu);/*Set option menu icon*/
        imgMenu2.setVisibility(View.VISIBLE);
        imgMenu2.setBackgroundResource(R.drawable.ic_chart);/*Set Chart View*/
        // The tag holds the current mode and the icon shows the mode a tap switches to. It starts
        // on READING with the chart icon.
        imgMenu2.setTag("READING");

        imgMenu2.setOnClickListener(new View.OnClickListener() {/*Toggle between reading and chart view*/
            @Override
            public void onClick(View v) {
                // Each tap flips the tag and icon, then posts the new mode so listeners can swap
                // between the list and the chart.
                if (imgMenu2.getTag().toString().equalsIgnoreCase("CHART")) {
                    imgMenu2.setBackgroundResource(R.drawable.ic_chart);
                    imgMenu2.setTag("READING");
                    Events.SelectedViewType chartPostObj = new Events.SelectedViewType("READING");
                    GlobalBus.getBus().post(chartPostObj);
                } else {
                    imgMenu2.setBackgroundResource(R.drawable.ic_readings);
                    imgMenu2.setTag("CHART");
                    Events.SelectedViewType chartPostObj = new Events.SelectedViewType("CHART");
                    GlobalBus.getBus().post(chartPostObj);
                }
            }
        });

        imgMenu1.setOnClickListener(v -> showOptionMenu());
        imgBack.setOnClickListener((view) -> onBackPressed());

        // The offline banner shows when there is no connection; getNetworkStatus keeps it updated
        // after that.
        if (!SessionManagement.checkConnection(this))
            toolbarview.setVisibility(View.VISIBLE);
        else
            toolbarview.setVisibility(View.GONE);

        // The listener is attached before selectTab runs, so a programmatic switch to a different
        // tab also comes through onTabSelected. Reselecting the current tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // get the current selected tab's position and replace the fragment accordingly
                switch (tab.getPosition()) {
                    case 0:
                        noofdays = 7;
                        break;
                    case 1:
                        noofdays = 30;
                        break;
                    case 2:
                        noofdays = 90;
                        break;
                }
                // Posts the tab position (0, 1 or 2), not the day count; DurationTabUpdate
                // converts it back.
                Events.DurationTabUpdate obj = new Events.DurationTabUpdate(tab.getPosition());/*Set tab position*/
                GlobalBus.getBus().post(obj);
                callFragment();/*Reload readings fragment*/
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        selectTab();
        callFragment();
        setSpinnerAdapter();
    }

    /**
     * Builds a new fragment with the current noofdays each time and replaces whatever is in
     * mFrameLayout, so any earlier fragment and its data are discarded.
     */
    private void callFragment() {
        VitalsReadingFragment fragment = VitalsReadingFragment.newInstance(patientId, patientFirstName, patientLastName, noofdays);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.mFrameLayout, fragment);
        transaction.commit();
    }

    /*Listen to Duration Tab Update*/
    @Subscribe
    public void DurationTabUpdate(Events.DurationTabUpdate patientMessage) {
        try {
            Log.d(TAG, "DurationTabUpdate: VitalsReadings-" + patientMessage.getDuration());

            /*Call data only if there are different duration*/
            if (patientMessage.getDuration() != tabLayout.getSelectedTabPosition()) {
                // Position 0 gives 7 days and 1 gives 30. Any other position, such as 2 or an
                // unexpected 5, gives 90.
                if (patientMessage.getDuration() == 0)
                    noofdays = 7;
                else if (patientMessage.getDuration() == 1)
                    noofdays = 30;
                else
                    noofdays = 90;

                // The tab differs from the selected one here, so this selection also runs
                // onTabSelected, which posts the position and reloads as well.
                selectTab();/*Select tab for the new noofdays*/

                callFragment();/*Update Readings and Chart data*/
            }
        } catch (Exception e) {
            // A failure here is logged and swallowed, so a bad event leaves the current duration
            // and fragment as they were.
            ELog.e(TAG, "Exception in getNetworkStatus", e);
        }
    }

    /**
     * Moves the tab highlight to match noofdays. Example: 0 becomes 30 and selects tab 1. Example:
     * 14 is not listed, so tab 2 is selected while noofdays itself stays 14 in this method.
     */
    private void selectTab() {
        switch (noofdays) {
            case 0:
                noofdays = 30;
                tabLayout.selectTab(tabLayout.getTabAt(1));
                break;
            case 7:
                tabLayout.selectTab(tabLayout.getTabAt(0));
                break;
            case 30:
                tabLayout.selectTab(tabLayout.getTabAt(1));
                break;
            default:
                tabLayout.selectTab(tabLayout.getTabAt(2));
                break;
        }
    }

    /**
     * Builds a small popup with no title, anchored near the top toolbar corner, offering threshold
     * and device screens.
     */
    private void showOptionMenu() {
        final Dialog dialog = new Dialog(this);
        // Remove title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        // Both layouts must contain llViewThreshold and llViewPatientDevices, because click
        // listeners are set on both without null checks.
        if (SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_PATIENT)
            dialog.setContentView(R.layout.option_menu_vitals_patient);
        else
            dialog.setContentView(R.layout.option_menu_vitals_nurse);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Position x = X and y = Y of popup window. Change X and Y to change position.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dimension values are pixel offsets from the corner set by the window gravity below.
        lp.x = (int) getResources().getDimension(R.dimen.app_margin);/* x position */
        lp.y = (int) getResources().getDimension(R.dimen.toolbar_popup_menu_top_margin);/*y position*/
        dialog.getWindow().setAttributes(lp);


        // Window gravity follows the layout direction: top-end for left-to-right, top-start for
        // right-to-left, so the popup stays on the same visual side.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        /*Check Condition for Direction*/
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            params.gravity = Gravity.START | Gravity.TOP;
        } else {
            params.gravity = Gravity.END | Gravity.TOP;
        }

        LinearLayout llViewThreshold = dialog.findViewById(R.id.llViewThreshold);
        LinearLayout llViewPatientDevices = dialog.findViewById(R.id.llViewPatientDevices);
        llViewThreshold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the threshold bottom sheet and closes the popup so the two don't stack.
                BottomSheetFragment bottomSheetFragment = new BottomSheetFragment();
                bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());
                dialog.dismiss();
            }
        });
        llViewPatientDevices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                // Only the patient ID is passed to NurseDevicesActivity; the duration and the
                // selected device are not sent.
                Intent patientDevices = new Intent(VitalsReadingsActivity.this, NurseDevicesActivity.class);
                mBundle.putInt("patientId", patientId);
                patientDevices.putExtras(mBundle);
                startActivity(patientDevices);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /*Rebuild spinner list on reading list update*/
    @Subscribe
    public void UpdateReadingList(Events.UpdateReadingList activityFragmentMessage) {
        // Rebuilds the spinner only when the event's flag is true. Any exception is logged and
        // ignored.
        try {
            if (activityFragmentMessage.isUpdatelist()) {
                /*Method to set spinner adapter*/
                setSpinnerAdapter();
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getNetworkStatus", e);
        }
    }

    /*Method to set spinner adapter*/
    private void setSpinnerAdapter() {
        // Rebuilds all the parallel lists from scratch. A rebuild therefore never mixes entries
        // from an earlier duration or patient.
        try {
            mDevicesList = new ArrayList<>();
            mDeviceId = new ArrayList<>();
            mIsVisible = new ArrayList<>();
            mUserDeviceID = new ArrayList<>();
            mSelectedDeviceDataList = new ArrayList<>();

            // Reads the cached GET_DEVICE_READINGS response for this patient and duration. Gson
            // returns null for null or empty input, and the nested null checks below handle that
            // case.
            this.patientModel = new Gson().fromJson(databaseHelper.getTransactionDetails(this,
                    ApiRequestCode.GET_DEVICE_READINGS, patientId , 0, 0, noofdays), DeviceDetailModel.class);
            // Table rows with these three device type IDs are left out of the spinner and its
            // parallel lists.
            int DEVICE_TYPE_BILE_PRESSURE = 12;
            int DEVICE_TYPE_WEIGHING_MACHINE = 13;
            int DEVICE_TYPE_NO_DEVICE = 16;
            if (patientModel != null)
                if (patientModel.getPayload() != null)
                    if (patientModel.getPayload().getDeviceData() != null)
                        if (patientModel.getPayload().getDeviceData().getTableData() != null)
                            for (int i = 0; i < patientModel.getPayload().getDeviceData().getTableData().size(); i++) {
                                // Each row that passes the filter adds one entry to every parallel
                                // list, which keeps their indices in line.
                                if (patientModel.getPayload().getDeviceData().getTableData().get(i).getDeviceTypeID() != DEVICE_TYPE_BILE_PRESSURE && patientModel.getPayload().getDeviceData().getTableData().get(i).getDeviceTypeID() != DEVICE_TYPE_WEIGHING_MACHINE && patientModel.getPayload().getDeviceData().getTableData().get(i).getDeviceTypeID() != DEVICE_TYPE_NO_DEVICE) {
                                    mDevicesList.add(patientModel.getPayload().getDeviceData().getTableData().get(i).getDeviceName());
                                    mDeviceId.add(patientModel.getPayload().getDeviceData().getTableData().get(i).getDeviceTypeID());
                                    mIsVisible.add(patientModel.getPayload().getDeviceData().getTableData().get(i).getDeviceActive());
                                    mUserDeviceID.add(patientModel.getPayload().getDeviceData().getTableData().get(i).getUserDeviceID());
                                    mSelectedDeviceDataList.add(patientModel.getPayload().getDeviceData().getTableData().get(i));
                                }
                            }

            /*Collect active device types from diagnosis data*/
            mPatientActiveDeviceList.clear(); /*clear list to avoid duplicates*/
            // Device type IDs are added once for each diagnosis that lists them. A type under two
            // diagnoses therefore appears twice in this list.
            if (patientModel != null)
                if (patientModel.getPayload() != null)
                    if (patientModel.getPayload().getDeviceData() != null)
                        if (patientModel.getPayload().getDiagnosisData() != null)
                            for (int i = 0; i < patientModel.getPayload().getDiagnosisData().size(); i++) {
                                // The shared list gathers the device types of every diagnosis.
                                for (int j = 0; j < patientModel.getPayload().getDiagnosisData().get(i).getDeviceList().size(); j++)
                                    mPatientActiveDeviceList.add(patientModel.getPayload().getDiagnosisData().get(i).getDeviceList().get(j).getDeviceTypeID());
                            }


            if (spinnerdevices != null) {
                // With no eligible devices the spinner hides, and manual reading entry is switched
                // off through the bus.
                if (mDevicesList.size() > 0) {
                    ArrayAdapter adapter = new ValmetraSpinnerAdapter(this, R.layout.simple_spinner_item, mDevicesList);
                    adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                    spinnerdevices.setAdapter(adapter);
                    // Restores the earlier choice by type ID. Example: with mDeviceId [3, 7, 9]
                    // and a selected ID of 7, position 1 is chosen. If the ID is -1 or missing,
                    // position 0 is chosen.
                    int selectedPositon = getSelectedDevicePosition(mDeviceId, mSelectedDeviceTypeId);
                    spinnerdevices.setSelection(selectedPositon);
                    spinnerdevices.setVisibility(View.VISIBLE);
                } else {
                    spinnerdevices.setVisibility(View.GONE);
                    Events.AddPreviledgeForInsertManualReadings obj = new Events.AddPreviledgeForInsertManualReadings(false);//Sending manual reading privilege
                    GlobalBus.getBus().post(obj);
                }

                // The listener is attached again on every rebuild, replacing the previous one.
                spinnerdevices.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            // The same position is used on all five lists, so they must stay the
                            // same length. An index error is printed and ignored.
                            mSelectedDeviceTypeId = mDeviceId.get(position);
                            mIsActiveDevice = mIsVisible.get(position);
                            mDeviceName = mDevicesList.get(position);
                            mSelectedUserDeviceId = mUserDeviceID.get(position);
                            mSelectedDeviceData = mSelectedDeviceDataList.get(position);

                            // Tells listeners to refresh the overview for the new device and turns
                            // manual reading entry back on.
                            Events.UpdateReadingOverviewList obj = new Events.UpdateReadingOverviewList(true);
                            GlobalBus.getBus().post(obj);
                            Events.AddPreviledgeForInsertManualReadings manualReading = new Events.AddPreviledgeForInsertManualReadings(true);//Sending manual reading privilege
                            GlobalBus.getBus().post(manualReading);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first index whose type ID equals deviceItem, or 0 when the list is null, empty
     * or has no match. The Integer element is unboxed for the == test, so values are compared, not
     * references.
     */
    private int getSelectedDevicePosition(ArrayList<Integer> mList, int deviceItem) {
        if (mList != null && mList.size() > 0)
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) == deviceItem)
                    return i;
            }
        return 0;
    }

    /*Network Subscriber Event Bus*/
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
        // True hides the offline banner and false shows it, the reverse of the connection check in
        // initViews.
        try {
            if (activityFragmentMessage.getNetworkStatus())
                toolbarview.setVisibility(View.GONE);
            else
                toolbarview.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These lifecycle overrides only call the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Walks the tab strip, the first child of the TabLayout, and each tab's child views. It
     * centres the text labels and hides the icon views, then requests a new layout. Every child of
     * the strip is cast to ViewGroup.
     */
    private void setTabGravity(TabLayout tabLayout) {
        View tabStripView = tabLayout.getChildAt(0);
        if (tabStripView instanceof ViewGroup) {
            ViewGroup slidingTabStrip = (ViewGroup) tabStripView;
            for (int i = 0; i < (slidingTabStrip).getChildCount(); i++) {
                ViewGroup tab = (ViewGroup) slidingTabStrip.getChildAt(i);
                int tabChildCount = tab.getChildCount();
                for (int j = 0; j < tabChildCount; j++) {
                    View tabViewChild = tab.getChildAt(j);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setGravity(Gravity.CENTER);
                    }

                    if (tabViewChild instanceof ImageView) {
                        tabViewChild.setVisibility(View.GONE);
                    }
                }
            }
            tabLayout.requestLayout();
        }
    }


}
