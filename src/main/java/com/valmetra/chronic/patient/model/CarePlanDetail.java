/*
 * Holds a care plan activity response as Gson reads it, matching each field to the JSON key in its
 * SerializedName annotation. The root carries a status string, an exception object and a payload.
 * Inside the payload are an activity record and a small bean of two ints. Below the activity sit a
 * detail record, a list of questions with their choices, and a list of diagnoses with their goal,
 * intervention and symptom lists. No type here holds logic, so every getter returns the stored
 * value and every setter overwrites it.
 */
package com.valmetra.chronic.patient.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the tree Gson builds. Gson ignores any JSON key not named by an annotation. A named key
 * that is absent or null leaves its field at the Java default, which is null for all three fields
 * here.
 */
public class CarePlanDetail {

    /**
     * Gson expects an object or null under this key. ExceptionBean declares no fields, so anything
     * inside that object is read and dropped. The only thing kept is whether the key held an
     * object (non-null) or was missing or null (null).
     */
    @SerializedName("exception")
    private ExceptionBean exception;
    /**
     * Gateway to all the care plan data. It is null when the response has no payload key, so check
     * it before walking into the nested beans.
     */
    @SerializedName("payload")
    private PayloadBean payload;
    /**
     * Kept as the raw text from the response and never checked or mapped to constants here. Any
     * comparison against expected status words is left to callers.
     */
    @SerializedName("status")
    private String status;

    /**
     * Returns the field-less marker object or null. A non-null value only means the key held a
     * JSON object.
     */
    public ExceptionBean getException() {
        return exception;
    }

    /**
     * Returns the stored payload itself, not a copy, so edits made through it change this
     * response.
     */
    public PayloadBean getPayload() {
        return payload;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Gson fills fields directly by reflection, not through setters. So these setters matter only
     * for code that builds or edits a bean by hand. They store the given reference as is, with no
     * null check or copy.
     */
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
     * Has no fields. Gson reads it as an empty shell and writes it back as an empty JSON object
     * {}.
     */
    public static class ExceptionBean {
    }

    /**
     * Pairs the activity record with the two-int bean. Either one may be null on its own when its
     * key is missing.
     */
    public static class PayloadBean {
        @SerializedName("carePlanActivity")
        private CarePlanActivityBean carePlanActivity;
        /**
         * Left null when the key is absent. When the key is present, both ints inside default to 0
         * if their own keys are missing.
         */
        @SerializedName("carePlanActivityCarouselID")
        private CarePlanActivityCarouselIDBean carePlanActivityCarouselID;

        /**
         * Returns the live activity object. Changes made through its setters are seen by every
         * holder of this payload.
         */
        public CarePlanActivityBean getCarePlanActivity() {
            return carePlanActivity;
        }

        public CarePlanActivityCarouselIDBean getCarePlanActivityCarouselID() {
            return carePlanActivityCarouselID;
        }

        /**
         * Replaces the activity by reference. The previous object is not altered and stays valid
         * for anyone still holding it.
         */
        public void setCarePlanActivity(CarePlanActivityBean carePlanActivity) {
            this.carePlanActivity = carePlanActivity;
        }

        public void setCarePlanActivityCarouselID(CarePlanActivityCarouselIDBean carePlanActivityCarouselID) {
            this.carePlanActivityCarouselID = carePlanActivityCarouselID;
        }

        /**
         * One activity record at the top of the payload. Several keys, such as carePlanID,
         * clientID, classType, pan and active, also appear in CpActivityDetailBean. The two copies
         * are read from separate JSON objects, and nothing here keeps them equal.
         */
        public static class CarePlanActivityBean {
            /**
             * Stored as text rather than a boolean. Gson's string adapter turns a JSON boolean or
             * number into its text form, so true becomes "true" and 1 becomes "1".
             */
            @SerializedName("active")
            private String active;
            /**
             * Typed as Object, so Gson picks the Java type from the JSON token. A string becomes
             * String, a number becomes Double, an object becomes a Map and an array becomes a
             * List. Callers must check the runtime type before casting.
             */
            @SerializedName("careManagerName")
            private Object careManagerName;
            /**
             * Primitive int, so a missing or null key leaves 0, which cannot be told apart from a
             * real id of 0. A JSON number with a fraction, or one outside int range, makes Gson
             * throw while parsing.
             */
            @SerializedName("carePlanID")
            private int carePlanID;
            @SerializedName("classType")
            private String classType;
            @SerializedName("clientID")
            private int clientID;
            /**
             * A plain long taken from the JSON number, with no unit or time zone attached. A
             * missing or null key leaves 0, which cannot be told apart from a sent 0.
             */
            @SerializedName("cpActivityDate")
            private long cpActivityDate;
            /**
             * Null when the key is absent or null. Otherwise it is a separate object built from
             * the nested JSON.
             */
            @SerializedName("cpActivityDetail")
            private CpActivityDetailBean cpActivityDetail;
            @SerializedName("cpActivityID")
            private int cpActivityID;
            @SerializedName("cpCareManagerID")
            private int cpCareManagerID;
            @SerializedName("cpDocID")
            private int cpDocID;
            @SerializedName("cpPatientID")
            private int cpPatientID;
            @SerializedName("createdByUserName")
            private String createdByUserName;
            @SerializedName("createdDate")
            private long createdDate;
            /**
             * Object here but String in CpActivityDetailBean. So the same key name can yield
             * different Java types in the two beans.
             */
            @SerializedName("docName")
            private Object docName;
            @SerializedName("modifiedByUserName")
            private Object modifiedByUserName;
            /**
             * An Object, unlike the long createdDate, so a numeric value arrives as a Double
             * rather than a long. For 1234567890123 the Double still holds the value exactly,
             * because doubles represent every integer up to 2^53 exactly. Casting it to Long would
             * throw ClassCastException.
             */
            @SerializedName("modifiedDate")
            private Object modifiedDate;
            @SerializedName("pan")
            private String pan;
            @SerializedName("service")
            private String service;
            /**
             * Neither this nor serviceStartDateTime is checked against the other, and both default
             * to 0. Example: a record with start 5000 and no end key gives end minus start =
             * -5000.
             */
            @SerializedName("serviceEndDateTime")
            private long serviceEndDateTime;
            @SerializedName("serviceStartDateTime")
            private long serviceStartDateTime;

            /**
             * Returns the raw string or null. See the field note for how non-string JSON turns
             * into text here.
             */
            public String getActive() {
                return active;
            }

            /**
             * Returns whatever runtime type Gson chose for this value, or null. Cast only after an
             * instanceof check.
             */
            public Object getCareManagerName() {
                return careManagerName;
            }

            public int getCarePlanID() {
                return carePlanID;
            }

            public String getClassType() {
                return classType;
            }

            public int getClientID() {
                return clientID;
            }

            public long getCpActivityDate() {
                return cpActivityDate;
            }

            /**
             * Returns the nested detail or null. The activity and its detail are distinct objects,
             * so editing one does not change the other.
             */
            public CpActivityDetailBean getCpActivityDetail() {
                return cpActivityDetail;
            }

            public int getCpActivityID() {
                return cpActivityID;
            }

            public int getCpCareManagerID() {
                return cpCareManagerID;
            }

            public int getCpDocID() {
                return cpDocID;
            }

            public int getCpPatientID() {
                return cpPatientID;
            }

            public String getCreatedByUserName() {
                return createdByUserName;
            }

            public long getCreatedDate() {
                return createdDate;
            }

            public Object getDocName() {
                return docName;
            }

            public Object getModifiedByUserName() {
                return modifiedByUserName;
            }

            /**
             * May return a Double, String, Map, List or null, depending on the JSON token
             * received.
             */
            public Object getModifiedDate() {
                return modifiedDate;
            }

            public String getPan() {
                return pan;
            }

            public String getService() {
                return service;
            }

            public long getServiceEndDateTime() {
                return serviceEndDateTime;
            }

            public long getServiceStartDateTime() {
                return serviceStartDateTime;
            }

            /**
             * Accepts any string, including null, with no validation.
             */
            public void setActive(String active) {
                this.active = active;
            }

            public void setCareManagerName(Object careManagerName) {
                this.careManagerName = careManagerName;
            }

            public void setCarePlanID(int carePlanID) {
                this.carePlanID = carePlanID;
            }

            public void setClassType(String classType) {
                this.classType = classType;
            }

            public void setClientID(int clientID) {
                this.clientID = clientID;
            }

            public void setCpActivityDate(long cpActivityDate) {
                this.cpActivityDate = cpActivityDate;
            }

            /**
             * Keeps the given detail by reference, so later changes made through that reference
             * show up here too.
             */
            public void setCpActivityDetail(CpActivityDetailBean cpActivityDetail) {
                this.cpActivityDetail = cpActivityDetail;
            }

            public void setCpActivityID(int cpActivityID) {
                this.cpActivityID = cpActivityID;
            }

            public void setCpCareManagerID(int cpCareManagerID) {
                this.cpCareManagerID = cpCareManagerID;
            }

            public void setCpDocID(int cpDocID) {
                this.cpDocID = cpDocID;
            }

            public void setCpPatientID(int cpPatientID) {
                this.cpPatientID = cpPatientID;
            }

            public void setCreatedByUserName(String createdByUserName) {
                this.createdByUserName = createdByUserName;
            }

            public void setCreatedDate(long createdDate) {
                this.createdDate = createdDate;
            }

            public void setDocName(Object docName) {
                this.docName = docName;
            }

            public void setModifiedByUserName(Object modifiedByUserName) {
                this.modifiedByUserName = modifiedByUserName;
            }

            /**
             * Any Object is accepted. If Gson serializes the bean later, it writes the value
             * according to its runtime type.
             */
            public void setModifiedDate(Object modifiedDate) {
                this.modifiedDate = modifiedDate;
            }

            public void setPan(String pan) {
                this.pan = pan;
            }

            public void setService(String service) {
                this.service = service;
            }

            public void setServiceEndDateTime(long serviceEndDateTime) {
                this.serviceEndDateTime = serviceEndDateTime;
            }

            /**
             * Stores the value with no check against serviceEndDateTime.
             */
            public void setServiceStartDateTime(long serviceStartDateTime) {
                this.serviceStartDateTime = serviceStartDateTime;
            }

            /**
             * The full detail behind one activity. It holds plan name and description, notes,
             * client and user values, a consent flag, three date values, and two lists: questions
             * and diagnoses. Its getters hand back stored references, so list contents can be
             * changed by any caller.
             */
            public static class CpActivityDetailBean {
                @SerializedName("active")
                private String active;
                @SerializedName("activityNotes")
                private String activityNotes;
                @SerializedName("carePlanDesc")
                private String carePlanDesc;
                @SerializedName("carePlanID")
                private int carePlanID;
                @SerializedName("carePlanName")
                private String carePlanName;
                /**
                 * Null when the key is absent or null, and an empty list when the JSON holds [].
                 * Loops over it must handle the null case on their own.
                 */
                @SerializedName("carePlanQuestions")
                private List<CarePlanQuestionsBean> carePlanQuestions;
                @SerializedName("classType")
                private String classType;
                @SerializedName("clientID")
                private int clientID;
                @SerializedName("clientName")
                private String clientName;
                @SerializedName("cpAction")
                private String cpAction;
                /**
                 * Same null and empty rules as carePlanQuestions. A JSON null element inside the
                 * array becomes a null entry in the list, so each element needs a null check as
                 * well.
                 */
                @SerializedName("diagnosis")
                private List<DiagnosisBean> diagnosis;
                @SerializedName("docID")
                private int docID;
                @SerializedName("docName")
                private String docName;
                /**
                 * encCarePlanID, encClientID and encUserID are kept as opaque strings. Nothing in
                 * this bean relates them to the int ids beside them.
                 */
                @SerializedName("encCarePlanID")
                private String encCarePlanID;
                @SerializedName("encClientID")
                private String encClientID;
                @SerializedName("encUserID")
                private String encUserID;
                /**
                 * endDate, enrollDate and startDate are plain longs that default to 0 when absent.
                 * No order between them is checked here.
                 */
                @SerializedName("endDate")
                private long endDate;
                @SerializedName("enrollDate")
                private long enrollDate;
                @SerializedName("pan")
                private String pan;
                /**
                 * Primitive boolean, so a missing or null key reads as false, the same as an
                 * explicit false. Gson also parses a JSON string with Boolean.parseBoolean, so any
                 * text other than "true" (ignoring case) becomes false.
                 */
                @SerializedName("patientConsent")
                private boolean patientConsent;
                @SerializedName("recommendationNotes")
                private String recommendationNotes;
                @SerializedName("startDate")
                private long startDate;
                @SerializedName("userFullName")
                private String userFullName;
                @SerializedName("userID")
                private int userID;

                public String getActive() {
                    return active;
                }

                public String getActivityNotes() {
                    return activityNotes;
                }

                public String getCarePlanDesc() {
                    return carePlanDesc;
                }

                public int getCarePlanID() {
                    return carePlanID;
                }

                public String getCarePlanName() {
                    return carePlanName;
                }

                /**
                 * Returns the stored list itself. Adding or removing entries changes this bean's
                 * contents directly.
                 */
                public List<CarePlanQuestionsBean> getCarePlanQuestions() {
                    return carePlanQuestions;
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
                 * Returns the live diagnosis list or null, never an empty default.
                 */
                public List<DiagnosisBean> getDiagnosis() {
                    return diagnosis;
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

                public long getEndDate() {
                    return endDate;
                }

                public long getEnrollDate() {
                    return enrollDate;
                }

                public String getPan() {
                    return pan;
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
                 * Uses the is prefix rather than get, the usual bean naming for a boolean
                 * property.
                 */
                public boolean isPatientConsent() {
                    return patientConsent;
                }

                public void setActive(String active) {
                    this.active = active;
                }

                public void setActivityNotes(String activityNotes) {
                    this.activityNotes = activityNotes;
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

                /**
                 * Stores the caller's list without copying. Changes the caller makes afterwards
                 * are reflected here.
                 */
                public void setCarePlanQuestions(List<CarePlanQuestionsBean> carePlanQuestions) {
                    this.carePlanQuestions = carePlanQuestions;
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

                public void setDiagnosis(List<DiagnosisBean> diagnosis) {
                    this.diagnosis = diagnosis;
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

                public void setEndDate(long endDate) {
                    this.endDate = endDate;
                }

                public void setEnrollDate(long enrollDate) {
                    this.enrollDate = enrollDate;
                }

                public void setPan(String pan) {
                    this.pan = pan;
                }

                /**
                 * Overwrites the flag. There is no way to set it back to "not sent", since a
                 * primitive has no null.
                 */
                public void setPatientConsent(boolean patientConsent) {
                    this.patientConsent = patientConsent;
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
                 * One question, with an optional answer, a list of choices, an int response type
                 * id and a sequence value.
                 */
                public static class CarePlanQuestionsBean {
                    /**
                     * An Object, so the runtime type follows the JSON. For example, an answer of 3
                     * comes back as Double 3.0, and "yes" comes back as String "yes".
                     */
                    @SerializedName("answer")
                    private Object answer;
                    @SerializedName("carePlanQuestionChoices")
                    private List<CarePlanQuestionChoicesBean> carePlanQuestionChoices;
                    /**
                     * Defaults to 0 when the key is absent. A fractional or out-of-range number
                     * makes parsing fail.
                     */
                    @SerializedName("carePlanQuestionID")
                    private int carePlanQuestionID;
                    @SerializedName("carePlanQuestionName")
                    private String carePlanQuestionName;
                    /**
                     * A bare int. Nothing in this bean ties it to the runtime type of answer or to
                     * whether choices are present.
                     */
                    @SerializedName("carePlanResponseTypeID")
                    private int carePlanResponseTypeID;
                    /**
                     * A string, so ordering questions by it compares text, and "10" sorts before
                     * "2". A JSON number here is stored in its text form.
                     */
                    @SerializedName("carePlanSequenceNumber")
                    private String carePlanSequenceNumber;

                    public Object getAnswer() {
                        return answer;
                    }

                    /**
                     * Returns the live choice list or null when the key was missing.
                     */
                    public List<CarePlanQuestionChoicesBean> getCarePlanQuestionChoices() {
                        return carePlanQuestionChoices;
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

                    public String getCarePlanSequenceNumber() {
                        return carePlanSequenceNumber;
                    }

                    /**
                     * Any Object is stored. Gson writes it back according to its runtime type when
                     * serializing.
                     */
                    public void setAnswer(Object answer) {
                        this.answer = answer;
                    }

                    public void setCarePlanQuestionChoices(List<CarePlanQuestionChoicesBean> carePlanQuestionChoices) {
                        this.carePlanQuestionChoices = carePlanQuestionChoices;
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

                    public void setCarePlanSequenceNumber(String carePlanSequenceNumber) {
                        this.carePlanSequenceNumber = carePlanSequenceNumber;
                    }

                    /**
                     * One selectable choice: an int id and its display text.
                     */
                    public static class CarePlanQuestionChoicesBean {
                        /**
                         * Primitive int that defaults to 0, which cannot be told apart from a
                         * choice sent with id 0.
                         */
                        @SerializedName("carePlanQuestionChoiceID")
                        private int carePlanQuestionChoiceID;
                        @SerializedName("carePlanQuestionChoiceText")
                        private String carePlanQuestionChoiceText;

                        public int getCarePlanQuestionChoiceID() {
                            return carePlanQuestionChoiceID;
                        }

                        /**
                         * Returns the text as received, possibly null. No trimming or escaping is
                         * done here.
                         */
                        public String getCarePlanQuestionChoiceText() {
                            return carePlanQuestionChoiceText;
                        }

                        public void setCarePlanQuestionChoiceID(int carePlanQuestionChoiceID) {
                            this.carePlanQuestionChoiceID = carePlanQuestionChoiceID;
                        }

                        public void setCarePlanQuestionChoiceText(String carePlanQuestionChoiceText) {
                            this.carePlanQuestionChoiceText = carePlanQuestionChoiceText;
                        }
                    }
                }

                /**
                 * One diagnosis with four groups of lists: goals, interventions, ptGoals and
                 * ptSymptoms. Each group has a string list, a matching notes list and an int
                 * ending in ErrorToBeShown. Nothing here checks that a list and its notes list
                 * have the same length.
                 */
                public static class DiagnosisBean {
                    @SerializedName("carePlanDiagnosisID")
                    private int carePlanDiagnosisID;
                    @SerializedName("diagnosisID")
                    private int diagnosisID;
                    @SerializedName("diagnosisName")
                    private String diagnosisName;
                    /**
                     * goal1 to goal4 are four single strings, kept apart from the goals list. This
                     * class copies nothing between them, so each is filled only from its own key.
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
                     * Null when the key is absent. A JSON null inside the array becomes a null
                     * string entry.
                     */
                    @SerializedName("goals")
                    private List<String> goals;
                    /**
                     * Primitive int set straight from the JSON with no range check. It defaults to
                     * 0 when the key is absent or null.
                     */
                    @SerializedName("goalsErrorToBeShown")
                    private int goalsErrorToBeShown;
                    /**
                     * A separate list from goals, and indexes are not matched between the two.
                     * Code pairing goals.get(i) with goalsNotes.get(i) must guard against size
                     * differences. With 3 goals and 2 notes, i = 2 throws
                     * IndexOutOfBoundsException.
                     */
                    @SerializedName("goalsNotes")
                    private List<String> goalsNotes;
                    @SerializedName("interventions")
                    private List<String> interventions;
                    @SerializedName("interventionsErrorToBeShown")
                    private int interventionsErrorToBeShown;
                    /**
                     * Like goalsNotes, its length is independent of interventions, so paired reads
                     * need a bounds check.
                     */
                    @SerializedName("interventionsNotes")
                    private List<String> interventionsNotes;
                    @SerializedName("ptGoals")
                    private List<String> ptGoals;
                    @SerializedName("ptGoalsErrorToBeShown")
                    private int ptGoalsErrorToBeShown;
                    /**
                     * Its length is independent of ptGoals, and either list may be null while the
                     * other is not.
                     */
                    @SerializedName("ptGoalsNotes")
                    private List<String> ptGoalsNotes;
                    @SerializedName("ptSymptoms")
                    private List<String> ptSymptoms;
                    @SerializedName("ptSymptomsErrorToBeShown")
                    private int ptSymptomsErrorToBeShown;
                    /**
                     * Same independence from ptSymptoms as the other notes lists.
                     */
                    @SerializedName("ptSymptomsNotes")
                    private List<String> ptSymptomsNotes;

                    public int getCarePlanDiagnosisID() {
                        return carePlanDiagnosisID;
                    }

                    public int getDiagnosisID() {
                        return diagnosisID;
                    }

                    public String getDiagnosisName() {
                        return diagnosisName;
                    }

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
                     * Returns the live list. Sorting or editing it in place changes this diagnosis
                     * for every holder.
                     */
                    public List<String> getGoals() {
                        return goals;
                    }

                    /**
                     * Returns the stored counter, 0 when the key was missing.
                     */
                    public int getGoalsErrorToBeShown() {
                        return goalsErrorToBeShown;
                    }

                    public List<String> getGoalsNotes() {
                        return goalsNotes;
                    }

                    public List<String> getInterventions() {
                        return interventions;
                    }

                    public int getInterventionsErrorToBeShown() {
                        return interventionsErrorToBeShown;
                    }

                    public List<String> getInterventionsNotes() {
                        return interventionsNotes;
                    }

                    public List<String> getPtGoals() {
                        return ptGoals;
                    }

                    public int getPtGoalsErrorToBeShown() {
                        return ptGoalsErrorToBeShown;
                    }

                    public List<String> getPtGoalsNotes() {
                        return ptGoalsNotes;
                    }

                    public List<String> getPtSymptoms() {
                        return ptSymptoms;
                    }

                    public int getPtSymptomsErrorToBeShown() {
                        return ptSymptomsErrorToBeShown;
                    }

                    public List<String> getPtSymptomsNotes() {
                        return ptSymptomsNotes;
                    }

                    public void setCarePlanDiagnosisID(int carePlanDiagnosisID) {
                        this.carePlanDiagnosisID = carePlanDiagnosisID;
                    }

                    public void setDiagnosisID(int diagnosisID) {
                        this.diagnosisID = diagnosisID;
                    }

                    public void setDiagnosisName(String diagnosisName) {
                        this.diagnosisName = diagnosisName;
                    }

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
                     * Stores the list by reference with no copy or null check. The other setters
                     * in this class behave the same way.
                     */
                    public void setGoals(List<String> goals) {
                        this.goals = goals;
                    }

                    /**
                     * Any int is accepted, including negatives.
                     */
                    public void setGoalsErrorToBeShown(int goalsErrorToBeShown) {
                        this.goalsErrorToBeShown = goalsErrorToBeShown;
                    }

                    public void setGoalsNotes(List<String> goalsNotes) {
                        this.goalsNotes = goalsNotes;
                    }

                    public void setInterventions(List<String> interventions) {
                        this.interventions = interventions;
                    }

                    public void setInterventionsErrorToBeShown(int interventionsErrorToBeShown) {
                        this.interventionsErrorToBeShown = interventionsErrorToBeShown;
                    }

                    public void setInterventionsNotes(List<String> interventionsNotes) {
                        this.interventionsNotes = interventionsNotes;
                    }

                    public void setPtGoals(List<String> ptGoals) {
                        this.ptGoals = ptGoals;
                    }

                    public void setPtGoalsErrorToBeShown(int ptGoalsErrorToBeShown) {
                        this.ptGoalsErrorToBeShown = ptGoalsErrorToBeShown;
                    }

                    public void setPtGoalsNotes(List<String> ptGoalsNotes) {
                        this.ptGoalsNotes = ptGoalsNotes;
                    }

                    public void setPtSymptoms(List<String> ptSymptoms) {
                        this.ptSymptoms = ptSymptoms;
                    }

                    public void setPtSymptomsErrorToBeShown(int ptSymptomsErrorToBeShown) {
                        this.ptSymptomsErrorToBeShown = ptSymptomsErrorToBeShown;
                    }

                    public void setPtSymptomsNotes(List<String> ptSymptomsNotes) {
                        this.ptSymptomsNotes = ptSymptomsNotes;
                    }
                }
            }
        }

        /**
         * Holds two ints, next and previous, each 0 when its key is missing or null. A 0 therefore
         * cannot be told apart from an id sent as 0.
         */
        public static class CarePlanActivityCarouselIDBean {
            @SerializedName("next")
            private int next;
            @SerializedName("previous")
            private int previous;

            /**
             * Returns the stored int. There is no null state, so check for 0 before treating it as
             * a real id.
             */
            public int getNext() {
                return next;
            }

            public int getPrevious() {
                return previous;
            }

            /**
             * Overwrites the value with no range check.
             */
            public void setNext(int next) {
                this.next = next;
            }

            public void setPrevious(int previous) {
                this.previous = previous;
            }
        }
    }
}
