/*
 * Maps a response carrying compliance schedule entries: status and exception at the top, and a
 * payload whose complianceScheduleList holds one ComplianceScheduleList object per schedule. Each
 * entry stores device-type, goal-parameter, unit and schedule fields exactly as given, keeping
 * dates and update times as unparsed strings. All classes are Serializable and unannotated, so
 * reflective JSON mapping uses the field names as keys. Java serialization also needs every nested
 * object to be serializable.
 */
package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so changing any field list
 * changes the derived ID and breaks reading previously serialized copies.
 */
public class GoalsScheduleResponse implements Serializable {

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

    public static class ExceptionBean extends ExceptionResponse {
    }

    /**
     * Callers must handle both a null list and an empty one, since nothing here replaces null with
     * an empty list.
     */
    public static class PayloadBean implements Serializable {
        private List<ComplianceScheduleList> complianceScheduleList;

        public List<ComplianceScheduleList> getComplianceScheduleList() {
            return complianceScheduleList;
        }

        public void setComplianceScheduleList(List<ComplianceScheduleList> complianceScheduleList) {
            this.complianceScheduleList = complianceScheduleList;
        }

        /**
         * Despite its name, each instance is a single schedule entry; the payload's list field is
         * what holds many of them.
         */
        public static class ComplianceScheduleList implements Serializable {

            /**
             * Kept as text; nothing here converts it to a boolean or checks its value.
             */
            private String active;
            private String complianceType;
            /**
             * deviceTypeID and deviceTypeName are stored independently, so changing one through
             * its setter does not update the other.
             */
            private int deviceTypeID;
            private String deviceTypeName;
            private String goalParameterDesc;
            private String goalParameterName;
            private String goalParameterType;
            /**
             * goalUnit and timeUnit are free strings beside the goal-parameter fields, and nothing
             * checks them against each other.
             */
            private String goalUnit;
            /**
             * Stored as the raw string with no parsing or time-zone handling, so sorting entries
             * by it compares text, which orders correctly only if every value shares one
             * fixed-width format.
             */
            private String lastUpdateUTC;
            private String scheduleDescription;
            /**
             * Also raw text; comparing it with another date requires the caller to parse it in the
             * format the server uses.
             */
            private String startDate;
            private String timeUnit;
            /**
             * Both schedule IDs are primitive ints, so absent values read as 0; the schedule ID
             * and the log ID are kept separately, and nothing here relates one to the other.
             */
            private int userDeviceScheduleID;
            private int userDeviceScheduleLogID;

            public String getActive() {
                return active;
            }

            public String getComplianceType() {
                return complianceType;
            }

            public int getDeviceTypeID() {
                return deviceTypeID;
            }

            public String getDeviceTypeName() {
                return deviceTypeName;
            }

            public String getGoalParameterDesc() {
                return goalParameterDesc;
            }

            public String getGoalParameterName() {
                return goalParameterName;
            }

            public String getGoalParameterType() {
                return goalParameterType;
            }

            public String getGoalUnit() {
                return goalUnit;
            }

            public String getLastUpdateUTC() {
                return lastUpdateUTC;
            }

            public String getScheduleDescription() {
                return scheduleDescription;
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

            public void setActive(String active) {
                this.active = active;
            }

            public void setComplianceType(String complianceType) {
                this.complianceType = complianceType;
            }

            public void setDeviceTypeID(int deviceTypeID) {
                this.deviceTypeID = deviceTypeID;
            }

            public void setDeviceTypeName(String deviceTypeName) {
                this.deviceTypeName = deviceTypeName;
            }

            public void setGoalParameterDesc(String goalParameterDesc) {
                this.goalParameterDesc = goalParameterDesc;
            }

            public void setGoalParameterName(String goalParameterName) {
                this.goalParameterName = goalParameterName;
            }

            public void setGoalParameterType(String goalParameterType) {
                this.goalParameterType = goalParameterType;
            }

            public void setGoalUnit(String goalUnit) {
                this.goalUnit = goalUnit;
            }

            public void setLastUpdateUTC(String lastUpdateUTC) {
                this.lastUpdateUTC = lastUpdateUTC;
            }

            public void setScheduleDescription(String scheduleDescription) {
                this.scheduleDescription = scheduleDescription;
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

            public void setUserDeviceScheduleLogID(int userDeviceScheduleLogID) {
                this.userDeviceScheduleLogID = userDeviceScheduleLogID;
            }
        }
    }
}
