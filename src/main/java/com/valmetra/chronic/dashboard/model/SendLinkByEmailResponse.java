/*
 * Holds the parsed reply of a link request: a status, an exception on failure, and a payload whose
 * only field is a message. The class has getters and no setters, so app code only reads it.
 */
package com.valmetra.chronic.dashboard.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

/**
 * Reply to sending an instant consultation link (by email or by SMS).
 */
public class SendLinkByEmailResponse {
    private String status;
    private ExceptionResponse exception;
    private PayloadBean payload;

    public String getStatus() {
        return status;
    }

    public ExceptionResponse getException() {
        return exception;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public static class PayloadBean {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
