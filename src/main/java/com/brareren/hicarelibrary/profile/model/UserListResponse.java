/*
 * Wraps the reply of the user list call: a payload of users, each with a numeric id, a first name
 * and a last name, plus a status and an ExceptionBean on failure; there are getters only, no
 * setters.
 */
package com.brareren.hicarelibrary.profile.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the user list call (users of one type, e.g. the practitioners offered as PCP).
 */
public class UserListResponse implements Serializable {

    private PayloadBean payload;
    private String status;
    private ExceptionBean exception;

    public PayloadBean getPayload() {
        return payload;
    }

    public String getStatus() {
        return status;
    }

    public ExceptionBean getException() {
        return exception;
    }

    public static class PayloadBean implements Serializable {
        private List<UserListBean> userList;

        public List<UserListBean> getUserList() {
            return userList;
        }

        public static class UserListBean implements Serializable {
            /**
             * A primitive int, so an id missing from the reply reads as 0.
             */
            private int userID;
            private String firstName;
            private String lastName;

            public int getUserID() {
                return userID;
            }

            public String getFirstName() {
                return firstName;
            }

            public String getLastName() {
                return lastName;
            }
        }
    }

    /**
     * Adds nothing to ExceptionResponse, so it carries the same code and message; the nested type
     * only gives this reply its own exception class.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }
}
