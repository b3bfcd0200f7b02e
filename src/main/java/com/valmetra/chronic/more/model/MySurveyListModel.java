/*
 * Holds a survey list result as a status string, an exception and a payload carrying a list of
 * survey entries, each with names, dates, text values, counts and identifiers. The outer class,
 * the payload and the entry type all implement Serializable, so the list and its entries can take
 * part in Java serialization. As with the other beans, nothing parses or validates values, and
 * each getter returns what its setter last stored.
 */
package com.valmetra.chronic.more.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

public class MySurveyListModel implements Serializable {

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

    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean implements Serializable {
        /**
         * Null until setSurveyList is called, so an absent list and an empty list are distinct
         * values that callers must both handle.
         */
        private List<SurveyListBean> surveyList;

        public List<SurveyListBean> getSurveyList() {
            return surveyList;
        }

        public void setSurveyList(List<SurveyListBean> surveyList) {
            this.surveyList = surveyList;
        }

        public static class SurveyListBean implements Serializable {

            /**
             * publishDate, assignedOn and takenOn are plain strings with no enforced format, so
             * any date comparison or ordering has to parse them first.
             */
            private String publishDate;
            private String assignedOn;
            private String surveyStatus;
            /**
             * Kept as a String apart from the int userSurveyLogID, and nothing in this class keeps
             * the two in step.
             */
            private String encUserSurveyLogID;
            /**
             * This and allAcknowledged are held as strings rather than booleans, so any test on
             * them compares text, and no set of accepted values is enforced.
             */
            private String advancedSurvey;
            private String name;
            /**
             * Int fields such as surveyID, alertCount and totalAcknowledgedAnswer read 0 when
             * never set, which cannot be told apart from a stored 0.
             */
            private int surveyID;
            private String allAcknowledged;
            private String description;
            private String takenOn;
            private int userSurveyLogID;
            private int alertCount;
            /**
             * No check links this count to alertCount or to allAcknowledged; each value is stored
             * independently of the others.
             */
            private int totalAcknowledgedAnswer;

            public String getAdvancedSurvey() {
                return advancedSurvey;
            }

            public int getAlertCount() {
                return alertCount;
            }

            public String getAllAcknowledged() {
                return allAcknowledged;
            }

            public String getAssignedOn() {
                return assignedOn;
            }

            public String getDescription() {
                return description;
            }

            public String getEncUserSurveyLogID() {
                return encUserSurveyLogID;
            }

            public String getName() {
                return name;
            }

            public String getPublishDate() {
                return publishDate;
            }

            public int getSurveyID() {
                return surveyID;
            }

            public String getSurveyStatus() {
                return surveyStatus;
            }

            public String getTakenOn() {
                return takenOn;
            }

            public int getTotalAcknowledgedAnswer() {
                return totalAcknowledgedAnswer;
            }

            public int getUserSurveyLogID() {
                return userSurveyLogID;
            }

            public void setAdvancedSurvey(String advancedSurvey) {
                this.advancedSurvey = advancedSurvey;
            }

            public void setAlertCount(int alertCount) {
                this.alertCount = alertCount;
            }

            public void setAllAcknowledged(String allAcknowledged) {
                this.allAcknowledged = allAcknowledged;
            }

            public void setAssignedOn(String assignedOn) {
                this.assignedOn = assignedOn;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setEncUserSurveyLogID(String encUserSurveyLogID) {
                this.encUserSurveyLogID = encUserSurveyLogID;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPublishDate(String publishDate) {
                this.publishDate = publishDate;
            }

            public void setSurveyID(int surveyID) {
                this.surveyID = surveyID;
            }

            public void setSurveyStatus(String surveyStatus) {
                this.surveyStatus = surveyStatus;
            }

            public void setTakenOn(String takenOn) {
                this.takenOn = takenOn;
            }

            public void setTotalAcknowledgedAnswer(int totalAcknowledgedAnswer) {
                this.totalAcknowledgedAnswer = totalAcknowledgedAnswer;
            }

            public void setUserSurveyLogID(int userSurveyLogID) {
                this.userSurveyLogID = userSurveyLogID;
            }
        }
    }
}
