/*
 * Maps a medication response into a tree: a status string, an exception with a numeric code, and a
 * payload holding a client and patient ID with their prescriptions. Each prescription lists
 * medicines, each medicine lists per-day entries, and each day lists timing slots. The same
 * counters (adherence percent, need-to-take, supposed and taken counts) appear at medicine, day
 * and slot level. Every class only stores and returns values, and nothing here totals a level from
 * the one below, so each level's figures are whatever the caller set.
 */
package com.valmetra.chronic.dashboard.model;

import java.util.List;

/**
 * Unlike the serializable models beside it, neither this class nor its nested types implement
 * Serializable, so a PatientMedication cannot go through Java serialization as it is.
 */
public class PatientMedication {

    /**
     * payload, status and exception are set independently; nothing here links a status value to
     * which of the other two is present, so callers should null-check both.
     */
    private PayloadBean payload;
    private String status;
    private ExceptionBean exception;

    /**
     * Null when the response carries no exception; only the code is available from it.
     */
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
     * Holds the client and patient IDs next to the prescriptions list; both IDs read 0 until set,
     * as int fields default to zero.
     */
    public static class PayloadBean {

        private int clientID;
        private int patientID;
        /**
         * Null until set; the getter returns this same list object and the setter keeps the
         * caller's list, so edits made through either one change this payload.
         */
        private List<PrescriptionsBean> prescriptions;

        public int getClientID() {
            return clientID;
        }

        public void setClientID(int clientID) {
            this.clientID = clientID;
        }

        public int getPatientID() {
            return patientID;
        }

        public void setPatientID(int patientID) {
            this.patientID = patientID;
        }

        public List<PrescriptionsBean> getPrescriptions() {
            return prescriptions;
        }

        public void setPrescriptions(List<PrescriptionsBean> prescriptions) {
            this.prescriptions = prescriptions;
        }

        /**
         * One prescription: who prescribed it, its start and end dates, its ID and the medicines
         * it covers.
         */
        public static class PrescriptionsBean {

            private String prescribedBy;
            /**
             * Start and end dates are held as text, while the day and slot times below are longs,
             * so comparing a prescription's range with them needs a parse step first.
             */
            private String prescriptionEndDate;
            private int prescriptionID;
            private String prescriptionStartDate;
            /**
             * Null until set, like the other lists in this tree, so code walking from
             * prescriptions down to timings must check each level.
             */
            private List<MedicinesBean> medicines;

            public String getPrescribedBy() {
                return prescribedBy;
            }

            public void setPrescribedBy(String prescribedBy) {
                this.prescribedBy = prescribedBy;
            }

            public String getPrescriptionEndDate() {
                return prescriptionEndDate;
            }

            public void setPrescriptionEndDate(String prescriptionEndDate) {
                this.prescriptionEndDate = prescriptionEndDate;
            }

            public int getPrescriptionID() {
                return prescriptionID;
            }

            public void setPrescriptionID(int prescriptionID) {
                this.prescriptionID = prescriptionID;
            }

            public String getPrescriptionStartDate() {
                return prescriptionStartDate;
            }

            public void setPrescriptionStartDate(String prescriptionStartDate) {
                this.prescriptionStartDate = prescriptionStartDate;
            }

            public List<MedicinesBean> getMedicines() {
                return medicines;
            }

            public void setMedicines(List<MedicinesBean> medicines) {
                this.medicines = medicines;
            }

            /**
             * One medicine in a prescription, with totals for the medicine and a day-by-day
             * breakdown in dateWiseData.
             */
            public static class MedicinesBean {

                /**
                 * Stored as given, not worked out from the two counts: setting 3 taken and 4
                 * supposed leaves this at whatever it was, so a caller wanting 75 must set it.
                 */
                private int adherenceScoreInPercentage;
                private List<DateWiseDataBean> dateWiseData;
                /**
                 * Frequency is free text, repeated under the same name at day and slot level;
                 * nothing here keeps the three in step.
                 */
                private String frequency;
                private int medicineID;
                private String medicineName;
                /**
                 * needToTake and the two counts below are three separate ints; nothing here checks
                 * that the taken count stays at or below the supposed count.
                 */
                private int needToTake;
                private int numberOfMedicinesSupposedToTake;
                private int numberOfTakenMedicines;

                public int getAdherenceScoreInPercentage() {
                    return adherenceScoreInPercentage;
                }

                public void setAdherenceScoreInPercentage(int adherenceScoreInPercentage) {
                    this.adherenceScoreInPercentage = adherenceScoreInPercentage;
                }

                /**
                 * Returns the list itself, not a copy, and null if it was never set.
                 */
                public List<DateWiseDataBean> getDateWiseData() {
                    return dateWiseData;
                }

                public void setDateWiseData(List<DateWiseDataBean> dateWiseData) {
                    this.dateWiseData = dateWiseData;
                }

                public String getFrequency() {
                    return frequency;
                }

                public void setFrequency(String frequency) {
                    this.frequency = frequency;
                }

                public int getMedicineID() {
                    return medicineID;
                }

                public void setMedicineID(int medicineID) {
                    this.medicineID = medicineID;
                }

                public String getMedicineName() {
                    return medicineName;
                }

                public void setMedicineName(String medicineName) {
                    this.medicineName = medicineName;
                }

                public int getNeedToTake() {
                    return needToTake;
                }

                public void setNeedToTake(int needToTake) {
                    this.needToTake = needToTake;
                }

                public int getNumberOfMedicinesSupposedToTake() {
                    return numberOfMedicinesSupposedToTake;
                }

                public void setNumberOfMedicinesSupposedToTake(int numberOfMedicinesSupposedToTake) {
                    this.numberOfMedicinesSupposedToTake = numberOfMedicinesSupposedToTake;
                }

                public int getNumberOfTakenMedicines() {
                    return numberOfTakenMedicines;
                }

                public void setNumberOfTakenMedicines(int numberOfTakenMedicines) {
                    this.numberOfTakenMedicines = numberOfTakenMedicines;
                }

                /**
                 * One day for the medicine; it repeats the medicine ID, name, frequency and
                 * counters at day level, and lists that day's timing slots.
                 */
                public static class DateWiseDataBean {

                    private int adherenceScoreInPercentage;
                    /**
                     * The day as a long, unlike the text dates on the prescription; no unit or
                     * time zone is fixed here.
                     */
                    private long date;
                    private String frequency;
                    /**
                     * Held per day rather than read from the parent MedicinesBean, so nothing
                     * keeps this ID equal to the enclosing medicine's ID.
                     */
                    private int medicineID;
                    private String medicineName;
                    private int needToTake;
                    private int numberOfMedicinesSupposedToTake;
                    private int numberOfTakenMedicines;
                    /**
                     * Null until set; each slot carries its own counters, which nothing here adds
                     * up into this day's counts.
                     */
                    private List<TimingsBean> timings;

                    public int getAdherenceScoreInPercentage() {
                        return adherenceScoreInPercentage;
                    }

                    public void setAdherenceScoreInPercentage(int adherenceScoreInPercentage) {
                        this.adherenceScoreInPercentage = adherenceScoreInPercentage;
                    }

                    public long getDate() {
                        return date;
                    }

                    public void setDate(long date) {
                        this.date = date;
                    }

                    public String getFrequency() {
                        return frequency;
                    }

                    public void setFrequency(String frequency) {
                        this.frequency = frequency;
                    }

                    public int getMedicineID() {
                        return medicineID;
                    }

                    public void setMedicineID(int medicineID) {
                        this.medicineID = medicineID;
                    }

                    public String getMedicineName() {
                        return medicineName;
                    }

                    public void setMedicineName(String medicineName) {
                        this.medicineName = medicineName;
                    }

                    public int getNeedToTake() {
                        return needToTake;
                    }

                    public void setNeedToTake(int needToTake) {
                        this.needToTake = needToTake;
                    }

                    public int getNumberOfMedicinesSupposedToTake() {
                        return numberOfMedicinesSupposedToTake;
                    }

                    public void setNumberOfMedicinesSupposedToTake(int numberOfMedicinesSupposedToTake) {
                        this.numberOfMedicinesSupposedToTake = numberOfMedicinesSupposedToTake;
                    }

                    public int getNumberOfTakenMedicines() {
                        return numberOfTakenMedicines;
                    }

                    public void setNumberOfTakenMedicines(int numberOfTakenMedicines) {
                        this.numberOfTakenMedicines = numberOfTakenMedicines;
                    }

                    public List<TimingsBean> getTimings() {
                        return timings;
                    }

                    public void setTimings(List<TimingsBean> timings) {
                        this.timings = timings;
                    }

                    /**
                     * One timing slot on a day: start and end times, quantity, status, remarks and
                     * acknowledgement, with IDs tying it to a log entry and a prescription time.
                     */
                    public static class TimingsBean {

                        /**
                         * A real boolean here, while ResponseNotification keeps its acknowledged
                         * value as text; false until set.
                         */
                        private boolean acknowledged;
                        /**
                         * Slot-level adherence percent, stored as given like the ones above it.
                         */
                        private int adherenceScoreInPercentage;
                        /**
                         * endTime and startTime are separate longs; nothing checks that start
                         * comes before end.
                         */
                        private long endTime;
                        private String frequency;
                        /**
                         * Reads 0 until set, since int fields default to zero, so 0 cannot be told
                         * apart from an unset ID here.
                         */
                        private int medicationLogID;
                        /**
                         * Stored on its own; nothing here checks it against the enclosing
                         * prescription's prescriptionID.
                         */
                        private int medicationPrescriptionID;
                        private int medicationPrescriptionTimeID;
                        private int medicineID;
                        /**
                         * Medicine ID and name repeat again at slot level, so one medicine's name
                         * can differ between levels if callers set them differently.
                         */
                        private String medicineName;
                        private int needToTake;
                        private int numberOfMedicinesSupposedToTake;
                        private int numberOfTakenMedicines;
                        /**
                         * Quantity is an int here, while PatientMedicationModelV2 keeps its daily
                         * total quantity as a double.
                         */
                        private int quantity;
                        private String remarks;
                        private long startTime;
                        /**
                         * Free text; this class defines no set of allowed values, so comparisons
                         * must match the exact string the caller set.
                         */
                        private String status;

                        public boolean isAcknowledged() {
                            return acknowledged;
                        }

                        public void setAcknowledged(boolean acknowledged) {
                            this.acknowledged = acknowledged;
                        }

                        public int getAdherenceScoreInPercentage() {
                            return adherenceScoreInPercentage;
                        }

                        public void setAdherenceScoreInPercentage(int adherenceScoreInPercentage) {
                            this.adherenceScoreInPercentage = adherenceScoreInPercentage;
                        }

                        public long getEndTime() {
                            return endTime;
                        }

                        public void setEndTime(long endTime) {
                            this.endTime = endTime;
                        }

                        public String getFrequency() {
                            return frequency;
                        }

                        public void setFrequency(String frequency) {
                            this.frequency = frequency;
                        }

                        public int getMedicationLogID() {
                            return medicationLogID;
                        }

                        public void setMedicationLogID(int medicationLogID) {
                            this.medicationLogID = medicationLogID;
                        }

                        public int getMedicationPrescriptionID() {
                            return medicationPrescriptionID;
                        }

                        public void setMedicationPrescriptionID(int medicationPrescriptionID) {
                            this.medicationPrescriptionID = medicationPrescriptionID;
                        }

                        public int getMedicationPrescriptionTimeID() {
                            return medicationPrescriptionTimeID;
                        }

                        public void setMedicationPrescriptionTimeID(int medicationPrescriptionTimeID) {
                            this.medicationPrescriptionTimeID = medicationPrescriptionTimeID;
                        }

                        public int getMedicineID() {
                            return medicineID;
                        }

                        public void setMedicineID(int medicineID) {
                            this.medicineID = medicineID;
                        }

                        public String getMedicineName() {
                            return medicineName;
                        }

                        public void setMedicineName(String medicineName) {
                            this.medicineName = medicineName;
                        }

                        public int getNeedToTake() {
                            return needToTake;
                        }

                        public void setNeedToTake(int needToTake) {
                            this.needToTake = needToTake;
                        }

                        public int getNumberOfMedicinesSupposedToTake() {
                            return numberOfMedicinesSupposedToTake;
                        }

                        public void setNumberOfMedicinesSupposedToTake(int numberOfMedicinesSupposedToTake) {
                            this.numberOfMedicinesSupposedToTake = numberOfMedicinesSupposedToTake;
                        }

                        public int getNumberOfTakenMedicines() {
                            return numberOfTakenMedicines;
                        }

                        public void setNumberOfTakenMedicines(int numberOfTakenMedicines) {
                            this.numberOfTakenMedicines = numberOfTakenMedicines;
                        }

                        public int getQuantity() {
                            return quantity;
                        }

                        public void setQuantity(int quantity) {
                            this.quantity = quantity;
                        }

                        public String getRemarks() {
                            return remarks;
                        }

                        public void setRemarks(String remarks) {
                            this.remarks = remarks;
                        }

                        public long getStartTime() {
                            return startTime;
                        }

                        public void setStartTime(long startTime) {
                            this.startTime = startTime;
                        }

                        public String getStatus() {
                            return status;
                        }

                        public void setStatus(String status) {
                            this.status = status;
                        }
                    }
                }
            }
        }
    }

    /**
     * Carries only an int code and does not extend ExceptionResponse, unlike the ExceptionBean
     * types in the other response models; a code of 0 is the default when none was set.
     */
    public static class ExceptionBean {
        private int code;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
