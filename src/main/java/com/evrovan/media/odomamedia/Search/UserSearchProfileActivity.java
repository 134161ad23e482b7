/*
 * Shows another user's profile. onCreate binds the views, reads the uid from the "SearchedUserid"
 * extra and checks Users/<uid> once through ProfileExistenceListener; the static onProfileExists
 * and onProfileMissing hooks lead either to loadProfile or to a message dialog. loadProfile starts
 * one-time reads for the header, post grid, joined date, view counter and visit notification. It
 * also attaches two lasting listeners, on the follower count and on the follow state, which
 * onDestroy removes. Follow and unfollow write the Following, Followers and count nodes through
 * static helpers that need no instance.
 */
package com.evrovan.media.odomamedia.Search;

import com.evrovan.media.odomamedia.UtilActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.billing.PostOptionsSheet;
import app.media.util.MediaUtils;
import app.model.Notification;
import app.photo.actions.BioCopyLongClickListener;
import app.photo.actions.JoinedDateBinder;
import app.photo.actions.PostGridLoader;
import app.photo.actions.ProfileHeaderBinder;
import app.search.ProfileExistenceListener;
import app.search.ProfileViewsListener;
import app.search.VisitNotificationListener;
import app.ui.binding.JoinedDateBinding;
import app.ui.binding.UserSearchProfileBinding;
import app.ui.binding.ProfileHeaderBinding;
import app.ui.binding.ProfileStatsBinding;
import app.ui.binding.SocialLinksBinding;
import app.ui.binding.UserRowBinding;
import app.util.DatabaseHelper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Profile.ProfileFragment;
import com.evrovan.media.odomamedia.Utils.intern.ExpandableHeightGridView;
import com.evrovan.nnkphbs.sixnine.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Another user's profile, for the uid in the "SearchedUserid" extra: header, post grid, joined
 * date, follow / unfollow, the view counter and the visit notification. The menu button opens the
 * user options sheet (report, mute, share, and ban for moderators).
 */
public class UserSearchProfileActivity extends AppCompatActivity {

    // profiles counted by ProfileViewsListener in this app session
    public static Set<String> viewedProfiles = new HashSet<>();

    /**
     * Holds every view; it is built in onCreate before any database read starts.
     */
    public UserSearchProfileBinding binding;
    /**
     * The viewed user's uid from the intent; loadProfile and the follow helpers use it as a
     * database key.
     */
    public String profileId;
    public ArrayList<String> postKeys;
    public ArrayList<String> postImageUrls;

    /**
     * Set only in loadProfile, and the follow-state pair only for another user's profile. They
     * stay null otherwise, which onDestroy checks before removing listeners.
     */
    public DatabaseReference followStateRef;
    public ValueEventListener followStateListener;
    public DatabaseReference followerCountRef;
    public ValueEventListener followerCountListener;

    /**
     * Static hooks that take the activity as argument; this one simply starts loadProfile.
     */
    public static void onProfileExists(UserSearchProfileActivity activity) {
        activity.loadProfile();
    }

    public static void onProfileMissing(UserSearchProfileActivity activity) {
        // The progress bar is hidden before the dialog, so the spinner does not stay behind it.
        activity.binding.progressBar.setVisibility(View.GONE);
        MediaUtils.showMessageDialog(activity, "", activity.getString(R.string.user_does_not_exist), true, activity);
    }

    /**
     * Records (follow) or removes the current user under Followers/<uid>, which the followers
     * list and FollowersNotifier read, and moves Users/<uid>/followerCount by one (not below 0).
     */
    public static void changeFollowerCount(final String uid, final boolean follow) {
        // The current user's uid is the key under Followers/<uid>, so this needs a signed-in user.
        DatabaseReference follower = Home.appRef().child("Followers").child(uid).child(Home.userId());
        if (follow) {
            follower.setValue(Boolean.TRUE);
        } else {
            follower.removeValue();
        }
        // The count changes in a separate read and write after the entry write, not in the same
        // operation.
        changeCount(uid, "followerCount", follow);
    }

    /**
     * Moves Users/<uid>/followingCount by one (not below 0). The Following/<uid> entry itself is
     * written by the caller.
     */
    public static void changeFollowingCount(final String uid, final boolean follow) {
        changeCount(uid, "followingCount", follow);
    }

    /**
     * Reads the node once and writes back the count plus or minus one, clamped at zero. A count of
     * 5 with increase false becomes 4; a missing node becomes 1 on increase and stays 0 on
     * decrease (0 − 1 = −1, clamped to 0).
     */
    public static void changeCount(final String uid, final String key, final boolean increase) {
        final DatabaseReference countRef = Home.appRef().child("Users").child(uid).child(key);
        countRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                long count = 0;
                if (snapshot.exists()) {
                    // The stored value is parsed from its text form, so it must be a whole number.
                    count = Long.parseLong(snapshot.getValue().toString());
                }
                count += increase ? 1 : -1;
                if (count < 0) {
                    count = 0;
                }
                countRef.setValue(count);
            }

            // A cancelled read leaves the count as it was.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) { }
        });
    }

    /**
     * Stores a "following you" entry in uid's notifications and raises their count. Following
     * oneself stores nothing.
     */
    public static void sendFollowNotification(String uid, Context context) {
        if (uid.equals(Home.userId())) {
            return;
        }
        DatabaseReference notificationsRef = Home.appRef().child("Notifications").child(uid);
        // The last argument is the negated time, so an ascending sort lists newer ones first.
        Notification notification = new Notification(Home.userId(), context.getString(R.string.key___following_you),
                uid, false, ServerValue.TIMESTAMP, -System.currentTimeMillis());
        // push() makes a new, time-ordered key locally, so each notification gets its own child
        // instead of replacing an earlier one.
        String key = MediaUtils.requireKey(notificationsRef.push().getKey());
        notificationsRef.child(key).setValue(notification);
        Home.incrementNotifyCount(uid);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; setContentView below attaches the root.
        View view = getLayoutInflater().inflate(R.layout.activity_user_search_profile, null);
        LinearLayout topLayout = UtilActivity.requireView(view, R.id.search_profile_topbar);
        LinearLayout headerLayout = UtilActivity.requireView(view, R.id.search_profile_avatar_row);
        ProgressBar progressBar = UtilActivity.requireView(view, R.id.search_profile_progress);
        Toolbar toolbar = UtilActivity.requireView(view, R.id.search_profile_toolbar);
        ProfileHeaderBinding header = ProfileHeaderBinding.bind(UtilActivity.requireView(view, R.id.search_profile_header));
        Button followButton = UtilActivity.requireView(view, R.id.search_profile_follow);
        ImageView followedIcon = UtilActivity.requireView(view, R.id.search_profile_followed_icon);
        LinearLayout bottomLayout = UtilActivity.requireView(view, R.id.search_profile_bottom);
        ImageView backIcon = UtilActivity.requireView(view, R.id.search_profile_back);
        LinearLayout barLayout = UtilActivity.requireView(view, R.id.search_profile_grid_section);
        TableRow followRow = UtilActivity.requireView(view, R.id.search_profile_follow_row);
        ExpandableHeightGridView grid = UtilActivity.requireView(view, R.id.search_profile_grid);
        ImageButton menuButton = UtilActivity.requireView(view, R.id.search_profile_menu);
        LinearLayout contentLayout = UtilActivity.requireView(view, R.id.search_profile_content);
        LinearLayout infoLayout = UtilActivity.requireView(view, R.id.search_profile_info);
        UserRowBinding userRow = UserRowBinding.bind(UtilActivity.requireView(view, R.id.search_profile_user_row));
        TextView noPostsText = UtilActivity.requireView(view, R.id.search_profile_no_posts);
        SocialLinksBinding links = SocialLinksBinding.bind(UtilActivity.requireView(view, R.id.search_profile_social_links));
        ProfileStatsBinding stats = ProfileStatsBinding.bind(UtilActivity.requireView(view, R.id.search_profile_stats));
        TextView usernameText = UtilActivity.requireView(view, R.id.search_profile_username);
        ImageView gridIcon = UtilActivity.requireView(view, R.id.search_profile_grid_icon);
        JoinedDateBinding joinedDate = JoinedDateBinding.bind(UtilActivity.requireView(view, R.id.search_profile_joined_date));
        ScrollView scrollView = UtilActivity.requireView(view, R.id.search_profile_scroll);
        LinearLayout footerLayout = UtilActivity.requireView(view, R.id.search_profile_footer);

        // Arguments are positional, so their order has to match the UserSearchProfileBinding constructor.
        binding = new UserSearchProfileBinding((RelativeLayout) view, topLayout, headerLayout, progressBar, toolbar,
                header, followButton, followedIcon, bottomLayout, backIcon, barLayout, followRow, grid,
                menuButton, contentLayout, infoLayout, userRow, noPostsText, links, stats, usernameText,
                gridIcon, joinedDate, scrollView, footerLayout);
        setContentView(binding.getRoot());

        // The same view as backIcon, found again by id after setContentView.
        findViewById(R.id.search_profile_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        profileId = getIntent().getStringExtra("SearchedUserid");
        // A missing or empty extra goes straight to the missing-user dialog: no reads start and
        // every listener field stays null.
        if (profileId == null || profileId.isEmpty()) {
            onProfileMissing(this);
            return;
        }

        // Only this existence read runs before loadProfile; everything else waits for its result.
        Home.appRef().child("Users").child(profileId).addListenerForSingleValueEvent(new ProfileExistenceListener(this));
    }

    public void loadProfile() {
        final String me = Home.userId();
        // Without a signed-in user nothing loads and the progress bar stays visible.
        if (me == null) {
            return;
        }

        // The same binder as on the own profile tab, here with false and gridIcon where
        // ProfileFragment passes true and its thumb image.
        Home.appRef().child("Users").child(profileId).addListenerForSingleValueEvent(new ProfileHeaderBinder(this,
                binding.userRow.profileImage, profileId, this, false, this, binding.gridIcon,
                binding.profileStats.postsCountText, binding.profileStats.followingCountText,
                binding.profileStats.followerCountText, binding.profileHeader.reputationText,
                binding.profileHeader.highscoreText, binding.profileHeader.fullnameText, binding.profileHeader.bioText,
                binding.userRow.lastSeenText, binding.socialLinks.youtubeButton,
                binding.socialLinks.instagramButton, binding.socialLinks.tiktokButton,
                binding.socialLinks.twitterButton, binding.socialLinks.websiteButton, binding.usernameText,
                binding.progressBar, binding.contentLayout, binding.profileStats.followerWrapper,
                binding.profileStats.followingWrapper, binding.profileStats.postcountWrapper));

        // post grid; the lists are new for every load, as PostGridLoader only appends
        postKeys = new ArrayList<>();
        postImageUrls = new ArrayList<>();
        // The no-posts text and the footer are found by id; they are the same views the binding
        // holds.
        Home.appRef().child("UserPostList").child(profileId).addListenerForSingleValueEvent(
                new PostGridLoader(findViewById(R.id.search_profile_no_posts), binding.gridView, findViewById(R.id.search_profile_footer), postKeys, this,
                        postImageUrls, profileId, binding.gridView, this, this));

        Home.appRef().child("Users").child(profileId).child("timestampJoined").addListenerForSingleValueEvent(
                new JoinedDateBinder(binding.joinedDate.dateJoinedText, this, binding.joinedDate.getRoot()));

        binding.profileHeader.bioText.setOnLongClickListener(new BioCopyLongClickListener(binding.profileHeader.bioText, this, this));

        final View verifiedBadge = binding.profileHeader.getRoot().findViewById(R.id.verified);
        MediaUtils.showVerifiedBadge(profileId, verifiedBadge);

        // counted once per app session
        Home.appRef().child("UsersViews").child(profileId).addListenerForSingleValueEvent(new ProfileViewsListener(this, profileId));

        // the follower count follows follow / unfollow taps
        followerCountRef = Home.appRef().child("Users").child(profileId).child("followerCount");
        followerCountListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Unlike the own profile's view count, this uses PrepareNumber without grouping,
                // so 1,234 followers show as "1.2K".
                long count = snapshot.exists() ? Long.parseLong(snapshot.getValue().toString()) : 0;
                binding.profileStats.followerCountText.setText(ProfileFragment.PrepareNumber(count));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) { }
        };
        // addValueEventListener reports the current value at once and again after every change,
        // until onDestroy removes it.
        followerCountRef.addValueEventListener(followerCountListener);

        binding.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet's fields are set directly before it is added; postId and mediaUrl are
                // empty, as no post is involved.
                PostOptionsSheet sheet = new PostOptionsSheet();
                // mode 2: the options for a user (report, mute, share, ban for moderators)
                sheet.mode = 2;
                sheet.ownerId = profileId;
                sheet.userId = profileId;
                sheet.postId = "";
                sheet.mediaUrl = "";
                // commitAllowingStateLoss does not throw when the state has already been saved, at
                // the cost of the sheet not being restored with that state.
                getSupportFragmentManager().beginTransaction().add(sheet, "optionmenu").commitAllowingStateLoss();
            }
        });

        // Returning here leaves followStateRef null, so onDestroy must check it for null.
        if (profileId.equals(me)) {
            // one's own profile has nothing to follow and sends no visit notification
            binding.followRow.setVisibility(View.GONE);
            return;
        }

        // at most one visit notification every 18 hours
        Home.appRef().child("NotificationStatistics").child(profileId).child("lastViewNotification")
                .addListenerForSingleValueEvent(new VisitNotificationListener(this, profileId));

        // The follow state is whether Following/<me>/<profileId> exists.
        followStateRef = Home.appRef().child("Following").child(me).child(profileId);
        followStateListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    binding.followButton.setText(getString(R.string.unfollow));
                    binding.followedIcon.setVisibility(View.VISIBLE);
                } else {
                    binding.followButton.setText(getString(R.string.follow));
                    binding.followedIcon.setVisibility(View.GONE);
                }
                // Re-enabled on every report of this node, including the first, so the button
                // becomes usable only once the state is known.
                binding.followButton.setEnabled(true);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) { }
        };
        followStateRef.addValueEventListener(followStateListener);

        binding.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until the follow-state listener reports again or this read is
                // cancelled.
                binding.followButton.setEnabled(false);
                // read again at tap time, so a repeated tap cannot follow twice
                followStateRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if (snapshot.exists()) {
                            unfollow();
                        } else {
                            follow();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        binding.followButton.setEnabled(true);
                    }
                });
            }
        });
    }

    /** The same steps as a follow from a post (FollowCheckListener). */
    public void follow() {
        // Three writes happen here: the Following entry for the current user, the Followers entry
        // and follower count of the profile, then the current user's following count. None of them
        // waits for the one before.
        DatabaseHelper.currentUserChild(Home.appRef().child("Following"), profileId).setValue(Boolean.TRUE);
        changeFollowerCount(profileId, true);
        changeFollowingCount(Home.userId(), true);

        // Only a follow notifies the profile owner; sendFollowNotification skips one's own uid.
        sendFollowNotification(profileId, this);
        MediaUtils.listenForUserNotifications(profileId, this, Home.username);
    }

    /**
     * Reverses follow()'s three writes but sends no notification.
     */
    public void unfollow() {
        DatabaseHelper.currentUserChild(Home.appRef().child("Following"), profileId).removeValue();
        changeFollowerCount(profileId, false);
        changeFollowingCount(Home.userId(), false);
    }

    @Override
    public void onDestroy() {
        // Both refs are null when the extra was missing, no user was signed in or loadProfile
        // never ran; followStateRef is also null for one's own profile.
        if (followStateRef != null) {
            followStateRef.removeEventListener(followStateListener);
        }
        if (followerCountRef != null) {
            followerCountRef.removeEventListener(followerCountListener);
        }
        // The lasting listeners are removed here; the one-time reads need no removal.
        super.onDestroy();
    }
}
