/*
 * Click handler that opens StoryActivity for one user's stories. The user id and adapter index are
 * fixed when the listener is built, so a row bound to another user needs a new listener; both
 * travel as the "userid" and "adapterindex" extras, and the adapter's context starts the activity.
 */
package app.story;

import android.content.Intent;
import android.view.View;

import com.evrovan.media.odomamedia.Stories.StoryActivity;

/**
 * Opens the user's stories, passing the adapter index along.
 */
public class OpenStoryClickListener implements View.OnClickListener {
    public final StoriesAdapter adapter;
    public final String userId;
    public final int index;

    public OpenStoryClickListener(StoriesAdapter adapter, String userId, int index) {
        this.adapter = adapter;
        this.userId = userId;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, StoryActivity.class);
        intent.putExtra("userid", userId);
        intent.putExtra("adapterindex", index);
        adapter.context.startActivity(intent);
    }
}
