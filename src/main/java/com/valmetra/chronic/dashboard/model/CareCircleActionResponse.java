/*
 * Models the reply to a care-circle action as a status, an exception and a payload that carries
 * one message string. There are no @SerializedName annotations, so any name-matching JSON mapping
 * uses the field names exactly as written.
 */
package com.valmetra.chronic.dashboard.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

public class CareCircleActionResponse {


    /**
     * exception : {}
     * payload : {"message":"Invitationhas been accepted successfully"}
     * status : success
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
     * Adds nothing to ExceptionResponse; it only gives this reply its own exception type.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean {
        /**
         * message : Invitationhas been accepted successfully
         */

        private String message;

        /**
         * Null when the payload has no message key.
         */
        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
