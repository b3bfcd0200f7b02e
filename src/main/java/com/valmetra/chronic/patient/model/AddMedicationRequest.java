/*
 * Holds the request for adding medications to a patient as a tree of Gson-mapped beans. The outer
 * request carries patient, creator and prescriber identifiers plus a list of MedicationListBean
 * entries, and each entry holds its own list of MedicationScheduleListBean slots. Each field has a
 * @SerializedName key, so the JSON key stays fixed if the Java field is renamed, and editing the
 * annotation string changes what is written or read. No class here has logic or validation: every
 * getter returns the stored field and every setter overwrites it, so callers may fill the tree in
 * any order before serializing it.
 */
package com.valmetra.chronic.patient.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddMedicationRequest {
    /**
     * The key is spelled createByUserID while its neighbours use createdBy. The annotation, not
     * the field name, decides the wire key, so any edit must keep the exact string as written.
     */
    @SerializedName("createByUserID")
    private int createByUserID;
    @SerializedName("createdByClientID")
    private int createdByClientID;
    @SerializedName("createdByUserName")
    private String createdByUserName;
    /**
     * Time zones travel as plain strings, and nothing here checks their format, so whatever text
     * the caller sets is sent unchanged.
     */
    @SerializedName("createrTimeZone")
    private String createrTimeZone;
    /**
     * Stays null until set. With Gson's default settings a null field is left out of the output,
     * while the int fields are written as 0 when unset.
     */
    @SerializedName("medicationList")
    private List<MedicationListBean> medicationList;
    @SerializedName("notes")
    private String notes;
    @SerializedName("patientClientID")
    private int patientClientID;
    @SerializedName("patientID")
    private int patientID;
    @SerializedName("patientTimeZone")
    private String patientTimeZone;
    @SerializedName("prescribedBy")
    private String prescribedBy;
    @SerializedName("prescribedByID")
    private int prescribedByID;
    /**
     * The date is a string, so the class neither parses nor checks it, and the text set is the
     * text serialized.
     */
    @SerializedName("prescriptionDate")
    private String prescriptionDate;

    public int getCreateByUserID() {
        return createByUserID;
    }

    public int getCreatedByClientID() {
        return createdByClientID;
    }

    public String getCreatedByUserName() {
        return createdByUserName;
    }

    public String getCreaterTimeZone() {
        return createrTimeZone;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this request.
     */
    public List<MedicationListBean> getMedicationList() {
        return medicationList;
    }

    public String getNotes() {
        return notes;
    }

    public int getPatientClientID() {
        return patientClientID;
    }

    public int getPatientID() {
        return patientID;
    }

    public String getPatientTimeZone() {
        return patientTimeZone;
    }

    public String getPrescribedBy() {
        return prescribedBy;
    }

    public int getPrescribedByID() {
        return prescribedByID;
    }

    public String getPrescriptionDate() {
        return prescriptionDate;
    }

    public void setCreateByUserID(int createByUserID) {
        this.createByUserID = createByUserID;
    }

    public void setCreatedByClientID(int createdByClientID) {
        this.createdByClientID = createdByClientID;
    }

    public void setCreatedByUserName(String createdByUserName) {
        this.createdByUserName = createdByUserName;
    }

    public void setCreaterTimeZone(String createrTimeZone) {
        this.createrTimeZone = createrTimeZone;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * when this request is serialized.
     */
    public void setMedicationList(List<MedicationListBean> medicationList) {
        this.medicationList = medicationList;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPatientClientID(int patientClientID) {
        this.patientClientID = patientClientID;
    }

    public void setPatientID(int patientID) {
        this.patientID = patientID;
    }

    public void setPatientTimeZone(String patientTimeZone) {
        this.patientTimeZone = patientTimeZone;
    }

    public void setPrescribedBy(String prescribedBy) {
        this.prescribedBy = prescribedBy;
    }

    public void setPrescribedByID(int prescribedByID) {
        this.prescribedByID = prescribedByID;
    }

    public void setPrescriptionDate(String prescriptionDate) {
        this.prescriptionDate = prescriptionDate;
    }

    /**
     * One entry of medicationList. It is static so it can be created without an outer request
     * instance, which Gson needs in order to construct it while reading JSON.
     */
    public static class MedicationListBean {
        @SerializedName("dosageFormName")
        private String dosageFormName;
        @SerializedName("medicationID")
        private int medicationID;
        @SerializedName("medicationName")
        private String medicationName;
        @SerializedName("medicationScheduleList")
        private List<MedicationScheduleListBean> medicationScheduleList;
        @SerializedName("ndcID")
        private String ndcID;
        @SerializedName("route")
        private String route;
        @SerializedName("startDate")
        private String startDate;
        @SerializedName("strengthUnit")
        private String strengthUnit;
        /**
         * Strength is text rather than a number, so a value such as "2.5" is sent as a JSON
         * string, not as 2.5.
         */
        @SerializedName("strengthValue")
        private String strengthValue;
        /**
         * A primitive boolean, so an entry built without calling setTakeAsNeededFlag is sent with
         * false, and one read from JSON without this key also ends up false.
         */
        @SerializedName("takeAsNeededFlag")
        private boolean takeAsNeededFlag;
        @SerializedName("timePeriod")
        private String timePeriod;
        @SerializedName("timeUnit")
        private String timeUnit;
        /**
         * timePeriod, timeUnit and timeUnitValue are all strings with no link enforced between
         * them, so a value such as "3" goes out as text.
         */
        @SerializedName("timeUnitValue")
        private String timeUnitValue;

        /**
         * mappedWithDevice, userDeviceID and userDeviceSerialNumber are independent fields:
         * setting the flag neither fills nor clears the other two, and the class keeps no rule
         * between them. When unset they are sent as false and 0, and under Gson's defaults the
         * serial key is left out entirely.
         */
        @SerializedName("mappedWithDevice")
        private boolean mappedWithDevice;
        @SerializedName("userDeviceID")
        private int userDeviceID;
        @SerializedName("userDeviceSerialNumber")
        private String userDeviceSerialNumber;

        public String getDosageFormName() {
            return dosageFormName;
        }

        public int getMedicationID() {
            return medicationID;
        }

        public String getMedicationName() {
            return medicationName;
        }

        /**
         * Like the outer getter, hands back the stored schedule list rather than a copy.
         */
        public List<MedicationScheduleListBean> getMedicationScheduleList() {
            return medicationScheduleList;
        }

        public String getNdcID() {
            return ndcID;
        }

        public String getRoute() {
            return route;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getStrengthUnit() {
            return strengthUnit;
        }

        public String getStrengthValue() {
            return strengthValue;
        }

        public String getTimePeriod() {
            return timePeriod;
        }

        public String getTimeUnit() {
            return timeUnit;
        }

        public String getTimeUnitValue() {
            return timeUnitValue;
        }

        public int getUserDeviceID() {
            return userDeviceID;
        }

        public String getUserDeviceSerialNumber() {
            return userDeviceSerialNumber;
        }

        public boolean isMappedWithDevice() {
            return mappedWithDevice;
        }

        public boolean isTakeAsNeededFlag() {
            return takeAsNeededFlag;
        }

        public void setDosageFormName(String dosageFormName) {
            this.dosageFormName = dosageFormName;
        }

        public void setMappedWithDevice(boolean mappedWithDevice) {
            this.mappedWithDevice = mappedWithDevice;
        }

        public void setMedicationID(int medicationID) {
            this.medicationID = medicationID;
        }

        public void setMedicationName(String medicationName) {
            this.medicationName = medicationName;
        }

        public void setMedicationScheduleList(List<MedicationScheduleListBean> medicationScheduleList) {
            this.medicationScheduleList = medicationScheduleList;
        }

        public void setNdcID(String ndcID) {
            this.ndcID = ndcID;
        }

        public void setRoute(String route) {
            this.route = route;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setStrengthUnit(String strengthUnit) {
            this.strengthUnit = strengthUnit;
        }

        public void setStrengthValue(String strengthValue) {
            this.strengthValue = strengthValue;
        }

        public void setTakeAsNeededFlag(boolean takeAsNeededFlag) {
            this.takeAsNeededFlag = takeAsNeededFlag;
        }

        public void setTimePeriod(String timePeriod) {
            this.timePeriod = timePeriod;
        }

        public void setTimeUnit(String timeUnit) {
            this.timeUnit = timeUnit;
        }

        public void setTimeUnitValue(String timeUnitValue) {
            this.timeUnitValue = timeUnitValue;
        }

        public void setUserDeviceID(int userDeviceID) {
            this.userDeviceID = userDeviceID;
        }

        public void setUserDeviceSerialNumber(String userDeviceSerialNumber) {
            this.userDeviceSerialNumber = userDeviceSerialNumber;
        }

        /**
         * One scheduled slot of a medication entry. It is static nested for the same construction
         * reason as its parent.
         */
        public static class MedicationScheduleListBean {
            /**
             * active is held as a string, not a boolean, so any text the caller sets is sent as it
             * is, and no true/false conversion happens here.
             */
            @SerializedName("active")
            private String active;
            @SerializedName("endTime")
            private String endTime;
            @SerializedName("medicationSlotMstID")
            private int medicationSlotMstID;
            @SerializedName("name")
            private String name;
            /**
             * Quantity is a double, so fractions are kept: 0.5 serializes as 0.5, and an unset
             * slot sends 0.0.
             */
            @SerializedName("quantity")
            private double quantity;
            /**
             * sequenceNo is only stored. The list is not sorted by it, so slot order in the JSON
             * is the order of medicationScheduleList.
             */
            @SerializedName("sequenceNo")
            private int sequenceNo;
            @SerializedName("shortName")
            private String shortName;
            @SerializedName("startTime")
            private String startTime;

            public String getActive() {
                return active;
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

            public double getQuantity() {
                return quantity;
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

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setMedicationSlotMstID(int medicationSlotMstID) {
                this.medicationSlotMstID = medicationSlotMstID;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setQuantity(double quantity) {
                this.quantity = quantity;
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
