package com.brareren.hicarelibrary.schedule.callback;

/**
 * The schedule screens' single logger instance.
 */
public class Logger {
    private static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }
}
