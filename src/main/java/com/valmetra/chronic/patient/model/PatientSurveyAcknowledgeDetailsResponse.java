/*
 * Holds the reply listing a patient's acknowledged survey answers: an exception, payload and
 * status envelope whose payload is a list of entries. Each entry carries the acknowledgement note,
 * when it was acknowledged, the survey name and a numeric response ID. The outer model, the
 * payload and the entry class all implement Serializable, so the payload tree can be written with
 * Java serialization along with the outer model.
 */
package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

public class PatientSurveyAcknowledgeDetailsResponse implements Serializable{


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

    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean implements Serializable {

        /**
         * Stays null, not empty, when the reply has no such key, so callers must check for null
         * before iterating.
         */
        private List<AcknowledgedSurveyQuestionDetailBean> acknowledgedSurveyQuestionDetail;

        public List<AcknowledgedSurveyQuestionDetailBean> getAcknowledgedSurveyQuestionDetail() {
            return acknowledgedSurveyQuestionDetail;
        }

        public void setAcknowledgedSurveyQuestionDetail(List<AcknowledgedSurveyQuestionDetailBean> acknowledgedSurveyQuestionDetail) {
            this.acknowledgedSurveyQuestionDetail = acknowledgedSurveyQuestionDetail;
        }

        public static class AcknowledgedSurveyQuestionDetailBean implements Serializable {


            private String acknowledgedNote;
            /**
             * Kept as the raw text from the reply. Nothing here parses it, so its format is
             * whatever the server sends and callers must convert it themselves.
             */
            private String acknowledgedOn;
            private String surveyName;
            /**
             * Primitive int, so an entry without this key reads as 0.
             */
            private int userSurveyResponseID;

            public String getAcknowledgedNote() {
                return acknowledgedNote;
            }

            public void setAcknowledgedNote(String acknowledgedNote) {
                this.acknowledgedNote = acknowledgedNote;
            }

            public String getAcknowledgedOn() {
                return acknowledgedOn;
            }

            public void setAcknowledgedOn(String acknowledgedOn) {
                this.acknowledgedOn = acknowledgedOn;
            }

            public String getSurveyName() {
                return surveyName;
            }

            public void setSurveyName(String surveyName) {
                this.surveyName = surveyName;
            }

            public int getUserSurveyResponseID() {
                return userSurveyResponseID;
            }

            public void setUserSurveyResponseID(int userSurveyResponseID) {
                this.userSurveyResponseID = userSurveyResponseID;
            }
        }
    }
}
