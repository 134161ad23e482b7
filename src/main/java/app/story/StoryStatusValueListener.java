/*
 * Reads the latest-story record for userId and sets up that user's own entry in the story row. A
 * story counts as live when the node exists and its last timestamp lies within the past 24 hours;
 * then the row shows the unseen photo and a "your story" label, and a tap offers a choice between
 * viewing and adding. Otherwise the plain photo, the plus icon and "add story" show, and a tap
 * goes straight to the image picker. Both paths share one add-story handler, which keeps the
 * picked URI on the adapter and opens AddStoryActivity when the picker reports an upload.
 */
package app.story;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.View;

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
     * Runs on each change of the node, and each run replaces the row's click listener, so the
     * latest state wins. Example: a last timestamp 23 hours old gives show true, one 25 hours old
     * gives false; getValue is reached only when exists() is true, because && stops early.
     */
    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        // Story exists for the user & it is not older than 24 hours
        boolean show = (
                snapshot.exists() &&
                        (long) snapshot.getValue(StoryView.class).getLastTimestamp() >= (System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS)
        );

        // Picks an image and opens the add story screen with it
        View.OnClickListener storyAddClickListener = new View.OnClickListener() {
            // Used directly by the add branch and as the second dialog button in the live branch.
            @Override
            public void onClick(View v) {
                UriListener listener = new UriListener() {
                    @Override
                    public void onUploaded(Uri uri) {
                        // Only this callback opens AddStoryActivity; the URI goes both onto the
                        // adapter and into the "ImageUri" extra.
                        adapter.photoUri = uri;
                        Intent intent = new Intent(adapter.context, AddStoryActivity.class);
                        intent.putExtra("ImageUri", adapter.photoUri);
                        adapter.context.startActivity(intent);
                    }

                    @Override
                    public void onSelected(Uri uri) {
                        adapter.photoUri = uri;
                    }

                    @Override
                    public void onFailed(Uri uri) {
                        // A failure still overwrites photoUri with the URI given, but opens
                        // nothing.
                        adapter.photoUri = uri;
                    }

                    @Override
                    public void onDismissed() {
                        Context context = adapter.context;
                        // Dismissing the picker shows a dialog with the permission explanation and
                        // an OK button.
                        new OneButtonDialog(context, "", context.getString(R.string.permission_expl),
                                context.getString(R.string.ok_caps), null, false).show();
                    }
                };
                // Story images are cropped to 9:16
                ImageLoadingUsus.start(
                        adapter.activity,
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
            // Both photo visibilities are set every time, since the live branch may have flipped
            // them on an earlier run.
            holder.storyPhoto.setVisibility(View.VISIBLE);
            holder.storyPhotoUnseen.setVisibility(View.GONE);

            // Colour and label are reset here because the live branch changes both.
            holder.addStoryText.setTextColor(ContextCompat.getColor(adapter.context, R.color.textcolor));
            holder.addStoryText.setText(adapter.context.getString(R.string.add_story));

            holder.addStoryPlus.setVisibility(View.VISIBLE);
            // A tap goes straight to the image picker.
            holder.itemView.setOnClickListener(storyAddClickListener);
        } else {
            // Live story: grey "your story" label, plus icon and plain photo hidden, unseen photo
            // shown.
            holder.addStoryText.setTextColor(ContextCompat.getColor(adapter.context, R.color.hint_gray2));
            holder.addStoryText.setText(adapter.context.getString(R.string.your_story));

            holder.addStoryPlus.setVisibility(View.GONE);
            holder.storyPhoto.setVisibility(View.GONE);
            holder.storyPhotoUnseen.setVisibility(View.VISIBLE);
            // A tap opens nothing directly; it shows a dialog whose two buttons choose between
            // viewing and adding.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // View story option listener
                    View.OnClickListener viewStoryClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(
                                    adapter.context, 
                                    StoryActivity.class
                            );
                            // Only the user id is passed; unlike OpenStoryClickListener, no
                            // "adapterindex" extra is sent.
                            intent.putExtra("userid", userId);
                            adapter.context.startActivity(intent);
                        }
                    };

                    // Lets the user choose between viewing and adding a story
                    Context context = adapter.context;
                    // The first button opens the story viewer, the second reuses
                    // storyAddClickListener; the message line is left empty.
                    new TwoButtonStackedDialog(
                            context,
                            context.getString(R.string.post_options),
                            "",
                            context.getString(R.string.view_story),
                            context.getString(R.string.add_story),
                            viewStoryClickListener,
                            storyAddClickListener
                    ).show();
                }
            });
        }
    }

    /**
     * Errors are ignored, so the row keeps whatever state it had before.
     */
    @Override
    public void onCancelled(@NonNull DatabaseError error) {
        // No-op
    }
}
