/*
 * Holds the range and step for creating time slots: start and end dates and times plus a slot
 * duration as longs, and organisation node and user ids as ints. All fields are primitives, so any
 * field left unset reads as 0.
 */
package com.brareren.hicarelibrary.schedule.model;

public class AddTimeSlotsRequest {

    /**
     * endDate : 0
     * endTime : 0
     * orgNodeID : 0
     * slotDuration : 0
     * startDate : 0
     * startTime : 0
     * userID : 0
     */

    private long endDate;
    /**
     * Nothing here checks that the end comes after the start or that slotDuration is positive; a
     * duration of 0 is accepted as it is.
     */
    private long endTime;
    private int orgNodeID;
    /**
     * The unit of these long values is not fixed by this class; they are stored and returned
     * unchanged.
     */
    private long slotDuration;
    private long startDate;
    private long startTime;
    private int userID;

    public long getEndDate() {
        return endDate;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getOrgNodeID() {
        return orgNodeID;
    }

    public long getSlotDuration() {
        return slotDuration;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getUserID() {
        return userID;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setOrgNodeID(int orgNodeID) {
        this.orgNodeID = orgNodeID;
    }

    public void setSlotDuration(long slotDuration) {
        this.slotDuration = slotDuration;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
