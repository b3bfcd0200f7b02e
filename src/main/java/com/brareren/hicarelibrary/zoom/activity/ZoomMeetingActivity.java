/*
 * Drives a Zoom Video SDK session that is already joined: onCreate registers as SDK listener,
 * finishes if no session exists, and only on a fresh start turns on audio and reports the join to
 * the server. Each participant or audio/video callback rebuilds the list from the SDK's current
 * session. The leave button, back key and a session ending all go through one guarded leave, which
 * reports it, leaves the SDK session and finishes; onDestroy unregisters the listener.
 */
package com.brareren.hicarelibrary.zoom.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.schedule.activities.VideoConferenceRoomActivity;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.zoom.util.ErrorMsgUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import us.zoom.sdk.ZoomVideoSDK;
import us.zoom.sdk.ZoomVideoSDKAudioHelper;
import us.zoom.sdk.ZoomVideoSDKDelegate;
import us.zoom.sdk.ZoomVideoSDKErrors;
import us.zoom.sdk.ZoomVideoSDKSession;
import us.zoom.sdk.ZoomVideoSDKUser;
import us.zoom.sdk.ZoomVideoSDKUserHelper;
import us.zoom.sdk.ZoomVideoSDKVideoHelper;

/**
 * The Zoom session that ZoomVideoActivity joined: the participants with their audio state, and
 * mute, camera and leave. Joining and leaving are reported to the server for the conference.
 */
public class ZoomMeetingActivity extends BaseActivity implements ZoomVideoSDKDelegate {
    private static final String TAG = ZoomMeetingActivity.class.getSimpleName();

    private String name;
    private String password;
    private String sessionName;
    private int renderType;
    private int conferenceId;
    private int from;

    private TextView mTvSessionName;
    private TextView mTvParticipantCount;
    private ListView mLvParticipants;
    private ImageButton mBtnMute;
    private ImageButton mBtnCamera;
    private final List<String> participants = new ArrayList<>();
    private ArrayAdapter<String> participantsAdapter;
    /**
     * Set by the first leave(); later calls from the button, back key or onSessionLeave return at
     * once, so the leave is reported and the session left only once.
     */
    private boolean leaving = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            name = extras.getString("name", "");
            password = extras.getString("password", "");
            sessionName = extras.getString("sessionName", "");
            renderType = extras.getInt("render_type", 0);
            conferenceId = extras.getInt("conferenceId", 0);
            from = extras.getInt("from", 0);
        }
        setContentView(R.layout.activity_zoom_meeting);
        initView();

        // Registered before the session check, so even on the early finish below onDestroy has a
        // listener to remove.
        ZoomVideoSDK.getInstance().addListener(this);
        // ZoomVideoActivity joined before starting this screen; without a session there is
        // nothing to show.
        if (ZoomVideoSDK.getInstance().getSession() == null) {
            SessionManagement.showToast(this, ErrorMsgUtil.getMsgByErrorCode(ZoomVideoSDKErrors.Errors_Session_Not_Started));
            finish();
            return;
        }
        // Only on a fresh start, so an activity recreated with saved state does not start audio or
        // report the join a second time.
        if (savedInstanceState == null) {
            ZoomVideoSDK.getInstance().getAudioHelper().startAudio();
            updateConferenceDetail(true);
        }
        refreshParticipants();
    }

    private void initView() {
        mTvSessionName = findViewById(R.id.tvSessionName);
        mTvSessionName.setText(sessionName);
        mTvParticipantCount = findViewById(R.id.tvParticipantCount);
        mLvParticipants = findViewById(R.id.lvParticipants);
        // The adapter wraps the participants list itself, so refreshParticipants edits that list
        // and then calls notifyDataSetChanged.
        participantsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, participants);
        mLvParticipants.setAdapter(participantsAdapter);

        mBtnMute = findViewById(R.id.btnZoomMute);
        mBtnMute.setOnClickListener(v -> toggleMute());
        mBtnCamera = findViewById(R.id.btnZoomCamera);
        mBtnCamera.setOnClickListener(v -> toggleCamera());
        findViewById(R.id.btnZoomLeave).setOnClickListener(v -> leave());
    }

    private void toggleMute() {
        ZoomVideoSDKSession session = ZoomVideoSDK.getInstance().getSession();
        if (session == null) return;
        ZoomVideoSDKUser me = session.getMySelf();
        // Flips the current state: muted means unmute, else mute; a non-zero result is treated as
        // an SDK error code and shown as a toast.
        int ret = me.getAudioStatus().isMuted()
                ? ZoomVideoSDK.getInstance().getAudioHelper().unMuteAudio(me)
                : ZoomVideoSDK.getInstance().getAudioHelper().muteAudio(me);
        if (ret != 0) SessionManagement.showToast(this, ErrorMsgUtil.getMsgByErrorCode(ret));
    }

    private void toggleCamera() {
        ZoomVideoSDKSession session = ZoomVideoSDK.getInstance().getSession();
        if (session == null) return;
        // Same pattern for video: on means stop, off means start.
        int ret = session.getMySelf().getVideoStatus().isOn()
                ? ZoomVideoSDK.getInstance().getVideoHelper().stopVideo()
                : ZoomVideoSDK.getInstance().getVideoHelper().startVideo();
        if (ret != 0) SessionManagement.showToast(this, ErrorMsgUtil.getMsgByErrorCode(ret));
    }

    private void leave() {
        if (leaving) return;
        leaving = true;
        // The server is told first; the null check skips leaveSession when the session is already
        // gone, and false leaves without ending the session for the others.
        updateConferenceDetail(false);
        if (ZoomVideoSDK.getInstance().getSession() != null) {
            ZoomVideoSDK.getInstance().leaveSession(false);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Takes the same leave path instead of just finishing, so the server and the SDK are both
        // told.
        leave();
    }

    private void refreshParticipants() {
        // Rebuilt from scratch each time: the local user first, then the remote users in the SDK's
        // order, with muted users shown through the zoom_participant_muted string.
        participants.clear();
        ZoomVideoSDKSession session = ZoomVideoSDK.getInstance().getSession();
        if (session != null) {
            List<ZoomVideoSDKUser> users = new ArrayList<>();
            users.add(session.getMySelf());
            users.addAll(session.getRemoteUsers());
            for (ZoomVideoSDKUser user : users) {
                participants.add(user.getAudioStatus().isMuted()
                        ? getString(R.string.zoom_participant_muted, user.getUserName())
                        : user.getUserName());
            }
            ZoomVideoSDKUser me = session.getMySelf();
            // The mute button's icon and label and the camera button's label follow the local
            // user's state; the camera icon is not changed here.
            mBtnMute.setImageResource(me.getAudioStatus().isMuted() ? R.drawable.ic_microphone_disabled : R.drawable.ic_microphone_enabled);
            mBtnMute.setContentDescription(getString(me.getAudioStatus().isMuted() ? R.string.video_unmute : R.string.video_mute));
            mBtnCamera.setContentDescription(getString(me.getVideoStatus().isOn() ? R.string.video_camera_stop : R.string.video_camera_start));
        }
        participantsAdapter.notifyDataSetChanged();
        // The count includes the local user, e.g. one remote user gives 2; with no session the
        // list is empty and the count is 0.
        mTvParticipantCount.setText(getString(R.string.video_attendee_count, participants.size()));
    }

    /**
     * Sent on its own disposable so the leave notice is not cancelled when this screen stops.
     */
    private void updateConferenceDetail(boolean join) {
        try {
            // Without a conference id nothing is reported; this also covers an intent with no
            // extras, where the field stays 0.
            if (conferenceId == 0) return;
            schedulePresenter.updateConferenceDetail(join ? ApiRequestCode.UPDATE_CONFERENCE_DETAIL : 718, new CompositeDisposable(),
                    SessionManagement.getClientId(this), SessionManagement.getUserId(this),
                    VideoConferenceRoomActivity.buildConferenceDetailRequest(this, conferenceId, join));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserJoin(ZoomVideoSDKUserHelper userHelper, List<ZoomVideoSDKUser> userList) {
        // Like the other three callbacks, it ignores the users passed in and re-reads the whole
        // session.
        refreshParticipants();
    }

    @Override
    public void onUserLeave(ZoomVideoSDKUserHelper userHelper, List<ZoomVideoSDKUser> userList) {
        refreshParticipants();
    }

    @Override
    public void onUserAudioStatusChanged(ZoomVideoSDKAudioHelper audioHelper, List<ZoomVideoSDKUser> userList) {
        refreshParticipants();
    }

    @Override
    public void onUserVideoStatusChanged(ZoomVideoSDKVideoHelper videoHelper, List<ZoomVideoSDKUser> userList) {
        refreshParticipants();
    }

    /** The session ended elsewhere (host ended it or the connection dropped). */
    @Override
    public void onSessionLeave() {
        // Closes the screen when the session ends some other way; the flag skips it when this
        // screen began the leave.
        if (!leaving) leave();
    }

    @Override
    public void onError(int errorCode) {
        // Errors are only shown; the screen stays open.
        SessionManagement.showToast(this, ErrorMsgUtil.getMsgByErrorCode(errorCode));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the SDK holds no reference to the destroyed activity and sends it no more
        // callbacks.
        ZoomVideoSDK.getInstance().removeListener(this);
    }
}
