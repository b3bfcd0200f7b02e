/*
 * Holds a schedule response as plain mutable objects: an envelope with status text, an error
 * object and a payload, where the payload groups four lists of calendar entries (appointments with
 * their slots, conferences with their attendees, events, and home visits). Ownership runs
 * top-down: the envelope holds one PayloadBean, the payload holds the lists, each AppointmentBean
 * holds its SlotListBean list and each ConferenceBean its AttendeesBean list. Only getPatientID
 * computes anything; every other accessor reads or writes a field directly, so lists are shared by
 * reference and unset fields stay null or zero.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.util.List;

/**
 * Nothing here links status, exception and payload, so a payload is not cleared when an exception
 * is present; callers decide from status and exception whether the payload is meaningful.
 */
public class SlotModel {

    /**
     * Stays null unless set; its content comes entirely from ExceptionResponse, since
     * ExceptionBean adds no members.
     */
    private ExceptionBean exception;
    private PayloadBean payload;
    /**
     * Status is free text, not an enum, so any comparison must match the exact string the sender
     * uses and handle null.
     */
    private String status;

    public ExceptionBean getException() {
        return exception;
    }

    /**
     * Returns null when no payload was set, so callers must null-check before reaching any of the
     * four lists.
     */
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
     * Empty subclass: every field and method comes from ExceptionResponse, so a change to the
     * error shape belongs there rather than here.
     */
    public static class ExceptionBean extends ExceptionResponse{
    }

    /**
     * The four lists are independent, with no shared index, ordering or count between them, and
     * any of them is null rather than empty when it was never set.
     */
    public static class PayloadBean {
        /**
         * Each appointment entry carries a person's name and id fields together with its own list
         * of slots.
         */
        private List<AppointmentBean> appointment;
        private List<ConferenceBean> conference;
        private List<EventsBean> events;
        private List<HomevisitBean> homevisit;

        /**
         * Returns the stored list itself, not a copy, so adding to or removing from the result
         * changes this payload.
         */
        public List<AppointmentBean> getAppointment() {
            return appointment;
        }

        public List<ConferenceBean> getConference() {
            return conference;
        }

        public List<EventsBean> getEvents() {
            return events;
        }

        public List<HomevisitBean> getHomevisit() {
            return homevisit;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * through this payload; the other three setters behave the same way.
         */
        public void setAppointment(List<AppointmentBean> appointment) {
            this.appointment = appointment;
        }

        public void setConference(List<ConferenceBean> conference) {
            this.conference = conference;
        }

        public void setEvents(List<EventsBean> events) {
            this.events = events;
        }

        public void setHomevisit(List<HomevisitBean> homevisit) {
            this.homevisit = homevisit;
        }

        /**
         * Groups identity fields with a slot list. The explicit zero initializers match Java's
         * default for int, so an unset id reads as 0 and a real id of 0 cannot be told apart from
         * a missing one.
         */
        public static class AppointmentBean {
            private int userID = 0;
            private int clientID = 0;
            private String firstName;
            private String lastName;
            /**
             * Specialization is free text with no fixed set of values checked here.
             */
            private String specialization;
            /**
             * Null until set; its SlotListBean entries carry first and last name fields of their
             * own, and nothing keeps those in step with the names on this bean.
             */
            private List<SlotListBean> slotList;
            /**
             * Has no initializer but, as an int, still starts at 0 like the ids above.
             */
            private int userType;

            public int getClientID() {
                return clientID;
            }

            public String getFirstName() {
                return firstName;
            }

            public String getLastName() {
                return lastName;
            }

            /**
             * Returns the stored list or null, so a loop over it needs a null check first.
             */
            public List<SlotListBean> getSlotList() {
                return slotList;
            }

            public String getSpecialization() {
                return specialization;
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

            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            public void setLastName(String lastName) {
                this.lastName = lastName;
            }

            public void setSlotList(List<SlotListBean> slotList) {
                this.slotList = slotList;
            }

            public void setSpecialization(String specialization) {
                this.specialization = specialization;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            /**
             * A single slot. Start and end times are unparsed strings and booking state is text,
             * so parsing, ordering and the booked test all happen in callers; each int id reads 0
             * when absent.
             */
            public static class SlotListBean {
                private int appointmentSlotID = 0;
                /**
                 * Both alert ids are strings, unlike the int calendarEventID, so they are compared
                 * as text and may be null.
                 */
                private String calendarAlertID1;
                private String calendarAlertID2;
                private int calendarEventID = 0;
                private String calendarEventLocation;
                private String calendarEventName;
                private String calendarEventNotes;
                /**
                 * Both date-time fields are raw strings; nothing here parses them or checks that
                 * the start comes before the end.
                 */
                private String endDateTime;
                private String firstName;
                /**
                 * Booking state is a String rather than a boolean, so a check must compare its
                 * text and guard against null.
                 */
                private String isBooked;
                private String lastName;
                private int orgNodeID = 0;
                private String orgNodeName;
                /**
                 * The only boxed id among these beans; it starts at 0 but can hold null if the
                 * field is written directly, and getPatientID turns that null back into 0.
                 */
                private Integer patientID = 0;
                private String startDateTime;
                /**
                 * Spelled userId here while the other beans use userID, so code that reads both
                 * kinds of bean needs both accessor names.
                 */
                private int userId = 0;
                private String appointmentReason;

                /**
                 * Unboxes behind a null guard: a stored null returns 0 and a stored 42 returns 42,
                 * so callers never hit a NullPointerException from unboxing, though a missing
                 * patient and an id of 0 look the same.
                 */
                public int getPatientID() {
                    return patientID == null ? 0 : patientID;
                }

                /**
                 * Takes a primitive int that autoboxes into the field, so this setter can never
                 * store null; null only reaches the field through a direct field write such as
                 * reflection.
                 */
                public void setPatientID(int patientID) {
                    this.patientID = patientID;
                }

                public String getAppointmentReason() {
                    return appointmentReason;
                }

                public int getAppointmentSlotID() {
                    return appointmentSlotID;
                }

                public String getCalendarAlertID1() {
                    return calendarAlertID1;
                }

                public String getCalendarAlertID2() {
                    return calendarAlertID2;
                }

                public int getCalendarEventID() {
                    return calendarEventID;
                }

                public String getCalendarEventLocation() {
                    return calendarEventLocation;
                }

                public String getCalendarEventName() {
                    return calendarEventName;
                }

                public String getCalendarEventNotes() {
                    return calendarEventNotes;
                }

                public String getEndDateTime() {
                    return endDateTime;
                }

                public String getFirstName() {
                    return firstName;
                }

                /**
                 * Returns the raw text unchanged; an unset value comes back as null, not as a
                 * false-like string.
                 */
                public String getIsBooked() {
                    return isBooked;
                }

                public String getLastName() {
                    return lastName;
                }

                public int getOrgNodeID() {
                    return orgNodeID;
                }

                public String getOrgNodeName() {
                    return orgNodeName;
                }

                public String getStartDateTime() {
                    return startDateTime;
                }

                public int getUserId() {
                    return userId;
                }

                public void setAppointmentReason(String appointmentReason) {
                    this.appointmentReason = appointmentReason;
                }

                public void setAppointmentSlotID(int appointmentSlotID) {
                    this.appointmentSlotID = appointmentSlotID;
                }

                public void setCalendarAlertID1(String calendarAlertID1) {
                    this.calendarAlertID1 = calendarAlertID1;
                }

                public void setCalendarAlertID2(String calendarAlertID2) {
                    this.calendarAlertID2 = calendarAlertID2;
                }

                public void setCalendarEventID(int calendarEventID) {
                    this.calendarEventID = calendarEventID;
                }

                public void setCalendarEventLocation(String calendarEventLocation) {
                    this.calendarEventLocation = calendarEventLocation;
                }

                public void setCalendarEventName(String calendarEventName) {
                    this.calendarEventName = calendarEventName;
                }

                public void setCalendarEventNotes(String calendarEventNotes) {
                    this.calendarEventNotes = calendarEventNotes;
                }

                public void setEndDateTime(String endDateTime) {
                    this.endDateTime = endDateTime;
                }

                public void setFirstName(String firstName) {
                    this.firstName = firstName;
                }

                public void setIsBooked(String isBooked) {
                    this.isBooked = isBooked;
                }

                public void setLastName(String lastName) {
                    this.lastName = lastName;
                }

                public void setOrgNodeID(int orgNodeID) {
                    this.orgNodeID = orgNodeID;
                }

                public void setOrgNodeName(String orgNodeName) {
                    this.orgNodeName = orgNodeName;
                }

                public void setStartDateTime(String startDateTime) {
                    this.startDateTime = startDateTime;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }
            }
        }

        /**
         * Host fields plus an attendee list. The two counts are stored numbers, not computed from
         * attendees, so they can disagree with attendees.size().
         */
        public static class ConferenceBean {
            private int conferenceID = 0;
            private String endDateTime;
            private String firstName;
            /**
             * Holds the image as Base64 text only; no decoding or size check happens in this bean.
             */
            private String imageInBase64String;
            private String lastName;
            /**
             * Link is plain text with no format check.
             */
            private String link;
            private String note;
            private int participentsCount = 0;
            private int schedulesCount = 0;
            private String startDateTime;
            private String title;
            private int userID = 0;
            /**
             * Kept as text while userTypeID is a number; both are set separately and nothing here
             * checks that they agree.
             */
            private String userType;
            private int userTypeID = 0;
            /**
             * Null until set, even when participentsCount is above zero.
             */
            private List<AttendeesBean> attendees;

            public List<AttendeesBean> getAttendees() {
                return attendees;
            }

            public int getConferenceID() {
                return conferenceID;
            }

            public String getEndDateTime() {
                return endDateTime;
            }

            public String getFirstName() {
                return firstName;
            }

            public String getImageInBase64String() {
                return imageInBase64String;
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

            /**
             * Returns the stored count as given: with a count of 3 and two entries in attendees,
             * this still returns 3.
             */
            public int getParticipentsCount() {
                return participentsCount;
            }

            public int getSchedulesCount() {
                return schedulesCount;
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

            public void setAttendees(List<AttendeesBean> attendees) {
                this.attendees = attendees;
            }

            public void setConferenceID(int conferenceID) {
                this.conferenceID = conferenceID;
            }

            public void setEndDateTime(String endDateTime) {
                this.endDateTime = endDateTime;
            }

            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            public void setImageInBase64String(String imageInBase64String) {
                this.imageInBase64String = imageInBase64String;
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

            public void setParticipentsCount(int participentsCount) {
                this.participentsCount = participentsCount;
            }

            public void setSchedulesCount(int schedulesCount) {
                this.schedulesCount = schedulesCount;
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
             * One attendee. The image can come as Base64 text, as a URL, or both, and nothing here
             * picks between them, so display code must choose; userID and userTypeID have no
             * initializer and start at 0.
             */
            public static class AttendeesBean {
                private String email;
                private String firstName;
                private String imageInBase64String;
                private String imageUrl;
                private String lastName;
                private String specialization;
                /**
                 * Per-attendee status text, independent of the envelope's status field.
                 */
                private String status;
                private int userID;
                private String userType;
                private int userTypeID;

                public String getEmail() {
                    return email;
                }

                public String getFirstName() {
                    return firstName;
                }

                public String getImageInBase64String() {
                    return imageInBase64String;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public String getLastName() {
                    return lastName;
                }

                public String getSpecialization() {
                    return specialization;
                }

                public String getStatus() {
                    return status;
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

                public void setEmail(String email) {
                    this.email = email;
                }

                public void setFirstName(String firstName) {
                    this.firstName = firstName;
                }

                public void setImageInBase64String(String imageInBase64String) {
                    this.imageInBase64String = imageInBase64String;
                }

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }

                public void setLastName(String lastName) {
                    this.lastName = lastName;
                }

                public void setSpecialization(String specialization) {
                    this.specialization = specialization;
                }

                public void setStatus(String status) {
                    this.status = status;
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
            }
        }

        /**
         * The duration is stored beside the start and end strings and not derived from them, so
         * the three can disagree; color, icon and type are opaque strings left for callers to
         * interpret.
         */
        public static class EventsBean {
            private String calendarEventColor;
            private int calendarEventDuration;
            private int calendarEventID = 0;
            private String calendarEventIcon;
            private String calendarEventName;
            private String calendarEventNotes;
            private String calendarEventType;
            /**
             * Neither this nor userID has an initializer, yet both start at 0, the same as
             * calendarEventID with its explicit zero.
             */
            private int calendarScheduleID;
            private String scheduleEndDateTime;
            private String scheduleStartDateTime;
            private int userID;

            public String getCalendarEventColor() {
                return calendarEventColor;
            }

            public int getCalendarEventDuration() {
                return calendarEventDuration;
            }

            public int getCalendarEventID() {
                return calendarEventID;
            }

            public String getCalendarEventIcon() {
                return calendarEventIcon;
            }

            public String getCalendarEventName() {
                return calendarEventName;
            }

            public String getCalendarEventNotes() {
                return calendarEventNotes;
            }

            public String getCalendarEventType() {
                return calendarEventType;
            }

            public int getCalendarScheduleID() {
                return calendarScheduleID;
            }

            public String getScheduleEndDateTime() {
                return scheduleEndDateTime;
            }

            /**
             * Returns the raw string; ordering events by time requires parsing in the caller.
             */
            public String getScheduleStartDateTime() {
                return scheduleStartDateTime;
            }

            public int getUserID() {
                return userID;
            }

            public void setCalendarEventColor(String calendarEventColor) {
                this.calendarEventColor = calendarEventColor;
            }

            public void setCalendarEventDuration(int calendarEventDuration) {
                this.calendarEventDuration = calendarEventDuration;
            }

            public void setCalendarEventID(int calendarEventID) {
                this.calendarEventID = calendarEventID;
            }

            public void setCalendarEventIcon(String calendarEventIcon) {
                this.calendarEventIcon = calendarEventIcon;
            }

            public void setCalendarEventName(String calendarEventName) {
                this.calendarEventName = calendarEventName;
            }

            public void setCalendarEventNotes(String calendarEventNotes) {
                this.calendarEventNotes = calendarEventNotes;
            }

            public void setCalendarEventType(String calendarEventType) {
                this.calendarEventType = calendarEventType;
            }

            public void setCalendarScheduleID(int calendarScheduleID) {
                this.calendarScheduleID = calendarScheduleID;
            }

            public void setScheduleEndDateTime(String scheduleEndDateTime) {
                this.scheduleEndDateTime = scheduleEndDateTime;
            }

            public void setScheduleStartDateTime(String scheduleStartDateTime) {
                this.scheduleStartDateTime = scheduleStartDateTime;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }
        }

        /**
         * Same fields as EventsBean plus attendee names and a location, but a separate class with
         * no shared parent, so a field added to one must be added to the other by hand; every int
         * field here reads 0 when unset.
         */
        public static class HomevisitBean {
            /**
             * Attendee names are two flat strings here, not an AttendeesBean list as conferences
             * use.
             */
            private String attendeeFirstName;
            private String attendeeLastName;
            private String calendarEventColor;
            private int calendarEventDuration = 0;
            private int calendarEventID = 0;
            private String calendarEventIcon;
            private String calendarEventLocation;
            private String calendarEventName;
            private String calendarEventNotes;
            private String calendarEventType;
            private int calendarScheduleID = 0;
            private String scheduleEndDateTime;
            private String scheduleStartDateTime;
            private int userID;

            public String getAttendeeFirstName() {
                return attendeeFirstName;
            }

            public String getAttendeeLastName() {
                return attendeeLastName;
            }

            public String getCalendarEventColor() {
                return calendarEventColor;
            }

            /**
             * Returns the stored duration, which is independent of scheduleStartDateTime and
             * scheduleEndDateTime.
             */
            public int getCalendarEventDuration() {
                return calendarEventDuration;
            }

            public int getCalendarEventID() {
                return calendarEventID;
            }

            public String getCalendarEventIcon() {
                return calendarEventIcon;
            }

            public String getCalendarEventLocation() {
                return calendarEventLocation;
            }

            public String getCalendarEventName() {
                return calendarEventName;
            }

            public String getCalendarEventNotes() {
                return calendarEventNotes;
            }

            public String getCalendarEventType() {
                return calendarEventType;
            }

            public int getCalendarScheduleID() {
                return calendarScheduleID;
            }

            public String getScheduleEndDateTime() {
                return scheduleEndDateTime;
            }

            public String getScheduleStartDateTime() {
                return scheduleStartDateTime;
            }

            public int getUserID() {
                return userID;
            }

            public void setAttendeeFirstName(String attendeeFirstName) {
                this.attendeeFirstName = attendeeFirstName;
            }

            public void setAttendeeLastName(String attendeeLastName) {
                this.attendeeLastName = attendeeLastName;
            }

            public void setCalendarEventColor(String calendarEventColor) {
                this.calendarEventColor = calendarEventColor;
            }

            public void setCalendarEventDuration(int calendarEventDuration) {
                this.calendarEventDuration = calendarEventDuration;
            }

            public void setCalendarEventID(int calendarEventID) {
                this.calendarEventID = calendarEventID;
            }

            public void setCalendarEventIcon(String calendarEventIcon) {
                this.calendarEventIcon = calendarEventIcon;
            }

            public void setCalendarEventLocation(String calendarEventLocation) {
                this.calendarEventLocation = calendarEventLocation;
            }

            public void setCalendarEventName(String calendarEventName) {
                this.calendarEventName = calendarEventName;
            }

            public void setCalendarEventNotes(String calendarEventNotes) {
                this.calendarEventNotes = calendarEventNotes;
            }

            public void setCalendarEventType(String calendarEventType) {
                this.calendarEventType = calendarEventType;
            }

            public void setCalendarScheduleID(int calendarScheduleID) {
                this.calendarScheduleID = calendarScheduleID;
            }

            public void setScheduleEndDateTime(String scheduleEndDateTime) {
                this.scheduleEndDateTime = scheduleEndDateTime;
            }

            public void setScheduleStartDateTime(String scheduleStartDateTime) {
                this.scheduleStartDateTime = scheduleStartDateTime;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }
        }
    }
}
