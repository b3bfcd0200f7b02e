/*
 * Maps a response whose payload is a single string, alongside status and an exception bean, with
 * Gson keys fixed by @SerializedName.
 */
package com.valmetra.chronic.patient.model;

import com.google.gson.annotations.SerializedName;
import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

public class EditTimeSlotResponse {

    @SerializedName("exception")
    private ExceptionBean exception;
    /**
     * Plain String: Gson reads JSON text, numbers and booleans into it, but an object or array
     * here fails the parse.
     */
    @SerializedName("payload")
    private String payload;
    @SerializedName("status")
    private String status;

    public ExceptionBean getException() {
        return exception;
    }

    public String getPayload() {
        return payload;
    }

    public String getStatus() {
        return status;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Adds no members, so it maps exactly as ExceptionResponse does.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }
}
