// Stand-in for the Amazon Chime SDK (a video-call service: no media, no servers): only the members this project calls.
package com.amazonaws.services.chime.sdk.meetings.device;

public class MediaDevice {
    private final String label;
    private final MediaDeviceType type;

    public MediaDevice(String label, MediaDeviceType type) {
        this.label = label;
        this.type = type;
    }

    public MediaDeviceType getType() { return type; }

    @Override public String toString() { return label; }
}
