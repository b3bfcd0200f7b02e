/*
 * Describes a slot header as a name plus two start-time strings, startTime and startTimeStr. They
 * are stored independently: setting one never updates the other.
 */
package com.valmetra.chronic.patient.model;

import java.io.Serializable;

public class SlotHeaderList implements Serializable {


    private String slotName;
    /**
     * Both time fields are kept as text. Neither is parsed nor checked against the other.
     */
    private String startTime;
    private String startTimeStr;

    public String getSlotName() {
        return slotName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setSlotName(String slotName) {
        this.slotName = slotName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }
}
