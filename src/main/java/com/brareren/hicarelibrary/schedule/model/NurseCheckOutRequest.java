/*
 * Mirrors NurseCheckInRequest field for field, except that the timestamp is checkOutDateTime; like
 * it, this bean is not Serializable and has no checks.
 */
package com.brareren.hicarelibrary.schedule.model;

public class NurseCheckOutRequest {
	/**
	 * location : 37.3317816,-122.0303697
	 * checkOutDateTime : 1473274200000
	 * userID : 34
	 * remarks : Check Out
	 * benificiaryID : 34
	 * calendarEventID : 338
	 */
	private String location;
	/**
	 * A long here but a String in NurseCheckInStatusModel, so callers convert between the two.
	 */
	private long checkOutDateTime;
	/**
	 * The int IDs default to 0 when unset, and a mapper that writes every field sends that 0.
	 */
	private int userID;
	private String remarks;
	/**
	 * Same benificiaryID spelling as the check-in request, so both requests share that key under
	 * name-based mapping.
	 */
	private int benificiaryID;
	private int calendarEventID;

	public int getBenificiaryID() {
		return benificiaryID;
	}

	public int getCalendarEventID() {
		return calendarEventID;
	}

	public long getCheckOutDateTime() {
		return checkOutDateTime;
	}

	public String getLocation() {
		return location;
	}

	public String getRemarks() {
		return remarks;
	}

	public int getUserID() {
		return userID;
	}

	public void setBenificiaryID(int benificiaryID) {
		this.benificiaryID = benificiaryID;
	}

	public void setCalendarEventID(int calendarEventID) {
		this.calendarEventID = calendarEventID;
	}

	public void setCheckOutDateTime(long checkOutDateTime) {
		this.checkOutDateTime = checkOutDateTime;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}
}
