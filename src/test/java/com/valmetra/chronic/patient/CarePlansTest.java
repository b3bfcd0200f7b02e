/*
 * Robolectric tests walk a nurse through a patient's care-management screens against the stub
 * server's in-memory tables. They check both what the screens show and what rows the server ends
 * up holding. Rows are added to or changed in those tables before a screen is opened, so that
 * screen's first load picks them up. A screen started by a click is either checked only through
 * the Intent it was sent, taken with shadowOf(...).getNextStartedActivity(), or built from that
 * Intent by a NurseSteps call or a Robolectric controller when the test must drive it further. The
 * views helper walks a layout to find form inputs in screen order.
 */
package com.valmetra.chronic.patient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;

import com.valmetra.chronic.R;
import com.valmetra.chronic.TestSupport;
import com.valmetra.chronic.patient.activity.CareManagementActivity;
import com.valmetra.chronic.patient.activity.CarePlansListActivity;
import com.valmetra.chronic.patient.activity.InterviewPatientActivity;
import com.valmetra.chronic.patient.activity.ViewCareActivityHistory;
import com.valmetra.chronic.patient.activity.ViewCarePlanActivity;
import com.valmetra.chronic.patient.model.CarePlanModel;
import com.valmetra.chronic.patient.model.ViewCareHistory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** Job 9: care plans (list, interview form, recording a care activity, activity history). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CarePlansTest {

    /**
     * Covers three paths from the care plan list: the interview link, the activity history with
     * its tab filter, and the details screen built directly from a hand-made history item.
     */
    @Test
    public void carePlansListOpensTheInterviewAndTheActivityHistory() {
        CarePlansListActivity plans = (CarePlansListActivity) NurseSteps.openOption(PatientsTabTest.name("Paula", "Patient"), R.string.title_care_management, CarePlansListActivity.class);
        NurseSteps.click(NurseSteps.row(plans.findViewById(R.id.rcyCarePlan), "Diabetes care"), R.id.tvInterviewPatient);
        // getNextStartedActivity hands back the Intent and removes it from the queue; the
        // interview screen is never created, so only its class name and extras are checked.
        Intent interview = shadowOf(plans).getNextStartedActivity();
        assertEquals(InterviewPatientActivity.class.getName(), interview.getComponent().getClassName());
        // The plan row travels as a Serializable extra under "careplanitemdata", and the interview
        // is sent in CREATE mode.
        assertEquals("Diabetes care", ((CarePlanModel.PayloadBean.CarePlanListBean) interview.getSerializableExtra("careplanitemdata")).getCarePlanName());
        assertEquals("CREATE", interview.getStringExtra("Mode"));

        // an activity of 20 days ago: in the month, not in the week
        stubs.server.StubServer.start().db.table("gCarePlanActivities").add(com.google.gson.JsonParser.parseString("{\"cpActivityID\":7702,\"carePlanID\":7511,"
                + "\"cpPatientID\":101,\"clientID\":1,\"cpCareManagerID\":201,\"careManagerName\":\"Nora Nurse\",\"cpDocID\":211,\"docName\":\"Derek Doyle\","
                + "\"service\":\"Home visit\",\"daysAgo\":20,\"minutes\":30,\"classType\":\"CCM\",\"pan\":\"PAN-101\"}"));
        // The row above is added before this click so that the history screen's load includes it
        // alongside the rows the server already had.
        plans.findViewById(R.id.tvViewCareActivityHistory).performClick();
        ViewCareActivityHistory history = (ViewCareActivityHistory) NurseSteps.next(plans, ViewCareActivityHistory.class);
        androidx.recyclerview.widget.RecyclerView list = history.findViewById(R.id.rv_viewcare);
        // Before any tab is picked, both the phone call and the 20-day-old home visit are listed.
        NurseSteps.row(list, "Phone call");
        NurseSteps.row(list, "Home visit");
        ((com.google.android.material.tabs.TabLayout) history.findViewById(R.id.tab_layout)).getTabAt(0).select();
        // Selecting the first tab narrows the list; waitFor polls until the adapter count drops to
        // 1, after which only the phone call is expected.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        NurseSteps.row(list, "Phone call");

        // the activity's details carry the plan's enrollment date and its end date, a year on
        ViewCareHistory.PayloadBean.CarePlanActivityHistoryBean item = new ViewCareHistory.PayloadBean.CarePlanActivityHistoryBean();
        // Only the activity id is set on the bean and the other fields keep their defaults, so the
        // dates the screen shows must come from what it loads for activity 7701.
        item.setCpActivityID(7701);
        // The item is passed both on its own and inside an ArrayList under "carelist", an
        // ArrayList being Serializable so it can travel as an extra.
        Activity details = Robolectric.buildActivity(ViewCarePlanActivity.class, new Intent().putExtra("patientId", 101).putExtra("careplanitemdata", item)
                .putExtra("carelist", new java.util.ArrayList<>(java.util.Collections.singletonList(item)))).setup().get();
        // The enrolment date is rebuilt as today minus 30 days in the US "MMM dd, yyyy" pattern (a
        // three-letter month, two-digit day and four-digit year), which the screen must show
        // verbatim.
        java.util.Calendar enrolled = java.util.Calendar.getInstance();
        enrolled.add(java.util.Calendar.DATE, -30);
        String date = new java.text.SimpleDateFormat("MMM dd, yyyy", java.util.Locale.US).format(enrolled.getTime());
        TestSupport.waitFor(() -> NurseSteps.hasText(details.getWindow().getDecorView(), date));
        // The same Calendar is moved on 365 days, so the expected end date is exactly 365 days
        // after enrolment, one day short of the same calendar date whenever a 29 February falls in
        // between.
        enrolled.add(java.util.Calendar.DATE, 365);
        assertTrue(NurseSteps.hasText(details.getWindow().getDecorView(), new java.text.SimpleDateFormat("MMM dd, yyyy", java.util.Locale.US).format(enrolled.getTime())));
    }

    /**
     * Records a care activity through the add form for a second patient, then checks the stored
     * row, including the numbered diagnosis fields copied from the template, and finally its
     * history entry.
     */
    @Test
    public void aCareActivityRecordedWithThePlusIsStoredAndListed() {
        // Gary's own plan, made from the diabetes template, with his doctor and PAN
        com.valmetra.chronic.patient.activity.NewPatientDetailActivity detail = NurseSteps.openPatient(PatientsTabTest.name("Gary", "Green"));
        // The plan row is inserted under the carePlanID key; the returned object is read again at
        // the end to match the stored activity's carePlanID.
        JsonObject plan = StubServer.start().db.insert("gPatientCarePlans", "carePlanID", com.google.gson.JsonParser.parseString("{\"userID\":121,"
                + "\"carePlanTemplateID\":7501,\"active\":\"YES\",\"enrollDaysAgo\":10,\"docID\":501,\"docName\":\"Dana Doctor\",\"pan\":\"PAN-121\"}").getAsJsonObject());
        // the template's diagnosis also names its first patient goal, intervention and symptom in numbered fields
        JsonObject diagnosis = StubServer.start().db.find("gCarePlanTemplates", "carePlanID", 7501).getAsJsonArray("diagnosis").get(0).getAsJsonObject();
        String[][] numbered = {{"ptGoal1", "Walk 30 minutes a day"}, {"intervention1", "Diet counselling"}, {"ptSymptom1", "Fatigue"}};
        // The fields are added to the diagnosis object that find returned, so the form loads them
        // from the template, and the last loop expects them echoed back unchanged.
        for (String[] field : numbered) diagnosis.addProperty(field[0], field[1]);
        CarePlansListActivity plans = (CarePlansListActivity) NurseSteps.option(detail, R.string.title_care_management, CarePlansListActivity.class);
        // Waiting for the plan row first ensures the list has loaded before the add button is
        // pressed.
        NurseSteps.row(plans.findViewById(R.id.rcyCarePlan), "Diabetes care");
        plans.findViewById(R.id.imgFabAdd).performClick();
        CareManagementActivity form = (CareManagementActivity) NurseSteps.next(plans, CareManagementActivity.class);
        ViewGroup data = form.findViewById(R.id.ll_data);
        // The form fills ll_data after a load, so the test polls until both a diagnosis and an
        // intervention text appear.
        NurseSteps.waitFor(() -> NurseSteps.hasText(data, "Type 2 diabetes") && NurseSteps.hasText(data, "Diet counselling"));
        // The shown text doubles as the failure message, naming which of the clinic, the doctor or
        // the PAN is missing.
        for (String shown : new String[]{"Valley Care Clinic", "Dana Doctor", "PAN-121"}) assertTrue(shown, NurseSteps.hasText(data, shown));
        // views returns the radio buttons in depth-first screen order; the first one must read
        // Yes, and it is the answer picked.
        List<RadioButton> answers = views(data, RadioButton.class);
        assertEquals("Yes", answers.get(0).getText().toString());
        answers.get(0).performClick();
        List<EditText> fields = views(data, EditText.class);
        // The notes go into the last EditText of the form, and the stored row is later found by
        // them.
        fields.get(fields.size() - 1).setText("Glucose log reviewed");
        form.findViewById(R.id.btn_submit).performClick();
        NurseSteps.waitFor(() -> form.getString(R.string.care_plan_submitted_successfully).equals(TestSupport.toast()));
        // After the success toast the form is expected to be finishing.
        assertTrue(form.isFinishing());
        JsonObject stored = null;
        // has() skips rows without activityNotes before getAsString is called; if several rows
        // match, the last one scanned wins.
        for (JsonObject a : StubServer.start().db.where("gCarePlanActivities", "cpPatientID", 121)) if (a.has("activityNotes") && "Glucose log reviewed".equals(a.get("activityNotes").getAsString())) stored = a;
        assertNotNull(stored);
        assertEquals(plan.get("carePlanID").getAsInt(), stored.get("carePlanID").getAsInt());
        assertEquals(501, stored.get("cpDocID").getAsInt());
        assertEquals("PAN-121", stored.get("pan").getAsString());
        // The submitted form's diagnosis list is kept under detail.diagnosis on the stored row.
        JsonObject sentDiagnosis = stored.getAsJsonObject("detail").getAsJsonArray("diagnosis").get(0).getAsJsonObject();
        // A missing field yields null rather than throwing, so the failure names the field and the
        // expected text.
        for (String[] field : numbered) assertEquals(field[0], field[1], sentDiagnosis.has(field[0]) ? sentDiagnosis.get(field[0]).getAsString() : null);

        plans.findViewById(R.id.tvViewCareActivityHistory).performClick();
        ViewCareActivityHistory history = (ViewCareActivityHistory) NurseSteps.next(plans, ViewCareActivityHistory.class);
        // The history row labelled Patient Review must also carry the plan's doctor name.
        assertTrue(NurseSteps.hasText(NurseSteps.row(history.findViewById(R.id.rv_viewcare), "Patient Review"), "Dana Doctor"));
    }

    /**
     * Checks that a search typed on the care plan list still filters it after the screen goes to
     * the background and comes back.
     */
    @Test
    public void aSearchStaysAppliedWhenTheCarePlansScreenIsShownAgain() {
        com.valmetra.chronic.patient.activity.NewPatientDetailActivity detail = NurseSteps.openPatient(PatientsTabTest.name("Paula", "Patient"));
        NurseSteps.click(NurseSteps.row(detail.findViewById(R.id.rcyOptions), detail.getString(R.string.title_care_management)), R.id.llParent);
        // The activity is built from the started Intent with an ActivityController, which is kept
        // so the test can drive the lifecycle later.
        org.robolectric.android.controller.ActivityController<CarePlansListActivity> screen = Robolectric.buildActivity(CarePlansListActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        CarePlansListActivity plans = screen.get();
        androidx.recyclerview.widget.RecyclerView list = plans.findViewById(R.id.rcyCarePlan);
        NurseSteps.row(list, "Diabetes care");
        ((EditText) plans.findViewById(R.id.etSearch)).setText("Asthma");
        // No plan matches Asthma, so the adapter is empty right after the text changes.
        assertEquals(0, list.getAdapter().getItemCount());
        // away to the care activity history and back
        plans.findViewById(R.id.tvViewCareActivityHistory).performClick();
        // Pause, stop, restart, start and resume replay the callbacks of returning to the screen;
        // any reload they trigger must keep the typed filter.
        screen.pause().stop().restart().start().resume();
        assertEquals(0, list.getAdapter().getItemCount());
        // With nothing to show, the error layout is expected to be visible.
        assertEquals(View.VISIBLE, plans.findViewById(R.id.llError).getVisibility());
    }

    /** The views of that type in the tree, in screen order. */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        // Collects in pre-order: the root itself first if it has the type, then each child subtree
        // from left to right, so nested inputs come out in screen order; a non-ViewGroup that
        // doesn't match yields an empty list.
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }
}
