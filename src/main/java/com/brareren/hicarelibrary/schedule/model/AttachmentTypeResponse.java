/*
 * Holds the list of attachment types, wrapped with a status string and an exception object. Each
 * type is a group entry with an active value, element, list ID, name and order. Every field
 * carries a Gson @SerializedName, so Gson maps JSON keys by those names rather than by the field
 * names. Renaming a Java field therefore does not change the JSON it reads or writes.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.google.gson.annotations.SerializedName;
import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.util.List;

public class AttachmentTypeResponse {

    @SerializedName("status")
    private String status;
    @SerializedName("payload")
    private PayloadBean payload;
    @SerializedName("exception")
    private ExceptionBean exception;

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

    public static class PayloadBean {
        /**
         * The JSON key is capitalized while the field is not. Without this annotation, Gson's
         * default naming would look for attachmentType and leave the list null.
         */
        @SerializedName("AttachmentType")
        private List<AttachmentTypeBean> attachmentType;

        public List<AttachmentTypeBean> getAttachmentType() {
            return attachmentType;
        }

        public void setAttachmentType(List<AttachmentTypeBean> attachmentType) {
            this.attachmentType = attachmentType;
        }

        public static class AttachmentTypeBean {
            /**
             * active is a String, not a boolean, so callers compare its text; this class fixes no
             * set of values for it.
             */
            @SerializedName("active")
            private String active;
            @SerializedName("groupElement")
            private String groupElement;
            /**
             * groupListID and groupOrder are boxed Integers, so a missing key leaves them null.
             * Unboxing either into an int then throws NullPointerException.
             */
            @SerializedName("groupListID")
            private Integer groupListID;
            @SerializedName("groupName")
            private String groupName;
            /**
             * Nothing sorts the list by groupOrder; entries stay in the order they were set or
             * read.
             */
            @SerializedName("groupOrder")
            private Integer groupOrder;

            public String getActive() {
                return active;
            }

            public String getGroupElement() {
                return groupElement;
            }

            public Integer getGroupListID() {
                return groupListID;
            }

            public String getGroupName() {
                return groupName;
            }

            public Integer getGroupOrder() {
                return groupOrder;
            }

            public void setActive(String active) {
                this.active = active;
            }

            public void setGroupElement(String groupElement) {
                this.groupElement = groupElement;
            }

            public void setGroupListID(Integer groupListID) {
                this.groupListID = groupListID;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public void setGroupOrder(Integer groupOrder) {
                this.groupOrder = groupOrder;
            }
        }
    }
}
