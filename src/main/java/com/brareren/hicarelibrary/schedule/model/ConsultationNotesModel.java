/*
 * Holds one envelope made of a status string, an exception object and a payload whose only content
 * is a list of ConsultationNote items. Every member is a plain getter or setter with no checks.
 * The outer class and PayloadBean implement Serializable.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

public class ConsultationNotesModel implements Serializable {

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

    public static class ExceptionBean extends ExceptionResponse{

    }

    public static class PayloadBean implements Serializable {

        private List<ConsultationNote> noteList;

        public List<ConsultationNote> getNoteList() {
            return noteList;
        }

        /**
         * Stores the given list reference as is, not a copy, so later changes made by the caller
         * show through getNoteList; null is accepted.
         */
        public void setNoteList(List<ConsultationNote> notesList) {
            this.noteList = notesList;
        }
    }

}
