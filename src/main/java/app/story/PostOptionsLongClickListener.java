package app.story;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.comments.ui2.VibrationHelper;

import com.evrovan.media.odomamedia.Home;

/**
 * Vibrates and shows the options menu for the user on long click.
 */
public class PostOptionsLongClickListener implements View.OnLongClickListener {
    public final StoriesAdapter adapter;
    public final StoriesAdapter.StoryViewHolder holder;
    public final String userId;

    public PostOptionsLongClickListener(StoriesAdapter adapter, StoriesAdapter.StoryViewHolder holder, String userId) {
        this.adapter = adapter;
        this.holder = holder;
        this.userId = userId;
    }

    @Override
    public boolean onLongClick(View view) {
        FragmentActivity activity = Home.instance;
        // Without a current activity there is no fragment manager, so the press does nothing, not
        // even vibrate.
        if (activity == null) {
            return false;
        }
        VibrationHelper.vibrate(adapter.context, 50L);
        app.billing.PostOptionsSheet sheet = new app.billing.PostOptionsSheet();
        // viewType 1 gives mode 6; any other value gives 5.
        sheet.mode = holder.viewType == 1 ? 6 : 5;
        sheet.ownerId = userId;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(sheet, "optionmenu");
        // Allows a commit after state is saved, though the sheet may then be lost if the activity
        // is recreated.
        transaction.commitAllowingStateLoss();
        // Returning true consumes the long click, so releasing the press opens no story as well.
        return true;
    }
}
