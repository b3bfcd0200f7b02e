/*
 * Holds the body of a notification about a video call: the client, conference and user it
 * concerns, the user's names, an app token and type, and a numeric status. Fields are filled one
 * by one through setters; none is required or checked, so unset strings stay null and unset
 * numbers 0.
 */
package com.brareren.hicarelibrary.schedule.model;

public class VideoCallServerNotifyRequest {

    private String appToken;
    private String appType;
    private int clientID;
    private int conferenceID;
    /**
     * An int here, while the response envelopes in this package keep status as a String, so values
     * cannot be copied across without conversion.
     */
    private int status;
    private String userFirstName;
    private int userID;
    private String userLastName;
    private String userName;

    public String getAppToken() {
        return appToken;
    }

    public String getAppType() {
        return appType;
    }

    public int getClientID() {
        return clientID;
    }

    public int getConferenceID() {
        return conferenceID;
    }

    public int getStatus() {
        return status;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public int getUserID() {
        return userID;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public String getUserName() {
        return userName;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setClientID(int clientID) {
        this.clientID = clientID;
    }

    public void setConferenceID(int conferenceID) {
        this.conferenceID = conferenceID;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
