/*
 * Plain data holder for the details of one chain: a status, an exception holder and a payload
 * holding a chain record with its users, contacts and messages, and each message with its
 * attachments. Every method only reads or writes one field; lists are stored and returned as the
 * same references, so edits through a getter change this object. The envelope and every nested
 * bean implement Serializable, so the tree can go through Java serialization as long as each list
 * implementation and the exception holder can be serialized too. Unset object fields stay null and
 * int fields 0.
 */
package com.brareren.hicarelibrary.communication.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable is declared at every level because Java serialization fails on any reachable field
 * whose type cannot be serialized.
 */
public class ChainDetail implements Serializable{

    /**
     * Null until set; readers go payload, then chain, then users or messages, checking each step
     * for null.
     */
    private PayloadBean payload;
    private String status;
    /**
     * ExceptionBean is not itself declared Serializable here, so whether a set exception can be
     * serialized depends on ExceptionResponse.
     */
    private ExceptionBean exception;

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
     * Adds no members, so it holds only what ExceptionResponse provides.
     */
    public static class ExceptionBean extends ExceptionResponse {

    }

    /**
     * Holds one chain, not a list of chains.
     */
    public static class PayloadBean implements Serializable{

        private ChainBean chain;

        public ChainBean getChain() {
            return chain;
        }

        public void setChain(ChainBean chain) {
            this.chain = chain;
        }

        /**
         * One chain with its author, caretaker, subject, type fields and three lists; the lists
         * are independent, and nothing here ties a message's authorID to an entry in chainUsers.
         */
        public static class ChainBean implements Serializable{

            /**
             * The IDs are int, so a missing ID reads as 0.
             */
            private int authorID;
            private int careTakerUserID;
            private int chainID;

            private String subject;
            private int userTypeID;
            /**
             * Contacts are plain strings, unlike chainUsers, which carry full user records.
             */
            private List<String> contacts;
            /**
             * Structured user entries; null when unset, which differs from an empty list.
             */
            private List<ChainUsersBean> chainUsers;
            /**
             * The chain's messages, each with its own attachment list; the class keeps them in
             * whatever order they were set.
             */
            private List<MessageBean> message;
            private String specialization;
            /**
             * Kept next to userTypeID with no check that the two agree.
             */
            private String userType;

            public int getAuthorID() {
                return authorID;
            }

            public void setAuthorID(int authorID) {
                this.authorID = authorID;
            }

            public int getCareTakerUserID() {
                return careTakerUserID;
            }

            public void setCareTakerUserID(int careTakerUserID) {
                this.careTakerUserID = careTakerUserID;
            }

            public int getChainID() {
                return chainID;
            }

            public void setChainID(int chainID) {
                this.chainID = chainID;
            }



            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public int getUserTypeID() {
                return userTypeID;
            }

            public void setUserTypeID(int userTypeID) {
                this.userTypeID = userTypeID;
            }

            /**
             * Returns the stored list itself, so callers that must not change the chain should
             * copy it first.
             */
            public List<String> getContacts() {
                return contacts;
            }

            public void setContacts(List<String> contacts) {
                this.contacts = contacts;
            }

            public List<ChainUsersBean> getChainUsers() {
                return chainUsers;
            }

            public void setChainUsers(List<ChainUsersBean> chainUsers) {
                this.chainUsers = chainUsers;
            }

            public List<MessageBean> getMessage() {
                return message;
            }

            public void setMessage(List<MessageBean> message) {
                this.message = message;
            }

            public String getSpecialization() {
                return specialization;
            }

            public void setSpecialization(String specialization) {
                this.specialization = specialization;
            }

            public String getUserType() {
                return userType;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            /**
             * One member of the chain; every string field may be null if it was never set.
             */
            public static class ChainUsersBean implements Serializable{

                private int userID;
                private String firstName;
                private String lastName;
                private int userTypeID;
                private String userType;
                private String email;
                private String specialization;

                public int getUserID() {
                    return userID;
                }

                public void setUserID(int userID) {
                    this.userID = userID;
                }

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

                public int getUserTypeID() {
                    return userTypeID;
                }

                public void setUserTypeID(int userTypeID) {
                    this.userTypeID = userTypeID;
                }

                public String getUserType() {
                    return userType;
                }

                public void setUserType(String userType) {
                    this.userType = userType;
                }

                public String getEmail() {
                    return email;
                }

                public void setEmail(String email) {
                    this.email = email;
                }

                public String getSpecialization() {
                    return specialization;
                }

                public void setSpecialization(String specialization) {
                    this.specialization = specialization;
                }
            }

            /**
             * One message in the chain. It repeats the author's names, type, email and
             * specialization next to authorID, so the author's details are read from the message
             * itself without a lookup in chainUsers.
             */
            public static class MessageBean implements Serializable {

                private int messageID;
                private String message;
                /**
                 * Stored as long; the code does not give its unit.
                 */
                private long createdDate;
                private int authorID;

                private String specialization;
                private String firstName;
                private String lastName;
                private int userTypeID;
                private String userType;
                private String email;
                private String subject;
                /**
                 * Null when no list was set; attachments are reached only through their message.
                 */
                private List<AttachmentsBean> attachments;

                public int getMessageID() {
                    return messageID;
                }

                public void setMessageID(int messageID) {
                    this.messageID = messageID;
                }

                public String getMessage() {
                    return message;
                }

                public void setMessage(String message) {
                    this.message = message;
                }

                public long getCreatedDate() {
                    return createdDate;
                }

                public void setCreatedDate(long createdDate) {
                    this.createdDate = createdDate;
                }

                public int getAuthorID() {
                    return authorID;
                }

                public void setAuthorID(int authorID) {
                    this.authorID = authorID;
                }

                public String getSpecialization() {
                    return specialization;
                }

                public void setSpecialization(String specialization) {
                    this.specialization = specialization;
                }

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

                public int getUserTypeID() {
                    return userTypeID;
                }

                public void setUserTypeID(int userTypeID) {
                    this.userTypeID = userTypeID;
                }

                public String getUserType() {
                    return userType;
                }

                public void setUserType(String userType) {
                    this.userType = userType;
                }

                public String getEmail() {
                    return email;
                }

                public void setEmail(String email) {
                    this.email = email;
                }

                public String getSubject() {
                    return subject;
                }

                public void setSubject(String subject) {
                    this.subject = subject;
                }

                public List<AttachmentsBean> getAttachments() {
                    return attachments;
                }

                public void setAttachments(List<AttachmentsBean> attachments) {
                    this.attachments = attachments;
                }

                /**
                 * One file attached to a message, carrying its own user, message and chain IDs, so
                 * it can be read apart from its parent.
                 */
                public static class AttachmentsBean implements Serializable {

                    private int userID;
                    private int attachmentID;
                    /**
                     * The field name starts with a capital letter, and its getter and setter use
                     * the same name for their parameter.
                     */
                    private int MessageID;
                    private int chainID;
                    private String attachmentName;
                    private String attachmentLink;
                    /**
                     * A long timestamp; as with the other dates here, the unit is not fixed by
                     * this code.
                     */
                    private long uploadedDate;
                    private String extensionName;

                    public int getUserID() {
                        return userID;
                    }

                    public void setUserID(int userID) {
                        this.userID = userID;
                    }

                    public int getAttachmentID() {
                        return attachmentID;
                    }

                    public void setAttachmentID(int attachmentID) {
                        this.attachmentID = attachmentID;
                    }

                    public int getMessageID() {
                        return MessageID;
                    }

                    public void setMessageID(int MessageID) {
                        this.MessageID = MessageID;
                    }

                    public int getChainID() {
                        return chainID;
                    }

                    public void setChainID(int chainID) {
                        this.chainID = chainID;
                    }

                    public String getAttachmentName() {
                        return attachmentName;
                    }

                    public void setAttachmentName(String attachmentName) {
                        this.attachmentName = attachmentName;
                    }

                    public String getAttachmentLink() {
                        return attachmentLink;
                    }

                    public void setAttachmentLink(String attachmentLink) {
                        this.attachmentLink = attachmentLink;
                    }

                    public long getUploadedDate() {
                        return uploadedDate;
                    }

                    public void setUploadedDate(long uploadedDate) {
                        this.uploadedDate = uploadedDate;
                    }

                    public String getExtensionName() {
                        return extensionName;
                    }

                    public void setExtensionName(String extensionName) {
                        this.extensionName = extensionName;
                    }
                }
            }
        }
    }
}
