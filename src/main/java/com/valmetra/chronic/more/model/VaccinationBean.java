/*
 * Holds one vaccination record as plain mutable fields: codes and descriptions, creator and
 * modifier names, two long timestamps and three int ids, with each getter returning its field and
 * each setter replacing it. Unlike the survey model it does not implement Serializable, so writing
 * an instance with Java serialization throws NotSerializableException.
 */
package com.valmetra.chronic.more.model;

public class VaccinationBean {

	private String active;
	private String comment;
	private String cptCode;
	private String cptDescription;
	private String createdByUserName;
	/**
	 * The explicit 0 equals the default a long field gets anyway, so createdDate and modifiedDate
	 * both start at 0, and an unset date cannot be told apart from a real 0.
	 */
	private long createdDate=0;
	/**
	 * cvxCode is an int while cptCode is a String, so copying between them needs a conversion, and
	 * an unset cvxCode reads 0.
	 */
	private int cvxCode;
	private String cvxShortDescription;
	private String modifiedByUserName;
	private long modifiedDate;
	private int userVaccinationID;
	private int vaccinationID;
	private String vaccinationName;

	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCptCode() {
		return cptCode;
	}

	public void setCptCode(String cptCode) {
		this.cptCode = cptCode;
	}

	public String getCptDescription() {
		return cptDescription;
	}

	public void setCptDescription(String cptDescription) {
		this.cptDescription = cptDescription;
	}

	public String getCreatedByUserName() {
		return createdByUserName;
	}

	public void setCreatedByUserName(String createdByUserName) {
		this.createdByUserName = createdByUserName;
	}

	public long getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(long createdDate) {
		this.createdDate = createdDate;
	}

	public int getCvxCode() {
		return cvxCode;
	}

	public void setCvxCode(int cvxCode) {
		this.cvxCode = cvxCode;
	}

	public String getCvxShortDescription() {
		return cvxShortDescription;
	}

	public void setCvxShortDescription(String cvxShortDescription) {
		this.cvxShortDescription = cvxShortDescription;
	}

	public String getModifiedByUserName() {
		return modifiedByUserName;
	}

	public void setModifiedByUserName(String modifiedByUserName) {
		this.modifiedByUserName = modifiedByUserName;
	}

	public long getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(long modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public int getUserVaccinationID() {
		return userVaccinationID;
	}

	public void setUserVaccinationID(int userVaccinationID) {
		this.userVaccinationID = userVaccinationID;
	}

	public int getVaccinationID() {
		return vaccinationID;
	}

	public void setVaccinationID(int vaccinationID) {
		this.vaccinationID = vaccinationID;
	}

	public String getVaccinationName() {
		return vaccinationName;
	}

	public void setVaccinationName(String vaccinationName) {
		this.vaccinationName = vaccinationName;
	}
}
