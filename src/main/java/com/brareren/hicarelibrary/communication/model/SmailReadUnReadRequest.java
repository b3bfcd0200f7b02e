/*
 * Builds a request body holding a box type, a list of chain IDs, and the user's ID and name. Each
 * field is mapped by @SerializedName to a key equal to its field name.
 */
package com.brareren.hicarelibrary.communication.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SmailReadUnReadRequest implements Serializable {
    @SerializedName("boxType")
    private String boxType;
    @SerializedName("chainIDs")
    private List<Integer> chainIDs;
    /**
     * Boxed Integer, so it stays null until set. Under Gson's default settings a null field is
     * left out of the written JSON.
     */
    @SerializedName("userID")
    private Integer userID;
    @SerializedName("userName")
    private String userName;

    public String getBoxType() {
        return boxType;
    }

    public List<Integer> getChainIDs() {
        return chainIDs;
    }

    public Integer getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setBoxType(String boxType) {
        this.boxType = boxType;
    }

    public void setChainIDs(List<Integer> chainIDs) {
        this.chainIDs = chainIDs;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
