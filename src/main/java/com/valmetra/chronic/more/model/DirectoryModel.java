/*
 * Gives read access to a directory reply in three nested levels: the reply with its status string
 * and ExceptionResponse, a payload holding one list, and one DirectoryListBean per contact in that
 * list. Only getters are declared, so code using these classes reads the values but cannot change
 * them. Every level implements Serializable, which lets Java serialization walk from the reply
 * down to each contact entry.
 */
package com.valmetra.chronic.more.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The directory reply: the client's contacts (name, type, office address and numbers) that the
 * directory screen lists, searches, calls and writes to.
 */
public class DirectoryModel implements Serializable {

    private PayloadBean payload;
    private String status;
    private ExceptionResponse exception;

    public PayloadBean getPayload() {
        return payload;
    }

    public String getStatus() {
        return status;
    }

    public ExceptionResponse getException() {
        return exception;
    }

    /**
     * Serializable like its outer class, because serializing a DirectoryModel also writes this
     * payload and every entry its list holds.
     */
    public static class PayloadBean implements Serializable {
        private List<DirectoryListBean> directoryList;

        public List<DirectoryListBean> getDirectoryList() {
            return directoryList;
        }

        /**
         * One contact row: the address is split into separate street, city, state and zip strings,
         * the office and mobile numbers are kept apart from the email, and the user type comes
         * both as a numeric ID and as a display name.
         */
        public static class DirectoryListBean implements Serializable {
            /** Null for an entry that is not a user of the app (no S-Mail then). */
            private String userID;
            private String name;
            private int userTypeID;
            private String userTypeName;
            private String orgNodeDescription;
            private String address1;
            private String address2;
            private String city;
            private String stateName;
            private String zip;
            private String officeNumber;
            private String mobileNumber;
            private String email;

            public String getUserID() {
                return userID;
            }

            public String getName() {
                return name;
            }

            public int getUserTypeID() {
                return userTypeID;
            }

            public String getUserTypeName() {
                return userTypeName;
            }

            public String getOrgNodeDescription() {
                return orgNodeDescription;
            }

            public String getAddress1() {
                return address1;
            }

            public String getAddress2() {
                return address2;
            }

            public String getCity() {
                return city;
            }

            public String getStateName() {
                return stateName;
            }

            public String getZip() {
                return zip;
            }

            public String getOfficeNumber() {
                return officeNumber;
            }

            public String getMobileNumber() {
                return mobileNumber;
            }

            public String getEmail() {
                return email;
            }
        }
    }
}
