/*
 * Holds a reply listing doctors for a patient: an exception, a list payload and a status, in a
 * Serializable envelope. Unlike the other replies here, the payload is a List directly, and its
 * element type reuses the doctor entry from DoctorListResponse unchanged.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

public class DoctorListByPatientResponse implements Serializable {
    private ExceptionBean exception;
    private List<PayloadBean> payload;
    private String status;

    public ExceptionBean getException() {
        return exception;
    }

    public List<PayloadBean> getPayload() {
        return payload;
    }

    public String getStatus() {
        return status;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    public void setPayload(List<PayloadBean> payload) {
        this.payload = payload;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class ExceptionBean extends ExceptionResponse {
    }

    /**
     * Adds no members. It serves as this response's own element type while keeping every field of
     * DoctorsListBean.
     */
    public static class PayloadBean extends DoctorListResponse.PayloadBean.DoctorsListBean {

    }
}
