/*
 * Holds the signed-in user's login answer and profile as private fields read through getters. Only
 * the fields a profile change can touch have setters: names, email, birth date, gender, nickname,
 * image, organisation node, primary care provider, languages and contacts. Identity, role, token
 * and clinical fields have no setter, so they change only when a new object is built from received
 * or stored data. The class keeps no logic of its own and checks nothing, so any value handed to a
 * setter is stored exactly as given.
 */
package com.brareren.hicarelibrary.common;

import com.brareren.hicarelibrary.common.model.UserContactsBean;
import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user as the login answer (auth/loginMobile) gives it: the status, the error and the
 * access token of the answer, and the user's fields. Stored as JSON under the "userdetails"
 * preference and read back by SessionManagement.getUserData; profile syncs update its fields.
 */
public class LoginModel implements Serializable {
    private String status;
    private ExceptionResponse exception;
    private String accessToken;
    /**
     * userID, clientID and roleID are primitives, so a value absent from the data reads as 0
     * rather than null; callers can't tell "missing" from a real 0.
     */
    private int userID;
    private int clientID;
    private int roleID;
    private String roleName;
    private String userName;
    private String uuid;
    private String userToken;
    private String firstName;
    private String middleName;
    private String lastName;
    private String email;
    /**
     * Boxed Long, unlike the int and double fields, so an absent birth date stays null instead of
     * turning into 0.
     */
    private Long dateOfBirth;
    private String gender;
    private String nickName;
    private String profileImageURL;
    /**
     * orgNodeID, pcp and pcpid have setters but no getters in this class, so their values are only
     * carried along in the stored object.
     */
    private String orgNodeID;
    private String orgNodeName;
    private String pcp;
    private String pcpid;
    /**
     * preferredLanguage is kept with a numeric preferredLanguageID, and preferredDisplayLanguage
     * is a separate field; both IDs default to 0 when absent.
     */
    private String preferredLanguage;
    private int preferredLanguageID;
    /**
     * The display language name is what Language.getLanguageCode resolves; an unknown, empty or
     * null name there falls back to "en".
     */
    private String preferredDisplayLanguage;
    /**
     * May be null when the data has no contacts; the setter stores the caller's list reference
     * itself.
     */
    private List<UserContactsBean> userContacts;
    private String ssn;
    private String mrn;
    private String diagnosis;
    private String driverLicenseNumber;
    private String emergencyContactName;
    private String emergencyContactPhone;
    private String bloodType;
    /**
     * Height and weight are primitives and read 0.0 when absent; their units are not fixed by this
     * class.
     */
    private double height;
    private double weight;
    private String race;
    private String ethnicity;
    private String slotDuration;
    private String specialization;

    public String getStatus() {
        return status;
    }

    public ExceptionResponse getException() {
        return exception;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getUserID() {
        return userID;
    }

    public int getClientID() {
        return clientID;
    }

    public int getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Can return null; assigning it straight to a long unboxes it and throws a
     * NullPointerException.
     */
    public Long getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(Long dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getProfileImageURL() {
        return profileImageURL;
    }

    public void setProfileImageURL(String profileImageURL) {
        this.profileImageURL = profileImageURL;
    }

    public void setOrgNodeID(String orgNodeID) {
        this.orgNodeID = orgNodeID;
    }

    public String getOrgNodeName() {
        return orgNodeName;
    }

    public void setOrgNodeName(String orgNodeName) {
        this.orgNodeName = orgNodeName;
    }

    public void setPcp(String pcp) {
        this.pcp = pcp;
    }

    public void setPcpid(String pcpid) {
        this.pcpid = pcpid;
    }

    public String getPreferredLanguage() {
        return preferredLanguage;
    }

    public void setPreferredLanguage(String preferredLanguage) {
        this.preferredLanguage = preferredLanguage;
    }

    public int getPreferredLanguageID() {
        return preferredLanguageID;
    }

    public void setPreferredLanguageID(int preferredLanguageID) {
        this.preferredLanguageID = preferredLanguageID;
    }

    public String getPreferredDisplayLanguage() {
        return preferredDisplayLanguage;
    }

    public void setPreferredDisplayLanguage(String preferredDisplayLanguage) {
        this.preferredDisplayLanguage = preferredDisplayLanguage;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this object.
     */
    public List<UserContactsBean> getUserContacts() {
        return userContacts;
    }

    public void setUserContacts(List<UserContactsBean> userContacts) {
        this.userContacts = userContacts;
    }

    public String getSsn() {
        return ssn;
    }

    public String getMrn() {
        return mrn;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getDriverLicenseNumber() {
        return driverLicenseNumber;
    }

    public String getEmergencyContactName() {
        return emergencyContactName;
    }

    public String getEmergencyContactPhone() {
        return emergencyContactPhone;
    }

    public String getBloodType() {
        return bloodType;
    }

    public double getHeight() {
        return height;
    }

    public double getWeight() {
        return weight;
    }

    public String getRace() {
        return race;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public String getSlotDuration() {
        return slotDuration;
    }

    public String getSpecialization() {
        return specialization;
    }
}
