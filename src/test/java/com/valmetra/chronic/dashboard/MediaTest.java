/*
 * Robolectric tests that drive the nurse's media screens end to end against a stub server. Each
 * test first reaches MediaActivity through openMedia, then starts the stub server and works the
 * list, the add and edit screens, the share, recipients and confirm dialogs, or the video player.
 * Robolectric records started activities rather than launching them, so each step reads the
 * recorded intent and builds the next activity from it. Results are checked through the last toast
 * and the records the stub server's db holds afterwards.
 */
package com.valmetra.chronic.dashboard;

import static com.valmetra.chronic.dashboard.AppHomeTest.layout;
import static com.valmetra.chronic.dashboard.AppHomeTest.shown;
import static com.valmetra.chronic.dashboard.AppHomeTest.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.valmetra.chronic.R;
import com.valmetra.chronic.TestSupport;
import com.valmetra.chronic.dashboard.activities.AddMediaActivity;
import com.valmetra.chronic.dashboard.activities.EditMediaActivity;
import com.valmetra.chronic.dashboard.activities.MediaActivity;
import com.valmetra.chronic.dashboard.activities.NurseDashboardActivity;
import com.valmetra.chronic.dashboard.model.VideoModel;
import com.valmetra.chronic.media.VideoPlayerActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

/** Media: the nurse's lists (from the More tab), add with its checks, share, unshare, delete, view. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    /** Signs the nurse in and opens Media from the More tab. */
    static MediaActivity openMedia() {
        // The dashboard is built with the tab extra set to 4 and polled until some view shows the
        // Media title, since that row may appear only after the dashboard loads.
        Intent intent = TestSupport.loginNurse();
        NurseDashboardActivity home = Robolectric.buildActivity(NurseDashboardActivity.class, intent.putExtra("tab", 4)).setup().get();
        TestSupport.waitFor(() -> {
            layout(home);
            return !texts(home.getWindow().getDecorView(), home.getString(R.string.title_media)).isEmpty();
        });
        // Only a view whose text equals the title exactly is kept, and the last such view wins;
        // its parents are then climbed to the RecyclerView's direct child, so the click lands on
        // that row's llParent.
        View row = null;
        for (View t : texts(home.getWindow().getDecorView(), home.getString(R.string.title_media))) {
            if (((android.widget.TextView) t).getText().toString().equals(home.getString(R.string.title_media))) row = t;
        }
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.llParent).performClick();
        // The intent MediaActivity was started with is read back, checked to target MediaActivity,
        // and used to build that activity by hand.
        Intent media = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaActivity.class.getName(), media.getComponent().getClassName());
        MediaActivity a = Robolectric.buildActivity(MediaActivity.class, media).setup().get();
        // The adapter is checked for null before its items are counted, so the wait ends only once
        // the list holds at least one item for the row lookups that follow.
        TestSupport.waitFor(() -> list(a).getAdapter() != null && list(a).getAdapter().getItemCount() > 0);
        layout(a);
        return a;
    }

    static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    /** The row of the list that shows the text. */
    static View row(Activity a, String text) {
        // Laying out first makes the RecyclerView attach child views. Only attached children are
        // searched, so a row outside the laid-out area is not found and the lookup fails with an
        // AssertionError naming the text.
        layout(a);
        RecyclerView list = list(a);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (!texts(list.getChildAt(i), text).isEmpty()) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Clicks the add button and builds AddMediaActivity from whatever intent MediaActivity
     * started; the intent's target is not checked.
     */
    static AddMediaActivity addScreen(MediaActivity media) {
        media.findViewById(R.id.fab_add_media).performClick();
        Intent add = shadowOf(media).getNextStartedActivity();
        return Robolectric.buildActivity(AddMediaActivity.class, add).setup().get();
    }

    @Test
    public void nurseAddsAVideoLinkAfterTheFormsChecks() {
        MediaActivity media = openMedia();
        StubServer s = StubServer.start();
        AddMediaActivity add = addScreen(media);
        ((RadioButton) add.findViewById(R.id.radio_video)).setChecked(true);
        // Each submit shows the toast for the first check that fails, so fields are filled one at
        // a time in the order the form checks them: name, tag, a file while the video radio is
        // chosen, then a link once the link radio is chosen.
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals(add.getString(R.string.please_enter_media_video_name), TestSupport.toast());
        ((EditText) add.findViewById(R.id.edt_name)).setText("Breathing exercise");
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals(add.getString(R.string.please_enter_media_video_tag), TestSupport.toast());
        ((EditText) add.findViewById(R.id.edt_tag)).setText("exercise");
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals(add.getString(R.string.please_select_media_video_file), TestSupport.toast());
        ((RadioButton) add.findViewById(R.id.radio_link)).setChecked(true);
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals(add.getString(R.string.please_enter_media_video_link), TestSupport.toast());
        ((EditText) add.findViewById(R.id.edt_link)).setText("https://media.example/breathing.mp4");
        add.findViewById(R.id.btn_submit).performClick();
        // The finishing screen signals success. The record is then looked up by its name, and
        // beyond the typed name and link it must carry userID 201, type Video, link flag YES and
        // PRIVATE access.
        TestSupport.waitFor(add::isFinishing);
        assertEquals(add.getString(R.string.media_upload_success), TestSupport.toast());
        JsonObject stored = s.db.find("media", "mediaName", "Breathing exercise");
        assertEquals(201, stored.get("userID").getAsInt());
        assertEquals("Video", stored.get("mediaType").getAsString());
        assertEquals("YES", stored.get("isExternalLink").getAsString());
        assertEquals("PRIVATE", stored.get("mediaAccess").getAsString());
        // the list comes back with it
        TestSupport.waitFor(() -> list(media).getAdapter().getItemCount() == 2);
    }

    @Test
    public void aPickedFileOver25MbIsRefusedAndASmallOneIsUploaded() throws Exception {
        MediaActivity media = openMedia();
        StubServer s = StubServer.start();
        AddMediaActivity add = addScreen(media);
        ((EditText) add.findViewById(R.id.edt_name)).setText("X-ray");
        ((EditText) add.findViewById(R.id.edt_tag)).setText("scan");
        File big = new File(add.getCacheDir(), "big.png");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // setLength gives the file 26 × 1024 × 1024 = 27,262,976 bytes without writing them,
            // which is above 25 MB whether a MB is 1,000,000 or 1,048,576 bytes.
            f.setLength(26L * 1024 * 1024);
        }
        add.findViewById(R.id.img_attachment).performClick();
        // The attachment click starts a picker for a result, and the test answers it with the
        // file's URI as if the user had chosen it. The refused file leaves the attachment row
        // hidden.
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(big)));
        assertEquals("File is grater than 25 MB", TestSupport.toast());
        assertEquals(View.GONE, add.findViewById(R.id.ll_attachment).getVisibility());
        File small = new File(add.getCacheDir(), "xray.png");
        // 2048 bytes of varied content, each i * 37 cut to a byte, so the copy fetched back can be
        // compared byte for byte.
        byte[] image = new byte[2048];
        for (int i = 0; i < image.length; i++) image[i] = (byte) (i * 37);
        Files.write(small.toPath(), image);
        add.findViewById(R.id.img_attachment).performClick();
        picker = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(small)));
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_attachment).getVisibility());
        add.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(add::isFinishing);
        JsonObject stored = s.db.find("media", "mediaName", "X-ray");
        // An uploaded file is flagged NO for external link. Its stored link must end with the
        // picked file's name and, when fetched over a URLConnection, serve the same bytes typed
        // image/png.
        assertEquals("NO", stored.get("isExternalLink").getAsString());
        assertTrue(stored.get("mediaLink").getAsString().endsWith("/xray.png"));
        URLConnection served = new URL(stored.get("mediaLink").getAsString()).openConnection();
        assertEquals("image/png", served.getContentType());
        assertArrayEquals(image, served.getInputStream().readAllBytes());
        // viewing it opens the image dialog, where Picasso puts the picture it loaded
        TestSupport.waitFor(() -> {
            layout(media);
            return !texts(list(media), "X-ray").isEmpty();
        });
        // The view action on an image row opens a dialog rather than an activity, so the image
        // view is taken from the latest dialog.
        shown(row(media, "X-ray"), R.id.tvViewmediafile).performClick();
        ImageView viewer = ShadowDialog.getLatestDialog().findViewById(R.id.img_viewmedia);
        TestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);   // Picasso's dispatcher batches on the clock
            return viewer.isShown() && viewer.getDrawable() != null;
        });
    }

    @Test
    public void nurseRenamesAMediaInTheEditScreen() {
        MediaActivity media = openMedia();
        StubServer s = StubServer.start();
        // The edit screen is opened from the row's edit icon. The wait on the name covers fields
        // that are filled after the screen is built, before the link is read.
        shown(row(media, "Inhaler technique"), R.id.img_edit).performClick();
        Intent edit = shadowOf(media).getNextStartedActivity();
        EditMediaActivity a = Robolectric.buildActivity(EditMediaActivity.class, edit).setup().get();
        EditText name = a.findViewById(R.id.edt_name);
        TestSupport.waitFor(() -> "Inhaler technique".equals(name.getText().toString()));
        assertEquals("https://media.example/inhaler.mp4", ((EditText) a.findViewById(R.id.edt_link)).getText().toString());
        name.setText("Inhaler technique, part 1");
        a.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.media_update), TestSupport.toast());
        // Only the name was changed, and the link must survive the update. 6101 is the ID of the
        // record behind the Inhaler technique row.
        assertEquals("Inhaler technique, part 1", s.db.find("media", "mediaID", 6101).get("mediaName").getAsString());
        assertEquals("https://media.example/inhaler.mp4", s.db.find("media", "mediaID", 6101).get("mediaLink").getAsString());
    }

    @Test
    public void nurseSharesUnsharesAndDeletesAMedia() {
        MediaActivity media = openMedia();
        StubServer s = StubServer.start();
        // The userMedia count for 6101 is the baseline. Sharing with all contacts must add at
        // least one link, and unsharing one recipient must remove exactly one.
        int before = s.db.where("userMedia", "mediaID", 6101).size();
        // share with all contacts
        shown(row(media, "Inhaler technique"), R.id.img_forwrod).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        ((CheckBox) share.findViewById(R.id.chk_shareallcontact)).setChecked(true);
        share.findViewById(R.id.tvShare).performClick();
        TestSupport.waitFor(() -> "Media shared successfully".equals(TestSupport.toast()));
        int shared = s.db.where("userMedia", "mediaID", 6101).size();
        assertTrue(shared > before);
        // "shared by me" lists it with its recipients; back to my media
        TabLayout tabs = media.findViewById(R.id.tab_layout);
        tabs.getTabAt(2).select();
        TestSupport.waitFor(() -> {
            layout(media);
            return !texts(list(media), "Paula Patient").isEmpty();
        });
        // After returning to tab 0, the wait needs the recipient's name to be gone as well as the
        // title present, showing the list was replaced and not appended to.
        tabs.getTabAt(0).select();
        TestSupport.waitFor(() -> {
            layout(media);
            return !texts(list(media), "Inhaler technique").isEmpty() && texts(list(media), "Paula Patient").isEmpty();
        });
        // unshare the first recipient
        TestSupport.waitFor(() -> {
            layout(media);
            // The recipients link is waited for because the row may be rebuilt when the tabs
            // switch. shown is expected to yield null until the view is visible.
            return shown(row(media, "Inhaler technique"), R.id.tvViewRecipients) != null;
        });
        shown(row(media, "Inhaler technique"), R.id.tvViewRecipients).performClick();
        Dialog recipients = ShadowDialog.getLatestDialog();
        recipients.findViewById(R.id.tvUnShare).performClick();
        // Unsharing with no recipient ticked is refused with a toast, and the same dialog is then
        // reused.
        assertEquals(media.getString(R.string.select_user_to_unshare_media), TestSupport.toast());
        RecyclerView people = recipients.findViewById(R.id.rcyRecipients);
        // The dialog's list is not laid out on its own, so it is measured 1000 px wide exactly and
        // up to 2000 px high, then laid out, which creates its first row and checkbox.
        people.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        people.layout(0, 0, 1000, 2000);
        ((CheckBox) people.getChildAt(0).findViewById(R.id.cbRecipient)).setChecked(true);
        recipients.findViewById(R.id.tvUnShare).performClick();
        TestSupport.waitFor(() -> "Media unshared successfully".equals(TestSupport.toast()));
        assertEquals(shared - 1, s.db.where("userMedia", "mediaID", 6101).size());
        // delete, after the confirmation
        shown(row(media, "Inhaler technique"), R.id.img_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancelling the confirmation must leave the record in place. Only OK deletes it, and the
        // delete must also remove every userMedia link to 6101.
        confirm.findViewById(R.id.tvCancel).performClick();
        assertNotNull(s.db.find("media", "mediaID", 6101));
        shown(row(media, "Inhaler technique"), R.id.img_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        TestSupport.waitFor(() -> s.db.find("media", "mediaID", 6101) == null);
        assertTrue(s.db.where("userMedia", "mediaID", 6101).isEmpty());
    }

    @Test
    public void aVideoLinkOpensAsAPageAndAnUploadedVideoPlays() {
        MediaActivity media = openMedia();
        // Viewing a link record opens VideoPlayerActivity, which loads the link in a WebView
        // rather than playing it.
        shown(row(media, "Inhaler technique"), R.id.tvViewmediafile).performClick();
        Intent open = shadowOf(media).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), open.getComponent().getClassName());
        VideoPlayerActivity page = Robolectric.buildActivity(VideoPlayerActivity.class, open).setup().get();
        assertEquals("https://media.example/inhaler.mp4", shadowOf((WebView) page.findViewById(R.id.webViewDocument)).getLastLoadedUrl());

        // A VideoModel whose first argument is NO, matching the flag stored for uploads, takes the
        // playback path. The PlayerView is shown, its ExoPlayer's source is the given URL, and
        // play-when-ready is set.
        Intent file = new Intent(media, VideoPlayerActivity.class).putExtra("video", new VideoModel("NO", "https://media.example/walk.mp4"));
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, file).setup().get();
        PlayerView view = player.findViewById(R.id.videoPlayerView);
        assertEquals(View.VISIBLE, view.getVisibility());
        SimpleExoPlayer exo = (SimpleExoPlayer) view.getPlayer();
        assertEquals("https://media.example/walk.mp4", exo.getMediaSource().getUri().toString());
        assertTrue(exo.getPlayWhenReady());
    }
}
