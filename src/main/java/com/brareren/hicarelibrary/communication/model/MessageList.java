/*
 * Holds a parsed message-list response: a status string, an optional exception and a payload whose
 * chains each carry their participants and messages, with each message carrying its attachments.
 * Data is reached one way, from the outer object through getPayload().getChains() down to
 * getMessage() and getAttachments(). No method computes anything: every getter returns the stored
 * field and every setter overwrites it. The nested classes are static, so each level can be built
 * or held without an enclosing instance. Every payload-side level implements Serializable, so that
 * part of the tree can go through Java serialization when each list held in it is a serializable
 * implementation.
 */
package com.brareren.hicarelibrary.communication.model;

import androidx.lifecycle.ViewModel;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Extends ViewModel and also implements Serializable. ViewModel does not itself implement
 * Serializable, so Java serialization writes only the fields declared from here down and rebuilds
 * the ViewModel part through its no-argument constructor.
 */
public class MessageList extends ViewModel implements Serializable {

    /**
     * Left null until setException runs. Nothing here ties it to status, so a non-null exception
     * and any status value can exist together.
     */
    private ExceptionBean exception;
    private PayloadBean payload;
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
     * Adds no members, so an instance carries only what ExceptionResponse declares; it gives this
     * response its own nested exception type.
     */
    public static class ExceptionBean extends ExceptionResponse {

    }

    public static class PayloadBean implements Serializable {
        /**
         * A primitive int, so it reads 0 both when set to zero and when never set. It is stored
         * apart from chains and is not counted from the messages in them, so the two can disagree
         * if only one is updated.
         */
        private int unreadCnt;

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it show up in
         * this payload. It is null until setChains runs.
         */
        public List<ChainsBean> getChains() {
            return chains;
        }

        public int getUnreadCnt() {
            return unreadCnt;
        }

        /**
         * The List interface is not Serializable, so serializing the payload succeeds only if the
         * list assigned here is a serializable implementation such as ArrayList.
         */
        private List<ChainsBean> chains;

        public void setChains(List<ChainsBean> chains) {
            this.chains = chains;
        }

        public void setUnreadCnt(int unreadCnt) {
            this.unreadCnt = unreadCnt;
        }

        /**
         * One conversation thread. chainID identifies it, authorID is a separate int, and the two
         * lists hold its participants and its messages in the order they were set.
         */
        public static class ChainsBean implements Serializable {

            /**
             * Both IDs are primitive ints and read 0 when never set, so a zero ID cannot be told
             * apart from a missing one.
             */
            private int authorID;
            private int chainID;
            private String subject;
            private List<ChainUsersBean> chainUsers;

            /**
             * Holds this chain's MessageBean entries; its getter and setter are getMessage and
             * setMessage, following the field name as written.
             */
            private List<MessageBean> message;

            public int getAuthorID() {
                return authorID;
            }

            public int getChainID() {
                return chainID;
            }

            public String getSubject() {
                return subject;
            }

            public void setAuthorID(int authorID) {
                this.authorID = authorID;
            }

            public void setChainID(int chainID) {
                this.chainID = chainID;
            }

            public List<ChainUsersBean> getChainUsers() {
                return chainUsers;
            }

            public List<MessageBean> getMessage() {
                return message;
            }

            public void setChainUsers(List<ChainUsersBean> chainUsers) {
                this.chainUsers = chainUsers;
            }

            public void setMessage(List<MessageBean> message) {
                this.message = message;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            /**
             * One participant of a chain. Its status is this user's own String and has no link to
             * the outer MessageList status.
             */
            public static class ChainUsersBean implements Serializable {

                private String email;
                private String firstName;
                private String lastName;
                private String status;
                private String specialization;
                /**
                 * userID and userTypeID are primitive ints and read 0 when never set. userType is
                 * a separate String, and nothing here keeps it consistent with userTypeID.
                 */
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

                public String getSpecialization() {
                    return specialization;
                }

                public void setSpecialization(String specialization) {
                    this.specialization = specialization;
                }
            }

            /**
             * One message in a chain. It carries its own author name, email and user-type fields,
             * kept apart from the chain's ChainUsersBean entries, so nothing links the two copies.
             */
            public static class MessageBean implements Serializable {

                private int authorID;
                /**
                 * Spelled chainId with a lower-case d, unlike chainID in ChainsBean and
                 * AttachmentsBean. The spelling must match the incoming key, as with MessageID
                 * below, so it cannot be aligned with the others by renaming alone.
                 */
                private int chainId;
                /**
                 * A long, so values beyond the int range are kept as given; it reads 0 when never
                 * set.
                 */
                private long createdDate;
                private String firstName;
                private String lastName;
                private String message;
                private int messageID;
                private String subject;
                /**
                 * Recipients held as one String, unlike the list of ToIDsBean objects in
                 * ReplyResponse; this class does not parse it.
                 */
                private String toIDs;
                private String userType;
                private int userTypeID;
                /**
                 * Null until setAttachments runs, and an empty list is a separate state;
                 * getAttachments returns this same instance.
                 */
                private List<AttachmentsBean> attachments;

                private String email;

                public int getAuthorID() {
                    return authorID;
                }

                public int getChainId() {
                    return chainId;
                }

                public long getCreatedDate() {
                    return createdDate;
                }

                public String getFirstName() {
                    return firstName;
                }

                public String getLastName() {
                    return lastName;
                }

                public String getMessage() {
                    return message;
                }

                public int getMessageID() {
                    return messageID;
                }

                public String getSubject() {
                    return subject;
                }

                public String getToIDs() {
                    return toIDs;
                }

                public String getUserType() {
                    return userType;
                }

                public int getUserTypeID() {
                    return userTypeID;
                }

                public List<AttachmentsBean> getAttachments() {
                    return attachments;
                }

                public void setAuthorID(int authorID) {
                    this.authorID = authorID;
                }

                public void setChainId(int chainId) {
                    this.chainId = chainId;
                }

                public void setCreatedDate(long createdDate) {
                    this.createdDate = createdDate;
                }

                public void setFirstName(String firstName) {
                    this.firstName = firstName;
                }

                public void setLastName(String lastName) {
                    this.lastName = lastName;
                }

                public void setMessage(String message) {
                    this.message = message;
                }

                public void setMessageID(int messageID) {
                    this.messageID = messageID;
                }

                public void setSubject(String subject) {
                    this.subject = subject;
                }

                public void setToIDs(String toIDs) {
                    this.toIDs = toIDs;
                }

                public void setUserType(String userType) {
                    this.userType = userType;
                }

                public void setUserTypeID(int userTypeID) {
                    this.userTypeID = userTypeID;
                }

                public void setAttachments(List<AttachmentsBean> attachments) {
                    this.attachments = attachments;
                }

                public String getEmail() {
                    return email;
                }

                public void setEmail(String email) {
                    this.email = email;
                }

                /**
                 * One file attached to a message, linked back by MessageID and chainID, with
                 * attachmentID as its own ID. Only isFromOffline has a default set here.
                 */
                public static class AttachmentsBean implements Serializable {

                    private String attachmentLink;
                    private String attachmentName;
                    private String extensionName;
                    private int userID;
                    private long uploadedDate;
                    // MessageID keeps its capital letter, it is the JSON key
                    private int MessageID, chainID, attachmentID;
                    /**
                     * Starts false on construction and changes only through setFromOffline, so an
                     * attachment counts as offline only when code sets it explicitly.
                     */
                    private boolean isFromOffline = false;

                    public String getAttachmentLink() {
                        return attachmentLink;
                    }

                    public String getAttachmentName() {
                        return attachmentName;
                    }

                    public String getExtensionName() {
                        return extensionName;
                    }

                    public int getUserID() {
                        return userID;
                    }

                    public long getUploadedDate() {
                        return uploadedDate;
                    }

                    public void setAttachmentLink(String attachmentLink) {
                        this.attachmentLink = attachmentLink;
                    }

                    public void setAttachmentName(String attachmentName) {
                        this.attachmentName = attachmentName;
                    }

                    public void setExtensionName(String extensionName) {
                        this.extensionName = extensionName;
                    }

                    public void setUserID(int userID) {
                        this.userID = userID;
                    }

                    public void setUploadedDate(long uplodedDate) {
                        this.uploadedDate = uplodedDate;
                    }

                    public int getMessageID() {
                        return MessageID;
                    }

                    public void setMessageID(int message_id) {
                        this.MessageID = message_id;
                    }

                    public int getAttachmentID() {
                        return attachmentID;
                    }

                    public void setAttachmentID(int attachmentID) {
                        this.attachmentID = attachmentID;
                    }

                    public int getChainID() {
                        return chainID;
                    }

                    public void setChainID(int chainID) {
                        this.chainID = chainID;
                    }

                    /**
                     * The getter is isFromOffline and the setter setFromOffline, the boolean bean
                     * naming for a field whose own name already starts with "is".
                     */
                    public boolean isFromOffline() {
                        return isFromOffline;
                    }

                    public void setFromOffline(boolean fromOffline) {
                        isFromOffline = fromOffline;
                    }
                }
            }
        }
    }
}
