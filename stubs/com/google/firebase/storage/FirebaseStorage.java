// Stand-in for firebase-storage (not served here): objects are files under the app's files dir.
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;

/**
 * The Context comes from the default FirebaseApp (FirebaseApp.getInstance().getApplicationContext()),
 * the same precondition the real library has; it is looked up when a file is needed, so a missing
 * FirebaseApp fails that Task (IllegalStateException) instead of crashing getInstance().
 */
public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {}

    public static FirebaseStorage getInstance() { return INSTANCE; }

    public StorageReference getReference() { return new StorageReference(this, ""); }

    Context context() { return FirebaseApp.getInstance().getApplicationContext(); }

    File root() { return new File(context().getFilesDir(), "firebase-storage"); }
}
