/*
 * Holds one device reading shaped for display: the reading time as a long, the value and unit as
 * separate strings, ints for an icon and two colours, a device name, a status string and a
 * ThresholdDataBean. Each field has a plain getter and setter with no validation and no derived
 * values, so whatever fills the object decides every value.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.common.model.ThresholdDataBean;

import java.io.Serializable;

public class PatientDeviceReadingViewModel implements Serializable {

    /**
     * A long rather than the string times in PatientDeviceReadingModel, so whatever builds this
     * view must convert the time before setting it.
     */
    private long deviceReadingDateTime;
    private int deviceId;
    /**
     * Kept as text, apart from the unit, so how the number is formatted is decided by whoever
     * calls the setter.
     */
    private String deviceReadingValue;
    private String deviceReadingUnit;
    /**
     * The icon and both colour fields are plain ints with no range check; an unset one reads 0.
     */
    private int imgIcon;
    private int bgColor;
    private int textColor;
    private String deviceName;
    private String readingStatus;
    private ThresholdDataBean thresholdData;

    public int getBgColor() {
        return bgColor;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public long getDeviceReadingDateTime() {
        return deviceReadingDateTime;
    }

    public String getDeviceReadingUnit() {
        return deviceReadingUnit;
    }

    public String getDeviceReadingValue() {
        return deviceReadingValue;
    }

    public int getImgIcon() {
        return imgIcon;
    }

    public String getReadingStatus() {
        return readingStatus;
    }

    public int getTextColor() {
        return textColor;
    }

    public ThresholdDataBean getThresholdData() {
        return thresholdData;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceReadingDateTime(long deviceReadingDateTime) {
        this.deviceReadingDateTime = deviceReadingDateTime;
    }

    public void setDeviceReadingUnit(String deviceReadingUnit) {
        this.deviceReadingUnit = deviceReadingUnit;
    }

    public void setDeviceReadingValue(String deviceReadingValue) {
        this.deviceReadingValue = deviceReadingValue;
    }

    public void setImgIcon(int imgIcon) {
        this.imgIcon = imgIcon;
    }

    public void setReadingStatus(String readingStatus) {
        this.readingStatus = readingStatus;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Stores the reference it is given, not a copy, so later changes to that bean show through
     * getThresholdData.
     */
    public void setThresholdData(ThresholdDataBean thresholdData) {
        this.thresholdData = thresholdData;
    }
}
