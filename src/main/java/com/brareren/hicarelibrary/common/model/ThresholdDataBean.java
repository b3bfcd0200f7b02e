/*
 * Groups a device type's ID and two names with a list of ParametersBean entries, so one object
 * carries the parameter list for that type.
 */
package com.brareren.hicarelibrary.common.model;

import java.io.Serializable;
import java.util.List;

public class ThresholdDataBean implements Serializable {
    /**
     * deviceTypeID is a primitive and reads 0 until it is set.
     */
    private int deviceTypeID;
    private String DeviceTypeName;
    private String DeviceTypeUIName;
    private List<ParametersBean> parameters;

    public int getDeviceTypeID() {
        return deviceTypeID;
    }

    public String getDeviceTypeName() {
        return DeviceTypeName;
    }

    public String getDeviceTypeUIName() {
        return DeviceTypeUIName;
    }

    /**
     * Returns the stored list reference itself, and setParameters stores the given reference, so
     * edits made through either side change the same list.
     */
    public List<ParametersBean> getParameters() {
        return parameters;
    }

    public void setDeviceTypeID(int deviceTypeID) {
        this.deviceTypeID = deviceTypeID;
    }

    public void setDeviceTypeName(String DeviceTypeName) {
        this.DeviceTypeName = DeviceTypeName;
    }

    public void setDeviceTypeUIName(String DeviceTypeUIName) {
        this.DeviceTypeUIName = DeviceTypeUIName;
    }

    public void setParameters(List<ParametersBean> parameters) {
        this.parameters = parameters;
    }
}
