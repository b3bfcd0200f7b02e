/*
 * Holds a reply that lists a patient's prescriptions: a status string, an exception object and a
 * payload with a list of prescription entries, each holding its own list of medication entries.
 * Data nests from the payload through prescriptions to medications, and every level is a plain
 * bean whose getters and setters neither validate nor copy. Most dates and time zones stay as
 * strings, but one prescription date also exists as a java.util.Date in a separately named field.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class PatientPrescriptionDetailsModel implements Serializable {

    private String status;
    private PayloadBean payload;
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

    /**
     * Declares no members, so the exception carries only what ExceptionResponse defines.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean implements Serializable {
        /**
         * Null until set; nothing here tells an empty list from a missing one.
         */
        private List<PrescriptionDetailsListBean> prescriptionDetailsList;

        public List<PrescriptionDetailsListBean> getPrescriptionDetailsList() {
            return prescriptionDetailsList;
        }

        public void setPrescriptionDetailsList(List<PrescriptionDetailsListBean> prescriptionDetailsList) {
            this.prescriptionDetailsList = prescriptionDetailsList;
        }

        public static class PrescriptionDetailsListBean implements Serializable {
            /**
             * The creator's and the patient's time zones sit side by side as raw strings; no code
             * here applies either of them to the date fields.
             */
            private String creatorTimeZone;
            private String patientTimeZone;
            /**
             * A string, not a boolean, so any text in the reply is kept and callers must compare
             * the text themselves.
             */
            private String active;
            private int userID;
            private int clientID;
            private String prescribedBy;
            /**
             * Two fields whose names differ only in the case of one letter: prescriptiondate is a
             * Date and prescriptionDate is a String, each with its own getter and setter. Setting
             * one leaves the other untouched, so code that fills only one finds the other null.
             */
            private Date prescriptiondate;
            private String prescriptionDate;
            private String remarks;
            private String reasonToInactivate;
            private int userPrescriptionID;
            /**
             * A primitive int like the id fields above, so an unset value reads 0.
             */
            private int type;
            /**
             * Each prescription holds its medications in this list; the list is stored as given
             * and may be null.
             */
            private List<MedicationDetailsListBean> medicationDetailsList;

            public String getActive() {
                return active;
            }

            public int getClientID() {
                return clientID;
            }

            public String getCreatorTimeZone() {
                return creatorTimeZone;
            }

            public List<MedicationDetailsListBean> getMedicationDetailsList() {
                return medicationDetailsList;
            }

            public String getPatientTimeZone() {
                return patientTimeZone;
            }

            public String getPrescribedBy() {
                return prescribedBy;
            }

            /**
             * Returns the String field; the Date comes from getPrescriptiondate, and the two
             * getters differ only by one capital letter and their return type.
             */
            public String getPrescriptionDate() {
                return prescriptionDate;
            }

            public Date getPrescriptiondate() {
                return prescriptiondate;
            }

            public String getReasonToInactivate() {
                return reasonToInactivate;
            }

            public String getRemarks() {
                return remarks;
            }

            public int getType() {
                return type;
            }

            public int getUserID() {
                return userID;
            }

            public int getUserPrescriptionID() {
                return userPrescriptionID;
            }

            public void setActive(String active) {
                this.active = active;
            }

            public void setClientID(int clientID) {
                this.clientID = clientID;
            }

            public void setCreatorTimeZone(String creatorTimeZone) {
                this.creatorTimeZone = creatorTimeZone;
            }

            public void setMedicationDetailsList(List<MedicationDetailsListBean> medicationDetailsList) {
                this.medicationDetailsList = medicationDetailsList;
            }

            public void setPatientTimeZone(String patientTimeZone) {
                this.patientTimeZone = patientTimeZone;
            }

            public void setPrescribedBy(String prescribedBy) {
                this.prescribedBy = prescribedBy;
            }

            public void setPrescriptionDate(String prescriptionDate) {
                this.prescriptionDate = prescriptionDate;
            }

            /**
             * Sets only the Date field; the String kept by setPrescriptionDate is neither derived
             * from it nor updated.
             */
            public void setPrescriptiondate(Date prescriptiondate) {
                this.prescriptiondate = prescriptiondate;
            }

            public void setReasonToInactivate(String reasonToInactivate) {
                this.reasonToInactivate = reasonToInactivate;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            public void setUserPrescriptionID(int userPrescriptionID) {
                this.userPrescriptionID = userPrescriptionID;
            }

            /**
             * One medication line within a prescription. It repeats the parent's
             * userPrescriptionID, but nothing here checks that this copy matches the entry that
             * holds it.
             */
            public static class MedicationDetailsListBean implements Serializable {
                private int userMedicationPrescriptionID;
                private int userPrescriptionID;
                private int medicationID;
                private String medicationName;
                private String dosageForm;
                /**
                 * Strength is split into a value and a unit, both strings, so a value such as a
                 * decimal or a range stays as text and is never parsed here.
                 */
                private String strengthValue;
                private String strengthUnit;
                private String route;
                private String medicationSchedule;
                /**
                 * Start and end dates are strings, unlike the prescription's Date field, so
                 * comparing them or working out a span needs parsing elsewhere.
                 */
                private String startDate;
                private String endDate;
                /**
                 * timePeriod and timeUnitValue are ints that default to 0, while timeUnit is a
                 * string; this class keeps the three separately and derives none from the others.
                 */
                private int timePeriod;
                private String timeUnit;
                private int timeUnitValue;
                /**
                 * Held as a String, not an int like the other ids, so leading zeros or separators
                 * in it are kept.
                 */
                private String ndcID;

                public String getDosageForm() {
                    return dosageForm;
                }

                public String getEndDate() {
                    return endDate;
                }

                public int getMedicationID() {
                    return medicationID;
                }

                public String getMedicationName() {
                    return medicationName;
                }

                public String getMedicationSchedule() {
                    return medicationSchedule;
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

                public int getTimePeriod() {
                    return timePeriod;
                }

                public String getTimeUnit() {
                    return timeUnit;
                }

                public int getTimeUnitValue() {
                    return timeUnitValue;
                }

                public int getUserMedicationPrescriptionID() {
                    return userMedicationPrescriptionID;
                }

                public int getUserPrescriptionID() {
                    return userPrescriptionID;
                }

                public void setDosageForm(String dosageForm) {
                    this.dosageForm = dosageForm;
                }

                public void setEndDate(String endDate) {
                    this.endDate = endDate;
                }

                public void setMedicationID(int medicationID) {
                    this.medicationID = medicationID;
                }

                public void setMedicationName(String medicationName) {
                    this.medicationName = medicationName;
                }

                public void setMedicationSchedule(String medicationSchedule) {
                    this.medicationSchedule = medicationSchedule;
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

                public void setTimePeriod(int timePeriod) {
                    this.timePeriod = timePeriod;
                }

                public void setTimeUnit(String timeUnit) {
                    this.timeUnit = timeUnit;
                }

                public void setTimeUnitValue(int timeUnitValue) {
                    this.timeUnitValue = timeUnitValue;
                }

                public void setUserMedicationPrescriptionID(int userMedicationPrescriptionID) {
                    this.userMedicationPrescriptionID = userMedicationPrescriptionID;
                }

                /**
                 * Sets only this medication's copy; the parent entry's userPrescriptionID keeps
                 * its own value.
                 */
                public void setUserPrescriptionID(int userPrescriptionID) {
                    this.userPrescriptionID = userPrescriptionID;
                }
            }
        }
    }
}
