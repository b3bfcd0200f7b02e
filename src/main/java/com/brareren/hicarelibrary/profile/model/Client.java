/*
 * Holds one client-details response as a mutable bean. The outer Client carries a status string, a
 * payload and an exception object, and each is set and read back through plain accessors with no
 * checks. PayloadBean gathers the client's settings, contact numbers, address, image links and
 * policy texts, while ExceptionBean reuses everything from ExceptionResponse. Nothing is computed
 * or validated here. Any meaning given to status, to the text-valued options or to the untyped
 * fields lives in the code that fills or reads these objects.
 */
package com.brareren.hicarelibrary.profile.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;

/**
 * Implementing Serializable lets a Client be written with Java serialization. Writing only
 * succeeds if the objects held in exception and in the Object-typed payload fields are
 * serializable too. No serialVersionUID is declared, so the runtime derives one from the class
 * shape, and adding, removing or retyping a field makes earlier serialized copies unreadable.
 */
public class Client implements Serializable {

    /**
     * Starts as null and stays null until setPayload is called, so readers must allow for a
     * response that carries only status or exception.
     */
    private PayloadBean payload;
    /**
     * Stored exactly as given, and this class attaches no meaning to any particular value, so
     * telling success from failure is left to callers.
     */
    private String status;
    /**
     * Holds the inherited error details; like payload, it is null unless set.
     */
    private ExceptionBean exception;



    /**
     * Returns the stored reference itself, so changes made through the returned object show up in
     * this Client.
     */
    public PayloadBean getPayload() {
        return payload;
    }

    public String getStatus() {
        return status;
    }

    public ExceptionBean getException() {
        return exception;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    /**
     * Static nested, so it can be created without an enclosing Client. It implements Serializable
     * on its own, which a Client holding it needs in order to be serialized.
     */
    public static class PayloadBean implements Serializable {

        /**
         * The four homeField slots are typed Object, so whatever value is set is kept as is.
         * Readers must check its runtime type before casting, and each value must be serializable
         * for Client serialization to succeed.
         */
        private Object homeField7;
        /**
         * Kept as raw text rather than a boolean, and no parsing happens here. Any check of this
         * value, and of appLogoutConfirmationRequired and allowManualReadingInsertion, is a string
         * comparison done by callers.
         */
        private String active;
        /**
         * Each phone number is spread over three independent fields: number, country code and
         * country abbreviation. Setting one never updates the others, so callers must keep each
         * trio consistent.
         */
        private String officeNumber;
        private String address1;
        private String appLogoutConfirmationRequired;
        private String zip;
        private String url;
        private String city;
        private Object homeField5;
        private Object homeField6;
        private Object homeField8;
        private String bgImageUrl;
        private String languageID;
        private String supportPhoneNumber;
        /**
         * The int ids clientID, stateID and countryID read 0 when never set, so an unset id cannot
         * be told apart from an explicit 0.
         */
        private int clientID;
        /**
         * Plain text with no masking or format check; its getter returns it unchanged.
         */
        private String pin;
        private String dateFormatID;
        private String supportPhoneNumberCountryAbbreviation;
        private String mobileNumberCountryCode;
        private String supportPhoneNumberCountryCode;
        private int stateID;
        private String faxNumber;
        private String allowManualReadingInsertion;
        private String loaderImageUrl;
        /**
         * The privacy policy, terms and footer texts are held as whole strings with no length
         * limit here.
         */
        private String privacyPolicy;
        private String termsAndConditions;
        private String currencyID;
        private String mobileNumber;
        private String logoImageUrl;
        private String faxNumberCountryCode;
        private String name;
        private String address2;
        private String mobileNumberCountryAbbreviation;
        private String termsOfService;
        private String description;
        private String emailAddress;
        private String officeNumberCountryCode;
        private String themeID;
        private String faxNumberCountryAbbreviation;
        private String officeNumberCountryAbbreviation;
        private String footerText;
        private int countryID;

        /**
         * Returns the stored Object unchanged; cast only after checking its type.
         */
        public Object getHomeField7() {
            return homeField7;
        }

        public String getActive() {
            return active;
        }

        public String getOfficeNumber() {
            return officeNumber;
        }

        public String getAddress1() {
            return address1;
        }

        public String getAppLogoutConfirmationRequired() {
            return appLogoutConfirmationRequired;
        }

        public String getZip() {
            return zip;
        }

        public String getUrl() {
            return url;
        }

        public String getCity() {
            return city;
        }

        public Object getHomeField5() {
            return homeField5;
        }

        public Object getHomeField6() {
            return homeField6;
        }

        public Object getHomeField8() {
            return homeField8;
        }

        public String getBgImageUrl() {
            return bgImageUrl;
        }

        public String getLanguageID() {
            return languageID;
        }

        public String getSupportPhoneNumber() {
            return supportPhoneNumber;
        }

        /**
         * Returns 0 when setClientID was never called.
         */
        public int getClientID() {
            return clientID;
        }

        public String getPin() {
            return pin;
        }

        public String getDateFormatID() {
            return dateFormatID;
        }

        public String getSupportPhoneNumberCountryAbbreviation() {
            return supportPhoneNumberCountryAbbreviation;
        }

        public String getMobileNumberCountryCode() {
            return mobileNumberCountryCode;
        }

        public String getSupportPhoneNumberCountryCode() {
            return supportPhoneNumberCountryCode;
        }

        public int getStateID() {
            return stateID;
        }

        public String getFaxNumber() {
            return faxNumber;
        }

        public String getAllowManualReadingInsertion() {
            return allowManualReadingInsertion;
        }

        public String getLoaderImageUrl() {
            return loaderImageUrl;
        }

        public String getPrivacyPolicy() {
            return privacyPolicy;
        }

        public String getTermsAndConditions() {
            return termsAndConditions;
        }

        public String getCurrencyID() {
            return currencyID;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getLogoImageUrl() {
            return logoImageUrl;
        }

        public String getFaxNumberCountryCode() {
            return faxNumberCountryCode;
        }

        public String getName() {
            return name;
        }

        public String getAddress2() {
            return address2;
        }

        public String getMobileNumberCountryAbbreviation() {
            return mobileNumberCountryAbbreviation;
        }

        public String getTermsOfService() {
            return termsOfService;
        }

        public String getDescription() {
            return description;
        }

        public String getEmailAddress() {
            return emailAddress;
        }

        public String getOfficeNumberCountryCode() {
            return officeNumberCountryCode;
        }

        public String getThemeID() {
            return themeID;
        }

        public String getFaxNumberCountryAbbreviation() {
            return faxNumberCountryAbbreviation;
        }

        public String getOfficeNumberCountryAbbreviation() {
            return officeNumberCountryAbbreviation;
        }

        public String getFooterText() {
            return footerText;
        }

        /**
         * Accepts any Object, including null, with no type check.
         */
        public void setHomeField7(Object homeField7) {
            this.homeField7 = homeField7;
        }

        public void setActive(String active) {
            this.active = active;
        }

        public void setOfficeNumber(String officeNumber) {
            this.officeNumber = officeNumber;
        }

        public void setAddress1(String address1) {
            this.address1 = address1;
        }

        public void setAppLogoutConfirmationRequired(String appLogoutConfirmationRequired) {
            this.appLogoutConfirmationRequired = appLogoutConfirmationRequired;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setHomeField5(Object homeField5) {
            this.homeField5 = homeField5;
        }

        public void setHomeField6(Object homeField6) {
            this.homeField6 = homeField6;
        }

        public void setHomeField8(Object homeField8) {
            this.homeField8 = homeField8;
        }

        public void setBgImageUrl(String bgImageUrl) {
            this.bgImageUrl = bgImageUrl;
        }

        public void setLanguageID(String languageID) {
            this.languageID = languageID;
        }

        public void setSupportPhoneNumber(String supportPhoneNumber) {
            this.supportPhoneNumber = supportPhoneNumber;
        }

        /**
         * No range check is made, so negative or zero ids are stored as given.
         */
        public void setClientID(int clientID) {
            this.clientID = clientID;
        }

        public void setPin(String pin) {
            this.pin = pin;
        }

        public void setDateFormatID(String dateFormatID) {
            this.dateFormatID = dateFormatID;
        }

        public void setSupportPhoneNumberCountryAbbreviation(String supportPhoneNumberCountryAbbreviation) {
            this.supportPhoneNumberCountryAbbreviation = supportPhoneNumberCountryAbbreviation;
        }

        public void setMobileNumberCountryCode(String mobileNumberCountryCode) {
            this.mobileNumberCountryCode = mobileNumberCountryCode;
        }

        public void setSupportPhoneNumberCountryCode(String supportPhoneNumberCountryCode) {
            this.supportPhoneNumberCountryCode = supportPhoneNumberCountryCode;
        }

        public void setStateID(int stateID) {
            this.stateID = stateID;
        }

        public void setFaxNumber(String faxNumber) {
            this.faxNumber = faxNumber;
        }

        public void setAllowManualReadingInsertion(String allowManualReadingInsertion) {
            this.allowManualReadingInsertion = allowManualReadingInsertion;
        }

        public void setLoaderImageUrl(String loaderImageUrl) {
            this.loaderImageUrl = loaderImageUrl;
        }

        public void setPrivacyPolicy(String privacyPolicy) {
            this.privacyPolicy = privacyPolicy;
        }

        public void setTermsAndConditions(String termsAndConditions) {
            this.termsAndConditions = termsAndConditions;
        }

        public void setCurrencyID(String currencyID) {
            this.currencyID = currencyID;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public void setLogoImageUrl(String logoImageUrl) {
            this.logoImageUrl = logoImageUrl;
        }

        public void setFaxNumberCountryCode(String faxNumberCountryCode) {
            this.faxNumberCountryCode = faxNumberCountryCode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAddress2(String address2) {
            this.address2 = address2;
        }

        public void setMobileNumberCountryAbbreviation(String mobileNumberCountryAbbreviation) {
            this.mobileNumberCountryAbbreviation = mobileNumberCountryAbbreviation;
        }

        public void setTermsOfService(String termsOfService) {
            this.termsOfService = termsOfService;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEmailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
        }

        public void setOfficeNumberCountryCode(String officeNumberCountryCode) {
            this.officeNumberCountryCode = officeNumberCountryCode;
        }

        public void setThemeID(String themeID) {
            this.themeID = themeID;
        }

        public void setFaxNumberCountryAbbreviation(String faxNumberCountryAbbreviation) {
            this.faxNumberCountryAbbreviation = faxNumberCountryAbbreviation;
        }

        public void setOfficeNumberCountryAbbreviation(String officeNumberCountryAbbreviation) {
            this.officeNumberCountryAbbreviation = officeNumberCountryAbbreviation;
        }

        public void setFooterText(String footerText) {
            this.footerText = footerText;
        }

        /**
         * Like the other ids, returns 0 until setCountryID is called.
         */
        public int getCountryID() {
            return countryID;
        }

        public void setCountryID(int countryID) {
            this.countryID = countryID;
        }
    }

    /**
     * Declares no members, so all fields and behaviour come from ExceptionResponse. It gives this
     * response its own nested exception type, and whether it can be serialized depends entirely on
     * ExceptionResponse.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }
}
