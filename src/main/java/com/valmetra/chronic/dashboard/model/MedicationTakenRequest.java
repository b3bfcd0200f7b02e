/*
 * Holds a mutable, Serializable set of request values: two int ids, three strings and a list of
 * nested UpdateLogs entries, each pairing two int ids. Callers fill it through setters and read it
 * back through getters. No method checks or copies a value, so the list passed to setUpdateLogs is
 * the same list that getUpdateLogs returns.
 */
package com.valmetra.chronic.dashboard.model;

import java.io.Serializable;
import java.util.List;

public class MedicationTakenRequest implements Serializable {
    private String ackSrcSystem;
    /**
     * Primitive int, so a client or user id that was never set reads as 0 rather than null.
     */
    private int clientID;
    private String modifiedByUserName;
    /**
     * Stays null until setUpdateLogs is called, so a reader has to tell a missing list apart from
     * an empty one.
     */
    private List<UpdateLogs> updateLogs;
    private String updateStatus;
    private int userID;

    public String getAckSrcSystem() {
        return this.ackSrcSystem;
    }

    public int getClientID() {
        return this.clientID;
    }

    public String getModifiedByUserName() {
        return this.modifiedByUserName;
    }

    public List<UpdateLogs> getUpdateLogs() {
        return this.updateLogs;
    }

    public String getUpdateStatus() {
        return this.updateStatus;
    }

    public int getUserID() {
        return this.userID;
    }

    public void setAckSrcSystem(String ackSrcSystem) {
        this.ackSrcSystem = ackSrcSystem;
    }

    public void setClientID(int clientID) {
        this.clientID = clientID;
    }

    public void setModifiedByUserName(String modifiedByUserName) {
        this.modifiedByUserName = modifiedByUserName;
    }

    public void setUpdateLogs(List<UpdateLogs> updateLogs) {
        this.updateLogs = updateLogs;
    }

    public void setUpdateStatus(String updateStatus) {
        this.updateStatus = updateStatus;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    /**
     * Static nested class, so an entry can be built without an enclosing request; both ids default
     * to 0 when unset.
     */
    public static class UpdateLogs implements Serializable {
        private int userMedicationInputLogID;
        private int userPrescriptionID;

        public int getUserMedicationInputLogID() {
            return this.userMedicationInputLogID;
        }

        public int getUserPrescriptionID() {
            return this.userPrescriptionID;
        }

        public void setUserMedicationInputLogID(int userMedicationInputLogID) {
            this.userMedicationInputLogID = userMedicationInputLogID;
        }

        public void setUserPrescriptionID(int userPrescriptionID) {
            this.userPrescriptionID = userPrescriptionID;
        }
    }
}
