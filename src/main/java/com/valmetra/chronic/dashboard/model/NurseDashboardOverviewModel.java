/*
 * Carries the values for one entry of an overview list: a title, a count, an icon and two colours
 * as ints, and an int tag. It only stores them through setters and returns them through getters,
 * with no checks.
 */
package com.valmetra.chronic.dashboard.model;

public class NurseDashboardOverviewModel {
    private String title;
    /**
     * Starts at -1 so an entry whose count was never set differs from a real count of zero.
     */
    private int countValue = -1;
    private int imgIcon;
    private int bgColor;
    private int textColor;
    private int tag;


    public int getBgColor() {
        return bgColor;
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
