/*
 * Holds a list of appointment slots, returned with a status string and an exception object. Each
 * slot carries an ID, an org node ID, start and end date-time strings and a booked flag. Unlike
 * AppointmentDetailsResponse, none of these types implements Serializable, so they cannot be
 * written with Java serialization.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.util.List;

public class AppointmentSlotsResponse {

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
         * Null until set. getAppointmentSlotList returns this same list, so filtering it in place
         * changes the response.
         */
        private List<AppointmentSlotListBean> appointmentSlotList;

        public List<AppointmentSlotListBean> getAppointmentSlotList() {
            return appointmentSlotList;
        }

        public void setAppointmentSlotList(List<AppointmentSlotListBean> appointmentSlotList) {
            this.appointmentSlotList = appointmentSlotList;
        }

        public static class AppointmentSlotListBean {

            /**
             * A slot whose fields were never set reads as ID 0 with booked false, so it looks like
             * a free slot with ID 0.
             */
            private int appointmentSlotID;
            private boolean booked;
            /**
             * The date-times stay as strings. Comparing slots by time means parsing both values,
             * because string order matches time order only when every value uses one fixed-width
             * format.
             */
            private String endDateTime;
            private int orgNodeID;
            private String startDateTime;

            public int getAppointmentSlotID() {
                return appointmentSlotID;
            }

            public String getEndDateTime() {
                return endDateTime;
            }

            public int getOrgNodeID() {
                return orgNodeID;
            }

            public String getStartDateTime() {
                return startDateTime;
            }

            public boolean isBooked() {
                return booked;
            }

            public void setAppointmentSlotID(int appointmentSlotID) {
                this.appointmentSlotID = appointmentSlotID;
            }

            public void setBooked(boolean booked) {
                this.booked = booked;
            }

            public void setEndDateTime(String endDateTime) {
                this.endDateTime = endDateTime;
            }

            public void setOrgNodeID(int orgNodeID) {
                this.orgNodeID = orgNodeID;
            }

            public void setStartDateTime(String startDateTime) {
                this.startDateTime = startDateTime;
            }
        }
    }
}
