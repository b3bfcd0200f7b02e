/*
 * Gson-mapped data classes for a care-plan request, nested four levels deep: CarePlanRequest holds
 * one CpActivityDetailBean, which holds lists of CarePlanQuestionsBean and DiagnosisBean, and each
 * question holds a list of CarePlanQuestionChoicesBean. Every field carries a @SerializedName key
 * equal to its Java name, so renaming a field leaves the JSON key unchanged, while editing the
 * annotation string changes the key. No type holds logic: getters return fields as stored and
 * setters assign without checks. Fields whose JSON shape varies are typed Object, so Gson chooses
 * their runtime type while parsing.
 */
package com.valmetra.chronic.patient.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level JSON object; Gson creates it through the implicit no-argument constructor and fills
 * fields by reflection, not through the setters. On output, Gson by default omits fields that are
 * null but always writes primitives, so a request built with only a few setters still sends
 * "clientID": 0, every long as 0, and so on.
 */
public class CarePlanRequest {

    /**
     * String key; stays null when the JSON lacks "pan" or gives it as null.
     */
    @SerializedName("pan")
    private String pan;
    /**
     * Primitive int, so a missing key and a JSON null both leave 0, which callers cannot tell
     * apart from a real 0.
     */
    @SerializedName("clientID")
    private int clientID;
    @SerializedName("service")
    private String service;
    /**
     * Typed String here, while the same key inside CpActivityDetailBean is Object, so the two
     * levels parse the same JSON value differently.
     */
    @SerializedName("createdByUserName")
    private String createdByUserName;
    /**
     * Gson reads this as a long; a quoted integer such as "1700" is accepted, but a fractional
     * number like 1.5 fails the whole parse with a syntax exception.
     */
    @SerializedName("serviceStartDateTime")
    private long serviceStartDateTime;
    /**
     * A String, not a boolean: Gson's string reader turns a JSON true into the text "true" and a
     * number into its text, so comparisons must use string values.
     */
    @SerializedName("active")
    private String active;
    @SerializedName("classType")
    private String classType;
    /**
     * Stored separately from serviceStartDateTime; nothing here checks that the end comes after
     * the start.
     */
    @SerializedName("serviceEndDateTime")
    private long serviceEndDateTime;
    /**
     * Long at this level, whereas the detail bean declares createdDate as Object, so the two must
     * be read differently.
     */
    @SerializedName("createdDate")
    private long createdDate;
    @SerializedName("cpCareManagerID")
    private String cpCareManagerID;
    @SerializedName("cpPatientID")
    private int cpPatientID;
    @SerializedName("cpDocID")
    private int cpDocID;
    /**
     * Declared Object, so Gson decides the runtime type: a JSON string gives String, a JSON number
     * gives Double (42 becomes 42.0), an object gives a map and an array gives a list.
     */
    @SerializedName("cpActivityID")
    private Object cpActivityID;
    @SerializedName("cpActivityDate")
    private long cpActivityDate;
    @SerializedName("carePlanID")
    private int carePlanID;
    /**
     * Nested detail; null when the key is missing or JSON null, so callers must check before
     * reading into it.
     */
    @SerializedName("cpActivityDetail")
    private CpActivityDetailBean cpActivityDetail;

    /**
     * The getters below return fields exactly as stored, with no copying, defaults or checks.
     */
    public String getPan() {
        return pan;
    }

    public int getClientID() {
        return clientID;
    }

    public String getService() {
        return service;
    }

    public String getCreatedByUserName() {
        return createdByUserName;
    }

    public long getServiceStartDateTime() {
        return serviceStartDateTime;
    }

    public String getActive() {
        return active;
    }

    public String getClassType() {
        return classType;
    }

    public long getServiceEndDateTime() {
        return serviceEndDateTime;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getCpCareManagerID() {
        return cpCareManagerID;
    }

    public int getCpPatientID() {
        return cpPatientID;
    }

    public int getCpDocID() {
        return cpDocID;
    }

    /**
     * Result's runtime type depends on the parsed JSON, so check with instanceof before casting;
     * casting a parsed 42.0 to Integer throws ClassCastException.
     */
    public Object getCpActivityID() {
        return cpActivityID;
    }

    public long getCpActivityDate() {
        return cpActivityDate;
    }

    public int getCarePlanID() {
        return carePlanID;
    }

    public CpActivityDetailBean getCpActivityDetail() {
        return cpActivityDetail;
    }

    /**
     * The setters below only assign; they accept null and any number, and Gson does not call them
     * while parsing.
     */
    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setClientID(int clientID) {
        this.clientID = clientID;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setCreatedByUserName(String createdByUserName) {
        this.createdByUserName = createdByUserName;
    }

    public void setServiceStartDateTime(long serviceStartDateTime) {
        this.serviceStartDateTime = serviceStartDateTime;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public void setServiceEndDateTime(long serviceEndDateTime) {
        this.serviceEndDateTime = serviceEndDateTime;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setCpCareManagerID(String cpCareManagerID) {
        this.cpCareManagerID = cpCareManagerID;
    }

    public void setCpPatientID(int cpPatientID) {
        this.cpPatientID = cpPatientID;
    }

    public void setCpDocID(int cpDocID) {
        this.cpDocID = cpDocID;
    }

    /**
     * Gson serializes whatever runtime type is stored here, so an Integer 7 is written as 7 and a
     * String "7" as "7".
     */
    public void setCpActivityID(Object cpActivityID) {
        this.cpActivityID = cpActivityID;
    }

    public void setCpActivityDate(long cpActivityDate) {
        this.cpActivityDate = cpActivityDate;
    }

    public void setCarePlanID(int carePlanID) {
        this.carePlanID = carePlanID;
    }

    /**
     * Keeps the given reference, so later changes to that bean appear in this request.
     */
    public void setCpActivityDetail(CpActivityDetailBean cpActivityDetail) {
        this.cpActivityDetail = cpActivityDetail;
    }

    /**
     * Static nested type, so it can be built and parsed without a CarePlanRequest instance.
     * Several keys repeat top-level ones; the two copies are independent fields that nothing here
     * keeps equal.
     */
    public static class CpActivityDetailBean {
        /**
         * Same key as the outer "pan" but a separate value; setting one leaves the other
         * unchanged.
         */
        @SerializedName("pan")
        private String pan;
        @SerializedName("clientID")
        private int clientID;
        @SerializedName("active")
        private String active;
        @SerializedName("carePlanID")
        private int carePlanID;
        @SerializedName("docID")
        private int docID;
        /**
         * Int id beside the String encUserID below; both are filled independently from their own
         * keys.
         */
        @SerializedName("userID")
        private int userID;
        @SerializedName("classType")
        private String classType;
        @SerializedName("userFullName")
        private String userFullName;
        /**
         * Object, so its runtime type follows the JSON: text yields String, a number yields
         * Double.
         */
        @SerializedName("localCurrentDateTime")
        private Object localCurrentDateTime;
        @SerializedName("docName")
        private String docName;
        @SerializedName("clientName")
        private String clientName;
        /**
         * Free-form String; no set of allowed values is enforced in this class.
         */
        @SerializedName("cpAction")
        private String cpAction;
        /**
         * These three longs default to 0 when absent, and no ordering among enroll, start and end
         * dates is checked.
         */
        @SerializedName("enrollDate")
        private long enrollDate;
        @SerializedName("startDate")
        private long startDate;
        @SerializedName("endDate")
        private long endDate;
        @SerializedName("carePlanName")
        private String carePlanName;
        @SerializedName("carePlanDesc")
        private String carePlanDesc;
        @SerializedName("recommendationNotes")
        private String recommendationNotes;
        @SerializedName("activityNotes")
        private String activityNotes;
        /**
         * Object, so the JSON may carry text, a number or a nested structure here.
         */
        @SerializedName("reason")
        private Object reason;
        /**
         * These three Strings are read and written as given; no conversion to or from the int ids
         * above happens in this class.
         */
        @SerializedName("encUserID")
        private String encUserID;
        @SerializedName("encClientID")
        private String encClientID;
        @SerializedName("encCarePlanID")
        private String encCarePlanID;
        /**
         * These four are Object typed; a JSON number such as 1234 arrives as the Double 1234.0, so
         * casting it to Long throws ClassCastException.
         */
        @SerializedName("modifiedDate")
        private Object modifiedDate;
        @SerializedName("modifiedByUserName")
        private Object modifiedByUserName;
        @SerializedName("createdDate")
        private Object createdDate;
        @SerializedName("createdByUserName")
        private Object createdByUserName;
        /**
         * Primitive boolean: a missing key or JSON null leaves false, the same as an explicit
         * refusal.
         */
        @SerializedName("patientConsent")
        private boolean patientConsent;
        /**
         * Gson builds a list for this interface type; an empty JSON array gives an empty list,
         * while a missing key leaves null.
         */
        @SerializedName("carePlanQuestions")
        private List<CarePlanQuestionsBean> carePlanQuestions;
        /**
         * Same null-versus-empty rule as carePlanQuestions; each element becomes a DiagnosisBean.
         */
        @SerializedName("diagnosis")
        private List<DiagnosisBean> diagnosis;

        public String getPan() {
            return pan;
        }

        public int getClientID() {
            return clientID;
        }

        public String getActive() {
            return active;
        }

        public int getCarePlanID() {
            return carePlanID;
        }

        public int getDocID() {
            return docID;
        }

        public int getUserID() {
            return userID;
        }

        public String getClassType() {
            return classType;
        }

        public String getUserFullName() {
            return userFullName;
        }

        /**
         * Runtime type depends on the parsed JSON; check it before casting.
         */
        public Object getLocalCurrentDateTime() {
            return localCurrentDateTime;
        }

        public String getDocName() {
            return docName;
        }

        public String getClientName() {
            return clientName;
        }

        public String getCpAction() {
            return cpAction;
        }

        public long getEnrollDate() {
            return enrollDate;
        }

        public long getStartDate() {
            return startDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public String getCarePlanName() {
            return carePlanName;
        }

        public String getCarePlanDesc() {
            return carePlanDesc;
        }

        public String getRecommendationNotes() {
            return recommendationNotes;
        }

        public String getActivityNotes() {
            return activityNotes;
        }

        /**
         * May be String, Double, a map, a list or null, depending on the JSON.
         */
        public Object getReason() {
            return reason;
        }

        public String getEncUserID() {
            return encUserID;
        }

        public String getEncClientID() {
            return encClientID;
        }

        public String getEncCarePlanID() {
            return encCarePlanID;
        }

        public Object getModifiedDate() {
            return modifiedDate;
        }

        public Object getModifiedByUserName() {
            return modifiedByUserName;
        }

        /**
         * Object, unlike the outer long getCreatedDate, so code sharing logic between the two
         * levels must convert.
         */
        public Object getCreatedDate() {
            return createdDate;
        }

        public Object getCreatedByUserName() {
            return createdByUserName;
        }

        /**
         * Named with "is" as usual for a boolean property; the JSON key is still "patientConsent"
         * from the annotation.
         */
        public boolean isPatientConsent() {
            return patientConsent;
        }

        /**
         * Returns the stored list itself, so adding or removing items through it changes this
         * bean.
         */
        public List<CarePlanQuestionsBean> getCarePlanQuestions() {
            return carePlanQuestions;
        }

        public List<DiagnosisBean> getDiagnosis() {
            return diagnosis;
        }

        public void setPan(String pan) {
            this.pan = pan;
        }

        public void setClientID(int clientID) {
            this.clientID = clientID;
        }

        public void setActive(String active) {
            this.active = active;
        }

        public void setCarePlanID(int carePlanID) {
            this.carePlanID = carePlanID;
        }

        public void setDocID(int docID) {
            this.docID = docID;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        public void setClassType(String classType) {
            this.classType = classType;
        }

        public void setUserFullName(String userFullName) {
            this.userFullName = userFullName;
        }

        public void setLocalCurrentDateTime(Object localCurrentDateTime) {
            this.localCurrentDateTime = localCurrentDateTime;
        }

        public void setDocName(String docName) {
            this.docName = docName;
        }

        public void setClientName(String clientName) {
            this.clientName = clientName;
        }

        public void setCpAction(String cpAction) {
            this.cpAction = cpAction;
        }

        public void setEnrollDate(long enrollDate) {
            this.enrollDate = enrollDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public void setCarePlanName(String carePlanName) {
            this.carePlanName = carePlanName;
        }

        public void setCarePlanDesc(String carePlanDesc) {
            this.carePlanDesc = carePlanDesc;
        }

        public void setRecommendationNotes(String recommendationNotes) {
            this.recommendationNotes = recommendationNotes;
        }

        public void setActivityNotes(String activityNotes) {
            this.activityNotes = activityNotes;
        }

        public void setReason(Object reason) {
            this.reason = reason;
        }

        public void setEncUserID(String encUserID) {
            this.encUserID = encUserID;
        }

        public void setEncClientID(String encClientID) {
            this.encClientID = encClientID;
        }

        public void setEncCarePlanID(String encCarePlanID) {
            this.encCarePlanID = encCarePlanID;
        }

        public void setModifiedDate(Object modifiedDate) {
            this.modifiedDate = modifiedDate;
        }

        public void setModifiedByUserName(Object modifiedByUserName) {
            this.modifiedByUserName = modifiedByUserName;
        }

        public void setCreatedDate(Object createdDate) {
            this.createdDate = createdDate;
        }

        public void setCreatedByUserName(Object createdByUserName) {
            this.createdByUserName = createdByUserName;
        }

        public void setPatientConsent(boolean patientConsent) {
            this.patientConsent = patientConsent;
        }

        /**
         * Stores the caller's list by reference; passing null makes Gson omit the key on output
         * under default settings.
         */
        public void setCarePlanQuestions(List<CarePlanQuestionsBean> carePlanQuestions) {
            this.carePlanQuestions = carePlanQuestions;
        }

        /**
         * Same reference rule as setCarePlanQuestions.
         */
        public void setDiagnosis(List<DiagnosisBean> diagnosis) {
            this.diagnosis = diagnosis;
        }

        /**
         * One question with its answer and the choices offered; each sits as one element of the
         * carePlanQuestions list.
         */
        public static class CarePlanQuestionsBean {
            /**
             * Kept as text, so sorting by it compares characters: "10" comes before "2".
             */
            @SerializedName("carePlanSequenceNumber")
            private String carePlanSequenceNumber;
            @SerializedName("carePlanQuestionID")
            private int carePlanQuestionID;
            @SerializedName("carePlanQuestionName")
            private String carePlanQuestionName;
            /**
             * Int read from the JSON; this class gives no meaning to particular values.
             */
            @SerializedName("carePlanResponseTypeID")
            private int carePlanResponseTypeID;
            /**
             * Object, so a text answer parses as String and a numeric one as Double (3 becomes
             * 3.0).
             */
            @SerializedName("answer")
            private Object answer;
            /**
             * Null when the key is absent; an empty array gives an empty list.
             */
            @SerializedName("carePlanQuestionChoices")
            private List<CarePlanQuestionChoicesBean> carePlanQuestionChoices;

            public String getCarePlanSequenceNumber() {
                return carePlanSequenceNumber;
            }

            public int getCarePlanQuestionID() {
                return carePlanQuestionID;
            }

            public String getCarePlanQuestionName() {
                return carePlanQuestionName;
            }

            public int getCarePlanResponseTypeID() {
                return carePlanResponseTypeID;
            }

            /**
             * Callers must inspect the runtime type; the answer may also be null.
             */
            public Object getAnswer() {
                return answer;
            }

            public List<CarePlanQuestionChoicesBean> getCarePlanQuestionChoices() {
                return carePlanQuestionChoices;
            }

            public void setCarePlanSequenceNumber(String carePlanSequenceNumber) {
                this.carePlanSequenceNumber = carePlanSequenceNumber;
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
             * Any object is accepted and written out by its runtime type on serialization.
             */
            public void setAnswer(Object answer) {
                this.answer = answer;
            }

            public void setCarePlanQuestionChoices(List<CarePlanQuestionChoicesBean> carePlanQuestionChoices) {
                this.carePlanQuestionChoices = carePlanQuestionChoices;
            }

            /**
             * One selectable option of a question, with an int id, display text and a value of
             * unfixed type.
             */
            public static class CarePlanQuestionChoicesBean {
                @SerializedName("carePlanQuestionChoiceID")
                private int carePlanQuestionChoiceID;
                @SerializedName("carePlanQuestionChoiceText")
                private String carePlanQuestionChoiceText;
                /**
                 * Object like answer; a JSON number here arrives as Double.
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
                 * Runtime type follows the JSON; compare with care, since 1 and 1.0 may differ
                 * after parsing.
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

                public void setCarePlanQuestionChoiceValue(Object carePlanQuestionChoiceValue) {
                    this.carePlanQuestionChoiceValue = carePlanQuestionChoiceValue;
                }
            }
        }

        /**
         * One diagnosis entry holding list-form fields and numbered single fields side by side for
         * goals, interventions, patient goals and symptoms.
         */
        public static class DiagnosisBean {
            @SerializedName("carePlanDiagnosisID")
            private int carePlanDiagnosisID;
            /**
             * Object, while diagnosisID below is a primitive int, so this one can stay null when
             * absent.
             */
            @SerializedName("carePlanTemplateDiagnosisID")
            private Object carePlanTemplateDiagnosisID;
            @SerializedName("diagnosisID")
            private int diagnosisID;
            @SerializedName("diagnosisName")
            private String diagnosisName;
            /**
             * Object; the JSON may send text, a number or a structure.
             */
            @SerializedName("prognosis")
            private Object prognosis;
            /**
             * The goals list and goal1 through goal4 are read from separate keys; this class never
             * copies between them, so goals.get(0) and goal1 can differ.
             */
            @SerializedName("goals")
            private List<String> goals;
            /**
             * Filled only from the "goal1" key, with no link to the goals list.
             */
            @SerializedName("goal1")
            private String goal1;
            @SerializedName("goal2")
            private String goal2;
            @SerializedName("goal3")
            private String goal3;
            @SerializedName("goal4")
            private String goal4;
            /**
             * Interventions follow the same pattern: one list key plus four numbered keys filled
             * independently.
             */
            @SerializedName("interventions")
            private List<String> interventions;
            @SerializedName("intervention1")
            private String intervention1;
            @SerializedName("intervention2")
            private String intervention2;
            @SerializedName("intervention3")
            private String intervention3;
            @SerializedName("intervention4")
            private String intervention4;
            /**
             * Patient goals: list plus four numbered fields, each from its own key.
             */
            @SerializedName("ptGoals")
            private List<String> ptGoals;
            @SerializedName("ptGoal1")
            private String ptGoal1;
            @SerializedName("ptGoal2")
            private String ptGoal2;
            @SerializedName("ptGoal3")
            private String ptGoal3;
            @SerializedName("ptGoal4")
            private String ptGoal4;
            /**
             * Symptoms: list plus four numbered fields, again independent of one another.
             */
            @SerializedName("ptSymptoms")
            private List<String> ptSymptoms;
            @SerializedName("ptSymptom1")
            private String ptSymptom1;
            @SerializedName("ptSymptom2")
            private String ptSymptom2;
            @SerializedName("ptSymptom3")
            private String ptSymptom3;
            @SerializedName("ptSymptom4")
            private String ptSymptom4;
            /**
             * These four note lists are separate keys; no length or index match with goals,
             * interventions, ptGoals or ptSymptoms is enforced.
             */
            @SerializedName("goalsNotes")
            private List<String> goalsNotes;
            @SerializedName("interventionsNotes")
            private List<String> interventionsNotes;
            @SerializedName("ptGoalsNotes")
            private List<String> ptGoalsNotes;
            @SerializedName("ptSymptomsNotes")
            private List<String> ptSymptomsNotes;
            /**
             * Primitive ints default to 0 when the key is missing; they are stored and sent as
             * given, with no range check.
             */
            @SerializedName("goalsErrorToBeShown")
            private int goalsErrorToBeShown;
            @SerializedName("interventionsErrorToBeShown")
            private int interventionsErrorToBeShown;
            @SerializedName("ptGoalsErrorToBeShown")
            private int ptGoalsErrorToBeShown;
            @SerializedName("ptSymptomsErrorToBeShown")
            private int ptSymptomsErrorToBeShown;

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

            public Object getPrognosis() {
                return prognosis;
            }

            /**
             * Returns the live list, or null if the key was absent.
             */
            public List<String> getGoals() {
                return goals;
            }

            /**
             * Reads only the goal1 field, never the goals list.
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

            public List<String> getInterventions() {
                return interventions;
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

            /**
             * Live list reference, same as getGoals.
             */
            public List<String> getPtGoals() {
                return ptGoals;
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

            /**
             * Live list reference; may be null.
             */
            public List<String> getPtSymptoms() {
                return ptSymptoms;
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

            /**
             * Live list; its size need not match getGoals().
             */
            public List<String> getGoalsNotes() {
                return goalsNotes;
            }

            public List<String> getInterventionsNotes() {
                return interventionsNotes;
            }

            public List<String> getPtGoalsNotes() {
                return ptGoalsNotes;
            }

            public List<String> getPtSymptomsNotes() {
                return ptSymptomsNotes;
            }

            /**
             * Returns the stored int, 0 when the key was absent.
             */
            public int getGoalsErrorToBeShown() {
                return goalsErrorToBeShown;
            }

            public int getInterventionsErrorToBeShown() {
                return interventionsErrorToBeShown;
            }

            public int getPtGoalsErrorToBeShown() {
                return ptGoalsErrorToBeShown;
            }

            public int getPtSymptomsErrorToBeShown() {
                return ptSymptomsErrorToBeShown;
            }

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

            public void setPrognosis(Object prognosis) {
                this.prognosis = prognosis;
            }

            /**
             * Replaces only the list; goal1 through goal4 keep their values.
             */
            public void setGoals(List<String> goals) {
                this.goals = goals;
            }

            /**
             * Changes only goal1; the goals list is untouched.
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

            /**
             * Replaces only the interventions list; the numbered intervention fields stay as they
             * were.
             */
            public void setInterventions(List<String> interventions) {
                this.interventions = interventions;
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

            /**
             * Replaces only ptGoals; ptGoal1 through ptGoal4 remain unchanged.
             */
            public void setPtGoals(List<String> ptGoals) {
                this.ptGoals = ptGoals;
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

            /**
             * Replaces only ptSymptoms; the numbered symptom fields remain unchanged.
             */
            public void setPtSymptoms(List<String> ptSymptoms) {
                this.ptSymptoms = ptSymptoms;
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

            /**
             * Stores the reference as given; null makes Gson omit the key on output by default.
             */
            public void setGoalsNotes(List<String> goalsNotes) {
                this.goalsNotes = goalsNotes;
            }

            public void setInterventionsNotes(List<String> interventionsNotes) {
                this.interventionsNotes = interventionsNotes;
            }

            public void setPtGoalsNotes(List<String> ptGoalsNotes) {
                this.ptGoalsNotes = ptGoalsNotes;
            }

            public void setPtSymptomsNotes(List<String> ptSymptomsNotes) {
                this.ptSymptomsNotes = ptSymptomsNotes;
            }

            /**
             * Accepts any int, negative included, and Gson writes it out unchanged.
             */
            public void setGoalsErrorToBeShown(int goalsErrorToBeShown) {
                this.goalsErrorToBeShown = goalsErrorToBeShown;
            }

            public void setInterventionsErrorToBeShown(int interventionsErrorToBeShown) {
                this.interventionsErrorToBeShown = interventionsErrorToBeShown;
            }

            public void setPtGoalsErrorToBeShown(int ptGoalsErrorToBeShown) {
                this.ptGoalsErrorToBeShown = ptGoalsErrorToBeShown;
            }

            /**
             * Like the other error setters, a plain assignment with no range check.
             */
            public void setPtSymptomsErrorToBeShown(int ptSymptomsErrorToBeShown) {
                this.ptSymptomsErrorToBeShown = ptSymptomsErrorToBeShown;
            }
        }
    }
}
