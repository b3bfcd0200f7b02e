/*
 * Builds a mark request from a box type, a list of chain IDs, a mark code and user fields, with no
 * behaviour beyond getters and setters.
 */
package com.brareren.hicarelibrary.communication.model;

import java.io.Serializable;
import java.util.List;

/**
 * Star (markID 1) or unstar (markID 2) the given chains.
 */
public class MarkSmailRequest implements Serializable {
    private String boxType;
    /**
     * Like boxType, this is write-only here, and the list is stored as the reference passed in.
     */
    private List<Integer> chainIDs;
    /**
     * This is an int, so it stays 0 until setMarkID is called.
     */
    private int markID;
    private int userID;
    private String userName;

    public void setBoxType(String boxType) {
        this.boxType = boxType;
    }

    public void setChainIDs(List<Integer> chainIDs) {
        this.chainIDs = chainIDs;
    }

    public int getMarkID() {
        return markID;
    }

    public void setMarkID(int markID) {
        this.markID = markID;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
