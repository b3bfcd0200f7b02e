/*
 * Holds the details for joining one conference, wrapped with a status string and an exception
 * object. The payload has a conference ID, display and room names, a library string, and vidyoHost
 * and vidyoToken strings. It also has three detail objects of separate types, one for each meeting
 * setup. None of the types is Serializable, and nothing here picks which detail object to use.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

public class ConferenceRoom {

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

    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean {

        /**
         * conferenceID is an int, so an unset ID reads as 0.
         */
        private int conferenceID;
        private String displayName;
        /**
         * library is a free string. Nothing in this class ties its value to which of the detail
         * fields below is filled, so a caller choosing a setup must read both.
         */
        private String library;
        private String roomName;
        /**
         * vidyoHost and vidyoToken are flat strings kept alongside vidyo2MeetingDetails; setting
         * one does not fill the other.
         */
        private String vidyoHost;
        private String vidyoToken;
        private Vidyo2MeetingDetails vidyo2MeetingDetails;
        private ZoomVideoDetails zoomVideoDetails;
        /**
         * All three detail fields start null and are set independently. Any mix, including none,
         * is possible, so readers must null-check the one they use.
         */
        private ChimeMeetingDetails chimeMeetingDetails;

        public ChimeMeetingDetails getChimeMeetingDetails() {
            return chimeMeetingDetails;
        }

        public int getConferenceID() {
            return conferenceID;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getLibrary() {
            return library;
        }

        public String getRoomName() {
            return roomName;
        }

        public Vidyo2MeetingDetails getVidyo2MeetingDetails() {
            return vidyo2MeetingDetails;
        }

        public String getVidyoHost() {
            return vidyoHost;
        }

        public String getVidyoToken() {
            return vidyoToken;
        }

        public ZoomVideoDetails getZoomVideoDetails() {
            return zoomVideoDetails;
        }

        public void setChimeMeetingDetails(ChimeMeetingDetails chimeMeetingDetails) {
            this.chimeMeetingDetails = chimeMeetingDetails;
        }

        public void setConferenceID(int conferenceID) {
            this.conferenceID = conferenceID;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setLibrary(String library) {
            this.library = library;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public void setVidyo2MeetingDetails(Vidyo2MeetingDetails vidyo2MeetingDetails) {
            this.vidyo2MeetingDetails = vidyo2MeetingDetails;
        }

        public void setVidyoHost(String vidyoHost) {
            this.vidyoHost = vidyoHost;
        }

        public void setVidyoToken(String vidyoToken) {
            this.vidyoToken = vidyoToken;
        }

        public void setZoomVideoDetails(ZoomVideoDetails zoomVideoDetails) {
            this.zoomVideoDetails = zoomVideoDetails;
        }
    }
}
