/*
 * Holds a response made of a status, an error object and a payload that wraps one chain, whose
 * chat list gives a sender ID, text and a long creation time for each message. A message is
 * reached through getPayload().getChain().getChat(), and any of these steps can return null. Every
 * class here is a plain value holder with no logic. Each nested type also implements Serializable,
 * so the whole tree can be serialized together.
 */
package com.brareren.hicarelibrary.communication.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;
import java.io.Serializable;
import java.util.List;

/**
 * One chat chain with its messages.
 */
public class ChatUserChainDetails implements Serializable {
    private String status;
    /**
     * There is no setter, so outside this class the field stays null unless deserialization or
     * reflection fills it.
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
         * There is only a getter, so the field is null unless filled by deserialization or
         * reflection, and callers must check it before reading the chat list.
         */
        private ChainBean chain;

        public ChainBean getChain() {
            return chain;
        }

        public static class ChainBean implements Serializable {
            private int chainID;
            private List<ChatBean> chat;

            public int getChainID() {
                return chainID;
            }

            public void setChainID(int chainID) {
                this.chainID = chainID;
            }

            public List<ChatBean> getChat() {
                return chat;
            }

            public void setChat(List<ChatBean> chat) {
                this.chat = chat;
            }

            public static class ChatBean implements Serializable {
                private int userID;
                private String message;
                /**
                 * This is a long, unlike the String smsCreatedDate kept by the contact models.
                 */
                private long createdDate;

                public int getUserID() {
                    return userID;
                }

                public void setUserID(int userID) {
                    this.userID = userID;
                }

                public String getMessage() {
                    return message;
                }

                public void setMessage(String message) {
                    this.message = message;
                }

                public long getCreatedDate() {
                    return createdDate;
                }

                public void setCreatedDate(long createdDate) {
                    this.createdDate = createdDate;
                }
            }
        }
    }
}
