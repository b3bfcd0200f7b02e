/*
 * Models the reply to creating a consultation. It wraps a status string, an exception and a
 * payload whose fields all come from VideoConsultationModel. The @SerializedName annotations fix
 * the three top-level JSON keys.
 */
package com.valmetra.chronic.dashboard.model;

import com.google.gson.annotations.SerializedName;
import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

public class CreateConsultationResponse {
    @SerializedName("exception")
    private ExceptionBean exception;
    @SerializedName("payload")
    private PayloadBean payload;
    @SerializedName("status")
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
     * Adds no fields, so the payload is read with exactly the fields VideoConsultationModel
     * declares.
     */
    public static class PayloadBean extends VideoConsultationModel {
    }

    /**
     * Inherits its content from ExceptionResponse.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }
}
