/*
 * Holds the parsed form of a JSON reply made of a status string, an optional error object and a
 * user-profile payload, bound key by key through Gson's @SerializedName annotations. Gson fills
 * the fields by reflection, starting at GetUserProfile, going down into PayloadBean, and from
 * there into small nested beans for numeric-keyed lookup objects, the organisation list and
 * timezone details. No code here validates, converts or cross-checks values, so each getter
 * returns exactly what parsing or a setter stored. GetUserProfile, PayloadBean and each bean
 * nested in PayloadBean implement Serializable, so a parsed instance can be passed on whole
 * through Java serialization.
 */
package com.brareren.hicarelibrary.profile.model;

import com.google.gson.annotations.SerializedName;
import com.brareren.hicarelibrary.common.model.UserContactsBean;
import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level envelope. Gson maps the reply's "exception", "payload" and "status" keys onto the
 * three fields below and ignores any other top-level key. A key that is missing, or sent as JSON
 * null, leaves its field null, so callers must null-check payload and exception before reading
 * through them. The class depends on its implicit no-argument constructor. If a constructor with
 * parameters were added, Gson would allocate instances without running any constructor or field
 * initializer, and defaults set that way would silently vanish.
 */
public class GetUserProfile implements Serializable {

    /**
     * Filled only when the reply has an "exception" object, which Gson reads into ExceptionBean.
     * Nothing here forces exception and payload to be mutually exclusive, so a caller that
     * branches on one should not assume the other is null.
     */
    @SerializedName("exception")
    private ExceptionBean exception;
    /**
     * Root of all profile values: every read goes through getPayload() first. A reply without a
     * "payload" key gives null here, not an empty PayloadBean, so a chained call such as
     * getPayload().getUserID() throws NullPointerException in that case.
     */
    @SerializedName("payload")
    private PayloadBean payload;
    /**
     * Kept as raw text with no parsing, trimming or case folding, so any check against it must
     * compare the exact string the server sent.
     */
    @SerializedName("status")
    private String status;


    public ExceptionBean getException() {
        return exception;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public String getStatus() {
        return status;
    }


    /**
     * Gson writes the annotated fields directly through reflection and never calls these setters.
     * Logic placed in a setter would therefore not run while a reply is parsed; the setters only
     * matter for code that builds or edits an instance by hand.
     */
    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Declares no members of its own. Gson also binds fields declared in superclasses, so the
     * reply's "exception" object is mapped entirely onto the fields ExceptionResponse declares.
     * Being a static nested class, it needs no enclosing GetUserProfile instance, so Gson can
     * build it through its no-argument constructor.
     */
    public static class ExceptionBean extends ExceptionResponse {

    }

    /**
     * Flat profile record. Most values are strings or boxed numbers, a few nested beans hold
     * lookup objects and timezone details, and fields typed Object accept any JSON shape. Boxed
     * Integer and Long fields can be null, which is how an absent key is told apart from zero.
     * preferredLanguageID is the only primitive field and falls back to 0 instead. Like the
     * envelope, this bean relies on its implicit no-argument constructor for Gson.
     */
    public static class PayloadBean implements Serializable {

        /**
         * Stored exactly as sent; this class does no trimming or format check on the way in or
         * out.
         */
        @SerializedName("userToken")
        private String userToken;
        @SerializedName("ethnicity")
        private String ethnicity;
        @SerializedName("pcp")
        private String pcp;
        /**
         * Bound to the "specialistMap" JSON object. Only the numeric keys that SpecialistMapBean
         * declares are kept; any other key in that object is dropped during parsing without an
         * error.
         */
        @SerializedName("specialistMap")
        private SpecialistMapBean specialistMap;
        /**
         * Typed Object, so Gson picks the Java type from the JSON. With default Gson settings a
         * string becomes String, a number becomes Double (so 1234 reads back as 1234.0), a boolean
         * becomes Boolean, an array becomes a List and an object becomes a Map. Callers must check
         * the runtime type before casting. The same holds for every other Object field in this
         * class.
         */
        @SerializedName("verbalPin")
        private Object verbalPin;
        @SerializedName("preferredCallTimeMap")
        private PreferredCallTimeMapBean preferredCallTimeMap;
        @SerializedName("mrn")
        private String mrn;
        /**
         * Boxed so that an absent "orgNodeId" stays null. This JSON key ends in lower-case "Id",
         * while OrgNodeListBean binds "orgNodeID". Gson matches keys case-sensitively, so the two
         * spellings are separate keys, and a value sent under the other spelling would not land
         * here.
         */
        @SerializedName("orgNodeId")
        private Integer orgNodeId;
        @SerializedName("pcpid")
        private String pcpid;
        @SerializedName("companyName")
        private String companyName;
        /**
         * Gson builds an ArrayList of OrgNodeListBean from a JSON array, one element per entry, in
         * array order. An empty array gives an empty list, while a missing key or null gives null,
         * so callers need both checks before iterating.
         */
        @SerializedName("orgNodeList")
        private List<OrgNodeListBean> orgNodeList;
        @SerializedName("smokingStatusMap")
        private SmokingStatusMapBean smokingStatusMap;
        @SerializedName("titleID")
        private Object titleID;
        @SerializedName("preferredContactMethod")
        private String preferredContactMethod;
        /**
         * With default Gson settings, a JSON array of numbers here becomes a List of Double rather
         * than a byte[], and a string stays a String. Turning either into raw bytes is left to the
         * caller.
         */
        @SerializedName("imageInBytes")
        private Object imageInBytes;
        @SerializedName("gender")
        private String gender;
        @SerializedName("orgNodeName")
        private String orgNodeName;
        /**
         * A String, not a boolean. Gson's string adapter turns a JSON true into "true" and keeps
         * any other string unchanged, so tests must compare the exact text with equals.
         */
        @SerializedName("active")
        private String active;
        /**
         * A boxed Long read with Gson's long adapter. A JSON integer such as 1000 is stored as
         * 1000L, and a quoted "1000" is accepted too. A fraction such as 1.5 makes the whole parse
         * fail with a JsonSyntaxException. No unit or time zone is applied here.
         */
        @SerializedName("dateOfBirth")
        private Long dateOfBirth;
        /**
         * Declared as a list of strings, so Gson expects a JSON array of strings under
         * "ethnicityMap". A JSON object under this key makes parsing fail rather than producing a
         * map. raceMap follows the same rule.
         */
        @SerializedName("ethnicityMap")
        private List<String> ethnicityMap;
        @SerializedName("clientID")
        private Integer clientID;
        /**
         * Nested object parsed into TimezoneDetailsBean. It sits beside the plain "timezone"
         * string further down, and nothing here keeps the two in agreement.
         */
        @SerializedName("timezoneDetails")
        private TimezoneDetailsBean timezoneDetails;
        @SerializedName("preferredCallTime")
        private Object preferredCallTime;
        @SerializedName("country")
        private String country;
        @SerializedName("preferredLanguageMap")
        private PreferredLanguageMapBean preferredLanguageMap;
        @SerializedName("race")
        private String race;
        @SerializedName("title")
        private Object title;
        @SerializedName("state")
        private String state;
        @SerializedName("driverLicenseNumber")
        private String driverLicenseNumber;
        @SerializedName("raceMap")
        private List<String> raceMap;
        @SerializedName("bloodType")
        private String bloodType;
        @SerializedName("motherMaidenName")
        private String motherMaidenName;
        @SerializedName("nickName")
        private String nickName;
        @SerializedName("profileLocation")
        private Object profileLocation;
        /**
         * Each array element is parsed using UserContactsBean's own field mappings. As with
         * orgNodeList, an absent key gives null and an empty array gives an empty list.
         */
        @SerializedName("userContacts")
        private List<UserContactsBean> userContacts;
        @SerializedName("userID")
        private Integer userID;
        @SerializedName("firstName")
        private String firstName;
        @SerializedName("lastName")
        private String lastName;
        @SerializedName("slotDuration")
        private String slotDuration;
        @SerializedName("bloodTypeID")
        private Object bloodTypeID;
        @SerializedName("middleName")
        private String middleName;
        @SerializedName("profileImageURL")
        private String profileImageURL;
        @SerializedName("smokingDuration")
        private Object smokingDuration;
        @SerializedName("bloodTypeMap")
        private BloodTypeMapBean bloodTypeMap;
        @SerializedName("npi")
        private Object npi;
        @SerializedName("dlnNumber")
        private Object dlnNumber;
        @SerializedName("preferredLanguage")
        private String preferredLanguage;
        @SerializedName("userTypeID")
        private Integer userTypeID;
        /**
         * Boxed Integer. Gson accepts either 70 or "70" and stores 70, but a fractional 70.5 or a
         * value outside int range aborts parsing with a JsonSyntaxException. height follows the
         * same rules.
         */
        @SerializedName("weight")
        private Integer weight;
        @SerializedName("smokingStatus")
        private Object smokingStatus;
        @SerializedName("maritalStatus")
        private String maritalStatus;
        @SerializedName("imageText")
        private Object imageText;
        /**
         * When "preferredLanguageID" is missing, or sent as null, Gson leaves the field at its
         * default 0. Gson skips assigning null to primitive fields, so this does not fail parsing.
         */
        @SerializedName("preferredLanguageID")
        private int preferredLanguageID;
        @SerializedName("diagnosis")
        private Object diagnosis;
        @SerializedName("emergencyContactCountryCode")
        private String emergencyContactCountryCode;
        @SerializedName("uuid")
        private String uuid;
        @SerializedName("ssn")
        private String ssn;
        @SerializedName("emergencyContactPhone")
        private String emergencyContactPhone;
        @SerializedName("emergencyContactCountryAbbreviation")
        private String emergencyContactCountryAbbreviation;
        @SerializedName("email")
        private String email;
        @SerializedName("emergencyContactName")
        private String emergencyContactName;
        @SerializedName("emergencyContactEmail")
        private String emergencyContactEmail;
        @SerializedName("appStatus")
        private Object appStatus;
        @SerializedName("height")
        private Integer height;
        @SerializedName("preferredCallTimeID")
        private Object preferredCallTimeID;
        @SerializedName("smokingStatusID")
        private Object smokingStatusID;
        @SerializedName("specialization")
        private String specialization;
        @SerializedName("preferredDisplayLanguage")
        private String preferredDisplayLanguage;
        @SerializedName("timezone")
        private String timezone;
        @SerializedName("userName")
        private String userName;
        /**
         * Last key of the payload. Its TitleMapBean follows the same numeric-key pattern as the
         * other lookup beans nested below.
         */
        @SerializedName("titleMap")
        private TitleMapBean titleMap;

        /**
         * Getters return the stored values themselves and substitute no defaults, so every
         * reference-typed one can return null when the reply lacked its key.
         */
        public String getUserToken() {
            return userToken;
        }

        public String getEthnicity() {
            return ethnicity;
        }

        public String getPcp() {
            return pcp;
        }

        public SpecialistMapBean getSpecialistMap() {
            return specialistMap;
        }

        public Object getVerbalPin() {
            return verbalPin;
        }

        public PreferredCallTimeMapBean getPreferredCallTimeMap() {
            return preferredCallTimeMap;
        }

        public String getMrn() {
            return mrn;
        }

        public Integer getOrgNodeId() {
            return orgNodeId;
        }

        public String getPcpid() {
            return pcpid;
        }

        public String getCompanyName() {
            return companyName;
        }

        /**
         * Returns the list the payload holds, not a copy. Adding or removing elements through it
         * changes this PayloadBean for every other holder of the same reference.
         */
        public List<OrgNodeListBean> getOrgNodeList() {
            return orgNodeList;
        }

        public SmokingStatusMapBean getSmokingStatusMap() {
            return smokingStatusMap;
        }

        public Object getTitleID() {
            return titleID;
        }

        public String getPreferredContactMethod() {
            return preferredContactMethod;
        }

        public Object getImageInBytes() {
            return imageInBytes;
        }

        public String getGender() {
            return gender;
        }

        public String getOrgNodeName() {
            return orgNodeName;
        }

        public String getActive() {
            return active;
        }

        /**
         * Returns the boxed value. Unboxing it into a long without a null check throws
         * NullPointerException when the reply carried no "dateOfBirth".
         */
        public Long getDateOfBirth() {
            return dateOfBirth;
        }

        public List<String> getEthnicityMap() {
            return ethnicityMap;
        }

        public Integer getClientID() {
            return clientID;
        }

        public TimezoneDetailsBean getTimezoneDetails() {
            return timezoneDetails;
        }

        public Object getPreferredCallTime() {
            return preferredCallTime;
        }

        public String getCountry() {
            return country;
        }

        public PreferredLanguageMapBean getPreferredLanguageMap() {
            return preferredLanguageMap;
        }

        public String getRace() {
            return race;
        }

        public Object getTitle() {
            return title;
        }

        public String getState() {
            return state;
        }

        public String getDriverLicenseNumber() {
            return driverLicenseNumber;
        }

        public List<String> getRaceMap() {
            return raceMap;
        }

        public String getBloodType() {
            return bloodType;
        }

        public String getMotherMaidenName() {
            return motherMaidenName;
        }

        public String getNickName() {
            return nickName;
        }

        public Object getProfileLocation() {
            return profileLocation;
        }

        public List<UserContactsBean> getUserContacts() {
            return userContacts;
        }

        public Integer getUserID() {
            return userID;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getSlotDuration() {
            return slotDuration;
        }

        public Object getBloodTypeID() {
            return bloodTypeID;
        }

        public String getMiddleName() {
            return middleName;
        }

        public String getProfileImageURL() {
            return profileImageURL;
        }

        public Object getSmokingDuration() {
            return smokingDuration;
        }

        public BloodTypeMapBean getBloodTypeMap() {
            return bloodTypeMap;
        }

        public Object getNpi() {
            return npi;
        }

        public Object getDlnNumber() {
            return dlnNumber;
        }

        public String getPreferredLanguage() {
            return preferredLanguage;
        }

        public Integer getUserTypeID() {
            return userTypeID;
        }

        public Integer getWeight() {
            return weight;
        }

        public Object getSmokingStatus() {
            return smokingStatus;
        }

        public String getMaritalStatus() {
            return maritalStatus;
        }

        public Object getImageText() {
            return imageText;
        }

        /**
         * Returns int, so a missing value reads as 0 and never as null. Callers that must know
         * whether a language was actually sent cannot tell from this value alone.
         */
        public int getPreferredLanguageID() {
            return preferredLanguageID;
        }

        public Object getDiagnosis() {
            return diagnosis;
        }

        public String getEmergencyContactCountryCode() {
            return emergencyContactCountryCode;
        }

        public String getUuid() {
            return uuid;
        }

        public String getSsn() {
            return ssn;
        }

        public String getEmergencyContactPhone() {
            return emergencyContactPhone;
        }

        public String getEmergencyContactCountryAbbreviation() {
            return emergencyContactCountryAbbreviation;
        }

        public String getEmail() {
            return email;
        }

        public String getEmergencyContactName() {
            return emergencyContactName;
        }

        public String getEmergencyContactEmail() {
            return emergencyContactEmail;
        }

        public Object getAppStatus() {
            return appStatus;
        }

        public Integer getHeight() {
            return height;
        }

        public Object getPreferredCallTimeID() {
            return preferredCallTimeID;
        }

        public Object getSmokingStatusID() {
            return smokingStatusID;
        }

        public String getSpecialization() {
            return specialization;
        }

        public String getPreferredDisplayLanguage() {
            return preferredDisplayLanguage;
        }

        public String getTimezone() {
            return timezone;
        }

        public String getUserName() {
            return userName;
        }

        public TitleMapBean getTitleMap() {
            return titleMap;
        }

        /**
         * Setters store the argument as given, with no null check, validation or copy, and may be
         * called in any order. None of them updates a related field, such as a map bean alongside
         * its plain string counterpart.
         */
        public void setUserToken(String userToken) {
            this.userToken = userToken;
        }

        public void setEthnicity(String ethnicity) {
            this.ethnicity = ethnicity;
        }

        public void setPcp(String pcp) {
            this.pcp = pcp;
        }

        public void setSpecialistMap(SpecialistMapBean specialistMap) {
            this.specialistMap = specialistMap;
        }

        public void setVerbalPin(Object verbalPin) {
            this.verbalPin = verbalPin;
        }

        public void setPreferredCallTimeMap(PreferredCallTimeMapBean preferredCallTimeMap) {
            this.preferredCallTimeMap = preferredCallTimeMap;
        }

        public void setMrn(String mrn) {
            this.mrn = mrn;
        }

        public void setOrgNodeId(Integer orgNodeId) {
            this.orgNodeId = orgNodeId;
        }

        public void setPcpid(String pcpid) {
            this.pcpid = pcpid;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * up in this payload, and the reverse.
         */
        public void setOrgNodeList(List<OrgNodeListBean> orgNodeList) {
            this.orgNodeList = orgNodeList;
        }

        public void setSmokingStatusMap(SmokingStatusMapBean smokingStatusMap) {
            this.smokingStatusMap = smokingStatusMap;
        }

        public void setTitleID(Object titleID) {
            this.titleID = titleID;
        }

        public void setPreferredContactMethod(String preferredContactMethod) {
            this.preferredContactMethod = preferredContactMethod;
        }

        public void setImageInBytes(Object imageInBytes) {
            this.imageInBytes = imageInBytes;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setOrgNodeName(String orgNodeName) {
            this.orgNodeName = orgNodeName;
        }

        public void setActive(String active) {
            this.active = active;
        }

        public void setDateOfBirth(Long dateOfBirth) {
            this.dateOfBirth = dateOfBirth;
        }

        public void setEthnicityMap(List<String> ethnicityMap) {
            this.ethnicityMap = ethnicityMap;
        }

        public void setClientID(Integer clientID) {
            this.clientID = clientID;
        }

        public void setTimezoneDetails(TimezoneDetailsBean timezoneDetails) {
            this.timezoneDetails = timezoneDetails;
        }

        public void setPreferredCallTime(Object preferredCallTime) {
            this.preferredCallTime = preferredCallTime;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setPreferredLanguageMap(PreferredLanguageMapBean preferredLanguageMap) {
            this.preferredLanguageMap = preferredLanguageMap;
        }

        public void setRace(String race) {
            this.race = race;
        }

        public void setTitle(Object title) {
            this.title = title;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setDriverLicenseNumber(String driverLicenseNumber) {
            this.driverLicenseNumber = driverLicenseNumber;
        }

        public void setRaceMap(List<String> raceMap) {
            this.raceMap = raceMap;
        }

        public void setBloodType(String bloodType) {
            this.bloodType = bloodType;
        }

        public void setMotherMaidenName(String motherMaidenName) {
            this.motherMaidenName = motherMaidenName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setProfileLocation(Object profileLocation) {
            this.profileLocation = profileLocation;
        }

        public void setUserContacts(List<UserContactsBean> userContacts) {
            this.userContacts = userContacts;
        }

        public void setUserID(Integer userID) {
            this.userID = userID;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setSlotDuration(String slotDuration) {
            this.slotDuration = slotDuration;
        }

        public void setBloodTypeID(Object bloodTypeID) {
            this.bloodTypeID = bloodTypeID;
        }

        public void setMiddleName(String middleName) {
            this.middleName = middleName;
        }

        public void setProfileImageURL(String profileImageURL) {
            this.profileImageURL = profileImageURL;
        }

        public void setSmokingDuration(Object smokingDuration) {
            this.smokingDuration = smokingDuration;
        }

        public void setBloodTypeMap(BloodTypeMapBean bloodTypeMap) {
            this.bloodTypeMap = bloodTypeMap;
        }

        public void setNpi(Object npi) {
            this.npi = npi;
        }

        public void setDlnNumber(Object dlnNumber) {
            this.dlnNumber = dlnNumber;
        }

        public void setPreferredLanguage(String preferredLanguage) {
            this.preferredLanguage = preferredLanguage;
        }

        public void setUserTypeID(Integer userTypeID) {
            this.userTypeID = userTypeID;
        }

        public void setWeight(Integer weight) {
            this.weight = weight;
        }

        public void setSmokingStatus(Object smokingStatus) {
            this.smokingStatus = smokingStatus;
        }

        public void setMaritalStatus(String maritalStatus) {
            this.maritalStatus = maritalStatus;
        }

        public void setImageText(Object imageText) {
            this.imageText = imageText;
        }

        /**
         * Takes a primitive, so passing a null Integer throws NullPointerException during
         * auto-unboxing at the call site, before the setter body runs.
         */
        public void setPreferredLanguageID(int preferredLanguageID) {
            this.preferredLanguageID = preferredLanguageID;
        }

        public void setDiagnosis(Object diagnosis) {
            this.diagnosis = diagnosis;
        }

        public void setEmergencyContactCountryCode(String emergencyContactCountryCode) {
            this.emergencyContactCountryCode = emergencyContactCountryCode;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setSsn(String ssn) {
            this.ssn = ssn;
        }

        public void setEmergencyContactPhone(String emergencyContactPhone) {
            this.emergencyContactPhone = emergencyContactPhone;
        }

        public void setEmergencyContactCountryAbbreviation(String emergencyContactCountryAbbreviation) {
            this.emergencyContactCountryAbbreviation = emergencyContactCountryAbbreviation;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setEmergencyContactName(String emergencyContactName) {
            this.emergencyContactName = emergencyContactName;
        }

        public void setEmergencyContactEmail(String emergencyContactEmail) {
            this.emergencyContactEmail = emergencyContactEmail;
        }

        public void setAppStatus(Object appStatus) {
            this.appStatus = appStatus;
        }

        public void setHeight(Integer height) {
            this.height = height;
        }

        public void setPreferredCallTimeID(Object preferredCallTimeID) {
            this.preferredCallTimeID = preferredCallTimeID;
        }

        public void setSmokingStatusID(Object smokingStatusID) {
            this.smokingStatusID = smokingStatusID;
        }

        public void setSpecialization(String specialization) {
            this.specialization = specialization;
        }

        public void setPreferredDisplayLanguage(String preferredDisplayLanguage) {
            this.preferredDisplayLanguage = preferredDisplayLanguage;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setTitleMap(TitleMapBean titleMap) {
            this.titleMap = titleMap;
        }

        public static class SpecialistMapBean implements Serializable {
            @SerializedName("1")
            private String entry1;
            @SerializedName("2")
            private String entry2;
            @SerializedName("3")
            private String entry3;
            @SerializedName("4")
            private String entry4;
            @SerializedName("5")
            private String entry5;
            @SerializedName("6")
            private String entry6;
            @SerializedName("7")
            private String entry7;
            @SerializedName("8")
            private String entry8;
            @SerializedName("9")
            private String entry9;
            @SerializedName("10")
            private String entry10;
            @SerializedName("11")
            private String entry11;
            @SerializedName("12")
            private String entry12;
            /**
             * The declared keys jump from 12 to 200 and have gaps after that; for example, 212 and
             * 214 have no field. A value the server sends under an undeclared key is discarded
             * during parsing.
             */
            @SerializedName("200")
            private String entry200;
            @SerializedName("201")
            private String entry201;
            @SerializedName("202")
            private String entry202;
            @SerializedName("203")
            private String entry203;
            @SerializedName("204")
            private String entry204;
            @SerializedName("205")
            private String entry205;
            @SerializedName("206")
            private String entry206;
            @SerializedName("207")
            private String entry207;
            @SerializedName("208")
            private String entry208;
            @SerializedName("209")
            private String entry209;
            @SerializedName("210")
            private String entry210;
            @SerializedName("211")
            private String entry211;
            @SerializedName("213")
            private String entry213;
            @SerializedName("217")
            private String entry217;
            @SerializedName("218")
            private String entry218;
            @SerializedName("220")
            private String entry220;
            @SerializedName("222")
            private String entry222;
            @SerializedName("224")
            private String entry224;
            @SerializedName("225")
            private String entry225;
            @SerializedName("226")
            private String entry226;
            @SerializedName("230")
            private String entry230;
            @SerializedName("231")
            private String entry231;
            @SerializedName("232")
            private String entry232;
            @SerializedName("233")
            private String entry233;
            @SerializedName("235")
            private String entry235;
            @SerializedName("237")
            private String entry237;

            /**
             * The $ is legal in Java identifiers and lets each accessor carry its numeric key in
             * its name. These method names play no part in JSON mapping, which Gson does through
             * the fields.
             */
            public String get$1() {
                return entry1;
            }

            public String get$2() {
                return entry2;
            }

            public String get$3() {
                return entry3;
            }

            public String get$4() {
                return entry4;
            }

            public String get$5() {
                return entry5;
            }

            public String get$6() {
                return entry6;
            }

            public String get$7() {
                return entry7;
            }

            public String get$8() {
                return entry8;
            }

            public String get$9() {
                return entry9;
            }

            public String get$10() {
                return entry10;
            }

            public String get$11() {
                return entry11;
            }

            public String get$12() {
                return entry12;
            }

            public String get$200() {
                return entry200;
            }

            public String get$201() {
                return entry201;
            }

            public String get$202() {
                return entry202;
            }

            public String get$203() {
                return entry203;
            }

            public String get$204() {
                return entry204;
            }

            public String get$205() {
                return entry205;
            }

            public String get$206() {
                return entry206;
            }

            public String get$207() {
                return entry207;
            }

            public String get$208() {
                return entry208;
            }

            public String get$209() {
                return entry209;
            }

            public String get$210() {
                return entry210;
            }

            public String get$211() {
                return entry211;
            }

            public String get$213() {
                return entry213;
            }

            public String get$217() {
                return entry217;
            }

            public String get$218() {
                return entry218;
            }

            public String get$220() {
                return entry220;
            }

            public String get$222() {
                return entry222;
            }

            public String get$224() {
                return entry224;
            }

            public String get$225() {
                return entry225;
            }

            public String get$226() {
                return entry226;
            }

            public String get$230() {
                return entry230;
            }

            public String get$231() {
                return entry231;
            }

            public String get$232() {
                return entry232;
            }

            public String get$233() {
                return entry233;
            }

            public String get$235() {
                return entry235;
            }

            public String get$237() {
                return entry237;
            }

            /**
             * Each setter replaces one entry in place, and passing null clears it. Since Gson does
             * not call setters, they only affect instances built or edited in code.
             */
            public void set$1(String entry1) {
                this.entry1 = entry1;
            }

            public void set$2(String entry2) {
                this.entry2 = entry2;
            }

            public void set$3(String entry3) {
                this.entry3 = entry3;
            }

            public void set$4(String entry4) {
                this.entry4 = entry4;
            }

            public void set$5(String entry5) {
                this.entry5 = entry5;
            }

            public void set$6(String entry6) {
                this.entry6 = entry6;
            }

            public void set$7(String entry7) {
                this.entry7 = entry7;
            }

            public void set$8(String entry8) {
                this.entry8 = entry8;
            }

            public void set$9(String entry9) {
                this.entry9 = entry9;
            }

            public void set$10(String entry10) {
                this.entry10 = entry10;
            }

            public void set$11(String entry11) {
                this.entry11 = entry11;
            }

            public void set$12(String entry12) {
                this.entry12 = entry12;
            }

            public void set$200(String entry200) {
                this.entry200 = entry200;
            }

            public void set$201(String entry201) {
                this.entry201 = entry201;
            }

            public void set$202(String entry202) {
                this.entry202 = entry202;
            }

            public void set$203(String entry203) {
                this.entry203 = entry203;
            }

            public void set$204(String entry204) {
                this.entry204 = entry204;
            }

            public void set$205(String entry205) {
                this.entry205 = entry205;
            }

            public void set$206(String entry206) {
                this.entry206 = entry206;
            }

            public void set$207(String entry207) {
                this.entry207 = entry207;
            }

            public void set$208(String entry208) {
                this.entry208 = entry208;
            }

            public void set$209(String entry209) {
                this.entry209 = entry209;
            }

            public void set$210(String entry210) {
                this.entry210 = entry210;
            }

            public void set$211(String entry211) {
                this.entry211 = entry211;
            }

            public void set$213(String entry213) {
                this.entry213 = entry213;
            }

            public void set$217(String entry217) {
                this.entry217 = entry217;
            }

            public void set$218(String entry218) {
                this.entry218 = entry218;
            }

            public void set$220(String entry220) {
                this.entry220 = entry220;
            }

            public void set$222(String entry222) {
                this.entry222 = entry222;
            }

            public void set$224(String entry224) {
                this.entry224 = entry224;
            }

            public void set$225(String entry225) {
                this.entry225 = entry225;
            }

            public void set$226(String entry226) {
                this.entry226 = entry226;
            }

            public void set$230(String entry230) {
                this.entry230 = entry230;
            }

            public void set$231(String entry231) {
                this.entry231 = entry231;
            }

            public void set$232(String entry232) {
                this.entry232 = entry232;
            }

            public void set$233(String entry233) {
                this.entry233 = entry233;
            }

            public void set$235(String entry235) {
                this.entry235 = entry235;
            }

            public void set$237(String entry237) {
                this.entry237 = entry237;
            }
        }

        /**
         * Same numeric-key pattern as SpecialistMapBean, here for the "preferredCallTimeMap"
         * object, covering the contiguous keys 1400 through 1407. Each value is kept as the string
         * sent.
         */
        public static class PreferredCallTimeMapBean implements Serializable {
            @SerializedName("1400")
            private String entry1400;
            @SerializedName("1401")
            private String entry1401;
            @SerializedName("1402")
            private String entry1402;
            @SerializedName("1403")
            private String entry1403;
            @SerializedName("1404")
            private String entry1404;
            @SerializedName("1405")
            private String entry1405;
            @SerializedName("1406")
            private String entry1406;
            @SerializedName("1407")
            private String entry1407;

            /**
             * The bean offers no lookup by key. A caller holding a key in a variable must pick the
             * matching accessor itself, for example through a switch, and treat a null result as
             * an absent entry.
             */
            public String get$1400() {
                return entry1400;
            }

            public String get$1401() {
                return entry1401;
            }

            public String get$1402() {
                return entry1402;
            }

            public String get$1403() {
                return entry1403;
            }

            public String get$1404() {
                return entry1404;
            }

            public String get$1405() {
                return entry1405;
            }

            public String get$1406() {
                return entry1406;
            }

            public String get$1407() {
                return entry1407;
            }

            public void set$1400(String entry1400) {
                this.entry1400 = entry1400;
            }

            public void set$1401(String entry1401) {
                this.entry1401 = entry1401;
            }

            public void set$1402(String entry1402) {
                this.entry1402 = entry1402;
            }

            public void set$1403(String entry1403) {
                this.entry1403 = entry1403;
            }

            public void set$1404(String entry1404) {
                this.entry1404 = entry1404;
            }

            public void set$1405(String entry1405) {
                this.entry1405 = entry1405;
            }

            public void set$1406(String entry1406) {
                this.entry1406 = entry1406;
            }

            public void set$1407(String entry1407) {
                this.entry1407 = entry1407;
            }
        }

        /**
         * One element of the payload's "orgNodeList" array. Gson creates one instance per array
         * element, and a JSON null element becomes a null entry in the list.
         */
        public static class OrgNodeListBean implements Serializable {
            /**
             * Boxed, so an element sent without an ID keeps null instead of 0.
             */
            @SerializedName("orgNodeID")
            private Integer orgNodeID;
            @SerializedName("orgNodeName")
            private String orgNodeName;

            public Integer getOrgNodeID() {
                return orgNodeID;
            }

            public String getOrgNodeName() {
                return orgNodeName;
            }

            public void setOrgNodeID(Integer orgNodeID) {
                this.orgNodeID = orgNodeID;
            }

            public void setOrgNodeName(String orgNodeName) {
                this.orgNodeName = orgNodeName;
            }
        }

        /**
         * Timezone details, all kept as sent. The offsets are strings, not numbers or java.time
         * objects, so any arithmetic on them requires the caller to parse them first.
         */
        public static class TimezoneDetailsBean implements Serializable {
            @SerializedName("countryAbbreviation")
            private String countryAbbreviation;
            @SerializedName("countryID")
            private Integer countryID;
            @SerializedName("timeZone")
            private String timeZone;
            @SerializedName("timeZoneID")
            private Integer timeZoneID;
            @SerializedName("timeZoneWithUTC")
            private String timeZoneWithUTC;
            /**
             * Held separately from utcOffset. This class neither chooses between the two nor
             * computes either one, so deciding which offset applies is left to the caller.
             */
            @SerializedName("utcDSTOffset")
            private String utcDSTOffset;
            @SerializedName("utcOffset")
            private String utcOffset;

            public String getCountryAbbreviation() {
                return countryAbbreviation;
            }

            public Integer getCountryID() {
                return countryID;
            }

            public String getTimeZone() {
                return timeZone;
            }

            public Integer getTimeZoneID() {
                return timeZoneID;
            }

            public String getTimeZoneWithUTC() {
                return timeZoneWithUTC;
            }

            public String getUtcDSTOffset() {
                return utcDSTOffset;
            }

            public String getUtcOffset() {
                return utcOffset;
            }

            /**
             * These setters, like all the others, copy nothing and check nothing, so a hand-built
             * instance can hold values that a parsed reply would never contain.
             */
            public void setCountryAbbreviation(String countryAbbreviation) {
                this.countryAbbreviation = countryAbbreviation;
            }

            public void setCountryID(Integer countryID) {
                this.countryID = countryID;
            }

            public void setTimeZone(String timeZone) {
                this.timeZone = timeZone;
            }

            public void setTimeZoneID(Integer timeZoneID) {
                this.timeZoneID = timeZoneID;
            }

            public void setTimeZoneWithUTC(String timeZoneWithUTC) {
                this.timeZoneWithUTC = timeZoneWithUTC;
            }

            public void setUtcDSTOffset(String utcDSTOffset) {
                this.utcDSTOffset = utcDSTOffset;
            }

            public void setUtcOffset(String utcOffset) {
                this.utcOffset = utcOffset;
            }
        }

        /**
         * Lookup bean for "smokingStatusMap", with the contiguous keys 1100 through 1106 and one
         * String field per key. An absent key leaves its field null.
         */
        public static class SmokingStatusMapBean implements Serializable {
            @SerializedName("1100")
            private String entry1100;
            @SerializedName("1101")
            private String entry1101;
            @SerializedName("1102")
            private String entry1102;
            @SerializedName("1103")
            private String entry1103;
            @SerializedName("1104")
            private String entry1104;
            @SerializedName("1105")
            private String entry1105;
            @SerializedName("1106")
            private String entry1106;

            public String get$1100() {
                return entry1100;
            }

            public String get$1101() {
                return entry1101;
            }

            public String get$1102() {
                return entry1102;
            }

            public String get$1103() {
                return entry1103;
            }

            public String get$1104() {
                return entry1104;
            }

            public String get$1105() {
                return entry1105;
            }

            public String get$1106() {
                return entry1106;
            }

            public void set$1100(String entry1100) {
                this.entry1100 = entry1100;
            }

            public void set$1101(String entry1101) {
                this.entry1101 = entry1101;
            }

            public void set$1102(String entry1102) {
                this.entry1102 = entry1102;
            }

            public void set$1103(String entry1103) {
                this.entry1103 = entry1103;
            }

            public void set$1104(String entry1104) {
                this.entry1104 = entry1104;
            }

            public void set$1105(String entry1105) {
                this.entry1105 = entry1105;
            }

            public void set$1106(String entry1106) {
                this.entry1106 = entry1106;
            }
        }

        /**
         * Lookup bean for "preferredLanguageMap". Its declared keys fall in two runs: 16 to 19,
         * and 102 to 110 with 106 and 109 absent. A value sent under 106, 109 or any other
         * undeclared key is lost during parsing.
         */
        public static class PreferredLanguageMapBean implements Serializable {
            @SerializedName("16")
            private String entry16;
            @SerializedName("17")
            private String entry17;
            @SerializedName("18")
            private String entry18;
            @SerializedName("19")
            private String entry19;
            @SerializedName("102")
            private String entry102;
            @SerializedName("103")
            private String entry103;
            @SerializedName("104")
            private String entry104;
            @SerializedName("105")
            private String entry105;
            @SerializedName("107")
            private String entry107;
            @SerializedName("108")
            private String entry108;
            @SerializedName("110")
            private String entry110;

            /**
             * There is exactly one getter per declared key, so the keys readable through this bean
             * are exactly the annotated fields.
             */
            public String get$16() {
                return entry16;
            }

            public String get$17() {
                return entry17;
            }

            public String get$18() {
                return entry18;
            }

            public String get$19() {
                return entry19;
            }

            public String get$102() {
                return entry102;
            }

            public String get$103() {
                return entry103;
            }

            public String get$104() {
                return entry104;
            }

            public String get$105() {
                return entry105;
            }

            public String get$107() {
                return entry107;
            }

            public String get$108() {
                return entry108;
            }

            public String get$110() {
                return entry110;
            }

            public void set$16(String entry16) {
                this.entry16 = entry16;
            }

            public void set$17(String entry17) {
                this.entry17 = entry17;
            }

            public void set$18(String entry18) {
                this.entry18 = entry18;
            }

            public void set$19(String entry19) {
                this.entry19 = entry19;
            }

            public void set$102(String entry102) {
                this.entry102 = entry102;
            }

            public void set$103(String entry103) {
                this.entry103 = entry103;
            }

            public void set$104(String entry104) {
                this.entry104 = entry104;
            }

            public void set$105(String entry105) {
                this.entry105 = entry105;
            }

            public void set$107(String entry107) {
                this.entry107 = entry107;
            }

            public void set$108(String entry108) {
                this.entry108 = entry108;
            }

            public void set$110(String entry110) {
                this.entry110 = entry110;
            }
        }

        /**
         * Lookup bean for "bloodTypeMap", with the contiguous keys 1300 through 1308 and one
         * String field per key.
         */
        public static class BloodTypeMapBean implements Serializable {
            @SerializedName("1300")
            private String entry1300;
            @SerializedName("1301")
            private String entry1301;
            @SerializedName("1302")
            private String entry1302;
            @SerializedName("1303")
            private String entry1303;
            @SerializedName("1304")
            private String entry1304;
            @SerializedName("1305")
            private String entry1305;
            @SerializedName("1306")
            private String entry1306;
            @SerializedName("1307")
            private String entry1307;
            @SerializedName("1308")
            private String entry1308;

            public String get$1300() {
                return entry1300;
            }

            public String get$1301() {
                return entry1301;
            }

            public String get$1302() {
                return entry1302;
            }

            public String get$1303() {
                return entry1303;
            }

            public String get$1304() {
                return entry1304;
            }

            public String get$1305() {
                return entry1305;
            }

            public String get$1306() {
                return entry1306;
            }

            public String get$1307() {
                return entry1307;
            }

            public String get$1308() {
                return entry1308;
            }

            public void set$1300(String entry1300) {
                this.entry1300 = entry1300;
            }

            public void set$1301(String entry1301) {
                this.entry1301 = entry1301;
            }

            public void set$1302(String entry1302) {
                this.entry1302 = entry1302;
            }

            public void set$1303(String entry1303) {
                this.entry1303 = entry1303;
            }

            public void set$1304(String entry1304) {
                this.entry1304 = entry1304;
            }

            public void set$1305(String entry1305) {
                this.entry1305 = entry1305;
            }

            public void set$1306(String entry1306) {
                this.entry1306 = entry1306;
            }

            public void set$1307(String entry1307) {
                this.entry1307 = entry1307;
            }

            public void set$1308(String entry1308) {
                this.entry1308 = entry1308;
            }
        }

        /**
         * Lookup bean for "titleMap", which has the longest run of contiguous keys among these
         * beans: 1000 through 1014.
         */
        public static class TitleMapBean implements Serializable {
            @SerializedName("1000")
            private String entry1000;
            @SerializedName("1001")
            private String entry1001;
            @SerializedName("1002")
            private String entry1002;
            @SerializedName("1003")
            private String entry1003;
            @SerializedName("1004")
            private String entry1004;
            @SerializedName("1005")
            private String entry1005;
            @SerializedName("1006")
            private String entry1006;
            @SerializedName("1007")
            private String entry1007;
            @SerializedName("1008")
            private String entry1008;
            @SerializedName("1009")
            private String entry1009;
            @SerializedName("1010")
            private String entry1010;
            @SerializedName("1011")
            private String entry1011;
            @SerializedName("1012")
            private String entry1012;
            @SerializedName("1013")
            private String entry1013;
            @SerializedName("1014")
            private String entry1014;

            /**
             * As in the other lookup beans, a getter returns the raw string for its key, or null.
             * Nothing here links these entries to the payload's scalar fields.
             */
            public String get$1000() {
                return entry1000;
            }

            public String get$1001() {
                return entry1001;
            }

            public String get$1002() {
                return entry1002;
            }

            public String get$1003() {
                return entry1003;
            }

            public String get$1004() {
                return entry1004;
            }

            public String get$1005() {
                return entry1005;
            }

            public String get$1006() {
                return entry1006;
            }

            public String get$1007() {
                return entry1007;
            }

            public String get$1008() {
                return entry1008;
            }

            public String get$1009() {
                return entry1009;
            }

            public String get$1010() {
                return entry1010;
            }

            public String get$1011() {
                return entry1011;
            }

            public String get$1012() {
                return entry1012;
            }

            public String get$1013() {
                return entry1013;
            }

            public String get$1014() {
                return entry1014;
            }

            /**
             * Setters mirror the getters key for key. If a field's annotation is changed, the
             * accessors keep their old numeric names while reading and writing the value of the
             * new key.
             */
            public void set$1000(String entry1000) {
                this.entry1000 = entry1000;
            }

            public void set$1001(String entry1001) {
                this.entry1001 = entry1001;
            }

            public void set$1002(String entry1002) {
                this.entry1002 = entry1002;
            }

            public void set$1003(String entry1003) {
                this.entry1003 = entry1003;
            }

            public void set$1004(String entry1004) {
                this.entry1004 = entry1004;
            }

            public void set$1005(String entry1005) {
                this.entry1005 = entry1005;
            }

            public void set$1006(String entry1006) {
                this.entry1006 = entry1006;
            }

            public void set$1007(String entry1007) {
                this.entry1007 = entry1007;
            }

            public void set$1008(String entry1008) {
                this.entry1008 = entry1008;
            }

            public void set$1009(String entry1009) {
                this.entry1009 = entry1009;
            }

            public void set$1010(String entry1010) {
                this.entry1010 = entry1010;
            }

            public void set$1011(String entry1011) {
                this.entry1011 = entry1011;
            }

            public void set$1012(String entry1012) {
                this.entry1012 = entry1012;
            }

            public void set$1013(String entry1013) {
                this.entry1013 = entry1013;
            }

            public void set$1014(String entry1014) {
                this.entry1014 = entry1014;
            }
        }
    }
}
