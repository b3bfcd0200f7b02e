/*
 * Groups medication timings under one named slot. The slot's start time is kept both as a long and
 * as a string, alongside a count and a quantity total for the day. Fields are public and also have
 * getters and setters, so both routes read and write the same state, and nothing here derives one
 * field from another.
 */
package com.valmetra.chronic.dashboard.model;

import com.valmetra.chronic.patient.model.MedicationTimings;

import java.util.List;

public class MedScheduleList {

    public String slotName;
    public long startTime;
    public String startTimeStr;
    public int todaysTotalCount;
    public double todaysTotalQty;

    public List<MedicationTimings> getTimeSlotDetails() {
        return timeSlotDetails;
    }

    public void setTimeSlotDetails(List<MedicationTimings> timeSlotDetails) {
        this.timeSlotDetails = timeSlotDetails;
    }

    /**
     * Declared after its accessors but still a plain field; it stays null until set, so
     * getTimeSlotDetails can return null.
     */
    public List<MedicationTimings> timeSlotDetails;

    public String getSlotName() {
        return slotName;
    }

    public void setSlotName(String slotName) {
        this.slotName = slotName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public int getTodaysTotalCount() {
        return todaysTotalCount;
    }

    public void setTodaysTotalCount(int todaysTotalCount) {
        this.todaysTotalCount = todaysTotalCount;
    }

    public double getTodaysTotalQty() {
        return todaysTotalQty;
    }

    public void setTodaysTotalQty(double todaysTotalQty) {
        this.todaysTotalQty = todaysTotalQty;
    }

}
