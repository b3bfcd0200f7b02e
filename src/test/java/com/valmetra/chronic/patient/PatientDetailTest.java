/*
 * Drives a nurse's view of Paula Patient, stored as patient 101 with MRN MRN-101, under
 * Robolectric. Each test reaches the screens through NurseSteps helpers, clicks a row or button,
 * and reads the Intent Robolectric records for the activity that would start, checking its class
 * name and extras. The chat test first adds a message to StubServer's data so the screen has an
 * unread chain to report. The last test builds EncounterAdapter directly over hand-made beans to
 * see which bean a reused row's click reports.
 */
package com.valmetra.chronic.patient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.schedule.model.ScheduleResponse;
import com.valmetra.chronic.R;
import com.valmetra.chronic.TestSupport;
import com.valmetra.chronic.patient.activity.CarePlansListActivity;
import com.valmetra.chronic.patient.activity.EncounterActivity;
import com.valmetra.chronic.patient.activity.HealthRecordsActivity;
import com.valmetra.chronic.patient.activity.MedicationsActivityV2;
import com.valmetra.chronic.patient.activity.MoreActivity;
import com.valmetra.chronic.patient.activity.NewPatientDetailActivity;
import com.valmetra.chronic.patient.activity.NotesActivity;
import com.valmetra.chronic.patient.activity.NurseSurveyActivity1;
import com.valmetra.chronic.patient.activity.OverviewActivity;
import com.valmetra.chronic.patient.activity.PatientInfoActivity;
import com.valmetra.chronic.patient.activity.SurveyScoreOverviewActivity;
import com.valmetra.chronic.patient.adapter.EncounterAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 2: the patient detail screen (details, critical counts, contact actions, its option list). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PatientDetailTest {

    @Test
    public void showsDetailsAndCountsAndEachOptionOpensItsScreen() {
        // The name is built with PatientsTabTest.name so it matches the list's display format
        // exactly.
        NewPatientDetailActivity detail = NurseSteps.openPatient(PatientsTabTest.name("Paula", "Patient"));
        assertEquals("MRN-101", NurseSteps.text(detail, R.id.tvMRN));
        RecyclerView options = detail.findViewById(R.id.rcyOptions);
        // the surveys option carries the patient's one unacknowledged survey alert
        assertTrue(NurseSteps.hasText(NurseSteps.row(options, detail.getString(R.string.title_surveys)), "1"));
        // A LinkedHashMap keeps insertion order, so option rows are clicked in the order listed;
        // each value is either a Class or, for the vitals screen, its fully qualified name as a
        // String.
        Map<Integer, Object> screens = new LinkedHashMap<>();
        screens.put(R.string.title_overview, OverviewActivity.class);
        screens.put(R.string.title_survey_score, SurveyScoreOverviewActivity.class);
        screens.put(R.string.title_vitals_and_readings, "com.brareren.hicarelibrary.vitalsreadings.activity.VitalsReadingsActivity");
        screens.put(R.string.title_medications, MedicationsActivityV2.class);
        screens.put(R.string.title_care_management, CarePlansListActivity.class);
        screens.put(R.string.title_surveys, NurseSurveyActivity1.class);
        screens.put(R.string.title_notes, NotesActivity.class);
        screens.put(R.string.title_encounter, EncounterActivity.class);
        screens.put(R.string.title_my_health_records, HealthRecordsActivity.class);
        screens.put(R.string.title_patient_info, PatientInfoActivity.class);
        screens.put(R.string.title_more, MoreActivity.class);
        // getNextStartedActivity removes the intent it returns from Robolectric's queue, so each
        // pass reads only the intent its own click produced.
        for (Map.Entry<Integer, Object> e : screens.entrySet()) {
            NurseSteps.click(NurseSteps.row(options, detail.getString(e.getKey())), R.id.llParent);
            Intent opened = shadowOf(detail).getNextStartedActivity();
            // Class values are turned into names before comparing, e.g.
            // MedicationsActivityV2.class becomes
            // com.valmetra.chronic.patient.activity.MedicationsActivityV2, while the vitals String
            // is compared as it is.
            assertEquals(e.getValue() instanceof Class ? ((Class<?>) e.getValue()).getName() : e.getValue(), opened.getComponent().getClassName());
            // The default 0 makes an absent patientId extra fail against 101.
            assertEquals(101, opened.getIntExtra("patientId", 0));
        }
    }

    @Test
    public void chatFromThePatientDetailOpensTheirChainWithItsUnreadCount() {
        // The message below is stored after the dashboard is up but before the patient is opened,
        // so it is already there when the detail screen opens.
        com.valmetra.chronic.dashboard.activities.NurseDashboardActivity dashboard = NurseSteps.patientsTab();
        // the patient writes to the nurse
        stubs.server.StubServer.start().db.insert("chatMessages", "id", com.google.gson.JsonParser.parseString("{\"chainID\":8301,\"authorID\":101,\"toID\":201,"
                + "\"message\":\"Sugar was 190 this morning\",\"createdDate\":" + System.currentTimeMillis() + ",\"read\":false}").getAsJsonObject());
        String name = PatientsTabTest.name("Paula", "Patient");
        NurseSteps.click(NurseSteps.row(dashboard.findViewById(R.id.rcyAllPatient), name), R.id.llParent);
        NewPatientDetailActivity detail = (NewPatientDetailActivity) NurseSteps.next(dashboard, NewPatientDetailActivity.class);
        // Chat is pressed only once the header shows the name, so the patient's data has reached
        // the screen first.
        TestSupport.waitFor(() -> name.equals(NurseSteps.text(detail, R.id.tvPatientName)));
        detail.findViewById(R.id.llChat).performClick();
        // peek leaves the intent queued, unlike getNextStartedActivity, so NurseSteps.next below
        // can still follow it to the chat window.
        Intent chat = shadowOf(detail).peekNextStartedActivity();
        // Chain 8301 and a count of 1 come from the single message inserted with read false; both
        // extras are Strings, unlike the int chatUserId checked in the contact test.
        assertEquals("8301", chat.getStringExtra("chatChainId"));
        assertEquals("1", chat.getStringExtra("chatUnreadCount"));
        Activity window = NurseSteps.next(detail, com.brareren.hicarelibrary.communication.activities.ChatWindowActivity.class);
        // The returned row is unused; the lookup itself is the check that the patient's message is
        // listed.
        NurseSteps.row(window.findViewById(R.id.chatList), "Sugar was 190 this morning");
    }

    @Test
    public void contactActionsOpenMailChatTextAndTheCreateScreens() {
        NewPatientDetailActivity detail = NurseSteps.openPatient(PatientsTabTest.name("Paula", "Patient"));
        detail.findViewById(R.id.llEmail).performClick();
        assertEquals("com.brareren.hicarelibrary.communication.activities.EmailListActivity", shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.findViewById(R.id.llChat).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.brareren.hicarelibrary.communication.activities.ChatWindowActivity", chat.getComponent().getClassName());
        assertEquals(101, chat.getIntExtra("chatUserId", 0));
        detail.findViewById(R.id.llSMS).performClick();
        assertEquals("com.brareren.hicarelibrary.communication.activities.TextWindowActivityV1", shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // items[i] pairs with targets[i]: appointment, home visit and video consultation each open
        // their own create screen with the patient's id.
        int[] items = {R.id.llNurseAppointment, R.id.llNurseHomeVisit, R.id.llNurseVideoConsultation};
        String[] targets = {"com.brareren.hicarelibrary.schedule.activities.CreateAppointmentActivity", "com.brareren.hicarelibrary.schedule.activities.CreateHomeVisitActivity", "com.brareren.hicarelibrary.schedule.activities.CreateVideoConsultationActivity"};
        for (int i = 0; i < items.length; i++) {
            // The add button is pressed again before each item, so no pass depends on the state
            // the previous click left.
            detail.findViewById(R.id.fabAdd).performClick();
            detail.findViewById(items[i]).performClick();
            Intent opened = shadowOf(detail).getNextStartedActivity();
            assertEquals(targets[i], opened.getComponent().getClassName());
            assertEquals(101, opened.getIntExtra("patientId", 0));
        }
    }

    @Test
    public void anEncounterWithoutNamesOpensItselfFromARowUsedBefore() {
        Activity screen = NurseSteps.openOption(PatientsTabTest.name("Paula", "Patient"), R.string.title_encounter, EncounterActivity.class);
        ScheduleResponse.PayloadBean.AppointmentBean named = new ScheduleResponse.PayloadBean.AppointmentBean(), unnamed = new ScheduleResponse.PayloadBean.AppointmentBean();
        named.setFirstName("Derek");
        named.setLastName("Doyle");
        // no doctor name, and a slot whose patient has no name
        unnamed.setSlotList(java.util.Collections.singletonList(new ScheduleResponse.PayloadBean.AppointmentBean.SlotListBean()));
        ScheduleResponse.PayloadBean.HomevisitBean visit = new ScheduleResponse.PayloadBean.HomevisitBean(), unnamedVisit = new ScheduleResponse.PayloadBean.HomevisitBean();
        visit.setAttendeeFirstName("Paula");
        visit.setAttendeeLastName("Patient");
        // Rows alternate a named and an unnamed bean of each kind, so indexes 0 and 2 are named
        // and 1 and 3 unnamed.
        List<Object> rows = Arrays.asList(named, unnamed, visit, unnamedVisit), tapped = new ArrayList<>();
        EncounterAdapter adapter = new EncounterAdapter(screen, rows, (item, click, position, bean) -> tapped.add(bean));
        // i takes 0 and 2: a holder of the named row's view type is bound to the named row, then
        // rebound to the unnamed row after it, so the click must report the later, nameless row.
        for (int i = 0; i < rows.size(); i += 2) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(screen.findViewById(R.id.rcyEncounter), adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            adapter.bindViewHolder(holder, i + 1);
            holder.itemView.findViewById(R.id.llParent).performClick();
        }
        // Two clicks give two beans, unnamed from pass 0 and unnamedVisit from pass 2; a bean left
        // from the first bind, or an exception on the absent names, fails here.
        assertEquals(Arrays.asList(unnamed, unnamedVisit), tapped);
    }
}
