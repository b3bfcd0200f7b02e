/*
 * Models a health-status response with a single chart and a list of table rows, next to a status
 * string and an exception bean. The chart side repeats the series and data-point shape used in
 * GetUserDashboardModel, but through separate nested classes, so values from one model must be
 * copied field by field into the other. Each table row is a flat record with ids, audit fields,
 * long timestamps, twelve numbered double slots and one extra double. Every accessor only stores
 * or returns its field, and unset fields keep Java defaults.
 */
package com.valmetra.chronic.dashboard.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.util.List;

public class HealthStatusGraphTable {

    /**
     * Null until set; its type adds nothing to ExceptionResponse.
     */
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
     * Declares no members and is a distinct type from GetUserDashboardModel.ExceptionBean,
     * although both extend ExceptionResponse.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean {

        /**
         * One chart object rather than a list, unlike the device chart list in the dashboard
         * model. The chart and the table are stored independently, so nothing keeps tableData rows
         * in step with the plotted points.
         */
        private GraphDataBean graphData;
        private List<TableDataBean> tableData;

        public GraphDataBean getGraphData() {
            return graphData;
        }

        public List<TableDataBean> getTableData() {
            return tableData;
        }

        public void setGraphData(GraphDataBean graphData) {
            this.graphData = graphData;
        }

        public void setTableData(List<TableDataBean> tableData) {
            this.tableData = tableData;
        }

        /**
         * Matches the chart part of GetUserDashboardModel.DeviceDataBean but has no device id or
         * device type.
         */
        public static class GraphDataBean {

            private String divId;
            private String title;
            private String xAxisTitle;
            private List<SeriesBean> series;

            public String getDivId() {
                return divId;
            }

            public String getTitle() {
                return title;
            }

            /**
             * Uses a capital X after "get", while the dashboard model's equivalent is
             * getxAxisTitle, so the two classes are not interchangeable by accessor name.
             */
            public String getXAxisTitle() {
                return xAxisTitle;
            }

            public List<SeriesBean> getSeries() {
                return series;
            }

            public void setDivId(String divId) {
                this.divId = divId;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setXAxisTitle(String xAxisTitle) {
                this.xAxisTitle = xAxisTitle;
            }

            public void setSeries(List<SeriesBean> series) {
                this.series = series;
            }

            /**
             * Same fields as GetUserDashboardModel's SeriesBean, but a separate class, so a list
             * of one cannot be assigned to a field expecting the other.
             */
            public static class SeriesBean {

                private String color;
                private String name;
                private String type;
                private String unit;
                /**
                 * Stored as text while y values are doubles, so numeric use requires parsing and
                 * handling null.
                 */
                private String yMin;
                private List<DataBean> data;


                public String getColor() {
                    return color;
                }

                public List<DataBean> getData() {
                    return data;
                }

                public String getName() {
                    return name;
                }

                public String getType() {
                    return type;
                }

                public String getUnit() {
                    return unit;
                }

                public String getYMin() {
                    return yMin;
                }

                public void setColor(String color) {
                    this.color = color;
                }

                public void setData(List<DataBean> data) {
                    this.data = data;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public void setYMin(String yMin) {
                    this.yMin = yMin;
                }

                /**
                 * Holds a point with a long x, a separate string x1 and a double y. Nothing links
                 * x to x1, and unset numbers read as 0.
                 */
                public static class DataBean {

                    private long x;
                    private String x1;
                    private double y;

                    public long getX() {
                        return x;
                    }

                    public String getX1() {
                        return x1;
                    }

                    public double getY() {
                        return y;
                    }

                    public void setX(long x) {
                        this.x = x;
                    }

                    public void setX1(String x1) {
                        this.x1 = x1;
                    }

                    public void setY(double y) {
                        this.y = y;
                    }
                }
            }
        }

        /**
         * Holds one flat table row. All ids are primitive ints and all dates are primitive longs,
         * so a missing value reads as 0 and cannot be told apart from a real 0.
         */
        public static class TableDataBean {

            private String active;
            /**
             * Like active, this is a String and not a boolean, so its text must be compared by the
             * caller.
             */
            private String alerted;
            private int clientID;
            private String createdByUserName;
            /**
             * Dates and the posting and reading times are long here, while GetUserDashboardModel
             * keeps the posting and reading times as strings and the linked-device dates as
             * doubles. Moving values between the models needs explicit conversion.
             */
            private long createdDate;
            private int deviceDataID;
            private int deviceModelID;
            private String deviceType;
            private int deviceTypeID;
            private String macAddress;
            private String modifiedByUserName;
            private long modifiedDate;
            /**
             * These free-text fields are stored unchanged and may be null.
             */
            private String note;
            private long postingDateTime;
            private long readingDateTime;
            private String serialNumber;
            private String source;
            private int userDeviceID;
            private int userID;
            /**
             * Twelve numbered double slots with the same names as GetUserDashboardModel's
             * ReadingsBean, but inlined in the row rather than in a nested bean. Each reads as 0.0
             * when unset.
             */
            private double val1;
            private double val10;
            private double val11;
            private double val12;
            private double val2;
            private double val3;
            private double val4;
            private double val5;
            private double val6;
            private double val7;
            private double val8;
            private double val9;
            /**
             * A thirteenth double that sits outside the numbered slots. It has no counterpart in
             * ReadingsBean, so it is lost when a row is copied into that bean.
             */
            private double valExtra;

            public String getActive() {
                return active;
            }

            public String getAlerted() {
                return alerted;
            }

            public int getClientID() {
                return clientID;
            }

            public String getCreatedByUserName() {
                return createdByUserName;
            }

            public long getCreatedDate() {
                return createdDate;
            }

            public int getDeviceDataID() {
                return deviceDataID;
            }

            public int getDeviceModelID() {
                return deviceModelID;
            }

            public String getDeviceType() {
                return deviceType;
            }

            public int getDeviceTypeID() {
                return deviceTypeID;
            }

            public String getMacAddress() {
                return macAddress;
            }

            public String getModifiedByUserName() {
                return modifiedByUserName;
            }

            public long getModifiedDate() {
                return modifiedDate;
            }

            public String getNote() {
                return note;
            }

            public long getPostingDateTime() {
                return postingDateTime;
            }

            public long getReadingDateTime() {
                return readingDateTime;
            }

            public String getSerialNumber() {
                return serialNumber;
            }

            public String getSource() {
                return source;
            }

            public int getUserDeviceID() {
                return userDeviceID;
            }

            public int getUserID() {
                return userID;
            }

            public double getVal1() {
                return val1;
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

            public double getValExtra() {
                return valExtra;
            }

            public void setActive(String active) {
                this.active = active;
            }

            public void setAlerted(String alerted) {
                this.alerted = alerted;
            }

            public void setClientID(int clientID) {
                this.clientID = clientID;
            }

            public void setCreatedByUserName(String createdByUserName) {
                this.createdByUserName = createdByUserName;
            }

            public void setCreatedDate(long createdDate) {
                this.createdDate = createdDate;
            }

            public void setDeviceDataID(int deviceDataID) {
                this.deviceDataID = deviceDataID;
            }

            public void setDeviceModelID(int deviceModelID) {
                this.deviceModelID = deviceModelID;
            }

            public void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }

            public void setDeviceTypeID(int deviceTypeID) {
                this.deviceTypeID = deviceTypeID;
            }

            public void setMacAddress(String macAddress) {
                this.macAddress = macAddress;
            }

            public void setModifiedByUserName(String modifiedByUserName) {
                this.modifiedByUserName = modifiedByUserName;
            }

            public void setModifiedDate(long modifiedDate) {
                this.modifiedDate = modifiedDate;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public void setPostingDateTime(long postingDateTime) {
                this.postingDateTime = postingDateTime;
            }

            public void setReadingDateTime(long readingDateTime) {
                this.readingDateTime = readingDateTime;
            }

            public void setSerialNumber(String serialNumber) {
                this.serialNumber = serialNumber;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setUserDeviceID(int userDeviceID) {
                this.userDeviceID = userDeviceID;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            public void setVal1(double val1) {
                this.val1 = val1;
            }

            public void setVal10(double val10) {
                this.val10 = val10;
            }

            public void setVal11(double val11) {
                this.val11 = val11;
            }

            public void setVal12(double val12) {
                this.val12 = val12;
            }

            public void setVal2(double val2) {
                this.val2 = val2;
            }

            public void setVal3(double val3) {
                this.val3 = val3;
            }

            public void setVal4(double val4) {
                this.val4 = val4;
            }

            public void setVal5(double val5) {
                this.val5 = val5;
            }

            public void setVal6(double val6) {
                this.val6 = val6;
            }

            public void setVal7(double val7) {
                this.val7 = val7;
            }

            public void setVal8(double val8) {
                this.val8 = val8;
            }

            public void setVal9(double val9) {
                this.val9 = val9;
            }

            /**
             * As with every setter here, the value is stored unchanged, with no range or NaN
             * check.
             */
            public void setValExtra(double valExtra) {
                this.valExtra = valExtra;
            }
        }
    }
}
