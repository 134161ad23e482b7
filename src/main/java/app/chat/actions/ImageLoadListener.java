package app.chat.actions;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import b.b.a.l.a_2;
import b.b.a.l.u.r;
import b.b.a.p.d_2;
import b.b.a.p.h.i;

public class ImageLoadListener implements d_2 {

    public final ChatMessageAdapter.MessageViewHolder holder;

    public ImageLoadListener(ChatMessageAdapter chatMessageAdapter, ChatMessageAdapter.MessageViewHolder holder) {
        this.holder = holder;
    }

    // called when loading fails
    @Override
    public boolean a(@Nullable r e, Object model, i target, boolean isFirstResource) {
        // Nothing changes on failure, so the loading indicator stays visible and messageImage
        // stays hidden.
        return false;
    }

    // called when the image is ready: hide the loading indicator, show the image
    @Override
    public boolean b(Object resource, Object model, i target, a_2 dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        // Hides the indicator before showing the image, so the two views are never both shown
        // after a successful load.
        holder.imageLoading.setVisibility(View.GONE);
        holder.messageImage.setVisibility(View.VISIBLE);
        return false;
    }
}
