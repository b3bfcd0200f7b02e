/*
 * Maps an attachment upload response through Gson: status text, an error object, and a payload
 * with two file-link strings. Each SerializedName key equals its field name, so renaming a Java
 * field leaves the JSON key unchanged.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.google.gson.annotations.SerializedName;
import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

public class UploadAttachmentFileResponse {

    @SerializedName("exception")
    private ExceptionBean exception;
    @SerializedName("payload")
    private PayloadBean payload;
    @SerializedName("status")
    private String status;

    /**
     * Declared to return Object although the field is ExceptionBean, so callers must cast to reach
     * ExceptionResponse members.
     */
    public Object getException() {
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

    public static class ExceptionBean extends ExceptionResponse{
    }

    /**
     * Both links are stored as received; nothing here checks or builds them.
     */
    public static class PayloadBean {
        @SerializedName("s3DisplayFileLink")
        private String s3DisplayFileLink;
        @SerializedName("s3FileLink")
        private String s3FileLink;

        public String getS3DisplayFileLink() {
            return s3DisplayFileLink;
        }

        public String getS3FileLink() {
            return s3FileLink;
        }

        public void setS3DisplayFileLink(String s3DisplayFileLink) {
            this.s3DisplayFileLink = s3DisplayFileLink;
        }

        public void setS3FileLink(String s3FileLink) {
            this.s3FileLink = s3FileLink;
        }
    }
}
