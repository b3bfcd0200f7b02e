/*
 * Models the JSON response that lists chat contacts. An envelope with exception, payload and
 * status holds, under payload, a list of contact entries. Each entry summarizes one conversation:
 * the other party's names and ids, the chain id, the last message id, text and time, an unread
 * count and a flag for whether chat may be sent. Fields are bound by their @SerializedName keys.
 * The envelope, payload and entry classes implement Serializable, and every getter and setter only
 * stores or returns a value.
 */
package com.brareren.hicarelibrary.communication.model;

import com.google.gson.annotations.SerializedName;
import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

public class ChatContactList implements Serializable {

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
     * Adds no members, so only what ExceptionResponse declares is filled from the exception key.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean implements Serializable {
        /**
         * Entries in JSON array order; nothing here sorts them by time or unread count.
         * getContacts() returns this list itself, so changes made through it change the payload.
         */
        @SerializedName("contacts")
        private List<ContactsBean> contacts;

        public List<ContactsBean> getContacts() {
            return contacts;
        }

        public void setContacts(List<ContactsBean> contacts) {
            this.contacts = contacts;
        }

        /**
         * Boxed fields read back as null when their key is missing, so unboxing getUnreadCount()
         * or isCanSendChat() for such an entry throws NullPointerException.
         */
        public static class ContactsBean implements Serializable {

            @SerializedName("canSendChat")
            private Boolean canSendChat;
            @SerializedName("chainID")
            private Integer chainID;
            @SerializedName("firstName")
            private String firstName;
            @SerializedName("lastMessageID")
            private Integer lastMessageID;
            @SerializedName("lastName")
            private String lastName;
            @SerializedName("message")
            private String message;
            /**
             * A separate key from firstName and lastName; it is not built from them here and may
             * differ from their concatenation.
             */
            @SerializedName("name")
            private String name;
            @SerializedName("unreadCount")
            private Integer unreadCount;
            @SerializedName("userID")
            private Integer userID;
            @SerializedName("userType")
            private String userType;
            @SerializedName("userTypeID")
            private Integer userTypeID;
            /**
             * Defaults to 0, so getLastMessageTime() can be unboxed for an entry that omits the
             * key. An explicit null in the JSON, or setLastMessageTime(null), replaces the
             * default.
             */
            @SerializedName("lastMessageTime")
            private Long lastMessageTime=0L;

            public Integer getChainID() {
                return chainID;
            }

            public String getFirstName() {
                return firstName;
            }

            public Integer getLastMessageID() {
                return lastMessageID;
            }

            public Long getLastMessageTime() {
                return lastMessageTime;
            }

            public String getLastName() {
                return lastName;
            }

            public String getMessage() {
                return message;
            }

            public String getName() {
                return name;
            }

            public Integer getUnreadCount() {
                return unreadCount;
            }

            public Integer getUserID() {
                return userID;
            }

            public String getUserType() {
                return userType;
            }

            public Integer getUserTypeID() {
                return userTypeID;
            }

            /**
             * Returns the boxed value, which is null when canSendChat was absent and then means
             * neither true nor false.
             */
            public Boolean isCanSendChat() {
                return canSendChat;
            }

            public void setCanSendChat(Boolean canSendChat) {
                this.canSendChat = canSendChat;
            }

            public void setChainID(Integer chainID) {
                this.chainID = chainID;
            }

            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            public void setLastMessageID(Integer lastMessageID) {
                this.lastMessageID = lastMessageID;
            }

            public void setLastMessageTime(Long lastMessageTime) {
                this.lastMessageTime = lastMessageTime;
            }

            public void setLastName(String lastName) {
                this.lastName = lastName;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public void setName(String name) {
                this.name = name;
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
