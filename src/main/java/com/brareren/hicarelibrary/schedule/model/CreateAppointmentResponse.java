/*
 * Holds status, exception and payload. PayloadBean declares no fields, so the payload carries no
 * data and only whether it is null can be observed.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

public class CreateAppointmentResponse {

    private ExceptionBean exception;
    private PayloadBean payload;
    private String status;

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
     * Adds no members; all of its state comes from ExceptionResponse.
     */
    public static class ExceptionBean extends ExceptionResponse{

    }

    public static class PayloadBean {

    }
}
