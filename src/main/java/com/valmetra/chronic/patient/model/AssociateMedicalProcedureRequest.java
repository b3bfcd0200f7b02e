/*
 * Pairs a procedure identifier with the creating user's name; procedureID stays 0 and
 * createdByUserName stays null until set.
 */
package com.valmetra.chronic.patient.model;

public class AssociateMedicalProcedureRequest {
    private String createdByUserName;
    private int procedureID;

    public String getCreatedByUserName() {
        return createdByUserName;
    }

    public int getProcedureID() {
        return procedureID;
    }

    public void setCreatedByUserName(String createdByUserName) {
        this.createdByUserName = createdByUserName;
    }

    public void setProcedureID(int procedureID) {
        this.procedureID = procedureID;
    }
}
