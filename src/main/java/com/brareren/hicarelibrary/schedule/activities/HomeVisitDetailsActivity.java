/*
 * Shows the details of one scheduled home visit, chosen by the "scheduleId" intent extra, and lets
 * the user check in, check out, reschedule or cancel it. Each onStart calls getDataFromWebService,
 * which sends two presenter requests: one for the visit details and one for the nurse check-in
 * status. The results come back through showResult, keyed by ApiRequestCode, which stores them in
 * fields and calls loadUIContent to fill the views. The two results may arrive in either order, so
 * the status result only redraws once the details are stored, and a details redraw reads whatever
 * status is already stored. Failures go through onDisplayMessage or setInfoView, which swap the
 * content for an error panel whose retry row repeats both requests; cancelling finishes the
 * activity once the delete request succeeds.
 */
package com.brareren.hicarelibrary.schedule.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.common.BaseResponse;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.schedule.adapter.AttachmentsAdapter;
import com.brareren.hicarelibrary.schedule.model.EncounterAttachment;
import com.brareren.hicarelibrary.schedule.model.HomeVisitDetailsResponse;
import com.brareren.hicarelibrary.schedule.model.NurseCheckInStatusResponse;
import com.brareren.hicarelibrary.utilities.AvatarColorArray;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.DividerItemDecoration;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.view.ValmetraTextDrawable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * This class will hold the UI designed for the HomeVisitDetails
 */
public class HomeVisitDetailsActivity extends BaseActivity implements AttachmentsAdapter.IItemClickCallback {

    /**
     * View references bound once in initView; they stay null until onCreate has called it, so
     * nothing may touch them before that.
     */
    private ImageView mImgBack, mImgMenu1, mImgPatient, mImgError;
    private TextView mToolbarview, mTvToolbarTitle, mTvDate, mTvTime, mTvTitle, mTvDescription,
            mTvPatientName, mTvPatientType, mTvAddress, mTvReminder1, mTvReminder2, mTvCheckInTime,
            mTvCheckOutTime, mTvCheckIn, mTvCheckOut, mTvErrorMessage, mTvErrorDetails;
    private LinearLayout mLlToolbar, mLlReminders, mLlAttachments, mLlCheckOutTime, mLlCheckInStatus,
            mLlCheckInDetails, mLlContent, mLlError, mLlRetry;
    private RecyclerView mRcyAttachments;

    /**
     * Kept as a field so showResult can dismiss the reason dialog once the delete request
     * succeeds; it is replaced each time confirmCancelVideoConsultation builds a new one.
     */
    private AlertDialog cancelHomeVisitDialog;

    private final String TAG = "HomeVisitDetailsActivity";

    //model for the web service
    private HomeVisitDetailsResponse homeVisitDetailsResponse;
    /**
     * Latest check-in status result; null until that request returns, and only read for users with
     * the nurse role.
     */
    private NurseCheckInStatusResponse nurseCheckInStatusResponse;
    /**
     * Rebuilt by every successful loadUIContent that has attachments, so it always wraps the
     * attachment list of the latest details response.
     */
    private AttachmentsAdapter attachmentsAdapter;
    /**
     * Stays 0 when the intent has no "scheduleId" extra, and that 0 is then sent with the details,
     * status and delete requests alike.
     */
    private int scheduleId;

    /**
     * Event handler for network changes: a true status hides the toolbarview strip and a false one
     * shows it. Any exception, for example from a view that is not yet bound, is caught and
     * logged.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber networkStatus) {
        try {
            if (networkStatus.getNetworkStatus()) {
                mToolbarview.setVisibility(View.GONE);
            } else {
                mToolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getNetworkStatus", e);
        }
    }

    /**
     * Reads the schedule id and binds the views only; the network fetch is left to onStart so that
     * it repeats every time the screen comes back to the foreground.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getIntExtra falls back to 0, the same value the field already holds, so the hasExtra
        // check only guards the read.
        if (getIntent().hasExtra("scheduleId")) {
            scheduleId = getIntent().getIntExtra("scheduleId", 0);
        }

        setContentView(R.layout.activity_home_visit_details);

        initView();
    }

    /**
     * Binds every view, sets up the attachment list once, and wires the click listeners. The menu
     * icon is made visible here, and loadUIContent may later hide it for visits that have already
     * ended.
     */
    private void initView() {
        mImgBack = findViewById(R.id.imgBack);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mImgMenu1 = findViewById(R.id.imgMenu1);
        mImgMenu1.setImageResource(R.drawable.ic_menu);
        mImgMenu1.setVisibility(View.VISIBLE);
        mToolbarview = findViewById(R.id.toolbarview);
        mLlToolbar = findViewById(R.id.llToolbar);
        mTvDate = findViewById(R.id.tvDate);
        mTvTime = findViewById(R.id.tvTime);
        mTvTitle = findViewById(R.id.tvTitle);
        mTvDescription = findViewById(R.id.tvDescription);
        mImgPatient = findViewById(R.id.imgPatient);
        mTvPatientName = findViewById(R.id.tvPatientName);
        mTvPatientType = findViewById(R.id.tvPatientType);
        mTvAddress = findViewById(R.id.tvAddress);
        mTvReminder1 = findViewById(R.id.tvReminder1);
        mTvReminder2 = findViewById(R.id.tvReminder2);
        mLlReminders = findViewById(R.id.llReminders);
        mRcyAttachments = findViewById(R.id.rcyAttachments);
        mLlAttachments = findViewById(R.id.llAttachments);
        // Vertical, non-reversed layout with a divider drawable between rows; because this is set
        // once, a reload only has to swap the adapter.
        mRcyAttachments.setLayoutManager(new LinearLayoutManager(HomeVisitDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(HomeVisitDetailsActivity.this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(HomeVisitDetailsActivity.this, R.drawable.dr_vertical_recyclerview_divider));
        mRcyAttachments.addItemDecoration(divider);
        mTvCheckInTime = findViewById(R.id.tvCheckInTime);
        mTvCheckOutTime = findViewById(R.id.tvCheckOutTime);
        mLlCheckOutTime = findViewById(R.id.llCheckOutTime);
        mLlCheckInStatus = findViewById(R.id.llCheckInStatus);
        mTvCheckIn = findViewById(R.id.tvCheckIn);
        mTvCheckOut = findViewById(R.id.tvCheckOut);
        mLlCheckInDetails = findViewById(R.id.llCheckInDetails);
        mLlContent = findViewById(R.id.llContent);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlError = findViewById(R.id.llError);

        // The toolbar arrow goes through onBackPressed, so it behaves exactly like the system back
        // key.
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeVisitDetailsActivity.this.onBackPressed();
            }
        });

        // Opens BarcodeScannerActivity with the patient id, schedule id, start time in epoch
        // milliseconds and the "check in" flag. If the details have not loaded yet, or the start
        // time is not numeric, the exception is caught and nothing opens.
        mTvCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(HomeVisitDetailsActivity.this, BarcodeScannerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("patientId", homeVisitDetailsResponse.getPayload().getHomevisit().getAttendeeID());
                    bundle.putInt("scheduleId", homeVisitDetailsResponse.getPayload().getHomevisit().getCalendarEventID());
                    bundle.putLong("startTime", Long.parseLong(homeVisitDetailsResponse.getPayload().getHomevisit().getScheduleStartDateTime()));
                    bundle.putString("checkInFlag", "check in");
                    i.putExtras(bundle);
                    startActivity(i);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Same extras as the check-in listener except for the "check out" flag; any change to the
        // keys has to be made in both places.
        mTvCheckOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(HomeVisitDetailsActivity.this, BarcodeScannerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("patientId", homeVisitDetailsResponse.getPayload().getHomevisit().getAttendeeID());
                    bundle.putInt("scheduleId", homeVisitDetailsResponse.getPayload().getHomevisit().getCalendarEventID());
                    bundle.putLong("startTime", Long.parseLong(homeVisitDetailsResponse.getPayload().getHomevisit().getScheduleStartDateTime()));
                    bundle.putString("checkInFlag", "check out");
                    i.putExtras(bundle);
                    startActivity(i);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Opens the reschedule or cancel popup; loadUIContent hides this icon once the visit's end
        // time has passed.
        mImgMenu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOptionMenu();
            }
        });

        // Retry repeats both requests, and a successful details result brings the content back
        // through setInfoViewSuccess.
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDataFromWebService();
            }
        });
    }

    /**
     * Refetches on every start, so returning from the scanner or the reschedule screen shows fresh
     * check-in state and visit details.
     */
    @Override
    protected void onStart() {
        super.onStart();

        mTvToolbarTitle.setText(getString(R.string.home_visit_details));
        getDataFromWebService();
    }

    /**
     * Closes any progress dialog still showing and hides the keyboard while the screen is not
     * visible. Failures here are only logged.
     */
    @Override
    protected void onStop() {
        super.onStop();

        try {
            SessionManagement.dismissProgressDialog();

            Infrastructure.hideSoftKeyboard(HomeVisitDetailsActivity.this);

        } catch (Exception e) {
            ELog.e(TAG, "Exception in onStop", e);
        }
    }

    /**
     * Ignores the message it is given and shows error code 600 with the no-internet string
     * resource in its place.
     */
    @Override
    public void onNoInternet(String message, int apiRequestCode, int connectionType) {
        new ErrorHandlerCode(HomeVisitDetailsActivity.this, 600, getString(R.string.no_internet_connection_message));
    }

    /**
     * Routes each result by its request code. The progress dialog is dismissed first, whichever of
     * the two parallel requests finishes, so it can close before the other result has arrived.
     */
    @Override
    public void showResult(Object obj, int apiRequestCode) {
        SessionManagement.dismissProgressDialog();

        try {
            // The details result always triggers a full redraw, which also picks up any status
            // result that arrived earlier.
            if (apiRequestCode == ApiRequestCode.GET_HOME_VISIT_DETAILS) {
                homeVisitDetailsResponse = (HomeVisitDetailsResponse) obj;
                loadUIContent();
            } else if (apiRequestCode == ApiRequestCode.GET_NURSE_CHECK_IN_STATUS) {
                nurseCheckInStatusResponse = (NurseCheckInStatusResponse) obj;
                // The status alone cannot be drawn, because loadUIContent needs the visit. Status
                // first: it is stored, the details arrive and one redraw shows both. Details
                // first: the nurse section is hidden for lack of a status, then this branch
                // redraws with it.
                if (homeVisitDetailsResponse != null) {
                    loadUIContent();
                }
            } else if (apiRequestCode == ApiRequestCode.DELETE_HOME_VISIT) {
                BaseResponse response = (BaseResponse) obj;
                // A case-insensitive "SUCCESS" closes the reason dialog and finishes the activity,
                // returning to the previous screen. Any other status leaves the dialog open so the
                // user can try again.
                if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("SUCCESS")) {

                    if (cancelHomeVisitDialog != null) {
                        cancelHomeVisitDialog.dismiss();
                    }

                    finish();
                } else {
                    if (response != null && response.getException() != null
                            && response.getException().getMessage() != null) {
                        // Uses the server's own error code and message when the response carries
                        // them; otherwise it falls back to code 901 with the generic server-error
                        // text.
                        new ErrorHandlerCode(HomeVisitDetailsActivity.this, response.getException().getCode(), response.getException().getMessage());
                    } else {
                        new ErrorHandlerCode(HomeVisitDetailsActivity.this, 901, getString(R.string.server_error));
                    }
                }
            } else {
                // Request codes not handled here are passed to BaseActivity.
                super.showResult(obj, apiRequestCode);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in showResult", e);
        }
    }

    /**
     * Left empty: this activity handles its responses only in showResult.
     */
    @Override
    public void showArrayResult(List responseArray, int apiRequestCode) {

    }

    /**
     * Handles request failures by request code. A failed details request swaps the content for the
     * server-error panel with retry. A failed status request is ignored and keeps whatever status
     * was stored before, and a failed delete shows an error dialog with the given code and
     * message.
     */
    @Override
    public void onDisplayMessage(String message, int apiRequestCode, int errorCode) {
        SessionManagement.dismissProgressDialog();

        try {

            if (apiRequestCode == ApiRequestCode.GET_HOME_VISIT_DETAILS) {

                //show error
                setInfoView(errorCode, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails,
                        mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
            } else if (apiRequestCode == ApiRequestCode.GET_NURSE_CHECK_IN_STATUS) {

            } else if (apiRequestCode == ApiRequestCode.DELETE_HOME_VISIT) {
                new ErrorHandlerCode(HomeVisitDetailsActivity.this, errorCode, message);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onDisplayMessage", e);
        }
    }

    //method to connect to the web service
    private void getDataFromWebService() {
        try {
            if (SessionManagement.checkConnection(HomeVisitDetailsActivity.this)) {

                SessionManagement.showProgressDialog(HomeVisitDetailsActivity.this);

                // The details request also sends the "HOME" literal and the device time zone; the
                // status request below sends only the client, user and schedule ids.
                schedulePresenter.getHomeVisitDetails(ApiRequestCode.GET_HOME_VISIT_DETAILS, disposable,
                        SessionManagement.getUserData(HomeVisitDetailsActivity.this).getClientID(),
                        SessionManagement.getUserData(HomeVisitDetailsActivity.this).getUserID(),
                        scheduleId, "HOME", DateUtils.getSystemTimeZone());

                schedulePresenter.getCheckInStatus(ApiRequestCode.GET_NURSE_CHECK_IN_STATUS, disposable,
                        SessionManagement.getUserData(HomeVisitDetailsActivity.this).getClientID(),
                        SessionManagement.getUserData(HomeVisitDetailsActivity.this).getUserID(),
                        scheduleId);
            } else {
                //show no internet
                setInfoView(600, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails,
                        mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message),
                        getString(R.string.no_internet_connection_sub_message), true);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getDataFromWebService", e);
        }
    }

    //method to load the UI content based on response
    private void loadUIContent() {
        try {
            if (homeVisitDetailsResponse != null && homeVisitDetailsResponse.getStatus() != null
                    && homeVisitDetailsResponse.getStatus().equalsIgnoreCase("SUCCESS")) {

                //hide error
                setInfoViewSuccess(mLlContent, mLlError);

                // A success with no payload or no visit shows the no-data panel with code 902
                // rather than blank fields.
                if (homeVisitDetailsResponse.getPayload() != null
                        && homeVisitDetailsResponse.getPayload().getHomevisit() != null) {

                    HomeVisitDetailsResponse.PayloadBean.HomevisitBean visitBean = homeVisitDetailsResponse.getPayload().getHomevisit();

                    if (visitBean != null) {

                        // Times arrive as strings of epoch milliseconds. A start of 9:00 and an
                        // end of 10:30 on the same day give "09:00 AM - 10:30 AM"; with no end
                        // time, only "09:00 AM" is shown.
                        if (visitBean.getScheduleStartDateTime() != null) {
                            mTvDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(visitBean.getScheduleStartDateTime())), "MMM dd, yyyy"));

                            String time = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(visitBean.getScheduleStartDateTime())), "hh:mm a");

                            if (visitBean.getScheduleEndDateTime() != null && !visitBean.getScheduleEndDateTime().equals("")) {
                                // The empty-string check avoids a leading " - " when the formatted
                                // start time is empty.
                                time = time + (time.equals("") ? "" : " - ") + DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(visitBean.getScheduleEndDateTime())), "hh:mm a");

                                // Once the end time has passed, the menu is hidden so the visit
                                // can no longer be rescheduled or cancelled. Nothing in this
                                // method shows it again, so it stays hidden for the life of this
                                // screen.
                                if (Long.parseLong(visitBean.getScheduleEndDateTime()) < System.currentTimeMillis()) {
                                    mImgMenu1.setVisibility(View.GONE);
                                }
                            }
                            mTvTime.setText(time);
                        }

                        mTvTitle.setText(visitBean.getCalendarEventName());
                        mTvDescription.setText(visitBean.getCalendarEventNotes());


                        //setting the avatar image
                        AvatarColorArray.AvatarDetails avatarDetails = AvatarColorArray.GetAvatarInfo(visitBean.getAttendeeName());
                        // AvatarColorArray gives an initial and a colour string for the attendee
                        // name, which are drawn as a round text drawable; Color.parseColor throws
                        // if the colour string is malformed.
                        mImgPatient.setImageDrawable(ValmetraTextDrawable.builder(HomeVisitDetailsActivity.this)
                                .round().build(avatarDetails.mTextInitial, Color.parseColor(avatarDetails.mBackgroundColor)));

                        // String.format turns a null name into the text "null" rather than leaving
                        // the field empty.
                        mTvPatientName.setText(String.format("%s", visitBean.getAttendeeName()));


                        mTvAddress.setText(visitBean.getCalendarEventLocation());

                        //setting the reminder 1
                        if (visitBean.getCalendarAlertID1Desc() != null && !visitBean.getCalendarAlertID1Desc().equals("")) {
                            mTvReminder1.setVisibility(View.VISIBLE);
                            mTvReminder1.setText(visitBean.getCalendarAlertID1Desc());
                        } else {
                            mTvReminder1.setVisibility(View.GONE);
                        }

                        //setting the reminder 2
                        if (visitBean.getCalendarAlertID2Desc() != null && !visitBean.getCalendarAlertID2Desc().equals("")) {
                            mTvReminder2.setVisibility(View.VISIBLE);
                            mTvReminder2.setText(visitBean.getCalendarAlertID2Desc());
                        } else {
                            mTvReminder2.setVisibility(View.GONE);
                        }

                        //hide the reminders
                        if (mTvReminder1.getVisibility() == View.GONE && mTvReminder2.getVisibility() == View.GONE) {
                            mLlReminders.setVisibility(View.GONE);
                        } else {
                            mLlReminders.setVisibility(View.VISIBLE);
                        }

                        //setting the attachments
                        if (visitBean.getAttachmentList() != null && visitBean.getAttachmentList().size() > 0) {
                            mLlAttachments.setVisibility(View.VISIBLE);
                            attachmentsAdapter = new AttachmentsAdapter(HomeVisitDetailsActivity.this, visitBean.getAttachmentList(), this);
                            mRcyAttachments.setAdapter(attachmentsAdapter);
                        } else {
                            mLlAttachments.setVisibility(View.GONE);
                        }

                        //setting the check in status
                        if (SessionManagement.getUserData(HomeVisitDetailsActivity.this).getRoleID() == Constants.UserType.ROLE_NURSE) {
                            // A missing or failed status result hides the whole section, including
                            // the check-in button.
                            if (nurseCheckInStatusResponse != null && nurseCheckInStatusResponse.getStatus() != null &&
                                    nurseCheckInStatusResponse.getStatus().equalsIgnoreCase("SUCCESS")) {

                                //setting the check in status
                                if (nurseCheckInStatusResponse.getPayload() != null
                                        && nurseCheckInStatusResponse.getPayload().getDataBean() != null
                                        && nurseCheckInStatusResponse.getPayload().getDataBean().getStatus() != null) {

                                    // Checked in: shows the check-out button and the check-in
                                    // time, and hides the check-out time row. Times use the full
                                    // month, for example "March 05, 2021 09:02 AM".
                                    if (nurseCheckInStatusResponse.getPayload().getDataBean().getStatus().equalsIgnoreCase("CHECKIN")) {
                                        mTvCheckOut.setVisibility(View.VISIBLE);
                                        mTvCheckIn.setVisibility(View.GONE);
                                        mLlCheckInDetails.setVisibility(View.VISIBLE);
                                        mLlCheckInStatus.setVisibility(View.VISIBLE);
                                        mLlCheckOutTime.setVisibility(View.GONE);

                                        if (nurseCheckInStatusResponse.getPayload().getDataBean().getCheckInDateTime() != null
                                                && !nurseCheckInStatusResponse.getPayload().getDataBean().getCheckInDateTime().equals("")) {
                                            mTvCheckInTime.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(nurseCheckInStatusResponse.getPayload().getDataBean().getCheckInDateTime())),
                                                    "MMMM dd, yyyy hh:mm a"));
                                        }

                                        //hide the check in and check out buttons if the date is not today
                                        if (!DateUtils.isToday(HomeVisitDetailsActivity.this, DateUtils.millisecondsToDate(Long.parseLong(visitBean.getScheduleStartDateTime())))) {
                                            mTvCheckOut.setVisibility(View.GONE);
                                            mTvCheckIn.setVisibility(View.GONE);
                                        }
                                    } else if (nurseCheckInStatusResponse.getPayload().getDataBean().getStatus().equalsIgnoreCase("CHECKOUT")) {
                                        mTvCheckOut.setVisibility(View.GONE);
                                        mTvCheckIn.setVisibility(View.GONE);
                                        mLlCheckInDetails.setVisibility(View.VISIBLE);
                                        mLlCheckInStatus.setVisibility(View.VISIBLE);
                                        mLlCheckOutTime.setVisibility(View.VISIBLE);

                                        if (nurseCheckInStatusResponse.getPayload().getDataBean().getCheckInDateTime() != null
                                                && !nurseCheckInStatusResponse.getPayload().getDataBean().getCheckInDateTime().equals("")) {
                                            mTvCheckInTime.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(nurseCheckInStatusResponse.getPayload().getDataBean().getCheckInDateTime())),
                                                    "MMMM dd, yyyy hh:mm a"));
                                        }

                                        if (nurseCheckInStatusResponse.getPayload().getDataBean().getCheckOutDateTime() != null
                                                && !nurseCheckInStatusResponse.getPayload().getDataBean().getCheckOutDateTime().equals("")) {
                                            mTvCheckOutTime.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(nurseCheckInStatusResponse.getPayload().getDataBean().getCheckOutDateTime())), "MMMM dd, yyyy hh:mm a"));
                                        }

                                        //hide the check in and check out buttons if the date is not today
                                        if (!DateUtils.isToday(HomeVisitDetailsActivity.this, DateUtils.millisecondsToDate(Long.parseLong(visitBean.getScheduleStartDateTime())))) {
                                            mTvCheckOut.setVisibility(View.GONE);
                                            mTvCheckIn.setVisibility(View.GONE);
                                        }
                                    } else {
                                        mLlCheckInDetails.setVisibility(View.VISIBLE);
                                        mLlCheckInStatus.setVisibility(View.GONE);
                                        mTvCheckIn.setVisibility(View.VISIBLE);
                                        mTvCheckOut.setVisibility(View.GONE);

                                        //hide the check in and check out buttons if the date is not today
                                        if (!DateUtils.isToday(HomeVisitDetailsActivity.this, DateUtils.millisecondsToDate(Long.parseLong(visitBean.getScheduleStartDateTime())))) {
                                            mTvCheckOut.setVisibility(View.GONE);
                                            mTvCheckIn.setVisibility(View.GONE);
                                        }
                                    }

                                } else {
                                    // A success with no usable status value falls back to the same
                                    // not-checked-in layout as above.
                                    mLlCheckInDetails.setVisibility(View.VISIBLE);
                                    mLlCheckInStatus.setVisibility(View.GONE);
                                    mTvCheckIn.setVisibility(View.VISIBLE);
                                    mTvCheckOut.setVisibility(View.GONE);

                                    //hide the check in and check out buttons if the date is not today
                                    if (!DateUtils.isToday(HomeVisitDetailsActivity.this, DateUtils.millisecondsToDate(Long.parseLong(visitBean.getScheduleStartDateTime())))) {
                                        mTvCheckOut.setVisibility(View.GONE);
                                        mTvCheckIn.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                mLlCheckInDetails.setVisibility(View.GONE);
                            }
                        } else {
                            mLlCheckInDetails.setVisibility(View.GONE);
                        }
                    }

                } else {
                    //show error
                    setInfoView(902, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails,
                            mLlRetry, R.drawable.ic_no_data, getString(R.string.no_data_available), "", false);
                }

            } else {
                //show error
                if (homeVisitDetailsResponse != null && homeVisitDetailsResponse.getException() != null
                        && homeVisitDetailsResponse.getException().getMessage() != null) {
                    // A details status other than success shows the server's message and code when
                    // present, or else code 901 with the generic text; both cases offer retry.
                    setInfoView(homeVisitDetailsResponse.getException().getCode(), mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails,
                            mLlRetry, R.drawable.ic_server_error, homeVisitDetailsResponse.getException().getMessage(), "", true);
                } else {
                    setInfoView(901, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails,
                            mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadUIContent", e);
        }
    }

    //method to show the option menu
    private void showOptionMenu() {

        // Builds a titleless popup with a transparent background, offset by the app margin and the
        // toolbar popup margin so that it sits under the toolbar.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_menu_home_visit);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.x = (int) getResources().getDimension(R.dimen.app_margin);
        wmlp.y = (int) getResources().getDimension(R.dimen.toolbar_popup_menu_top_margin);
        dialog.getWindow().setAttributes(wmlp);

        LinearLayout mLlReschedule = dialog.findViewById(R.id.llReschedule);
        LinearLayout mLlCancelHomeVisit = dialog.findViewById(R.id.llCancelHomeVisit);

        //reschedule the home visit
        mLlReschedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the whole details response to CreateHomeVisitActivity under
                // "homeVisitDetails" with request code 101; the refetch in onStart shows any
                // changes after it returns.
                Intent i = new Intent(HomeVisitDetailsActivity.this, CreateHomeVisitActivity.class);
                i.putExtra("homeVisitDetails", homeVisitDetailsResponse);
                startActivityForResult(i, 101);

                //close the popup menu
                dialog.dismiss();
            }
        });

        //cancel home visit
        mLlCancelHomeVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu popup is closed right after the cancel-reason dialog is opened, so only
                // the reason dialog remains on screen.
                confirmCancelVideoConsultation();

                //close the popup menu
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // The popup is anchored to the top-end corner, mirrored to top-start in right-to-left
        // layouts, so it stays next to the menu icon.
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            layoutParams.gravity = Gravity.START | Gravity.TOP;
        } else {
            layoutParams.gravity = Gravity.END | Gravity.TOP;
        }

        dialog.show();
    }

    //method to validate and cancel the home visit
    private void confirmCancelVideoConsultation() {
        // Builds the cancel dialog from a custom layout and stores it in cancelHomeVisitDialog for
        // showResult. The confirmation text gets the visit's date and time only when the details
        // loaded successfully; otherwise the layout's own text stays.
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(HomeVisitDetailsActivity.this);
            LayoutInflater li = (LayoutInflater) HomeVisitDetailsActivity.this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View promptsView = li.inflate(R.layout.dialog_cancel_home_visit, null);
            alert.setView(promptsView);

            cancelHomeVisitDialog = alert.create();
            cancelHomeVisitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView tv_confirmation_message = (TextView) promptsView.findViewById(R.id.tv_confirmation_message);
            if (homeVisitDetailsResponse != null && homeVisitDetailsResponse.getStatus() != null
                    && homeVisitDetailsResponse.getStatus().equalsIgnoreCase("SUCCESS")
                    && homeVisitDetailsResponse.getPayload() != null
                    && homeVisitDetailsResponse.getPayload().getHomevisit() != null) {

                HomeVisitDetailsResponse.PayloadBean.HomevisitBean visitBean = homeVisitDetailsResponse.getPayload().getHomevisit();

                if (visitBean != null && visitBean.getScheduleStartDateTime() != null
                        && !visitBean.getScheduleStartDateTime().equals("")) {
                    tv_confirmation_message.setText(String.format(getString(R.string.cancel_the_home_visit_confirm_message),
                            DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(visitBean.getScheduleStartDateTime())), "MMM dd, yyyy"),
                            DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(visitBean.getScheduleStartDateTime())), "hh:mm a")));
                }
            }

            TextView tvSave = promptsView.findViewById(R.id.tvSave);
            TextView tvCancel = promptsView.findViewById(R.id.tvCancel);
            final EditText etReason = promptsView.findViewById(R.id.etReason);

            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        // The reason is trimmed, so input of only spaces counts as empty and shows
                        // a field error without sending anything.
                        String rejectReason = etReason.getText().toString().trim();
                        if (!rejectReason.equals("")) {
                            etReason.setError(null);
                            //call the api to delete the home visit
                            if (SessionManagement.checkConnection(HomeVisitDetailsActivity.this)) {
                                // On a valid reason it shows progress and sends the delete request
                                // with the client id, user id, schedule id, user name and reason.
                                // The dialog stays open until showResult sees success.
                                SessionManagement.showProgressDialog(HomeVisitDetailsActivity.this);

                                schedulePresenter.deleteHomeVisit(ApiRequestCode.DELETE_HOME_VISIT,
                                        disposable, SessionManagement.getUserData(HomeVisitDetailsActivity.this).getClientID(),
                                        SessionManagement.getUserData(HomeVisitDetailsActivity.this).getUserID(), scheduleId,
                                        SessionManagement.getUserData(HomeVisitDetailsActivity.this).getUserName(), rejectReason);
                            } else {
                                // When offline, it shows the code 600 error and keeps the dialog
                                // open so the reason is not lost.
                                new ErrorHandlerCode(HomeVisitDetailsActivity.this, 600, getString(R.string.no_internet_connection_message));
                            }

                        } else {
                            etReason.setError(getString(R.string.please_enter_reason_for_cancellation));
                        }
                    } catch (Exception e) {
                        ELog.e(TAG, "Exception in delete confirmation positive.", e);
                    }
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the dialog without sending anything; the visit is left unchanged.
                    cancelHomeVisitDialog.dismiss();
                }
            });

            cancelHomeVisitDialog.show();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in confirmCancelVideoConsultation", e);
        }
    }

    /**
     * The position indexes the attachment list of the current details response, the same list the
     * adapter was built from. Only CLICK_LIST_ITEM opens AttachmentDetailsActivity, with the
     * attachment under "attachmentDetails"; other view types are ignored, and a stale position
     * throws and is logged.
     */
    @Override
    public void onListViewItemClick(int position, int viewType) {
        try {
            if (homeVisitDetailsResponse != null && homeVisitDetailsResponse.getPayload() != null
                    && homeVisitDetailsResponse.getPayload().getHomevisit() != null
                    && homeVisitDetailsResponse.getPayload().getHomevisit().getAttachmentList() != null
                    && homeVisitDetailsResponse.getPayload().getHomevisit().getAttachmentList().size() > 0) {

                //getting the attachment
                EncounterAttachment attachment = homeVisitDetailsResponse.getPayload().getHomevisit().getAttachmentList().get(position);

                Bundle bundle = new Bundle();

                if (viewType == AttachmentsAdapter.CLICK_LIST_ITEM) {
                    Intent i = new Intent(HomeVisitDetailsActivity.this, AttachmentDetailsActivity.class);
                    bundle.putSerializable("attachmentDetails", attachment);
                    i.putExtras(bundle);
                    startActivity(i);
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onListViewItemClick", e);
        }
    }
}
