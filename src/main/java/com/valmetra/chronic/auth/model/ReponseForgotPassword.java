package com.valmetra.chronic.auth.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

/**
 * Reply of the reset-password request: status "SUCCESS", or the exception with the server's message.
 */
public class ReponseForgotPassword {
    private String status;
    private ExceptionResponse exception;

    public String getStatus() {
        return status;
    }

    public ExceptionResponse getException() {
        return exception;
    }
}
