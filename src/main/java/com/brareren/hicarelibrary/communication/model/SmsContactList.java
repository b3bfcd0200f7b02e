/*
 * Reads a contact-listing reply as an envelope of exception, payload and status, where the payload
 * is one list of contact entries. Each entry combines identity data (names, email, phone numbers,
 * gender, user type) with chat, message and SMS fields and an unread count. Several fields are
 * typed Object, so their runtime type depends on the JSON and the parser, and callers must inspect
 * them before use. Every member is a plain getter or setter, and the outer, payload and entry
 * classes implement Serializable.
 */
package com.brareren.hicarelibrary.communication.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

public class SmsContactList implements Serializable {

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
     * Holds only the contact list. The list is null when the key is absent, and it is stored and
     * returned without copying.
     */
    public static class PayloadBean implements Serializable{
        private List<ContactListBean> contactList;

        public List<ContactListBean> getContactList() {
            return contactList;
        }

        public void setContactList(List<ContactListBean> contactList) {
            this.contactList = contactList;
        }

        /**
         * One contact row. Its fields have no annotations, so name-based mapping uses the names
         * exactly as written, including id alongside userID.
         */
        public static class ContactListBean implements Serializable{
            /**
             * chainID is a String here, whereas SMailResponse chains hold it as an int, so
             * comparing the two needs a conversion.
             */
            private String chainID;
            /**
             * chatCreatedDate, createdDate and smsCreatedDate are primitive longs and read as 0
             * when absent. messageCreatedDate and modifiedDate are typed Object and stay null.
             */
            private long chatCreatedDate;
            /**
             * With Gson, an Object field receives whatever the JSON holds: a String, a Double for
             * any number, a Boolean, a map for an object, a list for an array, or null. Callers
             * must check the type before casting.
             */
            private Object chatDetails;
            private Object createdByUserName;
            private long createdDate;
            private String email;
            private String firstName;
            private String gender;
            private Object homeNumber;
            /**
             * id and userID are separate int keys with no link checked here, and both read 0 when
             * absent.
             */
            private int id;
            /**
             * Typed Object like the other loosely typed fields, so a string value must be cast
             * before any decoding.
             */
            private Object imageInBase64String;
            private String lastName;
            private String message;
            private Object messageCreatedDate;
            private Object messageDetails;
            private String mobileNumber;
            private Object modifiedByUserName;
            /**
             * modifiedDate is an Object, so a numeric stamp read by Gson comes back as a Double
             * rather than a long, unlike createdDate.
             */
            private Object modifiedDate;
            private String name;
            private String officeNumber;
            /**
             * The initialiser sets the value Java already gives a long field, so an absent key
             * reads as 0 with or without it.
             */
            private long smsCreatedDate=0;
            private String smsDetails;
            private Object specialization;
            /**
             * Primitive boolean read through isStatus, so an absent key means false. This differs
             * from the String status of the enclosing envelope.
             */
            private boolean status;
            /**
             * unreadCount is an int taken as sent, not counted from any details held here.
             */
            private int unreadCount;
            private int userID;
            private String userType;
            /**
             * userTypeID is an int beside the String userType, and the two are not checked against
             * each other.
             */
            private int userTypeID;

            public String getChainID() {
                return chainID;
            }

            public long getChatCreatedDate() {
                return chatCreatedDate;
            }

            public Object getChatDetails() {
                return chatDetails;
            }

            public Object getCreatedByUserName() {
                return createdByUserName;
            }

            public long getCreatedDate() {
                return createdDate;
            }

            public String getEmail() {
                return email;
            }

            public String getFirstName() {
                return firstName;
            }

            public String getGender() {
                return gender;
            }

            public Object getHomeNumber() {
                return homeNumber;
            }

            public int getId() {
                return id;
            }

            public Object getImageInBase64String() {
                return imageInBase64String;
            }

            public String getLastName() {
                return lastName;
            }

            public String getMessage() {
                return message;
            }

            /**
             * Returns the raw Object. A numeric date stored here must be converted before it can
             * be compared with the long date fields.
             */
            public Object getMessageCreatedDate() {
                return messageCreatedDate;
            }

            public Object getMessageDetails() {
                return messageDetails;
            }

            public String getMobileNumber() {
                return mobileNumber;
            }

            public Object getModifiedByUserName() {
                return modifiedByUserName;
            }

            public Object getModifiedDate() {
                return modifiedDate;
            }

            public String getName() {
                return name;
            }

            public String getOfficeNumber() {
                return officeNumber;
            }

            /**
             * Returns 0 when no SMS stamp was sent, so an ascending sort on this value places such
             * contacts first.
             */
            public long getSmsCreatedDate() {
                return smsCreatedDate;
            }

            public String getSmsDetails() {
                return smsDetails;
            }

            public Object getSpecialization() {
                return specialization;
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

            public boolean isStatus() {
                return status;
            }

            public void setChainID(String chainID) {
                this.chainID = chainID;
            }

            public void setChatCreatedDate(long chatCreatedDate) {
                this.chatCreatedDate = chatCreatedDate;
            }

            public void setChatDetails(Object chatDetails) {
                this.chatDetails = chatDetails;
            }

            public void setCreatedByUserName(Object createdByUserName) {
                this.createdByUserName = createdByUserName;
            }

            public void setCreatedDate(long createdDate) {
                this.createdDate = createdDate;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setHomeNumber(Object homeNumber) {
                this.homeNumber = homeNumber;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImageInBase64String(Object imageInBase64String) {
                this.imageInBase64String = imageInBase64String;
            }

            public void setLastName(String lastName) {
                this.lastName = lastName;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public void setMessageCreatedDate(Object messageCreatedDate) {
                this.messageCreatedDate = messageCreatedDate;
            }

            public void setMessageDetails(Object messageDetails) {
                this.messageDetails = messageDetails;
            }

            public void setMobileNumber(String mobileNumber) {
                this.mobileNumber = mobileNumber;
            }

            public void setModifiedByUserName(Object modifiedByUserName) {
                this.modifiedByUserName = modifiedByUserName;
            }

            public void setModifiedDate(Object modifiedDate) {
                this.modifiedDate = modifiedDate;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOfficeNumber(String officeNumber) {
                this.officeNumber = officeNumber;
            }

            public void setSmsCreatedDate(long smsCreatedDate) {
                this.smsCreatedDate = smsCreatedDate;
            }

            public void setSmsDetails(String smsDetails) {
                this.smsDetails = smsDetails;
            }

            public void setSpecialization(Object specialization) {
                this.specialization = specialization;
            }

            public void setStatus(boolean status) {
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

    /**
     * Declares nothing and inherits all fields from ExceptionResponse.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }
}
