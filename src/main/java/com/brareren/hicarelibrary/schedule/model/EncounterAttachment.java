/*
 * Holds one file attachment record as a plain serializable bean with twenty fields, each with one
 * getter that returns it as stored and one setter that stores its argument as given. No method
 * checks, converts or cross-links values, so a caller reads back exactly what was last set.
 * Nothing keeps the active flag, the upload fields and the inactivation fields consistent with one
 * another. EventDetailsResponse.PayloadBean.EventBean keeps a list of these per event.
 */
package com.brareren.hicarelibrary.schedule.model;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so the JVM computes one from the class shape. Adding,
 * removing or retyping a field changes that value, and instances serialized before the change then
 * fail to deserialize.
 */
public class EncounterAttachment implements Serializable{
    /**
     * Active state is a String, not a boolean, and nothing here interprets it. Callers must do
     * their own comparison and handle null, which is the value when the setter was never called.
     */
    public String getActive() {
        return active;
    }

    /**
     * The int identifiers (attachmentID, calenderEventID and the two user IDs) default to 0 until
     * set, so 0 cannot be told apart from an absent value.
     */
    public int getAttachmentID() {
        return attachmentID;
    }

    public String getAttachmentType() {
        return attachmentType;
    }

    public int getCalenderEventID() {
        return calenderEventID;
    }

    public String getComment() {
        return comment;
    }

    public String getEventType() {
        return eventType;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The secure URL and the plain URL are stored independently; neither is derived from the other
     * or from fileName.
     */
    public String getFileSecureURL() {
        return fileSecureURL;
    }

    public String getFileURL() {
        return fileURL;
    }

    public String getInactivatedByUserFirstName() {
        return inactivatedByUserFirstName;
    }

    public int getInactivatedByUserID() {
        return inactivatedByUserID;
    }

    public String getInactivatedByUserLastName() {
        return inactivatedByUserLastName;
    }

    public String getInactivatedByUserType() {
        return inactivatedByUserType;
    }

    public String getInactivatedComment() {
        return inactivatedComment;
    }

    /**
     * Dates here are Strings with no parsing or format check, unlike
     * GetCalendarEventNotesResponse, which keeps its dates as Long.
     */
    public String getInactivatedDate() {
        return inactivatedDate;
    }

    public String getUploadedByUserFirstName() {
        return uploadedByUserFirstName;
    }

    public int getUploadedByUserID() {
        return uploadedByUserID;
    }

    public String getUploadedByUserLastName() {
        return uploadedByUserLastName;
    }

    public String getUploadedByUserType() {
        return uploadedByUserType;
    }

    public String getUploadedDate() {
        return uploadedDate;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setAttachmentID(int attachmentID) {
        this.attachmentID = attachmentID;
    }

    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }

    public void setCalenderEventID(int calenderEventID) {
        this.calenderEventID = calenderEventID;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSecureURL(String fileSecureURL) {
        this.fileSecureURL = fileSecureURL;
    }

    public void setFileURL(String fileURL) {
        this.fileURL = fileURL;
    }

    public void setInactivatedByUserFirstName(String inactivatedByUserFirstName) {
        this.inactivatedByUserFirstName = inactivatedByUserFirstName;
    }

    public void setInactivatedByUserID(int inactivatedByUserID) {
        this.inactivatedByUserID = inactivatedByUserID;
    }

    public void setInactivatedByUserLastName(String inactivatedByUserLastName) {
        this.inactivatedByUserLastName = inactivatedByUserLastName;
    }

    public void setInactivatedByUserType(String inactivatedByUserType) {
        this.inactivatedByUserType = inactivatedByUserType;
    }

    public void setInactivatedComment(String inactivatedComment) {
        this.inactivatedComment = inactivatedComment;
    }

    public void setInactivatedDate(String inactivatedDate) {
        this.inactivatedDate = inactivatedDate;
    }

    public void setUploadedByUserFirstName(String uploadedByUserFirstName) {
        this.uploadedByUserFirstName = uploadedByUserFirstName;
    }

    public void setUploadedByUserID(int uploadedByUserID) {
        this.uploadedByUserID = uploadedByUserID;
    }

    public void setUploadedByUserLastName(String uploadedByUserLastName) {
        this.uploadedByUserLastName = uploadedByUserLastName;
    }

    public void setUploadedByUserType(String uploadedByUserType) {
        this.uploadedByUserType = uploadedByUserType;
    }

    public void setUploadedDate(String uploadedDate) {
        this.uploadedDate = uploadedDate;
    }

    /**
     * Fields sit after the accessors. The uploader and the inactivating user are each described by
     * four loose fields (ID, first name, last name, type) rather than a nested object, so the four
     * must be kept in step by whoever sets them.
     */
    private String active;
    private int attachmentID;
    private String attachmentType;
    private int calenderEventID;
    private String comment;
    private String eventType;
    private String fileName;
    private String fileSecureURL;
    private String fileURL;
    private String inactivatedByUserFirstName;
    /**
     * As a primitive, this reads 0 whenever it was never set, even if the inactivation strings are
     * filled.
     */
    private int inactivatedByUserID;
    private String inactivatedByUserLastName;
    private String inactivatedByUserType;
    private String inactivatedComment;
    private String inactivatedDate;
    private String uploadedByUserFirstName;
    private int uploadedByUserID;
    private String uploadedByUserLastName;
    private String uploadedByUserType;
    private String uploadedDate;
}
