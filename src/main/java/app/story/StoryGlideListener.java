package app.story;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.evrovan.media.odomamedia.Stories.StoryActivity;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

/**
 * Closes with a toast when the story image fails to load; otherwise starts the first progress once
 * and hides the loading bar.
 */
public class StoryGlideListener implements b.b.a.p.d_2 {
    public final StoryActivity activity;

    public StoryGlideListener(StoryActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the activity first, then shows error_occurred using it as the toast context, and
     * returns false.
     */
    @Override
    public boolean a(@Nullable b.b.a.l.u.r e, Object model, b.b.a.p.h.i target, boolean isFirstResource) {
        activity.close();
        Activity a = activity;
        String message = a.getString(R.string.error_occurred);
        UtilActivity.showToast(Toast.makeText(a, message, Toast.LENGTH_SHORT));
        return false;
    }

    @Override
    public boolean b(Object resource, Object model, b.b.a.p.h.i target, b.b.a.l.a_2 dataSource, boolean isFirstResource) {
        Drawable d = (Drawable) resource;
        // firstShown makes the first progress segment's b() run once per activity, not again for
        // every later image that loads.
        if (!activity.firstShown) {
            activity.binding.storiesProgress.c.get(0).b();
            StoryActivity a = activity;
            a.firstShown = true;
        }
        // loadingBar is hidden on every successful load, not only the first.
        activity.binding.loadingBar.setVisibility(View.GONE);
        return false;
    }
}
