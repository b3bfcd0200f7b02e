/*
 * Holds one reading as a numeric value, a ready-made display string and the parameter it belongs
 * to. The three are set independently, so nothing keeps displayValue in step with value.
 */
package com.brareren.hicarelibrary.vitalsreadings.model;

import com.brareren.hicarelibrary.common.model.ParametersBean;

import java.io.Serializable;

public class DeviceReadingModel implements Serializable {

    private String displayValue;
    private ParametersBean parameter;
    /**
     * Primitive double, so a reading that was never set is 0.0.
     */
    private double value;

    public String getDisplayValue() {
        return displayValue;
    }

    public ParametersBean getParameter() {
        return parameter;
    }

    public double getValue() {
        return value;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    public void setParameter(ParametersBean parameter) {
        this.parameter = parameter;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
