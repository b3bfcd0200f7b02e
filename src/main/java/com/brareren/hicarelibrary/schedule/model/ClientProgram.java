/*
 * Describes one care-service program for a client: its ID, short and display names, an active
 * string, a code object, and start and end date strings. Every field is public as well as having a
 * getter and a setter, so code can change fields directly without going through the setters. The
 * class implements Serializable.
 */
package com.brareren.hicarelibrary.schedule.model;

import java.io.Serializable;

public class ClientProgram implements Serializable {

    public String active;
    public int careServiceID;
    public String careServiceShortName;
    public String careServiceUIName;
    /**
     * Typed as Object, so its runtime type is whatever the source put there, and callers must test
     * it with instanceof before casting. Java serialization of the class fails if that object is
     * not serializable.
     */
    public Object cptcodes;
    /**
     * The program dates are raw strings. Deciding whether a program is current means parsing both
     * with the source's format.
     */
    public String programEndDate;
    public String programStartDate;

    public String getActive() {
        return active;
    }

    public int getCareServiceID() {
        return careServiceID;
    }

    public String getCareServiceShortName() {
        return careServiceShortName;
    }

    public String getCareServiceUIName() {
        return careServiceUIName;
    }

    public Object getCptcodes() {
        return cptcodes;
    }

    public String getProgramEndDate() {
        return programEndDate;
    }

    public String getProgramStartDate() {
        return programStartDate;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setCareServiceID(int careServiceID) {
        this.careServiceID = careServiceID;
    }

    public void setCareServiceShortName(String careServiceShortName) {
        this.careServiceShortName = careServiceShortName;
    }

    public void setCareServiceUIName(String careServiceUIName) {
        this.careServiceUIName = careServiceUIName;
    }

    public void setCptcodes(Object cptcodes) {
        this.cptcodes = cptcodes;
    }

    public void setProgramEndDate(String programEndDate) {
        this.programEndDate = programEndDate;
    }

    public void setProgramStartDate(String programStartDate) {
        this.programStartDate = programStartDate;
    }
}
