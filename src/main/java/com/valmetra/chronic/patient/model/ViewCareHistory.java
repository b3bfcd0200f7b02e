/*
 * Models a care-history reply mapped from JSON by Gson: a status string, an error object of the
 * shared ExceptionResponse type, and a payload wrapping a list of care-plan activity records. Each
 * record carries int IDs, names, a service label and long timestamps, plus several fields typed
 * Object whose JSON shape this class does not fix. Every class here implements Serializable, so a
 * whole reply can pass through Java serialization as long as the runtime values in its Object
 * fields are serializable too. Getters return the stored references as they are, so a caller that
 * edits the returned list changes this object.
 */
package com.valmetra.chronic.patient.model;

import com.google.gson.annotations.SerializedName;
import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

public class ViewCareHistory implements Serializable{

    /**
     * Typed as the nested ExceptionBean, which declares Serializable itself, so the error part
     * fits the Serializable reply.
     */
    @SerializedName("exception")
    private ExceptionBean exception;
    /**
     * Null when the JSON has no payload key, so it must be checked before reaching the activity
     * list.
     */
    @SerializedName("payload")
    private PayloadBean payload;
    @SerializedName("status")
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
     * Adds no members; it only gives the ExceptionResponse shape a Serializable nested type under
     * this reply.
     */
    public static class ExceptionBean extends ExceptionResponse implements Serializable {
    }

    public static class PayloadBean implements Serializable {
        /**
         * Null when the JSON omits the key and empty for an empty array; items keep the order of
         * the JSON array.
         */
        @SerializedName("carePlanActivityHistory")
        private List<CarePlanActivityHistoryBean> carePlanActivityHistory;

        public List<CarePlanActivityHistoryBean> getCarePlanActivityHistory() {
            return carePlanActivityHistory;
        }

        public void setCarePlanActivityHistory(List<CarePlanActivityHistoryBean> carePlanActivityHistory) {
            this.carePlanActivityHistory = carePlanActivityHistory;
        }

        /**
         * One care-plan activity entry; any key the JSON leaves out keeps the Java default, 0 for
         * the int and long fields and null for the String and Object ones.
         */
        public static class CarePlanActivityHistoryBean implements Serializable {

            /**
             * Typed Object, so Gson stores whatever JSON arrives here in generic form, for example
             * a Boolean for true, a Double for a number or a map for an object; callers must check
             * the type before casting.
             */
            @SerializedName("active")
            private Object active;
            @SerializedName("careManagerName")
            private String careManagerName;
            @SerializedName("carePlanID")
            private int carePlanID;
            @SerializedName("classType")
            private Object classType;
            @SerializedName("clientID")
            private int clientID;
            /**
             * The explicit 0 equals the long default, so an omitted key and a sent 0 both read
             * back as 0.
             */
            @SerializedName("cpActivityDate")
            private long cpActivityDate = 0;
            @SerializedName("cpActivityDetail")
            private Object cpActivityDetail;
            @SerializedName("cpActivityID")
            private int cpActivityID;
            @SerializedName("cpCareManagerID")
            private int cpCareManagerID;
            @SerializedName("cpDocID")
            private int cpDocID;
            @SerializedName("cpPatientID")
            private int cpPatientID;
            @SerializedName("createdByUserName")
            private String createdByUserName;
            /**
             * Kept as Object, unlike cpActivityDate, so its value may be a number, a string or a
             * map depending on the JSON; Java serialization of this bean fails if the runtime
             * value here is not Serializable.
             */
            @SerializedName("createdDate")
            private Object createdDate;
            @SerializedName("docName")
            private String docName;
            @SerializedName("modifiedByUserName")
            private Object modifiedByUserName;
            @SerializedName("modifiedDate")
            private Object modifiedDate;
            @SerializedName("pan")
            private Object pan;
            @SerializedName("service")
            private String service;
            /**
             * Primitive long, so a missing or null key leaves 0; both service times are 0 in that
             * case and compare as equal.
             */
            @SerializedName("serviceEndDateTime")
            private long serviceEndDateTime;
            @SerializedName("serviceStartDateTime")
            private long serviceStartDateTime;

            /**
             * Returns the raw object Gson produced; no conversion happens here.
             */
            public Object getActive() {
                return active;
            }

            public void setActive(Object active) {
                this.active = active;
            }

            public String getCareManagerName() {
                return careManagerName;
            }

            public void setCareManagerName(String careManagerName) {
                this.careManagerName = careManagerName;
            }

            public int getCarePlanID() {
                return carePlanID;
            }

            public void setCarePlanID(int carePlanID) {
                this.carePlanID = carePlanID;
            }

            public Object getClassType() {
                return classType;
            }

            public void setClassType(Object classType) {
                this.classType = classType;
            }

            public int getClientID() {
                return clientID;
            }

            public void setClientID(int clientID) {
                this.clientID = clientID;
            }

            public long getCpActivityDate() {
                return cpActivityDate;
            }

            public void setCpActivityDate(long cpActivityDate) {
                this.cpActivityDate = cpActivityDate;
            }

            public Object getCpActivityDetail() {
                return cpActivityDetail;
            }

            public void setCpActivityDetail(Object cpActivityDetail) {
                this.cpActivityDetail = cpActivityDetail;
            }

            public int getCpActivityID() {
                return cpActivityID;
            }

            public void setCpActivityID(int cpActivityID) {
                this.cpActivityID = cpActivityID;
            }

            public int getCpCareManagerID() {
                return cpCareManagerID;
            }

            public void setCpCareManagerID(int cpCareManagerID) {
                this.cpCareManagerID = cpCareManagerID;
            }

            public int getCpDocID() {
                return cpDocID;
            }

            public void setCpDocID(int cpDocID) {
                this.cpDocID = cpDocID;
            }

            public int getCpPatientID() {
                return cpPatientID;
            }

            public void setCpPatientID(int cpPatientID) {
                this.cpPatientID = cpPatientID;
            }

            public String getCreatedByUserName() {
                return createdByUserName;
            }

            public void setCreatedByUserName(String createdByUserName) {
                this.createdByUserName = createdByUserName;
            }

            public Object getCreatedDate() {
                return createdDate;
            }

            public void setCreatedDate(Object createdDate) {
                this.createdDate = createdDate;
            }

            public String getDocName() {
                return docName;
            }

            public void setDocName(String docName) {
                this.docName = docName;
            }

            public Object getModifiedByUserName() {
                return modifiedByUserName;
            }

            public void setModifiedByUserName(Object modifiedByUserName) {
                this.modifiedByUserName = modifiedByUserName;
            }

            public Object getModifiedDate() {
                return modifiedDate;
            }

            public void setModifiedDate(Object modifiedDate) {
                this.modifiedDate = modifiedDate;
            }

            public Object getPan() {
                return pan;
            }

            public void setPan(Object pan) {
                this.pan = pan;
            }

            public String getService() {
                return service;
            }

            public void setService(String service) {
                this.service = service;
            }

            public long getServiceEndDateTime() {
                return serviceEndDateTime;
            }

            public void setServiceEndDateTime(long serviceEndDateTime) {
                this.serviceEndDateTime = serviceEndDateTime;
            }

            public long getServiceStartDateTime() {
                return serviceStartDateTime;
            }

            public void setServiceStartDateTime(long serviceStartDateTime) {
                this.serviceStartDateTime = serviceStartDateTime;
            }

        }
    }
}
