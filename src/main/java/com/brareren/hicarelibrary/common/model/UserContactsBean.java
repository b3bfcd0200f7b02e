/*
 * Holds one contact record that Gson maps to and from JSON, with each field tied to a key through
 * @SerializedName, plus nested country and state detail objects. The address parts, the phone and
 * fax numbers with their country codes and abbreviations, the creator and modifier names and
 * dates, and the success and error strings sit side by side, with no logic joining them. Callers
 * fill the object through setters or a Gson parse and read it through getters; no method checks or
 * derives a value. The two nested static classes repeat the same pattern for country and state
 * records.
 */
package com.brareren.hicarelibrary.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserContactsBean implements Serializable {
    @SerializedName("createdByUserName")
    private String createdByUserName;
    @SerializedName("address1")
    private String address1;
    @SerializedName("address2")
    private String address2;
    @SerializedName("city")
    private String city;
    /**
     * IDs and dates use boxed Integer and Long, so a value missing from the JSON stays null;
     * unboxing one into an int or long without a null check throws NullPointerException.
     */
    @SerializedName("contactID")
    private Integer contactID;
    @SerializedName("contactName")
    private String contactName;
    @SerializedName("contactType")
    private String contactType;
    @SerializedName("country")
    private String country;
    /**
     * countryDetail holds the nested object parsed from the countryDetail key. It is separate from
     * countryID and country, and nothing here keeps those values in step.
     */
    @SerializedName("countryDetail")
    private CountryDetailBean countryDetail;
    @SerializedName("countryID")
    private Integer countryID;
    /**
     * createdDate is held as a Long rather than a date type and is never converted here, so
     * callers must interpret the number themselves.
     */
    @SerializedName("createdDate")
    private Long createdDate;
    /**
     * error and success are plain Strings copied from the JSON; the class gives their content no
     * meaning and does not choose between them.
     */
    @SerializedName("error")
    private String error;
    @SerializedName("faxNumber")
    private String faxNumber;
    @SerializedName("faxNumberCountryAbbreviation")
    private String faxNumberCountryAbbreviation;
    @SerializedName("faxNumberCountryCode")
    private String faxNumberCountryCode;
    /**
     * The home, mobile, office and fax numbers each have a country code and a country
     * abbreviation. All are separate Strings that are set independently.
     */
    @SerializedName("homeNumber")
    private String homeNumber;
    @SerializedName("homeNumberCountryAbbreviation")
    private String homeNumberCountryAbbreviation;
    /**
     * Unlike most fields, homeNumberCountryCode has an initializer: an empty String rather than
     * null. Gson builds the object through the implicit no-argument constructor, so the
     * initializer runs first, and JSON without this key leaves the empty String in place.
     */
    @SerializedName("homeNumberCountryCode")
    private String homeNumberCountryCode = "";
    @SerializedName("mobileNumber")
    private String mobileNumber;
    @SerializedName("mobileNumberCountryAbbreviation")
    private String mobileNumberCountryAbbreviation;
    /**
     * mobileNumberCountryCode starts as "0" instead of null, as officeNumberCountryCode does,
     * while faxNumberCountryCode has no initializer and starts null. Under Gson's default settings
     * null fields are left out of the output, so these defaulted codes are written even when the
     * caller never sets them.
     */
    @SerializedName("mobileNumberCountryCode")
    private String mobileNumberCountryCode = "0";
    @SerializedName("modifiedByUserName")
    private String modifiedByUserName;
    @SerializedName("modifiedDate")
    private Long modifiedDate;
    @SerializedName("officeNumber")
    private String officeNumber;
    @SerializedName("officeNumberCountryAbbreviation")
    private String officeNumberCountryAbbreviation;
    @SerializedName("officeNumberCountryCode")
    private String officeNumberCountryCode = "0";
    @SerializedName("state")
    private String state;
    /**
     * stateDetail is a nested state object kept apart from stateID and state; the class never
     * compares them.
     */
    @SerializedName("stateDetail")
    private StateDetailBean stateDetail;
    @SerializedName("stateID")
    private Integer stateID;
    @SerializedName("success")
    private String success;
    @SerializedName("zip")
    private String zip;

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public Integer getContactID() {
        return contactID;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactType() {
        return contactType;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Returns the nested object itself, so changes made through it are seen by this contact.
     */
    public CountryDetailBean getCountryDetail() {
        return countryDetail;
    }

    public Integer getCountryID() {
        return countryID;
    }

    public Long getCreatedDate() {
        return createdDate;
    }

    public String getError() {
        return error;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    /**
     * Returns the initial empty String when neither a setter nor a parse has replaced it, so a
     * caller that tests only for null will not see it as unset.
     */
    public String getHomeNumberCountryCode() {
        return homeNumberCountryCode;
    }



    /**
     * Returns "0" until replaced, so an unset mobile code reads as "0", not null.
     */
    public String getMobileNumberCountryCode() {
        return mobileNumberCountryCode;
    }

    public String getOfficeNumberCountryCode() {
        return officeNumberCountryCode;
    }

    public String getSuccess() {
        return success;
    }

    public String getZip() {
        return zip;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContactID(Integer contactID) {
        this.contactID = contactID;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Stores the reference given; passing null removes the country detail without touching
     * countryID or country.
     */
    public void setCountryDetail(CountryDetailBean countryDetail) {
        this.countryDetail = countryDetail;
    }

    public void setCountryID(Integer countryID) {
        this.countryID = countryID;
    }

    public void setCreatedDate(Long createdDate) {
        this.createdDate = createdDate;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setFaxNumber(String faxNumber) {
        this.faxNumber = faxNumber;
    }

    /**
     * Replaces the default with any value, including null, which gives this field the same null
     * that other unset fields have.
     */
    public void setHomeNumberCountryCode(String homeNumberCountryCode) {
        this.homeNumberCountryCode = homeNumberCountryCode;
    }



    public void setMobileNumberCountryCode(String mobileNumberCountryCode) {
        this.mobileNumberCountryCode = mobileNumberCountryCode;
    }

    public void setOfficeNumberCountryCode(String officeNumberCountryCode) {
        this.officeNumberCountryCode = officeNumberCountryCode;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCreatedByUserName() {
        return createdByUserName;
    }

    public void setCreatedByUserName(String createdByUserName) {
        this.createdByUserName = createdByUserName;
    }

    public String getFaxNumberCountryCode() {
        return faxNumberCountryCode;
    }

    public void setFaxNumberCountryCode(String faxNumberCountryCode) {
        this.faxNumberCountryCode = faxNumberCountryCode;
    }

    public String getFaxNumberCountryAbbreviation() {
        return faxNumberCountryAbbreviation;
    }

    public void setFaxNumberCountryAbbreviation(String faxNumberCountryAbbreviation) {
        this.faxNumberCountryAbbreviation = faxNumberCountryAbbreviation;
    }

    public String getHomeNumberCountryAbbreviation() {
        return homeNumberCountryAbbreviation;
    }

    public void setHomeNumberCountryAbbreviation(String homeNumberCountryAbbreviation) {
        this.homeNumberCountryAbbreviation = homeNumberCountryAbbreviation;
    }

    public String getMobileNumberCountryAbbreviation() {
        return mobileNumberCountryAbbreviation;
    }

    public void setMobileNumberCountryAbbreviation(String mobileNumberCountryAbbreviation) {
        this.mobileNumberCountryAbbreviation = mobileNumberCountryAbbreviation;
    }

    public String getOfficeNumberCountryAbbreviation() {
        return officeNumberCountryAbbreviation;
    }

    public void setOfficeNumberCountryAbbreviation(String officeNumberCountryAbbreviation) {
        this.officeNumberCountryAbbreviation = officeNumberCountryAbbreviation;
    }

    public String getHomeNumber() {
        return homeNumber;
    }

    public void setHomeNumber(String homeNumber) {
        this.homeNumber = homeNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getOfficeNumber() {
        return officeNumber;
    }

    public void setOfficeNumber(String officeNumber) {
        this.officeNumber = officeNumber;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Integer getStateID() {
        return stateID;
    }

    public void setStateID(Integer stateID) {
        this.stateID = stateID;
    }

    public StateDetailBean getStateDetail() {
        return stateDetail;
    }

    public void setStateDetail(StateDetailBean stateDetail) {
        this.stateDetail = stateDetail;
    }

    public String getModifiedByUserName() {
        return modifiedByUserName;
    }

    public void setModifiedByUserName(String modifiedByUserName) {
        this.modifiedByUserName = modifiedByUserName;
    }

    /**
     * Returns the stored Long, which may be null; compare it with null before unboxing.
     */
    public Long getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    /**
     * Country record nested inside a contact, with its own ID, names and audit fields. Because it
     * is static it holds no reference to an outer UserContactsBean and can be created on its own,
     * which lets Gson build it directly through its no-argument constructor.
     */
    public static class CountryDetailBean implements Serializable {
        @SerializedName("countryAbbreviation")
        private String countryAbbreviation;
        /**
         * This countryID is separate from the outer countryID field; the two are stored and
         * returned without comparison.
         */
        @SerializedName("countryID")
        private Integer countryID;
        @SerializedName("countryName")
        private String countryName;
        @SerializedName("createdByUserName")
        private String createdByUserName;
        /**
         * The date fields here are Long values, as in the outer class, and stay null when they are
         * absent from the JSON.
         */
        @SerializedName("createdDate")
        private Long createdDate;
        @SerializedName("modifiedByUserName")
        private String modifiedByUserName;
        @SerializedName("modifiedDate")
        private Long modifiedDate;

        public String getCountryAbbreviation() {
            return countryAbbreviation;
        }

        public Integer getCountryID() {
            return countryID;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getCreatedByUserName() {
            return createdByUserName;
        }

        public Long getCreatedDate() {
            return createdDate;
        }

        public String getModifiedByUserName() {
            return modifiedByUserName;
        }

        public Long getModifiedDate() {
            return modifiedDate;
        }

        public void setCountryAbbreviation(String countryAbbreviation) {
            this.countryAbbreviation = countryAbbreviation;
        }

        public void setCountryID(Integer countryID) {
            this.countryID = countryID;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public void setCreatedByUserName(String createdByUserName) {
            this.createdByUserName = createdByUserName;
        }

        public void setCreatedDate(Long createdDate) {
            this.createdDate = createdDate;
        }

        public void setModifiedByUserName(String modifiedByUserName) {
            this.modifiedByUserName = modifiedByUserName;
        }

        public void setModifiedDate(Long modifiedDate) {
            this.modifiedDate = modifiedDate;
        }
    }
    /**
     * State record nested beside the country record. It also carries a countryID, which nothing
     * here matches against CountryDetailBean or the outer contact.
     */
    public static class StateDetailBean implements Serializable {

        @SerializedName("countryID")
        private Integer countryID;
        @SerializedName("createdByUserName")
        private String createdByUserName;
        @SerializedName("createdDate")
        private Long createdDate;
        /**
         * isActive is a String, not a boolean, so any text or null can be stored, and callers must
         * compare the text themselves.
         */
        @SerializedName("isActive")
        private String isActive;
        @SerializedName("modifiedByUserName")
        private String modifiedByUserName;
        @SerializedName("modifiedDate")
        private Long modifiedDate;
        @SerializedName("stateAbbreviation")
        private String stateAbbreviation;
        /**
         * This stateID and the outer stateID are independent copies.
         */
        @SerializedName("stateID")
        private Integer stateID;
        @SerializedName("stateName")
        private String stateName;

        public Integer getCountryID() {
            return countryID;
        }

        public void setCountryID(Integer countryID) {
            this.countryID = countryID;
        }

        public String getCreatedByUserName() {
            return createdByUserName;
        }

        public void setCreatedByUserName(String createdByUserName) {
            this.createdByUserName = createdByUserName;
        }

        public Long getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(Long createdDate) {
            this.createdDate = createdDate;
        }

        /**
         * Returns the raw String; no conversion to boolean takes place.
         */
        public String getIsActive() {
            return isActive;
        }

        public void setIsActive(String isActive) {
            this.isActive = isActive;
        }

        public String getModifiedByUserName() {
            return modifiedByUserName;
        }

        public void setModifiedByUserName(String modifiedByUserName) {
            this.modifiedByUserName = modifiedByUserName;
        }

        public Long getModifiedDate() {
            return modifiedDate;
        }

        public void setModifiedDate(Long modifiedDate) {
            this.modifiedDate = modifiedDate;
        }

        public String getStateAbbreviation() {
            return stateAbbreviation;
        }

        public void setStateAbbreviation(String stateAbbreviation) {
            this.stateAbbreviation = stateAbbreviation;
        }

        public Integer getStateID() {
            return stateID;
        }

        public void setStateID(Integer stateID) {
            this.stateID = stateID;
        }

        public String getStateName() {
            return stateName;
        }

        /**
         * Like the other setters, this stores the value as given, without trimming or checks.
         */
        public void setStateName(String stateName) {
            this.stateName = stateName;
        }
    }
}
