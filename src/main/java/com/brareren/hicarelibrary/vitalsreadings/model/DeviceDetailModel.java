/*
 * Holds the parsed reply as a tree of plain Serializable beans: status, payload and exception at
 * the top; the payload splits into thresholds, diagnoses that each list device types, and device
 * data. Device data gives per-device table rows with up to twelve values per reading, and graph
 * entries made of named series of points. No class here has setters or constructors, so from code
 * the values can only be read, and any field the reply leaves out stays null, 0 or 0.0.
 */
package com.brareren.hicarelibrary.vitalsreadings.model;

import com.brareren.hicarelibrary.common.model.ThresholdDataBean;
import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the vital reading call (request 890): the thresholds per device type, the patient's
 * diagnoses with their device types, and the readings of each device, as table rows and as graph
 * series.
 */
public class DeviceDetailModel implements Serializable {

    /**
     * Kept as sent; nothing in this class ties its value to whether payload or exception is set.
     */
    private String status;
    /**
     * Null when the reply carries no payload, so readers check it before walking down the tree.
     */
    private PayloadBean payload;
    /**
     * Set independently of payload; a reader checks each for null.
     */
    private ExceptionBean exception;

    public String getStatus() {
        return status;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public ExceptionBean getException() {
        return exception;
    }

    /**
     * Adds no fields of its own; everything it holds comes from ExceptionResponse.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    /**
     * Every nested class is static, so it can be created with no outer instance, as deserializers
     * and Java serialization need; an inner class would also drag its outer object into the
     * serialized form.
     */
    public static class PayloadBean implements Serializable {
        private List<ThresholdDataBean> thresholdData;
        private List<DiagnosisDataBean> diagnosisData;
        /**
         * A single object, not a list like the two fields beside it.
         */
        private DeviceDataBean deviceData;

        /**
         * Returns the list itself, not a copy, as do the other list getters here: adding or
         * removing through it changes this model.
         */
        public List<ThresholdDataBean> getThresholdData() {
            return thresholdData;
        }

        public List<DiagnosisDataBean> getDiagnosisData() {
            return diagnosisData;
        }

        public DeviceDataBean getDeviceData() {
            return deviceData;
        }

        public static class DiagnosisDataBean implements Serializable {
            private String diagnosisName;
            /**
             * Each diagnosis names the device types that belong to it by deviceTypeID and
             * deviceName.
             */
            private List<DeviceListBean> deviceList;

            public String getDiagnosisName() {
                return diagnosisName;
            }

            public List<DeviceListBean> getDeviceList() {
                return deviceList;
            }

            public static class DeviceListBean implements Serializable {
                /**
                 * deviceTypeID is the one key shared by DeviceListBean, TableDataBean and
                 * DataBeanX, so a table row or a reading can be matched to the diagnoses that list
                 * its type.
                 */
                private int deviceTypeID;
                private String deviceName;

                public int getDeviceTypeID() {
                    return deviceTypeID;
                }

                public String getDeviceName() {
                    return deviceName;
                }
            }
        }

        public static class DeviceDataBean implements Serializable {
            /**
             * Two separate lists; nothing in the model links a table row to a graph entry by
             * position.
             */
            private List<TableDataBean> tableData;
            private List<GraphDataBean> graphData;

            public List<TableDataBean> getTableData() {
                return tableData;
            }

            public List<GraphDataBean> getGraphData() {
                return graphData;
            }

            /**
             * One device of the patient with its readings, newest first.
             */
            public static class TableDataBean implements Serializable {
                /**
                 * Three ids per row: userDeviceID, deviceTypeID and deviceModelID; graph entries
                 * carry deviceID, a name none of these share.
                 */
                private int userDeviceID;
                private int deviceTypeID;
                private int deviceModelID;
                private String deviceName;
                private String deviceType;
                private String serialNumber;
                /**
                 * Text, not a boolean, so callers compare strings.
                 */
                private String deviceActive;
                private List<DataBeanX> data;

                public int getUserDeviceID() {
                    return userDeviceID;
                }

                public int getDeviceTypeID() {
                    return deviceTypeID;
                }

                public int getDeviceModelID() {
                    return deviceModelID;
                }

                public String getDeviceName() {
                    return deviceName;
                }

                public String getDeviceType() {
                    return deviceType;
                }

                public String getSerialNumber() {
                    return serialNumber;
                }

                public String getDeviceActive() {
                    return deviceActive;
                }

                public List<DataBeanX> getData() {
                    return data;
                }

                /**
                 * One reading: val1..val12 hold the values in the order the device type reports
                 * them; note is "YES" when the reading has notes.
                 */
                public static class DataBeanX implements Serializable {
                    private int deviceDataID;
                    private int userID;
                    private int deviceTypeID;
                    /**
                     * A plain long; this class fixes neither its unit nor its zone.
                     */
                    private long readingDateTime;
                    private String readingSource;
                    private String readingMode;
                    private String note;
                    /**
                     * A device type that reports fewer than twelve values leaves the rest at 0.0,
                     * so 0.0 here can mean a real zero or no value.
                     */
                    private double val1;
                    private double val2;
                    private double val3;
                    private double val4;
                    private double val5;
                    private double val6;
                    private double val7;
                    private double val8;
                    private double val9;
                    private double val10;
                    private double val11;
                    private double val12;

                    public int getDeviceDataID() {
                        return deviceDataID;
                    }

                    public int getUserID() {
                        return userID;
                    }

                    public int getDeviceTypeID() {
                        return deviceTypeID;
                    }

                    public long getReadingDateTime() {
                        return readingDateTime;
                    }

                    public String getReadingSource() {
                        return readingSource;
                    }

                    public String getReadingMode() {
                        return readingMode;
                    }

                    public String getNote() {
                        return note;
                    }

                    public double getVal1() {
                        return val1;
                    }

                    public double getVal2() {
                        return val2;
                    }

                    public double getVal3() {
                        return val3;
                    }

                    public double getVal4() {
                        return val4;
                    }

                    public double getVal5() {
                        return val5;
                    }

                    public double getVal6() {
                        return val6;
                    }

                    public double getVal7() {
                        return val7;
                    }

                    public double getVal8() {
                        return val8;
                    }

                    public double getVal9() {
                        return val9;
                    }

                    public double getVal10() {
                        return val10;
                    }

                    public double getVal11() {
                        return val11;
                    }

                    public double getVal12() {
                        return val12;
                    }

                }
            }

            /**
             * One device's chart data: a list of series, each with its own name, unit and colour.
             */
            public static class GraphDataBean implements Serializable {
                private int deviceID;
                private List<SeriesBean> series;

                public int getDeviceID() {
                    return deviceID;
                }

                public List<SeriesBean> getSeries() {
                    return series;
                }

                public static class SeriesBean implements Serializable {
                    private String name;
                    private String unit;
                    /**
                     * Kept as a string; parsing it into a colour int is left to the caller.
                     */
                    private String color;
                    private List<DataBean> data;

                    public String getName() {
                        return name;
                    }

                    public String getUnit() {
                        return unit;
                    }

                    public String getColor() {
                        return color;
                    }

                    public List<DataBean> getData() {
                        return data;
                    }

                    public static class DataBean implements Serializable {
                        private long x;
                        private double y;

                        public long getX() {
                            return x;
                        }

                        public double getY() {
                            return y;
                        }
                    }
                }
            }
        }
    }
}
