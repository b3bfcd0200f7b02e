/*
 * Envelope of status, exception and a payload listing threshold records, each with ids, audit
 * names and dates, parameter name, description and unit, and the band values lower, lowerLower,
 * higher and higherHigher plus benchmark and discard bounds, all as Strings. No field is parsed or
 * checked: getters return exactly what setters or a deserializer stored, and 0, false or null when
 * nothing was. UpdateThresholdRequest carries the band values as double, so copying a record into
 * an update needs a String-to-double conversion, and Double.parseDouble throws on a null or
 * non-numeric string.
 */
package com.valmetra.chronic.patient.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

public class ThresholdsModel implements Serializable {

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
     * Adds no members; it only names Serializable on top of ExceptionResponse, so the exception
     * field passes Java serialization's type check along with the envelope.
     */
    public static class ExceptionBean extends ExceptionResponse implements Serializable {
    }

    public static class PayloadBean implements Serializable {
        /**
         * Typed as java.util.List, so any list implementation can be set; null until set.
         */
        private List<UserThresholdListBean> userThresholdList;

        public List<UserThresholdListBean> getUserThresholdList() {
            return userThresholdList;
        }

        public void setUserThresholdList(List<UserThresholdListBean> userThresholdList) {
            this.userThresholdList = userThresholdList;
        }

        /**
         * Static nested, so a record can be created without a PayloadBean, unlike the inner
         * classes of the two survey score models.
         */
        public static class UserThresholdListBean implements Serializable {
            /**
             * Every date here is a String; no format is applied or checked.
             */
            private String benchmarkModifiedDate;
            /**
             * Benchmark and both discard bounds are Strings, so any numeric comparison needs
             * parsing first.
             */
            private String benchmarkValue;
            private int clientID;
            private String createdByUserName;
            private String createdDate;
            /**
             * Object-typed, so its runtime type is whatever was stored; check it before casting.
             */
            private Object customized;
            private String discardValueMaximum;
            private String discardValueMinimum;
            /**
             * The four band values are Strings and no relation among them is checked, so any
             * combination can be stored.
             */
            private String higher;
            private String higherHigher;
            private String lower;
            private String lowerLower;
            /**
             * Primitive boolean, so it reads false when never set and cannot express an unknown
             * state; its getter is named isModified.
             */
            private boolean modified;
            private String modifiedByUserName;
            private String modifiedDate;
            private String parameterDesc;
            private int parameterID;
            private String parameterName;
            private String parameterUnitDesc;
            private int userID;
            private int userThresholdID;

            public String getBenchmarkModifiedDate() {
                return benchmarkModifiedDate;
            }

            public String getBenchmarkValue() {
                return benchmarkValue;
            }

            public int getClientID() {
                return clientID;
            }

            public String getCreatedByUserName() {
                return createdByUserName;
            }

            public String getCreatedDate() {
                return createdDate;
            }

            public Object getCustomized() {
                return customized;
            }

            public String getDiscardValueMaximum() {
                return discardValueMaximum;
            }

            public String getDiscardValueMinimum() {
                return discardValueMinimum;
            }

            public String getHigher() {
                return higher;
            }

            public String getHigherHigher() {
                return higherHigher;
            }

            public String getLower() {
                return lower;
            }

            public String getLowerLower() {
                return lowerLower;
            }

            public boolean isModified() {
                return modified;
            }

            public String getModifiedByUserName() {
                return modifiedByUserName;
            }

            public String getModifiedDate() {
                return modifiedDate;
            }

            public String getParameterDesc() {
                return parameterDesc;
            }

            public int getParameterID() {
                return parameterID;
            }

            public String getParameterName() {
                return parameterName;
            }

            public String getParameterUnitDesc() {
                return parameterUnitDesc;
            }

            public int getUserID() {
                return userID;
            }

            public int getUserThresholdID() {
                return userThresholdID;
            }

            public void setBenchmarkModifiedDate(String benchmarkModifiedDate) {
                this.benchmarkModifiedDate = benchmarkModifiedDate;
            }

            public void setBenchmarkValue(String benchmarkValue) {
                this.benchmarkValue = benchmarkValue;
            }

            public void setClientID(int clientID) {
                this.clientID = clientID;
            }

            public void setCreatedByUserName(String createdByUserName) {
                this.createdByUserName = createdByUserName;
            }

            public void setCreatedDate(String createdDate) {
                this.createdDate = createdDate;
            }

            public void setCustomized(Object customized) {
                this.customized = customized;
            }

            public void setDiscardValueMaximum(String discardValueMaximum) {
                this.discardValueMaximum = discardValueMaximum;
            }

            public void setDiscardValueMinimum(String discardValueMinimum) {
                this.discardValueMinimum = discardValueMinimum;
            }

            public void setHigher(String higher) {
                this.higher = higher;
            }

            public void setHigherHigher(String higherHigher) {
                this.higherHigher = higherHigher;
            }

            public void setLower(String lower) {
                this.lower = lower;
            }

            public void setLowerLower(String lowerLower) {
                this.lowerLower = lowerLower;
            }

            public void setModified(boolean modified) {
                this.modified = modified;
            }

            public void setModifiedByUserName(String modifiedByUserName) {
                this.modifiedByUserName = modifiedByUserName;
            }

            public void setModifiedDate(String modifiedDate) {
                this.modifiedDate = modifiedDate;
            }

            public void setParameterDesc(String parameterDesc) {
                this.parameterDesc = parameterDesc;
            }

            public void setParameterID(int parameterID) {
                this.parameterID = parameterID;
            }

            public void setParameterName(String parameterName) {
                this.parameterName = parameterName;
            }

            public void setParameterUnitDesc(String parameterUnitDesc) {
                this.parameterUnitDesc = parameterUnitDesc;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            public void setUserThresholdID(int userThresholdID) {
                this.userThresholdID = userThresholdID;
            }
        }
    }
}
