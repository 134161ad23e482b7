/*
 * Signs an existing account in with email and password. onCreate builds a LoginFormBinding from
 * the inflated layout and keeps the confirm button disabled until both inputs hold text, using two
 * DualFieldTextWatchers that each watch one field and are handed the other. A tap shows a
 * WaitDialog and starts FirebaseAuth sign-in; everything after the request ends is left to
 * LoginCompleteListener, which receives the activity, the auth instance and the dialog.
 */
package com.evrovan.media.odomamedia.ui.registration;

import com.evrovan.media.odomamedia.UtilActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.billing.WaitDialog;
import app.comments.ui2.DualFieldTextWatcher;
import app.ui.binding.LoginFormBinding;
import app.ui.dialog.auth.LoginCompleteListener;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.evrovan.nnkphbs.sixnine.R;

/**
 * Sign-in with email and password. LoginCompleteListener handles the result: Home for a verified
 * account, the verification reminder otherwise, an alert on failure.
 */
public class LoginActual extends AppCompatActivity {

    public LoginFormBinding binding;
    /**
     * Also handed to LoginCompleteListener, so both use the same auth instance.
     */
    public FirebaseAuth auth;
    // set once the verification mail was sent again from the reminder
    public boolean verificationEmailSent = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent so its root is the layout's top element, which must be a
        // RelativeLayout for the binding's cast below.
        View view = getLayoutInflater().inflate(R.layout.activity_login_actual, null);
        Button confirmButton = UtilActivity.requireView(view, R.id.signin_button);
        TextView titleText = UtilActivity.requireView(view, R.id.signin_title);
        Toolbar toolbar = UtilActivity.requireView(view, R.id.signin_toolbar);
        ImageButton backButton = UtilActivity.requireView(view, R.id.signin_back);
        LinearLayout formLayout = UtilActivity.requireView(view, R.id.signin_form);
        TextInputEditText emailInput = UtilActivity.requireView(view, R.id.signin_email);
        TextInputLayout emailLayout = UtilActivity.requireView(view, R.id.signin_email_layout);
        TextInputEditText passwordInput = UtilActivity.requireView(view, R.id.signin_password);
        TextInputLayout passwordLayout = UtilActivity.requireView(view, R.id.signin_password_layout);
        LinearLayout footerLayout = UtilActivity.requireView(view, R.id.signin_footer);

        binding = new LoginFormBinding((RelativeLayout) view, confirmButton, titleText, toolbar, backButton,
                formLayout, emailInput, emailLayout, passwordInput, passwordLayout, footerLayout);
        setContentView(binding.getRoot());

        auth = FirebaseAuth.getInstance();

        // The button is on only while both fields hold text.
        binding.confirmButton.setEnabled(false);
        // Each watcher gets the other field so that typing in either one rechecks both; with one
        // watcher, filling the password first would leave the button off.
        binding.emailInput.addTextChangedListener(new DualFieldTextWatcher(binding.confirmButton, this, true, binding.passwordInput));
        binding.passwordInput.addTextChangedListener(new DualFieldTextWatcher(binding.confirmButton, this, true, binding.emailInput));

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = binding.emailInput.getText().toString().trim();
                String password = binding.passwordInput.getText().toString();

                // The dialog goes to the listener together with the activity, so the request's
                // outcome, the dialog included, is handled there rather than here.
                WaitDialog dialog = new WaitDialog(LoginActual.this);
                dialog.show();
                auth.signInWithEmailAndPassword(email, password)
                        .addOnCompleteListener(new LoginCompleteListener(LoginActual.this, auth, dialog));
            }
        });
    }
}
