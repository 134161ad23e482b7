package app.util;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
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

    /**
     * Adds delta to the count stored at ref (absent counts as 0, the result is never below 0) in a
     * transaction, so counts others change at about the same time are kept.
     */
    public static void addToCount(DatabaseReference ref, final long delta) {
        ref.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData countData) {
                Long count = countData.getValue(Long.class);
                countData.setValue(Math.max(0, (count == null ? 0 : count) + delta));
                return Transaction.success(countData);
            }

            @Override
            public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
            }
        });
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
