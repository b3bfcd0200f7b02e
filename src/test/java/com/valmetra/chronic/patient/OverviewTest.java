/*
 * Robolectric tests of the patient overview scores and the screens they open, run against rows
 * seeded in the stub server. Tests reach each screen through NurseSteps and wait for score text to
 * appear. They then check the 7-, 30- and 90-day figures, the colours of the days in the vital and
 * compliance calendars, the compliance and goal schedules, and the survey scores. One test seeds a
 * new patient directly into the stub tables and adds a reading through the vitals screens. It then
 * checks that the patients list, the detail screen and the overview all recompute. Expected
 * numbers and marked days depend on today, since seeded rows are placed by days-ago offsets and
 * mark() counts back from the current date.
 */
package com.valmetra.chronic.patient;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.brareren.hicarelibrary.vitalsreadings.activity.AddManualReadingsActivity;
import com.brareren.hicarelibrary.vitalsreadings.activity.VitalsReadingsActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.valmetra.chronic.CalendarTestRunner;
import com.valmetra.chronic.R;
import com.valmetra.chronic.TestSupport;
import com.valmetra.chronic.patient.activity.ComplianceAndGoalsActivity;
import com.valmetra.chronic.patient.activity.ComplianceScoreActivity;
import com.valmetra.chronic.patient.activity.MoreActivity;
import com.valmetra.chronic.patient.activity.NewPatientDetailActivity;
import com.valmetra.chronic.patient.activity.OverviewActivity;
import com.valmetra.chronic.patient.activity.SurveyScoreOverviewActivity;
import com.valmetra.chronic.patient.activity.VitalsScoreActivity;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;
import sun.bob.mcalendarview.MCalendarView;

/**
 * Job 3: overview for 7/30/90 days, the vital and compliance score calendars, compliance and goals, survey score overview.
 * The calendars' view lives in sun.bob.mcalendarview, so the tests run on CalendarTestRunner, whose sandbox loads it.
 */
@RunWith(CalendarTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class OverviewTest {

    @Test
    public void overviewShowsTheScoresForEachPeriodAndOpensTheCalendars() {
        // The overview opens on its 30-day tab; the first wait expects the 30-day figures.
        OverviewActivity overview = (OverviewActivity) NurseSteps.openOption(PatientsTabTest.name("Paula", "Patient"), R.string.title_overview, OverviewActivity.class);
        // 30 days: 2 of 5 days with readings normal (the worst reading of a day counts), 5 of 60 measurements
        // taken (blood pressure twice a day), no dose logged as taken; the health score is their mean
        TestSupport.waitFor(() -> "16".equals(NurseSteps.text(overview, R.id.tvHealthScore)));
        // Each figure is a rounded percentage: vitals 2 of 5 is 40, compliance 5 of 60 is 8.3,
        // shown as 8, and health is (40 + 8 + 0) / 3 = 16.
        assertEquals("40", NurseSteps.text(overview, R.id.tvvitalScore));
        assertEquals("8", NurseSteps.text(overview, R.id.tvcomplianceScore));
        assertEquals("0", NurseSteps.text(overview, R.id.tvadherenceScore));
        TabLayout tabs = overview.findViewById(R.id.tab_layout);
        // 7 days (today and the 6 before; not the low pulse 7 days ago): 1 of 3 vital days normal, 4 of 14 taken;
        // 90 days: 2 of 6, 5 of 62
        String[][] scores = {{"21", "33"}, null, {"14", "33"}};
        // The loop ends on tab 2, so the calendars below open with the 90-day period on screen.
        for (int tab : new int[]{0, 2}) {
            tabs.getTabAt(tab).select();
            TestSupport.waitFor(() -> scores[tab][0].equals(NurseSteps.text(overview, R.id.tvHealthScore)));
            assertEquals(scores[tab][1], NurseSteps.text(overview, R.id.tvvitalScore));
        }
        // The two score calendars open for the period on screen (90 days) and mark the days in
        // their colours: normal, warning (a reading beyond the inner limits, a measurement missed),
        // alert (a reading beyond the outer limits, no measurement).
        overview.findViewById(R.id.txt_vital_viewditail).performClick();
        VitalsScoreActivity vitals = (VitalsScoreActivity) NurseSteps.next(overview, VitalsScoreActivity.class);
        MCalendarView vitalDays = vitals.findViewById(R.id.calendarView);
        // Expected colours come from the same theme-attribute helper the screens use, so the
        // assertions follow the theme rather than fixed values.
        int normal = color(vitals, R.attr.themeSpecialColor_4), warning = color(vitals, R.attr.themeSpecialColor_1), alert = color(vitals, R.attr.themeSpecialColor_3);
        // The calendar is marked only once its data loads, so the test waits on a known alert day
        // before it reads the other days.
        NurseSteps.waitFor(() -> mark(vitalDays, 2) == alert);
        assertEquals("Blood Pressure Monitor", ((Spinner) vitals.findViewById(R.id.spinnerDevices)).getSelectedItem());
        assertEquals(normal, mark(vitalDays, 1));
        assertEquals(warning, mark(vitalDays, 3));
        // A day 40 days back lies inside only the 90-day period, which is why it carries a mark
        // here.
        assertEquals(alert, mark(vitalDays, 40));
        ((TabLayout) vitals.findViewById(R.id.tabs)).getTabAt(1).select();
        // Selecting the second tab narrows the period: the day 40 back loses its mark while the
        // alert 2 days back keeps it.
        NurseSteps.waitFor(() -> mark(vitalDays, 40) == 0 && mark(vitalDays, 2) == alert);

        // The overview is still alive alongside the vitals screen, so its second link can be
        // tapped and the next screen built from it.
        overview.findViewById(R.id.txt_complience_viewditail).performClick();
        ComplianceScoreActivity compliance = (ComplianceScoreActivity) NurseSteps.next(overview, ComplianceScoreActivity.class);
        MCalendarView complianceDays = compliance.findViewById(R.id.calendarView);
        NurseSteps.waitFor(() -> mark(complianceDays, 20) == alert);
        assertEquals(normal, mark(complianceDays, 1));
        assertEquals(warning, mark(complianceDays, 2));
        // Unlike the vitals calendar, the compliance calendar leaves the day 40 back unmarked even
        // on the 90-day period.
        assertEquals(0, mark(complianceDays, 40));
        assertEquals("8", NurseSteps.text(compliance, R.id.tvcomplianceScore));
        ((TabLayout) compliance.findViewById(R.id.tabs)).getTabAt(0).select();
        // Tab 0 switches to 7 days, where compliance is 4 of 14 ≈ 28.6, shown as 29; the day 20
        // back then falls outside the period.
        NurseSteps.waitFor(() -> "29".equals(NurseSteps.text(compliance, R.id.tvcomplianceScore)));
        assertEquals(0, mark(complianceDays, 20));
    }

    @Test
    public void theScoreCalendarsOpenedForAWeekShowThatWeek() {
        OverviewActivity overview = (OverviewActivity) NurseSteps.openOption(PatientsTabTest.name("Paula", "Patient"), R.string.title_overview, OverviewActivity.class);
        // The test waits for the 30-day result before it switches tabs, so the later wait for 21
        // cannot be met by a figure that has not loaded yet.
        TestSupport.waitFor(() -> "16".equals(NurseSteps.text(overview, R.id.tvHealthScore)));
        ((TabLayout) overview.findViewById(R.id.tab_layout)).getTabAt(0).select();
        TestSupport.waitFor(() -> "21".equals(NurseSteps.text(overview, R.id.tvHealthScore)));

        overview.findViewById(R.id.txt_vital_viewditail).performClick();
        VitalsScoreActivity vitals = (VitalsScoreActivity) NurseSteps.next(overview, VitalsScoreActivity.class);
        MCalendarView vitalDays = vitals.findViewById(R.id.calendarView);
        NurseSteps.waitFor(() -> mark(vitalDays, 2) == color(vitals, R.attr.themeSpecialColor_3));
        assertEquals(color(vitals, R.attr.themeSpecialColor_4), mark(vitalDays, 1));

        overview.findViewById(R.id.txt_complience_viewditail).performClick();
        ComplianceScoreActivity compliance = (ComplianceScoreActivity) NurseSteps.next(overview, ComplianceScoreActivity.class);
        // The compliance screen showing 29, the 7-day figure, proves that the week period is
        // passed through when the calendar opens.
        NurseSteps.waitFor(() -> "29".equals(NurseSteps.text(compliance, R.id.tvcomplianceScore)));
    }

    @Test
    public void theOverviewStaysWhenTheScreenTurns() {
        NewPatientDetailActivity detail = NurseSteps.openPatient(PatientsTabTest.name("Paula", "Patient"));
        NurseSteps.click(NurseSteps.row(detail.findViewById(R.id.rcyOptions), detail.getString(R.string.title_overview)), R.id.llParent);
        org.robolectric.android.controller.ActivityController<OverviewActivity> overview =
                org.robolectric.Robolectric.buildActivity(OverviewActivity.class, org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity()).setup();
        TestSupport.waitFor(() -> "16".equals(NurseSteps.text(overview.get(), R.id.tvHealthScore)));
        // recreate destroys and rebuilds the activity as a configuration change does; the health
        // score must come back as 16.
        overview.recreate();
        TestSupport.waitFor(() -> "16".equals(NurseSteps.text(overview.get(), R.id.tvHealthScore)));
    }

    @Test
    public void scoresAndCountsAreWorkedOutFromThePatientsReadingsAndOneTakenInTheAppChangesThem() {
        // One sign-in intent is reused, so each dashboard built below starts from the same
        // signed-in session.
        Intent signedIn = TestSupport.loginNurse();
        // a patient of the nurse's care team made for the run: a blood pressure monitor (her diagnosis offers manual
        // entry), her own systolic limits, two measurements a day since yesterday, and yesterday's normal reading
        String[][] rows = {
                {"users", "{\"userID\":131,\"clientID\":1,\"roleID\":4,\"userTypeID\":4,\"firstName\":\"Rita\",\"lastName\":\"Run\",\"userContacts\":[]}"},
                {"gPatientProfiles", "{\"userID\":131,\"MRN\":\"MRN-131\",\"gender\":\"Female\",\"timeZone\":\"UTC\",\"urgentCare\":false}"},
                {"gCareTeams", "{\"nurseID\":201,\"patientID\":131,\"doctorID\":211}"},
                {"devices", "{\"deviceID\":5931,\"clientID\":1,\"deviceTypeID\":4,\"deviceModelID\":72,\"serialNumber\":\"BP-9031\",\"active\":\"YES\",\"userID\":131,\"userDeviceID\":7931}"},
                {"diagnoses", "{\"userID\":131,\"diagnosisName\":\"Hypertension\",\"deviceTypeIDs\":[4]}"},
                {"gPatientThresholds", "{\"userThresholdID\":5931,\"userID\":131,\"parameterName\":\"Systolic\",\"lowerLower\":\"80\",\"lower\":\"90\",\"higher\":\"140\",\"higherHigher\":\"160\"}"},
                {"gComplianceSchedules", "{\"userID\":131,\"deviceTypeID\":4,\"scheduleUnitValue\":2,\"timeUnit\":\"DAY\",\"startDaysAgo\":1}"},
                {"readings", "{\"deviceDataID\":69301,\"userDeviceID\":7931,\"userID\":131,\"deviceTypeID\":4,\"daysAgo\":1,\"val1\":122,\"val2\":78,\"val3\":70}"}};
        // Raw rows are appended straight to each table, with their IDs written into the JSON.
        for (String[] row : rows) StubServer.start().db.table(row[0]).add(JsonParser.parseString(row[1]));
        String name = PatientsTabTest.name("Rita", "Run");
        // 30 days: one normal day, 1 of 4 measurements taken, so health (100 + 25) / 2; today has no measurement yet
        View row = NurseSteps.row(NurseSteps.patientsTab(signedIn).findViewById(R.id.rcyAllPatient), name);
        // (100 + 25) / 2 = 62.5, which the list shows as 63.
        assertEquals("63", ((TextView) row.findViewById(R.id.tvHealthScore)).getText().toString());
        assertEquals("Compliance 1", warnings(row));

        // the nurse takes today's reading on the vitals screen: 168/104/88, beyond her own systolic limit (160)
        NewPatientDetailActivity detail = NurseSteps.openPatient(signedIn, name);
        Activity vitals = NurseSteps.option(detail, R.string.title_vitals_and_readings, VitalsReadingsActivity.class);
        // The manual-entry button shows only once the screen has loaded the patient's devices, so
        // the test polls for it to exist and be visible.
        TestSupport.waitFor(() -> vitals.findViewById(R.id.fabInsertManual) != null && vitals.findViewById(R.id.fabInsertManual).getVisibility() == View.VISIBLE);
        vitals.findViewById(R.id.fabInsertManual).performClick();
        Activity add = NurseSteps.next(vitals, AddManualReadingsActivity.class);
        add.findViewById(R.id.tvDate).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String[] values = {"168", "104", "88"};
        int[] fields = {R.id.edt_value1, R.id.edt_value2, R.id.edt_value3};
        for (int i = 0; i < 3; i++) ((EditText) add.findViewById(fields[i])).setText(values[i]);
        add.findViewById(R.id.btnAddmanualreading).performClick();
        TestSupport.waitFor(() -> "Reading added successfully".equals(TestSupport.toast()));

        // today's alert makes vitals 50 (1 of 2 days normal), compliance 50 (2 of 4): the list, the detail and the overview
        View after = NurseSteps.row(NurseSteps.patientsTab(signedIn).findViewById(R.id.rcyAllPatient), name);
        TestSupport.waitFor(() -> "50".equals(((TextView) after.findViewById(R.id.tvHealthScore)).getText().toString()));
        // The new alert replaces the compliance warning with a vitals warning: compliance rose to
        // 2 of 4, and one of the two vital days is now an alert.
        assertEquals("Vitals 1", warnings(after));
        NewPatientDetailActivity again = NurseSteps.openPatient(signedIn, name);
        TestSupport.waitFor(() -> "50".equals(NurseSteps.text(again, R.id.tvHealthScore)));
        // The vitals option's badge must count the one new alert.
        TestSupport.waitFor(() -> "1".equals(((TextView) NurseSteps.row(again.findViewById(R.id.rcyOptions), again.getString(R.string.title_vitals_and_readings))
                .findViewById(R.id.tvBadge)).getText().toString()));
        OverviewActivity overview = (OverviewActivity) NurseSteps.option(again, R.string.title_overview, OverviewActivity.class);
        TestSupport.waitFor(() -> "50".equals(NurseSteps.text(overview, R.id.tvHealthScore)));
        assertEquals("50", NurseSteps.text(overview, R.id.tvvitalScore));
        assertEquals("50", NurseSteps.text(overview, R.id.tvcomplianceScore));
        overview.findViewById(R.id.txt_vital_viewditail).performClick();
        MCalendarView days = NurseSteps.next(overview, VitalsScoreActivity.class).findViewById(R.id.calendarView);
        // The reading taken today marks today's cell, 0 days back, as an alert, while yesterday
        // keeps the normal colour.
        NurseSteps.waitFor(() -> mark(days, 0) == color(overview, R.attr.themeSpecialColor_3));
        assertEquals(color(overview, R.attr.themeSpecialColor_4), mark(days, 1));
    }

    /** The alert counts a patient row shows ("Vitals 1 | Compliance 2"). */
    private static String warnings(View row) {
        // Non-breaking spaces in the row text are turned into plain spaces so the expected strings
        // can use ordinary spaces.
        return ((TextView) row.findViewById(R.id.tvWarningData)).getText().toString().replace('\u00a0', ' ');
    }

    private static int color(android.app.Activity screen, int attr) {
        // Resolves the theme attribute to a colour int using the app's own helper.
        return com.valmetra.chronic.common.Constants.setTextColorFromAttribute(screen, attr);
    }

    /** The colour of the calendar's cell for the day that many days ago, 0 when unmarked or out of range (turns to its month's page). */
    private static int mark(MCalendarView calendar, int daysAgo) {
        // Both instances start at the current time; only day is moved back.
        Calendar day = Calendar.getInstance(), today = Calendar.getInstance();
        day.add(Calendar.DATE, -daysAgo);
        // Counts whole months between the two dates. For a day in January seen from March of the
        // same year this is 0 * 12 + 2 - 0 = 2; across a new year, January against the December
        // before gives 12 + 0 - 11 = 1.
        int monthsBack = (today.get(Calendar.YEAR) - day.get(Calendar.YEAR)) * 12 + today.get(Calendar.MONTH) - day.get(Calendar.MONTH);
        // The adapter's last page is taken as the current month, so the target page is that many
        // pages before it, selected without animation.
        calendar.setCurrentItem(calendar.getAdapter().getCount() - 1 - monthsBack, false);
        // A fixed measure and layout make the pager create its page views without a window
        // attached.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 1080, 1200);
        // The page header is matched by month name in the default locale plus the year. This picks
        // the right page among the ones the pager keeps around it.
        String title = new DateFormatSymbols(Locale.getDefault()).getMonths()[day.get(Calendar.MONTH)] + " " + day.get(Calendar.YEAR);
        for (int p = 0; p < calendar.getChildCount(); p++) {
            ViewGroup page = (ViewGroup) calendar.getChildAt(p);
            if (!title.equals(((TextView) page.getChildAt(0)).getText().toString())) continue;
            // The page's first child is the header, so weeks start at index 1.
            for (int r = 1; r < page.getChildCount(); r++) {
                ViewGroup week = (ViewGroup) page.getChildAt(r);
                for (int c = 0; c < week.getChildCount(); c++) {
                    View cell = week.getChildAt(c);
                    if (cell instanceof TextView && String.valueOf(day.get(Calendar.DATE)).equals(((TextView) cell).getText().toString())) {
                        // A cell whose background is not a plain colour counts as unmarked and
                        // gives 0.
                        return cell.getBackground() instanceof ColorDrawable ? ((ColorDrawable) cell.getBackground()).getColor() : 0;
                    }
                }
            }
        }
        // No page or cell matched, for example a month the calendar does not offer.
        return 0;
    }

    @Test
    public void complianceAndGoalsAndSurveyScoresShowThePatientsSchedulesAndScores() {
        com.valmetra.chronic.patient.activity.NewPatientDetailActivity detail = NurseSteps.openPatient(PatientsTabTest.name("Paula", "Patient"));
        // schedules of the run, started 4 days ago: each row shows its start, its last update's time and (compliance) its device's picture
        stubs.server.StubServer.Db db = stubs.server.StubServer.start().db;
        // These schedule rows are added with insert and the name of their key column, unlike the
        // raw rows appended in the other test.
        db.insert("gComplianceSchedules", "userDeviceScheduleID", com.google.gson.JsonParser.parseString("{\"userID\":101,\"deviceTypeID\":3,"
                + "\"deviceTypeUIName\":\"Glucometer\",\"deviceModel\":\"GlucoOne G5\",\"scheduleDescription\":\"Once a day\",\"startDaysAgo\":4}").getAsJsonObject());
        db.insert("gGoalSchedules", "userDeviceScheduleID", com.google.gson.JsonParser.parseString("{\"userID\":101,\"deviceTypeID\":5,"
                + "\"goalParameterName\":\"Weight\",\"goalParameterDesc\":\"Below 150\",\"scheduleDescription\":\"Weigh in weekly\",\"startDaysAgo\":4}").getAsJsonObject());
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, -4);
        // Expected dates use the screens' "MMM dd, yyyy" pattern with US month names.
        String day = new java.text.SimpleDateFormat("MMM dd, yyyy", Locale.US).format(start.getTime());
        MoreActivity more = (MoreActivity) NurseSteps.option(detail, R.string.title_more, MoreActivity.class);
        NurseSteps.click(NurseSteps.row(more.findViewById(R.id.rcyOption), more.getString(R.string.title_compliance_and_goals)), R.id.llParent);
        ComplianceAndGoalsActivity goals = (ComplianceAndGoalsActivity) NurseSteps.next(more, ComplianceAndGoalsActivity.class);
        // Waits for rows from the existing seed data, which confirms both lists have loaded before
        // the new rows are looked up.
        NurseSteps.row(goals.findViewById(R.id.rcyComplianceSchedule), "Twice a day");
        NurseSteps.row(goals.findViewById(R.id.rcyGoalSchedule), "5000 steps a day");
        View compliance = NurseSteps.row(goals.findViewById(R.id.rcyComplianceSchedule), "Once a day"), goal = NurseSteps.row(goals.findViewById(R.id.rcyGoalSchedule), "Weigh in weekly");
        for (View row : new View[]{compliance, goal}) {
            assertEquals(day, ((TextView) row.findViewById(R.id.tvStartDate)).getText().toString());
            // The last update is shown as midnight of the start day, in the same date format with
            // a 12-hour time.
            assertEquals(day + " 12:00 AM", ((TextView) row.findViewById(R.id.tvModifiedDate)).getText().toString());
        }
        android.graphics.drawable.Drawable device = ((android.widget.ImageView) compliance.findViewById(R.id.imgDevice)).getDrawable();
        // The device picture is checked by the resource it was created from, since the drawable
        // itself cannot be compared by value.
        assertEquals(R.drawable.img_gluco_meter_device, org.robolectric.Shadows.shadowOf(device).getCreatedFromResId());

        SurveyScoreOverviewActivity scores = (SurveyScoreOverviewActivity) NurseSteps.option(detail, R.string.title_survey_score, SurveyScoreOverviewActivity.class);
        android.widget.Spinner survey = scores.findViewById(R.id.spinnerSurvey);
        // The spinner fills after the surveys load, with two entries; the second one is the survey
        // with scores.
        TestSupport.waitFor(() -> survey.getCount() == 2);
        assertEquals("Wellbeing check", survey.getItemAtPosition(1));
        survey.setSelection(1);
        // Scores appear with one decimal place once the selected survey's results load.
        TestSupport.waitFor(() -> "8.0".equals(NurseSteps.text(scores, R.id.tvLatestScore)));
        assertEquals("7.0", NurseSteps.text(scores, R.id.tvAverageScore));
    }
}
