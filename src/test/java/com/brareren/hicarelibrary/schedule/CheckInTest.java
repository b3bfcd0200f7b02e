/*
 * Drives the nurse's QR check-in flow under Robolectric, with the helpers used in order: qr builds
 * an encrypted code in the layout the scanner reads, visit opens the first upcoming home visit
 * from the nurse's schedule, scan waits for that visit's screen and taps the check-in or check-out
 * button, and result hands a decoded barcode to the scanner and reads the status screen it opens.
 * Each test then checks the stub server's checkIns table, so an accepted scan leaves a row and
 * refused scans leave none.
 */
package com.brareren.hicarelibrary.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.schedule.activities.BarcodeScannerActivity;
import com.brareren.hicarelibrary.schedule.activities.CheckInResultActivity;
import com.brareren.hicarelibrary.schedule.activities.HomeVisitDetailsActivity;
import com.brareren.hicarelibrary.schedule.fragments.ScheduleNewFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.valmetra.chronic.TestSupport;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

    /** The QR text a patient's app shows: "id-name-millis" encrypted with the shared key. */
    private static String qr(String plain) throws Exception {
        // The AES key is the first 16 bytes of the SHA-256 digest of the shared constant, giving
        // AES-128; the scanner has to derive the same key or every code reads as invalid.
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(Constants.SECURITY_KEY.getBytes(StandardCharsets.UTF_8)), 16);
        // A fresh random IV on each call means two codes built from the same text still differ.
        byte[] iv = new byte[16];
        new java.security.SecureRandom().nextBytes(iv);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] body = c.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // The output is the IV followed by the ciphertext: copyOf widens the IV array to the full
        // length and arraycopy fills it from offset 16, so a 32-byte body gives 48 bytes before
        // encoding.
        byte[] all = Arrays.copyOf(iv, 16 + body.length);
        System.arraycopy(body, 0, all, 16, body.length);
        // NO_WRAP keeps the Base64 text on one line, so the scanned string holds no line breaks.
        return Base64.encodeToString(all, Base64.NO_WRAP);
    }

    /** Opens today's home visit from the nurse's schedule. */
    private static ActivityController<HomeVisitDetailsActivity> visit() {
        // Camera permission is granted up front so the scanner activity can start without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScheduleNewFragment schedule = ScheduleSteps.schedule(true);
        RecyclerView upcoming = schedule.getView().findViewById(R.id.rcyScheduleUpcoming);
        // The adapter fills asynchronously, so the first row is only tapped once at least one item
        // has arrived.
        TestSupport.waitFor(() -> upcoming.getAdapter().getItemCount() > 0);
        ScheduleSteps.row(upcoming, 0).findViewById(R.id.llParent).performClick();
        // The click only records an intent; the details activity is built from that intent and
        // taken through setup so its lifecycle runs.
        return Robolectric.buildActivity(HomeVisitDetailsActivity.class, shadowOf(schedule.getActivity()).getNextStartedActivity()).setup();
    }

    /** Taps the visit's check-in (or check-out) button once the visit and its check-in state are shown. */
    private static BarcodeScannerActivity scan(HomeVisitDetailsActivity visit, int button) {
        // other is the opposite button, and the wait requires it to be hidden, so the check-in
        // state must have loaded and not just the title.
        int other = button == R.id.tvCheckIn ? R.id.tvCheckOut : R.id.tvCheckIn;
        TestSupport.waitFor(() -> "Wound dressing".equals(((TextView) visit.findViewById(R.id.tvTitle)).getText().toString())
                && visit.findViewById(button).getVisibility() == View.VISIBLE && visit.findViewById(other).getVisibility() == View.GONE);
        visit.findViewById(button).performClick();
        return ScheduleSteps.next(visit, BarcodeScannerActivity.class);
    }

    private static String result(BarcodeScannerActivity scanner, String text) {
        // handleResult is called directly with a QR_CODE result in place of a camera frame.
        scanner.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        // Decoding and the server call finish asynchronously, so the next screen is only taken
        // once the scanner has started it.
        TestSupport.waitFor(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        CheckInResultActivity result = ScheduleSteps.next(scanner, CheckInResultActivity.class);
        return ((TextView) result.findViewById(R.id.tvStatus)).getText().toString();
    }

    @Test
    public void nurseChecksInAndOutOfTodaysHomeVisitByThePatientsCode() throws Exception {
        String code = qr("101-Paula Patient-" + System.currentTimeMillis());
        ActivityController<HomeVisitDetailsActivity> visit = visit();
        BarcodeScannerActivity in = scan(visit.get(), R.id.tvCheckIn);
        assertEquals(in.getString(R.string.status_check_in_message), result(in, code));
        // The accepted check-in is stored as the first checkIns row with status CHECKIN.
        assertEquals("CHECKIN", StubServer.start().db.table("checkIns").get(0).getAsJsonObject().get("status").getAsString());

        // Cycling the visit from pause back to resume makes it reload, so it shows check-out
        // instead of check-in; scan then waits for that swap.
        visit.pause().stop().restart().start().resume();
        BarcodeScannerActivity out = scan(visit.get(), R.id.tvCheckOut);
        // The same code is scanned again for check-out, and afterwards the first row reads
        // CHECKOUT.
        assertEquals(out.getString(R.string.status_check_out_message), result(out, code));
        assertEquals("CHECKOUT", StubServer.start().db.table("checkIns").get(0).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void wrongPatientWrongDayAndUnreadableCodesAreRefused() throws Exception {
        BarcodeScannerActivity scanner = scan(visit().get(), R.id.tvCheckIn);
        // A correctly encrypted code for another patient id is refused as the wrong patient.
        assertEquals(scanner.getString(R.string.status_invalid_patient_message), result(scanner, qr("502-Oscar Outpatient-" + System.currentTimeMillis())));
        // 3 * 86400000 ms is three days, so the right patient with a stale time gives the
        // invalid-schedule message.
        assertEquals(scanner.getString(R.string.status_invalid_schedule_message), result(scanner, qr("101-Paula Patient-" + (System.currentTimeMillis() - 3 * 86400000L))));
        // Text that is not encrypted Base64 gives the invalid-QR message instead.
        assertEquals(scanner.getString(R.string.status_invalid_qr_message), result(scanner, "not a code"));
        // None of the three refusals writes a check-in.
        assertEquals(0, StubServer.start().db.table("checkIns").size());
    }
}
