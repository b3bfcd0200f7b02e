// Stand-in for the Amazon Chime SDK (a video-call service: no media, no servers): only the members this project calls.
package com.amazonaws.services.chime.sdk.meetings.analytics;

/** Collects meeting events by name. */
public interface EventAnalyticsController {
    void publishEvent(String name);
}
