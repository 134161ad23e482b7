package app.comments.ui2;

import android.net.Uri;

import com.evrovan.media.odomamedia.Utils.ImageLoadingUsus;

/**
 * Loads uri into ImageLoadingUsus.targetImageView, a static view shared by every caller, not a
 * view passed in.
 */
public final class UriImageLoader implements RequestAction {
    public final Uri uri;

    public UriImageLoader(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final void apply(b.b.a.h_2 requestManager) {
        Uri uri = this.uri;
        b.b.a.g_2 request = requestManager.k();
        request.F = uri;
        request.I = true;
        ((b.b.a.g_2) ((b.b.a.g_2) request.d(b.b.a.l.u.k.a)).n(true)).v(ImageLoadingUsus.targetImageView);
    }
}
