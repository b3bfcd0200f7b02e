/*
 * Request holder for three string values: a target ID, a from number and a to number, set at
 * construction and changeable through setters.
 */
package com.brareren.hicarelibrary.communication.model;

public class CallUpdateRequest {
    private String fromNo;
    private String toID;

    private String toNo;

    /**
     * Parameter order is toID, fromNo, toNo, which differs from the field order above, so
     * positional callers must follow this signature. No no-argument constructor exists.
     */
    public CallUpdateRequest(String toID, String fromNo, String toNo) {
        this.toID = toID;
        this.fromNo = fromNo;
        this.toNo = toNo;
    }


    public void setToNo(String toNo) {
        this.toNo = toNo;
    }

    public String getToNo() {

        return toNo;
    }



    public void setFromNo(String fromNo) {
        this.fromNo = fromNo;
    }


    public void setToID(String toID) {
        this.toID = toID;
    }


    public String getFromNo() {

        return fromNo;
    }

    public String getToID() {
        return toID;
    }


}
