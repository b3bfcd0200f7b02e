package com.valmetra.chronic.patient;

import static org.junit.Assert.*;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.valmetra.chronic.CalendarTestRunner;
import com.valmetra.chronic.R;
import com.valmetra.chronic.TestSupport;
import com.valmetra.chronic.patient.activity.ComplianceAndGoalsActivity;
import com.valmetra.chronic.patient.activity.ComplianceScoreActivity;
import com.valmetra.chronic.patient.activity.MoreActivity;
import com.valmetra.chronic.patient.activity.OverviewActivity;
import com.valmetra.chronic.patient.activity.SurveyScoreOverviewActivity;
import com.valmetra.chronic.patient.activity.VitalsScoreActivity;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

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
        OverviewActivity overview = (OverviewActivity) NurseSteps.openOption(PatientsTabTest.name("Paula", "Patient"), R.string.title_overview, OverviewActivity.class);
        // 30 days: 3 of 5 vital days normal, 5 of 8 measurements taken, no dose logged as taken; the health score is their mean
        TestSupport.waitFor(() -> "41".equals(NurseSteps.text(overview, R.id.tvHealthScore)));
        assertEquals("60", NurseSteps.text(overview, R.id.tvvitalScore));
        assertEquals("63", NurseSteps.text(overview, R.id.tvcomplianceScore));
        assertEquals("0", NurseSteps.text(overview, R.id.tvadherenceScore));
        TabLayout tabs = overview.findViewById(R.id.tab_layout);
        String[] scores = {"33", null, "38"};
        for (int tab : new int[]{0, 2}) {
            tabs.getTabAt(tab).select();
            TestSupport.waitFor(() -> scores[tab].equals(NurseSteps.text(overview, R.id.tvHealthScore)));
            assertEquals("50", NurseSteps.text(overview, R.id.tvvitalScore));
        }
        // The two score calendars open for the period on screen (90 days) and mark the days in
        // their colours: normal, warning (some readings high, some doses missed), alert.
        overview.findViewById(R.id.txt_vital_viewditail).performClick();
        VitalsScoreActivity vitals = (VitalsScoreActivity) NurseSteps.next(overview, VitalsScoreActivity.class);
        MCalendarView vitalDays = vitals.findViewById(R.id.calendarView);
        int normal = color(vitals, R.attr.themeSpecialColor_4), warning = color(vitals, R.attr.themeSpecialColor_1), alert = color(vitals, R.attr.themeSpecialColor_3);
        NurseSteps.waitFor(() -> mark(vitalDays, 2) == alert);
        assertEquals("Blood pressure", ((Spinner) vitals.findViewById(R.id.spinnerDevices)).getSelectedItem());
        assertEquals(normal, mark(vitalDays, 1));
        assertEquals(warning, mark(vitalDays, 3));
        assertEquals(alert, mark(vitalDays, 40));
        ((TabLayout) vitals.findViewById(R.id.tabs)).getTabAt(1).select();
        NurseSteps.waitFor(() -> mark(vitalDays, 40) == 0 && mark(vitalDays, 2) == alert);

        overview.findViewById(R.id.txt_complience_viewditail).performClick();
        ComplianceScoreActivity compliance = (ComplianceScoreActivity) NurseSteps.next(overview, ComplianceScoreActivity.class);
        MCalendarView complianceDays = compliance.findViewById(R.id.calendarView);
        NurseSteps.waitFor(() -> mark(complianceDays, 3) == alert);
        assertEquals(normal, mark(complianceDays, 1));
        assertEquals(warning, mark(complianceDays, 2));
        assertEquals(normal, mark(complianceDays, 20));
        assertEquals("63", NurseSteps.text(compliance, R.id.tvcomplianceScore));
        ((TabLayout) compliance.findViewById(R.id.tabs)).getTabAt(0).select();
        NurseSteps.waitFor(() -> "50".equals(NurseSteps.text(compliance, R.id.tvcomplianceScore)));
        assertEquals(0, mark(complianceDays, 20));
    }

    private static int color(android.app.Activity screen, int attr) {
        return com.valmetra.chronic.common.Constants.setTextColorFromAttribute(screen, attr);
    }

    /** The colour of the calendar's cell for the day that many days ago, 0 when unmarked or out of range (turns to its month's page). */
    private static int mark(MCalendarView calendar, int daysAgo) {
        Calendar day = Calendar.getInstance(), today = Calendar.getInstance();
        day.add(Calendar.DATE, -daysAgo);
        int monthsBack = (today.get(Calendar.YEAR) - day.get(Calendar.YEAR)) * 12 + today.get(Calendar.MONTH) - day.get(Calendar.MONTH);
        calendar.setCurrentItem(calendar.getAdapter().getCount() - 1 - monthsBack, false);
        calendar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 1080, 1200);
        String title = new DateFormatSymbols(Locale.getDefault()).getMonths()[day.get(Calendar.MONTH)] + " " + day.get(Calendar.YEAR);
        for (int p = 0; p < calendar.getChildCount(); p++) {
            ViewGroup page = (ViewGroup) calendar.getChildAt(p);
            if (!title.equals(((TextView) page.getChildAt(0)).getText().toString())) continue;
            for (int r = 1; r < page.getChildCount(); r++) {
                ViewGroup week = (ViewGroup) page.getChildAt(r);
                for (int c = 0; c < week.getChildCount(); c++) {
                    View cell = week.getChildAt(c);
                    if (cell instanceof TextView && String.valueOf(day.get(Calendar.DATE)).equals(((TextView) cell).getText().toString())) {
                        return cell.getBackground() instanceof ColorDrawable ? ((ColorDrawable) cell.getBackground()).getColor() : 0;
                    }
                }
            }
        }
        return 0;
    }

    @Test
    public void complianceAndGoalsAndSurveyScoresShowThePatientsSchedulesAndScores() {
        com.valmetra.chronic.patient.activity.NewPatientDetailActivity detail = NurseSteps.openPatient(PatientsTabTest.name("Paula", "Patient"));
        // schedules of the run, started 4 days ago: each row shows its start, its last update's time and (compliance) its device's picture
        stubs.server.StubServer.Db db = stubs.server.StubServer.start().db;
        db.insert("gComplianceSchedules", "userDeviceScheduleID", com.google.gson.JsonParser.parseString("{\"userID\":101,\"deviceTypeID\":3,"
                + "\"deviceTypeUIName\":\"Glucometer\",\"deviceModel\":\"GlucoOne G5\",\"scheduleDescription\":\"Once a day\",\"startDaysAgo\":4}").getAsJsonObject());
        db.insert("gGoalSchedules", "userDeviceScheduleID", com.google.gson.JsonParser.parseString("{\"userID\":101,\"deviceTypeID\":5,"
                + "\"goalParameterName\":\"Weight\",\"goalParameterDesc\":\"Below 150\",\"scheduleDescription\":\"Weigh in weekly\",\"startDaysAgo\":4}").getAsJsonObject());
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, -4);
        String day = new java.text.SimpleDateFormat("MMM dd, yyyy", Locale.US).format(start.getTime());
        MoreActivity more = (MoreActivity) NurseSteps.option(detail, R.string.title_more, MoreActivity.class);
        NurseSteps.click(NurseSteps.row(more.findViewById(R.id.rcyOption), more.getString(R.string.title_compliance_and_goals)), R.id.llParent);
        ComplianceAndGoalsActivity goals = (ComplianceAndGoalsActivity) NurseSteps.next(more, ComplianceAndGoalsActivity.class);
        NurseSteps.row(goals.findViewById(R.id.rcyComplianceSchedule), "Twice a day");
        NurseSteps.row(goals.findViewById(R.id.rcyGoalSchedule), "5000 steps a day");
        View compliance = NurseSteps.row(goals.findViewById(R.id.rcyComplianceSchedule), "Once a day"), goal = NurseSteps.row(goals.findViewById(R.id.rcyGoalSchedule), "Weigh in weekly");
        for (View row : new View[]{compliance, goal}) {
            assertEquals(day, ((TextView) row.findViewById(R.id.tvStartDate)).getText().toString());
            assertEquals(day + " 12:00 AM", ((TextView) row.findViewById(R.id.tvModifiedDate)).getText().toString());
        }
        android.graphics.drawable.Drawable device = ((android.widget.ImageView) compliance.findViewById(R.id.imgDevice)).getDrawable();
        assertEquals(R.drawable.img_gluco_meter_device, org.robolectric.Shadows.shadowOf(device).getCreatedFromResId());

        SurveyScoreOverviewActivity scores = (SurveyScoreOverviewActivity) NurseSteps.option(detail, R.string.title_survey_score, SurveyScoreOverviewActivity.class);
        android.widget.Spinner survey = scores.findViewById(R.id.spinnerSurvey);
        TestSupport.waitFor(() -> survey.getCount() == 2);
        assertEquals("Wellbeing check", survey.getItemAtPosition(1));
        survey.setSelection(1);
        TestSupport.waitFor(() -> "8.0".equals(NurseSteps.text(scores, R.id.tvLatestScore)));
        assertEquals("7.0", NurseSteps.text(scores, R.id.tvAverageScore));
    }
}
