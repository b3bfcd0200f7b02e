// Stand-in for the Amazon Chime SDK (a video-call service: no media, no servers): only the members this project calls.
package com.amazonaws.services.chime.sdk.meetings.audiovideo;

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.DefaultVideoRenderView;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileObserver;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.CameraCaptureSource;
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice;
import com.amazonaws.services.chime.sdk.meetings.realtime.RealtimeObserver;

import java.util.List;

/** The meeting's audio, video and roster controls. */
public interface AudioVideoFacade {
    void start();
    void stop();
    void startLocalVideo(CameraCaptureSource source);
    void stopLocalVideo();
    void startRemoteVideo();
    void stopRemoteVideo();
    void stopContentShare();
    boolean realtimeLocalMute();
    boolean realtimeLocalUnmute();
    void addAudioVideoObserver(AudioVideoObserver observer);
    void removeAudioVideoObserver(AudioVideoObserver observer);
    void addRealtimeObserver(RealtimeObserver observer);
    void removeRealtimeObserver(RealtimeObserver observer);
    void addVideoTileObserver(VideoTileObserver observer);
    void removeVideoTileObserver(VideoTileObserver observer);
    void bindVideoView(DefaultVideoRenderView videoView, int tileId);
    void unbindVideoView(int tileId);
    List<MediaDevice> listAudioDevices();
    void chooseAudioDevice(MediaDevice mediaDevice);
    MediaDevice getActiveAudioDevice();
}
