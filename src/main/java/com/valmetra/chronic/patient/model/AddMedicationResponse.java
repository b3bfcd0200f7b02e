/*
 * Maps the reply to an add-medication call through Gson into a status string, a payload string and
 * an optional ExceptionBean whose messageMap is read through one fixed key. The beans only store
 * what Gson fills in and make no checks, and any field missing from the JSON stays null.
 */
package com.valmetra.chronic.patient.model;

import com.google.gson.annotations.SerializedName;

public class AddMedicationResponse {

    @SerializedName("exception")
    private ExceptionBean exception;
    /**
     * payload is typed String, so with Gson a JSON string or number fills it, but a JSON object
     * under this key makes parsing fail instead of being mapped.
     */
    @SerializedName("payload")
    private String payload;
    @SerializedName("status")
    private String status;

    public ExceptionBean getException() {
        return exception;
    }

    public String getPayload() {
        return payload;
    }

    public String getStatus() {
        return status;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class ExceptionBean {

        @SerializedName("code")
        private String code;
        @SerializedName("message")
        private String message;
        @SerializedName("messageMap")
        private MessageMapBean messageMap;
        /**
         * Declared as Object, so Gson fills it with whatever shape arrives: a map for a JSON
         * object, a list for an array, a Double for a number.
         */
        @SerializedName("moreInfo")
        private Object moreInfo;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public MessageMapBean getMessageMap() {
            return messageMap;
        }

        public Object getMoreInfo() {
            return moreInfo;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setMessageMap(MessageMapBean messageMap) {
            this.messageMap = messageMap;
        }

        public void setMoreInfo(Object moreInfo) {
            this.moreInfo = moreInfo;
        }

        public static class MessageMapBean {

            /**
             * Only this one key of messageMap is mapped, and Gson skips any other keys in that
             * object, so reading another message needs a new annotated field here.
             */
            @SerializedName("NO_FUTURE_SLOT_AVAILABLE_FOR_DATE")
            private String noFutureSlotAvailableForDate;

            public String getNoFutureSlotAvailableForDate() {
                return noFutureSlotAvailableForDate;
            }

            public void setNoFutureSlotAvailableForDate(String noFutureSlotAvailableForDate) {
                this.noFutureSlotAvailableForDate = noFutureSlotAvailableForDate;
            }
        }
    }
}
