package com.valmetra.chronic.patient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valmetra.chronic.R;
import com.valmetra.chronic.patient.activity.CarePlansListActivity;
import com.valmetra.chronic.patient.activity.InterviewPatientActivity;
import com.valmetra.chronic.patient.activity.ViewCareActivityHistory;
import com.valmetra.chronic.patient.model.CarePlanModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 9: care plans (list, interview form, activity history). */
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
}
