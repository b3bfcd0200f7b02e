/*
 * Models the reply that lists consultation contacts: a status, an exception and a payload holding
 * a list of ContactsBean entries. Each contact keeps its identity, its phone and address fields,
 * flags for each messaging channel, and an unread count. The flags and numbers use boxed Boolean
 * and Integer, so a key missing from the JSON becomes null instead of false or 0. The
 * @SerializedName annotations fix each field's JSON key, so Java field names can change safely.
 */
package com.valmetra.chronic.dashboard.model;

import com.google.gson.annotations.SerializedName;
import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.util.List;

public class ConsultationContactModel {

    @SerializedName("exception")
    private ExceptionBean exception;
    @SerializedName("payload")
    private PayloadBean payload;
    @SerializedName("status")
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
     * Inherits its content from ExceptionResponse.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean {
        @SerializedName("contacts")
        private List<ContactsBean> contacts;

        public List<ContactsBean> getContacts() {
            return contacts;
        }

        public void setContacts(List<ContactsBean> contacts) {
            this.contacts = contacts;
        }

        /**
         * One contact entry. This class never checks the values it holds.
         */
        public static class ContactsBean {
            @SerializedName("canSendChat")
            private Boolean canSendChat;
            @SerializedName("canSendMessage")
            private Boolean canSendMessage;
            @SerializedName("canSendSMS")
            private Boolean canSendSMS;
            @SerializedName("canSendText")
            private Boolean canSendText;
            @SerializedName("email")
            private String email;
            /**
             * firstName, lastName and name are separate keys, and nothing here builds name from
             * the other two or keeps them consistent.
             */
            @SerializedName("firstName")
            private String firstName;
            @SerializedName("fullAddress")
            private String fullAddress;
            @SerializedName("gender")
            private String gender;
            @SerializedName("homeNumber")
            private String homeNumber;
            /**
             * id, userID and userTypeID are separate keys with no link between them in this class.
             */
            @SerializedName("id")
            private Integer id;
            @SerializedName("lastName")
            private String lastName;
            @SerializedName("mobileNumber")
            private String mobileNumber;
            @SerializedName("name")
            private String name;
            @SerializedName("officeNumber")
            private String officeNumber;
            @SerializedName("specialization")
            private String specialization;
            /**
             * Unlike the String status of the outer reply, this status is a Boolean and can be
             * null.
             */
            @SerializedName("status")
            private Boolean status;
            /**
             * Null when the key is absent, which is different from an explicit 0.
             */
            @SerializedName("unreadCount")
            private Integer unreadCount;
            @SerializedName("userID")
            private Integer userID;
            @SerializedName("userType")
            private String userType;
            @SerializedName("userTypeID")
            private Integer userTypeID;

            /**
             * Returns a Boolean that may be null. For example, if (contact.getCanSendChat())
             * throws a NullPointerException when the key was missing, because unboxing null fails.
             */
            public Boolean getCanSendChat() {
                return canSendChat;
            }

            /**
             * May be null, like the other canSend flags; compare with Boolean.TRUE.equals(...) to
             * treat null as false.
             */
            public Boolean getCanSendMessage() {
                return canSendMessage;
            }

            public Boolean getCanSendSMS() {
                return canSendSMS;
            }

            public Boolean getCanSendText() {
                return canSendText;
            }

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

            /**
             * May be null; assigning the result to an int unboxes it and throws when the key was
             * missing.
             */
            public Integer getId() {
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

            public String getSpecialization() {
                return specialization;
            }

            /**
             * Three states: true, false, or null when the key is absent.
             */
            public Boolean getStatus() {
                return status;
            }

            /**
             * Returns the boxed value. A caller that shows a badge should treat null as zero;
             * otherwise it gets an exception on unboxing, or the text "null" when concatenated.
             */
            public Integer getUnreadCount() {
                return unreadCount;
            }

            /**
             * May be null for the same reason as getId.
             */
            public Integer getUserID() {
                return userID;
            }

            public String getUserType() {
                return userType;
            }

            /**
             * May be null; it is not derived from userType, and the two can disagree.
             */
            public Integer getUserTypeID() {
                return userTypeID;
            }

            public void setCanSendChat(Boolean canSendChat) {
                this.canSendChat = canSendChat;
            }

            public void setCanSendMessage(Boolean canSendMessage) {
                this.canSendMessage = canSendMessage;
            }

            public void setCanSendSMS(Boolean canSendSMS) {
                this.canSendSMS = canSendSMS;
            }

            public void setCanSendText(Boolean canSendText) {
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

            public void setId(Integer id) {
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

            public void setSpecialization(String specialization) {
                this.specialization = specialization;
            }

            /**
             * Accepts null, which brings back the key-absent state.
             */
            public void setStatus(Boolean status) {
                this.status = status;
            }

            public void setUnreadCount(Integer unreadCount) {
                this.unreadCount = unreadCount;
            }

            public void setUserID(Integer userID) {
                this.userID = userID;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public void setUserTypeID(Integer userTypeID) {
                this.userTypeID = userTypeID;
            }
        }
    }
}
