/*
 * Wraps a list of EncounterAttachment objects with a status string and an exception object. The
 * top level and PayloadBean implement Serializable, so Java serialization of one works only if the
 * exception object, the list and its elements are serializable too.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

public class AttachmentsResponse implements Serializable {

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

public static class ExceptionBean extends ExceptionResponse{}

public static class PayloadBean implements Serializable {
/**
 * Null until set. getList returns this list itself, not a copy, so changes to it change the
 * payload.
 */
private List<EncounterAttachment> list;

public List<EncounterAttachment> getList() {
        return list;
        }

public void setList(List<EncounterAttachment> list) {
        this.list = list;
        }
        }
}
