/*
 * Holds one contact's name, type, user name, postal address and four kinds of phone number as
 * plain mutable string fields, plus a numeric contact user ID. A caller fills an instance field by
 * field through the setters and reads it back through the getters. No method checks or changes a
 * value, and no field depends on another, so calls can be made in any order.
 */
package com.brareren.hicarelibrary.profile.model;

/**
 * Class is used to pass user contact data to server.
 */
public class UserContactRequest {
    private String contactName;
    /**
     * Each phone kind (mobile, office, home, fax) is split into three separate strings: the
     * number, its country code and its country abbreviation. No setter links them, so a caller who
     * changes one of the three must set the other two itself to keep the phone entry consistent.
     */
    private String mobileNumberCountryAbbreviation;
    private String officeNumberCountryAbbreviation;
    private String address2;
    private String homeNumberCountryAbbreviation;
    private String userName;
    private String officeNumber;
    private String faxNumberCountryCode;
    private String homeNumberCountryCode;
    private String faxNumber;
    /**
     * The explicit null is the same as Java's default for an object field, so a contact with no ID
     * reads as null until setContactID is called.
     */
    private String contactID= null;
    private String city;
    private String officeNumberCountryCode;
    private String contactType;
    private String mobileNumberCountryCode;
    private String address1;
    private String zip;
    /**
     * The country and state IDs also start as null, so a contact whose location was never set
     * returns null from getCountryID and getStateID rather than an empty string.
     */
    private String countryID= null;
    private String stateID= null;
    private String faxNumberCountryAbbreviation;
    private String homeNumber;
    private String mobileNumber;
    /**
     * This is the only primitive field, so it cannot be null and reads 0 until setContactUserID is
     * called; an unset value cannot be told apart from an explicit 0.
     */
    private int contactUserID;

    /**
     * Each getter returns the stored value as it is, including null for any field that was never
     * set.
     */
    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getContactID() {
        return contactID;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactType() {
        return contactType;
    }

    public int getContactUserID() {
        return contactUserID;
    }

    public String getCountryID() {
        return countryID;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    public String getFaxNumberCountryAbbreviation() {
        return faxNumberCountryAbbreviation;
    }

    public String getFaxNumberCountryCode() {
        return faxNumberCountryCode;
    }

    public String getHomeNumber() {
        return homeNumber;
    }

    public String getHomeNumberCountryAbbreviation() {
        return homeNumberCountryAbbreviation;
    }

    public String getHomeNumberCountryCode() {
        return homeNumberCountryCode;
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

    public String getOfficeNumberCountryAbbreviation() {
        return officeNumberCountryAbbreviation;
    }

    public String getOfficeNumberCountryCode() {
        return officeNumberCountryCode;
    }

    public String getStateID() {
        return stateID;
    }

    public String getUserName() {
        return userName;
    }

    public String getZip() {
        return zip;
    }

    /**
     * Each setter stores its argument unchanged, with no trimming, null check or format check; for
     * example, setZip("") keeps an empty string, and setZip(null) puts the field back to null.
     */
    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Contact, country and state IDs are taken as strings, unlike contactUserID, so a caller
     * holding numeric IDs must convert them before setting them.
     */
    public void setContactID(String contactID) {
        this.contactID = contactID;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public void setContactUserID(int contactUserID) {
        this.contactUserID = contactUserID;
    }

    public void setCountryID(String countryID) {
        this.countryID = countryID;
    }

    public void setFaxNumber(String faxNumber) {
        this.faxNumber = faxNumber;
    }

    public void setFaxNumberCountryAbbreviation(String faxNumberCountryAbbreviation) {
        this.faxNumberCountryAbbreviation = faxNumberCountryAbbreviation;
    }

    public void setFaxNumberCountryCode(String faxNumberCountryCode) {
        this.faxNumberCountryCode = faxNumberCountryCode;
    }

    public void setHomeNumber(String homeNumber) {
        this.homeNumber = homeNumber;
    }

    public void setHomeNumberCountryAbbreviation(String homeNumberCountryAbbreviation) {
        this.homeNumberCountryAbbreviation = homeNumberCountryAbbreviation;
    }

    public void setHomeNumberCountryCode(String homeNumberCountryCode) {
        this.homeNumberCountryCode = homeNumberCountryCode;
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

    public void setOfficeNumberCountryAbbreviation(String officeNumberCountryAbbreviation) {
        this.officeNumberCountryAbbreviation = officeNumberCountryAbbreviation;
    }

    public void setOfficeNumberCountryCode(String officeNumberCountryCode) {
        this.officeNumberCountryCode = officeNumberCountryCode;
    }

    public void setStateID(String stateID) {
        this.stateID = stateID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
