package app.comments.ui2;

import android.widget.ImageView;

import com.evrovan.nnkphbs.sixnine.R;

/**
 * Loads the defaultpic_puretextpost_in_notifications2 string resource into imageView. The resource
 * is read through holder.owner.activity, which must be set when apply runs.
 */
public final class DefaultPicImageLoader implements RequestAction {
    public final StatusPhotoListener holder;
    public final ImageView imageView;

    public DefaultPicImageLoader(StatusPhotoListener statusPhotoListener, ImageView imageView) {
        this.holder = statusPhotoListener;
        this.imageView = imageView;
    }

    @Override
    public final void apply(b.b.a.h_2 requestManager) {
        StatusPhotoListener holder = this.holder;
        ImageView imageView = this.imageView;
        ((b.b.a.g_2) requestManager.o(holder.owner.activity.getString(R.string.defaultpic_puretextpost_in_notifications2))
                .h(R.drawable.ic_loading_big)).v(imageView);
    }
}
