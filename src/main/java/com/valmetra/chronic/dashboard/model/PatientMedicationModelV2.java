/*
 * Holds a second medication response shape: a status, an exception and a payload with client and
 * user IDs, today's total count and quantity, and a list of MedScheduleList entries. The outer
 * class and the payload implement Serializable, and the fields are plain storage.
 */
package com.valmetra.chronic.dashboard.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

public class PatientMedicationModelV2 implements Serializable {

    private PayloadBean payload;
    private String status;
    private ExceptionBean exception;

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

    public static class PayloadBean implements Serializable {

        /**
         * These payload fields are public as well as having getters and setters, so code can
         * change them directly without going through the setters.
         */
        public int clientID;
        /**
         * Stored as given; nothing here checks it against the size of medScheduleList.
         */
        public int todaysTotalCount;
        /**
         * A double, so fractional totals such as 1.5 are kept, unlike the int quantity in
         * PatientMedication's timing slots.
         */
        public double todaysTotalQty;
        public int userID;
        /**
         * Java serialization of the payload also writes each list element, so MedScheduleList must
         * be serializable for that to work.
         */
        public List<MedScheduleList> medScheduleList;

        public int getClientID() {
            return clientID;
        }

        public void setClientID(int clientID) {
            this.clientID = clientID;
        }

        public int getTodaysTotalCount() {
            return todaysTotalCount;
        }

        public void setTodaysTotalCount(int todaysTotalCount) {
            this.todaysTotalCount = todaysTotalCount;
        }

        public double getTodaysTotalQty() {
            return todaysTotalQty;
        }

        public void setTodaysTotalQty(double todaysTotalQty) {
            this.todaysTotalQty = todaysTotalQty;
        }

        public int getUserID() {
            return userID;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        public List<MedScheduleList> getMedScheduleList() {
            return medScheduleList;
        }

        public void setMedScheduleList(List<MedScheduleList> medScheduleList) {
            this.medScheduleList = medScheduleList;
        }

    }

    public static class ExceptionBean extends ExceptionResponse {
    }


}
