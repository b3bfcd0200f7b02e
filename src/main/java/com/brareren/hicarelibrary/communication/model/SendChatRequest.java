/*
 * Carries the fields of one chat message to send: the chain it belongs to, the text, a single
 * recipient ID, and the sender's ID and name. Each field has a plain getter and setter.
 */
package com.brareren.hicarelibrary.communication.model;

import java.io.Serializable;

public class SendChatRequest implements Serializable {

    private String chainID;
    private String message;
    /**
     * A single int recipient, unlike the String toIDs of the mail models, and 0 until set.
     */
    private int toIDs;
    private int userID;
    private String userName;


    public String getChainID() {
        return chainID;
    }

    public String getMessage() {
        return message;
    }

    public int getToIDs() {
        return toIDs;
    }

    public int getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setChainID(String chainID) {
        this.chainID = chainID;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setToIDs(int toIDs) {
        this.toIDs = toIDs;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
