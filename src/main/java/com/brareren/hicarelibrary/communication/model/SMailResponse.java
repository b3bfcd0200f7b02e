/*
 * Holds one mail-listing reply as Gson reads it. The reply is an envelope with exception, payload
 * and status, and the payload carries an unread count and a list of chains. Each chain has its
 * author, subject, message, created stamp and two separate lists of participant records. Every
 * member is a plain getter or setter, so callers must check status, nulls and the exception
 * themselves. Each chain also carries three selection flags that start false and change only
 * through their setters or matching JSON keys.
 */
package com.brareren.hicarelibrary.communication.model;

import com.google.gson.annotations.SerializedName;
import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level envelope. A reply may fill exception, payload or both, and nothing here chooses
 * between them, so callers read status and null-check each part.
 */
public class SMailResponse implements Serializable {
    @SerializedName("exception")
    private ExceptionBean exception;
    /**
     * Null when the key is absent, so callers must check it before reading chains or unreadCnt.
     */
    @SerializedName("payload")
    private PayloadBean payload;
    @SerializedName("status")
    private String status;

    public ExceptionBean getException() {
        return exception;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public String getStatus() {
        return status;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Pairs the chain list with an unread count. The count is taken as sent and is not derived
     * from the chains, so it can differ from how many chains the list holds.
     */
    public static class PayloadBean implements Serializable {
        @SerializedName("chains")
        private List<ChainsBean> chains;
        /**
         * A primitive int, so a missing unreadCnt key reads as 0 and cannot be told apart from a
         * real zero.
         */
        @SerializedName("unreadCnt")
        private int unreadCnt;

        /**
         * Returns the held list itself, so changes made through it show in every holder of this
         * payload. It is null if the key was absent.
         */
        public List<ChainsBean> getChains() {
            return chains;
        }

        public int getUnreadCnt() {
            return unreadCnt;
        }

        /**
         * Stores the given list as is, without copying, so later changes to it show through
         * getChains.
         */
        public void setChains(List<ChainsBean> chains) {
            this.chains = chains;
        }

        public void setUnreadCnt(int unreadCnt) {
            this.unreadCnt = unreadCnt;
        }

        /**
         * One chain entry. It mixes fields read from the reply with three boolean flags
         * (isSelectVisible, isSelectAll, isSelected) that are mapped the same way but start false.
         */
        public static class ChainsBean implements Serializable {
            /**
             * Boxed Boolean, so it is null when the key is missing. Unboxing it in a condition
             * without a null check throws NullPointerException.
             */
            @SerializedName("attachmentStatus")
            private Boolean attachmentStatus;
            @SerializedName("authorName")
            private String authorName;
            /**
             * authorUserID and userID are separate int keys, and both read as 0 when absent.
             */
            @SerializedName("authorUserID")
            private int authorUserID;
            @SerializedName("chainID")
            private int chainID;
            @SerializedName("chainStatus")
            private String chainStatus;
            /**
             * Held as sent and never checked against the size of chainUserDetails or chainUsers.
             */
            @SerializedName("chainUserCount")
            private int chainUserCount;
            /**
             * chainUserDetails and chainUsers are read from separate keys into element types with
             * different fields, and nothing here keeps the two lists in step.
             */
            @SerializedName("chainUserDetails")
            private List<ChainUserDetailsBean> chainUserDetails;
            @SerializedName("chainUsers")
            private List<ChainUsers> chainUsers;
            /**
             * Boxed Long, so a missing createdDate gives null rather than 0. Callers unboxing it
             * for a date must guard against that.
             */
            @SerializedName("createdDate")
            private Long createdDate;
            @SerializedName("fullName")
            private String fullName;
            @SerializedName("important")
            private String important;
            /**
             * The initialiser gives the same 0 Java already gives an int. Gson builds the object
             * through the implicit no-argument constructor, so an absent key leaves it at 0.
             */
            @SerializedName("markCategory")
            private int markCategory=0;
            @SerializedName("message")
            private String message;
            @SerializedName("subject")
            private String subject;
            @SerializedName("userID")
            private int userID;
            /**
             * All three flags carry annotations like the server fields. A reply that contains
             * these keys overwrites them, and serialising the entry writes them out. Without the
             * keys they stay false until a setter changes them.
             */
            @SerializedName("isSelectVisible")
            private boolean isSelectVisible=false;
            @SerializedName("isSelectAll")
            private boolean isSelectAll=false;
            @SerializedName("isSelected")
            private boolean isSelected;


            public String getAuthorName() {
                return authorName;
            }

            public int getAuthorUserID() {
                return authorUserID;
            }

            public int getChainID() {
                return chainID;
            }

            public String getChainStatus() {
                return chainStatus;
            }

            public int getChainUserCount() {
                return chainUserCount;
            }

            public List<ChainUserDetailsBean> getChainUserDetails() {
                return chainUserDetails;
            }

            public List<ChainUsers> getChainUsers() {
                return chainUsers;
            }

            public Long getCreatedDate() {
                return createdDate;
            }

            public String getFullName() {
                return fullName;
            }

            public String getImportant() {
                return important;
            }

            public int getMarkCategory() {
                return markCategory;
            }

            public String getMessage() {
                return message;
            }

            public String getSubject() {
                return subject;
            }

            public int getUserID() {
                return userID;
            }

            /**
             * Returns the boxed value unchanged, null included, even though the is- prefix
             * suggests a primitive boolean.
             */
            public Boolean isAttachmentStatus() {
                return attachmentStatus;
            }

            public boolean isSelectAll() {
                return isSelectAll;
            }

            public boolean isSelectVisible() {
                return isSelectVisible;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setAttachmentStatus(Boolean attachmentStatus) {
                this.attachmentStatus = attachmentStatus;
            }

            public void setAuthorName(String authorName) {
                this.authorName = authorName;
            }

            public void setAuthorUserID(int authorUserID) {
                this.authorUserID = authorUserID;
            }

            public void setChainID(int chainID) {
                this.chainID = chainID;
            }

            public void setChainStatus(String chainStatus) {
                this.chainStatus = chainStatus;
            }

            public void setChainUserCount(int chainUserCount) {
                this.chainUserCount = chainUserCount;
            }

            public void setChainUserDetails(List<ChainUserDetailsBean> chainUserDetails) {
                this.chainUserDetails = chainUserDetails;
            }

            public void setChainUsers(List<ChainUsers> chainUsers) {
                this.chainUsers = chainUsers;
            }

            public void setCreatedDate(Long createdDate) {
                this.createdDate = createdDate;
            }

            public void setFullName(String fullName) {
                this.fullName = fullName;
            }

            public void setImportant(String important) {
                this.important = important;
            }

            public void setMarkCategory(int markCategory) {
                this.markCategory = markCategory;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            /**
             * Like setSelectVisible and setSelected, this setter drops the is prefix of the field
             * it writes. Gson reads and writes fields directly, so these method names do not
             * affect mapping.
             */
            public void setSelectAll(boolean selectAll) {
                isSelectAll = selectAll;
            }

            public void setSelectVisible(boolean selectVisible) {
                isSelectVisible = selectVisible;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            /**
             * Has no annotations, so under Gson's default naming its JSON keys are the field names
             * exactly as written, and renaming a field changes the key it is read from.
             */
            public static class ChainUsers implements Serializable {
                private String email;
                private String firstName;
                private String lastName;
                private String receiverName;
                private String specialization;
                private String status;
                private int userID;
                private String userType;
                private int userTypeID;

                public String getEmail() {
                    return email;
                }

                public String getFirstName() {
                    return firstName;
                }

                public String getLastName() {
                    return lastName;
                }

                public String getReceiverName() {
                    return receiverName;
                }

                public String getSpecialization() {
                    return specialization;
                }

                public String getStatus() {
                    return status;
                }

                public int getUserID() {
                    return userID;
                }

                public String getUserType() {
                    return userType;
                }

                public int getUserTypeID() {
                    return userTypeID;
                }

                public void setEmail(String email) {
                    this.email = email;
                }

                public void setFirstName(String firstName) {
                    this.firstName = firstName;
                }

                public void setLastName(String lastName) {
                    this.lastName = lastName;
                }

                public void setReceiverName(String receiverName) {
                    this.receiverName = receiverName;
                }

                public void setSpecialization(String specialization) {
                    this.specialization = specialization;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setUserID(int userID) {
                    this.userID = userID;
                }

                public void setUserType(String userType) {
                    this.userType = userType;
                }

                public void setUserTypeID(int userTypeID) {
                    this.userTypeID = userTypeID;
                }
            }



            /**
             * Smaller participant record whose ID is held as receiverUserID. As an int it reads as
             * 0 when the key is absent.
             */
            public static class ChainUserDetailsBean implements Serializable {
                @SerializedName("firstName")
                private String firstName;
                @SerializedName("lastName")
                private String lastName;
                @SerializedName("receiverName")
                private String receiverName;
                @SerializedName("receiverUserID")
                private int receiverUserID;

                public String getFirstName() {
                    return firstName;
                }

                public String getLastName() {
                    return lastName;
                }

                public String getReceiverName() {
                    return receiverName;
                }

                public int getReceiverUserID() {
                    return receiverUserID;
                }

                public void setFirstName(String firstName) {
                    this.firstName = firstName;
                }

                public void setLastName(String lastName) {
                    this.lastName = lastName;
                }

                public void setReceiverName(String receiverName) {
                    this.receiverName = receiverName;
                }

                public void setReceiverUserID(int receiverUserID) {
                    this.receiverUserID = receiverUserID;
                }
            }
        }
    }

    /**
     * Declares nothing of its own. The exception key is read into whatever fields it inherits from
     * ExceptionResponse.
     */
    public static class ExceptionBean extends ExceptionResponse implements Serializable {
    }
}
