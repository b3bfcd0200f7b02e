/*
 * Serializable record of one patient's details: contact data, identifiers, several alert and item
 * counts, and two nested lists of survey alert and diagnosis entries. Almost every accessor just
 * stores or returns its field. The exception is the record number, kept in two fields spelled MRN
 * and mrn, which both setters write together and both getters read with the same fallback. The
 * nested static classes are records in their own right, so they can be built and serialized
 * without a Patient.
 */
package com.valmetra.chronic.common.model;

import java.io.Serializable;
import java.util.List;

public class Patient implements Serializable {

    /**
     * Paired with mrn below; every setter writes both, so they only hold different values when
     * assigned without the setters, for example by Java deserialization writing fields directly.
     */
    private String MRN;
    private String address;
    /**
     * Primitive ints such as age and the counts default to 0 when never set, so 0 cannot be told
     * apart from a missing value.
     */
    private int age;
    private String calendarEventID;
    private int complianceAlertCount;
    private String dob;
    private String doseBoxAssign;
    private String encUserID;
    private String firstName;
    private String gender;
    private int healthScore;
    private String homeNumber;
    private String homeVisitStatus;
    private String lastName;
    private int medicationCount;
    private String mobileNumber;
    private String mobileNumberCountryAbbreviation;
    private String mobileNumberCountryCode;
    private String mrn;
    private String officeNumber;
    private String orgNodeName;
    private String pillsReload;
    private String profileImage;
    private String reload;
    /**
     * The counts are stored on their own and never recomputed from the lists, so surveyAlertCount
     * need not equal the size of surveyAlert.
     */
    private int surveyAlertCount;
    private int userID;
    private int userTypeID;
    private int vitalsCount;
    /**
     * List references are stored and returned as given, without copying, so changes made through a
     * getter's result show up in this Patient; for Java serialization the list objects themselves
     * must also be serializable.
     */
    private List<DiagnosisBean> diagnosis;
    private List<SurveyAlertBean> surveyAlert;

    /**
     * Prefers MRN, falls back to mrn, else returns MRN as it is. With MRN empty and mrn "A12" it
     * returns "A12"; with MRN empty and mrn null it returns the empty MRN; with both null it
     * returns null, so callers must handle null and empty results.
     */
    public String getMRN() {
        if (MRN != null && !MRN.equals("")) {
            return MRN;
        }

        if (mrn != null && !mrn.equals("")) {
            return mrn;
        }

        // Reached only when neither field is non-empty; returns MRN, which is null or empty at
        // this point, not mrn.
        return MRN;
    }

    /**
     * Same body as getMRN, so both names return the same value for the same state; a change to one
     * needs the same change in the other.
     */
    public String getMrn() {
        if (MRN != null && !MRN.equals("")) {
            return MRN;
        }

        if (mrn != null && !mrn.equals("")) {
            return mrn;
        }

        return MRN;
    }

    public String getAddress() {
        return address;
    }

    public int getAge() {
        return age;
    }

    public String getCalendarEventID() {
        return calendarEventID;
    }

    public int getComplianceAlertCount() {
        return complianceAlertCount;
    }

    /**
     * Returns null until setDiagnosis is called, so check before iterating.
     */
    public List<DiagnosisBean> getDiagnosis() {
        return diagnosis;
    }

    public String getDob() {
        return dob;
    }

    public String getDoseBoxAssign() {
        return doseBoxAssign;
    }

    public String getEncUserID() {
        return encUserID;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public int getHealthScore() {
        return healthScore;
    }

    public String getHomeNumber() {
        return homeNumber;
    }

    public String getHomeVisitStatus() {
        return homeVisitStatus;
    }

    public String getLastName() {
        return lastName;
    }

    public int getMedicationCount() {
        return medicationCount;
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

    public String getOrgNodeName() {
        return orgNodeName;
    }

    public String getPillsReload() {
        return pillsReload;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getReload() {
        return reload;
    }

    public List<SurveyAlertBean> getSurveyAlert() {
        return surveyAlert;
    }

    public int getSurveyAlertCount() {
        return surveyAlertCount;
    }

    public int getUserID() {
        return userID;
    }

    public int getUserTypeID() {
        return userTypeID;
    }

    public int getVitalsCount() {
        return vitalsCount;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setCalendarEventID(String calendarEventID) {
        this.calendarEventID = calendarEventID;
    }

    public void setComplianceAlertCount(int complianceAlertCount) {
        this.complianceAlertCount = complianceAlertCount;
    }

    public void setDiagnosis(List<DiagnosisBean> diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setDoseBoxAssign(String doseBoxAssign) {
        this.doseBoxAssign = doseBoxAssign;
    }

    public void setEncUserID(String encUserID) {
        this.encUserID = encUserID;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHealthScore(int healthScore) {
        this.healthScore = healthScore;
    }

    public void setHomeNumber(String homeNumber) {
        this.homeNumber = homeNumber;
    }

    public void setHomeVisitStatus(String homeVisitStatus) {
        this.homeVisitStatus = homeVisitStatus;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Writes both spellings so that after any setter call the getters' fallback never has to
     * choose between two different non-empty values.
     */
    public void setMRN(String MRN) {
        this.MRN = MRN;
        this.mrn = MRN;
    }

    public void setMedicationCount(int medicationCount) {
        this.medicationCount = medicationCount;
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

    /**
     * Mirror of setMRN: whichever setter runs last decides the value of both fields.
     */
    public void setMrn(String mrn) {
        this.MRN = mrn;
        this.mrn = mrn;
    }

    public void setOfficeNumber(String officeNumber) {
        this.officeNumber = officeNumber;
    }

    public void setOrgNodeName(String orgNodeName) {
        this.orgNodeName = orgNodeName;
    }

    public void setPillsReload(String pillsReload) {
        this.pillsReload = pillsReload;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setReload(String reload) {
        this.reload = reload;
    }

    public void setSurveyAlert(List<SurveyAlertBean> surveyAlert) {
        this.surveyAlert = surveyAlert;
    }

    public void setSurveyAlertCount(int surveyAlertCount) {
        this.surveyAlertCount = surveyAlertCount;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setUserTypeID(int userTypeID) {
        this.userTypeID = userTypeID;
    }

    public void setVitalsCount(int vitalsCount) {
        this.vitalsCount = vitalsCount;
    }

    /**
     * Static nested record of one survey answer; its userID is its own field and is not linked to
     * the enclosing patient's userID.
     */
    public static class SurveyAlertBean implements Serializable {

        private String answer;
        private int clientID;
        private String question;
        private int surveyID;
        private String surveyName;
        private int surveyQuestionID;
        /**
         * Kept as a raw long; no conversion to a date happens in this class.
         */
        private long surveyTakenDateTime;
        private int userID;
        private int userSurveyResponseID;

        public String getAnswer() {
            return answer;
        }

        public int getClientID() {
            return clientID;
        }

        public String getQuestion() {
            return question;
        }

        public int getSurveyID() {
            return surveyID;
        }

        public String getSurveyName() {
            return surveyName;
        }

        public int getSurveyQuestionID() {
            return surveyQuestionID;
        }

        public long getSurveyTakenDateTime() {
            return surveyTakenDateTime;
        }

        public int getUserID() {
            return userID;
        }

        public int getUserSurveyResponseID() {
            return userSurveyResponseID;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setClientID(int clientID) {
            this.clientID = clientID;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setSurveyID(int surveyID) {
            this.surveyID = surveyID;
        }

        public void setSurveyName(String surveyName) {
            this.surveyName = surveyName;
        }

        public void setSurveyQuestionID(int surveyQuestionID) {
            this.surveyQuestionID = surveyQuestionID;
        }

        public void setSurveyTakenDateTime(long surveyTakenDateTime) {
            this.surveyTakenDateTime = surveyTakenDateTime;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        public void setUserSurveyResponseID(int userSurveyResponseID) {
            this.userSurveyResponseID = userSurveyResponseID;
        }
    }

    /**
     * Static nested record of one diagnosis entry, with code, name, image name and created and
     * modified audit fields.
     */
    public static class DiagnosisBean implements Serializable {

        /**
         * A String rather than a boolean, so callers compare its text themselves; no parsing
         * happens here.
         */
        private String active;
        private String createdByUserName;
        /**
         * createdDate and modifiedDate are raw longs that default to 0 when never set.
         */
        private long createdDate;
        private String diagnosisCode;
        /**
         * Typed as Object, so any value is accepted; Java serialization of a DiagnosisBean
         * succeeds only if this value is serializable or null.
         */
        private Object diagnosisDeviceMappingList;
        private int diagnosisID;
        private String diagnosisImageName;
        private String diagnosisName;
        private String modifiedByUserName;
        private long modifiedDate;
        private int userDiagnosisID;

        public String getActive() {
            return active;
        }

        public String getCreatedByUserName() {
            return createdByUserName;
        }

        public long getCreatedDate() {
            return createdDate;
        }

        public String getDiagnosisCode() {
            return diagnosisCode;
        }

        public Object getDiagnosisDeviceMappingList() {
            return diagnosisDeviceMappingList;
        }

        public int getDiagnosisID() {
            return diagnosisID;
        }

        public String getDiagnosisImageName() {
            return diagnosisImageName;
        }

        public String getDiagnosisName() {
            return diagnosisName;
        }

        public String getModifiedByUserName() {
            return modifiedByUserName;
        }

        public long getModifiedDate() {
            return modifiedDate;
        }

        public int getUserDiagnosisID() {
            return userDiagnosisID;
        }

        public void setActive(String active) {
            this.active = active;
        }

        public void setCreatedByUserName(String createdByUserName) {
            this.createdByUserName = createdByUserName;
        }

        public void setCreatedDate(long createdDate) {
            this.createdDate = createdDate;
        }

        public void setDiagnosisCode(String diagnosisCode) {
            this.diagnosisCode = diagnosisCode;
        }

        public void setDiagnosisDeviceMappingList(Object diagnosisDeviceMappingList) {
            this.diagnosisDeviceMappingList = diagnosisDeviceMappingList;
        }

        public void setDiagnosisID(int diagnosisID) {
            this.diagnosisID = diagnosisID;
        }

        public void setDiagnosisImageName(String diagnosisImageName) {
            this.diagnosisImageName = diagnosisImageName;
        }

        public void setDiagnosisName(String diagnosisName) {
            this.diagnosisName = diagnosisName;
        }

        public void setModifiedByUserName(String modifiedByUserName) {
            this.modifiedByUserName = modifiedByUserName;
        }

        public void setModifiedDate(long modifiedDate) {
            this.modifiedDate = modifiedDate;
        }

        public void setUserDiagnosisID(int userDiagnosisID) {
            this.userDiagnosisID = userDiagnosisID;
        }
    }
}
