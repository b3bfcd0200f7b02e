/*
 * Maps each schedule kind to a fixed integer code from 1 to 4, which getScheduleType returns.
 */
package com.brareren.hicarelibrary.schedule.callback;

public enum ScheduleType {

    VIDEO_CONFERENCE(1),
    HOME_VISIT(2),
    EVENT(3),
    APPOINTMENT(4);

    int scheduleVal;

    ScheduleType(int statusVal) {
        this.scheduleVal = statusVal;
    }

    public int getScheduleType() {
        return scheduleVal;
    }
}
