/*
 * Holds one instant consultation record as a plain mutable bean. Each private field is read and
 * written only through its matching getter and setter, with no validation, defaults or derived
 * values. It travels inside InstantConsultationResponse.PayloadBean next to separate per-provider
 * meeting objects, so the few video fields here sit beside richer details held elsewhere in that
 * payload. Date-times, duration and most IDs are raw Strings; only clientID and instantConsultID
 * are ints, so parsing and arithmetic are left to callers.
 */
package com.brareren.hicarelibrary.schedule.model;

import java.io.Serializable;

public class InstantConsultationData implements Serializable {
    /**
     * Kept as a String rather than a boolean, so the flag's text passes through unchanged and
     * callers must compare it as text.
     */
    private String cardPaymentRequired;
    /**
     * One of only two int fields; when nothing sets it, it reads 0, which looks the same as a real
     * ID of 0.
     */
    private int clientID;
    /**
     * Start and end are unparsed Strings, and nothing here checks that they are well formed or
     * that end follows start.
     */
    private String consultEndDateTime;
    private String consultStartDateTime;
    private String consultationLinkURL;
    private String consultationMappingToken;
    private String createdByUserName;
    private String createdDate;
    /**
     * duration is its own String with no link to the start and end fields, and nothing recomputes
     * it or checks it against them.
     */
    private String duration;
    private String email;
    private int instantConsultID;
    /**
     * joinURL and startURL are separate fields stored as given; this class never builds either one
     * or picks between them.
     */
    private String joinURL;
    private String mobileNumber;
    private String modifiedByUserName;
    private String modifiedDate;
    private String mrn;
    private String note;
    private String patientFirstName;
    private String patientID;
    private String patientLastName;
    private String patientMiddleName;
    /**
     * Typed Object, so any value fits; Java serialization of this bean throws
     * NotSerializableException if the stored object is not itself Serializable.
     */
    private Object payment;
    private String providerID;
    private String providerTypeID;
    private String startURL;
    /**
     * videoProvider is free text, and the provider-specific fields below are independent of it;
     * nothing here clears the ones that do not match.
     */
    private String videoProvider;
    private String vidyoToken;
    private String zoomMeetingID;

    public String getCardPaymentRequired() {
        return cardPaymentRequired;
    }

    public int getClientID() {
        return clientID;
    }

    public String getConsultEndDateTime() {
        return consultEndDateTime;
    }

    public String getConsultStartDateTime() {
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

    public String getCreatedDate() {
        return createdDate;
    }

    public String getDuration() {
        return duration;
    }

    public String getEmail() {
        return email;
    }

    public int getInstantConsultID() {
        return instantConsultID;
    }

    public String getJoinURL() {
        return joinURL;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getModifiedByUserName() {
        return modifiedByUserName;
    }

    public String getModifiedDate() {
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

    public String getPatientID() {
        return patientID;
    }

    public String getPatientLastName() {
        return patientLastName;
    }

    public String getPatientMiddleName() {
        return patientMiddleName;
    }

    /**
     * Returns the stored Object as is, so callers must cast it to whatever type was put there.
     */
    public Object getPayment() {
        return payment;
    }

    public String getProviderID() {
        return providerID;
    }

    public String getProviderTypeID() {
        return providerTypeID;
    }

    public String getStartURL() {
        return startURL;
    }

    public String getVideoProvider() {
        return videoProvider;
    }

    public String getVidyoToken() {
        return vidyoToken;
    }

    public String getZoomMeetingID() {
        return zoomMeetingID;
    }

    public void setCardPaymentRequired(String cardPaymentRequired) {
        this.cardPaymentRequired = cardPaymentRequired;
    }

    public void setClientID(int clientID) {
        this.clientID = clientID;
    }

    public void setConsultEndDateTime(String consultEndDateTime) {
        this.consultEndDateTime = consultEndDateTime;
    }

    public void setConsultStartDateTime(String consultStartDateTime) {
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

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setInstantConsultID(int instantConsultID) {
        this.instantConsultID = instantConsultID;
    }

    public void setJoinURL(String joinURL) {
        this.joinURL = joinURL;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setModifiedByUserName(String modifiedByUserName) {
        this.modifiedByUserName = modifiedByUserName;
    }

    public void setModifiedDate(String modifiedDate) {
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

    public void setPatientID(String patientID) {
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

    public void setProviderID(String providerID) {
        this.providerID = providerID;
    }

    public void setProviderTypeID(String providerTypeID) {
        this.providerTypeID = providerTypeID;
    }

    public void setStartURL(String startURL) {
        this.startURL = startURL;
    }

    public void setVideoProvider(String videoProvider) {
        this.videoProvider = videoProvider;
    }

    public void setVidyoToken(String vidyoToken) {
        this.vidyoToken = vidyoToken;
    }

    /**
     * The meeting ID is kept as a String, so long values and leading zeros survive unchanged.
     */
    public void setZoomMeetingID(String zoomMeetingID) {
        this.zoomMeetingID = zoomMeetingID;
    }
}
