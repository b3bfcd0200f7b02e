/*
 * Opens Paula Patient's Patient Info and More screens through NurseSteps.openOption and checks
 * what they show from the stored data. The info test reads the profile fields once the MRN has
 * loaded; the More test waits for the section counts, then clicks each listed section and checks
 * the started activity's class and its patientId of 101.
 */
package com.valmetra.chronic.patient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.valmetra.chronic.R;
import com.valmetra.chronic.TestSupport;
import com.valmetra.chronic.patient.activity.MoreActivity;
import com.valmetra.chronic.patient.activity.NurseCareCircleActivity;
import com.valmetra.chronic.patient.activity.NurseCarePlanActivity;
import com.valmetra.chronic.patient.activity.NurseConsentFormActivity;
import com.valmetra.chronic.patient.activity.PatientInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 11: patient info, and the patient's More section (its counts and the screens it opens). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PatientInfoAndMoreTest {

    @Test
    public void patientInfoShowsTheStoredProfile() {
        PatientInfoActivity info = (PatientInfoActivity) NurseSteps.openOption(PatientsTabTest.name("Paula", "Patient"), R.string.title_patient_info, PatientInfoActivity.class);
        // The MRN is the sign that loading finished; the other fields are read straight after it
        // with no waits of their own.
        TestSupport.waitFor(() -> "MRN-101".equals(NurseSteps.text(info, R.id.tvMRN)));
        assertEquals("Polly", NurseSteps.text(info, R.id.tvNickName));
        assertEquals("A+", NurseSteps.text(info, R.id.tvBloodType));
        assertEquals("Peter Patient", NurseSteps.text(info, R.id.tvEmergencyName));
        assertEquals("-", NurseSteps.text(info, R.id.tvOfficeNo));
    }

    @Test
    public void moreShowsTheSectionCountsAndOpensEachSectionForThePatient() {
        MoreActivity more = (MoreActivity) NurseSteps.openOption(PatientsTabTest.name("Paula", "Patient"), R.string.title_more, MoreActivity.class);
        RecyclerView options = more.findViewById(R.id.rcyOption);
        // three thresholds and one care plan are stored for the patient
        TestSupport.waitFor(() -> NurseSteps.hasText(NurseSteps.row(options, more.getString(R.string.title_thresholds)), "3"));
        // Read without a wait, so it relies on the care plan count being shown by the time the
        // thresholds count is.
        assertTrue(NurseSteps.hasText(NurseSteps.row(options, more.getString(R.string.title_care_plan)), "1"));
        // titles[i] pairs with screens[i]; the invoice and attachments screens are given as
        // Strings because their classes are not imported here.
        int[] titles = {R.string.title_care_plan, R.string.title_consent_forms, R.string.invoices, R.string.title_care_circles, R.string.title_attachments};
        String[] screens = {NurseCarePlanActivity.class.getName(), NurseConsentFormActivity.class.getName(),
                "com.valmetra.chronic.more.activites.InvoiceActivity", NurseCareCircleActivity.class.getName(),
                "com.brareren.hicarelibrary.schedule.activities.AttachmentsActivity"};
        for (int i = 0; i < titles.length; i++) {
            NurseSteps.click(NurseSteps.row(options, more.getString(titles[i])), R.id.llParent);
            // getNextStartedActivity consumes the intent, so each pass checks only the screen its
            // own row started.
            Intent opened = shadowOf(more).getNextStartedActivity();
            assertEquals(screens[i], opened.getComponent().getClassName());
            assertEquals(101, opened.getIntExtra("patientId", 0));
        }
    }
}
