/*
 * Carries one named parameter with its unit, description and four double limits. Every field is
 * set and read directly, so values are stored exactly as given, with no range checks and no order
 * checks between the limits.
 */
package com.brareren.hicarelibrary.common.model;

import java.io.Serializable;

public class ParametersBean implements Serializable {
    /**
     * All four limits are 0.0 until set, so a zero cannot be told apart from a value that was
     * never supplied.
     */
    private double higher;
    private double higherHigher;
    private double lower;
    private double lowerLower;
    /**
     * The String fields stay null until their setters are called.
     */
    private String parameterDesc;
    private String parameterName;
    private String parameterUnit;

    public double getHigher() {
        return higher;
    }

    public double getHigherHigher() {
        return higherHigher;
    }

    public double getLower() {
        return lower;
    }

    public double getLowerLower() {
        return lowerLower;
    }

    public String getParameterDesc() {
        return parameterDesc;
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getParameterUnit() {
        return parameterUnit;
    }

    public void setHigher(double higher) {
        this.higher = higher;
    }

    public void setHigherHigher(double higherHigher) {
        this.higherHigher = higherHigher;
    }

    public void setLower(double lower) {
        this.lower = lower;
    }

    public void setLowerLower(double lowerLower) {
        this.lowerLower = lowerLower;
    }

    public void setParameterDesc(String parameterDesc) {
        this.parameterDesc = parameterDesc;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public void setParameterUnit(String parameterUnit) {
        this.parameterUnit = parameterUnit;
    }
}
