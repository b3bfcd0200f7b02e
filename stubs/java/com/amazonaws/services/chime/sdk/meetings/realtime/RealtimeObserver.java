// Stand-in for the Amazon Chime SDK (a video-call service: no media, no servers): only the members this project calls.
package com.amazonaws.services.chime.sdk.meetings.realtime;

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.VolumeUpdate;

public interface RealtimeObserver {
    void onAttendeesJoined(AttendeeInfo[] attendeeInfo);
    void onAttendeesLeft(AttendeeInfo[] attendeeInfo);
    void onVolumeChanged(VolumeUpdate[] volumeUpdates);
}
