/*
 * Holds a threshold-update reply read from JSON through Gson @SerializedName keys: a status
 * string, an untyped exception and a payload holding one message string.
 */
package com.valmetra.chronic.patient.model;

import com.google.gson.annotations.SerializedName;

public class UpdateThresholdResponse {

    /**
     * Typed as Object, so Gson fills it with whatever generic form the JSON holds, such as a map
     * for an object, and leaves null when the key is absent.
     */
    @SerializedName("exception")
    private Object exception;
    @SerializedName("payload")
    private PayloadBean payload;
    @SerializedName("status")
    private String status;

    public Object getException() {
        return exception;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public String getStatus() {
        return status;
    }

    public void setException(Object exception) {
        this.exception = exception;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class PayloadBean {

        @SerializedName("message")
        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
