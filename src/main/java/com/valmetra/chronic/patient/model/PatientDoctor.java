/*
 * Holds the parsed reply of a doctor-list request. Gson maps the JSON keys named in each
 * @SerializedName onto an envelope of exception, payload and status, and the payload carries a
 * list of doctors, each with a numeric ID and a first and last name. Callers read
 * getPayload().getDoctorsList() after checking status or exception. Any key missing from the JSON
 * leaves its field null, or 0 for the int ID.
 */
package com.valmetra.chronic.patient.model;

import com.google.gson.annotations.SerializedName;
import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.util.List;

public class PatientDoctor {


    /**
     * The annotation string, not the field name, is the JSON key Gson matches. The field can be
     * renamed freely, but the string must stay in step with the server's key.
     */
    @SerializedName("exception")
    private ExceptionBean exception;
    @SerializedName("payload")
    private PayloadBean payload;
    @SerializedName("status")
    private String status;

    public ExceptionBean getException() {
        return exception;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Adds no members of its own; it gives this envelope its own nested type for the error part of
     * the reply.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean {
        @SerializedName("doctorsList")
        private List<DoctorsListBean> doctorsList;

        public List<DoctorsListBean> getDoctorsList() {
            return doctorsList;
        }

        public void setDoctorsList(List<DoctorsListBean> doctorsList) {
            this.doctorsList = doctorsList;
        }

        public static class DoctorsListBean {
            @SerializedName("doctorID")
            private int doctorID;
            @SerializedName("firstName")
            private String firstName;
            @SerializedName("lastName")
            private String lastName;

            public int getDoctorID() {
                return doctorID;
            }

            public void setDoctorID(int doctorID) {
                this.doctorID = doctorID;
            }

            public String getFirstName() {
                return firstName;
            }

            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            public String getLastName() {
                return lastName;
            }

            public void setLastName(String lastName) {
                this.lastName = lastName;
            }
        }
    }
}
