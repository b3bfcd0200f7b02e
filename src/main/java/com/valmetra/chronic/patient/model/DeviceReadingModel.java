package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;

/**
 * Response of the patient's vital readings call (getAllDeviceReadings); it is stored as received
 * and its content is not read.
 */
public class DeviceReadingModel implements Serializable {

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
