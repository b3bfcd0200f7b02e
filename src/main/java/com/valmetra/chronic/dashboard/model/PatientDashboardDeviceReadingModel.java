/*
 * Holds one device reading for display: which device, when, the value and unit, mode and status,
 * colours, an icon and a ThresholdDataBean. It implements Serializable, so a whole reading can be
 * written out or passed along as one object. The fields are plain storage with no checks.
 */
package com.valmetra.chronic.dashboard.model;

import com.brareren.hicarelibrary.common.model.ThresholdDataBean;

import java.io.Serializable;

public class PatientDashboardDeviceReadingModel implements Serializable {
    private int deviceId;
    private String deviceName;
    /**
     * Time of the reading as a long; nothing here sets or checks its unit.
     */
    private long deviceReadingDateTime;
    /**
     * The value is text rather than a number, so any comparison against thresholdData needs a
     * parse first, and a null or non-numeric value has to be handled by the caller.
     */
    private String deviceReadingValue;
    private String deviceReadingUnit;
    private String readingMode;
    private String readingStatus;
    private int textColor;
    private int bgColor;
    /**
     * Java serialization of a reading also writes this object, so its type must be serializable
     * whenever the field is non-null, or writing fails with NotSerializableException.
     */
    private ThresholdDataBean thresholdData;
    private int imgIcon;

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

    public String getReadingMode() {
        return readingMode;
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

    public void setReadingMode(String readingMode) {
        this.readingMode = readingMode;
    }

    public void setReadingStatus(String readingStatus) {
        this.readingStatus = readingStatus;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setThresholdData(ThresholdDataBean thresholdData) {
        this.thresholdData = thresholdData;
    }
}
