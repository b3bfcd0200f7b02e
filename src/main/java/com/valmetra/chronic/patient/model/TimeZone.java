/*
 * Gson-mapped envelope of exception, payload and status whose payload holds one list of time zone
 * entries. Each entry carries a country id and zone id as ints and a country abbreviation, zone
 * names and two offsets as Strings, none of which are parsed or validated. Getters return exactly
 * what Gson or a setter stored, so an absent key leaves its field null or 0.
 */
package com.valmetra.chronic.patient.model;

import com.google.gson.annotations.SerializedName;
import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.util.List;

/**
 * Shares its simple name with java.util.TimeZone, so a file that uses both must refer to one by
 * its full name.
 */
public class TimeZone {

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

    /**
     * No members of its own; it carries only what ExceptionResponse defines.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean {
        /**
         * Null when the JSON has no timezoneList key; an empty JSON array gives an empty list
         * instead.
         */
        @SerializedName("timezoneList")
        private List<TimezoneListBean> timezoneList;

        public List<TimezoneListBean> getTimezoneList() {
            return timezoneList;
        }

        public void setTimezoneList(List<TimezoneListBean> timezoneList) {
            this.timezoneList = timezoneList;
        }

        public static class TimezoneListBean {
            @SerializedName("countryAbbreviation")
            private String countryAbbreviation;
            @SerializedName("countryID")
            private int countryID;
            @SerializedName("timeZone")
            private String timeZone;
            @SerializedName("timeZoneID")
            private int timeZoneID;
            @SerializedName("timeZoneUIName")
            private String timeZoneUIName;
            @SerializedName("timeZoneWithUTC")
            private String timeZoneWithUTC;
            /**
             * Offsets stay as text exactly as received; nothing here turns them into a numeric
             * offset or ZoneOffset.
             */
            @SerializedName("utcDSTOffset")
            private String utcDSTOffset;
            @SerializedName("utcOffset")
            private String utcOffset;

            public String getCountryAbbreviation() {
                return countryAbbreviation;
            }

            public int getCountryID() {
                return countryID;
            }

            public String getTimeZone() {
                return timeZone;
            }

            public int getTimeZoneID() {
                return timeZoneID;
            }

            public String getTimeZoneUIName() {
                return timeZoneUIName;
            }

            public String getTimeZoneWithUTC() {
                return timeZoneWithUTC;
            }

            public String getUtcDSTOffset() {
                return utcDSTOffset;
            }

            public String getUtcOffset() {
                return utcOffset;
            }

            public void setCountryAbbreviation(String countryAbbreviation) {
                this.countryAbbreviation = countryAbbreviation;
            }

            public void setCountryID(int countryID) {
                this.countryID = countryID;
            }

            public void setTimeZone(String timeZone) {
                this.timeZone = timeZone;
            }

            public void setTimeZoneID(int timeZoneID) {
                this.timeZoneID = timeZoneID;
            }

            public void setTimeZoneUIName(String timeZoneUIName) {
                this.timeZoneUIName = timeZoneUIName;
            }

            public void setTimeZoneWithUTC(String timeZoneWithUTC) {
                this.timeZoneWithUTC = timeZoneWithUTC;
            }

            public void setUtcDSTOffset(String utcDSTOffset) {
                this.utcDSTOffset = utcDSTOffset;
            }

            public void setUtcOffset(String utcOffset) {
                this.utcOffset = utcOffset;
            }
        }
    }
}
