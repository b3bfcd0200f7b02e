/*
 * Models a care-circle reply as a tree of mutable beans: a status string, a PayloadBean holding
 * three lists of caretaker entries, and an ExceptionBean. The payload separates caretakers into
 * inactive, active and pending lists. Inactive and active entries share one shape of group, user
 * and contact fields, with only the active type adding email, while pending entries have a smaller
 * shape of their own. Nothing is populated or checked here, so the payload, the exception and any
 * list can be null when read, and int fields read 0 when never set.
 */
package com.valmetra.chronic.dashboard.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.util.List;

public class GetCareCircleResponse {

    /**
     * status is free text; this class gives it no meaning and does not keep it consistent with
     * whether payload or exception is set.
     */
    private String status;
    /**
     * payload and exception are independent fields; both, either or neither may be set, so readers
     * should check each for null.
     */
    private PayloadBean payload;
    private ExceptionBean exception;

    public String getStatus() {
        return status;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public ExceptionBean getException() {
        return exception;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    /**
     * Groups caretakers into three lists by state; nothing prevents the same person from appearing
     * in more than one list.
     */
    public static class PayloadBean {
        /**
         * Each list getter returns the stored list itself, not a copy, or null if its setter was
         * never called, so callers must tell an absent group apart from an empty one.
         */
        private List<InactivecaretakersBean> inactivecaretakers;
        private List<ActivecaretakersBean> activecaretakers;
        private List<PendingcaretakersBean> pendingcaretakers;

        public List<ActivecaretakersBean> getActivecaretakers() {
            return activecaretakers;
        }

        public List<InactivecaretakersBean> getInactivecaretakers() {
            return inactivecaretakers;
        }

        public List<PendingcaretakersBean> getPendingcaretakers() {
            return pendingcaretakers;
        }

        /**
         * Setters keep the caller's list reference, so later changes made through that reference
         * show up through the getters.
         */
        public void setActivecaretakers(List<ActivecaretakersBean> activecaretakers) {
            this.activecaretakers = activecaretakers;
        }

        public void setInactivecaretakers(List<InactivecaretakersBean> inactivecaretakers) {
            this.inactivecaretakers = inactivecaretakers;
        }

        public void setPendingcaretakers(List<PendingcaretakersBean> pendingcaretakers) {
            this.pendingcaretakers = pendingcaretakers;
        }

        /**
         * Same fields as ActivecaretakersBean minus email; the two types are unrelated classes, so
         * code handling both must treat them separately or copy fields across.
         */
        public static class InactivecaretakersBean {
            /**
             * GroupID, UserGroupID and CareTakerType are ints, so an unset value reads 0 rather
             * than null and cannot be told apart from a real 0.
             */
            private int GroupID;
            private int UserGroupID;
            private String groupElement;
            private int CareTakerType;
            private String userID;
            private String userName;
            private String firstName;
            private String lastName;
            private String mobileNumber;
            private String status;
            /**
             * isGroupActive is a String, not a boolean, so any text, including null, can be stored
             * here.
             */
            private String isGroupActive;

            public String getIsGroupActive() {
                return isGroupActive;
            }

            public void setIsGroupActive(String isGroupActive) {
                this.isGroupActive = isGroupActive;
            }

            public int getGroupID() {
                return GroupID;
            }

            public int getUserGroupID() {
                return UserGroupID;
            }

            public String getGroupElement() {
                return groupElement;
            }

            public int getCareTakerType() {
                return CareTakerType;
            }

            public String getUserID() {
                return userID;
            }

            public String getUserName() {
                return userName;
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

            public String getStatus() {
                return status;
            }

            public void setGroupID(int GroupID) {
                this.GroupID = GroupID;
            }

            public void setUserGroupID(int UserGroupID) {
                this.UserGroupID = UserGroupID;
            }

            public void setGroupElement(String groupElement) {
                this.groupElement = groupElement;
            }

            public void setCareTakerType(int CareTakerType) {
                this.CareTakerType = CareTakerType;
            }

            public void setUserID(String userID) {
                this.userID = userID;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            public void setLastName(String lastName) {
                this.lastName = lastName;
            }

            public void setMobileNumber(String mobileNumber) {
                this.mobileNumber = mobileNumber;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }

        /**
         * Active entries add an email field on top of the shape shared with inactive entries.
         */
        public static class ActivecaretakersBean {
            private int GroupID;
            private int UserGroupID;
            private String groupElement;
            private int CareTakerType;
            private String userID;
            private String userName;
            private String firstName;
            private String lastName;
            private String mobileNumber;
            private String status;
            private String isGroupActive;

            public String getEmail() {
                return email;
            }

            public String getIsGroupActive() {
                return isGroupActive;
            }

            public void setIsGroupActive(String isGroupActive) {
                this.isGroupActive = isGroupActive;
            }

            public int getGroupID() {
                return GroupID;
            }

            public int getUserGroupID() {
                return UserGroupID;
            }

            public String getGroupElement() {
                return groupElement;
            }

            public int getCareTakerType() {
                return CareTakerType;
            }

            public String getUserID() {
                return userID;
            }

            public String getUserName() {
                return userName;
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

            public String getStatus() {
                return status;
            }

            public void setGroupID(int GroupID) {
                this.GroupID = GroupID;
            }

            public void setUserGroupID(int UserGroupID) {
                this.UserGroupID = UserGroupID;
            }

            public void setGroupElement(String groupElement) {
                this.groupElement = groupElement;
            }

            public void setCareTakerType(int CareTakerType) {
                this.CareTakerType = CareTakerType;
            }

            public void setUserID(String userID) {
                this.userID = userID;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            public void setLastName(String lastName) {
                this.lastName = lastName;
            }

            public void setMobileNumber(String mobileNumber) {
                this.mobileNumber = mobileNumber;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * Declared after the methods that use it; Java resolves instance fields across the
             * whole class body, so getEmail above reads this field.
             */
            private String email;

            public void setEmail(String email) {
                this.email = email;
            }
        }

        /**
         * Pending entries hold no userID, status, first or last name, or group numbers; they carry
         * userInviteID and a single fullName instead, so code that shows all three lists must
         * handle this shape separately.
         */
        public static class PendingcaretakersBean {
            /**
             * An int, so an unset invite ID reads 0.
             */
            private int userInviteID;
            private String fullName;
            private String email;
            private String mobileNumber;
            private String groupElement;

            public int getUserInviteID() {
                return userInviteID;
            }

            public String getFullName() {
                return fullName;
            }

            public String getEmail() {
                return email;
            }

            public String getMobileNumber() {
                return mobileNumber;
            }

            public String getGroupElement() {
                return groupElement;
            }

            public void setUserInviteID(int userInviteID) {
                this.userInviteID = userInviteID;
            }

            public void setFullName(String fullName) {
                this.fullName = fullName;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setMobileNumber(String mobileNumber) {
                this.mobileNumber = mobileNumber;
            }

            public void setGroupElement(String groupElement) {
                this.groupElement = groupElement;
            }
        }
    }

    /**
     * Declares nothing of its own; everything it holds is inherited from ExceptionResponse, and it
     * is the type of the exception field of the enclosing response.
     */
    public static class ExceptionBean extends ExceptionResponse{
    }
}
