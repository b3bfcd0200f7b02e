/*
 * Lists the kinds of note the app distinguishes; each constant is built with a string identical to
 * its own name, so name() gives the same text.
 */
package com.valmetra.chronic.common;

public enum NoteType {

    SOAPNOTE("SOAPNOTE"),
    GENERALNOTE("GENERALNOTE"),
    CLINICALNOTE("CLINICALNOTE"),
    ESCALATION_NOTE("ESCALATION_NOTE"),
    ADTNOTE("ADTNOTE"),
    ACKNOWLEDGED_VITAL_NOTE("ACKNOWLEDGED_VITAL_NOTE"),
    ACKNOWLEDGED_MISSED_MEDICATION_NOTE("ACKNOWLEDGED_MISSED_MEDICATION_NOTE"),
    ACKNOWLEDGED_SURVEY_NOTE("ACKNOWLEDGED_SURVEY_NOTE"),
    ACKNOWLEDGED_COMPLIANCE_NOTE("ACKNOWLEDGED_COMPLIANCE_NOTE");

    private final String value;

    NoteType(String s) {
        value = s;
    }

}
