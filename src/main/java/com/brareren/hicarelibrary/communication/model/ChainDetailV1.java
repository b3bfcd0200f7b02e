/*
 * Models the JSON response for one message chain as a tree of nested beans. An envelope holds
 * exception, payload and status. The payload wraps a single chain record, and that record holds a
 * list of messages, each with its own attachments, chain users and contact strings. Gson binds
 * each @SerializedName key to its field and descends into the nested static classes by their
 * declared field types. The envelope and every bean under the payload implement Serializable. No
 * class derives or checks anything: getters return exactly what was parsed or last set.
 */
package com.brareren.hicarelibrary.communication.model;

import com.google.gson.annotations.SerializedName;
import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level envelope. Any of the three fields is null when its key is absent from the JSON, and
 * nothing here ties the value of status to whether exception or payload is present.
 */
public class ChainDetailV1  implements Serializable {

    @SerializedName("exception")
    private ExceptionBean exception;
    @SerializedName("payload")
    private PayloadBean payload;
    /**
     * Kept as the raw string from the response; no values are parsed or compared in this class.
     */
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
     * Adds no members, so an instance carries only what ExceptionResponse declares; the exception
     * field is typed as this nested class, so that is the class Gson builds for it.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    /**
     * Wraps exactly one chain under the chainResponse key. A payload without that key leaves
     * getChainResponse() returning null.
     */
    public static class PayloadBean implements Serializable {

        @SerializedName("chainResponse")
        private ChainResponseBean chainResponse;

        public ChainResponseBean getChainResponse() {
            return chainResponse;
        }

        public void setChainResponse(ChainResponseBean chainResponse) {
            this.chainResponse = chainResponse;
        }

        /**
         * Describes one chain: its ids, subject, unread count and messages. Every numeric and flag
         * field is boxed, so a missing key reads back as null, and unboxing it, as in int id =
         * getChainID(), throws NullPointerException.
         */
        public static class ChainResponseBean implements Serializable {

            @SerializedName("authorID")
            private Integer authorID;
            @SerializedName("careTakerUserID")
            private Integer careTakerUserID;
            @SerializedName("chainID")
            private Integer chainID;
            /**
             * Boxed, so isDraftInReply() can return null as well as true or false, and using it
             * directly in an if throws when the key was absent.
             */
            @SerializedName("draftInReply")
            private Boolean draftInReply;
            @SerializedName("mailBoxUnreadCount")
            private Integer mailBoxUnreadCount;
            /**
             * Declared as Object, so Gson picks the runtime type from the JSON value. A string
             * gives String, a number gives Double (7 becomes 7.0), an object gives a map and an
             * array gives a list. Callers must check the type before casting. MessageBean and
             * ChainUsersBean map the same key to a String instead.
             */
            @SerializedName("specialization")
            private Object specialization;
            @SerializedName("subject")
            private String subject;
            @SerializedName("userType")
            private String userType;
            @SerializedName("userTypeID")
            private Integer userTypeID;
            /**
             * The chain's messages, in the order of the JSON array. The field is null when the key
             * is absent and an empty list when the array is empty, so callers need both checks
             * before iterating.
             */
            @SerializedName("message")
            private List<MessageBean> message;

            public Integer getAuthorID() {
                return authorID;
            }

            public Integer getCareTakerUserID() {
                return careTakerUserID;
            }

            public Integer getChainID() {
                return chainID;
            }

            public Integer getMailBoxUnreadCount() {
                return mailBoxUnreadCount;
            }

            /**
             * Returns the held list itself, not a copy, so adding or removing through it changes
             * this bean.
             */
            public List<MessageBean> getMessage() {
                return message;
            }

            public Object getSpecialization() {
                return specialization;
            }

            public String getSubject() {
                return subject;
            }

            public String getUserType() {
                return userType;
            }

            public Integer getUserTypeID() {
                return userTypeID;
            }

            public Boolean isDraftInReply() {
                return draftInReply;
            }

            public void setAuthorID(Integer authorID) {
                this.authorID = authorID;
            }

            public void setCareTakerUserID(Integer careTakerUserID) {
                this.careTakerUserID = careTakerUserID;
            }

            public void setChainID(Integer chainID) {
                this.chainID = chainID;
            }

            public void setDraftInReply(Boolean draftInReply) {
                this.draftInReply = draftInReply;
            }

            public void setMailBoxUnreadCount(Integer mailBoxUnreadCount) {
                this.mailBoxUnreadCount = mailBoxUnreadCount;
            }

            public void setMessage(List<MessageBean> message) {
                this.message = message;
            }

            public void setSpecialization(Object specialization) {
                this.specialization = specialization;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public void setUserTypeID(Integer userTypeID) {
                this.userTypeID = userTypeID;
            }

            /**
             * One message in the chain: author ids and names, email, subject, status and body
             * text, plus nested lists of attachments and chain users and a list of plain contact
             * strings. The scalar fields follow the same boxing rules as the chain record, and
             * markCategory is the only one with a default.
             */
            public static class MessageBean implements Serializable {

                @SerializedName("authorID")
                private Integer authorID;
                /**
                 * Kept as the raw JSON number in a Long. Nothing here converts or formats it, and
                 * a missing key leaves it null.
                 */
                @SerializedName("createdDate")
                private Long createdDate;
                @SerializedName("email")
                private String email;
                @SerializedName("firstName")
                private String firstName;
                /**
                 * A String, not a Boolean. Gson also accepts a JSON boolean or number here and
                 * stores it as text, so true arrives as "true", and nothing in this bean
                 * interprets the value.
                 */
                @SerializedName("important")
                private String important;
                @SerializedName("lastName")
                private String lastName;
                /**
                 * Body text of this one message. ChainResponseBean's field with the same key is
                 * instead the list of these beans.
                 */
                @SerializedName("message")
                private String message;
                @SerializedName("messageHistoryID")
                private Integer messageHistoryID;
                @SerializedName("messageID")
                private Integer messageID;
                @SerializedName("specialization")
                private String specialization;
                @SerializedName("status")
                private String status;
                @SerializedName("subject")
                private String subject;
                @SerializedName("userType")
                private String userType;
                @SerializedName("userTypeID")
                private Integer userTypeID;
                @SerializedName("attachments")
                private List<AttachmentsBean> attachments;
                @SerializedName("chainUsers")
                private List<ChainUsersBean> chainUsers;
                /**
                 * Plain strings rather than beans; their format is neither parsed nor checked
                 * here.
                 */
                @SerializedName("contacts")
                private List<String> contacts;
                /**
                 * Starts at 0, so a message without markCategory reads back as 0 rather than null.
                 * Gson keeps field initializers because these classes have a no-arg constructor.
                 * An explicit "markCategory": null in the JSON, or setMarkCategory(null), still
                 * replaces the 0 with null.
                 */
                @SerializedName("markCategory")
                private Integer markCategory=0;

                /**
                 * Returns the held list itself, so changes made through it affect this message; it
                 * is null when the key was absent.
                 */
                public List<AttachmentsBean> getAttachments() {
                    return attachments;
                }

                public Integer getAuthorID() {
                    return authorID;
                }

                /**
                 * Same as getAttachments: the list is returned as held, and it is null when
                 * chainUsers was missing from the JSON.
                 */
                public List<ChainUsersBean> getChainUsers() {
                    return chainUsers;
                }

                public List<String> getContacts() {
                    return contacts;
                }

                public Long getCreatedDate() {
                    return createdDate;
                }

                public String getEmail() {
                    return email;
                }

                public String getFirstName() {
                    return firstName;
                }

                public String getImportant() {
                    return important;
                }

                public String getLastName() {
                    return lastName;
                }

                public Integer getMarkCategory() { return markCategory; }

                public String getMessage() {
                    return message;
                }

                public Integer getMessageHistoryID() {
                    return messageHistoryID;
                }

                public Integer getMessageID() {
                    return messageID;
                }

                public String getSpecialization() {
                    return specialization;
                }

                public String getStatus() {
                    return status;
                }

                public String getSubject() {
                    return subject;
                }

                public String getUserType() {
                    return userType;
                }

                public Integer getUserTypeID() {
                    return userTypeID;
                }

                public void setAttachments(List<AttachmentsBean> attachments) {
                    this.attachments = attachments;
                }

                public void setAuthorID(Integer authorID) {
                    this.authorID = authorID;
                }

                public void setChainUsers(List<ChainUsersBean> chainUsers) {
                    this.chainUsers = chainUsers;
                }

                public void setContacts(List<String> contacts) {
                    this.contacts = contacts;
                }

                public void setCreatedDate(Long createdDate) {
                    this.createdDate = createdDate;
                }

                public void setEmail(String email) {
                    this.email = email;
                }

                public void setFirstName(String firstName) {
                    this.firstName = firstName;
                }

                public void setImportant(String important) {
                    this.important = important;
                }

                public void setLastName(String lastName) {
                    this.lastName = lastName;
                }

                public void setMarkCategory(Integer markCategory) { this.markCategory = markCategory; }

                public void setMessage(String message) {
                    this.message = message;
                }

                public void setMessageHistoryID(Integer messageHistoryID) {
                    this.messageHistoryID = messageHistoryID;
                }

                public void setMessageID(Integer messageID) {
                    this.messageID = messageID;
                }

                public void setSpecialization(String specialization) {
                    this.specialization = specialization;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setSubject(String subject) {
                    this.subject = subject;
                }

                public void setUserType(String userType) {
                    this.userType = userType;
                }

                public void setUserTypeID(Integer userTypeID) {
                    this.userTypeID = userTypeID;
                }

                /**
                 * One user listed on a message. This is the only bean here that carries a userID,
                 * and the only one whose userTypeID starts at a default.
                 */
                public static class ChainUsersBean implements Serializable {

                    @SerializedName("email")
                    private String email;
                    @SerializedName("firstName")
                    private String firstName;
                    @SerializedName("lastName")
                    private String lastName;
                    @SerializedName("specialization")
                    private String specialization;
                    /**
                     * Object-typed, unlike the String status on MessageBean. As with
                     * ChainResponseBean.specialization, the JSON value decides the runtime type,
                     * so a numeric 1 comes back as Double 1.0 and a string stays a String.
                     */
                    @SerializedName("status")
                    private Object status;
                    @SerializedName("userID")
                    private Integer userID;
                    @SerializedName("userType")
                    private String userType;
                    /**
                     * Defaults to 0, so unboxing getUserTypeID() does not throw for a response
                     * that omits the key. An explicit null in the JSON still overwrites the
                     * default and makes unboxing throw.
                     */
                    @SerializedName("userTypeID")
                    private Integer userTypeID = 0;

                    public String getEmail() {
                        return email;
                    }

                    public String getFirstName() {
                        return firstName;
                    }

                    public String getLastName() {
                        return lastName;
                    }

                    public String getSpecialization() {
                        return specialization;
                    }

                    public Object getStatus() {
                        return status;
                    }

                    public Integer getUserID() {
                        return userID;
                    }

                    public String getUserType() {
                        return userType;
                    }

                    public Integer getUserTypeID() {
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

                    public void setSpecialization(String specialization) {
                        this.specialization = specialization;
                    }

                    public void setStatus(Object status) {
                        this.status = status;
                    }

                    public void setUserID(Integer userID) {
                        this.userID = userID;
                    }

                    public void setUserType(String userType) {
                        this.userType = userType;
                    }

                    public void setUserTypeID(Integer userTypeID) {
                        this.userTypeID = userTypeID;
                    }
                }

                /**
                 * One file attached to a message. It repeats chainID and messageID exactly as
                 * given in the JSON, and nothing here checks that they match the enclosing chain
                 * or message.
                 */
                public static class AttachmentsBean implements Serializable {

                    @SerializedName("attachmentID")
                    private Integer attachmentID;
                    /**
                     * The link is stored as text. Name and extension arrive under separate keys,
                     * and they are neither combined nor checked against each other here.
                     */
                    @SerializedName("attachmentLink")
                    private String attachmentLink;
                    @SerializedName("attachmentName")
                    private String attachmentName;
                    @SerializedName("chainID")
                    private Integer chainID;
                    @SerializedName("extensionName")
                    private String extensionName;
                    @SerializedName("messageID")
                    private Integer messageID;
                    /**
                     * Raw JSON number held in a Long, like MessageBean.createdDate; null when the
                     * key is absent.
                     */
                    @SerializedName("uploadedDate")
                    private Long uploadedDate;
                    @SerializedName("userID")
                    private Integer userID;

                    public Integer getAttachmentID() {
                        return attachmentID;
                    }

                    public String getAttachmentLink() {
                        return attachmentLink;
                    }

                    public String getAttachmentName() {
                        return attachmentName;
                    }

                    public Integer getChainID() {
                        return chainID;
                    }

                    public String getExtensionName() {
                        return extensionName;
                    }

                    public Integer getMessageID() {
                        return messageID;
                    }

                    public Long getUploadedDate() {
                        return uploadedDate;
                    }

                    public Integer getUserID() {
                        return userID;
                    }

                    public void setAttachmentID(Integer attachmentID) {
                        this.attachmentID = attachmentID;
                    }

                    public void setAttachmentLink(String attachmentLink) {
                        this.attachmentLink = attachmentLink;
                    }

                    public void setAttachmentName(String attachmentName) {
                        this.attachmentName = attachmentName;
                    }

                    public void setChainID(Integer chainID) {
                        this.chainID = chainID;
                    }

                    public void setExtensionName(String extensionName) {
                        this.extensionName = extensionName;
                    }

                    public void setMessageID(Integer messageID) {
                        this.messageID = messageID;
                    }

                    public void setUploadedDate(Long uploadedDate) {
                        this.uploadedDate = uploadedDate;
                    }

                    public void setUserID(Integer userID) {
                        this.userID = userID;
                    }
                }
            }
        }
    }
}
