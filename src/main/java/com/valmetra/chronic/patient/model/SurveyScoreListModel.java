/*
 * Envelope of status, exception and a payload that holds one ArrayList of entries, each a record
 * of three int ids, a name and three String descriptors. Getters and setters only store and return
 * values, so a null payload or list reaches the caller unchanged.
 */
package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class SurveyScoreListModel implements Serializable {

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

    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean implements Serializable {
        /**
         * Inside PayloadBean the name List means the inner class below, not java.util.List, so
         * code here that needs the collection interface must write its full name.
         */
        private ArrayList<List> list;

        public ArrayList<List> getList() {
            return list;
        }

        public void setList(ArrayList<List> list) {
            this.list = list;
        }

        /**
         * Non-static inner class: each entry holds a reference to its PayloadBean, must be built
         * from one, as in payload.new List(), and drags that PayloadBean along when serialized.
         */
        public class List implements Serializable {
            /**
             * Kept as a String, as is isAlertedSurvey, so callers compare the text themselves;
             * nothing here interprets it.
             */
            private String advancedSurvey;
            private int clientID;
            private String isAlertedSurvey;
            private int orgID;
            private String surveyFor;
            private int surveyID;
            private String surveyName;

            public String getAdvancedSurvey() {
                return advancedSurvey;
            }

            public int getClientID() {
                return clientID;
            }

            public String getIsAlertedSurvey() {
                return isAlertedSurvey;
            }

            public int getOrgID() {
                return orgID;
            }

            public String getSurveyFor() {
                return surveyFor;
            }

            public int getSurveyID() {
                return surveyID;
            }

            public String getSurveyName() {
                return surveyName;
            }

            public void setAdvancedSurvey(String advancedSurvey) {
                this.advancedSurvey = advancedSurvey;
            }

            public void setClientID(int clientID) {
                this.clientID = clientID;
            }

            public void setIsAlertedSurvey(String isAlertedSurvey) {
                this.isAlertedSurvey = isAlertedSurvey;
            }

            public void setOrgID(int orgID) {
                this.orgID = orgID;
            }

            public void setSurveyFor(String surveyFor) {
                this.surveyFor = surveyFor;
            }

            public void setSurveyID(int surveyID) {
                this.surveyID = surveyID;
            }

            public void setSurveyName(String surveyName) {
                this.surveyName = surveyName;
            }
        }
    }
}
