/*
 * Holds one survey as a tree of plain data objects: an outer envelope with a status text, an error
 * object and a payload. The payload carries the survey's identity, its flags, audit values and
 * schedule values, plus two separate question structures. One is a flat list of questions, each
 * with its own choices. The other is a nested tree of pages, elements, items and validators.
 * Response data hangs beside both. There is no logic here beyond getters and setters: nothing
 * validates, copies, sorts or fills in defaults. Values stay exactly as a caller stored them.
 */
package com.valmetra.chronic.more.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-level envelope with three reference fields, each null until its setter is called. Because it
 * implements Serializable, Java object streams write it together with every object reachable from
 * it. No serialVersionUID is declared, so Java derives the serial version from the class shape.
 * Adding, removing or retyping a field here or in a nested class changes that version, and
 * serialized copies of the old shape will no longer read back.
 */
public class SurveyQuestionListModel implements Serializable {

    /**
     * Free text that nothing in this class interprets. No code here ties it to whether exception
     * or payload is set, so a model can hold a status, an exception and a payload all at once.
     */
    private String status;
    /**
     * Typed as the nested subtype rather than ExceptionResponse itself, so the setter accepts only
     * ExceptionBean instances and a plain ExceptionResponse must not be passed in.
     */
    private ExceptionBean exception;
    /**
     * A single PayloadBean, not a list. The questions this model carries live inside it, in its
     * questions list and in its advancedSurveyJson tree.
     */
    private PayloadBean payload;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ExceptionBean getException() {
        return exception;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    /**
     * Returns the stored payload reference itself, so changes a caller makes through it are seen
     * by every other holder of this model.
     */
    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    /**
     * Adds no members, so all of its state and behaviour come from ExceptionResponse. It is a
     * static nested class, so it can be created without an enclosing envelope instance.
     */
    public static class ExceptionBean extends ExceptionResponse {

    }

    /**
     * Static nested class, so it can be built on its own and then attached with setPayload. The
     * primitive int and long fields read 0 when never set, so a stored 0 cannot be told apart from
     * a value that was never supplied. The String, Object and list fields read null in that case,
     * so callers should check for null before using them.
     */
    public static class PayloadBean implements Serializable {

        /**
         * The survey's id. QuestionsBean, SurveyDeliveryMechanismsBean and SurveyTriggersBean each
         * carry their own surveyID copy, and nothing here keeps those copies equal to this one.
         */
        private int surveyID;
        private String name;
        private String description;
        /**
         * Flags in this class are kept as Strings rather than booleans; forCarePlan,
         * forIntakeLead, isPublished, isRecursive and advancedSurvey work the same way. Tests on
         * them must compare text with equals and handle null, because an unset flag is null rather
         * than false.
         */
        private String active;
        private String surveyStatus;
        private String forCarePlan;
        private String forIntakeLead;
        /**
         * userTypeID, diagnosisID, clientID and orgNodeID are plain ints, so each defaults to 0
         * when the setter was never called.
         */
        private int userTypeID;
        private int diagnosisID;
        private int clientID;
        private int orgNodeID;
        /**
         * Declared as Object, like orgNodeName, publishDate, surveyFor and the other Object fields
         * below. Each holds whatever value was stored, of any runtime type, so callers must check
         * the type with instanceof before casting.
         */
        private Object encSurveyID;
        private String alertTypeSurvey;
        private Object orgNodeName;
        private Object publishDate;
        private Object surveyFor;
        /**
         * alertedValue and alertedOperator are stored independently. Nothing in this class
         * combines them or evaluates one against the other, and alertedValue reads 0 when unset.
         */
        private int alertedValue;
        private String alertedOperator;
        private Object userSurveyResponses;
        /**
         * completionDate, createdDate, modifiedDate and lastDeliveredDate are longs here.
         * SurveyDeliveryMechanismsBean keeps its dates as Strings and SurveyTriggersBean keeps its
         * dates as Objects, so moving a date between these beans needs an explicit conversion.
         */
        private long completionDate;
        private String recurrence;
        private long createdDate;
        private String createdByUserName;
        private long modifiedDate;
        private String modifiedByUserName;
        /**
         * An Object-typed value kept apart from the int userSurveyLogID further down. The two are
         * separate fields and no code here derives one from the other.
         */
        private Object encUserSurveyLogID;
        private String isPublished;
        private Object programID;
        private Object programName;
        private String isRecursive;
        /**
         * Survey-level schedule values: surveyTriggerType, dateOfMonth, timeOfDay and dayOfWeek,
         * all typed Object. Each SurveyTriggersBean holds its own timeOfDay as a String and its
         * own dayOfWeek and dateOfMonth, and nothing here reconciles the survey-level values with
         * the per-trigger ones.
         */
        private Object surveyTriggerType;
        private Object dateOfMonth;
        private Object timeOfDay;
        private Object dayOfWeek;
        private Object allowMultipleSurvey;
        private long lastDeliveredDate;
        /**
         * A String flag that sits next to the advancedSurveyJson tree. No code in this class sets
         * or clears one based on the other, so they can disagree.
         */
        private String advancedSurvey;
        private String surveyType;
        private Object surveyStage;
        /**
         * An untyped value, separate from the typed advancedSurveyJson tree. Setting one does not
         * fill in the other.
         */
        private Object surveyJson;
        private int userSurveyLogID;
        /**
         * Its type is a non-static inner class, so any instance stored here was created through
         * some PayloadBean and keeps a hidden reference to it. That PayloadBean is not necessarily
         * this one.
         */
        private AdvancedSurveyJson advancedSurveyJson;
        /**
         * surveyDeliveryMechanisms, surveyTriggers and questions are declared as the List
         * interface. advanceSurveyResponseDetails is declared as ArrayList, so its setter accepts
         * only an ArrayList.
         */
        private List<SurveyDeliveryMechanismsBean> surveyDeliveryMechanisms;
        private List<SurveyTriggersBean> surveyTriggers;
        /**
         * The flat question list, null until set. It holds the questions in whatever order they
         * were stored, so loops over it need a null check first.
         */
        private List<QuestionsBean> questions;
        /**
         * Holds a single response object with fixed answer slots. The per-answer detail list next
         * to it is independent, and nothing here keeps the two consistent.
         */
        private AdvanceSurveyResponse advanceSurveyResponse;
        private ArrayList<AdvanceSurveyResponseDetail> advanceSurveyResponseDetails;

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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getActive() {
            return active;
        }

        public void setActive(String active) {
            this.active = active;
        }

        public String getSurveyStatus() {
            return surveyStatus;
        }

        public void setSurveyStatus(String surveyStatus) {
            this.surveyStatus = surveyStatus;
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

        public int getUserTypeID() {
            return userTypeID;
        }

        public void setUserTypeID(int userTypeID) {
            this.userTypeID = userTypeID;
        }

        public int getDiagnosisID() {
            return diagnosisID;
        }

        public void setDiagnosisID(int diagnosisID) {
            this.diagnosisID = diagnosisID;
        }

        public int getClientID() {
            return clientID;
        }

        public void setClientID(int clientID) {
            this.clientID = clientID;
        }

        public int getOrgNodeID() {
            return orgNodeID;
        }

        public void setOrgNodeID(int orgNodeID) {
            this.orgNodeID = orgNodeID;
        }

        public Object getEncSurveyID() {
            return encSurveyID;
        }

        public void setEncSurveyID(Object encSurveyID) {
            this.encSurveyID = encSurveyID;
        }

        public String getAlertTypeSurvey() {
            return alertTypeSurvey;
        }

        public void setAlertTypeSurvey(String alertTypeSurvey) {
            this.alertTypeSurvey = alertTypeSurvey;
        }

        public Object getOrgNodeName() {
            return orgNodeName;
        }

        public void setOrgNodeName(Object orgNodeName) {
            this.orgNodeName = orgNodeName;
        }

        public Object getPublishDate() {
            return publishDate;
        }

        public void setPublishDate(Object publishDate) {
            this.publishDate = publishDate;
        }

        public Object getSurveyFor() {
            return surveyFor;
        }

        public void setSurveyFor(Object surveyFor) {
            this.surveyFor = surveyFor;
        }

        public int getAlertedValue() {
            return alertedValue;
        }

        public void setAlertedValue(int alertedValue) {
            this.alertedValue = alertedValue;
        }

        public String getAlertedOperator() {
            return alertedOperator;
        }

        public void setAlertedOperator(String alertedOperator) {
            this.alertedOperator = alertedOperator;
        }

        public Object getUserSurveyResponses() {
            return userSurveyResponses;
        }

        public void setUserSurveyResponses(Object userSurveyResponses) {
            this.userSurveyResponses = userSurveyResponses;
        }

        public long getCompletionDate() {
            return completionDate;
        }

        public void setCompletionDate(long completionDate) {
            this.completionDate = completionDate;
        }

        public String getRecurrence() {
            return recurrence;
        }

        public void setRecurrence(String recurrence) {
            this.recurrence = recurrence;
        }

        public long getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(long createdDate) {
            this.createdDate = createdDate;
        }

        public String getCreatedByUserName() {
            return createdByUserName;
        }

        public void setCreatedByUserName(String createdByUserName) {
            this.createdByUserName = createdByUserName;
        }

        public long getModifiedDate() {
            return modifiedDate;
        }

        public void setModifiedDate(long modifiedDate) {
            this.modifiedDate = modifiedDate;
        }

        public String getModifiedByUserName() {
            return modifiedByUserName;
        }

        public void setModifiedByUserName(String modifiedByUserName) {
            this.modifiedByUserName = modifiedByUserName;
        }

        public Object getEncUserSurveyLogID() {
            return encUserSurveyLogID;
        }

        public void setEncUserSurveyLogID(Object encUserSurveyLogID) {
            this.encUserSurveyLogID = encUserSurveyLogID;
        }

        public String getIsPublished() {
            return isPublished;
        }

        public void setIsPublished(String isPublished) {
            this.isPublished = isPublished;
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

        public String getIsRecursive() {
            return isRecursive;
        }

        public void setIsRecursive(String isRecursive) {
            this.isRecursive = isRecursive;
        }

        public Object getSurveyTriggerType() {
            return surveyTriggerType;
        }

        public void setSurveyTriggerType(Object surveyTriggerType) {
            this.surveyTriggerType = surveyTriggerType;
        }

        public Object getDateOfMonth() {
            return dateOfMonth;
        }

        public void setDateOfMonth(Object dateOfMonth) {
            this.dateOfMonth = dateOfMonth;
        }

        public Object getTimeOfDay() {
            return timeOfDay;
        }

        public void setTimeOfDay(Object timeOfDay) {
            this.timeOfDay = timeOfDay;
        }

        public Object getDayOfWeek() {
            return dayOfWeek;
        }

        public void setDayOfWeek(Object dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
        }

        public Object getAllowMultipleSurvey() {
            return allowMultipleSurvey;
        }

        public void setAllowMultipleSurvey(Object allowMultipleSurvey) {
            this.allowMultipleSurvey = allowMultipleSurvey;
        }

        public long getLastDeliveredDate() {
            return lastDeliveredDate;
        }

        public void setLastDeliveredDate(long lastDeliveredDate) {
            this.lastDeliveredDate = lastDeliveredDate;
        }

        public String getAdvancedSurvey() {
            return advancedSurvey;
        }

        public void setAdvancedSurvey(String advancedSurvey) {
            this.advancedSurvey = advancedSurvey;
        }

        public String getSurveyType() {
            return surveyType;
        }

        public void setSurveyType(String surveyType) {
            this.surveyType = surveyType;
        }

        public Object getSurveyStage() {
            return surveyStage;
        }

        public void setSurveyStage(Object surveyStage) {
            this.surveyStage = surveyStage;
        }

        public Object getSurveyJson() {
            return surveyJson;
        }

        public void setSurveyJson(Object surveyJson) {
            this.surveyJson = surveyJson;
        }

        public int getUserSurveyLogID() {
            return userSurveyLogID;
        }

        public void setUserSurveyLogID(int userSurveyLogID) {
            this.userSurveyLogID = userSurveyLogID;
        }

        public AdvancedSurveyJson getAdvancedSurveyJson() {
            return advancedSurveyJson;
        }

        public void setAdvancedSurveyJson(AdvancedSurveyJson advancedSurveyJson) {
            this.advancedSurveyJson = advancedSurveyJson;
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
         * Returns the stored list itself, not a copy; the other list getters in this class do the
         * same. Adding or removing entries through the result changes this payload directly.
         */
        public List<QuestionsBean> getQuestions() {
            return questions;
        }

        public void setQuestions(List<QuestionsBean> questions) {
            this.questions = questions;
        }

        public AdvanceSurveyResponse getAdvanceSurveyResponse() {
            return advanceSurveyResponse;
        }

        public void setAdvanceSurveyResponse(AdvanceSurveyResponse advanceSurveyResponse) {
            this.advanceSurveyResponse = advanceSurveyResponse;
        }

        /**
         * The ArrayList return type is part of the public signature. Switching it to List would
         * require changes in callers that declare variables or parameters as ArrayList.
         */
        public ArrayList<AdvanceSurveyResponseDetail> getAdvanceSurveyResponseDetails() {
            return advanceSurveyResponseDetails;
        }

        public void setAdvanceSurveyResponseDetails(ArrayList<AdvanceSurveyResponseDetail> advanceSurveyResponseDetails) {
            this.advanceSurveyResponseDetails = advanceSurveyResponseDetails;
        }

        /**
         * Non-static inner class: every instance holds a hidden reference to the PayloadBean it
         * was created through, and must be built as payload.new AdvancedSurveyJson(). Java
         * serialization of an instance also writes that enclosing PayloadBean. The tree runs from
         * pages to elements to items to validators, each level an inner class of the one above.
         */
        public class AdvancedSurveyJson implements Serializable {

            private String title;
            private String description;
            /**
             * Null until set. The page order is the list order, since nothing here sorts pages.
             */
            private ArrayList<Page> pages;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public ArrayList<Page> getPages() {
                return pages;
            }

            public void setPages(ArrayList<Page> pages) {
                this.pages = pages;
            }

            /**
             * Inner class of AdvancedSurveyJson, created as json.new Page(). It carries the chain
             * of enclosing references up to the owning PayloadBean.
             */
            public class Page implements Serializable {

                private String name;
                /**
                 * The page's elements in stored order, null when never set.
                 */
                private ArrayList<Element> elements;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public ArrayList<Element> getElements() {
                    return elements;
                }

                public void setElements(ArrayList<Element> elements) {
                    this.elements = elements;
                }

                /**
                 * One question in a page's tree form. It is an inner class, so it must be created
                 * as page.new Element(). Its fields cover a rating scale, a raw choice list, a
                 * column count, a visibility condition, an other-answer label and a list of input
                 * items. None of these fields is checked against the others.
                 */
                public class Element implements Serializable {

                    private String type;
                    private String name;
                    private String title;
                    private String minRateDescription;
                    /**
                     * rateMin and rateMax are ints that default to 0, and nothing here checks that
                     * rateMin is no greater than rateMax. For example, when neither is set, both
                     * read 0 and the scale spans the single value 0.
                     */
                    private int rateMin;
                    private int rateMax;
                    /**
                     * An int that defaults to 0. QuestionsBean keeps its columnCount as an Object,
                     * so the two forms are not interchangeable without conversion.
                     */
                    private int colCount;
                    private String maxRateDescription;

                    /**
                     * The field is named isRequired, but its accessors isRequired() and
                     * setRequired() name a JavaBeans boolean property called required. Code that
                     * maps fields by name sees isRequired, while code that maps bean properties
                     * sees required.
                     */
                    private boolean isRequired;
                    /**
                     * Elements are typed Object, so each choice can be of any runtime type and
                     * must be checked before casting. This differs from the typed ChoicesBean list
                     * in QuestionsBean.
                     */
                    private ArrayList<Object> choices;
                    /**
                     * Kept as raw text. Nothing in this class parses or evaluates the condition.
                     */
                    private String visibleIf;
                    private String otherText;
                    /**
                     * Sub-inputs of this element, null until set. Each Item carries its own
                     * validator list.
                     */
                    private ArrayList<Item> items;

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public int getColCount() {
                        return colCount;
                    }

                    public void setColCount(int colCount) {
                        this.colCount = colCount;
                    }

                    public boolean isRequired() {
                        return isRequired;
                    }

                    /**
                     * Assigns the field without "this." because the parameter is named required
                     * and does not shadow isRequired.
                     */
                    public void setRequired(boolean required) {
                        isRequired = required;
                    }

                    public ArrayList<Object> getChoices() {
                        return choices;
                    }

                    public void setChoices(ArrayList<Object> choices) {
                        this.choices = choices;
                    }

                    public String getVisibleIf() {
                        return visibleIf;
                    }

                    public void setVisibleIf(String visibleIf) {
                        this.visibleIf = visibleIf;
                    }

                    public String getOtherText() {
                        return otherText;
                    }

                    public void setOtherText(String otherText) {
                        this.otherText = otherText;
                    }

                    public ArrayList<Item> getItems() {
                        return items;
                    }

                    public void setItems(ArrayList<Item> items) {
                        this.items = items;
                    }

                    public int getRateMin() {
                        return rateMin;
                    }

                    public void setRateMin(int rateMin) {
                        this.rateMin = rateMin;
                    }

                    public int getRateMax() {
                        return rateMax;
                    }

                    public void setRateMax(int rateMax) {
                        this.rateMax = rateMax;
                    }

                    public String getMinRateDescription() {
                        return minRateDescription;
                    }

                    public void setMinRateDescription(String minRateDescription) {
                        this.minRateDescription = minRateDescription;
                    }

                    public String getMaxRateDescription() {
                        return maxRateDescription;
                    }

                    public void setMaxRateDescription(String maxRateDescription) {
                        this.maxRateDescription = maxRateDescription;
                    }


                    /**
                     * Inner class of Element, created as element.new Item(). Each Item keeps the
                     * hidden chain of enclosing Element, Page, AdvancedSurveyJson and PayloadBean.
                     */
                    public class Item implements Serializable {

                        private String inputType;
                        private String name;
                        /**
                         * Null until set. The list is returned and replaced by reference, never
                         * copied.
                         */
                        private ArrayList<Validator> validators;

                        public String getInputType() {
                            return inputType;
                        }

                        public void setInputType(String inputType) {
                            this.inputType = inputType;
                        }

                        public String getName() {
                            return name;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }

                        public ArrayList<Validator> getValidators() {
                            return validators;
                        }

                        public void setValidators(ArrayList<Validator> validators) {
                            this.validators = validators;
                        }

                        /**
                         * Holds only a type string, so nothing here carries validator parameters
                         * or runs a check. It is the deepest inner class: serializing a Validator
                         * also writes its Item, Element, Page, AdvancedSurveyJson and PayloadBean,
                         * along with everything the PayloadBean references.
                         */
                        public class Validator implements Serializable {

                            /**
                             * Stored as given. No code in this class looks it up or acts on it.
                             */
                            private String type;

                            public String getType() {
                                return type;
                            }

                            public void setType(String type) {
                                this.type = type;
                            }
                        }
                    }
                }
            }
        }

        /**
         * Inner class bound to a PayloadBean, created as payload.new AdvanceSurveyResponse(). It
         * has exactly five answer slots, question1 through question5. An answer beyond those five
         * has no field here, and the slots carry no link to any question id.
         */
        public class AdvanceSurveyResponse implements Serializable {
            /**
             * Typed Object, like the other four slots. Each slot holds any runtime type, so
             * readers must check the type before casting, and an unanswered slot reads null.
             */
            private Object question1;
            private Object question2;
            private Object question3;
            private Object question4;
            private Object question5;

            public Object getQuestion1() {
                return question1;
            }

            public void setQuestion1(Object question1) {
                this.question1 = question1;
            }

            public Object getQuestion2() {
                return question2;
            }

            public void setQuestion2(Object question2) {
                this.question2 = question2;
            }

            public Object getQuestion3() {
                return question3;
            }

            public void setQuestion3(Object question3) {
                this.question3 = question3;
            }

            public Object getQuestion4() {
                return question4;
            }

            public void setQuestion4(Object question4) {
                this.question4 = question4;
            }

            public Object getQuestion5() {
                return question5;
            }

            public void setQuestion5(Object question5) {
                this.question5 = question5;
            }
        }

        /**
         * One answer record in the payload's detail list. It is an inner class bound to a
         * PayloadBean, so it is created as payload.new AdvanceSurveyResponseDetail(). It carries
         * its own name and title strings, but nothing here matches them to elements in the tree.
         */
        public class AdvanceSurveyResponseDetail implements Serializable {

            /**
             * An int id that defaults to 0 when unset.
             */
            private int advancedSurveyDetailResponseID;
            private String name;
            /**
             * An int that defaults to 0. Nothing in this class sums or otherwise uses it across
             * details.
             */
            private int weightage;
            private String title;
            /**
             * A String flag, null when unset. ChoicesBean keeps a comparable value under the
             * different name isAcknowledged.
             */
            private String acknowledged;
            /**
             * value and text are both typed Object, so the answer can arrive as any runtime type
             * and needs a type check before use.
             */
            private Object value;
            private Object text;
            /**
             * notificationType and alertedResponse are plain Strings that nothing here interprets.
             */
            private String notificationType;
            private String alertedResponse;

            public int getAdvancedSurveyDetailResponseID() {
                return advancedSurveyDetailResponseID;
            }

            public void setAdvancedSurveyDetailResponseID(int advancedSurveyDetailResponseID) {
                this.advancedSurveyDetailResponseID = advancedSurveyDetailResponseID;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getWeightage() {
                return weightage;
            }

            public void setWeightage(int weightage) {
                this.weightage = weightage;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAcknowledged() {
                return acknowledged;
            }

            public void setAcknowledged(String acknowledged) {
                this.acknowledged = acknowledged;
            }

            public Object getValue() {
                return value;
            }

            public void setValue(Object value) {
                this.value = value;
            }

            public Object getText() {
                return text;
            }

            public void setText(Object text) {
                this.text = text;
            }

            public String getNotificationType() {
                return notificationType;
            }

            public void setNotificationType(String notificationType) {
                this.notificationType = notificationType;
            }

            public String getAlertedResponse() {
                return alertedResponse;
            }

            public void setAlertedResponse(String alertedResponse) {
                this.alertedResponse = alertedResponse;
            }
        }

        /**
         * Static nested record of one way a survey is delivered. It can be created without a
         * PayloadBean. Its link back to a survey is only the surveyID int, which nothing checks
         * against the owning payload.
         */
        public static class SurveyDeliveryMechanismsBean implements Serializable {

            private int surveyDeliveryMechanismID;
            private int surveyID;
            /**
             * An int type id that defaults to 0 when never set.
             */
            private int surveyDeliveryMechanismTypeID;
            private String active;
            /**
             * Dates in this bean are Strings. PayloadBean and QuestionsBean use longs for the same
             * kind of field, so comparing or copying across them needs parsing.
             */
            private String createdDate;
            private String createdByUserName;
            private String modifiedDate;
            private String modifiedByUserName;

            public int getSurveyDeliveryMechanismID() {
                return surveyDeliveryMechanismID;
            }

            public void setSurveyDeliveryMechanismID(int surveyDeliveryMechanismID) {
                this.surveyDeliveryMechanismID = surveyDeliveryMechanismID;
            }

            public int getSurveyID() {
                return surveyID;
            }

            public void setSurveyID(int surveyID) {
                this.surveyID = surveyID;
            }

            public int getSurveyDeliveryMechanismTypeID() {
                return surveyDeliveryMechanismTypeID;
            }

            public void setSurveyDeliveryMechanismTypeID(int surveyDeliveryMechanismTypeID) {
                this.surveyDeliveryMechanismTypeID = surveyDeliveryMechanismTypeID;
            }

            public String getActive() {
                return active;
            }

            public void setActive(String active) {
                this.active = active;
            }

            public String getCreatedDate() {
                return createdDate;
            }

            public void setCreatedDate(String createdDate) {
                this.createdDate = createdDate;
            }

            public String getCreatedByUserName() {
                return createdByUserName;
            }

            public void setCreatedByUserName(String createdByUserName) {
                this.createdByUserName = createdByUserName;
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
        }

        /**
         * Static nested record of one survey trigger. It can be created without a PayloadBean and
         * is linked back only by its surveyID int.
         */
        public static class SurveyTriggersBean implements Serializable {

            private int surveyTriggerID;
            private int surveyID;
            /**
             * An int here, while PayloadBean holds a surveyTriggerType as Object. The two are
             * independent fields and nothing here keeps them aligned.
             */
            private int surveyTriggerTypeID;
            /**
             * timeOfDay is a String while dayOfWeek and dateOfMonth are Objects. Each is null when
             * unset, and nothing here parses or validates them.
             */
            private String timeOfDay;
            private Object dayOfWeek;
            private Object dateOfMonth;
            /**
             * Dates in this bean are Objects, so their runtime type depends on whatever stored
             * them.
             */
            private Object createdDate;
            private String createdByUserName;
            private Object modifiedDate;
            private String modifiedByUserName;

            public int getSurveyTriggerID() {
                return surveyTriggerID;
            }

            public void setSurveyTriggerID(int surveyTriggerID) {
                this.surveyTriggerID = surveyTriggerID;
            }

            public int getSurveyID() {
                return surveyID;
            }

            public void setSurveyID(int surveyID) {
                this.surveyID = surveyID;
            }

            public int getSurveyTriggerTypeID() {
                return surveyTriggerTypeID;
            }

            public void setSurveyTriggerTypeID(int surveyTriggerTypeID) {
                this.surveyTriggerTypeID = surveyTriggerTypeID;
            }

            public String getTimeOfDay() {
                return timeOfDay;
            }

            public void setTimeOfDay(String timeOfDay) {
                this.timeOfDay = timeOfDay;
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

            public Object getCreatedDate() {
                return createdDate;
            }

            public void setCreatedDate(Object createdDate) {
                this.createdDate = createdDate;
            }

            public String getCreatedByUserName() {
                return createdByUserName;
            }

            public void setCreatedByUserName(String createdByUserName) {
                this.createdByUserName = createdByUserName;
            }

            public Object getModifiedDate() {
                return modifiedDate;
            }

            public void setModifiedDate(Object modifiedDate) {
                this.modifiedDate = modifiedDate;
            }

            public String getModifiedByUserName() {
                return modifiedByUserName;
            }

            public void setModifiedByUserName(String modifiedByUserName) {
                this.modifiedByUserName = modifiedByUserName;
            }
        }

        /**
         * Static nested record for one question in flat form. A single instance mixes the
         * question's definition (name, input type, presentation values) with a user's answer data
         * (acknowledged, userCommentResponse and the response ids).
         */
        public static class QuestionsBean implements Serializable {

            /**
             * The question's id. Each ChoicesBean repeats it in its own surveyQuestionID, and
             * nothing here checks that the two match.
             */
            private int surveyQuestionID;
            private String name;
            /**
             * acknowledged and userCommentResponse are Strings that hold answer state on the
             * question itself. They are null when no answer data was stored.
             */
            private String acknowledged;
            private String userCommentResponse;
            private String inputType;
            /**
             * help, placeHolder, optionsCaption and choicesOrder are typed Object, so their
             * runtime types are open and callers must check them before casting.
             */
            private Object help;
            private Object placeHolder;
            private Object optionsCaption;
            private Object choicesOrder;
            /**
             * Typed Object here, while Element holds colCount as an int and its rate descriptions
             * as Strings. The same idea therefore has different types in the flat and tree forms.
             */
            private Object columnCount;
            private Object maxRateDescription;
            private Object minRateDescription;
            private String active;
            private String createdByUserName;
            private long createdDate;
            private String modifiedByUserName;
            private long modifiedDate;
            private int surveyID;
            /**
             * An int that defaults to 0 when unset. Nothing in this class maps it to inputType or
             * to any other field.
             */
            private int responseTypeID;
            /**
             * userSurveyLogID and userSurveyResponseID are ints. When no response exists they read
             * 0, not null.
             */
            private int userSurveyLogID;
            private int userSurveyResponseID;
            private Object isVisible;
            private Object isStartWithNewLine;
            /**
             * Typed Object here, while ChoicesBean stores its own surveyQuestionChoiceID as an
             * int. Comparing the two needs a conversion.
             */
            private Object surveyQuestionChoiceID;
            private Object imageUrl;
            /**
             * An int position that defaults to 0. Nothing here sorts the payload's questions list
             * by it, so list order and sequence order can differ.
             */
            private int sequenceNumber;
            /**
             * isRequested and hasOther are Object-typed flags, unlike Element's boolean
             * isRequired, so they can be null or any runtime type.
             */
            private Object isRequested;
            private Object hasOther;
            /**
             * The question's choices in stored order, null until set. The list is returned by
             * reference.
             */
            private List<ChoicesBean> choices;

            public int getSurveyQuestionID() {
                return surveyQuestionID;
            }

            public void setSurveyQuestionID(int surveyQuestionID) {
                this.surveyQuestionID = surveyQuestionID;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAcknowledged() {
                return acknowledged;
            }

            public void setAcknowledged(String acknowledged) {
                this.acknowledged = acknowledged;
            }

            public String getUserCommentResponse() {
                return userCommentResponse;
            }

            public void setUserCommentResponse(String userCommentResponse) {
                this.userCommentResponse = userCommentResponse;
            }

            public String getInputType() {
                return inputType;
            }

            public void setInputType(String inputType) {
                this.inputType = inputType;
            }

            public Object getHelp() {
                return help;
            }

            public void setHelp(Object help) {
                this.help = help;
            }

            public Object getPlaceHolder() {
                return placeHolder;
            }

            public void setPlaceHolder(Object placeHolder) {
                this.placeHolder = placeHolder;
            }

            public Object getOptionsCaption() {
                return optionsCaption;
            }

            public void setOptionsCaption(Object optionsCaption) {
                this.optionsCaption = optionsCaption;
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

            public Object getMaxRateDescription() {
                return maxRateDescription;
            }

            public void setMaxRateDescription(Object maxRateDescription) {
                this.maxRateDescription = maxRateDescription;
            }

            public Object getMinRateDescription() {
                return minRateDescription;
            }

            public void setMinRateDescription(Object minRateDescription) {
                this.minRateDescription = minRateDescription;
            }

            public String getActive() {
                return active;
            }

            public void setActive(String active) {
                this.active = active;
            }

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

            public int getSurveyID() {
                return surveyID;
            }

            public void setSurveyID(int surveyID) {
                this.surveyID = surveyID;
            }

            public int getResponseTypeID() {
                return responseTypeID;
            }

            public void setResponseTypeID(int responseTypeID) {
                this.responseTypeID = responseTypeID;
            }

            public int getUserSurveyLogID() {
                return userSurveyLogID;
            }

            public void setUserSurveyLogID(int userSurveyLogID) {
                this.userSurveyLogID = userSurveyLogID;
            }

            public int getUserSurveyResponseID() {
                return userSurveyResponseID;
            }

            public void setUserSurveyResponseID(int userSurveyResponseID) {
                this.userSurveyResponseID = userSurveyResponseID;
            }

            public Object getIsVisible() {
                return isVisible;
            }

            public void setIsVisible(Object isVisible) {
                this.isVisible = isVisible;
            }

            public Object getIsStartWithNewLine() {
                return isStartWithNewLine;
            }

            public void setIsStartWithNewLine(Object isStartWithNewLine) {
                this.isStartWithNewLine = isStartWithNewLine;
            }

            public Object getSurveyQuestionChoiceID() {
                return surveyQuestionChoiceID;
            }

            public void setSurveyQuestionChoiceID(Object surveyQuestionChoiceID) {
                this.surveyQuestionChoiceID = surveyQuestionChoiceID;
            }

            public Object getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(Object imageUrl) {
                this.imageUrl = imageUrl;
            }

            public int getSequenceNumber() {
                return sequenceNumber;
            }

            public void setSequenceNumber(int sequenceNumber) {
                this.sequenceNumber = sequenceNumber;
            }

            public Object getIsRequested() {
                return isRequested;
            }

            public void setIsRequested(Object isRequested) {
                this.isRequested = isRequested;
            }

            public Object getHasOther() {
                return hasOther;
            }

            public void setHasOther(Object hasOther) {
                this.hasOther = hasOther;
            }

            public List<ChoicesBean> getChoices() {
                return choices;
            }

            public void setChoices(List<ChoicesBean> choices) {
                this.choices = choices;
            }

            /**
             * Static nested inside QuestionsBean, so a choice can be created without a question
             * instance. Its only link to a question is the surveyQuestionID int.
             */
            public static class ChoicesBean implements Serializable {

                /**
                 * value and text are separate Strings. Neither is derived from the other, and
                 * either can be null.
                 */
                private String value;
                private int surveyQuestionChoiceID;
                private int surveyQuestionID;
                /**
                 * A user's answer for this choice, held as a String and null when no answer was
                 * stored.
                 */
                private String userChoiceResponse;
                private String notificationType;
                private String createdByUserName;
                private long createdDate;
                private String modifiedByUserName;
                private long modifiedDate;
                /**
                 * An int that reads 0 when unset, matching the QuestionsBean field of the same
                 * name only if both were stored that way.
                 */
                private int userSurveyResponseID;
                private String text;
                /**
                 * A String flag named isAcknowledged. QuestionsBean and
                 * AdvanceSurveyResponseDetail use acknowledged for their fields, so code that maps
                 * by name must use each class's own spelling.
                 */
                private String isAcknowledged;

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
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

                public int getUserSurveyResponseID() {
                    return userSurveyResponseID;
                }

                public void setUserSurveyResponseID(int userSurveyResponseID) {
                    this.userSurveyResponseID = userSurveyResponseID;
                }

                public String getIsAcknowledged() {
                    return isAcknowledged;
                }

                public void setIsAcknowledged(String isAcknowledged) {
                    this.isAcknowledged = isAcknowledged;
                }

                public String getUserChoiceResponse() {
                    return userChoiceResponse;
                }

                public void setUserChoiceResponse(String userChoiceResponse) {
                    this.userChoiceResponse = userChoiceResponse;
                }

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
            }
        }
    }
}
