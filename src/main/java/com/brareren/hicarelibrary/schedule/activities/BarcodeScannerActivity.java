/*
 * Runs a camera QR scan to record a nurse's check-in or check-out for one scheduled home visit.
 * The launching intent supplies the patient id, schedule id, start time and a flag. The scanned
 * code is decrypted and checked against the patient id and the visit's day. Only a match sends a
 * check-in or check-out request through the presenter. Every outcome ends on
 * CheckInResultActivity: mismatches and unreadable codes go there directly, and a successful
 * server answer goes there from showResult. Camera permission is requested in onCreate, and the
 * camera starts in onResume once permission is held.
 */
package com.brareren.hicarelibrary.schedule.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.Result;
import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.schedule.model.NurseCheckInOutResponse;
import com.brareren.hicarelibrary.schedule.model.NurseCheckInRequest;
import com.brareren.hicarelibrary.schedule.model.NurseCheckOutRequest;
import com.brareren.hicarelibrary.utilities.AESUtils;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.SessionManagement;

import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class BarcodeScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {
private final String TAG = BarcodeScannerActivity.class.getSimpleName();
    private static final int REQUEST_CAMERA = 11;
    private ZXingScannerView mScannerView;
    /**
     * Set from the scanned code only when a request is sent, and read back in showResult for the
     * success screen.
     */
    public String patientName = "";
    /**
     * Taken from the "patientId" and "scheduleId" extras; patientID is compared with the id in the
     * code, while calendarEventID is only forwarded in the request.
     */
    private int patientID = 0,calendarEventID=0;
    /**
     * Scheduled start in epoch milliseconds; a scan is accepted only when this falls today and on
     * the same day as the time inside the code.
     */
    private long startDate = 0;
    /**
     * From the "checkInFlag" extra; "check out" in any letter case selects the check-out request,
     * and any other value, including empty, selects check-in. On success it is passed unchanged to
     * the result screen.
     */
    private String flag="";
    /**
     * Set before the first request so that onResume, which runs again when the permission dialog
     * closes, does not ask a second time.
     */
    private boolean permissionRequested = false;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        ELog.e(TAG, "onCreate");
        // Missing extras keep the zero and empty defaults, so patientID 0 must then equal the id
        // in the code.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            patientID = bundle.getInt("patientId", 0);
            calendarEventID = bundle.getInt("scheduleId", 0);
            startDate = bundle.getLong("startTime", 0);
            flag = bundle.getString("checkInFlag", "");
        }

        mScannerView = new ZXingScannerView(this);   // Programmatically initialize the scanner view
        setContentView(mScannerView);                // Set the scanner view as the content view

        // Only asks for permission here; the camera itself is started in onResume.
        if (!checkPermission()) {
            requestPermission();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (checkPermission()) {
            if (mScannerView == null) {
                mScannerView = new ZXingScannerView(this);
                setContentView(mScannerView);
            }
            // The handler is attached before each start so that decoded codes reach handleResult.
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();          // Start camera
        } else if (!permissionRequested) {
            requestPermission();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mScannerView.stopCamera();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop keeps the scanner out of the back stack, so going back from the result
        // screen does not return to a scanner.
        mScannerView.stopCamera();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mScannerView.stopCamera();
        finish();
    }

    private boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    private void requestPermission() {
        permissionRequested = true;
        ActivityCompat.requestPermissions(BarcodeScannerActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                // An empty result array means the request was interrupted and is ignored.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        SessionManagement.showToast(getApplicationContext(), "Permission Granted, Now you can access camera");
                    } else {
                        SessionManagement.showToast(getApplicationContext(), "Permission Denied, You cannot access and camera");
                        // The explanation dialog offers a second request only when the system says
                        // one is warranted; after a permanent denial nothing is shown and the
                        // camera never starts.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            showMessageOKCancel("Application needs to access the Camera.",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestPermissions(new String[]{Manifest.permission.CAMERA},
                                                    REQUEST_CAMERA);
                                        }
                                    });
                        }
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(BarcodeScannerActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    @Override
    public void onNoInternet(String message, int apiRequestCode, int errorCode) {
        // The incoming message and codes are ignored; a fixed code 600 with the app's no-internet
        // text is shown.
        new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
    }

    @Override
    public void showResult(Object genericObj, int requestCode) {
        SessionManagement.dismissProgressDialog();
        try {
            switch (requestCode) {
                case ApiRequestCode.SET_NURSE_CHECK_IN:
                case ApiRequestCode.SET_NURSE_CHECK_OUT:
                    NurseCheckInOutResponse mNurseCheckInOutResponse= (NurseCheckInOutResponse)genericObj;
                    // Check-in and check-out answers share this path, and only a status equal to
                    // "SUCCESS" in any letter case opens the success screen.
                    if(mNurseCheckInOutResponse!=null && mNurseCheckInOutResponse.getStatus()!=null && mNurseCheckInOutResponse.getStatus().equalsIgnoreCase("SUCCESS")){
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(BarcodeScannerActivity.this, CheckInResultActivity.class);
                        bundle.putString("checkInFlag", flag);
                        bundle.putString("patientName", patientName);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        if(mNurseCheckInOutResponse!=null && mNurseCheckInOutResponse.getException()!=null && mNurseCheckInOutResponse.getException().getMessage()!=null){
                            new ErrorHandlerCode(BarcodeScannerActivity.this, mNurseCheckInOutResponse.getException().getCode(), mNurseCheckInOutResponse.getException().getMessage());
                        } else {
                            // Code 901 with the generic server error is used when the response or
                            // its exception message is absent.
                            new ErrorHandlerCode(BarcodeScannerActivity.this, 901, getString(R.string.server_error));
                        }
                        // The camera was stopped before the request was sent, so a failed answer
                        // restarts it for another scan.
                        mScannerView.setResultHandler(this);
                        mScannerView.startCamera();
                    }
                    break;
                default:
                    super.showResult(genericObj, requestCode);
                    break;
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in showResult", e);
        }
    }

    @Override
    public void showArrayResult(List genericObjArray, int requestCode) {

    }

    @Override
    public void onDisplayMessage(String errorMessage, int apiRequestCode, int errorCode) {
        SessionManagement.dismissProgressDialog();
        // Other request codes only dismiss the progress dialog.
        switch (apiRequestCode) {
            case ApiRequestCode.SET_NURSE_CHECK_IN:
            case ApiRequestCode.SET_NURSE_CHECK_OUT:
                try {
                    new ErrorHandlerCode(BarcodeScannerActivity.this, errorCode, errorMessage);
                    mScannerView.setResultHandler(this);
                    mScannerView.startCamera();
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in onDisplayMessage", e);
                }
                break;
        }

    }

    @Override
    public void handleResult(Result rawResult) {
        rawResult.getText();
        try {
            ELog.d("QRCodeScanner", rawResult.getText());
            ELog.d("QRCodeScanner", rawResult.getBarcodeFormat().toString());
            // The code text is AES-decrypted and is expected as three dash-separated parts:
            // patient id, name and time in epoch milliseconds.
            String encrypted_string, decrypted_string="";
            encrypted_string=rawResult.getText();
            try {
                decrypted_string = AESUtils.decrypt(encrypted_string);
                ELog.e(TAG,"decrypted:"+decrypted_string);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Too few parts make the logging below throw, and a name containing "-" shifts the
            // time so it no longer parses; both cases end in the outer catch and show "Invalid
            // QR".
            String[] patientDetails = decrypted_string.split("-");

            ELog.e(TAG, "id: "+patientDetails[0]);
            ELog.e(TAG, "name: "+patientDetails[1]);
            ELog.e(TAG, "date: "+patientDetails[2]);
            if(patientDetails!=null && patientDetails.length>=3){
                // Example: with a patientId extra of 12, a code decoding to "12-Name-<millis>"
                // passes, and "13-Name-<millis>" shows "Invalid Patient". A non-numeric id throws
                // and shows "Invalid QR".
                if(patientID==Integer.parseInt(patientDetails[0])){
                    // The request is sent only when the scheduled start is today and the code's
                    // time falls on that same day; otherwise "Invalid Schedule" is shown with the
                    // name from the code.
                    boolean isTodayEvent=DateUtils.isToday(BarcodeScannerActivity.this,DateUtils.millisecondsToDate(startDate));
                    boolean isValidScanTime=isTodayEvent && DateUtils.isSameDay(BarcodeScannerActivity.this,DateUtils.millisecondsToDate(startDate),DateUtils.millisecondsToDate(Long.parseLong(patientDetails[2])));
                    if(isTodayEvent && isValidScanTime){
                        setCheckInStatus(patientDetails[1],Long.parseLong(patientDetails[2]));
                    } else {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(BarcodeScannerActivity.this, CheckInResultActivity.class);
                        bundle.putString("checkInFlag", "Invalid Schedule");
                        bundle.putString("patientName", patientDetails[1]);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(BarcodeScannerActivity.this, CheckInResultActivity.class);
                    bundle.putString("checkInFlag", "Invalid Patient");
                    bundle.putString("patientName", patientDetails[1]);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        } catch (Exception e) {
            // Any decrypt, index or number-parse failure above ends here and shows the "Invalid
            // QR" screen with no name.
            e.printStackTrace();
            try {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(BarcodeScannerActivity.this, CheckInResultActivity.class);
                bundle.putString("checkInFlag", "Invalid QR");
                bundle.putString("patientName", "");
                intent.putExtras(bundle);
                startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Stops the camera so that no further codes are decoded while the request runs. It then sends
     * a check-out or check-in request built from the intent's ids, the signed-in user and the
     * code's time. The answer arrives in showResult or onDisplayMessage under the same request
     * code.
     */
    private void setCheckInStatus(String name, long scanTime) {
        try {
            mScannerView.stopCamera();
            patientName=name;
            if(flag.equalsIgnoreCase("check out")){
                NurseCheckOutRequest mNurseCheckOutRequest = new NurseCheckOutRequest();
                mNurseCheckOutRequest.setUserID(SessionManagement.getUserData(BarcodeScannerActivity.this).getUserID());
                mNurseCheckOutRequest.setBenificiaryID(patientID);
                mNurseCheckOutRequest.setCalendarEventID(calendarEventID);
                // The time read from the code, not the device clock, is sent as the check-out
                // time, and likewise as the check-in time below.
                mNurseCheckOutRequest.setCheckOutDateTime(scanTime);
                mNurseCheckOutRequest.setRemarks("check out");
                schedulePresenter.checkOutHomeVisit(ApiRequestCode.SET_NURSE_CHECK_OUT, disposable, SessionManagement.getUserData(BarcodeScannerActivity.this).getClientID(), SessionManagement.getUserData(BarcodeScannerActivity.this).getUserID(), mNurseCheckOutRequest);
            } else {
                NurseCheckInRequest mNurseCheckInRequest = new NurseCheckInRequest();
                mNurseCheckInRequest.setUserID(SessionManagement.getUserData(BarcodeScannerActivity.this).getUserID());
                mNurseCheckInRequest.setBenificiaryID(patientID);
                mNurseCheckInRequest.setCalendarEventID(calendarEventID);
                mNurseCheckInRequest.setCheckInDateTime(scanTime);
                mNurseCheckInRequest.setRemarks("check in");
                schedulePresenter.checkInHomeVisit(ApiRequestCode.SET_NURSE_CHECK_IN, disposable, SessionManagement.getUserData(BarcodeScannerActivity.this).getClientID(), SessionManagement.getUserData(BarcodeScannerActivity.this).getUserID(), mNurseCheckInRequest);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
