/*
 * Holds what one grid option carries: a title plus int values for icon, count, tag, background
 * colour and text colour. It only stores them, so whether those ints are resource IDs or colour
 * values is decided by the code that fills and reads it.
 */
package com.valmetra.chronic.patient.model;

public class GridOptionModel {

    private String title;
    private int imgIcon;
    private int countValue;
    /**
     * Primitive int starting at 0, so a tag of 0 cannot be told apart from one that was never set.
     */
    private int tag;
    private int bgColor;
    private int textColor;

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
