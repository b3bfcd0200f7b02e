/*
 * Holds one record's values as a mutable, serializable bean with no logic of its own: each getter
 * returns its field and each setter assigns it directly, with no checks or conversion. The fields
 * are independent, so no setter changes another field and no call order is needed.
 */
package com.brareren.hicarelibrary.database;

import java.io.Serializable;
import java.util.Date;

public class Master implements Serializable {
    /**
     * Each of these eight ints starts at 0 until its setter runs, so an id that was never set
     * cannot be told apart from an explicit zero.
     */
    private int id,api_code,days,userId,from_user_id,to_user_id,patient_id,client_id;
    /**
     * These Strings stay null until set, and their setters accept null or empty values unchanged.
     */
    private String param1,param2,param3,response;
    /**
     * The setter and getter pass the same Date reference through, so changing that Date later also
     * changes the value held here; it is null until set.
     */
    private Date modified_at;

    public int getApi_code() {
        return api_code;
    }

    public int getClient_id() {
        return client_id;
    }

    public int getDays() {
        return days;
    }

    public int getFrom_user_id() {
        return from_user_id;
    }

    public int getId() {
        return id;
    }

    public Date getModified_at() {
        return modified_at;
    }

    public String getParam1() {
        return param1;
    }

    public String getParam2() {
        return param2;
    }

    public String getParam3() {
        return param3;
    }

    public int getPatient_id() {
        return patient_id;
    }

    public String getResponse() {
        return response;
    }

    public int getTo_user_id() {
        return to_user_id;
    }

    public int getUserId() {
        return userId;
    }

    public void setApi_code(int api_code) {
        this.api_code = api_code;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setFrom_user_id(int from_user_id) {
        this.from_user_id = from_user_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModified_at(Date modified_at) {
        this.modified_at = modified_at;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public void setPatient_id(int patient_id) {
        this.patient_id = patient_id;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setTo_user_id(int to_user_id) {
        this.to_user_id = to_user_id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
