/*
 * Shows the outcome of a QR check-in or check-out attempt: the "checkInFlag" extra picks the
 * status message and the success or failure icon, and decides whether the patient name is visible.
 * Extras are read in onCreate, views are looked up in initView, and loadUIContent fills them in
 * onStart, so the views are bound before the first render. The toolbar back image and the go-back
 * text both call onBackPressed. A network-status event shows or hides the offline banner in the
 * toolbar.
 */
package com.brareren.hicarelibrary.schedule.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.utilities.SessionManagement;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CheckInResultActivity extends BaseActivity{

    private final String TAG =CheckInResultActivity.class.getSimpleName();
    private TextView mTvToolbarTitle, mToolbarview, mTvPatientName, mTvStatus, mTvGoBack;
    private LinearLayout mLlToolbar;
    private ImageView mImgBack, mImgMenu1, mImgStatus;
    /**
     * Both default to empty when the extras are missing, which renders the failure view.
     */
    private String flag="",patientName="";

    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
        try{
            if (activityFragmentMessage.getNetworkStatus()) {
                mToolbarview.setVisibility(View.GONE);
            } else {
                mToolbarview.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            ELog.e(TAG,"Exception in getNetworkStatus",e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin_result);
        Bundle bundle= getIntent().getExtras();
        if(bundle!=null){
            patientName = bundle.getString("patientName", "");
            flag = bundle.getString("checkInFlag", "");
        }
        initView();
    }

    private void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        mImgMenu1 = (ImageView) findViewById(R.id.imgMenu1);
        // The second menu image is hidden on this screen.
        mImgMenu1.setVisibility(View.GONE);
        mToolbarview = (TextView) findViewById(R.id.toolbarview);
        mLlToolbar = (LinearLayout) findViewById(R.id.llToolbar);

        mImgStatus = (ImageView) findViewById(R.id.imgStatus);
        mTvPatientName = (TextView) findViewById(R.id.tvPatientName);
        mTvStatus = (TextView) findViewById(R.id.tvStatus);
        mTvGoBack = (TextView) findViewById(R.id.tvGoBack);

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mTvGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rendered on every start rather than once in onCreate; the extras do not change, so each
        // run shows the same content.
        loadUIContent();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Closes any progress dialog and soft keyboard left open when the screen stops;
            // failures are only logged.
            SessionManagement.dismissProgressDialog();
            Infrastructure.hideSoftKeyboard(CheckInResultActivity.this);
        }catch (Exception e){
            ELog.e(TAG,"Exception in onStop",e);
        }
    }

    @Override
    public void onNoInternet(String errorMessage, int requestCode, int errorCode) {
        // Arguments are ignored; a fixed code 600 with the no-internet text is shown.
        new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
    }

    @Override
    public void showResult(Object genericObj, int requestCode) {
        SessionManagement.dismissProgressDialog();
        super.showResult(genericObj, requestCode);
    }

    @Override
    public void showArrayResult(List genericObjArray, int requestCode) {

    }

    @Override
    public void onDisplayMessage(String errorMessage, int apiRequestCode, int errorCode) {
        SessionManagement.dismissProgressDialog();
    }

    private void loadUIContent() {
        try {
            String statusMsg="";
            mTvPatientName.setText(patientName);
            // Matching is exact and case-sensitive. The scanner forwards its own flag on success,
            // so only exactly "check in" or "check out" gives the success view, and any other
            // value falls to the default.
            switch (flag) {
                case "check in":
                    statusMsg=getString(R.string.status_check_in_message);
                    mTvPatientName.setVisibility(View.VISIBLE);
                    mImgStatus.setImageResource(R.drawable.ic_qr_scan_success);
                    break;
                case "check out":
                    statusMsg=getString(R.string.status_check_out_message);
                    mTvPatientName.setVisibility(View.VISIBLE);
                    mImgStatus.setImageResource(R.drawable.ic_qr_scan_success);
                    break;
                case "Invalid Schedule":
                    statusMsg=getString(R.string.status_invalid_schedule_message);
                    // Failure views hide the name, even though the scanner passes one for schedule
                    // and patient mismatches.
                    mTvPatientName.setVisibility(View.GONE);
                    mImgStatus.setImageResource(R.drawable.ic_qr_scan_failed);
                    break;
                case "Invalid Patient":
                    statusMsg=getString(R.string.status_invalid_patient_message);
                    mTvPatientName.setVisibility(View.GONE);
                    mImgStatus.setImageResource(R.drawable.ic_qr_scan_failed);
                    break;
                case "Invalid QR":
                    statusMsg=getString(R.string.status_invalid_qr_message);
                    mTvPatientName.setVisibility(View.GONE);
                    mImgStatus.setImageResource(R.drawable.ic_qr_scan_failed);
                    break;
                // The default renders the same as the "Invalid QR" case.
                default:
                    statusMsg=getString(R.string.status_invalid_qr_message);
                    mTvPatientName.setVisibility(View.GONE);
                    mImgStatus.setImageResource(R.drawable.ic_qr_scan_failed);
                    break;
            }
            mTvStatus.setText(statusMsg);
        }catch (Exception e){
            ELog.e(TAG,"Exception in loadUIContent",e);
        }
    }

}
