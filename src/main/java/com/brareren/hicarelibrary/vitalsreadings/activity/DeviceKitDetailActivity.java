/*
 * Shows the devices inside one kit. onCreate reads the patient id, the asset id and the serialized
 * kit object from the launching intent's extras. onStart binds a vertical list adapter, shows the
 * kit name and calls loadUIContent, which fills the adapter from the kit's own device list.
 * Nothing else feeds the list, so a successful ASSET_DEVICES result only re-runs loadUIContent.
 * Failure and no-internet callbacks replace the list with an error panel through the inherited
 * setInfoView helper.
 */
package com.brareren.hicarelibrary.vitalsreadings.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.vitalsreadings.adapter.NurseDeviceKitAdapter;
import com.brareren.hicarelibrary.vitalsreadings.model.DeviceModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Displays the devices of a kit selected from the device list
 */
public class DeviceKitDetailActivity extends BaseActivity implements IResultView, NurseDeviceKitAdapter.IItemClickCallback {

    private LinearLayoutManager linearLayoutManager;
    private NurseDeviceKitAdapter deviceKitAdapter;
    private ImageView mImgBack,  mImgError;
    private TextView mTvToolbarTitle, mTvDeviceType, mTvAssociate, mTvErrorMessage, mTvErrorDetails;
    private RecyclerView mRcyDevices;
    private LinearLayout mLlRetry,mLlError, mLlDeviceKit;
    /**
     * Stays null until loadUIContent assigns the kit's devices. The adapter built in onStart can
     * therefore start with null and receives its data later through setData.
     */
    private List deviceList;
    private final String TAG = "DeviceKitDetailActivity";
    /**
     * The kit sent under the "AssetDetails" key. When it is absent, the kit name is left unset and
     * loadUIContent shows the no-data panel.
     */
    private DeviceModel.PayloadBean.AssetsBean assetsBean;
    private int patientId, assetId;
    private View toolbarview;

    /**
     * Event bus handler for connectivity changes. When the network returns, toolbarview is hidden
     * and a tap on the retry layout is simulated. When it drops, toolbarview is shown. Any
     * exception is printed and ignored.
     */
    @Subscribe
    @Override
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
        try {
            if (activityFragmentMessage.getNetworkStatus()) {

                toolbarview.setVisibility(View.GONE);
                mLlRetry.performClick();
            } else {
                toolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kit_details);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // A missing key defaults to 0.
            patientId = bundle.getInt("patientId",0);
            assetId = bundle.getInt("AssetId",0);
            // getSerializable returns null when the key is absent, so the cast runs only when a
            // kit was actually sent.
            if (bundle.getSerializable("AssetDetails") != null) {
                ELog.d(TAG, "AssetDetails not null");
                assetsBean = (DeviceModel.PayloadBean.AssetsBean) bundle.getSerializable("AssetDetails");
                bundle.remove("AssetDetails");
            }
        }
        initView();
    }

    // initialize the views and variables
    private void initView() {


        mImgBack = findViewById(R.id.imgBack);
        toolbarview = findViewById(R.id.toolbarview);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mTvDeviceType = findViewById(R.id.tvDeviceType);
        mRcyDevices = findViewById(R.id.rcyDevices);
        mTvAssociate = findViewById(R.id.tvAssociate);
        mLlDeviceKit = findViewById(R.id.llDeviceKit);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlError = findViewById(R.id.llError);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRcyDevices.setLayoutManager(linearLayoutManager);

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
         * onClick listener for retry layout; retry does nothing on this screen.
         */
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }



    /**
     * Runs on every return to the screen, so each time a new adapter is created and loadUIContent
     * refills it from assetsBean.
     */
    @Override
    public void onStart() {
        super.onStart();
        mTvToolbarTitle.setText(getString(R.string.kit_details));
        deviceKitAdapter = new NurseDeviceKitAdapter(this, deviceList, this);
        mRcyDevices.setAdapter(deviceKitAdapter);
        if (assetsBean != null) {
            mTvDeviceType.setText(assetsBean.getAssetName());
        }
        loadUIContent();
    }

    @Override
    public void onStop() {
        super.onStop();
        SessionManagement.dismissProgressDialog();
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
            // The returned object is not read; the list is rebuilt from the kit object already
            // held.
            case ApiRequestCode.ASSET_DEVICES:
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
            case ApiRequestCode.ASSET_DEVICES:
                // setInfoView gets the server's errorCode and message with a final true, whereas
                // the empty-kit panel in loadUIContent passes false.
                setInfoView(errorCode, mRcyDevices, mLlError, mImgError,  mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
                break;

        }
    }

    @Override
    public void showArrayResult(List object, int callAPIId) {
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void onNoInternet(String message, int callAPIId, int errorCode) {
        SessionManagement.dismissProgressDialog();
        // Nothing here checks assetsBean, so this panel replaces the list even when the kit's
        // devices are already shown.
        setInfoView(600,  mRcyDevices,mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message),true);
    }

    // method to Load the UI content from the kit details.
    private void loadUIContent(){
        try {

            // A kit is listed only when it exists and holds at least one device. For example, a
            // kit whose device list is empty falls through to the no-data panel.
            if (assetsBean != null && assetsBean.getDevices() != null && assetsBean.getDevices().size() > 0) {
                deviceList = assetsBean.getDevices();
                setInfoViewSuccess(mRcyDevices, mLlError);
                deviceKitAdapter.setData(deviceList);
                deviceKitAdapter.notifyDataSetChanged();
            } else {
                setInfoView(902, mRcyDevices,mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getString(R.string.no_data_available),"", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Taps on the kit's devices are ignored.
     */
    @Override
    public void onListViewItemClick(int pos, int viewType) {

    }
}
