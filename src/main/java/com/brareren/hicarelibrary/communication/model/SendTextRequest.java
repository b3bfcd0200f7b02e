/*
 * Collects the fields of one text send: the chain, the message, a single recipient ID, the
 * sender's user ID, a mobile number and a user name.
 */
package com.brareren.hicarelibrary.communication.model;

import java.io.Serializable;

/**
 * Body of a text (SMS) send; chainID is left out for a new chain.
 */
public class SendTextRequest implements Serializable {
    /**
     * This is a String, so it can be null when unset, unlike the int chainID of ChatDetailsBean.
     */
    private String chainID;
    private String message;
    /**
     * Holds one int even though the name is plural, and stays 0 until setToIDs is called.
     */
    private int toIDs;
    private int userID;
    private String mobileNumber;
    private String userName;

    public String getChainID() {
        return chainID;
    }

    public void setChainID(String chainID) {
        this.chainID = chainID;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getToIDs() {
        return toIDs;
    }

    public void setToIDs(int toIDs) {
        this.toIDs = toIDs;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
