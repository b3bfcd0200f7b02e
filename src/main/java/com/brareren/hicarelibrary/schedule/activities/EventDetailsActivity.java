/*
 * Shows one calendar event fetched from the server and lets the user edit or delete it. onCreate
 * reads the schedule and repeat ids from the launching intent and wires the views, and onStart
 * requests the details every time the activity becomes visible. The presenter's answer arrives in
 * showResult, which stores the response; loadUIContent then fills the views or swaps in an error
 * panel through setInfoView. The overflow menu opens the edit screen with the stored response, or
 * a delete dialog that needs a reason before it calls deleteEvent. A successful delete finishes
 * the activity, and a tapped attachment opens its own details screen.
 */
package com.brareren.hicarelibrary.schedule.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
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
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.schedule.adapter.AttachmentsAdapter;
import com.brareren.hicarelibrary.schedule.model.EncounterAttachment;
import com.brareren.hicarelibrary.schedule.model.EventDetailsResponse;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.DividerItemDecoration;
import com.brareren.hicarelibrary.utilities.SessionManagement;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the adapter's click callback so attachment taps come back here; schedulePresenter and
 * disposable, used below, are inherited because this class does not declare them.
 */
public class EventDetailsActivity extends BaseActivity implements AttachmentsAdapter.IItemClickCallback {

    private final String TAG = "EventDetailsActivity";
    private ImageView mImgBack, mImgMenu1, mImgError;
    private TextView mTvToolbarTitle, mToolbarview;
    private LinearLayout mLlToolbar, mLlAttachments;
    /**
     * Both ids stay 0 when the intent lacks the extra. Both go into the details request, but the
     * delete request sends only scheduleId.
     */
    private int scheduleId, repeatEventId;
    private TextView mTvDate, mTvTime, mTvTitle, mTvDescription, mTvRepeatEventType, mTvRepeatEndDate;
    private TextView mTvReminder1, mTvReminder2;
    private RecyclerView mRcyAttachments;
    private LinearLayout mLlContent, mLlError, mLlRetry, mLlReminders, mLlRepeatEventEnd;
    private TextView mTvErrorMessage, mTvErrorDetails;
    /**
     * Null until the first GET_EVENT_DETAILS result arrives. It is reused by the edit action and
     * by attachment clicks, which index its attachment list by position.
     */
    private EventDetailsResponse eventDetailsResponse;
    /**
     * Kept in a field so that showResult can dismiss it after a successful delete;
     * confirmDeleteEvent replaces it with a new dialog each time it runs.
     */
    private AlertDialog deleteEventDialog;
    private AttachmentsAdapter attachmentsAdapter;

    /**
     * Called through EventBus with the current network state. true means connected and hides the
     * offline toolbar banner, false shows it.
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
        // The hasExtra guard leaves the field at its default 0 when the extra is missing.
        if (getIntent().hasExtra("scheduleId")) {
            scheduleId = getIntent().getIntExtra("scheduleId", 0);
        }
        if (getIntent().hasExtra("eventRepeatId")) {
            repeatEventId = getIntent().getIntExtra("eventRepeatId", 0);
        }
        // The layout must be set before initView, because every findViewById call there needs the
        // inflated views.
        setContentView(R.layout.activity_event_details_new);
        initView();
    }

    private void initView() {
        mImgBack = findViewById(R.id.imgBack);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mImgMenu1 = findViewById(R.id.imgMenu1);
        // The menu starts visible; loadUIContent may hide it once it knows whether the event has
        // ended or has a repeat end.
        mImgMenu1.setImageResource(R.drawable.ic_menu);
        mImgMenu1.setVisibility(View.VISIBLE);
        mToolbarview = findViewById(R.id.toolbarview);
        mLlToolbar = findViewById(R.id.llToolbar);
        mTvDate = findViewById(R.id.tvDate);
        mTvTime = findViewById(R.id.tvTime);
        mTvTitle = findViewById(R.id.tvTitle);
        mTvDescription = findViewById(R.id.tvDescription);
        mTvRepeatEventType = findViewById(R.id.tvRepeatEventType);
        mTvRepeatEndDate = findViewById(R.id.tvRepeatEndDate);
        mLlRepeatEventEnd = findViewById(R.id.llRepeatEventEnd);
        mTvReminder1 = findViewById(R.id.tvReminder1);
        mTvReminder2 = findViewById(R.id.tvReminder2);
        mLlReminders = findViewById(R.id.llReminders);
        mRcyAttachments = findViewById(R.id.rcyAttachments);
        mLlAttachments = findViewById(R.id.llAttachments);
        // Attachments are shown in a vertical list with the divider drawable between rows.
        mRcyAttachments.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(EventDetailsActivity.this, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(EventDetailsActivity.this, R.drawable.dr_vertical_recyclerview_divider));
        mRcyAttachments.addItemDecoration(dividerItemDecoration);
        mLlContent = findViewById(R.id.llContent);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlError = findViewById(R.id.llError);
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

        // Retry goes through the same request path that onStart uses, including the connectivity
        // check.
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataFromWebService();
            }
        });
    }

    /**
     * The fetch runs here rather than in onCreate, so it happens each time the screen comes back
     * to the front. Returning from the edit or attachment screens therefore reloads the event.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mTvToolbarTitle.setText(getString(R.string.event_details));
        getDataFromWebService();
    }

    /**
     * Dismissing the progress dialog here means a request still running when the screen is left
     * does not leave the dialog up over another activity.
     */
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

    /**
     * The message and codes passed in are ignored; the standard no-internet message is always
     * shown, with code 600.
     */
    @Override
    public void onNoInternet(String message, int apiRequestCode, int errorCode) {
        new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
    }

    /**
     * Results are routed by request code, and the progress dialog is dismissed first for every
     * code. Codes other than the two handled here fall through to the base class.
     */
    @Override
    public void showResult(Object object, int apiRequestCode) {
        SessionManagement.dismissProgressDialog();
        try {
            if (apiRequestCode == ApiRequestCode.GET_EVENT_DETAILS) {
                eventDetailsResponse = (EventDetailsResponse) object;
                loadUIContent();
            } else if (apiRequestCode == ApiRequestCode.DELETE_EVENT) {
                BaseResponse baseResponse = (BaseResponse) object;
                // The status is compared with SUCCESS ignoring case. On success the confirm dialog
                // is closed and the activity finishes. Otherwise the server's exception code and
                // message are shown, or a generic server error with code 901 when no message is
                // present.
                if (baseResponse.getStatus() != null && baseResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (deleteEventDialog != null) {
                        deleteEventDialog.dismiss();
                    }
                    finish();
                } else if (baseResponse != null && baseResponse.getException() != null && baseResponse.getException().getMessage() != null) {
                    new ErrorHandlerCode(this, baseResponse.getException().getCode(), baseResponse.getException().getMessage());
                } else {
                    new ErrorHandlerCode(this, 901, getString(R.string.server_error));
                }
            } else {
                super.showResult(object, apiRequestCode);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in showResult", e);
        }
    }

    /**
     * Both handled request codes pass the server's code and message straight to ErrorHandlerCode.
     * Any other code only dismisses the progress dialog.
     */
    @Override
    public void onDisplayMessage(String message, int apiRequestCode, int exceptionCode) {
        SessionManagement.dismissProgressDialog();
        try {
            if (apiRequestCode == ApiRequestCode.GET_EVENT_DETAILS) {
                new ErrorHandlerCode(this, exceptionCode, message);
            } else if (apiRequestCode == ApiRequestCode.DELETE_EVENT) {
                new ErrorHandlerCode(this, exceptionCode, message);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onDisplayMessage", e);
        }
    }

    /**
     * When online, this shows progress and requests the event for the logged-in user's client and
     * user ids, the stored ids, type "EVENT" and the device time zone. When offline, the content
     * area is replaced by the no-internet info view instead.
     */
    private void getDataFromWebService() {
        try {
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                schedulePresenter.getEventDetails(ApiRequestCode.GET_EVENT_DETAILS, disposable,
                        SessionManagement.getUserData(this).getClientID(),
                        SessionManagement.getUserData(this).getUserID(), scheduleId,
                        repeatEventId, "EVENT", DateUtils.getSystemTimeZone());
            } else {
                setInfoView(600, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails,
                        mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message),
                        getString(R.string.no_internet_connection_sub_message), true);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getDataFromWebService", e);
        }
    }

    /**
     * There are three outcomes. A success with an event fills the views. A success without a
     * payload or event shows the no-data panel with code 902. A failure shows the server's
     * exception message with its code, or the generic server error with code 901.
     */
    private void loadUIContent() {
        try {
            if (eventDetailsResponse != null && eventDetailsResponse.getStatus() != null && eventDetailsResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (eventDetailsResponse.getPayload() != null && eventDetailsResponse.getPayload().getEvent() != null) {
                    EventDetailsResponse.PayloadBean.EventBean eventDetails = eventDetailsResponse.getPayload().getEvent();
                    if (eventDetails != null) {
                        boolean eventEnded = false;
                        // Start, end and repeat-end values are epoch milliseconds held as strings.
                        // A value that is not numeric makes parseLong throw; that is caught at the
                        // bottom and logged, and the views after that point stay unfilled.
                        if (eventDetails.getScheduleStartDateTime() != null) {
                            mTvDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventDetails.getScheduleStartDateTime())), "MMM dd, yyyy"));
                            // Example: a start at 09:00 and an end at 10:30 give "09:00 AM - 10:30
                            // AM". Without an end time, only "09:00 AM" is shown.
                            String dateTime = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventDetails.getScheduleStartDateTime())), "hh:mm a");
                            if (eventDetails.getScheduleEndDateTime() != null && !eventDetails.getScheduleEndDateTime().equals("")) {
                                dateTime = dateTime + (dateTime.equals("") ? "" : " - ") +
                                        DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventDetails.getScheduleEndDateTime())), "hh:mm a");
                                // An end time earlier than now marks the event as ended and hides
                                // the menu, so past events offer no edit or delete here. The flag
                                // is read again in the no-repeat-end branch below.
                                if (Long.parseLong(eventDetails.getScheduleEndDateTime()) < System.currentTimeMillis()) {
                                    eventEnded = true;
                                    mImgMenu1.setVisibility(View.GONE);
                                }
                            }
                            mTvTime.setText(dateTime);
                        }
                        mTvTitle.setText(eventDetails.getCalendarEventName());
                        mTvDescription.setText(eventDetails.getCalendarEventNotes());
                        mTvRepeatEventType.setText(eventDetails.getCalendarRecurrenceDesc());
                        // A repeat count wins over a repeat end date when both are present. Any
                        // repeat end hides the menu and no repeat end shows it, unless the
                        // end-time check above found the event already ended.
                        if (eventDetails.getTimesEndRepeat() != null && !eventDetails.getTimesEndRepeat().equals("")) {
                            mLlRepeatEventEnd.setVisibility(View.VISIBLE);
                            // The repeat count is shown as the raw count followed by the localized
                            // times string.
                            mTvRepeatEndDate.setText(eventDetails.getTimesEndRepeat() + " " + getString(R.string.times));
                            mImgMenu1.setVisibility(View.GONE);
                        } else if (eventDetails.getDateEndRepeat() != null && !eventDetails.getDateEndRepeat().equals("")) {
                            mLlRepeatEventEnd.setVisibility(View.VISIBLE);
                            // The repeat end date uses the same millisecond parsing and the same
                            // "MMM dd, yyyy" format as the event date.
                            mTvRepeatEndDate.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(eventDetails.getDateEndRepeat())), "MMM dd, yyyy"));
                            mImgMenu1.setVisibility(View.GONE);
                        } else {
                            mLlRepeatEventEnd.setVisibility(View.GONE);
                            mImgMenu1.setVisibility(eventEnded ? View.GONE : View.VISIBLE);
                        }
                        // Each reminder row is shown only when its description is non-null and
                        // non-empty.
                        if (eventDetails.getCalendarAlertID1Desc() != null && !eventDetails.getCalendarAlertID1Desc().equals("")) {
                            mTvReminder1.setVisibility(View.VISIBLE);
                            mTvReminder1.setText(eventDetails.getCalendarAlertID1Desc());
                        } else {
                            mTvReminder1.setVisibility(View.GONE);
                        }
                        if (eventDetails.getCalendarAlertID2Desc() != null && !eventDetails.getCalendarAlertID2Desc().equals("")) {
                            mTvReminder2.setVisibility(View.VISIBLE);
                            mTvReminder2.setText(eventDetails.getCalendarAlertID2Desc());
                        } else {
                            mTvReminder2.setVisibility(View.GONE);
                        }
                        // The reminder section is hidden only when both rows ended up hidden. This
                        // check must run after both rows have been set above.
                        if (mTvReminder1.getVisibility() == View.GONE && mTvReminder2.getVisibility() == View.GONE) {
                            mLlReminders.setVisibility(View.GONE);
                        } else {
                            mLlReminders.setVisibility(View.VISIBLE);
                        }
                        // A new adapter is built on each load over the response's own list, with
                        // this activity as its callback. Taps therefore land in
                        // onListViewItemClick, which reads that same list.
                        if (eventDetails.getAttachmentList() != null && eventDetails.getAttachmentList().size() > 0) {
                            mLlAttachments.setVisibility(View.VISIBLE);
                            attachmentsAdapter = new AttachmentsAdapter(EventDetailsActivity.this, eventDetails.getAttachmentList(), this);
                            mRcyAttachments.setAdapter(attachmentsAdapter);
                        } else {
                            mLlAttachments.setVisibility(View.GONE);
                        }
                    }
                } else {
                    setInfoView(902, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails,
                            mLlRetry, R.drawable.ic_no_data, getString(R.string.no_data_available), "", false);
                }
            } else if (eventDetailsResponse != null && eventDetailsResponse.getException() != null && eventDetailsResponse.getException().getMessage() != null) {
                setInfoView(eventDetailsResponse.getException().getCode(), mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails,
                        mLlRetry, R.drawable.ic_server_error, eventDetailsResponse.getException().getMessage(), "", true);
            } else {
                setInfoView(901, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails,
                        mLlRetry, R.drawable.ic_server_error, getString(R.string.server_error), "", true);
            }
        } catch (
                Exception e) {
            ELog.e(TAG, "Exception in loadUIContent", e);
        }
    }

    /**
     * A fresh title-less dialog with a transparent background is built on each tap. The x and y
     * offsets come from dimension resources. Gravity puts it in the top-end corner for
     * left-to-right layouts and the top-start corner for right-to-left ones.
     */
    private void showOptionMenu() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_menu_event);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.x = (int) getResources().getDimension(R.dimen.app_margin);
        wmlp.y = (int) getResources().getDimension(R.dimen.toolbar_popup_menu_top_margin);
        dialog.getWindow().setAttributes(wmlp);
        LinearLayout llEdit = dialog.findViewById(R.id.llEdit);
        LinearLayout llDelete = dialog.findViewById(R.id.llDelete);
        llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole stored response is passed as an extra, so EventDetailsResponse has to
                // be Serializable or Parcelable for putExtra to accept it. It is launched with
                // request code 101.
                Intent createEvent = new Intent(EventDetailsActivity.this, CreateEventActivity.class);
                createEvent.putExtra("eventDetails", eventDetailsResponse);
                startActivityForResult(createEvent, 101);
                dialog.dismiss();
            }
        });
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog is created before the menu is dismissed; the two dialogs are
                // independent.
                confirmDeleteEvent();
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams wmlp1 = dialog.getWindow().getAttributes();
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            wmlp1.gravity = Gravity.START | Gravity.TOP;
        } else {
            wmlp1.gravity = Gravity.END | Gravity.TOP;
        }
        dialog.show();
    }

    /**
     * Builds the delete confirmation from a custom layout. Save needs a non-empty reason; cancel
     * only dismisses the dialog.
     */
    private void confirmDeleteEvent() {
        try {
            AlertDialog.Builder deleteEventDialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.dialog_delete_event, null);
            deleteEventDialogBuilder.setView(popupView);
            deleteEventDialog = deleteEventDialogBuilder.create();
            deleteEventDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            TextView tvSave = popupView.findViewById(R.id.tvSave);
            TextView tvCancel = popupView.findViewById(R.id.tvCancel);
            EditText etReason = popupView.findViewById(R.id.etReason);
            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The reason is trimmed, so input made only of spaces counts as empty. In
                        // that case an error is set on the field and the dialog stays open.
                        String reason = etReason.getText().toString().trim();
                        if (!reason.equals("")) {
                            etReason.setError(null);
                            if (SessionManagement.checkConnection(EventDetailsActivity.this)) {
                                SessionManagement.showProgressDialog(EventDetailsActivity.this);
                                // The delete request sends scheduleId, the user's client id, user
                                // id and user name, and the reason, but not the repeat id. The
                                // dialog stays open until showResult sees success and dismisses
                                // it.
                                schedulePresenter.deleteEvent(ApiRequestCode.DELETE_EVENT, disposable,
                                        SessionManagement.getUserData(EventDetailsActivity.this).getClientID(),
                                        SessionManagement.getUserData(EventDetailsActivity.this).getUserID(),
                                        scheduleId, SessionManagement.getUserData(EventDetailsActivity.this).getUserName(), reason);
                            } else {
                                // When offline, the error is shown and the confirm dialog stays
                                // open, so the user can retry without retyping the reason.
                                new ErrorHandlerCode(EventDetailsActivity.this, 600, getString(R.string.no_internet_connection_message));
                            }
                        } else {
                            etReason.setError(getString(R.string.please_enter_reason_for_cancellation));
                        }
                    } catch (Exception ex) {
                        ELog.e(TAG, "Exception in delete confirmation positive.", ex);
                    }
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteEventDialog.dismiss();
                }
            });
            deleteEventDialog.show();
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in confirmCancelVideoConsultation", ex);
        }
    }

    /**
     * position indexes the stored response's attachment list, which is the same list the adapter
     * displays. Only CLICK_LIST_ITEM opens the attachment screen, with the attachment passed as a
     * Serializable in a bundle.
     */
    @Override
    public void onListViewItemClick(int position, int viewType) {
        try {
            if (eventDetailsResponse != null && eventDetailsResponse.getPayload() != null && eventDetailsResponse.getPayload().getEvent() != null &&
                    eventDetailsResponse.getPayload().getEvent().getAttachmentList() != null && eventDetailsResponse.getPayload().getEvent().getAttachmentList().size() > 0) {
                EncounterAttachment encounterAttachment = eventDetailsResponse.getPayload().getEvent().getAttachmentList().get(position);
                Bundle bundle = new Bundle();
                if (viewType == AttachmentsAdapter.CLICK_LIST_ITEM) {
                    Intent attachmentDetails = new Intent(EventDetailsActivity.this, AttachmentDetailsActivity.class);
                    bundle.putSerializable("attachmentDetails", encounterAttachment);
                    attachmentDetails.putExtras(bundle);
                    startActivity(attachmentDetails);
                }
            }
        } catch (Exception ex) {
            ELog.e(TAG, "Exception in onListViewItemClick", ex);
        }
    }

    /**
     * List results are not used by this screen, so the body is empty.
     */
    @Override
    public void showArrayResult(List genericObj, int apiRequestCode) {
    }
}
