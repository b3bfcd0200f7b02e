/*
 * Holds a schedule response as plain mutable objects: a status string, an exception object, and a
 * payload that groups five lists of entries. Each nested type is a set of private fields with one
 * getter and one setter per field. No method validates, converts, copies or derives anything, so
 * values come out exactly as they were put in. Lists and nested objects are stored and returned by
 * reference, and any field never set keeps its Java default of null, 0 or false. Nesting runs from
 * ScheduleResponse to PayloadBean to one bean type per list, and conference, appointment slot and
 * group event entries carry their own attendee or participant lists.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-level holder. Nothing here ties status to payload or exception, so a caller must check each
 * for null itself rather than assume one is set because another is.
 */
public class ScheduleResponse {

    /**
     * Free text with no enum or constant set limiting its values, so any check against it has to
     * be a string comparison, and null means it was never set.
     */
    private String status;
    /**
     * Null until setPayload is called. The getter hands back this same object, so edits made
     * through it change this response.
     */
    private PayloadBean payload;
    /**
     * Typed as the nested ExceptionBean rather than ExceptionResponse, so setException accepts
     * only that subclass or null.
     */
    private ExceptionBean exception;

    /**
     * Returns the stored reference or null and never builds a default object.
     */
    public ExceptionBean getException() {
        return exception;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Replaces only the exception reference and leaves status and payload untouched, so one
     * response can hold an exception and a payload at the same time.
     */
    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    /**
     * Stores the caller's object itself rather than a copy, so later changes the caller makes to
     * it show through getPayload.
     */
    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    /**
     * Accepts null or any text. Nothing checks the value against payload or exception.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Groups one list per kind of schedule entry. Each list is independent, and a kind that was
     * never set stays null rather than empty, so loops over a getter's result need a null check
     * first.
     */
    public static class PayloadBean {
        /**
         * Declared as the List interface, so whatever implementation is set here is kept as is.
         * Adding through the getter then succeeds or fails depending on that implementation.
         */
        private List<ConferenceBean> conference;
        private List<AppointmentBean> appointment;
        private List<HomevisitBean> homevisit;
        private List<EventsBean> events;
        /**
         * This list's element type is the only one of the five that implements Serializable.
         */
        private List<GroupEventsBean> groupevents;

        /**
         * Returns the live list, not a copy, so adding or removing through the result changes this
         * payload.
         */
        public List<ConferenceBean> getConference() {
            return conference;
        }

        public List<AppointmentBean> getAppointment() {
            return appointment;
        }

        public List<HomevisitBean> getHomevisit() {
            return homevisit;
        }

        /**
         * Returns the stored list or null. The elements are EventsBean, which is a different type
         * from the GroupEventsBean entries in groupevents.
         */
        public List<EventsBean> getEvents() {
            return events;
        }

        public List<GroupEventsBean> getGroupevents() {
            return groupevents;
        }

        /**
         * Keeps the passed list itself, so the caller and this bean share one list afterwards. The
         * same holds for every list setter in this class.
         */
        public void setConference(List<ConferenceBean> conference) {
            this.conference = conference;
        }

        public void setAppointment(List<AppointmentBean> appointment) {
            this.appointment = appointment;
        }

        public void setHomevisit(List<HomevisitBean> homevisit) {
            this.homevisit = homevisit;
        }

        public void setEvents(List<EventsBean> events) {
            this.events = events;
        }

        public void setGroupevents(List<GroupEventsBean> groupevents) {
            this.groupevents = groupevents;
        }

        /**
         * One conference entry: its owner, times, status, counts, a link and an attendee list.
         * Every field is independent, and nothing checks that startDateTime comes before
         * endDateTime.
         */
        public static class ConferenceBean {
            /**
             * The explicit 0 equals Java's default for int, so an unset ID and an ID set to 0 read
             * the same. Code that must tell them apart needs another signal.
             */
            private int calendarEventID = 0;
            private int conferenceID;
            private int userID;
            /**
             * The text type and the numeric userTypeID below are stored separately, and nothing
             * keeps the two in step.
             */
            private String userType;
            private int userTypeID;
            private String title;
            private String note;
            /**
             * Times are kept as text and never parsed here, so their format is whatever the setter
             * received. Sorting these strings orders them by characters, which matches time order
             * only if every value shares one fixed-width format.
             */
            private String startDateTime;
            private String endDateTime;
            /**
             * Status text for the conference as a whole, separate from each attendee's own status
             * field.
             */
            private String conferenceStatus;
            /**
             * A stored count, not derived from attendees, so it can differ from
             * getAttendees().size() when the two are set separately.
             */
            private int participentsCount;
            /**
             * A plain stored int that defaults to 0. No method computes it from other fields.
             */
            private int schedulesCount;
            private String firstName;
            private String lastName;
            private String specialization;
            /**
             * Stored as given, with no format or scheme check.
             */
            private String link;
            /**
             * May be null when no attendees were set. Each element carries its own
             * calendarEventID, apart from this conference's.
             */
            private List<AttendeesBean> attendees;

            public int getCalendarEventID() {
                return calendarEventID;
            }

            public void setCalendarEventID(int calendarEventID) {
                this.calendarEventID = calendarEventID;
            }

            public int getConferenceID() {
                return conferenceID;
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

            public String getTitle() {
                return title;
            }

            public String getNote() {
                return note;
            }

            public String getStartDateTime() {
                return startDateTime;
            }

            public String getEndDateTime() {
                return endDateTime;
            }

            public String getConferenceStatus() {
                return conferenceStatus;
            }

            public int getParticipentsCount() {
                return participentsCount;
            }

            public int getSchedulesCount() {
                return schedulesCount;
            }

            public String getFirstName() {
                return firstName;
            }

            public String getLastName() {
                return lastName;
            }

            public String getSpecialization() {
                return specialization;
            }

            public String getLink() {
                return link;
            }

            /**
             * Returns the live list or null. Callers that add to it change this entry.
             */
            public List<AttendeesBean> getAttendees() {
                return attendees;
            }

            public void setConferenceID(int conferenceID) {
                this.conferenceID = conferenceID;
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

            public void setTitle(String title) {
                this.title = title;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public void setStartDateTime(String startDateTime) {
                this.startDateTime = startDateTime;
            }

            public void setEndDateTime(String endDateTime) {
                this.endDateTime = endDateTime;
            }

            public void setConferenceStatus(String conferenceStatus) {
                this.conferenceStatus = conferenceStatus;
            }

            /**
             * Accepts any int, negative values included. Nothing ties it to the size of the
             * attendee list.
             */
            public void setParticipentsCount(int participentsCount) {
                this.participentsCount = participentsCount;
            }

            public void setSchedulesCount(int schedulesCount) {
                this.schedulesCount = schedulesCount;
            }

            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            public void setLastName(String lastName) {
                this.lastName = lastName;
            }

            public void setSpecialization(String specialization) {
                this.specialization = specialization;
            }

            public void setLink(String link) {
                this.link = link;
            }

            /**
             * Stores the list reference itself. Replacing it does not update participentsCount.
             */
            public void setAttendees(List<AttendeesBean> attendees) {
                this.attendees = attendees;
            }

            /**
             * Static nested, so instances are created without a ConferenceBean and keep no link
             * back to the conference that lists them.
             */
            public static class AttendeesBean {

                /**
                 * Each attendee carries its own calendarEventID, separate from the enclosing
                 * conference's. Nothing copies one into the other, so they agree only if both were
                 * set to the same value.
                 */
                private int calendarEventID = 0;
                private int userID;
                private String userType;
                private int userTypeID;
                private String firstName;
                private String lastName;
                /**
                 * Stored as given, with no check that it is a well-formed address.
                 */
                private String email;
                /**
                 * Per-attendee status text, independent of the conference's conferenceStatus.
                 */
                private String status;
                private String specialization;

                public int getCalendarEventID() {
                    return calendarEventID;
                }

                public void setCalendarEventID(int calendarEventID) {
                    this.calendarEventID = calendarEventID;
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

                public String getFirstName() {
                    return firstName;
                }

                public String getLastName() {
                    return lastName;
                }

                public String getEmail() {
                    return email;
                }

                /**
                 * Returns null when setStatus was never called.
                 */
                public String getStatus() {
                    return status;
                }

                public String getSpecialization() {
                    return specialization;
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

                public void setFirstName(String firstName) {
                    this.firstName = firstName;
                }

                public void setLastName(String lastName) {
                    this.lastName = lastName;
                }

                public void setEmail(String email) {
                    this.email = email;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setSpecialization(String specialization) {
                    this.specialization = specialization;
                }
            }
        }

        /**
         * One practitioner's group of appointment slots. Unlike ConferenceBean it has no start or
         * end time of its own; the times live on each SlotListBean in slotList.
         */
        public static class AppointmentBean {

            private int userID;
            /**
             * Held as an int here, while ConferenceBean and its attendees keep userType as a
             * String, so a value cannot move between them without conversion.
             */
            private int userType;
            private int clientID;
            /**
             * Each slot in slotList also has its own orgNodeID. Nothing keeps that equal to this
             * one.
             */
            private int orgNodeID;
            private String firstName;
            private String lastName;
            private String specialization;
            /**
             * Null until set. An appointment with zero slots can hold either null or an empty
             * list, depending on what was set.
             */
            private List<SlotListBean> slotList;

            public int getUserID() {
                return userID;
            }

            /**
             * Returns 0 when never set, the same as an explicit 0.
             */
            public int getUserType() {
                return userType;
            }

            public int getClientID() {
                return clientID;
            }

            public int getOrgNodeID() {
                return orgNodeID;
            }

            public String getFirstName() {
                return firstName;
            }

            public String getLastName() {
                return lastName;
            }

            public String getSpecialization() {
                return specialization;
            }

            /**
             * Returns the live slot list, so changes through it affect this appointment.
             */
            public List<SlotListBean> getSlotList() {
                return slotList;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            public void setClientID(int clientID) {
                this.clientID = clientID;
            }

            public void setOrgNodeID(int orgNodeID) {
                this.orgNodeID = orgNodeID;
            }

            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            public void setLastName(String lastName) {
                this.lastName = lastName;
            }

            public void setSpecialization(String specialization) {
                this.specialization = specialization;
            }

            /**
             * Stores the list reference without copying it or checking its elements.
             */
            public void setSlotList(List<SlotListBean> slotList) {
                this.slotList = slotList;
            }

            /**
             * One slot in an appointment group, with its own event details, booking state, patient
             * and participants. Its fields do not depend on the enclosing AppointmentBean's
             * values.
             */
            public static class SlotListBean {
                /**
                 * An explicit 0 that matches the int default, so an unset slot ID reads as 0.
                 */
                private int calendarEventID = 0;
                private String calendarEventLocation;
                private String calendarEventName;
                private String calendarEventType;
                private String calendarEventNotes;
                /**
                 * Alert IDs are text here. Unlike HomevisitBean and EventsBean, this bean has no
                 * matching description fields.
                 */
                private String calendarAlertID1;
                private String calendarAlertID2;
                /**
                 * A separate int from calendarEventID. Nothing derives one from the other.
                 */
                private int appointmentSlotID;
                /**
                 * Spelled userId, with getUserId and setUserId, unlike userID on the other beans.
                 * Code that maps fields by name must use this spelling here.
                 */
                private int userId;
                private String appointmentReason;
                /**
                 * Defaults to 0 when never set, so 0 cannot be told apart from a missing patient.
                 */
                private int patientID;
                private int orgNodeID;
                private String orgNodeName;
                /**
                 * Kept as a String, not a boolean, so its value is whatever text was set. Deciding
                 * whether a slot is booked means comparing strings, and null means it was never
                 * set.
                 */
                private String isBooked;
                private String firstName;
                private String lastName;
                /**
                 * End is declared before start, which has no effect on behaviour. Both are
                 * unparsed text, and nothing checks their order.
                 */
                private String endDateTime;
                private String startDateTime;
                /**
                 * Null until set. Its elements have no calendarEventID of their own, so they stay
                 * linked to this slot only through the list.
                 */
                private List<ParticipantListBean> participantList;

                public String getCalendarEventLocation() {
                    return calendarEventLocation;
                }

                public void setCalendarEventLocation(String calendarEventLocation) {
                    this.calendarEventLocation = calendarEventLocation;
                }

                public String getCalendarEventName() {
                    return calendarEventName;
                }

                public void setCalendarEventName(String calendarEventName) {
                    this.calendarEventName = calendarEventName;
                }

                public String getCalendarEventType() {
                    return calendarEventType;
                }

                public void setCalendarEventType(String calendarEventType) {
                    this.calendarEventType = calendarEventType;
                }

                public String getCalendarEventNotes() {
                    return calendarEventNotes;
                }

                public void setCalendarEventNotes(String calendarEventNotes) {
                    this.calendarEventNotes = calendarEventNotes;
                }

                public String getCalendarAlertID1() {
                    return calendarAlertID1;
                }

                public void setCalendarAlertID1(String calendarAlertID1) {
                    this.calendarAlertID1 = calendarAlertID1;
                }

                public String getCalendarAlertID2() {
                    return calendarAlertID2;
                }

                public void setCalendarAlertID2(String calendarAlertID2) {
                    this.calendarAlertID2 = calendarAlertID2;
                }

                public int getCalendarEventID() {
                    return calendarEventID;
                }

                public void setCalendarEventID(int calendarEventID) {
                    this.calendarEventID = calendarEventID;
                }
                public int getAppointmentSlotID() {
                    return appointmentSlotID;
                }

                public int getUserId() {
                    return userId;
                }

                public String getAppointmentReason() {
                    return appointmentReason;
                }

                public int getPatientID() {
                    return patientID;
                }

                public int getOrgNodeID() {
                    return orgNodeID;
                }

                public String getOrgNodeName() {
                    return orgNodeName;
                }

                /**
                 * The getter keeps the is prefix inside a get name, so under JavaBeans naming the
                 * property is isBooked rather than booked.
                 */
                public String getIsBooked() {
                    return isBooked;
                }

                public String getFirstName() {
                    return firstName;
                }

                public String getLastName() {
                    return lastName;
                }

                public String getEndDateTime() {
                    return endDateTime;
                }

                public String getStartDateTime() {
                    return startDateTime;
                }

                /**
                 * Returns the live participant list or null.
                 */
                public List<ParticipantListBean> getParticipantList() {
                    return participantList;
                }

                public void setAppointmentSlotID(int appointmentSlotID) {
                    this.appointmentSlotID = appointmentSlotID;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public void setAppointmentReason(String appointmentReason) {
                    this.appointmentReason = appointmentReason;
                }

                public void setPatientID(int patientID) {
                    this.patientID = patientID;
                }

                public void setOrgNodeID(int orgNodeID) {
                    this.orgNodeID = orgNodeID;
                }

                public void setOrgNodeName(String orgNodeName) {
                    this.orgNodeName = orgNodeName;
                }

                /**
                 * Stores any text, including null or an empty string, with no check against a set
                 * of allowed values.
                 */
                public void setIsBooked(String isBooked) {
                    this.isBooked = isBooked;
                }

                public void setFirstName(String firstName) {
                    this.firstName = firstName;
                }

                public void setLastName(String lastName) {
                    this.lastName = lastName;
                }

                public void setEndDateTime(String endDateTime) {
                    this.endDateTime = endDateTime;
                }

                public void setStartDateTime(String startDateTime) {
                    this.startDateTime = startDateTime;
                }

                public void setParticipantList(List<ParticipantListBean> participantList) {
                    this.participantList = participantList;
                }

                /**
                 * A reduced participant record: type, name and patientID only, with no user ID or
                 * event ID.
                 */
                public static class ParticipantListBean {

                    /**
                     * Text here, as on ConferenceBean, unlike the int userType on AppointmentBean.
                     */
                    private String userType;
                    private String firstName;
                    private String lastName;
                    /**
                     * Defaults to 0 when never set.
                     */
                    private int patientID;

                    public String getUserType() {
                        return userType;
                    }

                    public String getFirstName() {
                        return firstName;
                    }

                    public String getLastName() {
                        return lastName;
                    }

                    public int getPatientID() {
                        return patientID;
                    }

                    public void setUserType(String userType) {
                        this.userType = userType;
                    }

                    public void setFirstName(String firstName) {
                        this.firstName = firstName;
                    }

                    public void setLastName(String lastName) {
                        this.lastName = lastName;
                    }

                    public void setPatientID(int patientID) {
                        this.patientID = patientID;
                    }
                }
            }
        }

        /**
         * One home visit event with schedule times and the attendee's postal address in separate
         * parts. Nothing joins the address parts, and nothing links the attendee to patientID
         * beyond both being stored here.
         */
        public static class HomevisitBean {
            /**
             * Explicit 0 that matches the int default.
             */
            private int calendarEventID = 0;
            private int userID;
            private int patientID;
            /**
             * A separate identifier from calendarEventID. Both are plain ints with no relation
             * enforced between them.
             */
            private int calendarScheduleID;
            private String calendarEventName;
            private String calendarEventNotes;
            private String calendarEventLocation;
            /**
             * A bare int with no unit field, unlike GroupEventsBean. Nothing checks it against the
             * difference between the start and end times.
             */
            private int calendarEventDuration;
            private String calendarEventType;
            /**
             * Color and icon are stored as text and never interpreted here.
             */
            private String calendarEventColor;
            private String calendarEventIcon;
            private String calendarAlertID1;
            private String calendarAlertID2;
            /**
             * Each description pairs with the alert ID of the same number only by name. The two
             * are set independently and can disagree.
             */
            private String calendarAlertID1Desc;
            private String calendarAlertID2Desc;
            /**
             * Unparsed text. The two flags below are stored next to these times but do not change
             * them.
             */
            private String scheduleStartDateTime;
            private String scheduleEndDateTime;
            private String attendeeFirstName;
            private String attendeeLastName;
            /**
             * Address parts are independent nullable strings. A missing part reads as null, not as
             * an empty string.
             */
            private String attendeeAddress1;
            private String attendeeAddress2;
            private String attendeeCity;
            private String attendeeStateName;
            private String attendeeCountryName;
            private String attendeeZip;
            /**
             * Two flags that default to false. No method in this class reads them, so setting them
             * leaves scheduleStartDateTime and scheduleEndDateTime unchanged.
             */
            private boolean returningHHMMFormatInStartEndTime;
            private boolean returningTimeZonedConvertedData;

            public int getCalendarEventID() {
                return calendarEventID;
            }

            public void setCalendarEventID(int calendarEventID) {
                this.calendarEventID = calendarEventID;
            }

            public int getUserID() {
                return userID;
            }

            public int getPatientID() {
                return patientID;
            }

            public int getCalendarScheduleID() {
                return calendarScheduleID;
            }

            public String getCalendarEventName() {
                return calendarEventName;
            }

            public String getCalendarEventNotes() {
                return calendarEventNotes;
            }

            public String getCalendarEventLocation() {
                return calendarEventLocation;
            }

            public int getCalendarEventDuration() {
                return calendarEventDuration;
            }

            public String getCalendarEventType() {
                return calendarEventType;
            }

            public String getCalendarEventColor() {
                return calendarEventColor;
            }

            public String getCalendarEventIcon() {
                return calendarEventIcon;
            }

            public String getCalendarAlertID1() {
                return calendarAlertID1;
            }

            public String getCalendarAlertID2() {
                return calendarAlertID2;
            }

            public String getCalendarAlertID1Desc() {
                return calendarAlertID1Desc;
            }

            public String getCalendarAlertID2Desc() {
                return calendarAlertID2Desc;
            }

            public String getScheduleStartDateTime() {
                return scheduleStartDateTime;
            }

            public String getScheduleEndDateTime() {
                return scheduleEndDateTime;
            }

            public String getAttendeeFirstName() {
                return attendeeFirstName;
            }

            public String getAttendeeLastName() {
                return attendeeLastName;
            }

            public String getAttendeeAddress1() {
                return attendeeAddress1;
            }

            public String getAttendeeAddress2() {
                return attendeeAddress2;
            }

            public String getAttendeeCity() {
                return attendeeCity;
            }

            public String getAttendeeStateName() {
                return attendeeStateName;
            }

            public String getAttendeeCountryName() {
                return attendeeCountryName;
            }

            public String getAttendeeZip() {
                return attendeeZip;
            }

            /**
             * Boolean getter with the is prefix, so the JavaBeans property name is
             * returningHHMMFormatInStartEndTime.
             */
            public boolean isReturningHHMMFormatInStartEndTime() {
                return returningHHMMFormatInStartEndTime;
            }

            public boolean isReturningTimeZonedConvertedData() {
                return returningTimeZonedConvertedData;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            public void setPatientID(int patientID) {
                this.patientID = patientID;
            }

            public void setCalendarScheduleID(int calendarScheduleID) {
                this.calendarScheduleID = calendarScheduleID;
            }

            public void setCalendarEventName(String calendarEventName) {
                this.calendarEventName = calendarEventName;
            }

            public void setCalendarEventNotes(String calendarEventNotes) {
                this.calendarEventNotes = calendarEventNotes;
            }

            public void setCalendarEventLocation(String calendarEventLocation) {
                this.calendarEventLocation = calendarEventLocation;
            }

            /**
             * Accepts any int, zero and negative values included.
             */
            public void setCalendarEventDuration(int calendarEventDuration) {
                this.calendarEventDuration = calendarEventDuration;
            }

            public void setCalendarEventType(String calendarEventType) {
                this.calendarEventType = calendarEventType;
            }

            public void setCalendarEventColor(String calendarEventColor) {
                this.calendarEventColor = calendarEventColor;
            }

            public void setCalendarEventIcon(String calendarEventIcon) {
                this.calendarEventIcon = calendarEventIcon;
            }

            public void setCalendarAlertID1(String calendarAlertID1) {
                this.calendarAlertID1 = calendarAlertID1;
            }

            public void setCalendarAlertID2(String calendarAlertID2) {
                this.calendarAlertID2 = calendarAlertID2;
            }

            public void setCalendarAlertID1Desc(String calendarAlertID1Desc) {
                this.calendarAlertID1Desc = calendarAlertID1Desc;
            }

            public void setCalendarAlertID2Desc(String calendarAlertID2Desc) {
                this.calendarAlertID2Desc = calendarAlertID2Desc;
            }

            public void setScheduleStartDateTime(String scheduleStartDateTime) {
                this.scheduleStartDateTime = scheduleStartDateTime;
            }

            public void setScheduleEndDateTime(String scheduleEndDateTime) {
                this.scheduleEndDateTime = scheduleEndDateTime;
            }

            public void setAttendeeFirstName(String attendeeFirstName) {
                this.attendeeFirstName = attendeeFirstName;
            }

            public void setAttendeeLastName(String attendeeLastName) {
                this.attendeeLastName = attendeeLastName;
            }

            public void setAttendeeAddress1(String attendeeAddress1) {
                this.attendeeAddress1 = attendeeAddress1;
            }

            public void setAttendeeAddress2(String attendeeAddress2) {
                this.attendeeAddress2 = attendeeAddress2;
            }

            public void setAttendeeCity(String attendeeCity) {
                this.attendeeCity = attendeeCity;
            }

            public void setAttendeeStateName(String attendeeStateName) {
                this.attendeeStateName = attendeeStateName;
            }

            public void setAttendeeCountryName(String attendeeCountryName) {
                this.attendeeCountryName = attendeeCountryName;
            }

            public void setAttendeeZip(String attendeeZip) {
                this.attendeeZip = attendeeZip;
            }

            /**
             * Only stores the flag. It does not reformat the stored time strings.
             */
            public void setReturningHHMMFormatInStartEndTime(boolean returningHHMMFormatInStartEndTime) {
                this.returningHHMMFormatInStartEndTime = returningHHMMFormatInStartEndTime;
            }

            public void setReturningTimeZonedConvertedData(boolean returningTimeZonedConvertedData) {
                this.returningTimeZonedConvertedData = returningTimeZonedConvertedData;
            }
        }

        /**
         * A calendar event with the same event, alert and time fields as HomevisitBean, minus
         * location, patient and address, plus two repeat-related fields.
         */
        public static class EventsBean {

            private int userID;
            /**
             * Explicit 0 that matches the int default. It is declared after userID here, which
             * does not affect behaviour.
             */
            private int calendarEventID = 0;
            private int calendarScheduleID;
            private String calendarEventName;
            private String calendarEventNotes;
            private int calendarEventDuration;
            private String calendarEventType;
            private String calendarEventColor;
            private String calendarEventIcon;
            private String calendarAlertID1;
            private String calendarAlertID2;
            private String calendarAlertID1Desc;
            private String calendarAlertID2Desc;
            /**
             * Text, while eventRepeatID below is an int. The two are stored separately and nothing
             * relates them.
             */
            private String calendarRecurrenceID;
            /**
             * Defaults to 0 when never set.
             */
            private int eventRepeatID;
            private String scheduleStartDateTime;
            private String scheduleEndDateTime;
            /**
             * Flags default to false and are only stored. No method here acts on them.
             */
            private boolean returningHHMMFormatInStartEndTime;
            private boolean returningTimeZonedConvertedData;

            public int getUserID() {
                return userID;
            }

            public int getCalendarEventID() {
                return calendarEventID;
            }

            public int getCalendarScheduleID() {
                return calendarScheduleID;
            }

            public String getCalendarEventName() {
                return calendarEventName;
            }

            public String getCalendarEventNotes() {
                return calendarEventNotes;
            }

            public int getCalendarEventDuration() {
                return calendarEventDuration;
            }

            public String getCalendarEventType() {
                return calendarEventType;
            }

            public String getCalendarEventColor() {
                return calendarEventColor;
            }

            public String getCalendarEventIcon() {
                return calendarEventIcon;
            }

            public String getCalendarAlertID1() {
                return calendarAlertID1;
            }

            public String getCalendarAlertID2() {
                return calendarAlertID2;
            }

            public String getCalendarAlertID1Desc() {
                return calendarAlertID1Desc;
            }

            public String getCalendarAlertID2Desc() {
                return calendarAlertID2Desc;
            }

            /**
             * Returns null when no recurrence ID was set.
             */
            public String getCalendarRecurrenceID() {
                return calendarRecurrenceID;
            }

            public int getEventRepeatID() {
                return eventRepeatID;
            }

            public String getScheduleStartDateTime() {
                return scheduleStartDateTime;
            }

            public String getScheduleEndDateTime() {
                return scheduleEndDateTime;
            }

            public boolean isReturningHHMMFormatInStartEndTime() {
                return returningHHMMFormatInStartEndTime;
            }

            public boolean isReturningTimeZonedConvertedData() {
                return returningTimeZonedConvertedData;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            public void setCalendarEventID(int calendarEventID) {
                this.calendarEventID = calendarEventID;
            }

            public void setCalendarScheduleID(int calendarScheduleID) {
                this.calendarScheduleID = calendarScheduleID;
            }

            public void setCalendarEventName(String calendarEventName) {
                this.calendarEventName = calendarEventName;
            }

            public void setCalendarEventNotes(String calendarEventNotes) {
                this.calendarEventNotes = calendarEventNotes;
            }

            public void setCalendarEventDuration(int calendarEventDuration) {
                this.calendarEventDuration = calendarEventDuration;
            }

            public void setCalendarEventType(String calendarEventType) {
                this.calendarEventType = calendarEventType;
            }

            public void setCalendarEventColor(String calendarEventColor) {
                this.calendarEventColor = calendarEventColor;
            }

            public void setCalendarEventIcon(String calendarEventIcon) {
                this.calendarEventIcon = calendarEventIcon;
            }

            public void setCalendarAlertID1(String calendarAlertID1) {
                this.calendarAlertID1 = calendarAlertID1;
            }

            public void setCalendarAlertID2(String calendarAlertID2) {
                this.calendarAlertID2 = calendarAlertID2;
            }

            public void setCalendarAlertID1Desc(String calendarAlertID1Desc) {
                this.calendarAlertID1Desc = calendarAlertID1Desc;
            }

            public void setCalendarAlertID2Desc(String calendarAlertID2Desc) {
                this.calendarAlertID2Desc = calendarAlertID2Desc;
            }

            /**
             * Stores the text as given, with no parsing or check against eventRepeatID.
             */
            public void setCalendarRecurrenceID(String calendarRecurrenceID) {
                this.calendarRecurrenceID = calendarRecurrenceID;
            }

            public void setEventRepeatID(int eventRepeatID) {
                this.eventRepeatID = eventRepeatID;
            }

            public void setScheduleStartDateTime(String scheduleStartDateTime) {
                this.scheduleStartDateTime = scheduleStartDateTime;
            }

            public void setScheduleEndDateTime(String scheduleEndDateTime) {
                this.scheduleEndDateTime = scheduleEndDateTime;
            }

            public void setReturningHHMMFormatInStartEndTime(boolean returningHHMMFormatInStartEndTime) {
                this.returningHHMMFormatInStartEndTime = returningHHMMFormatInStartEndTime;
            }

            public void setReturningTimeZonedConvertedData(boolean returningTimeZonedConvertedData) {
                this.returningTimeZonedConvertedData = returningTimeZonedConvertedData;
            }
        }

        /**
         * A group event with an attendee list. It is the only bean here that implements
         * Serializable, and its attendee list type and attendee class do too, so an instance can
         * go through Java serialization together with its attendees.
         */
        public static class GroupEventsBean implements Serializable {

            /**
             * A String here, while every other bean in this file holds userID as an int.
             */
            private String userID;
            /**
             * No explicit initializer, but as an int field it still defaults to 0, just like the
             * explicitly zeroed IDs elsewhere.
             */
            private int calendarEventID;
            private String calendarEventName;
            private String calendarEventNotes;
            private String calendarEventLocation;
            /**
             * The duration and its unit are stored apart. Nothing here converts between units or
             * checks that the pair is consistent.
             */
            private int calendarEventDuration;
            private String durationUnit;
            private String calendarEventType;
            private String calendarEventColor;
            private String calendarEventIcon;
            /**
             * Alert IDs with no description fields, unlike HomevisitBean and EventsBean.
             */
            private String calendarAlertID1;
            private String calendarAlertID2;
            private String scheduleStartDateTime;
            private String scheduleEndDateTime;
            /**
             * The field keeps the is prefix, while its accessors are isPrimaryPractitioner() and
             * setPrimaryPractitioner(), so under JavaBeans naming the property is
             * primaryPractitioner. Tools that bind by field name and tools that bind by accessor
             * see different names.
             */
            private boolean isPrimaryPractitioner;
            /**
             * Typed as ArrayList rather than List, so setAttendees accepts only that class.
             * ArrayList implements Serializable, which keeps this field serializable.
             */
            private ArrayList<AttendeeBean> attendees;

            public String getUserID() {
                return userID;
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

            public String getCalendarEventLocation() {
                return calendarEventLocation;
            }

            public int getCalendarEventDuration() {
                return calendarEventDuration;
            }

            public String getDurationUnit() {
                return durationUnit;
            }

            public String getCalendarEventType() {
                return calendarEventType;
            }

            public String getCalendarEventColor() {
                return calendarEventColor;
            }

            public String getCalendarEventIcon() {
                return calendarEventIcon;
            }

            public String getCalendarAlertID1() {
                return calendarAlertID1;
            }

            public String getCalendarAlertID2() {
                return calendarAlertID2;
            }

            public String getScheduleStartDateTime() {
                return scheduleStartDateTime;
            }

            public String getScheduleEndDateTime() {
                return scheduleEndDateTime;
            }

            /**
             * Returns false when never set, the boolean default.
             */
            public boolean isPrimaryPractitioner() {
                return isPrimaryPractitioner;
            }

            /**
             * Returns the live ArrayList or null. Changes through it affect this event and
             * whatever is later serialized from it.
             */
            public ArrayList<AttendeeBean> getAttendees() {
                return attendees;
            }

            public void setUserID(String userID) {
                this.userID = userID;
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

            public void setCalendarEventLocation(String calendarEventLocation) {
                this.calendarEventLocation = calendarEventLocation;
            }

            public void setCalendarEventDuration(int calendarEventDuration) {
                this.calendarEventDuration = calendarEventDuration;
            }

            public void setDurationUnit(String durationUnit) {
                this.durationUnit = durationUnit;
            }

            public void setCalendarEventType(String calendarEventType) {
                this.calendarEventType = calendarEventType;
            }

            public void setCalendarEventColor(String calendarEventColor) {
                this.calendarEventColor = calendarEventColor;
            }

            public void setCalendarEventIcon(String calendarEventIcon) {
                this.calendarEventIcon = calendarEventIcon;
            }

            public void setCalendarAlertID1(String calendarAlertID1) {
                this.calendarAlertID1 = calendarAlertID1;
            }

            public void setCalendarAlertID2(String calendarAlertID2) {
                this.calendarAlertID2 = calendarAlertID2;
            }

            public void setScheduleStartDateTime(String scheduleStartDateTime) {
                this.scheduleStartDateTime = scheduleStartDateTime;
            }

            public void setScheduleEndDateTime(String scheduleEndDateTime) {
                this.scheduleEndDateTime = scheduleEndDateTime;
            }

            /**
             * The parameter name differs from the field, so the plain assignment needs no this
             * prefix.
             */
            public void setPrimaryPractitioner(boolean primaryPractitioner) {
                isPrimaryPractitioner = primaryPractitioner;
            }

            /**
             * Keeps the passed ArrayList itself, with no copy.
             */
            public void setAttendees(ArrayList<AttendeeBean> attendees) {
                this.attendees = attendees;
            }

            /**
             * A non-static inner class, so each instance holds a hidden reference to a
             * GroupEventsBean. Creating one needs an enclosing instance, and serializing one also
             * writes that enclosing event.
             */
            public class AttendeeBean implements Serializable{

                /**
                 * An int here, while the enclosing GroupEventsBean holds userID as a String.
                 */
                private int userID;
                private int userTypeID;
                private String userType;
                private String firstName;
                private String lastName;
                /**
                 * A plain stored int that defaults to 0. No method here increments or checks it.
                 */
                private int attempt;
                private String participantType;
                /**
                 * Its own identifier, independent of userID and of calendarEventID.
                 */
                private int eventAttendeeID;
                /**
                 * Each attendee keeps its own copy. Nothing syncs it with the enclosing event's
                 * calendarEventID.
                 */
                private int calendarEventID;
                /**
                 * Spelled isPrimaryPractictioner, unlike isPrimaryPractitioner on the enclosing
                 * event, and its accessors follow this spelling. Name-based mapping must use each
                 * class's own spelling.
                 */
                private boolean isPrimaryPractictioner;

                public int getUserID() {
                    return userID;
                }

                public int getUserTypeID() {
                    return userTypeID;
                }

                public String getUserType() {
                    return userType;
                }

                public String getFirstName() {
                    return firstName;
                }

                public String getLastName() {
                    return lastName;
                }

                public int getAttempt() {
                    return attempt;
                }

                public String getParticipantType() {
                    return participantType;
                }

                public int getEventAttendeeID() {
                    return eventAttendeeID;
                }

                public int getCalendarEventID() {
                    return calendarEventID;
                }

                public boolean isPrimaryPractictioner() {
                    return isPrimaryPractictioner;
                }

                public void setUserID(int userID) {
                    this.userID = userID;
                }

                public void setUserTypeID(int userTypeID) {
                    this.userTypeID = userTypeID;
                }

                public void setUserType(String userType) {
                    this.userType = userType;
                }

                public void setFirstName(String firstName) {
                    this.firstName = firstName;
                }

                public void setLastName(String lastName) {
                    this.lastName = lastName;
                }

                public void setAttempt(int attempt) {
                    this.attempt = attempt;
                }

                public void setParticipantType(String participantType) {
                    this.participantType = participantType;
                }

                public void setEventAttendeeID(int eventAttendeeID) {
                    this.eventAttendeeID = eventAttendeeID;
                }

                public void setCalendarEventID(int calendarEventID) {
                    this.calendarEventID = calendarEventID;
                }

                /**
                 * The parameter name differs from the field, so the assignment needs no this
                 * prefix.
                 */
                public void setPrimaryPractictioner(boolean primaryPractictioner) {
                    isPrimaryPractictioner = primaryPractictioner;
                }
            }
        }
    }

    /**
     * Declares no members of its own, so all of its state and behaviour come from
     * ExceptionResponse. It is the type used by the exception field and its accessors, and as a
     * static nested class it needs no ScheduleResponse instance.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }
}
