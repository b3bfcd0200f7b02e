package com.valmetra.chronic.dashboard.activities;

import androidx.fragment.app.Fragment;

import com.brareren.hicarelibrary.communication.fragments.ConnectFragment;
import com.brareren.hicarelibrary.schedule.fragments.ScheduleNewFragment;
import com.valmetra.chronic.R;
import com.valmetra.chronic.dashboard.fragment.NurseHomeNewFragment;
import com.valmetra.chronic.dashboard.fragment.NurseMoreFragment1;
import com.valmetra.chronic.patient.fragment.PatientFragment;

import java.util.Map;
import java.util.function.Supplier;

/**
 * The dashboard of the care team (every role but the patient's): Home, Patients, Schedule, Connect
 * and More tabs in R.id.containerView.
 */
public class NurseDashboardActivity extends DashboardActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_nurse_dashboard;
    }

    @Override
    protected int containerId() {
        return R.id.containerView;
    }

    /**
     * A tab joins with one line once its fragment is in the build, e.g.
     * tabs.put(R.id.navigation_home, NurseHomeNewFragment::new); tabs.put(R.id.navigation_patient, PatientFragment::new);
     * tabs.put(R.id.schedule, ScheduleNewFragment::new); tabs.put(R.id.connect, ConnectFragment::new);
     * tabs.put(R.id.more, NurseMoreFragment1::new);
     */
    @Override
    protected void addTabs(Map<Integer, Supplier<Fragment>> tabs) {
        tabs.put(R.id.navigation_home, NurseHomeNewFragment::new);
        tabs.put(R.id.navigation_patient, PatientFragment::new);
        tabs.put(R.id.schedule, ScheduleNewFragment::new);
        tabs.put(R.id.connect, ConnectFragment::new);
        tabs.put(R.id.more, NurseMoreFragment1::new);
    }
}
