/*
 * Holds one note together with the identity of its creator and of the user it is recorded against,
 * as a plain mutable bean with paired accessors and no validation. The note body can be carried in
 * three places: clinicalNote, soapNote and the nested GeneralNoteBean. noteType is a separate free
 * string. Only the nested bean implements Serializable; the outer class does not.
 */
package com.brareren.hicarelibrary.schedule.model;

import java.io.Serializable;

public class AddNoteRequest {

    /**
     * The only link to a calendar event; it stays 0 if never set.
     */
    private int calendarEventID;
    private String clinicalNote;
    private String createdByUserName;
    /**
     * The creator's name parts and role are separate strings, so a full name has to be joined by
     * whoever reads them.
     */
    private String creatorFirstName;
    private String creatorLastName;
    private String creatorMiddleName;
    private String creatorRoleName;
    /**
     * Type ids are plain ints with no range check.
     */
    private int creatorTypeID;
    /**
     * Null until setGeneralNote is called. The setter keeps the caller's instance, so later edits
     * to it change this request.
     */
    private GeneralNoteBean generalNote;
    /**
     * An int rather than a boolean, so any int is accepted; it reads 0 when unset.
     */
    private int important;
    private String noteType;
    /**
     * Parent and root note ids read 0 when not set.
     */
    private int parentNoteID;
    private int rootNoteID;
    private String soapNote;
    /**
     * The user fields mirror the creator fields but are set independently, so nothing keeps the
     * two sets in step.
     */
    private String userFirstName;
    private int userID;
    private String userLastName;
    private String userMiddleName;
    private String userRoleName;
    private int userTypeID;
    /**
     * A primitive boolean, so an unset request reads as false.
     */
    private boolean active;

    public int getCalendarEventID() {
        return calendarEventID;
    }

    public String getClinicalNote() {
        return clinicalNote;
    }

    public String getCreatedByUserName() {
        return createdByUserName;
    }

    public String getCreatorFirstName() {
        return creatorFirstName;
    }

    public String getCreatorLastName() {
        return creatorLastName;
    }

    public String getCreatorMiddleName() {
        return creatorMiddleName;
    }

    public String getCreatorRoleName() {
        return creatorRoleName;
    }

    public int getCreatorTypeID() {
        return creatorTypeID;
    }

    public GeneralNoteBean getGeneralNote() {
        return generalNote;
    }

    public int getImportant() {
        return important;
    }

    public String getNoteType() {
        return noteType;
    }

    public int getParentNoteID() {
        return parentNoteID;
    }

    public int getRootNoteID() {
        return rootNoteID;
    }

    public String getSoapNote() {
        return soapNote;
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

    public String getUserMiddleName() {
        return userMiddleName;
    }

    public String getUserRoleName() {
        return userRoleName;
    }

    public int getUserTypeID() {
        return userTypeID;
    }

    /**
     * Uses the is- prefix for the boolean getter, which gives the property name active.
     */
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setCalendarEventID(int calendarEventID) {
        this.calendarEventID = calendarEventID;
    }

    public void setClinicalNote(String clinicalNote) {
        this.clinicalNote = clinicalNote;
    }

    public void setCreatedByUserName(String createdByUserName) {
        this.createdByUserName = createdByUserName;
    }

    public void setCreatorFirstName(String creatorFirstName) {
        this.creatorFirstName = creatorFirstName;
    }

    public void setCreatorLastName(String creatorLastName) {
        this.creatorLastName = creatorLastName;
    }

    public void setCreatorMiddleName(String creatorMiddleName) {
        this.creatorMiddleName = creatorMiddleName;
    }

    public void setCreatorRoleName(String creatorRoleName) {
        this.creatorRoleName = creatorRoleName;
    }

    public void setCreatorTypeID(int creatorTypeID) {
        this.creatorTypeID = creatorTypeID;
    }

    public void setGeneralNote(GeneralNoteBean generalNote) {
        this.generalNote = generalNote;
    }

    public void setImportant(int important) {
        this.important = important;
    }

    public void setNoteType(String noteType) {
        this.noteType = noteType;
    }

    public void setParentNoteID(int parentNoteID) {
        this.parentNoteID = parentNoteID;
    }

    public void setRootNoteID(int rootNoteID) {
        this.rootNoteID = rootNoteID;
    }

    public void setSoapNote(String soapNote) {
        this.soapNote = soapNote;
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

    public void setUserMiddleName(String userMiddleName) {
        this.userMiddleName = userMiddleName;
    }

    public void setUserRoleName(String userRoleName) {
        this.userRoleName = userRoleName;
    }

    public void setUserTypeID(int userTypeID) {
        this.userTypeID = userTypeID;
    }

    /**
     * A static nested class, so it can be created without an outer AddNoteRequest; it holds only
     * the free-text details.
     */
    public static class GeneralNoteBean implements Serializable {

        private String details;

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }
    }
}
