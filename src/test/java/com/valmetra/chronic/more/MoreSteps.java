/*
 * Shared steps for the More-tab tests. They build a signed-in nurse or patient dashboard, switch
 * it to the More tab, and force a layout so that RecyclerView rows exist as child views. They then
 * find rows and text views by their visible text, and open the screen that a tap started. The
 * lookups read only laid-out children, so options, tapOption and rows each call layout first.
 * opened takes the last started intent off Robolectric's queue and builds that screen.
 */
package com.valmetra.chronic.more;

import static org.junit.Assert.assertEquals;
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
import com.valmetra.chronic.dashboard.activities.PatientDashboardActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Steps of the More-tab tests: sign in, open the More tab, tap an option, open the screen it started. */
final class MoreSteps {
    private MoreSteps() {
    }

    static Activity nurseMore() {
        // The dashboard is built from the intent that the sign-in step returns.
        return more(Robolectric.buildActivity(NurseDashboardActivity.class, TestSupport.loginNurse()).setup().get());
    }

    static Activity patientMore() {
        return more(Robolectric.buildActivity(PatientDashboardActivity.class, TestSupport.loginPatient()).setup().get());
    }

    private static Activity more(Activity dashboard) {
        ((BottomNavigationView) dashboard.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.more);
        // The tab's list appears only after the selection is handled, so the test waits for both
        // the list and a non-empty adapter.
        TestSupport.waitFor(() -> dashboard.findViewById(R.id.rcyMoreOptions) != null
                && ((RecyclerView) dashboard.findViewById(R.id.rcyMoreOptions)).getAdapter().getItemCount() > 0);
        return dashboard;
    }

    static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // Exact specs of 1080 by 6000 pixels give the window a tall, fixed size. RecyclerView
        // creates child views only for rows that fit, so long lists appear as children, while rows
        // beyond 6000 pixels would still be missing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
    }

    /** The option titles of the More tab, in order. */
    static List<String> options(Activity dashboard) {
        layout(dashboard);
        RecyclerView list = dashboard.findViewById(R.id.rcyMoreOptions);
        List<String> out = new ArrayList<>();
        // getChildCount counts laid-out rows only, not every item in the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        return out;
    }

    /** Taps the More-tab option with that title. */
    static void tapOption(Activity dashboard, String title) {
        layout(dashboard);
        RecyclerView list = dashboard.findViewById(R.id.rcyMoreOptions);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvTitle)).getText().toString().equals(title)) {
                // The click goes to the llParent view inside the row, not to the row view itself.
                row.findViewById(R.id.llParent).performClick();
                return;
            }
        }
        // The failure message lists the titles that are shown, so a misspelt or missing option is
        // easy to spot.
        throw new AssertionError("no option " + title + " in " + options(dashboard));
    }

    /** Builds the activity that from started last (it must be of that class). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so a later call sees
        // the next screen, not this one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The new screen is built from that same intent, extras included, and taken through
        // create, start and resume.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The row views of a list whose text contains text. */
    static List<View> rows(Activity a, RecyclerView list, String text) {
        layout(a);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row counts if any visible text view inside it contains the text; the match is a
            // case-sensitive substring.
            if (!texts(list.getChildAt(i), text).isEmpty()) out.add(list.getChildAt(i));
        }
        return out;
    }

    /** The shown text views under root whose text contains text. */
    static List<TextView> texts(View root, String text) {
        List<TextView> out = new ArrayList<>();
        // A view that is not VISIBLE, whether INVISIBLE or GONE, is skipped together with all its
        // children.
        if (root.getVisibility() != View.VISIBLE) return out;
        // An empty search text matches every visible text view, because every string contains the
        // empty string.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) out.add((TextView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i), text));
        }
        return out;
    }
}
