/*
 * Holds a patient's health overview reply: the usual exception, payload and status envelope, with
 * the payload wrapping a single HealthStatusBean of four whole-number scores for adherence,
 * compliance, health score and vitals. Unlike PatientModel it does not implement Serializable, so
 * it cannot go through Java serialization.
 */
package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

public class PatientOverViewModel {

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

    public static class PayloadBean {
        private HealthStatusBean healthStatus;

        public HealthStatusBean getHealthStatus() {
            return healthStatus;
        }

        public void setHealthStatus(HealthStatusBean healthStatus) {
            this.healthStatus = healthStatus;
        }

        /**
         * All four scores are primitive ints, so a score missing from the JSON reads back as 0 and
         * cannot be told apart from a real zero. None of the setters checks a range, so any int
         * value is stored as given.
         */
        public static class HealthStatusBean {
            private int adherence;
            private int compliance;
            private int healthScore;
            private int vitals;

            public int getAdherence() {
                return adherence;
            }

            public void setAdherence(int adherence) {
                this.adherence = adherence;
            }

            public int getCompliance() {
                return compliance;
            }

            public void setCompliance(int compliance) {
                this.compliance = compliance;
            }

            public int getHealthScore() {
                return healthScore;
            }

            public void setHealthScore(int healthScore) {
                this.healthScore = healthScore;
            }

            public int getVitals() {
                return vitals;
            }

            public void setVitals(int vitals) {
                this.vitals = vitals;
            }
        }
    }
}
