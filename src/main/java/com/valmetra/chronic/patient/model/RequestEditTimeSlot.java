/*
 * Request body for editing time slots: a client and user id, the name of the user making the
 * change, and a list of slot entries. Each field carries a Gson @SerializedName equal to its own
 * name. The JSON keys therefore stay fixed even if a Java field is renamed. The nested bean
 * describes one slot with its identifiers, name, time bounds and ordering.
 */
package com.valmetra.chronic.patient.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Not Serializable, unlike the other model classes in this document, so it is meant to travel as
 * JSON only.
 */
public class RequestEditTimeSlot   {
  /**
   * The annotation value, not the field name, decides the JSON key. Changing the string changes
   * the wire format.
   */
  @SerializedName("clientID")
  private int clientID;
  /**
   * Null until set. With Gson's default settings a null field is left out of the JSON it writes
   * rather than sent as an empty list.
   */
  @SerializedName("medicationSlotList")
  private List<MedicationSlotListBean> medicationSlotList;
  @SerializedName("modifiedByUserName")
  private String modifiedByUserName;
  @SerializedName("userID")
  private int userID;

  public int getClientID() {
    return clientID;
  }

  public List<MedicationSlotListBean> getMedicationSlotList() {
    return medicationSlotList;
  }

  public String getModifiedByUserName() {
    return modifiedByUserName;
  }

  public int getUserID() {
    return userID;
  }

  public void setClientID(int clientID) {
    this.clientID = clientID;
  }

  /**
   * Stores the caller's list reference, so later edits to that list are included when the request
   * is serialized.
   */
  public void setMedicationSlotList(List<MedicationSlotListBean> medicationSlotList) {
    this.medicationSlotList = medicationSlotList;
  }

  public void setModifiedByUserName(String modifiedByUserName) {
    this.modifiedByUserName = modifiedByUserName;
  }

  public void setUserID(int userID) {
    this.userID = userID;
  }

  /**
   * Static nested class, so instances exist without an outer RequestEditTimeSlot. Its clientID is
   * separate from the outer one, and nothing keeps the two equal.
   */
  public static class MedicationSlotListBean {
    @SerializedName("active")
    private String active;
    @SerializedName("clientID")
    private int clientID;
    @SerializedName("endTime")
    private String endTime;
    @SerializedName("medicationSlotMstID")
    private int medicationSlotMstID;
    @SerializedName("name")
    private String name;
    /**
     * A String flag, not a boolean. Its value is sent exactly as set.
     */
    @SerializedName("selectedSlotFlag")
    private String selectedSlotFlag;
    /**
     * An int that defaults to 0 when not set. Nothing here checks that sequence numbers are unique
     * or continuous across the list.
     */
    @SerializedName("sequenceNo")
    private int sequenceNo;
    @SerializedName("shortName")
    private String shortName;
    /**
     * Start and end times are unparsed strings. The class does not check that the end comes after
     * the start.
     */
    @SerializedName("startTime")
    private String startTime;

    public String getActive() {
      return active;
    }

    public int getClientID() {
      return clientID;
    }

    public String getEndTime() {
      return endTime;
    }

    public int getMedicationSlotMstID() {
      return medicationSlotMstID;
    }

    public String getName() {
      return name;
    }

    public String getSelectedSlotFlag() {
      return selectedSlotFlag;
    }

    public int getSequenceNo() {
      return sequenceNo;
    }

    public String getShortName() {
      return shortName;
    }

    public String getStartTime() {
      return startTime;
    }

    public void setActive(String active) {
      this.active = active;
    }

    public void setClientID(int clientID) {
      this.clientID = clientID;
    }

    public void setEndTime(String endTime) {
      this.endTime = endTime;
    }

    public void setMedicationSlotMstID(int medicationSlotMstID) {
      this.medicationSlotMstID = medicationSlotMstID;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setSelectedSlotFlag(String selectedSlotFlag) {
      this.selectedSlotFlag = selectedSlotFlag;
    }

    public void setSequenceNo(int sequenceNo) {
      this.sequenceNo = sequenceNo;
    }

    public void setShortName(String shortName) {
      this.shortName = shortName;
    }

    public void setStartTime(String startTime) {
      this.startTime = startTime;
    }
  }
}
