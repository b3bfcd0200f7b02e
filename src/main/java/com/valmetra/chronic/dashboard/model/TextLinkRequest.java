/*
 * Collects the fields of an SMS link request through one setter per field. There are no getters,
 * so the object is only filled and handed on. Every field is a String, including the dates, ids
 * and payment flag, so callers format numbers and dates themselves before setting them. Any field
 * left unset stays null.
 */
package com.valmetra.chronic.dashboard.model;

/**
 * Request to send an instant consultation link by SMS (the same fields as the email request).
 */
public class TextLinkRequest {
    private String mobileNumber;
    private String mobileNumberCountryAbbreviation;
    private String mobileNumberCountryCode;
    private String email;
    private String consultationMappingToken;
    private String consultationLinkURLBottom;
    private String consultationLinkURL;
    /**
     * Held as text, like every other id in this request.
     */
    private String instantConsultID;
    private String patientFirstName;
    private String patientMiddleName;
    private String patientLastName;
    private String createdByUserName;
    private String clientID;
    /**
     * Created date stored as text formatted by the caller; this class parses nothing.
     */
    private String createdDate;
    private String note;
    private String mrn;
    private String providerID;
    private String providerTypeID;
    /**
     * A String rather than a boolean, so whatever text the caller sets is the value sent.
     */
    private String cardPaymentRequired;
    private String modifiedByUserName;
    private String modifiedDate;

    /**
     * Plain setter with no trimming or check, so an empty or null number is stored as given; the
     * other setters behave the same way.
     */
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

    public void setConsultationMappingToken(String consultationMappingToken) {
        this.consultationMappingToken = consultationMappingToken;
    }

    public void setConsultationLinkURLBottom(String consultationLinkURLBottom) {
        this.consultationLinkURLBottom = consultationLinkURLBottom;
    }

    public void setConsultationLinkURL(String consultationLinkURL) {
        this.consultationLinkURL = consultationLinkURL;
    }

    public void setInstantConsultID(String instantConsultID) {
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

    public void setCreatedByUserName(String createdByUserName) {
        this.createdByUserName = createdByUserName;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setMrn(String mrn) {
        this.mrn = mrn;
    }

    public void setProviderID(String providerID) {
        this.providerID = providerID;
    }

    public void setProviderTypeID(String providerTypeID) {
        this.providerTypeID = providerTypeID;
    }

    public void setCardPaymentRequired(String cardPaymentRequired) {
        this.cardPaymentRequired = cardPaymentRequired;
    }

    public void setModifiedByUserName(String modifiedByUserName) {
        this.modifiedByUserName = modifiedByUserName;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }
}
