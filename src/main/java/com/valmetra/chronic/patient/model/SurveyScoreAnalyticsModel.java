/*
 * Envelope of a status string, an exception object and a payload of score figures, with a nested
 * type for each part and no logic beyond getters and setters. The payload carries two double
 * scores, an int trend value and a list of ScoreDetail records, one per entry. Every field starts
 * at 0, 0.0 or null, so callers must null-check payload and scoreDetails before reading into them.
 */
package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class SurveyScoreAnalyticsModel implements Serializable{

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
     * Adds no members, so it carries exactly what ExceptionResponse defines.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean implements Serializable{
        private double averageScore;
        private double latestScore;
        /**
         * Null until set, and typed as ArrayList, so the setter takes only that concrete class and
         * not any List.
         */
        private ArrayList<ScoreDetail> scoreDetails;
        /**
         * Held as an int, so unlike the two double scores it stores no fraction.
         */
        private int trendValue;

        public double getAverageScore() {
            return averageScore;
        }

        public double getLatestScore() {
            return latestScore;
        }

        public ArrayList<ScoreDetail> getScoreDetails() {
            return scoreDetails;
        }

        public int getTrendValue() {
            return trendValue;
        }

        public void setAverageScore(double averageScore) {
            this.averageScore = averageScore;
        }

        public void setLatestScore(double latestScore) {
            this.latestScore = latestScore;
        }

        public void setScoreDetails(ArrayList<ScoreDetail> scoreDetails) {
            this.scoreDetails = scoreDetails;
        }

        public void setTrendValue(int trendValue) {
            this.trendValue = trendValue;
        }

        /**
         * Not static, so each ScoreDetail keeps a hidden reference to the PayloadBean it was built
         * from and must be created through one, as in payload.new ScoreDetail(); Java
         * serialization of a ScoreDetail therefore also writes that PayloadBean.
         */
        public class ScoreDetail implements Serializable {
            private double score;
            private int surveyID;
            /**
             * A long, so it can hold values beyond the int range; nothing here turns it into a
             * date.
             */
            private long takenOnTime;
            private double totalScore;
            private int userID;
            private int userSurveyLogID;

            public double getScore() {
                return score;
            }

            public int getSurveyID() {
                return surveyID;
            }

            public long getTakenOnTime() {
                return takenOnTime;
            }

            public double getTotalScore() {
                return totalScore;
            }

            public int getUserID() {
                return userID;
            }

            public int getUserSurveyLogID() {
                return userSurveyLogID;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public void setSurveyID(int surveyID) {
                this.surveyID = surveyID;
            }

            public void setTakenOnTime(long takenOnTime) {
                this.takenOnTime = takenOnTime;
            }

            public void setTotalScore(double totalScore) {
                this.totalScore = totalScore;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            public void setUserSurveyLogID(int userSurveyLogID) {
                this.userSurveyLogID = userSurveyLogID;
            }
        }
    }
}
