/*
 * Carries only a status string and an error object, and has no payload field.
 */
package com.brareren.hicarelibrary.communication.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;
import java.io.Serializable;

/**
 * Plain status reply.
 */
public class ComonResponse implements Serializable {
    private String status;
    /**
     * This field is read-only here and stays null unless deserialization or reflection fills it.
     */
    private ExceptionResponse exception;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ExceptionResponse getException() {
        return exception;
    }
}
