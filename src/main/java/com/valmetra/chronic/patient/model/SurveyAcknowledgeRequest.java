/*
 * Mutable, Serializable bean of twelve plain fields, each with a getter and setter and no other
 * logic, so every getter returns exactly what its setter stored. The five int fields read 0 until
 * set, which looks the same as a real 0, and the String and Object fields read null until set.
 */
package com.valmetra.chronic.patient.model;

import java.io.Serializable;

public class SurveyAcknowledgeRequest implements Serializable {
    private int advancedSurveyDetailResponseID;
    private int assetID;
    private String createdByUserName;
    private String details;
    /**
     * Declared as Object, so any value or null can be stored; a reader must check the runtime type
     * before casting, since a cast to the wrong type throws ClassCastException.
     */
    private Object docID;
    private int forUserID;
    /**
     * Also Object-typed, so getImportant hands back whatever was set, with no conversion to a flag
     * or number.
     */
    private Object important;
    private String noteType;
    private int orgNodeID;
    private String title;
    /**
     * The getter and setter use this same spelling, so bean introspection reports a property named
     * userDeveiceID; renaming the field alone leaves the accessors unchanged.
     */
    private String userDeveiceID;
    private int userSurveyResponseID;

    public int getAdvancedSurveyDetailResponseID() {
        return advancedSurveyDetailResponseID;
    }

    public int getAssetID() {
        return assetID;
    }

    public String getCreatedByUserName() {
        return createdByUserName;
    }

    public String getDetails() {
        return details;
    }

    public Object getDocID() {
        return docID;
    }

    public int getForUserID() {
        return forUserID;
    }

    public Object getImportant() {
        return important;
    }

    public String getNoteType() {
        return noteType;
    }

    public int getOrgNodeID() {
        return orgNodeID;
    }

    public String getTitle() {
        return title;
    }

    public String getUserDeveiceID() {
        return userDeveiceID;
    }

    public int getUserSurveyResponseID() {
        return userSurveyResponseID;
    }

    public void setAdvancedSurveyDetailResponseID(int advancedSurveyDetailResponseID) {
        this.advancedSurveyDetailResponseID = advancedSurveyDetailResponseID;
    }

    public void setAssetID(int assetID) {
        this.assetID = assetID;
    }

    public void setCreatedByUserName(String createdByUserName) {
        this.createdByUserName = createdByUserName;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setDocID(Object docID) {
        this.docID = docID;
    }

    public void setForUserID(int forUserID) {
        this.forUserID = forUserID;
    }

    public void setImportant(Object important) {
        this.important = important;
    }

    public void setNoteType(String noteType) {
        this.noteType = noteType;
    }

    public void setOrgNodeID(int orgNodeID) {
        this.orgNodeID = orgNodeID;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserDeveiceID(String userDeveiceID) {
        this.userDeveiceID = userDeveiceID;
    }

    public void setUserSurveyResponseID(int userSurveyResponseID) {
        this.userSurveyResponseID = userSurveyResponseID;
    }
}
