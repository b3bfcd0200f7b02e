/*
 * Holds an envelope of status, exception and payload, where the payload carries a list of
 * ContactsBean records. Each record is a flat set of names, phone numbers, address, permission
 * flags and numeric IDs. Data only goes in through a setter and out through a getter: each setter
 * stores its argument unchanged and each getter returns the stored value, with no validation,
 * defaulting or conversion. Unlike ConsultationNotesModel, no class here implements Serializable.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.util.List;

public class ContactListResponse {

    /**
     * Stays null until setException is called, so readers get null whenever nothing was set.
     */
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
     * Adds no members of its own; all of its state and behaviour come from ExceptionResponse.
     */
    public static class ExceptionBean extends ExceptionResponse{
    }

    public static class PayloadBean {
        private List<ContactsBean> contacts;

        public List<ContactsBean> getContacts() {
            return contacts;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so edits to that list after this
         * call are visible through getContacts.
         */
        public void setContacts(List<ContactsBean> contacts) {
            this.contacts = contacts;
        }

        /**
         * Its int fields start at 0 and its boolean fields at false, so a record whose setters
         * were never called cannot be told apart from one explicitly set to those values.
         */
        public static class ContactsBean {
            /**
             * The three can-send flags are independent; nothing here makes one imply another.
             */
            private boolean canSendChat;
            private boolean canSendMessage;
            private boolean canSendText;
            private String email;
            private String firstName;
            private String fullAddress;
            private String gender;
            private String homeNumber;
            /**
             * id and userID are separate fields with separate setters, and neither is derived from
             * the other.
             */
            private int id;
            private String lastName;
            private String mobileNumber;
            /**
             * name is stored apart from firstName and lastName and is not built from them, so
             * setting the parts leaves it unchanged.
             */
            private String name;
            private String officeNumber;
            private String status;
            /**
             * No bound is enforced, so any value, including a negative one, is kept as given.
             */
            private int unreadCount;
            private int userID;
            private String userType;
            /**
             * userTypeID and userType are not kept in step; setting one leaves the other as it
             * was.
             */
            private int userTypeID;

            public String getEmail() {
                return email;
            }

            public String getFirstName() {
                return firstName;
            }

            public String getFullAddress() {
                return fullAddress;
            }

            public String getGender() {
                return gender;
            }

            public String getHomeNumber() {
                return homeNumber;
            }

            public int getId() {
                return id;
            }

            public String getLastName() {
                return lastName;
            }

            public String getMobileNumber() {
                return mobileNumber;
            }

            public String getName() {
                return name;
            }

            public String getOfficeNumber() {
                return officeNumber;
            }

            public String getStatus() {
                return status;
            }

            public int getUnreadCount() {
                return unreadCount;
            }

            public int getUserID() {
                return userID;
            }

            public String getUserType() {
                return userType;
            }

            public int getUserTypeID() {
                return userTypeID;
            }

            /**
             * The boolean fields use the is prefix while every other field uses get, so the flags
             * are read as isCanSendChat, isCanSendMessage and isCanSendText.
             */
            public boolean isCanSendChat() {
                return canSendChat;
            }

            public boolean isCanSendMessage() {
                return canSendMessage;
            }

            public boolean isCanSendText() {
                return canSendText;
            }

            public void setCanSendChat(boolean canSendChat) {
                this.canSendChat = canSendChat;
            }

            public void setCanSendMessage(boolean canSendMessage) {
                this.canSendMessage = canSendMessage;
            }

            public void setCanSendText(boolean canSendText) {
                this.canSendText = canSendText;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            public void setFullAddress(String fullAddress) {
                this.fullAddress = fullAddress;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setHomeNumber(String homeNumber) {
                this.homeNumber = homeNumber;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLastName(String lastName) {
                this.lastName = lastName;
            }

            public void setMobileNumber(String mobileNumber) {
                this.mobileNumber = mobileNumber;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOfficeNumber(String officeNumber) {
                this.officeNumber = officeNumber;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setUnreadCount(int unreadCount) {
                this.unreadCount = unreadCount;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public void setUserTypeID(int userTypeID) {
                this.userTypeID = userTypeID;
            }
        }
    }
}
