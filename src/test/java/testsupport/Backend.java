package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.fcm.api.FcmClient;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.ui.registration.RegistrationPassword;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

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
