/*
 * Carries one draft message's values as a serializable bean: each getter returns its field and
 * each setter stores its argument, with no validation. toString renders most of the fields on a
 * single line. No method depends on another, and no call order is needed.
 */
package com.brareren.hicarelibrary.database;

import java.io.Serializable;

public class SmailDraftBean implements Serializable {
    /**
     * These ints default to 0 and the Strings below default to null, so a fresh bean prints as
     * id=0 and subject='null'.
     */
    private int id, userId, clientId, uploadStatus;
    /**
     * A plain long rather than the Date that Master uses, so the value is stored exactly as the
     * caller passes it; it defaults to 0.
     */
    private long modifiedAt;
    private String toIDs, subject, message, email, files;
    private String firstName, lastName;

    /**
     * The explicit 0 equals the int default, so getChaiID() returns 0 until setChaiID is called.
     */
    private int chaiID = 0;

    @Override
    public String toString() {
        // The email field is printed under the label userName, and firstName, lastName and chaiID
        // are left out, so two beans that differ only in those fields print the same. String
        // fields are wrapped in single quotes, so a null prints as 'null'.
        return "SmailDraftBean{" +
                "id=" + id +
                ", userId=" + userId +
                ", clientId=" + clientId +
                ", toIDs='" + toIDs + '\'' +
                ", subject='" + subject + '\'' +
                ", message='" + message + '\'' +
                ", userName='" + email + '\'' +
                ", files='" + files + '\'' +
                ", uploadStatus=" + uploadStatus +
                ", modifiedAt=" + modifiedAt +
                '}';
    }

    public int getChaiID() {
        return chaiID;
    }

    public int getClientId() {
        return clientId;
    }

    public String getEmail() {
        return email;
    }

    public String getFiles() {
        return files;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMessage() {
        return message;
    }

    public long getModifiedAt() {
        return modifiedAt;
    }

    public String getSubject() {
        return subject;
    }

    public String getToIDs() {
        return toIDs;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public int getUserId() {
        return userId;
    }

    public void setChaiID(int chaiID) {
        this.chaiID = chaiID;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setModifiedAt(long modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setToIDs(String toIDs) {
        this.toIDs = toIDs;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
