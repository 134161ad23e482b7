package app.photo.actions;

import android.widget.ImageView;

import app.comments.ui2.RequestAction;
import b.b.a.g_2;
import b.b.a.h_2;

import com.evrovan.nnkphbs.sixnine.R;

/**
 * Same steps as DefaultProfileImageLoader: same URL handling and the same default_profile_pic
 * drawable.
 */
public final class ProfileImageLoader implements RequestAction {
    public final String url;
    public final ImageView imageView;

    @Override
    public final void apply(h_2 it) {

            g_2 request = it.k();
            request.F = this.url;
            request.I = true;
            ((g_2) request.h(R.drawable.default_profile_pic)).v(this.imageView);

    }

    public ProfileImageLoader(String url, ImageView imageView) {
        this.url = url;
        this.imageView = imageView;
    }
}
