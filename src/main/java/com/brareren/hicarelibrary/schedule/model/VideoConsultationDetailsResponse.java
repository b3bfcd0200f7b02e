/*
 * Plain serializable data holders for a response that carries a status string, an exception part
 * and a payload whose list of conference entries each describe one consultation with its times,
 * people, notes, attachments and slots. Each class only stores values through paired getters and
 * setters, with no checks or parsing. Its defaults are the Java field defaults plus an explicit 0
 * for the calendar event id. Readers walk from the response to the payload, then the conference
 * list, then each conference's slot list. Nothing here ties the status value to whether the
 * payload or exception is present.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level envelope; getPayload() and getException() return null until the matching setter has
 * run, so readers must check both.
 */
public class VideoConsultationDetailsResponse implements Serializable {

    private ExceptionBean exception;
    private PayloadBean payload;
    /**
     * Kept as raw text; no set of allowed values is enforced here.
     */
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
     * Adds no members of its own; it gives the exception part a nested type name and inherits
     * every field and accessor from ExceptionResponse.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    /**
     * Wraps only the conference list; the list reference is stored and returned as given, so a
     * caller that edits the returned list edits this payload.
     */
    public static class PayloadBean implements Serializable {


        private List<ConferenceBean> conference;

        public List<ConferenceBean> getConference() {
            return conference;
        }

        public void setConference(List<ConferenceBean> conference) {
            this.conference = conference;
        }

        /**
         * One conference entry. List fields start as null rather than empty and int fields start
         * at 0, so an unset int cannot be told apart from a real 0 by its getter alone.
         */
        public static class ConferenceBean implements Serializable {

            /**
             * Java serialization of a conference also serializes this and the other list fields,
             * so their element types must be serializable as well.
             */
            private List<EncounterAttachment> attachmentList;
            private List<Attendees> attendees;
            private String calendarAlertID1;
            private String calendarAlertID1Desc;
            private String calendarAlertID2;
            private String calendarAlertID2Desc;
            /**
             * The explicit 0 equals the int default; it stays 0 until setCalendarEventID is
             * called.
             */
            private int calendarEventID=0;

            private int careServiceID;
            private int conferenceID;
            private String conferenceStatus;
            private boolean conferenceTimeSlotBased;
            /**
             * Start and end times are stored as unparsed strings; no format, and no ordering
             * between the two, is checked here.
             */
            private String endDateTime;
            private String firstName;
            private String lastName;
            private String link;
            /**
             * note holds a single text while noteList holds ConsultationNote objects; this class
             * never fills one from the other.
             */
            private String note;
            private List<ConsultationNote> noteList;
            /**
             * Both counts are set separately and are neither derived from nor kept in step with
             * the sizes of attendees or slotArray.
             */
            private int participentsCount;
            private int schedulesCount;
            private String startDateTime;
            private String title;
            private int userID;
            private String userType;
            private int userTypeID;

            /**
             * Slot entries for this conference; each pairs a slot id with an org node id.
             */
            private List<SlotArrayBean> slotArray;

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

            public int getCalendarEventID() {
                return calendarEventID;
            }

            public int getCareServiceID() {
                return careServiceID;
            }

            public int getConferenceID() {
                return conferenceID;
            }

            public String getConferenceStatus() {
                return conferenceStatus;
            }

            public String getEndDateTime() {
                return endDateTime;
            }

            public String getFirstName() {
                return firstName;
            }

            public String getLastName() {
                return lastName;
            }

            public String getLink() {
                return link;
            }

            public String getNote() {
                return note;
            }

            public List<ConsultationNote> getNoteList() {
                return noteList;
            }

            public int getParticipentsCount() {
                return participentsCount;
            }

            public int getSchedulesCount() {
                return schedulesCount;
            }

            public List<SlotArrayBean> getSlotArray() {
                return slotArray;
            }

            public String getStartDateTime() {
                return startDateTime;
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

            public int getUserTypeID() {
                return userTypeID;
            }

            /**
             * The field is a boolean, so its getter uses the is- prefix instead of get-.
             */
            public boolean isConferenceTimeSlotBased() {
                return conferenceTimeSlotBased;
            }

            /**
             * Setters store the given reference as is, without copying or null checks; passing
             * null clears the value.
             */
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

            public void setCalendarEventID(int calendarEventID) {
                this.calendarEventID = calendarEventID;
            }

            public void setCareServiceID(int careServiceID) {
                this.careServiceID = careServiceID;
            }

            public void setConferenceID(int conferenceID) {
                this.conferenceID = conferenceID;
            }

            public void setConferenceStatus(String conferenceStatus) {
                this.conferenceStatus = conferenceStatus;
            }

            public void setConferenceTimeSlotBased(boolean conferenceTimeSlotBased) {
                this.conferenceTimeSlotBased = conferenceTimeSlotBased;
            }

            public void setEndDateTime(String endDateTime) {
                this.endDateTime = endDateTime;
            }

            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            public void setLastName(String lastName) {
                this.lastName = lastName;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public void setNoteList(List<ConsultationNote> noteList) {
                this.noteList = noteList;
            }

            public void setParticipentsCount(int participentsCount) {
                this.participentsCount = participentsCount;
            }

            public void setSchedulesCount(int schedulesCount) {
                this.schedulesCount = schedulesCount;
            }

            public void setSlotArray(List<SlotArrayBean> slotArray) {
                this.slotArray = slotArray;
            }

            public void setStartDateTime(String startDateTime) {
                this.startDateTime = startDateTime;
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

            public void setUserTypeID(int userTypeID) {
                this.userTypeID = userTypeID;
            }

            /**
             * Serializable pair of ids for one slot; both stay 0 until their setters are called.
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


}
