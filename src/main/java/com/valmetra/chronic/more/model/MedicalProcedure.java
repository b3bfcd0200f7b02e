/*
 * Holds a medical procedure result made of a status string, an exception holder and a payload
 * whose list holds MedicalProcedureBean entries, with the outer class and the payload marked
 * Serializable.
 */
package com.valmetra.chronic.more.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

public class MedicalProcedure implements Serializable {

    private PayloadBean payload;
    private String status;


    public ExceptionBean getException() {
        return exception;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    /**
     * Declared after its accessors; it stays null until set.
     */
    private ExceptionBean exception;
    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }



    public static class PayloadBean implements Serializable {
        private List<MedicalProcedureBean> medicalProcedures;

        /**
         * Returns the stored list reference, not a copy, so changes made through it alter this
         * payload.
         */
        public List<MedicalProcedureBean> getMedicalProcedures() {
            return medicalProcedures;
        }

        public void setMedicalProcedures(List<MedicalProcedureBean> medicalProcedures) {
            this.medicalProcedures = medicalProcedures;
        }


    }
    /**
     * Adds nothing to ExceptionResponse; it gives this model its own nested type.
     */
    public static class ExceptionBean extends ExceptionResponse {

    }
}
