// Stand-in for the Zoom Video SDK (a video-call service: no media, no servers): only the members this project calls.
package us.zoom.sdk;

import java.util.List;

/** Session events; every callback defaults to doing nothing. Called on the main thread. */
public interface ZoomVideoSDKDelegate {
    /**
     * ZoomVideoSDK in this stub invokes only onSessionJoin, onUserJoin, onSessionLeave,
     * onUserAudioStatusChanged and onUserVideoStatusChanged. The other callbacks here never fire,
     * while the real SDK raises them on service events.
     */
    default void onError(int errorCode) {
    }

    default void onAnnotationHelperCleanUp(ZoomVideoSDKAnnotationHelper zoomVideoSDKAnnotationHelper) {
    }

    default void onAnnotationPrivilegeChange(boolean enable, ZoomVideoSDKUser zoomVideoSDKUser) {
    }

    default void onCallCRCDeviceStatusChanged(ZoomVideoSDKCRCCallStatus zoomVideoSDKCRCCallStatus) {
    }

    default void onCalloutJoinSuccess(ZoomVideoSDKUser zoomVideoSDKUser, String phoneNumber) {
    }

    default void onCameraControlRequestResult(ZoomVideoSDKUser zoomVideoSDKUser, boolean isApproved) {
    }

    default void onChatDeleteMessageNotify(ZoomVideoSDKChatHelper zoomVideoSDKChatHelper, String msgId, ZoomVideoSDKChatMessageDeleteType zoomVideoSDKChatMessageDeleteType) {
    }

    default void onChatNewMessageNotify(ZoomVideoSDKChatHelper zoomVideoSDKChatHelper, ZoomVideoSDKChatMessage zoomVideoSDKChatMessage) {
    }

    default void onChatPrivilegeChanged(ZoomVideoSDKChatHelper zoomVideoSDKChatHelper, ZoomVideoSDKChatPrivilegeType zoomVideoSDKChatPrivilegeType) {
    }

    default void onCloudRecordingStatus(ZoomVideoSDKRecordingStatus zoomVideoSDKRecordingStatus, ZoomVideoSDKRecordingConsentHandler zoomVideoSDKRecordingConsentHandler) {
    }

    default void onCommandChannelConnectResult(boolean isSuccess) {
    }

    default void onCommandReceived(ZoomVideoSDKUser zoomVideoSDKUser, String command) {
    }

    default void onHostAskUnmute() {
    }

    default void onInviteByPhoneStatus(ZoomVideoSDKPhoneStatus zoomVideoSDKPhoneStatus, ZoomVideoSDKPhoneFailedReason zoomVideoSDKPhoneFailedReason) {
    }

    default void onLiveStreamStatusChanged(ZoomVideoSDKLiveStreamHelper zoomVideoSDKLiveStreamHelper, ZoomVideoSDKLiveStreamStatus zoomVideoSDKLiveStreamStatus) {
    }

    default void onLiveTranscriptionMsgError(ZoomVideoSDKLiveTranscriptionHelper.ILiveTranscriptionLanguage spokenLanguage, ZoomVideoSDKLiveTranscriptionHelper.ILiveTranscriptionLanguage transcriptLanguage) {
    }

    default void onLiveTranscriptionMsgInfoReceived(ZoomVideoSDKLiveTranscriptionHelper.ILiveTranscriptionMessageInfo iLiveTranscriptionMessageInfo) {
    }

    default void onLiveTranscriptionMsgReceived(String message, ZoomVideoSDKUser zoomVideoSDKUser, ZoomVideoSDKLiveTranscriptionHelper.ZoomVideoSDKLiveTranscriptionOperationType zoomVideoSDKLiveTranscriptionOperationType) {
    }

    default void onLiveTranscriptionStatus(ZoomVideoSDKLiveTranscriptionHelper.ZoomVideoSDKLiveTranscriptionStatus zoomVideoSDKLiveTranscriptionStatus) {
    }

    default void onMicSpeakerVolumeChanged(int micVolume, int speakerVolume) {
    }

    default void onMixedAudioRawDataReceived(ZoomVideoSDKAudioRawData zoomVideoSDKAudioRawData) {
    }

    default void onMultiCameraStreamStatusChanged(ZoomVideoSDKMultiCameraStreamStatus zoomVideoSDKMultiCameraStreamStatus, ZoomVideoSDKUser zoomVideoSDKUser, ZoomVideoSDKRawDataPipe zoomVideoSDKRawDataPipe) {
    }

    default void onMultiCameraStreamStatusChanged(ZoomVideoSDKMultiCameraStreamStatus zoomVideoSDKMultiCameraStreamStatus, ZoomVideoSDKUser zoomVideoSDKUser, ZoomVideoSDKVideoCanvas zoomVideoSDKVideoCanvas) {
    }

    default void onOneWayAudioRawDataReceived(ZoomVideoSDKAudioRawData zoomVideoSDKAudioRawData, ZoomVideoSDKUser zoomVideoSDKUser) {
    }

    default void onOriginalLanguageMsgReceived(ZoomVideoSDKLiveTranscriptionHelper.ILiveTranscriptionMessageInfo iLiveTranscriptionMessageInfo) {
    }

    default void onProxySettingNotification(ZoomVideoSDKProxySettingHandler zoomVideoSDKProxySettingHandler) {
    }

    default void onSSLCertVerifiedFailNotification(ZoomVideoSDKSSLCertificateInfo zoomVideoSDKSSLCertificateInfo) {
    }

    default void onSessionJoin() {
    }

    default void onSessionLeave() {
    }

    default void onSessionNeedPassword(ZoomVideoSDKPasswordHandler zoomVideoSDKPasswordHandler) {
    }

    default void onSessionPasswordWrong(ZoomVideoSDKPasswordHandler zoomVideoSDKPasswordHandler) {
    }

    default void onShareAudioRawDataReceived(ZoomVideoSDKAudioRawData zoomVideoSDKAudioRawData) {
    }

    default void onShareCanvasSubscribeFail(ZoomVideoSDKVideoSubscribeFailReason zoomVideoSDKVideoSubscribeFailReason, ZoomVideoSDKUser zoomVideoSDKUser, ZoomVideoSDKVideoView zoomVideoSDKVideoView) {
    }

    default void onTestMicStatusChanged(ZoomVideoSDKTestMicStatus zoomVideoSDKTestMicStatus) {
    }

    default void onUserActiveAudioChanged(ZoomVideoSDKAudioHelper zoomVideoSDKAudioHelper, List<ZoomVideoSDKUser> list) {
    }

    default void onUserAudioStatusChanged(ZoomVideoSDKAudioHelper zoomVideoSDKAudioHelper, List<ZoomVideoSDKUser> list) {
    }

    default void onUserHostChanged(ZoomVideoSDKUserHelper zoomVideoSDKUserHelper, ZoomVideoSDKUser zoomVideoSDKUser) {
    }

    default void onUserJoin(ZoomVideoSDKUserHelper zoomVideoSDKUserHelper, List<ZoomVideoSDKUser> list) {
    }

    default void onUserLeave(ZoomVideoSDKUserHelper zoomVideoSDKUserHelper, List<ZoomVideoSDKUser> list) {
    }

    default void onUserManagerChanged(ZoomVideoSDKUser zoomVideoSDKUser) {
    }

    default void onUserNameChanged(ZoomVideoSDKUser zoomVideoSDKUser) {
    }

    default void onUserRecordingConsent(ZoomVideoSDKUser zoomVideoSDKUser) {
    }

    default void onUserShareStatusChanged(ZoomVideoSDKShareHelper zoomVideoSDKShareHelper, ZoomVideoSDKUser zoomVideoSDKUser, ZoomVideoSDKShareStatus zoomVideoSDKShareStatus) {
    }

    default void onUserVideoNetworkStatusChanged(ZoomVideoSDKNetworkStatus zoomVideoSDKNetworkStatus, ZoomVideoSDKUser zoomVideoSDKUser) {
    }

    default void onUserVideoStatusChanged(ZoomVideoSDKVideoHelper zoomVideoSDKVideoHelper, List<ZoomVideoSDKUser> list) {
    }

    default void onVideoCanvasSubscribeFail(ZoomVideoSDKVideoSubscribeFailReason zoomVideoSDKVideoSubscribeFailReason, ZoomVideoSDKUser zoomVideoSDKUser, ZoomVideoSDKVideoView zoomVideoSDKVideoView) {
    }
}
