/*
 * Holds the details needed to join one video meeting. An attendee part has an ID, an external user
 * ID and a join token. A meeting part has IDs, a media region and a set of media URLs, and the top
 * level adds a meeting ID and a title. The data forms a three-level tree: this class, then
 * Meeting, then MediaPlacement. No constructor creates the inner objects, so each level stays null
 * until a setter or a mapper fills it, and readers must null-check down the chain. None of these
 * types implements Serializable, and no field is validated or derived.
 */
package com.brareren.hicarelibrary.schedule.model;

public class ChimeMeetingDetails {

        /**
         * The attendee and the meeting are set separately, and nothing here checks that they
         * belong to the same meeting.
         */
        private Attendee attendee;
        private Meeting meeting;
        /**
         * meetingID here and Meeting.meetingId are two separate fields with differently cased
         * names. Setting one never changes the other, so a reader must know which one the source
         * filled.
         */
        private String meetingID;
        private String title;

        public Attendee getAttendee() {
                return attendee;
        }

        public Meeting getMeeting() {
                return meeting;
        }

        public String getMeetingID() {
                return meetingID;
        }

        public String getTitle() {
                return title;
        }

        public void setAttendee(Attendee attendee) {
                this.attendee = attendee;
        }

        public void setMeeting(Meeting meeting) {
                this.meeting = meeting;
        }

        public void setMeetingID(String meetingID) {
                this.meetingID = meetingID;
        }

        public void setTitle(String title) {
                this.title = title;
        }

        public static class Attendee {

                /**
                 * attendeeId and externalUserId are independent strings; nothing here derives one
                 * from the other.
                 */
                private String attendeeId;
                private String externalUserId;
                /**
                 * The join token is kept as an opaque string exactly as given, with no check or
                 * expiry in this class.
                 */
                private String joinToken;

                public String getAttendeeId() {
                        return attendeeId;
                }

                public String getExternalUserId() {
                        return externalUserId;
                }

                public String getJoinToken() {
                        return joinToken;
                }

                public void setAttendeeId(String attendeeId) {
                        this.attendeeId = attendeeId;
                }

                public void setExternalUserId(String externalUserId) {
                        this.externalUserId = externalUserId;
                }

                public void setJoinToken(String joinToken) {
                        this.joinToken = joinToken;
                }
        }

        public static class Meeting {

                private String externalMeetingId;
                /**
                 * Null until set. Code that reads a media URL must check the meeting, then this
                 * object, before calling its getters.
                 */
                private MediaPlacement mediaPlacement;
                /**
                 * mediaRegion is a plain string, with no check against a fixed list of values.
                 */
                private String mediaRegion;
                private String meetingId;

                public String getExternalMeetingId() {
                        return externalMeetingId;
                }

                public MediaPlacement getMediaPlacement() {
                        return mediaPlacement;
                }

                public String getMediaRegion() {
                        return mediaRegion;
                }

                public String getMeetingId() {
                        return meetingId;
                }

                public void setExternalMeetingId(String externalMeetingId) {
                        this.externalMeetingId = externalMeetingId;
                }

                public void setMediaPlacement(MediaPlacement mediaPlacement) {
                        this.mediaPlacement = mediaPlacement;
                }

                public void setMediaRegion(String mediaRegion) {
                        this.mediaRegion = mediaRegion;
                }

                public void setMeetingId(String meetingId) {
                        this.meetingId = meetingId;
                }

                /**
                 * Eight endpoint strings kept exactly as received. None is parsed or checked as a
                 * URL, so a malformed or empty value is not caught here.
                 */
                public static class MediaPlacement {

                        /**
                         * Each URL field is independent, and any of them may be null while the
                         * others are set, so callers check the one they need.
                         */
                        private String audioFallbackUrl;
                        private String audioHostUrl;
                        private String eventIngestionUrl;
                        private String screenDataUrl;
                        private String screenSharingUrl;
                        private String screenViewingUrl;
                        private String signalingUrl;
                        private String turnControlUrl;

                        public String getAudioFallbackUrl() {
                                return audioFallbackUrl;
                        }

                        public String getAudioHostUrl() {
                                return audioHostUrl;
                        }

                        public String getEventIngestionUrl() {
                                return eventIngestionUrl;
                        }

                        public String getScreenDataUrl() {
                                return screenDataUrl;
                        }

                        public String getScreenSharingUrl() {
                                return screenSharingUrl;
                        }

                        public String getScreenViewingUrl() {
                                return screenViewingUrl;
                        }

                        public String getSignalingUrl() {
                                return signalingUrl;
                        }

                        public String getTurnControlUrl() {
                                return turnControlUrl;
                        }

                        public void setAudioFallbackUrl(String audioFallbackUrl) {
                                this.audioFallbackUrl = audioFallbackUrl;
                        }

                        public void setAudioHostUrl(String audioHostUrl) {
                                this.audioHostUrl = audioHostUrl;
                        }

                        public void setEventIngestionUrl(String eventIngestionUrl) {
                                this.eventIngestionUrl = eventIngestionUrl;
                        }

                        public void setScreenDataUrl(String screenDataUrl) {
                                this.screenDataUrl = screenDataUrl;
                        }

                        public void setScreenSharingUrl(String screenSharingUrl) {
                                this.screenSharingUrl = screenSharingUrl;
                        }

                        public void setScreenViewingUrl(String screenViewingUrl) {
                                this.screenViewingUrl = screenViewingUrl;
                        }

                        public void setSignalingUrl(String signalingUrl) {
                                this.signalingUrl = signalingUrl;
                        }

                        public void setTurnControlUrl(String turnControlUrl) {
                                this.turnControlUrl = turnControlUrl;
                        }
                }
        }
}
