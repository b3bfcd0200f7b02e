/*
 * Walks a nurse through the consultation panel, opened with client, patient and calendar event
 * extras. tab selects a tab and waits until the host fragment's child container shows a fragment
 * of the expected type with a view, and the test uses it to visit details, notes, medications and
 * diagnosis in turn. A note added through the dialog is checked both in the list and in the stub
 * server, and the expected medication count is worked out from the server's prescriptions.
 */
package com.brareren.hicarelibrary.schedule;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.schedule.activities.PatientVitalsAndMedicationActivity;
import com.google.android.material.tabs.TabLayout;
import com.valmetra.chronic.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ConsultationPanelTest {

    /** Selects the panel's tab and returns the view of the fragment it shows. */
    private static android.view.View tab(PatientVitalsAndMedicationActivity panel, int position, Class<? extends Fragment> type) {
        ((TabLayout) panel.findViewById(R.id.tab_layout)).getTabAt(position).select();
        // The panel's fragment is a host; tabs swap child fragments inside it, so the lookups go
        // through its child fragment manager.
        Fragment host = panel.getSupportFragmentManager().findFragmentById(R.id.fragmentConsultationPanel);
        // The swap is asynchronous, so both the type and a non-null view are awaited; returning
        // earlier could hand back the previous tab's view.
        TestSupport.waitFor(() -> type.isInstance(host.getChildFragmentManager().findFragmentById(R.id.mFrameLayout))
                && host.getChildFragmentManager().findFragmentById(R.id.mFrameLayout).getView() != null);
        return host.getChildFragmentManager().findFragmentById(R.id.mFrameLayout).getView();
    }

    @Test
    public void nurseReadsTheConsultationAddsANoteAndSeesMedicationsAndDiagnosis() {
        // Signing in first means the panel's loads run as the nurse.
        TestSupport.loginNurse();
        PatientVitalsAndMedicationActivity panel = Robolectric.buildActivity(PatientVitalsAndMedicationActivity.class, new Intent()
                .putExtra("clientId", 1).putExtra("patientId", 101).putExtra("calendarEventId", 9001)).setup().get();

        // Selecting a tab that is already selected does not report a new selection in TabLayout,
        // so tab 1 is selected first to force a real switch back to tab 0.
        android.view.View details = tab(panel, 1, com.brareren.hicarelibrary.schedule.fragments.ConsultationNotesFragment.class);
        details = tab(panel, 0, com.brareren.hicarelibrary.schedule.fragments.ConsultationDetailsFragment.class);
        TextView reason = details.findViewById(R.id.tvConsultationReason);
        TestSupport.waitFor(() -> "Diabetes check".equals(reason.getText().toString()));

        android.view.View notes = tab(panel, 1, com.brareren.hicarelibrary.schedule.fragments.ConsultationNotesFragment.class);
        RecyclerView noteList = notes.findViewById(R.id.rcyNotes);
        // The event starts with exactly one note, so the count of 2 below means exactly one was
        // added.
        TestSupport.waitFor(() -> noteList.getAdapter() != null && noteList.getAdapter().getItemCount() == 1);
        notes.findViewById(R.id.fabAddNote).performClick();
        // The latest dialog is the add-note dialog the button just opened.
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edt_addnote)).setText("Reviewed the readings with the patient");
        add.findViewById(R.id.btn_addnote).performClick();
        TestSupport.waitFor(() -> noteList.getAdapter().getItemCount() == 2);
        // The server now holds two notes for event 9001, matching the list.
        assertEquals(2, StubServer.start().db.where("gClinicalNotes", "calendarEventID", 9001).size());
        // the new note shows its author and time, and no "Important" mark
        android.view.View added = null;
        // Row order is not assumed; the loop finds the new note by its text, and added stays null
        // if none matches, which fails the next assertion.
        for (int i = 0; i < 2; i++) {
            android.view.View row = ScheduleSteps.row(noteList, i);
            if ("Reviewed the readings with the patient".contentEquals(((TextView) row.findViewById(R.id.tvNoteDetail)).getText())) added = row;
        }
        assertEquals("Nora Nurse", ((TextView) added.findViewById(R.id.tvCreatedBy)).getText().toString());
        // The pattern MMM dd, yyyy always formats to 12 characters, so only the date part of the
        // shown time is compared.
        assertEquals(com.brareren.hicarelibrary.utilities.DateUtils.getDateString(new java.util.Date(), "MMM dd, yyyy"),
                ((TextView) added.findViewById(R.id.tvUpdatedTime)).getText().toString().substring(0, 12));
        assertEquals(android.view.View.GONE, added.findViewById(R.id.tvImportant).getVisibility());

        android.view.View medications = tab(panel, 3, com.brareren.hicarelibrary.schedule.fragments.ConsultationMedicationsFragment.class);
        RecyclerView prescriptions = medications.findViewById(R.id.rcyPrescription);
        int active = 0;
        // Only prescriptions for user 101 whose active field is YES, ignoring case, are counted,
        // since the list is expected to hold just those.
        for (com.google.gson.JsonObject p : StubServer.start().db.where("gPrescriptions", "userID", 101)) if ("YES".equalsIgnoreCase(p.get("active").getAsString())) active++;
        // The count is copied into a final local so the lambda can use it.
        int expected = active;
        TestSupport.waitFor(() -> prescriptions.getAdapter() != null && prescriptions.getAdapter().getItemCount() == expected);

        android.view.View diagnosis = tab(panel, 4, com.brareren.hicarelibrary.schedule.fragments.ConsultationDiagnosisFragment.class);
        RecyclerView diagnoses = diagnosis.findViewById(R.id.rcyDiagnosis);
        // The diagnosis tab shows exactly one row for this patient.
        TestSupport.waitFor(() -> diagnoses.getAdapter() != null && diagnoses.getAdapter().getItemCount() == 1);
        assertEquals("Type 2 diabetes", ((TextView) ScheduleSteps.row(diagnoses, 0).findViewById(R.id.tvTitle)).getText().toString());
    }
}
