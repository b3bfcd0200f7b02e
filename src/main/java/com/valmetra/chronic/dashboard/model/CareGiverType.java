/*
 * Models the reply that lists the care-giver group types: a status, an exception and a payload
 * holding a list of group entries. Each GroupListBean keeps an element code, an id, a display name
 * and an order number. The classes only store values; nothing here sorts the list by groupOrder or
 * checks that ids are unique.
 */
package com.valmetra.chronic.dashboard.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.util.List;

public class CareGiverType {


    /**
     * exception : {}
     * payload : {"groupList":[{"groupElement":"DEPENDENT","groupListID":1,"groupName":"Dependent","groupOrder":1},{"groupElement":"CAREGIVER","groupListID":2,"groupName":"CareGiver","groupOrder":2},{"groupElement":"NOTIFY","groupListID":3,"groupName":"Notify","groupOrder":3}]}
     * status : success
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
     * Inherits all of its content from ExceptionResponse.
     */
    public static class ExceptionBean extends ExceptionResponse{
    }

    public static class PayloadBean {
        /**
         * Null, not empty, when the payload has no groupList key, so callers should check it
         * before iterating.
         */
        private List<GroupListBean> groupList;

        public List<GroupListBean> getGroupList() {
            return groupList;
        }

        public void setGroupList(List<GroupListBean> groupList) {
            this.groupList = groupList;
        }

        public static class GroupListBean {
            /**
             * groupElement : DEPENDENT
             * groupListID : 1
             * groupName : Dependent
             * groupOrder : 1
             */

            private String groupElement;
            /**
             * These int fields stay 0 when their keys are absent, because Java starts every int
             * field at 0. A 0 id or order can therefore mean a missing key.
             */
            private int groupListID;
            private String groupName;
            /**
             * Kept as received: a list whose orders are 3, 1, 2 stays in that sequence unless a
             * caller sorts it.
             */
            private int groupOrder;

            public String getGroupElement() {
                return groupElement;
            }

            public int getGroupListID() {
                return groupListID;
            }

            public String getGroupName() {
                return groupName;
            }

            public int getGroupOrder() {
                return groupOrder;
            }

            public void setGroupElement(String groupElement) {
                this.groupElement = groupElement;
            }

            public void setGroupListID(int groupListID) {
                this.groupListID = groupListID;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public void setGroupOrder(int groupOrder) {
                this.groupOrder = groupOrder;
            }
        }
    }
}
