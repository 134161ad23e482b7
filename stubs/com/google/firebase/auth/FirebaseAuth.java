// Stand-in for firebase-auth (not served here): email/password accounts kept in memory for this process.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Tasks are returned already completed; listeners the app adds run on the main thread, as the
 * Tasks default executor does.
 */
public class FirebaseAuth {
    static final class Account {
        final String uid, email, password;
        boolean verified;
        Account(String uid, String email, String password) { this.uid = uid; this.email = email; this.password = password; }
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    /**
     * Accounts and the signed-in user exist only in this process's memory, unlike Firebase, which
     * keeps accounts on its servers and restores the signed-in user on relaunch.
     */
    private static final Map<String, Account> ACCOUNTS = new HashMap<>();
    private static final Set<String> PENDING_MAILS = new HashSet<>();
    private static final Set<String> UIDS = new HashSet<>();
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final String UID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private FirebaseUser currentUser;

    private FirebaseAuth() {}

    public static FirebaseAuth getInstance() { return INSTANCE; }

    public synchronized FirebaseUser getCurrentUser() { return currentUser; }

    public synchronized void signOut() { currentUser = null; }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String key = normalize(email);
        // Real FirebaseAuth throws IllegalArgumentException for an empty email or password,
        // whereas this stub returns a failed task instead.
        if (key.isEmpty() || password == null || password.isEmpty()) return fail("Given String is empty or null");
        if (!EMAIL.matcher(key).matches()) return fail("The email address is badly formatted.");
        if (password.length() < 6) return fail("The given password is invalid. [ Password should be at least 6 characters ]");
        if (ACCOUNTS.containsKey(key)) return fail("The email address is already in use by another account.");
        Account account = new Account(newUid(), key, password);
        ACCOUNTS.put(key, account);
        return signedIn(account);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String key = normalize(email);
        if (key.isEmpty() || password == null || password.isEmpty()) return fail("Given String is empty or null");
        if (!EMAIL.matcher(key).matches()) return fail("The email address is badly formatted.");
        Account account = ACCOUNTS.get(key);
        if (account == null) return fail("There is no user record corresponding to this identifier. The user may have been deleted.");
        if (!account.password.equals(password)) return fail("The password is invalid or the user does not have a password.");
        return signedIn(account);
    }

    /**
     * Test/try-out hook, not part of the real API: does what opening the verification link of the
     * last mail sent to this address would do. Returns false if no such mail is pending.
     */
    public static boolean confirmPendingEmailVerification(String email) {
        synchronized (INSTANCE) {
            String key = normalize(email);
            Account account = ACCOUNTS.get(key);
            if (!PENDING_MAILS.remove(key) || account == null) return false;
            account.verified = true;
            return true;
        }
    }

    static void recordVerificationMail(Account account) {
        synchronized (INSTANCE) { PENDING_MAILS.add(account.email); }
    }

    static boolean isVerified(Account account) {
        synchronized (INSTANCE) { return account.verified; }
    }

    private Task<AuthResult> signedIn(Account account) {
        final FirebaseUser user = new FirebaseUser(account);
        currentUser = user;
        return Tasks.forResult(new AuthResult() {
            @Override public FirebaseUser getUser() { return user; }
        });
    }

    /**
     * Failures use plain FirebaseException, not the FirebaseAuthException subclasses Firebase
     * raises, such as for a weak password or an email already in use.
     */
    private static Task<AuthResult> fail(String message) {
        return Tasks.forException(new FirebaseException(message));
    }

    private static String normalize(String email) {
        return email == null ? "" : email.trim().toLowerCase(java.util.Locale.ROOT);
    }

    private static String newUid() {
        while (true) {
            StringBuilder sb = new StringBuilder(28);
            for (int i = 0; i < 28; i++) sb.append(UID_CHARS.charAt(RANDOM.nextInt(UID_CHARS.length())));
            if (UIDS.add(sb.toString())) return sb.toString();
        }
    }
}
