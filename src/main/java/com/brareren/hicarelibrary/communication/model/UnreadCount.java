/*
 * Wraps the reply of the unread counts call: a status, an ExceptionResponse on failure, and a
 * payload of four counters (unread messages, unread SMS, unread chats and missed calls), read
 * through getters only.
 */
package com.brareren.hicarelibrary.communication.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;
import java.io.Serializable;

/**
 * Unread S-Mail, text and chat counts and missed calls of the user.
 */
public class UnreadCount implements Serializable {
    private String status;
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
         * Primitive ints start at 0, so a counter the reply leaves out reads as zero rather than
         * null, and a caller cannot tell a missing count from a real zero.
         */
        private int unreadMessageCount;
        private int unreadSmsCount;
        private int unreadChatCount;
        private int missedCallCount;

        public int getUnreadMessageCount() {
            return unreadMessageCount;
        }

        public int getUnreadSmsCount() {
            return unreadSmsCount;
        }

        public int getUnreadChatCount() {
            return unreadChatCount;
        }

        public int getMissedCallCount() {
            return missedCallCount;
        }
    }
}
