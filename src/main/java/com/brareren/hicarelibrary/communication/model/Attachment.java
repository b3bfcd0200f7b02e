/*
 * Describes one file attached to a chat message: its link, name, upload date, extension, and the
 * attachment, chain, message and user IDs it belongs to. Each field has a @SerializedName key
 * equal to its own name, so Gson maps JSON keys of the same spelling. Because it implements
 * Serializable, it can travel in Intent extras or Bundles along with the objects that hold it.
 */
package com.brareren.hicarelibrary.communication.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/*
 * This is a bean class to hold attachment details inside chat window
 * */

public class Attachment  implements Serializable {

    /**
     * The annotation pins the JSON key to "attachmentLink", so renaming the Java field does not
     * change the mapping.
     */
    @SerializedName("attachmentLink")
    private String attachmentLink;
    @SerializedName("attachmentName")
    private String attachmentName;
    @SerializedName("uploadedDate")
    private String uploadedDate;
    @SerializedName("extensionName")
    private String extensionName;
    /**
     * The IDs are primitive ints, so when the JSON lacks a key the value stays 0 rather than null.
     */
    @SerializedName("attachmentID")
    private int attachmentID;
    @SerializedName("chainID")
    private int chainID;
    @SerializedName("messageID")
    private int messageID;
    @SerializedName("userID")
    private int userID;


    public int getAttachmentID() {
        return attachmentID;
    }

    public String getAttachmentLink() {
        return attachmentLink;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public int getChainID() {
        return chainID;
    }

    public String getExtensionName() {
        return extensionName;
    }

    public int getMessageID() {
        return messageID;
    }

    public String getUploadedDate() {
        return uploadedDate;
    }

    public int getUserID() {
        return userID;
    }

    public void setAttachmentID(int attachmentID) {
        this.attachmentID = attachmentID;
    }

    public void setAttachmentLink(String attachmentLink) {
        this.attachmentLink = attachmentLink;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public void setChainID(int chainID) {
        this.chainID = chainID;
    }

    public void setExtensionName(String extensionName) {
        this.extensionName = extensionName;
    }

    public void setMessageID(int messageID) {
        this.messageID = messageID;
    }

    public void setUploadedDate(String uploadedDate) {
        this.uploadedDate = uploadedDate;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
