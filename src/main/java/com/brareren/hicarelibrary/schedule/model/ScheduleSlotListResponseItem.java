package com.brareren.hicarelibrary.schedule.model;

/**
 * One appointment slot of a doctor, as /rest/appointment/slots/{DOCTOR_ID} lists it. Times are
 * "MM/dd/yyyy HH:mm:ss" in UTC; isBooked is "YES" or "NO", and a booked slot names its event and patient.
 */
public class ScheduleSlotListResponseItem {
    private int appointmentSlotID;
    private int userId;
    private String startDateTime;
    private String endDateTime;
    private String orgNodeName;
    private String isBooked;
    private String calendarEventType;
    private String calendarEventName;
    private String firstName;
    private String lastName;

    public int getAppointmentSlotID() {
        return appointmentSlotID;
    }

    public int getUserId() {
        return userId;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public String getOrgNodeName() {
        return orgNodeName;
    }

    public String getIsBooked() {
        return isBooked;
    }

    public String getCalendarEventType() {
        return calendarEventType;
    }

    public String getCalendarEventName() {
        return calendarEventName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
