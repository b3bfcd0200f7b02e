/*
 * Flattens one text contact into a single object. It holds identity and names, the user type as
 * text and as an ID, a mobile number, a message with its date string, an unread count and two
 * permission flags. Unlike ConnectAllContact.DataBean, it has no nested detail beans: the chain ID
 * and unread count sit directly on the contact. Every field has both a getter and a setter.
 */
package com.brareren.hicarelibrary.communication.model;

import java.io.Serializable;

/**
 * One text (SMS) contact; travels in Intents as "messagedata".
 */
public class TextContact implements Serializable {
    /**
     * This is a String, matching SmsDetailsBean and SendTextRequest, so it can be passed to
     * setChainID there without conversion.
     */
    private String chainID;
    private int userID;
    private String firstName;
    private String lastName;
    private String name;
    private String userType;
    private int userTypeID;
    private String mobileNumber;
    private String message;
    /**
     * Kept as text, unlike the long createdDate of SmsBean.
     */
    private String smsCreatedDate;
    /**
     * Defaults to 0 and can be set here, whereas the unread counts in the ConnectAllContact detail
     * beans have no setter.
     */
    private int unreadCount;
    /**
     * Both permission flags default to false when never set.
     */
    private boolean canSendSMS;
    private boolean canSendChat;

    public String getChainID() {
        return chainID;
    }

    public void setChainID(String chainID) {
        this.chainID = chainID;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public int getUserTypeID() {
        return userTypeID;
    }

    public void setUserTypeID(int userTypeID) {
        this.userTypeID = userTypeID;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSmsCreatedDate() {
        return smsCreatedDate;
    }

    public void setSmsCreatedDate(String smsCreatedDate) {
        this.smsCreatedDate = smsCreatedDate;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isCanSendSMS() {
        return canSendSMS;
    }

    public void setCanSendSMS(boolean canSendSMS) {
        this.canSendSMS = canSendSMS;
    }

    public boolean isCanSendChat() {
        return canSendChat;
    }

    public void setCanSendChat(boolean canSendChat) {
        this.canSendChat = canSendChat;
    }
}
