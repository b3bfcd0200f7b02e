/*
 * Wraps a reply whose payload lists contacts. Each contact has an ID, a first and last name, a
 * separate name field, and a user type given both as text and as a numeric ID. Callers reach the
 * list through getPayload().getContacts(), and either step can return null. Every nested class
 * implements Serializable, so the whole response can be serialized in one piece.
 */
package com.brareren.hicarelibrary.communication.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;
import java.io.Serializable;
import java.util.List;

/**
 * Users an S-Mail can be sent to.
 */
public class MessageContactList implements Serializable {
    private String status;
    /**
     * There is no setter, so this stays null unless deserialization or reflection fills it.
     */
    private ExceptionResponse exception;
    private PayloadBean payload;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ExceptionResponse getException() {
        return exception;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    public static class PayloadBean implements Serializable {
        /**
         * There is only a getter, so the list cannot be replaced through this class and may be
         * null.
         */
        private List<ContactsBean> contacts;

        public List<ContactsBean> getContacts() {
            return contacts;
        }

        public static class ContactsBean implements Serializable {
            private int userID;
            private String firstName;
            private String lastName;
            /**
             * Stored apart from firstName and lastName; nothing here builds it from the two.
             */
            private String name;
            /**
             * Defaults to 0 if never set, and is not derived from the userType text.
             */
            private int userTypeID;
            private String userType;

            public int getUserID() {
                return userID;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            public String getFirstName() {
                return firstName;
            }

            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            public String getLastName() {
                return lastName;
            }

            public void setLastName(String lastName) {
                this.lastName = lastName;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getUserTypeID() {
                return userTypeID;
            }

            public void setUserTypeID(int userTypeID) {
                this.userTypeID = userTypeID;
            }

            public String getUserType() {
                return userType;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }
        }
    }
}
