/*
 * Holds a service reply that lists organization nodes. The reply has a status string, a payload
 * that wraps the node list, and an exception object, each behind plain getters and setters with no
 * checks. Nothing ties the three fields together, so a reply can hold a payload, an exception,
 * both or neither, and callers must null-check each one.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

public class OrganizationListResponse implements Serializable {

    private String status;
    private PayloadBean payload;
    private ExceptionBean exception;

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
     * Declares no members of its own, so it carries only what ExceptionResponse defines.
     */
    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean implements Serializable {
        /**
         * Null until the setter runs; the setter stores the list it is given, so later changes to
         * that list show through the getter.
         */
        private List<OrgnizationsListBean> orgnizationsList;

        public List<OrgnizationsListBean> getOrgnizationsList() {
            return orgnizationsList;
        }

        public void setOrgnizationsList(List<OrgnizationsListBean> orgnizationsList) {
            this.orgnizationsList = orgnizationsList;
        }

        public static class OrgnizationsListBean implements Serializable {
            /**
             * A primitive int, so an id that was never set reads as 0, not null.
             */
            private int orgNodeID;
            private String orgNodeName;

            public int getOrgNodeID() {
                return orgNodeID;
            }

            public String getOrgNodeName() {
                return orgNodeName;
            }

            public void setOrgNodeID(int orgNodeID) {
                this.orgNodeID = orgNodeID;
            }

            public void setOrgNodeName(String orgNodeName) {
                this.orgNodeName = orgNodeName;
            }
        }
    }
}
