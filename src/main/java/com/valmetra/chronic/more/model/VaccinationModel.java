package com.valmetra.chronic.more.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.util.List;

/**
 * The vaccination catalogue response: a status, an optional exception and a payload holding the
 * list of VaccinationBean.
 */
public class VaccinationModel {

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

    public static class ExceptionBean extends ExceptionResponse {
    }

    public static class PayloadBean {

        private List<VaccinationBean> vaccinationList;

        public List<VaccinationBean> getVaccinationList() {
            return vaccinationList;
        }
    }
}
