package com.valmetra.chronic.patient.model;

import java.io.Serializable;

/**
 * A general (free-text) note: a title and its details, sent inside AddClinicalNoteFreeTextModel
 * and read back from NoteModel.
 */
public class GeneralNote implements Serializable {

    private String title;
    private String details;

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
