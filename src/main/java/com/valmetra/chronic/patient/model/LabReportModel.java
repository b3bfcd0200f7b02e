/*
 * Holds a response envelope (status, error, payload) whose payload carries a list of lab report
 * entries. Each entry has two int ids, two long date-time values, a name and a description. A
 * reader goes from the envelope's payload to the list, then reads each LabReportsBean through its
 * getters. Every level except ExceptionBean implements Serializable, so a filled model can move as
 * one object graph through Java serialization.
 */
package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

public class LabReportModel implements Serializable {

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

    public static class ExceptionBean extends ExceptionResponse{
    }

    public static class PayloadBean implements Serializable {
        /**
         * The list is stored and returned as the same reference, not copied, so changes a caller
         * makes to the returned list show up in this payload; it stays null until setLabReports is
         * called.
         */
        private List<LabReportsBean> labReports;

        public List<LabReportsBean> getLabReports() {
            return labReports;
        }

        public void setLabReports(List<LabReportsBean> labReports) {
            this.labReports = labReports;
        }

        public static class LabReportsBean implements Serializable {

            /**
             * Both date-time fields are primitive longs, so an unset value reads 0 rather than
             * null, and nothing here tells that apart from a real value of 0.
             */
            private long collectionDateTime;
            private int labReportID;
            private int labReportTypeID;
            private long reportDateTime;
            /**
             * reportDesc and reportName are the only reference fields in the entry and stay null
             * until their setters are called.
             */
            private String reportDesc;
            private String reportName;

            public long getCollectionDateTime() {
                return collectionDateTime;
            }

            public int getLabReportID() {
                return labReportID;
            }

            public int getLabReportTypeID() {
                return labReportTypeID;
            }

            public long getReportDateTime() {
                return reportDateTime;
            }

            public String getReportDesc() {
                return reportDesc;
            }

            public String getReportName() {
                return reportName;
            }

            public void setCollectionDateTime(long collectionDateTime) {
                this.collectionDateTime = collectionDateTime;
            }

            public void setLabReportID(int labReportID) {
                this.labReportID = labReportID;
            }

            public void setLabReportTypeID(int labReportTypeID) {
                this.labReportTypeID = labReportTypeID;
            }

            public void setReportDateTime(long reportDateTime) {
                this.reportDateTime = reportDateTime;
            }

            public void setReportDesc(String reportDesc) {
                this.reportDesc = reportDesc;
            }

            public void setReportName(String reportName) {
                this.reportName = reportName;
            }
        }
    }
}
