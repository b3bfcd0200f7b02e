/*
 * Holds a status string, a payload and an exception for medication calendar dots, where the
 * payload wraps a list of date and count pairs. Each level is a mutable bean filled only through
 * its setters, with no validation, so any reference that is never set stays null.
 */
package com.valmetra.chronic.more.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.util.List;

public class MedicationCalenderDotModel {

    private String status;
    private PayloadBean payload;
    private ExceptionBean exception;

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

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class PayloadBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * Kept as a raw long with no unit conversion or range check, and it reads 0 if its
             * setter is never called, as does cnt.
             */
            private long medicationDate;
            private int cnt;

            public int getCnt() {
                return cnt;
            }

            public long getMedicationDate() {
                return medicationDate;
            }

            public void setCnt(int cnt) {
                this.cnt = cnt;
            }

            public void setMedicationDate(long medicationDate) {
                this.medicationDate = medicationDate;
            }
        }
    }
}
