/*
 * Follows a nurse through a patient's attachments in Robolectric against an in-process server. An
 * attachment is added after the required-field check, then its stored record and served bytes are
 * checked. After a reload, the seeded lab report is opened, downloaded, the new file downloaded
 * from the list, and its encounter opened. DownloadManager requests are read back in order from
 * Robolectric's shadow.
 */
package com.brareren.hicarelibrary.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.schedule.activities.AddAttachmentActivity;
import com.brareren.hicarelibrary.schedule.activities.AttachmentDetailsActivity;
import com.brareren.hicarelibrary.schedule.activities.AttachmentsActivity;
import com.brareren.hicarelibrary.schedule.activities.VideoConsultationDetailsActivity;
import com.google.gson.JsonObject;
import com.valmetra.chronic.TestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AttachmentTest {

    @Test
    public void nurseAddsAnAttachmentThenViewsDownloadsAndOpensItsEncounter() throws Exception {
        TestSupport.loginNurse();
        ActivityController<AttachmentsActivity> controller = Robolectric.buildActivity(AttachmentsActivity.class,
                new Intent().putExtra("patientId", 101)).setup();
        AttachmentsActivity list = controller.get();
        RecyclerView rows = list.findViewById(R.id.rcyAttachments);
        // The adapter may not be set until the first load returns, so it is checked for null
        // before the count.
        TestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);

        // add: a description and a picked file are required
        list.findViewById(R.id.fab_add_attachment).performClick();
        AddAttachmentActivity add = ScheduleSteps.next(list, AddAttachmentActivity.class);
        add.findViewById(R.id.btn_disble).performClick();
        // With neither description nor file, the submit tap only shows the required-field message.
        assertEquals(add.getString(R.string.required_field_msg), TestSupport.toast());
        ((EditText) add.findViewById(R.id.edt_desc)).setText("ECG strip");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ecg.pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%PDF-1.4 ecg".getBytes());
        }
        add.findViewById(R.id.img_attachment).performClick();
        // The permission callback is called directly with CAMERA granted, as if the user allowed
        // it; the picker is started after this.
        add.onRequestPermissionsResult(30, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent picker = shadowOf(add).getNextStartedActivity();
        // Returns the written file's Uri as the picker's result; the screen then shows its name
        // and reveals the submit button.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals("ecg.pdf", ((TextView) add.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.VISIBLE, add.findViewById(R.id.btn_submit).getVisibility());
        add.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(add::isFinishing);
        assertEquals(add.getString(R.string.attachment_added), TestSupport.toast());
        JsonObject stored = StubServer.start().db.find("attachments", "comment", "ECG strip");
        assertEquals(101, stored.get("uploadedForUserID").getAsInt());
        assertEquals("ecg.pdf", stored.get("fileName").getAsString());
        // The served URL must return exactly the bytes that were written.
        assertEquals("%PDF-1.4 ecg", new String(new URL(stored.get("fileURL").getAsString()).openStream().readAllBytes()));

        // Cycling the screen through restart makes it load again, now with the seeded row and the
        // new one.
        controller.pause().stop().restart().start().resume();
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 2);

        // the consultation's lab report: details, download, its encounter
        int lab = ((TextView) ScheduleSteps.row(rows, 0).findViewById(R.id.tvDescription)).getText().toString().equals("HbA1c results") ? 0 : 1;
        ScheduleSteps.row(rows, lab).findViewById(R.id.llParent).performClick();
        AttachmentDetailsActivity details = ScheduleSteps.next(list, AttachmentDetailsActivity.class);
        assertEquals("HbA1c results", ((TextView) details.findViewById(R.id.tvAttachmentDescription)).getText().toString());
        assertEquals(details.getString(R.string.active), ((TextView) details.findViewById(R.id.tvAttachmentStatus)).getText().toString());
        details.findViewById(R.id.tvDownload).performClick();
        DownloadManager downloads = (DownloadManager) details.getSystemService(Context.DOWNLOAD_SERVICE);
        // Request 0 is the one the details screen's download tap made.
        String seeded = shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString();
        assertTrue(seeded.endsWith("files/9101/hba1c.pdf"));
        URLConnection pdf = new URL(seeded).openConnection();
        assertEquals("application/pdf", pdf.getContentType());
        // ISO-8859-1 maps each byte to one char, so the PDF's binary bytes decode safely and the
        // prefix compares byte for byte.
        assertTrue(new String(pdf.getInputStream().readAllBytes(), "ISO-8859-1").startsWith("%PDF-1.4"));
        // Index 1 - lab is the other row, the new upload; its icon makes download request 1.
        ScheduleSteps.row(rows, 1 - lab).findViewById(R.id.imgDownload).performClick(); // the list's download icon
        assertTrue(shadowOf(shadowOf(downloads).getRequest(1)).getUri().toString().endsWith("ecg.pdf"));
        details.findViewById(R.id.tvViewEncounterDetails).performClick();
        Intent encounter = shadowOf(details).getNextStartedActivity();
        assertEquals(VideoConsultationDetailsActivity.class.getName(), encounter.getComponent().getClassName());
        // The encounter is opened with the lab report's calendar event id as an extra.
        assertEquals(9001, encounter.getIntExtra("calendarEventId", 0));
    }
}
