/*
 * Holds a response envelope whose single payload object wraps a list of completed-survey entries,
 * next to status and exception fields. Each entry carries survey ids and a name, alert and
 * acknowledgement counts, and its assigned, published and taken times as unparsed strings. No
 * method computes anything, so what is read back is exactly what was set or deserialized.
 */
package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

public class PatientCompletedSurveyModel  implements Serializable{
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

    /**
     * Declares no members, so all of its content comes from ExceptionResponse.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean   implements Serializable{

        /**
         * Null until set. The getter hands back this same list object, so changes made through it
         * change the payload.
         */
        private List<SurveysListBean> surveysList;

        public List<SurveysListBean> getSurveysList() {
            return surveysList;
        }

        public void setSurveysList(List<SurveysListBean> surveysList) {
            this.surveysList = surveysList;
        }

        public static class SurveysListBean implements Serializable {

            /**
             * Reads 0 when absent, which looks the same as an entry that really has no alerts.
             */
            private int alertCount;
            /**
             * assignedOn, publishedOn and takenOn are kept as text. Any ordering or date
             * arithmetic needs the caller to parse them first.
             */
            private String assignedOn;
            /**
             * A string identifier held next to the int userSurveyLogID. Each is set on its own,
             * and nothing derives one from the other.
             */
            private String encUserSurveyLogID;
            private String publishedOn;
            private int surveyID;
            private String surveyName;
            private String takenOn;
            private int totalAcknowledgedAnswer;
            private int userSurveyLogID;
            /**
             * Stored apart from totalAcknowledgedAnswer, so nothing keeps this flag consistent
             * with the count. The field name starts with "is", while the accessors imply a bean
             * property named allAcknowledged. A mapper that binds by field name and one that binds
             * by accessors therefore use different keys.
             */
            private boolean isAllAcknowledged;

            public int getAlertCount() {
                return alertCount;
            }

            public String getAssignedOn() {
                return assignedOn;
            }

            public String getEncUserSurveyLogID() {
                return encUserSurveyLogID;
            }

            public String getPublishedOn() {
                return publishedOn;
            }

            public int getSurveyID() {
                return surveyID;
            }

            public String getSurveyName() {
                return surveyName;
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

            public boolean isAllAcknowledged() {
                return isAllAcknowledged;
            }

            public void setAlertCount(int alertCount) {
                this.alertCount = alertCount;
            }

            /**
             * The parameter name differs from the field name, so the assignment can leave out
             * "this." without shadowing.
             */
            public void setAllAcknowledged(boolean allAcknowledged) {
                isAllAcknowledged = allAcknowledged;
            }

            public void setAssignedOn(String assignedOn) {
                this.assignedOn = assignedOn;
            }

            public void setEncUserSurveyLogID(String encUserSurveyLogID) {
                this.encUserSurveyLogID = encUserSurveyLogID;
            }

            public void setPublishedOn(String publishedOn) {
                this.publishedOn = publishedOn;
            }

            public void setSurveyID(int surveyID) {
                this.surveyID = surveyID;
            }

            public void setSurveyName(String surveyName) {
                this.surveyName = surveyName;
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
