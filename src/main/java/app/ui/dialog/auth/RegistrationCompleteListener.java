/*
 * Finishes account creation after the auth task: on success it saves the user record under the new
 * UID with the username from the activity, closes the wait dialog, and sends a verification email.
 * Once the email is sent, a dialog asks the user to verify, and its OK button sets a success
 * result and finishes the registration screen; any failure shows the error message and leaves the
 * screen open.
 */
package app.ui.dialog.auth;

import app.media.util.MediaUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import app.billing.OneButtonDialog;
import app.billing.WaitDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.evrovan.media.odomamedia.ui.registration.RegistrationPassword;
import com.evrovan.nnkphbs.sixnine.R;

public class RegistrationCompleteListener implements OnCompleteListener<AuthResult> {
    public final RegistrationPassword activity;
    public final WaitDialog dialog;

    public RegistrationCompleteListener(RegistrationPassword activity, WaitDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onComplete(@NonNull Task<AuthResult> task) {

        if (task.isSuccessful()) {
            String userID = FirebaseAuth.getInstance().getCurrentUser().getUid();
            // The record is saved before the verification email is requested, so it exists even if
            // sending fails.
            RegistrationPassword.saveUser(activity.username, userID);

            dialog.dialog.dismiss();
            FirebaseAuth.getInstance().getCurrentUser().sendEmailVerification().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> t) {
                    if (t.isSuccessful()) {
                        View.OnClickListener okListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = activity.getIntent();
                                intent.putExtra("key", Activity.RESULT_OK);
                                activity.setResult(Activity.RESULT_OK, intent);

                                Intent emptyResult = new Intent();
                                activity.setResult(Activity.RESULT_OK, emptyResult);
                                // Finishing hands RESULT_OK back to the activity that started
                                // registration.
                                activity.finish();
                            }
                        };
                        OneButtonDialog verifyDialog = new OneButtonDialog(activity, "", activity.getString(R.string.please_verify_email), activity.getString(R.string.ok_caps), okListener, false);
                        verifyDialog.show();
                    } else {
                        // email not sent, so display message
                        dialog.dialog.dismiss();
                        // The account and its record already exist at this point; only the mail
                        // failed.
                        MediaUtils.showAlert(activity, "Error", t.getException().getMessage());
                    }
                }
            });
        } else {
            dialog.dialog.dismiss();
            // Account creation failed, so nothing was saved and the screen stays open for another
            // try.
            MediaUtils.showAlert(activity, "Error", task.getException().getMessage());
        }
    }
}
