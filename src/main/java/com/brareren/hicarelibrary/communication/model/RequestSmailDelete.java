/*
 * Request body for deleting chains, carrying the chain IDs, a chainOrigin string and the
 * requesting user's ID and name, with JSON keys fixed by Gson @SerializedName. Fields are boxed,
 * and by default Gson leaves null fields out when writing JSON, so any field not set is left out
 * of the request rather than sent as null.
 */
package com.brareren.hicarelibrary.communication.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RequestSmailDelete implements Serializable {

    @SerializedName("chainIDs")
    private List<Integer> chainIDs;
    @SerializedName("chainOrigin")
    private String chainOrigin;
    @SerializedName("userID")
    private Integer userID;
    @SerializedName("userName")
    private String userName;

    public List<Integer> getChainIDs() {
        return chainIDs;
    }

    public String getChainOrigin() {
        return chainOrigin;
    }

    public Integer getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setChainIDs(List<Integer> chainIDs) {
        this.chainIDs = chainIDs;
    }

    public void setChainOrigin(String chainOrigin) {
        this.chainOrigin = chainOrigin;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
