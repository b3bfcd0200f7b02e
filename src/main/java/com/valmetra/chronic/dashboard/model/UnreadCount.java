/*
 * Carries the unread-counts reply: a status, an exception on failure, and a payload of four int
 * counts. Both the outer class and PayloadBean are Serializable, so the reply can be put in an
 * Intent extra or a Bundle. A count that is never set reads as 0, the int default.
 */
package com.valmetra.chronic.dashboard.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;

/**
 * Unread S-Mail, text and chat counts and missed calls of the user (same shape as the library's
 * UnreadCount).
 */
public class UnreadCount implements Serializable {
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
        /**
         * S-Mail count. The other three fields count texts, chats and missed calls in the same
         * way.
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
