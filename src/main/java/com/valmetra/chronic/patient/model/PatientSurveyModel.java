/*
 * Holds the reply listing surveys assigned to a patient: an exception, payload and status envelope
 * whose payload is a list of SurveyListBean entries. Each entry gives the survey's name, its IDs,
 * its status text and its publish time. All three levels implement Serializable, so the list can
 * travel through Java serialization together with the outer model.
 */
package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

public class PatientSurveyModel implements Serializable{

    private ExceptionBean exception;
    private PayloadBean payload;
    private String status;

    public ExceptionBean getException() {
        return exception;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class ExceptionBean extends ExceptionResponse{
    }

    public static class PayloadBean implements Serializable {
        private List<SurveyListBean> surveyList;

        public List<SurveyListBean> getSurveyList() {
            return surveyList;
        }

        public void setSurveyList(List<SurveyListBean> surveyList) {
            this.surveyList = surveyList;
        }

        public static class SurveyListBean implements Serializable {

            /**
             * Two forms of the survey log key sit side by side: this text one and the int
             * userSurveyLogID below. Nothing here ties them together, so setting one does not
             * update the other.
             */
            private String encUserSurveyLogID;
            private String name;
            /**
             * A boxed Long that starts at 0L. The initializer runs when the object is built with
             * its no-arg constructor, so a missing key leaves 0. An explicit JSON null or
             * setPublishDate(null) stores null instead, and unboxing that into a long throws
             * NullPointerException.
             */
            private Long publishDate = 0L;
            private int surveyID;
            /**
             * Plain text with no fixed set of values defined here, so callers compare it as a
             * string.
             */
            private String surveyStatus;
            private int userSurveyLogID;

            public String getEncUserSurveyLogID() {
                return encUserSurveyLogID;
            }

            public void setEncUserSurveyLogID(String encUserSurveyLogID) {
                this.encUserSurveyLogID = encUserSurveyLogID;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Long getPublishDate() {
                return publishDate;
            }

            public void setPublishDate(Long publishDate) {
                this.publishDate = publishDate;
            }

            public int getSurveyID() {
                return surveyID;
            }

            public void setSurveyID(int surveyID) {
                this.surveyID = surveyID;
            }

            public String getSurveyStatus() {
                return surveyStatus;
            }

            public void setSurveyStatus(String surveyStatus) {
                this.surveyStatus = surveyStatus;
            }

            public int getUserSurveyLogID() {
                return userSurveyLogID;
            }

            public void setUserSurveyLogID(int userSurveyLogID) {
                this.userSurveyLogID = userSurveyLogID;
            }
        }
    }
}
