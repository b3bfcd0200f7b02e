/*
 * Carries a patient's profile inside the status, error and payload envelope, one level deeper than
 * the sibling models. The payload holds only a userDetails bean, and every profile field sits in
 * that bean. All values are strings, including height, weight and dob, so any parsing or unit
 * handling is left to whatever reads them. There are getters only, and no method here changes a
 * field.
 */
package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;

/**
 * A patient's profile as the patient info screen shows it. Text fields are null when absent; the
 * date of birth is epoch milliseconds in a string.
 */
public class PatientInfoModel implements Serializable {

    private ExceptionBean exception;
    private PayloadBean payload;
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

    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean implements Serializable {

        /**
         * Returned as is, so a null here must be checked before any profile field is reached.
         */
        private UserDetailsBean userDetails;

        public UserDetailsBean getUserDetails() {
            return userDetails;
        }

        public static class UserDetailsBean implements Serializable {
            private String firstName;
            private String lastName;
            private String nickName;
            private String organization;
            private String gender;
            /**
             * To use this value, pass it through Long.parseLong before any date handling; that
             * call throws on null or non-digit text. For example, "86400000" is exactly one day
             * after the epoch.
             */
            private String dob;
            /**
             * Height and weight have no unit field beside them, so the unit is only whatever text
             * the value itself holds.
             */
            private String height;
            private String weight;
            private String race;
            private String bloodType;
            private String smokingStatus;
            private String ethnicity;
            /**
             * The ssn and mrn identifiers sit in the same Serializable bean as the rest of the
             * profile, so serializing the bean carries them along.
             */
            private String ssn;
            private String mrn;
            private String emergencyContactName;
            /**
             * This emergency number has no country code field, unlike the emergency pair in
             * ContactDetailModel.
             */
            private String emergencyContactPhone;
            private String preferredLanguage;
            private String address;
            /**
             * The mobile, office, home and fax numbers also come without country codes.
             */
            private String mobileNumber;
            private String officeNumber;
            private String homeNumber;
            private String faxNumber;

            public String getFirstName() {
                return firstName;
            }

            public String getLastName() {
                return lastName;
            }

            public String getNickName() {
                return nickName;
            }

            public String getOrganization() {
                return organization;
            }

            public String getGender() {
                return gender;
            }

            public String getDob() {
                return dob;
            }

            public String getHeight() {
                return height;
            }

            public String getWeight() {
                return weight;
            }

            public String getRace() {
                return race;
            }

            public String getBloodType() {
                return bloodType;
            }

            public String getSmokingStatus() {
                return smokingStatus;
            }

            public String getEthnicity() {
                return ethnicity;
            }

            public String getSsn() {
                return ssn;
            }

            public String getMrn() {
                return mrn;
            }

            public String getEmergencyContactName() {
                return emergencyContactName;
            }

            public String getEmergencyContactPhone() {
                return emergencyContactPhone;
            }

            public String getPreferredLanguage() {
                return preferredLanguage;
            }

            public String getAddress() {
                return address;
            }

            public String getMobileNumber() {
                return mobileNumber;
            }

            public String getOfficeNumber() {
                return officeNumber;
            }

            public String getHomeNumber() {
                return homeNumber;
            }

            public String getFaxNumber() {
                return faxNumber;
            }
        }
    }
}
