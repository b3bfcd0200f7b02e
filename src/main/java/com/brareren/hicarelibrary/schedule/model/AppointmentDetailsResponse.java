/*
 * Holds one appointment's details as a plain data tree. The top-level object carries a status
 * string, an exception object and a payload. The payload carries the event's dates, names, IDs,
 * alert settings and three lists: attachments, attendees and slots. Every type here only stores
 * and returns what setters or a mapper put into it, with nothing validated, copied or derived. The
 * top level, PayloadBean and SlotArrayBean implement Serializable, so the tree can be written with
 * Java serialization only if the exception object and every list and list element are serializable
 * as well.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Status, exception and payload are independent fields that nothing here fills from one another or
 * checks. A caller must null-check the payload before reading into it.
 */
public class AppointmentDetailsResponse implements Serializable {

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
     * An empty subclass that gives this response its own exception type; all of its state and
     * behaviour come from ExceptionResponse.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean implements Serializable {
        /**
         * Starts at 0, the same value an int gets by default. A payload whose event ID was never
         * set reports 0 rather than failing.
         */
        private int calendarEventID = 0;
        private String appointmentType;
        /**
         * The two alerts are stored as ID and description pairs with no link between them in code.
         * Setting calendarAlertID1 does not change calendarAlertID1Desc, and the same holds for
         * alert 2.
         */
        private String calendarAlertID1;
        private String calendarAlertID1Desc;
        private String calendarAlertID2;
        private String calendarAlertID2Desc;
        /**
         * The start and end dates are kept as raw strings with no enforced format. Ordering them
         * or working out a duration means the caller must parse both with the source's format.
         */
        private String calendarEventEndDate;
        private String calendarEventName;
        private String calendarEventNotes;
        private String calendarEventStartDate;
        /**
         * These int IDs cannot be null: an absent value reads as 0, so a missing ID and an ID of 0
         * look the same to callers.
         */
        private int careServiceID;
        private int doctorID;
        /**
         * Defaults to false when never set.
         */
        private boolean includeSelfInAppointment;
        private int orgNodeID;
        private int patientID;
        private String patientName;
        private String practitionerLocation;
        private String practitionerName;
        /**
         * The three list getters return the stored list itself, not a copy, so adding to or
         * removing from a returned list changes this payload. Any of the three lists is null until
         * set.
         */
        private List<EncounterAttachment> attachmentList;
        private List<Attendees> attendees;
        private List<SlotArrayBean> slotArray;

        public String getAppointmentType() {
            return appointmentType;
        }

        public List<EncounterAttachment> getAttachmentList() {
            return attachmentList;
        }

        public List<Attendees> getAttendees() {
            return attendees;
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

        public String getCalendarEventEndDate() {
            return calendarEventEndDate;
        }

        public int getCalendarEventID() {
            return calendarEventID;
        }

        public String getCalendarEventName() {
            return calendarEventName;
        }

        public String getCalendarEventNotes() {
            return calendarEventNotes;
        }

        public String getCalendarEventStartDate() {
            return calendarEventStartDate;
        }

        public int getCareServiceID() {
            return careServiceID;
        }

        public int getDoctorID() {
            return doctorID;
        }

        public int getOrgNodeID() {
            return orgNodeID;
        }

        public int getPatientID() {
            return patientID;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getPractitionerLocation() {
            return practitionerLocation;
        }

        public String getPractitionerName() {
            return practitionerName;
        }

        public List<SlotArrayBean> getSlotArray() {
            return slotArray;
        }

        public boolean isIncludeSelfInAppointment() {
            return includeSelfInAppointment;
        }

        public void setAppointmentType(String appointmentType) {
            this.appointmentType = appointmentType;
        }

        public void setAttachmentList(List<EncounterAttachment> attachmentList) {
            this.attachmentList = attachmentList;
        }

        public void setAttendees(List<Attendees> attendees) {
            this.attendees = attendees;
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

        public void setCalendarEventEndDate(String calendarEventEndDate) {
            this.calendarEventEndDate = calendarEventEndDate;
        }

        public void setCalendarEventID(int calendarEventID) {
            this.calendarEventID = calendarEventID;
        }

        public void setCalendarEventName(String calendarEventName) {
            this.calendarEventName = calendarEventName;
        }

        public void setCalendarEventNotes(String calendarEventNotes) {
            this.calendarEventNotes = calendarEventNotes;
        }

        public void setCalendarEventStartDate(String calendarEventStartDate) {
            this.calendarEventStartDate = calendarEventStartDate;
        }

        public void setCareServiceID(int careServiceID) {
            this.careServiceID = careServiceID;
        }

        public void setDoctorID(int doctorID) {
            this.doctorID = doctorID;
        }

        public void setIncludeSelfInAppointment(boolean includeSelfInAppointment) {
            this.includeSelfInAppointment = includeSelfInAppointment;
        }

        public void setOrgNodeID(int orgNodeID) {
            this.orgNodeID = orgNodeID;
        }

        public void setPatientID(int patientID) {
            this.patientID = patientID;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public void setPractitionerLocation(String practitionerLocation) {
            this.practitionerLocation = practitionerLocation;
        }

        public void setPractitionerName(String practitionerName) {
            this.practitionerName = practitionerName;
        }

        public void setSlotArray(List<SlotArrayBean> slotArray) {
            this.slotArray = slotArray;
        }

        /**
         * One slot reference pair. Its orgNodeID is a separate field from the payload's own
         * orgNodeID, and nothing keeps the two equal.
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
    }
}
