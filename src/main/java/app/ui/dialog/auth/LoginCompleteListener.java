/*
 * Handles the outcome of a sign-in attempt and closes the wait dialog on every path. A failed
 * sign-in shows the error message; a sign-in with an unverified email offers to resend the
 * verification mail, or, after a resend succeeded, just shows a reminder. For a verified user one
 * read of their Users record follows: if it is missing a record is created from the user ID, then
 * Home is started and the login activity finished.
 */
package app.ui.dialog.auth;

import app.media.util.MediaUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import app.billing.TwoButtonStackedDialog;
import app.billing.WaitDialog;
import app.util.DatabaseHelper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.ui.registration.LoginActual;
import com.evrovan.media.odomamedia.ui.registration.RegistrationPassword;
import com.evrovan.nnkphbs.sixnine.R;

public class LoginCompleteListener implements OnCompleteListener<AuthResult> {
    public final LoginActual activity;
    public final FirebaseAuth auth;
    /**
     * Must already be shown, since every path reads its dialog field to dismiss it.
     */
    public final WaitDialog dialog;

    public LoginCompleteListener(LoginActual activity, FirebaseAuth auth, WaitDialog dialog) {
        this.activity = activity;
        this.auth = auth;
        this.dialog = dialog;
    }

    @Override
    public void onComplete(@NonNull Task<AuthResult> task) {

        if (task.isSuccessful()) {
            // After a successful sign-in getCurrentUser holds the signed-in user, so it is read
            // here without a null check.
            if (auth.getCurrentUser().isEmailVerified()) {
                String userID = auth.getCurrentUser().getUid();
                // A single-value listener reads the record once and then detaches, so later
                // changes do not rerun this flow.
                DatabaseHelper.getReference("Users", userID).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if (snapshot.exists()) {
                            dialog.dialog.dismiss();
                            Intent myIntent = new Intent(activity, Home.class);
                            activity.startActivity(myIntent);
                        } else {
                            // Saves a record passing the lowercased user ID as the first argument,
                            // e.g. AbC1 becomes abc1, and the unchanged ID as the second.
                            RegistrationPassword.saveUser(userID.toLowerCase(), userID);
                            dialog.dialog.dismiss();
                            Intent myIntent = new Intent(activity, Home.class);
                            activity.startActivity(myIntent);
                            Intent intent = new Intent();
                            // Only this branch sets a result for the caller; an existing record
                            // finishes without one.
                            activity.setResult(Activity.RESULT_OK, intent);
                        }
                        // Finishing after startActivity takes the login screen off the back stack,
                        // so back from Home does not return to it.
                        activity.finish();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        // On a read error the login screen stays open and the user remains signed
                        // in.
                        dialog.dialog.dismiss();
                        MediaUtils.showAlert(activity, activity.getString(R.string.error_occurred), error.getMessage());
                    }
                });
            } else {
                dialog.dialog.dismiss();
                // verificationEmailSent is set once the resend button's mail went out. After that,
                // later unverified attempts only see the reminder.
                if (activity.verificationEmailSent) {
                    MediaUtils.showAlert(activity, "", activity.getString(R.string.please_verify_email));
                } else {
                    View.OnClickListener okListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //leerer Listener
                        }
                    };
                    View.OnClickListener resendListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The resend reads the current user at tap time, so it targets whoever
                            // is signed in then.
                            auth.getCurrentUser().sendEmailVerification().addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> t) {
                                    if (t.isSuccessful()) {
                                        activity.verificationEmailSent = true;
                                        MediaUtils.showAlert(activity, "", activity.getString(R.string.email_sent));
                                    } else {
                                        MediaUtils.showAlert(activity, activity.getString(R.string.error_occurred), t.getException().getMessage());
                                    }
                                }
                            });
                        }
                    };
                    // Arguments pair resendListener with the resend label and okListener with OK.
                    // This local shadows the wait dialog field, which was already dismissed above.
                    TwoButtonStackedDialog dialog = new TwoButtonStackedDialog(activity, "",
                            activity.getString(R.string.please_verify_email),
                            activity.getString(R.string.resend_verify_mail),
                            activity.getString(R.string.ok_caps), resendListener,
                            okListener, false);
                    dialog.show();
                }

            }
        } else {
            // On a failed sign-in the task's exception message is shown under the error title, and
            // the login screen stays open.
            dialog.dialog.dismiss();
            MediaUtils.showAlert(activity, activity.getString(R.string.error_occurred), task.getException().getMessage());
        }
    }
}
