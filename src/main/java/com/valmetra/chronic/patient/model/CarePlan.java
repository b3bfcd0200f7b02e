/*
 * Holds a care-plan response read from JSON by Gson. The root object carries a status string, an
 * exception object and a payload, and the payload holds a list of care plans. Each care plan holds
 * its own list of questions, each question holds a list of choices, and each care plan also holds
 * a list of diagnoses. None of these classes has logic: Gson fills the private fields by the
 * @SerializedName keys, and the getters and setters only read or replace a field. A missing key
 * leaves null, 0 or false, so callers check each level before going deeper.
 */
package com.valmetra.chronic.patient.model;

import com.google.gson.annotations.SerializedName;
import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.util.List;

/**
 * Silences every warning for this class and for each nested class it encloses, since the
 * annotation covers enclosed declarations.
 */
@SuppressWarnings("ALL")
public class CarePlan {

    /**
     * Filled from the JSON "exception" object and left null when that key is absent or null.
     * Callers can test this field together with status to decide whether the payload is usable.
     */
    @SerializedName("exception")
    private ExceptionBean exception;
    /**
     * Root of the data. Stays null when the response has no "payload" key, so
     * getPayload().getCarePlanViewModel() throws a NullPointerException unless the null case is
     * checked first.
     */
    @SerializedName("payload")
    private PayloadBean payload;
    /**
     * Kept as the raw string from JSON. Nothing here parses or checks it against a fixed set of
     * values.
     */
    @SerializedName("status")
    private String status;

    public ExceptionBean getException() {
        return exception;
    }

    /**
     * Returns the stored reference directly, so a caller that changes the payload changes this
     * response object as well.
     */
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
     * Static nested class, so Gson can build it without an enclosing CarePlan instance. Its only
     * content is the care-plan list.
     */
    public static class PayloadBean {

        /**
         * Care plans appear in the same order as the JSON array. The list is null when the key is
         * missing, and empty when the array is [].
         */
        @SerializedName("carePlanViewModel")
        private List<CarePlanViewModelBean> carePlanViewModel;

        /**
         * Hands back the live list without a copy, so adding or removing elements changes what
         * every other holder of this payload sees.
         */
        public List<CarePlanViewModelBean> getCarePlanViewModel() {
            return carePlanViewModel;
        }

        public void setCarePlanViewModel(List<CarePlanViewModelBean> carePlanViewModel) {
            this.carePlanViewModel = carePlanViewModel;
        }

        /**
         * One care plan together with its client, its user and its doc, plus nested questions and
         * diagnoses. Primitive fields (int, long, boolean) cannot be null: if a key is absent or
         * null they keep 0 or false, so a carePlanID of 0 can mean either a real 0 or no value.
         */
        public static class CarePlanViewModelBean {

            /**
             * Typed as String, not boolean, so callers compare it as text. Gson does not turn it
             * into a flag.
             */
            @SerializedName("active")
            private String active;
            @SerializedName("carePlanDesc")
            private String carePlanDesc;
            /**
             * An int, so a JSON number larger than an int can hold makes Gson throw during parsing
             * and no object is built.
             */
            @SerializedName("carePlanID")
            private int carePlanID;
            @SerializedName("carePlanName")
            private String carePlanName;
            @SerializedName("classType")
            private String classType;
            @SerializedName("clientID")
            private int clientID;
            @SerializedName("clientName")
            private String clientName;
            @SerializedName("cpAction")
            private String cpAction;
            /**
             * Typed as Object. Gson fills it with whatever JSON type arrives: a string, a Double,
             * a map, a list or null. Callers must check the runtime type before casting.
             */
            @SerializedName("createdByUserName")
            private Object createdByUserName;
            /**
             * Unlike startDate, enrollDate and endDate, which are longs, this date is an untyped
             * Object. Its runtime type depends on the JSON, and a JSON number arrives as a Double.
             */
            @SerializedName("createdDate")
            private Object createdDate;
            @SerializedName("docID")
            private int docID;
            @SerializedName("docName")
            private String docName;
            /**
             * The encoded ID strings are separate fields from the int IDs. Nothing here links or
             * checks the two, so setting one never updates the other.
             */
            @SerializedName("encCarePlanID")
            private String encCarePlanID;
            @SerializedName("encClientID")
            private String encClientID;
            @SerializedName("encUserID")
            private String encUserID;
            /**
             * A long that reads 0 when the key is absent. Code that compares it with startDate
             * should treat 0 as "not given" and not as a real value.
             */
            @SerializedName("endDate")
            private long endDate;
            @SerializedName("enrollDate")
            private long enrollDate;
            /**
             * Untyped like the other Object fields. Gson gives it no date handling, so any date
             * conversion is left to the caller.
             */
            @SerializedName("localCurrentDateTime")
            private Object localCurrentDateTime;
            @SerializedName("modifiedByUserName")
            private Object modifiedByUserName;
            @SerializedName("modifiedDate")
            private Object modifiedDate;
            @SerializedName("pan")
            private String pan;
            /**
             * A primitive boolean, so a missing or null "patientConsent" key reads as false and
             * cannot be told apart from an explicit false.
             */
            @SerializedName("patientConsent")
            private boolean patientConsent;
            /**
             * Untyped Object that is often null. A JSON string arrives as a String and a JSON
             * object arrives as a map, so the caller casts after checking.
             */
            @SerializedName("reason")
            private Object reason;
            @SerializedName("recommendationNotes")
            private String recommendationNotes;
            @SerializedName("startDate")
            private long startDate;
            @SerializedName("userFullName")
            private String userFullName;
            @SerializedName("userID")
            private int userID;
            /**
             * Questions attached to this plan, in JSON order. The list is null when the key is
             * missing.
             */
            @SerializedName("carePlanQuestions")
            private List<CarePlanQuestionsBean> carePlanQuestions;
            /**
             * Diagnoses for this plan. It is independent of the question list: the two are filled
             * and read separately.
             */
            @SerializedName("diagnosis")
            private List<DiagnosisBean> diagnosis;

            /**
             * Returns the raw text. Callers that need a flag have to interpret it themselves.
             */
            public String getActive() {
                return active;
            }

            public String getCarePlanDesc() {
                return carePlanDesc;
            }

            /**
             * Reads 0 when the JSON omitted the ID, because the field is a primitive int.
             */
            public int getCarePlanID() {
                return carePlanID;
            }

            public String getCarePlanName() {
                return carePlanName;
            }

            public String getClassType() {
                return classType;
            }

            public int getClientID() {
                return clientID;
            }

            public String getClientName() {
                return clientName;
            }

            public String getCpAction() {
                return cpAction;
            }

            /**
             * Returns an Object whose concrete class depends on the JSON, so it cannot be assumed
             * to be a String.
             */
            public Object getCreatedByUserName() {
                return createdByUserName;
            }

            public Object getCreatedDate() {
                return createdDate;
            }

            public int getDocID() {
                return docID;
            }

            public String getDocName() {
                return docName;
            }

            public String getEncCarePlanID() {
                return encCarePlanID;
            }

            public String getEncClientID() {
                return encClientID;
            }

            public String getEncUserID() {
                return encUserID;
            }

            /**
             * Returns 0 when no end date was sent. Callers must handle that before treating the
             * value as a real date.
             */
            public long getEndDate() {
                return endDate;
            }

            public long getEnrollDate() {
                return enrollDate;
            }

            public Object getLocalCurrentDateTime() {
                return localCurrentDateTime;
            }

            public Object getModifiedByUserName() {
                return modifiedByUserName;
            }

            public Object getModifiedDate() {
                return modifiedDate;
            }

            public String getPan() {
                return pan;
            }

            /**
             * Follows the bean convention of "is" for booleans. A missing key gives false.
             */
            public boolean isPatientConsent() {
                return patientConsent;
            }

            public Object getReason() {
                return reason;
            }

            public String getRecommendationNotes() {
                return recommendationNotes;
            }

            public long getStartDate() {
                return startDate;
            }

            public String getUserFullName() {
                return userFullName;
            }

            public int getUserID() {
                return userID;
            }

            /**
             * Returns the stored list, which may be null. Iterating it without a null check
             * throws.
             */
            public List<CarePlanQuestionsBean> getCarePlanQuestions() {
                return carePlanQuestions;
            }

            /**
             * The same null rule applies here. Changes made through the returned list also change
             * this plan.
             */
            public List<DiagnosisBean> getDiagnosis() {
                return diagnosis;
            }

            /**
             * Setters only replace the field. They do no validation or conversion, so the caller
             * must keep values consistent, such as the int ID and its encoded twin.
             */
            public void setActive(String active) {
                this.active = active;
            }

            public void setCarePlanDesc(String carePlanDesc) {
                this.carePlanDesc = carePlanDesc;
            }

            public void setCarePlanID(int carePlanID) {
                this.carePlanID = carePlanID;
            }

            public void setCarePlanName(String carePlanName) {
                this.carePlanName = carePlanName;
            }

            public void setClassType(String classType) {
                this.classType = classType;
            }

            public void setClientID(int clientID) {
                this.clientID = clientID;
            }

            public void setClientName(String clientName) {
                this.clientName = clientName;
            }

            public void setCpAction(String cpAction) {
                this.cpAction = cpAction;
            }

            /**
             * Accepts any Object, so callers can store a type different from what Gson would
             * produce. Code that reads it later must allow for that.
             */
            public void setCreatedByUserName(Object createdByUserName) {
                this.createdByUserName = createdByUserName;
            }

            public void setCreatedDate(Object createdDate) {
                this.createdDate = createdDate;
            }

            public void setDocID(int docID) {
                this.docID = docID;
            }

            public void setDocName(String docName) {
                this.docName = docName;
            }

            public void setEncCarePlanID(String encCarePlanID) {
                this.encCarePlanID = encCarePlanID;
            }

            public void setEncClientID(String encClientID) {
                this.encClientID = encClientID;
            }

            public void setEncUserID(String encUserID) {
                this.encUserID = encUserID;
            }

            /**
             * Stores the value as given. No ordering against startDate is enforced.
             */
            public void setEndDate(long endDate) {
                this.endDate = endDate;
            }

            public void setEnrollDate(long enrollDate) {
                this.enrollDate = enrollDate;
            }

            public void setLocalCurrentDateTime(Object localCurrentDateTime) {
                this.localCurrentDateTime = localCurrentDateTime;
            }

            public void setModifiedByUserName(Object modifiedByUserName) {
                this.modifiedByUserName = modifiedByUserName;
            }

            public void setModifiedDate(Object modifiedDate) {
                this.modifiedDate = modifiedDate;
            }

            public void setPan(String pan) {
                this.pan = pan;
            }

            /**
             * Replaces the consent flag outright. Nothing here records who changed it or when.
             */
            public void setPatientConsent(boolean patientConsent) {
                this.patientConsent = patientConsent;
            }

            public void setReason(Object reason) {
                this.reason = reason;
            }

            public void setRecommendationNotes(String recommendationNotes) {
                this.recommendationNotes = recommendationNotes;
            }

            public void setStartDate(long startDate) {
                this.startDate = startDate;
            }

            public void setUserFullName(String userFullName) {
                this.userFullName = userFullName;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            /**
             * Keeps the passed list itself, not a copy, so later changes the caller makes to that
             * list show up here.
             */
            public void setCarePlanQuestions(List<CarePlanQuestionsBean> carePlanQuestions) {
                this.carePlanQuestions = carePlanQuestions;
            }

            /**
             * Stores the reference as given. Passing null makes getDiagnosis() return null.
             */
            public void setDiagnosis(List<DiagnosisBean> diagnosis) {
                this.diagnosis = diagnosis;
            }

            /**
             * One question in a care plan, with its ordered list of answer choices. Static nested
             * class, so Gson can build it on its own.
             */
            public static class CarePlanQuestionsBean {

                @SerializedName("carePlanQuestionID")
                private int carePlanQuestionID;
                @SerializedName("carePlanQuestionName")
                private String carePlanQuestionName;
                /**
                 * An int whose meaning is not defined here. Missing values read as 0.
                 */
                @SerializedName("carePlanResponseTypeID")
                private int carePlanResponseTypeID;
                /**
                 * Kept as a String, so ordering questions by it compares text. For example, "10"
                 * sorts before "2" unless the caller first converts it to a number.
                 */
                @SerializedName("carePlanSequenceNumber")
                private String carePlanSequenceNumber;
                /**
                 * Choices appear in JSON order. The list is null when the question carries no
                 * "carePlanQuestionChoices" key.
                 */
                @SerializedName("carePlanQuestionChoices")
                private List<CarePlanQuestionChoicesBean> carePlanQuestionChoices;

                public int getCarePlanQuestionID() {
                    return carePlanQuestionID;
                }

                public String getCarePlanQuestionName() {
                    return carePlanQuestionName;
                }

                public int getCarePlanResponseTypeID() {
                    return carePlanResponseTypeID;
                }

                public String getCarePlanSequenceNumber() {
                    return carePlanSequenceNumber;
                }

                /**
                 * Returns the live list or null. Callers must check for null before iterating.
                 */
                public List<CarePlanQuestionChoicesBean> getCarePlanQuestionChoices() {
                    return carePlanQuestionChoices;
                }

                public void setCarePlanQuestionID(int carePlanQuestionID) {
                    this.carePlanQuestionID = carePlanQuestionID;
                }

                public void setCarePlanQuestionName(String carePlanQuestionName) {
                    this.carePlanQuestionName = carePlanQuestionName;
                }

                public void setCarePlanResponseTypeID(int carePlanResponseTypeID) {
                    this.carePlanResponseTypeID = carePlanResponseTypeID;
                }

                /**
                 * Accepts any text, numeric or not. Nothing checks that it parses as a number.
                 */
                public void setCarePlanSequenceNumber(String carePlanSequenceNumber) {
                    this.carePlanSequenceNumber = carePlanSequenceNumber;
                }

                public void setCarePlanQuestionChoices(List<CarePlanQuestionChoicesBean> carePlanQuestionChoices) {
                    this.carePlanQuestionChoices = carePlanQuestionChoices;
                }

                /**
                 * A single answer option: an int ID, display text and an untyped value.
                 */
                public static class CarePlanQuestionChoicesBean {

                    @SerializedName("carePlanQuestionChoiceID")
                    private int carePlanQuestionChoiceID;
                    @SerializedName("carePlanQuestionChoiceText")
                    private String carePlanQuestionChoiceText;
                    /**
                     * Typed as Object, so a JSON number such as 3 arrives as a Double (3.0) under
                     * Gson's default mapping. A caller that expects an Integer must convert it.
                     */
                    @SerializedName("carePlanQuestionChoiceValue")
                    private Object carePlanQuestionChoiceValue;

                    public int getCarePlanQuestionChoiceID() {
                        return carePlanQuestionChoiceID;
                    }

                    public String getCarePlanQuestionChoiceText() {
                        return carePlanQuestionChoiceText;
                    }

                    /**
                     * Callers check instanceof before casting, because the type follows the JSON.
                     */
                    public Object getCarePlanQuestionChoiceValue() {
                        return carePlanQuestionChoiceValue;
                    }

                    public void setCarePlanQuestionChoiceID(int carePlanQuestionChoiceID) {
                        this.carePlanQuestionChoiceID = carePlanQuestionChoiceID;
                    }

                    public void setCarePlanQuestionChoiceText(String carePlanQuestionChoiceText) {
                        this.carePlanQuestionChoiceText = carePlanQuestionChoiceText;
                    }

                    /**
                     * Replaces the value with any Object. A later reader sees exactly that type,
                     * not a Gson-produced one.
                     */
                    public void setCarePlanQuestionChoiceValue(Object carePlanQuestionChoiceValue) {
                        this.carePlanQuestionChoiceValue = carePlanQuestionChoiceValue;
                    }
                }
            }

            /**
             * One diagnosis in a care plan. It holds numbered goal, intervention, patient-goal and
             * patient-symptom strings (1 to 4 each), plus list forms of the same four groups and
             * untyped note fields.
             */
            public static class DiagnosisBean {

                /**
                 * Unlike carePlanDiagnosisID and diagnosisID, which are ints, this ID is an
                 * untyped Object. It may be null, a Double or a string, depending on the JSON.
                 */
                @SerializedName("carePlanTemplateDiagnosisID")
                private Object carePlanTemplateDiagnosisID;
                @SerializedName("goalsNotes")
                private Object goalsNotes;
                @SerializedName("interventionsNotes")
                private Object interventionsNotes;
                @SerializedName("prognosis")
                private Object prognosis;
                @SerializedName("ptGoalsNotes")
                private Object ptGoalsNotes;
                @SerializedName("ptSymptomsNotes")
                private Object ptSymptomsNotes;
                /**
                 * A primitive int, so it reads 0 when the key is absent or null.
                 */
                @SerializedName("carePlanDiagnosisID")
                private int carePlanDiagnosisID;
                @SerializedName("diagnosisID")
                private int diagnosisID;
                @SerializedName("diagnosisName")
                private String diagnosisName;
                /**
                 * goal1 through goal4 are separate fields, each null when its key is absent. They
                 * are not linked to the goals list.
                 */
                @SerializedName("goal1")
                private String goal1;
                @SerializedName("goal2")
                private String goal2;
                @SerializedName("goal3")
                private String goal3;
                @SerializedName("goal4")
                private String goal4;
                @SerializedName("intervention1")
                private String intervention1;
                @SerializedName("intervention2")
                private String intervention2;
                @SerializedName("intervention3")
                private String intervention3;
                @SerializedName("intervention4")
                private String intervention4;
                @SerializedName("ptGoal1")
                private String ptGoal1;
                @SerializedName("ptGoal2")
                private String ptGoal2;
                @SerializedName("ptGoal3")
                private String ptGoal3;
                @SerializedName("ptGoal4")
                private String ptGoal4;
                @SerializedName("ptSymptom1")
                private String ptSymptom1;
                @SerializedName("ptSymptom2")
                private String ptSymptom2;
                @SerializedName("ptSymptom3")
                private String ptSymptom3;
                @SerializedName("ptSymptom4")
                private String ptSymptom4;
                /**
                 * Filled from its own JSON array. Setting goal1 to goal4 never changes this list,
                 * and setting this list never changes those fields.
                 */
                @SerializedName("goals")
                private List<String> goals;
                @SerializedName("interventions")
                private List<String> interventions;
                /**
                 * Patient-side goals kept as a list apart from ptGoal1 to ptGoal4. The two forms
                 * can disagree if only one is updated.
                 */
                @SerializedName("ptGoals")
                private List<String> ptGoals;
                @SerializedName("ptSymptoms")
                private List<String> ptSymptoms;

                /**
                 * Returns 0 when the JSON had no diagnosis ID.
                 */
                public int getCarePlanDiagnosisID() {
                    return carePlanDiagnosisID;
                }

                public Object getCarePlanTemplateDiagnosisID() {
                    return carePlanTemplateDiagnosisID;
                }

                public int getDiagnosisID() {
                    return diagnosisID;
                }

                public String getDiagnosisName() {
                    return diagnosisName;
                }

                /**
                 * Returns null when "goal1" was missing from the JSON.
                 */
                public String getGoal1() {
                    return goal1;
                }

                public String getGoal2() {
                    return goal2;
                }

                public String getGoal3() {
                    return goal3;
                }

                public String getGoal4() {
                    return goal4;
                }

                /**
                 * Returns an untyped Object. The caller decides how to read it after checking its
                 * class.
                 */
                public Object getGoalsNotes() {
                    return goalsNotes;
                }

                public String getIntervention1() {
                    return intervention1;
                }

                public String getIntervention2() {
                    return intervention2;
                }

                public String getIntervention3() {
                    return intervention3;
                }

                public String getIntervention4() {
                    return intervention4;
                }

                public Object getInterventionsNotes() {
                    return interventionsNotes;
                }

                /**
                 * The prognosis is untyped. A JSON string gives a String and a JSON object gives a
                 * map.
                 */
                public Object getPrognosis() {
                    return prognosis;
                }

                public String getPtGoal1() {
                    return ptGoal1;
                }

                public String getPtGoal2() {
                    return ptGoal2;
                }

                public String getPtGoal3() {
                    return ptGoal3;
                }

                public String getPtGoal4() {
                    return ptGoal4;
                }

                public Object getPtGoalsNotes() {
                    return ptGoalsNotes;
                }

                public String getPtSymptom1() {
                    return ptSymptom1;
                }

                public String getPtSymptom2() {
                    return ptSymptom2;
                }

                public String getPtSymptom3() {
                    return ptSymptom3;
                }

                public String getPtSymptom4() {
                    return ptSymptom4;
                }

                public Object getPtSymptomsNotes() {
                    return ptSymptomsNotes;
                }

                /**
                 * Returns the stored list or null. Changes made through it change this diagnosis.
                 */
                public List<String> getGoals() {
                    return goals;
                }

                public List<String> getInterventions() {
                    return interventions;
                }

                public List<String> getPtGoals() {
                    return ptGoals;
                }

                /**
                 * Returns the symptom list as stored. It may be null, and it does not include
                 * ptSymptom1 to ptSymptom4 unless the JSON repeated them.
                 */
                public List<String> getPtSymptoms() {
                    return ptSymptoms;
                }

                /**
                 * Only replaces the ID. Nothing here checks it against the owning plan.
                 */
                public void setCarePlanDiagnosisID(int carePlanDiagnosisID) {
                    this.carePlanDiagnosisID = carePlanDiagnosisID;
                }

                public void setCarePlanTemplateDiagnosisID(Object carePlanTemplateDiagnosisID) {
                    this.carePlanTemplateDiagnosisID = carePlanTemplateDiagnosisID;
                }

                public void setDiagnosisID(int diagnosisID) {
                    this.diagnosisID = diagnosisID;
                }

                public void setDiagnosisName(String diagnosisName) {
                    this.diagnosisName = diagnosisName;
                }

                /**
                 * Changes only goal1. The goals list keeps its old contents.
                 */
                public void setGoal1(String goal1) {
                    this.goal1 = goal1;
                }

                public void setGoal2(String goal2) {
                    this.goal2 = goal2;
                }

                public void setGoal3(String goal3) {
                    this.goal3 = goal3;
                }

                public void setGoal4(String goal4) {
                    this.goal4 = goal4;
                }

                public void setGoalsNotes(Object goalsNotes) {
                    this.goalsNotes = goalsNotes;
                }

                public void setIntervention1(String intervention1) {
                    this.intervention1 = intervention1;
                }

                public void setIntervention2(String intervention2) {
                    this.intervention2 = intervention2;
                }

                public void setIntervention3(String intervention3) {
                    this.intervention3 = intervention3;
                }

                public void setIntervention4(String intervention4) {
                    this.intervention4 = intervention4;
                }

                public void setInterventionsNotes(Object interventionsNotes) {
                    this.interventionsNotes = interventionsNotes;
                }

                public void setPrognosis(Object prognosis) {
                    this.prognosis = prognosis;
                }

                public void setPtGoal1(String ptGoal1) {
                    this.ptGoal1 = ptGoal1;
                }

                public void setPtGoal2(String ptGoal2) {
                    this.ptGoal2 = ptGoal2;
                }

                public void setPtGoal3(String ptGoal3) {
                    this.ptGoal3 = ptGoal3;
                }

                public void setPtGoal4(String ptGoal4) {
                    this.ptGoal4 = ptGoal4;
                }

                public void setPtGoalsNotes(Object ptGoalsNotes) {
                    this.ptGoalsNotes = ptGoalsNotes;
                }

                public void setPtSymptom1(String ptSymptom1) {
                    this.ptSymptom1 = ptSymptom1;
                }

                public void setPtSymptom2(String ptSymptom2) {
                    this.ptSymptom2 = ptSymptom2;
                }

                public void setPtSymptom3(String ptSymptom3) {
                    this.ptSymptom3 = ptSymptom3;
                }

                public void setPtSymptom4(String ptSymptom4) {
                    this.ptSymptom4 = ptSymptom4;
                }

                public void setPtSymptomsNotes(Object ptSymptomsNotes) {
                    this.ptSymptomsNotes = ptSymptomsNotes;
                }

                /**
                 * Replaces the goals list reference. goal1 to goal4 keep their old values.
                 */
                public void setGoals(List<String> goals) {
                    this.goals = goals;
                }

                public void setInterventions(List<String> interventions) {
                    this.interventions = interventions;
                }

                public void setPtGoals(List<String> ptGoals) {
                    this.ptGoals = ptGoals;
                }

                /**
                 * Stores the given list as is, with no copy, so the caller's later changes show up
                 * here.
                 */
                public void setPtSymptoms(List<String> ptSymptoms) {
                    this.ptSymptoms = ptSymptoms;
                }
            }
        }
    }

    /**
     * Adds no members of its own. Gson fills it with the fields declared on ExceptionResponse, so
     * its content is defined entirely there.
     */
    public static class ExceptionBean extends ExceptionResponse {

    }
}
