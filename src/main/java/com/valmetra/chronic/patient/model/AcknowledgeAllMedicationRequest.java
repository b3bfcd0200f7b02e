/*
 * Request body for acknowledging medication entries: client, user and doc ids, one medication
 * input log id, remarks and the modifying user's name. Every id is a primitive int, so an id never
 * set reads as 0 rather than null; the Strings stay null until set.
 */
package com.valmetra.chronic.patient.model;

import java.io.Serializable;

public class AcknowledgeAllMedicationRequest implements Serializable {

    private int clientID;
    private int userID;
    private int docID;
    /**
     * Names a single log entry, whereas AcknowledgeMedicationRequestV1 carries a list of
     * prescription and log id pairs.
     */
    private int medicationInputLogID;
    private String remarks;
    private String modifiedByUserName;

    public int getClientID() {
        return clientID;
    }

    public void setClientID(int clientID) {
        this.clientID = clientID;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getDocID() {
        return docID;
    }

    public void setDocID(int docID) {
        this.docID = docID;
    }

    public int getMedicationInputLogID() {
        return medicationInputLogID;
    }

    public void setMedicationInputLogID(int medicationInputLogID) {
        this.medicationInputLogID = medicationInputLogID;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getModifiedByUserName() {
        return modifiedByUserName;
    }

    public void setModifiedByUserName(String modifiedByUserName) {
        this.modifiedByUserName = modifiedByUserName;
    }
}
