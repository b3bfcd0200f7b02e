// Stand-in for the Amazon Chime SDK (a video-call service: no media, no servers): only the members this project calls.
package com.amazonaws.services.chime.sdk.meetings.utils.logger;

import android.util.Log;

/** Writes to logcat the messages at or above its level. */
public class ConsoleLogger implements Logger {
    private final LogLevel level;

    public ConsoleLogger(LogLevel level) { this.level = level; }

    @Override public void debug(String tag, String msg) { if (level.compareTo(LogLevel.DEBUG) <= 0) Log.d(tag, msg); }
    @Override public void info(String tag, String msg) { if (level.compareTo(LogLevel.INFO) <= 0) Log.i(tag, msg); }
    @Override public void error(String tag, String msg) { if (level.compareTo(LogLevel.ERROR) <= 0) Log.e(tag, msg); }
}
