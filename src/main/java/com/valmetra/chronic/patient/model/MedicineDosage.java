/*
 * Holds a parsed server response describing one medication entry. An outer envelope carries
 * exception, payload and status, and the payload carries audit fields, names and one nested
 * ProductDetailBean, which fans out into a list of StrengthsBean, each with its own list of
 * RoutesBean. Gson binds every field from the exact JSON key in its @SerializedName, walking the
 * same nesting. The classes hold no logic: every getter returns the stored reference and every
 * setter overwrites it, so returned lists are shared with callers. Any key missing from the JSON
 * leaves 0, false or null.
 */
package com.valmetra.chronic.patient.model;

import com.google.gson.annotations.SerializedName;
import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

import java.util.List;

/**
 * Silences the IDE inspections for unused members and constant conditions; the fields are filled
 * reflectively, and the accessors have no callers within this class.
 */
@SuppressWarnings({"ConstantConditions", "unused"})
public class MedicineDosage {

    // Null when the response has no exception key; ExceptionBean declares nothing of its own, so
    // this carries only what ExceptionResponse defines.
    @SerializedName("exception")
    private ExceptionBean exception;

    @SerializedName("payload")
    private PayloadBean payload;

    // The top-level status is a String, while the status inside PayloadBean is an int, so two keys
    // that share a name are read with different types.
    @SerializedName("status")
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

    // An empty subclass that gives this response its own nested exception type; the other response
    // models alongside it each declare an identical one, so these types are distinct even though
    // they share ExceptionResponse.
    public static class ExceptionBean extends ExceptionResponse {

    }

    // The record itself, with one nested ProductDetailBean; primitive fields fall back to 0 or
    // false when their key is missing, so an id of 0 cannot be told apart from an absent id.
    public static class PayloadBean {

        @SerializedName("clientID")
        private int clientID;

        @SerializedName("createdByUserName")
        private String createdByUserName;

        /**
         * Read as a JSON number into a long, which holds values beyond the int range; processDate
         * is read the same way, and an absent key leaves 0.
         */
        @SerializedName("createdDate")
        private long createdDate;

        @SerializedName("dosageFormName")
        private String dosageFormName;

        /**
         * The annotation string is the exact key matched; the Java field can be renamed freely,
         * but editing this string changes which key Gson reads, and a key that no longer matches
         * silently leaves false.
         */
        @SerializedName("emtpyStrength")
        private boolean emtpyStrength;

        @SerializedName("id")
        private int id;

        /**
         * Typed as Object, so Gson picks the Java type from the JSON value: a string gives String,
         * a number gives Double, an object gives a map, and null stays null. Callers must check
         * the type before casting, and modifiedDate and userID behave the same way.
         */
        @SerializedName("modifiedByUserName")
        private Object modifiedByUserName;

        @SerializedName("modifiedDate")
        private Object modifiedDate;

        @SerializedName("mrktCatgName")
        private String mrktCatgName;

        @SerializedName("processDate")
        private long processDate;

        @SerializedName("productCount")
        private int productCount;

        /**
         * Null when the key is absent or JSON null, so callers of getProductDetail must check it
         * before reaching the strengths.
         */
        @SerializedName("productDetail")
        private ProductDetailBean productDetail;

        /**
         * Bound to the key spelled exactly as in the annotation; Medicines reads its entries from
         * a differently spelled proprietaryName key, so the two models are not filled from the
         * same key.
         */
        @SerializedName("proprietrayName")
        private String proprietrayName;

        @SerializedName("searchName")
        private String searchName;

        /**
         * Unlike the top-level status this is an int, so the payload's status value must be a JSON
         * number; a non-numeric string makes Gson throw instead of defaulting to 0.
         */
        @SerializedName("status")
        private int status;

        @SerializedName("userID")
        private Object userID;

        /**
         * Accessors only read and write the fields, with no validation or copying, so an object
         * taken from a getter is the same instance this model holds.
         */
        public int getClientID() {
            return clientID;
        }

        public String getCreatedByUserName() {
            return createdByUserName;
        }

        public long getCreatedDate() {
            return createdDate;
        }

        public String getDosageFormName() {
            return dosageFormName;
        }

        public int getId() {
            return id;
        }

        public Object getModifiedByUserName() {
            return modifiedByUserName;
        }

        public Object getModifiedDate() {
            return modifiedDate;
        }

        public String getMrktCatgName() {
            return mrktCatgName;
        }

        public long getProcessDate() {
            return processDate;
        }

        public int getProductCount() {
            return productCount;
        }

        public ProductDetailBean getProductDetail() {
            return productDetail;
        }

        public String getProprietrayName() {
            return proprietrayName;
        }

        public String getSearchName() {
            return searchName;
        }

        public int getStatus() {
            return status;
        }

        public Object getUserID() {
            return userID;
        }

        public boolean isEmtpyStrength() {
            return emtpyStrength;
        }

        public void setClientID(int clientID) {
            this.clientID = clientID;
        }

        public void setCreatedByUserName(String createdByUserName) {
            this.createdByUserName = createdByUserName;
        }

        public void setCreatedDate(long createdDate) {
            this.createdDate = createdDate;
        }

        public void setDosageFormName(String dosageFormName) {
            this.dosageFormName = dosageFormName;
        }

        public void setEmtpyStrength(boolean emtpyStrength) {
            this.emtpyStrength = emtpyStrength;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setModifiedByUserName(Object modifiedByUserName) {
            this.modifiedByUserName = modifiedByUserName;
        }

        public void setModifiedDate(Object modifiedDate) {
            this.modifiedDate = modifiedDate;
        }

        public void setMrktCatgName(String mrktCatgName) {
            this.mrktCatgName = mrktCatgName;
        }

        public void setProcessDate(long processDate) {
            this.processDate = processDate;
        }

        public void setProductCount(int productCount) {
            this.productCount = productCount;
        }

        public void setProductDetail(ProductDetailBean productDetail) {
            this.productDetail = productDetail;
        }

        public void setProprietrayName(String proprietrayName) {
            this.proprietrayName = proprietrayName;
        }

        public void setSearchName(String searchName) {
            this.searchName = searchName;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUserID(Object userID) {
            this.userID = userID;
        }

        /**
         * Product-level data that repeats dosageFormName, mrktCatgName and searchName from
         * PayloadBean, each read from its own key at this level, plus the strengths; nothing keeps
         * the two copies in step.
         */
        public static class ProductDetailBean {

            @SerializedName("dosageFormName")
            private String dosageFormName;

            @SerializedName("medicationID")
            private int medicationID;

            @SerializedName("mrktCatgName")
            private String mrktCatgName;

            @SerializedName("name")
            private String name;

            @SerializedName("searchName")
            private String searchName;

            /**
             * Object for the same reason as modifiedByUserName; the JSON value's type decides the
             * Java type.
             */
            @SerializedName("statusFlag")
            private Object statusFlag;

            /**
             * Gson builds a mutable list of StrengthsBean. The list is null when the key is
             * missing and empty for an empty array, so iterate only after a null check.
             */
            @SerializedName("strengths")
            private List<StrengthsBean> strengths;

            public String getDosageFormName() {
                return dosageFormName;
            }

            public int getMedicationID() {
                return medicationID;
            }

            public String getMrktCatgName() {
                return mrktCatgName;
            }

            public String getName() {
                return name;
            }

            public String getSearchName() {
                return searchName;
            }

            public Object getStatusFlag() {
                return statusFlag;
            }

            /**
             * Returns the stored list itself, so adding or removing entries through it changes
             * this model.
             */
            public List<StrengthsBean> getStrengths() {
                return strengths;
            }

            public void setDosageFormName(String dosageFormName) {
                this.dosageFormName = dosageFormName;
            }

            public void setMedicationID(int medicationID) {
                this.medicationID = medicationID;
            }

            public void setMrktCatgName(String mrktCatgName) {
                this.mrktCatgName = mrktCatgName;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSearchName(String searchName) {
                this.searchName = searchName;
            }

            public void setStatusFlag(Object statusFlag) {
                this.statusFlag = statusFlag;
            }

            public void setStrengths(List<StrengthsBean> strengths) {
                this.strengths = strengths;
            }

            /**
             * One strength of the product, with its own medicationID, ndcCode and routes. Strength
             * and unit are separate strings, so any combined label must be built by the caller.
             */
            public static class StrengthsBean {

                @SerializedName("medicationID")
                private int medicationID;

                @SerializedName("ndcCode")
                private String ndcCode;

                /**
                 * Null when the key is missing; each RoutesBean repeats medicationID and ndcCode,
                 * so a route carries those values as well as sitting under its strength.
                 */
                @SerializedName("routes")
                private List<RoutesBean> routes;

                @SerializedName("strength")
                private String strength;

                @SerializedName("substance")
                private String substance;

                @SerializedName("unit")
                private String unit;

                public int getMedicationID() {
                    return medicationID;
                }

                public String getNdcCode() {
                    return ndcCode;
                }

                public List<RoutesBean> getRoutes() {
                    return routes;
                }

                public String getStrength() {
                    return strength;
                }

                public String getSubstance() {
                    return substance;
                }

                public String getUnit() {
                    return unit;
                }

                public void setMedicationID(int medicationID) {
                    this.medicationID = medicationID;
                }

                public void setNdcCode(String ndcCode) {
                    this.ndcCode = ndcCode;
                }

                public void setRoutes(List<RoutesBean> routes) {
                    this.routes = routes;
                }

                public void setStrength(String strength) {
                    this.strength = strength;
                }

                public void setSubstance(String substance) {
                    this.substance = substance;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                /**
                 * Innermost level: one route name with the medicationID and ndcCode it belongs to;
                 * an absent medicationID reads as 0.
                 */
                public static class RoutesBean {

                    @SerializedName("medicationID")
                    private int medicationID;

                    @SerializedName("ndcCode")
                    private String ndcCode;

                    @SerializedName("routeName")
                    private String routeName;

                    public int getMedicationID() {
                        return medicationID;
                    }

                    public String getNdcCode() {
                        return ndcCode;
                    }

                    public String getRouteName() {
                        return routeName;
                    }

                    public void setMedicationID(int medicationID) {
                        this.medicationID = medicationID;
                    }

                    public void setNdcCode(String ndcCode) {
                        this.ndcCode = ndcCode;
                    }

                    public void setRouteName(String routeName) {
                        this.routeName = routeName;
                    }
                }
            }
        }
    }
}
