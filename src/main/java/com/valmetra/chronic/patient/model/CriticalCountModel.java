/*
 * Wraps three integer counts in the same status, error and payload envelope as the other models,
 * and exposes getters only.
 */
package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;

/**
 * Critical counts of one patient (vitals, medications, survey alerts) shown on the patient detail
 * screen.
 */
public class CriticalCountModel implements Serializable {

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

    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean implements Serializable {

        /**
         * These are primitive ints, so a count that was never set reads as 0 rather than null, and
         * a real zero can't be told apart from a missing value.
         */
        private int vitalCount;
        private int medicationCount;
        private int alertCount;

        public int getVitalCount() {
            return vitalCount;
        }

        public int getMedicationCount() {
            return medicationCount;
        }

        public int getAlertCount() {
            return alertCount;
        }
    }
}
