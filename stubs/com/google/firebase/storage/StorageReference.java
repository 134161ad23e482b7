// Stand-in for firebase-storage (not served here): a path below the local storage folder.
package com.google.firebase.storage;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (part.isEmpty() || part.equals(".") || part.equals("..")) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(part);
        }
        return new StorageReference(storage, sb.toString());
    }

    public UploadTask putFile(final Uri uri) {
        return new UploadTask(this, new UploadTask.Source() {
            @Override public InputStream open() throws IOException {
                if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return new FileInputStream(uri.getPath());
                InputStream in = storage.context().getContentResolver().openInputStream(uri);
                if (in == null) throw new FileNotFoundException("Cannot read " + uri);
                return in;
            }

            @Override public long length() {
                if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return new File(uri.getPath()).length();
                try (AssetFileDescriptor fd = storage.context().getContentResolver().openAssetFileDescriptor(uri, "r")) {
                    return fd == null ? -1 : fd.getLength();
                } catch (IOException | RuntimeException e) {
                    return -1;
                }
            }
        });
    }

    /** A file: Uri of the stored copy; fails if nothing was stored at this path. */
    public Task<Uri> getDownloadUrl() {
        // The real library's download URL is an https address on the storage service; this one is
        // a file: Uri of the local copy, so it can only be opened on this device.
        try {
            File file = file();
            if (!file.isFile()) return Tasks.forException(new FileNotFoundException("Object does not exist at location."));
            return Tasks.forResult(Uri.fromFile(file));
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    File file() {
        if (path.isEmpty()) throw new IllegalArgumentException("The root reference has no object.");
        return new File(storage.root(), path);
    }
}
