/*
 * Models the reply to adding a vital note: a status string, an error object of the shared
 * ExceptionResponse type, and a payload holding a message and a list of notes. No field carries
 * @SerializedName, so under a name-based mapper such as Gson each JSON key must match the Java
 * field name exactly. Each note bean holds its author's names, specialization and user type, int
 * IDs, a title, detail text and long created and modified timestamps.
 */
package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.util.List;

public class VitalAddNoteResponse {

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
     * Adds nothing to ExceptionResponse; it just gives this reply its own nested error type.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }


    /**
     * Both fields are filled independently, so a reply can carry a message with a null notes list,
     * or the reverse.
     */
    public static class PayloadBean {

        private String message;
        /**
         * Spelled with a capital N, so it binds to the key NotesList; renaming it to match its
         * getter would change the key it reads.
         */
        private List<NotesListBean> NotesList;

        public String getMessage() {
            return message;
        }

        /**
         * Returns the stored list reference itself, or null when the key was absent.
         */
        public List<NotesListBean> getNotesList() {
            return NotesList;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setNotesList(List<NotesListBean> NotesList) {
            this.NotesList = NotesList;
        }


        /**
         * The timestamps and int IDs are primitives, so a missing or null key reads back as 0
         * rather than null, while the String fields read back as null.
         */
        public static class NotesListBean {

            private int clientID;
            private String createdByUserName;
            /**
             * Held as a raw long, not a formatted string; any formatting is left to the caller.
             */
            private long createdDate;
            private String details;
            private int docID;
            private String firstName;
            private String lastName;
            private long modifiedDate;
            private int noteID;
            private String specialization;
            private String title;
            private int userID;
            private String userType;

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

            public String getLastName() {
                return lastName;
            }

            public long getModifiedDate() {
                return modifiedDate;
            }

            public int getNoteID() {
                return noteID;
            }

            public String getSpecialization() {
                return specialization;
            }

            public String getTitle() {
                return title;
            }

            public int getUserID() {
                return userID;
            }

            public String getUserType() {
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

            public void setLastName(String lastName) {
                this.lastName = lastName;
            }

            public void setModifiedDate(long modifiedDate) {
                this.modifiedDate = modifiedDate;
            }

            public void setNoteID(int noteID) {
                this.noteID = noteID;
            }

            public void setSpecialization(String specialization) {
                this.specialization = specialization;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }
        }

    }
}
