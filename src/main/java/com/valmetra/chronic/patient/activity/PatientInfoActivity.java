/*
 * Shows one patient's profile, read from a locally stored response and refreshed from the server.
 * onCreate reads the patient id from the launching extras and binds the views, and onStart sets
 * the title and calls getDataFromWebService. That method first draws whatever is stored, then asks
 * the presenter for fresh data. The IResultView callbacks (showResult, onDisplayMessage,
 * onNoInternet) close the progress dialog and either redraw from storage or show the error panel.
 * When a network event reports the connection is back, it hides the offline bar and reruns the
 * same load through the retry view's click handler.
 */
package com.valmetra.chronic.patient.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.model.PatientDetailModel;
import com.valmetra.chronic.patient.model.PatientInfoModel;
import com.valmetra.chronic.utilities.AvatarColorArray;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.view.ValmetraTextDrawable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * <h1>Patient Info</h1>
 * This class shows the information of a patient.
 */
public class PatientInfoActivity extends BaseActivity implements View.OnClickListener, IResultView {
    private final String TAG = "PatientInfoActivity";

    private ImageView mImgBack, mImgProfile, mImgError;
    private TextView mTvToolbarTitle, mTvUserName, mTvOrganization, mTvNickName, mTvDOB, mTvGender, mTvMobileNo, mTvHomeNo,
                     mTvMRN, mTvHeight, mTvWeight, mTvFaxNo, mTvRace,
                    mTvAddress, mTvOfficeNo, mTvAssociatedOrganization, mTvEmergencyName, mTvEmergencyContact, mTvPrefLanguage;
    private TextView mTvBloodType, mTvSmokingStatus, mTvEthnicity, mTvSSN, mTvErrorMessage, mTvErrorDetails;
    private LinearLayout mLlError, mLlRetry, mLlPatientInfo;
    /**
     * Taken from the "patientId" extra, defaulting to 0 when absent, and used both as the storage
     * lookup key and as the request argument.
     */
    private int patientId;
    /**
     * Holds the last response parsed from storage; null means nothing could be drawn, which
     * decides whether the progress dialog and the no-internet panel appear.
     */
    private PatientInfoModel patientInfoModel;
    private PatientDetailModel patientDetailModel;
    /**
     * Offline bar: visible while the network is down, gone once it returns.
     */
    private View toolbarview;

    /**
     * Hides the offline bar and retries when the network is back, shows it otherwise.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber event) {
        try {
            if (event.getNetworkStatus()) {
                toolbarview.setVisibility(View.GONE);
                // Runs the retry branch of onClick, so each reconnect triggers a full reload even
                // when data is already on screen.
                mLlRetry.performClick();
            } else {
                toolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @implNote Called when the activity is first created.
     * Add activity content
     * @Implement Initialize all the views and variables
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_info);

        // Extras may be absent; patientId then stays 0 and the lookups run with that id.
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            patientId = extras.getInt("patientId", 0);
            if(extras.getSerializable("patientDetails")!=null) {
                patientDetailModel = (PatientDetailModel) extras.getSerializable("patientDetails");
                // Drops the serialized detail object from the extras bundle once it has been read
                // into the field.
                extras.remove("patientDetails");
            }
        }

        // Views must be bound here, because onStart writes to the toolbar title and starts the
        // load right after creation.
        initView();
    }

    /**
     * @implNote Initialize all the views and variables
     */
    private void initView() {
        toolbarview = findViewById(R.id.toolbarview);
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(this);
        mTvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);

        mImgProfile = (ImageView) findViewById(R.id.imgProfile);
        mTvUserName = (TextView) findViewById(R.id.tvUserName);
        mTvOrganization = (TextView) findViewById(R.id.tvOrganization);
        mTvNickName = (TextView) findViewById(R.id.tvNickName);
        mTvGender = (TextView) findViewById(R.id.tvGender);
        mTvDOB = (TextView) findViewById(R.id.tvDOB);
        mTvHeight = (TextView) findViewById(R.id.tvHeight);
        mTvWeight = (TextView) findViewById(R.id.tvWeight);
        mTvRace = (TextView) findViewById(R.id.tvRace);
        mTvBloodType = (TextView) findViewById(R.id.tvBloodType);
        mTvSmokingStatus = (TextView) findViewById(R.id.tvSmokingStatus);
        mTvEthnicity = (TextView) findViewById(R.id.tvEthnicity);
        mTvSSN = (TextView) findViewById(R.id.tvSSN);
        mTvMRN = (TextView) findViewById(R.id.tvMRN);

        mTvAddress = (TextView) findViewById(R.id.tvAddress);
        mTvMobileNo = (TextView) findViewById(R.id.tvMobileNo);
        mTvOfficeNo = (TextView) findViewById(R.id.tvOfficeNo);
        mTvHomeNo = (TextView) findViewById(R.id.tvHomeNo);
        mTvFaxNo = (TextView) findViewById(R.id.tvFaxNo);

        mTvAssociatedOrganization = (TextView) findViewById(R.id.tvAssociatedOrganization);
        mTvEmergencyName = (TextView) findViewById(R.id.tvEmergencyName);
        mTvEmergencyContact = (TextView) findViewById(R.id.tvEmergencyContact);
        mTvPrefLanguage = (TextView) findViewById(R.id.tvPrefLanguage);

        mLlPatientInfo = (LinearLayout) findViewById(R.id.llPatientInfo);
        mImgError = (ImageView) findViewById(R.id.imgError);
        mTvErrorMessage = (TextView) findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = (TextView) findViewById(R.id.tvErrorDetails);
        mLlRetry = (LinearLayout) findViewById(R.id.llRetry);
        // The retry view is also clicked programmatically from getNetworkStatus, so this listener
        // must be set before any network event arrives.
        mLlRetry.setOnClickListener(this);
        mLlError = (LinearLayout) findViewById(R.id.llError);
    }

    /**
     * Sets the toolbar title and loads the patient info
     */
    @Override
    public void onStart() {
        super.onStart();

        mTvToolbarTitle.setText(getString(R.string.patient_info));
        // onStart runs every time the activity becomes visible again, so coming back to this
        // screen always refetches.
        getDataFromWebService();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes any dialog opened by getDataFromWebService so that it does not outlive the
        // visible activity when the response is still pending.
        SessionManagement.dismissProgressDialog();
    }

    /**
     * @note Called when the activity is destroyed
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * @param v is current view
     * @implNote This implemented for onclick events
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        int id = v.getId();
        // Back closes the screen; retry repeats the stored-then-server load.
        if (id == R.id.imgBack) {
            finish();
        } else if (id == R.id.llRetry) {
            getDataFromWebService();
        }
    }

    /**
     * showResult-> Method Call When Network Call is Successful
     */
    @Override
    public void showResult(Object result, int requestCode) {
        SessionManagement.dismissProgressDialog();
        switch (requestCode) {
            case Constants.ApiRequestCode.PATIENT_INFO:
                // The result object is ignored: the screen is redrawn from storage, so a
                // successful reply shows up only through what loadUIContent reads back.
                loadUIContent();
                break;
            default:

                // Request codes other than the patient info request are handled by BaseActivity.
                super.showResult(result, requestCode);
                break;
        }
    }

    /**
     * @param message      is messages to be displayed
     * @param requestCode  is integer value
     * @param errorCode    is integer value
     * @implNote  onDisplayMessage->Method Call When Network Call is Successful but any error occurred From Server
     */
    @Override
    public void onDisplayMessage(String message, int requestCode, int errorCode) {
        SessionManagement.dismissProgressDialog();
        switch (requestCode) {
            case Constants.ApiRequestCode.PATIENT_INFO:
                // A server-reported error switches to the server error panel with its code and
                // message and with retry enabled; other request codes are ignored.
                setInfoView(errorCode, mLlPatientInfo, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
                break;
        }
    }

    /**
     * showArrayResult-> Method Call When Network Call is Successful
     */
    @Override
    public void showArrayResult(List list, int requestCode) {
        // No list responses are expected here; the method only closes the dialog.
        SessionManagement.dismissProgressDialog();
        switch (requestCode) {
            default:
                break;
        }
    }


    /**
     * @implNote Get Information from Web Service
     */
    private void getDataFromWebService() {
        try {
            // Draws the stored copy first, so a known patient appears at once while the request is
            // in flight.
            loadUIContent();
            // The blocking progress dialog is shown only when nothing could be drawn from storage.
            if (patientInfoModel == null) {
                SessionManagement.showProgressDialog(PatientInfoActivity.this);
            }
            // The request carries the session's client and user IDs plus patientId, and its
            // outcome comes back through the IResultView callbacks tagged with the same request
            // code.
            mNurseGlobalPresenter.getPatientInfo(Constants.ApiRequestCode.PATIENT_INFO, disposable,
                    SessionManagement.getUserData(PatientInfoActivity.this).getClientID(),
                    SessionManagement.getUserData(PatientInfoActivity.this).getUserID(), patientId);
        } catch (Exception e) {
            // Any failure here, for example missing session data, is only logged, and the screen
            // keeps whatever was drawn.
            e.printStackTrace();
        }
    }

    /**
     * @implNote call when no internet connection or internet is very low
     */
    @Override
    public void onNoInternet(String message, int requestCode, int errorCode) {
        SessionManagement.dismissProgressDialog();
        // Redraws from storage before deciding on the error panel, so an offline user with stored
        // data keeps seeing it.
        loadUIContent();
        if (patientInfoModel == null) {
            // The no-internet panel, passed code 600, appears only when storage yielded nothing
            // parseable.
            setInfoView(600, mLlPatientInfo, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
        }
    }

    /**
     * @implNote Refresh UI
     * @Implement After get data from web service or from database(offline), Refresh UI using this method
     * and follow Patient Info
     */
    private void loadUIContent() {
        try {
            // Looks up the stored response by request code and patient id; the three trailing
            // arguments are passed as 0.
            String patientInfoResponse = databaseHelper.getTransactionDetails(PatientInfoActivity.this,
                    Constants.ApiRequestCode.PATIENT_INFO, patientId, 0, 0, 0);
            Gson gson = new Gson();
            // Gson returns null for a null or empty string, which leaves patientInfoModel null and
            // falls through to the else branch without showing anything.
            patientInfoModel = gson.fromJson(
                    patientInfoResponse,
                    PatientInfoModel.class
            );
            // Status is compared ignoring case, so "success" also passes; a null status throws and
            // ends in the catch below.
            if (patientInfoModel != null && patientInfoModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (patientInfoModel.getPayload() != null) {
                    setInfoViewSuccess(mLlPatientInfo, mLlError);
                    PatientInfoModel.PayloadBean.UserDetailsBean patientDetail = patientInfoModel.getPayload().getUserDetails();
                    // Avatar initials and colour come from the trimmed first and last names; a
                    // null name throws here, and every field below stays as it was.
                    AvatarColorArray.AvatarDetails details = AvatarColorArray.GetAvatarInfo(patientDetail.getFirstName().trim(),patientDetail.getLastName().trim());
                    mImgProfile.setImageDrawable(ValmetraTextDrawable.builder(PatientInfoActivity.this)
                            .round()
                            .build(details.mTextInitial, Color.parseColor(details.mBackgroundColor)));
                    mImgProfile.setBackgroundColor(Color.TRANSPARENT);
                    mTvUserName.setText(Infrastructure.getUINameWithSurnameLast(4, patientDetail.getFirstName(),
                            patientDetail.getLastName()));
                    // This pattern repeats for most fields: null or empty text is shown as "-".
                    mTvOrganization.setText((patientDetail.getOrganization()!=null && !patientDetail.getOrganization().equals(""))?patientDetail.getOrganization():"-");

                    if(patientDetail.getNickName()!=null && !patientDetail.getNickName().equals("") ) {
                        mTvNickName.setText(patientDetail.getNickName());
                    } else {
                        mTvNickName.setText("-");
                    }

                    // The three recognised values are matched against localized strings, ignoring
                    // case, and shown as received; any other value, e.g. "unknown", becomes the
                    // localized "other", and null becomes "-".
                    if(patientDetail.getGender()!=null) {
                        if(patientDetail.getGender().equalsIgnoreCase(getString(R.string.male))) {
                            mTvGender.setText(patientDetail.getGender());
                        } else if(patientDetail.getGender().equalsIgnoreCase(getString(R.string.female))) {
                            mTvGender.setText(patientDetail.getGender());
                        } else if(patientDetail.getGender().equalsIgnoreCase(getString(R.string.Prefer_Not_To_Answer))) {
                            mTvGender.setText(patientDetail.getGender());
                        } else {
                            mTvGender.setText(getString(R.string.other));
                        }
                    } else {
                        mTvGender.setText("-");
                    }

                    if(patientDetail.getDob()!=null && !patientDetail.getDob().equals("")) {
                        // The DOB is expected as epoch milliseconds in text form and is formatted
                        // as "MMM dd, yyyy"; non-numeric text makes parseLong throw, and the
                        // fields after it are left unset.
                        String DOB = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(patientDetail.getDob())),"MMM dd, yyyy");
                        mTvDOB.setText(DOB);
                    } else {
                        mTvDOB.setText("-");
                    }

                    // Height and weight have no "-" fallback, so the value is printed as it stands
                    // and followed by the unit.
                    mTvHeight.setText(patientDetail.getHeight()+" "+getString(R.string.inches));
                    mTvWeight.setText(patientDetail.getWeight()+" "+getString(R.string.lbs));
                    mTvRace.setText((patientDetail.getRace()!=null && !patientDetail.getRace().equals(""))?patientDetail.getRace():"-");
                    mTvBloodType.setText((patientDetail.getBloodType()!=null && !patientDetail.getBloodType().equals(""))?patientDetail.getBloodType():"-");
                    mTvSmokingStatus.setText((patientDetail.getSmokingStatus()!=null && !patientDetail.getSmokingStatus().equals(""))?patientDetail.getSmokingStatus():"-");
                    mTvEthnicity.setText((patientDetail.getEthnicity()!=null && !patientDetail.getEthnicity().equals(""))?patientDetail.getEthnicity():"-");
                    mTvSSN.setText((patientDetail.getSsn()!=null && !patientDetail.getSsn().equals(""))?patientDetail.getSsn():"-");
                    mTvMRN.setText((patientDetail.getMrn()!=null && !patientDetail.getMrn().equals(""))?patientDetail.getMrn():"-");

                    // Shows the same organization value as the header line rather than a separate
                    // field.
                    mTvAssociatedOrganization.setText((patientDetail.getOrganization()!=null && !patientDetail.getOrganization().equals(""))?patientDetail.getOrganization():"-");
                    mTvEmergencyName.setText((patientDetail.getEmergencyContactName()!=null && !patientDetail.getEmergencyContactName().equals(""))?patientDetail.getEmergencyContactName():"-");
                    mTvEmergencyContact.setText((patientDetail.getEmergencyContactPhone()!=null && !patientDetail.getEmergencyContactPhone().equals(""))?patientDetail.getEmergencyContactPhone():"-");
                    mTvPrefLanguage.setText((patientDetail.getPreferredLanguage()!=null && !patientDetail.getPreferredLanguage().equals(""))?patientDetail.getPreferredLanguage():"-");

                    mTvAddress.setText((patientDetail.getAddress()!=null && !patientDetail.getAddress().equals(""))?patientDetail.getAddress():"-");
                    mTvMobileNo.setText((patientDetail.getMobileNumber()!=null && !patientDetail.getMobileNumber().equals(""))?patientDetail.getMobileNumber():"-");
                    mTvOfficeNo.setText((patientDetail.getOfficeNumber()!=null && !patientDetail.getOfficeNumber().equals(""))?patientDetail.getOfficeNumber():"-");
                    mTvHomeNo.setText((patientDetail.getHomeNumber()!=null && !patientDetail.getHomeNumber().equals(""))?patientDetail.getHomeNumber():"-");
                    mTvFaxNo.setText((patientDetail.getFaxNumber()!=null && !patientDetail.getFaxNumber().equals(""))?patientDetail.getFaxNumber():"-");



                } else {
                    // A success reply without a payload shows the no-data panel with retry
                    // disabled.
                    setInfoView(902, mLlPatientInfo, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getString(R.string.no_data_available), "", false);
                }
            } else {
                // A failed reply carrying an exception shows the server error panel with that
                // exception's code and message; a failed reply without one leaves the screen
                // unchanged.
                if (patientInfoModel != null && patientInfoModel.getException() != null) {
                    setInfoView(patientInfoModel.getException().getCode(), mLlPatientInfo, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, patientInfoModel.getException().getMessage(), "", true);
                }
            }
        } catch (Exception e) {
            // Any exception during drawing is only logged, so the screen may keep a partly filled
            // profile.
            e.printStackTrace();
        }
    }
}
