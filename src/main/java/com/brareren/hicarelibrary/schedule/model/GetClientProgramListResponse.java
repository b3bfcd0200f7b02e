/*
 * Wraps a client's programs as an exception part, a status string and a payload with an active
 * list of ClientProgram and an inactive list of untyped objects. The accessors only read or write
 * fields.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class GetClientProgramListResponse implements Serializable{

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

    public static class ExceptionBean extends ExceptionResponse {

    }

    public static class PayloadBean implements Serializable{

        /**
         * Both lists are public fields and also have accessors, so direct field writes and setter
         * calls change the same state. Each list is null until assigned.
         */
        public ArrayList<ClientProgram> activeList;
        /**
         * Declared as ArrayList<Object>, so callers must check and cast each element; nothing here
         * fixes its type.
         */
        public ArrayList<Object> inactiveList;

        public ArrayList<ClientProgram> getActiveList() {
            return activeList;
        }

        public ArrayList<Object> getInactiveList() {
            return inactiveList;
        }

        public void setActiveList(ArrayList<ClientProgram> activeList) {
            this.activeList = activeList;
        }

        public void setInactiveList(ArrayList<Object> inactiveList) {
            this.inactiveList = inactiveList;
        }
    }
}
