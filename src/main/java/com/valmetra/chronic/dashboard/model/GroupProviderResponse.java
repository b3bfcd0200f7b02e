/*
 * Models a response whose payload is a list of group entries, alongside a status string and an
 * exception bean. Every field carries a Gson @SerializedName, so the JSON keys are fixed in the
 * annotations rather than taken from the Java names. Numeric fields are boxed, so a missing value
 * arrives as null instead of 0. Every accessor only stores or returns its field.
 */
package com.valmetra.chronic.dashboard.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupProviderResponse {

    /**
     * The annotation values match the field names, so renaming a Java field keeps the JSON key
     * unchanged only if its annotation stays as it is.
     */
    @SerializedName("exception")
    private ExceptionBean exception;
    @SerializedName("payload")
    private PayloadBean payload;
    @SerializedName("status")
    private String status;

    public ExceptionBean getException() {
        return exception;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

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

    /**
     * Empty and does not extend ExceptionResponse, unlike the exception beans in the other
     * dashboard models, so any exception details in the response are not kept here.
     */
    public static class ExceptionBean {
    }

    public static class PayloadBean {
        @SerializedName("groupList")
        private List<GroupListBean> groupList;

        public List<GroupListBean> getGroupList() {
            return groupList;
        }

        public void setGroupList(List<GroupListBean> groupList) {
            this.groupList = groupList;
        }

        public static class GroupListBean {

            @SerializedName("active")
            private String active;
            @SerializedName("createdByUserName")
            private String createdByUserName;
            /**
             * Long and Integer fields are null when absent, so unboxing one into a primitive
             * without a null check throws NullPointerException.
             */
            @SerializedName("createdDate")
            private Long createdDate;
            /**
             * Typed as Object, so Gson fills it with whatever matches the JSON value: a String, a
             * Double, a Boolean, a List or a Map. Callers must check the runtime type before using
             * it.
             */
            @SerializedName("dateTime")
            private Object dateTime;
            @SerializedName("groupElement")
            private String groupElement;
            @SerializedName("groupListID")
            private Integer groupListID;
            @SerializedName("groupName")
            private String groupName;
            /**
             * Only stored here; nothing in this class sorts groupList by this value.
             */
            @SerializedName("groupOrder")
            private Integer groupOrder;
            @SerializedName("modifiedByUserName")
            private String modifiedByUserName;
            @SerializedName("modifiedDate")
            private Long modifiedDate;

            public String getActive() {
                return active;
            }

            public void setActive(String active) {
                this.active = active;
            }

            public String getCreatedByUserName() {
                return createdByUserName;
            }

            public void setCreatedByUserName(String createdByUserName) {
                this.createdByUserName = createdByUserName;
            }

            public Long getCreatedDate() {
                return createdDate;
            }

            public void setCreatedDate(Long createdDate) {
                this.createdDate = createdDate;
            }

            public Object getDateTime() {
                return dateTime;
            }

            public void setDateTime(Object dateTime) {
                this.dateTime = dateTime;
            }

            public String getGroupElement() {
                return groupElement;
            }

            public void setGroupElement(String groupElement) {
                this.groupElement = groupElement;
            }

            public Integer getGroupListID() {
                return groupListID;
            }

            public void setGroupListID(Integer groupListID) {
                this.groupListID = groupListID;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public Integer getGroupOrder() {
                return groupOrder;
            }

            public void setGroupOrder(Integer groupOrder) {
                this.groupOrder = groupOrder;
            }

            public String getModifiedByUserName() {
                return modifiedByUserName;
            }

            public void setModifiedByUserName(String modifiedByUserName) {
                this.modifiedByUserName = modifiedByUserName;
            }

            public Long getModifiedDate() {
                return modifiedDate;
            }

            public void setModifiedDate(Long modifiedDate) {
                this.modifiedDate = modifiedDate;
            }
        }
    }
}
