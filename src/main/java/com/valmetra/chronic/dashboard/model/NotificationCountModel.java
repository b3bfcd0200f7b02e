/*
 * Holds a status string, an exception object and a payload with a single notification count,
 * exposed through plain getters and setters. Unlike MyMediaResponse, its fields carry no
 * @SerializedName, so any name-based mapping uses the field names as they stand.
 */
package com.valmetra.chronic.dashboard.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

public class NotificationCountModel {

    private ExceptionBean exception;
    private String status;

    private PayloadBean payload;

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

    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean {
        /**
         * Primitive int, so a count that was never set reads as 0 and cannot be told apart from a
         * real zero.
         */
        private int notificationCount;

        public int getNotificationCount() {
            return notificationCount;
        }

        public void setNotificationCount(int notificationCount) {
            this.notificationCount = notificationCount;
        }
    }

}
