/*
 * Holds a title, a count and five int settings for one entry, with plain getters and setters and
 * no other logic. Nothing validates the values: every int starts at 0 and the title at null until
 * a setter runs, and negative counts are kept as given.
 */
package com.valmetra.chronic.dashboard.model;

public class DashboardLatestCommunicationModel {
    private int imgIcon;
    private String title;
    private int bgColor;
    private int countValue;
    private int textColor;
    private int borderResId;
    /**
     * An int with no limits here; two entries can hold the same tag, and nothing checks for it.
     */
    private int tag;

    public int getBgColor() {
        return bgColor;
    }

    public int getBorderResId() {
        return borderResId;
    }

    public int getCountValue() {
        return countValue;
    }

    public int getImgIcon() {
        return imgIcon;
    }

    public int getTag() {
        return tag;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getTitle() {
        return title;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setBorderResId(int borderResId) {
        this.borderResId = borderResId;
    }

    public void setCountValue(int countValue) {
        this.countValue = countValue;
    }

    public void setImgIcon(int imgIcon) {
        this.imgIcon = imgIcon;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
