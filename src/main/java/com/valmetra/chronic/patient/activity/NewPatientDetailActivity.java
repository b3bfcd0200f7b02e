/*
 * Shows one patient's summary screen for a clinician and launches the follow-up screens and calls
 * built on it. On each start it first paints whatever patient detail and critical-count JSON is
 * stored locally for the patient id, then requests both from the server. Each successful answer
 * arrives in showResult, which re-reads the stored copy and repaints; for the detail request,
 * onDisplayMessage and onNoInternet show an error panel only when nothing is cached. The video
 * path is a fixed chain: create a no-slot consultation, fetch its conference room, check runtime
 * permissions, then open the meeting screen for the library the server names, with the two
 * responses held in fields between steps.
 */
package com.valmetra.chronic.patient.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.brareren.hicarelibrary.chime.activity.MeetingActivity;
import com.brareren.hicarelibrary.chime.data.JoinMeetingResponse;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.communication.activities.ChatWindowActivity;
import com.brareren.hicarelibrary.communication.activities.EmailListActivity;
import com.brareren.hicarelibrary.communication.activities.TextWindowActivityV1;
import com.brareren.hicarelibrary.communication.model.ConnectAllContact;
import com.brareren.hicarelibrary.communication.model.TextContact;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.remote.APIService;
import com.brareren.hicarelibrary.networkhandler.remote.RetrofitClient;
import com.brareren.hicarelibrary.presentor.SchedulePresenter;
import com.brareren.hicarelibrary.schedule.activities.CreateAppointmentActivity;
import com.brareren.hicarelibrary.schedule.activities.CreateHomeVisitActivity;
import com.brareren.hicarelibrary.schedule.activities.CreateVideoConsultationActivity;
import com.brareren.hicarelibrary.schedule.activities.VideoConferenceRoomActivity;
import com.brareren.hicarelibrary.schedule.model.ChimeMeetingDetails;
import com.brareren.hicarelibrary.schedule.model.ConferenceRoom;
import com.brareren.hicarelibrary.schedule.model.CreateVideoConsultationRequest;
import com.brareren.hicarelibrary.schedule.model.CreateVideoConsultationResponse;
import com.brareren.hicarelibrary.schedule.model.ZoomVideoDetails;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.view.ValmetraTextDrawable;
import com.brareren.hicarelibrary.vitalsreadings.activity.VitalsReadingsActivity;
import com.brareren.hicarelibrary.zoom.activity.ZoomVideoActivity;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.adapter.ListOptionAdapter;
import com.valmetra.chronic.patient.model.ContactDetailModel;
import com.valmetra.chronic.patient.model.CriticalCountModel;
import com.valmetra.chronic.patient.model.ListOptionModel;
import com.valmetra.chronic.patient.model.PatientDetailModel;
import com.valmetra.chronic.twilio.VoiceActivity;
import com.valmetra.chronic.utilities.AvatarColorArray;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;
import com.valmetra.chronic.view.RoundImageView;
import com.vaibhavlakhera.circularprogressview.CircularProgressView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements both the app's and the library's IResultView, so one set of callbacks (showResult,
 * onDisplayMessage, onNoInternet, showArrayResult) receives answers from mNurseGlobalPresenter and
 * from schedulePresenter alike; the two sources are told apart only by the request code id passed
 * with each answer.
 */
public class NewPatientDetailActivity extends BaseActivity implements View.OnClickListener, IResultView,
        ListOptionAdapter.IItemClickCallback, com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView {
    private final String TAG = "NewPatientDetailActivity";
    /**
     * Patient whose data the screen shows, read once from the "patientId" extra in onCreate. It
     * keys the local store lookups, every request sent from here and every screen launched from
     * here, and stays 0 when the extra is absent.
     */
    private int patientId = 0;
    /**
     * mToolbarview is the view getNetworkStatus shows while the network is down; the error
     * message, details and image views belong to the error panel that setInfoView fills in place
     * of mLlPatientDetails.
     */
    private TextView mToolbarview, mTvToolbarTitle, mTvHealthScoreTitle, mTvHealthScore, mTvPatientName, mTvDOB, mTvOrgName, mTvMRN, mTvErrorMessage, mTvErrorDetails;
    private ImageView mImgBack, mImgError;
    private RecyclerView mRcyOptions;
    /**
     * Replaced with a new instance by loadCriticalCount each time counts are reloaded, so any
     * other reference to an earlier adapter no longer drives the list.
     */
    private ListOptionAdapter listOptionAdapter;
    private LinearLayout mLlToolbar, mLlHealthScore, mLlEmail, mLlChat, mLlSMS, mLlCall, mLlPatientDetails, mLlError, mLlRetry;
    private CircularProgressView mProgressHealthScore;
    private RoundImageView mImgProfile;
    /**
     * Last patient detail parsed from the local store by loadUIContent, null until a stored copy
     * exists. The contact shortcuts, the call dialog, the consultation request and
     * onOptionItemClick all read it, and the error callbacks use its nullness to decide whether
     * cached content can stay on screen.
     */
    private PatientDetailModel patientDetailModel;
    /**
     * Parsed critical counts from the most recent getOptionList call; only three of its payload
     * values reach the option rows.
     */
    private CriticalCountModel criticalCountModel;
    /**
     * mLlCreateDialogNurse is the overlay of schedule-creation choices that the fab opens; it
     * closes when tapped itself, when the fab is tapped again, or when any choice is picked.
     */
    private LinearLayout mLlCreateDialogNurse, mLlNurseVideoConsultation, mLlNurseAppointment, mLlNurseHomeVisit;
    private ImageView mFabAdd;
    private View mViewDivNurseHomeVisit;
    /**
     * Library presenter used for the no-slot consultation and conference room requests; built in
     * initView with this activity as its result callback.
     */
    private SchedulePresenter schedulePresenter;
    /**
     * Successful no-slot consultation response kept by showResult so getVideoConferenceDetails and
     * startVideoConsultation can read its conference and calendar event ids; it must be set before
     * either of those runs.
     */
    private CreateVideoConsultationResponse videoConsultationResponse;
    /**
     * Conference room answer from the second video step. startVideoConsultation reads it after the
     * permission check, which may finish later in onRequestPermissionsResult, so it has to outlive
     * the showResult call that stored it.
     */
    private ConferenceRoom conferenceRoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_patient_details);
        Bundle bundle = getIntent().getExtras();
        // A missing bundle or key leaves patientId at 0, and nothing here stops the screen from
        // loading and requesting with that id.
        if (bundle != null) patientId = bundle.getInt("patientId", 0);
        initView();
    }

    /**
     * Receives network change events through EventBus. On reconnect it hides the status view and
     * simulates a tap on retry, which runs getDataFromWebService through onClick; on loss it shows
     * the status view. Any exception raised while doing so is only logged.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber event) {
        try {
            if (event.getNetworkStatus()) {
                mToolbarview.setVisibility(View.GONE);
                // performClick calls the registered onClick with the retry view, reusing its
                // refresh path instead of duplicating it.
                mLlRetry.performClick();
            } else {
                mToolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getNetworkStatus", e);
        }
    }

    private void initView() {
        // The library presenter gets its own APIService built from this context's Retrofit client;
        // the activity is passed as both the context and the result callback.
        schedulePresenter = new SchedulePresenter(this, RetrofitClient.getClient(this).create(APIService.class), this);
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(this);
        mTvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.patient_details));
        mToolbarview = (TextView) findViewById(R.id.toolbarview);
        mLlToolbar = (LinearLayout) findViewById(R.id.llToolbar);
        mTvHealthScoreTitle = (TextView) findViewById(R.id.tvHealthScoreTitle);
        mTvHealthScore = (TextView) findViewById(R.id.tvHealthScore);
        mLlHealthScore = (LinearLayout) findViewById(R.id.llHealthScore);
        mProgressHealthScore = (CircularProgressView) findViewById(R.id.progressHealthScore);
        mImgProfile = (RoundImageView) findViewById(R.id.imgProfile);
        mTvPatientName = (TextView) findViewById(R.id.tvPatientName);
        mTvDOB = (TextView) findViewById(R.id.tvDOB);
        mTvOrgName = (TextView) findViewById(R.id.tvOrgName);
        mTvMRN = (TextView) findViewById(R.id.tvMRN);
        mLlEmail = (LinearLayout) findViewById(R.id.llEmail);
        mLlEmail.setOnClickListener(this);
        mLlChat = (LinearLayout) findViewById(R.id.llChat);
        mLlChat.setOnClickListener(this);
        mLlSMS = (LinearLayout) findViewById(R.id.llSMS);
        mLlSMS.setOnClickListener(this);
        mLlCall = (LinearLayout) findViewById(R.id.llCall);
        mLlCall.setOnClickListener(this);
        mRcyOptions = (RecyclerView) findViewById(R.id.rcyOptions);
        mRcyOptions.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRcyOptions.addItemDecoration(new VerticalSpaceItemDecoration(this));
        // Starts with a null list so the RecyclerView has an adapter at once; real rows arrive
        // when loadCriticalCount swaps in a new adapter.
        listOptionAdapter = new ListOptionAdapter(this, null, this);
        mRcyOptions.setAdapter(listOptionAdapter);
        mLlPatientDetails = (LinearLayout) findViewById(R.id.llPatientDetails);
        mImgError = (ImageView) findViewById(R.id.imgError);
        mTvErrorMessage = (TextView) findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = (TextView) findViewById(R.id.tvErrorDetails);
        mLlRetry = (LinearLayout) findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(this);
        mLlError = (LinearLayout) findViewById(R.id.llError);
        mLlNurseVideoConsultation = (LinearLayout) findViewById(R.id.llNurseVideoConsultation);
        mLlNurseVideoConsultation.setOnClickListener(this);
        mLlNurseAppointment = (LinearLayout) findViewById(R.id.llNurseAppointment);
        mLlNurseAppointment.setOnClickListener(this);
        mViewDivNurseHomeVisit = findViewById(R.id.viewDivNurseHomeVisit);
        mLlNurseHomeVisit = (LinearLayout) findViewById(R.id.llNurseHomeVisit);
        mLlNurseHomeVisit.setOnClickListener(this);
        mLlCreateDialogNurse = (LinearLayout) findViewById(R.id.llCreateDialogNurse);
        mLlCreateDialogNurse.setOnClickListener(this);
        mFabAdd = (ImageView) findViewById(R.id.fabAdd);
        mFabAdd.setOnClickListener(this);
        // Doctors never see the home visit choice; the fab handler repeats this check each time it
        // opens the overlay and also hides the home visit divider view.
        if (SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_DOCTOR) {
            mLlNurseHomeVisit.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes on every start, including each return from a screen launched here, so details and
     * counts are fetched again every time the screen comes back.
     */
    @Override
    public void onStart() {
        super.onStart();
        getDataFromWebService();
    }


    /**
     * Clears any progress dialog a request in flight left up, so it does not stay on screen while
     * the activity is stopped; the answer's callback dismisses it again harmlessly.
     */
    @Override
    public void onStop() {
        super.onStop();
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Single click handler for every view registered in initView, dispatched on view id. The
     * email, chat and text shortcuts act only once patientDetailModel has a payload, so taps
     * before data loads do nothing; the create choices need only patientId and work even before
     * details arrive.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.llRetry:
                getDataFromWebService();
                break;
            case R.id.llEmail:
                if (patientDetailModel != null && patientDetailModel.getPayload() != null) {
                    // Builds the library's contact bean from the cached user details; the display
                    // name joins first and last name with one space, so first "A" and last "B"
                    // give "A B".
                    ConnectAllContact.PayloadBean.DataBean emailContact = new ConnectAllContact.PayloadBean.DataBean();
                    emailContact.setUserID(patientDetailModel.getPayload().getUserDetails().getPatientID());
                    emailContact.setFirstName(patientDetailModel.getPayload().getUserDetails().getFirstName());
                    emailContact.setLastName(patientDetailModel.getPayload().getUserDetails().getLastName());
                    emailContact.setName(patientDetailModel.getPayload().getUserDetails().getFirstName() + " " + patientDetailModel.getPayload().getUserDetails().getLastName());
                    startActivity(new Intent(this, EmailListActivity.class).putExtra("messagedata", emailContact));
                }
                break;
            case R.id.llChat:
                if (patientDetailModel != null && patientDetailModel.getPayload() != null) {
                    Intent intent = new Intent(NewPatientDetailActivity.this, ChatWindowActivity.class);
                    // Chat opens on the chain id and unread count that came with the patient
                    // detail payload, together with the patient's id and names.
                    intent.putExtra("chatChainId", patientDetailModel.getPayload().getChatDetail().getChainId());
                    intent.putExtra("chatUnreadCount", patientDetailModel.getPayload().getChatDetail().getUnreadCount());
                    intent.putExtra("chatUserId", patientDetailModel.getPayload().getUserDetails().getPatientID());
                    intent.putExtra("chatFirstName", patientDetailModel.getPayload().getUserDetails().getFirstName());
                    intent.putExtra("chatLastName", patientDetailModel.getPayload().getUserDetails().getLastName());
                    startActivity(intent);
                }
                break;
            case R.id.llSMS:
                if (patientDetailModel != null && patientDetailModel.getPayload() != null) {
                    // The text window receives the SMS chain id along with the patient's id, names
                    // and mobile number, and carries the canSendSMS flag from the payload with it.
                    TextContact contact = new TextContact();
                    contact.setChainID(patientDetailModel.getPayload().getSmsDetail().getChainId());
                    contact.setFirstName(patientDetailModel.getPayload().getUserDetails().getFirstName());
                    contact.setLastName(patientDetailModel.getPayload().getUserDetails().getLastName());
                    contact.setUserID(patientDetailModel.getPayload().getUserDetails().getPatientID());
                    contact.setMobileNumber(patientDetailModel.getPayload().getUserDetails().getMobileNumber());
                    contact.setCanSendSMS(patientDetailModel.getPayload().getUserDetails().isCanSendSMS());
                    startActivity(new Intent(this, TextWindowActivityV1.class).putExtra("messagedata", contact));
                }
                break;
            case R.id.llCall:
                // Opens the choice between phone and video call; neither path starts until the
                // user picks one in that dialog.
                showMakeCallDialog();
                break;
            case R.id.fabAdd:
                // Toggles the create overlay: closing needs no connection check, while opening
                // requires a connection and otherwise shows a toast and leaves the overlay closed.
                try {
                    if (mLlCreateDialogNurse.getVisibility() == View.VISIBLE) {
                        mLlCreateDialogNurse.setVisibility(View.GONE);
                    } else {
                        if (SessionManagement.checkConnection(this)) {
                            mLlCreateDialogNurse.setVisibility(View.VISIBLE);
                            // Hides both the home visit choice and its divider for doctors, so the
                            // overlay shows no gap where that choice would be.
                            if (SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_DOCTOR) {
                                mLlNurseHomeVisit.setVisibility(View.GONE);
                                mViewDivNurseHomeVisit.setVisibility(View.GONE);
                            }
                        } else {
                            SessionManagement.showToast(this, getString(R.string.no_internet_perform_action));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.llCreateDialogNurse:
                // Tapping the overlay itself, outside its choices, dismisses it.
                mLlCreateDialogNurse.setVisibility(View.GONE);
                break;
            // Each create choice starts its screen with patientId only and closes the overlay
            // after launching, so returning lands on the plain detail view.
            case R.id.llNurseAppointment:
                Intent appointment = new Intent(this, CreateAppointmentActivity.class);
                appointment.putExtra("patientId", patientId);
                startActivity(appointment);
                mLlCreateDialogNurse.setVisibility(View.GONE);
                break;
            case R.id.llNurseHomeVisit:
                Intent homeVisit = new Intent(this, CreateHomeVisitActivity.class);
                homeVisit.putExtra("patientId", patientId);
                startActivity(homeVisit);
                mLlCreateDialogNurse.setVisibility(View.GONE);
                break;
            case R.id.llNurseVideoConsultation:
                Intent video = new Intent(this, CreateVideoConsultationActivity.class);
                video.putExtra("patientId", patientId);
                startActivity(video);
                mLlCreateDialogNurse.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Dispatches successful answers by request code and clears the progress dialog first, since
     * most requests here show one. For patient details and critical counts the object o is not
     * used; the screen re-reads the locally stored JSON for that code, so what appears is whatever
     * the store holds when this runs.
     */
    @Override
    public void showResult(Object o, int id) {
        SessionManagement.dismissProgressDialog();
        if (id == Constants.ApiRequestCode.PATIENT_DETAILS) {
            loadUIContent();
        } else if (id == Constants.ApiRequestCode.GET_USER_CONTACT_DETAILS) {
            // The contact detail answer feeds straight into the number picker dialog.
            selectNumberDialog((ContactDetailModel) o);
        } else if (id == Constants.ApiRequestCode.GETPATIENTDETAILCRITLCALCOUNT) {
            loadCriticalCount();
        } else if (id == Constants.ApiRequestCode.INACTIVATE_PATIENT) {
            try {
                if (patientDetailModel != null) {
                    if (patientDetailModel.getStatus() == null || !patientDetailModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                        SessionManagement.showToast(this, getString(R.string.server_error));
                    }
                } else {
                    SessionManagement.showToast(this, getString(R.string.server_error));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == ApiRequestCode.CREATE_NO_SLOT_VIDEO_CONSULTATION) {
            CreateVideoConsultationResponse response = (CreateVideoConsultationResponse) o;
            if (response != null && response.getStatus() != null && response.getStatus().equalsIgnoreCase("SUCCESS")) {
                videoConsultationResponse = response;
                ELog.e(TAG, getString(R.string.video_consultation_scheduled_successfully));
                getVideoConferenceDetails();
            } else {
                if (response != null && response.getException() != null) {
                    new ErrorHandlerCode(this, response.getException().getCode(), response.getException().getMessage());
                } else {
                    new ErrorHandlerCode(this, 901, getString(R.string.server_error));
                }
            }
        } else if (id == Constants.ApiRequestCode.CONFERENCE_SCHEDULE) {
            try {
                conferenceRoom = (ConferenceRoom) o;
                if (conferenceRoom != null && conferenceRoom.getStatus() != null && conferenceRoom.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (conferenceRoom.getPayload() != null) {
                        checkPermission();
                    }
                } else {
                    // The exception is shown only if it carries a message; a code without a
                    // message falls through to the generic 901 server error.
                    if (conferenceRoom != null && conferenceRoom.getException() != null && conferenceRoom.getException().getMessage() != null) {
                        new ErrorHandlerCode(this, conferenceRoom.getException().getCode(), conferenceRoom.getException().getMessage());
                    } else {
                        new ErrorHandlerCode(this, 901, getString(R.string.server_error));
                    }
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in showResult CONFERENCE_SCHEDULE", e);
            }
        } else {
            // Any other request code goes to the base class's handling.
            super.showResult(o, id);
        }
    }

    /**
     * Failure callback for requests the server answered with an error. For patient details the
     * error panel replaces the content only when no cached model exists, so cached data stays
     * visible over a fresh error; critical count failures are ignored and the option list keeps
     * its current counts.
     */
    @Override
    public void onDisplayMessage(String message, int id, int code) {
        SessionManagement.dismissProgressDialog();
        if (id == Constants.ApiRequestCode.PATIENT_DETAILS) {
            if (patientDetailModel == null) {
                setInfoView(code, mLlPatientDetails, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
            }
        } else if (id == Constants.ApiRequestCode.GET_USER_CONTACT_DETAILS) {
            new ErrorHandlerCode(this, code, message);
        } else if (id == Constants.ApiRequestCode.GETPATIENTDETAILCRITLCALCOUNT) {
            //do nothing.
        } else if (id == Constants.ApiRequestCode.INACTIVATE_PATIENT) {
            new ErrorHandlerCode(this, code, message);
        } else if (id == ApiRequestCode.CREATE_NO_SLOT_VIDEO_CONSULTATION) {
            new ErrorHandlerCode(this, code, message);
        } else if (id == Constants.ApiRequestCode.CONFERENCE_SCHEDULE) {
            new ErrorHandlerCode(this, code, message);
        }
    }

    /**
     * No request here expects a list answer; this only clears the progress dialog.
     */
    @Override
    public void showArrayResult(List list, int id) {
        SessionManagement.dismissProgressDialog();
    }

    /**
     * Paints the cached state first so the screen is usable at once, and shows the blocking
     * progress dialog only when there is nothing cached to show. Both requests then go out
     * together with the device time zone; they may answer in either order because each has its own
     * branch in showResult.
     */
    private void getDataFromWebService() {
        try {
            loadUIContent();
            if (patientDetailModel == null) SessionManagement.showProgressDialog(this);
            String timezone = DateUtils.getSystemTimeZone();
            // The detail request carries the user id as well as the client id; the count request
            // sends only client, patient and time zone.
            mNurseGlobalPresenter.getPatientDetail(Constants.ApiRequestCode.PATIENT_DETAILS, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), patientId, timezone);
            mNurseGlobalPresenter.getPatientDetailCriticalCount(Constants.ApiRequestCode.GETPATIENTDETAILCRITLCALCOUNT, disposable, SessionManagement.getUserData(this).getClientID(), patientId, timezone);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getDataFromWebService", e);
        }
    }

    /**
     * Offline callback. For patient details it reloads cached content and, only if none exists,
     * shows the no-internet panel under code 600; contact detail and inactivation failures get the
     * shared error handler, and critical counts are again ignored.
     */
    @Override
    public void onNoInternet(String message, int id, int code) {
        SessionManagement.dismissProgressDialog();
        if (id == Constants.ApiRequestCode.PATIENT_DETAILS) {
            loadUIContent();
            if (patientDetailModel == null)
                setInfoView(600, mLlPatientDetails, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
        } else if (id == Constants.ApiRequestCode.GET_USER_CONTACT_DETAILS) {
            new ErrorHandlerCode(this, code, message);
        } else if (id == Constants.ApiRequestCode.GETPATIENTDETAILCRITLCALCOUNT) {
            //do nothing.
        } else if (id == Constants.ApiRequestCode.INACTIVATE_PATIENT) {
            new ErrorHandlerCode(this, code, message);
        }
    }

    /**
     * Rebuilds the option rows from the stored counts and swaps in a fresh adapter rather than
     * updating the old one; if anything throws, the previous adapter stays in place.
     */
    private void loadCriticalCount() {
        try {
            List<ListOptionModel> list = getOptionList();
            listOptionAdapter = new ListOptionAdapter(this, list, this);
            mRcyOptions.setAdapter(listOptionAdapter);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadCriticalCount", e);
        }
    }

    /**
     * Builds the eleven option rows in their fixed display order, each keyed by its title string
     * resource id, which onOptionItemClick later switches on. Only vitals, medications and surveys
     * carry counts, taken from the stored critical count JSON when its status is SUCCESS with a
     * payload; the surveys row shows the alert count. If anything throws, the empty list made at
     * the start is returned, so the list shows no rows rather than partial ones.
     */
    private List<ListOptionModel> getOptionList() {
        List<ListOptionModel> options = new ArrayList<>();
        try {
            ListOptionModel overview = new ListOptionModel(R.string.title_overview, 0, getString(R.string.title_overview), 0, true);
            ListOptionModel surveyScore = new ListOptionModel(R.string.title_survey_score, 0, getString(R.string.title_survey_score), 0, true);
            ListOptionModel vitals = new ListOptionModel(R.string.title_vitals_and_readings, 0, getString(R.string.title_vitals_and_readings), 0, true);
            ListOptionModel medications = new ListOptionModel(R.string.title_medications, 0, getString(R.string.title_medications), 0, true);
            ListOptionModel careManagement = new ListOptionModel(R.string.title_care_management, 0, getString(R.string.title_care_management), 0, true);
            ListOptionModel surveys = new ListOptionModel(R.string.title_surveys, 0, getString(R.string.title_surveys), 0, true);
            ListOptionModel notes = new ListOptionModel(R.string.title_notes, 0, getString(R.string.title_notes), 0, true);
            ListOptionModel encounter = new ListOptionModel(R.string.title_encounter, 0, getString(R.string.title_encounter), 0, true);
            ListOptionModel myHealthRecord = new ListOptionModel(R.string.title_my_health_records, 0, getString(R.string.title_my_health_records), 0, true);
            ListOptionModel patientInfo = new ListOptionModel(R.string.title_patient_info, 0, getString(R.string.title_patient_info), 0, true);
            ListOptionModel more = new ListOptionModel(R.string.title_more, 0, getString(R.string.title_more), 0, true);

            // Reads this patient's stored JSON under the critical count request code; Gson gives
            // null for a null or empty string, which skips the count assignments below and leaves
            // every row without a count.
            String criticalCount = databaseHelper.getTransactionDetails(this, Constants.ApiRequestCode.GETPATIENTDETAILCRITLCALCOUNT, patientId, 0, 0, 0);
            Gson gson = new Gson();
            criticalCountModel = gson.fromJson(criticalCount, CriticalCountModel.class);
            if (criticalCountModel != null && criticalCountModel.getStatus() != null && criticalCountModel.getStatus().equalsIgnoreCase("SUCCESS") && criticalCountModel.getPayload() != null) {
                vitals.setCountValue(criticalCountModel.getPayload().getVitalCount());
                medications.setCountValue(criticalCountModel.getPayload().getMedicationCount());
                surveys.setCountValue(criticalCountModel.getPayload().getAlertCount());
            }
            // Arrays.asList returns a fixed-size list backed by the array, so adding or removing
            // rows on it later would throw.
            options = Arrays.asList(overview, surveyScore, vitals, medications, careManagement, surveys, notes, encounter, myHealthRecord, patientInfo, more);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getOptionList", e);
        }
        return options;
    }

    /**
     * Repaints the screen from the local store, options first and then patient details. A SUCCESS
     * status with a payload fills the header; SUCCESS without a payload shows the no-data panel
     * under code 902; any other status that came with an exception shows that exception's code and
     * message. A null model, or a failure without an exception, changes nothing and leaves
     * whatever was already on screen.
     */
    private void loadUIContent() {
        try {
            loadCriticalCount();
            String patientDetail = databaseHelper.getTransactionDetails(this, Constants.ApiRequestCode.PATIENT_DETAILS, patientId, 0, 0, 0);
            Gson gson = new Gson();
            patientDetailModel = gson.fromJson(patientDetail, PatientDetailModel.class);
            if (patientDetailModel != null && patientDetailModel.getStatus() != null && patientDetailModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (patientDetailModel.getPayload() != null) {
                    // Switches back from the error panel to the content, which matters when a
                    // retry succeeds after an earlier failure had replaced it.
                    setInfoViewSuccess(mLlPatientDetails, mLlError);
                    //health score
                    int score = Integer.parseInt(String.valueOf(Math.round(patientDetailModel.getPayload().getHealthScore())));
                    // Bands are tested from the top, so each score takes the first threshold it
                    // meets: 95 and above, then 85, 75 and 60, and everything lower, negatives
                    // included, falls to the last band. Only the ring and background colours
                    // change between bands; the title and score text use the toolbar text colour
                    // in every band.
                    if (score >= 95) {
                        mProgressHealthScore.setProgressColor(Constants.setTextColorFromAttribute(this, R.attr.textExcellent));
                        mLlHealthScore.setBackgroundColor(Constants.setTextColorFromAttribute(this, R.attr.textExcellent));
                        mTvHealthScoreTitle.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textToolbarColor));
                        mTvHealthScore.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textToolbarColor));
                    } else if (score >= 85) {
                        mProgressHealthScore.setProgressColor(Constants.setTextColorFromAttribute(this, R.attr.textVeryGood));
                        mLlHealthScore.setBackgroundColor(Constants.setTextColorFromAttribute(this, R.attr.textVeryGood));
                        mTvHealthScoreTitle.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textToolbarColor));
                        mTvHealthScore.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textToolbarColor));
                    } else if (score >= 75) {
                        mProgressHealthScore.setProgressColor(Constants.setTextColorFromAttribute(this, R.attr.textGood));
                        mLlHealthScore.setBackgroundColor(Constants.setTextColorFromAttribute(this, R.attr.textGood));
                        mTvHealthScoreTitle.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textToolbarColor));
                        mTvHealthScore.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textToolbarColor));
                    } else if (score >= 60) {
                        mProgressHealthScore.setProgressColor(Constants.setTextColorFromAttribute(this, R.attr.textFair));
                        mLlHealthScore.setBackgroundColor(Constants.setTextColorFromAttribute(this, R.attr.textFair));
                        mTvHealthScoreTitle.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textToolbarColor));
                        mTvHealthScore.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textToolbarColor));
                    } else {
                        mProgressHealthScore.setProgressColor(Constants.setTextColorFromAttribute(this, R.attr.textPoor));
                        mLlHealthScore.setBackgroundColor(Constants.setTextColorFromAttribute(this, R.attr.textPoor));
                        mTvHealthScoreTitle.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textToolbarColor));
                        mTvHealthScore.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textToolbarColor));
                    }
                    mProgressHealthScore.setProgress(score, false);
                    mTvHealthScore.setText(String.valueOf(score));
                    PatientDetailModel.PayloadBean.UserDetailsBean userDetailsBean = patientDetailModel.getPayload().getUserDetails();
                    if (userDetailsBean != null) {
                        // A non-empty URL is trimmed and loaded at 50 by 50 with the default
                        // profile icon as placeholder, no animation or transform, and full disk
                        // caching.
                        if (userDetailsBean.getProfileImageURL() != null && !userDetailsBean.getProfileImageURL().equals("")) {
                            Glide.with(this).load(userDetailsBean.getProfileImageURL().trim())
                                    .dontAnimate()
                                    .override(50, 50)
                                    .placeholder(R.drawable.ic_my_profile)
                                    .disallowHardwareConfig()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .dontTransform()
                                    .into(mImgProfile);
                        } else {
                            // Without a URL the avatar becomes a round drawable of the initials on
                            // a colour AvatarColorArray derives from the trimmed names, and the
                            // image background is cleared to fully transparent.
                            AvatarColorArray.AvatarDetails avatarDetails = AvatarColorArray.GetAvatarInfo(userDetailsBean.getFirstName().trim(), userDetailsBean.getLastName().trim());
                            mImgProfile.setImageDrawable(ValmetraTextDrawable.builder(this).round().build(avatarDetails.mTextInitial, Color.parseColor(avatarDetails.mBackgroundColor)));
                            mImgProfile.setBackgroundColor(0x00000000);
                        }
                        // The name is formatted by the library helper with surname last; the same
                        // call with the same first argument builds the dialog name and the
                        // consultation event name, so all three read alike.
                        mTvPatientName.setText(Infrastructure.getUINameWithSurnameLast(4, userDetailsBean.getFirstName(), userDetailsBean.getLastName()));
                        mTvOrgName.setText(userDetailsBean.getOrganization());
                        mTvMRN.setText(userDetailsBean.getMRN());
                        if (userDetailsBean.getDob() != null && !userDetailsBean.getDob().equals("")) {
                            // Birth date arrives as an epoch millisecond string and is shifted
                            // with DateUtils.toUTC against the device time zone before formatting.
                            // A non-numeric value throws from Long.parseLong and is logged by the
                            // catch below, after the name, organisation and MRN are already set.
                            String dob = DateUtils.getDateString(DateUtils.millisecondsToDate(DateUtils.toUTC(Long.parseLong(userDetailsBean.getDob()), TimeZone.getDefault())), "MMM dd, yyyy");
                            mTvDOB.setText(dob);
                        } else {
                            mTvDOB.setText("");
                        }
                    }
                } else {
                    setInfoView(902, mLlPatientDetails, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getString(R.string.no_data_available), "", false);
                }
            } else {
                if (patientDetailModel != null && patientDetailModel.getException() != null)
                    setInfoView(patientDetailModel.getException().getCode(), mLlPatientDetails, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, patientDetailModel.getException().getMessage(), "", true);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadUIContent", e);
        }
    }

    /**
     * Builds a dialog on a transparent window background so only the inflated layout's own drawing
     * shows, and fills it with the patient's name, MRN and birth date when details are loaded.
     * Phone call fetches the contact numbers first; video call starts the no-slot consultation
     * chain. Each choice dismisses the dialog before acting.
     */
    private void showMakeCallDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.dialog_make_call, null);
        builder.setView(dialogView);
        final AlertDialog myAlertDialog = builder.create();
        myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvName = (TextView) dialogView.findViewById(R.id.tvName);
        TextView tvDOB = (TextView) dialogView.findViewById(R.id.tvDOB);
        TextView tvMRN = (TextView) dialogView.findViewById(R.id.tvMRN);
        TextView tvPhoneCall = (TextView) dialogView.findViewById(R.id.tvPhoneCall);
        TextView tvVideoCall = (TextView) dialogView.findViewById(R.id.tvVideoCall);
        ImageView mImgClose = (ImageView) dialogView.findViewById(R.id.imgClose);
        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myAlertDialog.dismiss();
            }
        });

        tvPhoneCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    myAlertDialog.dismiss();
                    getUserContactDetails();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tvVideoCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myAlertDialog.dismiss();
                createNoSlotVideoConsultation();
            }
        });

        try {
            if (patientDetailModel != null && patientDetailModel.getPayload() != null && patientDetailModel.getPayload().getUserDetails() != null) {
                PatientDetailModel.PayloadBean.UserDetailsBean userDetailsBean = patientDetailModel.getPayload().getUserDetails();
                tvName.setText(Infrastructure.getUINameWithSurnameLast(4, userDetailsBean.getFirstName(), userDetailsBean.getLastName()));
                tvMRN.setText(userDetailsBean.getMRN());
                if (userDetailsBean.getDob() != null && !userDetailsBean.getDob().equals("")) {
                    // A non-numeric birth date throws here and is swallowed by the catch below, so
                    // the dialog still opens with the name and MRN already filled in.
                    String dob = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(userDetailsBean.getDob())), "MMM dd, yyyy");
                    tvDOB.setText(dob);
                } else {
                    tvDOB.setText("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        myAlertDialog.show();
    }

    /**
     * To call user contact details webservice
     */
    private void getUserContactDetails() {
        try {
            // Checked up front so an offline user gets the shared 600 error at once; when online,
            // the answer reaches selectNumberDialog through showResult.
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                mNurseGlobalPresenter.getUserContactDetail(Constants.ApiRequestCode.GET_USER_CONTACT_DETAILS, disposable, SessionManagement.getClientId(this), SessionManagement.getUserId(this), patientId);
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_perform_action));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists up to four numbers for the patient: emergency, mobile, office and home. Each row
     * appears only when its number is non-empty and is shown as a plus sign, the country code, and
     * the number with its leading zeros removed. Tapping a row dismisses the dialog and passes
     * that entry's raw country code and number to makeAudioCall.
     */
    private void selectNumberDialog(final ContactDetailModel contactDetailModel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.dialog_make_audio_call, null);
        builder.setView(dialogView);
        final AlertDialog myAlertDialog = builder.create();
        myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvEmergencyNo = (TextView) dialogView.findViewById(R.id.tvEmergencyNo);
        LinearLayout llEmergencyNo = (LinearLayout) dialogView.findViewById(R.id.llEmergencyNo);
        LinearLayout llEmergencyNoContent = (LinearLayout) dialogView.findViewById(R.id.llEmergencyNoContent);

        TextView tvMobileNo = (TextView) dialogView.findViewById(R.id.tvMobileNo);
        LinearLayout llMobileNo = (LinearLayout) dialogView.findViewById(R.id.llMobileNo);
        LinearLayout llMobileNoContent = (LinearLayout) dialogView.findViewById(R.id.llMobileNoContent);

        TextView tvOfficeNo = (TextView) dialogView.findViewById(R.id.tvOfficeNo);
        LinearLayout llOfficeNo = (LinearLayout) dialogView.findViewById(R.id.llOfficeNo);
        LinearLayout llOfficeNoContent = (LinearLayout) dialogView.findViewById(R.id.llOfficeNoContent);

        TextView tvHomeNo = (TextView) dialogView.findViewById(R.id.tvHomeNo);
        LinearLayout llHomeNo = (LinearLayout) dialogView.findViewById(R.id.llHomeNo);
        LinearLayout llHomeNoContent = (LinearLayout) dialogView.findViewById(R.id.llHomeNoContent);

        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tvCancel);

        if (contactDetailModel != null && contactDetailModel.getPayload() != null) {
            if (contactDetailModel.getPayload().getEmergencyContactPhone() != null && !contactDetailModel.getPayload().getEmergencyContactPhone().equals("")) {
                llEmergencyNoContent.setVisibility(View.VISIBLE);
                String phoneNo = contactDetailModel.getPayload().getEmergencyContactPhone();
                // Strips leading zeros one at a time, so "0071234" with country code "1" shows as
                // "+171234"; a number made only of zeros ends up empty and the row shows just the
                // plus sign and country code.
                while (phoneNo.startsWith("0")) {
                    phoneNo = phoneNo.replaceFirst("0", "");
                }
                tvEmergencyNo.setText("+" + contactDetailModel.getPayload().getEmergencyContactCountryCode() + phoneNo);
            } else {
                llEmergencyNoContent.setVisibility(View.GONE);
            }

            if (contactDetailModel.getPayload().getMobileNumber() != null && !contactDetailModel.getPayload().getMobileNumber().equals("")) {
                llMobileNoContent.setVisibility(View.VISIBLE);
                String phoneNo = contactDetailModel.getPayload().getMobileNumber();
                while (phoneNo.startsWith("0")) {
                    phoneNo = phoneNo.replaceFirst("0", "");
                }
                tvMobileNo.setText("+" + contactDetailModel.getPayload().getMobileNumberCountryCode() + phoneNo);
            } else {
                llMobileNoContent.setVisibility(View.GONE);
            }

            if (contactDetailModel.getPayload().getOfficeNumber() != null && !contactDetailModel.getPayload().getOfficeNumber().equals("")) {
                llOfficeNoContent.setVisibility(View.VISIBLE);
                String phoneNo = contactDetailModel.getPayload().getOfficeNumber();
                while (phoneNo.startsWith("0")) {
                    phoneNo = phoneNo.replaceFirst("0", "");
                }
                tvOfficeNo.setText("+" + contactDetailModel.getPayload().getOfficeNumberCountryCode() + phoneNo);
            } else {
                llOfficeNoContent.setVisibility(View.GONE);
            }

            if (contactDetailModel.getPayload().getHomeNumber() != null && !contactDetailModel.getPayload().getHomeNumber().equals("")) {
                llHomeNoContent.setVisibility(View.VISIBLE);
                String phoneNo = contactDetailModel.getPayload().getHomeNumber();
                while (phoneNo.startsWith("0")) {
                    phoneNo = phoneNo.replaceFirst("0", "");
                }
                tvHomeNo.setText("+" + contactDetailModel.getPayload().getHomeNumberCountryCode() + phoneNo);
            } else {
                llHomeNoContent.setVisibility(View.GONE);
            }
        }

        // Row taps pass the unformatted values; makeAudioCall repeats the zero stripping itself
        // and rejects an empty code or number.
        llEmergencyNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myAlertDialog.dismiss();
                if (contactDetailModel != null && contactDetailModel.getPayload() != null)
                    makeAudioCall(contactDetailModel.getPayload().getEmergencyContactCountryCode(), contactDetailModel.getPayload().getEmergencyContactPhone());
            }
        });
        llMobileNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myAlertDialog.dismiss();
                if (contactDetailModel != null && contactDetailModel.getPayload() != null)
                    makeAudioCall(contactDetailModel.getPayload().getMobileNumberCountryCode(), contactDetailModel.getPayload().getMobileNumber());
            }
        });
        llOfficeNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myAlertDialog.dismiss();
                if (contactDetailModel != null && contactDetailModel.getPayload() != null)
                    makeAudioCall(contactDetailModel.getPayload().getOfficeNumberCountryCode(), contactDetailModel.getPayload().getOfficeNumber());
            }
        });
        llHomeNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myAlertDialog.dismiss();
                if (contactDetailModel != null && contactDetailModel.getPayload() != null)
                    makeAudioCall(contactDetailModel.getPayload().getHomeNumberCountryCode(), contactDetailModel.getPayload().getHomeNumber());
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
            }
        });

        myAlertDialog.show();
    }

    /**
     * using to make audio call.
     *
     * @param countryCode represent contact country code.
     * @param phoneNumber represent user contact number.
     */
    private void makeAudioCall(String countryCode, String phoneNumber) {
        try {
            // An empty or null country code rejects the call even when the number exists, because
            // both are joined into the string that is dialled or handed on.
            if (countryCode == null || countryCode.equals("") || phoneNumber == null || phoneNumber.equals("")) {
                SessionManagement.showToast(this, getString(R.string.Phone_number_does_not_exist));
            } else {
                while (phoneNumber.startsWith("0")) {
                    phoneNumber = phoneNumber.replaceFirst("0", "");
                }
                // With telephony the system dialler opens prefilled and the user still has to
                // place the call; the URI has no plus sign, so code "1" and number "0555123" give
                // "tel:1555123". Without telephony VoiceActivity receives the code and number as
                // separate extras in a new task.
                if (com.brareren.hicarelibrary.common.Constants.isTelephonyEnabled(this)) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + countryCode + phoneNumber));
                    startActivity(callIntent);
                } else {
                    Intent intent = new Intent(this, VoiceActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ContactNumberCountryCode", countryCode);
                    bundle.putString("ContactNumber", phoneNumber);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * used to create no slot video consultation.
     */
    private void createNoSlotVideoConsultation() {
        try {
            if (SessionManagement.checkConnection(this)) {
                // The request is built before the progress dialog appears, so an exception while
                // building it is logged without leaving a dialog on screen.
                CreateVideoConsultationRequest requestData = getVideoConsultationRequestData();
                SessionManagement.showProgressDialog(this);
                // The answer comes back to showResult under CREATE_NO_SLOT_VIDEO_CONSULTATION,
                // which starts the conference room step.
                schedulePresenter.createNoSlotVideoConsultation(ApiRequestCode.CREATE_NO_SLOT_VIDEO_CONSULTATION, disposable, SessionManagement.getClientId(this), SessionManagement.getUserId(this), requestData);
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in create Video Consultation", e);
        }
    }

    /**
     * Use to pass the data on Request class object.
     *
     * @return CreateVideoConsultationRequest
     */
    private CreateVideoConsultationRequest getVideoConsultationRequestData() {
        CreateVideoConsultationRequest request = new CreateVideoConsultationRequest();
        request.setVideoCall(true);
        request.setUserID(SessionManagement.getUserId(this));
        request.setClientID(SessionManagement.getClientId(this));
        request.setCalendarEventIcon("");
        request.setCalendarEventColor("");
        request.setCalendarEventLocation("");
        request.setAppointmentReson("");

        // Attendees hold only the patient; the signed-in user is appended to ToIDs below instead
        // of being added here.
        ArrayList<Integer> attendeeIds = new ArrayList<>();

        // With no cached patient the request goes out with no patient, attendee or event name set.
        if (patientDetailModel != null && patientDetailModel.getPayload() != null && patientDetailModel.getPayload().getUserDetails() != null) {
            PatientDetailModel.PayloadBean.UserDetailsBean userDetailsBean = patientDetailModel.getPayload().getUserDetails();
            request.setPatientID(userDetailsBean.getPatientID());
            request.setAttendeeID(userDetailsBean.getPatientID());
            attendeeIds.add(userDetailsBean.getPatientID());
            request.setCalendarEventName("Video Consultation with " + Infrastructure.getUINameWithSurnameLast(4, userDetailsBean.getFirstName(), userDetailsBean.getLastName()));
        }

        request.setUserName(SessionManagement.getUserData(this).getUserName());
        request.setCreatedByUserName(SessionManagement.getUserData(this).getUserName());
        request.setModifiedByUserName(SessionManagement.getUserData(this).getUserName());
        request.setDoctorID(SessionManagement.getUserId(this));

        // ToIDs is a comma list of the attendees in order, then the signed-in user unless already
        // among them: patient 57 with user 12 gives "57,12", a user who is the patient gives "57",
        // and with no cached patient it is just "12".
        StringBuilder toIds = new StringBuilder();
        for (int i = 0; i < attendeeIds.size(); i++) {
            toIds.append(toIds.toString().equals("") ? "" : ",");
            toIds.append(attendeeIds.get(i));
        }
        if (!attendeeIds.contains(SessionManagement.getUserId(this))) {
            toIds.append(toIds.toString().equals("") ? "" : ",");
            toIds.append(SessionManagement.getUserId(this));
        }
        request.setToIDs(toIds.toString());

        request.setCalendarAlertID1("");
        request.setCalendarAlertID2("");
        // The consultation starts now and ends thirty minutes later, 30 × 60 × 1000 = 1,800,000 ms
        // after the start; the start date and start time carry the same millisecond value.
        long currentTimeMillis = System.currentTimeMillis();
        request.setCalendarEventStartDate(String.valueOf(currentTimeMillis));
        request.setCalendarEventStartTime(String.valueOf(currentTimeMillis));
        request.setCalendarEventEndTime(String.valueOf(currentTimeMillis + 30 * 60 * 1000L));
        request.setCalendarEventNotes("");
        request.setCalendarEventType("Video Consultation");
        request.setTimeZone(DateUtils.getSystemTimeZone());
        // Sent as an empty list rather than left null.
        request.setSlotIDArr(new ArrayList<>());
        return request;
    }

    /**
     * Second step of the video chain, run from showResult once a consultation exists. It requests
     * the room for the new conference id; a missing payload does nothing, and a zero user id or no
     * connection both show the 600 error.
     */
    private void getVideoConferenceDetails() {
        try {
            if (videoConsultationResponse != null && videoConsultationResponse.getPayload() != null) {
                if (SessionManagement.getUserId(this) != 0 && SessionManagement.checkConnection(this)) {
                    SessionManagement.showProgressDialog(this);
                    schedulePresenter.conferenceRoom(Constants.ApiRequestCode.CONFERENCE_SCHEDULE, disposable, String.valueOf(SessionManagement.getUserId(this)), String.valueOf(SessionManagement.getClientId(this)), String.valueOf(videoConsultationResponse.getPayload().getConferenceID()));
                } else {
                    new ErrorHandlerCode(this, 600, getString(R.string.no_internet_perform_action));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Permission sets for the video call, chosen by checkPermission from the device API level:
     * below 31, camera, microphone and external storage; 31 and 32 add phone state and Bluetooth
     * connect; 33 drops external storage and adds notifications; 34 and above add partial visual
     * media access.
     */
    private final String[] mPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private final String[] mPermissionsFrom31 = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.BLUETOOTH_CONNECT};

    private final String[] mPermissionsFrom33 = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.POST_NOTIFICATIONS
    };

    private final String[] mPermissionsFrom34 = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.POST_NOTIFICATIONS
    };

    /**
     * Picks the set for the running API level, highest level first, and collects any permission
     * not yet granted. If even one is missing, the whole set is requested and the flow resumes in
     * onRequestPermissionsResult; if all are granted the call starts at once. The four branches
     * differ only in which array they use.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= 34) {
            List<String> permissionsToRequest = new ArrayList<>();
            for (String permission : mPermissionsFrom34) {
                if (ActivityCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(permission);
                }
            }
            if (permissionsToRequest.size() > 0) {
                requestPermissions(mPermissionsFrom34, com.brareren.hicarelibrary.common.Constants.UserPermissionRequest.PERMISSION_REQUEST_CODE_CAMERA);
            } else {
                startVideoConsultation();
            }
        } else if (Build.VERSION.SDK_INT >= 33) {
            List<String> permissionsToRequest = new ArrayList<>();
            for (String permission : mPermissionsFrom33) {
                if (ActivityCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(permission);
                }
            }
            if (permissionsToRequest.size() > 0) {
                requestPermissions(mPermissionsFrom33, com.brareren.hicarelibrary.common.Constants.UserPermissionRequest.PERMISSION_REQUEST_CODE_CAMERA);
            } else {
                startVideoConsultation();
            }
        } else if (Build.VERSION.SDK_INT >= 31) {
            List<String> permissionsToRequest = new ArrayList<>();
            for (String permission : mPermissionsFrom31) {
                if (ActivityCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(permission);
                }
            }
            if (permissionsToRequest.size() > 0) {
                requestPermissions(mPermissionsFrom31, com.brareren.hicarelibrary.common.Constants.UserPermissionRequest.PERMISSION_REQUEST_CODE_CAMERA);
            } else {
                startVideoConsultation();
            }
        } else {
            List<String> permissionsToRequest = new ArrayList<>();
            for (String permission : mPermissions) {
                if (ActivityCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(permission);
                }
            }
            if (permissionsToRequest.size() > 0) {
                requestPermissions(mPermissions, com.brareren.hicarelibrary.common.Constants.UserPermissionRequest.PERMISSION_REQUEST_CODE_CAMERA);
            } else {
                startVideoConsultation();
            }
        }
    }

    /**
     * Only the request code raised by checkPermission is handled here; any other code goes to the
     * base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == com.brareren.hicarelibrary.common.Constants.UserPermissionRequest.PERMISSION_REQUEST_CODE_CAMERA) {
            // The camera, microphone, phone state and bluetooth results decide; storage, media and
            // notification results do not block the call. An empty result array, as from a
            // cancelled request, counts as denied.
            if (com.brareren.hicarelibrary.utilities.SessionManagement.callPermissionsGranted(permissions, grantResults)) {
                startVideoConsultation();
            } else {
                com.brareren.hicarelibrary.utilities.SessionManagement.showToast(this, getString(R.string.permission_denied_not_able_to_start_video_consultation));
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Opens the meeting screen for the library named in the room payload, matched ignoring case.
     * Chime and Zoom have their own join methods, vidyo2 needs its meeting details and does
     * nothing without them, and any other name falls back to the room activity using the payload's
     * top-level host, token and room. Both the room and the consultation response fields are read,
     * so this must run only after both steps succeeded; a null library name throws and the catch
     * leaves the user on this screen.
     */
    private void startVideoConsultation() {
        try {
            if (conferenceRoom.getPayload().getLibrary().equalsIgnoreCase("chime")) {
                joinChimeVideo(videoConsultationResponse.getPayload().getConferenceID(), conferenceRoom.getPayload().getChimeMeetingDetails());
            } else if (conferenceRoom.getPayload().getLibrary().equalsIgnoreCase("zoom")) {
                joinZoomVideo(videoConsultationResponse.getPayload().getConferenceID(), conferenceRoom.getPayload().getZoomVideoDetails());
            } else if (conferenceRoom.getPayload().getLibrary().equalsIgnoreCase("vidyo2")) {
                if (conferenceRoom.getPayload().getVidyo2MeetingDetails() != null) {
                    Intent intent = new Intent(this, VideoConferenceRoomActivity.class);
                    intent.putExtra("vidyoHost", conferenceRoom.getPayload().getVidyo2MeetingDetails().getHost());
                    intent.putExtra("vidyoToken", conferenceRoom.getPayload().getVidyoToken());
                    intent.putExtra("displayName", conferenceRoom.getPayload().getVidyo2MeetingDetails().getDisplayName());
                    intent.putExtra("patientId", patientId);
                    // The "from" value 1 is passed to every meeting screen started from here.
                    intent.putExtra("from", 1);
                    intent.putExtra("clientId", com.brareren.hicarelibrary.utilities.SessionManagement.getClientId(this));
                    intent.putExtra("conferenceId", conferenceRoom.getPayload().getVidyo2MeetingDetails().getConferenceID());
                    intent.putExtra("calendarEventId", videoConsultationResponse.getPayload().getCalendarEventID());
                    intent.putExtra("videoLibraryName", conferenceRoom.getPayload().getLibrary());
                    intent.putExtra("roomKey", conferenceRoom.getPayload().getVidyo2MeetingDetails().getRoomKey());
                    intent.putExtra("roomName", conferenceRoom.getPayload().getVidyo2MeetingDetails().getRoomName());
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(this, VideoConferenceRoomActivity.class);
                intent.putExtra("vidyoHost", conferenceRoom.getPayload().getVidyoHost());
                intent.putExtra("vidyoToken", conferenceRoom.getPayload().getVidyoToken());
                intent.putExtra("displayName", conferenceRoom.getPayload().getDisplayName());
                intent.putExtra("patientId", patientId);
                intent.putExtra("clientId", com.brareren.hicarelibrary.utilities.SessionManagement.getClientId(this));
                intent.putExtra("videoLibraryName", conferenceRoom.getPayload().getLibrary());
                intent.putExtra("calendarEventId", videoConsultationResponse.getPayload().getCalendarEventID());
                intent.putExtra("roomName", conferenceRoom.getPayload().getRoomName());
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the room's meeting details into a join response through the library helper and
     * hands it over as JSON, with the meeting id, conference id and attendee id; a null conversion
     * shows a server error toast instead of opening the meeting.
     */
    private void joinChimeVideo(int conferenceId, ChimeMeetingDetails chimeMeetingDetails) {
        try {
            JoinMeetingResponse joinMeetingResponse = Infrastructure.getJoinMeetingInfo(chimeMeetingDetails);
            if (joinMeetingResponse != null) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(this, MeetingActivity.class);
                bundle.putString("MEETING_RESPONSE", new Gson().toJson(joinMeetingResponse));
                bundle.putString("MEETING_ID", chimeMeetingDetails.getMeetingID());
                bundle.putInt("conferenceId", conferenceId);
                bundle.putString("NAME", chimeMeetingDetails.getAttendee().getAttendeeId());
                intent.putExtra("from", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                com.brareren.hicarelibrary.utilities.SessionManagement.showToast(this, getString(R.string.server_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the Zoom details object to ZoomVideoActivity whole, as an Intent extra, along with the
     * conference id and the same "from" value.
     */
    private void joinZoomVideo(int conferenceId, ZoomVideoDetails zoomVideoDetails) {
        try {
            Intent intent = new Intent(this, ZoomVideoActivity.class);
            intent.putExtra("conferenceId", conferenceId);
            intent.putExtra("from", 1);
            intent.putExtra("zoomVideoDetails", zoomVideoDetails);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a row's title resource id to its screen; only CLICK_LIST_ITEM taps navigate, and an
     * unmatched id opens nothing. Every screen gets the same bundle: patient and client ids, the
     * whole detail model, the patient's names and time zone. These are read from
     * patientDetailModel without null checks, so a tap before details load throws, is logged, and
     * opens nothing.
     */
    @Override
    public void onOptionItemClick(int position, int type, int title) {
        try {
            Intent intent = null;
            Bundle bundle = new Bundle();
            if (type == ListOptionAdapter.CLICK_LIST_ITEM) {
                switch (title) {
                    case R.string.title_overview:
                        intent = new Intent(this, OverviewActivity.class);
                        break;
                    case R.string.title_survey_score:
                        intent = new Intent(this, SurveyScoreOverviewActivity.class);
                        break;
                    case R.string.title_vitals_and_readings:
                        intent = new Intent(this, VitalsReadingsActivity.class);
                        break;
                    case R.string.title_medications:
                        intent = new Intent(this, MedicationsActivityV2.class);
                        break;
                    case R.string.title_care_management:
                        intent = new Intent(this, CarePlansListActivity.class);
                        break;
                    case R.string.title_surveys:
                        intent = new Intent(this, NurseSurveyActivity1.class);
                        break;
                    case R.string.title_notes:
                        intent = new Intent(this, NotesActivity.class);
                        break;
                    case R.string.title_encounter:
                        intent = new Intent(this, EncounterActivity.class);
                        break;
                    case R.string.title_my_health_records:
                        intent = new Intent(this, HealthRecordsActivity.class);
                        break;
                    case R.string.title_more:
                        intent = new Intent(this, MoreActivity.class);
                        break;
                    case R.string.title_patient_info:
                        intent = new Intent(this, PatientInfoActivity.class);
                        break;
                }
            }
            if (intent != null) {
                bundle.putInt("patientId", patientId);
                bundle.putInt("clientId", SessionManagement.getClientId(this));
                bundle.putSerializable("patientDetails", patientDetailModel);
                bundle.putString("patientFirstName", patientDetailModel.getPayload().getUserDetails().getFirstName());
                bundle.putString("patientLastName", patientDetailModel.getPayload().getUserDetails().getLastName());
                bundle.putString("timezone", patientDetailModel.getPayload().getTimezoneDetails().getTimeZone());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onOptionItemClick", e);
        }
    }
}
