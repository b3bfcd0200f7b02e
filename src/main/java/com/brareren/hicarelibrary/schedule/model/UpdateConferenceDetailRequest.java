/*
 * Holds the fields of a request that updates one conference: the client and user making it, who
 * modified it, the conference, its start and end times and a join flag. Plain mutable holder with
 * no checks; unset fields keep null, 0 or false.
 */
package com.brareren.hicarelibrary.schedule.model;

public class UpdateConferenceDetailRequest {
    private int clientID;
    /**
     * A String here, while VideoCallProperties and ConferenceBean hold the conference id as int,
     * so callers convert when copying between them.
     */
    private String conferenceID;
    /**
     * Stored as a long with no check that it lies after startTime.
     */
    private long endTime;
    private boolean joinFlag;
    private String modifiedByUserName;
    private long startTime;
    private int userID;
    private int userTypeID;

    public int getClientID() {
        return clientID;
    }

    public String getConferenceID() {
        return conferenceID;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getModifiedByUserName() {
        return modifiedByUserName;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getUserID() {
        return userID;
    }

    public int getUserTypeID() {
        return userTypeID;
    }

    public boolean isJoinFlag() {
        return joinFlag;
    }

    public void setClientID(int clientID) {
        this.clientID = clientID;
    }

    public void setConferenceID(String conferenceID) {
        this.conferenceID = conferenceID;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setJoinFlag(boolean joinFlag) {
        this.joinFlag = joinFlag;
    }

    public void setModifiedByUserName(String modifiedByUserName) {
        this.modifiedByUserName = modifiedByUserName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setUserTypeID(int userTypeID) {
        this.userTypeID = userTypeID;
    }
}
