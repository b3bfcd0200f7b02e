/*
 * Models the reply to an attachment upload as a status string, an exception object and a payload
 * that holds one message. The @SerializedName annotations tie each field to its JSON key, so a
 * field can be renamed without changing the JSON it reads.
 */
package com.valmetra.chronic.dashboard.model;

import com.google.gson.annotations.SerializedName;

public class AddMediaResponse {


    /**
     * exception : {}
     * payload : {"message":"Addattachmentdetails:Null JSONObject"}
     * status : success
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
     * Has no fields, so any keys inside the reply's exception object are dropped when it is parsed
     * into this class.
     */
    public static class ExceptionBean {
    }

    public static class PayloadBean {
        /**
         * message : Addattachmentdetails:Null JSONObject
         */

        @SerializedName("message")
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
