/*
 * Pairs a name fixed at construction with two int values, image and type, which setters can still
 * change later.
 */
package com.valmetra.chronic.dashboard.model;

import java.io.Serializable;

public class MoreCategory implements Serializable {

    private final String mName;
    private int mImage;
    private int mType;

    /**
     * The arguments run name, type, image, which differs from the field order, so swapping the two
     * ints still compiles.
     */
    public MoreCategory(String name, int type,int image) {
        this.mName = name;
        this.mType = type;
        this.mImage=image;
    }

    public String getName() {
        return mName;
    }

    public int getmImage() {
        return mImage;
    }

    public int getmType() {
        return mType;
    }

    public void setmImage(int mImage) {
        this.mImage = mImage;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }


}
