/*
 * Carries a list of race strings in the shared payload, status and exception envelope, with
 * Serializable on the outer class and the payload so both can be written together.
 */
package com.brareren.hicarelibrary.profile.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

public class RaceResponse implements Serializable {

    private PayloadBean payload;
    private String status;
    private ExceptionBean exception;

    public PayloadBean getPayload() {
        return payload;
    }

    public String getStatus() {
        return status;
    }

    public ExceptionBean getException() {
        return exception;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    public static class PayloadBean implements Serializable {
        /**
         * As in EthnicityResponse, the get prefix on the field yields getGetRaces and setGetRaces.
         * The list is held by reference and is null until set.
         */
        private List<String> getRaces;

        public List<String> getGetRaces() {
            return getRaces;
        }

        public void setGetRaces(List<String> getRaces) {
            this.getRaces = getRaces;
        }
    }

    public static class ExceptionBean extends ExceptionResponse {
    }
}
