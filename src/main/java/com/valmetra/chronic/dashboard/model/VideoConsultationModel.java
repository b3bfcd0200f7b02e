/*
 * Holds one video consultation record bound from JSON by Gson, with patient contact details,
 * provider and client identifiers, timing, links and payment data in a flat set of fields with
 * getters and setters. It carries no behaviour. The nested payload type in
 * VideoConsultationHistory extends it, so each list entry decoded there fills these same fields.
 * Every field is a reference type, so any key missing from the JSON leaves its field null.
 */
package com.valmetra.chronic.dashboard.model;

import com.google.gson.annotations.SerializedName;

public class VideoConsultationModel {

    /**
     * Kept as the JSON string rather than a boolean, so callers must compare its text.
     */
    @SerializedName("cardPaymentRequired")
    private String cardPaymentRequired;
    @SerializedName("clientID")
    private Integer clientID;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON token: a number becomes a
     * Double, text a String, an object a map, an array a list, and null stays null. Callers must
     * check the type before casting. The same applies to joinURL, patientID, payment, startURL,
     * videoProvider, vidyoToken and zoomMeetingID.
     */
    @SerializedName("consultEndDateTime")
    private Object consultEndDateTime;
    /**
     * The start time is a Long while the end time above is untyped. For example, a JSON value of
     * 1500 reads back here as the Long 1500, but through getConsultEndDateTime it comes back as
     * the Double 1500.0.
     */
    @SerializedName("consultStartDateTime")
    private Long consultStartDateTime;
    /**
     * A typed String, unlike joinURL and startURL, which come through as Object.
     */
    @SerializedName("consultationLinkURL")
    private String consultationLinkURL;
    @SerializedName("consultationMappingToken")
    private String consultationMappingToken;
    @SerializedName("createdByUserName")
    private String createdByUserName;
    @SerializedName("createdDate")
    private Long createdDate;
    /**
     * Stored as text, not a number, so any arithmetic on it needs parsing by the caller first.
     */
    @SerializedName("duration")
    private String duration;
    @SerializedName("email")
    private String email;
    @SerializedName("instantConsultID")
    private Integer instantConsultID;
    @SerializedName("joinURL")
    private Object joinURL;
    /**
     * The phone number is split over three strings: the number, its country code and its country
     * abbreviation. Nothing here joins or checks them.
     */
    @SerializedName("mobileNumber")
    private String mobileNumber;
    @SerializedName("mobileNumberCountryAbbreviation")
    private String mobileNumberCountryAbbreviation;
    @SerializedName("mobileNumberCountryCode")
    private String mobileNumberCountryCode;
    @SerializedName("modifiedByUserName")
    private String modifiedByUserName;
    @SerializedName("modifiedDate")
    private Long modifiedDate;
    @SerializedName("mrn")
    private String mrn;
    @SerializedName("note")
    private String note;
    @SerializedName("patientFirstName")
    private String patientFirstName;
    /**
     * Declared as Object, so a numeric ID arrives as a Double; for example 42 comes back as 42.0
     * and needs intValue() or a similar conversion before use as an integer.
     */
    @SerializedName("patientID")
    private Object patientID;
    @SerializedName("patientLastName")
    private String patientLastName;
    @SerializedName("patientMiddleName")
    private String patientMiddleName;
    @SerializedName("payment")
    private Object payment;
    /**
     * providerID and providerTypeID are boxed Integers, so an absent key yields null rather than
     * 0.
     */
    @SerializedName("providerID")
    private Integer providerID;
    @SerializedName("providerTypeID")
    private Integer providerTypeID;
    @SerializedName("startURL")
    private Object startURL;
    @SerializedName("videoProvider")
    private Object videoProvider;
    @SerializedName("vidyoToken")
    private Object vidyoToken;
    @SerializedName("zoomMeetingID")
    private Object zoomMeetingID;

    /**
     * Getters hand back the stored references unchanged; unboxing a null Integer or Long result
     * into a primitive throws NullPointerException.
     */
    public String getCardPaymentRequired() {
        return cardPaymentRequired;
    }

    public Integer getClientID() {
        return clientID;
    }

    public Object getConsultEndDateTime() {
        return consultEndDateTime;
    }

    public Long getConsultStartDateTime() {
        return consultStartDateTime;
    }

    public String getConsultationLinkURL() {
        return consultationLinkURL;
    }

    public String getConsultationMappingToken() {
        return consultationMappingToken;
    }

    public String getCreatedByUserName() {
        return createdByUserName;
    }

    public Long getCreatedDate() {
        return createdDate;
    }

    public String getDuration() {
        return duration;
    }

    public String getEmail() {
        return email;
    }

    public Integer getInstantConsultID() {
        return instantConsultID;
    }

    public Object getJoinURL() {
        return joinURL;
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

    public String getModifiedByUserName() {
        return modifiedByUserName;
    }

    public Long getModifiedDate() {
        return modifiedDate;
    }

    public String getMrn() {
        return mrn;
    }

    public String getNote() {
        return note;
    }

    public String getPatientFirstName() {
        return patientFirstName;
    }

    public Object getPatientID() {
        return patientID;
    }

    public String getPatientLastName() {
        return patientLastName;
    }

    public String getPatientMiddleName() {
        return patientMiddleName;
    }

    public Object getPayment() {
        return payment;
    }

    public Integer getProviderID() {
        return providerID;
    }

    public Integer getProviderTypeID() {
        return providerTypeID;
    }

    public Object getStartURL() {
        return startURL;
    }

    public Object getVideoProvider() {
        return videoProvider;
    }

    public Object getVidyoToken() {
        return vidyoToken;
    }

    public Object getZoomMeetingID() {
        return zoomMeetingID;
    }

    /**
     * Setters store values without checks. An Object setter accepts any type, and Gson writes that
     * value back using its runtime type when serializing.
     */
    public void setCardPaymentRequired(String cardPaymentRequired) {
        this.cardPaymentRequired = cardPaymentRequired;
    }

    public void setClientID(Integer clientID) {
        this.clientID = clientID;
    }

    public void setConsultEndDateTime(Object consultEndDateTime) {
        this.consultEndDateTime = consultEndDateTime;
    }

    public void setConsultStartDateTime(Long consultStartDateTime) {
        this.consultStartDateTime = consultStartDateTime;
    }

    public void setConsultationLinkURL(String consultationLinkURL) {
        this.consultationLinkURL = consultationLinkURL;
    }

    public void setConsultationMappingToken(String consultationMappingToken) {
        this.consultationMappingToken = consultationMappingToken;
    }

    public void setCreatedByUserName(String createdByUserName) {
        this.createdByUserName = createdByUserName;
    }

    public void setCreatedDate(Long createdDate) {
        this.createdDate = createdDate;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setInstantConsultID(Integer instantConsultID) {
        this.instantConsultID = instantConsultID;
    }

    public void setJoinURL(Object joinURL) {
        this.joinURL = joinURL;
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

    public void setModifiedByUserName(String modifiedByUserName) {
        this.modifiedByUserName = modifiedByUserName;
    }

    public void setModifiedDate(Long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setMrn(String mrn) {
        this.mrn = mrn;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPatientFirstName(String patientFirstName) {
        this.patientFirstName = patientFirstName;
    }

    public void setPatientID(Object patientID) {
        this.patientID = patientID;
    }

    public void setPatientLastName(String patientLastName) {
        this.patientLastName = patientLastName;
    }

    public void setPatientMiddleName(String patientMiddleName) {
        this.patientMiddleName = patientMiddleName;
    }

    public void setPayment(Object payment) {
        this.payment = payment;
    }

    public void setProviderID(Integer providerID) {
        this.providerID = providerID;
    }

    public void setProviderTypeID(Integer providerTypeID) {
        this.providerTypeID = providerTypeID;
    }

    public void setStartURL(Object startURL) {
        this.startURL = startURL;
    }

    public void setVideoProvider(Object videoProvider) {
        this.videoProvider = videoProvider;
    }

    public void setVidyoToken(Object vidyoToken) {
        this.vidyoToken = vidyoToken;
    }

    public void setZoomMeetingID(Object zoomMeetingID) {
        this.zoomMeetingID = zoomMeetingID;
    }

}
