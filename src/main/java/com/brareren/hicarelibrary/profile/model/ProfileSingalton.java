package com.brareren.hicarelibrary.profile.model;

/**
 * Holds the profile last shown on the profile screen, so the edit screen can fill its form from it.
 */
public class ProfileSingalton {

    private static ProfileSingalton instance;
    private GetUserProfile userProfile;

    private ProfileSingalton() {
    }

    public static synchronized ProfileSingalton getInstance() {
        if (instance == null) {
            instance = new ProfileSingalton();
        }
        return instance;
    }

    public GetUserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(GetUserProfile userProfile) {
        this.userProfile = userProfile;
    }
}
