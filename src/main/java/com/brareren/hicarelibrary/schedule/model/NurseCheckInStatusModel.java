/*
 * Holds one check-in/check-out record with every field, IDs and both timestamps included, stored
 * as a String, so numeric values arrive as text that callers must parse.
 * NurseCheckInStatusResponse uses it directly as its data, and NurseCheckInOutResponse's payload
 * extends it, so a field added here appears in both replies.
 */
package com.brareren.hicarelibrary.schedule.model;

import java.io.Serializable;

public class NurseCheckInStatusModel implements Serializable {
	/**
	 * active is a raw String flag, so checks must compare text rather than a boolean.
	 */
	private String active;
	private String benificiaryID;
	private String calendarEventID;
	/**
	 * The requests send these timestamps as longs; Gson reading a JSON number into these String
	 * fields keeps its digits as text.
	 */
	private String checkInDateTime;
	private String checkOutDateTime;
	private String location;
	private String remarks;
	private String status;
	/**
	 * The record's own ID is also a String, unlike the int IDs the requests carry.
	 */
	private String userCheckInCheckOutID;

	public String getActive() {
		return active;
	}

	public String getBenificiaryID() {
		return benificiaryID;
	}

	public String getCalendarEventID() {
		return calendarEventID;
	}

	public String getCheckInDateTime() {
		return checkInDateTime;
	}

	public String getCheckOutDateTime() {
		return checkOutDateTime;
	}

	public String getLocation() {
		return location;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getStatus() {
		return status;
	}

	public String getUserCheckInCheckOutID() {
		return userCheckInCheckOutID;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public void setBenificiaryID(String benificiaryID) {
		this.benificiaryID = benificiaryID;
	}

	public void setCalendarEventID(String calendarEventID) {
		this.calendarEventID = calendarEventID;
	}

	public void setCheckInDateTime(String checkInDateTime) {
		this.checkInDateTime = checkInDateTime;
	}

	public void setCheckOutDateTime(String checkOutDateTime) {
		this.checkOutDateTime = checkOutDateTime;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUserCheckInCheckOutID(String userCheckInCheckOutID) {
		this.userCheckInCheckOutID = userCheckInCheckOutID;
	}
}
