package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;

/**
 * Response of the patient's device types call (request 950). The screens only hold it; its
 * content is not read.
 */
public class DeviceTypeModel implements Serializable {

    private ExceptionBean exception;
    private String status;

    public ExceptionBean getException() {
        return exception;
    }

    public String getStatus() {
        return status;
    }

    public static class ExceptionBean extends ExceptionResponse {
    }
}
