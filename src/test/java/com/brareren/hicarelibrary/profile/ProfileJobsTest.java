/*
 * Drives the profile screens through Robolectric against an in-process server, as the signed-in
 * user, and checks both what the screens show and what the server's db stores. Each test opens
 * screens with build, which starts one from the Intent the previous screen recorded. It acts on
 * views directly, then waits with TestSupport.waitFor for the asynchronous load or save to land.
 * The toast, the db record and, for the picture, the served file are read back afterwards. Every
 * screen that build opened is torn down after each test, so one test's screens cannot react to the
 * next test's server responses.
 */
package com.brareren.hicarelibrary.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.profile.activites.AddUpdateUserContactActivity;
import com.brareren.hicarelibrary.profile.activites.EditProfileActivity;
import com.brareren.hicarelibrary.profile.activites.PCPInfoActivity;
import com.brareren.hicarelibrary.profile.activites.PharmacyListActivity;
import com.brareren.hicarelibrary.profile.activites.ProfileActivity;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hbb20.CountryCodePicker;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;

/** Profile: view and edit the profile, PCP info and pharmacies, as the signed-in user does. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * The server whose db each test reads to confirm a save went through, and not only that a
     * success toast appeared.
     */
    private stubs.server.StubServer server;

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from the server's state and a fresh login
        // and does not depend on another test's edits.
        server = TestSupport.server();
        TestSupport.login("vpatient", "Vitals@123");
    }

    @Test
    public void viewProfile() {
        ProfileActivity profile = build(ProfileActivity.class, null);
        // The name showing is the sign that the profile response was bound; the fields after it
        // are read without waiting, so they must be filled from that same response.
        TestSupport.waitFor(() -> "Victor Vale".equals(text(profile, R.id.tvUserName)));
        assertEquals("MRN-311", text(profile, R.id.tvMRN));
        assertEquals("Henry Hart", text(profile, R.id.tvPcp));
        assertEquals("12 Main St, Springfield, Illinois, 62701", text(profile, R.id.tvAddress));
        assertEquals("+1-2175550101", text(profile, R.id.tvPrimaryNo));
        assertEquals("160 lbs", text(profile, R.id.tvWeight));
    }

    @Test
    public void editProfileChecksThenSavesAndShowsIt() throws Exception {
        ProfileActivity profile = build(ProfileActivity.class, null);
        TestSupport.waitFor(() -> "Victor Vale".equals(text(profile, R.id.tvUserName)));
        profile.findViewById(R.id.tvEdit).performClick();
        // Robolectric only records the started Intent, so the edit screen is built from it by hand
        // and gets the extras the profile screen put there.
        Intent intent = shadowOf(profile).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), intent.getComponent().getClassName());
        EditProfileActivity edit = build(EditProfileActivity.class, intent);
        Spinner state = edit.findViewById(R.id.spinnerState);
        // the lists come from the server; the profile's country and its states are chosen again
        TestSupport.waitFor(() -> "Illinois".equals(String.valueOf(state.getSelectedItem()))
                && ((Spinner) edit.findViewById(R.id.spinnerDisplayLanguage)).getSelectedItemPosition() > 0
                && ((Spinner) edit.findViewById(R.id.spinnerEthnicity)).getSelectedItemPosition() > 0
                && "English".equals(String.valueOf(((Spinner) edit.findViewById(R.id.spinnerLanguage)).getSelectedItem()))
                && "White".equals(String.valueOf(((Spinner) edit.findViewById(R.id.spinnerRace)).getSelectedItem())));
        // Read after the wait, since the country list also comes from the server.
        assertEquals("United States", String.valueOf(((Spinner) edit.findViewById(R.id.spinnerCountry)).getSelectedItem()));

        // the checks, in form order
        type(edit, R.id.etFirstName, " ");
        // A blank of one space is rejected like an empty field, and the first failing check's
        // toast is the one returned. Each later step fixes that field, so the next check in form
        // order becomes the first to fail.
        assertEquals("Please enter first name", save(edit));
        type(edit, R.id.etFirstName, "Vincent");
        // "vincent@" has no domain part, so it fails the email check; the full address on the next
        // line passes.
        type(edit, R.id.etEmail, "vincent@");
        assertEquals("Enter a valid email address", save(edit));
        type(edit, R.id.etEmail, "vincent@patients.example");
        // Three digits are rejected here, while the five digits set next are accepted.
        type(edit, R.id.etZipCode, "627");
        assertEquals("Please enter a valid zip code", save(edit));
        type(edit, R.id.etZipCode, "62704");
        // Five digits fail the ten-digit minimum; the next value has ten.
        type(edit, R.id.etPrimaryNo, "21755");
        assertEquals("Please enter at least 10 digits for the mobile number", save(edit));
        type(edit, R.id.etPrimaryNo, "2175550199");
        ((Spinner) edit.findViewById(R.id.spinnerRace)).setSelection(0);
        // Position 0 counts as no race chosen. Race and language are then set to position 2, which
        // the db checks below read back as "Asian" and "Spanish".
        assertEquals("Please select race", save(edit));
        ((Spinner) edit.findViewById(R.id.spinnerRace)).setSelection(2);
        ((Spinner) edit.findViewById(R.id.spinnerLanguage)).setSelection(2);

        // a new picture from the library: uploaded, then saved with the profile
        File picture = bmp(edit);
        pickFromLibrary(edit, picture);
        // Save is clicked only once the upload's file row exists and no SessionManagement dialog
        // is showing, so the saved profile can carry the new picture's URL.
        TestSupport.waitFor(() -> server.db.find("files", "fileName", picture.getName()) != null
                && (SessionManagement.dialog == null || !SessionManagement.dialog.isShowing()));

        edit.findViewById(R.id.tvUpdateProfile).performClick();
        TestSupport.waitFor(edit::isFinishing);
        assertEquals("Profile updated successfully", TestSupport.toast());
        // The signed-in user's record, read after the edit screen finished.
        JsonObject user = server.db.find("users", "userID", 311);
        assertEquals("Vincent", user.get("firstName").getAsString());
        assertEquals("Asian", user.get("race").getAsString());
        assertEquals("Spanish", user.get("preferredLanguage").getAsString());
        assertTrue(user.get("profileImageURL").getAsString().endsWith("/" + picture.getName()));
        URLConnection served = new URL(user.get("profileImageURL").getAsString()).openConnection();
        assertEquals("image/bmp", served.getContentType());
        // The served bytes must match the file exactly, including the pixel bytes above 0x7F, so
        // any text re-encoding on the upload or download path would fail here.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), served.getInputStream().readAllBytes());
        // Index 0 is taken as the personal contact, the one that holds the profile's address.
        JsonObject personal = user.getAsJsonArray("userContacts").get(0).getAsJsonObject();
        assertEquals("62704", personal.get("zip").getAsString());
        assertEquals(3919, personal.get("stateID").getAsInt());

        // back on the profile, which loads it again
        ProfileActivity again = build(ProfileActivity.class, null);
        TestSupport.waitFor(() -> "Vincent Vale".equals(text(again, R.id.tvUserName)));
        // Only the zip changed, so the rest of the address stays as in viewProfile.
        assertEquals("12 Main St, Springfield, Illinois, 62704", text(again, R.id.tvAddress));
        // Glide shows the new 8 x 2 picture in place of the square placeholder
        TestSupport.waitFor(() -> {
            Drawable shown = ((ImageView) again.findViewById(R.id.imgProfile)).getDrawable();
            // The placeholder is square, so a drawable wider than tall can only be the new 8 x 2
            // picture.
            return shown instanceof BitmapDrawable && shown.getIntrinsicWidth() > shown.getIntrinsicHeight();
        });
    }

    @Test
    public void pictureLargerThanAllowedIsNotUploaded() throws Exception {
        ProfileActivity profile = build(ProfileActivity.class, null);
        TestSupport.waitFor(() -> "Victor Vale".equals(text(profile, R.id.tvUserName)));
        profile.findViewById(R.id.tvEdit).performClick();
        EditProfileActivity edit = build(EditProfileActivity.class, shadowOf(profile).getNextStartedActivity());
        File big = new File(edit.getCacheDir(), "big.jpg");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // setLength makes a 26 MiB file (27,262,976 bytes) without writing its content, which
            // is enough for the size check.
            f.setLength(26L * 1024 * 1024);
        }
        pickFromLibrary(edit, big);
        assertEquals("The file is larger than the allowed size", TestSupport.toast());
        // No file row under that name means the upload was never made.
        assertEquals(null, server.db.find("files", "fileName", big.getName()));
    }

    @Test
    public void pcpInfoIsEdited() {
        PCPInfoActivity pcp = build(PCPInfoActivity.class, null);
        RecyclerView list = pcp.findViewById(R.id.recyclerView);
        // The list fills asynchronously; exactly one row, the seeded PCP, is expected.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("Dr. Henry Hart", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        row.findViewById(R.id.imgEdit).performClick();
        Intent intent = shadowOf(pcp).getNextStartedActivity();
        AddUpdateUserContactActivity edit = build(AddUpdateUserContactActivity.class, intent);
        // The title shows that the screen opened in edit mode for the tapped contact, not in add
        // mode.
        assertEquals("Edit PCP info", text(edit, R.id.tvToolbarTitle));
        // Fields are typed only after the state spinner shows the saved state, so the later load
        // cannot overwrite what was typed.
        TestSupport.waitFor(() -> "Illinois".equals(String.valueOf(((Spinner) edit.findViewById(R.id.spinnerState)).getSelectedItem())));
        type(edit, R.id.etName, "Dr. Henry J. Hart");
        type(edit, R.id.etOfficeNo, "2175550399");
        edit.findViewById(R.id.tvAddUpdate).performClick();
        TestSupport.waitFor(edit::isFinishing);
        assertEquals("PCP info updated successfully", TestSupport.toast());
        // Looked up by type, since the contact's position in the user's list is not relied on.
        JsonObject saved = contact(server.db.find("users", "userID", 311), "PCP");
        assertEquals("Dr. Henry J. Hart", saved.get("contactName").getAsString());
        assertEquals("2175550399", saved.get("officeNumber").getAsString());
        assertEquals(3919, saved.get("stateID").getAsInt());
    }

    @Test
    public void pharmacyIsAddedWithANameOnly() {
        PharmacyListActivity pharmacies = build(PharmacyListActivity.class, null);
        RecyclerView list = pharmacies.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        pharmacies.findViewById(R.id.fabAdd).performClick();
        AddUpdateUserContactActivity add = build(AddUpdateUserContactActivity.class, shadowOf(pharmacies).getNextStartedActivity());
        assertEquals("Add pharmacy", text(add, R.id.tvToolbarTitle));
        // The click is made only once the country list has loaded.
        TestSupport.waitFor(() -> ((Spinner) add.findViewById(R.id.spinnerCountry)).getCount() > 1);
        add.findViewById(R.id.tvAddUpdate).performClick();
        // With every field empty, the name is the first field checked.
        assertEquals("Please enter name", TestSupport.toast());
        type(add, R.id.etName, "Night Pharmacy");
        ((Spinner) add.findViewById(R.id.spinnerCountry)).setSelection(2);
        // Changing the country reloads the state list, so position 1, the first entry after
        // position 0, is chosen only once it has loaded.
        TestSupport.waitFor(() -> ((Spinner) add.findViewById(R.id.spinnerState)).getCount() > 1);
        ((Spinner) add.findViewById(R.id.spinnerState)).setSelection(1);
        add.findViewById(R.id.tvAddUpdate).performClick();
        TestSupport.waitFor(add::isFinishing);
        assertEquals("Pharmacy added successfully", TestSupport.toast());
        JsonObject saved = null;
        // If two contacts share the name, the last one wins.
        for (JsonElement c : server.db.find("users", "userID", 311).getAsJsonArray("userContacts"))
            if ("Night Pharmacy".equals(c.getAsJsonObject().get("contactName").getAsString())) saved = c.getAsJsonObject();
        assertNotNull(saved);
        assertEquals("Canada", saved.get("country").getAsString());
        assertEquals("Pharmacy", saved.get("contactType").getAsString());

        PharmacyListActivity again = build(PharmacyListActivity.class, null);
        RecyclerView list2 = again.findViewById(R.id.recyclerView);
        // The seeded pharmacy plus the new one, read from a fresh load.
        TestSupport.waitFor(() -> list2.getAdapter().getItemCount() == 2);
    }

    @Test
    public void newPharmacyIsSavedWithThePhoneCountryCode() {
        PharmacyListActivity pharmacies = build(PharmacyListActivity.class, null);
        RecyclerView list = pharmacies.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        pharmacies.findViewById(R.id.fabAdd).performClick();
        AddUpdateUserContactActivity add = build(AddUpdateUserContactActivity.class, shadowOf(pharmacies).getNextStartedActivity());
        TestSupport.waitFor(() -> ((Spinner) add.findViewById(R.id.spinnerCountry)).getCount() > 1);
        type(add, R.id.etName, "Corner Pharmacy");
        ((CountryCodePicker) add.findViewById(R.id.ccphonenumber)).setCountryForNameCode("GB");
        // The number is typed without its country code; the picker supplies "44" and "GB" to the
        // saved record.
        type(add, R.id.etPrimaryNo, "2079460000");
        add.findViewById(R.id.tvAddUpdate).performClick();
        TestSupport.waitFor(add::isFinishing);
        JsonObject saved = null;
        for (JsonElement c : server.db.find("users", "userID", 311).getAsJsonArray("userContacts"))
            if ("Corner Pharmacy".equals(c.getAsJsonObject().get("contactName").getAsString())) saved = c.getAsJsonObject();
        // If no contact got that name, saved is null and this line throws instead of failing an
        // assertion.
        assertTrue(saved.has("mobileNumberCountryCode"));
        assertEquals("44", saved.get("mobileNumberCountryCode").getAsString());
        assertEquals("GB", saved.get("mobileNumberCountryAbbreviation").getAsString());
    }

    // ---------------- helpers

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Creates and shows the screen; @After closes it again, so it hears no events of later tests. */
    private static <T extends Activity> T build(Class<T> type, Intent intent) {
        // setup() runs create, start and resume, so the returned screen is visible and has begun
        // loading.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    @After
    public void closeScreens() {
        // Walked in reverse, so a screen opened over another, such as the edit screen over the
        // profile, is closed first.
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                // A screen that already finished itself can throw on these calls; that is
                // swallowed so the remaining screens still close.
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        // Cleared so the next test does not try to close these screens again.
        opened.clear();
    }

    private static String text(Activity a, int id) {
        // The view must be a TextView, or this throws ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String save(EditProfileActivity edit) {
        edit.findViewById(R.id.tvUpdateProfile).performClick();
        // Returns the latest toast, so the validation toast must already be posted when the click
        // returns.
        return TestSupport.toast();
    }

    private static View row(RecyclerView list, int position) {
        // The list gets no real layout pass here, so it is measured and laid out at a fixed 1080 x
        // 4000 to bind its rows. A row laid out beyond that height makes findViewByPosition return
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static JsonObject contact(JsonObject user, String type) {
        for (JsonElement c : user.getAsJsonArray("userContacts"))
            if (type.equals(c.getAsJsonObject().get("contactType").getAsString())) return c.getAsJsonObject();
        return null;
    }

    /** An 8 x 2 picture (BMP), its pixels bytes above 0x7F too. */
    private static File bmp(Activity a) {
        byte[] head = {'B', 'M', 102, 0, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0, 40, 0, 0, 0, 8, 0, 0, 0, 2, 0, 0, 0, 1, 0, 24, 0,
                0, 0, 0, 0, 48, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        // Always the same name in the cache dir, so a second call overwrites the file.
        File f = new File(a.getCacheDir(), "face.bmp");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(head);
            // Sixteen pixels of three bytes each give 48 bytes of pixel data; 0x90 and 0xF0 are
            // the bytes above 0x7F.
            for (int i = 0; i < 16; i++) out.write(new byte[]{0x20, (byte) 0x90, (byte) 0xF0});
            return f;
        } catch (Exception e) {
            // Wrapped as unchecked so that callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Change picture, "Choose from library", and the library hands back the file. */
    private static void pickFromLibrary(EditProfileActivity edit, File file) {
        edit.findViewById(R.id.tvChangePicture).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the chooser, as the helper's comment names it.
        shadowOf(chooser).clickOnItem(1);
        Intent library = shadowOf(edit).getNextStartedActivityForResult().intent;
        // Fails unless the library was asked for with GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, library.getAction());
        // Delivers the file's Uri as the library's result, through the screen's activity-result
        // path.
        shadowOf(edit).receiveResult(library, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Runs the main looper 800 ms ahead so work posted while handling the result gets to run
        // before the caller goes on.
        ShadowLooper.idleMainLooper(800, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
