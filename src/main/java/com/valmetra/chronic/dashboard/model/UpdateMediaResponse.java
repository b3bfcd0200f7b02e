/*
 * Holds one media record as Gson reads it from a JSON response, with each field bound to the JSON
 * key named in its @SerializedName annotation and plain getters and setters around it. There is no
 * logic of its own. Every field is a boxed or reference type, so any key absent from the JSON
 * leaves its field null, and callers must check for null before use.
 */
package com.valmetra.chronic.dashboard.model;

import com.google.gson.annotations.SerializedName;

public class UpdateMediaResponse  {

    /**
     * Boxed Integer rather than int, so an absent or null clientID reads back as null instead of
     * 0; the same holds for mediaID and userID.
     */
    @SerializedName("clientID")
    private Integer clientID;
    @SerializedName("createdByUserName")
    private String createdByUserName;
    /**
     * Dates arrive as JSON numbers and are stored in a Long with no unit or time-zone conversion
     * here, so any formatting is left to the caller.
     */
    @SerializedName("createdDate")
    private Long createdDate;
    /**
     * Flags such as isConsentForm and isExternalLink are kept as the raw JSON strings, not
     * booleans, so code that tests them must compare text.
     */
    @SerializedName("isConsentForm")
    private String isConsentForm;
    @SerializedName("isExternalLink")
    private String isExternalLink;
    @SerializedName("mediaAccess")
    private String mediaAccess;
    @SerializedName("mediaDate")
    private Long mediaDate;
    @SerializedName("mediaDesc")
    private String mediaDesc;
    @SerializedName("mediaID")
    private Integer mediaID;
    /**
     * Stored exactly as received; nothing here checks that it is a well-formed link or relates it
     * to isExternalLink.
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
     * Getters return the stored reference directly, so a missing field yields null, and
     * auto-unboxing a null Long or Integer result into a primitive throws NullPointerException.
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
     * Setters assign without validation, so a later Gson serialization of this object writes
     * whatever was set, and under Gson's default settings null fields are left out of the output.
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
