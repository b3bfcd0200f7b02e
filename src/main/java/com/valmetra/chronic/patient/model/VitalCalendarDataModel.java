/*
 * Models a calendar-style compliance reply for vital devices: a status string, an
 * ExceptionResponse-based error, and a payload wrapping one calendar-data object. That object
 * carries two lists side by side, a list of device types and a list of devices whose entries each
 * repeat the type's ID and names and add dated status records. Nothing in these classes links the
 * two lists, so a caller pairing a type with its records must match on deviceTypeID itself. No
 * field has @SerializedName, so JSON keys must match the field names as written.
 */
package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

public class VitalCalendarDataModel implements Serializable {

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
     * Adds nothing to ExceptionResponse; it only gives this reply its own nested error type.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }


    public static class PayloadBean implements Serializable {

        /**
         * A single object, not a list; null when the key is absent, and then neither inner list
         * can be reached.
         */
        private ComplianceVitalScoreCalendarDataBean complianceVitalScoreCalendarData;

        public ComplianceVitalScoreCalendarDataBean getComplianceVitalScoreCalendarData() {
            return complianceVitalScoreCalendarData;
        }

        public void setComplianceVitalScoreCalendarData(ComplianceVitalScoreCalendarDataBean complianceVitalScoreCalendarData) {
            this.complianceVitalScoreCalendarData = complianceVitalScoreCalendarData;
        }

        public static class ComplianceVitalScoreCalendarDataBean implements Serializable {
            /**
             * Type catalog entries; despite its name, the DeviceTypeList class describes a single
             * entry, not a list.
             */
            private List<DeviceTypeList> deviceTypeList;
            private List<DevicesBean> devices;

            public List<DeviceTypeList> getDeviceTypeList() {
                return deviceTypeList;
            }

            public List<DevicesBean> getDevices() {
                return devices;
            }


            public void setDeviceTypeList(List<DeviceTypeList> deviceTypeList) {
                this.deviceTypeList = deviceTypeList;
            }

            public void setDevices(List<DevicesBean> devices) {
                this.devices = devices;
            }

            /**
             * Holds the same ID and two name fields as DevicesBean but no dated records.
             */
            public static class DeviceTypeList implements Serializable {

                private int deviceTypeID;
                private String deviceTypeName;

                public int getDeviceTypeID() {
                    return deviceTypeID;
                }

                public String getDeviceTypeName() {
                    return deviceTypeName;
                }

                public String getDeviceTypeUIName() {
                    return deviceTypeUIName;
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

                /**
                 * Declared after the accessors; field position has no effect on Java access or on
                 * name-based JSON binding.
                 */
                private String deviceTypeUIName;
            }

            /**
             * Its deviceTypeID is a primitive int, so a device whose key is missing reads back as
             * type 0.
             */
            public static class DevicesBean implements Serializable{

                private List<DeviceDataBean> deviceData;
                private int deviceTypeID;
                private String deviceTypeName;
                private String deviceTypeUIName;

                public List<DeviceDataBean> getDeviceData() {
                    return deviceData;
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

                public void setDeviceData(List<DeviceDataBean> deviceData) {
                    this.deviceData = deviceData;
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


                /**
                 * One calendar record for a device: a long dateTime and two strings, active and
                 * status, kept as sent with no parsing or validation here.
                 */
                public static class DeviceDataBean implements Serializable {

                    /**
                     * A String here, whereas the care-history record keeps its active field as
                     * Object.
                     */
                    private String active;
                    /**
                     * Primitive long, so 0 when missing or null; the list keeps the JSON array's
                     * order and nothing here sorts it by this value.
                     */
                    private long dateTime;
                    private String status;

                    public String getActive() {
                        return active;
                    }

                    public long getDateTime() {
                        return dateTime;
                    }

                    public String getStatus() {
                        return status;
                    }

                    public void setActive(String active) {
                        this.active = active;
                    }

                    public void setDateTime(long dateTime) {
                        this.dateTime = dateTime;
                    }

                    public void setStatus(String status) {
                        this.status = status;
                    }
                }
            }
        }
    }
}
