/*
 * Binds the comments of one post into RecyclerView rows and handles liking them.
 * onCreateViewHolder inflates layout_each_comment into a CommentViewHolder. onBindViewHolder first
 * fills the row from the local Comment and resets views a recycled row may still show. It then
 * starts three single-value reads under Home.appRef(): verifiedusers, Users and
 * PhotoInteraction/<postId>/CommentLikes. Their listener classes later write into the same holder.
 * usernameCache is shared with CommentDataListener, which fills it. toggleLike re-reads the user's
 * like node before it changes the local count, the stored counter and the node.
 */
package app.comments.ui2;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.nnkphbs.sixnine.R;

import app.comments.ui.CommentsSheet;
import app.media.util.MediaUtils;
import app.model.Comment;
import app.util.DatabaseHelper;
import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating, resources, colours and animations here, and read by the listener classes
     * through the adapter.
     */
    public Context context;
    public Activity activity;
    /**
     * Row data: getItemCount and onBindViewHolder both read this list directly.
     */
    public List<Comment> comments;
    /**
     * Post key under PhotoInteraction, used for the like node and the like counter paths.
     */
    public String postId;
    public CommentsSheet sheet;
    /**
     * Maps a user ID to a username. CommentDataListener fills it and onBindViewHolder reads it to
     * decide between the name and placeholder bars. It starts empty and is not cleared here.
     */
    public Map<String, String> usernameCache;

    /**
     * The FragmentManager argument is not stored. The comment list is kept by reference, so
     * changes the caller makes to it appear on the next bind.
     */
    public CommentAdapter(@NonNull Context context, String postID, FragmentManager fm,
                          Activity activity, List<Comment> comments, CommentsSheet sheet) {
        this.context  = context;
        this.activity = activity;
        this.postId   = postID;
        this.comments = comments;
        this.sheet = sheet;
        usernameCache = new HashMap<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int itemType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(context).inflate(
                R.layout.layout_each_comment, viewGroup, false);
        // The view type is passed into the holder and kept in its viewType field, which
        // onBindViewHolder checks.
        return new CommentViewHolder(v, itemType);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type 0, so every holder passes the viewType check in onBindViewHolder.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder rawHolder, int position) {
        // Every holder comes from onCreateViewHolder, which only creates CommentViewHolder.
        CommentViewHolder holder = (CommentViewHolder) rawHolder;

        // Only rows of view type 0 are bound
        boolean isCommentRow = holder.viewType == 0;
        // A holder created with any other type would keep its old contents untouched.
        if (!isCommentRow) return;

        // The listeners read holder.comment when they fire, so they always see the comment of the
        // latest bind.
        holder.comment = comments.get(position);
        // Removes a placeholder bar left on this view by an earlier uncached bind.
        holder.postedText.setBackgroundResource(0);

        // ── Relative / age label ─────────────────────────────────────────────
        // The timestamp is only shown when it is stored as a Long.
        if (holder.comment.getTimestamp() instanceof Long) {
            Comment comment = holder.comment;
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date currentTime = cal.getTime();
            sdf.format(currentTime);
            String days;
            try {
                Date previousTime = new Date((Long) comment.getTimestamp());
                // Milliseconds since the comment was posted.
                long difference = currentTime.getTime() - previousTime.getTime();
                // Integer division truncates to whole days. For example, 90,000,000 ms gives
                // 90,000 s, then 1,500 min, then 25 h, then 1, so the label is "1d".
                days = String.valueOf(Math.round(
                        (difference / 1000) / 60 / 60 / 24));
            } catch (Exception e) {
                e.printStackTrace();
                days = "0";
            }

            // "0" means less than a full day, or that the block above failed. That case uses the
            // platform relative label instead of a day count.
            if (!days.equals("0")) {
                holder.timeText.setText(days + "d");
            } else {
                // Passing a time one minute earlier makes a just-posted comment read as at least a
                // minute old.
                holder.timeText.setText(DateUtils.getRelativeTimeSpanString(
                        ((Long) holder.comment.getTimestamp()) - (1000 * 60)).toString());
            }

            // Time of day
            holder.timeOfDayText.setText(MediaUtils.formatRelativeTime(
                    (Long) holder.comment.getTimestamp(), false, context, false, false, true));
        }
        // Otherwise the timestamp views are left unchanged.

        // ── Click listeners ──────────────────────────────────────────────────
        holder.userImage.setOnClickListener(new SearchProfileClickListener(this,holder));
        holder.usernameText.setOnClickListener(new SearchProfileTapListener(this,holder));
        holder.replyText.setOnClickListener(new MentionClickListener(this,holder));
        // The two copy listeners are not set on a view here; they are passed to
        // CommentMenuListener and LikeGestureListener.
        CopyTextLongClickListener copyLongClickListener = new CopyTextLongClickListener(this, holder);
        CopyTextClickListener copyClickListener = new CopyTextClickListener(this, holder);

        // Verified badge — hidden by default, shown if user is verified
        holder.verifiedBadge.setVisibility(View.GONE);
        // The badge was hidden first so a recycled row does not show the previous author's badge
        // while this read is pending.
        Home.appRef().child("verifiedusers").child(holder.comment.getUserID())
                .addListenerForSingleValueEvent(new VerifiedBadgeViewListener(this,holder));

        // ── Username ─────────────────────────────────────────────────────────
        // Show the cached username, otherwise placeholder bars
        if (usernameCache.containsKey(holder.comment.getUserID())) {
            // Clears a placeholder bar left from an earlier uncached bind of this recycled view.
            holder.usernameText.setBackgroundResource(0);
            holder.usernameText.setText(usernameCache.get(holder.comment.getUserID()));
        } else {
            // The space strings give the bars their width. CommentDataListener clears both
            // backgrounds and replaces the text when the user read returns.
            holder.postedText.setBackgroundResource(R.drawable.text_init_bar_nostroke);
            holder.postedText.setText("                                           ");
            holder.usernameText.setBackgroundResource(R.drawable.text_init_bar_nostroke);
            holder.usernameText.setText("                        ");
        }

        // Fetch fresh username + comment text from Firebase
        Home.appRef().child("Users").child(holder.comment.getUserID())
                .addListenerForSingleValueEvent(new CommentDataListener(this, holder));

        // itemClickListener and listLikeClickListener are not attached here either; they go to
        // LikeGestureListener with the like-node result.
        holder.optionsButton.setOnClickListener(new CommentMenuListener(this,holder,copyClickListener));
        ItemClickListener itemClickListener = new ItemClickListener(this,holder);
        ListLikeClickListener listLikeClickListener = new ListLikeClickListener(this,holder);

        // ── Like button state ─────────────────────────────────────────────────
        holder.likeCountText.setText("" + holder.comment.getLikeCount());
        holder.likeCountText.setTextColor(ContextCompat.getColor(context, R.color.hint_gray2));
        holder.likeIcon.setImageResource(R.drawable.ic_heart_like_heller);

        // Check if current user already liked this comment
        Home.appRef().child("PhotoInteraction").child(postId)
                .child("CommentLikes").child(holder.comment.getCommentID())
                .child(Home.userId())
                .addListenerForSingleValueEvent(new LikeGestureListener(this,holder,itemClickListener,copyLongClickListener,listLikeClickListener));
    }

    @Override
    public int getItemCount() { return comments.size(); }

    // ── ViewHolder ────────────────────────────────────────────────────────────

    public class CommentViewHolder extends RecyclerView.ViewHolder {

        public Comment comment;
        public TextView postedText, replyText, usernameText, timeText,
                likeCountText,timeOfDayText;
        public ImageView optionsButton, likeIcon;
        public CircleImageView userImage;
        public View wrapView, verifiedBadge, likeWrap;
        /**
         * The view type given at creation.
         */
        public int viewType;

        public CommentViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);

            postedText     = itemView.findViewById(R.id.comment_posted);
            replyText      = itemView.findViewById(R.id.comment_reply);
            usernameText   = itemView.findViewById(R.id.comment_posted_username);
            wrapView       = itemView.findViewById(R.id.wrap_everything);
            timeText       = itemView.findViewById(R.id.comment_time_posted);
            // replyText is looked up a second time with the same ID.
            replyText      = itemView.findViewById(R.id.comment_reply);
            likeCountText  = itemView.findViewById(R.id.comment_likes);
            optionsButton  = itemView.findViewById(R.id.options);
            userImage      = itemView.findViewById(R.id.user_img);
            timeOfDayText = itemView.findViewById(R.id.comment_posted_uhrzeit);
            verifiedBadge  = itemView.findViewById(R.id.verified);
            // Like button elements
            likeIcon       = itemView.findViewById(R.id.likeButton);
            // This replaces the lookup of comment_likes above, so likeCountText refers to the
            // likeCount view.
            likeCountText  = itemView.findViewById(R.id.likeCount);
            likeWrap       = itemView.findViewById(R.id.likeWrap);

            // Checked in onBindViewHolder; getItemViewType makes it 0 for every row.
            this.viewType  = viewType;
        }
    }
    /**
     * Flips the like of the user key Home.userId() on this comment. If the like node is absent, it adds
     * a like; if present, it removes it unless liked is true. Each branch adds 1 or -1 to the stored
     * likeCount under Comments/<commentID> in a transaction, then sets or removes the like node.
     * The row shows the count from the local Comment, the one the row was bound with when tapped.
     */
    public void toggleLike(final boolean liked, final CommentViewHolder holder) {
        final Comment comment = holder.comment;

        // The node is read again at tap time, so the branch follows the stored like state rather
        // than the icon on screen.
        Home.appRef().child("PhotoInteraction").child(postId)
                .child("CommentLikes").child(holder.comment.getCommentID()).child(Home.userId())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // The pulse plays on every answer, including the liked early return below.
                        holder.likeIcon.startAnimation(
                                AnimationUtils.loadAnimation(context, R.anim.pulse_like_oncomment));

                        if (!dataSnapshot.exists()) {
                            // Like
                            long newCount = comment.getLikeCount() + 1;
                            comment.setLikeCount(newCount);
                            // The counter change and the like-node write are separate calls, so
                            // one can succeed while the other fails.
                            DatabaseHelper.addToCount(Home.appRef().child("PhotoInteraction").child(postId)
                                    .child("Comments").child(comment.getCommentID()).child("likeCount"), 1);
                            Home.appRef().child("PhotoInteraction").child(postId)
                                    .child("CommentLikes").child(comment.getCommentID())
                                    .child(Home.userId()).setValue(true);

                            holder.likeCountText.setText("" + newCount);
                            holder.likeIcon.setImageResource(R.drawable.ic_heart_like_filled);
                            holder.likeCountText.setTextColor(ContextCompat.getColor(context, R.color.red_like));
                        } else {
                            // When liked is true and the node exists, nothing changes except the
                            // pulse already started.
                            if (liked) return;
                            // Unlike
                            long newCount = comment.getLikeCount() - 1;
                            // The clamp applies only to the local count. For example, a local 0
                            // stays 0 while the stored counter still gets -1.
                            if (newCount < 0) newCount = 0;
                            comment.setLikeCount(newCount);
                            DatabaseHelper.addToCount(Home.appRef().child("PhotoInteraction").child(postId)
                                    .child("Comments").child(comment.getCommentID()).child("likeCount"), -1);
                            Home.appRef().child("PhotoInteraction").child(postId)
                                    .child("CommentLikes").child(comment.getCommentID())
                                    .child(Home.userId()).removeValue();

                            holder.likeCountText.setText("" + newCount);
                            holder.likeIcon.setImageResource(R.drawable.ic_heart_like_heller);
                            holder.likeCountText.setTextColor(ContextCompat.getColor(context, R.color.hint_gray2));
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) { }
                });
    }
}
