/*
 * Request body with client, user and doc ids, remarks, the modifying user's name and an
 * ackSrcSystem string. Unlike AcknowledgeAllMedicationRequest it holds no medication input log id.
 */
package com.valmetra.chronic.patient.model;

import java.io.Serializable;

public class AcknowledgeAllMedicationRequestV1 implements Serializable {
    /**
     * Primitive ints, so unset ids read as 0.
     */
    private int clientID;
    private int userID;
    private int docID;

    private String remarks;
    private String modifiedByUserName;
    /**
     * Plain String with no fixed set of values; it stays null until setAckSrcSystem is called.
     */
    private String ackSrcSystem;


    public String getAckSrcSystem() {
        return ackSrcSystem;
    }

    public int getClientID() {
        return clientID;
    }

    public int getDocID() {
        return docID;
    }

    public String getModifiedByUserName() {
        return modifiedByUserName;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getUserID() {
        return userID;
    }

    public void setAckSrcSystem(String ackSrcSystem) {
        this.ackSrcSystem = ackSrcSystem;
    }

    public void setClientID(int clientID) {
        this.clientID = clientID;
    }

    public void setDocID(int docID) {
        this.docID = docID;
    }

    public void setModifiedByUserName(String modifiedByUserName) {
        this.modifiedByUserName = modifiedByUserName;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
