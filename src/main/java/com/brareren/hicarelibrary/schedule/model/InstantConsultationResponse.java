/*
 * Wraps an instant consultation reply in a status, exception and payload envelope. The payload
 * bundles the consultation record, a library string and one details object per video provider.
 * Nothing here ties library or the record's video provider to which details object is filled, so
 * callers must null-check whichever one they read.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;

//InstantConsultationResponse

public class InstantConsultationResponse implements Serializable {

    /**
     * exception and payload are independent fields; neither setter clears the other, so both may
     * be set or both may be null.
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
     * Adds nothing to ExceptionResponse; it gives this envelope's exception field its own nested
     * type.
     */
    public static class ExceptionBean extends ExceptionResponse {

    }

    public static class PayloadBean implements Serializable {

        private ChimeMeetingDetails chimeMeetingDetails;
        private InstantConsultationData instantConsult;
        private String library;
        private Vidyo2MeetingDetails vidyo2MeetingDetails;
        private ZoomVideoDetails zoomVideoResponse;

        public ChimeMeetingDetails getChimeMeetingDetails() {
            return chimeMeetingDetails;
        }

        public InstantConsultationData getInstantConsult() {
            return instantConsult;
        }

        public String getLibrary() {
            return library;
        }

        public Vidyo2MeetingDetails getVidyo2MeetingDetails() {
            return vidyo2MeetingDetails;
        }

        public ZoomVideoDetails getZoomVideoDetails() {
            return zoomVideoResponse;
        }

        public void setChimeMeetingDetails(ChimeMeetingDetails chimeMeetingDetails) {
            this.chimeMeetingDetails = chimeMeetingDetails;
        }

        public void setInstantConsult(InstantConsultationData instantConsult) {
            this.instantConsult = instantConsult;
        }

        public void setLibrary(String library) {
            this.library = library;
        }

        public void setVidyo2MeetingDetails(Vidyo2MeetingDetails vidyo2MeetingDetails) {
            this.vidyo2MeetingDetails = vidyo2MeetingDetails;
        }

        public void setZoomVideoDetails(ZoomVideoDetails zoomVideoResponse) {
            this.zoomVideoResponse = zoomVideoResponse;
        }
    }
}
