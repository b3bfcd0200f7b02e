/*
 * Holds four free-text note sections (subjective, objective, assessment, plan) as independent
 * strings with plain accessors. Each section is null until set.
 */
package com.valmetra.chronic.patient.model;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so changing the fields changes the computed stream
 * identifier.
 */
public class SOAPNote implements Serializable {

    private String assessment;
    private String objective;
    private String plan;
    private String subjective;

    public String getAssessment() {
        return assessment;
    }

    public String getObjective() {
        return objective;
    }

    public String getPlan() {
        return plan;
    }

    public String getSubjective() {
        return subjective;
    }

    public void setAssessment(String assessment) {
        this.assessment = assessment;
    }

    public void setObjective(String objective) {
        this.objective = objective;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setSubjective(String subjective) {
        this.subjective = subjective;
    }
}
