/*
 * Holds four values given to the constructor (an int tag, an int imgIcon, a String title and an
 * int value), each changeable later through its setter. Unlike most models beside it, the class is
 * not Serializable.
 */
package com.brareren.hicarelibrary.vitalsreadings.model;

public class EmotionCaptureModel {

    private int tag;
    private int imgIcon;
    private String title;
    private int value;

    /**
     * Stores the arguments exactly as given; title may be null.
     */
    public EmotionCaptureModel(int tag, int imgIcon, String title, int value) {
        this.tag = tag;
        this.imgIcon = imgIcon;
        this.title = title;
        this.value = value;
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

    public int getValue() {
        return value;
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

    public void setValue(int value) {
        this.value = value;
    }
}
