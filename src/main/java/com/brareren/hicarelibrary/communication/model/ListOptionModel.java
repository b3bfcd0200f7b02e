/*
 * Mutable holder for one option-list row: an int tag, an icon id, a title, a count and an arrow
 * flag, all set by the constructor and changeable later through setters.
 */
package com.brareren.hicarelibrary.communication.model;

public class ListOptionModel {

    private int tag;
    private int imgIcon;
    private String title;
    /**
     * Any int is accepted here, zero or negative included; the class leaves how to show it to
     * callers.
     */
    private int countValue;
    private boolean isArrowAvailable;

    public ListOptionModel(int tag, int imgIcon, String title, int countValue, boolean isArrowAvailable) {
        this.tag = tag;
        this.imgIcon = imgIcon;
        this.title = title;
        this.countValue = countValue;
        this.isArrowAvailable = isArrowAvailable;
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

    public String getTitle() {
        return title;
    }

    public boolean isArrowAvailable() {
        return isArrowAvailable;
    }

    /**
     * Pairs with isArrowAvailable() as getter and setter of the same field.
     */
    public void setArrowAvailable(boolean arrowAvailable) {
        isArrowAvailable = arrowAvailable;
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

    public void setTitle(String title) {
        this.title = title;
    }
}
