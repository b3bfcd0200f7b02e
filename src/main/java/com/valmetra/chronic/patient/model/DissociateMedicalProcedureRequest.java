/*
 * Holds the two values of a procedure-dissociation request, the modifying user's name and the
 * user-procedure ID, with no behaviour beyond getters and setters.
 */
package com.valmetra.chronic.patient.model;

public class DissociateMedicalProcedureRequest {

    private String modifiedByUserName;
    /**
     * Primitive int, so an ID that was never set reads as 0.
     */
    private int userProcedureID;

    public String getModifiedByUserName() {
        return modifiedByUserName;
    }

    public int getUserProcedureID() {
        return userProcedureID;
    }

    public void setModifiedByUserName(String modifiedByUserName) {
        this.modifiedByUserName = modifiedByUserName;
    }

    public void setUserProcedureID(int userProcedureID) {
        this.userProcedureID = userProcedureID;
    }
}
