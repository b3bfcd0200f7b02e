/*
 * Holds a notifications response: status, an optional exception and a payload wrapping a list of
 * notification entries. Each entry is a flat record of strings, longs and ints with no logic,
 * where getters return fields and setters replace them. No class here carries annotations, so the
 * field names as written are the keys any name-based mapper matches. No class here implements
 * Serializable either, so Java serialization of this tree throws NotSerializableException.
 */
package com.brareren.hicarelibrary.communication.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.util.List;

public class ResponseNotification{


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
     * Adds nothing to ExceptionResponse; it only gives this response its own nested exception
     * type.
     */
    public static class ExceptionBean extends ExceptionResponse {

    }

    public static class PayloadBean {
        /**
         * Null until set. getNotifications returns this same list instance, so edits a caller
         * makes to it change the payload.
         */
        private List<NotificationsBean> notifications;

        public List<NotificationsBean> getNotifications() {
            return notifications;
        }

        public void setNotifications(List<NotificationsBean> notifications) {
            this.notifications = notifications;
        }

        public static class NotificationsBean {

            /**
             * Acknowledgement is held as a String, not a boolean, so checks on it must compare
             * text. This class defines no accepted values.
             */
            private String acknowledged;
            private String actionLink;
            /**
             * clientID, notificationID and userID are primitive ints and read 0 when absent, so a
             * zero cannot be told apart from a missing value.
             */
            private int clientID;
            private String createdByUserName;
            /**
             * The three date fields are longs and read 0 when absent. No conversion happens here,
             * so their unit is whatever the source supplied.
             */
            private long createdDate;
            /**
             * The creator and modifier are kept as user-name Strings, not IDs, and are independent
             * of the int userID below.
             */
            private String modifiedByUserName;
            private long modifiedDate;
            private String monitorAlert;
            /**
             * A single String, so one notification holds at most one attachment reference, unlike
             * the attachment lists in MessageList.
             */
            private String notificationAttachment;
            private long notificationDate;
            /**
             * Sender and recipient are Strings, not numeric user IDs, and sit beside the separate
             * int userID. Nothing here keeps them in step.
             */
            private String notificationFrom;
            private int notificationID;
            private String notificationMessage;
            /**
             * Severity and type are free Strings with no fixed set of values, so any comparison
             * against them must match the source's exact text.
             */
            private String notificationSeverity;
            private String notificationSubject;
            private String notificationTo;
            private String notificationType;
            private int userID;

            public String getAcknowledged() {
                return acknowledged;
            }

            public String getActionLink() {
                return actionLink;
            }

            public int getClientID() {
                return clientID;
            }

            public String getCreatedByUserName() {
                return createdByUserName;
            }

            public long getCreatedDate() {
                return createdDate;
            }

            public String getModifiedByUserName() {
                return modifiedByUserName;
            }

            public long getModifiedDate() {
                return modifiedDate;
            }

            public String getMonitorAlert() {
                return monitorAlert;
            }

            public String getNotificationAttachment() {
                return notificationAttachment;
            }

            public long getNotificationDate() {
                return notificationDate;
            }

            public String getNotificationFrom() {
                return notificationFrom;
            }

            public int getNotificationID() {
                return notificationID;
            }

            public String getNotificationMessage() {
                return notificationMessage;
            }

            public String getNotificationSeverity() {
                return notificationSeverity;
            }

            public String getNotificationSubject() {
                return notificationSubject;
            }

            public String getNotificationTo() {
                return notificationTo;
            }

            public String getNotificationType() {
                return notificationType;
            }

            public int getUserID() {
                return userID;
            }

            public void setAcknowledged(String acknowledged) {
                this.acknowledged = acknowledged;
            }

            public void setActionLink(String actionLink) {
                this.actionLink = actionLink;
            }

            public void setClientID(int clientID) {
                this.clientID = clientID;
            }

            public void setCreatedByUserName(String createdByUserName) {
                this.createdByUserName = createdByUserName;
            }

            public void setCreatedDate(long createdDate) {
                this.createdDate = createdDate;
            }

            public void setModifiedByUserName(String modifiedByUserName) {
                this.modifiedByUserName = modifiedByUserName;
            }

            public void setModifiedDate(long modifiedDate) {
                this.modifiedDate = modifiedDate;
            }

            public void setMonitorAlert(String monitorAlert) {
                this.monitorAlert = monitorAlert;
            }

            public void setNotificationAttachment(String notificationAttachment) {
                this.notificationAttachment = notificationAttachment;
            }

            public void setNotificationDate(long notificationDate) {
                this.notificationDate = notificationDate;
            }

            public void setNotificationFrom(String notificationFrom) {
                this.notificationFrom = notificationFrom;
            }

            public void setNotificationID(int notificationID) {
                this.notificationID = notificationID;
            }

            public void setNotificationMessage(String notificationMessage) {
                this.notificationMessage = notificationMessage;
            }

            public void setNotificationSeverity(String notificationSeverity) {
                this.notificationSeverity = notificationSeverity;
            }

            public void setNotificationSubject(String notificationSubject) {
                this.notificationSubject = notificationSubject;
            }

            public void setNotificationTo(String notificationTo) {
                this.notificationTo = notificationTo;
            }

            public void setNotificationType(String notificationType) {
                this.notificationType = notificationType;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }
        }
    }
}
