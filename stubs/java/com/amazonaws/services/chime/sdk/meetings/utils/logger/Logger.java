// Stand-in for the Amazon Chime SDK (a video-call service: no media, no servers): only the members this project calls.
package com.amazonaws.services.chime.sdk.meetings.utils.logger;

public interface Logger {
    void debug(String tag, String msg);
    void info(String tag, String msg);
    void error(String tag, String msg);
}
