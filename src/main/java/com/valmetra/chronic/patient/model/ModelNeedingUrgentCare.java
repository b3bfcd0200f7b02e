/*
 * Holds a response for an urgent-care summary. The exception, payload and status sit at the top,
 * and the payload holds integer totals plus a list of Patient objects from the common model
 * package. No field carries @SerializedName, so a name-based mapper such as Gson binds each JSON
 * key to the field name exactly as written. The classes only store values, and getters return the
 * stored references.
 */
package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.common.model.Patient;
import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.util.List;

@SuppressWarnings({"ConstantConditions", "unused"})
public class ModelNeedingUrgentCare {

    // Field names double as JSON keys here; renaming a field changes which key a reflective mapper
    // reads, unlike in the annotated models beside it.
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
         * Every count is an int and a missing key leaves 0, so a zero total and an absent total
         * look the same to callers.
         */
        private int medicationCountAll;
        private int numberOfPatientsWithSurveyAlert;
        /**
         * Null when the key is absent; the getter returns this same list, so callers that modify
         * it change the model.
         */
        private List<Patient> patientsNeedUrgentCare;
        /**
         * Held as an int count, not as a list of patients, unlike patientsNeedUrgentCare.
         */
        private int patientsRequiredReload;
        private int totalPatientsHavingComplianceAlert;
        private int totalPatientsHavingCriticalAlert;
        private int vitalsCountAll;

        public int getMedicationCountAll() {
            return medicationCountAll;
        }

        public int getNumberOfPatientsWithSurveyAlert() {
            return numberOfPatientsWithSurveyAlert;
        }

        public List<Patient> getPatientsNeedUrgentCare() {
            return patientsNeedUrgentCare;
        }

        public int getPatientsRequiredReload() {
            return patientsRequiredReload;
        }

        public int getTotalPatientsHavingComplianceAlert() {
            return totalPatientsHavingComplianceAlert;
        }

        public int getTotalPatientsHavingCriticalAlert() {
            return totalPatientsHavingCriticalAlert;
        }

        public int getVitalsCountAll() {
            return vitalsCountAll;
        }

        public void setMedicationCountAll(int medicationCountAll) {
            this.medicationCountAll = medicationCountAll;
        }

        public void setNumberOfPatientsWithSurveyAlert(int numberOfPatientsWithSurveyAlert) {
            this.numberOfPatientsWithSurveyAlert = numberOfPatientsWithSurveyAlert;
        }

        public void setPatientsNeedUrgentCare(List<Patient> patientsNeedUrgentCare) {
            this.patientsNeedUrgentCare = patientsNeedUrgentCare;
        }

        public void setPatientsRequiredReload(int patientsRequiredReload) {
            this.patientsRequiredReload = patientsRequiredReload;
        }

        public void setTotalPatientsHavingComplianceAlert(int totalPatientsHavingComplianceAlert) {
            this.totalPatientsHavingComplianceAlert = totalPatientsHavingComplianceAlert;
        }

        public void setTotalPatientsHavingCriticalAlert(int totalPatientsHavingCriticalAlert) {
            this.totalPatientsHavingCriticalAlert = totalPatientsHavingCriticalAlert;
        }

        public void setVitalsCountAll(int vitalsCountAll) {
            this.vitalsCountAll = vitalsCountAll;
        }
    }
}
