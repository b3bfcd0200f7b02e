/*
 * Holds a billing invoice result made of a status string, an exception holder and a payload whose
 * list holds one BillingInvocesBean per invoice. Every type is a plain holder of fields whose
 * getters return exactly what was last set, with no checks or conversions. The invoice bean is
 * reached only through PayloadBean, so callers read getPayload().getBillingInvoces() and must
 * handle a null payload or list when nothing was set.
 */
package com.valmetra.chronic.more.model;

import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.util.List;

public class BillingInvoiceModel {

    private PayloadBean payload;
    private String status;


    public ExceptionBean getException() {
        return exception;
    }

    public void setException(ExceptionBean exception) {
        this.exception = exception;
    }

    /**
     * Placed after its accessors, which has no effect in Java; it is null until setException is
     * called.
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
     * Holds the invoice list as given; the getter returns the same list reference, so changes made
     * through it show up in this payload.
     */
    public static class PayloadBean {
        private List<BillingInvocesBean> billingInvoces;

        public List<BillingInvocesBean> getBillingInvoces() {
            return billingInvoces;
        }

        public void setBillingInvoces(List<BillingInvocesBean> billingInvoces) {
            this.billingInvoces = billingInvoces;
        }

        /**
         * One invoice row. Amounts are doubles and dates are raw long values, all stored and
         * returned unchanged.
         */
        public static class BillingInvocesBean {
            /**
             * amountPaid and invoiceAmount are doubles, so sums can carry binary rounding, e.g.
             * 0.1 + 0.2 gives 0.30000000000000004; compare with a tolerance or round before
             * display.
             */
            private double amountPaid;
            /**
             * A String flag, not a boolean; no accepted values are enforced here.
             */
            private String automaticPaymentFlag;
            private String billingCycle;
            private int clientID;
            private String comment;
            private String createdByUserName;
            private long createdDate;
            private int creatorUserID;
            /**
             * startDate, endDate and invoiceDate are raw longs with no unit or ordering check, so
             * an end before its start is stored as given.
             */
            private long endDate;
            private double invoiceAmount;
            private long invoiceDate;
            private int invoiceID;
            /**
             * Free text; no set of statuses is enforced here.
             */
            private String invoiceStatus;
            private String modifiedByUserName;
            private long modifiedDate;
            /**
             * Typed as Object, unlike the int IDs beside it, so any value may be stored; callers
             * must check for null and its runtime type before use.
             */
            private Object orgNodeID;
            private String paymentResponsibility;
            /**
             * Int IDs default to 0 when never set, so 0 cannot be told apart from a real ID of 0.
             */
            private int providerUserID;
            private int serviceID;
            private long startDate;
            private int userID;

            public double getAmountPaid() {
                return amountPaid;
            }

            public String getAutomaticPaymentFlag() {
                return automaticPaymentFlag;
            }

            public String getBillingCycle() {
                return billingCycle;
            }

            public int getClientID() {
                return clientID;
            }

            public String getComment() {
                return comment;
            }

            public String getCreatedByUserName() {
                return createdByUserName;
            }

            public long getCreatedDate() {
                return createdDate;
            }

            public int getCreatorUserID() {
                return creatorUserID;
            }

            public long getEndDate() {
                return endDate;
            }

            public double getInvoiceAmount() {
                return invoiceAmount;
            }

            public long getInvoiceDate() {
                return invoiceDate;
            }

            public int getInvoiceID() {
                return invoiceID;
            }

            public String getInvoiceStatus() {
                return invoiceStatus;
            }

            public String getModifiedByUserName() {
                return modifiedByUserName;
            }

            public long getModifiedDate() {
                return modifiedDate;
            }

            /**
             * Returns the stored Object as is, with no cast or conversion.
             */
            public Object getOrgNodeID() {
                return orgNodeID;
            }

            public String getPaymentResponsibility() {
                return paymentResponsibility;
            }

            public int getProviderUserID() {
                return providerUserID;
            }

            public int getServiceID() {
                return serviceID;
            }

            public long getStartDate() {
                return startDate;
            }

            public int getUserID() {
                return userID;
            }

            /**
             * Stores the amount unchanged; a negative or NaN value is not rejected.
             */
            public void setAmountPaid(double amountPaid) {
                this.amountPaid = amountPaid;
            }

            public void setAutomaticPaymentFlag(String automaticPaymentFlag) {
                this.automaticPaymentFlag = automaticPaymentFlag;
            }

            public void setBillingCycle(String billingCycle) {
                this.billingCycle = billingCycle;
            }

            public void setClientID(int clientID) {
                this.clientID = clientID;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public void setCreatedByUserName(String createdByUserName) {
                this.createdByUserName = createdByUserName;
            }

            public void setCreatedDate(long createdDate) {
                this.createdDate = createdDate;
            }

            public void setCreatorUserID(int creatorUserID) {
                this.creatorUserID = creatorUserID;
            }

            public void setEndDate(long endDate) {
                this.endDate = endDate;
            }

            public void setInvoiceAmount(double invoiceAmount) {
                this.invoiceAmount = invoiceAmount;
            }

            public void setInvoiceDate(long invoiceDate) {
                this.invoiceDate = invoiceDate;
            }

            public void setInvoiceID(int invoiceID) {
                this.invoiceID = invoiceID;
            }

            public void setInvoiceStatus(String invoiceStatus) {
                this.invoiceStatus = invoiceStatus;
            }

            public void setModifiedByUserName(String modifiedByUserName) {
                this.modifiedByUserName = modifiedByUserName;
            }

            public void setModifiedDate(long modifiedDate) {
                this.modifiedDate = modifiedDate;
            }

            /**
             * Accepts any Object, including null, and stores it unchanged.
             */
            public void setOrgNodeID(Object orgNodeID) {
                this.orgNodeID = orgNodeID;
            }

            public void setPaymentResponsibility(String paymentResponsibility) {
                this.paymentResponsibility = paymentResponsibility;
            }

            public void setProviderUserID(int providerUserID) {
                this.providerUserID = providerUserID;
            }

            public void setServiceID(int serviceID) {
                this.serviceID = serviceID;
            }

            public void setStartDate(long startDate) {
                this.startDate = startDate;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }
        }
    }

    /**
     * Adds nothing to ExceptionResponse; it gives this model its own nested exception type for
     * getException and setException.
     */
    public static class ExceptionBean extends ExceptionResponse {

    }
}
