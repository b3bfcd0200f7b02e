/*
 * Holds the values of one nurse check-in as a mutable bean with no validation; unlike the response
 * models it is not Serializable.
 */
package com.brareren.hicarelibrary.schedule.model;

public class NurseCheckInRequest {
	/**
	 * location : 37.3317816,-122.0303697
	 * checkInDateTime : 1473274200000
	 * userID : 34
	 * remarks : Check In
	 * benificiaryID : 34
	 * calendarEventID : 338
	 */
	private String location;
	/**
	 * A long here but a String in NurseCheckInStatusModel, so callers convert between the two
	 * forms.
	 */
	private long checkInDateTime;
	/**
	 * The ID fields are ints that default to 0, so a mapper that writes every field sends 0 for
	 * any ID left unset.
	 */
	private int userID;
	private String remarks;
	/**
	 * benificiaryID keeps this spelling; under name-based mapping that same spelling is the JSON
	 * key.
	 */
	private int benificiaryID;
	private int calendarEventID;

	public int getBenificiaryID() {
		return benificiaryID;
	}

	public int getCalendarEventID() {
		return calendarEventID;
	}

	public long getCheckInDateTime() {
		return checkInDateTime;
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

	public void setCheckInDateTime(long checkInDateTime) {
		this.checkInDateTime = checkInDateTime;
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
