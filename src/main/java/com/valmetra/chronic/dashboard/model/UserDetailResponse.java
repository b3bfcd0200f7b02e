/*
 * Models the JSON body of a user-detail reply so that Gson can bind it by reflection. The outer
 * class holds an exception object, a payload object and a status string, and the payload carries a
 * user's profile fields plus several nested beans. Gson fills each field from the key named in its
 * @SerializedName and leaves the field null when that key is absent, so every reference and boxed
 * value here may be null. The getters and setters only read and write those fields, with no
 * validation, no derived values and no call order to respect. Each lookup bean stores a
 * numerically keyed JSON object as one String field per declared key.
 */
package com.valmetra.chronic.dashboard.model;

import com.google.gson.annotations.SerializedName;
import com.brareren.hicarelibrary.common.model.UserContactsBean;
import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.util.List;

/**
 * Top-level envelope for the reply. Gson builds it through the implicit no-argument constructor
 * and then assigns the three fields. By default Gson skips top-level keys other than "exception",
 * "payload" and "status" without error, so code can read a new key only after an annotated field
 * is added here.
 */
public class UserDetailResponse {

    /**
     * Bound to the "exception" key. This class does not require that exactly one of exception and
     * payload is set, so code reading a response should null-check both rather than infer one from
     * the other.
     */
    @SerializedName("exception")
    private ExceptionBean exception;
    /**
     * Bound to "payload". An absent key or a JSON null leaves this null. A JSON value of the wrong
     * shape, such as an array where an object is expected, makes Gson throw during parsing rather
     * than return a partly filled object.
     */
    @SerializedName("payload")
    private PayloadBean payload;
    /**
     * Holds the raw text from "status" with no check against a set of allowed values, so any
     * comparison against expected status strings is exact and case-sensitive.
     */
    @SerializedName("status")
    private String status;

    /**
     * Gson writes fields reflectively and never calls these accessors, so they serve application
     * code only; changing their bodies does not change what gets parsed.
     */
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
     * Each setter stores the given reference without copying or checking it. A null argument
     * clears the field, which is the same state Gson leaves when the key is missing.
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
     * Declares no members of its own. Gson still fills the fields inherited from
     * ExceptionResponse, because its reflective binding includes superclass fields. As a static
     * nested class it needs no enclosing UserDetailResponse instance to be constructed.
     */
    public static class ExceptionBean extends ExceptionResponse{

    }

    /**
     * Holds the payload's profile fields. Fields typed Object take whatever JSON shape arrives.
     * Under Gson's default settings a string becomes String, a number Double, a boolean Boolean,
     * an array ArrayList and an object LinkedTreeMap, so code must check the runtime type before
     * casting. Boxed numeric types mean a missing key reads as null, not 0.
     */
    public static class PayloadBean {

        /**
         * Declared as String, so Gson's string adapter turns a JSON boolean or number into its
         * text; a JSON true therefore arrives as "true", and tests on this value must compare
         * text.
         */
        @SerializedName("active")
        private String active;
        /**
         * Typed Object under the runtime-type rule above. A cast written for one JSON type fails
         * with ClassCastException if the reply carries another.
         */
        @SerializedName("appStatus")
        private Object appStatus;
        @SerializedName("bloodType")
        private Object bloodType;
        @SerializedName("bloodTypeID")
        private Object bloodTypeID;
        /**
         * Bound separately from "bloodType" and "bloodTypeID". The three fields are filled
         * independently and never cross-checked, so any of them can be set while the others are
         * null.
         */
        @SerializedName("bloodTypeMap")
        private BloodTypeMapBean bloodTypeMap;
        /**
         * Integer rather than int, so an absent "clientID" stays null; unboxing it into an int
         * without a null check throws NullPointerException.
         */
        @SerializedName("clientID")
        private Integer clientID;
        @SerializedName("companyName")
        private String companyName;
        @SerializedName("country")
        private String country;
        /**
         * Kept as the integer the JSON carries, with no unit, time zone or date conversion. A
         * caller that turns it into a date must know the server's unit. A value with a nonzero
         * fraction, such as 1.5, fails parsing, while 1.0 reads as 1.
         */
        @SerializedName("dateOfBirth")
        private Long dateOfBirth;
        @SerializedName("diagnosis")
        private Object diagnosis;
        @SerializedName("dlnNumber")
        private Object dlnNumber;
        /**
         * "driverLicenseNumber" and "dlnNumber" are separate JSON keys with different Java types,
         * String and Object, and nothing here reconciles them.
         */
        @SerializedName("driverLicenseNumber")
        private String driverLicenseNumber;
        @SerializedName("email")
        private String email;
        /**
         * Both emergency-contact country fields are Object, while the other emergency-contact
         * fields are String. Reading them as text needs a type check; String.valueOf on a number
         * that Gson read into Object gives Double text, so 12 becomes "12.0".
         */
        @SerializedName("emergencyContactCountryAbbreviation")
        private Object emergencyContactCountryAbbreviation;
        @SerializedName("emergencyContactCountryCode")
        private Object emergencyContactCountryCode;
        @SerializedName("emergencyContactEmail")
        private String emergencyContactEmail;
        @SerializedName("emergencyContactName")
        private String emergencyContactName;
        @SerializedName("emergencyContactPhone")
        private String emergencyContactPhone;
        @SerializedName("ethnicity")
        private String ethnicity;
        /**
         * Unlike the *MapBean fields this is a List<String>, so Gson expects a JSON array under
         * "ethnicityMap". A JSON object there makes the whole response fail with
         * JsonSyntaxException instead of leaving only this field null.
         */
        @SerializedName("ethnicityMap")
        private List<String> ethnicityMap;
        @SerializedName("firstName")
        private String firstName;
        @SerializedName("gender")
        private String gender;
        /**
         * Boxed integer with no recorded unit. A JSON value of 170 or 170.0 reads as 170, but
         * 170.5 cannot be stored in an Integer and aborts parsing.
         */
        @SerializedName("height")
        private Integer height;
        /**
         * Under default Gson handling a JSON array of numbers here becomes an ArrayList of Double,
         * not a byte[]. Getting bytes requires converting each element; imageText follows the same
         * Object rules.
         */
        @SerializedName("imageInBytes")
        private Object imageInBytes;
        @SerializedName("imageText")
        private Object imageText;
        @SerializedName("lastName")
        private String lastName;
        @SerializedName("maritalStatus")
        private String maritalStatus;
        @SerializedName("middleName")
        private String middleName;
        @SerializedName("motherMaidenName")
        private String motherMaidenName;
        @SerializedName("mrn")
        private String mrn;
        @SerializedName("nickName")
        private String nickName;
        @SerializedName("npi")
        private Object npi;
        /**
         * "orgNodeId" (lower-case d) is bound separately from orgNodeList, and this class does not
         * check that the ID appears among the list's entries.
         */
        @SerializedName("orgNodeId")
        private Integer orgNodeId;
        /**
         * Each element binds as an OrgNodeListBean. An empty JSON array gives an empty list and an
         * absent key gives null, so loops over this list need a null check first.
         */
        @SerializedName("orgNodeList")
        private List<OrgNodeListBean> orgNodeList;
        @SerializedName("orgNodeName")
        private String orgNodeName;
        @SerializedName("pcp")
        private Object pcp;
        /**
         * pcpid is a String while pcp above is Object. They come from different keys and are
         * independent here.
         */
        @SerializedName("pcpid")
        private String pcpid;
        @SerializedName("preferredCallTime")
        private String preferredCallTime;
        /**
         * Nothing in this class links preferredCallTimeID to the keys of preferredCallTimeMap.
         * Code that uses the ID to pick an entry must turn the Integer into the matching key text
         * itself, and it can reach only the keys declared in PreferredCallTimeMapBean.
         */
        @SerializedName("preferredCallTimeID")
        private Integer preferredCallTimeID;
        @SerializedName("preferredCallTimeMap")
        private PreferredCallTimeMapBean preferredCallTimeMap;
        @SerializedName("preferredContactMethod")
        private String preferredContactMethod;
        @SerializedName("preferredLanguage")
        private String preferredLanguage;
        @SerializedName("preferredLanguageID")
        private Integer preferredLanguageID;
        @SerializedName("preferredLanguageMap")
        private PreferredLanguageMapBean preferredLanguageMap;
        /**
         * Stored exactly as received and not parsed into a URI or checked, so it may be empty or
         * malformed, and image-loading code must handle both cases.
         */
        @SerializedName("profileImageURL")
        private String profileImageURL;
        @SerializedName("profileLocation")
        private Object profileLocation;
        @SerializedName("race")
        private String race;
        /**
         * Same rule as ethnicityMap: a JSON array of strings is required, and any other shape
         * fails the whole parse.
         */
        @SerializedName("raceMap")
        private List<String> raceMap;
        /**
         * slotDuration and smokingDuration are Object, so under Gson defaults a number arrives as
         * Double; 30 reads back as 30.0, and integer code must convert it explicitly.
         */
        @SerializedName("slotDuration")
        private Object slotDuration;
        @SerializedName("smokingDuration")
        private Object smokingDuration;
        @SerializedName("smokingStatus")
        private String smokingStatus;
        @SerializedName("smokingStatusID")
        private Integer smokingStatusID;
        @SerializedName("smokingStatusMap")
        private SmokingStatusMapBean smokingStatusMap;
        /**
         * The only other specialist-related field in this payload is the Object-typed
         * specialization. This class does not select an entry from specialistMap by any value.
         */
        @SerializedName("specialistMap")
        private SpecialistMapBean specialistMap;
        @SerializedName("specialization")
        private Object specialization;
        @SerializedName("ssn")
        private String ssn;
        @SerializedName("state")
        private String state;
        /**
         * The timezone string and the timezoneDetails object come from separate keys. Neither is
         * derived from the other, so they can disagree or be null independently.
         */
        @SerializedName("timezone")
        private String timezone;
        @SerializedName("timezoneDetails")
        private TimezoneDetailsBean timezoneDetails;
        @SerializedName("title")
        private String title;
        @SerializedName("titleID")
        private Integer titleID;
        @SerializedName("titleMap")
        private TitleMapBean titleMap;
        /**
         * The element type comes from the imported common library. Gson builds each element
         * according to that class's own field bindings.
         */
        @SerializedName("userContacts")
        private List<UserContactsBean> userContacts;
        /**
         * Boxed, so an absent "userID" is null rather than 0; unboxing it without a check throws
         * NullPointerException.
         */
        @SerializedName("userID")
        private Integer userID;
        @SerializedName("userName")
        private String userName;
        /**
         * userToken, uuid and verbalPin are Object, so their runtime types depend on the JSON
         * sent; a numeric value comes back as Double, not as text.
         */
        @SerializedName("userToken")
        private Object userToken;
        /**
         * No fixed set of user types is enforced here; any integer the JSON carries is stored.
         */
        @SerializedName("userTypeID")
        private Integer userTypeID;
        @SerializedName("uuid")
        private Object uuid;
        @SerializedName("verbalPin")
        private Object verbalPin;
        /**
         * Same integral rule as height: a value with a nonzero fraction aborts parsing, and the
         * unit is not recorded in this class.
         */
        @SerializedName("weight")
        private Integer weight;

        /**
         * Getters return stored values unchanged and add no defaults, so every getter in this bean
         * can return null when its key was absent or held a JSON null.
         */
        public String getActive() {
            return active;
        }

        /**
         * Returns the Object exactly as Gson built it. Callers should test with instanceof before
         * casting, because the JSON type decides the Java type.
         */
        public Object getAppStatus() {
            return appStatus;
        }

        public Object getBloodType() {
            return bloodType;
        }

        public Object getBloodTypeID() {
            return bloodTypeID;
        }

        public BloodTypeMapBean getBloodTypeMap() {
            return bloodTypeMap;
        }

        public Integer getClientID() {
            return clientID;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCountry() {
            return country;
        }

        /**
         * Returns the boxed Long. Assigning it to a primitive long when the key was absent throws
         * NullPointerException.
         */
        public Long getDateOfBirth() {
            return dateOfBirth;
        }

        public Object getDiagnosis() {
            return diagnosis;
        }

        public Object getDlnNumber() {
            return dlnNumber;
        }

        public String getDriverLicenseNumber() {
            return driverLicenseNumber;
        }

        public String getEmail() {
            return email;
        }

        public Object getEmergencyContactCountryAbbreviation() {
            return emergencyContactCountryAbbreviation;
        }

        public Object getEmergencyContactCountryCode() {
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

        /**
         * Returns the list held by the bean, not a copy, so a caller that sorts or edits it
         * changes what later readers of this bean see.
         */
        public List<String> getEthnicityMap() {
            return ethnicityMap;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getGender() {
            return gender;
        }

        public Integer getHeight() {
            return height;
        }

        public Object getImageInBytes() {
            return imageInBytes;
        }

        public Object getImageText() {
            return imageText;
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

        public String getMotherMaidenName() {
            return motherMaidenName;
        }

        public String getMrn() {
            return mrn;
        }

        public String getNickName() {
            return nickName;
        }

        public Object getNpi() {
            return npi;
        }

        public Integer getOrgNodeId() {
            return orgNodeId;
        }

        /**
         * Returns null when "orgNodeList" was absent and an empty list when it was an empty array;
         * the two cases differ, and callers should test for both.
         */
        public List<OrgNodeListBean> getOrgNodeList() {
            return orgNodeList;
        }

        public String getOrgNodeName() {
            return orgNodeName;
        }

        public Object getPcp() {
            return pcp;
        }

        public String getPcpid() {
            return pcpid;
        }

        public String getPreferredCallTime() {
            return preferredCallTime;
        }

        public Integer getPreferredCallTimeID() {
            return preferredCallTimeID;
        }

        public PreferredCallTimeMapBean getPreferredCallTimeMap() {
            return preferredCallTimeMap;
        }

        public String getPreferredContactMethod() {
            return preferredContactMethod;
        }

        public String getPreferredLanguage() {
            return preferredLanguage;
        }

        public Integer getPreferredLanguageID() {
            return preferredLanguageID;
        }

        public PreferredLanguageMapBean getPreferredLanguageMap() {
            return preferredLanguageMap;
        }

        public String getProfileImageURL() {
            return profileImageURL;
        }

        public Object getProfileLocation() {
            return profileLocation;
        }

        public String getRace() {
            return race;
        }

        public List<String> getRaceMap() {
            return raceMap;
        }

        public Object getSlotDuration() {
            return slotDuration;
        }

        public Object getSmokingDuration() {
            return smokingDuration;
        }

        public String getSmokingStatus() {
            return smokingStatus;
        }

        public Integer getSmokingStatusID() {
            return smokingStatusID;
        }

        public SmokingStatusMapBean getSmokingStatusMap() {
            return smokingStatusMap;
        }

        public SpecialistMapBean getSpecialistMap() {
            return specialistMap;
        }

        public Object getSpecialization() {
            return specialization;
        }

        public String getSsn() {
            return ssn;
        }

        public String getState() {
            return state;
        }

        public String getTimezone() {
            return timezone;
        }

        public TimezoneDetailsBean getTimezoneDetails() {
            return timezoneDetails;
        }

        public String getTitle() {
            return title;
        }

        public Integer getTitleID() {
            return titleID;
        }

        public TitleMapBean getTitleMap() {
            return titleMap;
        }

        /**
         * Returns the stored list reference, so edits made by a caller are visible to every other
         * holder of this payload.
         */
        public List<UserContactsBean> getUserContacts() {
            return userContacts;
        }

        public Integer getUserID() {
            return userID;
        }

        public String getUserName() {
            return userName;
        }

        public Object getUserToken() {
            return userToken;
        }

        public Integer getUserTypeID() {
            return userTypeID;
        }

        public Object getUuid() {
            return uuid;
        }

        public Object getVerbalPin() {
            return verbalPin;
        }

        public Integer getWeight() {
            return weight;
        }

        /**
         * Setters store the argument as-is without validation or copying. The list and bean
         * setters share the passed object with the caller instead of taking a snapshot.
         */
        public void setActive(String active) {
            this.active = active;
        }

        public void setAppStatus(Object appStatus) {
            this.appStatus = appStatus;
        }

        public void setBloodType(Object bloodType) {
            this.bloodType = bloodType;
        }

        public void setBloodTypeID(Object bloodTypeID) {
            this.bloodTypeID = bloodTypeID;
        }

        public void setBloodTypeMap(BloodTypeMapBean bloodTypeMap) {
            this.bloodTypeMap = bloodTypeMap;
        }

        public void setClientID(Integer clientID) {
            this.clientID = clientID;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        /**
         * Accepts null, which later makes getDateOfBirth return null and makes unboxing callers
         * throw.
         */
        public void setDateOfBirth(Long dateOfBirth) {
            this.dateOfBirth = dateOfBirth;
        }

        public void setDiagnosis(Object diagnosis) {
            this.diagnosis = diagnosis;
        }

        public void setDlnNumber(Object dlnNumber) {
            this.dlnNumber = dlnNumber;
        }

        public void setDriverLicenseNumber(String driverLicenseNumber) {
            this.driverLicenseNumber = driverLicenseNumber;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setEmergencyContactCountryAbbreviation(Object emergencyContactCountryAbbreviation) {
            this.emergencyContactCountryAbbreviation = emergencyContactCountryAbbreviation;
        }

        public void setEmergencyContactCountryCode(Object emergencyContactCountryCode) {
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

        public void setEthnicityMap(List<String> ethnicityMap) {
            this.ethnicityMap = ethnicityMap;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setHeight(Integer height) {
            this.height = height;
        }

        public void setImageInBytes(Object imageInBytes) {
            this.imageInBytes = imageInBytes;
        }

        public void setImageText(Object imageText) {
            this.imageText = imageText;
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

        public void setMotherMaidenName(String motherMaidenName) {
            this.motherMaidenName = motherMaidenName;
        }

        public void setMrn(String mrn) {
            this.mrn = mrn;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setNpi(Object npi) {
            this.npi = npi;
        }

        public void setOrgNodeId(Integer orgNodeId) {
            this.orgNodeId = orgNodeId;
        }

        /**
         * After this call the bean and the caller refer to the same list, so later changes made
         * through either are visible through both.
         */
        public void setOrgNodeList(List<OrgNodeListBean> orgNodeList) {
            this.orgNodeList = orgNodeList;
        }

        public void setOrgNodeName(String orgNodeName) {
            this.orgNodeName = orgNodeName;
        }

        public void setPcp(Object pcp) {
            this.pcp = pcp;
        }

        public void setPcpid(String pcpid) {
            this.pcpid = pcpid;
        }

        public void setPreferredCallTime(String preferredCallTime) {
            this.preferredCallTime = preferredCallTime;
        }

        public void setPreferredCallTimeID(Integer preferredCallTimeID) {
            this.preferredCallTimeID = preferredCallTimeID;
        }

        public void setPreferredCallTimeMap(PreferredCallTimeMapBean preferredCallTimeMap) {
            this.preferredCallTimeMap = preferredCallTimeMap;
        }

        public void setPreferredContactMethod(String preferredContactMethod) {
            this.preferredContactMethod = preferredContactMethod;
        }

        public void setPreferredLanguage(String preferredLanguage) {
            this.preferredLanguage = preferredLanguage;
        }

        public void setPreferredLanguageID(Integer preferredLanguageID) {
            this.preferredLanguageID = preferredLanguageID;
        }

        public void setPreferredLanguageMap(PreferredLanguageMapBean preferredLanguageMap) {
            this.preferredLanguageMap = preferredLanguageMap;
        }

        public void setProfileImageURL(String profileImageURL) {
            this.profileImageURL = profileImageURL;
        }

        public void setProfileLocation(Object profileLocation) {
            this.profileLocation = profileLocation;
        }

        public void setRace(String race) {
            this.race = race;
        }

        public void setRaceMap(List<String> raceMap) {
            this.raceMap = raceMap;
        }

        public void setSlotDuration(Object slotDuration) {
            this.slotDuration = slotDuration;
        }

        public void setSmokingDuration(Object smokingDuration) {
            this.smokingDuration = smokingDuration;
        }

        public void setSmokingStatus(String smokingStatus) {
            this.smokingStatus = smokingStatus;
        }

        public void setSmokingStatusID(Integer smokingStatusID) {
            this.smokingStatusID = smokingStatusID;
        }

        public void setSmokingStatusMap(SmokingStatusMapBean smokingStatusMap) {
            this.smokingStatusMap = smokingStatusMap;
        }

        public void setSpecialistMap(SpecialistMapBean specialistMap) {
            this.specialistMap = specialistMap;
        }

        public void setSpecialization(Object specialization) {
            this.specialization = specialization;
        }

        public void setSsn(String ssn) {
            this.ssn = ssn;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public void setTimezoneDetails(TimezoneDetailsBean timezoneDetails) {
            this.timezoneDetails = timezoneDetails;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleID(Integer titleID) {
            this.titleID = titleID;
        }

        public void setTitleMap(TitleMapBean titleMap) {
            this.titleMap = titleMap;
        }

        public void setUserContacts(List<UserContactsBean> userContacts) {
            this.userContacts = userContacts;
        }

        public void setUserID(Integer userID) {
            this.userID = userID;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserToken(Object userToken) {
            this.userToken = userToken;
        }

        public void setUserTypeID(Integer userTypeID) {
            this.userTypeID = userTypeID;
        }

        public void setUuid(Object uuid) {
            this.uuid = uuid;
        }

        public void setVerbalPin(Object verbalPin) {
            this.verbalPin = verbalPin;
        }

        public void setWeight(Integer weight) {
            this.weight = weight;
        }

        public static class BloodTypeMapBean {

            /**
             * A Java identifier cannot begin with a digit, so each key gets a $-prefixed field
             * name and the annotation supplies the real key. Without the annotation Gson would
             * look for a key spelled "$1300", the JSON key "1300" would no longer bind, and the
             * field would stay null without any error.
             */
            @SerializedName("1300")
            private String $1300;
            @SerializedName("1301")
            private String $1301;
            @SerializedName("1302")
            private String $1302;
            @SerializedName("1303")
            private String $1303;
            @SerializedName("1304")
            private String $1304;
            @SerializedName("1305")
            private String $1305;
            @SerializedName("1306")
            private String $1306;
            @SerializedName("1307")
            private String $1307;
            @SerializedName("1308")
            private String $1308;

            /**
             * The accessors mirror the field names, so get$1300 returns the value read from the
             * JSON key "1300"; Gson itself never calls them.
             */
            public String get$1300() {
                return $1300;
            }

            public String get$1301() {
                return $1301;
            }

            public String get$1302() {
                return $1302;
            }

            public String get$1303() {
                return $1303;
            }

            public String get$1304() {
                return $1304;
            }

            public String get$1305() {
                return $1305;
            }

            public String get$1306() {
                return $1306;
            }

            public String get$1307() {
                return $1307;
            }

            public String get$1308() {
                return $1308;
            }

            /**
             * Writes only this Java field and does not add or remove a key anywhere else.
             */
            public void set$1300(String $1300) {
                this.$1300 = $1300;
            }

            public void set$1301(String $1301) {
                this.$1301 = $1301;
            }

            public void set$1302(String $1302) {
                this.$1302 = $1302;
            }

            public void set$1303(String $1303) {
                this.$1303 = $1303;
            }

            public void set$1304(String $1304) {
                this.$1304 = $1304;
            }

            public void set$1305(String $1305) {
                this.$1305 = $1305;
            }

            public void set$1306(String $1306) {
                this.$1306 = $1306;
            }

            public void set$1307(String $1307) {
                this.$1307 = $1307;
            }

            public void set$1308(String $1308) {
                this.$1308 = $1308;
            }
        }

        /**
         * Same numeric-key pattern, with eight contiguous keys from "1400" through "1407". No
         * method lists or iterates the entries, so code that needs all of them must call each
         * getter in turn.
         */
        public static class PreferredCallTimeMapBean {

            @SerializedName("1400")
            private String $1400;
            @SerializedName("1401")
            private String $1401;
            @SerializedName("1402")
            private String $1402;
            @SerializedName("1403")
            private String $1403;
            @SerializedName("1404")
            private String $1404;
            @SerializedName("1405")
            private String $1405;
            @SerializedName("1406")
            private String $1406;
            @SerializedName("1407")
            private String $1407;

            public String get$1400() {
                return $1400;
            }

            public String get$1401() {
                return $1401;
            }

            public String get$1402() {
                return $1402;
            }

            public String get$1403() {
                return $1403;
            }

            public String get$1404() {
                return $1404;
            }

            public String get$1405() {
                return $1405;
            }

            public String get$1406() {
                return $1406;
            }

            public String get$1407() {
                return $1407;
            }

            public void set$1400(String $1400) {
                this.$1400 = $1400;
            }

            public void set$1401(String $1401) {
                this.$1401 = $1401;
            }

            public void set$1402(String $1402) {
                this.$1402 = $1402;
            }

            public void set$1403(String $1403) {
                this.$1403 = $1403;
            }

            public void set$1404(String $1404) {
                this.$1404 = $1404;
            }

            public void set$1405(String $1405) {
                this.$1405 = $1405;
            }

            public void set$1406(String $1406) {
                this.$1406 = $1406;
            }

            public void set$1407(String $1407) {
                this.$1407 = $1407;
            }
        }

        /**
         * Binds eleven keys that are not contiguous: "16" to "19", "102" to "105", then "107",
         * "108" and "110". Keys in the gaps, such as "106" and "109", have no field and are
         * dropped if the JSON sends them.
         */
        public static class PreferredLanguageMapBean {

            /**
             * In this bean each field's name is its annotated key with a $ prefix, so $16 binds
             * "16"; a new field should follow the same rule.
             */
            @SerializedName("16")
            private String $16;
            @SerializedName("17")
            private String $17;
            @SerializedName("18")
            private String $18;
            @SerializedName("19")
            private String $19;
            @SerializedName("102")
            private String $102;
            @SerializedName("103")
            private String $103;
            @SerializedName("104")
            private String $104;
            @SerializedName("105")
            private String $105;
            @SerializedName("107")
            private String $107;
            @SerializedName("108")
            private String $108;
            @SerializedName("110")
            private String $110;

            /**
             * Each getter returns the value bound from the key in its name, or null if that key
             * was missing.
             */
            public String get$16() {
                return $16;
            }

            public String get$17() {
                return $17;
            }

            public String get$18() {
                return $18;
            }

            public String get$19() {
                return $19;
            }

            public String get$102() {
                return $102;
            }

            public String get$103() {
                return $103;
            }

            public String get$104() {
                return $104;
            }

            public String get$105() {
                return $105;
            }

            public String get$107() {
                return $107;
            }

            public String get$108() {
                return $108;
            }

            public String get$110() {
                return $110;
            }

            public void set$16(String $16) {
                this.$16 = $16;
            }

            public void set$17(String $17) {
                this.$17 = $17;
            }

            public void set$18(String $18) {
                this.$18 = $18;
            }

            public void set$19(String $19) {
                this.$19 = $19;
            }

            public void set$102(String $102) {
                this.$102 = $102;
            }

            public void set$103(String $103) {
                this.$103 = $103;
            }

            public void set$104(String $104) {
                this.$104 = $104;
            }

            public void set$105(String $105) {
                this.$105 = $105;
            }

            public void set$107(String $107) {
                this.$107 = $107;
            }

            public void set$108(String $108) {
                this.$108 = $108;
            }

            public void set$110(String $110) {
                this.$110 = $110;
            }
        }

        /**
         * Same numeric-key pattern, with seven contiguous keys from "1100" through "1106"; any
         * other key in "smokingStatusMap" is ignored.
         */
        public static class SmokingStatusMapBean {

            @SerializedName("1100")
            private String $1100;
            @SerializedName("1101")
            private String $1101;
            @SerializedName("1102")
            private String $1102;
            @SerializedName("1103")
            private String $1103;
            @SerializedName("1104")
            private String $1104;
            @SerializedName("1105")
            private String $1105;
            @SerializedName("1106")
            private String $1106;

            public String get$1100() {
                return $1100;
            }

            public String get$1101() {
                return $1101;
            }

            public String get$1102() {
                return $1102;
            }

            public String get$1103() {
                return $1103;
            }

            public String get$1104() {
                return $1104;
            }

            public String get$1105() {
                return $1105;
            }

            public String get$1106() {
                return $1106;
            }

            public void set$1100(String $1100) {
                this.$1100 = $1100;
            }

            public void set$1101(String $1101) {
                this.$1101 = $1101;
            }

            public void set$1102(String $1102) {
                this.$1102 = $1102;
            }

            public void set$1103(String $1103) {
                this.$1103 = $1103;
            }

            public void set$1104(String $1104) {
                this.$1104 = $1104;
            }

            public void set$1105(String $1105) {
                this.$1105 = $1105;
            }

            public void set$1106(String $1106) {
                this.$1106 = $1106;
            }
        }

        /**
         * The largest lookup bean here, with 38 keys in three runs: "1" to "12", "200" to "211",
         * then scattered keys from "213" to "237" with gaps. Keys such as "212" and "214" are not
         * bound, and Gson drops them silently.
         */
        public static class SpecialistMapBean {

            /**
             * $1 is a legal identifier because Java lets a name start with $, and the annotation
             * maps it back to the key "1".
             */
            @SerializedName("1")
            private String $1;
            @SerializedName("2")
            private String $2;
            @SerializedName("3")
            private String $3;
            @SerializedName("4")
            private String $4;
            @SerializedName("5")
            private String $5;
            @SerializedName("6")
            private String $6;
            @SerializedName("7")
            private String $7;
            @SerializedName("8")
            private String $8;
            @SerializedName("9")
            private String $9;
            @SerializedName("10")
            private String $10;
            @SerializedName("11")
            private String $11;
            @SerializedName("12")
            private String $12;
            @SerializedName("200")
            private String $200;
            @SerializedName("201")
            private String $201;
            @SerializedName("202")
            private String $202;
            @SerializedName("203")
            private String $203;
            @SerializedName("204")
            private String $204;
            @SerializedName("205")
            private String $205;
            @SerializedName("206")
            private String $206;
            @SerializedName("207")
            private String $207;
            @SerializedName("208")
            private String $208;
            @SerializedName("209")
            private String $209;
            @SerializedName("210")
            private String $210;
            @SerializedName("211")
            private String $211;
            @SerializedName("213")
            private String $213;
            @SerializedName("217")
            private String $217;
            @SerializedName("218")
            private String $218;
            @SerializedName("220")
            private String $220;
            @SerializedName("222")
            private String $222;
            @SerializedName("224")
            private String $224;
            @SerializedName("225")
            private String $225;
            @SerializedName("226")
            private String $226;
            @SerializedName("230")
            private String $230;
            @SerializedName("231")
            private String $231;
            @SerializedName("232")
            private String $232;
            @SerializedName("233")
            private String $233;
            @SerializedName("235")
            private String $235;
            @SerializedName("237")
            private String $237;

            /**
             * The getters follow the same key order as the field declarations and return null for
             * any key the reply omitted.
             */
            public String get$1() {
                return $1;
            }

            public String get$2() {
                return $2;
            }

            public String get$3() {
                return $3;
            }

            public String get$4() {
                return $4;
            }

            public String get$5() {
                return $5;
            }

            public String get$6() {
                return $6;
            }

            public String get$7() {
                return $7;
            }

            public String get$8() {
                return $8;
            }

            public String get$9() {
                return $9;
            }

            public String get$10() {
                return $10;
            }

            public String get$11() {
                return $11;
            }

            public String get$12() {
                return $12;
            }

            public String get$200() {
                return $200;
            }

            public String get$201() {
                return $201;
            }

            public String get$202() {
                return $202;
            }

            public String get$203() {
                return $203;
            }

            public String get$204() {
                return $204;
            }

            public String get$205() {
                return $205;
            }

            public String get$206() {
                return $206;
            }

            public String get$207() {
                return $207;
            }

            public String get$208() {
                return $208;
            }

            public String get$209() {
                return $209;
            }

            public String get$210() {
                return $210;
            }

            public String get$211() {
                return $211;
            }

            public String get$213() {
                return $213;
            }

            public String get$217() {
                return $217;
            }

            public String get$218() {
                return $218;
            }

            public String get$220() {
                return $220;
            }

            public String get$222() {
                return $222;
            }

            public String get$224() {
                return $224;
            }

            public String get$225() {
                return $225;
            }

            public String get$226() {
                return $226;
            }

            public String get$230() {
                return $230;
            }

            public String get$231() {
                return $231;
            }

            public String get$232() {
                return $232;
            }

            public String get$233() {
                return $233;
            }

            public String get$235() {
                return $235;
            }

            public String get$237() {
                return $237;
            }

            /**
             * The setters only change fields on this object; they do not affect the Integer or
             * Object fields of the enclosing payload.
             */
            public void set$1(String $1) {
                this.$1 = $1;
            }

            public void set$2(String $2) {
                this.$2 = $2;
            }

            public void set$3(String $3) {
                this.$3 = $3;
            }

            public void set$4(String $4) {
                this.$4 = $4;
            }

            public void set$5(String $5) {
                this.$5 = $5;
            }

            public void set$6(String $6) {
                this.$6 = $6;
            }

            public void set$7(String $7) {
                this.$7 = $7;
            }

            public void set$8(String $8) {
                this.$8 = $8;
            }

            public void set$9(String $9) {
                this.$9 = $9;
            }

            public void set$10(String $10) {
                this.$10 = $10;
            }

            public void set$11(String $11) {
                this.$11 = $11;
            }

            public void set$12(String $12) {
                this.$12 = $12;
            }

            public void set$200(String $200) {
                this.$200 = $200;
            }

            public void set$201(String $201) {
                this.$201 = $201;
            }

            public void set$202(String $202) {
                this.$202 = $202;
            }

            public void set$203(String $203) {
                this.$203 = $203;
            }

            public void set$204(String $204) {
                this.$204 = $204;
            }

            public void set$205(String $205) {
                this.$205 = $205;
            }

            public void set$206(String $206) {
                this.$206 = $206;
            }

            public void set$207(String $207) {
                this.$207 = $207;
            }

            public void set$208(String $208) {
                this.$208 = $208;
            }

            public void set$209(String $209) {
                this.$209 = $209;
            }

            public void set$210(String $210) {
                this.$210 = $210;
            }

            public void set$211(String $211) {
                this.$211 = $211;
            }

            public void set$213(String $213) {
                this.$213 = $213;
            }

            public void set$217(String $217) {
                this.$217 = $217;
            }

            public void set$218(String $218) {
                this.$218 = $218;
            }

            public void set$220(String $220) {
                this.$220 = $220;
            }

            public void set$222(String $222) {
                this.$222 = $222;
            }

            public void set$224(String $224) {
                this.$224 = $224;
            }

            public void set$225(String $225) {
                this.$225 = $225;
            }

            public void set$226(String $226) {
                this.$226 = $226;
            }

            public void set$230(String $230) {
                this.$230 = $230;
            }

            public void set$231(String $231) {
                this.$231 = $231;
            }

            public void set$232(String $232) {
                this.$232 = $232;
            }

            public void set$233(String $233) {
                this.$233 = $233;
            }

            public void set$235(String $235) {
                this.$235 = $235;
            }

            public void set$237(String $237) {
                this.$237 = $237;
            }
        }

        /**
         * Unlike the lookup beans this binds an object with fixed named keys. Zone names and
         * offsets are kept as the strings sent and are never parsed into java.time types.
         */
        public static class TimezoneDetailsBean {

            @SerializedName("countryAbbreviation")
            private String countryAbbreviation;
            /**
             * countryID and timeZoneID are boxed, so absent keys give null, and unboxing them
             * without a check throws.
             */
            @SerializedName("countryID")
            private Integer countryID;
            @SerializedName("timeZone")
            private String timeZone;
            @SerializedName("timeZoneID")
            private Integer timeZoneID;
            @SerializedName("timeZoneWithUTC")
            private String timeZoneWithUTC;
            /**
             * utcDSTOffset and utcOffset are separate strings. This class never chooses between
             * them by date, so code that needs the offset in effect must decide which one applies.
             */
            @SerializedName("utcDSTOffset")
            private String utcDSTOffset;
            @SerializedName("utcOffset")
            private String utcOffset;

            /**
             * Getters return the stored strings and integers untouched, with no trimming or
             * normalization.
             */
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
         * Same numeric-key pattern, with fifteen contiguous keys from "1000" through "1014" bound
         * to $-prefixed String fields.
         */
        public static class TitleMapBean {

            @SerializedName("1000")
            private String $1000;
            @SerializedName("1001")
            private String $1001;
            @SerializedName("1002")
            private String $1002;
            @SerializedName("1003")
            private String $1003;
            @SerializedName("1004")
            private String $1004;
            @SerializedName("1005")
            private String $1005;
            @SerializedName("1006")
            private String $1006;
            @SerializedName("1007")
            private String $1007;
            @SerializedName("1008")
            private String $1008;
            @SerializedName("1009")
            private String $1009;
            @SerializedName("1010")
            private String $1010;
            @SerializedName("1011")
            private String $1011;
            @SerializedName("1012")
            private String $1012;
            @SerializedName("1013")
            private String $1013;
            @SerializedName("1014")
            private String $1014;

            /**
             * The value comes from the key that matches the field name; a missing key gives null.
             */
            public String get$1000() {
                return $1000;
            }

            public String get$1001() {
                return $1001;
            }

            public String get$1002() {
                return $1002;
            }

            public String get$1003() {
                return $1003;
            }

            public String get$1004() {
                return $1004;
            }

            public String get$1005() {
                return $1005;
            }

            public String get$1006() {
                return $1006;
            }

            public String get$1007() {
                return $1007;
            }

            public String get$1008() {
                return $1008;
            }

            public String get$1009() {
                return $1009;
            }

            public String get$1010() {
                return $1010;
            }

            public String get$1011() {
                return $1011;
            }

            public String get$1012() {
                return $1012;
            }

            public String get$1013() {
                return $1013;
            }

            public String get$1014() {
                return $1014;
            }

            /**
             * Changing this field does not touch the payload's titleID or title.
             */
            public void set$1000(String $1000) {
                this.$1000 = $1000;
            }

            public void set$1001(String $1001) {
                this.$1001 = $1001;
            }

            public void set$1002(String $1002) {
                this.$1002 = $1002;
            }

            public void set$1003(String $1003) {
                this.$1003 = $1003;
            }

            public void set$1004(String $1004) {
                this.$1004 = $1004;
            }

            public void set$1005(String $1005) {
                this.$1005 = $1005;
            }

            public void set$1006(String $1006) {
                this.$1006 = $1006;
            }

            public void set$1007(String $1007) {
                this.$1007 = $1007;
            }

            public void set$1008(String $1008) {
                this.$1008 = $1008;
            }

            public void set$1009(String $1009) {
                this.$1009 = $1009;
            }

            public void set$1010(String $1010) {
                this.$1010 = $1010;
            }

            public void set$1011(String $1011) {
                this.$1011 = $1011;
            }

            public void set$1012(String $1012) {
                this.$1012 = $1012;
            }

            public void set$1013(String $1013) {
                this.$1013 = $1013;
            }

            public void set$1014(String $1014) {
                this.$1014 = $1014;
            }
        }

        /**
         * One element of the payload's orgNodeList. Its key is "orgNodeID" with a capital D, while
         * the payload's own field uses "orgNodeId". Gson matches keys case-sensitively, so both
         * spellings must stay as they are for both fields to bind.
         */
        public static class OrgNodeListBean {

            /**
             * Boxed, so an element that lacks "orgNodeID" yields null here and comparisons need a
             * null-safe check such as Objects.equals.
             */
            @SerializedName("orgNodeID")
            private Integer orgNodeID;
            @SerializedName("orgNodeName")
            private String orgNodeName;

            /**
             * Returns the boxed ID; unboxing it for comparison with an int throws when the element
             * had no ID.
             */
            public Integer getOrgNodeID() {
                return orgNodeID;
            }

            public String getOrgNodeName() {
                return orgNodeName;
            }

            /**
             * Stores the given value without checking it against the payload's orgNodeId or other
             * elements, so duplicate IDs are possible.
             */
            public void setOrgNodeID(Integer orgNodeID) {
                this.orgNodeID = orgNodeID;
            }

            public void setOrgNodeName(String orgNodeName) {
                this.orgNodeName = orgNodeName;
            }
        }
    }
}
