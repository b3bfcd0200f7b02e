/*
 * Drives the patient and nurse dashboards the way a user would, against stub-server tables shaped
 * for each test. The helpers seed extra rows, force a fixed layout so that pagers and lists create
 * their child views, and search the shown view tree by text or id. Tests add rows after login,
 * which resets the seed, but before the dashboard is built, so its first fetch sees them.
 * Server-side results are checked by reading the stub's db, and screen changes by the intents the
 * shadows record, each of which is consumed once.
 */
package com.valmetra.chronic.dashboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brareren.hicarelibrary.vitalsreadings.activity.VitalsReadingsActivity;
import com.valmetra.chronic.R;
import com.valmetra.chronic.TestSupport;
import com.valmetra.chronic.dashboard.activities.NotificationActivity;
import com.valmetra.chronic.dashboard.activities.NurseDashboardActivity;
import com.valmetra.chronic.dashboard.activities.PatientDashboardActivity;
import com.valmetra.chronic.dashboard.adapter.PatientDashboardDeviceReadingNewAdapter;
import com.valmetra.chronic.dashboard.model.PatientDashboardDeviceReadingModel;
import com.valmetra.chronic.more.activites.PatientHealthStatusActivity;
import com.valmetra.chronic.more.activites.PatientMedicationActivityV1;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

/** The dashboards' Home and Medication tabs, health status and notifications, as a user goes. */
@RunWith(RobolectricTestRunner.class)
public class AppHomeTest {

    /** A prescription of the patient whose one dose a day can be taken all day (as a nurse would prescribe it). */
    static void prescribeAllDay(StubServer s) {
        // Prescription 7999 for user 101 has one slot from 00:00 to 23:59, so its dose is due at
        // any time the test runs; the course began two days ago and lasts thirty.
        s.db.table("gPrescriptions").add(JsonParser.parseString("{\"userPrescriptionID\":7999,\"userID\":101,\"clientID\":1,"
                + "\"medicationID\":9001,\"medicationName\":\"Aspirin\",\"dosageFormName\":\"Tablet\",\"strengthValue\":\"75\","
                + "\"strengthUnit\":\"mg\",\"route\":\"Oral\",\"startDaysAgo\":2,\"durationDays\":30,\"active\":\"YES\","
                + "\"slots\":[{\"slotName\":\"All day\",\"shortName\":\"A\",\"start\":\"00:00\",\"end\":\"23:59\",\"qty\":1}]}"));
    }

    /** This morning's reading of the patient's blood pressure monitor (as the device would send it). */
    static void bloodPressureReading(StubServer s) {
        // daysAgo 0 makes the reading today's; val1 131 is the value searched for later in the
        // readings list.
        s.db.table("readings").add(JsonParser.parseString("{\"deviceDataID\":69001,\"userDeviceID\":7011,\"userID\":101,\"deviceTypeID\":4,"
                + "\"daysAgo\":0,\"readingSource\":\"DEVICE\",\"val1\":131,\"val2\":84,\"val3\":70}"));
    }

    /** Taps the day's cell in the open medication calendar, as a finger would. */
    static void tapDay(Activity a, java.util.Calendar day) throws Exception {
        // setDate moves the calendar to the day's month, and the layout after it gives the grids
        // their children and their on-screen rects.
        com.applandeo.materialcalendarview.CalendarView calendar = a.findViewById(R.id.calendarView);
        calendar.setDate(day);
        layout(a);
        List<View> grids = new ArrayList<>();
        collect(calendar, android.widget.GridView.class, grids);
        for (View v : grids) {
            android.widget.GridView grid = (android.widget.GridView) v;
            // Only a grid with a visible rect is searched, so month pages that are laid out but
            // off screen are skipped.
            if (!grid.getGlobalVisibleRect(new android.graphics.Rect())) continue;
            for (int p = 0; p < grid.getCount(); p++) {
                Object item = grid.getItemAtPosition(p);
                java.util.Calendar c = java.util.Calendar.getInstance();
                // A grid item may be a Calendar or a Date; both become a Calendar so they can be
                // compared.
                c.setTime(item instanceof java.util.Calendar ? ((java.util.Calendar) item).getTime() : (java.util.Date) item);
                // Cells are matched on year and day of year, so the time of day plays no part.
                if (c.get(java.util.Calendar.YEAR) == day.get(java.util.Calendar.YEAR)
                        && c.get(java.util.Calendar.DAY_OF_YEAR) == day.get(java.util.Calendar.DAY_OF_YEAR)) {
                    // getChildAt takes a child index, not an adapter position: with the first
                    // visible position at 0, position 17 is child 17.
                    grid.performItemClick(grid.getChildAt(p - grid.getFirstVisiblePosition()), p, p);
                    return;
                }
            }
        }
        // No visible cell for the day means the calendar never showed it.
        throw new AssertionError("no calendar cell for " + day.getTime());
    }

    static void collect(View root, Class<?> type, List<View> out) {
        // The search is depth-first and includes root itself when it has the type.
        if (type.isInstance(root)) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) collect(((ViewGroup) root).getChildAt(i), type, out);
        }
    }

    static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // A fixed 1080x4000 EXACTLY spec makes the layout the same on every run, and the tall
        // height lets lists and pagers lay out more rows than a phone screen would.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    /** The shown views under root whose text contains text. */
    static List<TextView> texts(View root, String text) {
        List<TextView> out = new ArrayList<>();
        // A hidden subtree yields nothing, so only text a user could see is matched; the match is
        // a substring match.
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) out.add((TextView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i), text));
        }
        return out;
    }

    static View shown(View root, int id) {
        // Returns the first shown view with the id in depth-first order, or null when it is absent
        // or sits under a hidden parent.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shown(((ViewGroup) root).getChildAt(i), id);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The "mark all as taken" of the all-day slot's card, when shown. */
    static View markAllOfAspirin(Activity a) {
        layout(a);
        ViewPager pager = a.findViewById(R.id.viewPagerMedication);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Each pager child is one card, and only the card that mentions Aspirin is asked for
            // its button; null means no such card or no shown button, which is also how tests see
            // that the dose is no longer open.
            if (!texts(pager.getChildAt(i), "Aspirin").isEmpty()) return shown(pager.getChildAt(i), R.id.tvMarkAllAsTaken);
        }
        return null;
    }

    static PatientDashboardActivity patientHome(StubServer s) {
        Intent intent = TestSupport.loginPatient();
        // Both rows are added after loginPatient has reset the tables but before the dashboard is
        // built, so its first fetch includes them.
        prescribeAllDay(s);
        bloodPressureReading(s);
        PatientDashboardActivity a = Robolectric.buildActivity(PatientDashboardActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> {
            // The layout runs on every poll so that the pager builds its pages as the data
            // arrives.
            layout(a);
            return ((ViewPager) a.findViewById(R.id.viewPagerMedication)).getAdapter().getCount() > 0;
        });
        return a;
    }

    @Test
    public void patientHomeShowsTodayAndMarksTheDueDoseTaken() {
        StubServer s = TestSupport.server();
        PatientDashboardActivity a = patientHome(s);
        // Only the prefix is checked, so the rest of the greeting may vary.
        assertTrue(((TextView) a.findViewById(R.id.tvWelcomeMessage)).getText().toString().startsWith("Good"));
        // today's slots: Metformin morning and evening, the all-day aspirin; the pending survey
        assertEquals("3", ((TextView) a.findViewById(R.id.tvMedicationCount)).getText().toString());
        // The survey count arrives separately from the medication count, so it is polled for.
        TestSupport.waitFor(() -> "1".equals(((TextView) a.findViewById(R.id.tvSurveyCount)).getText().toString()));
        // the rest of today's schedule: the home visit later today
        TestSupport.waitFor(() -> {
            layout(a);
            return !texts(a.findViewById(R.id.viewPagerSchedule), "Wound dressing").isEmpty();
        });
        View markAll = markAllOfAspirin(a);
        assertNotNull("the all-day dose is due", markAll);
        markAll.performClick();
        TestSupport.waitFor(() -> "Medication marked as taken".equals(TestSupport.toast()));
        // The server logged the dose for prescription 7999 as taken, and marked it as sent from
        // the Android app.
        JsonObject log = s.db.find("medicationLogs", "userPrescriptionID", 7999);
        assertEquals("TAKEN", log.get("status").getAsString());
        assertEquals("MOBILEANDROID", log.get("ackSrcSystem").getAsString());
        // the slot comes back taken: nothing left to mark
        TestSupport.waitFor(() -> markAllOfAspirin(a) == null);

        // the latest reading of each of her two devices, and the tiles open their screens
        TestSupport.waitFor(() -> "2".equals(((TextView) a.findViewById(R.id.tvDeviceReadingCount)).getText().toString()));
        layout(a);
        // 131 comes from the reading seeded by bloodPressureReading.
        assertFalse(texts(a.findViewById(R.id.rcyDeviceReadings), "131").isEmpty());
        a.findViewById(R.id.tvViewAllDeviceReadings).performClick();
        // Each tap starts one activity; getNextStartedActivity consumes its intent, so the next
        // assertion sees only the next tap.
        assertEquals(VitalsReadingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.cvOverview).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PatientHealthStatusActivity.class.getName(), next.getComponent().getClassName());
        // The health-status screen is opened for the signed-in patient, 101.
        assertEquals(101, next.getIntExtra("patientId", 0));
        a.findViewById(R.id.imgMenu1).performClick();
        assertEquals(NotificationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void patientHomeClosedBeforeItsReadingsArriveTakesNoAnswer() throws Exception {
        StubServer s = TestSupport.server();
        Intent intent = TestSupport.loginPatient();
        // Build, pause, stop and destroy all happen inside the block, so the server's monitor is
        // released only after the screen is gone.
        synchronized (s) { // the server answers nothing until the home is closed
            Robolectric.buildActivity(PatientDashboardActivity.class, intent).setup().pause().stop().destroy();
        }
        // Pumps the main looper for about two seconds of wall time, every 20 ms, so that any late
        // reply gets the chance to be delivered.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        // its requests went with it: no answer reached the closed home's loaders
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("PatientHomeFragment")) assertNull(l.msg, l.throwable);
    }

    @Test
    public void aReadingWithoutAUnitHidesTheUnitAndStillOpensOnTap() {
        // The adapter is checked on its own, with no activity; the reading has a name, a value and
        // a status but no unit.
        PatientDashboardDeviceReadingModel reading = new PatientDashboardDeviceReadingModel();
        reading.setDeviceName("Thermometer");
        reading.setDeviceReadingValue("98");
        reading.setReadingStatus("NORMAL");
        List<PatientDashboardDeviceReadingModel> tapped = new ArrayList<>();
        PatientDashboardDeviceReadingNewAdapter adapter = new PatientDashboardDeviceReadingNewAdapter(RuntimeEnvironment.getApplication(),
                List.of(reading), (position, action, model) -> tapped.add(model));
        // The FrameLayout serves only as the parent that the row is inflated for.
        PatientDashboardDeviceReadingNewAdapter.MyViewHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.tvDeviceReadingUnit).getVisibility());
        // Tapping the row's llParent passes that row's model to the listener.
        row.itemView.findViewById(R.id.llParent).performClick();
        assertEquals(List.of(reading), tapped);
    }

    @Test
    public void markingADoseOfAnotherPatientIsRefused() {
        StubServer s = TestSupport.server();
        PatientDashboardActivity a = patientHome(s);
        // the prescription now belongs to someone else: the server refuses, the dose stays open
        s.db.find("gPrescriptions", "userPrescriptionID", 7999).addProperty("userID", 121);
        markAllOfAspirin(a).performClick();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Prescription not found".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // The refused dose leaves no row in medicationLogs.
        assertNull(s.db.find("medicationLogs", "userPrescriptionID", 7999));
    }

    @Test
    public void medicationTabListsActiveAndInactiveMedications() throws Exception {
        // a patient made for the run: a course that began two days ago and runs on for two weeks, an inactive one
        StubServer s = TestSupport.server();
        // User 701 is added after the reset inside server(), and signIn is used below instead of
        // login so that the added rows are not wiped.
        s.db.table("users").add(JsonParser.parseString("{\"userID\":701,\"clientID\":1,\"roleID\":4,\"userTypeID\":4,\"roleName\":\"Patient\","
                + "\"userName\":\"mia701\",\"password\":\"Mia@12345\",\"firstName\":\"Mia\",\"lastName\":\"Moss\",\"uuid\":\"u-701\",\"userContacts\":[]}"));
        // Starting two days ago and lasting 16 days, the course runs from today-2 to today+13.
        s.db.table("gPrescriptions").add(JsonParser.parseString("{\"userPrescriptionID\":7997,\"userID\":701,\"clientID\":1,"
                + "\"medicationID\":9003,\"medicationName\":\"Atorvastatin\",\"dosageFormName\":\"Tablet\",\"strengthValue\":\"20\","
                + "\"strengthUnit\":\"mg\",\"route\":\"Oral\",\"startDaysAgo\":2,\"durationDays\":16,\"active\":\"YES\","
                + "\"slots\":[{\"slotName\":\"Night\",\"shortName\":\"N\",\"start\":\"21:00\",\"end\":\"23:00\",\"qty\":1}]}"));
        // Inactive, so its doses belong only under the history tab.
        s.db.table("gPrescriptions").add(JsonParser.parseString("{\"userPrescriptionID\":7998,\"userID\":701,\"clientID\":1,"
                + "\"medicationID\":9002,\"medicationName\":\"Ibuprofen\",\"dosageFormName\":\"Tablet\",\"strengthValue\":\"200\","
                + "\"strengthUnit\":\"mg\",\"route\":\"Oral\",\"startDaysAgo\":20,\"durationDays\":30,\"active\":\"NO\","
                + "\"slots\":[{\"slotName\":\"Morning\",\"shortName\":\"M\",\"start\":\"08:00\",\"end\":\"09:00\",\"qty\":1}]}"));
        PatientDashboardActivity a = Robolectric.buildActivity(PatientDashboardActivity.class, TestSupport.signIn("mia701", "Mia@12345")).setup().get();
        ((BottomNavigationView) a.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.medication);
        TestSupport.waitFor(() -> {
            RecyclerView list = a.findViewById(R.id.rcyMedicationUpcoming);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        RecyclerView active = a.findViewById(R.id.rcyMedicationUpcoming);
        // the calendar opens over the list; a day picked ahead brings that day's doses into view
        a.findViewById(R.id.imgMenu1).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.llCalendar).getVisibility());
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, 10);
        // Today+10 lies beyond the first rows of the list, so it is not in view before the pick.
        assertFalse(daysInView(a, active).contains(dd(day, 0)));
        // The tap closes the calendar and scrolls the list to the picked day.
        tapDay(a, day);
        assertEquals(View.GONE, a.findViewById(R.id.llCalendar).getVisibility());
        assertTrue("the picked day's doses are in view", daysInView(a, active).contains(dd(day, 0)));
        assertFalse(texts(active, a.getString(R.string.scheduled)).isEmpty());
        // oldest first: tomorrow's dose follows today's, the course's last day (in 13 days) ends the list
        active.scrollToPosition(0);
        // day is today+10, so offsets -12 to -9 are today-2 to today+1: the course's first day
        // opens the list.
        assertEquals(List.of(dd(day, -12), dd(day, -11), dd(day, -10), dd(day, -9)), daysInView(a, active).subList(0, 4));
        active.scrollToPosition(active.getAdapter().getItemCount() - 1);
        List<String> end = daysInView(a, active);
        // dd(day, 3) is today+13, the course's last day (start -2 plus 16 days, minus one).
        assertEquals(dd(day, 3), end.get(end.size() - 1));
        // history: the inactive prescription's doses
        TabLayout tabs = a.findViewById(R.id.tabs);
        // Tab 1 is the history.
        tabs.getTabAt(1).select();
        TestSupport.waitFor(() -> a.findViewById(R.id.rcyMedicationHistory).getVisibility() == View.VISIBLE);
        TestSupport.waitFor(() -> !texts(a.findViewById(R.id.rcyMedicationHistory), "Ibuprofen").isEmpty());
        // The active course has no place in the history.
        assertTrue(texts(a.findViewById(R.id.rcyMedicationHistory), "Atorvastatin").isEmpty());
    }

    @Test
    public void historyTabOpenedOfflineHidesTheUpcomingDoses() {
        PatientDashboardActivity a = Robolectric.buildActivity(PatientDashboardActivity.class, TestSupport.loginPatient()).setup().get();
        ((BottomNavigationView) a.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.medication);
        TestSupport.waitFor(() -> {
            RecyclerView list = a.findViewById(R.id.rcyMedicationUpcoming);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        // The network is cut only after the upcoming list has loaded, so the history tab is opened
        // with no connection and no stored history.
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        // no history is on the device yet: the upcoming doses must not stand under the history tab
        assertEquals(View.GONE, a.findViewById(R.id.rcyMedicationUpcoming).getVisibility());
    }

    /** The day of month of day moved by plus days, as the list shows it. */
    private static String dd(java.util.Calendar day, int plus) {
        // Works on a clone so the caller's day is unchanged; two-digit formatting turns the 5th
        // into "05".
        java.util.Calendar c = (java.util.Calendar) day.clone();
        c.add(java.util.Calendar.DAY_OF_MONTH, plus);
        return String.format("%02d", c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /** The days of the rows in view of the medication list, laid out on a 720x1280 screen. */
    private static List<String> daysInView(Activity a, RecyclerView list) {
        // Lays the window out at 720x1280 rather than at layout()'s 1080x4000, so only the rows
        // that fit a phone-sized window count as in view.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row child is expected to hold a tvDayOfMonth.
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tvDayOfMonth)).getText().toString());
        }
        return out;
    }

    /** The home's health score, once its overview has arrived in the background; it shows 0 until then. */
    private static String homeScore(PatientDashboardActivity a) {
        TextView score = a.findViewById(R.id.tvHealthScore);
        // "0" is the value shown until the overview arrives, so polling continues while it is
        // shown.
        TestSupport.waitFor(() -> !"0".equals(score.getText().toString()));
        return score.getText().toString();
    }

    @Test
    public void healthStatusFromTheHomeOverviewShowsThePatientsScores() {
        StubServer s = TestSupport.server();
        PatientDashboardActivity a = patientHome(s);
        a.findViewById(R.id.cvOverview).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        PatientHealthStatusActivity status = Robolectric.buildActivity(PatientHealthStatusActivity.class, next).setup().get();
        // "Paula Patient" is the name of user 101 in the stub.
        TestSupport.waitFor(() -> ((TextView) status.findViewById(R.id.tvPatientName)).getText().toString().equals("Paula Patient"));
        String score = homeScore(a);
        // The status screen has to show the same score as the home it came from.
        TestSupport.waitFor(() -> score.equals(((TextView) status.findViewById(R.id.tvHealthScore)).getText().toString()));
        // the 7-day tab: the tiles now open their screens for 7 days
        TabLayout tabs = status.findViewById(R.id.tab_layout);
        // The screen opens on the second tab, index 1; index 0 is the 7-day tab.
        assertEquals(1, tabs.getSelectedTabPosition());
        tabs.getTabAt(0).select();
        ShadowLooper.idleMainLooper();
        status.findViewById(R.id.llVitalScore).performClick();
        assertEquals(7, shadowOf(status).getNextStartedActivity().getIntExtra("duration", 0));
        // the adherence tile opens the patient's medications
        status.findViewById(R.id.llAdherenceScore).performClick();
        // The adherence tile's intent is built into a real screen to check that it opens the
        // medications screen.
        Activity meds = Robolectric.buildActivity(PatientMedicationActivityV1.class, shadowOf(status).getNextStartedActivity()).setup().get();
        assertEquals(meds.getString(R.string.medications), ((TextView) meds.findViewById(R.id.tvToolbarTitle)).getText().toString());
    }

    @Test
    public void healthStatusKeepsThePatientsScoresWhenTheScreenIsRecreated() {
        StubServer s = TestSupport.server();
        PatientDashboardActivity a = patientHome(s);
        a.findViewById(R.id.cvOverview).performClick();
        String score = homeScore(a);
        org.robolectric.android.controller.ActivityController<PatientHealthStatusActivity> controller
                = Robolectric.buildActivity(PatientHealthStatusActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        TestSupport.waitFor(() -> score.equals(((TextView) controller.get().findViewById(R.id.tvHealthScore)).getText().toString()));
        // a rotation: the system makes the screen and its fragment anew
        controller.recreate();
        // After recreate, controller.get() returns the new instance, so the score is read from the
        // recreated screen.
        TestSupport.waitFor(() -> score.equals(((TextView) controller.get().findViewById(R.id.tvHealthScore)).getText().toString()));
    }

    @Test
    public void nurseHomeShowsCountsAndJoinsTodaysVideoConsultation() {
        Intent intent = TestSupport.loginNurse();
        StubServer s = StubServer.start();
        // a video consultation with patient 101 that began two minutes ago and runs on
        Calendar day = Calendar.getInstance();
        // The start is two minutes ago as a fraction of an hour: at 14:01 it is 14 + (1 - 2) / 60,
        // about 13.983, which is 13:59.
        double hour = day.get(Calendar.HOUR_OF_DAY) + (day.get(Calendar.MINUTE) - 2) / 60.0;
        s.db.table("sampleEvents").add(JsonParser.parseString("{\"calendarEventType\":\"Video Consultation\",\"userID\":201,\"doctorID\":501,"
                + "\"patientID\":101,\"attendeeIDs\":[101,501,201],\"calendarEventName\":\"Review now\",\"dayOffset\":0,\"hour\":" + hour + ",\"minutes\":30}"));
        // The call-related permissions are granted before the dashboard starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS,
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        NurseDashboardActivity a = Robolectric.buildActivity(NurseDashboardActivity.class, intent).setup().get();
        // Waits until both the schedule pager and the communication tiles have data, each with its
        // own source.
        TestSupport.waitFor(() -> {
            layout(a);
            return ((ViewPager) a.findViewById(R.id.viewPagerSchedule)).getAdapter().getCount() > 0
                    && ((RecyclerView) a.findViewById(R.id.rcyCommunication)).getAdapter().getItemCount() > 0;
        });
        layout(a);
        // the unread texts tile counts the nurse's unread texts
        RecyclerView tiles = a.findViewById(R.id.rcyCommunication);
        String texts = null;
        for (int i = 0; i < tiles.getChildCount(); i++) {
            // Tiles are found by their title text, since position alone does not say which tile is
            // which.
            if (!texts(tiles.getChildAt(i), a.getString(R.string.title_latest_text)).isEmpty()) {
                texts = ((TextView) tiles.getChildAt(i).findViewById(R.id.tvCount)).getText().toString();
            }
        }
        assertEquals("2", texts); // two unread texts to the nurse in the seed
        // The urgent-care panel is shown with a count above zero from the seed.
        assertEquals(View.VISIBLE, a.findViewById(R.id.llUrgentCare).getVisibility());
        assertTrue(Integer.parseInt(((TextView) a.findViewById(R.id.tvCareNeededCount)).getText().toString()) > 0);
        assertFalse(texts(a.findViewById(R.id.viewPagerSchedule), "Review now").isEmpty());
        ViewPager schedule = a.findViewById(R.id.viewPagerSchedule);
        View join = null;
        for (int i = 0; i < schedule.getChildCount(); i++) {
            // The join button is taken from the page that shows "Review now", and it is enabled
            // because the event is under way.
            if (!texts(schedule.getChildAt(i), "Review now").isEmpty()) join = shown(schedule.getChildAt(i), R.id.tvJoinNow);
        }
        assertTrue(join.isEnabled());
        join.performClick();
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent call = shadowOf(a).getNextStartedActivity();
        // The call screen is started with a positive conferenceId; its class name becomes the
        // failure message.
        assertTrue(call.getComponent().getClassName(), call.getIntExtra("conferenceId", 0) > 0);
    }

    @Test
    public void nurseHomeCountsPatientsNeedingAPillReloadAndHasNoPendingSurveys() {
        Intent intent = TestSupport.loginNurse();
        StubServer s = StubServer.start();
        // Removing nurse 201's pending surveys leaves the survey panel with its empty message.
        s.db.delete("gPatientSurveys", "userID", 201);
        // a course of patient 122 that ends in three days
        s.db.table("gPrescriptions").add(JsonParser.parseString("{\"userPrescriptionID\":7998,\"userID\":122,\"clientID\":1,\"medicationID\":9002,"
                + "\"medicationName\":\"Lisinopril\",\"startDaysAgo\":25,\"durationDays\":28,\"active\":\"YES\",\"slots\":[]}"));
        NurseDashboardActivity a = Robolectric.buildActivity(NurseDashboardActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> {
            layout(a);
            RecyclerView tiles = a.findViewById(R.id.rcyOverview);
            for (int i = 0; i < tiles.getChildCount(); i++) {
                // Polls until the pill-reload tile exists and counts exactly one patient; while it
                // is missing the poll returns false.
                if (!texts(tiles.getChildAt(i), a.getString(R.string.title_needing_pills_reload)).isEmpty())
                    return "1".contentEquals(((TextView) tiles.getChildAt(i).findViewById(R.id.tvCount)).getText());
            }
            return false;
        });
        TestSupport.waitFor(() -> a.getString(R.string.no_survey).contentEquals(((TextView) a.findViewById(R.id.tvErrorMessageSurvey)).getText()));
    }

    @Test
    public void notificationsListAndASwipeAcknowledgesOne() {
        StubServer s = TestSupport.server();
        PatientDashboardActivity home = patientHome(s);
        home.findViewById(R.id.imgMenu1).performClick();
        NotificationActivity a = Robolectric.buildActivity(NotificationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // The notifications screen is opened from the home's imgMenu1, and the test waits for the
        // two notifications the stub has for the patient.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(a);
        assertFalse(texts(list, "New survey: weekly wellness").isEmpty());
        // The swipe is delivered by calling onSwiped directly on the first row; 4 is
        // ItemTouchHelper.LEFT.
        a.onSwiped(list.findViewHolderForAdapterPosition(0), 4, 0);
        // The swiped row is notification 6002: the server marks it acknowledged, the list drops to
        // one row, and 6001 stays unacknowledged.
        TestSupport.waitFor(() -> "YES".equals(s.db.find("notifications", "notificationID", 6002).get("acknowledged").getAsString()));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("NO", s.db.find("notifications", "notificationID", 6001).get("acknowledged").getAsString());
    }
}
