/*
 * Loads one calendar appointment, chosen by the integer "scheduleId" extra in the launching
 * intent, and shows its date, time, people, reminders and attachments. onStart hides the options
 * menu and asks the schedule presenter for the details. The reply reaches showResult, which stores
 * the response and fills the screen through loadAppointmentDetails; failures arrive in
 * onDisplayMessage and are shown on the error panel. The stored response is then reused by the
 * reschedule option, the cancel dialog and attachment taps. A successful delete request closes the
 * screen.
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
import com.brareren.hicarelibrary.schedule.adapter.ParticipantsAdapter;
import com.brareren.hicarelibrary.schedule.model.AppointmentDetailsResponse;
import com.brareren.hicarelibrary.schedule.model.EncounterAttachment;
import com.brareren.hicarelibrary.utilities.AvatarColorArray;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.DividerItemDecoration;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.utilities.VerticalSpaceItemDecoration;
import com.brareren.hicarelibrary.view.ValmetraTextDrawable;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

public class AppointmentDetailsActivity extends BaseActivity implements AttachmentsAdapter.IItemClickCallback {

    /**
     * Log tag for every ELog call in this class.
     */
    private final String TAG = AppointmentDetailsActivity.class.getSimpleName();
    /**
     * All the view fields are bound once in initView, so they stay null until onCreate has run it.
     */
    private LinearLayout mLlToolbar, mLlAppointmentInfo, mLlPractitionerLocation, mLlError, mLlRetry, mLlContent, mLlReminders, mLlParticipant, mLlAttachments;
    private TextView mToolbarview, mTvToolbarTitle, mTvPractitionerLocation, mTvTime, mTvDate, mTvTitle, mTvDescription, mTvDoctorName, mTvDoctorType, mTvPatientName, mTvPatientType, mTvErrorMessage,
            mTvErrorDetails, mTvAddress, mTvReminder1, mTvReminder2;
    private RecyclerView mRcyAttachments, mRcyParticipants;
    private ImageView mImgBack, mImgMenu1, mImgDoctor, mImgPatient, mImgError;

    /**
     * Kept as a field, not a local, so showResult can dismiss it once the delete request reports
     * success.
     */
    private AlertDialog cancelAppointmentDialog;
    /**
     * Built anew on each successful load; this activity is passed to it as the click callback, so
     * taps arrive in onListViewItemClick.
     */
    private AttachmentsAdapter attachmentsAdapter;

    /**
     * Stays 0 when the intent has no "scheduleId" extra, and that 0 is then sent with both the
     * details and the delete requests.
     */
    private int scheduleId = 0;
    /**
     * Latest details reply. It is null until the first successful fetch, and every method that
     * reads it checks for that.
     */
    private AppointmentDetailsResponse appointmentDetailsResponse;

    /**
     * Handles network events posted through greenrobot EventBus: true hides the offline banner,
     * false shows it. If an event arrives before initView has bound the banner, the exception is
     * caught and only logged.
     */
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
        if (getIntent().hasExtra("scheduleId")) {
            scheduleId = getIntent().getIntExtra("scheduleId", 0);
        }
        setContentView(R.layout.activity_appointment_details_new);
        initView();
    }

    /**
     * Binds every view, sets up both lists and wires the back, menu and retry buttons. The retry
     * button simply repeats the same fetch that onStart makes.
     */
    private void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        mImgMenu1 = (ImageView) findViewById(R.id.imgMenu1);
        mImgMenu1.setImageResource(R.drawable.ic_menu);
        mToolbarview = (TextView) findViewById(R.id.toolbarview);
        mLlToolbar = (LinearLayout) findViewById(R.id.llToolbar);
        mTvDate = (TextView) findViewById(R.id.tvDate);
        mTvTime = (TextView) findViewById(R.id.tvTime);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvDescription = (TextView) findViewById(R.id.tvDescription);
        mImgDoctor = (ImageView) findViewById(R.id.imgDoctor);
        mTvDoctorName = (TextView) findViewById(R.id.tvDoctorName);
        mTvDoctorType = (TextView) findViewById(R.id.tvDoctorType);
        mTvAddress = (TextView) findViewById(R.id.tvAddress);
        mImgPatient = (ImageView) findViewById(R.id.imgPatient);
        mTvPatientName = (TextView) findViewById(R.id.tvPatientName);
        mTvPatientType = (TextView) findViewById(R.id.tvPatientType);
        mLlAppointmentInfo = (LinearLayout) findViewById(R.id.llAppointmentInfo);
        mTvPractitionerLocation = (TextView) findViewById(R.id.tvPractitionerLocation);
        mLlPractitionerLocation = (LinearLayout) findViewById(R.id.llPractitionerLocation);
        mRcyParticipants = (RecyclerView) findViewById(R.id.rcyParticipants);
        mLlParticipant = (LinearLayout) findViewById(R.id.llParticipant);
        mRcyParticipants.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Participant rows get vertical spacing only; attachment rows get a divider instead.
        mRcyParticipants.addItemDecoration(new VerticalSpaceItemDecoration((int) getResources().getDimension(R.dimen.normal_margin)));
        mTvReminder1 = (TextView) findViewById(R.id.tvReminder1);
        mTvReminder2 = (TextView) findViewById(R.id.tvReminder2);
        mLlReminders = (LinearLayout) findViewById(R.id.llReminders);
        mRcyAttachments = (RecyclerView) findViewById(R.id.rcyAttachments);
        mLlAttachments = (LinearLayout) findViewById(R.id.llAttachments);

        mRcyAttachments.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, RecyclerView.VERTICAL);
        // requireNonNull makes a missing divider drawable fail right here rather than later inside
        // the decoration.
        itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.dr_vertical_recyclerview_divider)));
        mRcyAttachments.addItemDecoration(itemDecoration);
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

        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataFromWebService();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mTvToolbarTitle.setText(getString(R.string.appointment_details));
        setMenuOptionsVisibility(false);
        getDataFromWebService();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            SessionManagement.dismissProgressDialog();
            Infrastructure.hideSoftKeyboard(this);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onStop", e);
        }
    }

    @Override
    public void onNoInternet(String message, int callAPIId, int errorCode) {
        new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
    }

    @Override
    public void showResult(Object genericObj, int callAPIId) {
        SessionManagement.dismissProgressDialog();
        try {
            if (callAPIId == ApiRequestCode.GET_APPOINTMENT_DETAILS) {
                appointmentDetailsResponse = (AppointmentDetailsResponse) genericObj;
                loadAppointmentDetails();
            } else if (callAPIId == ApiRequestCode.DELETE_APPOINTMENT) {
                BaseResponse baseResponse = (BaseResponse) genericObj;
                // Success is a case-insensitive "SUCCESS" status. A null status goes to the error
                // branch.
                if (baseResponse.getStatus() != null && baseResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (cancelAppointmentDialog != null) {
                        cancelAppointmentDialog.dismiss();
                    }
                    // After a successful cancellation the details screen closes, and the
                    // confirmation dialog is dismissed first.
                    finish();
                } else {
                    if (baseResponse != null && baseResponse.getException() != null && baseResponse.getException().getMessage() != null) {
                        // The server's own error code and message are shown when present;
                        // otherwise a generic server error with code 901 is shown.
                        new ErrorHandlerCode(this, baseResponse.getException().getCode(), baseResponse.getException().getMessage());
                    } else {
                        new ErrorHandlerCode(this, 901, getString(R.string.server_error));
                    }
                }
            } else {
                // Request codes this screen does not handle are passed to BaseActivity.
                super.showResult(genericObj, callAPIId);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in showResult", e);
        }
    }

    @Override
    public void showArrayResult(List genericObj, int callAPIId) {
    }

    @Override
    public void onDisplayMessage(String response, int requestId, int errorCode) {
        SessionManagement.dismissProgressDialog();
        try {
            if (requestId == ApiRequestCode.GET_APPOINTMENT_DETAILS) {
                setInfoView(errorCode, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, response, "", true);
                setMenuOptionsVisibility(false);
            } else if (requestId == ApiRequestCode.DELETE_APPOINTMENT) {
                new ErrorHandlerCode(this, errorCode, response);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onDisplayMessage", e);
        }
    }

    /**
     * Sends the details request with the logged-in client and user ids and scheduleId; the reply
     * arrives later in showResult or onDisplayMessage. With no connection, no request is made and
     * code 600 is passed to setInfoView with the no-internet icon and texts.
     */
    private void getDataFromWebService() {
        try {
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                schedulePresenter.getAppointmentDetails(ApiRequestCode.GET_APPOINTMENT_DETAILS, disposable, SessionManagement.getUserData(this).getClientID(),
                        SessionManagement.getUserData(this).getUserID(), scheduleId);
            } else {
                setInfoView(600, mLlContent, mLlError, mImgError, mTvErrorMessage,
                        mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message),
                        getString(R.string.no_internet_connection_sub_message), true);
                setMenuOptionsVisibility(false);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getDataFromWebService", e);
        }
    }

    /**
     * Fills the screen from the stored response. A "SUCCESS" status with a payload fills the
     * views; with no payload, code 902 is passed with the no-data texts; any other status takes
     * the server-error path. Any parsing or colour exception is logged, which can leave the screen
     * only partly filled.
     */
    private void loadAppointmentDetails() {
        try {
            if (appointmentDetailsResponse != null && appointmentDetailsResponse.getStatus() != null && appointmentDetailsResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (appointmentDetailsResponse.getPayload() != null) {
                    // Shown first and may be hidden again below when the appointment has already
                    // ended.
                    setMenuOptionsVisibility(true);
                    AppointmentDetailsResponse.PayloadBean payload = appointmentDetailsResponse.getPayload();
                    if (payload.getCalendarEventStartDate() != null) {
                        // Start and end dates are millisecond timestamps held as strings, so
                        // Long.parseLong throws on anything non-numeric and the outer catch stops
                        // the rest of the fill.
                        mTvDate.setText(com.brareren.hicarelibrary.utilities.DateUtils.getDateString(com.brareren.hicarelibrary.utilities.DateUtils.millisecondsToDate(
                                Long.parseLong(payload.getCalendarEventStartDate())), "MMM dd, yyyy"));
                        String time = com.brareren.hicarelibrary.utilities.DateUtils.getDateString(com.brareren.hicarelibrary.utilities.DateUtils.millisecondsToDate(
                                Long.parseLong(payload.getCalendarEventStartDate())), "hh:mm a");
                        if (payload.getCalendarEventEndDate() != null && !payload.getCalendarEventEndDate().equals("")) {
                            // Builds a range such as "09:30 AM - 10:15 AM". The separator is added
                            // only when the start part is not empty, and no end part is added when
                            // the end date is null or empty.
                            time += (time.equals("") ? "" : " - ") + com.brareren.hicarelibrary.utilities.DateUtils.getDateString(com.brareren.hicarelibrary.utilities.DateUtils.millisecondsToDate(Long.parseLong(payload.getCalendarEventEndDate())),
                                    "hh:mm a");
                            // An appointment whose end time is already past loses its
                            // reschedule/cancel menu. This check runs only when a start date is
                            // present, since it sits inside that branch.
                            if (Long.parseLong(payload.getCalendarEventEndDate()) < System.currentTimeMillis()) {
                                setMenuOptionsVisibility(false);
                            }
                        }
                        mTvTime.setText(time);
                    }

                    mTvTitle.setText(payload.getCalendarEventName());

                    mTvDescription.setText(payload.getCalendarEventNotes());

                    // A case-insensitive "AppointmentNoSlot" type shows the practitioner location
                    // and an optional participant list. Any other type, including null, shows the
                    // doctor and patient cards instead.
                    if (payload.getAppointmentType() != null && payload.getAppointmentType().equalsIgnoreCase("AppointmentNoSlot")) {
                        mLlAppointmentInfo.setVisibility(View.GONE);
                        mLlPractitionerLocation.setVisibility(View.VISIBLE);
                        mTvPractitionerLocation.setText(payload.getPractitionerLocation());
                        // The participant section is hidden for a null or empty attendee list.
                        if (payload.getAttendees() != null && payload.getAttendees().size() > 0) {
                            mLlParticipant.setVisibility(View.VISIBLE);
                            ParticipantsAdapter participantsAdapter = new ParticipantsAdapter(this, payload.getAttendees());
                            mRcyParticipants.setAdapter(participantsAdapter);
                        } else {
                            mLlParticipant.setVisibility(View.GONE);
                        }
                    } else {
                        mLlPractitionerLocation.setVisibility(View.GONE);
                        mLlParticipant.setVisibility(View.GONE);
                        mLlAppointmentInfo.setVisibility(View.VISIBLE);

                        ValmetraTextDrawable builder;
                        AvatarColorArray.AvatarDetails avatarDetails;
                        // The avatar initial and background colour come from the name.
                        // Color.parseColor throws IllegalArgumentException on a colour string it
                        // cannot parse, and that ends the fill through the outer catch.
                        avatarDetails = AvatarColorArray.GetAvatarInfo(payload.getPractitionerName());
                        builder = ValmetraTextDrawable.builder(this).
                                round().
                                build(avatarDetails.mTextInitial, Color.parseColor(avatarDetails.mBackgroundColor));
                        mImgDoctor.setImageDrawable(builder);
                        // The doctor's name is prefixed with the doctor role initials and followed
                        // by the role name in brackets.
                        mTvDoctorName.setText(String.format("%s %s", Constants.UserType.getUserRoleInitials(Constants.UserType.ROLE_DOCTOR), payload.getPractitionerName()));
                        mTvDoctorType.setText(String.format("(%s)", Constants.UserType.getUserRole(Constants.UserType.ROLE_DOCTOR)));
                        mTvAddress.setText(payload.getPractitionerLocation());

                        avatarDetails = AvatarColorArray.GetAvatarInfo(payload.getPatientName());
                        builder = ValmetraTextDrawable.builder(this).
                                round().
                                build(avatarDetails.mTextInitial, Color.parseColor(avatarDetails.mBackgroundColor));
                        mImgPatient.setImageDrawable(builder);
                        mTvPatientName.setText(String.format("%s", payload.getPatientName()));
                        mTvPatientType.setText(String.format("(%s)", Constants.UserType.getUserRole(Constants.UserType.ROLE_PATIENT)));
                    }

                    // Each reminder line is shown only when its description is non-null and
                    // non-empty.
                    if (payload.getCalendarAlertID1Desc() != null && !payload.getCalendarAlertID1Desc().equals("")) {
                        mTvReminder1.setVisibility(View.VISIBLE);
                        mTvReminder1.setText(payload.getCalendarAlertID1Desc());
                    } else {
                        mTvReminder1.setVisibility(View.GONE);
                    }
                    if (payload.getCalendarAlertID2Desc() != null && !payload.getCalendarAlertID2Desc().equals("")) {
                        mTvReminder2.setVisibility(View.VISIBLE);
                        mTvReminder2.setText(payload.getCalendarAlertID2Desc());
                    } else {
                        mTvReminder2.setVisibility(View.GONE);
                    }
                    // The reminders section is hidden only when both lines are hidden, so one
                    // reminder is enough to show it.
                    if (mTvReminder1.getVisibility() == View.GONE && mTvReminder2.getVisibility() == View.GONE) {
                        mLlReminders.setVisibility(View.GONE);
                    } else {
                        mLlReminders.setVisibility(View.VISIBLE);
                    }

                    // The adapter gets the same list that onListViewItemClick later indexes, which
                    // keeps tap positions in step with the data.
                    if (payload.getAttachmentList() != null && payload.getAttachmentList().size() > 0) {
                        mLlAttachments.setVisibility(View.VISIBLE);
                        attachmentsAdapter = new AttachmentsAdapter(this, payload.getAttachmentList(), this);
                        mRcyAttachments.setAdapter(attachmentsAdapter);
                    } else {
                        mLlAttachments.setVisibility(View.GONE);
                    }
                } else {
                    // Unlike the error cases, this passes false as the last argument, and an empty
                    // second message.
                    setInfoView(902, mLlContent, mLlError, mImgError,
                            mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data,
                            getString(R.string.no_data_available), "", false);
                }
            } else {
                if (appointmentDetailsResponse != null && appointmentDetailsResponse.getException() != null && appointmentDetailsResponse.getException().getMessage() != null) {
                    setInfoView(appointmentDetailsResponse.getException().getCode(), mLlContent, mLlError, mImgError,
                            mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, appointmentDetailsResponse.getException().getMessage(),
                            "", true);
                } else {
                    setInfoView(901, mLlContent, mLlError, mImgError, mTvErrorMessage,
                            mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadPatientList", e);
        }
    }

    /**
     * The argument sets the menu icon's visibility, and the patient check below overrides it
     * afterwards. Any exception, for example while reading session user data, is printed and
     * leaves the last visibility set.
     */
    private void setMenuOptionsVisibility(boolean visibilityStatus) {
        try {
            if (visibilityStatus) {
                mImgMenu1.setVisibility(View.VISIBLE);
            } else {
                mImgMenu1.setVisibility(View.GONE);
            }
            // Patients never get the reschedule/cancel menu
            if (SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_PATIENT) {
                mImgMenu1.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a small untitled, cancelable popup with reschedule and cancel options. It is offset by
     * the app margin and the popup top margin on a transparent background. A new dialog is built
     * on every tap of the menu icon.
     */
    private void showOptionMenu() {
        final Dialog dialog;
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_menu_appointment);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.x = (int) getResources().getDimension(R.dimen.app_margin);
        wmlp.y = (int) getResources().getDimension(R.dimen.toolbar_popup_menu_top_margin);
        dialog.getWindow().setAttributes(wmlp);
        LinearLayout mLlReschedule = dialog.findViewById(R.id.llReschedule);
        LinearLayout mLlCancelAppointment = dialog.findViewById(R.id.llCancelAppointment);
        mLlReschedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole stored response is passed under "appointmentDetails" for the edit
                // screen. Because onStart runs again on return, the details are refetched
                // afterwards.
                Intent intent = new Intent(AppointmentDetailsActivity.this, CreateAppointmentActivity.class);
                intent.putExtra("appointmentDetails", appointmentDetailsResponse);
                startActivityForResult(intent, 101);
                dialog.dismiss();
            }
        });
        mLlCancelAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation dialog is opened before the popup closes. The popup is
                // dismissed either way, so only the confirmation stays on screen.
                confirmCancelAppointment();
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams wmlp1 = dialog.getWindow().getAttributes();
        // Anchors the popup to the top corner where the menu icon sits: top-start for
        // right-to-left layouts, top-end otherwise.
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            wmlp1.gravity = Gravity.TOP | Gravity.START;
        } else {
            wmlp1.gravity = Gravity.TOP | Gravity.END;
        }
        dialog.show();
    }

    /**
     * Builds a fresh confirmation dialog each time and stores it in cancelAppointmentDialog for
     * showResult to close. The message is filled only when a successful response with a non-empty
     * start date is loaded; otherwise the layout's default text stays.
     */
    private void confirmCancelAppointment() {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View dialogView = inflater.inflate(R.layout.dialog_cancel_appointment, null);
            dialogBuilder.setView(dialogView);
            cancelAppointmentDialog = dialogBuilder.create();
            cancelAppointmentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final TextView tvConfirmationMessage = dialogView.findViewById(R.id.tv_confirmation_message);
            if (appointmentDetailsResponse != null && appointmentDetailsResponse.getStatus() != null && appointmentDetailsResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (appointmentDetailsResponse.getPayload() != null) {
                    AppointmentDetailsResponse.PayloadBean payload = appointmentDetailsResponse.getPayload();
                    if (payload != null && payload.getCalendarEventStartDate() != null && !payload.getCalendarEventStartDate().equals("")) {
                        // The message template takes two values: the start formatted as "MMM dd,
                        // yyyy" and the same start as "hh:mm a".
                        tvConfirmationMessage.setText(String.format(getString(R.string.cancel_the_appointment_confirm_message),
                                DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(payload.getCalendarEventStartDate())), "MMM dd, yyyy"),
                                DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(payload.getCalendarEventStartDate())), "hh:mm a")));
                    }
                }
            }
            final TextView tvSave = dialogView.findViewById(R.id.tvSave);
            final TextView tvCancel = dialogView.findViewById(R.id.tvCancel);

            final EditText etReason = dialogView.findViewById(R.id.etReason);
            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The reason is trimmed, so input that is only spaces counts as empty and
                        // gets the field error instead of a request.
                        String reason = etReason.getText().toString().trim();
                        if (!reason.equals("")) {
                            etReason.setError(null);
                            // The dialog stays open while the delete request runs. showResult
                            // closes it on success, and on failure the user can edit the reason
                            // and try again.
                            if (SessionManagement.checkConnection(AppointmentDetailsActivity.this)) {
                                SessionManagement.showProgressDialog(AppointmentDetailsActivity.this);
                                // The delete request sends the client id, user id, scheduleId, the
                                // user's name and the typed reason.
                                schedulePresenter.deleteAppointment(ApiRequestCode.DELETE_APPOINTMENT, disposable, SessionManagement.getUserData(AppointmentDetailsActivity.this).getClientID()
                                        , SessionManagement.getUserData(AppointmentDetailsActivity.this).getUserID(), scheduleId, SessionManagement.getUserData(AppointmentDetailsActivity.this).getUserName(), reason);
                            } else {
                                // Offline, no request is sent; a 600 error is shown and the dialog
                                // stays open.
                                new ErrorHandlerCode(AppointmentDetailsActivity.this, 600, getString(R.string.no_internet_connection_message));
                            }
                        } else {
                            etReason.setError(getString(R.string.please_enter_reason_for_cancellation));
                        }
                    } catch (Exception e1) {
                        ELog.e(TAG, "Exception in delete confirmation positive.", e1);
                    }
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses only this dialog; no request is sent.
                    cancelAppointmentDialog.dismiss();
                }
            });
            cancelAppointmentDialog.show();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in confirmCancelVideoConsultation", e);
        }
    }

    /**
     * Called by AttachmentsAdapter. The position indexes the stored attachment list. Only the
     * CLICK_LIST_ITEM type opens the attachment screen, with the attachment serialized under
     * "attachmentDetails"; other types do nothing. An out-of-range position throws inside the try
     * and is only logged.
     */
    @Override
    public void onListViewItemClick(int position, int type) {
        try {
            if (appointmentDetailsResponse != null && appointmentDetailsResponse.getPayload() != null
                    && appointmentDetailsResponse.getPayload().getAttachmentList() != null && appointmentDetailsResponse.getPayload().getAttachmentList().size() > 0) {
                EncounterAttachment encounterAttachment = appointmentDetailsResponse.getPayload().getAttachmentList().get(position);
                Bundle bundle = new Bundle();
                if (type == AttachmentsAdapter.CLICK_LIST_ITEM) {
                    Intent intent = new Intent(this, AttachmentDetailsActivity.class);
                    bundle.putSerializable("attachmentDetails", encounterAttachment);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onListViewItemClick", e);
        }
    }
}
