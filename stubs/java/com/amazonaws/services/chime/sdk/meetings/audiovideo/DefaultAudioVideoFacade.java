// Stand-in for the Amazon Chime SDK (a video-call service: no media, no servers): only the members this project calls.
package com.amazonaws.services.chime.sdk.meetings.audiovideo;

import android.os.Handler;
import android.os.Looper;

import com.amazonaws.services.chime.sdk.meetings.analytics.EventAnalyticsController;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.DefaultVideoRenderView;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoPauseState;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileObserver;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileState;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoViews;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.CameraCaptureSource;
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice;
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType;
import com.amazonaws.services.chime.sdk.meetings.realtime.RealtimeObserver;
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration;
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionStatus;
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionStatusCode;
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Without a media service the only attendee is this device's own, taken from the join info: start()
 * joins it to the roster, mute/unmute change its volume, local video adds its tile, stop() leaves.
 * Observers are called on the main thread.
 */
public class DefaultAudioVideoFacade implements AudioVideoFacade {
    private static final String TAG = "AudioVideoFacade";
    private static final int LOCAL_TILE_ID = 1;

    private final Logger logger;
    private final EventAnalyticsController analytics;
    private final AttendeeInfo self;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AudioVideoObserver> audioVideoObservers = new CopyOnWriteArrayList<>();
    private final List<RealtimeObserver> realtimeObservers = new CopyOnWriteArrayList<>();
    private final List<VideoTileObserver> videoTileObservers = new CopyOnWriteArrayList<>();
    private final Map<Integer, DefaultVideoRenderView> boundViews = new HashMap<>();
    private final List<MediaDevice> audioDevices = Arrays.asList(
            new MediaDevice("Speaker", MediaDeviceType.AUDIO_BUILTIN_SPEAKER),
            new MediaDevice("Handset", MediaDeviceType.AUDIO_HANDSET));
    private MediaDevice activeAudioDevice;
    private boolean started;
    private VideoTileState localTile;

    public DefaultAudioVideoFacade(MeetingSessionConfiguration configuration, Logger logger, EventAnalyticsController analytics) {
        this.logger = logger;
        this.analytics = analytics;
        this.self = new AttendeeInfo(configuration.getCredentials().getAttendeeId(), configuration.getCredentials().getExternalUserId());
    }

    /**
     * start only reports, on the main thread, a session start and this device's own attendee
     * joining, without contacting any server; the SDK connects to the meeting's media service and
     * reports other attendees as they join.
     */
    @Override public synchronized void start() {
        if (started) return;
        started = true;
        if (activeAudioDevice == null) activeAudioDevice = audioDevices.get(0);
        analytics.publishEvent("meetingStartSucceeded");
        logger.info(TAG, "Joined meeting as " + self.getAttendeeId());
        main.post(() -> {
            for (AudioVideoObserver o : audioVideoObservers) o.onAudioSessionStarted(false);
            AttendeeInfo[] joined = {self};
            for (RealtimeObserver o : realtimeObservers) o.onAttendeesJoined(joined);
        });
    }

    @Override public synchronized void stop() {
        if (!started) return;
        started = false;
        if (localTile != null) stopLocalVideo();
        analytics.publishEvent("meetingEnded");
        main.post(() -> {
            AttendeeInfo[] left = {self};
            for (RealtimeObserver o : realtimeObservers) o.onAttendeesLeft(left);
            MeetingSessionStatus status = new MeetingSessionStatus(MeetingSessionStatusCode.Left);
            for (AudioVideoObserver o : audioVideoObservers) o.onAudioSessionStopped(status);
        });
    }

    @Override public synchronized void startLocalVideo(CameraCaptureSource source) {
        if (!started || localTile != null) return;
        if (source != null && !source.isStarted()) source.start();
        final VideoTileState tile = new VideoTileState(LOCAL_TILE_ID, self.getAttendeeId(), 0, 0, VideoPauseState.Unpaused, true);
        localTile = tile;
        main.post(() -> { for (VideoTileObserver o : videoTileObservers) o.onVideoTileAdded(tile); });
    }

    @Override public synchronized void stopLocalVideo() {
        if (localTile == null) return;
        final VideoTileState tile = localTile;
        localTile = null;
        main.post(() -> { for (VideoTileObserver o : videoTileObservers) o.onVideoTileRemoved(tile); });
    }

    /** No one else sends video here. */
    @Override public void startRemoteVideo() { }
    /**
     * stopRemoteVideo and stopContentShare do nothing here, whereas the SDK stops receiving remote
     * video and ends an active content share.
     */
    @Override public void stopRemoteVideo() { }
    @Override public void stopContentShare() { }

    @Override public synchronized boolean realtimeLocalMute() { return setMuted(true); }
    @Override public synchronized boolean realtimeLocalUnmute() { return setMuted(false); }

    private boolean setMuted(boolean mute) {
        if (!started) return false;
        final VolumeUpdate[] updates = {new VolumeUpdate(self, mute ? VolumeLevel.Muted : VolumeLevel.NotSpeaking)};
        main.post(() -> { for (RealtimeObserver o : realtimeObservers) o.onVolumeChanged(updates); });
        return true;
    }

    @Override public void addAudioVideoObserver(AudioVideoObserver observer) { audioVideoObservers.add(observer); }
    @Override public void removeAudioVideoObserver(AudioVideoObserver observer) { audioVideoObservers.remove(observer); }
    @Override public void addRealtimeObserver(RealtimeObserver observer) { realtimeObservers.add(observer); }
    @Override public void removeRealtimeObserver(RealtimeObserver observer) { realtimeObservers.remove(observer); }
    @Override public void addVideoTileObserver(VideoTileObserver observer) { videoTileObservers.add(observer); }
    @Override public void removeVideoTileObserver(VideoTileObserver observer) { videoTileObservers.remove(observer); }

    @Override public synchronized void bindVideoView(DefaultVideoRenderView videoView, int tileId) {
        DefaultVideoRenderView old = boundViews.put(tileId, videoView);
        if (old != null && old != videoView) VideoViews.bind(old, null);
        VideoViews.bind(videoView, tileId);
    }

    @Override public synchronized void unbindVideoView(int tileId) {
        DefaultVideoRenderView view = boundViews.remove(tileId);
        if (view != null) VideoViews.bind(view, null);
    }

    /**
     * A fixed speaker and handset pair is returned here, while the SDK lists the audio devices the
     * phone actually has.
     */
    @Override public List<MediaDevice> listAudioDevices() { return new ArrayList<>(audioDevices); }
    /**
     * Only stores the choice; the SDK also routes audio to that device.
     */
    @Override public synchronized void chooseAudioDevice(MediaDevice mediaDevice) { activeAudioDevice = mediaDevice; }
    @Override public synchronized MediaDevice getActiveAudioDevice() { return activeAudioDevice; }
}
