/*
 * Holds one group record in five fields. Each field is read and written only through its own
 * getter and setter, with no checks, and the class can go through Java serialization.
 */
package com.brareren.hicarelibrary.common.model;

import java.io.Serializable;

public class GroupListBean implements Serializable {
    /**
     * active is kept as a String rather than a boolean, so any text, or null, can be stored here.
     */
    private String active;
    private String groupElement;
    /**
     * Primitive ints read 0 until a setter runs, so a fresh instance cannot tell an unset ID or
     * order from a real 0.
     */
    private int groupListID;
    private String groupName;
    private int groupOrder;

    public String getActive() {
        return active;
    }

    public String getGroupElement() {
        return groupElement;
    }

    public int getGroupListID() {
        return groupListID;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupOrder() {
        return groupOrder;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setGroupElement(String groupElement) {
        this.groupElement = groupElement;
    }

    public void setGroupListID(int groupListID) {
        this.groupListID = groupListID;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupOrder(int groupOrder) {
        this.groupOrder = groupOrder;
    }
}
