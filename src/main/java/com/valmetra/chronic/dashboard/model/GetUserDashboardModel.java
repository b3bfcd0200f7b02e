/*
 * Holds one user's dashboard response as a tree of plain getter/setter beans: a status string, an
 * exception bean and a payload. The payload gathers a counts bean, a user-data bean with nested
 * health data, and lists of device charts, health-status readings, linked devices and
 * notifications. Each chart nests a list of series, and each series nests a list of data points.
 * No class here computes or validates anything: every setter stores its argument and every getter
 * returns that same reference, so a caller and the bean share any list they hold. Unset fields
 * keep Java defaults: null for objects, lists and strings, and 0 or 0.0 for primitives.
 */
package com.valmetra.chronic.dashboard.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

public class GetUserDashboardModel {

    /**
     * Null until set; its type adds nothing to ExceptionResponse, so it carries exactly the
     * members that class declares.
     */
    private ExceptionBean exception;
    private PayloadBean payload;
    /**
     * Kept as a raw string, and nothing here interprets it, so callers decide which values mean
     * success.
     */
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
     * Declares no members of its own. It is still a separate type from
     * HealthStatusGraphTable.ExceptionBean, so code that must handle both has to go through their
     * common ExceptionResponse type.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    /**
     * Each getter returns null when its part is missing, so callers must check each level before
     * reading deeper, for example getPayload() and then getCount() before
     * getCount().getSchedule().
     */
    public static class PayloadBean {

        private CountBean count;
        private UserDataBean userData;
        /**
         * Null rather than empty when unset. Each element is one chart built from its own series
         * list.
         */
        private List<DeviceDataBean> deviceData;
        private List<HealthStatusBean> healthStatus;
        private List<LinkedDevicesBean> linkedDevices;
        /**
         * The element type is declared on the outer class, not inside PayloadBean, and it has no
         * fields. So only the number of entries in this list carries information.
         */
        private List<NotificationsBean> notifications;

        public CountBean getCount() {
            return count;
        }

        public UserDataBean getUserData() {
            return userData;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing elements through it
         * changes this bean.
         */
        public List<DeviceDataBean> getDeviceData() {
            return deviceData;
        }

        public List<HealthStatusBean> getHealthStatus() {
            return healthStatus;
        }

        public List<LinkedDevicesBean> getLinkedDevices() {
            return linkedDevices;
        }

        public List<NotificationsBean> getNotifications() {
            return notifications;
        }

        public void setCount(CountBean count) {
            this.count = count;
        }

        public void setUserData(UserDataBean userData) {
            this.userData = userData;
        }

        public void setDeviceData(List<DeviceDataBean> deviceData) {
            this.deviceData = deviceData;
        }

        public void setHealthStatus(List<HealthStatusBean> healthStatus) {
            this.healthStatus = healthStatus;
        }

        public void setLinkedDevices(List<LinkedDevicesBean> linkedDevices) {
            this.linkedDevices = linkedDevices;
        }

        public void setNotifications(List<NotificationsBean> notifications) {
            this.notifications = notifications;
        }

        /**
         * The three counters are primitive ints, so a counter that was never set reads as 0 and
         * looks the same as a real zero.
         */
        public static class CountBean {

            private int communication;
            private int notification;
            private int schedule;

            public int getCommunication() {
                return communication;
            }

            public int getNotification() {
                return notification;
            }

            public int getSchedule() {
                return schedule;
            }

            public void setCommunication(int communication) {
                this.communication = communication;
            }

            public void setNotification(int notification) {
                this.notification = notification;
            }

            public void setSchedule(int schedule) {
                this.schedule = schedule;
            }
        }

        /**
         * The name, firstName, lastName and initials fields are stored independently, and nothing
         * derives one from another, so they can disagree. The same holds for healthScore against
         * healthStatus.
         */
        public static class UserDataBean {

            /**
             * An int, so an unset age reads as 0.
             */
            private int age;
            private String firstName;
            private HealthData healthData;
            /**
             * A double with no range check here; any value set is returned unchanged.
             */
            private double healthScore;
            private String healthStatus;
            private String initials;
            private String lastName;
            private String name;
            private String profileImageURL;
            private String sex;

            public int getAge() {
                return age;
            }

            public String getFirstName() {
                return firstName;
            }

            public HealthData getHealthData() {
                return healthData;
            }

            public double getHealthScore() {
                return healthScore;
            }

            public String getHealthStatus() {
                return healthStatus;
            }

            public String getInitials() {
                return initials;
            }

            public String getLastName() {
                return lastName;
            }

            public String getName() {
                return name;
            }

            public String getProfileImageURL() {
                return profileImageURL;
            }

            public String getSex() {
                return sex;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            public void setHealthData(HealthData healthData) {
                this.healthData = healthData;
            }

            public void setHealthScore(double healthScore) {
                this.healthScore = healthScore;
            }

            public void setHealthStatus(String healthStatus) {
                this.healthStatus = healthStatus;
            }

            public void setInitials(String initials) {
                this.initials = initials;
            }

            public void setLastName(String lastName) {
                this.lastName = lastName;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setProfileImageURL(String profileImageURL) {
                this.profileImageURL = profileImageURL;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            /**
             * This is the only bean in the tree that implements Serializable, so it can go through
             * Java serialization on its own, apart from UserDataBean. It declares no
             * serialVersionUID, so the JVM derives one from the class shape, and adding, removing
             * or retyping a field changes that id.
             */
            public static class HealthData implements Serializable {

                /**
                 * These three scores are ints, so they hold whole numbers only and read as 0 when
                 * unset.
                 */
                private int adherence;
                private int compliance;
                private int vitals;

                public int getAdherence() {
                    return adherence;
                }

                public int getCompliance() {
                    return compliance;
                }

                public int getVitals() {
                    return vitals;
                }

                public void setAdherence(int adherence) {
                    this.adherence = adherence;
                }

                public void setCompliance(int compliance) {
                    this.compliance = compliance;
                }

                public void setVitals(int vitals) {
                    this.vitals = vitals;
                }
            }
        }

        /**
         * Describes one chart: identifying fields, title strings and a list of series. The
         * deviceID field is a primitive int, so a missing id reads as 0.
         */
        public static class DeviceDataBean {

            private int deviceID;
            private String deviceType;
            private String divId;
            private String title;
            private String xAxisTitle;
            private List<SeriesBean> series;

            public int getDeviceID() {
                return deviceID;
            }

            public String getDeviceType() {
                return deviceType;
            }

            public String getDivId() {
                return divId;
            }

            public List<SeriesBean> getSeries() {
                return series;
            }

            public String getTitle() {
                return title;
            }

            /**
             * The lowercase x after "get" differs from
             * HealthStatusGraphTable.GraphDataBean.getXAxisTitle, so code moving between the two
             * models must use each class's own accessor name.
             */
            public String getxAxisTitle() {
                return xAxisTitle;
            }

            public void setDeviceID(int deviceID) {
                this.deviceID = deviceID;
            }

            public void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }

            public void setDivId(String divId) {
                this.divId = divId;
            }

            public void setSeries(List<SeriesBean> series) {
                this.series = series;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setxAxisTitle(String xAxisTitle) {
                this.xAxisTitle = xAxisTitle;
            }

            /**
             * Describes one plotted line through its color, name, type and unit strings plus its
             * points. Nothing checks that every point in data fits the unit or yMin.
             */
            public static class SeriesBean {

                private String color;
                private String name;
                private String type;
                private String unit;
                /**
                 * Stored as a String while every y value is a double, so a caller that needs a
                 * numeric minimum must parse it and handle null or non-numeric text.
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
                 * Holds one point: x is a long, x1 is a separate string, and y is a double.
                 * Nothing keeps x and x1 consistent with each other, and unset numbers read as 0.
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
         * Holds one health-status entry, which carries a readings bean and a vitals score. Nothing
         * here ties deviceType, deviceTypeId and deviceTypeName together, so they can disagree.
         */
        public static class HealthStatusBean {

            private String deviceType;
            private int deviceTypeId;
            private String deviceTypeName;
            /**
             * Both date-times are plain strings here, while HealthStatusGraphTable.TableDataBean
             * holds the same-named fields as long. Code moving values between the two must convert
             * them explicitly.
             */
            private String postingDateTime;
            private String readingDateTime;
            private ReadingsBean readings;
            private double vitalsScore;

            public String getDeviceType() {
                return deviceType;
            }

            public int getDeviceTypeId() {
                return deviceTypeId;
            }

            public String getDeviceTypeName() {
                return deviceTypeName;
            }

            public String getPostingDateTime() {
                return postingDateTime;
            }

            public String getReadingDateTime() {
                return readingDateTime;
            }

            public ReadingsBean getReadings() {
                return readings;
            }

            public double getVitalsScore() {
                return vitalsScore;
            }

            public void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }

            public void setDeviceTypeId(int deviceTypeId) {
                this.deviceTypeId = deviceTypeId;
            }

            public void setDeviceTypeName(String deviceTypeName) {
                this.deviceTypeName = deviceTypeName;
            }

            public void setPostingDateTime(String postingDateTime) {
                this.postingDateTime = postingDateTime;
            }

            public void setReadingDateTime(String readingDateTime) {
                this.readingDateTime = readingDateTime;
            }

            public void setReadings(ReadingsBean readings) {
                this.readings = readings;
            }

            public void setVitalsScore(double vitalsScore) {
                this.vitalsScore = vitalsScore;
            }

            /**
             * Holds twelve generic double slots. The fields are declared in text order (1, 10, 11,
             * 12, 2, …), which has no effect on behavior.
             */
            public static class ReadingsBean {

                /**
                 * Each slot is a primitive double, so an unset slot reads as 0.0 and cannot be
                 * told apart from a measured zero.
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
            }
        }

        /**
         * Holds one linked device. The date fields are doubles here, while the matching fields are
         * Long in GroupProviderResponse and long in HealthStatusGraphTable, so values copied
         * between the models need conversion.
         */
        public static class LinkedDevicesBean {

            /**
             * A String, not a boolean, so callers compare its text themselves.
             */
            private String active;
            private int clientID;
            private double createdDate;
            private int deviceModelID;
            private int deviceTypeID;
            private String deviceTypeName;
            private String deviceTypeUIName;
            private String macAddress;
            /**
             * This field and ModelNumber begin with a capital letter, unlike the other fields. A
             * mapper that matches keys to field names, as Gson does by default, would expect
             * "Manufacturer" and "ModelNumber" spelled that way.
             */
            private String Manufacturer;
            private String ModelNumber;
            private double modifiedDate;
            private String serialNumber;
            private int userDeviceID;
            private int userID;

            public String getActive() {
                return active;
            }

            public int getClientID() {
                return clientID;
            }

            public double getCreatedDate() {
                return createdDate;
            }

            public int getDeviceModelID() {
                return deviceModelID;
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

            public String getMacAddress() {
                return macAddress;
            }

            public String getManufacturer() {
                return Manufacturer;
            }

            public String getModelNumber() {
                return ModelNumber;
            }

            public double getModifiedDate() {
                return modifiedDate;
            }

            public String getSerialNumber() {
                return serialNumber;
            }

            public int getUserDeviceID() {
                return userDeviceID;
            }

            public int getUserID() {
                return userID;
            }

            public void setActive(String active) {
                this.active = active;
            }

            public void setClientID(int clientID) {
                this.clientID = clientID;
            }

            public void setCreatedDate(double createdDate) {
                this.createdDate = createdDate;
            }

            public void setDeviceModelID(int deviceModelID) {
                this.deviceModelID = deviceModelID;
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

            public void setMacAddress(String macAddress) {
                this.macAddress = macAddress;
            }

            /**
             * The parameter has the same name as the field, so the this. qualifier is what makes
             * the assignment reach the field.
             */
            public void setManufacturer(String Manufacturer) {
                this.Manufacturer = Manufacturer;
            }

            public void setModelNumber(String ModelNumber) {
                this.ModelNumber = ModelNumber;
            }

            public void setModifiedDate(double modifiedDate) {
                this.modifiedDate = modifiedDate;
            }

            public void setSerialNumber(String serialNumber) {
                this.serialNumber = serialNumber;
            }

            public void setUserDeviceID(int userDeviceID) {
                this.userDeviceID = userDeviceID;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }
        }
    }

    /**
     * Has no fields, so any data given for a notification entry is dropped. Only PayloadBean's
     * list length reflects how many entries there were.
     */
    public static class NotificationsBean {
    }
}
