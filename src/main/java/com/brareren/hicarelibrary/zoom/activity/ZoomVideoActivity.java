/*
 * Joins a video session through the Zoom Video SDK using the ZoomVideoDetails passed in the
 * intent, then hands off to ZoomMeetingActivity and closes itself. onCreate reads the extras,
 * registers this activity as an SDK delegate, initializes the SDK and starts joinOrCreateSession.
 * That method checks, in order, the details, the runtime permissions, the network, the SDK
 * instance and the token before it calls joinSession. A permission prompt ends the first attempt
 * without closing the activity, and onRequestPermissionsResult retries through
 * onPermissionGranted. The hasInJoinorCreate flag stops a second join once one has succeeded, and
 * onResume clears it.
 */
package com.brareren.hicarelibrary.zoom.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.schedule.model.ZoomVideoDetails;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.zoom.util.ErrorMsgUtil;

import java.util.List;
import java.util.Random;

import us.zoom.sdk.ZoomVideoSDK;
import us.zoom.sdk.ZoomVideoSDKAnnotationHelper;
import us.zoom.sdk.ZoomVideoSDKAudioHelper;
import us.zoom.sdk.ZoomVideoSDKAudioOption;
import us.zoom.sdk.ZoomVideoSDKAudioRawData;
import us.zoom.sdk.ZoomVideoSDKCRCCallStatus;
import us.zoom.sdk.ZoomVideoSDKChatHelper;
import us.zoom.sdk.ZoomVideoSDKChatMessage;
import us.zoom.sdk.ZoomVideoSDKChatMessageDeleteType;
import us.zoom.sdk.ZoomVideoSDKChatPrivilegeType;
import us.zoom.sdk.ZoomVideoSDKDelegate;
import us.zoom.sdk.ZoomVideoSDKExtendParams;
import us.zoom.sdk.ZoomVideoSDKInitParams;
import us.zoom.sdk.ZoomVideoSDKLiveStreamHelper;
import us.zoom.sdk.ZoomVideoSDKLiveStreamStatus;
import us.zoom.sdk.ZoomVideoSDKLiveTranscriptionHelper;
import us.zoom.sdk.ZoomVideoSDKMultiCameraStreamStatus;
import us.zoom.sdk.ZoomVideoSDKNetworkStatus;
import us.zoom.sdk.ZoomVideoSDKPasswordHandler;
import us.zoom.sdk.ZoomVideoSDKPhoneFailedReason;
import us.zoom.sdk.ZoomVideoSDKPhoneStatus;
import us.zoom.sdk.ZoomVideoSDKProxySettingHandler;
import us.zoom.sdk.ZoomVideoSDKRawDataMemoryMode;
import us.zoom.sdk.ZoomVideoSDKRawDataPipe;
import us.zoom.sdk.ZoomVideoSDKRecordingConsentHandler;
import us.zoom.sdk.ZoomVideoSDKRecordingStatus;
import us.zoom.sdk.ZoomVideoSDKSSLCertificateInfo;
import us.zoom.sdk.ZoomVideoSDKSession;
import us.zoom.sdk.ZoomVideoSDKSessionContext;
import us.zoom.sdk.ZoomVideoSDKShareHelper;
import us.zoom.sdk.ZoomVideoSDKShareStatus;
import us.zoom.sdk.ZoomVideoSDKTestMicStatus;
import us.zoom.sdk.ZoomVideoSDKUser;
import us.zoom.sdk.ZoomVideoSDKUserHelper;
import us.zoom.sdk.ZoomVideoSDKVideoCanvas;
import us.zoom.sdk.ZoomVideoSDKVideoHelper;
import us.zoom.sdk.ZoomVideoSDKVideoOption;
import us.zoom.sdk.ZoomVideoSDKVideoSubscribeFailReason;
import us.zoom.sdk.ZoomVideoSDKVideoView;

public class ZoomVideoActivity extends AppCompatActivity implements ZoomVideoSDKDelegate {
    /**
     * Tag for the Log.d calls in onUserManagerChanged and onUserNameChanged.
     */
    protected static final String TAG = ZoomVideoActivity.class.getSimpleName();

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    protected static final int REQUEST_VIDEO_AUDIO_CODE = 1010;
    /**
     * Ten names that getDefaultSessionName picks from at random.
     */
    protected String[] defaultNameList = {
            "Grand Canyon", "Yosemite", "Yellowstone",
            "Disneyland", "Golden Gate Bridge", "Monument Valley",
            "Death Valley", "Brooklyn Bridge", "Hoover Dam", "Lake Tahoe"};
    /**
     * Read from the "render_type" extra, defaulting to 0, and forwarded unchanged to
     * ZoomMeetingActivity.
     */
    protected int renderType = 0;
    /**
     * Supplies the session name, participant name, signature token and password; while it is null,
     * joinOrCreateSession shows a server error and finishes.
     */
    private ZoomVideoDetails zoomVideoDetails;
    /**
     * Set only after joinSession returns a non-null session, and cleared in onResume, so a
     * repeated call cannot start ZoomMeetingActivity twice.
     */
    private boolean hasInJoinorCreate = false;
    private final boolean isRendererOptionsShowing = false;

    /**
     * The extras are read before joinOrCreateSession runs at the end, because it forwards
     * renderType, conferenceId and from. The listener is added in init before initSDK calls
     * initialize.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIntExtra falls back to 0 when "render_type" is missing from a non-null bundle.
        if (getIntent().getExtras() != null) {
            renderType = getIntent().getIntExtra("render_type", 0);
        }
        // Each of these extras is read only if the key exists and holds a non-null value, so a
        // missing key leaves the field at 0 or null.
        if (getIntent().hasExtra("conferenceId") && getIntent().getSerializableExtra("conferenceId") != null) {
            conferenceId = getIntent().getExtras().getInt("conferenceId", 0);
        }
        if (getIntent().hasExtra("from") && getIntent().getSerializableExtra("from") != null) {
            from = getIntent().getExtras().getInt("from", 0);
        }
        // The cast assumes the extra is a ZoomVideoDetails; a Serializable of another type throws
        // ClassCastException here.
        if (getIntent().hasExtra("zoomVideoDetails") && getIntent().getSerializableExtra("zoomVideoDetails") != null) {
            zoomVideoDetails = (ZoomVideoDetails) getIntent().getSerializableExtra("zoomVideoDetails");
        }
        // The layout is set before init, initSDK and joinOrCreateSession run, so their toasts and
        // finish calls act on a fully created activity.
        setContentView(R.layout.activity_zoom_video);
        init();
        initSDK();
        joinOrCreateSession();
    }

    /**
     * nextInt(length) returns 0 to 9 for the ten names, so a draw of 2 gives "Yellowstone".
     */
    protected String getDefaultSessionName() {
        int i = new Random().nextInt(defaultNameList.length);
        return defaultNameList[i];
    }

    /**
     * Registers this activity as the SDK delegate when an instance exists; onDestroy removes the
     * same registration.
     */
    protected void init() {
        if (ZoomVideoSDK.getInstance() != null) {
            ZoomVideoSDK.getInstance().addListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets a later joinOrCreateSession call, such as one from onClickJoinSession, run again
        // once the activity is back in the foreground.
        hasInJoinorCreate = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops SDK callbacks from reaching this activity after it is
        // destroyed.
        if (ZoomVideoSDK.getInstance() != null) {
            ZoomVideoSDK.getInstance().removeListener(this);
        }
    }

    /**
     * Returns true only when every permission in the set for the running API level is already
     * granted. Otherwise it starts an asynchronous request and returns false, and the answer
     * arrives in onRequestPermissionsResult. API 33 and up asks for camera, microphone and phone
     * state; 31 and 32 add external storage; below 31 it asks for camera, microphone and storage.
     */
    protected boolean requestPermission() {
        // From API 33 on, READ_EXTERNAL_STORAGE is left out of the checked and requested set.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // Request camera, audio recording and READ_PHONE_STATE permissions
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_PHONE_STATE
                }, REQUEST_VIDEO_AUDIO_CODE);
                // False tells joinOrCreateSession to stop and wait for the permission result.
                return false;
            }
        } else if (Build.VERSION.SDK_INT >= 31) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request camera, audio recording, READ_PHONE_STATE and storage permissions
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                }, REQUEST_VIDEO_AUDIO_CODE);
                return false;
            }
        } else {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request camera, audio recording and storage permissions
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, REQUEST_VIDEO_AUDIO_CODE);
                return false;
            }
        }
        // Reached only when no check in the branch for this API level failed.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only this activity's own request code is handled here.
        if (requestCode == REQUEST_VIDEO_AUDIO_CODE) {
            try {
                // A denial re-requests the whole set while the system can still show the dialog;
                // a denial it would answer without asking closes the activity. An empty grantResults array, which Android delivers when
                // the request is interrupted, skips the loop and calls onPermissionGranted.
                // requestPermission then checks the permissions again.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            requestPermission();
                        } else {
                            finish();
                        }
                        return;
                    }
                }
                // Runs only when no entry in grantResults was a denial.
                onPermissionGranted();
            } catch (Exception e) {
                // An exception is printed and the activity stays open with no session.
                e.printStackTrace();
            }
        }
    }

    /**
     * Called after a successful permission result and retries the join, which runs every check
     * again from the start.
     */
    protected void onPermissionGranted() {
        joinOrCreateSession();
    }

    /**
     * Builds the init parameters and initializes the SDK. A non-zero result shows the message from
     * ErrorMsgUtil, and an exception is only printed, so in both cases onCreate still goes on to
     * joinOrCreateSession.
     */
    protected void initSDK() {
        try {
            ZoomVideoSDKInitParams initParams = new ZoomVideoSDKInitParams();
            // Base domain the SDK uses for its service.
            initParams.domain = "zoom.us";
            initParams.enableLog = true;
            // Raw video, audio and share data are kept in heap memory
            initParams.videoRawDataMemoryMode = ZoomVideoSDKRawDataMemoryMode.ZoomVideoSDKRawDataMemoryModeHeap;
            initParams.audioRawDataMemoryMode = ZoomVideoSDKRawDataMemoryMode.ZoomVideoSDKRawDataMemoryModeHeap;
            initParams.shareRawDataMemoryMode = ZoomVideoSDKRawDataMemoryMode.ZoomVideoSDKRawDataMemoryModeHeap;
            // The extended parameters carry the path of the audio file used for speaker tests.
            initParams.extendParam = new ZoomVideoSDKExtendParams();
            initParams.extendParam.speakerTestFilePath = "/sdcard/Android/data/us.zoom.VideoSDKPlaygroud/files/test.mp3";
            // The application context is passed instead of the activity, so the SDK is not tied to
            // this activity's lifetime.
            int ret = ZoomVideoSDK.getInstance().initialize(this.getApplicationContext(), initParams);
            // A return of 0 counts as success; any other code is turned into a toast message.
            if (ret != 0) {
                Toast.makeText(this, ErrorMsgUtil.getMsgByErrorCode(ret), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both default to 0 when their extras are absent and are passed through unchanged to
     * ZoomMeetingActivity.
     */
    private int conferenceId = 0;
    private int from = 0;

    /**
     * Failures in the details, network, SDK-instance and token checks finish the activity. A
     * pending permission request and a null session only return, so the attempt can be repeated
     * later.
     */
    protected void joinOrCreateSession() {
        try {
            // Returns at once after a successful join, until onResume clears the flag.
            if (hasInJoinorCreate) {
                return;
            }

            if (zoomVideoDetails == null) {
                SessionManagement.showToast(ZoomVideoActivity.this, getString(R.string.server_error));
                finish();
                return;
            }
            // False means a permission dialog is pending; the activity stays open so the result
            // callback can retry.
            if( !requestPermission()){
                return;
            }

            // Fails fast when the device is offline, before any SDK call.
            if (!SessionManagement.checkConnection(ZoomVideoActivity.this)) {
                Toast.makeText(this, "Connection Failed. Please check your network connection and try again.", Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            if (ZoomVideoSDK.getInstance() == null) {
                Toast.makeText(this, "Please initialize SDK", Toast.LENGTH_LONG).show();
                finish();
                return;
            } else {
                // The session joins with audio connected and unmuted and with local video turned
                // on.
                ZoomVideoSDKSessionContext ctx = new ZoomVideoSDKSessionContext();
                ZoomVideoSDKAudioOption audioOption = new ZoomVideoSDKAudioOption();
                audioOption.connect = true;
                audioOption.mute = false;
                ctx.audioOption = audioOption;

                ZoomVideoSDKVideoOption videoOption = new ZoomVideoSDKVideoOption();
                videoOption.localVideoOn = true;
                ctx.videoOption = videoOption;

                ctx.sessionName = zoomVideoDetails.getSessionName();
                ctx.userName = zoomVideoDetails.getParticipantName();
                final String token = zoomVideoDetails.getSignature();
                // TextUtils.isEmpty treats both null and "" as empty, so either one ends the
                // attempt before joinSession.
                if (TextUtils.isEmpty(token)) {
                    Toast.makeText(this, "Token is empty", Toast.LENGTH_LONG).show();
                    finish();
                    return;
                } else {
                    ctx.token = token;
                }
                ctx.sessionPassword = zoomVideoDetails.getSessionPassword();
                // Idle timeout in minutes for the session.
                ctx.sessionIdleTimeoutMins = 40;
                // A null session returns without setting the flag or finishing, so
                // onClickJoinSession can try again.
                ZoomVideoSDKSession session = ZoomVideoSDK.getInstance().joinSession(ctx);
                if (session == null) {
                    return;
                }
                // The flag is set before startActivity, so a repeated call during the hand-off
                // returns early.
                hasInJoinorCreate = true;
                // The join details, render type, conferenceId and from are passed on. finish then
                // removes this activity, so Back does not return to it.
                Intent intent = new Intent(ZoomVideoActivity.this, ZoomMeetingActivity.class);
                intent.putExtra("name", zoomVideoDetails.getParticipantName());
                intent.putExtra("password", zoomVideoDetails.getSessionPassword());
                intent.putExtra("sessionName", zoomVideoDetails.getSessionName());
                intent.putExtra("render_type", renderType);
                intent.putExtra("conferenceId", conferenceId);
                intent.putExtra("from", from);
                startActivity(intent);
                finish();
            }

        } catch (Exception e) {
            // Any exception thrown during the checks or the join closes the activity.
            e.printStackTrace();
            finish();
        }

    }

    @Override
    public void onError(int errorCode) {
        // Only the numeric code is shown; the activity stays open.
        Toast.makeText(this, "Session error:" + errorCode, Toast.LENGTH_LONG).show();
    }

    /**
     * This and every other delegate callback with an empty body takes no action for that event in
     * this activity.
     */
    @Override
    public void onAnnotationHelperCleanUp(ZoomVideoSDKAnnotationHelper zoomVideoSDKAnnotationHelper) {

    }

    @Override
    public void onAnnotationPrivilegeChange(boolean enable, ZoomVideoSDKUser zoomVideoSDKUser) {

    }

    @Override
    public void onCallCRCDeviceStatusChanged(ZoomVideoSDKCRCCallStatus zoomVideoSDKCRCCallStatus) {

    }

    @Override
    public void onCalloutJoinSuccess(ZoomVideoSDKUser zoomVideoSDKUser, String phoneNumber) {

    }

    @Override
    public void onCameraControlRequestResult(ZoomVideoSDKUser zoomVideoSDKUser, boolean isApproved) {

    }

    @Override
    public void onChatDeleteMessageNotify(ZoomVideoSDKChatHelper zoomVideoSDKChatHelper, String msgId, ZoomVideoSDKChatMessageDeleteType zoomVideoSDKChatMessageDeleteType) {

    }

    @Override
    public void onChatNewMessageNotify(ZoomVideoSDKChatHelper zoomVideoSDKChatHelper, ZoomVideoSDKChatMessage zoomVideoSDKChatMessage) {

    }

    @Override
    public void onChatPrivilegeChanged(ZoomVideoSDKChatHelper zoomVideoSDKChatHelper, ZoomVideoSDKChatPrivilegeType zoomVideoSDKChatPrivilegeType) {

    }

    @Override
    public void onCloudRecordingStatus(ZoomVideoSDKRecordingStatus zoomVideoSDKRecordingStatus, ZoomVideoSDKRecordingConsentHandler zoomVideoSDKRecordingConsentHandler) {

    }

    @Override
    public void onCommandChannelConnectResult(boolean isSuccess) {

    }

    @Override
    public void onCommandReceived(ZoomVideoSDKUser zoomVideoSDKUser, String command) {

    }

    @Override
    public void onHostAskUnmute() {

    }

    @Override
    public void onInviteByPhoneStatus(ZoomVideoSDKPhoneStatus zoomVideoSDKPhoneStatus, ZoomVideoSDKPhoneFailedReason zoomVideoSDKPhoneFailedReason) {

    }

    @Override
    public void onLiveStreamStatusChanged(ZoomVideoSDKLiveStreamHelper zoomVideoSDKLiveStreamHelper, ZoomVideoSDKLiveStreamStatus zoomVideoSDKLiveStreamStatus) {

    }

    @Override
    public void onLiveTranscriptionMsgError(ZoomVideoSDKLiveTranscriptionHelper.ILiveTranscriptionLanguage spokenLanguage, ZoomVideoSDKLiveTranscriptionHelper.ILiveTranscriptionLanguage transcriptLanguage) {

    }

    @Override
    public void onLiveTranscriptionMsgInfoReceived(ZoomVideoSDKLiveTranscriptionHelper.ILiveTranscriptionMessageInfo iLiveTranscriptionMessageInfo) {

    }

    @Override
    public void onLiveTranscriptionMsgReceived(String message, ZoomVideoSDKUser zoomVideoSDKUser, ZoomVideoSDKLiveTranscriptionHelper.ZoomVideoSDKLiveTranscriptionOperationType zoomVideoSDKLiveTranscriptionOperationType) {

    }

    @Override
    public void onLiveTranscriptionStatus(ZoomVideoSDKLiveTranscriptionHelper.ZoomVideoSDKLiveTranscriptionStatus zoomVideoSDKLiveTranscriptionStatus) {

    }

    @Override
    public void onMicSpeakerVolumeChanged(int micVolume, int speakerVolume) {

    }

    @Override
    public void onMixedAudioRawDataReceived(ZoomVideoSDKAudioRawData zoomVideoSDKAudioRawData) {

    }

    @Override
    public void onMultiCameraStreamStatusChanged(ZoomVideoSDKMultiCameraStreamStatus zoomVideoSDKMultiCameraStreamStatus, ZoomVideoSDKUser zoomVideoSDKUser, ZoomVideoSDKRawDataPipe zoomVideoSDKRawDataPipe) {

    }

    @Override
    public void onMultiCameraStreamStatusChanged(ZoomVideoSDKMultiCameraStreamStatus zoomVideoSDKMultiCameraStreamStatus, ZoomVideoSDKUser zoomVideoSDKUser, ZoomVideoSDKVideoCanvas zoomVideoSDKVideoCanvas) {

    }

    @Override
    public void onOneWayAudioRawDataReceived(ZoomVideoSDKAudioRawData zoomVideoSDKAudioRawData, ZoomVideoSDKUser zoomVideoSDKUser) {

    }

    @Override
    public void onOriginalLanguageMsgReceived(ZoomVideoSDKLiveTranscriptionHelper.ILiveTranscriptionMessageInfo iLiveTranscriptionMessageInfo) {

    }

    @Override
    public void onProxySettingNotification(ZoomVideoSDKProxySettingHandler zoomVideoSDKProxySettingHandler) {

    }

    @Override
    public void onSSLCertVerifiedFailNotification(ZoomVideoSDKSSLCertificateInfo zoomVideoSDKSSLCertificateInfo) {

    }

    /**
     * The hand-off to ZoomMeetingActivity happens right after joinSession returns, not in this
     * callback.
     */
    @Override
    public void onSessionJoin() {

    }

    @Override
    public void onSessionLeave() {

    }

    @Override
    public void onSessionNeedPassword(ZoomVideoSDKPasswordHandler zoomVideoSDKPasswordHandler) {

    }

    @Override
    public void onSessionPasswordWrong(ZoomVideoSDKPasswordHandler zoomVideoSDKPasswordHandler) {

    }

    @Override
    public void onShareAudioRawDataReceived(ZoomVideoSDKAudioRawData zoomVideoSDKAudioRawData) {

    }

    @Override
    public void onShareCanvasSubscribeFail(ZoomVideoSDKVideoSubscribeFailReason zoomVideoSDKVideoSubscribeFailReason, ZoomVideoSDKUser zoomVideoSDKUser, ZoomVideoSDKVideoView zoomVideoSDKVideoView) {

    }

    @Override
    public void onTestMicStatusChanged(ZoomVideoSDKTestMicStatus zoomVideoSDKTestMicStatus) {

    }

    @Override
    public void onUserActiveAudioChanged(ZoomVideoSDKAudioHelper zoomVideoSDKAudioHelper, List<ZoomVideoSDKUser> list) {

    }

    @Override
    public void onUserAudioStatusChanged(ZoomVideoSDKAudioHelper zoomVideoSDKAudioHelper, List<ZoomVideoSDKUser> list) {

    }

    @Override
    public void onUserHostChanged(ZoomVideoSDKUserHelper zoomVideoSDKUserHelper, ZoomVideoSDKUser zoomVideoSDKUser) {

    }

    @Override
    public void onUserJoin(ZoomVideoSDKUserHelper zoomVideoSDKUserHelper, List<ZoomVideoSDKUser> list) {

    }

    @Override
    public void onUserLeave(ZoomVideoSDKUserHelper zoomVideoSDKUserHelper, List<ZoomVideoSDKUser> list) {

    }

    @Override
    public void onUserManagerChanged(ZoomVideoSDKUser zoomVideoSDKUser) {
        // Logs the user object through its string form and changes no state.
        Log.d(TAG, "onUserManagerChanged:" + zoomVideoSDKUser);
    }

    @Override
    public void onUserNameChanged(ZoomVideoSDKUser zoomVideoSDKUser) {
        Log.d(TAG, "onUserNameChanged:" + zoomVideoSDKUser);
    }

    @Override
    public void onUserRecordingConsent(ZoomVideoSDKUser zoomVideoSDKUser) {

    }

    @Override
    public void onUserShareStatusChanged(ZoomVideoSDKShareHelper zoomVideoSDKShareHelper, ZoomVideoSDKUser zoomVideoSDKUser, ZoomVideoSDKShareStatus zoomVideoSDKShareStatus) {

    }

    @Override
    public void onUserVideoNetworkStatusChanged(ZoomVideoSDKNetworkStatus zoomVideoSDKNetworkStatus, ZoomVideoSDKUser zoomVideoSDKUser) {

    }

    @Override
    public void onUserVideoStatusChanged(ZoomVideoSDKVideoHelper zoomVideoSDKVideoHelper, List<ZoomVideoSDKUser> list) {

    }

    @Override
    public void onVideoCanvasSubscribeFail(ZoomVideoSDKVideoSubscribeFailReason zoomVideoSDKVideoSubscribeFailReason, ZoomVideoSDKUser zoomVideoSDKUser, ZoomVideoSDKVideoView zoomVideoSDKVideoView) {

    }

    /**
     * Retries through joinOrCreateSession, so every guard applies again and a click after a
     * successful join does nothing.
     */
    public void onClickJoinSession(View view) {
        joinOrCreateSession();
    }
}
