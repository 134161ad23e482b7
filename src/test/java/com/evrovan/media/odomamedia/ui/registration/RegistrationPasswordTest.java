/*
 * Tests of the registration form. setUp builds RegistrationPassword with nobody signed in. submit
 * fills name, email and password, presses submit, drains the looper and returns the dialog's body
 * text. The cases cover each refusal of an empty field, a short, reserved or taken name, and an
 * email already in use.
 */
package com.evrovan.media.odomamedia.ui.registration;

import static com.evrovan.media.odomamedia.LoginTest.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static testsupport.Backend.value;

import android.content.Intent;

import com.evrovan.nnkphbs.sixnine.R;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class RegistrationPasswordTest {

    private RegistrationPassword form;

    @Before
    public void setUp() {
        Backend.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistrationPassword.class);
        form = Robolectric.buildActivity(RegistrationPassword.class, intent).setup().get();
    }

    private String submit(String name, String email, String password) {
        form.binding.nameInput.setText(name);
        form.binding.emailInput.setText(email);
        form.binding.passwordInput.setText(password);
        form.binding.submitButton.performClick();
        Backend.idle();
        return dialogText(R.id.desc);
    }

    @Test
    public void emptyShortReservedAndTakenNamesAreRefused() {
        // Claims "taken" in the username list; signing out afterwards leaves no current user.
        Backend.signUp("taken");
        FirebaseAuth.getInstance().signOut();

        // An empty email is refused before any name check.
        assertEquals(form.getString(R.string.fill_in_all_fields), submit("someone", "", "secret123"));
        // A three-letter name is refused as too short.
        assertEquals(form.getString(R.string.username_too_short), submit("abc", "a@example.com", "secret123"));
        assertEquals(form.getString(R.string.username_reserved), submit("Support", "a@example.com", "secret123"));
        assertEquals(form.getString(R.string.username_taken), submit("taken", "a@example.com", "secret123"));

        // None of the refused submissions may create an account or close the form.
        assertNull("no account was created", FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(form.isFinishing());
    }

    @Test
    public void emailInUseShowsTheAuthError() {
        Backend.signUp("first");
        String email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
        FirebaseAuth.getInstance().signOut();

        // The auth failure's message is shown unchanged.
        assertEquals("The email address is already in use by another account.", submit("second", email, "secret123"));
        // The name is not claimed when creating the account fails.
        assertNull(value(Backend.app().child("UsernameList").child("second")));
    }
}
