package app.photo.actions;

import android.widget.ImageView;

import app.comments.ui2.RequestAction;
import b.b.a.g_2;
import b.b.a.h_2;

import com.evrovan.nnkphbs.sixnine.R;

/**
 * Captures the URL and target view. apply later passes both to the request with
 * default_profile_pic.
 */
public final class DefaultProfileImageLoader implements RequestAction {
    public final String url;
    public final ImageView imageView;

    @Override
    public final void apply(h_2 it) {

        g_2 request = it.k();
        request.F = this.url;
        request.I = true;
        ((g_2) request.h(R.drawable.default_profile_pic)).v(this.imageView);

    }

    public DefaultProfileImageLoader(String url, ImageView imageView) {
        this.url = url;
        this.imageView = imageView;
    }
}
