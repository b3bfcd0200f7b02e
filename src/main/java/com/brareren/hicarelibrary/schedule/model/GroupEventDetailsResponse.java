/*
 * Holds the result of a group event lookup as a status string, an exception bean and a payload
 * bean, each read and written only through plain getters and setters that do no checks. The
 * payload carries the event's text fields, numeric IDs and four collections: attachments,
 * attendees, slot entries and notes. Slots and attendees are modelled by nested beans. Nothing is
 * validated or defaulted, so unset references stay null, int fields read 0 and booleans read
 * false. The outer class, payload, slot and attendee classes implement Serializable, so the tree
 * can go through Java object serialization when every object it holds allows it.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and instances serialized before such a change then fail to
 * deserialize.
 */
public class GroupEventDetailsResponse implements Serializable {

    /**
     * Typed as the nested ExceptionBean, so a plain ExceptionResponse cannot be stored here; the
     * class does not relate this field to status or payload, and callers decide which one to read.
     */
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
     * Plain field holder for one event; the IDs are primitive ints, so a missing value cannot be
     * told apart from an explicit 0.
     */
    public static class PayloadBean implements Serializable {

        private String calendarEventName;
        private String appointmentType;
        private String calendarEventNotes;
        /**
         * Start and end dates are kept as unparsed strings, and timeZone is a separate string;
         * this class does no parsing or conversion between them.
         */
        private String calendarEventStartDate;
        private String calendarEventEndDate;
        /**
         * Each alert is two independent strings, an ID and its description, and nothing keeps a
         * description in step with its ID when either is set.
         */
        private String calendarAlertID1;
        private String calendarAlertID1Desc;
        private String calendarAlertID2;
        private String calendarAlertID2Desc;
        /**
         * The same org node ID name also appears on each slot and each attendee; this class does
         * not check that the values agree.
         */
        private int orgNodeID;
        private int doctorID;
        private int careServiceID;
        private String patientName;
        private int patientID;
        private int calendarEventID;
        /**
         * Reads false when never set, which cannot be told apart from an explicit false.
         */
        private boolean includeSelfInAppointment;
        private String timeZone;
        private String practitionerName;
        private String practitionerLocation;
        /**
         * Attachments and attendees are declared as ArrayList while slots and notes use List, so
         * the setters for the first two accept only ArrayList instances.
         */
        private ArrayList<EncounterAttachment> attachmentList;
        private ArrayList<AttendeeBean> attendees;
        private List<SlotArrayBean> slotArray;
        private List<ConsultationNote> noteList;

        public String getCalendarEventName() {
            return calendarEventName;
        }

        public String getAppointmentType() {
            return appointmentType;
        }

        public String getCalendarEventNotes() {
            return calendarEventNotes;
        }

        public String getCalendarEventStartDate() {
            return calendarEventStartDate;
        }

        public String getCalendarEventEndDate() {
            return calendarEventEndDate;
        }

        public String getCalendarAlertID1() {
            return calendarAlertID1;
        }

        public String getCalendarAlertID1Desc() {
            return calendarAlertID1Desc;
        }

        public String getCalendarAlertID2() {
            return calendarAlertID2;
        }

        public String getCalendarAlertID2Desc() {
            return calendarAlertID2Desc;
        }

        public int getOrgNodeID() {
            return orgNodeID;
        }

        public int getDoctorID() {
            return doctorID;
        }

        public int getCareServiceID() {
            return careServiceID;
        }

        public String getPatientName() {
            return patientName;
        }

        public int getPatientID() {
            return patientID;
        }

        public int getCalendarEventID() {
            return calendarEventID;
        }

        public boolean isIncludeSelfInAppointment() {
            return includeSelfInAppointment;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public String getPractitionerName() {
            return practitionerName;
        }

        public String getPractitionerLocation() {
            return practitionerLocation;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller that adds or removes items
         * changes this payload; the result is null if the list was never set.
         */
        public ArrayList<EncounterAttachment> getAttachmentList() {
            return attachmentList;
        }

        public ArrayList<AttendeeBean> getAttendees() {
            return attendees;
        }

        public List<SlotArrayBean> getSlotArray() {
            return slotArray;
        }

        public void setCalendarEventName(String calendarEventName) {
            this.calendarEventName = calendarEventName;
        }

        public void setAppointmentType(String appointmentType) {
            this.appointmentType = appointmentType;
        }

        public void setCalendarEventNotes(String calendarEventNotes) {
            this.calendarEventNotes = calendarEventNotes;
        }

        public void setCalendarEventStartDate(String calendarEventStartDate) {
            this.calendarEventStartDate = calendarEventStartDate;
        }

        public void setCalendarEventEndDate(String calendarEventEndDate) {
            this.calendarEventEndDate = calendarEventEndDate;
        }

        public void setCalendarAlertID1(String calendarAlertID1) {
            this.calendarAlertID1 = calendarAlertID1;
        }

        public void setCalendarAlertID1Desc(String calendarAlertID1Desc) {
            this.calendarAlertID1Desc = calendarAlertID1Desc;
        }

        public void setCalendarAlertID2(String calendarAlertID2) {
            this.calendarAlertID2 = calendarAlertID2;
        }

        public void setCalendarAlertID2Desc(String calendarAlertID2Desc) {
            this.calendarAlertID2Desc = calendarAlertID2Desc;
        }

        public void setOrgNodeID(int orgNodeID) {
            this.orgNodeID = orgNodeID;
        }

        public void setDoctorID(int doctorID) {
            this.doctorID = doctorID;
        }

        public void setCareServiceID(int careServiceID) {
            this.careServiceID = careServiceID;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public void setPatientID(int patientID) {
            this.patientID = patientID;
        }

        public void setCalendarEventID(int calendarEventID) {
            this.calendarEventID = calendarEventID;
        }

        public void setIncludeSelfInAppointment(boolean includeSelfInAppointment) {
            this.includeSelfInAppointment = includeSelfInAppointment;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public void setPractitionerName(String practitionerName) {
            this.practitionerName = practitionerName;
        }

        public void setPractitionerLocation(String practitionerLocation) {
            this.practitionerLocation = practitionerLocation;
        }

        public void setAttachmentList(ArrayList<EncounterAttachment> attachmentList) {
            this.attachmentList = attachmentList;
        }

        public void setAttendees(ArrayList<AttendeeBean> attendees) {
            this.attendees = attendees;
        }

        public void setSlotArray(List<SlotArrayBean> slotArray) {
            this.slotArray = slotArray;
        }

        public List<ConsultationNote> getNoteList() {
            return noteList;
        }

        public void setNoteList(List<ConsultationNote> noteList) {
            this.noteList = noteList;
        }

        /**
         * Pairs a slot ID with an org node ID; both are ints that read 0 when unset, so 0 cannot
         * signal a real slot distinct from a missing one.
         */
        public static class SlotArrayBean implements Serializable {

            private int orgNodeID;
            private int slotID;

            public int getOrgNodeID() {
                return orgNodeID;
            }

            public int getSlotID() {
                return slotID;
            }

            public void setOrgNodeID(int orgNodeID) {
                this.orgNodeID = orgNodeID;
            }

            public void setSlotID(int slotID) {
                this.slotID = slotID;
            }
        }

        /**
         * Describes one participant of the event and repeats the event ID and org node ID at
         * attendee level, with nothing here linking them to the payload's values.
         */
        public static class AttendeeBean implements Serializable {

            private int attempt;
            /**
             * Spelled as it stands, and the accessor pair follows that spelling, so
             * isPrimaryPractictioner and setPrimaryPractictioner must keep matching it.
             */
            private boolean primaryPractictioner;
            private String firstName;
            private String lastName;
            private String email;
            private int userID;
            private int calendarEventID;
            private String eventStatusReason;
            /**
             * This field, eventStatus and attendeeStatus are typed Object, so callers must check
             * the runtime type before casting, and serializing an attendee throws
             * NotSerializableException if a stored value is not Serializable.
             */
            private Object eventStatusReasonVal;
            private Object eventStatus;
            private String participantType;
            private int userTypeID;
            private String userType;
            private int orgNodeID;
            private int eventAttendeeID;
            private String calendarEventType;
            private Object attendeeStatus;

            public int getAttempt() {
                return attempt;
            }

            public boolean isPrimaryPractictioner() {
                return primaryPractictioner;
            }

            public String getFirstName() {
                return firstName;
            }

            public String getLastName() {
                return lastName;
            }

            public String getEmail() {
                return email;
            }

            public int getUserID() {
                return userID;
            }

            public int getCalendarEventID() {
                return calendarEventID;
            }

            public String getEventStatusReason() {
                return eventStatusReason;
            }

            public Object getEventStatusReasonVal() {
                return eventStatusReasonVal;
            }

            public Object getEventStatus() {
                return eventStatus;
            }

            public String getParticipantType() {
                return participantType;
            }

            public int getUserTypeID() {
                return userTypeID;
            }

            public String getUserType() {
                return userType;
            }

            public int getOrgNodeID() {
                return orgNodeID;
            }

            public int getEventAttendeeID() {
                return eventAttendeeID;
            }

            public String getCalendarEventType() {
                return calendarEventType;
            }

            public Object getAttendeeStatus() {
                return attendeeStatus;
            }

            public void setAttempt(int attempt) {
                this.attempt = attempt;
            }

            public void setPrimaryPractictioner(boolean primaryPractictioner) {
                this.primaryPractictioner = primaryPractictioner;
            }

            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            public void setLastName(String lastName) {
                this.lastName = lastName;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            public void setCalendarEventID(int calendarEventID) {
                this.calendarEventID = calendarEventID;
            }

            public void setEventStatusReason(String eventStatusReason) {
                this.eventStatusReason = eventStatusReason;
            }

            public void setEventStatusReasonVal(Object eventStatusReasonVal) {
                this.eventStatusReasonVal = eventStatusReasonVal;
            }

            public void setEventStatus(Object eventStatus) {
                this.eventStatus = eventStatus;
            }

            public void setParticipantType(String participantType) {
                this.participantType = participantType;
            }

            public void setUserTypeID(int userTypeID) {
                this.userTypeID = userTypeID;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public void setOrgNodeID(int orgNodeID) {
                this.orgNodeID = orgNodeID;
            }

            public void setEventAttendeeID(int eventAttendeeID) {
                this.eventAttendeeID = eventAttendeeID;
            }

            public void setCalendarEventType(String calendarEventType) {
                this.calendarEventType = calendarEventType;
            }

            /**
             * Stores the value as given with no type check; passing null clears the status.
             */
            public void setAttendeeStatus(Object attendeeStatus) {
                this.attendeeStatus = attendeeStatus;

            }
        }
    }

    /**
     * Adds no members, so it carries only what ExceptionResponse provides; it gives this response
     * its own exception type, separate from the same-named nested classes in the other response
     * beans.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }
}
