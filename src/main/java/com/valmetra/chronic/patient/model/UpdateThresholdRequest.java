/*
 * Gson-mapped request body holding a client id, a user id, a modifier name and a list of
 * per-parameter threshold entries. Each entry sends its parameterID and userThresholdID, the four
 * band values as double, and the benchmark and both discard bounds as Object, so those three can
 * be left null or hold any value Gson can write. The class holds values only and checks none of
 * them.
 */
package com.valmetra.chronic.patient.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateThresholdRequest {

    @SerializedName("clientID")
    private int clientID;
    @SerializedName("modifiedByUserName")
    private String modifiedByUserName;
    @SerializedName("userID")
    private int userID;
    @SerializedName("userThresholdList")
    private List<UserThresholdListBean> userThresholdList;

    public int getClientID() {
        return clientID;
    }

    public String getModifiedByUserName() {
        return modifiedByUserName;
    }

    public int getUserID() {
        return userID;
    }

    public List<UserThresholdListBean> getUserThresholdList() {
        return userThresholdList;
    }

    public void setClientID(int clientID) {
        this.clientID = clientID;
    }

    public void setModifiedByUserName(String modifiedByUserName) {
        this.modifiedByUserName = modifiedByUserName;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setUserThresholdList(List<UserThresholdListBean> userThresholdList) {
        this.userThresholdList = userThresholdList;
    }

    /**
     * Static nested, so it can be built on its own and Gson can instantiate it without an outer
     * object.
     */
    public static class UserThresholdListBean {
        /**
         * Object-typed, as are both discard bounds: Gson writes it by its runtime type, so a
         * Double goes out as a number and a String as a JSON string, and under default settings a
         * null field is left out of the JSON.
         */
        @SerializedName("benchmarkValue")
        private Object benchmarkValue;
        @SerializedName("discardValueMaximum")
        private Object discardValueMaximum;
        @SerializedName("discardValueMinimum")
        private Object discardValueMinimum;
        /**
         * Primitive double, as are the other three bands, so an entry built without setting it
         * sends 0.0 rather than omitting the key; the four bands are not checked against each
         * other.
         */
        @SerializedName("higher")
        private double higher;
        @SerializedName("higherHigher")
        private double higherHigher;
        @SerializedName("lower")
        private double lower;
        @SerializedName("lowerLower")
        private double lowerLower;
        /**
         * Primitive int, as is userThresholdID, so an unset id is sent as 0.
         */
        @SerializedName("parameterID")
        private int parameterID;
        @SerializedName("userThresholdID")
        private int userThresholdID;

        public Object getBenchmarkValue() {
            return benchmarkValue;
        }

        public Object getDiscardValueMaximum() {
            return discardValueMaximum;
        }

        public Object getDiscardValueMinimum() {
            return discardValueMinimum;
        }

        public double getHigher() {
            return higher;
        }

        public double getHigherHigher() {
            return higherHigher;
        }

        public double getLower() {
            return lower;
        }

        public double getLowerLower() {
            return lowerLower;
        }

        public int getParameterID() {
            return parameterID;
        }

        public int getUserThresholdID() {
            return userThresholdID;
        }

        public void setBenchmarkValue(Object benchmarkValue) {
            this.benchmarkValue = benchmarkValue;
        }

        public void setDiscardValueMaximum(Object discardValueMaximum) {
            this.discardValueMaximum = discardValueMaximum;
        }

        public void setDiscardValueMinimum(Object discardValueMinimum) {
            this.discardValueMinimum = discardValueMinimum;
        }

        public void setHigher(double higher) {
            this.higher = higher;
        }

        public void setHigherHigher(double higherHigher) {
            this.higherHigher = higherHigher;
        }

        public void setLower(double lower) {
            this.lower = lower;
        }

        public void setLowerLower(double lowerLower) {
            this.lowerLower = lowerLower;
        }

        public void setParameterID(int parameterID) {
            this.parameterID = parameterID;
        }

        public void setUserThresholdID(int userThresholdID) {
            this.userThresholdID = userThresholdID;
        }
    }
}
