/*
 * Holds the vaccination, doc, client and user identifiers plus the creating user's name for a
 * vaccination-association request, with plain accessors and no checks.
 */
package com.valmetra.chronic.patient.model;

/**
 * The four ids are primitive ints that default to 0, while createdByUserName is null until set, so
 * an unset id cannot be told apart from a real 0.
 */
public class AssociateVaccinationRequest {
    private int vaccinationID;
    private int docID;
    private int clientID;
    private int userID;
    private String createdByUserName;

    public int getClientID() {
        return clientID;
    }

    public String getCreatedByUserName() {
        return createdByUserName;
    }

    public int getDocID() {
        return docID;
    }

    public int getUserID() {
        return userID;
    }

    public int getVaccinationID() {
        return vaccinationID;
    }

    public void setClientID(int clientID) {
        this.clientID = clientID;
    }

    public void setCreatedByUserName(String createdByUserName) {
        this.createdByUserName = createdByUserName;
    }

    public void setDocID(int docID) {
        this.docID = docID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setVaccinationID(int vaccinationID) {
        this.vaccinationID = vaccinationID;
    }
}
