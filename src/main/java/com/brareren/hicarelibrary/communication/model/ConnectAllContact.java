/*
 * Wraps a contact list in which each contact carries its identity, user type, phone numbers,
 * e-mail, permission flags, a message string and up to three detail beans, one each for chat, text
 * and S-Mail. Callers get the list through getPayload().getData(), then call getChatDetails(),
 * getSmsDetails() or getMessageDetails() on each contact, and any of these can return null. Most
 * counts and times in the detail beans have getters but no setters, so they only arrive through
 * deserialization or reflection. All nested types implement Serializable, so a contact can be
 * serialized whole together with its detail beans.
 */
package com.brareren.hicarelibrary.communication.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;
import java.io.Serializable;
import java.util.List;

/**
 * Contacts of the user with, per contact, the chat, text and S-Mail summary (v2 contacts).
 */
public class ConnectAllContact implements Serializable {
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
         * This can be null, so code that walks the list needs a check first.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One contact. Travels in Intents as "messagedata".
         */
        public static class DataBean implements Serializable {
            private int userID;
            private String firstName;
            private String lastName;
            /**
             * Stored separately from firstName and lastName; nothing here builds it from them.
             */
            private String name;
            private String userType;
            /**
             * Defaults to 0 if never set, and is kept apart from the userType text.
             */
            private int userTypeID;
            /**
             * mobileNumber and officeNumber are separate Strings, and either one may be null.
             */
            private String mobileNumber;
            private String officeNumber;
            private String email;
            /**
             * This flag and canSendChat default to false, so a contact built without them reads as
             * unable to send either kind.
             */
            private boolean canSendSMS;
            private boolean canSendChat;
            /**
             * This is a String, while the detail beans hold their lastMessageTime values as longs.
             */
            private String smsCreatedDate;
            /**
             * Stored on the contact itself, apart from the three detail beans.
             */
            private String message;
            /**
             * These three detail references have getters only and stay null unless set by
             * deserialization or reflection.
             */
            private ChatDetailsBean chatDetails;
            private SmsDetailsBean smsDetails;
            private MessageDetailsBean messageDetails;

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

            public String getUserType() {
                return userType;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public int getUserTypeID() {
                return userTypeID;
            }

            public void setUserTypeID(int userTypeID) {
                this.userTypeID = userTypeID;
            }

            public String getMobileNumber() {
                return mobileNumber;
            }

            public void setMobileNumber(String mobileNumber) {
                this.mobileNumber = mobileNumber;
            }

            public String getOfficeNumber() {
                return officeNumber;
            }

            public void setOfficeNumber(String officeNumber) {
                this.officeNumber = officeNumber;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public boolean isCanSendSMS() {
                return canSendSMS;
            }

            public void setCanSendSMS(boolean canSendSMS) {
                this.canSendSMS = canSendSMS;
            }

            public boolean isCanSendChat() {
                return canSendChat;
            }

            public void setCanSendChat(boolean canSendChat) {
                this.canSendChat = canSendChat;
            }

            public String getSmsCreatedDate() {
                return smsCreatedDate;
            }

            public void setSmsCreatedDate(String smsCreatedDate) {
                this.smsCreatedDate = smsCreatedDate;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public ChatDetailsBean getChatDetails() {
                return chatDetails;
            }

            public SmsDetailsBean getSmsDetails() {
                return smsDetails;
            }

            public MessageDetailsBean getMessageDetails() {
                return messageDetails;
            }

            public static class ChatDetailsBean implements Serializable {
                /**
                 * This is an int, whereas SmsDetailsBean.chainID is a String, so the two cannot be
                 * compared without a conversion.
                 */
                private int chainID;
                /**
                 * Read-only, like lastMessageTime, and 0 by default.
                 */
                private int unreadChatCount;
                private long lastMessageTime;

                public int getChainID() {
                    return chainID;
                }

                /**
                 * chainID is the only field in this bean that has a setter.
                 */
                public void setChainID(int chainID) {
                    this.chainID = chainID;
                }

                public int getUnreadChatCount() {
                    return unreadChatCount;
                }

                public long getLastMessageTime() {
                    return lastMessageTime;
                }
            }

            public static class SmsDetailsBean implements Serializable {
                /**
                 * This is a String with a setter, so it can be copied straight into TextContact or
                 * SendTextRequest, whose chainID is also a String.
                 */
                private String chainID;
                private int unreadSMSCount;
                /**
                 * Each of the three detail beans keeps its own lastMessageTime, and nothing here
                 * combines them into one latest time.
                 */
                private long lastMessageTime;

                public String getChainID() {
                    return chainID;
                }

                public void setChainID(String chainID) {
                    this.chainID = chainID;
                }

                public int getUnreadSMSCount() {
                    return unreadSMSCount;
                }

                public long getLastMessageTime() {
                    return lastMessageTime;
                }
            }

            public static class MessageDetailsBean implements Serializable {
                /**
                 * Unlike the other two detail beans, this one has no chain ID, and both of its
                 * values are read-only.
                 */
                private int unreadMessageCount;
                private long lastMessageTime;

                public int getUnreadMessageCount() {
                    return unreadMessageCount;
                }

                public long getLastMessageTime() {
                    return lastMessageTime;
                }
            }
        }
    }
}
