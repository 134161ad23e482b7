package app.story;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.billing.OneButtonDialog;
import app.billing.TwoButtonStackedDialog;
import app.comments.ui2.UriListener;
import app.model.StoryView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Stories.AddStoryActivity;
import com.evrovan.media.odomamedia.Stories.StoryActivity;
import com.evrovan.media.odomamedia.Utils.ImageLoadingUsus;
import com.evrovan.nnkphbs.sixnine.R;

/**
 * Checks whether story is available for user & shows + icon based on the result. In addition OnClick
 * listener is done.
 */
public class StoryStatusValueListener implements ValueEventListener {
    public final StoriesAdapter adapter;
    public final StoriesAdapter.StoryViewHolder holder;
    public final String userId;

    public StoryStatusValueListener(StoriesAdapter adapter, StoriesAdapter.StoryViewHolder holder, String userId) {
        this.adapter = adapter;
        this.holder = holder;
        this.userId = userId;
    }

    /**
     * Runs on every change of the watched record and rebuilds all state, since both branches set
     * visibilities, the label, the colour and the click listener. If the snapshot is missing, &&
     * stops before getValue is called. Example: a lastTimestamp 23 hours old shows the story
     * state; one 25 hours old shows the add state.
     */
    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        // Story exists for the user & it is not older than 24 hours
        boolean show = (
                snapshot.exists() &&
                        (long) snapshot.getValue(StoryView.class).getLastTimestamp() >= (System.currentTimeMillis() - 86400000)
        );

        // Picks an image and opens the add story screen with it
        View.OnClickListener storyAddClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every outcome stores the URI on the adapter, but only onUploaded opens
                // AddStoryActivity, passing the URI as the "ImageUri" extra.
                UriListener listener = new UriListener() {
                    @Override
                    public void onUploaded(Uri uri) {
                        StoriesAdapter a = StoryStatusValueListener.this.adapter;
                        a.photoUri = uri;
                        Intent i = new Intent(a.context, AddStoryActivity.class);
                        i.putExtra("ImageUri", a.photoUri);
                        a.context.startActivity(i);
                    }

                    @Override
                    public void onSelected(Uri uri) {
                        StoriesAdapter a = StoryStatusValueListener.this.adapter;
                        a.photoUri = uri;
                    }

                    @Override
                    public void onFailed(Uri uri) {
                        StoriesAdapter a = StoryStatusValueListener.this.adapter;
                        a.photoUri = uri;
                    }

                    @Override
                    public void onDismissed() {
                        // The dialog has an empty title, the permission_expl text and an ok_caps
                        // button. The null and false arguments are passed as they stand.
                        Context ctx = StoryStatusValueListener.this.adapter.context;
                        String s1 = "";
                        Context ctx2 = StoryStatusValueListener.this.adapter.context;
                        String s2 = ctx2.getString(R.string.permission_expl);
                        String s3 = StoryStatusValueListener.this.adapter.context.getString(R.string.ok_caps);
                        new OneButtonDialog(ctx, s1, s2, s3, null, false).show();
                    }
                };
                // Story images are cropped to 9:16
                ImageLoadingUsus.start(
                        StoryStatusValueListener.this.adapter.activity,
                        null,
                        listener,
                        true,
                        9,
                        16,
                        false
                );
            }
        };

        // If no story, show the plain photo & set status as add story
        if (!show) {
            // Add state: storyPhoto and the plus are visible, storyPhotoUnseen is hidden, and the
            // label reads add_story in textcolor. A tap opens the picker directly, cropping to 9
            // by 16.
            holder.storyPhoto.setVisibility(View.VISIBLE);
            holder.storyPhotoUnseen.setVisibility(View.GONE);

            StoriesAdapter a1 = adapter;
            holder.addStoryText.setTextColor(ContextCompat.getColor(a1.context, R.color.textcolor));
            StoriesAdapter a2 = adapter;
            TextView titleView = holder.addStoryText;
            String str = a2.context.getString(R.string.add_story);
            titleView.setText(str);

            holder.addStoryPlus.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(storyAddClickListener);
        } else {
            // Story state: the label reads your_story in hint_gray2, the plus and storyPhoto are
            // hidden, and storyPhotoUnseen is shown.
            StoriesAdapter a1 = adapter;
            holder.addStoryText.setTextColor(ContextCompat.getColor(a1.context, R.color.hint_gray2));
            StoriesAdapter a2 = adapter;
            TextView titleView = holder.addStoryText;
            String str = a2.context.getString(R.string.your_story);
            titleView.setText(str);

            holder.addStoryPlus.setVisibility(View.GONE);
            holder.storyPhoto.setVisibility(View.GONE);
            holder.storyPhotoUnseen.setVisibility(View.VISIBLE);
            // A tap offers both choices. The second button reuses storyAddClickListener, so adding
            // from here follows the same picker flow as the add state.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // View story option listener
                    View.OnClickListener viewStoryClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(
                                    StoryStatusValueListener.this.adapter.context, 
                                    StoryActivity.class
                            );
                            // userId is the value fixed when this listener was built, not one read
                            // at tap time.
                            i.putExtra("userid", userId);
                            StoryStatusValueListener.this.adapter.context.startActivity(i);
                        }
                    };

                    // Lets the user choose between viewing and adding a story
                    Context ctx1 = adapter.context;
                    String s1 = ctx1.getString(R.string.post_options);
                    // The dialog's message line is left empty.
                    String s2 = "";
                    Context ctx2 = adapter.context;
                    String s3 = ctx2.getString(R.string.view_story);
                    Context ctx3 = adapter.context;
                    String s4 = ctx3.getString(R.string.add_story);
                    new TwoButtonStackedDialog(
                            ctx1,
                            s1,
                            s2,
                            s3,
                            s4,
                            viewStoryClickListener,
                            storyAddClickListener
                    ).show();
                }
            });
        }
    }

    /**
     * On a cancelled read the holder keeps whatever state it already had.
     */
    @Override
    public void onCancelled(@NonNull DatabaseError error) {
        // No-op
    }
}
