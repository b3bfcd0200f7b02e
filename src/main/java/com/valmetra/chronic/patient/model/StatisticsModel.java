/*
 * Wraps a statistics response in three parts: a status string, an exception bean and a payload.
 * The payload nests a health-status bean holding four double scores. Readers must walk payload,
 * then healthStatus, then a score, checking each level for null. The exception part reuses
 * ExceptionResponse through an empty subclass.
 */
package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;

public class StatisticsModel implements Serializable {

    /**
     * Null until set. Code that reads the scores must check this field before calling
     * getHealthStatus.
     */
    private PayloadBean payload;
    private ExceptionBean exception;
    private String status;

    /**
     * Returns the stored bean itself, so changing it changes this model.
     */
    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    public ExceptionBean getException() {
        return exception;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Static nested and Serializable, so the payload can be serialized together with its parent.
     */
    public static class PayloadBean implements Serializable {

        private HealthStatusBean healthStatus;

        public HealthStatusBean getHealthStatus() {
            return healthStatus;
        }

        public void setHealthStatus(HealthStatusBean healthStatus) {
            this.healthStatus = healthStatus;
        }

        /**
         * Groups the four scores in one object, which is itself null until set on the payload.
         */
        public static class HealthStatusBean implements Serializable {

            /**
             * Unset scores read as 0.0, which cannot be told apart from a real zero score. No
             * range is enforced on any of the four.
             */
            private double adherence;
            private double compliance;
            private double healthScore;
            private double vitals;


            public double getAdherence() {
                return adherence;
            }

            public double getCompliance() {
                return compliance;
            }

            public double getHealthScore() {
                return healthScore;
            }

            public double getVitals() {
                return vitals;
            }

            public void setAdherence(double adherence) {
                this.adherence = adherence;
            }

            public void setCompliance(double compliance) {
                this.compliance = compliance;
            }

            public void setHealthScore(double healthScore) {
                this.healthScore = healthScore;
            }

            public void setVitals(double vitals) {
                this.vitals = vitals;
            }
        }
    }

    /**
     * Adds nothing to ExceptionResponse. It exists so this model has its own nested exception
     * type.
     */
    public static class ExceptionBean extends ExceptionResponse { }
}
