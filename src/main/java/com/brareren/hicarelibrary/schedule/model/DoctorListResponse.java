/*
 * Models a reply with a status string, an exception object and a payload whose doctorsList holds
 * doctor entries, each carrying ids, names, a specialization and a list of org node id and name
 * pairs. All state is plain fields set through setters with no checks, and nothing here ties
 * status to whether exception or payload is filled.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

public class DoctorListResponse {

    private ExceptionBean exception;
    private PayloadBean payload;
    private String status;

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
     * Adds no members, so it has exactly the state and behavior of ExceptionResponse under a
     * nested name.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean {
        private List<DoctorsListBean> doctorsList;

        public List<DoctorsListBean> getDoctorsList() {
            return doctorsList;
        }

        public void setDoctorsList(List<DoctorsListBean> doctorsList) {
            this.doctorsList = doctorsList;
        }

        /**
         * Static nested and Serializable, so a doctor entry can go through Java serialization
         * without its enclosing PayloadBean or DoctorListResponse, neither of which is
         * Serializable. Its list serializes only if the runtime List class is serializable too, as
         * its elements are.
         */
        public static class DoctorsListBean implements Serializable {

            private int clientID;
            private String firstName;
            private String lastName;
            private String specialization;
            private int userID;
            /**
             * Primitive ints here read 0 when unset, so a userTypeID of 0 cannot be told apart
             * from a missing one.
             */
            private int userTypeID;
            private List<UserOrgNodeListBean> userOrgNodeList;

            public int getClientID() {
                return clientID;
            }

            public void setClientID(int clientID) {
                this.clientID = clientID;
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

            public String getSpecialization() {
                return specialization;
            }

            public void setSpecialization(String specialization) {
                this.specialization = specialization;
            }

            public int getUserID() {
                return userID;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            public int getUserTypeID() {
                return userTypeID;
            }

            public void setUserTypeID(int userTypeID) {
                this.userTypeID = userTypeID;
            }

            public List<UserOrgNodeListBean> getUserOrgNodeList() {
                return userOrgNodeList;
            }

            public void setUserOrgNodeList(List<UserOrgNodeListBean> userOrgNodeList) {
                this.userOrgNodeList = userOrgNodeList;
            }

            public static class UserOrgNodeListBean implements Serializable {

                private int orgNodeID;
                private String orgNodeName;

                public int getOrgNodeID() {
                    return orgNodeID;
                }

                public void setOrgNodeID(int orgNodeID) {
                    this.orgNodeID = orgNodeID;
                }

                public String getOrgNodeName() {
                    return orgNodeName;
                }

                public void setOrgNodeName(String orgNodeName) {
                    this.orgNodeName = orgNodeName;
                }
            }
        }
    }
}
