/*
 * Callbacks for choosing, uploading or dismissing an image Uri.
 */
package app.comments.ui2;

import android.net.Uri;

public interface UriListener {
    void onDismissed();
    void onFailed(Uri s);
    void onSelected(Uri uri);
    void onUploaded(Uri url);
}
