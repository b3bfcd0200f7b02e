/*
 * Holds four int identifiers (docID, clientID, userID and allergyID) for an allergy-association
 * request, each with a plain getter and setter.
 */
package com.valmetra.chronic.patient.model;

/**
 * All fields are primitive ints, so any that are not set stay 0, and the class cannot express an
 * unset value apart from 0.
 */
public class AssociateAllergyRequest {
    private int docID;
    private int clientID;
    private int userID;
    private int allergyID;

    public int getAllergyID() {
        return allergyID;
    }

    public int getClientID() {
        return clientID;
    }

    public int getDocID() {
        return docID;
    }

    public int getUserID() {
        return userID;
    }

    public void setAllergyID(int allergyID) {
        this.allergyID = allergyID;
    }

    public void setClientID(int clientID) {
        this.clientID = clientID;
    }

    public void setDocID(int docID) {
        this.docID = docID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
