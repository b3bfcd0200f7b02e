/*
 * Holds a status reply in three parts: a status string, an exception part and a payload part. The
 * payload wraps a single HealthStatusBean of four double scores. Objects start empty and are
 * filled through setters or by a mapper that writes the fields by name. Nothing here validates or
 * links the parts, so a caller decides from status and exception whether the payload means
 * anything.
 */
package com.valmetra.chronic.dashboard.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

public class HealthStatusResponse {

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

    /**
     * Adds no members, so it carries exactly what ExceptionResponse declares; nesting it gives
     * this reply its own exception type name.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean {

        private HealthStatusBean healthStatus;

        public HealthStatusBean getHealthStatus() {
            return healthStatus;
        }

        public void setHealthStatus(HealthStatusBean healthStatus) {
            this.healthStatus = healthStatus;
        }

        public static class HealthStatusBean {

            /**
             * The four scores are primitive doubles, so an unset score reads as 0.0 and cannot be
             * told apart from a real zero.
             */
            private double healthScore;
            private double vitals;
            private double compliance;
            private double adherence;

            public double getHealthScore() {
                return healthScore;
            }

            public double getVitals() {
                return vitals;
            }

            public double getCompliance() {
                return compliance;
            }

            public double getAdherence() {
                return adherence;
            }

            public void setHealthScore(double healthScore) {
                this.healthScore = healthScore;
            }

            public void setVitals(double vitals) {
                this.vitals = vitals;
            }

            public void setCompliance(double compliance) {
                this.compliance = compliance;
            }

            public void setAdherence(double adherence) {
                this.adherence = adherence;
            }
        }
    }
}
