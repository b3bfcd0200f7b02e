package com.valmetra.chronic.patient;

import static org.junit.Assert.*;

import com.google.android.material.tabs.TabLayout;
import com.valmetra.chronic.R;
import com.valmetra.chronic.TestSupport;
import com.valmetra.chronic.patient.activity.ComplianceAndGoalsActivity;
import com.valmetra.chronic.patient.activity.ComplianceScoreActivity;
import com.valmetra.chronic.patient.activity.MoreActivity;
import com.valmetra.chronic.patient.activity.OverviewActivity;
import com.valmetra.chronic.patient.activity.SurveyScoreOverviewActivity;
import com.valmetra.chronic.patient.activity.VitalsScoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 3: overview for 7/30/90 days, the vital and compliance score calendars, compliance and goals, survey score overview. */
@RunWith(RobolectricTestRunner.class)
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
        // The two score calendars open for the period on screen. (Their calendar view lives in
        // a sun.* package, which Robolectric never loads into its sandbox, so they are not built here.)
        overview.findViewById(R.id.txt_vital_viewditail).performClick();
        android.content.Intent vitals = org.robolectric.Shadows.shadowOf(overview).getNextStartedActivity();
        assertEquals(VitalsScoreActivity.class.getName(), vitals.getComponent().getClassName());
        assertEquals(90, vitals.getIntExtra("duration", 0));
        overview.findViewById(R.id.txt_complience_viewditail).performClick();
        android.content.Intent compliance = org.robolectric.Shadows.shadowOf(overview).getNextStartedActivity();
        assertEquals(ComplianceScoreActivity.class.getName(), compliance.getComponent().getClassName());
        assertEquals(101, compliance.getIntExtra("patientId", 0));
    }

    @Test
    public void complianceAndGoalsAndSurveyScoresShowThePatientsSchedulesAndScores() {
        com.valmetra.chronic.patient.activity.NewPatientDetailActivity detail = NurseSteps.openPatient(PatientsTabTest.name("Paula", "Patient"));
        MoreActivity more = (MoreActivity) NurseSteps.option(detail, R.string.title_more, MoreActivity.class);
        NurseSteps.click(NurseSteps.row(more.findViewById(R.id.rcyOption), more.getString(R.string.title_compliance_and_goals)), R.id.llParent);
        ComplianceAndGoalsActivity goals = (ComplianceAndGoalsActivity) NurseSteps.next(more, ComplianceAndGoalsActivity.class);
        NurseSteps.row(goals.findViewById(R.id.rcyComplianceSchedule), "Twice a day");
        NurseSteps.row(goals.findViewById(R.id.rcyGoalSchedule), "5000 steps a day");

        SurveyScoreOverviewActivity scores = (SurveyScoreOverviewActivity) NurseSteps.option(detail, R.string.title_survey_score, SurveyScoreOverviewActivity.class);
        android.widget.Spinner survey = scores.findViewById(R.id.spinnerSurvey);
        TestSupport.waitFor(() -> survey.getCount() == 2);
        assertEquals("Wellbeing check", survey.getItemAtPosition(1));
        survey.setSelection(1);
        TestSupport.waitFor(() -> "8.0".equals(NurseSteps.text(scores, R.id.tvLatestScore)));
        assertEquals("7.0", NurseSteps.text(scores, R.id.tvAverageScore));
    }
}
