/*
 * Tests of the email sign-in screen. setUp resets the backend and builds LoginActual with nobody
 * signed in. submit fills the email and password, presses confirm and drains the main looper, so
 * the auth result and any dialog it causes are present. The cases cover a wrong password, an
 * unverified account that gets a reminder and a single resend, and a verified account without a
 * Users record, which gets one before Home opens.
 */
package com.evrovan.media.odomamedia.ui.registration;

import static com.evrovan.media.odomamedia.LoginTest.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Backend.value;

import android.app.Activity;
import android.content.Intent;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.nnkphbs.sixnine.R;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginActualTest {

    private LoginActual signIn;

    @Before
    public void setUp() {
        Backend.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActual.class);
        signIn = Robolectric.buildActivity(LoginActual.class, intent).setup().get();
    }

    private void submit(String email, String password) {
        signIn.binding.emailInput.setText(email);
        signIn.binding.passwordInput.setText(password);
        signIn.binding.confirmButton.performClick();
        Backend.idle();
    }

    @Test
    public void wrongPasswordShowsTheError() {
        Backend.signUp("wrongpw");
        // The generated email is read back, and the account signed out, so the screen performs a
        // real sign-in with it.
        String email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
        FirebaseAuth.getInstance().signOut();

        submit(email, "not-the-password");

        // The dialog's title is the generic error string, while its body is the auth failure's
        // message word for word; no activity may start.
        assertEquals(signIn.getString(R.string.error_occurred), dialogText(R.id.title));
        assertEquals("The password is invalid or the user does not have a password.", dialogText(R.id.desc));
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }

    @Test
    public void unverifiedAccountIsRemindedAndCanResendOnce() {
        // The account is created but never verified before signing out.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("new@example.com", "secret123");
        FirebaseAuth.getInstance().signOut();

        submit("new@example.com", "secret123");
        assertEquals(signIn.getString(R.string.please_verify_email), dialogText(R.id.desc));
        // button1 in the reminder asks for a new verification mail.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        Backend.idle(); // the mail's result arrives on the main thread
        // The flag set by the resend is what later hides the resend button.
        assertTrue(signIn.verificationEmailSent);
        assertEquals(signIn.getString(R.string.email_sent), dialogText(R.id.desc));

        submit("new@example.com", "secret123");
        assertEquals(signIn.getString(R.string.please_verify_email), dialogText(R.id.desc));
        // A second sign-in within the same screen shows only the reminder, because the resend was
        // already used.
        assertNull("only the reminder, no resend button", ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        assertNull(shadowOf(signIn).getNextStartedActivity());
        // A pending verification exists for the address, and only the resend in this test could
        // have requested it.
        assertTrue(FirebaseAuth.confirmPendingEmailVerification("new@example.com"));
    }

    @Test
    public void verifiedAccountWithoutRecordGetsOneThenHome() {
        // The account is created, verified and signed out without saving a Users or UsernameList
        // record, unlike Backend.signUp.
        String uid = FirebaseAuth.getInstance().createUserWithEmailAndPassword("old@example.com", "secret123")
                .getResult().getUser().getUid();
        FirebaseAuth.getInstance().getCurrentUser().sendEmailVerification();
        FirebaseAuth.confirmPendingEmailVerification("old@example.com");
        FirebaseAuth.getInstance().signOut();

        submit("old@example.com", "secret123");

        assertNotNull(value(Backend.app().child("Users").child(uid).child("username")));
        // The new UsernameList entry is keyed by the uid in lower case and holds the uid.
        assertEquals(uid, value(Backend.app().child("UsernameList").child(uid.toLowerCase())));
        assertEquals(Home.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        // On success the screen starts Home and sets RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
    }
}
