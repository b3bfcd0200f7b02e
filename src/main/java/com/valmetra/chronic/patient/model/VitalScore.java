/*
 * Models a vital-score reply read through Gson @SerializedName keys: a status string, an
 * ExceptionResponse-based error and a payload with an overall score plus one score per device
 * type. Scores and IDs are boxed Integers, so each can be null, and unboxing one without a check
 * throws NullPointerException.
 */
package com.valmetra.chronic.patient.model;

import com.google.gson.annotations.SerializedName;
import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

public class VitalScore implements Serializable {

    @SerializedName("exception")
    private ExceptionBean exception;
    @SerializedName("payload")
    private PayloadBean payload;
    @SerializedName("status")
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

    public static class PayloadBean implements Serializable {

        @SerializedName("deviceWiseVitalScore")
        private List<DeviceWiseVitalScoreBean> deviceWiseVitalScore;
        @SerializedName("overAllVitalScore")
        private Integer overAllVitalScore;

        /**
         * Returns the stored list itself, or null when the key was absent.
         */
        public List<DeviceWiseVitalScoreBean> getDeviceWiseVitalScore() {
            return deviceWiseVitalScore;
        }

        public Integer getOverAllVitalScore() {
            return overAllVitalScore;
        }

        public void setDeviceWiseVitalScore(List<DeviceWiseVitalScoreBean> deviceWiseVitalScore) {
            this.deviceWiseVitalScore = deviceWiseVitalScore;
        }

        public void setOverAllVitalScore(Integer overAllVitalScore) {
            this.overAllVitalScore = overAllVitalScore;
        }

        public static class DeviceWiseVitalScoreBean implements Serializable {

            @SerializedName("deviceTypeName")
            private String deviceTypeName;
            @SerializedName("deviceTypeUIName")
            private String deviceTypeUIName;
            /**
             * The initializer runs because Gson builds this class through its no-argument
             * constructor, so a missing key leaves 0; an explicit JSON null still overwrites it
             * with null.
             */
            @SerializedName("deviceVitalScore")
            private Integer deviceVitalScore = 0;
            /**
             * Starts at -1 the same way: it stays -1 when the key is omitted and becomes null when
             * the JSON sends null, so callers may see -1, null or an ID sent by the server.
             */
            @SerializedName("deviceTypeID")
            private Integer deviceTypeID=-1;

            public Integer getDeviceTypeID() {
                return deviceTypeID;
            }

            public String getDeviceTypeName() {
                return deviceTypeName;
            }

            public String getDeviceTypeUIName() {
                return deviceTypeUIName;
            }

            public Integer getDeviceVitalScore() {
                return deviceVitalScore;
            }

            public void setDeviceTypeID(Integer deviceTypeID) {
                this.deviceTypeID = deviceTypeID;
            }

            public void setDeviceTypeName(String deviceTypeName) {
                this.deviceTypeName = deviceTypeName;
            }

            public void setDeviceTypeUIName(String deviceTypeUIName) {
                this.deviceTypeUIName = deviceTypeUIName;
            }

            public void setDeviceVitalScore(Integer deviceVitalScore) {
                this.deviceVitalScore = deviceVitalScore;
            }
        }
    }
}
