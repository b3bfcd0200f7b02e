/*
 * Models a reply listing media items, each tagged with an uploader. A payload holds a user id, a
 * client id and a list of MediaListBean entries, next to a status string and an exception part.
 * Gson fills it by the @SerializedName keys, and the nested beans are plain holders with
 * pass-through accessors. The shape matches the shared-media reply in this package except that
 * each entry carries an Uploader key instead of Recipients. The two are separate types, so an
 * entry from one cannot be used as the other.
 */
package com.valmetra.chronic.dashboard.model;

import com.google.gson.annotations.SerializedName;
import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.util.List;

public class MediaReceivedResponse {

    @SerializedName("payload")
    private PayloadBean payload;
    @SerializedName("exception")
    private ExceptionBean exception;
    @SerializedName("status")
    private String status;

    public PayloadBean getPayload() {
        return payload;
    }

    public ExceptionBean getException() {
        return exception;
    }

    public String getStatus() {
        return status;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class PayloadBean {

        @SerializedName("userID")
        private Integer userID;
        @SerializedName("clientID")
        private Integer clientID;
        /**
         * The list stays null when the key is missing, while an empty JSON array gives an empty
         * list, so callers must handle both before iterating.
         */
        @SerializedName("mediaList")
        private List<MediaListBean> mediaList;

        public Integer getUserID() {
            return userID;
        }

        public Integer getClientID() {
            return clientID;
        }

        /**
         * Returns the stored list itself, so changes made through it show up in this payload.
         */
        public List<MediaListBean> getMediaList() {
            return mediaList;
        }

        public void setUserID(Integer userID) {
            this.userID = userID;
        }

        public void setClientID(Integer clientID) {
            this.clientID = clientID;
        }

        public void setMediaList(List<MediaListBean> mediaList) {
            this.mediaList = mediaList;
        }

        /**
         * One media entry: it shares the media fields of MediaDetailsResponse and adds UserType
         * and Uploader, but has no audit fields or owner ids.
         */
        public static class MediaListBean {

            @SerializedName("mediaID")
            private Integer mediaID;
            @SerializedName("mediaName")
            private String mediaName;
            @SerializedName("mediaDesc")
            private String mediaDesc;
            @SerializedName("mediaType")
            private String mediaType;
            @SerializedName("mediaAccess")
            private String mediaAccess;
            /**
             * mediaDate is a Long, so an absent date reads as null; nothing here converts it to a
             * date type.
             */
            @SerializedName("mediaDate")
            private Long mediaDate;
            @SerializedName("mediaLink")
            private String mediaLink;
            @SerializedName("mediaTag")
            private String mediaTag;
            /**
             * isExternalLink and isConsentForm are text, not booleans, so checks on them compare
             * strings.
             */
            @SerializedName("isExternalLink")
            private String isExternalLink;
            /**
             * The JSON key starts with a capital letter while the field does not. Gson matches
             * keys by exact case, so the annotation string must stay as it is.
             */
            @SerializedName("UserType")
            private String userType;
            @SerializedName("isConsentForm")
            private String isConsentForm;
            /**
             * Also a capitalized key; if the JSON used a lower-case uploader key, this field would
             * stay null.
             */
            @SerializedName("Uploader")
            private String uploader;

            public Integer getMediaID() {
                return mediaID;
            }

            public String getMediaName() {
                return mediaName;
            }

            public String getMediaDesc() {
                return mediaDesc;
            }

            public String getMediaType() {
                return mediaType;
            }

            public String getMediaAccess() {
                return mediaAccess;
            }

            public Long getMediaDate() {
                return mediaDate;
            }

            public String getMediaLink() {
                return mediaLink;
            }

            public String getMediaTag() {
                return mediaTag;
            }

            public String getIsExternalLink() {
                return isExternalLink;
            }

            public String getUserType() {
                return userType;
            }

            public String getIsConsentForm() {
                return isConsentForm;
            }

            public String getUploader() {
                return uploader;
            }

            public void setMediaID(Integer mediaID) {
                this.mediaID = mediaID;
            }

            public void setMediaName(String mediaName) {
                this.mediaName = mediaName;
            }

            public void setMediaDesc(String mediaDesc) {
                this.mediaDesc = mediaDesc;
            }

            public void setMediaType(String mediaType) {
                this.mediaType = mediaType;
            }

            public void setMediaAccess(String mediaAccess) {
                this.mediaAccess = mediaAccess;
            }

            public void setMediaDate(Long mediaDate) {
                this.mediaDate = mediaDate;
            }

            public void setMediaLink(String mediaLink) {
                this.mediaLink = mediaLink;
            }

            public void setMediaTag(String mediaTag) {
                this.mediaTag = mediaTag;
            }

            public void setIsExternalLink(String isExternalLink) {
                this.isExternalLink = isExternalLink;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public void setIsConsentForm(String isConsentForm) {
                this.isConsentForm = isConsentForm;
            }

            public void setUploader(String uploader) {
                this.uploader = uploader;
            }
        }
    }

    /**
     * Empty subclass giving this reply its own exception type with exactly the members of
     * ExceptionResponse.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }
}
