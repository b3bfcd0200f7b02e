package com.valmetra.chronic.dashboard.model;

import java.util.List;

/**
 * Request to stop sharing media: the user-media ids (one per recipient of a shared item).
 */
public class UnshareMediaRequest {
    private String modifiedByUserName;
    private List<UserMediaIdBean> userMediaIDs;

    public void setModifiedByUserName(String modifiedByUserName) {
        this.modifiedByUserName = modifiedByUserName;
    }

    public void setUserMediaIDs(List<UserMediaIdBean> userMediaIDs) {
        this.userMediaIDs = userMediaIDs;
    }

    public static class UserMediaIdBean {
        private int userMediaID;

        public void setUserMediaID(int userMediaID) {
            this.userMediaID = userMediaID;
        }
    }
}
