/*
 * Opens a patient's My Surveys screen from the More tab and follows surveys through their screens:
 * a pending survey is taken with every question answered, ticks on a check-box question cannot
 * pass for another question's answer, a completed survey's answers are listed online and again
 * offline, and an advanced survey runs as a web form. mySurveys lets a test change the stub
 * server's data after the More tab is open but before the list screen opens, and all gathers the
 * input widgets of one type from a question layout. In these tests tab index 1 lists pending
 * surveys and index 2 completed ones.
 */
package com.valmetra.chronic.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.valmetra.chronic.R;
import com.valmetra.chronic.TestSupport;
import com.valmetra.chronic.utilities.SessionManagement;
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
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.server.StubServer;

/** The patient's surveys from the More tab: pending and completed, taking one, viewing a completed one. */
@RunWith(RobolectricTestRunner.class)
public class SurveysTest {

    /**
     * Walks the view tree depth-first, root before children, and returns every view of the given
     * type, the root included; a view that is not a ViewGroup ends the recursion.
     */
    private static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /**
     * data runs after the More tab is shown and before My Surveys is tapped, so its stub changes
     * are in place for the screen that tap opens.
     */
    private static MySurveyActivity mySurveys(Runnable data) {
        Activity more = MoreSteps.patientMore();
        data.run();
        MoreSteps.tapOption(more, more.getString(R.string.title_my_surveys));
        return MoreSteps.opened(more, MySurveyActivity.class);
    }

    @Test
    public void pendingSurveyIsTakenWithEveryQuestionAnswered() {
        StubServer s = TestSupport.server();
        MySurveyActivity a = mySurveys(() -> { });
        RecyclerView list = a.findViewById(R.id.rcySurveys);
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(1).select();
        // Waits until the list holds exactly one survey and the row named "Sleep survey" is bound.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1 && !MoreSteps.rows(a, list, "Sleep survey").isEmpty());
        MoreSteps.rows(a, list, "Sleep survey").get(0).findViewById(R.id.tvTakeSurvey).performClick();
        TakeSurveyActivity take = MoreSteps.opened(a, TakeSurveyActivity.class);
        View questions = take.findViewById(R.id.layout_question);
        // Radio buttons appear only once the questions have loaded, so submitting waits for them.
        TestSupport.waitFor(() -> !all(questions, RadioButton.class).isEmpty());

        // one question left unanswered: nothing is sent
        take.findViewById(R.id.tvSubmit).performClick();
        // The first submit is refused; the test then puts 7 in the first text field and checks
        // every radio button labelled No.
        assertEquals(take.getString(R.string.please_enter_answer), TestSupport.toast());
        all(questions, EditText.class).get(0).setText("7");
        for (RadioButton b : all(questions, RadioButton.class)) if (b.getText().toString().equals("No")) b.setChecked(true);
        take.findViewById(R.id.tvSubmit).performClick();
        TestSupport.waitFor(() -> take.getString(R.string.survey_submitted_successfully).equals(TestSupport.toast()));
        // After the success toast the stub holds two response rows for survey log 7902.
        assertEquals(2, s.db.where("gSurveyResponses", "userSurveyLogID", 7902).size());
    }

    @Test
    public void twoTicksOnACheckBoxQuestionDoNotStandForAnotherQuestionsAnswer() {
        StubServer s = TestSupport.server();
        MySurveyActivity a = mySurveys(() -> {
            // Both edits target question 78022, turning it into a check-box question with two
            // choices, so the screen shows exactly two check boxes.
            s.db.find("gSurveyQuestions", "surveyQuestionID", 78022).addProperty("inputType", "CheckBox");
            s.db.find("gSurveyQuestions", "surveyQuestionID", 78022).add("choices", JsonParser.parseString("[\"Noise\", \"Pain\"]"));
        });
        RecyclerView list = a.findViewById(R.id.rcySurveys);
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(1).select();
        TestSupport.waitFor(() -> !MoreSteps.rows(a, list, "Sleep survey").isEmpty());
        MoreSteps.rows(a, list, "Sleep survey").get(0).findViewById(R.id.tvTakeSurvey).performClick();
        TakeSurveyActivity take = MoreSteps.opened(a, TakeSurveyActivity.class);
        View questions = take.findViewById(R.id.layout_question);
        TestSupport.waitFor(() -> all(questions, CheckBox.class).size() == 2);

        // both boxes ticked, the hours of sleep left empty: nothing is sent
        for (CheckBox b : all(questions, CheckBox.class)) b.setChecked(true);
        // Two ticks make two checked answers while the text question is still empty; the submit
        // must still be refused with the same toast.
        take.findViewById(R.id.tvSubmit).performClick();
        assertEquals(take.getString(R.string.please_enter_answer), TestSupport.toast());
    }

    @Test
    public void completedSurveyShowsItsAnswers() {
        StubServer s = TestSupport.server();
        MySurveyActivity a = mySurveys(() -> { });
        RecyclerView list = a.findViewById(R.id.rcySurveys);
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(2).select();
        TestSupport.waitFor(() -> !MoreSteps.rows(a, list, "Wellbeing check").isEmpty());
        MoreSteps.rows(a, list, "Wellbeing check").get(0).findViewById(R.id.tvViewSurvey).performClick();
        ViewSurveyActivity view = MoreSteps.opened(a, ViewSurveyActivity.class);
        RecyclerView answers = view.findViewById(R.id.rcySurveyDetails);
        // The completed survey's details list must show both stored answers.
        TestSupport.waitFor(() -> answers.getAdapter() != null && answers.getAdapter().getItemCount() == 2);

    }

    @Test
    public void answersSeenOnceAreShownOfflineWithoutAHangingSpinner() {
        TestSupport.server();
        MySurveyActivity a = mySurveys(() -> { });
        RecyclerView list = a.findViewById(R.id.rcySurveys);
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(2).select();
        TestSupport.waitFor(() -> !MoreSteps.rows(a, list, "Wellbeing check").isEmpty());
        MoreSteps.rows(a, list, "Wellbeing check").get(0).findViewById(R.id.tvViewSurvey).performClick();
        ViewSurveyActivity view = MoreSteps.opened(a, ViewSurveyActivity.class);
        RecyclerView answers = view.findViewById(R.id.rcySurveyDetails);
        TestSupport.waitFor(() -> answers.getAdapter() != null && answers.getAdapter().getItemCount() == 2);
        view.findViewById(R.id.imgBack).performClick();

        // opened again with no connection: the stored answers, no no-internet view, no spinner left up
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // With no active network the survey is opened a second time from the same row.
        MoreSteps.rows(a, list, "Wellbeing check").get(0).findViewById(R.id.tvViewSurvey).performClick();
        ViewSurveyActivity again = MoreSteps.opened(a, ViewSurveyActivity.class);
        // The data layout is visible, the list holds the two answers seen on the first visit, and
        // the static dialog in SessionManagement is not left showing.
        assertEquals(View.VISIBLE, again.findViewById(R.id.llData).getVisibility());
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.rcySurveyDetails)).getAdapter().getItemCount());
        assertFalse(SessionManagement.dialog != null && SessionManagement.dialog.isShowing());
    }

    @Test
    public void advancedSurveyOpensItsWebPageWhoseFormIsStoredAndEndsTheScreen() throws Exception {
        StubServer s = TestSupport.server();
        MySurveyActivity a = mySurveys(() -> {
            // Pending survey 7902 is marked advanced and renamed, which is why its row is looked
            // up as "Sleep study".
            s.db.find("gPatientSurveys", "userSurveyLogID", 7902).addProperty("advancedSurvey", "YES");
            s.db.find("gPatientSurveys", "userSurveyLogID", 7902).addProperty("name", "Sleep study");
        });
        RecyclerView list = a.findViewById(R.id.rcySurveys);
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(1).select();
        TestSupport.waitFor(() -> !MoreSteps.rows(a, list, "Sleep study").isEmpty());
        MoreSteps.rows(a, list, "Sleep study").get(0).findViewById(R.id.tvTakeSurvey).performClick();
        AdvanceSurveyActivity page = MoreSteps.opened(a, AdvanceSurveyActivity.class);
        WebView web = page.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The WebView must have loaded the stub's mobilesurvey address with both the survey id and
        // the log id as parameters; the URL doubles as the failure message.
        assertTrue(url, url.startsWith(s.url() + "mobilesurvey?") && url.contains("surveyID=7802") && url.contains("userSurveyLogID=7902"));

        // the page's form, filled in and posted as the WebView would; the stub goes on to the success address
        String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The form page, fetched directly, must carry the question text and the q78022 field.
        assertTrue(html, html.contains("Hours of sleep last night") && html.contains("name='q78022'"));
        HttpURLConnection post = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so the 303 and its Location header stay readable; that
        // address is then handed to the WebView client as the WebView would on a redirect.
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        post.getOutputStream().write("q78021=7&q78022=Yes".getBytes());
        assertEquals(303, post.getResponseCode());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, post.getHeaderField("Location"));
        // Reaching the success address finishes the screen with the success toast, and the stub
        // records the raw form answers, the response for question 78022 and the survey as
        // COMPLETED.
        assertTrue(page.isFinishing());
        assertEquals(page.getString(R.string.survey_submitted_successfully), TestSupport.toast());
        assertEquals("7", s.db.find("webFormAnswers", "userSurveyLogID", "7902").getAsJsonObject("answers").get("q78021").getAsString());
        assertEquals("Yes", s.db.find("gSurveyResponses", "surveyQuestionID", 78022).get("value").getAsString());
        assertEquals("COMPLETED", s.db.find("gPatientSurveys", "userSurveyLogID", 7902).get("surveyStatus").getAsString());
    }
}
