/*
 * Holds a server response that lists medications. An outer envelope of exception, payload and
 * status wraps a payload holding one list of short medication entries. Gson fills each field from
 * the key in its @SerializedName. The types carry no logic: getters return stored references and
 * setters replace them, and a missing key leaves a list null and an int at 0.
 */
package com.valmetra.chronic.patient.model;

import com.google.gson.annotations.SerializedName;
import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.util.List;

@SuppressWarnings({"ConstantConditions", "unused"})
public class Medicines {

    @SerializedName("exception")
    private ExceptionBean exception;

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

    // An empty subclass; all of its content comes from ExceptionResponse.
    public static class ExceptionBean extends ExceptionResponse {

    }

    public static class PayloadBean {

        /**
         * Null when the key is absent, so check it before iterating; the getter hands back this
         * same list, so changes made through it alter the model.
         */
        @SerializedName("medicationResponse")
        private List<MedicationResponseBean> medicationResponse;

        public List<MedicationResponseBean> getMedicationResponse() {
            return medicationResponse;
        }

        public void setMedicationResponse(List<MedicationResponseBean> medicationResponse) {
            this.medicationResponse = medicationResponse;
        }

        /**
         * One list entry. Its id key is medicineID rather than the medicationID used in
         * MedicineDosage, and its proprietaryName key is spelled differently from that model's
         * key, so values do not carry across between the two by key name.
         */
        public static class MedicationResponseBean {

            @SerializedName("clientID")
            private int clientID;

            @SerializedName("dosageFormName")
            private String dosageFormName;

            @SerializedName("medicineID")
            private int medicineID;

            @SerializedName("proprietaryName")
            private String proprietaryName;

            @SerializedName("searchName")
            private String searchName;

            public int getClientID() {
                return clientID;
            }

            public String getDosageFormName() {
                return dosageFormName;
            }

            public int getMedicineID() {
                return medicineID;
            }

            public String getProprietaryName() {
                return proprietaryName;
            }

            public String getSearchName() {
                return searchName;
            }

            public void setClientID(int clientID) {
                this.clientID = clientID;
            }

            public void setDosageFormName(String dosageFormName) {
                this.dosageFormName = dosageFormName;
            }

            public void setMedicineID(int medicineID) {
                this.medicineID = medicineID;
            }

            public void setProprietaryName(String proprietaryName) {
                this.proprietaryName = proprietaryName;
            }

            public void setSearchName(String searchName) {
                this.searchName = searchName;
            }
        }
    }
}
