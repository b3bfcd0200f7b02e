/*
 * Wraps a list of consultation records together with a status string and an exception object,
 * mapped by Gson from the keys exception, status and payload.
 */
package com.valmetra.chronic.dashboard.model;

import com.google.gson.annotations.SerializedName;
import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.util.List;

public class VideoConsultationHistory {

    @SerializedName("exception")
    private ExceptionBean exception;
    @SerializedName("status")
    private String status;
    /**
     * Gson builds each element from the declared type PayloadBean, so every entry gets all fields
     * of VideoConsultationModel; a missing payload key leaves the list null, not empty.
     */
    @SerializedName("payload")
    private List<PayloadBean> payload;

    public ExceptionBean getException() {
        return exception;
    }

    public String getStatus() {
        return status;
    }

    public List<PayloadBean> getPayload() {
        return payload;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPayload(List<PayloadBean> payload) {
        this.payload = payload;
    }

    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean extends  VideoConsultationModel {
    }
}
