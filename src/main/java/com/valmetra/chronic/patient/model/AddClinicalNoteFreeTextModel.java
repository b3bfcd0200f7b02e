/*
 * Holds the data for one free-text clinical note. That covers the title and details, note type,
 * creator and subject user names, roles and type IDs, parent and root note IDs, and nested note
 * objects. Fields are private, and each getter and setter pair stores and returns the value
 * unchanged. Most numbers use wrapper types and so start as null. userTypeID is a primitive int
 * starting at 0, and the two note IDs start at 0 through their shared initializer.
 */
package com.valmetra.chronic.patient.model;

import java.io.Serializable;

public class AddClinicalNoteFreeTextModel implements Serializable {

    /**
     * A Boolean, so it can be null as well as true or false, and unboxing a null into boolean
     * throws NullPointerException.
     */
    private Boolean active;

    /**
     * clinicalNote and soapNote are typed Object, so any value is accepted and readers must check
     * and cast it themselves.
     */
    private Object clinicalNote;

    private String createdByUserName;

    private String creatorFirstName;

    private String creatorLastName;

    private String creatorMiddleName;

    private String creatorRoleName;

    private Integer creatorTypeID;

    private String details;

    private GeneralNote generalNote;

    /**
     * An Integer that starts null, like creatorTypeID and userID. Assigning getImportant() to an
     * int while it is null throws NullPointerException.
     */
    private Integer important;

    private Integer parentNoteID;

    /**
     * This is a chained assignment. At construction, parentNoteID, declared just above with no
     * initializer, is set to 0, and rootNoteID then takes that same value. Both getters therefore
     * return 0 rather than null until a setter runs.
     */
    private Integer rootNoteID = parentNoteID = 0;

    private Object soapNote;

    private String title;

    private String userFirstName;

    private Integer userID;

    private String userLastName;

    private String userMiddleName;

    private String userRoleName;

    /**
     * A primitive int, so unlike creatorTypeID it can never be null and reads 0 until set.
     */
    private int userTypeID;

    private String noteType;



    public Boolean getActive() {
        return active;
    }

    public Object getClinicalNote() {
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

    public Integer getCreatorTypeID() {
        return creatorTypeID;
    }

    public String getDetails() {
        return details;
    }

    public GeneralNote getGeneralNote() {
        return generalNote;
    }

    public Integer getImportant() {
        return important;
    }

    public Integer getParentNoteID() {
        return parentNoteID;
    }

    public Integer getRootNoteID() {
        return rootNoteID;
    }

    public Object getSoapNote() {
        return soapNote;
    }

    public String getTitle() {
        return title;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public Integer getUserID() {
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

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setClinicalNote(Object clinicalNote) {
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

    public void setCreatorTypeID(Integer creatorTypeID) {
        this.creatorTypeID = creatorTypeID;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setGeneralNote(GeneralNote generalNote) {
        this.generalNote = generalNote;
    }

    public void setImportant(Integer important) {
        this.important = important;
    }

    /**
     * Accepts null, which replaces the initial 0, so getParentNoteID can return null after this
     * call.
     */
    public void setParentNoteID(Integer parentNoteID) {
        this.parentNoteID = parentNoteID;
    }

    public void setRootNoteID(Integer rootNoteID) {
        this.rootNoteID = rootNoteID;
    }

    public void setSoapNote(Object soapNote) {
        this.soapNote = soapNote;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public void setUserID(Integer userID) {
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

    public String getNoteType() {
        return noteType;
    }

    public void setNoteType(String noteType) {
        this.noteType = noteType;
    }
}
