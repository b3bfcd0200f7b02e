/*
 * Models one media record as sent by the server: its id, name, description, type, tag, access
 * value, link and date, the owning user and client ids, and created and modified audit fields. It
 * has no status or exception wrapper, so it maps a single media object rather than a full reply.
 * Every field is named through Gson @SerializedName with a key equal to the field name, and every
 * accessor is a plain pass-through.
 */
package com.valmetra.chronic.dashboard.model;

import com.google.gson.annotations.SerializedName;

public class MediaDetailsResponse {

    /**
     * Ids are Integer and dates are Long, so an absent key gives null rather than 0 and must be
     * checked before unboxing.
     */
    @SerializedName("clientID")
    private Integer clientID;
    @SerializedName("createdByUserName")
    private String createdByUserName;
    @SerializedName("createdDate")
    private Long createdDate;
    /**
     * isConsentForm and isExternalLink are Strings, not booleans, so any test on them compares
     * text.
     */
    @SerializedName("isConsentForm")
    private String isConsentForm;
    @SerializedName("isExternalLink")
    private String isExternalLink;
    /**
     * mediaAccess and mediaType are free text here; no set of allowed values is enforced.
     */
    @SerializedName("mediaAccess")
    private String mediaAccess;
    @SerializedName("mediaDate")
    private Long mediaDate;
    @SerializedName("mediaDesc")
    private String mediaDesc;
    @SerializedName("mediaID")
    private Integer mediaID;
    /**
     * The link is stored as given, with no parsing, and may be null.
     */
    @SerializedName("mediaLink")
    private String mediaLink;
    @SerializedName("mediaName")
    private String mediaName;
    @SerializedName("mediaTag")
    private String mediaTag;
    @SerializedName("mediaType")
    private String mediaType;
    @SerializedName("modifiedByUserName")
    private String modifiedByUserName;
    @SerializedName("modifiedDate")
    private Long modifiedDate;
    @SerializedName("userID")
    private Integer userID;

    /**
     * Getters return stored values as they are, with no default or copy.
     */
    public Integer getClientID() {
        return clientID;
    }

    public String getCreatedByUserName() {
        return createdByUserName;
    }

    public Long getCreatedDate() {
        return createdDate;
    }

    public String getIsConsentForm() {
        return isConsentForm;
    }

    public String getIsExternalLink() {
        return isExternalLink;
    }

    public String getMediaAccess() {
        return mediaAccess;
    }

    public Long getMediaDate() {
        return mediaDate;
    }

    public String getMediaDesc() {
        return mediaDesc;
    }

    public Integer getMediaID() {
        return mediaID;
    }

    public String getMediaLink() {
        return mediaLink;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getMediaTag() {
        return mediaTag;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getModifiedByUserName() {
        return modifiedByUserName;
    }

    public Long getModifiedDate() {
        return modifiedDate;
    }

    public Integer getUserID() {
        return userID;
    }

    /**
     * Setters overwrite without checks. Gson does not call them when filling the object, so logic
     * added here would not run during parsing.
     */
    public void setClientID(Integer clientID) {
        this.clientID = clientID;
    }

    public void setCreatedByUserName(String createdByUserName) {
        this.createdByUserName = createdByUserName;
    }

    public void setCreatedDate(Long createdDate) {
        this.createdDate = createdDate;
    }

    public void setIsConsentForm(String isConsentForm) {
        this.isConsentForm = isConsentForm;
    }

    public void setIsExternalLink(String isExternalLink) {
        this.isExternalLink = isExternalLink;
    }

    public void setMediaAccess(String mediaAccess) {
        this.mediaAccess = mediaAccess;
    }

    public void setMediaDate(Long mediaDate) {
        this.mediaDate = mediaDate;
    }

    public void setMediaDesc(String mediaDesc) {
        this.mediaDesc = mediaDesc;
    }

    public void setMediaID(Integer mediaID) {
        this.mediaID = mediaID;
    }

    public void setMediaLink(String mediaLink) {
        this.mediaLink = mediaLink;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public void setMediaTag(String mediaTag) {
        this.mediaTag = mediaTag;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setModifiedByUserName(String modifiedByUserName) {
        this.modifiedByUserName = modifiedByUserName;
    }

    public void setModifiedDate(Long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }
}
