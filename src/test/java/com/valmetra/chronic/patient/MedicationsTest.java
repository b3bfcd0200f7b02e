/*
 * Robolectric tests for a patient's medication list and one medication's dose history, centred on
 * acknowledging missed doses with a reason. Both acknowledgment paths open a dialog whose save
 * must refuse an empty reason with a toast and store nothing, then store rows in the gDoseAcks
 * table once a reason is typed. medications() opens the list and waits for its rows, while
 * firstVisible forces layout of nested RecyclerViews so that a dose's Acknowledge view can be
 * found.
 */
package com.valmetra.chronic.patient;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.valmetra.chronic.R;
import com.valmetra.chronic.TestSupport;
import com.valmetra.chronic.patient.activity.MedicationDetailsActivityV2;
import com.valmetra.chronic.patient.activity.MedicationsActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Job 4: medications (list, acknowledge all missed with a reason, one medication's doses and one missed dose acknowledged). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MedicationsTest {

    /**
     * Opens the medications screen and returns only after both the Metformin and Lisinopril rows
     * are present, so callers start from a loaded list.
     */
    private static MedicationsActivityV2 medications() {
        MedicationsActivityV2 screen = (MedicationsActivityV2) NurseSteps.openOption(PatientsTabTest.name("Paula", "Patient"), R.string.title_medications, MedicationsActivityV2.class);
        RecyclerView list = screen.findViewById(R.id.rcyMedication);
        NurseSteps.row(list, "Metformin");
        NurseSteps.row(list, "Lisinopril");
        return screen;
    }

    @Test
    public void acknowledgeAllMissedNeedsAReasonAndThenAcknowledgesThem() {
        MedicationsActivityV2 screen = medications();
        View ackAll = screen.findViewById(R.id.tvAcknowledgeAll);
        // The acknowledge-all button must be visible before any acknowledgment is made.
        assertEquals(View.VISIBLE, ackAll.getVisibility());
        ackAll.performClick();
        Dialog dialog = NurseSteps.dialogWith(R.id.tvSave);
        dialog.findViewById(R.id.tvSave).performClick();
        // Saving with an empty reason gives the please_enter_reason toast and writes no rows.
        assertEquals(screen.getString(R.string.please_enter_reason), TestSupport.toast());
        assertEquals(0, StubServer.start().db.table("gDoseAcks").size());
        ((EditText) dialog.findViewById(R.id.etReason)).setText("Patient was travelling");
        dialog.findViewById(R.id.tvSave).performClick();
        // Once the missed doses are acknowledged, the button is expected to go GONE, which the
        // test polls for.
        TestSupport.waitFor(() -> ackAll.getVisibility() == View.GONE);
        assertTrue(StubServer.start().db.table("gDoseAcks").size() > 0);
        // Every stored acknowledgment carries the typed reason.
        for (JsonElement a : StubServer.start().db.table("gDoseAcks")) {
            assertEquals("Patient was travelling", a.getAsJsonObject().get("ackRemarks").getAsString());
        }
    }

    @Test
    public void oneMedicationShowsItsDosesAndAcknowledgesOneMissedDose() {
        MedicationsActivityV2 screen = medications();
        NurseSteps.click(NurseSteps.row(screen.findViewById(R.id.rcyMedication), "Metformin"), R.id.llParent);
        MedicationDetailsActivityV2 details = (MedicationDetailsActivityV2) NurseSteps.next(screen, MedicationDetailsActivityV2.class);
        assertEquals("Metformin", NurseSteps.text(details, R.id.tvMedicationName));
        // The first visible Acknowledge view in the nested dose lists is taken as the missed dose
        // to acknowledge; null fails with the message below.
        View missed = firstVisible(details.findViewById(R.id.rcyMedicationDetails), R.id.tvAcknowledge);
        assertNotNull("a missed dose offers Acknowledge", missed);
        missed.performClick();
        Dialog dialog = NurseSteps.dialogWith(R.id.tvSave);
        dialog.findViewById(R.id.tvSave).performClick();
        assertEquals(details.getString(R.string.please_enter_reason), TestSupport.toast());
        ((EditText) dialog.findViewById(R.id.etReason)).setText("Forgot the evening dose");
        dialog.findViewById(R.id.tvSave).performClick();
        // Exactly one stored row means only the tapped dose was acknowledged.
        TestSupport.waitFor(() -> StubServer.start().db.table("gDoseAcks").size() == 1);
        assertEquals("Forgot the evening dose", StubServer.start().db.table("gDoseAcks").get(0).getAsJsonObject().get("ackRemarks").getAsString());
        // The dialog closes after a successful save.
        TestSupport.waitFor(() -> !dialog.isShowing());
    }

    /** The first visible view with that id in the nested dose lists of the day rows. */
    private static View firstVisible(RecyclerView days, int id) {
        // Waits for the adapter to be set and filled before walking its positions.
        TestSupport.waitFor(() -> days.getAdapter() != null && days.getAdapter().getItemCount() > 0);
        for (int i = 0; i < days.getAdapter().getItemCount(); i++) {
            // RecyclerView binds view holders during layout, so each position is scrolled to and
            // the list is measured and laid out at 1080 by 8000 pixels before its holder is looked
            // up.
            days.scrollToPosition(i);
            days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            days.layout(0, 0, 1080, 8000);
            RecyclerView.ViewHolder day = days.findViewHolderForAdapterPosition(i);
            // A position that still has no bound holder is skipped.
            if (day == null) continue;
            RecyclerView doses = day.itemView.findViewById(R.id.rcyPillStatus);
            // The day row's inner dose list gets the same forced measure and layout, so its
            // children exist before they are searched.
            doses.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            doses.layout(0, 0, 1080, 2000);
            for (int j = 0; j < doses.getChildCount(); j++) {
                View v = doses.getChildAt(j).findViewById(id);
                if (v != null && v.getVisibility() == View.VISIBLE) return v;
            }
        }
        // Returns null when no day holds a visible view with that id.
        return null;
    }
}
