/*
 * Holds one doctor entry of the slot list, built by Gson from a JSON object whose keys match the
 * strings in each field's @SerializedName. Gson creates the instance through the implicit
 * no-argument constructor and writes fields by reflection, so the setters take no part in parsing
 * and serve only code that builds or edits an item afterwards. Fields typed int, double or boolean
 * fall back to 0, 0.0 or false when their key is missing, while String, Integer and Object fields
 * stay null. Object-typed fields keep whatever shape the JSON value had, so readers check the
 * runtime type before casting.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.google.gson.annotations.SerializedName;

/**
 * Defines no equals, hashCode or toString, so two items parsed from identical JSON are unequal, a
 * HashSet keeps both, and string conversion gives only the class name and identity hash.
 */
public class DoctorListForSlotResponseItem  {
    @SerializedName("address1")
    private String address1;
    @SerializedName("address2")
    private String address2;
    /**
     * Boxed, unlike clientID or userID, so a missing or null age stays null rather than 0; callers
     * that unbox it into an int get a NullPointerException in that case.
     */
    @SerializedName("age")
    private Integer age;
    /**
     * Typed Object, so Gson's default handling keeps the raw JSON shape: true or false become
     * Boolean, any number becomes Double, text becomes String, an object becomes a LinkedTreeMap
     * and an array an ArrayList. A JSON 1 therefore arrives as 1.0, and casting it to Integer
     * throws ClassCastException.
     */
    @SerializedName("allowLogin")
    private Object allowLogin;
    /**
     * A missing key and an explicit false both read as false here, so the item cannot show that
     * the flag was left out.
     */
    @SerializedName("appDiagnosticsEnabled")
    private boolean appDiagnosticsEnabled;
    /**
     * Another Object field; it can hold the same runtime types described for allowLogin.
     */
    @SerializedName("appDiagnosticsFreq")
    private Object appDiagnosticsFreq;
    @SerializedName("bloodType")
    private String bloodType;
    /**
     * Boxed Integer, so it stays null when absent, as age does.
     */
    @SerializedName("chaninID")
    private Integer chaninID;
    @SerializedName("city")
    private String city;
    /**
     * Primitive int: a missing key leaves 0, which reads the same as a real id of 0; the same
     * holds for orgNodeID and userID.
     */
    @SerializedName("clientID")
    private int clientID;
    @SerializedName("clientName")
    private String clientName;
    @SerializedName("companyName")
    private String companyName;
    @SerializedName("country")
    private String country;
    @SerializedName("countryID")
    private Integer countryID;
    /**
     * Kept as the raw text from the JSON with no parsing or format check here, so any comparison
     * or age calculation needs the caller to parse it first.
     */
    @SerializedName("dateOfBirth")
    private String dateOfBirth;
    @SerializedName("diagnosis")
    private String diagnosis;
    @SerializedName("driverLicenseNumber")
    private String driverLicenseNumber;
    @SerializedName("email")
    private String email;
    /**
     * Each contact number (emergency, fax, home, mobile, office) is stored apart from its country
     * abbreviation and country code strings; nothing here joins them or checks that a number and
     * its code are both present.
     */
    @SerializedName("emergencyContactCountryAbbreviation")
    private String emergencyContactCountryAbbreviation;
    @SerializedName("emergencyContactCountryCode")
    private String emergencyContactCountryCode;
    @SerializedName("emergencyContactEmail")
    private String emergencyContactEmail;
    @SerializedName("emergencyContactName")
    private String emergencyContactName;
    @SerializedName("emergencyContactPhone")
    private String emergencyContactPhone;
    @SerializedName("ethnicity")
    private String ethnicity;
    @SerializedName("faxNumber")
    private String faxNumber;
    @SerializedName("faxNumberCountryAbbreviation")
    private String faxNumberCountryAbbreviation;
    @SerializedName("faxNumberCountryCode")
    private String faxNumberCountryCode;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("gender")
    private String gender;
    /**
     * A missing key gives 0.0, and a JSON integer such as 170 is stored as 170.0; weight follows
     * the same rules.
     */
    @SerializedName("height")
    private double height;
    @SerializedName("homeNumber")
    private String homeNumber;
    @SerializedName("homeNumberCountryAbbreviation")
    private String homeNumberCountryAbbreviation;
    @SerializedName("homeNumberCountryCode")
    private String homeNumberCountryCode;
    /**
     * Gson reads this as plain text and does not decode it; any conversion to image bytes is left
     * to the caller.
     */
    @SerializedName("imageInBase64String")
    private String imageInBase64String;
    /**
     * Declared String rather than byte[], so a JSON string, number or boolean fits this key, but a
     * JSON array here makes Gson throw while parsing the whole item.
     */
    @SerializedName("imageInBytes")
    private String imageInBytes;
    /**
     * Named like a flag but typed Object: JSON true arrives as Boolean.TRUE, a number as a Double
     * and null stays null, so a check such as Boolean.TRUE.equals(getIsPet()) avoids both
     * NullPointerException and ClassCastException.
     */
    @SerializedName("isPet")
    private Object isPet;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("maritalStatus")
    private String maritalStatus;
    @SerializedName("middleName")
    private String middleName;
    @SerializedName("mobileNumber")
    private String mobileNumber;
    @SerializedName("mobileNumberCountryAbbreviation")
    private String mobileNumberCountryAbbreviation;
    @SerializedName("mobileNumberCountryCode")
    private String mobileNumberCountryCode;
    @SerializedName("motherMaidenName")
    private String motherMaidenName;
    @SerializedName("mrn")
    private String mrn;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("npi")
    private String npi;
    @SerializedName("oauthAccessToken")
    private String oauthAccessToken;
    @SerializedName("officeNumber")
    private String officeNumber;
    @SerializedName("officeNumberCountryAbbreviation")
    private String officeNumberCountryAbbreviation;
    @SerializedName("officeNumberCountryCode")
    private String officeNumberCountryCode;
    @SerializedName("orgNodeID")
    private int orgNodeID;
    @SerializedName("passwordNew")
    private String passwordNew;
    /**
     * pcp is text while pcpExternal is a separate primitive flag, so a missing flag reads false
     * even when pcp is set.
     */
    @SerializedName("pcp")
    private String pcp;
    @SerializedName("pcpExternal")
    private boolean pcpExternal;
    @SerializedName("preferredCallTime")
    private Object preferredCallTime;
    @SerializedName("preferredContactMethod")
    private String preferredContactMethod;
    @SerializedName("preferredLanguage")
    private String preferredLanguage;
    /**
     * preferredTimezone and timeZone are separate keys, each read on its own; the class does not
     * prefer one over the other.
     */
    @SerializedName("preferredTimezone")
    private String preferredTimezone;
    @SerializedName("profileImageURL")
    private String profileImageURL;
    @SerializedName("profileLocation")
    private String profileLocation;
    @SerializedName("race")
    private String race;
    /**
     * The explicit 0 runs because Gson builds the item through its no-argument constructor; it
     * equals the int default, so an absent roleID reads 0 either way.
     */
    @SerializedName("roleID")
    private int roleID=0;
    @SerializedName("roleName")
    private String roleName;
    /**
     * sendChat, sendMessage and sendText are plain booleans, so each reads false whenever its key
     * is missing.
     */
    @SerializedName("sendChat")
    private boolean sendChat;
    @SerializedName("sendMessage")
    private boolean sendMessage;
    @SerializedName("sendText")
    private boolean sendText;
    /**
     * Object field whose shape follows the JSON, as for allowLogin, so a JSON array here arrives
     * as an ArrayList rather than a Set.
     */
    @SerializedName("setOfUserThirdPartyMapping")
    private Object setOfUserThirdPartyMapping;
    /**
     * Kept as text rather than a number, so arithmetic on it needs parsing first:
     * Integer.parseInt("30") gives 30, while null, empty or non-numeric text throws
     * NumberFormatException.
     */
    @SerializedName("slotDuration")
    private String slotDuration;
    @SerializedName("smokingDuration")
    private String smokingDuration;
    @SerializedName("smokingStatus")
    private Object smokingStatus;
    /**
     * specialization and specializationDesc are independent strings; either may be null while the
     * other is set.
     */
    @SerializedName("specialization")
    private String specialization;
    @SerializedName("specializationDesc")
    private String specializationDesc;
    @SerializedName("ssn")
    private String ssn;
    @SerializedName("state")
    private String state;
    /**
     * stateID is boxed and may be null even when the state name is present, just as countryID may
     * be for country.
     */
    @SerializedName("stateID")
    private Integer stateID;
    @SerializedName("tempRoleID")
    private Object tempRoleID;
    /**
     * timeFormatted and timeSpentInWeek are also plain strings; nothing here derives them from
     * other fields or keeps them consistent with timeZone.
     */
    @SerializedName("timeFormatted")
    private String timeFormatted;
    @SerializedName("timeSpentInWeek")
    private String timeSpentInWeek;
    @SerializedName("timeZone")
    private String timeZone;
    /**
     * When the JSON holds an array of objects, this arrives as an ArrayList of LinkedTreeMap
     * entries, so reading it means walking maps by key rather than typed objects.
     */
    @SerializedName("userContacts")
    private Object userContacts;
    @SerializedName("userID")
    private int userID;
    @SerializedName("userName")
    private String userName;
    /**
     * userRole is a free string read alongside roleID and roleName; the class keeps no link
     * between them.
     */
    @SerializedName("userRole")
    private String userRole;
    @SerializedName("userToken")
    private String userToken;
    @SerializedName("userTypeName")
    private String userTypeName;
    @SerializedName("userUrl")
    private String userUrl;
    @SerializedName("uuid")
    private String uuid;
    /**
     * Object field; a JSON number here arrives as a Double, so turning it into text yields
     * something like 1234.0 rather than 1234.
     */
    @SerializedName("verbalPin")
    private Object verbalPin;
    @SerializedName("weight")
    private double weight;
    @SerializedName("zip")
    private String zip;

    /**
     * Getters return the field itself with no copying or defaulting, so reference results may be
     * null and mutable values from Object fields are shared with the item.
     */
    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public Integer getAge() {
        return age;
    }

    public Object getAllowLogin() {
        return allowLogin;
    }

    public Object getAppDiagnosticsFreq() {
        return appDiagnosticsFreq;
    }

    public String getBloodType() {
        return bloodType;
    }

    public Integer getChaninID() {
        return chaninID;
    }

    public String getCity() {
        return city;
    }

    public int getClientID() {
        return clientID;
    }

    public String getClientName() {
        return clientName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCountry() {
        return country;
    }

    public Integer getCountryID() {
        return countryID;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getDriverLicenseNumber() {
        return driverLicenseNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getEmergencyContactCountryAbbreviation() {
        return emergencyContactCountryAbbreviation;
    }

    public String getEmergencyContactCountryCode() {
        return emergencyContactCountryCode;
    }

    public String getEmergencyContactEmail() {
        return emergencyContactEmail;
    }

    public String getEmergencyContactName() {
        return emergencyContactName;
    }

    public String getEmergencyContactPhone() {
        return emergencyContactPhone;
    }

    public String getEthnicity() {
        return ethnicity;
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

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public double getHeight() {
        return height;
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

    public String getImageInBase64String() {
        return imageInBase64String;
    }

    public String getImageInBytes() {
        return imageInBytes;
    }

    /**
     * Uses the get prefix with an Object result, unlike the is-prefixed boolean accessors, so bean
     * introspection sees a property named isPet rather than pet.
     */
    public Object getIsPet() {
        return isPet;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getMiddleName() {
        return middleName;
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

    public String getMotherMaidenName() {
        return motherMaidenName;
    }

    public String getMrn() {
        return mrn;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNpi() {
        return npi;
    }

    public String getOauthAccessToken() {
        return oauthAccessToken;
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

    public int getOrgNodeID() {
        return orgNodeID;
    }

    public String getPasswordNew() {
        return passwordNew;
    }

    public String getPcp() {
        return pcp;
    }

    public Object getPreferredCallTime() {
        return preferredCallTime;
    }

    public String getPreferredContactMethod() {
        return preferredContactMethod;
    }

    public String getPreferredLanguage() {
        return preferredLanguage;
    }

    public String getPreferredTimezone() {
        return preferredTimezone;
    }

    public String getProfileImageURL() {
        return profileImageURL;
    }

    public String getProfileLocation() {
        return profileLocation;
    }

    public String getRace() {
        return race;
    }

    public int getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public Object getSetOfUserThirdPartyMapping() {
        return setOfUserThirdPartyMapping;
    }

    public String getSlotDuration() {
        return slotDuration;
    }

    public String getSmokingDuration() {
        return smokingDuration;
    }

    public Object getSmokingStatus() {
        return smokingStatus;
    }

    public String getSpecialization() {
        return specialization;
    }

    public String getSpecializationDesc() {
        return specializationDesc;
    }

    public String getSsn() {
        return ssn;
    }

    public String getState() {
        return state;
    }

    public Integer getStateID() {
        return stateID;
    }

    public Object getTempRoleID() {
        return tempRoleID;
    }

    public String getTimeFormatted() {
        return timeFormatted;
    }

    public String getTimeSpentInWeek() {
        return timeSpentInWeek;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public Object getUserContacts() {
        return userContacts;
    }

    public int getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public String getUuid() {
        return uuid;
    }

    public Object getVerbalPin() {
        return verbalPin;
    }

    public double getWeight() {
        return weight;
    }

    public String getZip() {
        return zip;
    }

    /**
     * Boolean fields use the is prefix, which JavaBeans introspection reads as properties named
     * appDiagnosticsEnabled, pcpExternal, sendChat, sendMessage and sendText.
     */
    public boolean isAppDiagnosticsEnabled() {
        return appDiagnosticsEnabled;
    }

    public boolean isPcpExternal() {
        return pcpExternal;
    }

    public boolean isSendChat() {
        return sendChat;
    }

    public boolean isSendMessage() {
        return sendMessage;
    }

    public boolean isSendText() {
        return sendText;
    }

    /**
     * Setters assign with no validation, trimming or null check; Gson never calls them while
     * parsing, so a check added here would not apply to deserialized items.
     */
    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    /**
     * Accepts any object; if the item is later written out with Gson, the runtime type of the
     * value decides the JSON produced for allowLogin.
     */
    public void setAllowLogin(Object allowLogin) {
        this.allowLogin = allowLogin;
    }

    public void setAppDiagnosticsEnabled(boolean appDiagnosticsEnabled) {
        this.appDiagnosticsEnabled = appDiagnosticsEnabled;
    }

    public void setAppDiagnosticsFreq(Object appDiagnosticsFreq) {
        this.appDiagnosticsFreq = appDiagnosticsFreq;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public void setChaninID(Integer chaninID) {
        this.chaninID = chaninID;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClientID(int clientID) {
        this.clientID = clientID;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Changing country leaves countryID untouched, so the two can disagree after edits.
     */
    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryID(Integer countryID) {
        this.countryID = countryID;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setDriverLicenseNumber(String driverLicenseNumber) {
        this.driverLicenseNumber = driverLicenseNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmergencyContactCountryAbbreviation(String emergencyContactCountryAbbreviation) {
        this.emergencyContactCountryAbbreviation = emergencyContactCountryAbbreviation;
    }

    public void setEmergencyContactCountryCode(String emergencyContactCountryCode) {
        this.emergencyContactCountryCode = emergencyContactCountryCode;
    }

    public void setEmergencyContactEmail(String emergencyContactEmail) {
        this.emergencyContactEmail = emergencyContactEmail;
    }

    public void setEmergencyContactName(String emergencyContactName) {
        this.emergencyContactName = emergencyContactName;
    }

    public void setEmergencyContactPhone(String emergencyContactPhone) {
        this.emergencyContactPhone = emergencyContactPhone;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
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

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeight(double height) {
        this.height = height;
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

    public void setImageInBase64String(String imageInBase64String) {
        this.imageInBase64String = imageInBase64String;
    }

    public void setImageInBytes(String imageInBytes) {
        this.imageInBytes = imageInBytes;
    }

    public void setIsPet(Object isPet) {
        this.isPet = isPet;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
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

    public void setMotherMaidenName(String motherMaidenName) {
        this.motherMaidenName = motherMaidenName;
    }

    public void setMrn(String mrn) {
        this.mrn = mrn;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNpi(String npi) {
        this.npi = npi;
    }

    public void setOauthAccessToken(String oauthAccessToken) {
        this.oauthAccessToken = oauthAccessToken;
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

    public void setOrgNodeID(int orgNodeID) {
        this.orgNodeID = orgNodeID;
    }

    public void setPasswordNew(String passwordNew) {
        this.passwordNew = passwordNew;
    }

    public void setPcp(String pcp) {
        this.pcp = pcp;
    }

    public void setPcpExternal(boolean pcpExternal) {
        this.pcpExternal = pcpExternal;
    }

    public void setPreferredCallTime(Object preferredCallTime) {
        this.preferredCallTime = preferredCallTime;
    }

    public void setPreferredContactMethod(String preferredContactMethod) {
        this.preferredContactMethod = preferredContactMethod;
    }

    public void setPreferredLanguage(String preferredLanguage) {
        this.preferredLanguage = preferredLanguage;
    }

    public void setPreferredTimezone(String preferredTimezone) {
        this.preferredTimezone = preferredTimezone;
    }

    public void setProfileImageURL(String profileImageURL) {
        this.profileImageURL = profileImageURL;
    }

    public void setProfileLocation(String profileLocation) {
        this.profileLocation = profileLocation;
    }

    public void setRace(String race) {
        this.race = race;
    }

    /**
     * Setting roleID to 0 cannot be told apart from never setting it, since 0 is also its initial
     * value.
     */
    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSendChat(boolean sendChat) {
        this.sendChat = sendChat;
    }

    public void setSendMessage(boolean sendMessage) {
        this.sendMessage = sendMessage;
    }

    public void setSendText(boolean sendText) {
        this.sendText = sendText;
    }

    public void setSetOfUserThirdPartyMapping(Object setOfUserThirdPartyMapping) {
        this.setOfUserThirdPartyMapping = setOfUserThirdPartyMapping;
    }

    /**
     * Stores any text, including values that Integer.parseInt would reject; no check runs here.
     */
    public void setSlotDuration(String slotDuration) {
        this.slotDuration = slotDuration;
    }

    public void setSmokingDuration(String smokingDuration) {
        this.smokingDuration = smokingDuration;
    }

    public void setSmokingStatus(Object smokingStatus) {
        this.smokingStatus = smokingStatus;
    }

    public void setSpecialization(String specialization) {
        this.specialization = specialization;
    }

    public void setSpecializationDesc(String specializationDesc) {
        this.specializationDesc = specializationDesc;
    }

    public void setSsn(String ssn) {
        this.ssn = ssn;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateID(Integer stateID) {
        this.stateID = stateID;
    }

    public void setTempRoleID(Object tempRoleID) {
        this.tempRoleID = tempRoleID;
    }

    public void setTimeFormatted(String timeFormatted) {
        this.timeFormatted = timeFormatted;
    }

    public void setTimeSpentInWeek(String timeSpentInWeek) {
        this.timeSpentInWeek = timeSpentInWeek;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setUserContacts(Object userContacts) {
        this.userContacts = userContacts;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setUserTypeName(String userTypeName) {
        this.userTypeName = userTypeName;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVerbalPin(Object verbalPin) {
        this.verbalPin = verbalPin;
    }

    /**
     * Negative or NaN values are stored as given; no range is enforced.
     */
    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
