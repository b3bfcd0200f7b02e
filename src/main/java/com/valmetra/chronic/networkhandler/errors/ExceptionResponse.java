package com.valmetra.chronic.networkhandler.errors;

import java.io.Serializable;

/**
 * The "exception" object of a server reply: an error code and its message. Serializable, since the
 * models that hold it travel as Intent extras.
 */
public class ExceptionResponse implements Serializable {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
