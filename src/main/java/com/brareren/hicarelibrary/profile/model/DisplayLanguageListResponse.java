/*
 * Wraps a list of preferred display language names in the same payload, status and exception
 * envelope as the other responses, with Serializable on both the outer class and its payload.
 */
package com.brareren.hicarelibrary.profile.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

public class DisplayLanguageListResponse implements Serializable {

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
         * Stored by reference and null until set. Entries are plain strings, with no check for
         * duplicates or empty values.
         */
        private List<String> preferredDisplayLanguages;

        public List<String> getPreferredDisplayLanguages() {
            return preferredDisplayLanguages;
        }

        public void setPreferredDisplayLanguages(List<String> preferredDisplayLanguages) {
            this.preferredDisplayLanguages = preferredDisplayLanguages;
        }
    }

    public static class ExceptionBean extends ExceptionResponse {
    }
}
