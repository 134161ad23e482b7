/*
 * Walks a new user from Login through the terms screen and RegistrationPassword to LoginActual,
 * and a returning user from Login through LoginActual to Home. Each screen is built by hand from
 * the intent the previous one started. Results are handed back with receiveResult, because
 * Robolectric does not run the activity stack between separately built activities. dialogText is
 * shared with HomeTest to read a view's text from the latest dialog.
 */
package com.evrovan.media.odomamedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Backend.value;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.evrovan.media.odomamedia.ui.Rechtlich2;
import com.evrovan.media.odomamedia.ui.registration.LoginActual;
import com.evrovan.media.odomamedia.ui.registration.RegistrationPassword;
import com.evrovan.nnkphbs.sixnine.R;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Backend;

/** Sign-up and sign-in as a new user does them, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        // A fresh backend per test, so the users and sign-in state of one test do not reach the
        // next.
        Backend.reset();
    }

    @Test
    public void newUserAgreesToTermsSignsUpAndIsSentToSignIn() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // With three characters the submit button stays disabled. The name is then entered with a
        // dot, which the field removes, giving NinaLee.
        login.usernameInput.setText("abc");
        assertFalse(login.binding.submitButton.isEnabled());
        login.usernameInput.setText("Nina.Lee");
        assertEquals("NinaLee", login.usernameInput.getText().toString());
        login.binding.submitButton.performClick();

        Intent terms = shadowOf(login).getNextStartedActivityForResult().intent;
        Rechtlich2 rechtlich = Robolectric.buildActivity(Rechtlich2.class, terms).setup().get();
        rechtlich.findViewById(R.id.terms_agree).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(rechtlich)
                .getBoolean("AGRRED_TO_LAWSTUFF_KEY___KEY", false));
        // Hands the terms screen's result code back to Login, which must then start the
        // registration screen.
        shadowOf(login).receiveResult(terms, shadowOf(rechtlich).getResultCode(), null);

        Intent registration = shadowOf(login).getNextStartedActivityForResult().intent;
        RegistrationPassword form = Robolectric.buildActivity(RegistrationPassword.class, registration).setup().get();
        // The form comes prefilled with the chosen name. The comparison is lower-cased, so only
        // the letters are checked.
        assertEquals("ninalee", form.binding.nameInput.getText().toString().toLowerCase());
        form.binding.emailInput.setText("nina@example.com");
        form.binding.passwordInput.setText("secret123");
        form.binding.submitButton.performClick();
        // Idling lets the account creation and its database writes finish before the verification
        // dialog is read.
        Backend.idle();

        assertEquals(form.getString(R.string.please_verify_email), dialogText(R.id.desc));
        // button1 closes the verification dialog and must finish the form with RESULT_OK. The name
        // is stored lower-cased under Users and as the UsernameList key that points back to the
        // uid.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals("ninalee", value(Backend.app().child("Users").child(uid).child("username")));
        assertEquals(uid, value(Backend.app().child("UsernameList").child("ninalee")));
        assertTrue("verification mail sent", FirebaseAuth.confirmPendingEmailVerification("nina@example.com"));

        // After a successful registration, Login must send the user on to LoginActual to sign in,
        // not straight to Home.
        shadowOf(login).receiveResult(registration, Activity.RESULT_OK, new Intent());
        assertEquals(LoginActual.class.getName(),
                shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void verifiedUserSignsInAndHomeOpens() {
        // Backend.signUp leaves the new user signed in, so the email is read from the current user
        // before signing out to start from Login.
        Backend.signUp("omar");
        String email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
        FirebaseAuth.getInstance().signOut();

        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.login_to_signin).performClick();
        LoginActual signIn = Robolectric.buildActivity(LoginActual.class,
                shadowOf(login).getNextStartedActivityForResult().intent).setup().get();
        signIn.binding.emailInput.setText(email);
        // An email alone keeps the confirm button disabled. The password entered next, secret123,
        // is the one the sign-up in these tests uses.
        assertFalse(signIn.binding.confirmButton.isEnabled());
        signIn.binding.passwordInput.setText("secret123");
        signIn.binding.confirmButton.performClick();
        Backend.idle();

        assertEquals(Home.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signIn.isFinishing());
    }

    /**
     * Returns the text of the TextView with this id in the most recently shown dialog. It throws
     * if no dialog has been shown, the id is not found, or the view is not a TextView.
     */
    public static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
