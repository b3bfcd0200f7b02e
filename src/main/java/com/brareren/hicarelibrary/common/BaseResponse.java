/*
 * Gson-mapped response envelope holding a status string, an exception object and a payload. The
 * payload carries only a message, read from the JSON key "message". Callers read the status and
 * then either the payload or the exception.
 */
package com.brareren.hicarelibrary.common;

import com.google.gson.annotations.SerializedName;
import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

public class BaseResponse {

    private PayloadBean payload;
    private String status;
    private ExceptionBean exception;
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

    public ExceptionBean getException() {
        return exception;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }


    public static class PayloadBean {

        @SerializedName("message")
        private String message;



        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

    }

    /**
     * Adds no members; it exposes ExceptionResponse under the nested name that the exception field
     * uses.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }


}
