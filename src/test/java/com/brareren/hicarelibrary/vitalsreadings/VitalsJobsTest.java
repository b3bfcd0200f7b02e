/*
 * Drives the vitals screens against the stub server for one patient: reading lists and the graph
 * per duration tab, manual, activity-monitor and pain entries, notes, device and kit association,
 * and the threshold sheet. Every screen is built through build(), which records its controller so
 * that closeScreens can pause, stop and destroy it after each test and it hears no events of later
 * tests. child, readingView, readingList and rows find the reading fragment nested in the
 * activity's host fragment and report on its list. They return null, an empty View or -1 while it
 * is not there yet, so waits can poll them before the screen has loaded.
 */
package com.brareren.hicarelibrary.vitalsreadings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.EventBus.GlobalBus;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.vitalsreadings.activity.AddManualReadingsActivity;
import com.brareren.hicarelibrary.vitalsreadings.activity.AddNoteActivity;
import com.brareren.hicarelibrary.vitalsreadings.activity.DeviceKitDetailActivity;
import com.brareren.hicarelibrary.vitalsreadings.activity.ModifyDevicesActivity;
import com.brareren.hicarelibrary.vitalsreadings.activity.NurseDevicesActivity;
import com.brareren.hicarelibrary.vitalsreadings.activity.VitalsReadingsActivity;
import com.brareren.hicarelibrary.vitalsreadings.adapter.DeviceReadingAdapter;
import com.brareren.hicarelibrary.vitalsreadings.fragment.BottomSheetFragment;
import com.brareren.hicarelibrary.vitalsreadings.fragment.GraphFragment;
import com.brareren.hicarelibrary.vitalsreadings.model.DeviceReadingModel;
import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.valmetra.chronic.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** Vitals: readings and graph, manual, pain and note entries, devices and thresholds. */
@RunWith(RobolectricTestRunner.class)
public class VitalsJobsTest {

    /**
     * The patient every screen is opened for, and the owner id the stub's devices and kits are
     * checked against.
     */
    private static final int PATIENT = 311;
    private stubs.server.StubServer server;

    @Before
    public void setUp() {
        // Kept so that tests can read stored readings, notes, devices and assets straight from
        // server.db.
        server = TestSupport.server();
    }

    @Test
    public void readingsAndGraphPerDurationWithThresholdColours() {
        TestSupport.login("vpatient", "Vitals@123");
        VitalsReadingsActivity vitals = openVitals();
        // a month: the thermometer's three readings of the last 30 days, newest first
        TestSupport.waitFor(() -> rows(vitals) == 3);
        // The list reference is taken once the three rows are there; row() below lays it out
        // before reading a row.
        RecyclerView list = readingList(vitals);
        // Row 1 is the fever reading above threshold, so it shows the warning icon and row 0 does
        // not.
        View fever = row(list, 1);
        assertEquals(View.VISIBLE, fever.findViewById(R.id.imgWarning).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.imgWarning).getVisibility());
        RecyclerView values = fever.findViewById(R.id.rcyDeviceReading);
        // Each reading row holds its own nested list of values; its first value is the
        // temperature.
        TextView value = row(values, 0).findViewById(R.id.tvReadingValue);
        assertEquals("101.2", value.getText().toString());
        // Colours are compared with the ones Constants resolves from the theme's risk and normal
        // attributes.
        assertEquals(Constants.setTextColorFromAttribute(vitals, R.attr.textRisk), value.getCurrentTextColor());
        TextView normal = row(row(list, 0).findViewById(R.id.rcyDeviceReading), 0).findViewById(R.id.tvReadingValue);
        assertEquals(Constants.setTextColorFromAttribute(vitals, R.attr.textNormal), normal.getCurrentTextColor());
        // the fever's row rebound to a reading without a parameter drops the risk colour
        DeviceReadingModel plain = new DeviceReadingModel();
        // A reading with a display value but no parameter set.
        plain.setDisplayValue("5");
        DeviceReadingAdapter adapter = (DeviceReadingAdapter) values.getAdapter();
        adapter.setData(Collections.singletonList(plain));
        // The same holder is rebound, so the check shows the bind resets the colour instead of
        // keeping the risk colour from the earlier bind.
        adapter.onBindViewHolder((DeviceReadingAdapter.MyViewHolder) values.getChildViewHolder(row(values, 0)), 0);
        assertEquals(Constants.setTextColorFromAttribute(vitals, R.attr.textNormal), value.getCurrentTextColor());
        // a patient adds no notes
        assertEquals(View.GONE, fever.findViewById(R.id.tvViewAdd).getVisibility());

        // Tabs 0 and 2 list two and four readings, against three on the month tab selected at
        // start.
        TabLayout tabs = vitals.findViewById(R.id.tab_layout);
        tabs.getTabAt(0).select();
        TestSupport.waitFor(() -> rows(vitals) == 2);
        tabs.getTabAt(2).select();
        TestSupport.waitFor(() -> rows(vitals) == 4);
        // a duration posted from elsewhere moves the tab along with the readings
        GlobalBus.getBus().post(new Events.DurationTabUpdate(0));
        TestSupport.waitFor(() -> rows(vitals) == 2);
        // Besides reloading the readings, the posted duration moves the selected tab to 0.
        assertEquals(0, tabs.getSelectedTabPosition());

        // The second menu icon switches the child fragment to the graph.
        vitals.findViewById(R.id.imgMenu2).performClick();
        TestSupport.waitFor(() -> child(vitals) instanceof GraphFragment);
        View graph = child(vitals).getView();
        // The data area shows once readings load, and the error area stays hidden.
        TestSupport.waitFor(() -> graph.findViewById(R.id.ll_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, graph.findViewById(R.id.llError).getVisibility());
        assertTrue(graph.findViewById(R.id.reading_chart) instanceof CombinedChart);
        // manual entry is offered for a device of any of the patient's diagnoses
        assertEquals(View.VISIBLE, graph.findViewById(R.id.fabInsertManual).getVisibility());
    }

    @Test
    public void manualReadingIsCheckedThenListed() {
        TestSupport.login("vnurse", "Vitals@123");
        VitalsReadingsActivity vitals = openVitals();
        Spinner devices = vitals.findViewById(R.id.spinnerdevices);
        // The device spinner fills to five entries; entry 1 is the glucometer, which the screen
        // reports through the static mDeviceName.
        TestSupport.waitFor(() -> devices.getCount() == 5);
        devices.setSelection(1);
        TestSupport.waitFor(() -> "Glucometer".equals(VitalsReadingsActivity.mDeviceName)
                && readingView(vitals).findViewById(R.id.fabInsertManual).getVisibility() == View.VISIBLE);
        readingView(vitals).findViewById(R.id.fabInsertManual).performClick();
        Intent intent = shadowOf(vitals).getNextStartedActivity();
        // The manual screen is built from the intent the button started, through build so that it
        // is closed after the test.
        AddManualReadingsActivity add = build(AddManualReadingsActivity.class, intent);
        Spinner mode = add.findViewById(R.id.spinnerReadingMode);
        // Fasting is the selected mode once the modes have loaded; the unit is mg/dL.
        TestSupport.waitFor(() -> "Fasting".equals(String.valueOf(mode.getSelectedItem())));
        assertEquals("mg/dL", ((TextView) add.findViewById(R.id.tvreadingunit1)).getText().toString());

        // Without a date the screen asks for one first.
        add.findViewById(R.id.btnAddmanualreading).performClick();
        assertEquals("Please select the date and time", TestSupport.toast());
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 5);
        // Five minutes from now lies in the future, so the time is refused and the date field is
        // left empty.
        pickDateTime(add, soon, soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE));
        assertEquals("The reading time cannot be in the future", TestSupport.toast());
        assertEquals("", ((TextView) add.findViewById(R.id.tvDate)).getText().toString());
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Yesterday at 09:30 is accepted, so the values check comes next.
        pickDateTime(add, yesterday, 9, 30);
        add.findViewById(R.id.btnAddmanualreading).performClick();
        assertEquals("Please enter the reading values", TestSupport.toast());

        EditText glucose = add.findViewById(R.id.edt_value1);
        // Keys go one by one through the field's filters: 1234 stops at three digits and 98.765 at
        // two decimals, 98.76.
        typeKeys(glucose, "1234");
        assertEquals("123", glucose.getText().toString());
        glucose.setText("");
        typeKeys(glucose, "98.765");
        assertEquals("98.76", glucose.getText().toString());
        add.findViewById(R.id.btnAddmanualreading).performClick();
        TestSupport.waitFor(() -> "Reading added successfully".equals(TestSupport.toast()));
        // Exactly one reading of type 3 is stored after the save, with the filtered value and the
        // chosen mode; the value is compared within 0.001.
        List<JsonObject> stored = server.db.where("readings", "deviceTypeID", 3);
        assertEquals(1, stored.size());
        assertEquals(98.76, stored.get(0).get("val1").getAsDouble(), 0.001);
        assertEquals("Fasting", stored.get(0).get("readingMode").getAsString());

        // the readings screen fetches again and lists it
        TestSupport.waitFor(() -> rows(vitals) == 1);
        assertEquals("98.76", ((TextView) row(row(readingList(vitals), 0).findViewById(R.id.rcyDeviceReading), 0)
                .findViewById(R.id.tvReadingValue)).getText().toString());
    }

    @Test
    public void activityMonitorTakesADaysStepsAndCalories() {
        TestSupport.login("vpatient", "Vitals@123");
        // The manual screen is built with no extras here, so the activity-monitor type is taken
        // from this static field of the readings screen.
        VitalsReadingsActivity.mSelectedDeviceTypeId = Constants.DeviceTypeId.ACTIVITY_MONITOR;
        AddManualReadingsActivity add = build(AddManualReadingsActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddManualReadingsActivity.class));
        EditText steps = add.findViewById(R.id.edt_value1), calories = add.findViewById(R.id.edt_value3);
        // Five-digit steps and four-digit calories pass through the filters unchanged.
        typeKeys(steps, "5000");
        typeKeys(calories, "2150");
        assertEquals("5000", steps.getText().toString());
        assertEquals("2150", calories.getText().toString());
    }

    @Test
    public void painReadingIsRecorded() {
        TestSupport.login("vpatient", "Vitals@123");
        VitalsReadingsActivity vitals = openVitals();
        Spinner devices = vitals.findViewById(R.id.spinnerdevices);
        TestSupport.waitFor(() -> devices.getCount() == 5);
        // Entry 3 is the pain recorder, which lists one reading before the new one.
        devices.setSelection(3);
        TestSupport.waitFor(() -> "Pain Recorder".equals(VitalsReadingsActivity.mDeviceName)
                && rows(vitals) == 1);
        // For pain the manual button opens a dialog of faces instead of a new screen.
        readingView(vitals).findViewById(R.id.fabInsertManual).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals("Pain Recorder", ((TextView) picker.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView faces = picker.findViewById(R.id.rcyPainRecorder);
        // Tapping the third face saves the reading and closes the picker.
        row(faces, 2).findViewById(R.id.llParent).performClick();
        TestSupport.waitFor(() -> !picker.isShowing());
        assertEquals("Reading added successfully", TestSupport.toast());
        // Two type-19 readings: the one listed before and the new one.
        assertEquals(2, server.db.where("readings", "deviceTypeID", 19).size());
        TestSupport.waitFor(() -> rows(vitals) == 2);
    }

    @Test
    public void painPickedOnTheGraphClosesThePicker() {
        TestSupport.login("vpatient", "Vitals@123");
        VitalsReadingsActivity vitals = openVitals();
        Spinner devices = vitals.findViewById(R.id.spinnerdevices);
        TestSupport.waitFor(() -> devices.getCount() == 5);
        devices.setSelection(3);
        TestSupport.waitFor(() -> "Pain Recorder".equals(VitalsReadingsActivity.mDeviceName) && rows(vitals) == 1);
        // The same pick is made from the graph view instead of the list.
        vitals.findViewById(R.id.imgMenu2).performClick();
        TestSupport.waitFor(() -> child(vitals) instanceof GraphFragment
                && readingView(vitals).findViewById(R.id.fabInsertManual).getVisibility() == View.VISIBLE);
        readingView(vitals).findViewById(R.id.fabInsertManual).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        row(picker.findViewById(R.id.rcyPainRecorder), 2).findViewById(R.id.llParent).performClick();
        TestSupport.waitFor(() -> server.db.where("readings", "deviceTypeID", 19).size() == 2);
        // the picked value is sent once and the picker closes, so no second tap sends it again
        assertFalse(picker.isShowing());
    }

    @Test
    public void noteIsViewedAndAddedButNotWhenEmpty() {
        TestSupport.login("vnurse", "Vitals@123");
        VitalsReadingsActivity vitals = openVitals();
        // Three readings for the month; row 1 is the fever reading.
        TestSupport.waitFor(() -> rows(vitals) == 3);
        View fever = row(readingList(vitals), 1);
        // On this row the Add note link is hidden, and View/Add opens the notes screen listing the
        // one note already stored.
        assertEquals(View.GONE, fever.findViewById(R.id.tvAddNote).getVisibility());
        fever.findViewById(R.id.tvViewAdd).performClick();
        AddNoteActivity notes = build(AddNoteActivity.class, shadowOf(vitals).getNextStartedActivity());
        RecyclerView list = notes.findViewById(R.id.chatListNote);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Fever reported, advised fluids", ((TextView) row(list, 0).findViewById(R.id.message)).getText().toString());
        assertEquals("101.2", ((TextView) notes.findViewById(R.id.txt_val1)).getText().toString());

        notes.findViewById(R.id.fabAddnote).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_addnote)).setText("   ");
        dialog.findViewById(R.id.btn_addnote).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(1, server.db.table("deviceNotes").size());

        ((EditText) dialog.findViewById(R.id.edt_addnote)).setText("Rechecked: 99.1 F");
        // Marking the note as important stores it as YES.
        dialog.findViewById(R.id.llMarkAsImportant).performClick();
        dialog.findViewById(R.id.btn_addnote).performClick();
        TestSupport.waitFor(() -> !dialog.isShowing() && list.getAdapter().getItemCount() == 2);
        JsonObject saved = server.db.find("deviceNotes", "details", "Rechecked: 99.1 F");
        assertEquals("YES", saved.get("important").getAsString());
        // The new note is saved against the data id of the fever reading the notes screen was
        // opened from.
        assertEquals(60002, saved.get("deviceDataID").getAsInt());
    }

    @Test
    public void devicesAndKitsAreAssociatedAndDissociated() {
        TestSupport.login("vnurse", "Vitals@123");
        VitalsReadingsActivity vitals = openVitals();
        // The first menu icon opens a menu dialog, and its View devices item starts the device
        // list for this patient.
        vitals.findViewById(R.id.imgMenu1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llViewPatientDevices).performClick();
        Intent intent = shadowOf(vitals).getNextStartedActivity();
        assertEquals(PATIENT, intent.getIntExtra("patientId", 0));
        NurseDevicesActivity devices = build(NurseDevicesActivity.class, intent);
        RecyclerView assigned = devices.findViewById(R.id.recyclerView);
        // Five devices are already assigned to the patient.
        TestSupport.waitFor(() -> assigned.getAdapter().getItemCount() == 5);

        devices.findViewById(R.id.tvMenu1).performClick();
        // The first header menu opens the modify screen, where two items can be added, the scale
        // first and the kit second.
        ModifyDevicesActivity modify = build(ModifyDevicesActivity.class, shadowOf(devices).getNextStartedActivity());
        RecyclerView available = modify.findViewById(R.id.rcyDeviceAssociate);
        TestSupport.waitFor(() -> available.getAdapter().getItemCount() == 2);
        row(available, 0).findViewById(R.id.imgAction).performClick(); // the scale
        TestSupport.waitFor(() -> "Device associated successfully".equals(TestSupport.toast()));
        // Associating writes the patient's id into the device's userID in the stub.
        assertEquals(PATIENT, server.db.find("devices", "deviceID", 5006).get("userID").getAsInt());
        // The associated scale leaves the list, so the kit moves up to row 0.
        TestSupport.waitFor(() -> available.getAdapter().getItemCount() == 1);
        row(available, 0).findViewById(R.id.imgAction).performClick(); // the kit
        TestSupport.waitFor(() -> "Kit associated successfully".equals(TestSupport.toast()));
        assertEquals(PATIENT, server.db.find("assets", "assetID", 8001).get("userID").getAsInt());

        ((TabLayout) modify.findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView mine = modify.findViewById(R.id.rcyDeviceDissociate);
        // Seven rows: the five devices plus the scale and the kit just added, with the kit at row
        // 6.
        TestSupport.waitFor(() -> mine.getAdapter().getItemCount() == 7);
        View kit = row(mine, 6);
        kit.findViewById(R.id.llParent).performClick();
        // Tapping the kit opens its details, which list its two devices.
        DeviceKitDetailActivity details = build(DeviceKitDetailActivity.class, shadowOf(modify).getNextStartedActivity());
        assertEquals("Home Care Kit", ((TextView) details.findViewById(R.id.tvDeviceType)).getText().toString());
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.rcyDevices)).getAdapter().getItemCount());

        // The action icon on the same row asks for confirmation before dissociating.
        kit.findViewById(R.id.imgAction).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to dissociate this kit from the patient?", ((TextView) confirm.findViewById(R.id.tvConfirmationMessage)).getText().toString());
        confirm.findViewById(R.id.btnYes).performClick();
        TestSupport.waitFor(() -> "Kit dissociated successfully".equals(TestSupport.toast()));
        // Dissociating sets userID back to 0 on the kit and on device 5008 as well.
        assertEquals(0, server.db.find("assets", "assetID", 8001).get("userID").getAsInt());
        assertEquals(0, server.db.find("devices", "deviceID", 5008).get("userID").getAsInt());
        // The kit's row leaves, so six remain.
        TestSupport.waitFor(() -> mine.getAdapter().getItemCount() == 6);
    }

    @Test
    public void thresholdSheetShowsTheSelectedDevicesLimits() {
        TestSupport.login("vnurse", "Vitals@123");
        VitalsReadingsActivity vitals = openVitals();
        // The thermometer readings are awaited first, so the sheet opens for that selected device.
        TestSupport.waitFor(() -> rows(vitals) == 3);
        vitals.findViewById(R.id.imgMenu1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llViewThreshold).performClick();
        // The bottom sheet is added to the activity's own fragment manager; the wait lasts until
        // it has a view.
        TestSupport.waitFor(() -> sheet(vitals) != null && sheet(vitals).getView() != null);
        View v = sheet(vitals).getView();
        assertEquals("Thermometer Thresholds", ((TextView) v.findViewById(R.id.txttitle)).getText().toString());
        // Only the first threshold block shows: temperature, with 95 as the lower-lower and 100 as
        // the higher-higher limit.
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_threshold1).getVisibility());
        assertEquals("Temperature", ((TextView) v.findViewById(R.id.tv_title1)).getText().toString());
        assertEquals("95", ((TextView) v.findViewById(R.id.tvLowerLower1)).getText().toString());
        assertEquals("100", ((TextView) v.findViewById(R.id.tvHigherHigher1)).getText().toString());
        assertEquals(View.GONE, v.findViewById(R.id.ll_threshold2).getVisibility());
    }

    // ---------------- helpers

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Creates and shows the screen; @After closes it again, so it hears no events of later tests. */
    private static <T extends Activity> T build(Class<T> type, Intent intent) {
        // setup() creates, starts, resumes and shows the activity; the controller is kept for
        // closeScreens.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    @After
    public void closeScreens() {
        // Closes the screens newest first, the reverse of the order they were opened.
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                // A screen that has already finished throws on one of these steps; the error is
                // ignored so the rest still close.
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        // The list is static, so without clearing it each test would close controllers left from
        // the previous one again.
        opened.clear();
    }

    /** The readings screen as the patient home and the nurse's patient detail open it. */
    private static VitalsReadingsActivity openVitals() {
        // Every test opens the screen with the same patient extras; tests differ only in who
        // signed in.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), VitalsReadingsActivity.class);
        intent.putExtra("patientId", PATIENT);
        intent.putExtra("patientFirstName", "Victor");
        intent.putExtra("patientLastName", "Vale");
        return build(VitalsReadingsActivity.class, intent);
    }

    private static Fragment child(FragmentActivity a) {
        // The reading fragment lives in the host fragment's child manager, in flVitalsReading,
        // inside the host placed in mFrameLayout.
        Fragment host = a.getSupportFragmentManager().findFragmentById(R.id.mFrameLayout);
        return host == null ? null : host.getChildFragmentManager().findFragmentById(R.id.flVitalsReading);
    }

    private static View readingView(FragmentActivity a) {
        Fragment f = child(a);
        // Returns a new empty View instead of null while the fragment or its view is missing.
        return f == null || f.getView() == null ? new View(a) : f.getView();
    }

    private static RecyclerView readingList(FragmentActivity a) {
        Fragment f = child(a);
        return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.recyclerViewReading);
    }

    /** How many readings the reading list shows, or -1 while it has none set. */
    private static int rows(FragmentActivity a) {
        RecyclerView list = readingList(a);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static BottomSheetFragment sheet(FragmentActivity a) {
        // Returns the first BottomSheetFragment in the activity's own fragment list, or null
        // before one is added.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof BottomSheetFragment) return (BottomSheetFragment) f;
        return null;
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 1080 by 6000 pixels makes the list create and place
        // its rows, so findViewByPosition can return them; a row below that height would come back
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Types key by key, so each key goes through the field's input filters. */
    private static void typeKeys(EditText field, String keys) {
        // Appending at the current length ignores the cursor; a key a filter rejects leaves the
        // text unchanged, so 1234 ends as 123.
        for (char c : keys.toCharArray()) field.getText().insert(field.getText().length(), String.valueOf(c));
    }

    private static void pickDateTime(Activity add, Calendar day, int hour, int minute) {
        add.findViewById(R.id.tvDate).performClick();
        // After the date field is tapped, the latest dialog is the date picker; confirming it
        // opens the time picker, which becomes the latest dialog.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work so the time dialog is shown before it is read.
        ShadowLooper.idleMainLooper();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by confirming the time, so the caller sees the toast or the filled
        // date field at once.
        ShadowLooper.idleMainLooper();
    }
}
