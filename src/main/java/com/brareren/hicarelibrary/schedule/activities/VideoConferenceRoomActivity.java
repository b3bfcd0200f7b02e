/*
 * Reads the room extras, closes again with a toast when host, token or room name is missing or
 * there is no connection, and otherwise asks for whichever of camera and microphone is not yet
 * granted before joining. Joining only marks the user as in the room, shows the connected status
 * and sends the join notice. The back arrow, the leave button and the back key all go through
 * leaveRoom, which sends the leave notice only when a join happened. The leaving flag turns a
 * second exit into a no-op, so at most one leave notice goes out. The mute and camera buttons only
 * flip flags that refreshControls renders.
 */
package com.brareren.hicarelibrary.schedule.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.common.LoginModel;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.schedule.model.UpdateConferenceDetailRequest;
import com.brareren.hicarelibrary.utilities.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Video room of a scheduled consultation on the room-based ("vidyo") service: host, token and
 * room name come as extras. After the camera and microphone are granted the user is in the room;
 * joining and leaving are reported for the conference. Opened from a nurse's patient screen
 * ("from" 1), it offers the patient's vitals and medication panel.
 */
public class VideoConferenceRoomActivity extends BaseActivity {
    /**
     * Log tag used when sending a conference notice fails.
     */
    public static final String TAG = VideoConferenceRoomActivity.class.getSimpleName();
    /**
     * Request code matched in onRequestPermissionsResult, so results for any other code are passed
     * on to the base class.
     */
    private static final int REQUEST_ROOM_PERMISSIONS = 7003;

    /**
     * Set from the extras in onCreate, with "" for a missing key; when the intent has no extras at
     * all they stay null, which TextUtils.isEmpty also counts as empty, so the screen finishes.
     */
    protected String vidyoHost, vidyoToken, displayName, roomName, roomKey, videoLibraryName;
    /**
     * A missing key reads as 0; a conferenceId of 0 means no join or leave notice is sent, and
     * from must be 1 with a nonzero patientId to show the patient panel button.
     */
    protected int patientId, clientId, conferenceId, calendarEventId, from;

    private TextView mTvRoomStatus;
    private ImageButton mBtnMute, mBtnCamera;
    /**
     * inRoom is set only by joinRoom and decides whether leaving sends a notice; leaving is never
     * reset because leaveRoom always finishes the activity.
     */
    private boolean inRoom = false, muted = false, cameraOn = true, leaving = false;

    /** The body of the join/leave notice for one conference, sent by every call screen. */
    public static UpdateConferenceDetailRequest buildConferenceDetailRequest(Context context, int conferenceId, boolean join) {
        // Client and user come from the stored session; the conference id is sent as a string.
        UpdateConferenceDetailRequest request = new UpdateConferenceDetailRequest();
        request.setClientID(SessionManagement.getClientId(context));
        request.setUserID(SessionManagement.getUserId(context));
        request.setConferenceID(String.valueOf(conferenceId));
        request.setJoinFlag(join);
        // Without stored login data the modifying user's name is simply left unset.
        LoginModel loginModel = SessionManagement.getUserData(context);
        if (loginModel != null) {
            request.setModifiedByUserName(loginModel.getUserName());
        }
        // Exactly one timestamp is set, in epoch milliseconds: a join sets only the start time, a
        // leave sets only the end time.
        if (join) {
            request.setStartTime(System.currentTimeMillis());
        } else {
            request.setEndTime(System.currentTimeMillis());
        }
        return request;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras can be null, in which case every field keeps its default.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            vidyoHost = extras.getString("vidyoHost", "");
            vidyoToken = extras.getString("vidyoToken", "");
            displayName = extras.getString("displayName", "");
            roomName = extras.getString("roomName", "");
            roomKey = extras.getString("roomKey", "");
            videoLibraryName = extras.getString("videoLibraryName", "");
            patientId = extras.getInt("patientId", 0);
            clientId = extras.getInt("clientId", 0);
            conferenceId = extras.getInt("conferenceId", 0);
            // Instant rooms send "" here, which reads as 0.
            calendarEventId = extras.getInt("calendarEventId", 0);
            from = extras.getInt("from", 0);
        }
        // The extras are read first because initView shows roomName and displayName and uses from
        // and patientId to decide the panel button's visibility.
        setContentView(R.layout.activity_video_conference_room);
        initView();

        // A room needs its host, token and name; without them the server sent nothing to join.
        if (TextUtils.isEmpty(vidyoHost) || TextUtils.isEmpty(vidyoToken) || TextUtils.isEmpty(roomName)) {
            SessionManagement.showToast(this, getString(R.string.server_error));
            finish();
            return;
        }
        if (!SessionManagement.checkConnection(this)) {
            SessionManagement.showToast(this, getString(R.string.no_internet_connection_message));
            finish();
            return;
        }
        // Either joins at once or waits for onRequestPermissionsResult to do so.
        checkPermission();
    }

    /**
     * Title resource shown in the toolbar; a subclass can override it to use a different title.
     */
    protected int getRoomTitle() {
        return R.string.video_room_title;
    }

    private void initView() {
        ImageView imgBack = findViewById(R.id.imgBack);
        // Leaving through leaveRoom rather than plain finish makes sure the leave notice is sent.
        imgBack.setOnClickListener(v -> leaveRoom());
        ((TextView) findViewById(R.id.tvToolbarTitle)).setText(getString(getRoomTitle()));
        ((TextView) findViewById(R.id.tvRoomName)).setText(roomName);
        ((TextView) findViewById(R.id.tvRoomDisplayName)).setText(displayName);
        mTvRoomStatus = findViewById(R.id.tvRoomStatus);
        // Stays on "connecting" until joinRoom replaces it.
        mTvRoomStatus.setText(getString(R.string.video_room_connecting));

        mBtnMute = findViewById(R.id.btnRoomMute);
        // Only the local flag changes; refreshControls redraws the button to match.
        mBtnMute.setOnClickListener(v -> {
            muted = !muted;
            refreshControls();
        });
        mBtnCamera = findViewById(R.id.btnRoomCamera);
        mBtnCamera.setOnClickListener(v -> {
            cameraOn = !cameraOn;
            refreshControls();
        });
        findViewById(R.id.btnRoomLeave).setOnClickListener(v -> leaveRoom());

        // The consultation panel is for the nurse who opened the room from the patient's screen.
        Button btnPatientDetails = findViewById(R.id.btnPatientDetails);
        // For example, from 1 with patientId 42 shows the button, while from 0 or patientId 0
        // hides it.
        btnPatientDetails.setVisibility(from == 1 && patientId != 0 ? View.VISIBLE : View.GONE);
        // calendarEventId is passed on as read, which is 0 for instant rooms.
        btnPatientDetails.setOnClickListener(v -> startActivity(new Intent(this, PatientVitalsAndMedicationActivity.class)
                .putExtra("clientId", clientId)
                .putExtra("patientId", patientId)
                .putExtra("calendarEventId", calendarEventId)));
        // Draws the initial state: unmuted, with the camera on.
        refreshControls();
    }

    private void refreshControls() {
        // Only the mute button changes its icon; the camera button only changes its content
        // description.
        mBtnMute.setImageResource(muted ? R.drawable.ic_microphone_disabled : R.drawable.ic_microphone_enabled);
        mBtnMute.setContentDescription(getString(muted ? R.string.video_unmute : R.string.video_mute));
        mBtnCamera.setContentDescription(getString(cameraOn ? R.string.video_camera_stop : R.string.video_camera_start));
    }

    private void checkPermission() {
        // Collects only the permissions that are not yet granted, so when both are granted no
        // dialog appears.
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            joinRoom();
        } else {
            // Asks only for the missing ones; the answer arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_ROOM_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_ROOM_PERMISSIONS) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty result, as when the request is interrupted, counts as denied, and every entry
        // must be granted; for example [GRANTED, DENIED] gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            joinRoom();
        } else {
            SessionManagement.showToast(this, getString(R.string.permission_denied_not_able_to_start_video_consultation));
            finish();
        }
    }

    private void joinRoom() {
        // Set before the notice, so that any later leaveRoom also sends the leave notice.
        inRoom = true;
        // The connected text is formatted with the room name.
        mTvRoomStatus.setText(getString(R.string.video_room_connected, roomName));
        updateConferenceDetail(true);
    }

    private void leaveRoom() {
        // Repeated taps or a back press during the exit do nothing more.
        if (leaving) return;
        leaving = true;
        // If the permissions were never granted there was no join notice, so none is sent for
        // leaving either.
        if (inRoom) {
            updateConferenceDetail(false);
        }
        inRoom = false;
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back key goes through leaveRoom so that it also sends the leave notice.
        leaveRoom();
    }

    /**
     * Sent on its own disposable so the leave notice is not cancelled when this screen stops.
     */
    private void updateConferenceDetail(boolean join) {
        try {
            // With no conference id neither join nor leave is reported.
            if (conferenceId == 0) return;
            // Join and leave are sent under different request codes; the session client and user
            // ids are passed next to the request body.
            schedulePresenter.updateConferenceDetail(join ? ApiRequestCode.UPDATE_CONFERENCE_DETAIL : 718, new CompositeDisposable(),
                    SessionManagement.getClientId(this), SessionManagement.getUserId(this),
                    buildConferenceDetailRequest(this, conferenceId, join));
        } catch (Exception e) {
            // A failure is only logged, and joining or leaving the screen carries on.
            ELog.e(TAG, "Exception in updateConferenceDetail", e);
        }
    }
}
