/*
 * Carries a list of GroupListBean entries for languages inside the usual payload, status and
 * exception envelope; like EthnicityResponse, it is not Serializable.
 */
package com.brareren.hicarelibrary.profile.model;

import com.brareren.hicarelibrary.common.model.GroupListBean;
import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.util.List;

public class LanguageListResponse {

    private PayloadBean payload;
    private String status;
    private ExceptionBean exception;

    public PayloadBean getPayload() {
        return payload;
    }

    public String getStatus() {
        return status;
    }

    public ExceptionBean getException() {
        return exception;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    public static class PayloadBean {
        /**
         * The field name LANGUAGE differs from its accessor name, languageList. Code that maps by
         * field name sees LANGUAGE, while code that goes through bean accessors sees languageList.
         * Renaming either one changes which name that code binds to.
         */
        private List<GroupListBean> LANGUAGE;

        public List<GroupListBean> getLanguageList() {
            return LANGUAGE;
        }

        public void setLanguageList(List<GroupListBean> LANGUAGE) {
            this.LANGUAGE = LANGUAGE;
        }
    }

    public static class ExceptionBean extends ExceptionResponse {
    }
}
