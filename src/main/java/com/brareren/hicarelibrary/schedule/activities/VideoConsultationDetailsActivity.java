/*
 * Shows one scheduled video consultation and lets the user join, reschedule or cancel it. Each
 * onStart requests the details through the inherited schedulePresenter. A reply goes to
 * showResult, which stores it and calls loadUIContent to fill in the date, time, participants,
 * reminders, attachments, notes and the join button; a failure goes to onDisplayMessage, which
 * shows an error view with retry. Pressing join requests the room details, keeps a successful
 * reply in conferenceRoom, then checkPermission gathers the runtime permissions and
 * startVideoConsultation opens the meeting screen for the room's library. The options menu leads
 * to the reschedule screen or to a cancel dialog whose delete request closes this screen on
 * success. Everything after loading reads the first conference in the stored reply, so join,
 * cancel and attachment clicks depend on a successful load.
 */
package com.brareren.hicarelibrary.schedule.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.chime.activity.MeetingActivity;
import com.brareren.hicarelibrary.chime.data.JoinMeetingResponse;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.common.BaseResponse;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.common.LoginModel;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.schedule.adapter.AttachmentsAdapter;
import com.brareren.hicarelibrary.schedule.adapter.ConsultationNotesAdapter;
import com.brareren.hicarelibrary.schedule.adapter.ParticipantsAdapter;
import com.brareren.hicarelibrary.schedule.model.Attendees;
import com.brareren.hicarelibrary.schedule.model.ChimeMeetingDetails;
import com.brareren.hicarelibrary.schedule.model.ConferenceRoom;
import com.brareren.hicarelibrary.schedule.model.EncounterAttachment;
import com.brareren.hicarelibrary.schedule.model.VideoConsultationDetailsResponse;
import com.brareren.hicarelibrary.schedule.model.ZoomVideoDetails;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.DividerItemDecoration;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.utilities.VerticalSpaceItemDecoration;
import com.brareren.hicarelibrary.zoom.activity.ZoomVideoActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Passes itself as the click listener to the participants, attachments and notes adapters it
 * builds. Replies to the requests it sends are handled in showResult, onDisplayMessage and
 * onNoInternet, keyed by ApiRequestCode values.
 */
public class VideoConsultationDetailsActivity extends BaseActivity implements ParticipantsAdapter.IItemClickCallback, AttachmentsAdapter.IItemClickCallback, ConsultationNotesAdapter.IItemClickCallback {

    private final String TAG = VideoConsultationDetailsActivity.class.getSimpleName();
    private ImageView mImgBack;
    private TextView mTvToolbarTitle;
    private ImageView mImgMenu1;
    /**
     * Offline banner in the toolbar, toggled by getNetworkStatus: visible while disconnected, gone
     * once connected.
     */
    private TextView mToolbarview;
    private LinearLayout mLlToolbar;
    private TextView mTvDate;
    private TextView mTvTime;
    private TextView mTvTitle;
    private TextView mTvDescription;
    private RecyclerView mRcyParticipants;
    private LinearLayout mLlParticipant;
    private TextView mTvReminder1;
    private TextView mTvReminder2;
    private LinearLayout mLlReminders;
    private RecyclerView mRcyAttachments;
    private LinearLayout mLlAttachments;
    private RecyclerView mRcyNotes;
    private LinearLayout mLlNotes;
    private TextView mTvJoinNow;
    private LinearLayout mLlContent;
    private ImageView mImgError;
    private TextView mTvErrorMessage;
    private TextView mTvErrorDetails;
    private LinearLayout mLlRetry;
    private LinearLayout mLlError;
    /**
     * Read from the "scheduleId" intent extra and left at 0 when the extra is absent. It is sent
     * with the details request and again with the delete request.
     */
    private int scheduleId;
    /**
     * Last details reply, null until the first load finishes. Join, cancel, reschedule and
     * attachment clicks all read its first conference entry.
     */
    private VideoConsultationDetailsResponse videoConsultationDetailsResponse;
    /**
     * Read from the "calendarEventId" extra, 0 when absent. Only the details request uses it; the
     * delete request takes the calendar event id from the loaded conference instead.
     */
    private int calendarEventId;
    /**
     * Room reply from the join request. It is kept in a field because startVideoConsultation may
     * run later, after the permission prompt returns to onRequestPermissionsResult.
     */
    private ConferenceRoom conferenceRoom;
    /**
     * Held so that showResult can dismiss it when the delete succeeds; it is rebuilt each time the
     * cancel confirmation opens.
     */
    private AlertDialog cancelVideoConsultationDialog;
    private AttachmentsAdapter attachmentsAdapter;
    private ConsultationNotesAdapter consultationNotesAdapter;
    /**
     * Session user data read once in onCreate. Only the room request uses it; other requests
     * re-read SessionManagement.getUserData on every call.
     */
    private LoginModel loginModel;

    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
        try {
            if (activityFragmentMessage.getNetworkStatus()) {
                mToolbarview.setVisibility(View.GONE);
            } else {
                mToolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getNetworkStatus", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are optional; without them the ids keep their default of 0 and the request
        // goes out with that value.
        if (getIntent().hasExtra("scheduleId")) {
            scheduleId = getIntent().getIntExtra("scheduleId", 0);
        }
        if (getIntent().hasExtra("calendarEventId")) {
            calendarEventId = getIntent().getIntExtra("calendarEventId", 0);
        }
        loginModel = SessionManagement.getUserData(this);
        setContentView(R.layout.activity_video_consultation_details);
        // initView only binds views and listeners; the first data request is sent later, from
        // onStart.
        initView();
    }

    private void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        mImgMenu1 = (ImageView) findViewById(R.id.imgMenu1);
        // The menu icon starts hidden and only loadUIContent can show it, after a conference has
        // been loaded.
        mImgMenu1.setImageResource(R.drawable.ic_menu);
        mImgMenu1.setVisibility(View.GONE);
        mToolbarview = (TextView) findViewById(R.id.toolbarview);
        mLlToolbar = (LinearLayout) findViewById(R.id.llToolbar);
        mTvDate = (TextView) findViewById(R.id.tvDate);
        mTvTime = (TextView) findViewById(R.id.tvTime);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvDescription = (TextView) findViewById(R.id.tvDescription);
        mRcyParticipants = (RecyclerView) findViewById(R.id.rcyParticipants);
        mLlParticipant = (LinearLayout) findViewById(R.id.llParticipant);
        mRcyParticipants.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Participants get vertical spacing, while attachments and notes below get a drawn divider
        // instead.
        mRcyParticipants.addItemDecoration(new VerticalSpaceItemDecoration((int) getResources().getDimension(R.dimen.normal_margin)));
        mTvReminder1 = (TextView) findViewById(R.id.tvReminder1);
        mTvReminder2 = (TextView) findViewById(R.id.tvReminder2);
        mLlReminders = (LinearLayout) findViewById(R.id.llReminders);
        mRcyAttachments = (RecyclerView) findViewById(R.id.rcyAttachments);
        mRcyAttachments.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration divItemDecoration = new DividerItemDecoration(this, 1);
        divItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.dr_vertical_recyclerview_divider));
        mRcyAttachments.addItemDecoration(divItemDecoration);
        mLlAttachments = (LinearLayout) findViewById(R.id.llAttachments);
        mRcyNotes = (RecyclerView) findViewById(R.id.rcyNotes);
        mRcyNotes.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration divItemDecorationNotes = new DividerItemDecoration(this, 1);
        divItemDecorationNotes.setDrawable(ContextCompat.getDrawable(this, R.drawable.dr_vertical_recyclerview_divider));
        mRcyNotes.addItemDecoration(divItemDecorationNotes);
        mLlNotes = (LinearLayout) findViewById(R.id.llNotes);
        mTvJoinNow = (TextView) findViewById(R.id.tvJoinNow);
        mLlContent = (LinearLayout) findViewById(R.id.llContent);
        mImgError = (ImageView) findViewById(R.id.imgError);
        mTvErrorMessage = (TextView) findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = (TextView) findViewById(R.id.tvErrorDetails);
        mLlRetry = (LinearLayout) findViewById(R.id.llRetry);
        mLlError = (LinearLayout) findViewById(R.id.llError);
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mImgMenu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionMenu();
            }
        });
        // Retry repeats the same details request whose failure produced the error view.
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataFromWebService();
            }
        });
        // Join only fetches room details here; the meeting starts from showResult once the room
        // reply succeeds and the permissions are granted.
        mTvJoinNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVideoConferenceDetails();
            }
        });
    }

    /**
     * The last call in a pass decides the menu's visibility, and a patient role always ends with
     * the menu hidden whatever isVisible says. Exceptions are only printed.
     */
    private void setMenuOptionsVisibility(boolean isVisible) {
        try {
            if (isVisible) {
                mImgMenu1.setVisibility(View.VISIBLE);
            } else {
                mImgMenu1.setVisibility(View.GONE);
            }
            // The role is read fresh from SessionManagement rather than from the cached
            // loginModel.
            if (SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_PATIENT) {
                mImgMenu1.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every return to the foreground, so coming back from the reschedule screen
        // or from a meeting reloads the details.
        mTvToolbarTitle.setText(getString(R.string.video_consultation_details));
        // The menu stays hidden until the new details arrive and loadUIContent decides again.
        setMenuOptionsVisibility(false);
        getDataFromWebService();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Closes any progress dialog left open by a request still in flight, so it does not
            // remain once the screen is no longer visible.
            SessionManagement.dismissProgressDialog();
            Infrastructure.hideSoftKeyboard(this);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onStop", e);
        }
    }

    @Override
    public void onNoInternet(String message, int request_code, int error_code) {
        // Ignores its arguments and always shows the fixed no-internet message, whichever request
        // failed.
        new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
    }

    @Override
    public void showResult(Object genericObj, int callAPIId) {
        // The progress dialog is closed first for every reply, including ids passed on to super.
        SessionManagement.dismissProgressDialog();
        try {
            if (callAPIId == ApiRequestCode.GET_VIDEO_CONSULTATION_DETAILS) {
                // A reply of the wrong type throws ClassCastException, which the catch below only
                // logs, leaving the screen unchanged.
                videoConsultationDetailsResponse = (VideoConsultationDetailsResponse) genericObj;
                loadUIContent();
            } else if (callAPIId == ApiRequestCode.GET_VIDEO_CONSULTATION_ROOM_DETAILS) {
                conferenceRoom = (ConferenceRoom) genericObj;
                // Only a SUCCESS status with a non-null payload moves on to the permission check;
                // SUCCESS with a null payload does nothing visible.
                if (conferenceRoom.getStatus() != null && conferenceRoom.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (conferenceRoom.getPayload() != null) {
                        checkPermission();
                    }
                } else {
                    // A failed room reply that carries no exception message shows nothing to the
                    // user.
                    if (conferenceRoom != null && conferenceRoom.getException() != null && conferenceRoom.getException().getMessage() != null) {
                        new ErrorHandlerCode(this, conferenceRoom.getException().getCode(), conferenceRoom.getException().getMessage());
                    }
                }
            } else if (callAPIId == ApiRequestCode.DELETE_VIDEO_CONSULTATION) {
                // On success the cancel dialog is closed and this screen finishes. On failure the
                // dialog stays open, so the user can change the reason and try again.
                BaseResponse baseResponse = (BaseResponse) genericObj;
                if (baseResponse != null) {
                    if (baseResponse.getStatus() != null && baseResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                        if (cancelVideoConsultationDialog != null) {
                            cancelVideoConsultationDialog.dismiss();
                        }
                        finish();
                    } else {
                        if (baseResponse.getException() != null && baseResponse.getException().getMessage() != null) {
                            new ErrorHandlerCode(this, baseResponse.getException().getCode(), baseResponse.getException().getMessage());
                        } else {
                            new ErrorHandlerCode(this, 901, getString(R.string.server_error));
                        }
                    }
                } else {
                    new ErrorHandlerCode(this, 901, getString(R.string.server_error));
                }
            } else {
                // Request ids not handled here go to the base class.
                super.showResult(genericObj, callAPIId);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in showResult", e);
        }
    }

    @Override
    public void onDisplayMessage(String message, int apiRequestCode, int responseCode) {
        SessionManagement.dismissProgressDialog();
        try {
            if (apiRequestCode == ApiRequestCode.GET_VIDEO_CONSULTATION_DETAILS) {
                setInfoView(responseCode, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                setMenuOptionsVisibility(false);
            } else if (apiRequestCode == ApiRequestCode.GET_VIDEO_CONSULTATION_ROOM_DETAILS) {
                new ErrorHandlerCode(this, responseCode, message);
            } else if (apiRequestCode == ApiRequestCode.DELETE_VIDEO_CONSULTATION) {
                new ErrorHandlerCode(this, responseCode, message);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onDisplayMessage", e);
        }
    }

    private void getDataFromWebService() {
        try {
            // When offline, no request is sent: the no-internet error view replaces the content
            // and the menu is hidden.
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                // Sends the session's client and user ids, both intent ids, the type "VIDEO" and
                // the device time zone. The reply returns under GET_VIDEO_CONSULTATION_DETAILS.
                schedulePresenter.getVideoConsultationDetails(ApiRequestCode.GET_VIDEO_CONSULTATION_DETAILS, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), scheduleId, calendarEventId, "VIDEO", DateUtils.getSystemTimeZone());
            } else {
                setInfoView(600, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
                setMenuOptionsVisibility(false);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getDataFromWebService", e);
        }
    }

    /**
     * Handles three cases. A SUCCESS reply with at least one conference fills the content, SUCCESS
     * without conferences shows the no-data view, and any other reply shows its exception message,
     * or the generic server error when it has none. Only the first conference is displayed.
     */
    private void loadUIContent() {
        try {
            if (videoConsultationDetailsResponse != null && videoConsultationDetailsResponse.getStatus() != null && videoConsultationDetailsResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (videoConsultationDetailsResponse.getPayload() != null && videoConsultationDetailsResponse.getPayload().getConference() != null && videoConsultationDetailsResponse.getPayload().getConference().size() > 0) {
                    // The menu is shown first and hidden again below if the end time has passed or
                    // the conference is completed; patients never see it.
                    setMenuOptionsVisibility(true);
                    VideoConsultationDetailsResponse.PayloadBean.ConferenceBean conferenceBean = videoConsultationDetailsResponse.getPayload().getConference().get(0);
                    if (conferenceBean != null) {
                        if (conferenceBean.getStartDateTime() != null) {
                            // Start and end are strings holding epoch milliseconds. A non-numeric
                            // value throws NumberFormatException, and the catch at the end then
                            // leaves the remaining fields unfilled.
                            mTvDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getStartDateTime())), "MMM dd, yyyy"));
                            String text = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getStartDateTime())), "hh:mm a");
                            // With a start of 09:00 and an end of 09:30 the row reads "09:00 AM -
                            // 09:30 AM". A null or empty end string leaves only the start time,
                            // and the separator is added only when the start text is non-empty.
                            if (conferenceBean.getEndDateTime() != null && !conferenceBean.getEndDateTime().equals("")) {
                                String timeSeparator = "";
                                if (!text.equals("")) {
                                    timeSeparator = " - ";
                                }
                                text = text + timeSeparator + DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getEndDateTime())), "hh:mm a");
                                // An end time already in the past hides the menu, so a finished
                                // consultation offers neither reschedule nor cancel.
                                if (Long.parseLong(conferenceBean.getEndDateTime()) < System.currentTimeMillis()) {
                                    setMenuOptionsVisibility(false);
                                }
                            }
                            mTvTime.setText(text);
                        }
                        mTvTitle.setText(conferenceBean.getTitle());
                        mTvDescription.setText(conferenceBean.getNote());
                        if (conferenceBean.getAttendees() != null && conferenceBean.getAttendees().size() > 0) {
                            mLlParticipant.setVisibility(View.VISIBLE);
                            // Adapters are created anew on every load, so a reload from onStart
                            // replaces the old lists rather than appending to them.
                            ParticipantsAdapter participantsAdapter = new ParticipantsAdapter(this, conferenceBean.getAttendees(), this);
                            mRcyParticipants.setAdapter(participantsAdapter);
                        } else {
                            mLlParticipant.setVisibility(View.GONE);
                        }
                        // Each reminder line is shown only when its description is non-null and
                        // non-empty.
                        if (conferenceBean.getCalendarAlertID1Desc() != null && !conferenceBean.getCalendarAlertID1Desc().equals("")) {
                            mTvReminder1.setVisibility(View.VISIBLE);
                            mTvReminder1.setText(conferenceBean.getCalendarAlertID1Desc());
                        } else {
                            mTvReminder1.setVisibility(View.GONE);
                        }
                        if (conferenceBean.getCalendarAlertID2Desc() != null && !conferenceBean.getCalendarAlertID2Desc().equals("")) {
                            mTvReminder2.setVisibility(View.VISIBLE);
                            mTvReminder2.setText(conferenceBean.getCalendarAlertID2Desc());
                        } else {
                            mTvReminder2.setVisibility(View.GONE);
                        }
                        // The reminders block disappears only when both reminder lines are hidden.
                        if (mTvReminder1.getVisibility() == View.GONE && mTvReminder2.getVisibility() == View.GONE) {
                            mLlReminders.setVisibility(View.GONE);
                        } else {
                            mLlReminders.setVisibility(View.VISIBLE);
                        }
                        if (conferenceBean.getAttachmentList() != null && conferenceBean.getAttachmentList().size() > 0) {
                            mLlAttachments.setVisibility(View.VISIBLE);
                            attachmentsAdapter = new AttachmentsAdapter(this, conferenceBean.getAttachmentList(), this);
                            mRcyAttachments.setAdapter(attachmentsAdapter);
                        } else {
                            mLlAttachments.setVisibility(View.GONE);
                        }
                        if (conferenceBean.getNoteList() != null && conferenceBean.getNoteList().size() > 0) {
                            mLlNotes.setVisibility(View.VISIBLE);
                            consultationNotesAdapter = new ConsultationNotesAdapter(this, conferenceBean.getNoteList(), this);
                            mRcyNotes.setAdapter(consultationNotesAdapter);
                        } else {
                            mLlNotes.setVisibility(View.GONE);
                        }
                        // A conference marked CONFERENCE_COMPLETED hides join and the menu
                        // whatever its times are. Without both a start and an end time, join is
                        // hidden too.
                        if (conferenceBean.getConferenceStatus() != null && conferenceBean.getConferenceStatus().equalsIgnoreCase("CONFERENCE_COMPLETED")) {
                            mTvJoinNow.setVisibility(View.GONE);
                            setMenuOptionsVisibility(false);
                        } else if (conferenceBean.getStartDateTime() != null && conferenceBean.getEndDateTime() != null) {
                            // These branches compare the end and start times with the current time
                            // through DateUtils.dateDifference and the join buffer to set the
                            // button's visibility and enabled state.
                            if (DateUtils.dateDifference(DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getEndDateTime())), new Date()) <= 0) {
                                mTvJoinNow.setVisibility(View.GONE);
                                mTvJoinNow.setEnabled(false);
                            } else if (DateUtils.dateDifference(DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getStartDateTime())), new Date()) <= 0) {
                                mTvJoinNow.setVisibility(View.VISIBLE);
                                mTvJoinNow.setEnabled(true);
                            } else if (DateUtils.dateDifference(new Date(), DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getStartDateTime()))) <= Infrastructure.VIDEO_CONSULTATION_BUFFER_TIME) {
                                mTvJoinNow.setVisibility(View.VISIBLE);
                                mTvJoinNow.setEnabled(true);
                            } else {
                                mTvJoinNow.setVisibility(View.VISIBLE);
                                mTvJoinNow.setEnabled(false);
                            }
                            // setActionButton runs last with the same two times and sets
                            // visibility and enabled again, so its result is what the button
                            // finally shows.
                            setActionButton(conferenceBean, mTvJoinNow);
                        } else {
                            mTvJoinNow.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // The no-data view is given false as its last argument, where the error views
                    // elsewhere pass true.
                    setInfoView(902, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getString(R.string.no_data_available), "", false);
                    setMenuOptionsVisibility(false);
                }
            } else if (videoConsultationDetailsResponse != null && videoConsultationDetailsResponse.getException() != null && videoConsultationDetailsResponse.getException().getMessage() != null) {
                // The server-supplied code and message drive the error view here.
                setInfoView(videoConsultationDetailsResponse.getException().getCode(), mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, videoConsultationDetailsResponse.getException().getMessage(), "", true);
                setMenuOptionsVisibility(false);
            } else {
                setInfoView(901, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                setMenuOptionsVisibility(false);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadUIContent", e);
        }
    }

    /**
     * Works in milliseconds after passing both times through DateUtils.setSeconds with 0. If the
     * end is not after now, the button is gone. Otherwise it is visible, and it is enabled when
     * start minus now is at most Infrastructure.VIDEO_CONSULTATION_BUFFER_TIME and disabled when
     * the start is further away. A start already past gives a negative difference, so the button
     * is enabled.
     */
    private void setActionButton(VideoConsultationDetailsResponse.PayloadBean.ConferenceBean conferenceBean, View mTvJoinNow) {
        try {
            if (conferenceBean.getStartDateTime() != null && conferenceBean.getEndDateTime() != null) {
                Date startDate = DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getStartDateTime()));
                Date endDate = DateUtils.millisecondsToDate(Long.parseLong(conferenceBean.getEndDateTime()));
                startDate = DateUtils.setSeconds(startDate, 0);
                endDate = DateUtils.setSeconds(endDate, 0);
                long start = startDate.getTime();
                long end = endDate.getTime();
                long currentTime = System.currentTimeMillis();
                if (end > currentTime) {
                    mTvJoinNow.setVisibility(View.VISIBLE);
                    // For example, a start 300000 ms ahead enables the button only if the buffer
                    // value is at least 300000.
                    if ((start - currentTime) <= Infrastructure.VIDEO_CONSULTATION_BUFFER_TIME) {
                        if (start < currentTime) {
                            mTvJoinNow.setEnabled(true);
                        } else {
                            mTvJoinNow.setEnabled(true);
                        }
                    } else {
                        mTvJoinNow.setEnabled(false);
                    }
                } else {
                    mTvJoinNow.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a non-zero session user id and a connection; otherwise the no-internet-for-action
     * message shows. If no details are loaded yet, the null access throws and the catch only logs
     * it.
     */
    private void getVideoConferenceDetails() {
        try {
            if (SessionManagement.getUserData(this).getUserID() != 0 && SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                // The ids are sent as strings, with the user and client ids taken from the cached
                // loginModel and the conference id from the first loaded conference.
                schedulePresenter.conferenceRoom(ApiRequestCode.GET_VIDEO_CONSULTATION_ROOM_DETAILS, disposable, String.valueOf(loginModel.getUserID()), String.valueOf(loginModel.getClientID()), String.valueOf(videoConsultationDetailsResponse.getPayload().getConference().get(0).getConferenceID()));
            } else {
                new ErrorHandlerCode(this, 600, getString(R.string.no_internet_perform_action));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getVideoConferenceDetails", e);
        }
    }

    /**
     * Permission sets by API level. From 31 up, phone state and Bluetooth connect are added; from
     * 33 up, storage is dropped and notifications are added; from 34 up,
     * READ_MEDIA_VISUAL_USER_SELECTED is also asked for. Below 31 the set is only camera, audio
     * and storage.
     */
    private final String[] mPermissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};
    private final String[] mPermissionsFrom31 = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.BLUETOOTH_CONNECT};
    private final String[] mPermissionsFrom33 = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS};
    private final String[] mPermissionsFrom34 = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS};

    /**
     * Chooses the set for the running API level, checks each entry, and either starts the
     * consultation at once or requests the whole set under request code 7001. The answer comes
     * back to onRequestPermissionsResult.
     */
    private void checkPermission() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            for (String p : mPermissionsFrom34) {
                // mContext is the inherited context field. listPermissionsNeeded only serves as a
                // count: the request below passes the full array, not just the missing entries.
                if (ActivityCompat.checkSelfPermission(mContext, p) != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(p);
                }
            }
            if (listPermissionsNeeded.size() > 0) {
                requestPermissions(mPermissionsFrom34, 7001);
            } else {
                startVideoConsultation();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            for (String p : mPermissionsFrom33) {
                if (ActivityCompat.checkSelfPermission(mContext, p) != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(p);
                }
            }
            if (listPermissionsNeeded.size() > 0) {
                requestPermissions(mPermissionsFrom33, 7001);
            } else {
                startVideoConsultation();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            for (String p : mPermissionsFrom31) {
                if (ActivityCompat.checkSelfPermission(mContext, p) != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(p);
                }
            }
            if (listPermissionsNeeded.size() > 0) {
                requestPermissions(mPermissionsFrom31, 7001);
            } else {
                startVideoConsultation();
            }
        } else {
            for (String p : mPermissions) {
                if (ActivityCompat.checkSelfPermission(mContext, p) != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(p);
                }
            }
            if (listPermissionsNeeded.size() > 0) {
                requestPermissions(mPermissions, 7001);
            } else {
                startVideoConsultation();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Matches the 7001 request code used in checkPermission; any other code goes to super.
        if (requestCode == 7001) {
            // The outcome depends on the camera, microphone, phone state and bluetooth entries;
            // storage, media and notification results do not block the consultation.
            if (SessionManagement.callPermissionsGranted(permissions, grantResults)) {
                // Starts from the conferenceRoom saved before the prompt was shown.
                startVideoConsultation();
            } else {
                SessionManagement.showToast(this, getString(R.string.permission_denied_not_able_to_start_video_consultation));
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Chooses the screen by the room's library name, ignoring case. "chime" goes to
     * MeetingActivity through joinChimeVideo, "zoom" goes to ZoomVideoActivity, "vidyo2" goes to
     * VideoConferenceRoomActivity with the vidyo2 details, and any other value goes to
     * VideoConferenceRoomActivity with the payload's own host, display name and room name. A null
     * library throws, and the catch leaves nothing opened.
     */
    private void startVideoConsultation() {
        try {
            // The patient id comes from the first conference's attendees, or is 0 if there is
            // none; only the VideoConferenceRoomActivity intents carry it.
            int patientId = getPatientId(videoConsultationDetailsResponse.getPayload().getConference().get(0).getAttendees());
            if (conferenceRoom.getPayload().getLibrary().equalsIgnoreCase("chime")) {
                joinChimeVideo(videoConsultationDetailsResponse.getPayload().getConference().get(0).getConferenceID(), conferenceRoom.getPayload().getChimeMeetingDetails());
            } else if (conferenceRoom.getPayload().getLibrary().equalsIgnoreCase("zoom")) {
                joinZoomVideo(videoConsultationDetailsResponse.getPayload().getConference().get(0).getConferenceID(), conferenceRoom.getPayload().getZoomVideoDetails());
            } else if (conferenceRoom.getPayload().getLibrary().equalsIgnoreCase("vidyo2")) {
                // With no vidyo2 details nothing starts and no message is shown.
                if (conferenceRoom.getPayload().getVidyo2MeetingDetails() != null) {
                    startActivity(new Intent(mContext, VideoConferenceRoomActivity.class)
                            .putExtra("vidyoHost", conferenceRoom.getPayload().getVidyo2MeetingDetails().getHost())
                            .putExtra("vidyoToken", conferenceRoom.getPayload().getVidyoToken())
                            .putExtra("displayName", conferenceRoom.getPayload().getVidyo2MeetingDetails().getDisplayName())
                            .putExtra("patientId", patientId).putExtra("clientId", SessionManagement.getClientId(mContext))
                            .putExtra("conferenceId", conferenceRoom.getPayload().getVidyo2MeetingDetails().getConferenceID())
                            .putExtra("calendarEventId", videoConsultationDetailsResponse.getPayload().getConference().get(0).getCalendarEventID())
                            .putExtra("videoLibraryName", conferenceRoom.getPayload().getLibrary())
                            .putExtra("roomKey", conferenceRoom.getPayload().getVidyo2MeetingDetails().getRoomKey())
                            .putExtra("roomName", conferenceRoom.getPayload().getVidyo2MeetingDetails().getRoomName()));
                }
            } else {
                // Unlike the vidyo2 branch, this intent carries no conferenceId or roomKey extra,
                // and it takes host, display name and room name from the payload itself.
                startActivity(new Intent(this, VideoConferenceRoomActivity.class).putExtra("vidyoHost", conferenceRoom.getPayload().getVidyoHost()).putExtra("vidyoToken", conferenceRoom.getPayload().getVidyoToken()).putExtra("displayName", conferenceRoom.getPayload().getDisplayName()).putExtra("patientId", patientId).putExtra("clientId", SessionManagement.getClientId(this)).putExtra("videoLibraryName", conferenceRoom.getPayload().getLibrary()).putExtra("calendarEventId", videoConsultationDetailsResponse.getPayload().getConference().get(0).getCalendarEventID()).putExtra("roomName", conferenceRoom.getPayload().getRoomName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds join info with Infrastructure.getJoinMeetingInfo; a null result shows a server-error
     * toast. Otherwise MeetingActivity receives the info as Gson JSON under "MEETING_RESPONSE",
     * together with the meeting id, the conference id and the attendee id under "NAME".
     */
    private void joinChimeVideo(int conferenceId, ChimeMeetingDetails chimeMeetingDetails) {
        try {
            JoinMeetingResponse joinMeetingResponse = Infrastructure.getJoinMeetingInfo(chimeMeetingDetails);
            if (joinMeetingResponse != null) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(mContext, MeetingActivity.class);
                bundle.putString("MEETING_RESPONSE", new Gson().toJson(joinMeetingResponse));
                bundle.putString("MEETING_ID", chimeMeetingDetails.getMeetingID());
                bundle.putInt("conferenceId", conferenceId);
                bundle.putString("NAME", chimeMeetingDetails.getAttendee().getAttendeeId());
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                SessionManagement.showToast(mContext, getString(R.string.server_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The details object goes in as an intent extra, which the putExtra overloads allow only for a
     * Serializable or Parcelable type, together with the conference id.
     */
    private void joinZoomVideo(int conferenceId, ZoomVideoDetails zoomVideoDetails) {
        try {
            Intent intent = new Intent(mContext, ZoomVideoActivity.class);
            intent.putExtra("conferenceId", conferenceId);
            intent.putExtra("zoomVideoDetails", zoomVideoDetails);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the user id of the first non-null attendee whose user type is ROLE_PATIENT. For
     * example, attendees [provider, patient 42, patient 57] give 42. A null or empty list, or a
     * list with no patient, gives 0.
     */
    private int getPatientId(List<Attendees> attendees) {
        if (attendees != null && attendees.size() > 0) {
            for (int i = 0; i < attendees.size(); i++) {
                if (attendees.get(i) != null && attendees.get(i).getUserTypeID() == Constants.UserType.ROLE_PATIENT) {
                    return attendees.get(i).getUserID();
                }
            }
        }
        return 0;
    }

    /**
     * Shows the toolbar menu as a titleless, cancelable dialog, offset by the app_margin and
     * toolbar_popup_menu_top_margin dimensions, with its gravity chosen by layout direction. Its
     * two rows lead to rescheduling and to the cancel confirmation.
     */
    private void showOptionMenu() {
        Dialog dialog = new Dialog(VideoConsultationDetailsActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_menu_video_consultation);
        // A transparent window background lets only the menu layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.x = (int) getResources().getDimension(R.dimen.app_margin);
        wmlp.y = (int) getResources().getDimension(R.dimen.toolbar_popup_menu_top_margin);
        dialog.getWindow().setAttributes(wmlp);
        LinearLayout llReschedule = dialog.findViewById(R.id.llReschedule);
        dialog.findViewById(R.id.viewDiv1);
        LinearLayout llCancel = dialog.findViewById(R.id.llCancelVideoConsultation);
        llReschedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Hands the whole loaded reply to CreateVideoConsultationActivity under
                    // request code 101. When this screen returns to the front, onStart reloads the
                    // details.
                    Intent intent = new Intent(VideoConsultationDetailsActivity.this, CreateVideoConsultationActivity.class);
                    intent.putExtra("consultationDetails", videoConsultationDetailsResponse);
                    startActivityForResult(intent, 101);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The menu closes even if starting the reschedule screen threw.
                dialog.dismiss();
            }
        });
        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation is opened before this menu closes; the two dialogs are
                // independent of each other.
                confirmCancelVideoConsultation();
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            params.gravity = Gravity.START | Gravity.TOP;
        } else {
            params.gravity = Gravity.END | Gravity.TOP;
        }
        dialog.show();
    }

    /**
     * Builds the cancel confirmation and stores it in cancelVideoConsultationDialog. The message
     * is filled with the start date and time only when a loaded conference has a non-empty start;
     * otherwise the layout's own text stays.
     */
    private void confirmCancelVideoConsultation() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(VideoConsultationDetailsActivity.this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.dialog_cancel_video_consultation, null);
            builder.setView(dialogView);
            cancelVideoConsultationDialog = builder.create();
            cancelVideoConsultationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView mTextView = dialogView.findViewById(R.id.tv_confirmation_message);
            if (videoConsultationDetailsResponse != null && videoConsultationDetailsResponse.getStatus() != null && videoConsultationDetailsResponse.getStatus().equalsIgnoreCase("SUCCESS") && videoConsultationDetailsResponse.getPayload() != null && videoConsultationDetailsResponse.getPayload().getConference() != null && videoConsultationDetailsResponse.getPayload().getConference().size() > 0) {
                VideoConsultationDetailsResponse.PayloadBean.ConferenceBean conferenceBean = videoConsultationDetailsResponse.getPayload().getConference().get(0);
                if (conferenceBean != null && conferenceBean.getStartDateTime() != null && !conferenceBean.getStartDateTime().equals("")) {
                    // The format string receives the date as "MMM dd, yyyy" first and the time as
                    // "hh:mm a" second, both from the same start value.
                    mTextView.setText(String.format(getString(R.string.cancel_the_video_consultation_confirm_message), DateUtils.getDate(Long.parseLong(conferenceBean.getStartDateTime()), "MMM dd, yyyy"), DateUtils.getDate(Long.parseLong(conferenceBean.getStartDateTime()), "hh:mm a")));
                }
            }
            TextView mTvSave = dialogView.findViewById(R.id.tvSave);
            TextView mTvCancel = dialogView.findViewById(R.id.tvCancel);
            EditText etReason = dialogView.findViewById(R.id.etReason);
            mTvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String reason = etReason.getText().toString().trim();
                        // A blank or whitespace-only reason is refused with an error on the field,
                        // and no request is sent.
                        if (!reason.equals("")) {
                            etReason.setError(null);
                            if (SessionManagement.checkConnection(VideoConsultationDetailsActivity.this)) {
                                SessionManagement.showProgressDialog(VideoConsultationDetailsActivity.this);
                                // Sends the calendar event id from the loaded conference, the
                                // schedule id from the intent, and the session user name and
                                // reason. The dialog stays open until showResult handles
                                // DELETE_VIDEO_CONSULTATION.
                                schedulePresenter.deleteVideoConsultation(ApiRequestCode.DELETE_VIDEO_CONSULTATION, disposable, SessionManagement.getUserData(VideoConsultationDetailsActivity.this).getClientID(), SessionManagement.getUserData(VideoConsultationDetailsActivity.this).getUserID(), videoConsultationDetailsResponse.getPayload().getConference().get(0).getCalendarEventID(), scheduleId, SessionManagement.getUserData(VideoConsultationDetailsActivity.this).getUserName(), reason);
                            } else {
                                new ErrorHandlerCode(VideoConsultationDetailsActivity.this, 600, getString(R.string.no_internet_connection_message));
                            }
                        } else {
                            etReason.setError(getString(R.string.please_enter_reason_for_cancellation));
                        }
                    } catch (Exception e) {
                        ELog.e(TAG, "Exception in delete confirmation positive.", e);
                    }
                }
            });
            mTvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the dialog only dismisses it; nothing is sent.
                    cancelVideoConsultationDialog.dismiss();
                }
            });
            cancelVideoConsultationDialog.show();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in confirmCancelVideoConsultation", e);
        }
    }

    /**
     * List replies are not used by this screen.
     */
    @Override
    public void showArrayResult(List genericObj, int callAPIId) {

    }

    /**
     * Single-argument clicks are ignored.
     */
    @Override
    public void onListViewItemClick(int itemPosition) {

    }

    /**
     * Acts only on AttachmentsAdapter.CLICK_LIST_ITEM: it opens AttachmentDetailsActivity with the
     * attachment at that position, serialised under "attachmentDetails". Any other view id, or a
     * position at or past the list's end, does nothing.
     */
    @Override
    public void onListViewItemClick(int position, int viewId) {
        try {
            if (videoConsultationDetailsResponse != null && videoConsultationDetailsResponse.getPayload() != null && videoConsultationDetailsResponse.getPayload().getConference() != null && videoConsultationDetailsResponse.getPayload().getConference().size() > 0 && videoConsultationDetailsResponse.getPayload().getConference().get(0) != null) {
                Bundle mBundle = new Bundle();
                if (viewId == AttachmentsAdapter.CLICK_LIST_ITEM) {
                    if (videoConsultationDetailsResponse.getPayload().getConference().get(0).getAttachmentList() != null && position < videoConsultationDetailsResponse.getPayload().getConference().get(0).getAttachmentList().size()) {
                        EncounterAttachment attachment = videoConsultationDetailsResponse.getPayload().getConference().get(0).getAttachmentList().get(position);
                        Intent intent = new Intent(this, AttachmentDetailsActivity.class);
                        mBundle.putSerializable("attachmentDetails", attachment);
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onListViewItemClick", e);
        }
    }
}
