/*
 * Loads one group event by its schedule id and shows its date, time range, title, notes,
 * participants, reminders and attachments. Non-patient users also get an edit/delete menu, unless
 * the event has already ended. onCreate reads the id and binds the views, and every onStart asks
 * schedulePresenter for the details. The reply comes back through showResult or onDisplayMessage,
 * keyed by ApiRequestCode. A successful reply is stored in groupEventDetailsResponse, which
 * loadUIContent renders and which the edit conversion and attachment clicks later read. Deleting
 * needs a typed reason, and a successful delete result closes the screen.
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
import com.brareren.hicarelibrary.schedule.adapter.GroupEventAttendeesAdapter;
import com.brareren.hicarelibrary.schedule.model.EncounterAttachment;
import com.brareren.hicarelibrary.schedule.model.Attendees;
import com.brareren.hicarelibrary.schedule.model.GroupEventDetailsResponse;
import com.brareren.hicarelibrary.schedule.model.VideoConsultationDetailsResponse;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.DividerItemDecoration;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.utilities.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements AttachmentsAdapter.IItemClickCallback so that attachment rows report their clicks
 * back to onListViewItemClick.
 */
public class GroupEventDetailsActivity extends BaseActivity implements AttachmentsAdapter.IItemClickCallback {

    private final String TAG = GroupEventDetailsActivity.class.getSimpleName();

    /**
     * Stays 0 when the intent carries no "scheduleId" extra. The same value goes to both the
     * details request and the delete request.
     */
    private int scheduleId;

    /**
     * Holds the most recent details reply. It is null until the first GET_GROUP_EVENT_DETAILS
     * result arrives, and each reload replaces it.
     */
    private GroupEventDetailsResponse groupEventDetailsResponse;

    private ImageView mImgBack, mImgMenu1;

    private TextView mTvToolbarTitle;

    private LinearLayout mLlToolbar;

    /**
     * Offline banner: getNetworkStatus makes it visible when the network is lost and hides it
     * again when the network returns.
     */
    private TextView mToolbarview;

    private TextView mTvDate, mTvTime, mTvTitle, mTvDescription;

    private RecyclerView mRcyParticipants, mRcyAttachments;

    private AttachmentsAdapter attachmentsAdapter;

    private LinearLayout mLlContent, mLlParticipant, mLlReminders, mLlAttachments;

    private TextView mTvReminder1, mTvReminder2;

    private LinearLayout mLlError;
    private ImageView mImgError;
    private TextView mTvErrorMessage, mTvErrorDetails;
    private LinearLayout mLlRetry;

    /**
     * Kept as a field so that showResult can close the delete dialog once the server confirms the
     * deletion.
     */
    private AlertDialog deleteEventDialog;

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

        // Without this check scheduleId keeps its default of 0.
        if (getIntent().hasExtra("scheduleId")) {
            scheduleId = getIntent().getIntExtra("scheduleId", 0);
        }

        // The layout must be set before initView, because each findViewById there looks up views
        // in this layout.
        setContentView(R.layout.activity_group_event_details);

        initView();
    }

    private void initView() {
        mImgBack = findViewById(R.id.imgBack);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mImgMenu1 = findViewById(R.id.imgMenu1);
        mImgMenu1.setImageResource(R.drawable.ic_menu);
        // Hidden at first; loadUIContent alone decides whether to show it, based on the user's
        // role and the event's end time.
        mImgMenu1.setVisibility(View.GONE);
        mToolbarview = findViewById(R.id.toolbarview);
        mLlToolbar = findViewById(R.id.llToolbar);

        mTvDate = findViewById(R.id.tvDate);
        mTvTime = findViewById(R.id.tvTime);
        mTvTitle = findViewById(R.id.tvTitle);
        mTvDescription = findViewById(R.id.tvDescription);
        mRcyParticipants = findViewById(R.id.rcyParticipants);
        mRcyParticipants.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The spacing between participant rows comes from the normal_margin dimension, truncated
        // to whole pixels by the int cast.
        mRcyParticipants.addItemDecoration(new VerticalSpaceItemDecoration((int) getResources().getDimension(R.dimen.normal_margin)));
        mLlParticipant = findViewById(R.id.llParticipant);

        mTvReminder1 = findViewById(R.id.tvReminder1);
        mTvReminder2 = findViewById(R.id.tvReminder2);
        mLlReminders = findViewById(R.id.llReminders);

        mRcyAttachments = findViewById(R.id.rcyAttachments);
        mLlAttachments = findViewById(R.id.llAttachments);
        mRcyAttachments.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // 1 = vertical orientation
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, 1);
        // Replaces the decoration's divider with the app's own vertical divider drawable.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.dr_vertical_recyclerview_divider));
        mRcyAttachments.addItemDecoration(dividerItemDecoration);

        mLlContent = findViewById(R.id.llContent);

        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlError = findViewById(R.id.llError);

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mImgMenu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOptionMenu();
            }
        });

        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry simply repeats the same details request, including the connectivity check.
                getDataFromWebService();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mTvToolbarTitle.setText(getString(R.string.group_event_details));
        // This runs on every start, not only on creation, so returning from CreateGroupEventActivity
        // reloads the edited event.
        getDataFromWebService();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Closes any progress dialog left open when another screen covers this one, such as
            // the edit or attachment screen. Failures here are only logged.
            SessionManagement.dismissProgressDialog();
            Infrastructure.hideSoftKeyboard(this);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onStop", e);
        }
    }

    @SuppressWarnings({"rawtypes"})
    @Override
    public void showArrayResult(List genericObj, int callAPIId) {

    }

    @Override
    public void onNoInternet(String errorMessage, int callAPIId, int errorCode) {
        // The message and code passed in are ignored; a fixed code 600 with the no-internet text
        // is shown instead.
        new ErrorHandlerCode(GroupEventDetailsActivity.this, 600, getString(R.string.no_internet_connection_message));
    }

    @Override
    public void showResult(Object genericObj, int callAPIId) {
        // The progress dialog is closed first for every result, whichever request produced it.
        SessionManagement.dismissProgressDialog();
        try {
            if (callAPIId == ApiRequestCode.GET_GROUP_EVENT_DETAILS) {
                // If the cast fails, the catch below logs the error and the screen keeps its
                // previous content.
                groupEventDetailsResponse = (GroupEventDetailsResponse) genericObj;
                loadUIContent();
            } else if (callAPIId == ApiRequestCode.DELETE_EVENT) {
                BaseResponse baseResponse = (BaseResponse) genericObj;
                // Success is a case-insensitive match on "SUCCESS". The delete dialog is then
                // closed and the activity finishes, going back to the previous screen.
                if (baseResponse.getStatus() != null && baseResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (deleteEventDialog != null) {
                        deleteEventDialog.dismiss();
                    }
                    finish();
                } else if (baseResponse != null && baseResponse.getException() != null && baseResponse.getException().getMessage() != null) {
                    // When the server reports an exception with a message, its own code and
                    // message are shown.
                    new ErrorHandlerCode(GroupEventDetailsActivity.this, baseResponse.getException().getCode(), baseResponse.getException().getMessage());
                } else {
                    // With no usable status or message, a generic server error with code 901 is
                    // shown.
                    new ErrorHandlerCode(GroupEventDetailsActivity.this, 901, getString(R.string.server_error));
                }
            } else {
                // Results from any other request go to BaseActivity's handling.
                super.showResult(genericObj, callAPIId);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in showResult", e);
        }
    }

    @Override
    public void onDisplayMessage(String message, int callAPIId, int errorCode) {
        // The progress dialog closes for any message. Both known requests show the error the same
        // way, and messages from other request ids are dropped.
        SessionManagement.dismissProgressDialog();
        try {
            if (callAPIId == ApiRequestCode.GET_GROUP_EVENT_DETAILS) {
                new ErrorHandlerCode(GroupEventDetailsActivity.this, errorCode, message);
            } else if (callAPIId == ApiRequestCode.DELETE_EVENT) {
                new ErrorHandlerCode(GroupEventDetailsActivity.this, errorCode, message);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onDisplayMessage", e);
        }
    }

    private void getDataFromWebService() {
        try {
            // When offline, no request is sent and the error panel shows the no-internet image and
            // texts (code 600). The last flag is true here, as it is for server errors.
            if (SessionManagement.checkConnection(GroupEventDetailsActivity.this)) {
                SessionManagement.showProgressDialog(GroupEventDetailsActivity.this);
                // The client and user ids come from the session's user data. The reply arrives
                // later in showResult, or in onDisplayMessage on failure.
                schedulePresenter.getGroupEventDetails(ApiRequestCode.GET_GROUP_EVENT_DETAILS, disposable, SessionManagement.getUserData(GroupEventDetailsActivity.this).getClientID(),
                        SessionManagement.getUserData(GroupEventDetailsActivity.this).getUserID(), scheduleId);
            } else {
                setInfoView(600, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getDataFromWebService", e);
        }
    }

    private void loadUIContent() {
        try {
            // Content is rendered only for a non-null reply whose status matches "SUCCESS"
            // case-insensitively; anything else falls to the error panel below.
            if (groupEventDetailsResponse != null && groupEventDetailsResponse.getStatus() != null && groupEventDetailsResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (groupEventDetailsResponse.getPayload() != null) {
                    // Showing the content and hiding the error panel lets a successful retry
                    // replace an earlier error view.
                    mLlContent.setVisibility(View.VISIBLE);
                    mLlError.setVisibility(View.GONE);
                    // Patients never get the edit/delete menu, as on the other details screens.
                    mImgMenu1.setVisibility(SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_PATIENT ? View.GONE : View.VISIBLE);

                    // Dates arrive as strings of epoch milliseconds. A non-numeric value makes
                    // Long.parseLong throw, the catch below logs it, and every field after that
                    // point is left as it was.
                    if (groupEventDetailsResponse.getPayload().getCalendarEventStartDate() != null &&
                            !groupEventDetailsResponse.getPayload().getCalendarEventStartDate().equals("")) {
                        mTvDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(groupEventDetailsResponse.getPayload().getCalendarEventStartDate())),
                                "MMM dd, yyyy"));

                        // For example, a start of "09:30 AM" and an end of "10:15 AM" give "09:30
                        // AM - 10:15 AM". If the start text were empty, only the end time would
                        // appear, without a separator.
                        String time = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(groupEventDetailsResponse.getPayload().getCalendarEventStartDate())),
                                "hh:mm a");
                        // Without an end date only the start time is shown, and the menu keeps the
                        // visibility that the role check gave it.
                        if (groupEventDetailsResponse.getPayload().getCalendarEventEndDate() != null && !groupEventDetailsResponse.getPayload().getCalendarEventEndDate().equals("")) {
                            time += (time.equals("") ? "" : " - ") +
                                    DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(groupEventDetailsResponse.getPayload().getCalendarEventEndDate())),
                                            "hh:mm a");

                            // Past events can no longer be edited or deleted
                            if (Long.parseLong(groupEventDetailsResponse.getPayload().getCalendarEventEndDate()) < System.currentTimeMillis()) {
                                // The test uses the end time, not the start time, so an event that
                                // has started but not yet ended still offers the menu.
                                mImgMenu1.setVisibility(View.GONE);
                            }
                        }
                        // When the start date is missing, the date and time views keep whatever
                        // text they already had.
                        mTvTime.setText(time);
                    }

                    mTvTitle.setText(groupEventDetailsResponse.getPayload().getCalendarEventName());
                    mTvDescription.setText(groupEventDetailsResponse.getPayload().getCalendarEventNotes());

                    // The participants section appears only for a non-empty list, and each load
                    // builds a fresh adapter.
                    if (groupEventDetailsResponse.getPayload().getAttendees() != null && groupEventDetailsResponse.getPayload().getAttendees().size() > 0) {
                        mLlParticipant.setVisibility(View.VISIBLE);

                        GroupEventAttendeesAdapter groupEventAttendeesAdapter = new GroupEventAttendeesAdapter(GroupEventDetailsActivity.this, groupEventDetailsResponse.getPayload().getAttendees());
                        mRcyParticipants.setAdapter(groupEventAttendeesAdapter);
                    } else {
                        mLlParticipant.setVisibility(View.GONE);
                    }

                    // Each reminder line is shown only when its description is non-null and
                    // non-empty.
                    if (groupEventDetailsResponse.getPayload().getCalendarAlertID1Desc() != null && !groupEventDetailsResponse.getPayload().getCalendarAlertID1Desc().equals("")) {
                        mTvReminder1.setVisibility(View.VISIBLE);
                        mTvReminder1.setText(groupEventDetailsResponse.getPayload().getCalendarAlertID1Desc());
                    } else {
                        mTvReminder1.setVisibility(View.GONE);
                    }

                    if (groupEventDetailsResponse.getPayload().getCalendarAlertID2Desc() != null && !groupEventDetailsResponse.getPayload().getCalendarAlertID2Desc().equals("")) {
                        mTvReminder2.setVisibility(View.VISIBLE);
                        mTvReminder2.setText(groupEventDetailsResponse.getPayload().getCalendarAlertID2Desc());
                    } else {
                        mTvReminder2.setVisibility(View.GONE);
                    }

                    // This check reads the visibilities set just above, so it must run after both
                    // reminder checks. The section is hidden only when both lines are hidden.
                    if (mTvReminder1.getVisibility() == View.GONE && mTvReminder2.getVisibility() == View.GONE) {
                        mLlReminders.setVisibility(View.GONE);
                    } else {
                        mLlReminders.setVisibility(View.VISIBLE);
                    }

                    if (groupEventDetailsResponse.getPayload().getAttachmentList() != null && groupEventDetailsResponse.getPayload().getAttachmentList().size() > 0) {
                        mLlAttachments.setVisibility(View.VISIBLE);

                        // This activity is passed as the click callback, so a row's position
                        // indexes straight into this same attachment list in onListViewItemClick.
                        attachmentsAdapter = new AttachmentsAdapter(GroupEventDetailsActivity.this,
                                groupEventDetailsResponse.getPayload().getAttachmentList(), this);
                        mRcyAttachments.setAdapter(attachmentsAdapter);
                    } else {
                        mLlAttachments.setVisibility(View.GONE);
                    }

                } else {
                    // A successful reply with no payload shows the no-data panel (code 902) with
                    // empty details. Its last flag is false, unlike the error cases.
                    setInfoView(902, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getString(R.string.no_data_available), "", false);
                }
            } else {
                if (groupEventDetailsResponse != null && groupEventDetailsResponse.getException() != null && groupEventDetailsResponse.getException().getMessage() != null) {
                    // A failed reply that carries an exception message shows the server's code and
                    // message. A null reply or one with no message falls to the generic 901 server
                    // error.
                    setInfoView(groupEventDetailsResponse.getException().getCode(), mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, groupEventDetailsResponse.getException().getMessage(), "", true);
                } else {
                    setInfoView(901, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadUIContent", e);
        }
    }

    private void showOptionMenu() {
        // Builds a new cancelable, titleless dialog each time, used as a small popup menu with
        // Edit and Delete entries.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_menu_event);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

        // The popup's x and y offsets come from dimension resources, truncated to whole pixels.
        wmlp.x = (int) getResources().getDimension(R.dimen.app_margin);
        wmlp.y = (int) getResources().getDimension(R.dimen.toolbar_popup_menu_top_margin);
        dialog.getWindow().setAttributes(wmlp);

        final LinearLayout layoutEdit = dialog.findViewById(R.id.llEdit);
        final LinearLayout layoutDelete = dialog.findViewById(R.id.llDelete);

        layoutEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the converted event to CreateGroupEventActivity with request code 101.
                // Reloading after the edit relies on onStart running again.
                Intent intent = new Intent(GroupEventDetailsActivity.this, CreateGroupEventActivity.class);
                intent.putExtra("consultationDetails", getConsultationDetails());
                startActivityForResult(intent, 101);
                dialog.dismiss();
            }
        });

        layoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the reason dialog and then closes the menu, so only one dialog stays on
                // screen.
                confirmDeleteEvent();
                dialog.dismiss();
            }
        });

        final WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        int screenLayout = getResources().getConfiguration().getLayoutDirection();
        // START in right-to-left layouts and END in left-to-right layouts both resolve to the
        // right-hand edge, so the popup is anchored at the top right in either direction.
        if (screenLayout == View.LAYOUT_DIRECTION_RTL) {
            wlp.gravity = Gravity.START | Gravity.TOP;
        } else {
            wlp.gravity = Gravity.END | Gravity.TOP;
        }
        dialog.show();
    }

    /**
     * The group event in the form the group event screen reschedules: one conference whose patient
     * attendee has participant type 1 and whose doctor has type 2.
     */
    private VideoConsultationDetailsResponse getConsultationDetails() {
        // This assumes a loaded payload is present. The menu that leads here is only made visible
        // inside the branch where the payload is non-null.
        GroupEventDetailsResponse.PayloadBean event = groupEventDetailsResponse.getPayload();
        VideoConsultationDetailsResponse.PayloadBean.ConferenceBean conference = new VideoConsultationDetailsResponse.PayloadBean.ConferenceBean();
        conference.setCalendarEventID(event.getCalendarEventID());
        conference.setStartDateTime(event.getCalendarEventStartDate());
        conference.setEndDateTime(event.getCalendarEventEndDate());
        conference.setTitle(event.getCalendarEventName());
        conference.setNote(event.getCalendarEventNotes());
        conference.setCareServiceID(event.getCareServiceID());
        conference.setCalendarAlertID1Desc(event.getCalendarAlertID1Desc());
        conference.setCalendarAlertID2Desc(event.getCalendarAlertID2Desc());
        // Only each slot's id and org node id are copied into the new slot objects.
        List<VideoConsultationDetailsResponse.PayloadBean.ConferenceBean.SlotArrayBean> slots = new ArrayList<>();
        if (event.getSlotArray() != null) {
            for (GroupEventDetailsResponse.PayloadBean.SlotArrayBean slot : event.getSlotArray()) {
                VideoConsultationDetailsResponse.PayloadBean.ConferenceBean.SlotArrayBean item = new VideoConsultationDetailsResponse.PayloadBean.ConferenceBean.SlotArrayBean();
                item.setSlotID(slot.getSlotID());
                item.setOrgNodeID(slot.getOrgNodeID());
                slots.add(item);
            }
        }
        conference.setSlotArray(slots);
        // For example, two copied slots mark the conference as slot-based. A null or empty slot
        // array leaves it not slot-based.
        conference.setConferenceTimeSlotBased(slots.size() > 0);
        List<Attendees> attendees = new ArrayList<>();
        if (event.getAttendees() != null) {
            for (GroupEventDetailsResponse.PayloadBean.AttendeeBean attendee : event.getAttendees()) {
                // Participant type is 1 for the patient, 2 for the doctor and 0 for everyone else.
                // The patient check runs first, so an id that matches both gets 1.
                attendees.add(new Attendees(attendee.getUserID(), attendee.getUserTypeID(),
                        attendee.getUserID() == event.getPatientID() ? 1 : attendee.getUserID() == event.getDoctorID() ? 2 : 0,
                        attendee.getFirstName(), attendee.getLastName()));
            }
        }
        conference.setAttendees(attendees);
        VideoConsultationDetailsResponse.PayloadBean payload = new VideoConsultationDetailsResponse.PayloadBean();
        // Wraps the single conference in a mutable ArrayList, since Collections.singletonList
        // returns a list that cannot be changed.
        payload.setConference(new ArrayList<>(Collections.singletonList(conference)));
        VideoConsultationDetailsResponse response = new VideoConsultationDetailsResponse();
        // The converted response carries the current reply's status so that it reads as the same
        // result.
        response.setStatus(groupEventDetailsResponse.getStatus());
        response.setPayload(payload);
        return response;
    }

    private void confirmDeleteEvent() {
        try {
            // A new dialog is built on every call and overwrites the field, so showResult always
            // closes the latest one.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.dialog_delete_event, null);

            builder.setView(view);

            deleteEventDialog = builder.create();
            // A transparent window background leaves only the inflated layout visible.
            deleteEventDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            final TextView saveButton = view.findViewById(R.id.tvSave);
            final TextView cancelButton = view.findViewById(R.id.tvCancel);
            final EditText etReason = view.findViewById(R.id.etReason);

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The reason is trimmed, so input made only of spaces counts as empty and
                        // is rejected with a field error.
                        String reason = etReason.getText().toString().trim();
                        if (!reason.equals("")) {
                            etReason.setError(null);
                            // When offline, the error with code 600 is shown and the dialog stays
                            // open for another try.
                            if (SessionManagement.checkConnection(GroupEventDetailsActivity.this)) {
                                SessionManagement.showProgressDialog(GroupEventDetailsActivity.this);
                                // Sends the client id, user id, scheduleId, the session's user
                                // name and the reason. The dialog stays open until a successful
                                // result closes it; failures leave it open.
                                schedulePresenter.deleteEvent(ApiRequestCode.DELETE_EVENT, disposable, SessionManagement.getUserData(GroupEventDetailsActivity.this).getClientID(),
                                        SessionManagement.getUserData(GroupEventDetailsActivity.this).getUserID(),
                                        scheduleId, SessionManagement.getUserData(GroupEventDetailsActivity.this).getUserName(), reason);
                            } else {
                                new ErrorHandlerCode(GroupEventDetailsActivity.this, 600, getString(R.string.no_internet_connection_message));
                            }
                        } else {
                            etReason.setError(getString(R.string.please_enter_reason_for_cancellation));
                        }
                    } catch (Exception e) {
                        ELog.e(TAG, "Exception in delete confirmation positive.", e);
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancelling only closes the dialog; nothing is sent.
                    deleteEventDialog.dismiss();
                }
            });
            deleteEventDialog.show();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in confirmCancelVideoConsultation", e);
        }
    }

    @Override
    public void onListViewItemClick(int recyclerViewPosition, int clickType) {
        try {
            // Guards against a missing reply or an empty list. A position outside the list throws,
            // and the catch below logs it.
            if (groupEventDetailsResponse != null && groupEventDetailsResponse.getPayload() != null &&
                    groupEventDetailsResponse.getPayload().getAttachmentList() != null &&
                    groupEventDetailsResponse.getPayload().getAttachmentList().size() > 0) {
                EncounterAttachment encounterAttachment = groupEventDetailsResponse.getPayload().getAttachmentList().get(recyclerViewPosition);

                Bundle bundle = new Bundle();
                // Only CLICK_LIST_ITEM is handled; any other click type does nothing.
                switch (clickType) {
                    case AttachmentsAdapter.CLICK_LIST_ITEM:
                        Intent intent = new Intent(GroupEventDetailsActivity.this, AttachmentDetailsActivity.class);
                        // The attachment travels as a Serializable extra under "attachmentDetails"
                        // to AttachmentDetailsActivity.
                        bundle.putSerializable("attachmentDetails", encounterAttachment);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onListViewItemClick", e);
        }
    }
}
