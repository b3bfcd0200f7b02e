/*
 * Holds a response envelope for a patient detail view: an exception object, a status string and a
 * payload object. The payload groups chat, message and SMS summaries that each hold a chain id and
 * an unread count, a statistics string, a health score, the patient's profile and contact fields,
 * and time zone data. Gson's SerializedName appears on the time zone members, tying their field
 * names to JSON keys. Every nested object is a nullable reference and no method derives or checks
 * values, so callers must handle missing sections and parse numeric-looking strings themselves.
 */
package com.valmetra.chronic.patient.model;

import com.google.gson.annotations.SerializedName;
import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;

/**
 * Java serialization of an instance walks exception and payload with all their nested beans. Each
 * non-null reference must be serializable or writing fails.
 */
public class PatientDetailModel implements Serializable {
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
     * Declares no members, so all of its content comes from ExceptionResponse.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    /**
     * Each section field below is null until set, so a payload may carry any subset of them.
     */
    public static class PayloadBean implements Serializable {

        private ChatDetailBean chatDetail;
        private CountBean count;

        /**
         * SerializedName fixes the JSON key for Gson. The key stays timezoneDetails even if the
         * field is renamed or a field naming policy is configured.
         */
        @SerializedName("timezoneDetails")
        private TimezoneDetailsBean timezoneDetails;
        /**
         * Reads 0.0 when never set, and no range is enforced, so an absent score and a real zero
         * look the same.
         */
        private double healthScore;

        /**
         * chatDetail, messageDetail and smsDetail use three separate classes with the same shape.
         * A value of one cannot be assigned to another's field without copying.
         */
        private MessageDetailBean messageDetail;

        private SmsDetailBean smsDetail;

        private UserDetailsBean userDetails;

        public ChatDetailBean getChatDetail() {
            return chatDetail;
        }

        public CountBean getCount() {
            return count;
        }

        public double getHealthScore() {
            return healthScore;
        }

        public MessageDetailBean getMessageDetail() {
            return messageDetail;
        }

        public SmsDetailBean getSmsDetail() {
            return smsDetail;
        }

        public TimezoneDetailsBean getTimezoneDetails() {
            return timezoneDetails;
        }

        public UserDetailsBean getUserDetails() {
            return userDetails;
        }

        public void setChatDetail(ChatDetailBean chatDetail) {
            this.chatDetail = chatDetail;
        }

        public void setCount(CountBean count) {
            this.count = count;
        }

        public void setHealthScore(double healthScore) {
            this.healthScore = healthScore;
        }

        public void setMessageDetail(MessageDetailBean messageDetail) {
            this.messageDetail = messageDetail;
        }

        public void setSmsDetail(SmsDetailBean smsDetail) {
            this.smsDetail = smsDetail;
        }

        public void setTimezoneDetails(TimezoneDetailsBean timezoneDetails) {
            this.timezoneDetails = timezoneDetails;
        }

        public void setUserDetails(UserDetailsBean userDetails) {
            this.userDetails = userDetails;
        }

        public static class SmsDetailBean implements Serializable {

            private String chainId;
            /**
             * Kept as a string, so callers must parse it. A null or non-numeric value makes
             * Integer.parseInt throw NumberFormatException.
             */
            private String unreadCount;

            public String getChainId() {
                return chainId;
            }

            public String getUnreadCount() {
                return unreadCount;
            }

            public void setChainId(String chainId) {
                this.chainId = chainId;
            }

            public void setUnreadCount(String unreadCount) {
                this.unreadCount = unreadCount;
            }
        }

        public static class ChatDetailBean implements Serializable {

            private String chainId;
            private String unreadCount;

            public String getChainId() {
                return chainId;
            }

            public String getUnreadCount() {
                return unreadCount;
            }

            public void setChainId(String chainId) {
                this.chainId = chainId;
            }

            public void setUnreadCount(String unreadCount) {
                this.unreadCount = unreadCount;
            }
        }

        public static class MessageDetailBean implements Serializable {

            private String chainId;
            private String unreadCount;

            public String getChainId() {
                return chainId;
            }

            public String getUnreadCount() {
                return unreadCount;
            }

            public void setChainId(String chainId) {
                this.chainId = chainId;
            }

            public void setUnreadCount(String unreadCount) {
                this.unreadCount = unreadCount;
            }
        }

        /**
         * Wraps a single statistics string. No structure inside it is read or checked here.
         */
        public static class CountBean implements Serializable {

            private String statistics;

            public String getStatistics() {
                return statistics;
            }

            public void setStatistics(String statistics) {
                this.statistics = statistics;
            }
        }

        public static class UserDetailsBean implements Serializable {

            /**
             * The field name is all capitals, and the accessors are getMRN and setMRN. Gson binds
             * fields by name, so the key it matches by default is exactly MRN.
             */
            private String MRN;
            /**
             * A string here, unlike the boolean active flag in NoteModel's payload, so callers
             * compare it as text.
             */
            private String active;
            private String address;
            /**
             * Kept as text with no date parsing, so format checks and age calculations are left to
             * callers.
             */
            private String dob;
            private String firstName;
            private String gender;
            private String homeNumber;
            private String lastName;
            private String middleName;
            private String mobileNumber;
            /**
             * The country abbreviation and code are stored apart from mobileNumber. Building a
             * full dialable number is left to the caller.
             */
            private String mobileNumberCountryAbbreviation;
            private String mobileNumberCountryCode;
            private String officeNumber;
            private String organization;
            private String patientEmail;
            /**
             * Reads 0 when unset, with no separate flag to mark it missing.
             */
            private int patientID;
            private String patientUserName;
            private String profileImageURL;
            /**
             * The three send permissions start as false, so a profile that never received them
             * blocks chat, message and SMS sending.
             */
            private boolean canSendChat;
            private boolean canSendMessage;
            private boolean canSendSMS;

            public String getActive() {
                return active;
            }

            public String getAddress() {
                return address;
            }

            public String getDob() {
                return dob;
            }

            public String getFirstName() {
                return firstName;
            }

            public String getGender() {
                return gender;
            }

            public String getHomeNumber() {
                return homeNumber;
            }

            public String getLastName() {
                return lastName;
            }

            public String getMRN() {
                return MRN;
            }

            public String getMiddleName() {
                return middleName;
            }

            public String getMobileNumber() {
                return mobileNumber;
            }

            public String getMobileNumberCountryAbbreviation() {
                return mobileNumberCountryAbbreviation;
            }

            public String getMobileNumberCountryCode() {
                return mobileNumberCountryCode;
            }

            public String getOfficeNumber() {
                return officeNumber;
            }

            public String getOrganization() {
                return organization;
            }

            public String getPatientEmail() {
                return patientEmail;
            }

            public int getPatientID() {
                return patientID;
            }

            public String getPatientUserName() {
                return patientUserName;
            }

            public String getProfileImageURL() {
                return profileImageURL;
            }

            public boolean isCanSendChat() {
                return canSendChat;
            }

            public boolean isCanSendMessage() {
                return canSendMessage;
            }

            public boolean isCanSendSMS() {
                return canSendSMS;
            }

            public void setActive(String active) {
                this.active = active;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setCanSendChat(boolean canSendChat) {
                this.canSendChat = canSendChat;
            }

            public void setCanSendMessage(boolean canSendMessage) {
                this.canSendMessage = canSendMessage;
            }

            public void setCanSendSMS(boolean canSendSMS) {
                this.canSendSMS = canSendSMS;
            }

            public void setDob(String dob) {
                this.dob = dob;
            }

            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setHomeNumber(String homeNumber) {
                this.homeNumber = homeNumber;
            }

            public void setLastName(String lastName) {
                this.lastName = lastName;
            }

            public void setMRN(String MRN) {
                this.MRN = MRN;
            }

            public void setMiddleName(String middleName) {
                this.middleName = middleName;
            }

            public void setMobileNumber(String mobileNumber) {
                this.mobileNumber = mobileNumber;
            }

            public void setMobileNumberCountryAbbreviation(String mobileNumberCountryAbbreviation) {
                this.mobileNumberCountryAbbreviation = mobileNumberCountryAbbreviation;
            }

            public void setMobileNumberCountryCode(String mobileNumberCountryCode) {
                this.mobileNumberCountryCode = mobileNumberCountryCode;
            }

            public void setOfficeNumber(String officeNumber) {
                this.officeNumber = officeNumber;
            }

            public void setOrganization(String organization) {
                this.organization = organization;
            }

            public void setPatientEmail(String patientEmail) {
                this.patientEmail = patientEmail;
            }

            public void setPatientID(int patientID) {
                this.patientID = patientID;
            }

            public void setPatientUserName(String patientUserName) {
                this.patientUserName = patientUserName;
            }

            public void setProfileImageURL(String profileImageURL) {
                this.profileImageURL = profileImageURL;
            }

        }

        /**
         * Every field carries a SerializedName equal to its own name. The JSON keys stay fixed if
         * a field is renamed or a naming policy is set on Gson.
         */
        public static class TimezoneDetailsBean implements Serializable {

            @SerializedName("countryAbbreviation")
            private String countryAbbreviation;
            @SerializedName("countryID")
            private int countryID;
            @SerializedName("timeZone")
            private String timeZone;
            /**
             * timeZoneID and timeZone are set independently, so nothing here ensures that the id
             * and the name describe the same zone.
             */
            @SerializedName("timeZoneID")
            private int timeZoneID;
            @SerializedName("timeZoneUIName")
            private String timeZoneUIName;
            @SerializedName("timeZoneWithUTC")
            private String timeZoneWithUTC;
            /**
             * utcDSTOffset and utcOffset are strings. No offset arithmetic happens here, and
             * callers must parse them before using them as times.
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

            /**
             * Stores the text as given, without format checks, so a malformed offset is only found
             * where it is parsed.
             */
            public void setUtcOffset(String utcOffset) {
                this.utcOffset = utcOffset;
            }
        }
    }
}
