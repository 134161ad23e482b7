package app.story;

import android.net.Uri;

import app.comments.ui2.RequestAction;

import com.evrovan.media.odomamedia.Stories.AddStoryActivity;

/**
 * Loads the picked image into the preview.
 */
public final class AddStoryImageLoader implements RequestAction {
    public final AddStoryActivity activity;

    public AddStoryImageLoader(AddStoryActivity activity) {
        this.activity = activity;
    }

    /**
     * Reads activity.imageUri when the request runs, not at construction, so whatever URI the
     * activity holds at that moment goes into imagePreview.
     */
    @Override
    public final void apply(b.b.a.h_2 req) {
        Uri selectedImageUri = activity.imageUri;
        b.b.a.g_2 callBuilder = req.k();
        callBuilder.F = selectedImageUri;
        callBuilder.I = true;
        ((b.b.a.g_2) ((b.b.a.g_2) callBuilder.d(b.b.a.l.u.k.a)).n(true)).v(activity.binding.imagePreview);
    }
}
