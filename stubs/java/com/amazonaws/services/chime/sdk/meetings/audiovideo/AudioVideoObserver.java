// Stand-in for the Amazon Chime SDK (a video-call service: no media, no servers): only the members this project calls.
package com.amazonaws.services.chime.sdk.meetings.audiovideo;

import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionStatus;

public interface AudioVideoObserver {
    void onAudioSessionStarted(boolean reconnecting);
    void onAudioSessionStopped(MeetingSessionStatus sessionStatus);
}
