/*
 * Models a reply whose payload describes one consultation record: patient name and contact fields,
 * provider and client ids, audit fields, a payment flag and several video-session links and
 * tokens. Each field carries a Gson @SerializedName equal to its JSON key, so Gson fills the
 * fields directly and the getters and setters are plain pass-throughs. The outer object pairs that
 * payload with a status string and an exception part, and nothing in the class checks which of the
 * two is filled. No field is primitive, so a missing key leaves its field null.
 */
package com.valmetra.chronic.dashboard.model;

import com.google.gson.annotations.SerializedName;
import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

/**
 * Only the status, exception and payload keys are read at this level; Gson skips any other JSON
 * keys.
 */
public class InstanceTokenResponse {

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
     * Empty subclass: it has exactly the members of ExceptionResponse, typed for this reply.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    /**
     * All numeric fields use wrapper types such as Integer and Long, so an absent key or a JSON
     * null reads as null and must be checked before unboxing into int or long.
     */
    public static class PayloadBean {

        @SerializedName("instantConsultID")
        private Integer instantConsultID;
        @SerializedName("patientFirstName")
        private String patientFirstName;
        @SerializedName("patientMiddleName")
        private String patientMiddleName;
        @SerializedName("patientLastName")
        private String patientLastName;
        @SerializedName("mobileNumberCountryAbbreviation")
        private String mobileNumberCountryAbbreviation;
        @SerializedName("mobileNumberCountryCode")
        private String mobileNumberCountryCode;
        @SerializedName("mobileNumber")
        private String mobileNumber;
        @SerializedName("email")
        private String email;
        @SerializedName("note")
        private String note;
        @SerializedName("providerID")
        private Integer providerID;
        @SerializedName("providerTypeID")
        private Integer providerTypeID;
        /**
         * Declared as Object, so Gson picks the runtime type from the JSON token: a number becomes
         * a Double, text a String, an object a map, and null stays null. Callers must test the
         * type before casting.
         */
        @SerializedName("patientID")
        private Object patientID;
        @SerializedName("clientID")
        private Integer clientID;
        /**
         * Created and modified dates are kept as raw Long values, with no conversion to a date
         * type here.
         */
        @SerializedName("createdDate")
        private Long createdDate;
        @SerializedName("modifiedDate")
        private Long modifiedDate;
        @SerializedName("createdByUserName")
        private String createdByUserName;
        @SerializedName("modifiedByUserName")
        private String modifiedByUserName;
        /**
         * Held as a String rather than a boolean, so any check on it is a text comparison, and the
         * case and spelling of the value matter.
         */
        @SerializedName("cardPaymentRequired")
        private String cardPaymentRequired;
        @SerializedName("mrn")
        private String mrn;
        /**
         * payment, consultEndDateTime and the fields from duration down to videoProvider are all
         * Object. The same runtime-type rule as for patientID applies, and their setters accept
         * any object with no check.
         */
        @SerializedName("payment")
        private Object payment;
        @SerializedName("consultEndDateTime")
        private Object consultEndDateTime;
        @SerializedName("consultationLinkURL")
        private String consultationLinkURL;
        /**
         * consultationMappingToken and vidyoToken are passed through unchanged; this class neither
         * parses nor checks them.
         */
        @SerializedName("consultationMappingToken")
        private String consultationMappingToken;
        @SerializedName("vidyoToken")
        private String vidyoToken;
        /**
         * consultStartDateTime is a Long while consultEndDateTime is an Object, so the two ends of
         * a consultation come back as different Java types.
         */
        @SerializedName("consultStartDateTime")
        private Long consultStartDateTime;
        @SerializedName("duration")
        private Object duration;
        /**
         * joinURL and startURL are Object rather than String, unlike consultationLinkURL, so
         * reading them as links needs a type test first.
         */
        @SerializedName("joinURL")
        private Object joinURL;
        @SerializedName("startURL")
        private Object startURL;
        @SerializedName("zoomMeetingID")
        private Object zoomMeetingID;
        @SerializedName("videoProvider")
        private Object videoProvider;

        /**
         * Getters return the stored references as they are, with no copy or default, so each may
         * return null.
         */
        public Integer getInstantConsultID() {
            return instantConsultID;
        }

        public String getPatientFirstName() {
            return patientFirstName;
        }

        public String getPatientMiddleName() {
            return patientMiddleName;
        }

        public String getPatientLastName() {
            return patientLastName;
        }

        public String getMobileNumberCountryAbbreviation() {
            return mobileNumberCountryAbbreviation;
        }

        public String getMobileNumberCountryCode() {
            return mobileNumberCountryCode;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getEmail() {
            return email;
        }

        public String getNote() {
            return note;
        }

        public Integer getProviderID() {
            return providerID;
        }

        public Integer getProviderTypeID() {
            return providerTypeID;
        }

        /**
         * Returns whatever runtime type Gson produced for this key; for a JSON number that is a
         * Double, so casting it to Integer throws ClassCastException.
         */
        public Object getPatientID() {
            return patientID;
        }

        public Integer getClientID() {
            return clientID;
        }

        public Long getCreatedDate() {
            return createdDate;
        }

        public Long getModifiedDate() {
            return modifiedDate;
        }

        public String getCreatedByUserName() {
            return createdByUserName;
        }

        public String getModifiedByUserName() {
            return modifiedByUserName;
        }

        /**
         * Returns the raw text value; null means the key was absent or null in the JSON.
         */
        public String getCardPaymentRequired() {
            return cardPaymentRequired;
        }

        public String getMrn() {
            return mrn;
        }

        public Object getPayment() {
            return payment;
        }

        public Object getConsultEndDateTime() {
            return consultEndDateTime;
        }

        public String getConsultationLinkURL() {
            return consultationLinkURL;
        }

        public String getConsultationMappingToken() {
            return consultationMappingToken;
        }

        public String getVidyoToken() {
            return vidyoToken;
        }

        public Long getConsultStartDateTime() {
            return consultStartDateTime;
        }

        public Object getDuration() {
            return duration;
        }

        public Object getJoinURL() {
            return joinURL;
        }

        public Object getStartURL() {
            return startURL;
        }

        public Object getZoomMeetingID() {
            return zoomMeetingID;
        }

        public Object getVideoProvider() {
            return videoProvider;
        }

        /**
         * Setters store the argument as given; nothing keeps the payload fields consistent with
         * each other.
         */
        public void setInstantConsultID(Integer instantConsultID) {
            this.instantConsultID = instantConsultID;
        }

        public void setPatientFirstName(String patientFirstName) {
            this.patientFirstName = patientFirstName;
        }

        public void setPatientMiddleName(String patientMiddleName) {
            this.patientMiddleName = patientMiddleName;
        }

        public void setPatientLastName(String patientLastName) {
            this.patientLastName = patientLastName;
        }

        public void setMobileNumberCountryAbbreviation(String mobileNumberCountryAbbreviation) {
            this.mobileNumberCountryAbbreviation = mobileNumberCountryAbbreviation;
        }

        public void setMobileNumberCountryCode(String mobileNumberCountryCode) {
            this.mobileNumberCountryCode = mobileNumberCountryCode;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setProviderID(Integer providerID) {
            this.providerID = providerID;
        }

        public void setProviderTypeID(Integer providerTypeID) {
            this.providerTypeID = providerTypeID;
        }

        /**
         * Takes any Object, including a type Gson would not produce for the same key, which
         * affects code that later casts the getter result.
         */
        public void setPatientID(Object patientID) {
            this.patientID = patientID;
        }

        public void setClientID(Integer clientID) {
            this.clientID = clientID;
        }

        public void setCreatedDate(Long createdDate) {
            this.createdDate = createdDate;
        }

        public void setModifiedDate(Long modifiedDate) {
            this.modifiedDate = modifiedDate;
        }

        public void setCreatedByUserName(String createdByUserName) {
            this.createdByUserName = createdByUserName;
        }

        public void setModifiedByUserName(String modifiedByUserName) {
            this.modifiedByUserName = modifiedByUserName;
        }

        public void setCardPaymentRequired(String cardPaymentRequired) {
            this.cardPaymentRequired = cardPaymentRequired;
        }

        public void setMrn(String mrn) {
            this.mrn = mrn;
        }

        public void setPayment(Object payment) {
            this.payment = payment;
        }

        public void setConsultEndDateTime(Object consultEndDateTime) {
            this.consultEndDateTime = consultEndDateTime;
        }

        public void setConsultationLinkURL(String consultationLinkURL) {
            this.consultationLinkURL = consultationLinkURL;
        }

        public void setConsultationMappingToken(String consultationMappingToken) {
            this.consultationMappingToken = consultationMappingToken;
        }

        public void setVidyoToken(String vidyoToken) {
            this.vidyoToken = vidyoToken;
        }

        public void setConsultStartDateTime(Long consultStartDateTime) {
            this.consultStartDateTime = consultStartDateTime;
        }

        public void setDuration(Object duration) {
            this.duration = duration;
        }

        public void setJoinURL(Object joinURL) {
            this.joinURL = joinURL;
        }

        public void setStartURL(Object startURL) {
            this.startURL = startURL;
        }

        public void setZoomMeetingID(Object zoomMeetingID) {
            this.zoomMeetingID = zoomMeetingID;
        }

        public void setVideoProvider(Object videoProvider) {
            this.videoProvider = videoProvider;
        }
    }
}
