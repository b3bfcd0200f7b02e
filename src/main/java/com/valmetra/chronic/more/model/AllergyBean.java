/*
 * Holds one allergy record as plain fields, each with a getter and setter. Nothing is validated,
 * converted or computed, so every value read back is the last one set. It is the element type of
 * the list in AllergyModel's payload. Fields that are never set keep Java defaults: null for the
 * String fields and 0 for the numeric ones.
 */
package com.valmetra.chronic.more.model;

public class AllergyBean {
    /**
     * Kept as a String, not a boolean; no accepted values are checked or mapped here.
     */
    private String active;
    /**
     * An int, so an unset ID reads as 0, and that cannot be told apart from a real ID of 0; the
     * same holds for userAllergyID.
     */
    private int allergyID;
    private String allergyName;
    private String createdByUserName;
    /**
     * Dates are stored as raw long values; no unit or time zone is applied here.
     */
    private long createdDate;
    private String description;
    private String modifiedByUserName;
    private long modifiedDate;
    private String severity;
    private int userAllergyID;

    public String getActive() {
        return active;
    }

    public int getAllergyID() {
        return allergyID;
    }

    public String getAllergyName() {
        return allergyName;
    }

    public String getCreatedByUserName() {
        return createdByUserName;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getDescription() {
        return description;
    }

    public String getModifiedByUserName() {
        return modifiedByUserName;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    public String getSeverity() {
        return severity;
    }

    public int getUserAllergyID() {
        return userAllergyID;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setAllergyID(int allergyID) {
        this.allergyID = allergyID;
    }

    public void setAllergyName(String allergyName) {
        this.allergyName = allergyName;
    }

    public void setCreatedByUserName(String createdByUserName) {
        this.createdByUserName = createdByUserName;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setModifiedByUserName(String modifiedByUserName) {
        this.modifiedByUserName = modifiedByUserName;
    }

    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public void setUserAllergyID(int userAllergyID) {
        this.userAllergyID = userAllergyID;
    }
}
