// Stand-in for the Amazon Chime SDK (a video-call service: no media, no servers): only the members this project calls.
package com.amazonaws.services.chime.sdk.meetings.session;

/** Where the meeting's media would be served; kept as the join info carries it. */
public class MediaPlacement {
    private String audioFallbackUrl;
    private String audioHostUrl;
    private String signalingUrl;
    private String turnControlUrl;
    private String eventIngestionUrl;

    public MediaPlacement(String audioFallbackUrl, String audioHostUrl, String signalingUrl, String turnControlUrl, String eventIngestionUrl) {
        this.audioFallbackUrl = audioFallbackUrl;
        this.audioHostUrl = audioHostUrl;
        this.signalingUrl = signalingUrl;
        this.turnControlUrl = turnControlUrl;
        this.eventIngestionUrl = eventIngestionUrl;
    }
}
