package com.valmetra.chronic.auth.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

/**
 * Reply of the forgot-username request: status "SUCCESS", or the exception with the server's message.
 */
public class ReponseForgotUsername {
    private String status;
    private ExceptionResponse exception;

    public String getStatus() {
        return status;
    }

    public ExceptionResponse getException() {
        return exception;
    }
}
