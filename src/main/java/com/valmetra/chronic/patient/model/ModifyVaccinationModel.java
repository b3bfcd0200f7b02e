/*
 * Holds a response that splits vaccinations into associated and unassociated lists of
 * VaccinationBean, inside the exception, payload and status envelope. Without @SerializedName, the
 * JSON keys must match the field names exactly, and getters return the stored lists themselves.
 */
package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.more.model.VaccinationBean;
import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.util.List;

@SuppressWarnings({"ConstantConditions", "unused"})
public class ModifyVaccinationModel {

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

    public static class ExceptionBean extends ExceptionResponse {

    }

    public static class PayloadBean {

        /**
         * Filled independently from their own keys; either list is null when its key is missing,
         * and changes made through a returned list alter this model.
         */
        private List<VaccinationBean> associatedVaccinations;
        private List<VaccinationBean> unassociatedVaccinations;

        public List<VaccinationBean> getAssociatedVaccinations() {
            return associatedVaccinations;
        }

        public List<VaccinationBean> getUnassociatedVaccinations() {
            return unassociatedVaccinations;
        }

        public void setAssociatedVaccinations(List<VaccinationBean> associatedVaccinations) {
            this.associatedVaccinations = associatedVaccinations;
        }

        public void setUnassociatedVaccinations(List<VaccinationBean> unassociatedVaccinations) {
            this.unassociatedVaccinations = unassociatedVaccinations;
        }
    }
}
