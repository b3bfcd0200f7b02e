/*
 * Carries the data for creating a consultation link as a mutable bean of twenty-eight String
 * fields with plain getters and setters. The first twenty-one fields have the same names and types
 * as those in EmailLinkRequest, but the two classes share no supertype, so moving data between
 * them means copying field by field. The seven extra fields add consultation timing, further
 * identifiers and a token. No value is checked or converted, and every field stays null until set.
 */
package com.valmetra.chronic.dashboard.model;

public class GanarateLinkRequest {
    /**
     * Mobile number, country abbreviation and country code are three separate fields with no link
     * enforced between them; set them together to keep them consistent.
     */
    private String mobileNumber;
    private String mobileNumberCountryAbbreviation;
    private String mobileNumberCountryCode;
    private String email;
    private String consultationMappingToken;
    private String consultationLinkURLBottom;
    /**
     * The link is held in two parts, this field and consultationLinkURLBottom above; neither
     * setter affects the other, and nothing checks that they belong together.
     */
    private String consultationLinkURL;
    private String instantConsultID;
    private String patientFirstName;
    private String patientMiddleName;
    private String patientLastName;
    private String createdByUserName;
    private String clientID;
    private String createdDate;
    private String note;
    private String mrn;
    private String providerID;
    private String providerTypeID;
    /**
     * A String rather than a boolean, so any text or null can be stored, and interpreting it is
     * left to the reader of the field.
     */
    private String cardPaymentRequired;
    private String modifiedByUserName;
    private String modifiedDate;
    /**
     * Start and end are independent Strings: nothing checks that the end follows the start, or
     * that duration matches the gap between them, so a caller changing one should update the
     * others.
     */
    private String consultStartDateTime;
    private String consultEndDateTime;
    /**
     * Duration is text, not a number, so no unit or range is enforced; for example "30" and "30
     * min" are both stored exactly as given.
     */
    private String duration;
    /**
     * patientID sits alongside mrn and the patient name fields without any cross-check, so they
     * can disagree if set inconsistently.
     */
    private String patientID;
    private String providerUsername;
    /**
     * vidyoToken is stored and returned as an opaque String; this class never reads, builds or
     * checks it.
     */
    private String vidyoToken;
    /**
     * userID is separate from createdByUserName, modifiedByUserName and providerUsername; setting
     * one leaves the others untouched.
     */
    private String userID;

    public String getCardPaymentRequired() {
        return cardPaymentRequired;
    }

    public String getClientID() {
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

    public String getConsultationLinkURLBottom() {
        return consultationLinkURLBottom;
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

    public String getInstantConsultID() {
        return instantConsultID;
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

    public String getProviderID() {
        return providerID;
    }

    public String getProviderTypeID() {
        return providerTypeID;
    }

    public String getProviderUsername() {
        return providerUsername;
    }

    public String getUserID() {
        return userID;
    }

    public String getVidyoToken() {
        return vidyoToken;
    }

    /**
     * Each setter overwrites its field with the argument unchanged, so null resets a field and no
     * earlier value is kept.
     */
    public void setCardPaymentRequired(String cardPaymentRequired) {
        this.cardPaymentRequired = cardPaymentRequired;
    }

    public void setClientID(String clientID) {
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

    public void setConsultationLinkURLBottom(String consultationLinkURLBottom) {
        this.consultationLinkURLBottom = consultationLinkURLBottom;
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

    public void setInstantConsultID(String instantConsultID) {
        this.instantConsultID = instantConsultID;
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

    public void setProviderID(String providerID) {
        this.providerID = providerID;
    }

    public void setProviderTypeID(String providerTypeID) {
        this.providerTypeID = providerTypeID;
    }

    public void setProviderUsername(String providerUsername) {
        this.providerUsername = providerUsername;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setVidyoToken(String vidyoToken) {
        this.vidyoToken = vidyoToken;
    }
}
