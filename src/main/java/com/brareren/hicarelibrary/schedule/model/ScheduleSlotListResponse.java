/*
 * Plain holder that pairs one date string with the slot items of that date; it is built through
 * its setters, and the list is stored and returned as given, not copied.
 */
package com.brareren.hicarelibrary.schedule.model;

import java.util.List;

/**
 * The slots of one local day ("yyyy-MM-dd"), as the time-slot screen groups them.
 */
public class ScheduleSlotListResponse {
    private String date;
    /**
     * Null until setScheduleSlotListResponse is called.
     */
    private List<ScheduleSlotListResponseItem> scheduleSlotListResponse;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<ScheduleSlotListResponseItem> getScheduleSlotListResponse() {
        return scheduleSlotListResponse;
    }

    public void setScheduleSlotListResponse(List<ScheduleSlotListResponseItem> scheduleSlotListResponse) {
        this.scheduleSlotListResponse = scheduleSlotListResponse;
    }
}
