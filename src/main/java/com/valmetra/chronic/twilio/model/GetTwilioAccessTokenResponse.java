/*
 * Plain serializable holder for a token request's reply: a status string, a payload carrying
 * identity, token and a test message, and an exception part built on ExceptionResponse. Fields are
 * filled through setters and read through getters with no checks or defaults, so any part may be
 * null.
 */
package com.valmetra.chronic.twilio.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;

public class GetTwilioAccessTokenResponse implements Serializable {

    private PayloadBean payload;
    private String status;
    private ExceptionBean exception;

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

    public static class PayloadBean implements Serializable {

        private String testMsg;
        private String identity;
        private String token;

        public String getIdentity() {
            return identity;
        }

        public String getTestMsg() {
            return testMsg;
        }

        public String getToken() {
            return token;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public void setTestMsg(String testMsg) {
            this.testMsg = testMsg;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * Adds no members of its own; it only gives the exception field a nested type while keeping
     * every field of ExceptionResponse.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }
}
