/*
 * Holds a medication adherence response as a five-level tree. The envelope (status, error,
 * payload) holds a client id, a patient id and a list of prescriptions. Each prescription holds
 * medicines, each medicine holds per-date entries, and each date holds a list of dose timings. A
 * reader walks down through the getters, from payload to prescriptions to medicines to
 * dateWiseData to timings, and any list on that path is null if it was never set. Every bean class
 * except ExceptionBean implements Serializable, so the whole tree can pass through Java
 * serialization as one object. Nothing here computes the adherence figures; each medicine's score
 * and counts are stored exactly as given.
 */
package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

public class MedicationModel implements Serializable {

    /**
     * status and exception exist only at the top level; the nested beans carry no status of their
     * own, so this one status covers the whole tree.
     */
    private ExceptionBean exception;
    private PayloadBean payload;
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

    public static class ExceptionBean extends ExceptionResponse{
    }

    public static class PayloadBean implements Serializable{

        /**
         * clientID and patientID are primitive ints, so a payload built without them reports 0
         * rather than null.
         */
        private int clientID;
        private int patientID;
        /**
         * Lists at this level and at every lower level are stored and returned by reference, so
         * code that edits a returned list changes the model itself.
         */
        private List<PrescriptionsBean> prescriptions;

        public int getClientID() {
            return clientID;
        }

        public int getPatientID() {
            return patientID;
        }

        public List<PrescriptionsBean> getPrescriptions() {
            return prescriptions;
        }

        public void setClientID(int clientID) {
            this.clientID = clientID;
        }

        public void setPatientID(int patientID) {
            this.patientID = patientID;
        }

        public void setPrescriptions(List<PrescriptionsBean> prescriptions) {
            this.prescriptions = prescriptions;
        }

        public static class PrescriptionsBean implements Serializable {

            /**
             * A prescription's start and end dates are Strings, while the dates and times further
             * down are longs, so comparing values across levels needs a conversion first.
             */
            private String prescribedBy;
            private String prescriptionEndDate;
            private int prescriptionID;
            private String prescriptionStartDate;
            private List<MedicinesBean> medicines;

            public String getPrescribedBy() {
                return prescribedBy;
            }

            public String getPrescriptionEndDate() {
                return prescriptionEndDate;
            }

            public int getPrescriptionID() {
                return prescriptionID;
            }

            public String getPrescriptionStartDate() {
                return prescriptionStartDate;
            }

            public List<MedicinesBean> getMedicines() {
                return medicines;
            }

            public void setPrescribedBy(String prescribedBy) {
                this.prescribedBy = prescribedBy;
            }

            public void setPrescriptionEndDate(String prescriptionEndDate) {
                this.prescriptionEndDate = prescriptionEndDate;
            }

            public void setPrescriptionID(int prescriptionID) {
                this.prescriptionID = prescriptionID;
            }

            public void setPrescriptionStartDate(String prescriptionStartDate) {
                this.prescriptionStartDate = prescriptionStartDate;
            }

            public void setMedicines(List<MedicinesBean> medicines) {
                this.medicines = medicines;
            }

            /**
             * One medicine within a prescription, with its adherence figures and its dose history
             * split by date.
             */
            public static class MedicinesBean implements Serializable{

                /**
                 * adherenceScoreInPercentage is stored as given and is not derived from the two
                 * totals below. If a caller recomputes it as taken divided by supposed-to-take
                 * times 100, 3 taken of 4 gives 75.0. Zero supposed-to-take gives NaN or Infinity
                 * in double arithmetic rather than an exception.
                 */
                private double adherenceScoreInPercentage;
                private String frequency;
                private int medicineID;
                private String medicineName;
                /**
                 * needToTake is an int, while the two medicine totals are doubles, so the totals
                 * can hold fractional amounts such as 1.5 but this field cannot; the doubles read
                 * 0.0 when unset.
                 */
                private int needToTake;
                private double numberOfMedicinesSupposedToTake;
                private double numberOfTakenMedicines;
                private List<DateWiseDataBean> dateWiseData;

                public double getAdherenceScoreInPercentage() {
                    return adherenceScoreInPercentage;
                }

                public String getFrequency() {
                    return frequency;
                }

                public int getMedicineID() {
                    return medicineID;
                }

                public String getMedicineName() {
                    return medicineName;
                }

                public int getNeedToTake() {
                    return needToTake;
                }

                public double getNumberOfMedicinesSupposedToTake() {
                    return numberOfMedicinesSupposedToTake;
                }

                public double getNumberOfTakenMedicines() {
                    return numberOfTakenMedicines;
                }

                public List<DateWiseDataBean> getDateWiseData() {
                    return dateWiseData;
                }

                public void setAdherenceScoreInPercentage(double adherenceScoreInPercentage) {
                    this.adherenceScoreInPercentage = adherenceScoreInPercentage;
                }

                public void setFrequency(String frequency) {
                    this.frequency = frequency;
                }

                public void setMedicineID(int medicineID) {
                    this.medicineID = medicineID;
                }

                public void setMedicineName(String medicineName) {
                    this.medicineName = medicineName;
                }

                public void setNeedToTake(int needToTake) {
                    this.needToTake = needToTake;
                }

                public void setNumberOfMedicinesSupposedToTake(double numberOfMedicinesSupposedToTake) {
                    this.numberOfMedicinesSupposedToTake = numberOfMedicinesSupposedToTake;
                }

                public void setNumberOfTakenMedicines(double numberOfTakenMedicines) {
                    this.numberOfTakenMedicines = numberOfTakenMedicines;
                }

                public void setDateWiseData(List<DateWiseDataBean> dateWiseData) {
                    this.dateWiseData = dateWiseData;
                }

                /**
                 * One date's entries for a medicine: a long date value and the list of timings
                 * recorded for it.
                 */
                public static class DateWiseDataBean implements Serializable{

                    /**
                     * date is a primitive long, so an entry built without it reads 0 rather than
                     * null.
                     */
                    private long date;
                    private List<TimingsBean> timings;

                    public long getDate() {
                        return date;
                    }

                    public List<TimingsBean> getTimings() {
                        return timings;
                    }

                    public void setDate(long date) {
                        this.date = date;
                    }

                    public void setTimings(List<TimingsBean> timings) {
                        this.timings = timings;
                    }

                    /**
                     * One scheduled dose: start and end times, a quantity, a status string,
                     * remarks, an acknowledged flag, and the ids that link it to its log,
                     * prescription and prescription time.
                     */
                    public static class TimingsBean implements Serializable {

                        /**
                         * The flag is read through getAcknowledged() rather than isAcknowledged(),
                         * and it is false until setAcknowledged is called.
                         */
                        private boolean acknowledged;
                        /**
                         * startTime and endTime are primitive longs that read 0 when unset, and
                         * nothing in this class checks that startTime is not after endTime.
                         */
                        private long endTime;
                        private int medicationLogID;
                        private int medicationPrescriptionID;
                        private int medicationPrescriptionTimeID;
                        /**
                         * quantity is a double, so a half dose of 0.5 is stored exactly, unlike
                         * the int ids beside it, which hold whole numbers only.
                         */
                        private double quantity;
                        private String remarks;
                        private long startTime;
                        /**
                         * status is free text with no allowed values defined in the model, so
                         * callers must compare it against whatever strings the sender uses.
                         */
                        private String status;

                        public boolean getAcknowledged() {
                            return acknowledged;
                        }

                        public long getEndTime() {
                            return endTime;
                        }

                        public int getMedicationLogID() {
                            return medicationLogID;
                        }

                        public int getMedicationPrescriptionID() {
                            return medicationPrescriptionID;
                        }

                        public int getMedicationPrescriptionTimeID() {
                            return medicationPrescriptionTimeID;
                        }

                        public double getQuantity() {
                            return quantity;
                        }

                        public String getRemarks() {
                            return remarks;
                        }

                        public long getStartTime() {
                            return startTime;
                        }

                        public String getStatus() {
                            return status;
                        }

                        public void setAcknowledged(boolean acknowledged) {
                            this.acknowledged = acknowledged;
                        }

                        public void setEndTime(long endTime) {
                            this.endTime = endTime;
                        }

                        public void setMedicationLogID(int medicationLogID) {
                            this.medicationLogID = medicationLogID;
                        }

                        public void setMedicationPrescriptionID(int medicationPrescriptionID) {
                            this.medicationPrescriptionID = medicationPrescriptionID;
                        }

                        public void setMedicationPrescriptionTimeID(int medicationPrescriptionTimeID) {
                            this.medicationPrescriptionTimeID = medicationPrescriptionTimeID;
                        }

                        public void setQuantity(double quantity) {
                            this.quantity = quantity;
                        }

                        public void setRemarks(String remarks) {
                            this.remarks = remarks;
                        }

                        public void setStartTime(long startTime) {
                            this.startTime = startTime;
                        }

                        public void setStatus(String status) {
                            this.status = status;
                        }
                    }
                }
            }
        }
    }
}
