/*
 * Ends an incoming call exactly once, whichever comes first: accept, reject, back, the ring
 * deadline, or a status event from another device. Each path passes the callHandled guard, stops
 * the ringtone, the vibration and the pending timeout, and finishes the screen. Local steps send
 * their notice on a disposable of their own. The deadline is saved across recreation, so a
 * recreated screen does not restart the window.
 */
package com.brareren.hicarelibrary.schedule.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.common.LoginModel;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.schedule.enums.VideoCallStatus;
import com.brareren.hicarelibrary.schedule.model.VideoCallServerNotifyRequest;
import com.brareren.hicarelibrary.schedule.model.ZoomVideoDetails;
import com.brareren.hicarelibrary.utilities.AudioPlayer;
import com.brareren.hicarelibrary.utilities.AvatarColorArray;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.brareren.hicarelibrary.view.ValmetraTextDrawable;
import com.brareren.hicarelibrary.zoom.activity.ZoomVideoActivity;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Incoming Zoom or Vidyo video call (pushed by the server): rings for 30 s, then accept opens the
 * call (ZoomVideoActivity, or the video room) and reject or the timeout closes it. Each step is
 * reported to the server; the same steps taken on the user's other devices close this screen.
 */
public class VideoCallRoomActivity extends BaseActivity {
    public static final String TAG = VideoCallRoomActivity.class.getSimpleName();
    private static final long RING_TIMEOUT_MS = 30000L;

    /**
     * These stay 0 when the Intent has no extras; conferenceId goes into every server notice.
     */
    private int conferenceId, calendarEventId;
    private String callerName, displayName, supportedLibrary, videoLibraryName;
    private String vidyoHost, vidyoToken, roomName, roomKey;
    private ZoomVideoDetails zoomVideoDetails;

    private AudioPlayer mAudioPlayer;
    private Vibrator vibrator;
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * Always reports TIMEOUT to the server, since the deadline expired on this device.
     */
    private final Runnable timeoutRunnable = () -> callTimeout(true);
    // Not the screen's own disposable: the last notice must still go out while the screen closes.
    private final CompositeDisposable notifyDisposable = new CompositeDisposable();
    /**
     * Set by whichever of accept, reject, back, timeout or a remote event comes first; the later
     * ones return at once, so only one closing notice and one finish happen.
     */
    private boolean callHandled = false;
    /**
     * An elapsedRealtime instant, so changes to the wall clock do not move it, and time spent
     * asleep still counts.
     */
    private long ringDeadline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call_room);
        // Lets the call show over the lock screen, wake the display, and keep it on while ringing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            conferenceId = extras.getInt("conferenceId", 0);
            calendarEventId = extras.getInt("calendarEventId", 0);
            // A missing string key falls back to an empty string, not to null.
            callerName = extras.getString("callerName", "");
            displayName = extras.getString("displayName", "");
            supportedLibrary = extras.getString("supportedLibrary", "");
            videoLibraryName = extras.getString("videoLibraryName", "");
            vidyoHost = extras.getString("vidyoHost", "");
            vidyoToken = extras.getString("vidyoToken", "");
            roomName = extras.getString("roomName", "");
            roomKey = extras.getString("roomKey", "");
            // Null when the key is absent; it is passed on to ZoomVideoActivity as it is.
            zoomVideoDetails = (ZoomVideoDetails) extras.getSerializable("consultationDetails");
        }

        mAudioPlayer = new AudioPlayer(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        findViewById(R.id.btnAccept).setOnClickListener(v -> callAccepted());
        findViewById(R.id.btnReject).setOnClickListener(v -> callRejected(true));

        loadCallerDetails();
        startRinging();
        // RINGING is reported only on a fresh start; a recreated screen, for example after
        // rotation, keeps the first deadline and does not report again.
        if (savedInstanceState == null) {
            ringDeadline = SystemClock.elapsedRealtime() + RING_TIMEOUT_MS;
            videoCallServerNotify(VideoCallStatus.RINGING.getStatusValue());
        } else {
            ringDeadline = savedInstanceState.getLong("ringDeadline", SystemClock.elapsedRealtime() + RING_TIMEOUT_MS);
        }
        // Waits only for the time left, never less than 0: recreated 12 s into the ring, it fires
        // after 30000 - 12000 = 18000 ms, and past the deadline it fires at once.
        timeoutHandler.postDelayed(timeoutRunnable, Math.max(0L, ringDeadline - SystemClock.elapsedRealtime()));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("ringDeadline", ringDeadline);
    }

    private boolean isZoomCall() {
        // The constant is the receiver, so a null or empty library falls through to the Vidyo room
        // instead of throwing.
        return "zoom".equalsIgnoreCase(supportedLibrary);
    }

    private void loadCallerDetails() {
        try {
            // Any failure building the avatar only loses the image; the name and the status text
            // are still set below.
            AvatarColorArray.AvatarDetails avatarInfo = AvatarColorArray.GetAvatarInfo(callerName.trim());
            ((ImageView) findViewById(R.id.imgCaller)).setImageDrawable(ValmetraTextDrawable.builder(this).round()
                    .build(avatarInfo.mTextInitial, Color.parseColor(avatarInfo.mBackgroundColor)));
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadCallerDetails", e);
        }
        ((TextView) findViewById(R.id.tvCallerName)).setText(callerName);
        ((TextView) findViewById(R.id.tvStatus)).setText(String.format("%s Video Call", getString(R.string.app_name)));
    }

    private void startRinging() {
        try {
            mAudioPlayer.playRingtone();
            // The pattern is off 0 ms, buzz 400, pause 200, buzz 400, and repeat index 0 loops it
            // from the start until cancel(); before API 26 the phone gives a single 500 ms buzz.
            long[] pattern = {0, 400, 200, 400};
            if (Build.VERSION.SDK_INT >= 26) {
                vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0));
            } else {
                vibrator.vibrate(500);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in startRinging", e);
        }
    }

    private void stopRinging() {
        // Removing the timeout first keeps it from firing after the user or another device has
        // already ended the ring.
        timeoutHandler.removeCallbacks(timeoutRunnable);
        try {
            mAudioPlayer.stopRingtone();
            vibrator.cancel();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in stopRinging", e);
        }
    }

    private void callAccepted() {
        if (callHandled) return;
        callHandled = true;
        stopRinging();
        // ACCEPTED goes out before the next screen opens; the Zoom and Vidyo screens get different
        // extras, and the client id is read from the session only for Vidyo.
        videoCallServerNotify(VideoCallStatus.ACCEPTED.getStatusValue());
        Intent intent;
        if (isZoomCall()) {
            intent = new Intent(this, ZoomVideoActivity.class)
                    .putExtra("conferenceId", conferenceId)
                    .putExtra("zoomVideoDetails", zoomVideoDetails);
        } else {
            intent = new Intent(this, VideoConferenceRoomActivity.class)
                    .putExtra("vidyoHost", vidyoHost)
                    .putExtra("vidyoToken", vidyoToken)
                    .putExtra("displayName", displayName)
                    .putExtra("clientId", SessionManagement.getClientId(this))
                    .putExtra("conferenceId", conferenceId)
                    .putExtra("calendarEventId", calendarEventId)
                    .putExtra("videoLibraryName", videoLibraryName)
                    .putExtra("roomKey", roomKey)
                    .putExtra("roomName", roomName);
        }
        startActivity(intent);
        // Closes the ringing screen once the call screen is launched; onDestroy then runs
        // stopRinging a second time.
        finish();
    }

    /** notifyServer is false when the step came from another device. */
    private void callRejected(boolean notifyServer) {
        endRinging(notifyServer, VideoCallStatus.REJECTED);
    }

    private void callTimeout(boolean notifyServer) {
        endRinging(notifyServer, VideoCallStatus.TIMEOUT);
    }

    /**
     * The shared end for reject, timeout and remote events; the status is sent only when
     * notifyServer is true, so a remote ACCEPTED or ENDED just closes the screen.
     */
    private void endRinging(boolean notifyServer, VideoCallStatus status) {
        if (callHandled) return;
        callHandled = true;
        stopRinging();
        if (notifyServer) {
            videoCallServerNotify(status.getStatusValue());
        }
        finish();
    }

    private void videoCallServerNotify(int status) {
        try {
            LoginModel loginModel = SessionManagement.getUserData(this);
            VideoCallServerNotifyRequest request = new VideoCallServerNotifyRequest();
            request.setUserID(SessionManagement.getUserId(this));
            request.setClientID(SessionManagement.getClientId(this));
            request.setConferenceID(conferenceId);
            request.setUserName(loginModel.getUserName());
            request.setUserFirstName(loginModel.getFirstName());
            request.setUserLastName(loginModel.getLastName());
            // The stored push token is sent as appToken; get() compares incoming notices against
            // the same preference to skip this device's own.
            request.setAppToken(SharedPrefsUtils.getStringPreference(this, "fcmtaken"));
            request.setAppType(SessionManagement.getAppOS());
            request.setStatus(status);
            schedulePresenter.videoCallServerNotify(ApiRequestCode.VIDEO_CALL_SERVER_NOTIFY, notifyDisposable,
                    SessionManagement.getClientId(this), SessionManagement.getUserId(this), request);
        } catch (Exception e) {
            // Any failure building or sending the notice is logged and dropped, so the screen
            // still closes or opens the call.
            ELog.e(TAG, "Exception in videoCallServerNotify", e);
        }
    }

    // Status of this call from the user's other devices; this device's own notices are ignored.
    @Subscribe
    public void get(Events.VideoCallStatusNotification videoCallStatusNotification) {
        try {
            JSONObject response = videoCallStatusNotification.getVideoCallStatusNotification();
            String fcmToken = SharedPrefsUtils.getStringPreference(this, "fcmtaken");
            // The event is ignored when the notice is missing, lacks either field, or carries this
            // device's token, compared case-insensitively.
            if (response == null || !response.has("appToken") || !response.has("messageSubTypeID")
                    || response.getString("appToken").equalsIgnoreCase(fcmToken)) {
                return;
            }
            VideoCallStatus status = VideoCallStatus.fromInt(response.getInt("messageSubTypeID"));
            // Any status other than these four leaves the screen ringing.
            if (status == VideoCallStatus.TIMEOUT) {
                callTimeout(false);
            } else if (status == VideoCallStatus.ACCEPTED || status == VideoCallStatus.ENDED) {
                endRinging(false, status);
            } else if (status == VideoCallStatus.REJECTED) {
                callRejected(false);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in get videoCallStatusNotification", e);
        }
    }

    @Override
    public void onBackPressed() {
        // Back counts as a reject that the server is told about.
        callRejected(true);
    }

    @Override
    protected void onDestroy() {
        // Covers exits that skip the handlers, such as the system destroying the screen, so the
        // ringtone, the vibration and the timeout do not outlive it.
        stopRinging();
        super.onDestroy();
    }
}
