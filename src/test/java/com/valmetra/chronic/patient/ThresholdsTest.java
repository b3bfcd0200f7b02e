/*
 * Opens Paula Patient's thresholds from the More screen, edits one row and checks both the toast
 * for each broken rule and what StubServer stores. The first test breaks one rule at a time before
 * a valid save; the second removes a stored HH value before the list loads and edits the row from
 * the dash it then shows.
 */
package com.valmetra.chronic.patient;

import static org.junit.Assert.*;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valmetra.chronic.R;
import com.valmetra.chronic.TestSupport;
import com.valmetra.chronic.patient.activity.EditThresholdActivity;
import com.valmetra.chronic.patient.activity.MoreActivity;
import com.valmetra.chronic.patient.activity.ThresholdsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** Job 6: thresholds of a patient, viewed and edited (L, H, HH non-zero; LL < L < H < HH). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ThresholdsTest {

    @Test
    public void editingAThresholdChecksTheOrderAndSavesIt() {
        MoreActivity more = (MoreActivity) NurseSteps.openOption(PatientsTabTest.name("Paula", "Patient"), R.string.title_more, MoreActivity.class);
        NurseSteps.click(NurseSteps.row(more.findViewById(R.id.rcyOption), more.getString(R.string.title_thresholds)), R.id.llParent);
        ThresholdsActivity thresholds = (ThresholdsActivity) NurseSteps.next(more, ThresholdsActivity.class);
        RecyclerView list = thresholds.findViewById(R.id.rcyThresholds);
        NurseSteps.click(NurseSteps.row(list, "Systolic"), R.id.img_edit);
        EditThresholdActivity edit = (EditThresholdActivity) NurseSteps.next(thresholds, EditThresholdActivity.class);
        // These are the LL, L, H and HH inputs; any field not set keeps the value loaded for
        // Systolic, whose stored H is 140.
        EditText ll = edit.findViewById(R.id.etll), l = edit.findViewById(R.id.etl), h = edit.findViewById(R.id.eth), hh = edit.findViewById(R.id.ethh);

        hh.setText("");
        edit.findViewById(R.id.btn_update).performClick();
        assertEquals(edit.getString(R.string.filed_should_not_be_empty), TestSupport.toast());
        hh.setText("170");
        ll.setText("95");
        edit.findViewById(R.id.btn_update).performClick();
        // With LL at 95 the loaded L is not above it, so the L rule is the one reported.
        assertEquals(edit.getString(R.string.l_should_be_grater_than_ll), TestSupport.toast());
        ll.setText("85");
        l.setText("150");
        edit.findViewById(R.id.btn_update).performClick();
        // LL 85 and L 150 are in order, but the loaded H of 140 is not above 150.
        assertEquals(edit.getString(R.string.h_should_be_grater_than_l), TestSupport.toast());
        l.setText("95");
        h.setText("175");
        edit.findViewById(R.id.btn_update).performClick();
        // 85, 95 and 175 are in order, but HH 170 is below H 175.
        assertEquals(edit.getString(R.string.hh_should_be_higher_than_h), TestSupport.toast());
        // After four rejected updates the stored H is still 140, so none of them was saved.
        assertEquals("140", StubServer.start().db.find("gPatientThresholds", "userThresholdID", 5101).get("higher").getAsString());

        // 85 < 95 < 145 < 170 meets every rule, so this update saves and closes the screen.
        h.setText("145");
        edit.findViewById(R.id.btn_update).performClick();
        NurseSteps.waitFor(edit::isFinishing);
        JsonObject saved = StubServer.start().db.find("gPatientThresholds", "userThresholdID", 5101);
        assertEquals("85", saved.get("lowerLower").getAsString());
        assertEquals("95", saved.get("lower").getAsString());
        assertEquals("145", saved.get("higher").getAsString());
        assertEquals("170", saved.get("higherHigher").getAsString());
    }

    @Test
    public void aThresholdWithAMissingValueOpensForEditingAndSaves() {
        MoreActivity more = (MoreActivity) NurseSteps.openOption(PatientsTabTest.name("Paula", "Patient"), R.string.title_more, MoreActivity.class);
        // HH is removed after More is open but before the thresholds list opens, so the list loads
        // record 5103 without it.
        StubServer.start().db.find("gPatientThresholds", "userThresholdID", 5103).remove("higherHigher");
        NurseSteps.click(NurseSteps.row(more.findViewById(R.id.rcyOption), more.getString(R.string.title_thresholds)), R.id.llParent);
        ThresholdsActivity thresholds = (ThresholdsActivity) NurseSteps.next(more, ThresholdsActivity.class);
        // Pulse rate is the row backed by record 5103, as the final check confirms.
        NurseSteps.click(NurseSteps.row(thresholds.findViewById(R.id.rcyThresholds), "Pulse rate"), R.id.img_edit);
        EditThresholdActivity edit = (EditThresholdActivity) NurseSteps.next(thresholds, EditThresholdActivity.class);
        EditText hh = edit.findViewById(R.id.ethh);
        // An absent HH is shown as a dash, and the edit screen still opens.
        assertEquals("-", hh.getText().toString());

        hh.setText("130");
        edit.findViewById(R.id.btn_update).performClick();
        NurseSteps.waitFor(edit::isFinishing);
        assertEquals("130", StubServer.start().db.find("gPatientThresholds", "userThresholdID", 5103).get("higherHigher").getAsString());
    }
}
