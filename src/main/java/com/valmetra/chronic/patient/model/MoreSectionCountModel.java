/*
 * Holds a response of per-section counts: an exception, payload and status envelope whose payload
 * holds ten int totals. Unlike the other models beside it, both the outer class and PayloadBean
 * implement Serializable, so an instance can go through Java object serialization as well as JSON
 * mapping. With no @SerializedName, the JSON keys must match the field names exactly.
 */
package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;

@SuppressWarnings({"ConstantConditions", "unused"})
public class MoreSectionCountModel implements Serializable {

    // No serialVersionUID is declared, so the JVM derives one from the class structure; adding,
    // removing or renaming a field changes it, and instances serialized before the change then
    // fail to read back.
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

    // Must stay Serializable, because the Serializable outer class holds it in payload; writing
    // the outer object with a non-null payload of a non-serializable type throws
    // NotSerializableException.
    public static class PayloadBean implements Serializable {

        /**
         * Every count is an int that defaults to 0 when its key is missing, so a section with no
         * items and a section the server did not report look the same.
         */
        private int carePlans;
        private int consentForms;
        private int invoices;
        private int numberOfAttachments;
        /**
         * The field name is also the JSON key, so renaming it changes which key is read and leaves
         * the count at 0.
         */
        private int numberOfPeopleInCarCircle;
        private int numberOfPrograms;
        private int numberOfThresholds;
        private int numberOfUserAlerts;
        private int numberOfUserRule;
        private int reloadPillsCount;

        public int getCarePlans() {
            return carePlans;
        }

        public int getConsentForms() {
            return consentForms;
        }

        public int getInvoices() {
            return invoices;
        }

        public int getNumberOfAttachments() {
            return numberOfAttachments;
        }

        public int getNumberOfPeopleInCarCircle() {
            return numberOfPeopleInCarCircle;
        }

        public int getNumberOfPrograms() {
            return numberOfPrograms;
        }

        public int getNumberOfThresholds() {
            return numberOfThresholds;
        }

        public int getNumberOfUserAlerts() {
            return numberOfUserAlerts;
        }

        public int getNumberOfUserRule() {
            return numberOfUserRule;
        }

        public int getReloadPillsCount() {
            return reloadPillsCount;
        }

        public void setCarePlans(int carePlans) {
            this.carePlans = carePlans;
        }

        public void setConsentForms(int consentForms) {
            this.consentForms = consentForms;
        }

        public void setInvoices(int invoices) {
            this.invoices = invoices;
        }

        public void setNumberOfAttachments(int numberOfAttachments) {
            this.numberOfAttachments = numberOfAttachments;
        }

        public void setNumberOfPeopleInCarCircle(int numberOfPeopleInCarCircle) {
            this.numberOfPeopleInCarCircle = numberOfPeopleInCarCircle;
        }

        public void setNumberOfPrograms(int numberOfPrograms) {
            this.numberOfPrograms = numberOfPrograms;
        }

        public void setNumberOfThresholds(int numberOfThresholds) {
            this.numberOfThresholds = numberOfThresholds;
        }

        public void setNumberOfUserAlerts(int numberOfUserAlerts) {
            this.numberOfUserAlerts = numberOfUserAlerts;
        }

        public void setNumberOfUserRule(int numberOfUserRule) {
            this.numberOfUserRule = numberOfUserRule;
        }

        public void setReloadPillsCount(int reloadPillsCount) {
            this.reloadPillsCount = reloadPillsCount;
        }
    }
}
