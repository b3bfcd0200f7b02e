/*
 * Envelope of the patient list reply: an error part, a status string and a payload that holds the
 * list of users. The class has getters only and sets none of its fields, so every value is
 * whatever was put into the private fields, and null or 0 when nothing was.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.util.List;

/**
 * The users of a client that a user may see (the patient pickers of the create screens).
 */
public class PatientListResponse {

    /**
     * Null unless filled; callers should check exception and payload before using them.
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

    /**
     * Adds nothing to ExceptionResponse; it only gives this reply its own nested error type.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean {
        /**
         * Returned as stored, not copied; null when the payload carried no list.
         */
        private List<PatientListBean> patientList;

        public List<PatientListBean> getPatientList() {
            return patientList;
        }

        /**
         * One user: id, both names, phone number, profile image URL and two address lines.
         */
        public static class PatientListBean {
            private int userID;
            private String firstName;
            private String lastName;
            private String mobileNumber;
            private String profileImageURL;
            private String address1;
            private String address2;

            public int getUserID() {
                return userID;
            }

            public String getFirstName() {
                return firstName;
            }

            public String getLastName() {
                return lastName;
            }

            public String getMobileNumber() {
                return mobileNumber;
            }

            public String getProfileImageURL() {
                return profileImageURL;
            }

            public String getAddress1() {
                return address1;
            }

            public String getAddress2() {
                return address2;
            }
        }
    }
}
