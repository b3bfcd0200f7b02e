/*
 * Holds one medical procedure entry as plain Serializable fields, each with a getter and setter
 * that store and return the value unchanged. It is the element type of the list in
 * MedicalProcedure's payload. Unset fields keep Java defaults: null for strings and 0 for numbers.
 */
package com.valmetra.chronic.more.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; changing the
 * members changes it, and entries serialized before the change will not read back.
 */
public class MedicalProcedureBean implements Serializable {
    /**
     * A String flag, not a boolean; no values are checked here.
     */
    private String active;
    /**
     * The code and its long and short descriptions are separate strings; none is derived from
     * another or checked here.
     */
    private String cptCode;
    private String cptDescription;
    private String cptShortDescription;
    private String createdByUserName;
    /**
     * Raw long values with no unit applied.
     */
    private long createdDate;
    private String modifiedByUserName;
    private long modifiedDate;
    private String procedureCategory;
    /**
     * Both IDs read 0 when never set, so 0 cannot be told apart from a real ID of 0.
     */
    private int procedureID;
    private int userProcedureID;

    public String getActive() {
        return active;
    }

    public String getCptCode() {
        return cptCode;
    }

    public String getCptDescription() {
        return cptDescription;
    }

    public String getCptShortDescription() {
        return cptShortDescription;
    }

    public String getCreatedByUserName() {
        return createdByUserName;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getModifiedByUserName() {
        return modifiedByUserName;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    public String getProcedureCategory() {
        return procedureCategory;
    }

    public int getProcedureID() {
        return procedureID;
    }

    public int getUserProcedureID() {
        return userProcedureID;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setCptCode(String cptCode) {
        this.cptCode = cptCode;
    }

    public void setCptDescription(String cptDescription) {
        this.cptDescription = cptDescription;
    }

    public void setCptShortDescription(String cptShortDescription) {
        this.cptShortDescription = cptShortDescription;
    }

    public void setCreatedByUserName(String createdByUserName) {
        this.createdByUserName = createdByUserName;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setModifiedByUserName(String modifiedByUserName) {
        this.modifiedByUserName = modifiedByUserName;
    }

    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setProcedureCategory(String procedureCategory) {
        this.procedureCategory = procedureCategory;
    }

    public void setProcedureID(int procedureID) {
        this.procedureID = procedureID;
    }

    public void setUserProcedureID(int userProcedureID) {
        this.userProcedureID = userProcedureID;
    }
}
