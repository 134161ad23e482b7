package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.fcm.api.FcmClient;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.ui.registration.RegistrationPassword;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Test helper: the stand-in backend's state lives as long as the test JVM, so each test starts clean here. */
public final class Backend {

    private static final AtomicInteger accounts = new AtomicInteger();

    private Backend() {
    }

    /**
     * Signs out, starts a new empty database (so listeners that screens of earlier tests left behind never fire
     * again) and forgets the signed-in user's statics in Home.
     */
    public static void reset() {
        FirebaseAuth.getInstance().signOut();
        try {
            Field instance = FirebaseDatabase.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // No test reaches an outside host: unless the run or a test points them at a server of its own, the update
        // check and pushes go to a closed port on this machine.
        if (System.getProperty("store.url") == null) System.setProperty("store.url", "http://127.0.0.1:1/");
        if (System.getProperty("fcm.url") == null) System.setProperty("fcm.url", "http://127.0.0.1:1/");
        FcmClient.client = null;
        Home.database = null;
        Home.appRefCache = null;
        Home.rootRefCache = null;
        Home.instance = null;
        Home.lastNavTime = 0;
        Home.exitPressed = false;
        Home.username = "-";
        Home.currentUser = null;
        Home.isModerator = false;
        idle();
    }

    /** Runs what is posted to the main looper: the database stand-in delivers its events there. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what is posted now, then lets the main looper's clock run on by millis. */
    public static void settle(long millis) {
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs main-looper events until the condition holds, for up to 5 s (the stand-ins' workers post there). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** What a single read of ref delivers. */
    public static DataSnapshot snapshot(DatabaseReference ref) {
        DataSnapshot[] out = new DataSnapshot[1];
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot snapshot) { out[0] = snapshot; }
            @Override public void onCancelled(DatabaseError error) { }
        });
        idle();
        return out[0];
    }

    /** What a single read of the path below SIXNINE delivers. */
    public static DataSnapshot snapshot(String path) {
        return snapshot(app().child(path));
    }

    /** The value stored at ref. */
    public static Object value(DatabaseReference ref) {
        return snapshot(ref).getValue();
    }

    /** The value stored at the path below SIXNINE. */
    public static Object value(String path) {
        return value(app().child(path));
    }

    /** A new verified account with its Users and UsernameList records, signed in; returns its uid. */
    public static String signUp(String username) {
        String email = username + "." + accounts.incrementAndGet() + "@example.com";
        FirebaseAuth auth = FirebaseAuth.getInstance();
        String uid = auth.createUserWithEmailAndPassword(email, "secret123").getResult().getUser().getUid();
        auth.getCurrentUser().sendEmailVerification();
        FirebaseAuth.confirmPendingEmailVerification(email);
        auth.getCurrentUser().reload();
        RegistrationPassword.saveUser(username, uid);
        idle();
        return uid;
    }

    /** The app's data root, SIXNINE. */
    public static DatabaseReference app() {
        return Home.appRef();
    }
}
