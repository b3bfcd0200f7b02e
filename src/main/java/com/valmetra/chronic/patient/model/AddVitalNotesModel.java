/*
 * Holds a note's title, details and author name together with a deviceDataID string, each with a
 * plain getter and setter and no validation.
 */
package com.valmetra.chronic.patient.model;

import java.io.Serializable;

public class AddVitalNotesModel implements Serializable {

    private String title;
    private String details;
    private String createdByName;

    /**
     * deviceDataID is a string although it is an identifier, so no numeric parsing happens here
     * and any text set is kept.
     */
    private String deviceDataID;

    public String getCreatedByName() {
        return createdByName;
    }

    public String getDetails() {
        return details;
    }

    public String getDeviceDataID() {
        return deviceDataID;
    }

    public String getTitle() {
        return title;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setDeviceDataID(String deviceDataID) {
        this.deviceDataID = deviceDataID;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
