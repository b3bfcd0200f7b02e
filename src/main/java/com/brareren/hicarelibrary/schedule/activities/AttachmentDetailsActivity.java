/*
 * Shows the details of one encounter attachment passed in through the launching intent, lets the
 * user download its file, and opens the details screen of the schedule event it belongs to.
 * onCreate reads the serialized EncounterAttachment into attachmentBean and binds views in
 * initView. onStart then fills those views from attachmentBean through loadUIContent, so the view
 * lookups must already have run. Click handlers route the back, view-details and download actions
 * to onBackPressed, openEncounterDetail and Infrastructure.downloadFile. A network-status event
 * swaps between two toolbar views, and a storage-permission result repeats the download path.
 */
package com.brareren.hicarelibrary.schedule.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.schedule.model.EncounterAttachment;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.SessionManagement;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AttachmentDetailsActivity extends BaseActivity {

    private final String TAG = AttachmentDetailsActivity.class.getSimpleName();
    private ImageView mImgBack;
    private TextView mToolbarView;
    private LinearLayout mLlToolbar;
    /**
     * Shown while the network status is true, in place of mToolbarView; the two are always toggled
     * as a pair.
     */
    private View extra_layout;
    private TextView mTvToolbarTitle;
    private TextView mTvAttachmentType;
    private TextView mTvAttachmentDescription;
    private TextView mTvAddedDate;
    private TextView mTvAddedBy;
    private TextView mTvAttachmentStatus;
    private LinearLayout mLlOverview;
    private TextView mTvReason;
    private TextView mTvInactivatedDate;
    private TextView mTvInactivatedBy;
    private LinearLayout mLlInactivationDetails;
    private TextView mTvViewEncounterDetails;
    private TextView mTvDownload;
    private LinearLayout mLlContent;

    /**
     * Set only in onCreate from the "attachmentDetails" extra; it stays null when that extra is
     * absent, and the render and download paths check for that.
     */
    private EncounterAttachment attachmentBean;

    /**
     * onRequestPermissionsResult compares against this request code to tell the storage download
     * flow from other results, which go to the superclass.
     */
    private static final int PERMISSION_REQUEST_WRITE_STORAGE = 9901;


    /**
     * EventBus subscriber: a true status shows extra_layout and hides mToolbarView, and false does
     * the reverse. If an event arrives before initView has bound the views, the resulting
     * NullPointerException is caught and printed.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {

        try {
            if (activityFragmentMessage.getNetworkStatus()) {
                extra_layout.setVisibility(View.VISIBLE);
                mToolbarView.setVisibility(View.GONE);
            } else {
                extra_layout.setVisibility(View.GONE);
                mToolbarView.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment_details);

        // With no extras, attachmentBean stays null and loadUIContent leaves every field at its
        // layout default.
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            if (intent.getSerializable("attachmentDetails") != null) {
                ELog.d(TAG, "ATTACHMENT_DETAILS not null");
                attachmentBean = (EncounterAttachment) intent.getSerializable("attachmentDetails");
                intent.remove("attachmentDetails");
            }
        }

        // Must follow setContentView, because findViewById can only find views in the inflated
        // layout.
        initView();
    }


    /**
     * Binds every view field and wires the three click handlers; the displayed text is filled
     * later by loadUIContent in onStart.
     */
    private void initView() {

        mImgBack = findViewById(R.id.imgBack);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.attachment_details));
        mToolbarView = findViewById(R.id.toolbarview);
        mLlToolbar = findViewById(R.id.llToolbar);
        extra_layout = findViewById(R.id.extra_layout);
        mTvAttachmentType = findViewById(R.id.tvAttachmentType);
        mTvAttachmentDescription = findViewById(R.id.tvAttachmentDescription);
        mTvAddedDate = findViewById(R.id.tvAddedDate);
        mTvAddedBy = findViewById(R.id.tvAddedBy);
        mTvAttachmentStatus = findViewById(R.id.tvAttachmentStatus);
        mLlOverview = findViewById(R.id.llOverview);
        mTvReason = findViewById(R.id.tvReason);
        mTvInactivatedDate = findViewById(R.id.tvInactivatedDate);
        mTvInactivatedBy = findViewById(R.id.tvInactivatedBy);
        mLlInactivationDetails = findViewById(R.id.llInactivationDetails);
        mTvViewEncounterDetails = findViewById(R.id.tvViewEncounterDetails);
        mTvDownload = findViewById(R.id.tvDownload);
        mLlContent = findViewById(R.id.llContent);

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mTvViewEncounterDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEncounterDetail();
            }
        });

        mTvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Downloads only when a bean exists and its secure URL is non-null and
                    // non-empty, which is the same rule loadUIContent uses to show this button.
                    // Otherwise, or if the download call throws, the same download-failed toast
                    // appears.
                    if (attachmentBean != null && attachmentBean.getFileSecureURL() != null && !attachmentBean.getFileSecureURL().equals("")) {
                        Infrastructure.downloadFile(AttachmentDetailsActivity.this, attachmentBean.getFileName(), attachmentBean.getFileSecureURL());
                    } else {
                        SessionManagement.showToast(AttachmentDetailsActivity.this, getString(R.string.download_failed_description));
                    }
                } catch (Exception ex) {
                    ELog.e(TAG, "Exception in Summary click", ex);
                    SessionManagement.showToast(AttachmentDetailsActivity.this, getString(R.string.download_failed_description));
                }
            }
        });
    }

    /**
     * Rendering here rather than in onCreate repopulates the views every time the activity becomes
     * visible again.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadUIContent();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each API callback only dismisses the shared progress dialog; only showResult also hands the
     * result on to the superclass.
     */
    @Override
    public void onDisplayMessage(String message, int callAPIId, int errorcode) {
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void showResult(Object object, int callAPIId) {
        SessionManagement.dismissProgressDialog();
        super.showResult(object, callAPIId);
    }

    @Override
    public void showArrayResult(List object, int callAPIId) {
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void onNoInternet(String message, int callAPIId, int errorcode) {
    }

    /**
     * Only checks connectivity and shows the no-internet toast when offline; it makes no request.
     */
    private void getDataFromWebService() {
        try {
            if (!SessionManagement.checkConnection(this)) {
                SessionManagement.showToast(this, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills every field from attachmentBean inside one try block. Any exception, such as a
     * non-numeric date string making Long.parseLong throw NumberFormatException, skips all fields
     * after the failing one.
     */
    private void loadUIContent() {
        try {
            if (attachmentBean != null) {
                mTvAttachmentType.setText(attachmentBean.getAttachmentType());
                mTvAttachmentDescription.setText(attachmentBean.getComment());

                // A null uploaded date leaves the added-date text at its layout default; otherwise
                // the string is parsed as a long and formatted as month, day, year and 12-hour
                // time.
                if (attachmentBean.getUploadedDate() != null) {
                    mTvAddedDate.setText(DateUtils.getDate(Long.parseLong(attachmentBean.getUploadedDate()), "MMM dd, yyyy hh:mm a"));
                }

                String attachmentAddedUserName = Infrastructure.getUINameWithSurnameLast(Constants.UserType.getUserRoleId(attachmentBean.getUploadedByUserType()),
                        attachmentBean.getUploadedByUserFirstName(), attachmentBean.getUploadedByUserLastName());
                mTvAddedBy.setText(attachmentAddedUserName);

                // Any case of "YES" shows active and every other value shows inactivated. A null
                // value throws here and aborts the rest of the rendering.
                if(attachmentBean.getActive().equalsIgnoreCase("YES")){
                    mTvAttachmentStatus.setText(getString(R.string.active));
                } else {
                    mTvAttachmentStatus.setText(getString(R.string.inactivated));
                }

                // The inactivation block depends on a positive inactivating-user ID, not on the
                // status text, so the two can disagree.
                if(attachmentBean.getInactivatedByUserID() > 0){
                    mLlInactivationDetails.setVisibility(View.VISIBLE);
                    mTvReason.setText(attachmentBean.getInactivatedComment());

                    if(attachmentBean.getInactivatedDate() != null){
                        mTvInactivatedDate.setText(DateUtils.getDate(Long.parseLong(attachmentBean.getInactivatedDate()), "MMM dd, yyyy hh:mm a"));
                    }

                    String inactivateUserName = Infrastructure.getUINameWithSurnameLast(Constants.UserType.getUserRoleId(attachmentBean.getInactivatedByUserType()),
                            attachmentBean.getInactivatedByUserFirstName(), attachmentBean.getInactivatedByUserLastName());
                    mTvInactivatedBy.setText(inactivateUserName);
                } else {
                    mLlInactivationDetails.setVisibility(View.GONE);
                }

                // Shown only for a positive calendar event ID with a non-null type other than
                // "EVENT", compared case-insensitively. For example, ID 12 with "APPOINTMENT" is
                // shown, while ID 12 with "event" or ID 0 with any type is hidden.
                if (attachmentBean.getCalenderEventID() > 0 && attachmentBean.getEventType() != null &&
                        !attachmentBean.getEventType().equalsIgnoreCase("EVENT")) {
                    mTvViewEncounterDetails.setVisibility(View.VISIBLE);
                } else {
                    mTvViewEncounterDetails.setVisibility(View.GONE);
                }

                if (attachmentBean.getFileSecureURL() != null && !attachmentBean.getFileSecureURL().equals("")) {
                    mTvDownload.setVisibility(View.VISIBLE);
                } else {
                    mTvDownload.setVisibility(View.GONE);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Chooses the detail screen by exact, case-sensitive match on the event type. A type that
     * passes the visibility check but matches no case, such as "appointment", does nothing, and a
     * null type throws NullPointerException, which is caught.
     */
    private void openEncounterDetail() {
        try {

            switch (attachmentBean.getEventType()) {

                case "VIDEO_CONSULTATION":

                    Intent videoConsultationIntent = new Intent(AttachmentDetailsActivity.this, VideoConsultationDetailsActivity.class);
                    // The video consultation screen receives the calendar event ID under both
                    // keys; the other two screens receive it only as "scheduleId".
                    videoConsultationIntent.putExtra("scheduleId", attachmentBean.getCalenderEventID());
                    videoConsultationIntent.putExtra("calendarEventId", attachmentBean.getCalenderEventID());
                    startActivity(videoConsultationIntent);

                    break;

                case "APPOINTMENT":
                    Intent appointmentIntent = new Intent(AttachmentDetailsActivity.this, AppointmentDetailsActivity.class);
                    appointmentIntent.putExtra("scheduleId", attachmentBean.getCalenderEventID());
                    startActivity(appointmentIntent);
                    break;

                case "HOME_VISIT":
                    Intent homeVisitIntent = new Intent(AttachmentDetailsActivity.this, HomeVisitDetailsActivity.class);
                    homeVisitIntent.putExtra("scheduleId", attachmentBean.getCalenderEventID());
                    startActivity(homeVisitIntent);

                    break;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    /**
     * Handles only this activity's storage request code and passes every other result to the
     * superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            if (requestCode == PERMISSION_REQUEST_WRITE_STORAGE) {
                // Received permission result for WRITE_EXTERNAL_STORAGE permission request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Rechecks the attachment because state may have changed while the permission
                    // dialog was open; it uses the same download-or-toast rule as the download
                    // button.
                    if (attachmentBean != null && attachmentBean.getFileSecureURL() != null && !attachmentBean.getFileSecureURL().equals("")) {
                        Infrastructure.downloadFile(AttachmentDetailsActivity.this, attachmentBean.getFileName(), attachmentBean.getFileSecureURL());
                    }else {
                        SessionManagement.showToast(AttachmentDetailsActivity.this, getString(R.string.download_failed_description));
                    }

                }else {
                    // An empty grant array, which can happen when the request is interrupted, is
                    // treated the same as a denial.
                    SessionManagement.showToast(AttachmentDetailsActivity.this, getString(R.string.permission_denied));
                }
            }else {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
