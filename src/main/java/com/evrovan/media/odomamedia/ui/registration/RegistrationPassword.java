/*
 * Creates a new account from a username, an email and a password. While typing, WordFilterWatcher
 * strips forbiddenCharacters from the name. register() checks the form locally in a fixed order,
 * then reads UsernameList/<name> once; only a free name is stored in username before FirebaseAuth
 * creates the account behind a WaitDialog. RegistrationCompleteListener then takes over, and
 * saveUser is the static step that writes the two database records, Users/<uid> and
 * UsernameList/<username>.
 */
package com.evrovan.media.odomamedia.ui.registration;

import com.evrovan.media.odomamedia.UtilActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.billing.WaitDialog;
import app.comments.ui2.ReservedUsernames;
import app.comments.ui2.WordFilterWatcher;
import app.media.util.MediaUtils;
import app.model.UserProfile;
import app.ui.binding.RegisterFormBinding;
import app.ui.dialog.auth.RegistrationCompleteListener;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.nnkphbs.sixnine.R;

import java.util.Arrays;
import java.util.List;

/**
 * Creates the account: username (prefilled from the "username" extra), email and password. A
 * blank field, a name under four characters, a reserved or a taken name is refused; otherwise
 * RegistrationCompleteListener stores the user, sends the verification mail and returns RESULT_OK.
 */
public class RegistrationPassword extends AppCompatActivity {

    /**
     * Removed from usernames while typing: a username is a key under UsernameList, and database
     * keys cannot hold these.
     */
    public static final List<String> forbiddenCharacters = Arrays.asList(" ", ".", "#", "$", "[", "]", "/");

    /**
     * Read by register() for the three inputs.
     */
    public RegisterFormBinding binding;
    // the checked username, read by RegistrationCompleteListener
    public String username;

    /**
     * Writes the new user's record to Users/<uid> and reserves the name under
     * UsernameList/<username>, the two places Home reads.
     */
    public static void saveUser(String username, String uid) {
        // The username fills both of the first two text fields after the uid; the other text
        // fields start empty and the numbers at zero, apart from the device clock's current
        // milliseconds.
        UserProfile profile = new UserProfile(uid, username, username, "", "", "", "", "", "", "",
                0, System.currentTimeMillis(), 0, 0, 0, 0);
        // setValue replaces whatever is stored at Users/<uid> with this whole record.
        Home.appRef().child("Users").child(uid).setValue(profile);
        // Maps the name to the uid; this key is exactly what register() checks, so once it is
        // written the same name is refused as taken.
        Home.appRef().child("UsernameList").child(username).setValue(uid);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_registration, null);
        ProgressBar progressBar = UtilActivity.requireView(view, R.id.register_progress);
        TextView headerText = UtilActivity.requireView(view, R.id.register_header);
        ImageButton backButton = UtilActivity.requireView(view, R.id.register_back);
        Toolbar toolbar = UtilActivity.requireView(view, R.id.register_toolbar);
        TextView titleText = UtilActivity.requireView(view, R.id.register_title);
        LinearLayout formLayout = UtilActivity.requireView(view, R.id.register_form);
        TextInputEditText nameInput = UtilActivity.requireView(view, R.id.register_username);
        TextInputEditText emailInput = UtilActivity.requireView(view, R.id.register_email);
        TextInputLayout nameLayout = UtilActivity.requireView(view, R.id.register_username_layout);
        TextInputLayout emailLayout = UtilActivity.requireView(view, R.id.register_email_layout);
        TextInputEditText passwordInput = UtilActivity.requireView(view, R.id.register_password);
        TextInputLayout passwordLayout = UtilActivity.requireView(view, R.id.register_password_layout);
        ImageButton submitButton = UtilActivity.requireView(view, R.id.register_submit);
        LinearLayout footerLayout = UtilActivity.requireView(view, R.id.register_footer);

        binding = new RegisterFormBinding((RelativeLayout) view, progressBar, headerText, backButton, toolbar,
                titleText, formLayout, nameInput, emailInput, nameLayout, emailLayout, passwordInput,
                passwordLayout, submitButton, footerLayout);
        setContentView(binding.getRoot());

        // The extra is optional; without it the field stays empty.
        String chosen = getIntent().getStringExtra("username");
        if (chosen != null) {
            binding.nameInput.setText(chosen);
        }
        // Added after setText, so the prefilled name is not passed through the filter; register()
        // still trims and lowercases it.
        binding.nameInput.addTextChangedListener(new WordFilterWatcher(binding.nameInput, forbiddenCharacters));

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    public void register() {
        // Trimmed and lowercased, so " Anna " becomes "anna" and differently cased names share one
        // key.
        final String name = binding.nameInput.getText().toString().trim().toLowerCase();
        final String email = binding.emailInput.getText().toString().trim();
        final String password = binding.passwordInput.getText().toString();

        // The checks stop at the first failure and show one alert each; an empty email with the
        // name "ab" shows the fill-in alert, not the too-short one.
        if (name.isEmpty() || email.isEmpty() || password.isEmpty()) {
            MediaUtils.showAlert(this, "", getString(R.string.fill_in_all_fields));
            return;
        }
        // the same minimum as the button on Login (MinLengthTextWatcher)
        if (name.length() < 4) {
            MediaUtils.showAlert(this, "", getString(R.string.username_too_short));
            return;
        }
        // The lookup uses the lowercased name, so a reserved entry matches only if it is stored in
        // lowercase.
        if (ReservedUsernames.reservedUsernames.contains(name)) {
            MediaUtils.showAlert(this, "", getString(R.string.username_reserved));
            return;
        }

        // The name is used as a database key, which is why forbiddenCharacters are stripped before
        // it gets here.
        Home.appRef().child("UsernameList").child(name).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    MediaUtils.showAlert(RegistrationPassword.this, "", getString(R.string.username_taken));
                    return;
                }
                // Set before the account request, so RegistrationCompleteListener finds the
                // checked name when it runs.
                username = name;
                WaitDialog dialog = new WaitDialog(RegistrationPassword.this);
                dialog.show();
                FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password)
                        .addOnCompleteListener(new RegistrationCompleteListener(RegistrationPassword.this, dialog));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A failed read only shows an alert; no account is requested.
                MediaUtils.showAlert(RegistrationPassword.this, "", getString(R.string.error_occurred));
            }
        });
    }
}
