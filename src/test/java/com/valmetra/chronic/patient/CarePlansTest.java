package com.valmetra.chronic.patient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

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
import com.valmetra.chronic.patient.model.CarePlanModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** Job 9: care plans (list, interview form, recording a care activity, activity history). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CarePlansTest {

    @Test
    public void carePlansListOpensTheInterviewAndTheActivityHistory() {
        CarePlansListActivity plans = (CarePlansListActivity) NurseSteps.openOption(PatientsTabTest.name("Paula", "Patient"), R.string.title_care_management, CarePlansListActivity.class);
        NurseSteps.click(NurseSteps.row(plans.findViewById(R.id.rcyCarePlan), "Diabetes care"), R.id.tvInterviewPatient);
        Intent interview = shadowOf(plans).getNextStartedActivity();
        assertEquals(InterviewPatientActivity.class.getName(), interview.getComponent().getClassName());
        assertEquals("Diabetes care", ((CarePlanModel.PayloadBean.CarePlanListBean) interview.getSerializableExtra("careplanitemdata")).getCarePlanName());
        assertEquals("CREATE", interview.getStringExtra("Mode"));

        plans.findViewById(R.id.tvViewCareActivityHistory).performClick();
        ViewCareActivityHistory history = (ViewCareActivityHistory) NurseSteps.next(plans, ViewCareActivityHistory.class);
        NurseSteps.row(history.findViewById(R.id.rv_viewcare), "Phone call");
    }

    @Test
    public void aCareActivityRecordedWithThePlusIsStoredAndListed() {
        CarePlansListActivity plans = (CarePlansListActivity) NurseSteps.openOption(PatientsTabTest.name("Paula", "Patient"), R.string.title_care_management, CarePlansListActivity.class);
        NurseSteps.row(plans.findViewById(R.id.rcyCarePlan), "Diabetes care");
        plans.findViewById(R.id.imgFabAdd).performClick();
        CareManagementActivity form = (CareManagementActivity) NurseSteps.next(plans, CareManagementActivity.class);
        ViewGroup data = form.findViewById(R.id.ll_data);
        NurseSteps.waitFor(() -> NurseSteps.hasText(data, "Type 2 diabetes") && NurseSteps.hasText(data, "Diet counselling"));
        List<RadioButton> answers = views(data, RadioButton.class);
        assertEquals("Yes", answers.get(0).getText().toString());
        answers.get(0).performClick();
        List<EditText> fields = views(data, EditText.class);
        fields.get(fields.size() - 1).setText("Glucose log reviewed");
        form.findViewById(R.id.btn_submit).performClick();
        NurseSteps.waitFor(() -> form.getString(R.string.care_plan_submitted_successfully).equals(TestSupport.toast()));
        assertTrue(form.isFinishing());
        JsonObject stored = null;
        for (JsonObject a : StubServer.start().db.where("gCarePlanActivities", "cpPatientID", 101)) if (a.has("activityNotes") && "Glucose log reviewed".equals(a.get("activityNotes").getAsString())) stored = a;
        assertNotNull(stored);
        assertEquals(7501, stored.get("carePlanID").getAsInt());

        plans.findViewById(R.id.tvViewCareActivityHistory).performClick();
        ViewCareActivityHistory history = (ViewCareActivityHistory) NurseSteps.next(plans, ViewCareActivityHistory.class);
        NurseSteps.row(history.findViewById(R.id.rv_viewcare), "Patient Review");
    }

    /** The views of that type in the tree, in screen order. */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }
}
