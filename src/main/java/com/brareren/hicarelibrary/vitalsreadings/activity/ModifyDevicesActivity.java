/*
 * Lets a user link monitoring devices and medical kits to a patient or unlink them, on two tabs:
 * the first lists available items and the second lists the patient's current ones. Each refresh
 * first draws the list stored locally for the current tab, then requests fresh data through
 * mGlobalPresenter. Responses come back through the IResultView callbacks. A list response
 * re-reads local storage through loadUIContent rather than using the passed object. An associate
 * or dissociate result shows a toast and triggers a reload. A search bar replaces the toolbar and
 * filters the current tab's list in place, and the filter is reapplied after every reload.
 */
package com.brareren.hicarelibrary.vitalsreadings.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.common.BaseResponse;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView;
import com.brareren.hicarelibrary.utilities.Convert;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.utilities.VerticalSpaceItemDecoration;
import com.brareren.hicarelibrary.vitalsreadings.adapter.ModifyDeviceAdapter;
import com.brareren.hicarelibrary.vitalsreadings.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

/**
 * Suppresses the lint warning for log tags longer than the platform limit, since TAG is the full
 * simple class name.
 */
@SuppressLint("LongLogTag")
public class ModifyDevicesActivity extends BaseActivity implements IResultView, ModifyDeviceAdapter.IItemClickCallback {
    private final String TAG = ModifyDevicesActivity.class.getSimpleName();

    private LinearLayout mLlToolbar, mLlData, mLlError, mLlSearch;
    private ImageView mImgBack, mImgError, mImgSearchCancel, mImgBackSearch, mImgMenu1;

    private TextView mTvToolbarTitle, mTvErrorMessage, mTvErrorDetails, mToolbarview;
    private LinearLayout mLlRetry;
    private TabLayout mTabs;
    private RecyclerView mRcyDeviceAssociate, mRcyDeviceDissociate;
    private LinearLayout mLlDataDeviceAssociate, mLlDataDeviceDissociate;
    private EditText mEtSearch;

    /**
     * The first list of each pair is the one shown in the adapter; the "Org" list holds the full
     * unfiltered data. Right after a load both fields point to the same list object, until a
     * non-empty search replaces the shown list with a new filtered one.
     */
    private List availableDeviceList, availableDeviceListOrg;
    /**
     * Set from local storage in loadUIContent. While it is null, getAvailableDeviceList shows a
     * blocking progress dialog because nothing cached is on screen yet.
     */
    private DeviceModel availableDeviceModel;
    private ModifyDeviceAdapter availableDeviceListAdapter;

    /**
     * Same pairing as the available lists, but for items already linked to the patient, shown on
     * the second tab.
     */
    private List assignDeviceList, assignDeviceListOrg;
    private DeviceModel assignDeviceModel;
    private ModifyDeviceAdapter assignDeviceListAdapter;

    /**
     * Taken from the launching intent's "patientId" extra. It stays 0 when the extra or the whole
     * bundle is absent, and is sent with every request and storage lookup.
     */
    private int patientId;
    /**
     * Either "ASSOCIATE" or "DISSOCIATE". It picks which list is loaded, requested and filtered.
     * The default matches tab 0, which the tab strip selects first.
     */
    private String selectedType = "ASSOCIATE";

    @Override
    public void onBackPressed() {
        // With the search bar open, back closes the search by simulating a click on its own back
        // arrow, which also clears the text. The activity is left only when the search bar is
        // hidden.
        try {
            if (mLlSearch.getVisibility() == View.VISIBLE) {
                mImgBackSearch.performClick();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Event bus subscriber for connectivity changes. When the network returns, it hides the
     * offline indicator view and simulates a Retry click so the current tab reloads; when the
     * network drops, it only shows the indicator.
     */
    @Override
    @SuppressLint("LongLogTag")
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
        try {
            if (activityFragmentMessage.getNetworkStatus()) {
                mToolbarview.setVisibility(View.GONE);
                mLlRetry.performClick();
            } else {
                mToolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_devices);
        // A missing bundle leaves patientId at its default 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            patientId = bundle.getInt("patientId", 0);
        }
        initView();
    }

    /**
     * Looks up the views and wires their listeners. Some listeners use views that are found later
     * in this method, such as mLlToolbar and mEtSearch; that works because the listeners run only
     * on a click, after the method has finished.
     */
    private void initView() {
        mImgBack = findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mImgMenu1 = findViewById(R.id.imgMenu1);
        // The toolbar's spare menu icon is reused as the search button. Tapping it swaps the
        // toolbar for the search bar and focuses the input.
        mImgMenu1.setImageResource(R.drawable.ic_search);
        mImgMenu1.setVisibility(View.VISIBLE);
        mImgMenu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mLlToolbar.setVisibility(View.GONE);
                    mLlSearch.setVisibility(View.VISIBLE);
                    mEtSearch.requestFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mLlToolbar = findViewById(R.id.llToolbar);

        mToolbarview = findViewById(R.id.toolbarview);

        // Leaving search hides the keyboard and clears the text before the toolbar returns.
        // Clearing the text fires the text watcher, which restores the full list.
        mImgBackSearch = findViewById(R.id.imgBackSearch);
        mImgBackSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Infrastructure.hideSoftKeyboard(ModifyDevicesActivity.this);
                    mEtSearch.setText("");
                    mLlSearch.setVisibility(View.GONE);
                    mLlToolbar.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mEtSearch = findViewById(R.id.etSearch);
        mImgSearchCancel = findViewById(R.id.imgSearchCancel);
        // The cancel icon only empties the text and keeps the search bar open. The text watcher
        // then restores the full list and hides this icon again.
        mImgSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mEtSearch.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mLlSearch = findViewById(R.id.llSearch);

        mTabs = findViewById(R.id.tabs);

        // The two lists sit in separate containers. loadUIContent makes one container visible and
        // hides the other, depending on the selected tab.
        mRcyDeviceAssociate = (RecyclerView) findViewById(R.id.rcyDeviceAssociate);
        mRcyDeviceAssociate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRcyDeviceAssociate.addItemDecoration(new VerticalSpaceItemDecoration(this));
        mLlDataDeviceAssociate = findViewById(R.id.llDataDeviceAssociate);

        mRcyDeviceDissociate = (RecyclerView) findViewById(R.id.rcyDeviceDissociate);
        mRcyDeviceDissociate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRcyDeviceDissociate.addItemDecoration(new VerticalSpaceItemDecoration(this));
        mLlDataDeviceDissociate = findViewById(R.id.llDataDeviceDissociate);

        mLlData = findViewById(R.id.llData);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);

        // Retry, the offline listener and every reload after a successful association go through
        // getDataFromWebService for the current tab.
        mLlRetry = findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataFromWebService();
            }
        });
        mLlError = findViewById(R.id.llError);

        // Tab order sets the positions that updateType maps: 0 is associate and 1 is dissociate.
        if (mTabs != null) {
            mTabs.removeAllTabs();
            mTabs.addTab(mTabs.newTab().setText(getString(R.string.associate)));
            mTabs.addTab(mTabs.newTab().setText(getString(R.string.dissociate)));
        }

        Infrastructure.setFontStyle(this, mTabs);

        // The listener is attached after the tabs are added, so the automatic selection of the
        // first tab does not reach updateType; onStart does the first load instead.
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // updateType reloads the new tab and reapplies the old search text. Clearing
                    // the text afterwards fires the watcher again, which leaves the new tab
                    // showing its full list.
                    updateType(tab.getPosition());
                    mEtSearch.setText("");
                    mLlToolbar.setVisibility(View.VISIBLE);
                    mLlSearch.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Every edit refilters the current tab with the trimmed text, so a text of only spaces
        // acts like an empty search.
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String keyword = s.toString().trim();
                    //called when text is changed on search edittext
                    setSearchFilterData(keyword);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Runs on every start, including a return from the kit detail screen. Each time it builds
     * fresh adapters and reloads the current tab.
     */
    @Override
    public void onStart() {
        super.onStart();
        mTvToolbarTitle.setText(getString(R.string.manage_devices));

        // On the first start both list fields are still null. The adapters receive real data later
        // through setData in loadUIContent and setSearchFilterData.
        assignDeviceListAdapter = new ModifyDeviceAdapter(this, "DISSOCIATE", assignDeviceListOrg, this);
        mRcyDeviceDissociate.setAdapter(assignDeviceListAdapter);

        availableDeviceListAdapter = new ModifyDeviceAdapter(this, "ASSOCIATE", availableDeviceList, this);
        mRcyDeviceAssociate.setAdapter(availableDeviceListAdapter);

        // This runs after the adapters exist because loadUIContent calls setData on them.
        getDataFromWebService();

    }

    /**
     * Dismisses any progress dialog from a pending request and hides the keyboard so neither stays
     * up while the screen is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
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

    /**
     * Every branch first dismisses the progress dialog shown before the request. Api ids not
     * handled here go to the base class.
     */
    @Override
    public void showResult(Object object, int apiId) {
        SessionManagement.dismissProgressDialog();
        // For both list requests the passed object is ignored. The list is rebuilt from local
        // storage by loadUIContent for whichever tab is currently selected.
        if (apiId == ApiRequestCode.AVAILABLE_DEVICES) {
            loadUIContent();

        } else if (apiId == ApiRequestCode.PATIENT_DEVICES) {
            loadUIContent();

        } else if (apiId == ApiRequestCode.ASSOCIATE_DEVICE || apiId == ApiRequestCode.DISSOCIATE_DEVICE || apiId == ApiRequestCode.ASSOCIATE_ASSET || apiId == ApiRequestCode.DISSOCIATE_ASSET) {
            try {
                // The association endpoints answer with a BaseResponse. A status of "SUCCESS", in
                // any letter case, counts as success; a cast failure is only logged.
                BaseResponse baseResponse = (BaseResponse) object;
                if (baseResponse.getStatus() != null && baseResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    switch (apiId) {
                        case ApiRequestCode.ASSOCIATE_DEVICE: {
                            SessionManagement.showToast(this, getString(R.string.message_associate_device));
                            break;
                        }
                        case ApiRequestCode.DISSOCIATE_DEVICE: {
                            SessionManagement.showToast(this, getString(R.string.message_dissociate_device));
                            break;
                        }
                        case ApiRequestCode.ASSOCIATE_ASSET: {
                            SessionManagement.showToast(this, getString(R.string.message_associate_medical_kit));
                            break;
                        }
                        case ApiRequestCode.DISSOCIATE_ASSET: {
                            SessionManagement.showToast(this, getString(R.string.message_dissociate_medical_kit));
                            break;
                        }
                        default: {

                            break;
                        }
                    }
                    // After a successful link or unlink, the current tab is reloaded so the
                    // changed item moves out of its list.
                    getDataFromWebService();
                } else if (baseResponse.getException() != null && baseResponse.getException().getMessage() != null) {
                    // A failure that carries an exception with a message is reported with the
                    // server's own code and text.
                    new ErrorHandlerCode(this, baseResponse.getException().getCode(), baseResponse.getException().getMessage());

                } else {
                    // A failure without usable exception details falls back to code 901 with the
                    // generic server error text.
                    new ErrorHandlerCode(this, 901, getString(R.string.server_error));
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in showResult ASSOCIATE DISSOCIATE DEVICE or ASSET", e);
            }
        } else {
            super.showResult(object, apiId);
        }
    }

    /**
     * List requests that fail show the error panel with Retry enabled, through the true last
     * argument. Failed link or unlink requests go to ErrorHandlerCode instead. Any other api id is
     * ignored here.
     */
    @Override
    public void onDisplayMessage(String message, int apiId, int statusCode) {
        SessionManagement.dismissProgressDialog();
        if (apiId == ApiRequestCode.AVAILABLE_DEVICES) {
            setInfoView(statusCode, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
        } else if (apiId == ApiRequestCode.PATIENT_DEVICES) {
            setInfoView(statusCode, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
        } else if (apiId == ApiRequestCode.ASSOCIATE_DEVICE) {
            new ErrorHandlerCode(this, statusCode, message);
        } else if (apiId == ApiRequestCode.DISSOCIATE_DEVICE) {
            new ErrorHandlerCode(this, statusCode, message);
        } else if (apiId == ApiRequestCode.ASSOCIATE_ASSET) {
            new ErrorHandlerCode(this, statusCode, message);
        } else if (apiId == ApiRequestCode.DISSOCIATE_ASSET) {
            new ErrorHandlerCode(this, statusCode, message);
        }
    }

    /**
     * No request made here is handled as an array result. The callback only dismisses the progress
     * dialog.
     */
    @Override
    public void showArrayResult(List object, int apiid) {
        SessionManagement.dismissProgressDialog();
    }

    /**
     * Routes in the same way as onDisplayMessage. List requests get the error panel with
     * commonName as its message and Retry enabled, and action requests go to ErrorHandlerCode.
     */
    @Override
    public void onNoInternet(String commonName, int apiId, int noDataImage) {
        SessionManagement.dismissProgressDialog();
        if (apiId == ApiRequestCode.AVAILABLE_DEVICES) {
            setInfoView(noDataImage, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, commonName, "", true);
        } else if (apiId == ApiRequestCode.PATIENT_DEVICES) {
            setInfoView(noDataImage, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, commonName, "", true);
        } else if (apiId == ApiRequestCode.ASSOCIATE_DEVICE) {
            new ErrorHandlerCode(this, noDataImage, commonName);
        } else if (apiId == ApiRequestCode.DISSOCIATE_DEVICE) {
            new ErrorHandlerCode(this, noDataImage, commonName);
        } else if (apiId == ApiRequestCode.ASSOCIATE_ASSET) {
            new ErrorHandlerCode(this, noDataImage, commonName);
        } else if (apiId == ApiRequestCode.DISSOCIATE_ASSET) {
            new ErrorHandlerCode(this, noDataImage, commonName);
        }
    }

    private void getDataFromWebService() {
        try {
            // Stored data is drawn before the request goes out, so the user sees the last known
            // list while the fresh one loads.
            loadUIContent();
            // Any value other than the two known types falls back to the available list.
            switch (selectedType) {
                case "ASSOCIATE": {
                    getAvailableDeviceList();
                    break;
                }
                case "DISSOCIATE": {
                    getAssignDeviceList();
                    break;
                }
                default: {
                    getAvailableDeviceList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The progress dialog appears only when loadUIContent found nothing usable in storage just
     * before; otherwise the request refreshes the list quietly in the background.
     */
    private void getAssignDeviceList() {
        if(assignDeviceModel == null){
            SessionManagement.showProgressDialog(ModifyDevicesActivity.this);
        }

        mGlobalPresenter.getPatientDevices(ApiRequestCode.PATIENT_DEVICES, disposable, SessionManagement.getUserData(ModifyDevicesActivity.this).getClientID(), SessionManagement.getUserData(ModifyDevicesActivity.this).getUserID(), patientId);
    }

    /**
     * Same as getAssignDeviceList but for the available list. The request still carries patientId,
     * although loadUIContent reads this list back from storage with the api code alone.
     */
    private void getAvailableDeviceList() {
        if(availableDeviceModel == null){
            SessionManagement.showProgressDialog(ModifyDevicesActivity.this);
        }

        mGlobalPresenter.getAvailableDevices(ApiRequestCode.AVAILABLE_DEVICES, disposable, SessionManagement.getUserData(ModifyDevicesActivity.this).getClientID(), SessionManagement.getUserData(ModifyDevicesActivity.this).getUserID(), patientId);
    }

    /**
     * Maps a tab position to selectedType and reloads that tab. Any position other than 0 or 1
     * falls back to "ASSOCIATE".
     */
    private void updateType(int position) {
        switch (position) {
            case 0: {
                selectedType = "ASSOCIATE";
                break;
            }
            case 1: {
                selectedType = "DISSOCIATE";
                break;
            }
            default: {
                selectedType = "ASSOCIATE";
            }
        }
        getDataFromWebService();
    }

    /**
     * Applies the keyword to the current tab's full list. A non-empty keyword yields a new
     * filtered list and shows the cancel icon. An empty keyword restores the full list and hides
     * the icon. In both cases the adapter is updated before the panel choice.
     */
    private void setSearchFilterData(String keyword) {
        if (selectedType.equalsIgnoreCase("DISSOCIATE")) {
            // When no data has loaded yet, or the loaded list is empty, nothing is filtered; only
            // the cancel icon follows the text.
            if (assignDeviceListOrg != null && assignDeviceListOrg.size() > 0) {
                if (!keyword.equals("") && keyword.length() > 0) {
                    assignDeviceList = getFilterDataList(assignDeviceListOrg, keyword);
                    mImgSearchCancel.setVisibility(View.VISIBLE);
                    assignDeviceListAdapter.setData(assignDeviceList);
                    assignDeviceListAdapter.notifyDataSetChanged();
                } else {
                    assignDeviceList = assignDeviceListOrg;
                    mImgSearchCancel.setVisibility(View.GONE);

                    assignDeviceListAdapter.setData(assignDeviceList);
                    assignDeviceListAdapter.notifyDataSetChanged();
                }
                // An empty filter result replaces the list with a no-results panel without Retry,
                // through the false last argument. A later shorter keyword brings the data panel
                // back through setInfoViewSuccess.
                if (assignDeviceList != null && assignDeviceList.size() > 0) {
                    setInfoViewSuccess(mLlData, mLlError);
                } else {
                    setInfoView(902, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result, getResources().getString(R.string.no_results_found), "", false);
                }
            } else {
                if (!keyword.equals("")) {
                    mImgSearchCancel.setVisibility(View.VISIBLE);
                } else {
                    mImgSearchCancel.setVisibility(View.GONE);
                }
            }
        } else {
            // Mirror of the branch above for the available list. This path is taken for every
            // selectedType other than "DISSOCIATE".
            if (availableDeviceListOrg != null && availableDeviceListOrg.size() > 0) {
                if (!keyword.equals("") && keyword.length() > 0) {
                    availableDeviceList = getFilterDataList(availableDeviceListOrg, keyword);
                    mImgSearchCancel.setVisibility(View.VISIBLE);
                    availableDeviceListAdapter.setData(availableDeviceList);
                    availableDeviceListAdapter.notifyDataSetChanged();
                } else {
                    availableDeviceList = availableDeviceListOrg;
                    mImgSearchCancel.setVisibility(View.GONE);
                    availableDeviceListAdapter.setData(availableDeviceList);
                    availableDeviceListAdapter.notifyDataSetChanged();
                }
                if (availableDeviceList != null && availableDeviceList.size() > 0) {
                    setInfoViewSuccess(mLlData, mLlError);
                } else {
                    setInfoView(902, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result, getResources().getString(R.string.no_results_found), "", false);
                }
            } else {
                if (!keyword.equals("")) {
                    mImgSearchCancel.setVisibility(View.VISIBLE);
                } else {
                    mImgSearchCancel.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns the items of listAllData that match every space-separated term of keyword,
     * case-insensitively, in their original order. Items of other types are skipped. An exception
     * returns whatever matched up to that point.
     */
    private List getFilterDataList(List listAllData, String keyword) {
        List listData = new ArrayList<>();
        try {
            if (listAllData != null && listAllData.size() > 0) {
                // Terms come from splitting the keyword on a single space. If no terms result, the
                // inner loops never run and nothing is added.
                String[] searchString = Convert.storeStringAsArrayStr(keyword, " ");
                for (int i = 0; i < listAllData.size(); i++) {
                    // A device matches a term when its type name, manufacturer, MAC address,
                    // serial number or model number contains it. For example, "omron 12" matches a
                    // device made by "Omron" with serial "A12": "omron" hits the manufacturer and
                    // "12" hits the serial.
                    if (listAllData.get(i) instanceof DeviceModel.PayloadBean.Device) {
                        DeviceModel.PayloadBean.Device deviceData = (DeviceModel.PayloadBean.Device) listAllData.get(i);
                        // Counts matched terms. The loop breaks at the first term that matches no
                        // field, so the count reaches the number of terms only when all of them
                        // match. The item is then added exactly once, on the last term.
                        int stringReult = 0;
                        for (int j = 0; j < searchString.length; j++) {
                            String keywordNew = searchString[j].trim().toLowerCase();
                            String deviceType = null;
                            String brandName = null;
                            String macAddress = null;
                            String serialNumber = null;
                            String modelNeme = null;
                            if (deviceData.getDeviceTypeUIName() != null) {
                                deviceType = deviceData.getDeviceTypeUIName().toLowerCase();
                            }
                            if (deviceData.getManufacturer() != null) {
                                brandName = deviceData.getManufacturer().toLowerCase();
                            }
                            if (deviceData.getMacAddress() != null) {
                                macAddress = deviceData.getMacAddress().toLowerCase();
                            }
                            if (deviceData.getSerialNumber() != null) {
                                serialNumber = deviceData.getSerialNumber().toLowerCase();
                            }
                            if (deviceData.getModelNumber() != null) {
                                modelNeme = deviceData.getModelNumber().toLowerCase();
                            }

                            // a missing field never matches, not even an empty keyword
                            if ((deviceType != null && deviceType.contains(keywordNew))
                                    || (brandName != null && brandName.contains(keywordNew))
                                    || (macAddress != null && macAddress.contains(keywordNew))
                                    || (serialNumber != null && serialNumber.contains(keywordNew))
                                    || (modelNeme != null && modelNeme.contains(keywordNew))) {
                                stringReult++;
                                if (stringReult == searchString.length) {
                                    listData.add(deviceData);
                                }
                            } else {
                                // One missing term rules the item out, so the remaining terms are
                                // not checked.
                                break;
                            }
                        }
                    } else if (listAllData.get(i) instanceof DeviceModel.PayloadBean.AssetsBean) {
                        // A kit is matched against its lowercased name and the fixed word "kit". A
                        // term such as "ki" or "kit" therefore matches every kit, while a kit with
                        // no name can still match through that word.
                        DeviceModel.PayloadBean.AssetsBean assetsBean = (DeviceModel.PayloadBean.AssetsBean) listAllData.get(i);
                        int stringReult = 0;
                        for (int j = 0; j < searchString.length; j++) {
                            String keywordNew = searchString[j].trim().toLowerCase();
                            String kitName = "";
                            String kitType = "kit";
                            if (assetsBean.getAssetName() != null) {
                                kitName = assetsBean.getAssetName().toLowerCase();
                            }
                            // Both strings are non-null here: kitName defaults to empty and
                            // kitType is a literal. An empty term therefore matches any kit.
                            if (kitName.contains(keywordNew) || kitType.contains(keywordNew)) {
                                stringReult++;
                                if (stringReult == searchString.length) {
                                    listData.add(assetsBean);
                                }
                            } else {
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }

    /**
     * Rebuilds the current tab's list from local storage. It runs before each request and again
     * when a list response arrives. On success with items it shows the right container and
     * reapplies the search. Otherwise it shows one of three panels: no items without Retry, the
     * server's exception with Retry, or a generic 901 error with Retry.
     */
    private void loadUIContent() {
        try {

            if (selectedType.equalsIgnoreCase("DISSOCIATE")) {
                // The patient's list is read as a transaction keyed by the api code and patientId,
                // with the remaining keys zero. Gson returns null for a null stored string, which
                // ends in the generic error branch.
                assignDeviceModel = new Gson().fromJson(databaseHelper.getTransactionDetails(this, ApiRequestCode.PATIENT_DEVICES, patientId,0, 0, 0), DeviceModel.class);
                if (assignDeviceModel != null && "SUCCESS".equalsIgnoreCase(assignDeviceModel.getStatus())) {

                    if (assignDeviceList == null) {
                        assignDeviceList = new ArrayList<>();
                    }
                    // The list is cleared and refilled in place. If it is currently the filtered
                    // list from a search, it becomes the full list again here.
                    assignDeviceList.clear();
                    if (assignDeviceModel.getPayload() != null) {
                        if (assignDeviceModel.getPayload().getIndependentDevices() != null && assignDeviceModel.getPayload().getIndependentDevices().size() > 0) {
                            // Independent devices are added before kits, so devices always come
                            // first in the shown list.
                            assignDeviceList.addAll(assignDeviceModel.getPayload().getIndependentDevices());
                        }
                        if (assignDeviceModel.getPayload().getAssets() != null && assignDeviceModel.getPayload().getAssets().size() > 0) {
                            assignDeviceList.addAll(assignDeviceModel.getPayload().getAssets());
                        }
                    }

                    // The full list and the shown list are the same object from here until a
                    // non-empty search assigns a separate filtered list.
                    assignDeviceListOrg = assignDeviceList;
                    if (assignDeviceListOrg.size() > 0) {
                        setInfoViewSuccess(mLlData, mLlError);
                        mLlDataDeviceDissociate.setVisibility(View.VISIBLE);
                        mLlDataDeviceAssociate.setVisibility(View.GONE);
                        assignDeviceListAdapter.setData(assignDeviceList);
                        assignDeviceListAdapter.notifyDataSetChanged();
                        // Reapplies the text still in the search box so an open search stays
                        // filtered after a refresh or an association.
                        setSearchFilterData(mEtSearch.getText().toString().trim());

                    } else {
                        // A successful response with no devices and no kits shows the empty panel.
                        // The false flag hides Retry.
                        setInfoView(902, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.nurse_no_devices_assigned), "", false);
                    }
                } else if (assignDeviceModel != null && assignDeviceModel.getException() != null) {
                    // A response that is not "SUCCESS" but carries an exception shows the server's
                    // code and message, with Retry.
                    setInfoView(assignDeviceModel.getException().getCode(), mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, assignDeviceModel.getException().getMessage(), "", true);
                } else {
                    // Reached when nothing is stored, when the status is missing, or when a
                    // non-success status carries no exception.
                    setInfoView(901, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                }
            } else {
                // The available list is read from master data keyed only by the api code, not by
                // patientId.
                availableDeviceModel = new Gson().fromJson(databaseHelper.getMasterData(this, ApiRequestCode.AVAILABLE_DEVICES), DeviceModel.class);
                if (availableDeviceModel != null && "SUCCESS".equalsIgnoreCase(availableDeviceModel.getStatus())) {

                    if (availableDeviceList == null) {
                        availableDeviceList = new ArrayList<>();
                    }

                    availableDeviceList.clear();
                    if (availableDeviceModel.getPayload() != null) {
                        if (availableDeviceModel.getPayload().getIndependentDevices() != null && availableDeviceModel.getPayload().getIndependentDevices().size() > 0) {
                            availableDeviceList.addAll(availableDeviceModel.getPayload().getIndependentDevices());
                        }
                        if (availableDeviceModel.getPayload().getAssets() != null && availableDeviceModel.getPayload().getAssets().size() > 0) {
                            availableDeviceList.addAll(availableDeviceModel.getPayload().getAssets());
                        }
                    }
                    // Same aliasing as the patient list: the full list and the shown list share
                    // one object until a search filters it.
                    availableDeviceListOrg = availableDeviceList;
                    if (availableDeviceListOrg.size() > 0) {
                        setInfoViewSuccess(mLlData, mLlError);
                        mLlDataDeviceDissociate.setVisibility(View.GONE);
                        mLlDataDeviceAssociate.setVisibility(View.VISIBLE);
                        availableDeviceListAdapter.setData(availableDeviceList);
                        availableDeviceListAdapter.notifyDataSetChanged();
                        // Keeps an open search applied after the available list is rebuilt.
                        setSearchFilterData(mEtSearch.getText().toString().trim());

                    } else {
                        setInfoView(902, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.nurse_no_devices_assigned), "", false);
                    }
                } else if (availableDeviceModel != null && availableDeviceModel.getException() != null) {
                    setInfoView(availableDeviceModel.getException().getCode(), mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, availableDeviceModel.getException().getMessage(), "", true);
                } else {
                    setInfoView(901, mLlData, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                }

            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches the adapter's three click kinds. Associating runs at once, while dissociating
     * first asks for confirmation.
     */
    @Override
    public void onListViewItemClick(int position, int viewType, Object object) {
        Intent intent;
        Bundle bundle = new Bundle();

        switch (viewType) {
            // A row tap opens the detail screen only for kits; a tap on a plain device row does
            // nothing.
            case ModifyDeviceAdapter.CLICK_LIST_ITEM: {
                try {
                    if (object instanceof DeviceModel.PayloadBean.AssetsBean) {
                        DeviceModel.PayloadBean.AssetsBean assetsBean = (DeviceModel.PayloadBean.AssetsBean) object;
                        intent = new Intent(this, DeviceKitDetailActivity.class);
                        bundle.putInt("patientId", patientId);
                        bundle.putInt("AssetId", assetsBean.getAssetID());
                        // Passing the bean as a Serializable extra requires AssetsBean to
                        // implement Serializable, or putSerializable will not compile.
                        bundle.putSerializable("AssetDetails", assetsBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case ModifyDeviceAdapter.CLICK_ASSOCIATE: {
                associateDevice(object);
                break;
            }
            case ModifyDeviceAdapter.CLICK_DISSOCIATE: {
                confirmDissociate(this, object);
                break;
            }
            default: {
                break;
            }
        }

    }

    /**
     * Sends a link request for a kit or a device after checking connectivity. Without a connection
     * it shows code 600 with the no-internet text. The result comes back through showResult or
     * onDisplayMessage.
     */
    @SuppressLint("LongLogTag")
    private void associateDevice(Object object) {
        try {
            if (SessionManagement.checkConnection(this)) {
                if (object instanceof DeviceModel.PayloadBean.AssetsBean) {
                    DeviceModel.PayloadBean.AssetsBean assetsBean = (DeviceModel.PayloadBean.AssetsBean) object;
                    int assetId = assetsBean.getAssetID();
                    // Only positive ids are sent. An item with id 0 or below is silently ignored,
                    // with no dialog and no message.
                    if (assetId > 0) {
                        SessionManagement.showProgressDialog(ModifyDevicesActivity.this);
                        mGlobalPresenter.associateAsset(ApiRequestCode.ASSOCIATE_ASSET, disposable, SessionManagement.getUserData(ModifyDevicesActivity.this).getClientID(), SessionManagement.getUserData(ModifyDevicesActivity.this).getUserID(), patientId, assetId);
                    }
                } else if (object instanceof DeviceModel.PayloadBean.Device) {
                    DeviceModel.PayloadBean.Device device = (DeviceModel.PayloadBean.Device) object;
                    int deviceId = device.getDeviceID();
                    if (deviceId > 0) {
                        SessionManagement.showProgressDialog(ModifyDevicesActivity.this);
                        mGlobalPresenter.associateDevice(ApiRequestCode.ASSOCIATE_DEVICE, disposable, SessionManagement.getUserData(ModifyDevicesActivity.this).getClientID(), SessionManagement.getUserData(ModifyDevicesActivity.this).getUserID(), patientId, deviceId);
                    }
                }

            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }

        } catch (Exception e) {
            ELog.e(TAG, "Exception in associateDevice", e);
        }
    }

    /**
     * Shows a yes/no dialog before dissociating. Yes dismisses the dialog and then sends the
     * request; No only dismisses it.
     */
    private void confirmDissociate(Context context, Object object) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View mView = inflater.inflate(R.layout.dialog_delete_confirmation, null);
        mBuilder.setView(mView);
        final AlertDialog myAlertDialog = mBuilder.create();
        // A transparent window background lets the inflated layout draw its own shape.
        // requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(myAlertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvConfirmationMessage = (TextView) mView.findViewById(R.id.tvConfirmationMessage);
        TextView btnYes = (TextView) mView.findViewById(R.id.btnYes);
        TextView btnNo = (TextView) mView.findViewById(R.id.btnNo);
        // For an object of any other type the message keeps the layout's default text.
        if (object instanceof DeviceModel.PayloadBean.AssetsBean) {
            tvConfirmationMessage.setText(getString(R.string.confirmation_message_dissociate_kit));
        } else if (object instanceof DeviceModel.PayloadBean.Device) {
            tvConfirmationMessage.setText(getString(R.string.confirmation_message_dissociate_device));
        }

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
                dissociateDevice(object);
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.show();
    }

    /**
     * Counterpart of associateDevice for unlinking. It uses the same connectivity check, the same
     * code 600 on failure and the same rule that only positive ids are sent.
     */
    @SuppressLint("LongLogTag")
    private void dissociateDevice(Object object) {
        try {

            if (SessionManagement.checkConnection(this)) {
                if (object instanceof DeviceModel.PayloadBean.AssetsBean) {
                    DeviceModel.PayloadBean.AssetsBean assetsBean = (DeviceModel.PayloadBean.AssetsBean) object;
                    // Unlinking a kit sends getUserAssetID, not the getAssetID used when linking
                    // it, while devices use getDeviceID in both directions.
                    int assetId = assetsBean.getUserAssetID();
                    if (assetId > 0) {
                        SessionManagement.showProgressDialog(ModifyDevicesActivity.this);
                        mGlobalPresenter.dissociateAsset(ApiRequestCode.DISSOCIATE_ASSET, disposable, SessionManagement.getUserData(ModifyDevicesActivity.this).getClientID(), SessionManagement.getUserData(ModifyDevicesActivity.this).getUserID(), patientId, assetId);
                    }
                } else if (object instanceof DeviceModel.PayloadBean.Device) {
                    DeviceModel.PayloadBean.Device device = (DeviceModel.PayloadBean.Device) object;
                    int deviceId = device.getDeviceID();
                    if (deviceId > 0) {
                        SessionManagement.showProgressDialog(ModifyDevicesActivity.this);
                        mGlobalPresenter.dissociateDevice(ApiRequestCode.DISSOCIATE_DEVICE, disposable, SessionManagement.getUserData(ModifyDevicesActivity.this).getClientID(), SessionManagement.getUserData(ModifyDevicesActivity.this).getUserID(), patientId, deviceId);
                    }
                }
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }

        } catch (Exception e) {
            ELog.e(TAG, "Exception in associateDevice", e);
        }
    }
}
