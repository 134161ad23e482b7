/*
 * Fills a profile header each time the profile snapshot changes. The snapshot is read into a
 * UserProfile, and the counts, name, bio, username, avatar and five social buttons are bound from
 * it. Three chains of one-shot reads run on their own. The first reads the story timestamp and
 * then the viewer's story view, and decides what a tap on the avatar does and which border it
 * shows. The second reads the online flag and then the last-seen time to fill the status line. The
 * third is the optional thumb load for the viewer's own profile. Listeners are created fresh on
 * every change and capture the latest profile.
 */
package app.photo.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.media.util.MediaUtils;
import app.model.StoryView;
import app.model.UserProfile;
import app.billing.FullScreenImageFragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Profile.FollowersFollowing;
import com.evrovan.media.odomamedia.Profile.ProfileFragment;
import com.evrovan.media.odomamedia.Stories.StoryActivity;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

public final class ProfileHeaderBinder implements ValueEventListener {
    /**
     * Supplies the fragment manager for the fullscreen photo. hostActivity is used for colors,
     * image loading, link opening and the follower list intents.
     */
    public final AppCompatActivity activity;

    public final ImageView avatarView;

    public final String userId;

    public final Context context;

    /**
     * Only decides whether the profile photo is also loaded into pictureView.
     */
    public final boolean ownProfile;

    public final Activity hostActivity;

    public final ImageView pictureView;

    public final TextView postCountView;

    public final TextView followingCountView;

    public final TextView followerCountView;

    public final TextView reputationView;

    public final TextView highscoreView;

    public final TextView fullNameView;

    public final TextView bioView;

    public final TextView onlineStatusView;

    public final ImageButton youtubeButton;

    public final ImageButton instagramButton;

    public final ImageButton tiktokButton;

    public final ImageButton twitterButton;

    public final ImageButton websiteButton;

    public final TextView usernameView;

    public final View loadingView;

    public final View contentView;

    public final View followersButton;

    public final View followingButton;

    public final View postCountButton;

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        // Every listener created below captures this profile, so each data change rebinds them
        // with the newest values.
        UserProfile profile = dataSnapshot.getValue(UserProfile.class);

        // Shared by the long-press handler and, when there is no current story, by the plain tap
        // on the avatar.
        final View.OnClickListener showPhotoListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no photo URL the tap does nothing, so an empty fullscreen viewer never
                // opens.
                if (TextUtils.isEmpty(profile.getProfilePhoto())) {
                    return;
                }
                Fragment imageFragment = new FullScreenImageFragment();
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("ImageURL", profile.getProfilePhoto());
                imageFragment.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.fade_in_hochschieb, R.anim.empty,
                        R.anim.empty, R.anim.fade_out_runterschieb);
                // add, rather than replace, keeps the profile screen underneath. Together with
                // addToBackStack, Back removes only the fullscreen image.
                transaction.add(android.R.id.content, imageFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        };


        // A long press shows the photo even when a tap would open a story. Returning true consumes
        // the event, so no click follows it.
        avatarView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPhotoListener.onClick(v);
                return true;
            }
        });

        // The avatar's tap listener is set only when this read returns, so until then a tap keeps
        // whatever listener it had before.
        Home.appRef().child("Story_LastTimestamp").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // If the user has no story, set a click listener to show profile picture in full screen
                //      else load the story id and continue loading the story with all the resources needed
                if (!dataSnapshot.exists()) {
                    avatarView.setOnClickListener(showPhotoListener);
                } else {
                    //load story id
                    StoryView storyview = dataSnapshot.getValue(StoryView.class);
                    // check if story has been posted within the last 24 hours
                    if ((long) storyview.getLastTimestamp() < (System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS)) {
                        // story has not been posted within the last 24 hours
                        // so it shall be deleted, and the avatar shows the photo as with no story
                        Home.appRef().child("Story_LastTimestamp")
                                .child(userId).removeValue();
                        avatarView.setOnClickListener(showPhotoListener);
                    } else {
                        // story will be loaded

                        final String storyid = storyview.getStoryid();

                        // A story newer than one day makes the tap open StoryActivity for this
                        // user. For example, a last timestamp 2 hours old takes this branch, while
                        // one 25 hours old takes the deletion branch above.
                        avatarView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, StoryActivity.class);
                                intent.putExtra("userid", userId);
                                // The avatar view is handed to StoryActivity through a static
                                // field, set before the activity starts.
                                StoryActivity.openedFromAvatar = avatarView;
                                context.startActivity(intent);
                            }
                        });

                        // has the user seen this story already or not, so we can set the border accordingly
                        Home.appRef().child("StoryInteraction").child(storyid).child("Views")
                                .child(Home.userId()).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                // A node under this story's Views keyed by Home.userId() picks the seen
                                // border. Its absence picks the unseen one.
                                if (dataSnapshot.exists()) {
                                    avatarView.setBackground(ContextCompat.getDrawable(context, R.drawable.kreis_story_gesehen));
                                } else {
                                    avatarView.setBackground(ContextCompat.getDrawable(context, R.drawable.kreis_story_ungesehen));
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // Of all the reads started here, only this story lookup tells the user about a
                // failure; the others fail silently.
                UtilActivity.showToast(Toast.makeText(
                        context,
                        context.getString(R.string.error_occurred),
                        Toast.LENGTH_SHORT
                ));
            }
        });


        // The thumb in pictureView is loaded only for the viewer's own profile, while the avatar
        // itself is loaded for every profile further down.
        if (ownProfile) {
            // load profile photo into thumb
            MediaUtils.loadImageSafely(hostActivity, new UserAvatarLoader(profile, pictureView));
        }

        postCountView.setText(ProfileFragment.PrepareNumber(profile.getPostCount()));
        followingCountView.setText(ProfileFragment.PrepareNumber(profile.getFollowingCount()));
        followerCountView.setText(ProfileFragment.PrepareNumber(profile.getFollowerCount()));
        // Reputation and highscore pass true as a second argument to PrepareNumber, unlike the
        // three counts above.
        reputationView.setText(context.getString(R.string.Reputation__) + ": " + ProfileFragment.PrepareNumber(profile.getReputation(), true));
        highscoreView.setText(context.getString(R.string.Highscore__) + ": " + ProfileFragment.PrepareNumber(profile.getHighscore(), true));
        fullNameView.setText(profile.getFullName());
        bioView.setText(profile.getBio());
        // An empty or null bio hides the view; a bio added later shows it again.
        if (TextUtils.isEmpty(profile.getBio())) {
            bioView.setVisibility(View.GONE);
        } else {
            bioView.setVisibility(View.VISIBLE);
        }
        // set online / last seen / offline
        Home.appRef().child("onlinestatus").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                boolean online;
                if (snapshot.exists()) {
                    // A stored status is cast straight to boolean. A missing node counts as
                    // offline and falls through to the last-seen read.
                    online = (boolean) snapshot.getValue();
                } else {
                    online = false;
                }
                if (online) {
                    onlineStatusView.setText(context.getString(R.string.formatted_online));
                } else {
                    // user last seen
                    Home.appRef().child("lastseen").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (!dataSnapshot.exists()) {
                                onlineStatusView.setText(context.getString(R.string.formatted_offline));
                            } else {
                                try {
                                    long seconds = (long) dataSnapshot.getValue();
                                    // Zero is treated as having no last-seen time. Any other value
                                    // is formatted by MediaUtils.formatTimestamp and shown after
                                    // the last_seen text and a space.
                                    if (seconds == 0) {
                                        onlineStatusView.setText(context.getString(R.string.formatted_offline));
                                    } else {
                                        String time = context.getString(R.string.last_seen);
                                        time += " " + MediaUtils.formatTimestamp(seconds, true, hostActivity, false, false);
                                        onlineStatusView.setText(time);
                                    }
                                } catch (Exception e) {
                                    // Any failure while reading or formatting the value, such as a
                                    // stored value that is not a long, shows loading_failed in
                                    // place of the status.
                                    e.printStackTrace();
                                    onlineStatusView.setText(context.getString(R.string.loading_failed));
                                }
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


        // Blank and whitespace-only values are treated like missing ones: the button is tinted
        // light gray with MULTIPLY and disabled; a value clears the tint and enables it again. The
        // same rule applies to the four buttons below, and values are trimmed before being opened.
        if (profile.getYoutubeLink() == null || profile.getYoutubeLink().trim().isEmpty()) {
            youtubeButton.setColorFilter(ContextCompat.getColor(hostActivity, R.color.lightgray_lighter), PorterDuff.Mode.MULTIPLY);
            youtubeButton.setEnabled(false);
        } else {
            youtubeButton.clearColorFilter();
            youtubeButton.setEnabled(true);
            // A click listener is attached only in the enabled branch. A button disabled on a
            // later change keeps its old listener, but a disabled view does not fire it.
            youtubeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaUtils.openYouTube(profile.getYoutubeLink().trim(), hostActivity);
                }
            });
        }

        if (profile.getInstaUsername() == null || profile.getInstaUsername().trim().isEmpty()) {
            instagramButton.setColorFilter(ContextCompat.getColor(hostActivity, R.color.lightgray_lighter), PorterDuff.Mode.MULTIPLY);
            instagramButton.setEnabled(false);
        } else {
            instagramButton.clearColorFilter();
            instagramButton.setEnabled(true);
            instagramButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaUtils.openInstagram(profile.getInstaUsername().trim(), hostActivity);
                }
            });
        }

        if (profile.getTiktokUsername() == null || profile.getTiktokUsername().trim().isEmpty()) {
            tiktokButton.setColorFilter(ContextCompat.getColor(hostActivity, R.color.lightgray_lighter), PorterDuff.Mode.MULTIPLY);
            tiktokButton.setEnabled(false);
        } else {
            tiktokButton.clearColorFilter();
            tiktokButton.setEnabled(true);
            tiktokButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaUtils.openTikTok(profile.getTiktokUsername().trim(), hostActivity);
                }
            });
        }

        if (profile.getTwitterUsername() == null || profile.getTwitterUsername().trim().isEmpty()) {
            twitterButton.setColorFilter(ContextCompat.getColor(hostActivity, R.color.lightgray_lighter), PorterDuff.Mode.MULTIPLY);
            twitterButton.setEnabled(false);
        } else {
            twitterButton.clearColorFilter();
            twitterButton.setEnabled(true);
            twitterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaUtils.openTwitter(profile.getTwitterUsername().trim(), hostActivity);
                }
            });
        }

        if (profile.getWebsite() == null || profile.getWebsite().trim().isEmpty()) {
            websiteButton.setColorFilter(ContextCompat.getColor(hostActivity, R.color.lightgray_lighter), PorterDuff.Mode.MULTIPLY);
            websiteButton.setEnabled(false);
        } else {
            websiteButton.clearColorFilter();
            websiteButton.setEnabled(true);
            websiteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaUtils.openWebsite(profile.getWebsite().trim(), hostActivity);
                }
            });
        }

        try {
            // The loading view is swapped for the content only when setting the username and
            // starting the avatar load both succeed. Otherwise the error toast appears and the
            // loading view stays visible.
            usernameView.setText(profile.getUsername());
            MediaUtils.loadImageSafely(hostActivity, new UserPhotoLoader(profile, avatarView));

            loadingView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            UtilActivity.showToast(Toast.makeText(hostActivity, context.getString(R.string.error_occurred), Toast.LENGTH_SHORT));
        }

        followersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read from the displayed text, not from the profile. A count of zero
                // returns without opening the list. Text that fails to parse as a whole number is
                // logged, and the list opens anyway.
                String followerCount = followerCountView.getText().toString();
                try {
                    long longCount = Long.valueOf(followerCount.trim());
                    if (longCount == 0) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(hostActivity, FollowersFollowing.class);
                intent.putExtra("id", userId);
                intent.putExtra("title", context.getString(R.string.followers));
                // The displayed text is passed on unchanged as the number extra, not the parsed
                // value.
                intent.putExtra("number", followerCount);
                context.startActivity(intent);
            }
        });

        followingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the followers button, but it reads followingCountView and uses the
                // followings title.
                String followingCount = followingCountView.getText().toString();
                try {
                    long longCount = Long.valueOf(followingCount.trim());
                    if (longCount == 0) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(hostActivity, FollowersFollowing.class);
                intent.putExtra("id", userId);
                intent.putExtra("title", context.getString(R.string.followings));
                intent.putExtra("number", followingCount);
                context.startActivity(intent);
            }
        });

        // Opens a PostCountDialog built from the post count view and this profile.
        postCountButton.setOnClickListener(new PostCountDialog(context,
                postCountView, profile));
    }

    /**
     * A cancelled profile read leaves the header as it is, including a still-visible loading view.
     */
    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        // Nothing to handle here
    }

    /**
     * ownProfile marks the viewer's own profile.
     */
    public ProfileHeaderBinder(AppCompatActivity activity, ImageView avatarView, final String userId, final Context context, final boolean ownProfile, final Activity hostActivity, final ImageView pictureView, final TextView postCountView, final TextView followingCountView, final TextView followerCountView, final TextView reputationView, final TextView highscoreView, final TextView fullNameView, final TextView bioView, final TextView onlineStatusView, final ImageButton youtubeButton, final ImageButton instagramButton, final ImageButton tiktokButton, final ImageButton twitterButton, final ImageButton websiteButton, final TextView usernameView, final View loadingView, final View contentView, final View followersButton, final View followingButton, final View postCountButton) {
        // The constructor only stores the references, and all binding happens in onDataChange.
        this.activity = activity;
        this.avatarView = avatarView;
        this.userId = userId;
        this.context = context;
        this.ownProfile = ownProfile;
        this.hostActivity = hostActivity;
        this.pictureView = pictureView;
        this.postCountView = postCountView;
        this.followingCountView = followingCountView;
        this.followerCountView = followerCountView;
        this.reputationView = reputationView;
        this.highscoreView = highscoreView;
        this.fullNameView = fullNameView;
        this.bioView = bioView;
        this.onlineStatusView = onlineStatusView;
        this.youtubeButton = youtubeButton;
        this.instagramButton = instagramButton;
        this.tiktokButton = tiktokButton;
        this.twitterButton = twitterButton;
        this.websiteButton = websiteButton;
        this.usernameView = usernameView;
        this.loadingView = loadingView;
        this.contentView = contentView;
        this.followersButton = followersButton;
        this.followingButton = followingButton;
        this.postCountButton = postCountButton;
    }

}
