/*
 * Holds a response with an exception, a status and a payload carrying a list of notes, each note a
 * flat record of ids, names, title, details and two long dates. Unlike the sibling response
 * models, none of these classes implements Serializable. A DeviceNotes therefore cannot be written
 * to a Java object stream or passed anywhere that needs a Serializable value. Setters keep
 * references as given, so the notes list is shared with whoever passed it in.
 */
package com.brareren.hicarelibrary.vitalsreadings.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.util.List;

public class DeviceNotes {

    private ExceptionBean exception;
    private PayloadBean payload;
    private String status;

    public ExceptionBean getException() {
        return exception;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public String getStatus() {
        return status;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Empty subclass, so its content is exactly what ExceptionResponse carries.
     */
    public static class ExceptionBean extends ExceptionResponse {

    }

    public static class PayloadBean {
        /**
         * Unlike every other field here, this field name starts with a capital letter. Anything
         * that matches by field name sees NotesList, while the accessors below expose the property
         * as notesList, so renaming either side breaks one of those matches.
         */
        private List<NotesListBean> NotesList;

        public List<NotesListBean> getNotesList() {
            return NotesList;
        }

        public void setNotesList(List<NotesListBean> NotesList) {
            this.NotesList = NotesList;
        }

        /**
         * All numbers are primitives, so missing values read as 0. A noteID, docID or userType of
         * 0 cannot be told apart from one that was never set.
         */
        public static class NotesListBean {

            private int clientID;
            private String createdByUserName;
            private long createdDate;
            /**
             * No length or content checks are made, and the value may be null.
             */
            private String details;
            private int docID;
            private String firstName;
            /**
             * Held as a String, not a boolean; this class reads no meaning from its value.
             */
            private String important;
            private String lastName;
            private long modifiedDate;
            private int noteID;
            private String title;
            private int userID;
            /**
             * An int code whose values are neither defined nor checked anywhere here.
             */
            private int userType;

            public int getClientID() {
                return clientID;
            }

            public String getCreatedByUserName() {
                return createdByUserName;
            }

            public long getCreatedDate() {
                return createdDate;
            }

            public String getDetails() {
                return details;
            }

            public int getDocID() {
                return docID;
            }

            public String getFirstName() {
                return firstName;
            }

            public String getImportant() {
                return important;
            }

            public String getLastName() {
                return lastName;
            }

            public long getModifiedDate() {
                return modifiedDate;
            }

            public int getNoteID() {
                return noteID;
            }

            public String getTitle() {
                return title;
            }

            public int getUserID() {
                return userID;
            }

            public int getUserType() {
                return userType;
            }

            public void setClientID(int clientID) {
                this.clientID = clientID;
            }

            public void setCreatedByUserName(String createdByUserName) {
                this.createdByUserName = createdByUserName;
            }

            public void setCreatedDate(long createdDate) {
                this.createdDate = createdDate;
            }

            public void setDetails(String details) {
                this.details = details;
            }

            public void setDocID(int docID) {
                this.docID = docID;
            }

            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            public void setImportant(String important) {
                this.important = important;
            }

            public void setLastName(String lastName) {
                this.lastName = lastName;
            }

            public void setModifiedDate(long modifiedDate) {
                this.modifiedDate = modifiedDate;
            }

            public void setNoteID(int noteID) {
                this.noteID = noteID;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }
        }
    }

}
