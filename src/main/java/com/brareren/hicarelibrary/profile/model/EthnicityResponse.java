/*
 * Carries a list of ethnicity strings inside a payload, status and exception envelope. Unlike
 * Client and RaceResponse, neither this class nor its payload implements Serializable, so it
 * cannot be written with Java serialization.
 */
package com.brareren.hicarelibrary.profile.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.util.List;

public class EthnicityResponse {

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

    public static class PayloadBean {
        /**
         * Because the field name starts with get, its accessor pair comes out as getGetEthnicity
         * and setGetEthnicity. Code that maps by field name sees getEthnicity, so renaming the
         * field changes that key.
         */
        private List<String> getEthnicity;

        public List<String> getGetEthnicity() {
            return getEthnicity;
        }

        public void setGetEthnicity(List<String> getEthnicity) {
            this.getEthnicity = getEthnicity;
        }
    }

    public static class ExceptionBean extends ExceptionResponse {
    }
}
