/*
 * Holds the text of a note to be added (title, details, type, author name and an importance value)
 * as plain strings with getters and setters and no checks.
 */
package com.valmetra.chronic.patient.model;

import java.io.Serializable;

/**
 * Implements Serializable without a declared serialVersionUID, so Java derives one from the class
 * shape. Adding or removing a field changes that value and stops older serialized instances from
 * being read back.
 */
public class AddNoteModel implements Serializable{
 private String title;
 private String details;
 private String type;
 private String createdByName;
 private String important;

    public String getCreatedByName() {
        return createdByName;
    }

    public String getDetails() {
        return details;
    }

    public String getImportant() {
        return important;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setImportant(String important) {
        this.important = important;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
