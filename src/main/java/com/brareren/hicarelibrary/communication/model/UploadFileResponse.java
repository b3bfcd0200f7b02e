/*
 * Wraps the reply of an attachment upload: a status, an ExceptionResponse on failure, and a
 * payload with one entry per stored file giving its numeric id, its name and its URL.
 */
package com.brareren.hicarelibrary.communication.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;
import java.io.Serializable;
import java.util.List;

/**
 * Ids the server gave the uploaded S-Mail attachments.
 */
public class UploadFileResponse implements Serializable {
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
         * Holds one ListBean per file in the reply, and stays null when the reply carries no list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            /**
             * A boxed Integer, so an entry without an id stays null, and unboxing it straight into
             * an int throws NullPointerException.
             */
            private Integer fileID;
            private String fileName;
            private String fileUrl;

            public Integer getFileID() {
                return fileID;
            }

            public String getFileName() {
                return fileName;
            }

            public String getFileUrl() {
                return fileUrl;
            }
        }
    }
}
