/*
 * Holds the parsed result of an image upload as three independently settable parts: a status
 * string, an exception object with ExceptionResponse's shape, and a payload carrying the uploaded
 * file's link. Accessors only store and return references, and nothing here checks that the three
 * parts agree.
 */
package com.valmetra.chronic.common;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;

/**
 * Response JSON Class for handling image upload
 */
public class UploadImageResponse {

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
     * Empty subclass, so the exception part has exactly the fields and accessors inherited from
     * ExceptionResponse.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean implements Serializable {

        private String s3FileLink;

        public String getS3FileLink() {
            return s3FileLink;
        }

        public void setS3FileLink(String s3FileLink) {
            this.s3FileLink = s3FileLink;
        }
    }
}
