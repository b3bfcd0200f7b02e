// Stand-in for the Amazon Chime SDK (a video-call service: no media, no servers): only the members this project calls.
package com.amazonaws.services.chime.sdk.meetings.audiovideo;

public class VolumeUpdate {
    private final AttendeeInfo attendeeInfo;
    private final VolumeLevel volumeLevel;

    public VolumeUpdate(AttendeeInfo attendeeInfo, VolumeLevel volumeLevel) {
        this.attendeeInfo = attendeeInfo;
        this.volumeLevel = volumeLevel;
    }

    public AttendeeInfo getAttendeeInfo() { return attendeeInfo; }
    public VolumeLevel getVolumeLevel() { return volumeLevel; }
}
