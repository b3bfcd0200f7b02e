/*
 * Carries one acknowledged survey note. It holds survey, question and response identifiers, the
 * text held in que and ans, scores as doubles, three event times as longs, and several flags
 * stored as strings. All fields are private and reachable only through paired getters and setters,
 * which store and return values with no checks or conversion. Unset numeric fields read as 0 or
 * 0.0 and unset strings as null. The class is Serializable, so a whole note can be handed between
 * components.
 */
package com.valmetra.chronic.patient.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any change to the members alters the derived one, and
 * previously serialized notes then fail to deserialize.
 */
public class AcknowledgedSurveyNote implements Serializable {

    /**
     * acknowledged, isAdvancedSurvey and isAlerted are flags kept as strings. Their meaning
     * depends entirely on the text callers put in, and null is a possible value.
     */
    private String acknowledged;

    private int advancedSurveyDetailResponseID;

    private String alertSubType;

    private String ans;

    private int clientID;

    /**
     * deliveredOn, publishedOn and takenOn are independent longs. This class fixes no unit and
     * enforces no order among them, so takenOn may be earlier or later than publishedOn.
     */
    private long deliveredOn;

    private String isAdvancedSurvey;

    private String isAlerted;

    private String noteContent;

    private String noteTitle;

    private String notificationType;

    private long publishedOn;

    /**
     * que and ans are used as stored, and questionTitle is a separate field that is never derived
     * from que.
     */
    private String que;

    private int queSrNo;

    private String questionTitle;

    /**
     * score and totalScore are independent doubles. The class never computes one from the other,
     * so a pair such as 3.0 and 10.0 stays exactly as the caller set it.
     */
    private double score;

    private int surveyID;

    private String surveyName;

    private int surveyQueID;

    private int surveyTakenForUserID;

    private String surveyType;

    private long takenOn;

    private double totalScore;

    /**
     * triggerID and triggerType are set separately. A triggerID of 0 is also the int default, so
     * it cannot be told apart from an unset value.
     */
    private int triggerID;

    private String triggerType;

    private int userSurveyLogID;

    private int userSurveyResponseID;

    /**
     * Placed ahead of the getters but behaves like every other setter here, overwriting
     * deliveredOn with no check.
     */
    public void setDeliveredOn(long deliveredOn) {
        this.deliveredOn = deliveredOn;
    }

    public String getAcknowledged() {
        return acknowledged;
    }

    public int getAdvancedSurveyDetailResponseID() {
        return advancedSurveyDetailResponseID;
    }

    public String getAlertSubType() {
        return alertSubType;
    }

    public String getAns() {
        return ans;
    }

    public int getClientID() {
        return clientID;
    }

    public long getDeliveredOn() {
        return deliveredOn;
    }

    public String getIsAdvancedSurvey() {
        return isAdvancedSurvey;
    }

    public String getIsAlerted() {
        return isAlerted;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public String getNoteTitle() {
        return noteTitle;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public long getPublishedOn() {
        return publishedOn;
    }

    public String getQue() {
        return que;
    }

    public int getQueSrNo() {
        return queSrNo;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public double getScore() {
        return score;
    }

    public int getSurveyID() {
        return surveyID;
    }

    public String getSurveyName() {
        return surveyName;
    }

    public int getSurveyQueID() {
        return surveyQueID;
    }

    public int getSurveyTakenForUserID() {
        return surveyTakenForUserID;
    }

    public String getSurveyType() {
        return surveyType;
    }

    public long getTakenOn() {
        return takenOn;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public int getTriggerID() {
        return triggerID;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public int getUserSurveyLogID() {
        return userSurveyLogID;
    }

    public int getUserSurveyResponseID() {
        return userSurveyResponseID;
    }

    public void setAcknowledged(String acknowledged) {
        this.acknowledged = acknowledged;
    }

    public void setAdvancedSurveyDetailResponseID(int advancedSurveyDetailResponseID) {
        this.advancedSurveyDetailResponseID = advancedSurveyDetailResponseID;
    }

    public void setAlertSubType(String alertSubType) {
        this.alertSubType = alertSubType;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }

    public void setClientID(int clientID) {
        this.clientID = clientID;
    }

    public void setIsAdvancedSurvey(String isAdvancedSurvey) {
        this.isAdvancedSurvey = isAdvancedSurvey;
    }

    public void setIsAlerted(String isAlerted) {
        this.isAlerted = isAlerted;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public void setNoteTitle(String noteTitle) {
        this.noteTitle = noteTitle;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setPublishedOn(long publishedOn) {
        this.publishedOn = publishedOn;
    }

    public void setQue(String que) {
        this.que = que;
    }

    public void setQueSrNo(int queSrNo) {
        this.queSrNo = queSrNo;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setSurveyID(int surveyID) {
        this.surveyID = surveyID;
    }

    public void setSurveyName(String surveyName) {
        this.surveyName = surveyName;
    }

    public void setSurveyQueID(int surveyQueID) {
        this.surveyQueID = surveyQueID;
    }

    public void setSurveyTakenForUserID(int surveyTakenForUserID) {
        this.surveyTakenForUserID = surveyTakenForUserID;
    }

    public void setSurveyType(String surveyType) {
        this.surveyType = surveyType;
    }

    public void setTakenOn(long takenOn) {
        this.takenOn = takenOn;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public void setTriggerID(int triggerID) {
        this.triggerID = triggerID;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public void setUserSurveyLogID(int userSurveyLogID) {
        this.userSurveyLogID = userSurveyLogID;
    }

    public void setUserSurveyResponseID(int userSurveyResponseID) {
        this.userSurveyResponseID = userSurveyResponseID;
    }
}
