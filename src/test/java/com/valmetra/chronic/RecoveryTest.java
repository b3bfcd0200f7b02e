/*
 * Walks the account-recovery paths a user takes from LoginScreen, through the help screen, to the
 * password-reset or the forgot-username screen. Each test first triggers the local field checks,
 * then an account the server cannot find, then a match. It checks the success dialog on screen and
 * the mail the stub recorded in its outbox table. open chains the three activities by feeding each
 * recorded start intent into the next buildActivity, and dialogMessage reads the shown dialog's
 * text for waitFor.
 */
package com.valmetra.chronic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valmetra.chronic.auth.activities.ForgotPasswordActivity;
import com.valmetra.chronic.auth.activities.ForgotUsernameActivity;
import com.valmetra.chronic.auth.activities.LoginScreen;
import com.valmetra.chronic.auth.activities.NeedSignInHelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RecoveryTest {

    /** LoginScreen → need help → the chosen recovery screen, as a user gets there. */
    private <T extends Activity> T open(int option, Class<T> screen) {
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        login.findViewById(R.id.tvNeedHelp).performClick();
        // getNextStartedActivity removes the intent the shadow recorded, so each start is read
        // exactly once.
        Intent help = shadowOf(login).getNextStartedActivity();
        assertEquals(NeedSignInHelpActivity.class.getName(), help.getComponent().getClassName());
        NeedSignInHelpActivity helpScreen = Robolectric.buildActivity(NeedSignInHelpActivity.class, help).setup().get();
        helpScreen.findViewById(option).performClick();
        // The help screen's own start intent is used, so the recovery screen gets whatever extras
        // a real launch would carry.
        return Robolectric.buildActivity(screen, shadowOf(helpScreen).getNextStartedActivity()).setup().get();
    }

    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when there is no dialog, when it is not showing or when it has no
        // tvMessage, so waitFor keeps polling instead of failing on a null.
        TextView tv = d == null || !d.isShowing() ? null : d.findViewById(R.id.tvMessage);
        return tv == null ? null : tv.getText().toString();
    }

    @Test
    public void resetPasswordMailsTheLinkAfterItsChecks() {
        StubServer s = TestSupport.server();
        ForgotPasswordActivity screen = open(R.id.tvForgotPassword, ForgotPasswordActivity.class);
        EditText user = screen.findViewById(R.id.editTextUsername);
        // An empty username is refused on the spot, without a request.
        screen.findViewById(R.id.tvSubmit).performClick();
        assertEquals(screen.getString(R.string.enter_a_valid_username), user.getError().toString());
        // "nobody" has no seeded account, so the server's not-found message comes back as a toast.
        user.setText("nobody");
        screen.findViewById(R.id.tvSubmit).performClick();
        TestSupport.waitFor(() -> "No account found for this username".equals(TestSupport.toast()));
        user.setText("patient1");
        screen.findViewById(R.id.tvSubmit).performClick();
        // Success is reported in a dialog, not a toast, so the helper reads the dialog's
        // tvMessage.
        TestSupport.waitFor(() -> screen.getString(R.string.message_success_reset_password).equals(dialogMessage()));
        // 101 is patient1's userID; the mail goes to the address stored for that user, and its
        // text holds a link whose path contains /reset/.
        JsonObject mail = s.db.find("outbox", "userID", 101);
        assertEquals("paula@patients.example", mail.get("to").getAsString());
        assertTrue(mail.get("text").getAsString().contains("/reset/"));
    }

    @Test
    public void forgotUsernameMailsItForTheMatchingEmailAndBirthDate() {
        StubServer s = TestSupport.server();
        ForgotUsernameActivity screen = open(R.id.tvForgotUsername, ForgotUsernameActivity.class);
        EditText email = screen.findViewById(R.id.edtEmail), dob = screen.findViewById(R.id.edtDateOfBirth);
        // "paula@" has no domain, so the email check fails even though the date "01011980" is
        // complete.
        email.setText("paula@");
        dob.setText("01011980");
        screen.findViewById(R.id.tvSubmit).performClick();
        assertEquals(screen.getString(R.string.enter_a_valid_email_address), email.getError().toString());
        email.setText("paula@patients.example");
        dob.setText("0101");
        // The date field formats digits as they are typed: "0101" fills the day and the month and
        // leaves the YYYY placeholder, and that incomplete date is then refused.
        assertEquals("01/01/YYYY", dob.getText().toString());
        screen.findViewById(R.id.tvSubmit).performClick();
        assertEquals(screen.getString(R.string.enter_date_of_birth), dob.getError().toString());
        // A complete but wrong date, 02/02/1980, passes the local check and is refused by the
        // server instead.
        dob.setText("02021980");
        screen.findViewById(R.id.tvSubmit).performClick();
        TestSupport.waitFor(() -> "No account matches this email and date of birth".equals(TestSupport.toast()));
        dob.setText("01011980");
        screen.findViewById(R.id.tvSubmit).performClick();
        TestSupport.waitFor(() -> screen.getString(R.string.an_email_has_been_sent_with_your_registered_username).equals(dialogMessage()));
        // The outbox row for user 101 is read back here to check that the mailed text names the
        // username.
        assertEquals("Your username is patient1", s.db.find("outbox", "userID", 101).get("text").getAsString());
    }
}
