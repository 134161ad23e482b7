/*
 * Decides at launch whether to skip straight to Home; otherwise it drives sign-up as a chain of
 * child activities tracked by request codes. onCreate builds the views and, on submit, stores the
 * normalised name in username. onActivityResult then advances one step per result: accepted terms
 * start registration with that name, finished registration starts sign-in, and a returning sign-in
 * closes this screen once the user is verified.
 */
package com.evrovan.media.odomamedia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.comments.ui2.MinLengthTextWatcher;
import app.comments.ui2.ReservedUsernames;
import app.comments.ui2.WordFilterWatcher;
import app.media.util.MediaUtils;
import app.ui.binding.LoginBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.evrovan.media.odomamedia.ui.Rechtlich2;
import com.evrovan.media.odomamedia.ui.registration.LoginActual;
import com.evrovan.media.odomamedia.ui.registration.RegistrationPassword;
import com.evrovan.nnkphbs.sixnine.R;

/**
 * Launcher. A signed-in, verified user goes straight to Home. Otherwise a username is chosen
 * here, the terms are agreed to (Rechtlich2) and RegistrationPassword creates the account; the
 * footer leads to LoginActual for existing accounts.
 */
public class Login extends AppCompatActivity {

    /**
     * These codes tell results apart in onActivityResult; their values only need to differ from
     * each other.
     */
    public static final int REQUEST_TERMS = 101;
    public static final int REQUEST_REGISTRATION = 102;
    public static final int REQUEST_LOGIN = 103;

    public LoginBinding binding;
    public EditText usernameInput;
    /**
     * Set on submit and read when the terms result arrives, so it carries the chosen name across
     * the Rechtlich2 step.
     */
    public String username;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate and before any inflation, so every view created below takes
        // this theme.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // An unverified account does not skip ahead; it falls through to the sign-up screen.
        if (user != null && user.isEmailVerified()) {
            startActivity(new Intent(this, Home.class));
            finish();
            // Returning early skips building the layout for an activity that is already finishing.
            return;
        }

        View view = getLayoutInflater().inflate(R.layout.activity_login, null);
        RelativeLayout rootLayout = (RelativeLayout) view;
        LinearLayout headerLayout = UtilActivity.requireView(view, R.id.login_header);
        Button submitButton = UtilActivity.requireView(view, R.id.login_signup_button);
        TextView subtextView = UtilActivity.requireView(view, R.id.login_subtext);
        TextView titleText = UtilActivity.requireView(view, R.id.login_title);
        TextInputLayout inputLayout = UtilActivity.requireView(view, R.id.login_username_layout);
        RelativeLayout contentLayout = UtilActivity.requireView(view, R.id.login_content);
        ScrollView scrollableArea = UtilActivity.requireView(view, R.id.login_scroll);
        TableRow tableRow = UtilActivity.requireView(view, R.id.login_to_signin);
        LinearLayout formLayout = UtilActivity.requireView(view, R.id.login_form);
        LinearLayout footerLayout = UtilActivity.requireView(view, R.id.login_footer);

        binding = new LoginBinding(rootLayout, headerLayout, submitButton, subtextView, titleText,
                inputLayout, contentLayout, scrollableArea, tableRow, formLayout, footerLayout);
        setContentView(binding.getRoot());

        // The EditText inside the TextInputLayout; both watchers and the click handler work on it.
        usernameInput = binding.inputLayout.getEditText();

        // The button turns on from four characters; characters that cannot be part of a
        // database key are removed as they are typed.
        binding.submitButton.setEnabled(false);
        usernameInput.addTextChangedListener(new MinLengthTextWatcher(binding.submitButton, this));
        usernameInput.addTextChangedListener(new WordFilterWatcher(usernameInput, RegistrationPassword.forbiddenCharacters));

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Normalised before the reserved check, e.g. "  Max " becomes "max", so the check
                // and registration see the same form.
                String name = usernameInput.getText().toString().trim().toLowerCase();
                if (ReservedUsernames.reservedUsernames.contains(name)) {
                    MediaUtils.showAlert(Login.this, "", getString(R.string.username_reserved));
                    return;
                }
                // Stored only after the check passes, so a reserved name never reaches
                // RegistrationPassword.
                username = name;
                // the terms are shown to be agreed to before the account is created
                Rechtlich2.agreeMode = true;
                startActivityForResult(new Intent(Login.this, Rechtlich2.class), REQUEST_TERMS);
            }
        });

        binding.footerLayout.findViewById(R.id.login_terms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a request code, so its result never reaches onActivityResult and
                // no registration follows.
                Rechtlich2.agreeMode = false;
                startActivity(new Intent(Login.this, Rechtlich2.class));
            }
        });

        tableRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same code as the post-registration sign-in, so both paths end in the
                // same check below.
                startActivityForResult(new Intent(Login.this, LoginActual.class), REQUEST_LOGIN);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled terms or registration step matches no branch: the user stays here and
        // username keeps its value.
        if (requestCode == REQUEST_TERMS && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(this, RegistrationPassword.class);
            intent.putExtra("username", username);
            startActivityForResult(intent, REQUEST_REGISTRATION);
        } else if (requestCode == REQUEST_REGISTRATION && resultCode == Activity.RESULT_OK) {
            // the account exists and the verification mail is out: sign in next
            startActivityForResult(new Intent(this, LoginActual.class), REQUEST_LOGIN);
        } else if (requestCode == REQUEST_LOGIN) {
            // Delivered once Home, started by the sign-in, has closed again.
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            // The check runs for any result code; if the user is not verified, this screen stays
            // open for another attempt.
            if (user != null && user.isEmailVerified()) {
                finish();
            }
        }
    }
}
