/*
 * Robolectric tests of a patient's surveys as the nurse sees them, reached through the surveys
 * option on the patient detail screen. One test opens a completed survey from the second tab and
 * acknowledges an alert on one of its questions. It checks that an empty note is refused and that
 * a filled note writes one acknowledgement row holding that text. The other test opens a pending
 * survey and checks that submitting with unanswered questions is refused. It then answers a text
 * question and a choice question and checks the survey's status and the stored answer in the stub
 * database.
 */
package com.valmetra.chronic.patient;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.valmetra.chronic.R;
import com.valmetra.chronic.TestSupport;
import com.valmetra.chronic.patient.activity.NurseSurveyActivity1;
import com.valmetra.chronic.patient.activity.PatientSurveyAlertsAcknowledgeActivity;
import com.valmetra.chronic.patient.activity.PatientSurveyAlertsActivity;
import com.valmetra.chronic.patient.activity.SurveyQuestionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** Job 10: the nurse's view of a patient's surveys (pending answered for the patient, completed with alerts acknowledged with a note). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class NurseSurveysTest {

    /**
     * Signs in, opens the patient and taps the surveys option; the returned screen starts on its
     * first tab, which the pending test uses as is.
     */
    private static NurseSurveyActivity1 surveys() {
        return (NurseSurveyActivity1) NurseSteps.openOption(PatientsTabTest.name("Paula", "Patient"), R.string.title_surveys, NurseSurveyActivity1.class);
    }

    @Test
    public void anAlertOfACompletedSurveyIsAcknowledgedWithARequiredNote() {
        NurseSurveyActivity1 surveys = surveys();
        ((TabLayout) surveys.findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView completed = surveys.findViewById(R.id.rcySurveyCompleted);
        NurseSteps.click(NurseSteps.row(completed, "Wellbeing check"), R.id.llParent);
        PatientSurveyAlertsActivity alerts = (PatientSurveyAlertsActivity) NurseSteps.next(surveys, PatientSurveyAlertsActivity.class);
        View row = NurseSteps.row(alerts.findViewById(R.id.rcySurveyDetails), "How is your mood today?");
        // The acknowledge control must be visible on this alert's row before it is tapped.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvAcknowledge).getVisibility());
        row.findViewById(R.id.tvAcknowledge).performClick();
        PatientSurveyAlertsAcknowledgeActivity ack = (PatientSurveyAlertsAcknowledgeActivity) NurseSteps.next(alerts, PatientSurveyAlertsAcknowledgeActivity.class);
        ack.findViewById(R.id.tvAcknowledge).performClick();
        assertEquals(ack.getString(R.string.please_enter_acknowledge_note), TestSupport.toast());
        // The refused acknowledgement must not reach the server, so the acknowledgements table is
        // still empty.
        assertEquals(0, StubServer.start().db.table("gSurveyAcknowledgements").size());
        ((EditText) ack.findViewById(R.id.etAcknowledgeNote)).setText("Called the patient, feeling better");
        ack.findViewById(R.id.tvAcknowledge).performClick();
        // Saving completes after the click returns, so the test polls until exactly one row
        // appears instead of asserting at once.
        TestSupport.waitFor(() -> StubServer.start().db.table("gSurveyAcknowledgements").size() == 1);
        assertEquals("Called the patient, feeling better", StubServer.start().db.table("gSurveyAcknowledgements").get(0).getAsJsonObject().get("details").getAsString());
    }

    @Test
    public void aPendingSurveyIsAnsweredForThePatientOnlyWhenEveryQuestionIsAnswered() {
        NurseSurveyActivity1 surveys = surveys();
        RecyclerView pending = surveys.findViewById(R.id.rcySurveyPending);
        NurseSteps.click(NurseSteps.row(pending, "Sleep survey"), R.id.llParent);
        SurveyQuestionActivity questions = (SurveyQuestionActivity) NurseSteps.next(surveys, SurveyQuestionActivity.class);
        LinearLayout form = questions.findViewById(R.id.layout_question);
        // Question views are added to the form once the questions load; two children means both
        // questions are built.
        TestSupport.waitFor(() -> form.getChildCount() == 2);
        questions.findViewById(R.id.tvSubmit).performClick();
        assertEquals(questions.getString(R.string.please_enter_answer), TestSupport.toast());
        ((EditText) ((ViewGroup) form.getChildAt(0)).getChildAt(1)).setText("7");
        RadioGroup woke = (RadioGroup) ((ViewGroup) form.getChildAt(1)).getChildAt(1);
        ((RadioButton) woke.getChildAt(1)).setChecked(true);
        questions.findViewById(R.id.tvSubmit).performClick();
        // Submit finishes the screen only after all answers pass the check; on failure the error
        // names the latest toast.
        NurseSteps.waitFor(questions::isFinishing);
        // The stored survey and answer rows are looked up by their ID columns to confirm the
        // submission reached the server.
        assertEquals("COMPLETED", StubServer.start().db.find("gPatientSurveys", "userSurveyLogID", 7902).get("surveyStatus").getAsString());
        assertEquals("Yes", StubServer.start().db.find("gSurveyResponses", "surveyQuestionID", 78022).get("value").getAsString());
    }
}
