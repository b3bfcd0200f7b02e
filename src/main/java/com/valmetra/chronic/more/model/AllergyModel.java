/*
 * Holds a result made of a status string, a payload with a list of AllergyBean records, and an
 * exception holder, each reached through a plain getter and setter.
 */
package com.valmetra.chronic.more.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.util.List;

public class AllergyModel {

    private PayloadBean payload;
    private String status;


    public ExceptionBean getException() {
        return exception;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    /**
     * Declared after its accessors, which Java allows; like the other fields it stays null until
     * set.
     */
    private ExceptionBean exception;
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
     * Adds nothing to ExceptionResponse; it gives this model its own nested exception type.
     */
    public static class ExceptionBean extends ExceptionResponse {

    }

    public static class PayloadBean {
        private List<AllergyBean> allergyList;

        public List<AllergyBean> getAllergyList() {
            return allergyList;
        }

        public void setAllergyList(List<AllergyBean> allergyList) {
            this.allergyList = allergyList;
        }


    }
}
