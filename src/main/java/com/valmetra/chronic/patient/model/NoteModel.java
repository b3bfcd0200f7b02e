/*
 * Holds a server response envelope: an exception object, a status string and a payload list of
 * note records. Each PayloadBean is one note with its numeric and string identifiers, thread links
 * to parent and root notes, creator, modifier and user details, long timestamps and nullable slots
 * for several typed note bodies. The classes hold no logic, so values go in through setters or
 * deserialization and come back unchanged through getters. Any rule about which body goes with
 * which noteType is left to the callers. Primitive fields read as 0 or false until set, and object
 * fields read as null.
 */
package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of a NoteModel walks exception and each payload element, so every non-null
 * object reachable from them must itself be serializable or writeObject throws
 * NotSerializableException.
 */
public class NoteModel implements Serializable {
    private ExceptionBean exception;
    /**
     * Null until set, so callers must treat an absent list and an empty list as two different
     * states.
     */
    private List<PayloadBean> payload;
    /**
     * Free text with no link to exception; nothing here checks that a failure status comes with an
     * exception or that a success status comes without one.
     */
    private String status;

    public ExceptionBean getException() {
        return exception;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this model.
     */
    public List<PayloadBean> getPayload() {
        return payload;
    }

    public String getStatus() {
        return status;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    /**
     * Keeps the caller's reference, so later changes the caller makes to that list show up through
     * getPayload.
     */
    public void setPayload(List<PayloadBean> payload) {
        this.payload = payload;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Declares no members, so everything read from an ExceptionBean comes from ExceptionResponse,
     * and whether it can be serialized depends on that class.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    /**
     * One note record, kept flat. No field is derived from another and nothing checks ids against
     * each other, so a payload can hold contradictory values without error.
     */
    public static class PayloadBean implements Serializable {

        /**
         * Each typed body from here through soapNote is its own nullable reference. Any number of
         * them, including none, can be set at once, and none is chosen from noteType.
         */
        private AcknowledgedComplianceNote acknowledgedComplianceNote;
        private AcknowledgedMedicationNote acknowledgedMedicationNote;
        private AcknowledgedSurveyNote acknowledgedSurveyNote;
        private AcknowledgedVitalNote acknowledgedVitalNote;
        /**
         * A record that never received a value reads as inactive, because a boolean field starts
         * as false.
         */
        private boolean active;
        private ADTNote adtNote;
        /**
         * Reads 0 when no event was set. There is no separate presence flag, so an unset id cannot
         * be told apart from a real 0.
         */
        private int calendarEventID;
        private String calendarEventType;
        private int clientID;
        private ClinicalNote clinicalNote;
        private String createdByUserName;
        /**
         * createdDate and createdDateTime are separate longs with no conversion between them.
         * Setting one leaves the other at whatever it held, which is 0 if it was never set.
         */
        private long createdDate;
        private long createdDateTime;
        private String creatorFirstName;
        /**
         * The creator, modifier and user blocks are three independent sets of id, type, role and
         * name fields. None is filled from another, so they may describe different people or be
         * partly empty.
         */
        private int creatorID;
        private String creatorLastName;
        private String creatorMiddleName;
        private String creatorRoleName;
        private int creatorTypeID;
        private EscalationNote escalationNote;
        private GeneralNote generalNote;
        /**
         * Only a flag. It is stored apart from any child data and is not computed from
         * parentNoteID or rootNoteID of other records.
         */
        private boolean hasChild;
        /**
         * A string identifier kept alongside the int noteID. The two are set separately and
         * nothing keeps them in step.
         */
        private String id;
        private boolean important;
        private String modifiedByUserName;
        private long modifiedDate;
        private long modifiedDateTime;
        private String modifierFirstName;
        private int modifierID;
        private String modifierLastName;
        private String modifierMiddleName;
        private String modifierRoleName;
        private int modifierTypeID;
        /**
         * Typed as Object, so it can hold any value. Callers must cast what they read, and
         * serializing the record needs this value to be serializable too.
         */
        private Object noteCloudConfiguration;
        private int noteID;
        private String noteType;
        /**
         * parentNoteID and rootNoteID refer to other notes only by number and read 0 when unset.
         * Nothing checks that the referenced notes exist or that the root is an ancestor of the
         * parent.
         */
        private int parentNoteID;
        private int rootNoteID;
        /**
         * An unchecked int. The meaning of its values is not defined in this class.
         */
        private int sendNoteStatus;
        private SOAPNote soapNote;
        private String userFirstName;
        private int userID;
        private String userLastName;
        private String userMiddleName;
        private String userRoleName;
        private int userTypeID;

        public AcknowledgedComplianceNote getAcknowledgedComplianceNote() {
            return acknowledgedComplianceNote;
        }

        public void setAcknowledgedComplianceNote(AcknowledgedComplianceNote acknowledgedComplianceNote) {
            this.acknowledgedComplianceNote = acknowledgedComplianceNote;
        }

        public AcknowledgedMedicationNote getAcknowledgedMedicationNote() {
            return acknowledgedMedicationNote;
        }

        public void setAcknowledgedMedicationNote(AcknowledgedMedicationNote acknowledgedMedicationNote) {
            this.acknowledgedMedicationNote = acknowledgedMedicationNote;
        }

        public AcknowledgedSurveyNote getAcknowledgedSurveyNote() {
            return acknowledgedSurveyNote;
        }

        public void setAcknowledgedSurveyNote(AcknowledgedSurveyNote acknowledgedSurveyNote) {
            this.acknowledgedSurveyNote = acknowledgedSurveyNote;
        }

        public AcknowledgedVitalNote getAcknowledgedVitalNote() {
            return acknowledgedVitalNote;
        }

        public void setAcknowledgedVitalNote(AcknowledgedVitalNote acknowledgedVitalNote) {
            this.acknowledgedVitalNote = acknowledgedVitalNote;
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public ADTNote getAdtNote() {
            return adtNote;
        }

        public void setAdtNote(ADTNote adtNote) {
            this.adtNote = adtNote;
        }

        public int getCalendarEventID() {
            return calendarEventID;
        }

        public void setCalendarEventID(int calendarEventID) {
            this.calendarEventID = calendarEventID;
        }

        public String getCalendarEventType() {
            return calendarEventType;
        }

        public void setCalendarEventType(String calendarEventType) {
            this.calendarEventType = calendarEventType;
        }

        public int getClientID() {
            return clientID;
        }

        public void setClientID(int clientID) {
            this.clientID = clientID;
        }

        public ClinicalNote getClinicalNote() {
            return clinicalNote;
        }

        public void setClinicalNote(ClinicalNote clinicalNote) {
            this.clinicalNote = clinicalNote;
        }

        public String getCreatedByUserName() {
            return createdByUserName;
        }

        public void setCreatedByUserName(String createdByUserName) {
            this.createdByUserName = createdByUserName;
        }

        public long getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(long createdDate) {
            this.createdDate = createdDate;
        }

        public long getCreatedDateTime() {
            return createdDateTime;
        }

        public void setCreatedDateTime(long createdDateTime) {
            this.createdDateTime = createdDateTime;
        }

        public String getCreatorFirstName() {
            return creatorFirstName;
        }

        public void setCreatorFirstName(String creatorFirstName) {
            this.creatorFirstName = creatorFirstName;
        }

        public int getCreatorID() {
            return creatorID;
        }

        public void setCreatorID(int creatorID) {
            this.creatorID = creatorID;
        }

        public String getCreatorLastName() {
            return creatorLastName;
        }

        public void setCreatorLastName(String creatorLastName) {
            this.creatorLastName = creatorLastName;
        }

        public String getCreatorMiddleName() {
            return creatorMiddleName;
        }

        public void setCreatorMiddleName(String creatorMiddleName) {
            this.creatorMiddleName = creatorMiddleName;
        }

        public String getCreatorRoleName() {
            return creatorRoleName;
        }

        public void setCreatorRoleName(String creatorRoleName) {
            this.creatorRoleName = creatorRoleName;
        }

        public int getCreatorTypeID() {
            return creatorTypeID;
        }

        public void setCreatorTypeID(int creatorTypeID) {
            this.creatorTypeID = creatorTypeID;
        }

        public EscalationNote getEscalationNote() {
            return escalationNote;
        }

        public void setEscalationNote(EscalationNote escalationNote) {
            this.escalationNote = escalationNote;
        }

        public GeneralNote getGeneralNote() {
            return generalNote;
        }

        public void setGeneralNote(GeneralNote generalNote) {
            this.generalNote = generalNote;
        }

        /**
         * The accessor adds "is" in front of the field name, so bean tooling sees a property named
         * hasChild, while the field keeps the same name.
         */
        public boolean isHasChild() {
            return hasChild;
        }

        public void setHasChild(boolean hasChild) {
            this.hasChild = hasChild;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isImportant() {
            return important;
        }

        public void setImportant(boolean important) {
            this.important = important;
        }

        public String getModifiedByUserName() {
            return modifiedByUserName;
        }

        public void setModifiedByUserName(String modifiedByUserName) {
            this.modifiedByUserName = modifiedByUserName;
        }

        public long getModifiedDate() {
            return modifiedDate;
        }

        public void setModifiedDate(long modifiedDate) {
            this.modifiedDate = modifiedDate;
        }

        public long getModifiedDateTime() {
            return modifiedDateTime;
        }

        public void setModifiedDateTime(long modifiedDateTime) {
            this.modifiedDateTime = modifiedDateTime;
        }

        public String getModifierFirstName() {
            return modifierFirstName;
        }

        public void setModifierFirstName(String modifierFirstName) {
            this.modifierFirstName = modifierFirstName;
        }

        public int getModifierID() {
            return modifierID;
        }

        public void setModifierID(int modifierID) {
            this.modifierID = modifierID;
        }

        public String getModifierLastName() {
            return modifierLastName;
        }

        public void setModifierLastName(String modifierLastName) {
            this.modifierLastName = modifierLastName;
        }

        public String getModifierMiddleName() {
            return modifierMiddleName;
        }

        public void setModifierMiddleName(String modifierMiddleName) {
            this.modifierMiddleName = modifierMiddleName;
        }

        public String getModifierRoleName() {
            return modifierRoleName;
        }

        public void setModifierRoleName(String modifierRoleName) {
            this.modifierRoleName = modifierRoleName;
        }

        public int getModifierTypeID() {
            return modifierTypeID;
        }

        public void setModifierTypeID(int modifierTypeID) {
            this.modifierTypeID = modifierTypeID;
        }

        /**
         * A cast to the wrong type on the returned Object fails with ClassCastException at the
         * caller, not here.
         */
        public Object getNoteCloudConfiguration() {
            return noteCloudConfiguration;
        }

        public void setNoteCloudConfiguration(Object noteCloudConfiguration) {
            this.noteCloudConfiguration = noteCloudConfiguration;
        }

        /**
         * The numeric note id. Parent and root links in other records compare against this value.
         */
        public int getNoteID() {
            return noteID;
        }

        public void setNoteID(int noteID) {
            this.noteID = noteID;
        }

        public String getNoteType() {
            return noteType;
        }

        public void setNoteType(String noteType) {
            this.noteType = noteType;
        }

        /**
         * Returns 0 when no parent was stored. A caller testing for a top-level note by comparing
         * with 0 also matches records where the value was never filled.
         */
        public int getParentNoteID() {
            return parentNoteID;
        }

        public void setParentNoteID(int parentNoteID) {
            this.parentNoteID = parentNoteID;
        }

        public int getRootNoteID() {
            return rootNoteID;
        }

        public void setRootNoteID(int rootNoteID) {
            this.rootNoteID = rootNoteID;
        }

        /**
         * Returns the raw int as stored. Any interpretation or range check belongs to the caller.
         */
        public int getSendNoteStatus() {
            return sendNoteStatus;
        }

        public void setSendNoteStatus(int sendNoteStatus) {
            this.sendNoteStatus = sendNoteStatus;
        }

        public SOAPNote getSoapNote() {
            return soapNote;
        }

        public void setSoapNote(SOAPNote soapNote) {
            this.soapNote = soapNote;
        }

        public String getUserFirstName() {
            return userFirstName;
        }

        public void setUserFirstName(String userFirstName) {
            this.userFirstName = userFirstName;
        }

        public int getUserID() {
            return userID;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        public String getUserLastName() {
            return userLastName;
        }

        public void setUserLastName(String userLastName) {
            this.userLastName = userLastName;
        }

        public String getUserMiddleName() {
            return userMiddleName;
        }

        public void setUserMiddleName(String userMiddleName) {
            this.userMiddleName = userMiddleName;
        }

        public String getUserRoleName() {
            return userRoleName;
        }

        public void setUserRoleName(String userRoleName) {
            this.userRoleName = userRoleName;
        }

        public int getUserTypeID() {
            return userTypeID;
        }

        /**
         * Like the creator and modifier type IDs, this stores any int without checks, negatives
         * included.
         */
        public void setUserTypeID(int userTypeID) {
            this.userTypeID = userTypeID;
        }
    }
}
