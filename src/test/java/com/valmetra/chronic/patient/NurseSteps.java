package com.valmetra.chronic.patient;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valmetra.chronic.R;
import com.valmetra.chronic.TestSupport;
import com.valmetra.chronic.dashboard.activities.NurseDashboardActivity;
import com.valmetra.chronic.patient.activity.NewPatientDetailActivity;

import org.robolectric.Robolectric;

/** The nurse's way to the patient screens, as a user goes: sign in, Patients tab, a patient, an option. */
final class NurseSteps {
    private NurseSteps() {
    }

    /** Signs in as the nurse and opens the dashboard's Patients tab; waits until its list is shown. */
    static NurseDashboardActivity patientsTab() {
        return patientsTab(TestSupport.loginNurse());
    }

    /** Opens the dashboard the nurse's sign-in led to (again) on its Patients tab. */
    static NurseDashboardActivity patientsTab(Intent dashboardIntent) {
        NurseDashboardActivity dashboard = Robolectric.buildActivity(NurseDashboardActivity.class, dashboardIntent).setup().get();
        ((BottomNavigationView) dashboard.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigation_patient);
        TestSupport.waitFor(() -> {
            RecyclerView rv = dashboard.findViewById(R.id.rcyAllPatient);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
        });
        return dashboard;
    }

    /** Opens the patient's detail screen from the Patients tab (a tap on the row). */
    static NewPatientDetailActivity openPatient(String name) {
        return openPatient(TestSupport.loginNurse(), name);
    }

    /** Opens the patient's detail screen from the Patients tab of the dashboard the nurse's sign-in led to. */
    static NewPatientDetailActivity openPatient(Intent dashboardIntent, String name) {
        NurseDashboardActivity dashboard = patientsTab(dashboardIntent);
        click(row(dashboard.findViewById(R.id.rcyAllPatient), name), R.id.llParent);
        NewPatientDetailActivity detail = (NewPatientDetailActivity) next(dashboard, NewPatientDetailActivity.class);
        TestSupport.waitFor(() -> name.equals(text(detail, R.id.tvPatientName)));
        return detail;
    }

    /** Taps the option with that title on the patient detail screen and builds the screen it opens. */
    static Activity openOption(String patientName, int titleRes, Class<? extends Activity> screen) {
        return option(openPatient(patientName), titleRes, screen);
    }

    /** Taps the option with that title on an open patient detail screen and builds the screen it opens. */
    static Activity option(NewPatientDetailActivity detail, int titleRes, Class<? extends Activity> screen) {
        RecyclerView options = detail.findViewById(R.id.rcyOptions);
        click(row(options, detail.getString(titleRes)), R.id.llParent);
        return next(detail, screen);
    }

    /** Builds (create, start, resume) the activity that `from` started last, checking its class. */
    static Activity next(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The row of the list that shows the text (scrolling it into view); fails when none does. */
    static View row(RecyclerView list, String text) {
        TestSupport.waitFor(() -> find(list, text) != null);
        return find(list, text);
    }

    private static View find(RecyclerView list, String text) {
        if (list.getAdapter() == null) return null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && hasText(holder.itemView, text)) return holder.itemView;
        }
        return null;
    }

    /** True when the view or one of its children shows the text (or the text with a count, "Diagnoses (1)"). */
    static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (text.equals(shown) || shown.startsWith(text + " (")) return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The latest shown dialog that holds a view with that id (progress dialogs are skipped). */
    static android.app.Dialog dialogWith(int id) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        throw new AssertionError("no dialog with that view is shown");
    }

    /** Like TestSupport.waitFor, naming the latest toast when the condition is not met. */
    static void waitFor(java.util.function.BooleanSupplier condition) {
        try {
            TestSupport.waitFor(condition);
        } catch (AssertionError e) {
            throw new AssertionError("not met; latest toast: " + TestSupport.toast());
        }
    }

    static void click(View row, int id) {
        row.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        TextView t = a.findViewById(id);
        return t == null ? null : t.getText().toString();
    }
}
