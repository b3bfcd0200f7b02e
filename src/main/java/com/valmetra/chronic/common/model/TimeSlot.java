/*
 * Pairs one time slot value, held as a primitive long, with the list of detail entries that belong
 * to it.
 */
package com.valmetra.chronic.common.model;

import java.io.Serializable;
import java.util.List;

public class TimeSlot implements Serializable {

    private long timeSlot;
    private List<TimeSlotDetailsBean> timeSlotDetails;

    /**
     * Unboxes the Long argument, so passing null throws NullPointerException instead of storing
     * null.
     */
    public void setTimeSlot(Long timeSlot) {
        this.timeSlot = timeSlot;
    }

    public long getTimeSlot() {
        return timeSlot;
    }

    public List<TimeSlotDetailsBean> getTimeSlotDetail() {
        return timeSlotDetails;
    }

    public void setTimeSlotDetail(List<TimeSlotDetailsBean> timeSlotDetails) {
        this.timeSlotDetails = timeSlotDetails;
    }


    public static class TimeSlotDetailsBean extends TimeSlotDetails {
    }
}
