/*
 * Stores one note's title, type and details together with its provider's ID and names, and only
 * gets and sets them.
 */
package com.valmetra.chronic.patient.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * a field changes it, and previously serialized instances then fail with InvalidClassException.
 */
public class EscalationNote implements Serializable {

    private String details;
    private String noteType;
    private String providerFirstName;
    /**
     * Primitive int, so a provider that was never set reads as 0.
     */
    private int providerID;
    private String providerLastName;
    private String title;

    public String getDetails() {
        return details;
    }

    public String getNoteType() {
        return noteType;
    }

    public String getProviderFirstName() {
        return providerFirstName;
    }

    public int getProviderID() {
        return providerID;
    }

    public String getProviderLastName() {
        return providerLastName;
    }

    public String getTitle() {
        return title;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setNoteType(String noteType) {
        this.noteType = noteType;
    }

    public void setProviderFirstName(String providerFirstName) {
        this.providerFirstName = providerFirstName;
    }

    public void setProviderID(int providerID) {
        this.providerID = providerID;
    }

    public void setProviderLastName(String providerLastName) {
        this.providerLastName = providerLastName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
