/*
 * Opens the medications of patient Paula Patient from the nurse's patient list, then the
 * add-medication screen, and checks the form: time slots are edited and saved, the evening picker
 * keeps the time shown, a kit's pill dispenser is offered as a device, a strength the spinner
 * cannot show is not the one saved, and a submit goes through only once each required field is
 * filled, checked in a set order. pick selects a suggestion by calling the field's item-click
 * listener, and submitExpecting clicks submit and compares the toast. Results are read back from
 * the stub server's tables, mainly gPrescriptions and gUserMedicationSlots for user 101.
 */
package com.valmetra.chronic.patient;

import static org.junit.Assert.*;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valmetra.chronic.R;
import com.valmetra.chronic.TestSupport;
import com.valmetra.chronic.patient.activity.AddMedicationActivity;
import com.valmetra.chronic.patient.activity.MedicationsActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Job 5: adding a medication, with its checks in order (prescriber, medicine, start date, duration, time slots). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class AddMedicationTest {

    /** Picks the entry with that text from the field's suggestion list, as a tap on it does. */
    private static void pick(AutoCompleteTextView field, String text) {
        // Waits until the adapter holds at least one suggestion; entries are then matched by
        // String.valueOf, so the adapter's items must print as their display text.
        TestSupport.waitFor(() -> field.getAdapter() != null && field.getAdapter().getCount() > 0);
        // The throwaway ListView carries the field's adapter, so a listener that reads the
        // parent's item at position i gets the matched entry; the id passed is simply i.
        ListView list = new ListView(field.getContext());
        list.setAdapter(field.getAdapter());
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(field.getAdapter().getItem(i)))) {
                field.setText(text);
                field.getOnItemClickListener().onItemClick(list, null, i, i);
                return;
            }
        }
        // Reached only when no entry matched; the failure names the missing suggestion.
        fail("no suggestion " + text);
    }

    /**
     * Each refused check reports itself as a toast, so the toast must equal the given string
     * resource.
     */
    private static void submitExpecting(AddMedicationActivity add, int message) {
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals(add.getString(message), TestSupport.toast());
    }

    @Test
    public void timeSlotsAreEditedAndSaved() {
        MedicationsActivityV2 medications = (MedicationsActivityV2) NurseSteps.openOption(PatientsTabTest.name("Paula", "Patient"), R.string.title_medications, MedicationsActivityV2.class);
        medications.findViewById(R.id.fab_add_medication).performClick();
        AddMedicationActivity add = (AddMedicationActivity) NurseSteps.next(medications, AddMedicationActivity.class);
        NurseSteps.row(add.findViewById(R.id.recyclerViewTimeSlot), "Morning");
        add.findViewById(R.id.tv_edit_slot).performClick();
        android.app.Dialog edit = NurseSteps.dialogWith(R.id.tvSave);
        View morning = NurseSteps.row(edit.findViewById(R.id.recyclerView), "Morning");
        // The dialog shows the morning start as 08:00 AM.
        assertEquals("08:00 AM", ((android.widget.TextView) morning.findViewById(R.id.tv_start_time)).getText().toString());
        edit.findViewById(R.id.tvSave).performClick();
        NurseSteps.waitFor(() -> !edit.isShowing());
        // Saving stores the slot with the 24-hour time 08:00:00 and ties it to user 101, the
        // patient being edited.
        JsonObject saved = StubServer.start().db.find("gUserMedicationSlots", "medicationSlotMstID", 1);
        assertEquals("08:00:00", saved.get("startTime").getAsString());
        assertEquals(101, saved.get("userID").getAsInt());
    }

    @Test
    public void confirmingTheShownEveningStartTimeKeepsIt() {
        MedicationsActivityV2 medications = (MedicationsActivityV2) NurseSteps.openOption(PatientsTabTest.name("Paula", "Patient"), R.string.title_medications, MedicationsActivityV2.class);
        medications.findViewById(R.id.fab_add_medication).performClick();
        AddMedicationActivity add = (AddMedicationActivity) NurseSteps.next(medications, AddMedicationActivity.class);
        NurseSteps.row(add.findViewById(R.id.recyclerViewTimeSlot), "Evening");
        add.findViewById(R.id.tv_edit_slot).performClick();
        android.app.Dialog edit = NurseSteps.dialogWith(R.id.tvSave);
        RecyclerView rows = edit.findViewById(R.id.recyclerView);
        NurseSteps.row(rows, "Evening").findViewById(R.id.tv_start_time).performClick();
        TimePickerDialog picker = null;
        // The last TimePickerDialog among the shown dialogs is kept; if none opened, picker stays
        // null and the click below throws.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof TimePickerDialog) picker = (TimePickerDialog) d;
        // the picker opens on the shown time; OK without a change
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        View evening = NurseSteps.row(rows, "Evening");
        // 06:00 PM is still shown after OK, so confirming without a change keeps the slot.
        assertEquals("06:00 PM", ((android.widget.TextView) evening.findViewById(R.id.tv_start_time)).getText().toString());
    }

    @Test
    public void aPillDispenserInTheKitOfAPatientWithNoStandaloneDeviceIsOffered() {
        StubServer.Db db = StubServer.start().db;
        MedicationsActivityV2 medications = (MedicationsActivityV2) NurseSteps.openOption(PatientsTabTest.name("Paula", "Patient"), R.string.title_medications, MedicationsActivityV2.class);
        // The patient's own devices are deleted after the medications screen opens, so the add
        // screen, opened afterwards, finds only the kit: an asset for user 101 and a device tied
        // to it through assetID 8101.
        db.delete("devices", "userID", 101);
        db.table("assets").add(JsonParser.parseString("{\"assetID\":8101,\"clientID\":1,\"assetName\":\"Dose Kit\",\"userID\":101,\"userAssetID\":7100}"));
        db.table("devices").add(JsonParser.parseString("{\"deviceID\":5101,\"clientID\":1,\"deviceTypeID\":12,\"deviceModelUIName\":\"DoseBox\","
                + "\"serialNumber\":\"PD-9101\",\"active\":\"YES\",\"userID\":101,\"userDeviceID\":7101,\"assetID\":8101}"));
        medications.findViewById(R.id.fab_add_medication).performClick();
        AddMedicationActivity add = (AddMedicationActivity) NurseSteps.next(medications, AddMedicationActivity.class);
        android.widget.Spinner devices = add.findViewById(R.id.spinner_accociate_device);
        NurseSteps.waitFor(() -> devices.getCount() == 2);
        // The spinner has two entries, with the dispenser's serial PD-9101 second.
        assertEquals("PD-9101", devices.getItemAtPosition(1).toString());
    }

    @Test
    public void aStrengthLeftOutOfTheListIsNotTheOneSaved() {
        MedicationsActivityV2 medications = (MedicationsActivityV2) NurseSteps.openOption(PatientsTabTest.name("Paula", "Patient"), R.string.title_medications, MedicationsActivityV2.class);
        medications.findViewById(R.id.fab_add_medication).performClick();
        AddMedicationActivity add = (AddMedicationActivity) NurseSteps.next(medications, AddMedicationActivity.class);
        // the first strength gives one unit for two values, so the spinner leaves it out
        StubServer.start().db.table("gMedicineCatalog").add(JsonParser.parseString("{\"medicineID\":9004,\"proprietaryName\":\"Augmentin\",\"searchName\":\"Augmentin\","
                + "\"dosageFormName\":\"Tablet\",\"strengths\":[{\"strength\":\"500;125\",\"unit\":\"mg\",\"ndcCode\":\"0004-0625\",\"routes\":[\"Oral\"]},"
                + "{\"strength\":\"875;125\",\"unit\":\"mg;mg\",\"ndcCode\":\"0004-1000\",\"routes\":[\"Oral\"]}]}"));
        // before counts the patient's prescriptions, so get(before) later reads the first row past
        // those.
        int before = StubServer.start().db.where("gPrescriptions", "userID", 101).size();
        pick(add.findViewById(R.id.txt_doctor), "Derek Doyle");
        AutoCompleteTextView medicine = add.findViewById(R.id.txt_medicine);
        medicine.setText("Augm");
        pick(medicine, "Augmentin");
        android.widget.Spinner strength = add.findViewById(R.id.spinner_dosage_strength);
        TestSupport.waitFor(() -> strength.getCount() == 1);
        // Only the 875;125 strength with units mg;mg is listed, shown as each value followed by
        // its unit and a space: "875mg 125mg ".
        assertEquals("875mg 125mg ", strength.getSelectedItem().toString());
        add.findViewById(R.id.tv_startDate).performClick();
        DatePickerDialog picker = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof DatePickerDialog) picker = (DatePickerDialog) d;
        // OK on the date picker accepts the date it opened on.
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ((EditText) add.findViewById(R.id.editText_course_duration)).setText("10");
        NurseSteps.row(add.findViewById(R.id.recyclerViewTimeSlot), "Morning").findViewById(R.id.checkbox_time_period).performClick();
        add.findViewById(R.id.btn_submit).performClick();
        NurseSteps.waitFor(add::isFinishing);
        JsonObject added = StubServer.start().db.where("gPrescriptions", "userID", 101).get(before);
        // The saved strength is the one shown, 875;125, not the first strength in the catalog.
        assertEquals("875;125", added.get("strengthValue").getAsString());
    }

    @Test
    public void aMedicationIsAddedOnlyAfterEachCheckPassesInOrder() {
        MedicationsActivityV2 medications = (MedicationsActivityV2) NurseSteps.openOption(PatientsTabTest.name("Paula", "Patient"), R.string.title_medications, MedicationsActivityV2.class);
        medications.findViewById(R.id.fab_add_medication).performClick();
        AddMedicationActivity add = (AddMedicationActivity) NurseSteps.next(medications, AddMedicationActivity.class);
        int before = StubServer.start().db.where("gPrescriptions", "userID", 101).size();

        // Each submit fails on the first empty field, in the order prescriber, medicine, start
        // date, course duration, time slot; each step fills one field and checks the next message.
        submitExpecting(add, R.string.please_select_prescribe_by);
        pick(add.findViewById(R.id.txt_doctor), "Derek Doyle");
        submitExpecting(add, R.string.please_select_medicine);
        AutoCompleteTextView medicine = add.findViewById(R.id.txt_medicine);
        medicine.setText("Amox");
        pick(medicine, "Amoxicillin");
        // the strengths and routes of the chosen medicine come from the server
        TestSupport.waitFor(() -> ((android.widget.Spinner) add.findViewById(R.id.spinner_dosage_strength)).getCount() == 2);
        submitExpecting(add, R.string.start_date_msg);
        add.findViewById(R.id.tv_startDate).performClick();
        DatePickerDialog picker = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof DatePickerDialog) picker = (DatePickerDialog) d;
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> !android.text.TextUtils.isEmpty(((android.widget.TextView) add.findViewById(R.id.tv_startDate)).getText()));
        submitExpecting(add, R.string.please_enter_course_duration);
        ((EditText) add.findViewById(R.id.editText_course_duration)).setText("10");
        submitExpecting(add, R.string.please_select_time_slot);
        RecyclerView slots = add.findViewById(R.id.recyclerViewTimeSlot);
        CheckBox morning = NurseSteps.row(slots, "Morning").findViewById(R.id.checkbox_time_period);
        morning.performClick();
        // None of the refused submits saved a prescription.
        assertEquals(before, StubServer.start().db.where("gPrescriptions", "userID", 101).size());

        add.findViewById(R.id.btn_submit).performClick();
        NurseSteps.waitFor(add::isFinishing);
        // The new row holds the medicine, the prescriber, 10 days and one slot, Morning being the
        // only box ticked.
        JsonObject added = StubServer.start().db.where("gPrescriptions", "userID", 101).get(before);
        assertEquals("Amoxicillin", added.get("medicationName").getAsString());
        assertEquals("Derek Doyle", added.get("prescribedBy").getAsString());
        assertEquals(10, added.get("durationDays").getAsInt());
        assertEquals(1, added.getAsJsonArray("slots").size());
    }
}
