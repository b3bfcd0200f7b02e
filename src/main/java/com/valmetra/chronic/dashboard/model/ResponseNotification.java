/*
 * Maps a notifications response: a status string, an exception and a payload whose list holds one
 * entry per notification. Each entry keeps sender and recipient, subject, message, severity, type,
 * an action link and attachment, the acknowledgement state, and created, modified and notification
 * dates with the users who created and modified it. The classes only store and return values with
 * no checks. Unlike the Serializable models beside it, nothing here implements Serializable.
 */
package com.valmetra.chronic.dashboard.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.util.List;

public class ResponseNotification {

    /**
     * payload, status and exception are independent fields; nothing links a status to which of
     * payload or exception is set, so both can be null.
     */
    private PayloadBean payload;
    private String status;
    private ExceptionBean exception;

    public ExceptionBean getException() {
        return exception;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class PayloadBean {
        /**
         * Null until set; the getter returns this list itself, so removing or reordering entries
         * through it changes the payload.
         */
        private List<NotificationsBean> notifications;

        public List<NotificationsBean> getNotifications() {
            return notifications;
        }

        public void setNotifications(List<NotificationsBean> notifications) {
            this.notifications = notifications;
        }

        /**
         * One notification; fields left unset read null for text, 0 for IDs and 0 for the three
         * date longs.
         */
        public static class NotificationsBean {

            /**
             * Acknowledgement is a String, not a boolean, so callers compare text and must handle
             * null; PatientMedication's slots hold the same idea as a boolean.
             */
            private String acknowledged;
            private String actionLink;
            /**
             * clientID and userID are ints, while notificationFrom and notificationTo are Strings,
             * so sender and recipient are compared as text, not as numeric IDs.
             */
            private int clientID;
            private String createdByUserName;
            /**
             * The three dates are longs with no unit or time zone fixed here, and nothing checks
             * that modifiedDate is not earlier than createdDate.
             */
            private long createdDate;
            private String modifiedByUserName;
            private long modifiedDate;
            /**
             * Held as text; this class gives no meaning or allowed values for it.
             */
            private String monitorAlert;
            private String notificationAttachment;
            private long notificationDate;
            private String notificationFrom;
            /**
             * Reads 0 until set, so an unset ID looks the same as an ID of 0.
             */
            private int notificationID;
            private String notificationMessage;
            /**
             * Severity and type are free text with no fixed set of values here, so any check must
             * match the exact string received.
             */
            private String notificationSeverity;
            private String notificationSubject;
            private String notificationTo;
            private String notificationType;
            private int userID;

            public String getAcknowledged() {
                return acknowledged;
            }

            public void setAcknowledged(String acknowledged) {
                this.acknowledged = acknowledged;
            }

            public String getActionLink() {
                return actionLink;
            }

            public void setActionLink(String actionLink) {
                this.actionLink = actionLink;
            }

            public int getClientID() {
                return clientID;
            }

            public void setClientID(int clientID) {
                this.clientID = clientID;
            }

            public String getCreatedByUserName() {
                return createdByUserName;
            }

            public void setCreatedByUserName(String createdByUserName) {
                this.createdByUserName = createdByUserName;
            }

            public long getCreatedDate() {
                return createdDate;
            }

            public void setCreatedDate(long createdDate) {
                this.createdDate = createdDate;
            }

            public String getModifiedByUserName() {
                return modifiedByUserName;
            }

            public void setModifiedByUserName(String modifiedByUserName) {
                this.modifiedByUserName = modifiedByUserName;
            }

            public long getModifiedDate() {
                return modifiedDate;
            }

            public void setModifiedDate(long modifiedDate) {
                this.modifiedDate = modifiedDate;
            }

            public String getMonitorAlert() {
                return monitorAlert;
            }

            public void setMonitorAlert(String monitorAlert) {
                this.monitorAlert = monitorAlert;
            }

            public String getNotificationAttachment() {
                return notificationAttachment;
            }

            public void setNotificationAttachment(String notificationAttachment) {
                this.notificationAttachment = notificationAttachment;
            }

            public long getNotificationDate() {
                return notificationDate;
            }

            public void setNotificationDate(long notificationDate) {
                this.notificationDate = notificationDate;
            }

            public String getNotificationFrom() {
                return notificationFrom;
            }

            public void setNotificationFrom(String notificationFrom) {
                this.notificationFrom = notificationFrom;
            }

            public int getNotificationID() {
                return notificationID;
            }

            public void setNotificationID(int notificationID) {
                this.notificationID = notificationID;
            }

            public String getNotificationMessage() {
                return notificationMessage;
            }

            public void setNotificationMessage(String notificationMessage) {
                this.notificationMessage = notificationMessage;
            }

            public String getNotificationSeverity() {
                return notificationSeverity;
            }

            public void setNotificationSeverity(String notificationSeverity) {
                this.notificationSeverity = notificationSeverity;
            }

            public String getNotificationSubject() {
                return notificationSubject;
            }

            public void setNotificationSubject(String notificationSubject) {
                this.notificationSubject = notificationSubject;
            }

            public String getNotificationTo() {
                return notificationTo;
            }

            public void setNotificationTo(String notificationTo) {
                this.notificationTo = notificationTo;
            }

            public String getNotificationType() {
                return notificationType;
            }

            public void setNotificationType(String notificationType) {
                this.notificationType = notificationType;
            }

            public int getUserID() {
                return userID;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }
        }
    }

    /**
     * Adds nothing to ExceptionResponse; it gives the exception field its own nested type.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }
}
