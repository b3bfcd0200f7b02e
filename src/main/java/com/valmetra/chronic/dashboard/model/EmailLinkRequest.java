/*
 * Holds the data for one consultation-link message as a mutable bean of twenty-one String fields,
 * each with a getter that returns the stored reference and a setter that overwrites it. Nothing is
 * validated, parsed or defaulted, so every field reads null until its setter runs. With only the
 * implicit no-argument constructor, an object starts empty and is filled through setters in any
 * order before a caller hands it on.
 */
package com.valmetra.chronic.dashboard.model;

public class EmailLinkRequest {
    /**
     * The number is kept apart from its country abbreviation and country code in the next two
     * fields, and nothing here joins or cross-checks the three, so combining them is left to the
     * code that reads this object.
     */
    private String mobileNumber;
    private String mobileNumberCountryAbbreviation;
    private String mobileNumberCountryCode;
    private String email;
    private String consultationMappingToken;
    /**
     * The link is split across consultationLinkURLBottom and consultationLinkURL with no rule
     * tying the two together; each setter replaces only its own field, so a caller changing one
     * part must set the other as well.
     */
    private String consultationLinkURLBottom;
    private String consultationLinkURL;
    private String instantConsultID;
    private String patientFirstName;
    private String patientMiddleName;
    private String patientLastName;
    private String createdByUserName;
    private String clientID;
    /**
     * Dates are plain Strings, so no format is enforced; whatever text is set, including null, is
     * returned unchanged by getCreatedDate, and the same holds for modifiedDate.
     */
    private String createdDate;
    private String note;
    private String mrn;
    private String providerID;
    private String providerTypeID;
    /**
     * A String rather than a boolean, so any text, including null, is accepted; reading it as yes
     * or no is up to whoever consumes the field.
     */
    private String cardPaymentRequired;
    /**
     * The modified pair mirrors createdByUserName and createdDate, but setting one pair never
     * touches the other, so created values survive later modifications only if callers leave them
     * alone.
     */
    private String modifiedByUserName;
    private String modifiedDate;

    public String getCardPaymentRequired() {
        return cardPaymentRequired;
    }

    public String getClientID() {
        return clientID;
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

    /**
     * Setters store the argument as given, with no trimming or null check, so passing null returns
     * a field to its initial state and the last call wins when a field is set twice.
     */
    public void setCardPaymentRequired(String cardPaymentRequired) {
        this.cardPaymentRequired = cardPaymentRequired;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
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
}
