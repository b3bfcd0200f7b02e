/*
 * Holds a note attached to a scheduled event together with its patient, client and user ids,
 * through plain accessors with no checks. Every int field reads 0 when unset.
 */
package com.brareren.hicarelibrary.schedule.model;

public class AddScheduleNoteRequest {
    /**
     * addedByUserID : 0
     * calenderEventID : 0
     * clientID : 0
     * important : 0
     * note : string
     * patientID : 0
     * userID : 0
     * subject : string
     */

    private int addedByUserID;
    /**
     * The field and its accessors keep the spelling calenderEventID, so callers must use that
     * exact name.
     */
    private int calenderEventID;
    private int clientID;
    /**
     * An int, so any value is accepted.
     */
    private int important;
    private String note;
    private int patientID;
    /**
     * Starts as an empty string, so getSubject returns non-null unless setSubject(null) is called.
     * note has no such default and starts null.
     */
    private String subject="";
    private int userID;

    public int getAddedByUserID() {
        return addedByUserID;
    }

    public int getCalenderEventID() {
        return calenderEventID;
    }

    public int getClientID() {
        return clientID;
    }

    public int getImportant() {
        return important;
    }

    public String getNote() {
        return note;
    }

    public int getPatientID() {
        return patientID;
    }

    public String getSubject() {
        return subject;
    }

    public int getUserID() {
        return userID;
    }

    public void setAddedByUserID(int addedByUserID) {
        this.addedByUserID = addedByUserID;
    }

    public void setCalenderEventID(int calenderEventID) {
        this.calenderEventID = calenderEventID;
    }

    public void setClientID(int clientID) {
        this.clientID = clientID;
    }

    public void setImportant(int important) {
        this.important = important;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPatientID(int patientID) {
        this.patientID = patientID;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
