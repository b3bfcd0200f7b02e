/*
 * Holds a survey-acknowledgement reply made of a status string, a PayloadBean carrying one
 * message, and an ExceptionBean that reuses ExceptionResponse.
 */
package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;

public class AddSurveyAcknowledgeResponse implements Serializable {

    private String status;
    private PayloadBean payload;
    /**
     * Typed with the nested ExceptionBean rather than ExceptionResponse directly. The subclass
     * adds nothing, so it exposes exactly what ExceptionResponse declares.
     */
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

    /**
     * Static nested so it can be built on its own. It is Serializable itself because serializing
     * the outer response also writes this object.
     */
    public static class PayloadBean implements Serializable {
        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    public static class ExceptionBean extends ExceptionResponse{

    }
}
