/*
 * Maps one organization node from JSON, and OrgNodeListResponse holds a list of them. Each field
 * is bound by @SerializedName to a key of the same spelling, so a Java field can be renamed while
 * its annotation keeps the wire name. Getters and setters read or write their field with no
 * checks. The node ID, parent ID, state, country and type ID are ints, while dates, phone numbers
 * and codes stay Strings, so any change of field type must still accept what the JSON carries.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.google.gson.annotations.SerializedName;

/**
 * Not Serializable, unlike the schedule response models, so it cannot go through Java object
 * serialization as is.
 */
public class OrgNodesItem {
	/**
	 * website : null
	 * mobileNumberCountryAbbreviation : US
	 * modifiedDate : 1473975040000
	 * orgNodeParentOrgNodeID : 24214
	 * officeNumberCountryAbbreviation : IN
	 * faxNumberCountryAbbreviation : TW
	 * orgNodeMobileNumber : null
	 * imageURL : null
	 * faxNumberCountryCode : null
	 * active : Y
	 * modifiedByUserName : null
	 * orgNodeState : 3
	 * clientID : 42
	 * orgNodeFaxNumber : null
	 * orgNodeAddress2 : null
	 * orgNodeTypeID : 7
	 * createdDate : 1444916640000
	 * createdByUserName : null
	 * orgNodeID : 24227
	 * orgNodeCountry : 1
	 * orgNodeOfficeNumber : null
	 * mobileNumberCountryCode : null
	 * businessHours : null
	 * officeNumberCountryCode : null
	 */

	@SerializedName("website")
	private String website;
	/**
	 * orgNodeDescription, orgNodeCity, orgNodeName, orgNodeZip and orgNodeAddress1 do not appear
	 * in the sample above; when a payload omits a key, Gson leaves the field at its default, which
	 * is null for these Strings.
	 */
	@SerializedName("orgNodeDescription")
	private String orgNodeDescription;
	@SerializedName("orgNodeCity")
	private String orgNodeCity;
	@SerializedName("mobileNumberCountryAbbreviation")
	private String mobileNumberCountryAbbreviation;
	/**
	 * A String even though the sample holds a number; Gson's String adapter accepts a JSON number
	 * and stores its digits as text, so callers must parse it.
	 */
	@SerializedName("modifiedDate")
	private String modifiedDate;
	/**
	 * An int, so a payload without this key leaves 0, and that cannot be told apart from a real
	 * parent ID of 0.
	 */
	@SerializedName("orgNodeParentOrgNodeID")
	private int orgNodeParentOrgNodeID;
	@SerializedName("officeNumberCountryAbbreviation")
	private String officeNumberCountryAbbreviation;
	@SerializedName("orgNodeName")
	private String orgNodeName;
	/**
	 * Fax, mobile and office numbers each have a separate CountryAbbreviation and CountryCode
	 * String; the two are stored apart and never checked against each other.
	 */
	@SerializedName("faxNumberCountryAbbreviation")
	private String faxNumberCountryAbbreviation;
	@SerializedName("orgNodeMobileNumber")
	private String orgNodeMobileNumber;
	@SerializedName("imageURL")
	private String imageURL;
	@SerializedName("orgNodeZip")
	private String orgNodeZip;
	@SerializedName("faxNumberCountryCode")
	private String faxNumberCountryCode;
	/**
	 * active is the raw String flag, so callers compare text rather than a boolean.
	 */
	@SerializedName("active")
	private String active;
	@SerializedName("modifiedByUserName")
	private String modifiedByUserName;
	@SerializedName("orgNodeAddress1")
	private String orgNodeAddress1;
	/**
	 * orgNodeState is stored as the int sent, and nothing in this class maps it to a name, unlike
	 * the city and zip, which are already Strings.
	 */
	@SerializedName("orgNodeState")
	private int orgNodeState;
	@SerializedName("clientID")
	private int clientID;
	@SerializedName("orgNodeFaxNumber")
	private String orgNodeFaxNumber;
	@SerializedName("orgNodeAddress2")
	private String orgNodeAddress2;
	/**
	 * The type ID is kept as a bare int, and this class does not interpret its values.
	 */
	@SerializedName("orgNodeTypeID")
	private int orgNodeTypeID;
	/**
	 * createdDate follows the same rule as modifiedDate: a String that may receive a numeric JSON
	 * value as its digit text.
	 */
	@SerializedName("createdDate")
	private String createdDate;
	@SerializedName("createdByUserName")
	private String createdByUserName;
	/**
	 * orgNodeID is an int like the parent ID; nothing here links the two or checks that a parent
	 * is present in the same list.
	 */
	@SerializedName("orgNodeID")
	private int orgNodeID;
	/**
	 * Country is an int code while the phone country fields are Strings, so the two kinds cannot
	 * be compared directly.
	 */
	@SerializedName("orgNodeCountry")
	private int orgNodeCountry;
	@SerializedName("orgNodeOfficeNumber")
	private String orgNodeOfficeNumber;
	@SerializedName("mobileNumberCountryCode")
	private String mobileNumberCountryCode;
	/**
	 * businessHours is a single String, so any structure inside it is left to callers to read.
	 */
	@SerializedName("businessHours")
	private String businessHours;
	/**
	 * Last of the phone-code Strings; like the others it may stay null when the key is missing or
	 * null in the payload.
	 */
	@SerializedName("officeNumberCountryCode")
	private String officeNumberCountryCode;

	public String getActive() {
		return active;
	}

	public String getBusinessHours() {
		return businessHours;
	}

	public int getClientID() {
		return clientID;
	}

	public String getCreatedByUserName() {
		return createdByUserName;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public String getFaxNumberCountryAbbreviation() {
		return faxNumberCountryAbbreviation;
	}

	public String getFaxNumberCountryCode() {
		return faxNumberCountryCode;
	}

	public String getImageURL() {
		return imageURL;
	}

	public String getMobileNumberCountryAbbreviation() {
		return mobileNumberCountryAbbreviation;
	}

	public String getMobileNumberCountryCode() {
		return mobileNumberCountryCode;
	}

	public String getModifiedByUserName() {
		return modifiedByUserName;
	}

	public String getModifiedDate() {
		return modifiedDate;
	}

	public String getOfficeNumberCountryAbbreviation() {
		return officeNumberCountryAbbreviation;
	}

	public String getOfficeNumberCountryCode() {
		return officeNumberCountryCode;
	}

	public String getOrgNodeAddress1() {
		return orgNodeAddress1;
	}

	public String getOrgNodeAddress2() {
		return orgNodeAddress2;
	}

	public String getOrgNodeCity() {
		return orgNodeCity;
	}

	/**
	 * Returns 0 when the country key was absent, because int fields start at 0.
	 */
	public int getOrgNodeCountry() {
		return orgNodeCountry;
	}

	public String getOrgNodeDescription() {
		return orgNodeDescription;
	}

	public String getOrgNodeFaxNumber() {
		return orgNodeFaxNumber;
	}

	/**
	 * Returns 0 for a node whose payload had no orgNodeID.
	 */
	public int getOrgNodeID() {
		return orgNodeID;
	}

	public String getOrgNodeMobileNumber() {
		return orgNodeMobileNumber;
	}

	public String getOrgNodeName() {
		return orgNodeName;
	}

	public String getOrgNodeOfficeNumber() {
		return orgNodeOfficeNumber;
	}

	public int getOrgNodeParentOrgNodeID() {
		return orgNodeParentOrgNodeID;
	}

	public int getOrgNodeState() {
		return orgNodeState;
	}

	public int getOrgNodeTypeID() {
		return orgNodeTypeID;
	}

	public String getOrgNodeZip() {
		return orgNodeZip;
	}

	public String getWebsite() {
		return website;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public void setBusinessHours(String businessHours) {
		this.businessHours = businessHours;
	}

	public void setClientID(int clientID) {
		this.clientID = clientID;
	}

	public void setCreatedByUserName(String createdByUserName) {
		this.createdByUserName = createdByUserName;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public void setFaxNumberCountryAbbreviation(String faxNumberCountryAbbreviation) {
		this.faxNumberCountryAbbreviation = faxNumberCountryAbbreviation;
	}

	public void setFaxNumberCountryCode(String faxNumberCountryCode) {
		this.faxNumberCountryCode = faxNumberCountryCode;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public void setMobileNumberCountryAbbreviation(String mobileNumberCountryAbbreviation) {
		this.mobileNumberCountryAbbreviation = mobileNumberCountryAbbreviation;
	}

	public void setMobileNumberCountryCode(String mobileNumberCountryCode) {
		this.mobileNumberCountryCode = mobileNumberCountryCode;
	}

	public void setModifiedByUserName(String modifiedByUserName) {
		this.modifiedByUserName = modifiedByUserName;
	}

	public void setModifiedDate(String modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public void setOfficeNumberCountryAbbreviation(String officeNumberCountryAbbreviation) {
		this.officeNumberCountryAbbreviation = officeNumberCountryAbbreviation;
	}

	public void setOfficeNumberCountryCode(String officeNumberCountryCode) {
		this.officeNumberCountryCode = officeNumberCountryCode;
	}

	public void setOrgNodeAddress1(String orgNodeAddress1) {
		this.orgNodeAddress1 = orgNodeAddress1;
	}

	public void setOrgNodeAddress2(String orgNodeAddress2) {
		this.orgNodeAddress2 = orgNodeAddress2;
	}

	public void setOrgNodeCity(String orgNodeCity) {
		this.orgNodeCity = orgNodeCity;
	}

	public void setOrgNodeCountry(int orgNodeCountry) {
		this.orgNodeCountry = orgNodeCountry;
	}

	public void setOrgNodeDescription(String orgNodeDescription) {
		this.orgNodeDescription = orgNodeDescription;
	}

	public void setOrgNodeFaxNumber(String orgNodeFaxNumber) {
		this.orgNodeFaxNumber = orgNodeFaxNumber;
	}

	/**
	 * Overwrites the ID with no check, so nothing here stops two items from sharing one.
	 */
	public void setOrgNodeID(int orgNodeID) {
		this.orgNodeID = orgNodeID;
	}

	public void setOrgNodeMobileNumber(String orgNodeMobileNumber) {
		this.orgNodeMobileNumber = orgNodeMobileNumber;
	}

	public void setOrgNodeName(String orgNodeName) {
		this.orgNodeName = orgNodeName;
	}

	public void setOrgNodeOfficeNumber(String orgNodeOfficeNumber) {
		this.orgNodeOfficeNumber = orgNodeOfficeNumber;
	}

	public void setOrgNodeParentOrgNodeID(int orgNodeParentOrgNodeID) {
		this.orgNodeParentOrgNodeID = orgNodeParentOrgNodeID;
	}

	/**
	 * Accepts any int, including values outside whatever set the server uses.
	 */
	public void setOrgNodeState(int orgNodeState) {
		this.orgNodeState = orgNodeState;
	}

	public void setOrgNodeTypeID(int orgNodeTypeID) {
		this.orgNodeTypeID = orgNodeTypeID;
	}

	public void setOrgNodeZip(String orgNodeZip) {
		this.orgNodeZip = orgNodeZip;
	}

	/**
	 * Stores the value as given, null included, with no URL check.
	 */
	public void setWebsite(String website) {
		this.website = website;
	}
}
