/*
 * Holds one response envelope (a status string, an error bean and a payload) whose payload carries
 * four phone numbers, each kept apart from its country code, so the two parts must be joined
 * before a number can be dialled. Every member is a getter and no method here sets a field, so the
 * values are only read after the object is filled.
 */
package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;

/**
 * The phone numbers of one contact (mobile, home, office, emergency), each with its country code,
 * from which the caller picks the number to call.
 */
public class ContactDetailModel implements Serializable {

    /**
     * Error part of the response; its fields come from the shared ExceptionResponse base class.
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

    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean implements Serializable {

        /**
         * Each number is followed by its own country code field, and the two form a pair; either
         * one may be null when the field was never set.
         */
        private String mobileNumber;
        private String mobileNumberCountryCode;
        private String homeNumber;
        private String homeNumberCountryCode;
        private String officeNumber;
        private String officeNumberCountryCode;
        /**
         * The emergency pair is named differently from the other three: its names do not follow
         * the xxxNumber / xxxNumberCountryCode pattern.
         */
        private String emergencyContactPhone;
        private String emergencyContactCountryCode;

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getMobileNumberCountryCode() {
            return mobileNumberCountryCode;
        }

        public String getHomeNumber() {
            return homeNumber;
        }

        public String getHomeNumberCountryCode() {
            return homeNumberCountryCode;
        }

        public String getOfficeNumber() {
            return officeNumber;
        }

        public String getOfficeNumberCountryCode() {
            return officeNumberCountryCode;
        }

        public String getEmergencyContactPhone() {
            return emergencyContactPhone;
        }

        public String getEmergencyContactCountryCode() {
            return emergencyContactCountryCode;
        }
    }
}
