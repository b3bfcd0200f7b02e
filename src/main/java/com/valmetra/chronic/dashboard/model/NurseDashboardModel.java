/*
 * Holds a nurse dashboard result as a tree of plain mutable holders: a status string, a payload
 * and an exception holder at the top. The payload carries summary counters plus lists of patients,
 * conferences, appointments, calendar events and an untyped list. Patients nest health-status
 * entries, each with a readings holder, and linked devices; conferences nest attendees;
 * appointments nest slots. Every holder has only a field, a getter and a setter per value, with no
 * logic and no required call order. Fields start at Java defaults (0, 0.0, false or null) until a
 * setter runs. Getters hand back the very references that were stored, so callers and the model
 * share any list or object they exchange.
 */
package com.valmetra.chronic.dashboard.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level holder pairing a status string with a payload and an exception holder. The class never
 * checks which of payload or exception is set, nor that status agrees with them, so callers must
 * null-check each one themselves. No serialVersionUID is declared here or in any nested class, so
 * the runtime derives one from each class's shape; adding, removing or retyping a field changes
 * it, and previously serialized instances then fail to deserialize.
 */
public class NurseDashboardModel implements Serializable {

    /**
     * Any string is accepted and nothing here compares it to known values, so interpreting it is
     * left to callers.
     */
    private String status;
    /**
     * Null on a new instance, so calling getPayload().getNotificationCount() before setPayload
     * throws NullPointerException.
     */
    private PayloadBean payload;
    /**
     * Null until setException runs; a populated payload and a populated exception may coexist,
     * because neither setter clears the other.
     */
    private ExceptionBean exception;

    /**
     * Returns the stored holder itself, so changes made through the returned object show up in
     * this model.
     */
    public ExceptionBean getException() {
        return exception;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    /**
     * Declares no members of its own, so it behaves exactly like ExceptionResponse while giving
     * the exception field a type nested in this model. It does not itself implement Serializable,
     * so whether a non-null exception survives Java serialization of the outer object depends on
     * ExceptionResponse.
     */
    public static class ExceptionBean extends ExceptionResponse {

    }

    /**
     * Returns exactly what setStatus stored, or null if it was never called.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Returns the live payload reference rather than a copy.
     */
    public PayloadBean getPayload() {
        return payload;
    }

    /**
     * Stores the value as given; null and empty strings are accepted without checks.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Replaces the whole payload; the previous one is dropped, not merged.
     */
    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    /**
     * Six int counters and five lists making up the dashboard body. The counters are stored
     * independently of the lists: nothing computes a count from a list's size. Setting events
     * therefore leaves EventCount unchanged, and the two can disagree unless the caller updates
     * both.
     */
    public static class PayloadBean implements Serializable {

        /**
         * An int defaulting to 0, so an unset counter and a true zero look identical to readers.
         */
        private int urgentCareNeededCount;
        private int videoConsultationCount;
        private int notificationCount;
        private int vitalsCountAll;
        /**
         * The field name starts with a capital letter while its accessors are getEventCount and
         * setEventCount. Bean introspection reports the property as eventCount, whereas anything
         * reading fields reflectively sees EventCount; renaming the field changes only the latter.
         */
        private int EventCount;
        /**
         * Not derived from the per-patient medicationCount values; no summing happens here.
         */
        private int medicationCountAll;
        /**
         * Null until set, not an empty list, so loops over getPatientList need a null check first.
         */
        private List<PatientListBean> patientList;
        private List<ConferenceBean> conference;
        private List<AppointmentBean> appointment;
        private List<EventsBean> events;
        /**
         * Element type is left open, so elements come back only as Object and need casts. Java
         * serialization of the payload throws NotSerializableException if any element here is not
         * Serializable.
         */
        private List<?> homevisit;

        /**
         * Each counter getter returns the stored int directly; none of them validates or clamps
         * it.
         */
        public int getUrgentCareNeededCount() {
            return urgentCareNeededCount;
        }

        public int getVideoConsultationCount() {
            return videoConsultationCount;
        }

        public int getNotificationCount() {
            return notificationCount;
        }

        public int getVitalsCountAll() {
            return vitalsCountAll;
        }

        /**
         * Reads the capitalized EventCount field.
         */
        public int getEventCount() {
            return EventCount;
        }

        public int getMedicationCountAll() {
            return medicationCountAll;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through it changes the
         * model.
         */
        public List<PatientListBean> getPatientList() {
            return patientList;
        }

        public List<ConferenceBean> getConference() {
            return conference;
        }

        /**
         * Returns the live list; null if setAppointment was never called.
         */
        public List<AppointmentBean> getAppointment() {
            return appointment;
        }

        public List<EventsBean> getEvents() {
            return events;
        }

        /**
         * Returns the untyped list as stored; elements must be cast by the caller.
         */
        public List<?> getHomevisit() {
            return homevisit;
        }

        /**
         * Each setter uses this. because the parameter shares the field's name; without it the
         * assignment would write the parameter to itself and the field would stay 0.
         */
        public void setUrgentCareNeededCount(int urgentCareNeededCount) {
            this.urgentCareNeededCount = urgentCareNeededCount;
        }

        public void setVideoConsultationCount(int videoConsultationCount) {
            this.videoConsultationCount = videoConsultationCount;
        }

        public void setNotificationCount(int notificationCount) {
            this.notificationCount = notificationCount;
        }

        public void setVitalsCountAll(int vitalsCountAll) {
            this.vitalsCountAll = vitalsCountAll;
        }

        /**
         * The parameter mirrors the capitalized field name, so this. still picks the field.
         */
        public void setEventCount(int EventCount) {
            this.EventCount = EventCount;
        }

        public void setMedicationCountAll(int medicationCountAll) {
            this.medicationCountAll = medicationCountAll;
        }

        /**
         * Stores the caller's list reference without copying, so later edits the caller makes to
         * that list appear here too.
         */
        public void setPatientList(List<PatientListBean> patientList) {
            this.patientList = patientList;
        }

        public void setConference(List<ConferenceBean> conference) {
            this.conference = conference;
        }

        public void setAppointment(List<AppointmentBean> appointment) {
            this.appointment = appointment;
        }

        public void setEvents(List<EventsBean> events) {
            this.events = events;
        }

        /**
         * Accepts a list of any element type; the wildcard prevents adding typed elements through
         * getHomevisit later.
         */
        public void setHomevisit(List<?> homevisit) {
            this.homevisit = homevisit;
        }

        /**
         * One patient entry: identity and contact strings, int scores and counts, a long dob, and
         * two nested lists. All int values default to 0 and strings to null, so a row with only
         * some setters called still returns values for everything.
         */
        public static class PatientListBean implements Serializable {
            private String lastName;
            private int userTypeID;
            private int userID;
            /**
             * Both leading letters are capitals, so bean introspection keeps the property name as
             * MRN rather than lowering it.
             */
            private String MRN;
            private String gender;
            private String officeNumber;
            /**
             * Stored separately from dob; nothing here recomputes age from dob or checks that the
             * two agree.
             */
            private int age;
            /**
             * Scores are plain ints with no range enforced; negative or very large values are
             * stored as given.
             */
            private int complianceScore;
            private String orgNodeName;
            /**
             * A long whose unit is not fixed by this class; it is returned exactly as stored.
             */
            private long dob;
            /**
             * Per-patient count, unrelated in code to PayloadBean.medicationCountAll or to any
             * list length.
             */
            private int medicationCount;
            private String mobileNumber;
            private int vitalsScore;
            private int healthScore;
            private String homeNumber;
            private String firstName;
            /**
             * Independent of complianceScore and healthScore; no score here is calculated from
             * another.
             */
            private int adherenceScore;
            /**
             * Kept apart from healthStatus; it is not updated when that list changes.
             */
            private int vitalsCount;

            /**
             * Null until set; each element carries its own readings holder, which may also be
             * null.
             */
            private List<HealthStatusBean> healthStatus;
            /**
             * Null until set; entries are not filtered by their active value here.
             */
            private List<LinkedDevicesBean> linkedDevices;

            public String getLastName() {
                return lastName;
            }

            public int getUserTypeID() {
                return userTypeID;
            }

            public int getUserID() {
                return userID;
            }

            /**
             * Returns the MRN string unchanged, possibly null.
             */
            public String getMRN() {
                return MRN;
            }

            public String getGender() {
                return gender;
            }

            public String getOfficeNumber() {
                return officeNumber;
            }

            public int getAge() {
                return age;
            }

            public int getComplianceScore() {
                return complianceScore;
            }

            public String getOrgNodeName() {
                return orgNodeName;
            }

            public long getDob() {
                return dob;
            }

            public int getMedicationCount() {
                return medicationCount;
            }

            public String getMobileNumber() {
                return mobileNumber;
            }

            public int getVitalsScore() {
                return vitalsScore;
            }

            public int getHealthScore() {
                return healthScore;
            }

            public String getHomeNumber() {
                return homeNumber;
            }

            public String getFirstName() {
                return firstName;
            }

            public int getAdherenceScore() {
                return adherenceScore;
            }

            public int getVitalsCount() {
                return vitalsCount;
            }

            /**
             * Returns the live list, so sorting it in place reorders the model's entries.
             */
            public List<HealthStatusBean> getHealthStatus() {
                return healthStatus;
            }

            public List<LinkedDevicesBean> getLinkedDevices() {
                return linkedDevices;
            }

            public void setLastName(String lastName) {
                this.lastName = lastName;
            }

            public void setUserTypeID(int userTypeID) {
                this.userTypeID = userTypeID;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            /**
             * The parameter mirrors the capitalized field, so this. is what targets the field.
             */
            public void setMRN(String MRN) {
                this.MRN = MRN;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setOfficeNumber(String officeNumber) {
                this.officeNumber = officeNumber;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public void setComplianceScore(int complianceScore) {
                this.complianceScore = complianceScore;
            }

            public void setOrgNodeName(String orgNodeName) {
                this.orgNodeName = orgNodeName;
            }

            public void setDob(long dob) {
                this.dob = dob;
            }

            public void setMedicationCount(int medicationCount) {
                this.medicationCount = medicationCount;
            }

            public void setMobileNumber(String mobileNumber) {
                this.mobileNumber = mobileNumber;
            }

            public void setVitalsScore(int vitalsScore) {
                this.vitalsScore = vitalsScore;
            }

            public void setHealthScore(int healthScore) {
                this.healthScore = healthScore;
            }

            public void setHomeNumber(String homeNumber) {
                this.homeNumber = homeNumber;
            }

            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            public void setAdherenceScore(int adherenceScore) {
                this.adherenceScore = adherenceScore;
            }

            public void setVitalsCount(int vitalsCount) {
                this.vitalsCount = vitalsCount;
            }

            /**
             * Replaces the list reference without copying or merging with the old entries.
             */
            public void setHealthStatus(List<HealthStatusBean> healthStatus) {
                this.healthStatus = healthStatus;
            }

            public void setLinkedDevices(List<LinkedDevicesBean> linkedDevices) {
                this.linkedDevices = linkedDevices;
            }

            /**
             * One health-status entry: two long timestamps, device identification held both as a
             * String name and an int id, an optional note, and a readings holder. The name and id
             * are independent fields, so nothing keeps them consistent.
             */
            public static class HealthStatusBean implements Serializable {

                /**
                 * A reading time and a posting time are kept separately, and no order between them
                 * is enforced.
                 */
                private long readingDateTime;
                /**
                 * An int id defaulting to 0, so an entry without an id reports 0.
                 */
                private int deviceDataID;
                private String deviceType;
                private int deviceTypeId;
                private String note;
                private long postingDateTime;
                /**
                 * Null until setReadings runs; getReadings().getVal1() on such an entry throws
                 * NullPointerException.
                 */
                private ReadingsBean readings;

                public long getReadingDateTime() {
                    return readingDateTime;
                }

                public int getDeviceDataID() {
                    return deviceDataID;
                }

                public String getDeviceType() {
                    return deviceType;
                }

                public int getDeviceTypeId() {
                    return deviceTypeId;
                }

                public String getNote() {
                    return note;
                }

                public long getPostingDateTime() {
                    return postingDateTime;
                }

                /**
                 * Returns the stored readings holder itself, not a copy.
                 */
                public ReadingsBean getReadings() {
                    return readings;
                }

                public void setReadingDateTime(long readingDateTime) {
                    this.readingDateTime = readingDateTime;
                }

                public void setDeviceDataID(int deviceDataID) {
                    this.deviceDataID = deviceDataID;
                }

                public void setDeviceType(String deviceType) {
                    this.deviceType = deviceType;
                }

                public void setDeviceTypeId(int deviceTypeId) {
                    this.deviceTypeId = deviceTypeId;
                }

                public void setNote(String note) {
                    this.note = note;
                }

                public void setPostingDateTime(long postingDateTime) {
                    this.postingDateTime = postingDateTime;
                }

                public void setReadings(ReadingsBean readings) {
                    this.readings = readings;
                }

                /**
                 * Twelve double slots plus a threshold flag and a threshold string. Slots never
                 * set stay 0.0, which is indistinguishable from a stored 0.0. The flag and the
                 * string are independent, so the string may be set while the flag is false, and
                 * the reverse.
                 */
                public static class ReadingsBean implements Serializable {

                    private double val1;
                    private double val2;
                    private double val3;
                    private double val4;
                    private double val5;
                    private double val6;
                    private double val7;
                    private double val8;
                    private double val9;
                    private double val10;
                    private double val11;
                    private double val12;
                    private String thresholdCrossedClass;
                    /**
                     * A primitive boolean defaulting to false, so an entry with no threshold data
                     * reads as not crossed.
                     */
                    private boolean thresholdCrossed;

                    /**
                     * Returns the string as stored; it is not derived from the flag or from any
                     * slot value.
                     */
                    public String getThresholdCrossedClass() {
                        return thresholdCrossedClass;
                    }

                    /**
                     * Each slot getter returns its double unchanged; no rounding or unit
                     * conversion happens here.
                     */
                    public double getVal1() {
                        return val1;
                    }

                    public double getVal2() {
                        return val2;
                    }

                    public double getVal3() {
                        return val3;
                    }

                    public double getVal4() {
                        return val4;
                    }

                    public double getVal5() {
                        return val5;
                    }

                    public double getVal6() {
                        return val6;
                    }

                    public double getVal7() {
                        return val7;
                    }

                    public double getVal8() {
                        return val8;
                    }

                    public double getVal9() {
                        return val9;
                    }

                    public double getVal10() {
                        return val10;
                    }

                    public double getVal11() {
                        return val11;
                    }

                    public double getVal12() {
                        return val12;
                    }

                    /**
                     * Named with the is prefix, the bean convention for a primitive boolean, so
                     * introspection reports the property as thresholdCrossed.
                     */
                    public boolean isThresholdCrossed() {
                        return thresholdCrossed;
                    }

                    public void setVal1(double val1) {
                        this.val1 = val1;
                    }

                    /**
                     * The parameter is named val, unlike the other slot setters, but the
                     * assignment still writes the val2 field.
                     */
                    public void setVal2(double val) {
                        this.val2 = val;
                    }

                    public void setVal3(double val3) {
                        this.val3 = val3;
                    }

                    public void setVal4(double val4) {
                        this.val4 = val4;
                    }

                    public void setVal5(double val5) {
                        this.val5 = val5;
                    }

                    public void setVal6(double val6) {
                        this.val6 = val6;
                    }

                    public void setVal7(double val7) {
                        this.val7 = val7;
                    }

                    public void setVal8(double val8) {
                        this.val8 = val8;
                    }

                    public void setVal9(double val9) {
                        this.val9 = val9;
                    }

                    public void setVal10(double val10) {
                        this.val10 = val10;
                    }

                    public void setVal11(double val11) {
                        this.val11 = val11;
                    }

                    public void setVal12(double val12) {
                        this.val12 = val12;
                    }

                    public void setThresholdCrossedClass(String thresholdCrossedClass) {
                        this.thresholdCrossedClass = thresholdCrossedClass;
                    }

                    /**
                     * Stores the flag as given; val1 to val12 are not compared against any
                     * threshold here.
                     */
                    public void setThresholdCrossed(boolean thresholdCrossed) {
                        this.thresholdCrossed = thresholdCrossed;
                    }


                }
            }

            /**
             * One device linked to a user. Most values are typed, but endDate, startDate and
             * Version are declared as Object, so they accept any value and need instanceof checks
             * before use. Java serialization of this holder throws if any of those three holds a
             * value that is not Serializable.
             */
            public static class LinkedDevicesBean implements Serializable {

                private String macAddress;
                private int userDeviceID;
                private String deviceTypeName;
                /**
                 * Typed as Object while createdDate and modifiedDate are long, so the two kinds of
                 * dates have to be read in different ways.
                 */
                private Object endDate;
                private long createdDate;
                /**
                 * Capitalized field behind getModelNumber and setModelNumber; bean introspection
                 * calls the property modelNumber.
                 */
                private String ModelNumber;
                private String serialNumber;
                /**
                 * Stored as a String, not a boolean; nothing here parses it or acts on it.
                 */
                private String active;
                private int deviceModelID;
                /**
                 * Capitalized field; bean introspection names its property manufacturer.
                 */
                private String Manufacturer;
                private long modifiedDate;
                /**
                 * Stored on its own and never checked against the owning PatientListBean's userID.
                 */
                private int userID;
                private int clientID;
                private String deviceTypeUIName;
                /**
                 * Capitalized Object field; any value type can be stored and is returned as
                 * stored.
                 */
                private Object Version;
                private int deviceTypeID;
                /**
                 * Like endDate, an Object with no type enforced; a caller reading it must check
                 * its runtime type.
                 */
                private Object startDate;

                public String getMacAddress() {
                    return macAddress;
                }

                public int getUserDeviceID() {
                    return userDeviceID;
                }

                public String getDeviceTypeName() {
                    return deviceTypeName;
                }

                /**
                 * Returns the Object as stored, so the caller must cast it after a type check.
                 */
                public Object getEndDate() {
                    return endDate;
                }

                public long getCreatedDate() {
                    return createdDate;
                }

                public String getModelNumber() {
                    return ModelNumber;
                }

                public String getSerialNumber() {
                    return serialNumber;
                }

                public String getActive() {
                    return active;
                }

                public int getDeviceModelID() {
                    return deviceModelID;
                }

                public String getManufacturer() {
                    return Manufacturer;
                }

                public long getModifiedDate() {
                    return modifiedDate;
                }

                public int getUserID() {
                    return userID;
                }

                public int getClientID() {
                    return clientID;
                }

                public String getDeviceTypeUIName() {
                    return deviceTypeUIName;
                }

                /**
                 * Returns whatever object was stored, possibly null.
                 */
                public Object getVersion() {
                    return Version;
                }

                public int getDeviceTypeID() {
                    return deviceTypeID;
                }

                public Object getStartDate() {
                    return startDate;
                }

                public void setMacAddress(String macAddress) {
                    this.macAddress = macAddress;
                }

                public void setUserDeviceID(int userDeviceID) {
                    this.userDeviceID = userDeviceID;
                }

                public void setDeviceTypeName(String deviceTypeName) {
                    this.deviceTypeName = deviceTypeName;
                }

                /**
                 * Accepts any object, including one that would later break Java serialization of
                 * this holder.
                 */
                public void setEndDate(Object endDate) {
                    this.endDate = endDate;
                }

                public void setCreatedDate(long createdDate) {
                    this.createdDate = createdDate;
                }

                public void setModelNumber(String ModelNumber) {
                    this.ModelNumber = ModelNumber;
                }

                public void setSerialNumber(String serialNumber) {
                    this.serialNumber = serialNumber;
                }

                public void setActive(String active) {
                    this.active = active;
                }

                public void setDeviceModelID(int deviceModelID) {
                    this.deviceModelID = deviceModelID;
                }

                public void setManufacturer(String Manufacturer) {
                    this.Manufacturer = Manufacturer;
                }

                public void setModifiedDate(long modifiedDate) {
                    this.modifiedDate = modifiedDate;
                }

                public void setUserID(int userID) {
                    this.userID = userID;
                }

                public void setClientID(int clientID) {
                    this.clientID = clientID;
                }

                public void setDeviceTypeUIName(String deviceTypeUIName) {
                    this.deviceTypeUIName = deviceTypeUIName;
                }

                public void setVersion(Object Version) {
                    this.Version = Version;
                }

                public void setDeviceTypeID(int deviceTypeID) {
                    this.deviceTypeID = deviceTypeID;
                }

                public void setStartDate(Object startDate) {
                    this.startDate = startDate;
                }
            }
        }

        /**
         * One calendar event. Its start and end times are Strings, unlike the long times used by
         * conferences and slots, so no date format is checked here. The duration is a separate int
         * that is not computed from start and end, so the three can disagree.
         */
        public static class EventsBean implements Serializable {

            private int calendarEventDuration;
            /**
             * Stored as given; no parsing or format check happens on set or get.
             */
            private String scheduleStartDateTime;
            /**
             * A String type label, independent of calendarEventIcon and calendarEventColor.
             */
            private String calendarEventType;
            private int calendarScheduleID;
            private int userID;
            private String calendarEventName;
            private String calendarEventColor;
            private String scheduleEndDateTime;
            /**
             * Starts at 0, which is also the int default, so an event with no id set reports 0.
             */
            private int calendarEventID = 0;
            private String calendarEventNotes;
            private String calendarEventIcon;

            public int getCalendarEventDuration() {
                return calendarEventDuration;
            }

            public String getScheduleStartDateTime() {
                return scheduleStartDateTime;
            }

            public String getCalendarEventType() {
                return calendarEventType;
            }

            public int getCalendarScheduleID() {
                return calendarScheduleID;
            }

            public int getUserID() {
                return userID;
            }

            public String getCalendarEventName() {
                return calendarEventName;
            }

            public String getCalendarEventColor() {
                return calendarEventColor;
            }

            public String getScheduleEndDateTime() {
                return scheduleEndDateTime;
            }

            public int getCalendarEventID() {
                return calendarEventID;
            }

            public String getCalendarEventNotes() {
                return calendarEventNotes;
            }

            public String getCalendarEventIcon() {
                return calendarEventIcon;
            }

            /**
             * Stores the duration as given; start and end are left untouched.
             */
            public void setCalendarEventDuration(int calendarEventDuration) {
                this.calendarEventDuration = calendarEventDuration;
            }

            public void setScheduleStartDateTime(String scheduleStartDateTime) {
                this.scheduleStartDateTime = scheduleStartDateTime;
            }

            public void setCalendarEventType(String calendarEventType) {
                this.calendarEventType = calendarEventType;
            }

            public void setCalendarScheduleID(int calendarScheduleID) {
                this.calendarScheduleID = calendarScheduleID;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            public void setCalendarEventName(String calendarEventName) {
                this.calendarEventName = calendarEventName;
            }

            public void setCalendarEventColor(String calendarEventColor) {
                this.calendarEventColor = calendarEventColor;
            }

            public void setScheduleEndDateTime(String scheduleEndDateTime) {
                this.scheduleEndDateTime = scheduleEndDateTime;
            }

            public void setCalendarEventID(int calendarEventID) {
                this.calendarEventID = calendarEventID;
            }

            public void setCalendarEventNotes(String calendarEventNotes) {
                this.calendarEventNotes = calendarEventNotes;
            }

            public void setCalendarEventIcon(String calendarEventIcon) {
                this.calendarEventIcon = calendarEventIcon;
            }
        }

        /**
         * One conference: organizer name and type fields, long start and end times, a link string,
         * two counters and an attendee list. participentsCount and schedulesCount are stored
         * independently, so participentsCount is never refreshed from attendees.size().
         */
        public static class ConferenceBean implements Serializable {

            private int participentsCount;
            /**
             * No check keeps endDateTime at or after startDateTime; both accept any long.
             */
            private long endDateTime;
            private String specialization;
            private String firstName;
            private String title;
            /**
             * Stored as an ordinary String; no URL parsing or validation happens here.
             */
            private String link;
            private int schedulesCount;
            private String note;
            private int userID;
            private String userType;
            private int userTypeID;
            private long startDateTime;
            private String lastName;
            private int conferenceID;
            /**
             * Null until set; the attendee entries hold their own user ids, separate from this
             * conference's userID.
             */
            private List<AttendeesBean> attendees;

            public int getParticipentsCount() {
                return participentsCount;
            }

            public long getEndDateTime() {
                return endDateTime;
            }

            public String getSpecialization() {
                return specialization;
            }

            public String getFirstName() {
                return firstName;
            }

            public String getTitle() {
                return title;
            }

            public String getLink() {
                return link;
            }

            public int getSchedulesCount() {
                return schedulesCount;
            }

            public String getNote() {
                return note;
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

            public long getStartDateTime() {
                return startDateTime;
            }

            public String getLastName() {
                return lastName;
            }

            public int getConferenceID() {
                return conferenceID;
            }

            /**
             * Returns the live attendee list, so edits through it change the conference.
             */
            public List<AttendeesBean> getAttendees() {
                return attendees;
            }

            public void setParticipentsCount(int participentsCount) {
                this.participentsCount = participentsCount;
            }

            public void setEndDateTime(long endDateTime) {
                this.endDateTime = endDateTime;
            }

            public void setSpecialization(String specialization) {
                this.specialization = specialization;
            }

            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setSchedulesCount(int schedulesCount) {
                this.schedulesCount = schedulesCount;
            }

            public void setNote(String note) {
                this.note = note;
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

            public void setStartDateTime(long startDateTime) {
                this.startDateTime = startDateTime;
            }

            public void setLastName(String lastName) {
                this.lastName = lastName;
            }

            public void setConferenceID(int conferenceID) {
                this.conferenceID = conferenceID;
            }

            public void setAttendees(List<AttendeesBean> attendees) {
                this.attendees = attendees;
            }

            /**
             * One attendee: name and type strings, an email, two independent image fields, a
             * status string and two int ids. Neither image field is fetched or decoded here; both
             * are returned exactly as stored, and either may be null.
             */
            public static class AttendeesBean implements Serializable {

                private String firstName;
                private String lastName;
                private String userType;
                private String specialization;
                private String email;
                private String imageUrl;
                /**
                 * Held as a plain String; converting it to image bytes is left to the caller.
                 */
                private String imageInBase64String;
                /**
                 * A free-form String with no set of allowed values enforced here.
                 */
                private String status;
                private int userID;
                private int userTypeID;

                public String getFirstName() {
                    return firstName;
                }

                public String getLastName() {
                    return lastName;
                }


                public String getUserType() {
                    return userType;
                }

                public String getSpecialization() {
                    return specialization;
                }

                public String getEmail() {
                    return email;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                /**
                 * Returns the string unchanged; it may be large, and it is carried along when the
                 * holder is serialized.
                 */
                public String getImageInBase64String() {
                    return imageInBase64String;
                }


                public String getStatus() {
                    return status;
                }

                public int getUserID() {
                    return userID;
                }

                public int getUserTypeID() {
                    return userTypeID;
                }

                public void setFirstName(String firstName) {
                    this.firstName = firstName;
                }

                public void setLastName(String lastName) {
                    this.lastName = lastName;
                }


                public void setUserType(String userType) {
                    this.userType = userType;
                }

                public void setSpecialization(String specialization) {
                    this.specialization = specialization;
                }

                public void setEmail(String email) {
                    this.email = email;
                }

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }

                public void setImageInBase64String(String imageInBase64String) {
                    this.imageInBase64String = imageInBase64String;
                }


                public void setStatus(String status) {
                    this.status = status;
                }

                public void setUserID(int userID) {
                    this.userID = userID;
                }

                public void setUserTypeID(int userTypeID) {
                    this.userTypeID = userTypeID;
                }
            }
        }

        /**
         * One person's schedule group: name, type and specialization strings, client and
         * organization ids, and a slot list. Each slot carries its own orgNodeID, which is not
         * checked against this one.
         */
        public static class AppointmentBean implements Serializable {

            private String specialization;
            private String lastName;
            private int userID;
            private int clientID;
            /**
             * An int defaulting to 0; nothing compares it with the orgNodeID on each slot.
             */
            private int orgNodeID;
            private String firstName;
            private String userType;
            /**
             * Null until set; entries are not sorted or filtered by time here.
             */
            private List<SlotListBean> slotList;

            public String getSpecialization() {
                return specialization;
            }

            public String getLastName() {
                return lastName;
            }

            public int getUserID() {
                return userID;
            }

            public int getClientID() {
                return clientID;
            }

            public int getOrgNodeID() {
                return orgNodeID;
            }

            public String getFirstName() {
                return firstName;
            }

            public String getUserType() {
                return userType;
            }

            /**
             * Returns the live slot list rather than a copy.
             */
            public List<SlotListBean> getSlotList() {
                return slotList;
            }

            public void setSpecialization(String specialization) {
                this.specialization = specialization;
            }

            public void setLastName(String lastName) {
                this.lastName = lastName;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            public void setClientID(int clientID) {
                this.clientID = clientID;
            }

            public void setOrgNodeID(int orgNodeID) {
                this.orgNodeID = orgNodeID;
            }

            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public void setSlotList(List<SlotListBean> slotList) {
                this.slotList = slotList;
            }

            /**
             * One appointment slot: long start and end times, a booking state held as a String,
             * patient and user ids, and calendar fields. calendarEventID starts at 0, so slots
             * without an event report 0.
             */
            public static class SlotListBean implements Serializable {

                /**
                 * Capitalized field; its accessors are getCalendarEventType and
                 * setCalendarEventType, and bean introspection names the property
                 * calendarEventType.
                 */
                private String CalendarEventType;
                private String firstName;
                private String lastName;
                /**
                 * No ordering between endDateTime and startDateTime is enforced.
                 */
                private long endDateTime;
                private String appointmentReason;
                private int appointmentSlotID;
                private int calendarEventID = 0;
                private String calendarEventName;
                private int orgNodeID;
                private long startDateTime;
                /**
                 * Booking state is a String rather than a boolean, so its getter is getIsBooked,
                 * not isBooked; nothing here parses its value.
                 */
                private String isBooked;
                private String orgNodeName;
                private String calendarEventNotes;
                /**
                 * The accessors for this field are getUserId and setUserId, unlike the getUserID
                 * used by the other holders.
                 */
                private int userId;
                /**
                 * An int defaulting to 0; a slot with no patient set reports 0.
                 */
                private int patientID;

                public String getCalendarEventType() {
                    return CalendarEventType;
                }

                public String getFirstName() {
                    return firstName;
                }

                public String getLastName() {
                    return lastName;
                }

                public long getEndDateTime() {
                    return endDateTime;
                }

                public String getAppointmentReason() {
                    return appointmentReason;
                }

                public int getAppointmentSlotID() {
                    return appointmentSlotID;
                }

                public int getCalendarEventID() {
                    return calendarEventID;
                }

                public String getCalendarEventName() {
                    return calendarEventName;
                }

                public int getOrgNodeID() {
                    return orgNodeID;
                }

                public long getStartDateTime() {
                    return startDateTime;
                }

                /**
                 * Returns the booking string as stored; callers decide how to compare it.
                 */
                public String getIsBooked() {
                    return isBooked;
                }

                public String getOrgNodeName() {
                    return orgNodeName;
                }

                public String getCalendarEventNotes() {
                    return calendarEventNotes;
                }

                public int getUserId() {
                    return userId;
                }

                public int getPatientID() {
                    return patientID;
                }

                /**
                 * The parameter mirrors the capitalized field, so this. is needed to write the
                 * field.
                 */
                public void setCalendarEventType(String CalendarEventType) {
                    this.CalendarEventType = CalendarEventType;
                }

                public void setFirstName(String firstName) {
                    this.firstName = firstName;
                }

                public void setLastName(String lastName) {
                    this.lastName = lastName;
                }

                public void setEndDateTime(long endDateTime) {
                    this.endDateTime = endDateTime;
                }

                public void setAppointmentReason(String appointmentReason) {
                    this.appointmentReason = appointmentReason;
                }

                public void setAppointmentSlotID(int appointmentSlotID) {
                    this.appointmentSlotID = appointmentSlotID;
                }

                public void setCalendarEventID(int calendarEventID) {
                    this.calendarEventID = calendarEventID;
                }

                public void setCalendarEventName(String calendarEventName) {
                    this.calendarEventName = calendarEventName;
                }

                public void setOrgNodeID(int orgNodeID) {
                    this.orgNodeID = orgNodeID;
                }

                public void setStartDateTime(long startDateTime) {
                    this.startDateTime = startDateTime;
                }

                /**
                 * Stores the booking string as given; null is allowed.
                 */
                public void setIsBooked(String isBooked) {
                    this.isBooked = isBooked;
                }

                public void setOrgNodeName(String orgNodeName) {
                    this.orgNodeName = orgNodeName;
                }

                public void setCalendarEventNotes(String calendarEventNotes) {
                    this.calendarEventNotes = calendarEventNotes;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                /**
                 * Stores the id without checking it against any PatientListBean userID in the
                 * payload.
                 */
                public void setPatientID(int patientID) {
                    this.patientID = patientID;
                }
            }
        }
    }
}
