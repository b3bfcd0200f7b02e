/*
 * Tests the nurse dashboard's Patients tab with three stored patients: listing and search, the
 * urgent care tab, and the call button's video and phone choices. Each test gets the dashboard
 * from NurseSteps.patientsTab and finds rows by display name, which name() builds for this and the
 * other patient test classes. Started activities are read from Robolectric's queue, and dialogs
 * through ShadowDialog.getLatestDialog.
 */
package com.valmetra.chronic.patient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.common.Infrastructure;
import com.google.android.material.tabs.TabLayout;
import com.valmetra.chronic.R;
import com.valmetra.chronic.TestSupport;
import com.valmetra.chronic.dashboard.activities.NurseDashboardActivity;
import com.valmetra.chronic.patient.activity.NewPatientDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: the Patients tab (all / needing urgent care, search, call with the number check, open a patient). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PatientsTabTest {

    /**
     * Other test classes call this so every row lookup uses the same display format as the list.
     */
    static String name(String first, String last) {
        return Infrastructure.getUINameWithSurnameLast(4, first, last);
    }

    @Test
    public void listsTheNursesPatientsSearchesAndOpensOne() {
        NurseDashboardActivity dashboard = NurseSteps.patientsTab();
        RecyclerView all = dashboard.findViewById(R.id.rcyAllPatient);
        // Counted without a wait, so all three patients must already be listed when patientsTab
        // returns.
        assertEquals(3, all.getAdapter().getItemCount());
        ((EditText) dashboard.findViewById(R.id.etSearch)).setText("hill");
        // Lowercase hill must narrow the list to the single Hill row, so the filter matches
        // regardless of case; the wait covers the list updating after the text changes.
        TestSupport.waitFor(() -> all.getAdapter().getItemCount() == 1);
        NurseSteps.click(NurseSteps.row(all, name("Hannah", "Hill")), R.id.llParent);
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(NewPatientDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(122, opened.getIntExtra("patientId", 0));
    }

    @Test
    public void urgentCareTabShowsOnlyPatientsNeedingCare() {
        NurseDashboardActivity dashboard = NurseSteps.patientsTab();
        TabLayout tabs = dashboard.findViewById(R.id.tabs);
        // Tab index 1 is urgent care; index 0 holds all patients.
        tabs.getTabAt(1).select();
        RecyclerView urgent = dashboard.findViewById(R.id.rcyUrgentNeedPatient);
        // Both visibility and count are awaited, since the urgent list is shown and filled only
        // after the tab changes.
        TestSupport.waitFor(() -> urgent.getVisibility() == View.VISIBLE && urgent.getAdapter().getItemCount() == 2);
        // The lookups are the checks: Paula and Gary must be the two urgent rows, which leaves
        // Hannah out.
        NurseSteps.row(urgent, name("Paula", "Patient"));
        NurseSteps.row(urgent, name("Gary", "Green"));
    }

    @Test
    public void anInstantVideoConsultationIsCreatedAndItsRoomOpened() {
        // Camera, audio, phone, Bluetooth, media and notification permissions are granted up front
        // so the video call path finds them already held.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.POST_NOTIFICATIONS);
        NurseDashboardActivity dashboard = NurseSteps.patientsTab();
        NurseSteps.click(NurseSteps.row(dashboard.findViewById(R.id.rcyAllPatient), name("Paula", "Patient")), R.id.llMakeCall);
        NurseSteps.dialogWith(R.id.tvVideoCall).findViewById(R.id.tvVideoCall).performClick();
        // The room starts some time after the click, so the test polls until an intent is queued.
        NurseSteps.waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        String room = shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName();
        // Any of three room activity names passes; the actual name is the failure message.
        assertTrue(room, room.endsWith("VideoConferenceRoomActivity") || room.endsWith("MeetingActivity") || room.endsWith("ZoomVideoActivity"));
    }

    @Test
    public void callOffersTheStoredNumbersAndNoneWhenThereAreNone() {
        NurseDashboardActivity dashboard = NurseSteps.patientsTab();
        RecyclerView all = dashboard.findViewById(R.id.rcyAllPatient);
        NurseSteps.click(NurseSteps.row(all, name("Paula", "Patient")), R.id.llMakeCall);
        NurseSteps.dialogWith(R.id.tvPhoneCall).findViewById(R.id.tvPhoneCall).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvMobileNo) != null
                && "+15550101".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMobileNo)).getText().toString()));
        Dialog numbers = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, numbers.findViewById(R.id.llOfficeNoContent).getVisibility());
        numbers.findViewById(R.id.llMobileNo).performClick();
        Intent call = shadowOf(dashboard).getNextStartedActivity();
        assertNotNull(call);
        // a phone line dials the number; without one the voice screen gets code and number
        assertTrue(String.valueOf(call.getData()).equals("tel:15550101") || "5550101".equals(call.getStringExtra("ContactNumber")));

        // Gary Green has no stored numbers, so his dialog hides the mobile row and the loop below
        // checks the other three rows are hidden too.
        NurseSteps.click(NurseSteps.row(all, name("Gary", "Green")), R.id.llMakeCall);
        NurseSteps.dialogWith(R.id.tvPhoneCall).findViewById(R.id.tvPhoneCall).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.llMobileNoContent) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.llMobileNoContent).getVisibility() == View.GONE);
        Dialog none = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.llEmergencyNoContent, R.id.llOfficeNoContent, R.id.llHomeNoContent}) {
            assertEquals(View.GONE, none.findViewById(id).getVisibility());
        }
    }
}
