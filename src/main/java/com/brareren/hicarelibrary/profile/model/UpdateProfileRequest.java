/*
 * Collects the values for one profile update as a mutable bean. The caller creates it, fills any
 * subset of fields through the setters and passes it on, and the getters then return exactly what
 * was set. Identity values (uuid, userToken, userID) travel in the same object as the profile
 * data. No field is checked, converted or derived from another, so unset strings stay null,
 * numbers stay 0 or 0.0, and keeping related fields consistent is the caller's job. Unlike Client,
 * it is not Serializable.
 */
package com.brareren.hicarelibrary.profile.model;

/**
 * Has only the implicit no-argument constructor, so every value arrives through a setter, in any
 * order.
 */
public class UpdateProfileRequest {

    /**
     * The three identity strings are stored as given with no format check; a request built without
     * them still holds null here.
     */
    private String uuid;
    private String userToken;
    private String userID;
    private String specialization;
    private String faxNumber;
    private String officeNumberCountryAbbreviation;
    private String address1;
    private String address2;
    /**
     * Race and ethnicity are free text, and nothing in this class limits them to any list of
     * values.
     */
    private String race;
    private String homeNumberCountryAbbreviation;
    private String profileLocation;
    private String bloodType;
    /**
     * countryID, stateID, pcpid and preferredLanguageID are primitive ints, so an unset one reads
     * 0 and cannot be told apart from an explicit 0.
     */
    private int countryID;
    /**
     * pcp and pcpid are separate fields, and setting one never updates the other, so callers must
     * keep them in step.
     */
    private String pcp;
    private String userName;
    /**
     * weight and height are doubles with no unit or range fixed here, and both default to 0.0 when
     * not set.
     */
    private double weight;
    private int stateID;
    /**
     * The language text and preferredLanguageID are independent; both are kept as set, even if
     * they disagree.
     */
    private String preferredLanguage;
    private String mobileNumberCountryAbbreviation;

    private int pcpid;
    private String officeNumber;
    private String orgNodeName;
    private String diagnosis;
    /**
     * Held separately from preferredLanguage, with no link between the two.
     */
    private String preferredDisplayLanguage;
    private String homeNumber;
    private String middleName;
    private String mobileNumber;
    private String driverLicenseNumber;
    private String nickName;
    /**
     * Kept as a String, so any number it carries must be parsed by whoever reads it.
     */
    private String slotDuration;
    private String mrn;
    private String city;
    private String emergencyContactName;
    /**
     * A plain string with no date format enforced, so writers and readers must agree on the
     * layout.
     */
    private String dateOfBirth;
    private String emergencyContactPhone;
    private String gender;
    /**
     * Like driverLicenseNumber and mrn, held as plain text and returned unchanged by its getter.
     */
    private String ssn;
    private String email;
    private String ethnicity;
    private String firstName;
    private String lastName;
    private double height;
    private int preferredLanguageID;
    private String zip;

    public String getUuid() {
        return uuid;
    }

    /**
     * Returns the stored token as is; nothing in this class clears it after use.
     */
    public String getUserToken() {
        return userToken;
    }

    public String getUserID() {
        return userID;
    }

    public String getSpecialization() {
        return specialization;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    public String getOfficeNumberCountryAbbreviation() {
        return officeNumberCountryAbbreviation;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getRace() {
        return race;
    }

    public String getHomeNumberCountryAbbreviation() {
        return homeNumberCountryAbbreviation;
    }

    public String getProfileLocation() {
        return profileLocation;
    }

    public String getBloodType() {
        return bloodType;
    }

    public int getCountryID() {
        return countryID;
    }

    public String getPcp() {
        return pcp;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Returns 0.0 when setWeight was never called.
     */
    public double getWeight() {
        return weight;
    }

    public int getStateID() {
        return stateID;
    }

    public String getPreferredLanguage() {
        return preferredLanguage;
    }

    public String getMobileNumberCountryAbbreviation() {
        return mobileNumberCountryAbbreviation;
    }

    /**
     * Returns 0 when setPcpid was never called.
     */
    public int getPcpid() {
        return pcpid;
    }

    public String getOfficeNumber() {
        return officeNumber;
    }

    public String getOrgNodeName() {
        return orgNodeName;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getPreferredDisplayLanguage() {
        return preferredDisplayLanguage;
    }

    public String getHomeNumber() {
        return homeNumber;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getDriverLicenseNumber() {
        return driverLicenseNumber;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSlotDuration() {
        return slotDuration;
    }

    public String getMrn() {
        return mrn;
    }

    public String getCity() {
        return city;
    }

    public String getEmergencyContactName() {
        return emergencyContactName;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getEmergencyContactPhone() {
        return emergencyContactPhone;
    }

    public String getGender() {
        return gender;
    }

    public String getSsn() {
        return ssn;
    }

    public String getEmail() {
        return email;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public double getHeight() {
        return height;
    }

    /**
     * Returns 0 when no id was set, even if preferredLanguage holds a name.
     */
    public int getPreferredLanguageID() {
        return preferredLanguageID;
    }

    public String getZip() {
        return zip;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setSpecialization(String specialization) {
        this.specialization = specialization;
    }

    public void setFaxNumber(String faxNumber) {
        this.faxNumber = faxNumber;
    }

    public void setOfficeNumberCountryAbbreviation(String officeNumberCountryAbbreviation) {
        this.officeNumberCountryAbbreviation = officeNumberCountryAbbreviation;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setRace(String race) {
        this.race = race;
    }

    public void setHomeNumberCountryAbbreviation(String homeNumberCountryAbbreviation) {
        this.homeNumberCountryAbbreviation = homeNumberCountryAbbreviation;
    }

    public void setProfileLocation(String profileLocation) {
        this.profileLocation = profileLocation;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public void setCountryID(int countryID) {
        this.countryID = countryID;
    }

    public void setPcp(String pcp) {
        this.pcp = pcp;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * No range check is made, so negative, zero or NaN values are stored as given.
     */
    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setStateID(int stateID) {
        this.stateID = stateID;
    }

    public void setPreferredLanguage(String preferredLanguage) {
        this.preferredLanguage = preferredLanguage;
    }

    public void setMobileNumberCountryAbbreviation(String mobileNumberCountryAbbreviation) {
        this.mobileNumberCountryAbbreviation = mobileNumberCountryAbbreviation;
    }

    public void setPcpid(int pcpid) {
        this.pcpid = pcpid;
    }

    public void setOfficeNumber(String officeNumber) {
        this.officeNumber = officeNumber;
    }

    public void setOrgNodeName(String orgNodeName) {
        this.orgNodeName = orgNodeName;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setPreferredDisplayLanguage(String preferredDisplayLanguage) {
        this.preferredDisplayLanguage = preferredDisplayLanguage;
    }

    public void setHomeNumber(String homeNumber) {
        this.homeNumber = homeNumber;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setDriverLicenseNumber(String driverLicenseNumber) {
        this.driverLicenseNumber = driverLicenseNumber;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSlotDuration(String slotDuration) {
        this.slotDuration = slotDuration;
    }

    public void setMrn(String mrn) {
        this.mrn = mrn;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEmergencyContactName(String emergencyContactName) {
        this.emergencyContactName = emergencyContactName;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setEmergencyContactPhone(String emergencyContactPhone) {
        this.emergencyContactPhone = emergencyContactPhone;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Stores the value as passed, including null or empty text.
     */
    public void setSsn(String ssn) {
        this.ssn = ssn;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    /**
     * Not derived from preferredLanguage, so set both when both should change.
     */
    public void setPreferredLanguageID(int preferredLanguageID) {
        this.preferredLanguageID = preferredLanguageID;
    }

    /**
     * Like every other setter here, it overwrites any earlier value and keeps no record of the old
     * one.
     */
    public void setZip(String zip) {
        this.zip = zip;
    }
}
