/*
 * Robolectric tests for a patient's health records open each section list (diagnoses, allergies,
 * procedures, vaccinations, lab reports) from the records menu and check changes in the stub
 * server's tables. A record counts as the patient's when a link row for user 101 with that
 * catalogue id is active. Tests first open the records screen through records(), then add link
 * rows with give, so the section screen opened afterwards loads them. Removals go through
 * dissociateFound or the manage screens. Each test shows that the tapped record, not a neighbour,
 * changed by asserting one id gone and another still linked.
 */
package com.valmetra.chronic.patient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.valmetra.chronic.R;
import com.valmetra.chronic.TestSupport;
import com.valmetra.chronic.patient.activity.AddAllergiesActivity;
import com.valmetra.chronic.patient.activity.AddDiagnosisActivity;
import com.valmetra.chronic.patient.activity.AddVaccinationActivity;
import com.valmetra.chronic.patient.activity.HealthRecordsActivity;
import com.valmetra.chronic.patient.activity.ModifyDiagnosisActivity;
import com.valmetra.chronic.patient.activity.ModifyVaccinationActivity;
import com.valmetra.chronic.patient.activity.NurseAllergiesActivity;
import com.valmetra.chronic.patient.activity.NurseDiagnosisActivity;
import com.valmetra.chronic.patient.activity.NurseMedicalProcedureActivity;
import com.valmetra.chronic.patient.activity.NurseVaccinationActivity;
import com.valmetra.chronic.utilities.SessionManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StubServer;

/** Job 8: health records (diagnoses added by search or removed, vaccinations added, allergies added or removed, procedures removed, lab reports). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class HealthRecordsTest {

    /**
     * Opens the records screen for Paula Patient through her menu option; every test starts here.
     */
    private static HealthRecordsActivity records() {
        return (HealthRecordsActivity) NurseSteps.openOption(PatientsTabTest.name("Paula", "Patient"), R.string.title_my_health_records, HealthRecordsActivity.class);
    }

    private static Activity section(HealthRecordsActivity records, int title, Class<? extends Activity> screen) {
        // Taps the menu row titled with the section's string, then hands the started Intent to
        // NurseSteps.next to get the section screen of the given class.
        NurseSteps.click(NurseSteps.row(records.findViewById(R.id.rcyOption), records.getString(title)), R.id.llParent);
        return NurseSteps.next(records, screen);
    }

    /**
     * Only user 101's rows are scanned. A row counts only when its key matches and its active
     * field is exactly "YES", so an inactivated link reads as not linked; the result is false when
     * no row qualifies.
     */
    private static boolean linked(String table, String key, int id) {
        for (com.google.gson.JsonObject o : StubServer.start().db.where(table, "userID", 101)) {
            if (o.get(key).getAsInt() == id && "YES".equals(o.get("active").getAsString())) return true;
        }
        return false;
    }

    /** Gives the patient one more record of the catalogue on the server (after the sign-in's reset). */
    private static void give(String table, String linkId, String key, int id) {
        // The link row names the patient, the catalogue id under the table's own key, an active
        // flag of YES and a daysAgo of 1; linkId is the id column name handed to insert.
        com.google.gson.JsonObject link = new com.google.gson.JsonObject();
        link.addProperty("userID", 101);
        link.addProperty(key, id);
        link.addProperty("active", "YES");
        link.addProperty("daysAgo", 1);
        StubServer.start().db.insert(table, linkId, link);
    }

    /** Searches the list, taps Dissociate on the one row found and, when asked, confirms. */
    private static void dissociateFound(Activity screen, RecyclerView list, String search, String row, boolean confirm) {
        ((EditText) screen.findViewById(R.id.etSearch)).setText(search);
        // Waits until the search leaves exactly one row, so the tapped row can only be the one
        // searched for.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        NurseSteps.click(NurseSteps.row(list, row), R.id.tvDissociate);
        // Only some screens ask for confirmation; for those, the dialog holding btnYes is found
        // and its Yes is pressed.
        if (confirm) NurseSteps.dialogWith(R.id.btnYes).findViewById(R.id.btnYes).performClick();
    }

    /**
     * Removing the one row a search found must remove that record, after which the cleared list
     * shows what is left.
     */
    @Test
    public void aDiagnosisRemovedAfterASearchIsTheTappedOne() {
        HealthRecordsActivity records = records();
        // A second diagnosis is linked so the unfiltered list holds two rows before the search.
        give("gUserDiagnoses", "userDiagnosisID", "diagnosisID", 6004);
        NurseDiagnosisActivity diagnoses = (NurseDiagnosisActivity) section(records, R.string.title_diagnoses, NurseDiagnosisActivity.class);
        RecyclerView list = diagnoses.findViewById(R.id.rcyDiagnosisTab);
        NurseSteps.row(list, "Hyperlipidemia");
        // Diagnoses are dissociated without a confirmation dialog, hence false.
        dissociateFound(diagnoses, list, "hyper", "Hyperlipidemia", false);
        NurseSteps.waitFor(() -> !linked("gUserDiagnoses", "diagnosisID", 6004));
        // Diagnosis 6001 staying linked shows the removal hit the searched row rather than a
        // position in the unfiltered list.
        assertTrue(linked("gUserDiagnoses", "diagnosisID", 6001));
        // After the removal, the list shows the one remaining diagnosis.
        NurseSteps.waitFor(() -> list.getAdapter().getItemCount() == 1);
        NurseSteps.row(list, "Type 2 diabetes");
    }

    /**
     * The same check for allergies and procedures, both of which ask for confirmation before
     * removing.
     */
    @Test
    public void anAllergyAndAProcedureFoundBySearchAreRemovedAfterTheConfirmation() {
        HealthRecordsActivity records = records();
        // The extra allergy and procedure links are given before their screens open, so both lists
        // hold two rows.
        give("gUserAllergies", "userAllergyID", "allergyID", 6402);
        give("gUserProcedures", "userProcedureID", "procedureID", 6601);
        NurseAllergiesActivity allergies = (NurseAllergiesActivity) section(records, R.string.title_allergies, NurseAllergiesActivity.class);
        RecyclerView allergyList = allergies.findViewById(R.id.rcyAllergies);
        NurseSteps.row(allergyList, "Peanuts");
        dissociateFound(allergies, allergyList, "pea", "Peanuts", true);
        // The dissociation toast confirms the removal finished before the table is read.
        NurseSteps.waitFor(() -> allergies.getString(R.string.message_dissociate_allergy).equals(TestSupport.toast()));
        assertFalse(linked("gUserAllergies", "allergyID", 6402));
        assertTrue(linked("gUserAllergies", "allergyID", 6403));
        NurseSteps.waitFor(() -> allergyList.getAdapter().getItemCount() == 1);
        NurseSteps.row(allergyList, "Pollen");

        // section is called on the same records screen, which stays in place while the allergy
        // screen is open.
        NurseMedicalProcedureActivity procedures = (NurseMedicalProcedureActivity) section(records, R.string.title_procedures, NurseMedicalProcedureActivity.class);
        RecyclerView procedureList = procedures.findViewById(R.id.rcyMedicalProcedure);
        NurseSteps.row(procedureList, "93000");
        // Procedures are searched by code, the same text the row shows.
        dissociateFound(procedures, procedureList, "93000", "93000", true);
        NurseSteps.waitFor(() -> !linked("gUserProcedures", "procedureID", 6601));
        assertTrue(linked("gUserProcedures", "procedureID", 6602));
        NurseSteps.waitFor(() -> procedureList.getAdapter().getItemCount() == 1);
        NurseSteps.row(procedureList, "82947");
    }

    /**
     * The add screen lists the catalogue vaccinations the patient lacks; associating one links it,
     * and a reopened list shows it.
     */
    @Test
    public void aVaccinationTheAddScreenOffersIsAddedAndListed() {
        HealthRecordsActivity records = records();
        NurseVaccinationActivity vaccinations = (NurseVaccinationActivity) section(records, R.string.title_vaccinations, NurseVaccinationActivity.class);
        NurseSteps.row(vaccinations.findViewById(R.id.rcyVaccination), "90686");
        vaccinations.findViewById(R.id.imgFabAdd).performClick();
        AddVaccinationActivity add = (AddVaccinationActivity) NurseSteps.next(vaccinations, AddVaccinationActivity.class);
        RecyclerView offered = add.findViewById(R.id.rcyVaccination);
        NurseSteps.row(offered, "90714");
        // Two rows offered means the patient's own influenza vaccine is left out of the catalogue
        // list.
        assertEquals(2, offered.getAdapter().getItemCount()); // all but the patient's influenza (90686)
        NurseSteps.click(NurseSteps.row(offered, "90714"), R.id.tvAssociate);
        NurseSteps.waitFor(() -> add.getString(R.string.message_associate_vaccination).equals(TestSupport.toast()));
        assertTrue(linked("gUserVaccinations", "vaccinationID", 6202));
        // The vaccinations section is opened anew so that the list reloads with the new link.
        NurseVaccinationActivity again = (NurseVaccinationActivity) section(records, R.string.title_vaccinations, NurseVaccinationActivity.class);
        NurseSteps.row(again.findViewById(R.id.rcyVaccination), "90714");
    }

    /**
     * A catalogue vaccine without a CPT code field must not stop the search from reaching rows
     * listed after it.
     */
    @Test
    public void aVaccinationSearchAlsoFindsTheOnesListedAfterAVaccineWithoutACptCode() {
        HealthRecordsActivity records = records();
        // The entry has a CPT description and CVX fields but no CPT code; its list row is
        // recognised by the CVX short description.
        StubServer.start().db.insert("gVaccinationCatalog", "vaccinationID", com.google.gson.JsonParser.parseString("{\"vaccinationID\":6290,"
                + "\"vaccinationName\":\"Shingles\",\"cptDescription\":\"Zoster vaccine recombinant\",\"cvxCode\":187,\"cvxShortDescription\":\"Zoster recombinant\"}").getAsJsonObject());
        // 6290 is given before 6202, so the entry without a code is linked first.
        give("gUserVaccinations", "userVaccinationID", "vaccinationID", 6290);
        give("gUserVaccinations", "userVaccinationID", "vaccinationID", 6202);
        NurseVaccinationActivity vaccinations = (NurseVaccinationActivity) section(records, R.string.title_vaccinations, NurseVaccinationActivity.class);
        RecyclerView list = vaccinations.findViewById(R.id.rcyVaccination);
        NurseSteps.row(list, "Zoster recombinant");
        ((EditText) vaccinations.findViewById(R.id.etSearch)).setText("tetanus");
        // Searching "tetanus" must leave exactly one row, the one with code 90714.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        NurseSteps.row(list, "90714");
    }

    /**
     * On the manage screen's second tab, typing a month abbreviation finds a vaccination by when
     * its link was last updated.
     */
    @Test
    public void aVaccinationIsFoundOnTheManageScreenByTheMonthItWasLastUpdated() {
        HealthRecordsActivity records = records();
        NurseVaccinationActivity vaccinations = (NurseVaccinationActivity) section(records, R.string.title_vaccinations, NurseVaccinationActivity.class);
        NurseSteps.row(vaccinations.findViewById(R.id.rcyVaccination), "90686");
        vaccinations.findViewById(R.id.tvMenu1).performClick();
        ModifyVaccinationActivity manage = (ModifyVaccinationActivity) NurseSteps.next(vaccinations, ModifyVaccinationActivity.class);
        ((com.google.android.material.tabs.TabLayout) manage.findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView given = manage.findViewById(R.id.rcyDissociate);
        NurseSteps.row(given, "90686");
        // the influenza shot was linked 60 days ago; its month is typed as the list shows it, e.g. "Oct"
        java.util.Calendar updated = java.util.Calendar.getInstance();
        // 60 days back from today, formatted with "MMM" in the default locale, gives the month
        // text typed below.
        updated.add(java.util.Calendar.DATE, -60);
        // The menu icon is pressed before the search field is used.
        manage.findViewById(R.id.imgMenu1).performClick();
        ((EditText) manage.findViewById(R.id.etSearch)).setText(new java.text.SimpleDateFormat("MMM", java.util.Locale.getDefault()).format(updated.getTime()));
        // The search must narrow the list to the one vaccination.
        TestSupport.waitFor(() -> given.getAdapter().getItemCount() == 1);
        NurseSteps.row(given, "90686");
    }

    /**
     * A diagnosis found by a search on the add screen becomes the patient's, and no other one
     * does.
     */
    @Test
    public void aDiagnosisFoundBySearchIsAddedToThePatient() {
        HealthRecordsActivity records = records();
        NurseDiagnosisActivity diagnoses = (NurseDiagnosisActivity) section(records, R.string.title_diagnoses, NurseDiagnosisActivity.class);
        NurseSteps.row(diagnoses.findViewById(R.id.rcyDiagnosisTab), "Type 2 diabetes");
        diagnoses.findViewById(R.id.imgFabAdd).performClick();
        AddDiagnosisActivity add = (AddDiagnosisActivity) NurseSteps.next(diagnoses, AddDiagnosisActivity.class);
        RecyclerView found = add.findViewById(R.id.rcyDiagnosisTab);
        NurseSteps.row(found, "Asthma");
        ((EditText) add.findViewById(R.id.etSearch)).setText("asth");
        TestSupport.waitFor(() -> found.getAdapter().getItemCount() == 1);
        NurseSteps.click(NurseSteps.row(found, "Asthma"), R.id.tvAssociate);
        // The link is polled for, since the association completes after the tap.
        TestSupport.waitFor(() -> linked("gUserDiagnoses", "diagnosisID", 6003));
        // 6002 staying unlinked shows only the searched row was associated.
        assertFalse(linked("gUserDiagnoses", "diagnosisID", 6002));
    }

    /**
     * With no network, tapping Associate must end with an alert shown and the static progress
     * dialog in SessionManagement not showing.
     */
    @Test
    public void addingADiagnosisOfflineLeavesNoSpinnerUp() {
        HealthRecordsActivity records = records();
        NurseDiagnosisActivity diagnoses = (NurseDiagnosisActivity) section(records, R.string.title_diagnoses, NurseDiagnosisActivity.class);
        NurseSteps.row(diagnoses.findViewById(R.id.rcyDiagnosisTab), "Type 2 diabetes");
        diagnoses.findViewById(R.id.imgFabAdd).performClick();
        AddDiagnosisActivity add = (AddDiagnosisActivity) NurseSteps.next(diagnoses, AddDiagnosisActivity.class);
        // The row is captured while still online, after the add list has loaded.
        View asthma = NurseSteps.row(add.findViewById(R.id.rcyDiagnosisTab), "Asthma");
        // A null active NetworkInfo makes the shadowed ConnectivityManager report no connection.
        shadowOf(add.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        NurseSteps.click(asthma, R.id.tvAssociate);
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(SessionManagement.dialog.isShowing());
        // No link is written while offline.
        assertFalse(linked("gUserDiagnoses", "diagnosisID", 6003));
    }

    /**
     * Dissociating from the manage screen waits on the confirmation: No keeps the diagnosis, and
     * Yes removes it.
     */
    @Test
    public void aDiagnosisIsRemovedOnlyAfterTheConfirmation() {
        HealthRecordsActivity records = records();
        NurseDiagnosisActivity diagnoses = (NurseDiagnosisActivity) section(records, R.string.title_diagnoses, NurseDiagnosisActivity.class);
        diagnoses.findViewById(R.id.tvMenu1).performClick();
        ModifyDiagnosisActivity manage = (ModifyDiagnosisActivity) NurseSteps.next(diagnoses, ModifyDiagnosisActivity.class);
        ((com.google.android.material.tabs.TabLayout) manage.findViewById(R.id.tabs)).getTabAt(1).select();
        NurseSteps.click(NurseSteps.row(manage.findViewById(R.id.rcyDissociate), "Type 2 diabetes"), R.id.imgAction);
        // Pressing No must leave the link active, which is checked right after the dialog.
        NurseSteps.dialogWith(R.id.btnNo).findViewById(R.id.btnNo).performClick();
        assertTrue(linked("gUserDiagnoses", "diagnosisID", 6001));
        // The row is looked up again for the second tap instead of reusing the first view.
        NurseSteps.click(NurseSteps.row(manage.findViewById(R.id.rcyDissociate), "Type 2 diabetes"), R.id.imgAction);
        NurseSteps.dialogWith(R.id.btnYes).findViewById(R.id.btnYes).performClick();
        TestSupport.waitFor(() -> !linked("gUserDiagnoses", "diagnosisID", 6001));
    }

    /**
     * The vaccinations and procedures lists show the patient's records, and the lab reports option
     * starts LabReportsActivity with patientId 101.
     */
    @Test
    public void vaccinationsProceduresAndLabReportsOpenWithThePatientsRecords() {
        HealthRecordsActivity records = records();
        NurseVaccinationActivity vaccinations = (NurseVaccinationActivity) section(records, R.string.title_vaccinations, NurseVaccinationActivity.class);
        NurseSteps.row(vaccinations.findViewById(R.id.rcyVaccination), "90686");
        NurseMedicalProcedureActivity procedures = (NurseMedicalProcedureActivity) section(records, R.string.title_procedures, NurseMedicalProcedureActivity.class);
        NurseSteps.row(procedures.findViewById(R.id.rcyMedicalProcedure), "82947");
        NurseSteps.click(NurseSteps.row(records.findViewById(R.id.rcyOption), records.getString(R.string.title_lab_reports)), R.id.llParent);
        // The Intent is taken from the queue and compared by class name string before the screen
        // is built from it.
        android.content.Intent labs = org.robolectric.Shadows.shadowOf(records).getNextStartedActivity();
        assertEquals("com.valmetra.chronic.more.medicalrecord.LabReportsActivity", labs.getComponent().getClassName());
        assertEquals(101, labs.getIntExtra("patientId", 0));
        // Building the activity from that same Intent gives it the patientId extra checked above.
        Activity reports = org.robolectric.Robolectric.buildActivity(com.valmetra.chronic.more.medicalrecord.LabReportsActivity.class, labs).setup().get();
        assertEquals(reports.getString(R.string.title_lab_reports), NurseSteps.text(reports, R.id.tvToolbarTitle));
        NurseSteps.row(reports.findViewById(R.id.rcyLabReports), "HbA1c");
        NurseSteps.row(reports.findViewById(R.id.rcyLabReports), "Lipid panel");
    }

    /**
     * A lab report search typed before leaving the screen still filters the list after the screen
     * returns.
     */
    @Test
    public void labReportsStayFilteredWhenTheNurseComesBackToThem() {
        HealthRecordsActivity records = records();
        NurseSteps.click(NurseSteps.row(records.findViewById(R.id.rcyOption), records.getString(R.string.title_lab_reports)), R.id.llParent);
        // The ActivityController is kept so that the lifecycle can be replayed below.
        org.robolectric.android.controller.ActivityController<com.valmetra.chronic.more.medicalrecord.LabReportsActivity> controller
                = org.robolectric.Robolectric.buildActivity(com.valmetra.chronic.more.medicalrecord.LabReportsActivity.class, org.robolectric.Shadows.shadowOf(records).getNextStartedActivity()).setup();
        RecyclerView list = controller.get().findViewById(R.id.rcyLabReports);
        NurseSteps.row(list, "Lipid panel");
        ((EditText) controller.get().findViewById(R.id.etSearch)).setText("HbA1c");
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // she leaves the screen and comes back to it, the search still typed in
        controller.pause().stop().restart().start().resume();
        // Polls until the most recent dialog is no longer showing, so the count below is read
        // after any reload that dialog covered.
        NurseSteps.waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // Still having one row means the typed HbA1c filter was applied again after the return.
        assertEquals(1, list.getAdapter().getItemCount());
        NurseSteps.row(list, "HbA1c");
    }

    /**
     * An allergy picked on the add screen after a search is linked, and only that one.
     */
    @Test
    public void anAllergyIsAddedFromTheAvailableOnes() {
        HealthRecordsActivity records = records();
        NurseAllergiesActivity allergies = (NurseAllergiesActivity) section(records, R.string.title_allergies, NurseAllergiesActivity.class);
        NurseSteps.row(allergies.findViewById(R.id.rcyAllergies), "Pollen");
        allergies.findViewById(R.id.imgFabAdd).performClick();
        AddAllergiesActivity add = (AddAllergiesActivity) NurseSteps.next(allergies, AddAllergiesActivity.class);
        RecyclerView available = add.findViewById(R.id.rcyAllergies);
        ((EditText) add.findViewById(R.id.etSearch)).setText("pea");
        // "pea" must narrow the available allergies to one row.
        TestSupport.waitFor(() -> available.getAdapter().getItemCount() == 1);
        NurseSteps.click(NurseSteps.row(available, "Peanuts"), R.id.tvAssociate);
        TestSupport.waitFor(() -> add.getString(R.string.message_associate_allergy).equals(TestSupport.toast()));
        assertTrue(linked("gUserAllergies", "allergyID", 6402));
        // 6401 staying unlinked shows no other allergy was associated.
        assertFalse(linked("gUserAllergies", "allergyID", 6401));
    }
}
