// Stand-in for firebase-auth (not served here): a signed-in account of the in-memory FirebaseAuth.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** The verified flag is the state seen at sign-in or at the last reload(), as with the real client. */
public class FirebaseUser {
    private final FirebaseAuth.Account account;
    private volatile boolean emailVerified;

    FirebaseUser(FirebaseAuth.Account account) {
        this.account = account;
        this.emailVerified = FirebaseAuth.isVerified(account);
    }

    public String getUid() { return account.uid; }

    public String getEmail() { return account.email; }

    public boolean isEmailVerified() { return emailVerified; }

    /** Records a pending verification mail; FirebaseAuth.confirmPendingEmailVerification opens its link. */
    public Task<Void> sendEmailVerification() {
        FirebaseAuth.recordVerificationMail(account);
        return Tasks.forResult(null);
    }

    public Task<Void> reload() {
        emailVerified = FirebaseAuth.isVerified(account);
        return Tasks.forResult(null);
    }
}
