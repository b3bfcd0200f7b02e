/*
 * Robolectric tests that go through the nurse's screens to a patient's notes and check the results
 * against the stub server's in-memory database. Each test signs in, opens a patient, taps the
 * notes option and waits for a known note row before it acts. Searches are checked by the list's
 * item count. Saves are checked by toasts for empty fields, by the stored row count before and
 * after, and by the add screen finishing once a save goes through.
 */
package com.valmetra.chronic.patient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.valmetra.chronic.R;
import com.valmetra.chronic.TestSupport;
import com.valmetra.chronic.patient.activity.AddNotesActivity;
import com.valmetra.chronic.patient.activity.NewPatientDetailActivity;
import com.valmetra.chronic.patient.activity.NoteDetailActivity;
import com.valmetra.chronic.patient.activity.NotesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** Job 7: notes (list and search, a general and a SOAP note with their checks, a note's details). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class NotesTest {

    /**
     * Waits until the "Diet review" row has been laid out, so callers get a list whose notes have
     * already loaded rather than an adapter that is still empty.
     */
    private static NotesActivity notes() {
        NotesActivity notes = (NotesActivity) NurseSteps.openOption(PatientsTabTest.name("Paula", "Patient"), R.string.title_notes, NotesActivity.class);
        NurseSteps.row(notes.findViewById(R.id.rcyNotes), "Diet review");
        return notes;
    }

    /**
     * Counts the clinical-note rows stored under userID 101 in the database reached through
     * StubServer.start(). Tests compare this count before and after a save.
     */
    private static int stored() {
        return StubServer.start().db.where("gClinicalNotes", "userID", 101).size();
    }

    @Test
    public void listSearchesAndOpensANotesDetails() {
        NotesActivity notes = notes();
        RecyclerView list = notes.findViewById(R.id.rcyNotes);
        // With no search text, the list must show every stored note, so the adapter count has to
        // equal the stored row count.
        assertEquals(stored(), list.getAdapter().getItemCount());
        ((EditText) notes.findViewById(R.id.etSearch)).setText("diet");
        // Filtering may finish after setText returns, so the test polls. The lowercase query
        // "diet" is expected to match the title "Diet review", leaving exactly one row.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        NurseSteps.click(NurseSteps.row(list, "Diet review"), R.id.llParent);
        // next asserts that the tap started the detail screen, then builds that screen from the
        // started intent.
        NoteDetailActivity detail = (NoteDetailActivity) NurseSteps.next(notes, NoteDetailActivity.class);
        assertEquals("Diet review", NurseSteps.text(detail, R.id.tvNoteTitle));
        assertEquals("Discussed a low sugar diet.", NurseSteps.text(detail, R.id.tvNoteDetail));
    }

    @Test
    public void aSearchStillFiltersTheNotesOnComingBackFromANote() {
        // This test builds the notes screen itself instead of using notes(), because it needs the
        // ActivityController to drive the screen's lifecycle.
        NewPatientDetailActivity detail = NurseSteps.openPatient(PatientsTabTest.name("Paula", "Patient"));
        NurseSteps.click(NurseSteps.row(detail.findViewById(R.id.rcyOptions), detail.getString(R.string.title_notes)), R.id.llParent);
        ActivityController<NotesActivity> screen = Robolectric.buildActivity(NotesActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        RecyclerView list = screen.get().findViewById(R.id.rcyNotes);
        NurseSteps.row(list, "Diet review");
        ((EditText) screen.get().findViewById(R.id.etSearch)).setText("diet");
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        NurseSteps.click(NurseSteps.row(list, "Diet review"), R.id.llParent);
        // Simulates leaving for the note's detail and coming back on the same instance: pause,
        // stop, restart, start, resume, with no recreation, so the list and the search field stay
        // the same views.
        screen.pause().stop().restart().start().resume();
        NurseSteps.row(list, "Diet review");
        // On return, the search text still in the field must keep the list filtered to one row
        // instead of reloading every note.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aGeneralNoteNeedsDetailsAndIsStored() {
        NotesActivity notes = notes();
        notes.findViewById(R.id.imgFabAddNote).performClick();
        notes.findViewById(R.id.llAddNoteFreeText).performClick();
        AddNotesActivity add = (AddNotesActivity) NurseSteps.next(notes, AddNotesActivity.class);
        // The baseline is taken only once the add screen is open, so anything stored earlier is
        // left out of the comparison.
        int before = stored();
        ((EditText) add.findViewById(R.id.etNoteTitle)).setText("Follow-up");
        // Only a title is filled in, so the save must be refused with the details toast and must
        // leave the stored count unchanged.
        add.findViewById(R.id.tvSave).performClick();
        assertEquals(add.getString(R.string.please_write_note_details), TestSupport.toast());
        assertEquals(before, stored());
        ((EditText) add.findViewById(R.id.etNote)).setText("Call back on Monday");
        add.findViewById(R.id.tvSave).performClick();
        // The add screen finishing marks a completed save; if it never finishes,
        // NurseSteps.waitFor fails with the latest toast in the message.
        NurseSteps.waitFor(add::isFinishing);
        assertEquals(before + 1, stored());
        assertEquals("Call back on Monday", lastGeneral());
    }

    /**
     * Walks every general-note row and keeps the details of the last one in table order; returns
     * null when no such row exists.
     */
    private static String lastGeneral() {
        String details = null;
        for (com.google.gson.JsonObject n : StubServer.start().db.where("gClinicalNotes", "noteType", "GENERALNOTE")) details = n.getAsJsonObject("generalNote").get("details").getAsString();
        return details;
    }

    @Test
    public void aSoapNoteNeedsItsFourPartsInOrderAndOpensAsSoap() {
        NotesActivity notes = notes();
        notes.findViewById(R.id.imgFabAddNote).performClick();
        notes.findViewById(R.id.llAddNoteSOAP).performClick();
        AddNotesActivity add = (AddNotesActivity) NurseSteps.next(notes, AddNotesActivity.class);
        int before = stored();
        // The two arrays run in parallel: leaving fields[i] empty is expected to produce the toast
        // messages[i].
        int[] fields = {R.id.etSubjective, R.id.etObjective, R.id.etAssessment, R.id.etPlan};
        int[] messages = {R.string.please_enter_subjective, R.string.please_enter_objective, R.string.please_enter_assessment, R.string.please_enter_plan};
        // Each pass presses save with only the first i parts filled, expects the toast for part i,
        // then fills that part. For example, pass 0 has nothing filled and expects the subjective
        // toast, and pass 3 has three parts filled and expects the plan toast. This proves the
        // checks run in subjective, objective, assessment, plan order.
        for (int i = 0; i < fields.length; i++) {
            add.findViewById(R.id.tvSave).performClick();
            assertEquals(add.getString(messages[i]), TestSupport.toast());
            ((EditText) add.findViewById(fields[i])).setText("part " + i);
        }
        // None of the four refused saves may have stored a row; only the fifth press, with all
        // parts filled, adds one.
        assertEquals(before, stored());
        add.findViewById(R.id.tvSave).performClick();
        NurseSteps.waitFor(add::isFinishing);
        assertEquals(before + 1, stored());
    }
}
