/*
 * Signs in as a nurse through ScheduleSteps, opens the dashboard's Schedule tab and checks the
 * upcoming and history lists against the stub data. The single test works on one fragment view in
 * a fixed order: the sorted upcoming list, the type spinner, the search field, a tap on a row,
 * then the History tab. Each step starts from the state the one before it left, so the filter is
 * set back to All before searching.
 */
package com.brareren.hicarelibrary.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.schedule.activities.EventDetailsActivity;
import com.brareren.hicarelibrary.schedule.fragments.ScheduleNewFragment;
import com.google.android.material.tabs.TabLayout;
import com.valmetra.chronic.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScheduleListTest {

    /**
     * Binds a fresh view holder at that position through ScheduleSteps.row, so a row's title can
     * be read without the list having been laid out.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) ScheduleSteps.row(list, position).findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void nurseSeesUpcomingAndHistoryFiltersSearchesAndOpensARow() {
        // true selects the nurse sign-in; the call returns only once the Schedule fragment has a
        // view.
        ScheduleNewFragment schedule = ScheduleSteps.schedule(true);
        View v = schedule.getView();
        RecyclerView upcoming = v.findViewById(R.id.rcyScheduleUpcoming);
        // the nurse's home visit today, video consultation, event and group event, soonest first
        TestSupport.waitFor(() -> upcoming.getAdapter().getItemCount() == 4);
        assertEquals("Wound dressing", title(upcoming, 0));
        assertEquals("Blood pressure review", title(upcoming, 1));
        assertEquals("Team meeting", title(upcoming, 2));
        assertEquals("Diet group session", title(upcoming, 3));

        // type filter: the nurse's list offers All, Video consultation, Appointment, Home visit, Event, Group event
        Spinner type = v.findViewById(R.id.spinnerScheduleType);
        assertEquals(6, type.getCount());
        // Index 4 of the six entries listed above is Event, so only the meeting is left.
        type.setSelection(4);
        TestSupport.waitFor(() -> upcoming.getAdapter().getItemCount() == 1);
        assertEquals("Team meeting", title(upcoming, 0));
        // Back to All at index 0; waiting for four rows again means the search below starts from
        // the full list.
        type.setSelection(0);
        TestSupport.waitFor(() -> upcoming.getAdapter().getItemCount() == 4);

        // search
        v.findViewById(R.id.imgMenu2).performClick();
        EditText search = v.findViewById(R.id.etSearch);
        search.setText("zzz");
        // No wait comes between setText and this check, so the no-results message must be set
        // while the text change is handled.
        assertEquals(schedule.getString(R.string.no_results_found), ((TextView) v.findViewById(R.id.tvErrorMessage)).getText().toString());
        // The lowercase query leaves a single row, which is the row opened next.
        search.setText("team");
        TestSupport.waitFor(() -> upcoming.getAdapter().getItemCount() == 1);

        // a row opens its details screen
        ScheduleSteps.row(upcoming, 0).findViewById(R.id.llParent).performClick();
        // Robolectric records the started intent instead of launching it, so its target class can
        // be read here.
        Intent details = shadowOf(schedule.getActivity()).getNextStartedActivity();
        assertEquals(EventDetailsActivity.class.getName(), details.getComponent().getClassName());

        // history: the past consultation
        ((TabLayout) v.findViewById(R.id.tabs)).getTabAt(1).select();
        // History has its own RecyclerView, which fills once the second tab is selected.
        RecyclerView history = v.findViewById(R.id.rcyScheduleHistory);
        TestSupport.waitFor(() -> history.getAdapter().getItemCount() == 1);
        assertEquals("Diabetes check", title(history, 0));
    }
}
