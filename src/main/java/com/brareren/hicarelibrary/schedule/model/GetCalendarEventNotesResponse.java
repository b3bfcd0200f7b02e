/*
 * Wraps a list of calendar event notes. The payload is a list of PayloadBean entries rather than a
 * single wrapper object, so callers iterate getPayload() directly after checking it for null. Each
 * entry carries several parallel note bodies (ADT, clinical and SOAP strings plus a
 * GeneralNoteBean with a title and details), a noteType string, creator and user identity groups,
 * parent and root note links, flags and epoch-style Long timestamps. Every accessor only reads or
 * writes its field; nothing selects a note body by noteType or validates the links, so that logic
 * belongs to whoever reads the entries.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

public class GetCalendarEventNotesResponse implements Serializable{

    private ExceptionBean exception;
    /**
     * A List at the top level, unlike the single PayloadBean used by the other responses in this
     * package; an empty list and null are distinct states.
     */
    private List<PayloadBean> payload;
    private String status;

    public ExceptionBean getException() {
        return exception;
    }

    public List<PayloadBean> getPayload() {
        return payload;
    }

    public String getStatus() {
        return status;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    public void setPayload(List<PayloadBean> payload) {
        this.payload = payload;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class ExceptionBean extends ExceptionResponse {

    }

    public static class PayloadBean implements Serializable{

        /**
         * The flags are Boolean wrappers, not primitives, so they are null when unset. Unboxing
         * them, as in if (note.getActive()), throws NullPointerException in that case.
         */
        private Boolean active;
        /**
         * The ADT, clinical and SOAP bodies and generalNote are independent fields; none is
         * cleared when another is set, so more than one may be non-null.
         */
        private String adtNote;
        private int calendarEventID;
        private int clientID;
        private String clinicalNote;
        private String createdByUserName;
        /**
         * A Long wrapper, null when unset; assigning it to a primitive long unboxes it and throws
         * NullPointerException on null. The unit is not fixed by this class.
         */
        private Long createdDate;
        /**
         * The creator group and the user group (first, middle and last name, role name, ID and
         * type ID) are separate sets of fields with no link between them.
         */
        private String creatorFirstName;
        private int creatorID;
        private String creatorLastName;
        private String creatorMiddleName;
        private String creatorRoleName;
        private int creatorTypeID;
        private GeneralNoteBean generalNote;
        private Boolean hasChild;
        /**
         * A String identifier kept alongside the int noteID; the two are stored independently and
         * nothing checks that they agree.
         */
        private String id;
        private Boolean important;
        private String modifiedByUserName;
        private Long modifiedDate;
        private int noteID;
        private String noteType;
        /**
         * Parent and root links are plain ints with no lookup behind them; 0 is also the value
         * when unset, and nothing checks them against hasChild.
         */
        private int parentNoteID;
        private int rootNoteID;
        private String soapNote;
        private String userFirstName;
        private int userID;
        private String userLastName;
        private String userMiddleName;
        private String userRoleName;
        private int userTypeID;

        public Boolean getActive() {
            return active;
        }

        public String getAdtNote() {
            return adtNote;
        }

        public int getCalendarEventID() {
            return calendarEventID;
        }

        public int getClientID() {
            return clientID;
        }

        public String getClinicalNote() {
            return clinicalNote;
        }

        public String getCreatedByUserName() {
            return createdByUserName;
        }

        public Long getCreatedDate() {
            return createdDate;
        }

        public String getCreatorFirstName() {
            return creatorFirstName;
        }

        public int getCreatorID() {
            return creatorID;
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

        public Boolean getHasChild() {
            return hasChild;
        }

        public String getId() {
            return id;
        }

        public Boolean getImportant() {
            return important;
        }

        public String getModifiedByUserName() {
            return modifiedByUserName;
        }

        public Long getModifiedDate() {
            return modifiedDate;
        }

        public int getNoteID() {
            return noteID;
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

        public void setActive(Boolean active) {
            this.active = active;
        }

        public void setAdtNote(String adtNote) {
            this.adtNote = adtNote;
        }

        public void setCalendarEventID(int calendarEventID) {
            this.calendarEventID = calendarEventID;
        }

        public void setClientID(int clientID) {
            this.clientID = clientID;
        }

        public void setClinicalNote(String clinicalNote) {
            this.clinicalNote = clinicalNote;
        }

        public void setCreatedByUserName(String createdByUserName) {
            this.createdByUserName = createdByUserName;
        }

        public void setCreatedDate(Long createdDate) {
            this.createdDate = createdDate;
        }

        public void setCreatorFirstName(String creatorFirstName) {
            this.creatorFirstName = creatorFirstName;
        }

        public void setCreatorID(int creatorID) {
            this.creatorID = creatorID;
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

        public void setHasChild(Boolean hasChild) {
            this.hasChild = hasChild;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImportant(Boolean important) {
            this.important = important;
        }

        public void setModifiedByUserName(String modifiedByUserName) {
            this.modifiedByUserName = modifiedByUserName;
        }

        public void setModifiedDate(Long modifiedDate) {
            this.modifiedDate = modifiedDate;
        }

        public void setNoteID(int noteID) {
            this.noteID = noteID;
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
         * Holds only a title and a details string; it is null on the note until setGeneralNote is
         * called.
         */
        public static class GeneralNoteBean implements Serializable{

            private String details;
            private String title;

            public String getDetails() {
                return details;
            }

            public String getTitle() {
                return title;
            }

            public void setDetails(String details) {
                this.details = details;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
