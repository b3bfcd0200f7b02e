/*
 * Wraps the time zone choices as an exception part, a status string and a payload holding a list
 * of TimezoneList entries. Each entry carries int country and zone IDs, a country abbreviation,
 * zone name strings and UTC offsets kept as Strings. No accessor parses, validates or copies
 * anything, so computing times from the offsets is left to callers.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class GetTimeZoneListResponse implements Serializable{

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

    public static class PayloadBean implements Serializable {
        /**
         * Null until set; the setter stores the caller's list reference, not a copy.
         */
        private ArrayList<TimezoneList> timezoneList;

        public ArrayList<TimezoneList> getTimezoneList() {
            return timezoneList;
        }

        public void setTimezoneList(ArrayList<TimezoneList> timezoneList) {
            this.timezoneList = timezoneList;
        }

        /**
         * Despite its name, each instance is one time zone entry; the list lives in the
         * timezoneList field of PayloadBean.
         */
        public static class TimezoneList implements Serializable{

            /**
             * The country abbreviation and countryID are stored independently; nothing checks that
             * they refer to the same country.
             */
            private String countryAbbreviation;
            private int countryID;
            /**
             * The zone is held three ways, as timeZone, timeZoneUIName and timeZoneWithUTC, plus
             * the int timeZoneID; none is derived from another.
             */
            private String timeZone;
            private int timeZoneID;
            private String timeZoneUIName;
            private String timeZoneWithUTC;
            /**
             * Both offsets are unparsed Strings, so any arithmetic needs the caller to parse them.
             * Whether the DST value applies on a given date is not decided here.
             */
            private String utcDSTOffset;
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
