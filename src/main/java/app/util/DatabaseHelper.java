package app.util;

import com.google.firebase.database.DatabaseReference;
import com.evrovan.media.odomamedia.Home;

/**
 * Builds database references under the app's root node, and string builders.
 */
public class DatabaseHelper {

    /** The node at the given path under Home.appRef(), e.g. ("Users", uid, "username"). */
    public static DatabaseReference getReference(String... path) {
        DatabaseReference ref = Home.appRef();
        for (String segment : path) {
            ref = ref.child(segment);
        }
        return ref;
    }

    /** ref/&lt;current user id&gt;/key. */
    public static DatabaseReference currentUserChild(DatabaseReference ref, String key) {
        return ref.child(Home.userId()).child(key);
    }

    /** A StringBuilder holding the parts one after another. */
    public static StringBuilder stringBuilderOf(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** The parts joined into one string. */
    public static String concat(String... parts) {
        return stringBuilderOf(parts).toString();
    }
}
