// Stand-in for the Amazon Chime SDK (a video-call service: no media, no servers): only the members this project calls.
package com.amazonaws.services.chime.sdk.meetings.session;

import android.content.Context;

import com.amazonaws.services.chime.sdk.meetings.analytics.EventAnalyticsController;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoFacade;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.DefaultAudioVideoFacade;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory;
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DefaultMeetingSession {
    private final MeetingSessionConfiguration configuration;
    private final Logger logger;
    private final AudioVideoFacade audioVideo;
    private final EventAnalyticsController eventAnalyticsController;

    /**
     * Context and eglCoreFactory go unused here; the SDK needs them for media and rendering.
     */
    public DefaultMeetingSession(MeetingSessionConfiguration configuration, Logger logger, Context context, EglCoreFactory eglCoreFactory) {
        this.configuration = configuration;
        this.logger = logger;
        final List<String> history = Collections.synchronizedList(new ArrayList<String>());
        this.eventAnalyticsController = new EventAnalyticsController() {
            // Event names only land in a local list; the SDK would notify observers.
            @Override public void publishEvent(String name) { history.add(name); }
        };
        this.audioVideo = new DefaultAudioVideoFacade(configuration, logger, eventAnalyticsController);
    }

    public MeetingSessionConfiguration getConfiguration() { return configuration; }
    public AudioVideoFacade getAudioVideo() { return audioVideo; }
    public EventAnalyticsController getEventAnalyticsController() { return eventAnalyticsController; }
}
