/*
 * Serializable holder for four strings (participant name, session name, session password and
 * signature), each read and written through its own accessor with no validation.
 */
package com.brareren.hicarelibrary.schedule.model;

import java.io.Serializable;

public class ZoomVideoDetails implements Serializable {
    private String participantName;
    private String sessionName;
    /**
     * The password and signature are ordinary non-transient fields, so they are written out
     * whenever the object is serialized.
     */
    private String sessionPassword;
    private String signature;

    public String getParticipantName() {
        return participantName;
    }

    public String getSessionName() {
        return sessionName;
    }

    public String getSessionPassword() {
        return sessionPassword;
    }

    public String getSignature() {
        return signature;
    }

    public void setParticipantName(String participantName) {
        this.participantName = participantName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public void setSessionPassword(String sessionPassword) {
        this.sessionPassword = sessionPassword;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
