package com.valmetra.chronic.dashboard.activities;

import androidx.fragment.app.Fragment;

import com.brareren.hicarelibrary.communication.fragments.ConnectFragment;
import com.brareren.hicarelibrary.schedule.fragments.ScheduleNewFragment;
import com.valmetra.chronic.R;
import com.valmetra.chronic.more.fragment.PatientMoreFragment;
import com.valmetra.chronic.dashboard.fragment.PatientHomeFragment;
import com.valmetra.chronic.dashboard.fragment.PatientMedicationFragmentV1;

import java.util.Map;
import java.util.function.Supplier;

/**
 * The patient's dashboard (role 4): Home, Medication, Schedule, Connect and More tabs in R.id.container.
 */
public class PatientDashboardActivity extends DashboardActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_patient_dashboard;
    }

    @Override
    protected int containerId() {
        return R.id.container;
    }

    /**
     * A tab joins with one line once its fragment is in the build, e.g.
     * tabs.put(R.id.home, PatientHomeFragment::new); tabs.put(R.id.medication, PatientMedicationFragmentV1::new);
     * tabs.put(R.id.schedule, ScheduleNewFragment::new); tabs.put(R.id.connect, ConnectFragment::new);
     */
    @Override
    protected void addTabs(Map<Integer, Supplier<Fragment>> tabs) {
        tabs.put(R.id.home, PatientHomeFragment::new);
        tabs.put(R.id.medication, PatientMedicationFragmentV1::new);
        tabs.put(R.id.schedule, ScheduleNewFragment::new);
        tabs.put(R.id.connect, ConnectFragment::new);
        tabs.put(R.id.more, PatientMoreFragment::new);
    }
}
