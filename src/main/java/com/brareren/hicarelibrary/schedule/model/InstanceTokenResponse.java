/*
 * Shaped for Gson: a status string, an exception bean and a payload of patient, contact, provider,
 * token, date and link fields, each mapped from its JSON key. Every field carries @SerializedName
 * with the exact key, so a key stays fixed even if the Java field is renamed. Values are read and
 * written only through plain accessors with no validation. Several fields are declared as Object
 * or as boxed numbers, so callers must handle null and check runtime types before using them.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.google.gson.annotations.SerializedName;
import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

/**
 * Neither this class nor its PayloadBean implements Serializable, so a response cannot go through
 * Java object serialization as it stands.
 */
public class InstanceTokenResponse {

    /**
     * The annotation value matches the field name, so renaming the field keeps the JSON key as
     * long as the annotation is left alone; Gson leaves the field null when the key is absent.
     */
    @SerializedName("payload")
    private PayloadBean payload;
    @SerializedName("exception")
    private ExceptionBean exception;
    @SerializedName("status")
    private String status;

    public PayloadBean getPayload() {
        return payload;
    }

    public ExceptionBean getException() {
        return exception;
    }

    public String getStatus() {
        return status;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Mixes String, boxed Integer and Long, and Object fields; the boxed types let a JSON null or
     * a missing key stay null rather than becoming 0.
     */
    public static class PayloadBean {

        @SerializedName("mrn")
        private String mrn;
        /**
         * Declared as Object, so Gson stores whatever JSON value arrives; with default Gson
         * settings a number becomes a Double, so 42 arrives as 42.0 and must be converted before
         * use as an int.
         */
        @SerializedName("patientID")
        private Object patientID;
        @SerializedName("patientFirstName")
        private String patientFirstName;
        @SerializedName("patientMiddleName")
        private String patientMiddleName;
        @SerializedName("patientLastName")
        private String patientLastName;
        /**
         * Being a Long, a null start time throws NullPointerException when unboxed into a long,
         * and Gson rejects a fractional or out-of-range number for this field.
         */
        @SerializedName("consultStartDateTime")
        private Long consultStartDateTime;
        /**
         * Unlike the start time this is typed Object, so with default Gson settings a numeric end
         * time arrives as a Double and must be converted before it can be compared with
         * consultStartDateTime.
         */
        @SerializedName("consultEndDateTime")
        private Object consultEndDateTime;
        @SerializedName("duration")
        private Object duration;
        @SerializedName("note")
        private String note;
        /**
         * The number, country abbreviation and country code are three separate strings; this class
         * does no joining or formatting of them.
         */
        @SerializedName("mobileNumber")
        private String mobileNumber;
        @SerializedName("mobileNumberCountryAbbreviation")
        private String mobileNumberCountryAbbreviation;
        @SerializedName("mobileNumberCountryCode")
        private String mobileNumberCountryCode;
        @SerializedName("email")
        private String email;
        /**
         * Boxed Integer IDs stay null when absent, and unboxing a null one into an int throws
         * NullPointerException.
         */
        @SerializedName("providerTypeID")
        private Integer providerTypeID;
        @SerializedName("providerID")
        private Integer providerID;
        @SerializedName("instantConsultID")
        private Integer instantConsultID;
        /**
         * Both token strings are stored and returned exactly as received, with no parsing or
         * encoding here.
         */
        @SerializedName("consultationMappingToken")
        private String consultationMappingToken;
        @SerializedName("vidyoToken")
        private String vidyoToken;
        /**
         * Like createdDate below, a Long that stays null when the key is absent, so callers must
         * check before unboxing.
         */
        @SerializedName("modifiedDate")
        private Long modifiedDate;
        @SerializedName("createdByUserName")
        private String createdByUserName;
        @SerializedName("modifiedByUserName")
        private String modifiedByUserName;
        @SerializedName("createdDate")
        private Long createdDate;
        @SerializedName("clientID")
        private Integer clientID;
        /**
         * Kept as text, not a boolean; Gson accepts a JSON boolean or number here and stores its
         * text, so true becomes "true" and callers must compare strings.
         */
        @SerializedName("cardPaymentRequired")
        private String cardPaymentRequired;
        /**
         * This and the following Object fields take any JSON shape; under default Gson settings an
         * object arrives as a map of its keys and a number as a Double, not as a typed bean.
         */
        @SerializedName("payment")
        private Object payment;
        @SerializedName("zoomMeetingID")
        private Object zoomMeetingID;
        @SerializedName("joinURL")
        private Object joinURL;
        @SerializedName("startURL")
        private Object startURL;
        @SerializedName("videoProvider")
        private Object videoProvider;
        /**
         * Unlike the Object link fields above, this one is a String, so Gson converts a JSON
         * number or boolean to its text rather than keeping the raw type.
         */
        @SerializedName("consultationLinkURL")
        private String consultationLinkURL;

        public String getMrn() {
            return mrn;
        }

        public Object getPatientID() {
            return patientID;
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

        public Long getConsultStartDateTime() {
            return consultStartDateTime;
        }

        public Object getConsultEndDateTime() {
            return consultEndDateTime;
        }

        public Object getDuration() {
            return duration;
        }

        public String getNote() {
            return note;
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

        public String getEmail() {
            return email;
        }

        public Integer getProviderTypeID() {
            return providerTypeID;
        }

        public Integer getProviderID() {
            return providerID;
        }

        public Integer getInstantConsultID() {
            return instantConsultID;
        }

        public String getConsultationMappingToken() {
            return consultationMappingToken;
        }

        public String getVidyoToken() {
            return vidyoToken;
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

        public Long getCreatedDate() {
            return createdDate;
        }

        public Integer getClientID() {
            return clientID;
        }

        public String getCardPaymentRequired() {
            return cardPaymentRequired;
        }

        public Object getPayment() {
            return payment;
        }

        public Object getZoomMeetingID() {
            return zoomMeetingID;
        }

        public Object getJoinURL() {
            return joinURL;
        }

        public Object getStartURL() {
            return startURL;
        }

        public Object getVideoProvider() {
            return videoProvider;
        }

        public String getConsultationLinkURL() {
            return consultationLinkURL;
        }

        public void setMrn(String mrn) {
            this.mrn = mrn;
        }

        /**
         * Accepts any Object, so nothing here keeps the stored type in line with what Gson would
         * produce.
         */
        public void setPatientID(Object patientID) {
            this.patientID = patientID;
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

        public void setConsultStartDateTime(Long consultStartDateTime) {
            this.consultStartDateTime = consultStartDateTime;
        }

        public void setConsultEndDateTime(Object consultEndDateTime) {
            this.consultEndDateTime = consultEndDateTime;
        }

        public void setDuration(Object duration) {
            this.duration = duration;
        }

        public void setNote(String note) {
            this.note = note;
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

        public void setEmail(String email) {
            this.email = email;
        }

        public void setProviderTypeID(Integer providerTypeID) {
            this.providerTypeID = providerTypeID;
        }

        public void setProviderID(Integer providerID) {
            this.providerID = providerID;
        }

        public void setInstantConsultID(Integer instantConsultID) {
            this.instantConsultID = instantConsultID;
        }

        public void setConsultationMappingToken(String consultationMappingToken) {
            this.consultationMappingToken = consultationMappingToken;
        }

        public void setVidyoToken(String vidyoToken) {
            this.vidyoToken = vidyoToken;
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

        public void setCreatedDate(Long createdDate) {
            this.createdDate = createdDate;
        }

        public void setClientID(Integer clientID) {
            this.clientID = clientID;
        }

        public void setCardPaymentRequired(String cardPaymentRequired) {
            this.cardPaymentRequired = cardPaymentRequired;
        }

        public void setPayment(Object payment) {
            this.payment = payment;
        }

        public void setZoomMeetingID(Object zoomMeetingID) {
            this.zoomMeetingID = zoomMeetingID;
        }

        public void setJoinURL(Object joinURL) {
            this.joinURL = joinURL;
        }

        public void setStartURL(Object startURL) {
            this.startURL = startURL;
        }

        public void setVideoProvider(Object videoProvider) {
            this.videoProvider = videoProvider;
        }

        public void setConsultationLinkURL(String consultationLinkURL) {
            this.consultationLinkURL = consultationLinkURL;
        }
    }

    /**
     * Adds no members, so it carries only what ExceptionResponse provides, as a type nested in
     * this response.
     */
    public static class ExceptionBean  extends ExceptionResponse{
    }
}
