/*
 * Models the reply to adding a caregiver as a status, an exception and a payload holding the
 * addCaretaker text. The outer class and its payload implement Serializable. There are no
 * @SerializedName annotations, so name-matching JSON mapping depends on the field names
 * themselves.
 */
package com.valmetra.chronic.dashboard.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;

public class AddUserResponse implements Serializable {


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
     * Takes all of its content from ExceptionResponse and adds none of its own.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    /**
     * Also implements Serializable, so the payload does not block serializing the outer object.
     */
    public static class PayloadBean implements Serializable {
        /**
         * addCaretaker : User:been-added-as-a-Caregiver-successfully
         */

        private String addCaretaker;

        public String getAddCaretaker() {
            return addCaretaker;
        }

        public void setAddCaretaker(String addCaretaker) {
            this.addCaretaker = addCaretaker;
        }
    }
}
