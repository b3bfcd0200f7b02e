/*
 * Wraps the reply of the text contacts call: a status string, an ExceptionResponse holding the
 * error code and message when the call fails, and a payload around the list of TextContact
 * entries; the payload types offer getters only.
 */
package com.brareren.hicarelibrary.communication.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;
import java.io.Serializable;
import java.util.List;

/**
 * Text (or chat) contacts of the user.
 */
public class TextContactsResponse implements Serializable {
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
         * Null unless the parsed reply sets it, and getPayload() can be null as well, so check
         * both before iterating.
         */
        private List<TextContact> textContacts;

        public List<TextContact> getTextContacts() {
            return textContacts;
        }
    }
}
