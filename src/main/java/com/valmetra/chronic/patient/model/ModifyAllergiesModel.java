/*
 * Holds a response that splits allergies into associated and unassociated lists of AllergyBean,
 * inside the exception, payload and status envelope. Without @SerializedName, the JSON keys must
 * match the field names exactly, and getters return the stored lists themselves.
 */
package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.more.model.AllergyBean;
import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.util.List;

@SuppressWarnings({"ConstantConditions", "unused"})
public class ModifyAllergiesModel {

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
         * The two lists are separate fields filled independently; either one is null when its key
         * is absent, so check each before iterating.
         */
        private List<AllergyBean> associatedAllergies;
        private List<AllergyBean> unassociatedAllergies;

        public List<AllergyBean> getAssociatedAllergies() {
            return associatedAllergies;
        }

        public List<AllergyBean> getUnassociatedAllergies() {
            return unassociatedAllergies;
        }

        public void setAssociatedAllergies(List<AllergyBean> associatedAllergies) {
            this.associatedAllergies = associatedAllergies;
        }

        public void setUnassociatedAllergies(List<AllergyBean> unassociatedAllergies) {
            this.unassociatedAllergies = unassociatedAllergies;
        }
    }
}
