/*
 * Holds a result that carries one redirect URL in its payload, alongside a status string and an
 * exception holder, each with a plain getter and setter.
 */
package com.valmetra.chronic.more.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

public class ConsentUrlModel {

    private PayloadBean payload;
    private String status;


    public ExceptionBean getException() {
        return exception;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    private ExceptionBean exception;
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



    public static class PayloadBean {
        /**
         * Stored as given with no format check; it reads null until set, and the outer payload is
         * also null until setPayload is called.
         */
        private String redirectUrl;
        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }
    }
    public static class ExceptionBean extends ExceptionResponse {

    }
}
