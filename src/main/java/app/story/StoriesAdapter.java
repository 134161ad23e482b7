/*
 * Shows one RecyclerView item per user id, reading the index-aligned lists userIds and
 * showStories. The logged-in user's row gets the add-story layout and only queries
 * Story_LastTimestamp. Every other row sets its photo and username visibility from showStories,
 * shows a cached username or a placeholder bar, and starts several single-value Firebase reads
 * whose listeners fill the row later. Every row gets a long-click listener; only non-own rows get
 * a click listener that opens the story.
 */
package app.story;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DatabaseHelper;
import app.home.ui.FeedFragment;
import app.photo.actions.PhotoActions;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.nnkphbs.sixnine.R;

import java.util.HashMap;
import java.util.List;

public class StoriesAdapter extends RecyclerView.Adapter {

    /**
     * onBindViewHolder reads this list and showStories at the same position, so showStories must
     * be at least as long.
     */
    public List<String> userIds;
    public List<Boolean> showStories;
    public Uri photoUri;

    public Context context;
    public Activity activity;

    public StoriesAdapter(Context context,
                          Activity activity,
                          List<String> userIds,
                          List<Boolean> showStories,
                          FeedFragment feedFragment) {

        this.context = context;
        this.activity = activity;
        this.userIds = userIds;
        this.showStories = showStories;
    }

    @Override
    public int getItemViewType(int position) {
        // the logged-in user's own entry uses the "add story" layout
        String thisUserId = userIds.get(position);
        // For example, when Home.userId() equals userIds.get(3), position 3 is type 1 and every
        // other position is type 2.
        String loggedInUser = Home.userId();
        if(thisUserId.equals(loggedInUser)) {
            return 1;
        }
        else {
            return 2;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Type 0 maps to feedsettings, type 1 to add_story_items, and any other value to
        // story_items.
        if(viewType == 0) {
            View view;
            view = LayoutInflater.from(context).inflate(R.layout.feedsettings, parent, false);

            holder = new StoryViewHolder(view, viewType);
        } else if(viewType == 1) {
            View view;
            view = LayoutInflater.from(context).inflate(R.layout.add_story_items, parent, false);

            holder = new StoryViewHolder(view, viewType);
        } else {
            View view;
            view = LayoutInflater.from(context).inflate(R.layout.story_items, parent, false);

            holder = new StoryViewHolder(view, viewType);
        }

        return holder;
    }

    public class StoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView storyPhoto, storyPhotoUnseen, addStoryPlus;
        public TextView username, usernameUnseen, addStoryText;
        public int viewType;

        /**
         * All six ids are looked up whatever the layout is. An id absent from the inflated layout
         * leaves its field null.
         */
        public StoryViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);

            this.viewType = viewType;
            storyPhoto = itemView.findViewById(R.id.storyPhoto);
            storyPhotoUnseen = itemView.findViewById(R.id.storyPhotoUnseen);
            username = itemView.findViewById(R.id.storyUsername);
            usernameUnseen = itemView.findViewById(R.id.storyUsername_Unseen);
            addStoryText = itemView.findViewById(R.id.addstorytxt);
            addStoryPlus = itemView.findViewById(R.id.addStoryPlus);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        StoryViewHolder myholder = (StoryViewHolder) holder;

        String userId = userIds.get(position);
        boolean showStory = showStories.get(position);


        // set story photo
        UserProfileValueListener photoListener = new UserProfileValueListener(this, showStory, myholder);
        // This is a single read, not a lasting listener. The listener gets showStory and this
        // holder so the result can be applied to this row.
        Home.appRef().child("Users").child(userId).child("profilePhoto").addListenerForSingleValueEvent(photoListener);

        // ON LONG CLICK
        myholder.itemView.setOnLongClickListener(new PostOptionsLongClickListener(this, myholder, userId));


        // The own row skips the visibility and username handling below and instead looks up the
        // user's last story timestamp.
        if(myholder.viewType == 1){
            DatabaseHelper.getReference("Story_LastTimestamp", userId).addListenerForSingleValueEvent(new StoryStatusValueListener(this, myholder, userId));
        }
        else {
            // True shows storyPhoto with usernameUnseen, and false shows storyPhotoUnseen with
            // username, so each row shows one photo view and one username view.
            if (showStory) {
                myholder.storyPhoto.setVisibility(View.VISIBLE);
                myholder.storyPhotoUnseen.setVisibility(View.GONE);
                myholder.username.setVisibility(View.GONE);

                myholder.usernameUnseen.setVisibility(View.VISIBLE);
            } else {
                myholder.storyPhoto.setVisibility(View.GONE);
                myholder.storyPhotoUnseen.setVisibility(View.VISIBLE);
                myholder.username.setVisibility(View.VISIBLE);

                myholder.usernameUnseen.setVisibility(View.GONE);
            }

            // show the cached username, or a placeholder bar until it is loaded
            if(PhotoActions.usernameCache == null) PhotoActions.usernameCache = new HashMap<>();
            // A hit also clears the placeholder background that an earlier miss may have left on
            // this recycled view.
            if(PhotoActions.usernameCache.containsKey(userId)) {
                myholder.usernameUnseen.setBackgroundResource(0);
                myholder.usernameUnseen.setText(PhotoActions.usernameCache.get(userId));
            }
            else {
                // The run of spaces gives the view a width, so the bar drawable stays visible as a
                // placeholder.
                myholder.usernameUnseen.setText("                      ");
                myholder.usernameUnseen.setBackgroundResource(R.drawable.text_init_bar_nostroke);
            }

            // This read and the next one each query Users/<userId>/username once. Only this one is
            // given userId.
            DatabaseHelper.getReference("Users", userId, "username").addListenerForSingleValueEvent(new StoryUsernameCacheListener(this, myholder, userId, showStory));

            // set username of story
            Home.appRef().child("Users").child(userId).child("username").addListenerForSingleValueEvent(new StoryTextValueListener(this, showStory, myholder));

            // set story onclick event listeners
            myholder.itemView.setOnClickListener(new OpenStoryClickListener(this, userId, position));
        }
    }

    @Override
    public int getItemCount() {
        return userIds.size();
    }
}
