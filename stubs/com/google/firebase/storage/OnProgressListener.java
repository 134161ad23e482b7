// Stand-in for firebase-storage (not served here): receives upload progress snapshots on the main thread.
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
