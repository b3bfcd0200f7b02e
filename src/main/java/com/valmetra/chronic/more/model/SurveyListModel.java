/*
 * Holds a survey-list result as a tree of plain mutable objects. SurveyListModel carries a status
 * string, an ExceptionBean and a PayloadBean. The payload carries two counts and a list of
 * SurveyListBean entries; each entry owns lists of delivery mechanisms, triggers and questions,
 * and each question owns a list of choices. No method computes, validates or converts anything:
 * every getter returns its stored field and every setter replaces it, so lists and nested objects
 * are shared by reference between whoever sets them and whoever gets them. The outer class and
 * every nested class apart from ExceptionBean declare Serializable, so the tree can go through
 * Java serialization as long as each runtime value inside it is serializable.
 */
package com.valmetra.chronic.more.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding,
 * removing or retyping a field here or in a nested class therefore makes earlier serialized
 * instances fail to deserialize with an InvalidClassException.
 */
public class SurveyListModel implements Serializable {
    /**
     * Serializing the model also writes this object, so whenever this field is non-null its
     * runtime class must be serializable, or writing throws NotSerializableException; a null field
     * is simply written as null.
     */
    private ExceptionBean exception;
    /**
     * Kept as free text with no defined set of values, so callers compare it as a String, and a
     * status that was never set reads back as null.
     */
    private String status;
    /**
     * Null until setPayload is called; getPayload does no null check, so callers chaining into
     * getSurveyList must handle a missing payload themselves.
     */
    private PayloadBean payload;


    public ExceptionBean getException() {
        return exception;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    /**
     * Declares no members of its own, so everything it holds and exposes comes from
     * ExceptionResponse, and whether it can be serialized depends on that superclass.
     */
    public static class ExceptionBean  extends ExceptionResponse{
    }

    /**
     * Groups two summary counts with a list of entries; the three fields are independent and no
     * method keeps the counts consistent with the list.
     */
    public static class PayloadBean implements Serializable{

        /**
         * Stored separately from surveyList, so it can differ from surveyList.size(); for example,
         * a total of 10 with a list of 3 entries is kept unchanged. An int that was never set
         * reads as 0, which looks the same as a real count of zero.
         */
        private int surveyTotalCount;
        /**
         * Nothing relates this to surveyTotalCount or to the surveyStatus of the entries, so a
         * pending count larger than the total is stored as given.
         */
        private int surveyPendingCount;
        /**
         * Null until set, not an empty list, so iterating getSurveyList() without a null check
         * throws NullPointerException when no list was supplied; its serializability depends on
         * the concrete List implementation passed in.
         */
        private List<SurveyListBean> surveyList;

        public int getSurveyTotalCount() {
            return surveyTotalCount;
        }

        public void setSurveyTotalCount(int surveyTotalCount) {
            this.surveyTotalCount = surveyTotalCount;
        }

        public int getSurveyPendingCount() {
            return surveyPendingCount;
        }

        public void setSurveyPendingCount(int surveyPendingCount) {
            this.surveyPendingCount = surveyPendingCount;
        }

        /**
         * Returns the stored reference, not a copy, so adding or removing entries through the
         * returned list changes this payload directly.
         */
        public List<SurveyListBean> getSurveyList() {
            return surveyList;
        }

        /**
         * Stores the caller's list without copying, so later changes the caller makes to that list
         * show up here; passing null clears the list.
         */
        public void setSurveyList(List<SurveyListBean> surveyList) {
            this.surveyList = surveyList;
        }

        /**
         * One survey entry with its flags, alert fields, schedule-named fields and three child
         * lists. The nested types are static, so an instance holds no reference to a payload and
         * can be built or moved between payloads on its own.
         */
        public static class SurveyListBean implements Serializable{

            /**
             * Declared as Object, so the getter returns whatever was stored and callers must check
             * the runtime type before casting. A wrong cast fails with ClassCastException at the
             * call site, and a non-serializable value makes serializing the model throw
             * NotSerializableException.
             */
            private Object advanceSurveyResponse;
            /**
             * Kept as an unparsed String while publishDate is a long; nothing here converts or
             * compares these values, so callers that sort or compare them must parse them first.
             */
            private String lastDeliveredDate;
            private String encUserSurveyLogID;
            /**
             * Free text with no defined set of values; nothing ties it to surveyPendingCount in
             * PayloadBean.
             */
            private String surveyStatus;
            private Object surveyFor;
            /**
             * An int field like this reads back as 0 when never set, so 0 cannot be told apart
             * from a missing value.
             */
            private int diagnosisID;
            private int userSurveyLogID;
            private Object advanceSurveyResponseDetails;
            private String surveyType;
            private String createdByUserName;
            private int userTypeID;
            /**
             * Stored as a String, while each SurveyTriggersBean carries a numeric
             * surveyTriggerTypeID; nothing maps one to the other or checks that they agree.
             */
            private String surveyTriggerType;
            private String completionDate;
            /**
             * alertTypeSurvey, alertedOperator and alertedValue sit side by side but are never
             * evaluated together here; the operator is a String and the value an int, so any
             * comparison they describe must be done by the caller.
             */
            private String alertTypeSurvey;
            private String alertedOperator;
            private int alertedValue;
            /**
             * advancedSurvey and advancedSurveyJson are independent, so setting one neither
             * updates nor clears the other.
             */
            private String advancedSurvey;
            /**
             * Raw JSON text kept as a String; this class neither parses nor validates it, so
             * malformed text is stored and returned unchanged.
             */
            private String advancedSurveyJson;
            /**
             * dayOfWeek, dateOfMonth, recurrence and timeOfDay are typed as Object, so callers
             * must cast according to what was stored. These entry-level values are separate from
             * the fields of each SurveyTriggersBean, and nothing keeps them in step.
             */
            private Object dayOfWeek;
            private Object dateOfMonth;
            private Object recurrence;
            private Object timeOfDay;
            /**
             * A long that reads 0 when never set; the other date fields on this entry are Strings,
             * so copying a value between them needs an explicit conversion.
             */
            private long publishDate;
            /**
             * isPublished, isRecursive, forCarePlan, forIntakeLead and active are Strings rather
             * than booleans, so any check must compare text, and null, an empty string or an
             * unexpected value all pass through without error.
             */
            private String isPublished;
            private String isRecursive;
            /**
             * Unlike the String flags around it, this is an Object, so its runtime type is
             * whatever was stored.
             */
            private Object allowMultipleSurvey;
            /**
             * Kept as raw text, apart from the questions list: changing surveyJson does not
             * rebuild questions, and changing questions does not rewrite this string.
             */
            private String surveyJson;
            /**
             * Each child bean also holds a surveyID; no setter propagates it, so reassigning it
             * here leaves the children carrying the old value.
             */
            private int surveyID;
            private String name;
            private String forCarePlan;
            private String forIntakeLead;
            /**
             * programID and programName are Object, so callers must check the runtime type before
             * casting either one.
             */
            private Object programID;
            private Object programName;
            private String modifiedDate;
            private String modifiedByUserName;
            /**
             * Held independently of the int surveyID; nothing here derives one from the other.
             */
            private String encSurveyID;
            private String createdDate;
            private int clientID;
            private String description;
            private String orgNodeName;
            private String active;
            private int orgNodeID;
            /**
             * The three child lists are null until set, and they are returned and stored by
             * reference, like surveyList in PayloadBean.
             */
            private List<SurveyDeliveryMechanismsBean> surveyDeliveryMechanisms;
            private List<SurveyTriggersBean> surveyTriggers;
            private List<QuestionsBean> questions;

            public Object getAdvanceSurveyResponse() {
                return advanceSurveyResponse;
            }

            public void setAdvanceSurveyResponse(Object advanceSurveyResponse) {
                this.advanceSurveyResponse = advanceSurveyResponse;
            }

            public String getLastDeliveredDate() {
                return lastDeliveredDate;
            }

            public void setLastDeliveredDate(String lastDeliveredDate) {
                this.lastDeliveredDate = lastDeliveredDate;
            }

            public String getEncUserSurveyLogID() {
                return encUserSurveyLogID;
            }

            public void setEncUserSurveyLogID(String encUserSurveyLogID) {
                this.encUserSurveyLogID = encUserSurveyLogID;
            }

            public String getSurveyStatus() {
                return surveyStatus;
            }

            public void setSurveyStatus(String surveyStatus) {
                this.surveyStatus = surveyStatus;
            }

            public Object getSurveyFor() {
                return surveyFor;
            }

            public void setSurveyFor(Object surveyFor) {
                this.surveyFor = surveyFor;
            }

            public int getDiagnosisID() {
                return diagnosisID;
            }

            public void setDiagnosisID(int diagnosisID) {
                this.diagnosisID = diagnosisID;
            }

            public int getUserSurveyLogID() {
                return userSurveyLogID;
            }

            public void setUserSurveyLogID(int userSurveyLogID) {
                this.userSurveyLogID = userSurveyLogID;
            }

            public Object getAdvanceSurveyResponseDetails() {
                return advanceSurveyResponseDetails;
            }

            public void setAdvanceSurveyResponseDetails(Object advanceSurveyResponseDetails) {
                this.advanceSurveyResponseDetails = advanceSurveyResponseDetails;
            }

            public String getSurveyType() {
                return surveyType;
            }

            public void setSurveyType(String surveyType) {
                this.surveyType = surveyType;
            }

            public String getCreatedByUserName() {
                return createdByUserName;
            }

            public void setCreatedByUserName(String createdByUserName) {
                this.createdByUserName = createdByUserName;
            }

            public int getUserTypeID() {
                return userTypeID;
            }

            public void setUserTypeID(int userTypeID) {
                this.userTypeID = userTypeID;
            }

            public String getSurveyTriggerType() {
                return surveyTriggerType;
            }

            public void setSurveyTriggerType(String surveyTriggerType) {
                this.surveyTriggerType = surveyTriggerType;
            }

            public String getCompletionDate() {
                return completionDate;
            }

            public void setCompletionDate(String completionDate) {
                this.completionDate = completionDate;
            }

            public String getAlertTypeSurvey() {
                return alertTypeSurvey;
            }

            public void setAlertTypeSurvey(String alertTypeSurvey) {
                this.alertTypeSurvey = alertTypeSurvey;
            }

            public String getAlertedOperator() {
                return alertedOperator;
            }

            public void setAlertedOperator(String alertedOperator) {
                this.alertedOperator = alertedOperator;
            }

            public int getAlertedValue() {
                return alertedValue;
            }

            public void setAlertedValue(int alertedValue) {
                this.alertedValue = alertedValue;
            }

            public String getAdvancedSurvey() {
                return advancedSurvey;
            }

            public void setAdvancedSurvey(String advancedSurvey) {
                this.advancedSurvey = advancedSurvey;
            }

            public String getAdvancedSurveyJson() {
                return advancedSurveyJson;
            }

            public void setAdvancedSurveyJson(String advancedSurveyJson) {
                this.advancedSurveyJson = advancedSurveyJson;
            }

            public Object getDayOfWeek() {
                return dayOfWeek;
            }

            public void setDayOfWeek(Object dayOfWeek) {
                this.dayOfWeek = dayOfWeek;
            }

            public Object getDateOfMonth() {
                return dateOfMonth;
            }

            public void setDateOfMonth(Object dateOfMonth) {
                this.dateOfMonth = dateOfMonth;
            }

            public Object getRecurrence() {
                return recurrence;
            }

            public void setRecurrence(Object recurrence) {
                this.recurrence = recurrence;
            }

            public Object getTimeOfDay() {
                return timeOfDay;
            }

            public void setTimeOfDay(Object timeOfDay) {
                this.timeOfDay = timeOfDay;
            }

            public long getPublishDate() {
                return publishDate;
            }

            public void setPublishDate(long publishDate) {
                this.publishDate = publishDate;
            }

            public String getIsPublished() {
                return isPublished;
            }

            public void setIsPublished(String isPublished) {
                this.isPublished = isPublished;
            }

            public String getIsRecursive() {
                return isRecursive;
            }

            public void setIsRecursive(String isRecursive) {
                this.isRecursive = isRecursive;
            }

            public Object getAllowMultipleSurvey() {
                return allowMultipleSurvey;
            }

            public void setAllowMultipleSurvey(Object allowMultipleSurvey) {
                this.allowMultipleSurvey = allowMultipleSurvey;
            }

            public String getSurveyJson() {
                return surveyJson;
            }

            public void setSurveyJson(String surveyJson) {
                this.surveyJson = surveyJson;
            }

            public int getSurveyID() {
                return surveyID;
            }

            public void setSurveyID(int surveyID) {
                this.surveyID = surveyID;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getForCarePlan() {
                return forCarePlan;
            }

            public void setForCarePlan(String forCarePlan) {
                this.forCarePlan = forCarePlan;
            }

            public String getForIntakeLead() {
                return forIntakeLead;
            }

            public void setForIntakeLead(String forIntakeLead) {
                this.forIntakeLead = forIntakeLead;
            }

            public Object getProgramID() {
                return programID;
            }

            public void setProgramID(Object programID) {
                this.programID = programID;
            }

            public Object getProgramName() {
                return programName;
            }

            public void setProgramName(Object programName) {
                this.programName = programName;
            }

            public String getModifiedDate() {
                return modifiedDate;
            }

            public void setModifiedDate(String modifiedDate) {
                this.modifiedDate = modifiedDate;
            }

            public String getModifiedByUserName() {
                return modifiedByUserName;
            }

            public void setModifiedByUserName(String modifiedByUserName) {
                this.modifiedByUserName = modifiedByUserName;
            }

            public String getEncSurveyID() {
                return encSurveyID;
            }

            public void setEncSurveyID(String encSurveyID) {
                this.encSurveyID = encSurveyID;
            }

            public String getCreatedDate() {
                return createdDate;
            }

            public void setCreatedDate(String createdDate) {
                this.createdDate = createdDate;
            }

            public int getClientID() {
                return clientID;
            }

            public void setClientID(int clientID) {
                this.clientID = clientID;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getOrgNodeName() {
                return orgNodeName;
            }

            public void setOrgNodeName(String orgNodeName) {
                this.orgNodeName = orgNodeName;
            }

            public String getActive() {
                return active;
            }

            public void setActive(String active) {
                this.active = active;
            }

            public int getOrgNodeID() {
                return orgNodeID;
            }

            public void setOrgNodeID(int orgNodeID) {
                this.orgNodeID = orgNodeID;
            }

            public List<SurveyDeliveryMechanismsBean> getSurveyDeliveryMechanisms() {
                return surveyDeliveryMechanisms;
            }

            public void setSurveyDeliveryMechanisms(List<SurveyDeliveryMechanismsBean> surveyDeliveryMechanisms) {
                this.surveyDeliveryMechanisms = surveyDeliveryMechanisms;
            }

            public List<SurveyTriggersBean> getSurveyTriggers() {
                return surveyTriggers;
            }

            public void setSurveyTriggers(List<SurveyTriggersBean> surveyTriggers) {
                this.surveyTriggers = surveyTriggers;
            }

            /**
             * Returns questions in whatever order they were stored; nothing sorts them by
             * sequenceNumber, so ordering by that number needs an explicit sort.
             */
            public List<QuestionsBean> getQuestions() {
                return questions;
            }

            public void setQuestions(List<QuestionsBean> questions) {
                this.questions = questions;
            }

            /**
             * One delivery mechanism of a survey; its two date fields are typed as Object, while
             * its creator and modifier names are Strings.
             */
            public static class SurveyDeliveryMechanismsBean implements Serializable{

                /**
                 * Repeats the parent survey's id; nothing checks that it equals the enclosing
                 * SurveyListBean's surveyID.
                 */
                private int surveyID;
                private int surveyDeliveryMechanismID;
                private String active;
                /**
                 * modifiedDate and createdDate are Object here, long in QuestionsBean and
                 * ChoicesBean, and String in SurveyListBean, so code that reads dates across these
                 * beans cannot treat them the same way.
                 */
                private Object modifiedDate;
                private Object createdDate;
                private String modifiedByUserName;
                /**
                 * A numeric type id with no mapping defined here; if it was never set it reads as
                 * 0.
                 */
                private int surveyDeliveryMechanismTypeID;
                private String createdByUserName;

                public int getSurveyID() {
                    return surveyID;
                }

                public void setSurveyID(int surveyID) {
                    this.surveyID = surveyID;
                }

                public int getSurveyDeliveryMechanismID() {
                    return surveyDeliveryMechanismID;
                }

                public void setSurveyDeliveryMechanismID(int surveyDeliveryMechanismID) {
                    this.surveyDeliveryMechanismID = surveyDeliveryMechanismID;
                }

                public String getActive() {
                    return active;
                }

                public void setActive(String active) {
                    this.active = active;
                }

                public Object getModifiedDate() {
                    return modifiedDate;
                }

                public void setModifiedDate(Object modifiedDate) {
                    this.modifiedDate = modifiedDate;
                }

                public Object getCreatedDate() {
                    return createdDate;
                }

                public void setCreatedDate(Object createdDate) {
                    this.createdDate = createdDate;
                }

                public String getModifiedByUserName() {
                    return modifiedByUserName;
                }

                public void setModifiedByUserName(String modifiedByUserName) {
                    this.modifiedByUserName = modifiedByUserName;
                }

                public int getSurveyDeliveryMechanismTypeID() {
                    return surveyDeliveryMechanismTypeID;
                }

                public void setSurveyDeliveryMechanismTypeID(int surveyDeliveryMechanismTypeID) {
                    this.surveyDeliveryMechanismTypeID = surveyDeliveryMechanismTypeID;
                }

                public String getCreatedByUserName() {
                    return createdByUserName;
                }

                public void setCreatedByUserName(String createdByUserName) {
                    this.createdByUserName = createdByUserName;
                }
            }

            /**
             * One trigger of a survey, holding a numeric trigger type id and its own
             * schedule-named fields.
             */
            public static class SurveyTriggersBean implements Serializable {

                private int surveyID;
                private int surveyTriggerID;
                private Object modifiedDate;
                private Object dayOfWeek;
                private Object createdDate;
                private String modifiedByUserName;
                /**
                 * Typed as String here but as Object in SurveyListBean, so copying a time between
                 * a trigger and its entry needs a cast or a conversion.
                 */
                private String timeOfDay;
                private Object dateOfMonth;
                private int surveyTriggerTypeID;
                private String createdByUserName;

                public int getSurveyID() {
                    return surveyID;
                }

                public void setSurveyID(int surveyID) {
                    this.surveyID = surveyID;
                }

                public int getSurveyTriggerID() {
                    return surveyTriggerID;
                }

                public void setSurveyTriggerID(int surveyTriggerID) {
                    this.surveyTriggerID = surveyTriggerID;
                }

                public Object getModifiedDate() {
                    return modifiedDate;
                }

                public void setModifiedDate(Object modifiedDate) {
                    this.modifiedDate = modifiedDate;
                }

                public Object getDayOfWeek() {
                    return dayOfWeek;
                }

                public void setDayOfWeek(Object dayOfWeek) {
                    this.dayOfWeek = dayOfWeek;
                }

                public Object getCreatedDate() {
                    return createdDate;
                }

                public void setCreatedDate(Object createdDate) {
                    this.createdDate = createdDate;
                }

                public String getModifiedByUserName() {
                    return modifiedByUserName;
                }

                public void setModifiedByUserName(String modifiedByUserName) {
                    this.modifiedByUserName = modifiedByUserName;
                }

                public String getTimeOfDay() {
                    return timeOfDay;
                }

                public void setTimeOfDay(String timeOfDay) {
                    this.timeOfDay = timeOfDay;
                }

                public Object getDateOfMonth() {
                    return dateOfMonth;
                }

                public void setDateOfMonth(Object dateOfMonth) {
                    this.dateOfMonth = dateOfMonth;
                }

                public int getSurveyTriggerTypeID() {
                    return surveyTriggerTypeID;
                }

                public void setSurveyTriggerTypeID(int surveyTriggerTypeID) {
                    this.surveyTriggerTypeID = surveyTriggerTypeID;
                }

                public String getCreatedByUserName() {
                    return createdByUserName;
                }

                public void setCreatedByUserName(String createdByUserName) {
                    this.createdByUserName = createdByUserName;
                }
            }

            /**
             * One question of a survey, holding its settings, its response type and its list of
             * choices.
             */
            public static class QuestionsBean implements Serializable {

                /**
                 * inputType is a String and responseTypeID an int; they are stored independently
                 * and nothing checks that they agree.
                 */
                private String inputType;
                /**
                 * Only stored: nothing here orders questions by it or rejects two questions with
                 * the same number.
                 */
                private int sequenceNumber;
                private Object help;
                /**
                 * Null until set; each choice keeps its own surveyQuestionID, which is not updated
                 * when the choice is put in this list.
                 */
                private List<ChoicesBean> choices;
                private int responseTypeID;
                private Object placeHolder;
                private String active;
                /**
                 * modifiedDate and createdDate are longs here, so each reads 0 when never set.
                 */
                private long modifiedDate;
                private int surveyQuestionID;
                /**
                 * isVisible, isRequested, isStartWithNewLine and hasOther are Object rather than
                 * boolean, so a callers must check the runtime type before treating one as a flag,
                 * and null is possible for each.
                 */
                private Object isVisible;
                private Object optionsCaption;
                private Object isRequested;
                private Object isStartWithNewLine;
                private Object choicesOrder;
                /**
                 * columnCount is an Object, so it must be checked and cast before any arithmetic
                 * uses it.
                 */
                private Object columnCount;
                private Object minRateDescription;
                private Object maxRateDescription;
                private String name;
                private String modifiedByUserName;
                private Object hasOther;
                private long createdDate;
                private int surveyID;
                private String createdByUserName;
                /**
                 * An Object here but an int in ChoicesBean, so matching a question to one of its
                 * choices by this id needs a conversion first, and a null value cannot be unboxed.
                 */
                private Object surveyQuestionChoiceID;

                public String getInputType() {
                    return inputType;
                }

                public void setInputType(String inputType) {
                    this.inputType = inputType;
                }

                public int getSequenceNumber() {
                    return sequenceNumber;
                }

                public void setSequenceNumber(int sequenceNumber) {
                    this.sequenceNumber = sequenceNumber;
                }

                public Object getHelp() {
                    return help;
                }

                public void setHelp(Object help) {
                    this.help = help;
                }

                /**
                 * Returns the stored list itself, so edits made through it change this question.
                 */
                public List<ChoicesBean> getChoices() {
                    return choices;
                }

                public void setChoices(List<ChoicesBean> choices) {
                    this.choices = choices;
                }

                public int getResponseTypeID() {
                    return responseTypeID;
                }

                public void setResponseTypeID(int responseTypeID) {
                    this.responseTypeID = responseTypeID;
                }

                public Object getPlaceHolder() {
                    return placeHolder;
                }

                public void setPlaceHolder(Object placeHolder) {
                    this.placeHolder = placeHolder;
                }

                public String getActive() {
                    return active;
                }

                public void setActive(String active) {
                    this.active = active;
                }

                public long getModifiedDate() {
                    return modifiedDate;
                }

                public void setModifiedDate(long modifiedDate) {
                    this.modifiedDate = modifiedDate;
                }

                public int getSurveyQuestionID() {
                    return surveyQuestionID;
                }

                public void setSurveyQuestionID(int surveyQuestionID) {
                    this.surveyQuestionID = surveyQuestionID;
                }

                public Object getIsVisible() {
                    return isVisible;
                }

                public void setIsVisible(Object isVisible) {
                    this.isVisible = isVisible;
                }

                public Object getOptionsCaption() {
                    return optionsCaption;
                }

                public void setOptionsCaption(Object optionsCaption) {
                    this.optionsCaption = optionsCaption;
                }

                public Object getIsRequested() {
                    return isRequested;
                }

                public void setIsRequested(Object isRequested) {
                    this.isRequested = isRequested;
                }

                public Object getIsStartWithNewLine() {
                    return isStartWithNewLine;
                }

                public void setIsStartWithNewLine(Object isStartWithNewLine) {
                    this.isStartWithNewLine = isStartWithNewLine;
                }

                public Object getChoicesOrder() {
                    return choicesOrder;
                }

                public void setChoicesOrder(Object choicesOrder) {
                    this.choicesOrder = choicesOrder;
                }

                public Object getColumnCount() {
                    return columnCount;
                }

                public void setColumnCount(Object columnCount) {
                    this.columnCount = columnCount;
                }

                public Object getMinRateDescription() {
                    return minRateDescription;
                }

                public void setMinRateDescription(Object minRateDescription) {
                    this.minRateDescription = minRateDescription;
                }


                public Object getMaxRateDescription() {
                    return maxRateDescription;
                }

                public void setMaxRateDescription(Object maxRateDescription) {
                    this.maxRateDescription = maxRateDescription;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getModifiedByUserName() {
                    return modifiedByUserName;
                }

                public void setModifiedByUserName(String modifiedByUserName) {
                    this.modifiedByUserName = modifiedByUserName;
                }

                public Object getHasOther() {
                    return hasOther;
                }

                public void setHasOther(Object hasOther) {
                    this.hasOther = hasOther;
                }

                public long getCreatedDate() {
                    return createdDate;
                }

                public void setCreatedDate(long createdDate) {
                    this.createdDate = createdDate;
                }

                public int getSurveyID() {
                    return surveyID;
                }

                public void setSurveyID(int surveyID) {
                    this.surveyID = surveyID;
                }

                public String getCreatedByUserName() {
                    return createdByUserName;
                }

                public void setCreatedByUserName(String createdByUserName) {
                    this.createdByUserName = createdByUserName;
                }

                public Object getSurveyQuestionChoiceID() {
                    return surveyQuestionChoiceID;
                }

                public void setSurveyQuestionChoiceID(Object surveyQuestionChoiceID) {
                    this.surveyQuestionChoiceID = surveyQuestionChoiceID;
                }



                /**
                 * One choice of a question, storing its text and value as separate Strings.
                 */
                public static class ChoicesBean implements Serializable{

                    private String createdByUserName;
                    /**
                     * createdDate and modifiedDate are longs that read 0 when never set, so an
                     * unset date cannot be told apart from an explicit 0.
                     */
                    private long createdDate;
                    private String modifiedByUserName;
                    private long modifiedDate;
                    /**
                     * Free text stored as given; no set of allowed values is defined here.
                     */
                    private String notificationType;
                    /**
                     * An int here, so a choice always has a numeric id (0 if never set), unlike
                     * the Object field of the same name in QuestionsBean.
                     */
                    private int surveyQuestionChoiceID;
                    /**
                     * Repeats the parent question's id; nothing checks it against the
                     * QuestionsBean whose choices list holds this choice.
                     */
                    private int surveyQuestionID;
                    /**
                     * text and value are independent: setting one never changes the other, and
                     * either may be null.
                     */
                    private String text;
                    private String value;

                    public String getCreatedByUserName() {
                        return createdByUserName;
                    }

                    public void setCreatedByUserName(String createdByUserName) {
                        this.createdByUserName = createdByUserName;
                    }

                    public long getCreatedDate() {
                        return createdDate;
                    }

                    public void setCreatedDate(long createdDate) {
                        this.createdDate = createdDate;
                    }

                    public String getModifiedByUserName() {
                        return modifiedByUserName;
                    }

                    public void setModifiedByUserName(String modifiedByUserName) {
                        this.modifiedByUserName = modifiedByUserName;
                    }

                    public long getModifiedDate() {
                        return modifiedDate;
                    }

                    public void setModifiedDate(long modifiedDate) {
                        this.modifiedDate = modifiedDate;
                    }

                    public String getNotificationType() {
                        return notificationType;
                    }

                    public void setNotificationType(String notificationType) {
                        this.notificationType = notificationType;
                    }

                    public int getSurveyQuestionChoiceID() {
                        return surveyQuestionChoiceID;
                    }

                    public void setSurveyQuestionChoiceID(int surveyQuestionChoiceID) {
                        this.surveyQuestionChoiceID = surveyQuestionChoiceID;
                    }

                    public int getSurveyQuestionID() {
                        return surveyQuestionID;
                    }

                    public void setSurveyQuestionID(int surveyQuestionID) {
                        this.surveyQuestionID = surveyQuestionID;
                    }

                    public String getText() {
                        return text;
                    }

                    public void setText(String text) {
                        this.text = text;
                    }

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }
                }
            }
        }
    }
}
