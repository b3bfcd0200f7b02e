/*
 * Describes a nested response read through Gson. The @SerializedName keys map a status string, an
 * exception object and a payload that holds two ids and a list of media entries. Each media entry
 * has its own list of people it is shared with. Data is read top-down, from payload to mediaList
 * to sharedWith, and each level is a plain getter/setter bean. No method validates or defaults
 * anything, so any level can be null when its key is absent.
 */
package com.valmetra.chronic.dashboard.model;

import com.google.gson.annotations.SerializedName;
import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.util.List;

public class MyMediaResponse {

    /**
     * Each annotation fixes the JSON key apart from the Java field name, so a field can be renamed
     * freely, while changing the string breaks the mapping.
     */
    @SerializedName("exception")
    private ExceptionBean exception;
    /**
     * getPayload returns null when this key is absent, so reads through it need a null check
     * first.
     */
    @SerializedName("payload")
    private PayloadBean payload;
    /**
     * Kept as raw text; the class defines no status constants and does not interpret the value.
     */
    @SerializedName("status")
    private String status;

    public ExceptionBean getException() {
        return exception;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Declares no members, so its fields and behaviour are exactly those it inherits from
     * ExceptionResponse.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean {

        /**
         * Boxed Integer rather than int, so a missing clientID or userID key leaves null instead
         * of 0. Unboxing either without a null check throws NullPointerException.
         */
        @SerializedName("clientID")
        private Integer clientID;
        @SerializedName("userID")
        private Integer userID;
        /**
         * Null when the key is absent and empty when the array is empty, so callers that iterate
         * it need to tell the two apart.
         */
        @SerializedName("mediaList")
        private List<MediaListBean> mediaList;

        public Integer getClientID() {
            return clientID;
        }

        public void setClientID(Integer clientID) {
            this.clientID = clientID;
        }

        public Integer getUserID() {
            return userID;
        }

        public void setUserID(Integer userID) {
            this.userID = userID;
        }

        public List<MediaListBean> getMediaList() {
            return mediaList;
        }

        public void setMediaList(List<MediaListBean> mediaList) {
            this.mediaList = mediaList;
        }

        public static class MediaListBean {

            /**
             * The is* flags and mediaAccess arrive as strings, not booleans, so callers compare
             * text values; the bean applies no parsing or default.
             */
            @SerializedName("isConsentForm")
            private String isConsentForm;
            @SerializedName("isExternalLink")
            private String isExternalLink;
            @SerializedName("isMediaShared")
            private String isMediaShared;
            @SerializedName("mediaAccess")
            private String mediaAccess;
            /**
             * Held as a boxed Long with no unit conversion: the number in the payload is returned
             * unchanged, or null if the key is absent.
             */
            @SerializedName("mediaDate")
            private Long mediaDate;
            @SerializedName("mediaDesc")
            private String mediaDesc;
            /**
             * Also present on each SharedWithBean, so a shared entry carries its own media id
             * apart from this one. Nothing here checks that the two match.
             */
            @SerializedName("mediaID")
            private Integer mediaID;
            @SerializedName("mediaLink")
            private String mediaLink;
            @SerializedName("mediaName")
            private String mediaName;
            @SerializedName("mediaTag")
            private String mediaTag;
            @SerializedName("mediaType")
            private String mediaType;
            /**
             * Recipients of this media entry; the list is null or empty as the payload dictates.
             */
            @SerializedName("sharedWith")
            private List<SharedWithBean> sharedWith;

            public String getIsConsentForm() {
                return isConsentForm;
            }

            public void setIsConsentForm(String isConsentForm) {
                this.isConsentForm = isConsentForm;
            }

            public String getIsExternalLink() {
                return isExternalLink;
            }

            public void setIsExternalLink(String isExternalLink) {
                this.isExternalLink = isExternalLink;
            }

            public String getIsMediaShared() {
                return isMediaShared;
            }

            public void setIsMediaShared(String isMediaShared) {
                this.isMediaShared = isMediaShared;
            }

            public String getMediaAccess() {
                return mediaAccess;
            }

            public void setMediaAccess(String mediaAccess) {
                this.mediaAccess = mediaAccess;
            }

            public Long getMediaDate() {
                return mediaDate;
            }

            public void setMediaDate(Long mediaDate) {
                this.mediaDate = mediaDate;
            }

            public String getMediaDesc() {
                return mediaDesc;
            }

            public void setMediaDesc(String mediaDesc) {
                this.mediaDesc = mediaDesc;
            }

            public Integer getMediaID() {
                return mediaID;
            }

            public void setMediaID(Integer mediaID) {
                this.mediaID = mediaID;
            }

            public String getMediaLink() {
                return mediaLink;
            }

            public void setMediaLink(String mediaLink) {
                this.mediaLink = mediaLink;
            }

            public String getMediaName() {
                return mediaName;
            }

            public void setMediaName(String mediaName) {
                this.mediaName = mediaName;
            }

            public String getMediaTag() {
                return mediaTag;
            }

            public void setMediaTag(String mediaTag) {
                this.mediaTag = mediaTag;
            }

            public String getMediaType() {
                return mediaType;
            }

            public void setMediaType(String mediaType) {
                this.mediaType = mediaType;
            }

            public List<SharedWithBean> getSharedWith() {
                return sharedWith;
            }

            public void setSharedWith(List<SharedWithBean> sharedWith) {
                this.sharedWith = sharedWith;
            }

            /**
             * One recipient of a media entry, with name parts, a user type label and two ids.
             * Every field is a reference type and so can be null.
             */
            public static class SharedWithBean {

                @SerializedName("firstName")
                private String firstName;
                @SerializedName("lastName")
                private String lastName;
                @SerializedName("mediaID")
                private Integer mediaID;
                @SerializedName("userMediaID")
                private Integer userMediaID;
                @SerializedName("userTypeName")
                private String userTypeName;

                public String getFirstName() {
                    return firstName;
                }

                public void setFirstName(String firstName) {
                    this.firstName = firstName;
                }

                public String getLastName() {
                    return lastName;
                }

                public void setLastName(String lastName) {
                    this.lastName = lastName;
                }

                public Integer getMediaID() {
                    return mediaID;
                }

                public void setMediaID(Integer mediaID) {
                    this.mediaID = mediaID;
                }

                public Integer getUserMediaID() {
                    return userMediaID;
                }

                public void setUserMediaID(Integer userMediaID) {
                    this.userMediaID = userMediaID;
                }

                public String getUserTypeName() {
                    return this.userTypeName;
                }

                public void setUserTypeName(String userTypeName) {
                    this.userTypeName = userTypeName;
                }
            }
        }
    }
}
