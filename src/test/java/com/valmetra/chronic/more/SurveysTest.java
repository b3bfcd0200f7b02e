package com.valmetra.chronic.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.valmetra.chronic.R;
import com.valmetra.chronic.TestSupport;
import com.valmetra.chronic.more.activites.AdvanceSurveyActivity;
import com.valmetra.chronic.more.activites.MySurveyActivity;
import com.valmetra.chronic.more.activites.TakeSurveyActivity;
import com.valmetra.chronic.more.activites.ViewSurveyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/** The patient's surveys from the More tab: pending and completed, taking one, viewing a completed one. */
@RunWith(RobolectricTestRunner.class)
public class SurveysTest {

    private static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    private static MySurveyActivity mySurveys() {
        Activity more = MoreSteps.patientMore();
        MoreSteps.tapOption(more, more.getString(R.string.title_my_surveys));
        return MoreSteps.opened(more, MySurveyActivity.class);
    }

    @Test
    public void pendingSurveyIsTakenWithEveryQuestionAnswered() {
        StubServer s = TestSupport.server();
        MySurveyActivity a = mySurveys();
        RecyclerView list = a.findViewById(R.id.rcySurveys);
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(1).select();
        for (int k = 0; k < 50; k++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); try { Thread.sleep(40); } catch (Exception e) { } }
        MoreSteps.layout(a);
        System.out.println("DEBUG count=" + list.getAdapter().getItemCount() + " children=" + list.getChildCount() + " texts=" + MoreSteps.texts(list, ""));
        for (android.widget.TextView t : MoreSteps.texts(list, "")) System.out.println("DEBUG t=" + t.getText());
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1 && !MoreSteps.rows(a, list, "Sleep survey").isEmpty());
        MoreSteps.rows(a, list, "Sleep survey").get(0).findViewById(R.id.tvTakeSurvey).performClick();
        TakeSurveyActivity take = MoreSteps.opened(a, TakeSurveyActivity.class);
        View questions = take.findViewById(R.id.layout_question);
        TestSupport.waitFor(() -> !all(questions, RadioButton.class).isEmpty());

        // one question left unanswered: nothing is sent
        take.findViewById(R.id.tvSubmit).performClick();
        assertEquals(take.getString(R.string.please_enter_answer), TestSupport.toast());
        all(questions, EditText.class).get(0).setText("7");
        for (RadioButton b : all(questions, RadioButton.class)) if (b.getText().toString().equals("No")) b.setChecked(true);
        take.findViewById(R.id.tvSubmit).performClick();
        TestSupport.waitFor(() -> take.getString(R.string.survey_submitted_successfully).equals(TestSupport.toast()));
        assertEquals(2, s.db.where("gSurveyResponses", "userSurveyLogID", 7902).size());
    }

    @Test
    public void completedSurveyShowsItsAnswersAndAdvancedOnesOpenTheirPage() {
        StubServer s = TestSupport.server();
        MySurveyActivity a = mySurveys();
        RecyclerView list = a.findViewById(R.id.rcySurveys);
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(2).select();
        TestSupport.waitFor(() -> !MoreSteps.rows(a, list, "Wellbeing check").isEmpty());
        MoreSteps.rows(a, list, "Wellbeing check").get(0).findViewById(R.id.tvViewSurvey).performClick();
        ViewSurveyActivity view = MoreSteps.opened(a, ViewSurveyActivity.class);
        RecyclerView answers = view.findViewById(R.id.rcySurveyDetails);
        TestSupport.waitFor(() -> answers.getAdapter() != null && answers.getAdapter().getItemCount() == 2);

        // an advanced survey opens its web page instead
        s.db.find("gPatientSurveys", "userSurveyLogID", 7901).addProperty("advancedSurvey", "YES");
        MySurveyActivity again = Robolectric.buildActivity(MySurveyActivity.class, new Intent()).setup().get();
        RecyclerView list2 = again.findViewById(R.id.rcySurveys);
        ((TabLayout) again.findViewById(R.id.tabs)).getTabAt(2).select();
        TestSupport.waitFor(() -> !MoreSteps.rows(again, list2, "Wellbeing check").isEmpty());
        MoreSteps.rows(again, list2, "Wellbeing check").get(0).findViewById(R.id.tvViewSurvey).performClick();
        Intent advanced = shadowOf(again).getNextStartedActivity();
        assertEquals(AdvanceSurveyActivity.class.getName(), advanced.getComponent().getClassName());
        AdvanceSurveyActivity page = Robolectric.buildActivity(AdvanceSurveyActivity.class, advanced).setup().get();
        assertNotNull(shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
