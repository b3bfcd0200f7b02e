/*
 * Holds a compliance report in three levels: a status, error and payload envelope; a payload with
 * overall scores and a list of per-device entries; and, inside each entry, a list of per-schedule
 * records. Every class is Serializable with a public no-argument constructor, and each method only
 * gets or sets one field, with no checks, conversion or copying. No field carries a name
 * annotation, so any reflection-based JSON mapper binds keys by field name, and renaming a field
 * changes the key it reads. Scores and counts are stored as given, and nothing here derives one
 * from another.
 */
package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID, Java derives one from the class shape, so adding or renaming a field
 * breaks reading of copies serialized before the change; each nested class is the same.
 */
public class ComplianceCalendarDataModel implements Serializable{

    /**
     * Nothing links status to exception or payload, so callers must null-check each separately.
     */
    private ExceptionBean exception;
    private PayloadBean payload;
    private String status;

    public ComplianceCalendarDataModel() {
    }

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
     * Adds no members, so its content is whatever ExceptionResponse declares; being static and
     * nested, it needs no outer instance.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean implements Serializable {

        /**
         * The overall scores are doubles that stay 0.0 if nothing sets them, so a real zero score
         * looks the same as a missing one.
         */
        private double dateRangeComplianceScore;
        private double searchComplianceScore;
        /**
         * Each entry carries its own device type fields and its own list of schedule records; the
         * list is stored and returned by reference, so a caller's edits change this payload.
         */
        private List<UserDeviceComplianceResponseListBean> userDeviceComplianceResponseList;

        public PayloadBean() {
        }

        public double getDateRangeComplianceScore() {
            return dateRangeComplianceScore;
        }

        public double getSearchComplianceScore() {
            return searchComplianceScore;
        }

        public List<UserDeviceComplianceResponseListBean> getUserDeviceComplianceResponseList() {
            return userDeviceComplianceResponseList;
        }

        public void setDateRangeComplianceScore(double dateRangeComplianceScore) {
            this.dateRangeComplianceScore = dateRangeComplianceScore;
        }

        public void setSearchComplianceScore(double searchComplianceScore) {
            this.searchComplianceScore = searchComplianceScore;
        }

        public void setUserDeviceComplianceResponseList(List<UserDeviceComplianceResponseListBean> userDeviceComplianceResponseList) {
            this.userDeviceComplianceResponseList = userDeviceComplianceResponseList;
        }

        /**
         * A per-device summary that pairs a date-range window with a search window, each with its
         * own start and end strings, score, taken count and total count.
         */
        public static class UserDeviceComplianceResponseListBean implements Serializable {

            private int clientID;
            private double dateRangeComplianceScore;
            /**
             * Dates are kept as unparsed strings, so their format is whatever was stored, and
             * sorting them compares text, not time.
             */
            private String dateRangeEndDate;
            private String dateRangeStartDate;
            /**
             * The date-range counts are doubles while the search counts are ints: dividing 3 taken
             * by 4 total gives 0.75 for the range pair but 0 for the search pair unless one side
             * is cast to double.
             */
            private double dateRangeTakenCount;
            private double dateRangeTotalCount;
            private int deviceTypeID;
            private String deviceTypeName;
            private String deviceTypeUIName;
            /**
             * Typed as Object, so its runtime class depends on what filled it, and callers must
             * check it before casting; the next reconciliation field works the same way.
             */
            private Object lastReconciliationDateUTC;
            private Object nextReconciliationDateUTC;
            private double searchComplianceScore;
            private String searchEndDate;
            private String searchStartDate;
            private int searchTakenCount;
            private int searchTotalCount;
            /**
             * The per-schedule records for this device; null if never set.
             */
            private List<UserComplianceBean> userCompliances;
            private int userID;

            /**
             * Leaves every number at zero and every reference null until setters or a mapper fill
             * them.
             */
            public UserDeviceComplianceResponseListBean() {
            }

            public int getClientID() {
                return clientID;
            }

            public double getDateRangeComplianceScore() {
                return dateRangeComplianceScore;
            }

            public String getDateRangeEndDate() {
                return dateRangeEndDate;
            }

            public String getDateRangeStartDate() {
                return dateRangeStartDate;
            }

            public double getDateRangeTakenCount() {
                return dateRangeTakenCount;
            }

            public double getDateRangeTotalCount() {
                return dateRangeTotalCount;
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

            public Object getLastReconciliationDateUTC() {
                return lastReconciliationDateUTC;
            }

            public Object getNextReconciliationDateUTC() {
                return nextReconciliationDateUTC;
            }

            public double getSearchComplianceScore() {
                return searchComplianceScore;
            }

            public String getSearchEndDate() {
                return searchEndDate;
            }

            public String getSearchStartDate() {
                return searchStartDate;
            }

            public int getSearchTakenCount() {
                return searchTakenCount;
            }

            public int getSearchTotalCount() {
                return searchTotalCount;
            }

            public List<UserComplianceBean> getUserCompliances() {
                return userCompliances;
            }

            public int getUserID() {
                return userID;
            }

            public void setClientID(int clientID) {
                this.clientID = clientID;
            }

            public void setDateRangeComplianceScore(double dateRangeComplianceScore) {
                this.dateRangeComplianceScore = dateRangeComplianceScore;
            }

            public void setDateRangeEndDate(String dateRangeEndDate) {
                this.dateRangeEndDate = dateRangeEndDate;
            }

            public void setDateRangeStartDate(String dateRangeStartDate) {
                this.dateRangeStartDate = dateRangeStartDate;
            }

            public void setDateRangeTakenCount(double dateRangeTakenCount) {
                this.dateRangeTakenCount = dateRangeTakenCount;
            }

            public void setDateRangeTotalCount(double dateRangeTotalCount) {
                this.dateRangeTotalCount = dateRangeTotalCount;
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

            public void setLastReconciliationDateUTC(Object lastReconciliationDateUTC) {
                this.lastReconciliationDateUTC = lastReconciliationDateUTC;
            }

            public void setNextReconciliationDateUTC(Object nextReconciliationDateUTC) {
                this.nextReconciliationDateUTC = nextReconciliationDateUTC;
            }

            public void setSearchComplianceScore(double searchComplianceScore) {
                this.searchComplianceScore = searchComplianceScore;
            }

            public void setSearchEndDate(String searchEndDate) {
                this.searchEndDate = searchEndDate;
            }

            public void setSearchStartDate(String searchStartDate) {
                this.searchStartDate = searchStartDate;
            }

            public void setSearchTakenCount(int searchTakenCount) {
                this.searchTakenCount = searchTakenCount;
            }

            public void setSearchTotalCount(int searchTotalCount) {
                this.searchTotalCount = searchTotalCount;
            }

            /**
             * Stores the given list without copying, so the caller and this object share it
             * afterwards.
             */
            public void setUserCompliances(List<UserComplianceBean> userCompliances) {
                this.userCompliances = userCompliances;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            /**
             * One schedule's compliance record; unlike the double scores above, its score is a
             * String, and active and alerted are text rather than booleans.
             */
            public static class UserComplianceBean implements Serializable {

                private String active;
                private String alerted;
                private String complianceFrequency;
                /**
                 * Held as text, so it must be parsed before it can be compared or combined with
                 * the double scores in the enclosing classes.
                 */
                private String complianceScore;
                private int deviceTypeID;
                private String deviceTypeName;
                private String deviceTypeUIName;
                private String measurementUnit;
                private String scheduleType;
                private String scheduleUnit;
                /**
                 * taken and totalCount are ints, so dividing them directly truncates: 2 of 3 gives
                 * 0 unless one side is cast to double first.
                 */
                private int taken;
                private int totalCount;
                /**
                 * The same schedule and schedule-log ID pair also appears on the entries of
                 * ComplianceScheduleResponse.
                 */
                private int userDeviceScheduleID;
                private int userDeviceScheduleLogID;
                /**
                 * The validity bounds are unparsed strings; nothing here checks that validFrom
                 * comes before validTo.
                 */
                private String validFrom;
                private String validTo;

                public UserComplianceBean() {
                }

                public String getActive() {
                    return active;
                }

                public String getAlerted() {
                    return alerted;
                }

                public String getComplianceFrequency() {
                    return complianceFrequency;
                }

                public String getComplianceScore() {
                    return complianceScore;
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

                public String getMeasurementUnit() {
                    return measurementUnit;
                }

                public String getScheduleType() {
                    return scheduleType;
                }

                public String getScheduleUnit() {
                    return scheduleUnit;
                }

                public int getTaken() {
                    return taken;
                }

                public int getTotalCount() {
                    return totalCount;
                }

                public int getUserDeviceScheduleID() {
                    return userDeviceScheduleID;
                }

                public int getUserDeviceScheduleLogID() {
                    return userDeviceScheduleLogID;
                }

                public String getValidFrom() {
                    return validFrom;
                }

                public String getValidTo() {
                    return validTo;
                }

                public void setActive(String active) {
                    this.active = active;
                }

                public void setAlerted(String alerted) {
                    this.alerted = alerted;
                }

                public void setComplianceFrequency(String complianceFrequency) {
                    this.complianceFrequency = complianceFrequency;
                }

                public void setComplianceScore(String complianceScore) {
                    this.complianceScore = complianceScore;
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

                public void setMeasurementUnit(String measurementUnit) {
                    this.measurementUnit = measurementUnit;
                }

                public void setScheduleType(String scheduleType) {
                    this.scheduleType = scheduleType;
                }

                public void setScheduleUnit(String scheduleUnit) {
                    this.scheduleUnit = scheduleUnit;
                }

                public void setTaken(int taken) {
                    this.taken = taken;
                }

                public void setTotalCount(int totalCount) {
                    this.totalCount = totalCount;
                }

                public void setUserDeviceScheduleID(int userDeviceScheduleID) {
                    this.userDeviceScheduleID = userDeviceScheduleID;
                }

                public void setUserDeviceScheduleLogID(int userDeviceScheduleLogID) {
                    this.userDeviceScheduleLogID = userDeviceScheduleLogID;
                }

                public void setValidFrom(String validFrom) {
                    this.validFrom = validFrom;
                }

                /**
                 * Like every setter here, this only assigns, and any value, null included, is
                 * accepted.
                 */
                public void setValidTo(String validTo) {
                    this.validTo = validTo;
                }
            }
        }
    }
}
