/*
 * Wraps the JSON array under the key "DoctorListForSlotResponse" as a list of doctor items; the
 * getter returns null when that key is absent.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DoctorListForSlotResponse {

    @SerializedName("DoctorListForSlotResponse")
    private List<DoctorListForSlotResponseItem> doctorListForSlotResponse;

    public List<DoctorListForSlotResponseItem> getDoctorListForSlotResponse() {
        return doctorListForSlotResponse;
    }

}
