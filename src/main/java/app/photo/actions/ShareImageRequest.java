/*
 * Glide request action that fetches an image URL as a Bitmap and hands it to ShareImageTarget.
 * That target saves the bitmap and opens the share chooser with the given text, dismissing the
 * passed dialog.
 */
package app.photo.actions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import app.comments.ui2.RequestAction;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public final class ShareImageRequest implements RequestAction {
    public final String url;
    public final String shareText;
    public final Activity activity;
    public final Dialog dialog;
    public final Context context;

    @Override
    public final void apply(RequestManager requestManager) {

            // Bitmap decoding is needed because ShareImageTarget casts its resource to Bitmap.
            RequestBuilder request = requestManager.asBitmap();
            request.load(this.url);
            // A new target is made per request, carrying the share text, activity, dialog and
            // context.
            request.into(new ShareImageTarget(this.shareText, this.activity, this.dialog, this.context));

    }

    public ShareImageRequest(String url, String shareText, Activity activity, Dialog dialog, Context context) {
        this.url = url;
        this.shareText = shareText;
        this.activity = activity;
        this.dialog = dialog;
        this.context = context;
    }
}
