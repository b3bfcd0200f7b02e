/*
 * Plain data holder for a call-history response: a status string, an exception holder and a
 * payload that splits call records into two lists, one for outgoing and one for incoming calls.
 * The types hold no logic; each method reads or writes one field, so every value is exactly what a
 * caller or the code that fills the object put there. Fields not yet set stay null for objects and
 * 0 for numbers, so readers must check the payload, both lists and every string before use. The
 * nested classes are static and declare no constructor, so each can be created alone with its
 * implicit no-argument constructor and filled through its setters.
 */
package com.brareren.hicarelibrary.communication.model;

import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.util.List;

/**
 * Top-level envelope; payload, status and exception are independent fields, and nothing in this
 * class makes them agree with one another, so callers decide which to trust for a given status.
 */
public class CallHistoryResponse {

    /**
     * Holds the two call lists; null until setPayload is called.
     */
    private PayloadBean payload;
    /**
     * Free-form status text; the class places no rule on its values.
     */
    private String status;
    /**
     * Error details; like the other fields it stays null unless set.
     */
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
     * Adds no members of its own, so it carries only what ExceptionResponse declares; it exists so
     * this response has its own nested exception type.
     */
    public static class ExceptionBean extends ExceptionResponse{

    }

    /**
     * Groups the call records; the outgoing and incoming lists are kept apart, and no method here
     * merges or sorts them.
     */
    public static class PayloadBean {
        /**
         * Outgoing call records; may be null when never set, which is not the same as an empty
         * list.
         */
        private List<OutgoingBean> outgoing;
        /**
         * Incoming call records; the same null-versus-empty rule as the outgoing list applies.
         */
        private List<IncomingBean> incoming;

        /**
         * Returns the stored list itself, not a copy, so adding or removing items through the
         * result changes this payload.
         */
        public List<IncomingBean> getIncoming() {
            return incoming;
        }

        public List<OutgoingBean> getOutgoing() {
            return outgoing;
        }

        /**
         * Stores the given reference as is; later changes the caller makes to that list show up
         * here.
         */
        public void setIncoming(List<IncomingBean> incoming) {
            this.incoming = incoming;
        }

        public void setOutgoing(List<OutgoingBean> outgoing) {
            this.outgoing = outgoing;
        }

        /**
         * One outgoing call record. Its fields match IncomingBean's plus type, and the two classes
         * share no base type, so a field added to one must be added to the other by hand.
         */
        public static class OutgoingBean {

            /**
             * The ID fields are int, so a missing value reads as 0 rather than null and cannot be
             * told apart from a real 0.
             */
            private int fromID;
            private int toID;
            private int userTypeID;
            private int chainID;
            private String fromNumber;
            private String toNumber;
            private int phoneID;
            private String status;
            private String createdByUserName;
            private String modifiedByUserName;
            /**
             * Both timestamps are long, so values past the int range fit; the code does not fix
             * their unit.
             */
            private long createdDate;
            private long modifiedDate;
            private String name;
            private String firstName;
            private String lastName;
            /**
             * Present only on outgoing records; IncomingBean has no type field or accessors.
             */
            private String type;
            private String specialization;

            public int getChainID() {
                return chainID;
            }

            /**
             * The field is a String but the declared return type is Object, so callers receive it
             * as Object and must cast it or call toString before using it as a String.
             */
            public Object getCreatedByUserName() {
                return createdByUserName;
            }

            public long getCreatedDate() {
                return createdDate;
            }

            public String getFirstName() {
                return firstName;
            }

            public int getFromID() {
                return fromID;
            }

            public String getFromNumber() {
                return fromNumber;
            }

            public String getLastName() {
                return lastName;
            }

            public String getModifiedByUserName() {
                return modifiedByUserName;
            }

            public long getModifiedDate() {
                return modifiedDate;
            }

            public String getName() {
                return name;
            }

            public int getPhoneID() {
                return phoneID;
            }

            public String getSpecialization() {
                return specialization;
            }

            public String getStatus() {
                return status;
            }

            public int getToID() {
                return toID;
            }

            public String getToNumber() {
                return toNumber;
            }

            public String getType() {
                return type;
            }

            public int getUserTypeID() {
                return userTypeID;
            }

            public void setChainID(int chainID) {
                this.chainID = chainID;
            }

            /**
             * Takes a String, matching the field, even though the getter hands it back as Object.
             */
            public void setCreatedByUserName(String createdByUserName) {
                this.createdByUserName = createdByUserName;
            }

            public void setCreatedDate(long createdDate) {
                this.createdDate = createdDate;
            }

            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            public void setFromID(int fromID) {
                this.fromID = fromID;
            }

            public void setFromNumber(String fromNumber) {
                this.fromNumber = fromNumber;
            }

            public void setLastName(String lastName) {
                this.lastName = lastName;
            }

            public void setModifiedByUserName(String modifiedByUserName) {
                this.modifiedByUserName = modifiedByUserName;
            }

            public void setModifiedDate(long modifiedDate) {
                this.modifiedDate = modifiedDate;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPhoneID(int phoneID) {
                this.phoneID = phoneID;
            }

            public void setSpecialization(String specialization) {
                this.specialization = specialization;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setToID(int toID) {
                this.toID = toID;
            }

            public void setToNumber(String toNumber) {
                this.toNumber = toNumber;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUserTypeID(int userTypeID) {
                this.userTypeID = userTypeID;
            }
        }

        /**
         * One incoming call record, with the same fields as OutgoingBean except type;
         * specialization, names and numbers follow the same null-until-set rule.
         */
        public static class IncomingBean {

            private int fromID;
            private int toID;
            private int userTypeID;
            private int chainID;
            private String fromNumber;
            private String toNumber;
            private int phoneID;
            private String status;
            private String createdByUserName;
            private String modifiedByUserName;
            /**
             * Stored as long; the int overload of setCreatedDate below widens into this same
             * field.
             */
            private long createdDate;
            private long modifiedDate;
            private String name;
            private String firstName;
            private String lastName;
            private String specialization;

            public int getChainID() {
                return chainID;
            }

            /**
             * As in OutgoingBean, the String field is returned as Object, so a cast is needed to
             * use it as text.
             */
            public Object getCreatedByUserName() {
                return createdByUserName;
            }

            public long getCreatedDate() {
                return createdDate;
            }

            public String getFirstName() {
                return firstName;
            }

            public int getFromID() {
                return fromID;
            }

            public String getFromNumber() {
                return fromNumber;
            }

            public String getLastName() {
                return lastName;
            }

            public String getModifiedByUserName() {
                return modifiedByUserName;
            }

            public long getModifiedDate() {
                return modifiedDate;
            }

            public String getName() {
                return name;
            }

            public int getPhoneID() {
                return phoneID;
            }

            public String getSpecialization() {
                return specialization;
            }

            public String getStatus() {
                return status;
            }

            public int getToID() {
                return toID;
            }

            public String getToNumber() {
                return toNumber;
            }

            public int getUserTypeID() {
                return userTypeID;
            }

            public void setChainID(int chainID) {
                this.chainID = chainID;
            }

            public void setCreatedByUserName(String createdByUserName) {
                this.createdByUserName = createdByUserName;
            }

            /**
             * Overload that widens an int to long before storing it; a call with an int argument,
             * such as setCreatedDate(5), picks this method, while a long argument picks the one
             * below, and both leave the same value in the field.
             */
            public void setCreatedDate(int createdDate) {
                this.createdDate = createdDate;
            }

            /**
             * The long form covers values past the int range, which the int overload cannot
             * receive.
             */
            public void setCreatedDate(long createdDate) {
                this.createdDate = createdDate;
            }

            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            public void setFromID(int fromID) {
                this.fromID = fromID;
            }

            public void setFromNumber(String fromNumber) {
                this.fromNumber = fromNumber;
            }

            public void setLastName(String lastName) {
                this.lastName = lastName;
            }

            public void setModifiedByUserName(String modifiedByUserName) {
                this.modifiedByUserName = modifiedByUserName;
            }

            public void setModifiedDate(long modifiedDate) {
                this.modifiedDate = modifiedDate;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPhoneID(int phoneID) {
                this.phoneID = phoneID;
            }

            public void setSpecialization(String specialization) {
                this.specialization = specialization;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setToID(int toID) {
                this.toID = toID;
            }

            public void setToNumber(String toNumber) {
                this.toNumber = toNumber;
            }

            public void setUserTypeID(int userTypeID) {
                this.userTypeID = userTypeID;
            }
        }
    }
}
