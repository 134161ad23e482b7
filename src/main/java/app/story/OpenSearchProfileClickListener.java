/*
 * Click handler that opens the user search profile screen for the user whose stories the story
 * activity shows, passing activity.userId as the "SearchedUserid" extra; the id is read at click
 * time, not when the listener is built.
 */
package app.story;

import android.content.Intent;
import android.view.View;

import com.evrovan.media.odomamedia.Search.UserSearchProfileActivity;
import com.evrovan.media.odomamedia.Stories.StoryActivity;

/**
 * Opens search profile activity.
 */
public class OpenSearchProfileClickListener implements View.OnClickListener {
    public final StoryActivity activity;

    public OpenSearchProfileClickListener(StoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, UserSearchProfileActivity.class);
        intent.putExtra("SearchedUserid", activity.userId);
        activity.startActivity(intent);
    }
}
