/*
 * Nests the user-list reply in three levels: status and exception at the top, a payload holding
 * the list, and one UserListBean per user. Every level is Serializable, so the model can travel in
 * an Intent or a Bundle. getUserList returns null when the field was never set, so callers check
 * it before iterating.
 */
package com.valmetra.chronic.dashboard.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the user list call: the users of one type (e.g. the patients a provider can consult).
 */
public class UserListModel implements Serializable {
    private String status;
    private ExceptionResponse exception;
    private PayloadBean payload;

    public String getStatus() {
        return status;
    }

    public ExceptionResponse getException() {
        return exception;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public static class PayloadBean implements Serializable {
        private List<UserListBean> userList;

        public List<UserListBean> getUserList() {
            return userList;
        }

        public static class UserListBean implements Serializable {
            /**
             * An int, so a user with no id reads as 0.
             */
            private int userID;
            private String firstName;
            private String lastName;
            private String mobileNumber;
            /**
             * Kept next to the number, and TextLinkRequest has a field of the same name.
             */
            private String mobileNumberCountryAbbreviation;

            public int getUserID() {
                return userID;
            }

            public String getFirstName() {
                return firstName;
            }

            public String getLastName() {
                return lastName;
            }

            public String getMobileNumber() {
                return mobileNumber;
            }

            public String getMobileNumberCountryAbbreviation() {
                return mobileNumberCountryAbbreviation;
            }
        }
    }
}
