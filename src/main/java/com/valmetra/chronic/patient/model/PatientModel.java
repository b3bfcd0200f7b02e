/*
 * Carries a patient-list reply: an envelope of exception, payload and status whose payload wraps a
 * list of Patient objects. It has no @SerializedName annotations, so a reflection-based mapper
 * such as Gson matches JSON keys to the field names as written.
 */
package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.common.model.Patient;
import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

public class PatientModel implements Serializable{


    private ExceptionBean exception;
    private PayloadBean payload;
    private String status;

    public ExceptionBean getException() {
        return exception;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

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

    public static class ExceptionBean extends ExceptionResponse{
    }

    /**
     * Must stay Serializable because Java serialization of the outer model also writes this
     * payload. That write succeeds only if the list and each Patient in it are serializable too.
     */
    public static class PayloadBean implements Serializable {
        private List<Patient> patientList;

        public List<Patient> getPatientList() {
            return patientList;
        }

        public void setPatientList(List<Patient> patientList) {
            this.patientList = patientList;
        }
    }
}
