/*
 * Request body for acknowledging chosen medication entries: header ids, remarks, modifying user
 * name and ackSrcSystem, plus a list of UpdateLogsBean pairs that each name a prescription and a
 * medication input log. @SerializedName fixes the JSON keys Gson reads and writes, so Java fields
 * can be renamed without changing the wire format. The ids are boxed Integers that stay null until
 * set, and Gson by default leaves null fields out of its output.
 */
package com.valmetra.chronic.patient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AcknowledgeMedicationRequestV1 implements Serializable {

    @SerializedName("clientID")
    private Integer clientID;
    @SerializedName("userID")
    private Integer userID;
    @SerializedName("docID")
    private Integer docID;
    @SerializedName("remarks")
    private String remarks;
    @SerializedName("modifiedByUserName")
    private String modifiedByUserName;
    @SerializedName("ackSrcSystem")
    private String ackSrcSystem;
    /**
     * Null until setUpdateLogs is called; nothing here rejects an empty list.
     */
    @SerializedName("updateLogs")
    private List<UpdateLogsBean> updateLogs;

    public String getAckSrcSystem() {
        return ackSrcSystem;
    }

    public Integer getClientID() {
        return clientID;
    }

    public Integer getDocID() {
        return docID;
    }

    public String getModifiedByUserName() {
        return modifiedByUserName;
    }

    public String getRemarks() {
        return remarks;
    }

    public List<UpdateLogsBean> getUpdateLogs() {
        return updateLogs;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setAckSrcSystem(String ackSrcSystem) {
        this.ackSrcSystem = ackSrcSystem;
    }

    public void setClientID(Integer clientID) {
        this.clientID = clientID;
    }

    public void setDocID(Integer docID) {
        this.docID = docID;
    }

    public void setModifiedByUserName(String modifiedByUserName) {
        this.modifiedByUserName = modifiedByUserName;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setUpdateLogs(List<UpdateLogsBean> updateLogs) {
        this.updateLogs = updateLogs;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public static class UpdateLogsBean implements Serializable {
        @SerializedName("userPrescriptionID")
        private Integer userPrescriptionID;
        /**
         * The JSON key is "userMedicationInputLogID" while the Java field is medicationInputLogID,
         * so code matching on JSON text must use the key.
         */
        @SerializedName("userMedicationInputLogID")
        private Integer medicationInputLogID;


        /**
         * Takes the prescription id first, then the log id; both are Integer, so swapped arguments
         * still compile.
         */
        public UpdateLogsBean( Integer userPrescriptionID, Integer medicationInputLogID) {
            this.userPrescriptionID = userPrescriptionID;
            this.medicationInputLogID = medicationInputLogID;

        }

        public Integer getMedicationInputLogID() {
            return medicationInputLogID;
        }

        public Integer getUserPrescriptionID() {
            return userPrescriptionID;
        }

        public void setMedicationInputLogID(Integer medicationInputLogID) {
            this.medicationInputLogID = medicationInputLogID;
        }

        public void setUserPrescriptionID(Integer userPrescriptionID) {
            this.userPrescriptionID = userPrescriptionID;
        }
    }
}
