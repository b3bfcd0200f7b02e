/*
 * Holds a medication response as a status, an exception and a payload whose data list holds time
 * slots. The outer class and its payload implement Serializable so the whole response can be
 * written out as one object.
 */
package com.valmetra.chronic.dashboard.model;

import com.valmetra.chronic.common.model.TimeSlot;
import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

public class PatientMedicationModel implements Serializable {

    private ExceptionBean exception;
    private String status;
    private PayloadBean payload;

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

    public static class PayloadBean implements Serializable {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Adds no members to TimeSlot and only gives the payload's list its element type, so Java
         * serialization of the payload needs TimeSlot's state to be serializable.
         */
        public static class DataBean extends TimeSlot {

        }
    }

    /**
     * Adds nothing to ExceptionResponse; it gives the exception field its own nested type.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }
}
