/*
 * Holds the reply to a medication acknowledgement as three Gson-mapped fields: an error object, a
 * status string and a payload. Unlike the other response models here, the payload is a plain
 * String rather than a nested bean, and the class does not implement Serializable.
 */
package com.valmetra.chronic.patient.model;

import com.google.gson.annotations.SerializedName;
import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

public class MedicationAcknowledgeResponse {

    @SerializedName("exception")
    private ExceptionBean exception;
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

    public static class ExceptionBean extends ExceptionResponse {
    }

}
