/*
 * Holds one care-circle member: contact details, group identifiers, and the membership and
 * activity status strings. Only the constructor and the setters change its state. None of them
 * validate anything, so any string or int passes through unchanged.
 */
package com.valmetra.chronic.dashboard.model;

public class CareCircleModel {

    /**
     * groupId : 1
     * groupActive : YES
     * status : APPROVED
     * groupElement : DEPENDENT
     */

    private String email;
    private String firstName;
    private String lastName;
    /**
     * The group id, userID and UserGroupID are three separate ints, and nothing here relates or
     * checks them.
     */
    private int groupId;
    private String groupActive;
    private String status;
    private int userID;
    private String mobilenumber;
    /**
     * Has a capital U, unlike the other fields, so any name-matching mapper would look for a
     * "UserGroupID" key.
     */
    private int UserGroupID;
    private String groupElement;

    /**
     * The ints sit in positions 4, 7 and 9. For example, passing userID where groupId belongs
     * compiles without error and silently stores the values in the wrong fields.
     */
    public CareCircleModel(String email, String firstName, String lastName, int groupId,
                           String groupActive, String status, int userID, String mobilenumber,
                           int userGroupID, String groupElement) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.groupId = groupId;
        this.groupActive = groupActive;
        this.status = status;
        this.userID = userID;
        this.mobilenumber = mobilenumber;
        // No this. prefix is needed because the parameter is spelled userGroupID and the field
        // UserGroupID, so the two names do not clash.
        UserGroupID = userGroupID;
        this.groupElement = groupElement;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGroupActive() {
        return groupActive;
    }

    public String getGroupElement() {
        return groupElement;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }

    public String getStatus() {
        return status;
    }

    public int getUserGroupID() {
        return UserGroupID;
    }

    public int getUserID() {
        return userID;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGroupActive(String groupActive) {
        this.groupActive = groupActive;
    }

    public void setGroupElement(String groupElement) {
        this.groupElement = groupElement;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserGroupID(int userGroupID) {
        UserGroupID = userGroupID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
