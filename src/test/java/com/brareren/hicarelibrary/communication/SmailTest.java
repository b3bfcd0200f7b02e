/*
 * Robolectric tests of the S-Mail folders: they open the inbox through
 * ConnectTabTest.openConnect(5), act on its rows and check the chains on the test server. The
 * static helpers row, shows and toast lay out a RecyclerView so its rows exist, find a row by its
 * text and read the latest toast; the other test classes reuse them. The list is fetched again
 * after each action, so the tests look rows up by text and poll until the server and the new list
 * agree.
 */
package com.brareren.hicarelibrary.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.communication.activities.ViewEmailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** S-Mail folders, the actions on selected S-Mails, and reading one (jobs 2, 3, 4). */
@RunWith(RobolectricTestRunner.class)
public class SmailTest extends CommTestBase {

    static View row(RecyclerView list, int position) {
        // Robolectric does not lay out views on its own, so the list is measured and laid out at a
        // fixed 1080 × 1920 to create view holders; a position outside that window has no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row showing the text, once the list (reloaded after each action) shows it; null before. */
    static View row(RecyclerView list, String text) {
        // A matching row is laid out twice, once to test it and once to return it. The text must
        // equal a TextView's text exactly, not just appear inside it.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (shows(row(list, i), text)) return row(list, i);
        return null;
    }

    private static boolean shows(View v, String text) {
        // Depth-first walk: a TextView matches on equal characters, and a ViewGroup matches when
        // any child does.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private RecyclerView inbox(AppCompatActivity a) {
        RecyclerView list = ConnectTabTest.child(a).getView().findViewById(R.id.recyclerView);
        // The inbox counts as loaded once it holds three chains.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        return list;
    }

    @Test
    public void foldersListTheServersChainsAndShowEmptyStates() {
        AppCompatActivity a = ConnectTabTest.openConnect(5);
        RecyclerView list = inbox(a);
        assertEquals("Visit on Friday", ((TextView) row(list, 0).findViewById(R.id.tvSubject)).getText().toString());

        a.findViewById(R.id.txt_sent_tab).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Night shift notes", ((TextView) row(list, 0).findViewById(R.id.tvSubject)).getText().toString());

        a.findViewById(R.id.txt_draft_tab).performClick();
        TextView empty = a.findViewById(R.id.tvErrorMessage);
        // An empty folder shows the error view with its own message, here "No drafts", instead of
        // rows.
        waitFor(() -> empty.getVisibility() == View.VISIBLE && "No drafts".contentEquals(empty.getText()));
    }

    @Test
    public void selectedSmailsAreMarkedStarredDeletedAndDeletedForever() throws Exception {
        AppCompatActivity a = ConnectTabTest.openConnect(5);
        RecyclerView list = inbox(a);

        a.findViewById(R.id.ll_read).performClick();          // nothing selected yet
        // An action with nothing selected is refused with a toast.
        assertEquals("Please select at least one S-Mail", SmailTest.toast());

        a.findViewById(R.id.txtselect).performClick();        // show the check boxes
        ((CheckBox) row(list, 1).findViewById(R.id.chk_select)).setChecked(true); // "Lab results ready", unread
        a.findViewById(R.id.ll_read).performClick();
        // The checked chain under label 1 must turn READ on the server.
        waitFor(() -> "READ".equals(chainOrNull(NURSE, 1, "Lab results ready", "chainStatus")));
        // the list is fetched again after each action; the new one drops the unread dot
        waitFor(() -> row(list, "Lab results ready") != null && row(list, "Lab results ready").findViewById(R.id.imgStatus).getVisibility() == View.INVISIBLE);

        a.findViewById(R.id.txtselect).performClick();        // select
        a.findViewById(R.id.txtselect).performClick();        // select all
        a.findViewById(R.id.ll_stared).performClick();
        // Starring sets markCategory to "1" on the server.
        waitFor(() -> "1".equals(chainOrNull(NURSE, 1, "Lab results ready", "markCategory")));
        // the new list marks it
        waitFor(() -> row(list, "Lab results ready") != null && row(list, "Lab results ready").findViewById(R.id.imgFavorite).getVisibility() == View.VISIBLE);

        a.findViewById(R.id.txtselect).performClick();
        ((CheckBox) row(list, "Visit on Friday").findViewById(R.id.chk_select)).setChecked(true);
        a.findViewById(R.id.ll_delete).performClick();
        // After the delete, the test expects the chain under label 4 and no longer under label 1.
        waitFor(() -> chainOrNull(NURSE, 4, "Visit on Friday", "chainID") != null);
        assertNull(chain(NURSE, 1, "Visit on Friday"));

        a.findViewById(R.id.txt_deleted_tab).performClick();
        // The deleted folder holds only that chain, and deleting it there removes it from label 4
        // entirely.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        a.findViewById(R.id.txtselect).performClick();
        ((CheckBox) row(list, 0).findViewById(R.id.chk_select)).setChecked(true);
        a.findViewById(R.id.ll_delete).performClick();
        waitFor(() -> chainOrNull(NURSE, 4, "Visit on Friday", "chainID") == null);
    }

    @Test
    public void openingAnSmailShowsItsChainAndDownloadsTheAttachment() throws Exception {
        AppCompatActivity a = ConnectTabTest.openConnect(5);
        RecyclerView list = inbox(a);
        row(list, 1).findViewById(R.id.llnavigation).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(ViewEmailActivity.class.getName(), open.getComponent().getClassName());

        // Storage permissions are granted before the screen starts, so the download does not stop
        // at a permission request.
        shadowOf((android.app.Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ViewEmailActivity view = Robolectric.buildActivity(ViewEmailActivity.class, open).setup().get();
        LinearLayout chain = view.findViewById(R.id.layout_container);
        waitFor(() -> chain.getChildCount() == 1);
        assertEquals("The lab results of Paula are in the portal.", ((TextView) chain.getChildAt(0).findViewById(R.id.tvMessage)).getText().toString());
        // Opening the chain marks it read on the server.
        assertEquals("READ", chainOrNull(NURSE, 1, "Lab results ready", "chainStatus"));

        RecyclerView attachments = chain.getChildAt(0).findViewById(R.id.mRecyclerAttachedDocument);
        row(attachments, 0).performClick();
        // The download is finished once the toast says so; the file is then read from the public
        // downloads folder.
        waitFor(() -> "File Downloaded".equals(toast()));
        File saved = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), "lab-results.txt");
        assertEquals("Hemoglobin 13.5 g/dL\nGlucose 92 mg/dL\n", new String(Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void openingAFoundSmailKeepsTheOtherChainsForTheFilters() {
        AppCompatActivity a = ConnectTabTest.openConnect(5);
        RecyclerView list = inbox(a);
        a.findViewById(R.id.imgMenu1).performClick();
        EditText search = a.findViewById(R.id.etSearch);
        search.setText("Lab results");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.llnavigation).performClick();
        // Clearing the search must bring back all three chains, which shows that opening the found
        // chain kept the full list.
        search.setText("");
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        a.findViewById(R.id.img_smail_filter).performClick();  // the filter menu: starred only
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_starred).performClick();
        // The filter works on the loaded list and is checked without waiting; a second tap on the
        // icon removes it.
        assertEquals(1, list.getAdapter().getItemCount());
        a.findViewById(R.id.img_smail_filter).performClick();  // drops the filter
        assertEquals(3, list.getAdapter().getItemCount());
    }

    private String chainOrNull(int user, int label, String subject, String field) {
        try {
            com.google.gson.JsonObject c = chain(user, label, subject);
            // Returns null when no chain matches. Any exception from chain becomes an
            // AssertionError, so the method can be called inside the waitFor lambdas.
            return c == null ? null : c.get(field).getAsString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Null means no toast has been shown yet.
        if (t == null) return null;
        View v = t.getView();
        TextView text = v == null ? null : v.findViewById(R.id.tvToast);
        // A toast with the custom layout is read from its tvToast view; otherwise the plain toast
        // text is used.
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
