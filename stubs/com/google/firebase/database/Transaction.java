// Stand-in for firebase-database (not served here): a read-modify-write of one location that no other write interleaves.
package com.google.firebase.database;

public class Transaction {

    private Transaction() {
    }

    public interface Handler {
        /** Gets the location's current value; sets the new one on it and returns success(it), or abort(). */
        Result doTransaction(MutableData currentData);

        /** On the main looper: whether the new value was written, and the location's value after it. */
        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static final class Result {
        final MutableData data;

        private Result(MutableData data) {
            this.data = data;
        }

        public boolean isSuccess() {
            return data != null;
        }
    }

    public static Result success(MutableData data) {
        return new Result(data);
    }

    public static Result abort() {
        return new Result(null);
    }
}
