/*
 * Holds one consultation note: its ID, subject, text, creation date, an important marker and the
 * calendar event it belongs to. It also holds the ID, first name, last name and type of the user
 * who added it. The class implements Serializable and only stores values; nothing formats the
 * author's name or parses the date.
 */
package com.brareren.hicarelibrary.schedule.model;

import java.io.Serializable;

public class ConsultationNote  implements Serializable {

    /**
     * Starts at 0, the same as the int default, so a note whose event ID was never set reports
     * calendarEventID 0.
     */
    private int calendarEventID=0;
    /**
     * The author's name is split into first and last fields. A display name has to be joined by
     * the caller, and either part may be null.
     */
    private String addedByUserFirstName;
    private int addedByUserID;
    private String addedByUserLastName;
    private String addedByUserType;
    /**
     * important is a String rather than a boolean, so callers test its text; this class fixes no
     * set of values for it.
     */
    private String important;
    private String note;
    /**
     * The creation date stays a string. Sorting notes by date needs parsing, unless every value
     * shares one fixed-width, sortable format.
     */
    private String noteCreationDate;
    private int noteID;
    private String subject;

    public String getAddedByUserFirstName() {
        return addedByUserFirstName;
    }

    public int getAddedByUserID() {
        return addedByUserID;
    }

    public String getAddedByUserLastName() {
        return addedByUserLastName;
    }

    public String getAddedByUserType() {
        return addedByUserType;
    }

    public int getCalendarEventID() {
        return calendarEventID;
    }

    public String getImportant() {
        return important;
    }

    public String getNote() {
        return note;
    }

    public String getNoteCreationDate() {
        return noteCreationDate;
    }

    public int getNoteID() {
        return noteID;
    }

    public String getSubject() {
        return subject;
    }

    public void setAddedByUserFirstName(String addedByUserFirstName) {
        this.addedByUserFirstName = addedByUserFirstName;
    }

    public void setAddedByUserID(int addedByUserID) {
        this.addedByUserID = addedByUserID;
    }

    public void setAddedByUserLastName(String addedByUserLastName) {
        this.addedByUserLastName = addedByUserLastName;
    }

    public void setAddedByUserType(String addedByUserType) {
        this.addedByUserType = addedByUserType;
    }

    public void setCalendarEventID(int calendarEventID) {
        this.calendarEventID = calendarEventID;
    }

    public void setImportant(String important) {
        this.important = important;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNoteCreationDate(String noteCreationDate) {
        this.noteCreationDate = noteCreationDate;
    }

    public void setNoteID(int noteID) {
        this.noteID = noteID;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
