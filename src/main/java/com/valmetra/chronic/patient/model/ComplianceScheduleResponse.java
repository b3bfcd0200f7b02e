/*
 * Holds a schedule listing as a status, an error object and a payload that wraps one list of
 * schedule entries, each describing a device type's schedule. All classes are Serializable, and
 * each method only reads or writes one field, with no checks, parsing or copying of lists.
 */
package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the compiler supplies a public no-argument one; with no
 * serialVersionUID, any field change alters the computed ID and breaks reading of older serialized
 * copies.
 */
public class ComplianceScheduleResponse implements Serializable{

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
     * Adds no members and carries only what ExceptionResponse declares.
     */
    public static class ExceptionBean extends ExceptionResponse{
    }

    public static class PayloadBean  implements Serializable{
        private List<ComplianceScheduleList> complianceScheduleList;

        /**
         * Returns the stored list by reference, or null if it was never set, so a caller's changes
         * alter this payload.
         */
        public List<ComplianceScheduleList> getComplianceScheduleList() {
            return complianceScheduleList;
        }

        public void setComplianceScheduleList(List<ComplianceScheduleList> complianceScheduleList) {
            this.complianceScheduleList = complianceScheduleList;
        }

        /**
         * Static nested, so entries can be created without a payload instance.
         */
        public static class ComplianceScheduleList implements Serializable {
            private String deviceModel;
            private int deviceTypeID;
            private String deviceTypeName;
            private String deviceTypeUIName;
            private String lastUpdate;
            private String scheduleDescription;
            /**
             * The schedule amount is a double paired with the timeUnit string; nothing here
             * converts between units, so callers must read the two together.
             */
            private double scheduleUnitValue;
            /**
             * startDate and lastUpdate are unparsed strings, so comparing them compares text, not
             * time.
             */
            private String startDate;
            private String timeUnit;
            /**
             * Primitive IDs read 0 if never set, the same as a real zero ID; this ID pair also
             * appears on the per-schedule records of ComplianceCalendarDataModel.
             */
            private int userDeviceScheduleID;
            private int userDeviceScheduleLogID;

            public String getDeviceModel() {
                return deviceModel;
            }

            public int getDeviceTypeID() {
                return deviceTypeID;
            }

            public String getDeviceTypeName() {
                return deviceTypeName;
            }

            public String getDeviceTypeUIName() {
                return deviceTypeUIName;
            }

            public String getLastUpdate() {
                return lastUpdate;
            }

             public String getScheduleDescription() {
                return scheduleDescription;
            }

            public double getScheduleUnitValue() {
                return scheduleUnitValue;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getTimeUnit() {
                return timeUnit;
            }

            public int getUserDeviceScheduleID() {
                return userDeviceScheduleID;
            }

            public int getUserDeviceScheduleLogID() {
                return userDeviceScheduleLogID;
            }

            public void setDeviceModel(String deviceModel) {
                this.deviceModel = deviceModel;
            }

            public void setDeviceTypeID(int deviceTypeID) {
                this.deviceTypeID = deviceTypeID;
            }

            public void setDeviceTypeName(String deviceTypeName) {
                this.deviceTypeName = deviceTypeName;
            }

            public void setDeviceTypeUIName(String deviceTypeUIName) {
                this.deviceTypeUIName = deviceTypeUIName;
            }

            public void setLastUpdate(String lastUpdate) {
                this.lastUpdate = lastUpdate;
            }

            public void setScheduleDescription(String scheduleDescription) {
                this.scheduleDescription = scheduleDescription;
            }

            public void setScheduleUnitValue(double scheduleUnitValue) {
                this.scheduleUnitValue = scheduleUnitValue;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public void setTimeUnit(String timeUnit) {
                this.timeUnit = timeUnit;
            }

            public void setUserDeviceScheduleID(int userDeviceScheduleID) {
                this.userDeviceScheduleID = userDeviceScheduleID;
            }

            /**
             * Setters only assign, so zero or negative IDs are stored unchanged.
             */
            public void setUserDeviceScheduleLogID(int userDeviceScheduleLogID) {
                this.userDeviceScheduleLogID = userDeviceScheduleLogID;
            }
        }
    }
}
