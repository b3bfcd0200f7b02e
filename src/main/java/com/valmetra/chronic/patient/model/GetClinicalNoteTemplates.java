/*
 * Maps a response listing clinical note templates: status, exception and a payload whose
 * templateDetailsList holds one entry per template, each with an ID, name, type and a
 * ClinicalNote. The classes here carry no @SerializedName, so any reflective JSON mapping uses the
 * field names verbatim as keys, and renaming a field changes its key.
 */
package com.valmetra.chronic.patient.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks the whole object graph, so it succeeds only if the exception object and
 * every nested ClinicalNote are themselves serializable or null; otherwise it throws
 * NotSerializableException.
 */
public class GetClinicalNoteTemplates implements Serializable {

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

    public static class PayloadBean implements Serializable {
        /**
         * Null and empty both mean no templates to a caller that iterates, but only an empty list
         * is safe to iterate without a null check.
         */
        private List<TemplateDetailsListBean> templateDetailsList;

        public List<TemplateDetailsListBean> getTemplateDetailsList() {
            return templateDetailsList;
        }

        public void setTemplateDetailsList(List<TemplateDetailsListBean> templateDetailsList) {
            this.templateDetailsList = templateDetailsList;
        }

        public static class TemplateDetailsListBean implements Serializable {

            /**
             * Typed as ClinicalNote from this package; this field alone decides whether a template
             * can go through Java serialization.
             */
            private ClinicalNote clinicalNote;
            /**
             * Primitive int, so an absent ID reads as 0.
             */
            private int templateID;
            private String templateName;
            private String templateType;

            public ClinicalNote getClinicalNote() {
                return clinicalNote;
            }

            public int getTemplateID() {
                return templateID;
            }

            public String getTemplateName() {
                return templateName;
            }

            public String getTemplateType() {
                return templateType;
            }

            public void setClinicalNote(ClinicalNote clinicalNote) {
                this.clinicalNote = clinicalNote;
            }

            public void setTemplateID(int templateID) {
                this.templateID = templateID;
            }

            public void setTemplateName(String templateName) {
                this.templateName = templateName;
            }

            public void setTemplateType(String templateType) {
                this.templateType = templateType;
            }
        }
    }
}
