package com.brareren.hicarelibrary.schedule.model;

import java.io.Serializable;

/**
 * A participant of an appointment or a video consultation. participantType is 1 for the patient and
 * 2 for the doctor of the consultation.
 */
public class Attendees implements Serializable {
    private int userID;
    private int userTypeID;
    private int participantType;
    private String firstName;
    private String lastName;

    public Attendees(int userID, int userTypeID, int participantType, String firstName, String lastName) {
        this.userID = userID;
        this.userTypeID = userTypeID;
        this.participantType = participantType;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public int getUserID() {
        return userID;
    }

    public int getUserTypeID() {
        return userTypeID;
    }

    public int getParticipantType() {
        return participantType;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
