/*
 * Holds a reply whose exception and payload are untyped and whose status is a string, with
 * @SerializedName fixing the JSON keys so that renaming the Java fields does not change them.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.google.gson.annotations.SerializedName;

public class AddDocumentResponse {

    /**
     * Typed Object, so Gson fills it with its generic form of whatever JSON arrives (a map for an
     * object, a list for an array), and readers must cast.
     */
    @SerializedName("exception")
    private Object exception;
    @SerializedName("payload")
    private Object payload;
    @SerializedName("status")
    private String status;

    public Object getException() {
        return exception;
    }

    public Object getPayload() {
        return payload;
    }

    public String getStatus() {
        return status;
    }

    public void setException(Object exception) {
        this.exception = exception;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
