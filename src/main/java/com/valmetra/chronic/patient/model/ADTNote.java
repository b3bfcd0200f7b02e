/*
 * Serializable holder for a record id and its detail text with plain accessors; the id is a boxed
 * Integer, so it may be null.
 */
package com.valmetra.chronic.patient.model;

import java.io.Serializable;

public class ADTNote implements Serializable {
    private Integer adtRecordID;
    private String details;

    public Integer getAdtRecordID() {
        return adtRecordID;
    }

    public String getDetails() {
        return details;
    }

    public void setAdtRecordID(Integer adtRecordID) {
        this.adtRecordID = adtRecordID;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
