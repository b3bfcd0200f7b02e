/*
 * Gson-mapped envelope of exception, payload and status whose payload holds client, user and slot
 * ids and nests a MedicationSlotBean that repeats those three ids and carries the list of slot
 * entries. Each @SerializedName key matches its field name, so the key, not the field name,
 * decides what JSON is read and written. Slot entries add selectedQuantityPosition starting at 0
 * and isSelected starting at false; both are annotated, so Gson writes them when serializing and
 * overwrites them when the JSON has those keys.
 */
package com.valmetra.chronic.patient.model;

import com.google.gson.annotations.SerializedName;
import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.util.List;

/**
 * Does not implement Serializable, so writing it or its nested beans with ObjectOutputStream
 * throws NotSerializableException.
 */
public class TimeSlot {
    /**
     * Because each key equals the field name, the annotations pin the JSON names against any Gson
     * field naming policy and against renaming a field.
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
        @SerializedName("clientID")
        private int clientID;
        /**
         * The nested object repeats clientID, userID and userMedicationSlotID; nothing here keeps
         * those copies equal to the payload's own.
         */
        @SerializedName("medicationSlot")
        private MedicationSlotBean medicationSlot;
        @SerializedName("userID")
        private int userID;
        @SerializedName("userMedicationSlotID")
        private int userMedicationSlotID;

        public int getClientID() {
            return clientID;
        }

        public MedicationSlotBean getMedicationSlot() {
            return medicationSlot;
        }

        public int getUserID() {
            return userID;
        }

        public int getUserMedicationSlotID() {
            return userMedicationSlotID;
        }

        public void setClientID(int clientID) {
            this.clientID = clientID;
        }

        public void setMedicationSlot(MedicationSlotBean medicationSlot) {
            this.medicationSlot = medicationSlot;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        public void setUserMedicationSlotID(int userMedicationSlotID) {
            this.userMedicationSlotID = userMedicationSlotID;
        }

        /**
         * Static nested, like its entry type, so Gson can build it through the implicit
         * no-argument constructor; Gson cannot do that on its own for a non-static inner class.
         */
        public static class MedicationSlotBean {
            @SerializedName("clientID")
            private int clientID;
            /**
             * Null when the JSON has no medicationSlotList key, and empty for an empty array, so
             * check for null before iterating.
             */
            @SerializedName("medicationSlotList")
            private List<MedicationSlotListBean> medicationSlotList;
            @SerializedName("userID")
            private int userID;
            @SerializedName("userMedicationSlotID")
            private int userMedicationSlotID;

            public int getClientID() {
                return clientID;
            }

            public List<MedicationSlotListBean> getMedicationSlotList() {
                return medicationSlotList;
            }

            public int getUserID() {
                return userID;
            }

            public int getUserMedicationSlotID() {
                return userMedicationSlotID;
            }

            public void setClientID(int clientID) {
                this.clientID = clientID;
            }

            public void setMedicationSlotList(List<MedicationSlotListBean> medicationSlotList) {
                this.medicationSlotList = medicationSlotList;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            public void setUserMedicationSlotID(int userMedicationSlotID) {
                this.userMedicationSlotID = userMedicationSlotID;
            }

            public static class MedicationSlotListBean {
                /**
                 * A String, as is selectedSlotFlag, so its text is not interpreted here.
                 */
                @SerializedName("active")
                private String active;
                @SerializedName("clientID")
                private int clientID;
                /**
                 * Start and end times are Strings with no parsing and no check that one precedes
                 * the other.
                 */
                @SerializedName("endTime")
                private String endTime;
                @SerializedName("medicationSlotMstID")
                private int medicationSlotMstID;
                @SerializedName("name")
                private String name;
                @SerializedName("selectedSlotFlag")
                private String selectedSlotFlag;
                /**
                 * Primitive int, so a missing sequenceNo reads 0, the same as a real 0.
                 */
                @SerializedName("sequenceNo")
                private int sequenceNo;
                @SerializedName("shortName")
                private String shortName;
                @SerializedName("startTime")
                private String startTime;

                /**
                 * The initializer runs in the implicit constructor Gson uses for this static
                 * class, so the value stays 0 when the JSON lacks the key and is replaced when it
                 * has it.
                 */
                @SerializedName("selectedQuantityPosition")
                private int selectedQuantityPosition = 0;

                public int getSelectedQuantityPosition() {
                    return selectedQuantityPosition;
                }

                public void setSelectedQuantityPosition(int selectedQuantityPosition) {
                    this.selectedQuantityPosition = selectedQuantityPosition;
                }

                /**
                 * Defaults to false the same way; the JSON key is isSelected, but with accessors
                 * isSelected and setSelected, bean tools see the property as selected.
                 */
                @SerializedName("isSelected")
                private boolean isSelected = false;

                public boolean isSelected() {
                    return isSelected;
                }

                public void setSelected(boolean selected) {
                    isSelected = selected;
                }

                public String getActive() {
                    return active;
                }

                public int getClientID() {
                    return clientID;
                }

                public String getEndTime() {
                    return endTime;
                }

                public int getMedicationSlotMstID() {
                    return medicationSlotMstID;
                }

                public String getName() {
                    return name;
                }

                public String getSelectedSlotFlag() {
                    return selectedSlotFlag;
                }

                public int getSequenceNo() {
                    return sequenceNo;
                }

                public String getShortName() {
                    return shortName;
                }

                public String getStartTime() {
                    return startTime;
                }

                public void setActive(String active) {
                    this.active = active;
                }

                public void setClientID(int clientID) {
                    this.clientID = clientID;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public void setMedicationSlotMstID(int medicationSlotMstID) {
                    this.medicationSlotMstID = medicationSlotMstID;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setSelectedSlotFlag(String selectedSlotFlag) {
                    this.selectedSlotFlag = selectedSlotFlag;
                }

                public void setSequenceNo(int sequenceNo) {
                    this.sequenceNo = sequenceNo;
                }

                public void setShortName(String shortName) {
                    this.shortName = shortName;
                }

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }
            }
        }
    }
}
