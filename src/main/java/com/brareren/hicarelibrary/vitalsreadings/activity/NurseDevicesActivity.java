/*
 * Lists a patient's independent devices and device kits in one list, lets the user search the
 * independent devices and opens a kit's detail screen. The patient id comes from the intent
 * extras, or from the session when a patient-role user opens the screen without extras. Each
 * onStart binds a new adapter and calls getDataFromWebService. That method first shows whatever
 * loadUIContent parses from the locally stored PATIENT_DEVICES transaction, then requests fresh
 * data. The success callback re-runs loadUIContent against the store rather than reading the
 * returned object. deviceModel and deviceList are shared by the loader, the search watcher and the
 * click handler, so a row tap is resolved against whichever list was last set on the adapter.
 */
package com.brareren.hicarelibrary.vitalsreadings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView;
import com.brareren.hicarelibrary.utilities.Convert;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.utilities.VerticalSpaceItemDecoration;
import com.brareren.hicarelibrary.vitalsreadings.adapter.NurseDeviceAdapter;
import com.brareren.hicarelibrary.vitalsreadings.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Displays all devices and kits associated with a patient
 */

public class NurseDevicesActivity extends BaseActivity implements IResultView, NurseDeviceAdapter.IItemClickCallback {

    private NurseDeviceAdapter deviceAdapter;
    private ImageView mImgBack, mImgError, mImgSearch, mImgCancel;
    private TextView mTvToolbarTitle, mTvErrorMessage, mTvErrorDetails, mTvMenu1;
    private RecyclerView mRecyclerView;
    private EditText mEtSearch;
    private LinearLayout mLlRetry, mLlError;
    /**
     * A mixed list. loadUIContent puts Device objects first and AssetsBean kits after them, while
     * the search watcher replaces it with independent devices only. Item clicks index into this
     * list, so it must stay the same list the adapter shows.
     */
    private List deviceList;
    private int patientId;
    private final String TAG = "NurseDevicesActivity";
    /**
     * The last record parsed from the local store by loadUIContent. A null value is how this
     * screen tells that nothing has been cached yet.
     */
    private DeviceModel deviceModel;
    /**
     * The network handler always switches these two views in opposite directions.
     */
    private View toolbarview, extra_layout;

    /**
     * When connectivity returns, a simulated tap on the retry layout calls getDataFromWebService
     * and so refreshes the list. Any exception is printed and ignored.
     */
    @Subscribe
    @Override
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
        try {
            if (activityFragmentMessage.getNetworkStatus()) {
                extra_layout.setVisibility(View.VISIBLE);
                toolbarview.setVisibility(View.GONE);
                mLlRetry.performClick();
            } else {
                extra_layout.setVisibility(View.GONE);
                toolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devices);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If extras exist but carry no "patientId" key, the id falls back to 0.
            patientId = bundle.getInt("patientId", 0);
        } else {
            // Without extras, only a patient-role user gets an id, namely their own user id; every
            // other role keeps 0.
            if (SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_PATIENT) {
                patientId = SessionManagement.getUserId(this);
            }
        }
        initView();
    }

    // initialize the views and variables
    private void initView() {
/* Initialization of views or variables from the layout */
        toolbarview = findViewById(R.id.toolbarview);
        extra_layout = findViewById(R.id.extra_layout);
        mImgBack = findViewById(R.id.imgBack);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mTvMenu1 = findViewById(R.id.tvMenu1);
        mTvMenu1.setText(getString(R.string.modify));
        // the modify menu is shown only for roles 6 and 3
        if (SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_NURSE || SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_DOCTOR)
            mTvMenu1.setVisibility(View.VISIBLE);
        else
            mTvMenu1.setVisibility(View.GONE);
        mImgSearch = findViewById(R.id.imgSearch);
        mEtSearch = findViewById(R.id.etSearch);
        mImgCancel = findViewById(R.id.imgCancel);
        mRecyclerView = findViewById(R.id.recyclerView);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlError = findViewById(R.id.llError);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(this));

        // Opens ModifyDevicesActivity for the same patient. On return, onStart runs again and
        // reloads the list.
        mTvMenu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent modifyDeviceIntent = new Intent(NurseDevicesActivity.this, ModifyDevicesActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putInt("patientId", patientId);
                modifyDeviceIntent.putExtras(mBundle);
                startActivity(modifyDeviceIntent);
            }
        });
        /*
         * Listener for Edittext search view
         * if device data is available, filters the independent devices by the entered words
         */
        mEtSearch.addTextChangedListener(new TextWatcher() {

            // Runs after every edit, including the setText("") issued by the cancel icon. When
            // independent devices are cached, an empty key restores them all and any other key
            // goes through getFilterDataList. The cancel icon follows whether text is present, and
            // an empty outcome shows the no-results panel.
            @Override
            public void afterTextChanged(Editable s) {
                String key_value = "";
                try {

                    key_value = s.toString().trim();
                    if (deviceModel != null && deviceModel.getPayload() != null &&
                            deviceModel.getPayload().getIndependentDevices() != null
                            && deviceModel.getPayload().getIndependentDevices().size() > 0) {
                        if (key_value.equals("") || key_value.length() <= 0) {
                            // Only independent devices are restored here. Once the user has typed,
                            // kits shown by loadUIContent stay out of the list, even after the
                            // text is cleared.
                            deviceList = deviceModel.getPayload().getIndependentDevices();
                            mImgCancel.setVisibility(View.GONE);
                            deviceAdapter.setData(deviceList);
                            deviceAdapter.notifyDataSetChanged();

                        } else {
                            deviceList = getFilterDataList(key_value);
                            mImgCancel.setVisibility(View.VISIBLE);
                            deviceAdapter.setData(deviceList);
                            deviceAdapter.notifyDataSetChanged();
                        }
                        if (deviceList != null && deviceList.size() > 0) {
                            setInfoViewSuccess(mRecyclerView, mLlError);
                        } else {
                            setInfoView(902, mRecyclerView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result, getResources().getString(R.string.no_results_found), "", false);
                        }
                    } else {

                        // With no independent devices cached, typing only toggles the cancel icon
                        // and leaves the list untouched.
                        if (!key_value.equals("")) {

                            mImgCancel.setVisibility(View.VISIBLE);
                        } else {
                            mImgCancel.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });

        mImgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only moves focus to the search box; the text watcher does the filtering.
                mEtSearch.requestFocus();
            }
        });

        mImgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged with an empty key, which restores the
                // full independent-device list.
                mEtSearch.setText("");
                getFilterDataList("");
            }
        });
        /*
         * onClick listener for back button on the toolbar. when user click the back button,
         * moves to the previous activity.
         */
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        /*
         * onClick listener for retry layout
         * when user click the retry layout,
         * the devices data is requested again.
         */
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads the cache and sends the request again; the callbacks then redraw the
                // list or the error panel.
                getDataFromWebService();
            }
        });

    }

    /**
     * Method to filter the independent devices; a device matches when every
     * word of the key is found in its model, type, serial number or MAC address
     */
    private List getFilterDataList(String key_value) {
        // The result is never null. Any exception, for example a device with a null field, ends
        // the scan and returns the matches gathered so far.
        List filterList = new ArrayList();
        try {
            int counter;
            String[] split;
            String items = "";
            // The pieces returned for a space separator are the words that must each match on
            // their own.
            split = Convert.storeStringAsArrayStr(key_value, " ");
            for (int i = 0; i < deviceModel.getPayload().getIndependentDevices().size(); i++) {
                DeviceModel.PayloadBean.Device device = deviceModel.getPayload().getIndependentDevices().get(i);
                counter = 0;
                // Both sides are upper-cased, so matching ignores case. The loop stops at the
                // first word found in none of the four fields, so counter reaches split.length
                // only when every word matched. Example: with the key "bp 12" and a device whose
                // model is "BP Monitor" and serial is "X123", "BP" hits the model and "12" hits
                // the serial. counter is 2 of 2, so the device is kept. A device with "BP" but no
                // "12" stops at 1 and is dropped.
                for (int y = 0; y < split.length; y++) {
                    items = split[y].trim();
                    if (device.getDeviceModelUIName().toUpperCase().contains(items.toUpperCase()) || device.getDeviceTypeUIName().toUpperCase().contains(items.toUpperCase()) || device.getSerialNumber().toUpperCase().contains(items.toUpperCase())
                            || device.getMacAddress().toUpperCase().contains(items.toUpperCase())) {
                        ++counter;
                    } else {
                        break;
                    }
                }
                if (counter == split.length) {
                    filterList.add(device);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filterList;
    }

    /**
     * Runs on every return to the screen. A fresh adapter is bound to the current deviceList
     * before the reload starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        mTvToolbarTitle.setText(getString(R.string.devices));
        deviceAdapter = new NurseDeviceAdapter(this, deviceList, this);
        mRecyclerView.setAdapter(deviceAdapter);
        getDataFromWebService();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {

            // Both calls share one try, so an exception in the dismissal skips hiding the
            // keyboard.
            SessionManagement.dismissProgressDialog();
            Infrastructure.hideSoftKeyboard(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // handle the response after successful completion of webservice.
    @Override
    public void showResult(Object object, int callAPIId) {
        SessionManagement.dismissProgressDialog();
        switch (callAPIId) {
            // The returned object is not read. loadUIContent re-reads the stored transaction, so
            // the list shows whatever the store holds when this callback runs.
            case ApiRequestCode.PATIENT_DEVICES:
                loadUIContent();
                break;
            default:
                super.showResult(object, callAPIId);
                break;
        }
    }

    // handle the error info after webservice completion is failed.
    @Override
    public void onDisplayMessage(String message, int callAPIId, int errorCode) {
        SessionManagement.dismissProgressDialog();
        switch (callAPIId) {
            case ApiRequestCode.PATIENT_DEVICES:
                setInfoView(errorCode, mRecyclerView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
                break;
            // Gets the same retryable server-error panel as PATIENT_DEVICES.
            case ApiRequestCode.AVAILABLE_DEVICES:
                setInfoView(errorCode, mRecyclerView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
                break;
        }
    }

    @Override
    public void showArrayResult(List object, int callAPIId) {
        SessionManagement.dismissProgressDialog();
    }

    // To call the device list from the webservice
    private void getDataFromWebService() {
        // Cached data is drawn first so the list appears before the request completes. The
        // progress dialog is shown only when that cache read produced no model.
        loadUIContent();
        try {
            if (deviceModel == null)
                SessionManagement.showProgressDialog(this); // Display a progress dialog

// web service call for getting list of devices
            mGlobalPresenter.getPatientDevices(ApiRequestCode.PATIENT_DEVICES, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), patientId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoInternet(String message, int callAPIId, int errorCode) {
        SessionManagement.dismissProgressDialog();
        loadUIContent();
        // Cached devices stay on screen while offline; the no-internet panel appears only when
        // nothing was cached.
        if (deviceModel == null)
            setInfoView(600, mRecyclerView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
    }

    // Method to load the UI content from the response
    private void loadUIContent() {
        try {
            /* Reads the locally stored device data */
            String localData = databaseHelper.getTransactionDetails(this, ApiRequestCode.PATIENT_DEVICES, patientId, 0, 0, 0);
            Gson gson = new Gson();
            deviceModel = gson.fromJson(localData, DeviceModel.class);
            // A null status is not a success, so a stored exception still reaches the error panel.
            if (deviceModel != null && "SUCCESS".equalsIgnoreCase(deviceModel.getStatus())) {

                // The list is cleared before refilling so repeated loads do not pile up rows. For
                // example, 2 independent devices and 1 kit give 3 rows, with the kit at position
                // 2.
                if (deviceList == null) deviceList = new ArrayList();
                deviceList.clear();
                if (deviceModel.getPayload() != null && deviceModel.getPayload().getIndependentDevices() != null && deviceModel.getPayload().getIndependentDevices().size() > 0) {
                    deviceList.addAll(deviceModel.getPayload().getIndependentDevices());
                }
                if (deviceModel.getPayload() != null && deviceModel.getPayload().getAssets() != null && deviceModel.getPayload().getAssets().size() > 0) {
                    deviceList.addAll(deviceModel.getPayload().getAssets());
                }
                if (deviceList.size() > 0) {
                    setInfoViewSuccess(mRecyclerView, mLlError);
                    deviceAdapter.setData(deviceList);
                    deviceAdapter.notifyDataSetChanged();
                } else {
                    setInfoView(902, mRecyclerView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.nurse_no_devices_assigned), "", false);
                }
            } else {
                // A non-success record with no exception leaves the current views as they are.
                if (deviceModel != null && deviceModel.getException() != null) {
                    setInfoView(deviceModel.getException().getCode(), mRecyclerView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, deviceModel.getException().getMessage(), "", true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onListViewItemClick(int pos, int viewType) {
        Bundle bundle = new Bundle();
        switch (viewType) {
            case NurseDeviceAdapter.CLICK_LIST_ITEM:
                try {
                    // Only kit rows open a screen; independent-device rows and out-of-range
                    // positions do nothing. The bundle keys must match the ones
                    // DeviceKitDetailActivity reads in onCreate.
                    if (deviceList != null && pos < deviceList.size() && deviceList.get(pos) instanceof DeviceModel.PayloadBean.AssetsBean) {

                        Intent deviceKitIntent = new Intent(this, DeviceKitDetailActivity.class);
                        bundle.putInt("patientId", patientId);
                        bundle.putInt("AssetId", (((DeviceModel.PayloadBean.AssetsBean) deviceList.get(pos)).getAssetID()));
                        bundle.putSerializable("AssetDetails", (DeviceModel.PayloadBean.AssetsBean) deviceList.get(pos));
                        deviceKitIntent.putExtras(bundle);
                        startActivity(deviceKitIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
