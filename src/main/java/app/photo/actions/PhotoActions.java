/*
 * Static helpers that bind one post's views to the Firebase Realtime Database and run what a user
 * does with the post: commenting, liking, sharing, following, opening comments and post options.
 * bindPhotoView fills the views from a Photo. It starts one-time reads for profile pictures, like
 * state, follow state and verified status, and installs tap, double-tap and long-press handlers
 * that lead into toggleLike and the share and comment flows. Likes and comments update the Photo
 * object, the database counter and the on-screen number together. The static flags likeInProgress
 * and likeAnimating, and usernameCache, are shared by every post bound in the process.
 */
package app.photo.actions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.comments.ui.CommentsSheet;
import app.comments.ui2.Pair;
import app.comments.ui2.VibrationHelper;
import app.billing.OneButtonDialog;
import app.billing.PostOptionsSheet;
import app.billing.TwoButtonDialog;
import app.util.DatabaseHelper;
import app.media.util.MediaUtils;
import app.model.Comment;
import app.model.Notification;
import app.model.Photo;
import app.notify.social.LikeNotifyListener;
import app.ui.NoopClickListener;

import com.ablanco.zoomy.DoubleTapListener;
import com.ablanco.zoomy.Zoomy;
import com.ablanco.zoomy.ZoomyConfig;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Profile.ProfileFragment;
import com.evrovan.media.odomamedia.Search.UserSearchProfileActivity;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import xyz.hanks.library.bang.SmallBangView;

public class PhotoActions {

    /**
     * Maps user ID to the last username read from Users/<id>/username. loadUsername creates it on
     * first use, and nothing in this class removes entries.
     */
    public static Map<String, String> usernameCache;

    /**
     * Set while a toggleLike read is pending and cleared in either callback; until then, any
     * toggleLike call for any post returns at once.
     */
    public static boolean likeInProgress = false;
    /**
     * Guards playLikeAnimation for its 700 ms cycle, and is shared by every heart view.
     */
    public static boolean likeAnimating = false;

    // ==========================================================
    //   POST COMMENT LOGIC
    // ==========================================================
    public static Pair<Photo, Comment> commentOnPhoto(
            String text,
            Photo post,
            EditText commentBox,
            Activity activity,
            Context context,
            DatabaseReference db,
            TextView commentCountNumber,
            boolean showDialog
    ) {
        // The post's stored comment count is the base, so the new count is that value plus one
        // rather than a fresh server read.
        Pair<Long, Comment> result = postComment(
                text,
                post.getPhotoID(),
                post.getCommentCount(),
                post.getUserID(),
                commentBox,
                activity,
                context,
                db,
                commentCountNumber,
                showDialog
        );

        // -1 with a null comment is postComment's failure result: offline, throttled or empty
        // text. The post then comes back unchanged with no comment.
        if (result.second == null || result.first == -1L) {
            return new Pair<>(post, null);
        }

        // Example: a post with commentCount 4 gets 5 here, the same value postComment wrote to
        // Photo/<id>/commentCount.
        post.setCommentCount(result.first);
        return new Pair<>(post, result.second);
    }

    public static Pair<Long, Comment> postComment(
            String commentText,
            String postId,
            long oldCommentCount,
            String postOwnerUid,
            EditText commentEditText,
            final Activity activity,
            final Context context,
            DatabaseReference databaseRef,
            TextView commentCountNumber,
            boolean showDialog
    ) {

        // Offline, nothing is written and a no-network dialog appears. Online, the throttle is
        // checked before the text.
        if (Home.isNetworkAvailable(context)) {
            // Uses the IS_COMMENTING_ALLOWED key with a 1000 ms window. A false result counts as
            // too soon, so a message is shown and nothing is written.
            boolean notThrottled = MediaUtils
                    .shouldShowThrottled(activity, "IS_COMMENTING_ALLOWED", 1000L);

            if (!notThrottled) {
                MediaUtils.showMessageDialog(
                        context,
                        context.getString(R.string.YoureTooFast),
                        context.getString(R.string.YoureTooFast_comment),
                        false,
                        activity
                );
                return new Pair<>(-1L, null);
            }

            // Null or empty text skips every write and falls through to the failure result at the
            // end. Whitespace-only text is not caught here.
            if (!TextUtils.isEmpty(commentText)) {

                // After trimming, each run of newlines becomes one, so three blank lines collapse
                // to a single line break. This form goes only to the notification settings call
                // for mentioned users; the stored comment and the owner's notification use the raw
                // text.
                String refinedComment = commentText.trim().replaceAll("[\n]+", "\n");

                // push() generates a new unique key on the client. It serves both as the comment's
                // ID and as its node name under PhotoInteraction/<postId>/Comments.
                final String newCommentNodeKey = databaseRef.push().getKey();
                // ServerValue.TIMESTAMP is a placeholder that the server replaces with its own
                // time when the write lands.
                Comment comment = new Comment(newCommentNodeKey, commentText, Home.userId(),
                        ServerValue.TIMESTAMP, 0L);

                databaseRef.child("PhotoInteraction")
                        .child(postId)
                        .child("Comments")
                        .child(newCommentNodeKey)
                        .setValue(comment);

                // Written as an absolute number computed from the caller's value; example:
                // oldCommentCount 4 writes 5.
                long updatedNumberOfComments = oldCommentCount + 1;
                databaseRef.child("Photo")
                        .child(postId)
                        .child("commentCount")
                        .setValue(updatedNumberOfComments);

                // The count view is optional; null skips only the on-screen update.
                if (commentCountNumber != null) {
                    commentCountNumber.setText(ProfileFragment.PrepareNumber(String.valueOf(updatedNumberOfComments), false, false));
                }

                // Each mention found in the raw text gets its own lookup. These finish after this
                // method has returned.
                ArrayList<String> listOfUsers = MediaUtils.extractMentions(commentText);

                for (String mentionedUsername : listOfUsers) {
                    // Firebase keys cannot contain '.', so the dots are replaced to form the
                    // UsernameList key; example: a.b is looked up as a@b.
                    String usernameKey = mentionedUsername.replace(".", "@");
                    DatabaseReference ref = DatabaseHelper.getReference("UsernameList", usernameKey);

                    ref.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {

                            try {

                                // An unknown mention only shows a toast, because the comment is
                                // already written by then.
                                if (!snapshot.exists()) {
                                    UtilActivity.showToast(
                                            Toast.makeText(context, context.getString(R.string.user_does_not_exist), Toast.LENGTH_SHORT)
                                    );
                                } else {

                                    // A failure while notifying one mentioned user is printed and
                                    // does not affect the other mentions or the comment.
                                    try {
                                        // The UsernameList value is taken as the user's UID. That
                                        // user gets the same comment notification as the post
                                        // owner, and notifyPostComment skips it if they are the
                                        // commenter.
                                        String mentionedUid = snapshot.getValue().toString();
                                        notifyPostComment(comment.getText(), mentionedUid, postId, context);
                                        MediaUtils.listenForNotificationSettings(mentionedUid, context, Home.username,
                                                refinedComment);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                            System.err.println("Listener was cancelled");
                        }
                    });
                }

                // The input is cleared only after every write and lookup has been started.
                commentEditText.setText("");
                if (showDialog) {
                    UtilActivity.showMessage(activity, activity.getString(R.string.comments_posted));
                }

                // The owner is notified as well; an owner who is also mentioned is reached by both
                // paths.
                notifyPostComment(comment.getText(), postOwnerUid, postId, context);
                MediaUtils.listenForNotificationSettings(postOwnerUid, context, Home.username,
                        commentText);
                // On success this returns the new count and the Comment, whose timestamp is still
                // the server placeholder.
                return new Pair<>(updatedNumberOfComments, comment);
            }
        } else {
            // A failure to build or show the offline dialog is only logged.
            try {
                // no network: show dialog
                NoopClickListener listener = new NoopClickListener();
                OneButtonDialog dialog = new OneButtonDialog(context,
                        context.getString(R.string.no_network),
                        context.getString(R.string.no_network_desc),
                        context.getString(R.string.ok_caps), listener, false);
                dialog.show();
            } catch (Exception e) {
                Log.d("DraugasD", "Show Dialog: " + e.getMessage());
            }
        }
        // Reached when offline or when the text is empty.
        return new Pair<>(-1L, null);
    }

    // ==========================================================
    //   ANIMACIJA
    // ==========================================================
    public static void playLikeAnimation(final ImageView iconView, Context context) {
        // Returns early while an earlier cycle is running, so rapid double taps on any post play
        // one pulse.
        if (likeAnimating) return;
        likeAnimating = true;

        // Fades the heart in over 200 ms while the pulse plays; 700 ms later it fades out and
        // releases the flag.
        iconView.animate().alpha(1f).setDuration(200);

        iconView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pulse_like));

        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one, normally the main thread.
        new Handler().postDelayed(() -> {
            iconView.animate().alpha(0f).setDuration(200);
            likeAnimating = false;
        }, 700);
    }

    /**
     * A blank image URL marks a text-only post, which shares its caption as plain text with a
     * store link. Otherwise a non-cancelable loading dialog is shown and ShareImageRequest is
     * given the URL, the text and the dialog. photoImageUrl must not be null.
     */
    public static void sharePhoto(String photoImageUrl, String photoID, final Context context, Activity activity) {

        // no image: share the caption text
        if (photoImageUrl.trim().length() == 0) {

            // just get the text and share it

            DatabaseHelper.getReference("Photo", photoID, "caption").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {

                    // Assumes the caption node exists and has a value.
                    String captionText = snapshot.getValue().toString();

                    // The caption is quoted and followed by an invitation line with a store link
                    // built from the package name.
                    String shareBody = "\"" + captionText + "\"" + "\n\n" + context.getString(R.string.SeeWholeInApp2) + " "
                            + context.getString(R.string.app_name) + ": https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                    // Subject line assembled from string resources only.
                    String shareSub = context.getString(R.string.share_subject) + " " + context.getString(R.string.bewegung_name) + " " + context.getString(R.string.App);

                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);

                    sharingIntent.setType("text/plain");

                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);

                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                    // A chooser asks the user for the share target on every share.
                    context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.share_using)));

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    // A failed caption read only shows a toast.
                    UtilActivity.showToast(
                            Toast.makeText(context, context.getString(R.string.error_occurred), Toast.LENGTH_SHORT)
                    );
                }
            });

        } else {

            try {

                // Image post: a loading dialog with no cancel is shown first, and it is handed on
                // to the share task.
                String message = context.getString(R.string.loading_with_dots);

                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                // the dialog is not cancelable
                builder.setCancelable(false);

                // inflate the xml view
                final LayoutInflater factory = LayoutInflater.from(context);
                final View view = factory.inflate(R.layout.standarddialog_wartedialog, null);

                // find the title view and set text
                TextView messageTitle = view.findViewById(R.id.title);

                messageTitle.setText(message);

                // hide if empty
                if (message.trim().isEmpty()) {
                    // The title is hidden if the loading string is blank in the current locale.
                    messageTitle.setVisibility(View.GONE);
                }

                // set the text dialog
                builder.setView(view);

                // The transparent window background is set before show(), so only the inflated
                // layout is visible.
                final AlertDialog alertDialog = builder.create();

                // set transparent background
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();

                // The body text carries the app name and a store link; the image itself is fetched
                // later by the share task.
                final String shareBody = context.getString(R.string.SeeWholeInApp) + " " + context.getString(R.string.app_name) + ": https://play.google.com/store/apps/details?id=" + activity.getPackageName();

                // Installs a process-wide VM policy with no detections enabled, which replaces any
                // VM checks set earlier.
                StrictMode.VmPolicy.Builder vmPolicyBuilder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(vmPolicyBuilder.build());

                // create task
                ShareImageRequest task = new ShareImageRequest(photoImageUrl, shareBody, activity, alertDialog, context);

                // The task runs through MediaUtils.loadImageSafely with the given context.
                MediaUtils.loadImageSafely(context, task);

            } catch (Exception e) {
                // Any failure while building the dialog or the task shows an error toast.
                e.printStackTrace();

                UtilActivity.showToast(Toast.makeText(context, context.getString(R.string.error_occurred), Toast.LENGTH_SHORT));
            }

        }

    }

    // ====================================================================
//   LIKE LOGIC — toggle + notification
// ====================================================================
    public static void toggleLike(
            boolean force,                 // true = ALWAYS like (double-tap)
            DatabaseReference ref,
            Context context,
            Photo photo,
            TextView likeNumberText,
            ImageView heartIcon,
            SmallBangView likeBangView
    ) {
        // Only one toggle may be pending at a time across all posts; taps made while a read is out
        // are dropped.
        if (likeInProgress) return;
        likeInProgress = true;

        // Whether PhotoInteraction/<photoId>/Likes/<uid> exists decides between removing and
        // adding the like.
        ref.child("PhotoInteraction")
                .child(photo.getPhotoID())
                .child("Likes")
                .child(Home.userId())
                .addListenerForSingleValueEvent(new ValueEventListener() {

                    @Override
                    public void onDataChange(@NonNull DataSnapshot snap) {

                        // Already liked: a double tap (force) only replays the animation and never
                        // unlikes, while a plain tap removes the like.
                        if (snap.exists()) {

                            // ============================================================
                            if (force) {
                                // ============================================================

                                // double tap — just animate
                                likeBangView.startAnimation(
                                        AnimationUtils.loadAnimation(context, R.anim.pulse_like)
                                );
                                playLikeAnimation(heartIcon, context);

                            } else {
                                // ============================================================
                                ref.child("PhotoInteraction")
                                        .child(photo.getPhotoID())
                                        .child("Likes")
                                        .child(Home.userId())
                                        .removeValue();

                                // The count comes from the Photo object and is clamped at 0; a
                                // cached count of 0 stays 0 instead of writing -1.
                                long newCount = photo.getLikeCount() - 1;
                                if (newCount < 0) newCount = 0;

                                ref.child("Photo")
                                        .child(photo.getPhotoID())
                                        .child("likeCount")
                                        .setValue(newCount);

                                // Photo, database and text change together, so the next toggle
                                // starts from the new count.
                                photo.setLikeCount(newCount);
                                likeNumberText.setText(ProfileFragment.PrepareNumber("" + newCount, false, false));
                                // Deselected without animation, so unliking shows no burst.
                                likeBangView.setSelected(false);
                            }

                        } else {
                            // ============================================================
                            // ADD LIKE
                            // ============================================================
                            ref.child("PhotoInteraction")
                                    .child(photo.getPhotoID())
                                    .child("Likes")
                                    .child(Home.userId())
                                    .setValue(true);

                            // Example: a cached likeCount of 7 writes and shows 8.
                            long newCount = photo.getLikeCount() + 1;

                            ref.child("Photo")
                                    .child(photo.getPhotoID())
                                    .child("likeCount")
                                    .setValue(newCount);

                            // Kept on the Photo so a later unlike subtracts from 8, not from the
                            // bound value.
                            photo.setLikeCount(newCount);
                            likeNumberText.setText(ProfileFragment.PrepareNumber("" + newCount, false, false));

                            // Animate when tapped or double-tapped
                            if (force) {
                                // double tap forces like + animation
                                playLikeAnimation(heartIcon, context);

                                // The burst fires only when the view goes from unselected to
                                // selected, so a view already shown as liked gets no second burst.
                                if (!likeBangView.isSelected()) {
                                    likeBangView.setSelected(true);
                                    likeBangView.likeAnimation();   // trigger one burst
                                }

                            } else {


                                // ============================================================
                                // BURST — only when liked from selected=false
                                // ============================================================
                                if (!likeBangView.isSelected()) {
                                    // The tap path differs from the double-tap path only in
                                    // skipping the heart overlay animation.
                                    likeBangView.setSelected(true);
                                    likeBangView.likeAnimation();   // BURST FIRES HERE
                                }

                            }

                            // ============================================================
                            // NOTIFICATION
                            // ============================================================
                            String postOwner = photo.getUserID();
                            String postId = photo.getPhotoID();

                            // No notification for liking one's own post. The sender comes from
                            // FirebaseAuth's current user, so a signed-in user is required.
                            if (!postOwner.equals(Home.userId())) {

                                // The last argument is the negated current time; the server time
                                // arrives separately through the TIMESTAMP placeholder.
                                Notification notification = new Notification(
                                        FirebaseAuth.getInstance().getCurrentUser().getUid(),
                                        context.getString(R.string.key___liked_your_post),
                                        postId,
                                        true,
                                        ServerValue.TIMESTAMP,
                                        -System.currentTimeMillis()
                                );

                                // push() supplies a unique key under the owner's Notifications
                                // node; MediaUtils.translateChars rewrites it before it is used as
                                // the node name.
                                String key = Home.appRef().child("Notifications")
                                        .child(postOwner)
                                        .push()
                                        .getKey();

                                key = MediaUtils.translateChars(key);

                                Home.appRef().child("Notifications")
                                        .child(postOwner)
                                        .child(key)
                                        .setValue(notification);

                                // Called after the notification write has been issued.
                                Home.incrementNotifyCount(postOwner);
                            }

                            // ============================================================
                            // NOTIFICATION SETTINGS OF THE POST OWNER
                            // ============================================================
                            DatabaseHelper.getReference("UserSettings", photo.getUserID(), "NotificationSettings")
                                    .addListenerForSingleValueEvent(
                                            new LikeNotifyListener(photo.getUserID(), context, Home.username)
                                    );
                        }

                        // Released after every write for this toggle has been issued, in either
                        // branch. Each newly added like, including one on one's own post, also
                        // reads the owner's NotificationSettings into LikeNotifyListener.
                        likeInProgress = false;
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // A cancelled read releases the flag so later taps work, and changes
                        // nothing else.
                        likeInProgress = false;
                    }
                });
    }

    // ====================================================================
// MAIN BIND METHOD
// ====================================================================
    public static void bindPhotoView(
            final DatabaseReference reference,
            final Photo photo,
            final Context context,
            final TextView timeAgo,
            final TextView location,
            final View locationSeparator,
            final View editedLabel,
            final View editedSeparator,
            final View captionWrapper,
            final TextView caption,
            View showMore,

            View postImageContainer,
            TextView likeNumberText,
            TextView commentNumberText,
            TextView sharesNumberText,

            ImageView postImage,
            ImageView userProfilePic,
            ImageView ownProfilePic,

            final Activity activity,

            View likeWrapper,
            View commentWrapper,
            final SmallBangView likeBang,

            TextView username,
            View optionsButton,
            final View verified,

            final ImageView heartView,
            final AppCompatActivity appCompatActivity,
            final boolean keyboardListenerAdded,

            final View shareWrapper,
            final View following,
            final ImageView followButton
    ) {

        // TIME
        String creationDate = "";
        try {
            // The timestamp must be a Long. A missing or differently typed value throws here and
            // leaves timeAgo untouched.
            long timestamp = (Long) photo.getTimestamp();

            // daysSince rounds toward zero, so anything under 24 hours old gives 0 and gets a
            // relative span; older posts go through MediaUtils.formatTimestamp.
            long days = daysSince(timestamp);

            if (days == 0) {
                // Moving the time back 60 000 ms makes a post created moments ago read as about a
                // minute old.
                creationDate = DateUtils.getRelativeTimeSpanString(timestamp - 60000).toString();
                timeAgo.setText(creationDate);
            } else {
                creationDate = MediaUtils.formatTimestamp(timestamp, false, context, false, false);
                timeAgo.setText(creationDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // LOCATION
        String loc = photo.getLocation();
        // Null or empty location hides both the text and its separator; each branch sets both
        // views explicitly.
        if (TextUtils.isEmpty(loc)) {
            location.setVisibility(View.GONE);
            locationSeparator.setVisibility(View.GONE);
        } else {
            location.setVisibility(View.VISIBLE);
            locationSeparator.setVisibility(View.VISIBLE);
            location.setText(loc);
        }

        // EDITED
        if (photo.isWasEdited()) {
            // The edited label and its separator always share one visibility.
            editedLabel.setVisibility(View.VISIBLE);
            editedSeparator.setVisibility(View.VISIBLE);
        } else {
            editedLabel.setVisibility(View.GONE);
            editedSeparator.setVisibility(View.GONE);
        }

        // CAPTION
        String description = photo.getCaption();
        // A null or empty caption hides the whole wrapper, but the line check below still runs on
        // the caption view.
        if (TextUtils.isEmpty(description)) {
            captionWrapper.setVisibility(View.GONE);
        } else {
            captionWrapper.setVisibility(View.VISIBLE);
            caption.setText(description);
            // Mention links are applied only after the text is in place.
            MediaUtils.linkifyMentions(caption, context);
        }

        // CALCULATE MAX 10 LINES OF TEXT
        caption.post(new Runnable() {
            @Override
            public void run() {
                // Line count is known only after layout, so this runs posted; more than 10 lines
                // caps the caption at 10 and shows the expand control.
                int lineCount = caption.getLineCount();
                if (lineCount > 10) {
                    showMore.setVisibility(View.VISIBLE);
                    caption.setMaxLines(10);
                } else {
                    showMore.setVisibility(View.GONE);
                }
            }
        });

        // The expand handler is installed even when the control stays hidden.
        showMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the line limit and hides the control; nothing in this bind caps it
                // again.
                caption.setMaxLines(Integer.MAX_VALUE);
                showMore.setVisibility(View.GONE);
            }
        });


        // NUMBERS
        likeNumberText.setText(ProfileFragment.PrepareNumber("" + photo.getLikeCount(), false, false));
        // Each count comes from the Photo as bound, with no fresh read.
        commentNumberText.setText(ProfileFragment.PrepareNumber("" + photo.getCommentCount(), false, false));
        sharesNumberText.setText(ProfileFragment.PrepareNumber("" + photo.getShareCount(), false, false));

        // LOAD POST IMAGE
        String imagePath = photo.getImagePath();
        // An empty image path marks a text-only post, so the image container is hidden.
        if (TextUtils.isEmpty(imagePath)) {
            postImageContainer.setVisibility(View.GONE);
        } else {
            postImageContainer.setVisibility(View.VISIBLE);
            // The image loads through MediaUtils.loadImageSafely with the post's image view.
            LoadingImageLoader loader = new LoadingImageLoader(imagePath, postImage);
            MediaUtils.loadImageSafely(context, loader);
        }

        // LOAD FROM FIREBASE PP
        reference.child("Users")
                .child(photo.getUserID()).child("profilePhoto")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                        // stop if it doesnt exist
                        if (!dataSnapshot.exists()) {
                            // A missing profilePhoto node leaves whatever image the view already
                            // shows.
                            return;
                        } else {
                            String photoUrl = dataSnapshot.getValue().toString();

                            // An empty URL falls back to the bundled default picture.
                            if (TextUtils.isEmpty(photoUrl)) {
                                userProfilePic.setImageResource(R.drawable.default_profile_pic);
                            } else {
                                DefaultProfileImageLoader loader = new DefaultProfileImageLoader(photoUrl, userProfilePic);

                                MediaUtils.loadImageSafely(context, loader);
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });

        // LOAD FROM FIREBASE NOTIFICATION PP
        DatabaseHelper.currentUserChild(reference.child("Users"), "profilePhoto")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                        // stop if it doesnt exist
                        if (!dataSnapshot.exists()) {
                            // Same handling for the signed-in user's own picture, read through
                            // DatabaseHelper.currentUserChild.
                            return;
                        } else {
                            String photoUrl = dataSnapshot.getValue().toString();

                            // Here a non-empty URL is loaded with ProfileImageLoader rather than
                            // DefaultProfileImageLoader.
                            if (TextUtils.isEmpty(photoUrl)) {
                                ownProfilePic.setImageResource(R.drawable.default_profile_pic);
                            } else {
                                ProfileImageLoader loader = new ProfileImageLoader(photoUrl, ownProfilePic);

                                MediaUtils.loadImageSafely(context, loader);

                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });

        // username and profile picture click
        username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the username and the owner's picture open UserSearchProfileActivity with
                // the owner's ID in the SearchedUserid extra.
                UtilActivity.onNavigation(activity);
                Intent intent = new Intent(context, UserSearchProfileActivity.class);
                intent.putExtra("SearchedUserid", photo.getUserID());
                context.startActivity(intent);
            }
        });
        userProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilActivity.onNavigation(activity);
                Intent intent = new Intent(context, UserSearchProfileActivity.class);
                intent.putExtra("SearchedUserid", photo.getUserID());
                context.startActivity(intent);
            }
        });

        // LIKES
        reference.child("PhotoInteraction").child(photo.getPhotoID())
                .child("Likes").child(Home.userId())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // Only the selection state is set, with no burst, so the like view shows
                        // the stored like.
                        if (dataSnapshot.exists()) {
                            likeBang.setSelected(true);
                        } else {
                            likeBang.setSelected(false);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });

        // FOLLOWING
        if (!Home.userId().equals(photo.getUserID())) {
            // For another user's post, FollowStateListener chooses between the follow button and
            // the following label.
            reference.child("Following").child(Home.userId())
                    .child(photo.getUserID())
                    .addListenerForSingleValueEvent(new FollowStateListener(followButton, following,
                            reference, photo, context));
        } else {
            // One's own post always shows the label and never the button.
            followButton.setVisibility(View.GONE);
            following.setVisibility(View.VISIBLE);
        }

        // LIKE CLICK
        likeWrapper.setOnClickListener(
                v -> toggleLike(false, reference, context, photo, likeNumberText, heartView, likeBang)
        );

        // SHARE CLICK
        final View.OnClickListener shareClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whether PhotoInteraction/<photoId>/Shares/<uid> exists is passed to
                // PhotoShareCountListener along with the share count view.
                reference.child("PhotoInteraction").child(photo.getPhotoID())
                        .child("Shares").child(Home.userId())
                        .addListenerForSingleValueEvent(new PhotoShareCountListener(reference,
                                photo,
                                sharesNumberText,
                                context, activity));

            }
        };
        // The share button and the following label share this handler, so a tap on either starts
        // the Shares read.
        shareWrapper.setOnClickListener(shareClickListener);
        following.setOnClickListener(shareClickListener);

        // COMMENTS CLICK
        commentWrapper.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UtilActivity.onNavigation(activity);
                        try {
                            // The sheet gets its data through public fields before it is added;
                            // commentCountView lets it update this post's comment number.
                            CommentsSheet commentsSheet = new CommentsSheet();
                            commentsSheet.activity = activity;
                            commentsSheet.photoId = photo.getPhotoID();
                            commentsSheet.ownerId = photo.getUserID();
                            commentsSheet.commentCountView = commentNumberText;

                            commentsSheet.keyboardListenerAdded = keyboardListenerAdded;

                            // commitAllowingStateLoss lets the add go through even after the
                            // activity has saved its state, but the transaction is not kept if
                            // that state is restored.
                            FragmentManager manager = appCompatActivity.getSupportFragmentManager();
                            FragmentTransaction transaction = manager.beginTransaction();

                            // 1. add the comments sheet
                            transaction.add(commentsSheet, "ViewComments");

                            // 2. commit
                            transaction.commitAllowingStateLoss();

                        } catch (Exception e) {
                            // Any failure while building or adding the sheet shows an error toast.
                            UtilActivity.showToast(
                                    Toast.makeText(context, context.getString(R.string.error_occurred), Toast.LENGTH_SHORT)
                            );
                        }
                    }
                }
        );

        // PREPARE DOUBLE TAP CLICK LISTENER
        DoubleTapListener listener = new DoubleTapListener() {
            @Override
            public void onDoubleTap(View view) {
                // Handle double tap event here
                if (!MediaUtils.shouldShowThrottled(activity, "IS_LIKING_POST_ALLOWED", 400L)) {
                    // Double taps use the IS_LIKING_POST_ALLOWED key with a 400 ms window, and a
                    // throttled tap is ignored.
                    return;
                }

                // force=true means a double tap can add a like but never remove one.
                toggleLike(true, reference, context, photo, likeNumberText, heartView, likeBang);
            }
        };

        // PREPARE ZOOMY
        ZoomyConfig zoom = new ZoomyConfig();
        // Zoomy's default config is replaced globally with immersive mode off.
        zoom.setImmersiveModeEnabled(false);

        Zoomy.setDefaultConfig(zoom);

        // Registers the post image so that a double tap on it calls the same listener as a double
        // tap on the caption.
        Zoomy.Builder builder = new Zoomy.Builder(activity).target(postImage)
                .doubleTapListener(listener);

        builder.register();

        // DOUBLE TAP DETECTION
        GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Caption long press: text that is blank after trimming does nothing.
                final String text = caption.getText().toString();
                if (text == null || text.trim().isEmpty()) {
                    return;
                }

                // An 80 ms vibration acknowledges the long press before the copy dialog opens.
                VibrationHelper.vibrate(context, 80L);

                View.OnClickListener copyListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Copies the caption as plain text, but only from copyListener;
                        // cancelListener does nothing.
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(text);
                        UtilActivity.showCopiedMessage(activity);
                    }
                };
                View.OnClickListener cancelListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                };
                // The title is empty; the message and both button labels come from string
                // resources.
                TwoButtonDialog dialog = new TwoButtonDialog(context,
                        "",
                        context.getString(R.string.copy_text),
                        context.getString(R.string.cancel),
                        context.getString(R.string.yes),
                        cancelListener,
                        copyListener);
                dialog.show();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap on the caption runs the same throttled forced like as one on the
                // image.
                listener.onDoubleTap(caption);
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
        // Every caption touch is fed to the gesture detector first.
        caption.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning false leaves the caption's normal touch handling in place.
                return false;
            }
        });

        // SETTINGS BUTTON
        View.OnClickListener postOptionsListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With Home.currentUser null, the options sheet is not opened and an error toast
                // appears.
                if (Home.currentUser == null) {
                    UtilActivity.showToast(
                            Toast.makeText(context, context.getString(R.string.error_occurred), Toast.LENGTH_SHORT)
                    );
                } else {
                    PostOptionsSheet sheet = new PostOptionsSheet();
                    // Mode 0 for one's own post, 1 for anyone else's.
                    sheet.mode = !photo.getUserID().equals(Home.userId()) ? 1 : 0;
                    sheet.postId = photo.getPhotoID();
                    sheet.mediaUrl = photo.getImagePath();
                    sheet.ownerId = photo.getUserID();

                    FragmentManager manager = appCompatActivity.getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();

                    // 1. add the options sheet
                    transaction.add(sheet, "optionmenu");

                    // 2. commit
                    transaction.commitAllowingStateLoss();
                }
            }
        };

        optionsButton.setOnClickListener(postOptionsListener);

        // check if verified
        Home.appRef().child("verifiedusers")
                .child(photo.getUserID()).
                addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // An entry under verifiedusers/<ownerId>, whatever its value, shows the
                        // badge; otherwise the badge is hidden.
                        if (dataSnapshot.exists()) {
                            verified.setVisibility(View.VISIBLE);
                        } else {
                            verified.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
    }

    /**
     * Writes a notification under Notifications/<postOwner>/<key> and then calls Home.incrementNotifyCount.
     * It is skipped when the owner is the signed-in user, and it requires a signed-in Firebase
     * user.
     */
    public static void notifyPostComment(String commentContent, String postOwner, String postId,
                                          Context context) {
        // don't create a notification for the current user
        if (postOwner.equals(FirebaseAuth.getInstance().getCurrentUser().getUid())) {
            return;
        }

        // All comment notifications go under this node, keyed by the owner's UID.
        DatabaseReference nodeToUpdate = Home.appRef().child("Notifications");

        // The body is the commented string resource, a colon and the comment text as passed in;
        // the sender is the signed-in UID.
        Notification commentNotification = new Notification(FirebaseAuth.getInstance().getCurrentUser().getUid(),
                context.getString(R.string.key___commented) + ": " + commentContent,
                postId,
                true,
                ServerValue.TIMESTAMP, -System.currentTimeMillis());

        // The key comes from push() and goes through MediaUtils.translateChars before the write,
        // as in toggleLike.
        String notificationID = nodeToUpdate.child(postOwner).push().getKey();

        notificationID = MediaUtils.translateChars(notificationID);

        // Written before the owner's notify count is raised.
        nodeToUpdate.child(postOwner).child(notificationID).setValue(commentNotification);

        Home.incrementNotifyCount(postOwner);
    }

    /**
     * Whole days between now and time, from the millisecond difference with integer division, so
     * partial days drop. Examples: 36 hours ago gives 1, 23 hours gives 0, and 36 hours in the
     * future gives -1.
     */
    public static long daysSince(long time) {
        // -1 is returned only if the try block throws.
        long days = -1;

        // Get today's timestamp
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat();

        sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
        sdf.format(c.getTime());
        Date today = null;

        try {
            today = c.getTime();

            // time is taken as epoch milliseconds.
            Date entered = new Date(time);

            // print difference
            days = Math.round((today.getTime() - entered.getTime()) / 1000 / 60 / 60 / 24);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Zero means under 24 hours in either direction.
        return days;
    }

    // ====================================================================
    public static void loadUsername(Photo photo, TextView username, DatabaseReference reference) {
        // The cache is created on the first call.
        if (PhotoActions.usernameCache == null) {
            PhotoActions.usernameCache = new HashMap<String, String>();
        }

        // read from cache
        if (PhotoActions.usernameCache.containsKey(photo.getUserID())) {
            // A cached name appears at once, but a fresh read still runs to refresh it.
            username.setBackgroundResource(0);
            username.setText(PhotoActions.usernameCache.get(photo.getUserID()));
        } else {
            // With no cached name, a blank string over a placeholder bar keeps the view's size
            // until the read returns.
            username.setText("                             ");
            username.setBackgroundResource(R.drawable.text_init_bar_nostroke);
        }

        // One read per bind, whether the cache hit or not.
        reference.child("Users").child(photo.getUserID()).child("username").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The placeholder bar is removed whatever the result.
                username.setBackgroundResource(0);
                if (snapshot.exists()) {
                    // set text
                    username.setText(snapshot.getValue().toString());
                    // The latest name replaces any older cached value for this user ID.
                    PhotoActions.usernameCache.put(photo.getUserID(), snapshot.getValue().toString());
                } else {
                    // A missing username node shows a dash and leaves the cache unchanged.
                    username.setText("-");
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

}
