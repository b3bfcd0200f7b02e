/*
 * Plain mutable holder for one chat message: id, text, date, chain user id, status code and
 * whether sending succeeded. Unlike the response models, it has no JSON key annotations and is not
 * Serializable.
 */
package com.brareren.hicarelibrary.communication.model;

public class ChatConversation
{

    private int id;

    private String chat;

    private long chatDate;

    private int chainUserId;

    private int chatStatus;

    /**
     * Starts true, so a new instance reports success until setSendSuccess(false) is called.
     */
    private boolean isSendSuccess=true;

    public int getId() {
        return id;
    }

    public String getChat() {
        return chat;
    }

    public long getChatDate() {
        return chatDate;
    }

    public int getChainUserId() {
        return chainUserId;
    }

    public int getChatStatus() {
        return chatStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setChat(String chat) {
        this.chat = chat;
    }

    public void setChatDate(long chatDate) {
        this.chatDate = chatDate;
    }

    public void setChainUserId(int chainUserId) {
        this.chainUserId = chainUserId;
    }

    public void setChatStatus(int chatStatus) {
        this.chatStatus = chatStatus;
    }

    public boolean isSendSuccess() {
        return isSendSuccess;
    }

    public void setSendSuccess(boolean sendSuccess) {
        isSendSuccess = sendSuccess;
    }
}
