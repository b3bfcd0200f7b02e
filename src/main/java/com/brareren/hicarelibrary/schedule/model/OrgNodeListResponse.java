package com.brareren.hicarelibrary.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrgNodeListResponse {

	/**
	 * orgNodes : [{"website":null,
	 * "mobileNumberCountryAbbreviation":"US",
	 * "modifiedDate":1473975040000,
	 * "orgNodeParentOrgNodeID":24214,
	 * "officeNumberCountryAbbreviation":"IN",
	 * "faxNumberCountryAbbreviation":"TW",
	 * "orgNodeMobileNumber":null,
	 * "imageURL":null,
	 * "faxNumberCountryCode":null,
	 * "active":"Y",
	 * "modifiedByUserName":null,
	 * "orgNodeState":3,
	 * "clientID":42,
	 * "orgNodeFaxNumber":null,
	 * "orgNodeAddress2":null,
	 * "orgNodeTypeID":7,
	 * "createdDate":1444916640000,
	 * "createdByUserName":null,
	 * "orgNodeID":24227,
	 * "orgNodeCountry":1,
	 * "orgNodeOfficeNumber":null,
	 * "mobileNumberCountryCode":null,
	 * "businessHours":null,
	 * "officeNumberCountryCode":null}]
	 */

	@SerializedName("orgNodes")
	private List<OrgNodesItem> orgNodes;


	/**
	 * Gson does not substitute an empty list. This is null when the reply has no "orgNodes" key or
	 * it is null, and an empty list for an empty array, so callers need to handle both.
	 */
	public List<OrgNodesItem> getOrgNodes() {
		return orgNodes;
	}

	public void setOrgNodes(List<OrgNodesItem> orgNodes) {
		this.orgNodes = orgNodes;
	}

}
