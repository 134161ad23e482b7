/*
 * Shows a mixed list of notification items, where each item's class picks its row type: date
 * banner, new-count indicator, group summary or single notification. getItemViewType maps the
 * class to a number. onCreateViewHolder inflates the matching layout and stores that number in the
 * holder, and onBindViewHolder casts the item back by it. Single notifications get translated
 * text, a collapse count and timestamps at once. Username, profile photo, post image and verified
 * badge arrive later through single-value database listeners.
 */
package app.comments.ui2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Profile.ProfileFragment;
import com.evrovan.media.odomamedia.Search.UserSearchProfileActivity;
import com.evrovan.nnkphbs.sixnine.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.DatabaseHelper;
import app.media.util.MediaUtils;
import app.model.DateBannerItem;
import app.model.Notification;
import app.model.NotificationCount;
import app.model.NotificationGroup;
import xyz.hanks.library.bang.SmallBangView;

public class LikeNotificationAdapter
        extends RecyclerView.Adapter {

    public Context context;
    public List<Notification> items;
    public String tag = "LikeNotificationAdapter";
    public boolean likeAnimationPlayed;
    /**
     * Maps user id to username. A hit sets the label at once, without a database read.
     */
    public Map<String, String> usernameCache;

    public LikeNotificationAdapter(Context context, List<Notification> items) {
        this.context = context;
        this.items = items;
        this.likeAnimationPlayed = false;
        usernameCache = new HashMap<>();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {

        View view = null;
        LikeViewHolder vh;
        // getItemViewType returns only 0 to 3, so each type here gets its own layout.
        if (viewType == 0) { // date banner
            view = LayoutInflater.from(context)
                    .inflate(R.layout.like_datumbanner_layout,
                            parent, false);
            vh = new LikeViewHolder(view, viewType);
        } else if (viewType == 1) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.like_each_item_layout,
                            parent, false);
            vh = new LikeViewHolder(view, viewType);
        } else if (viewType == 2) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.like_new_indikator_layout,
                            parent, false);
            vh = new LikeViewHolder(view, viewType);
        } else if (viewType == 3) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.like_info_layout,
                            parent, false);
            vh = new LikeViewHolder(view, viewType);
        } else {
            vh = new LikeViewHolder(view, viewType);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Holders are recycled, so every value a row shows has to be set or reset on each bind.
        LikeViewHolder myHolder = (LikeViewHolder) holder;

        boolean isDateTrenner = myHolder.viewType == 0;
        boolean isNewNotifyIndikator = myHolder.viewType == 2;
        boolean isNewInfo = myHolder.viewType == 3;
        if (isDateTrenner) {
            // The banner layout reuses the username label id to show the date.
            DateBannerItem item = (DateBannerItem) items.get(position);
            myHolder.usernameLabel.setText(item.getDate());
            return;
        } else if (isNewNotifyIndikator) {
            NotificationCount count = (NotificationCount) items.get(position);
            myHolder.usernameLabel.setText(count.getNrNew());
            return;
        } else if (isNewInfo) {
            NotificationGroup group = (NotificationGroup) items.get(position);
            myHolder.totalCountLabel.setText(
                    ProfileFragment.PrepareNumber(group.getCountGesamtNotifies()));
            myHolder.newCountLabel.setText(
                    ProfileFragment.PrepareNumber(group.getCountNewNotifies()));
            // A NotificationCountDialog built from this group handles taps on the total count.
            myHolder.totalCountWrapper.setOnClickListener(new NotificationCountDialog(this, group));
            // With at least one new notification, the wrapper is shown and the animation is
            // pre-selected. LikeAnimationRunnable then runs 500 ms later.
            if (group.getCountNewNotifies() > 0) {
                myHolder.newNotifiesWrapper.setVisibility(View.VISIBLE);
                myHolder.likeAnimation.setSelected(true);
                new Handler().postDelayed(new LikeAnimationRunnable(this, myHolder), 500);
                myHolder.likeAnimation.setOnClickListener(new ActionClickListener(this, myHolder));
            } else
                myHolder.newNotifiesWrapper.setVisibility(View.GONE);
            return;
        }

        Notification notification = items.get(position);
        String text = notification.getText();

        // Stored text is a key string. Four keys must match exactly, but the comment key is
        // searched inside the text and replaced, so text around it stays. Any other text shows
        // loading_failed.
        if (text.equals(context.getString(R.string.key___liked_your_post)))
            text = context.getString(R.string.liked_your_post);
        else if (text.contains(context.getString(R.string.key___commented)))
            text = text.replace(context.getString(R.string.key___commented),
                    context.getString(R.string.commented_your_post));
        else if (text.equals(context.getString(R.string.key___following_you)))
            text = context.getString(R.string.started_following_you);
        else if (text.equals(context.getString(R.string.key___mentioned_in_global_chat)))
            text = context.getString(R.string.mentioned_you_in_the_global_chat);
        else if (text.equals(context.getString(R.string.key___visited_profile)))
            text = context.getString(R.string.visited_your_profile);
        else
            text = context.getString(R.string.loading_failed);

        // Newlines become spaces, then each pair of spaces becomes one in a single pass. So three
        // spaces end as two, and four spaces also end as two.
        text = text.replace("\n", " ");
        text = text.replace("  ", " ");
        int counter = notification.getNotificationsCollapsedIntoThisOne_Count();
        // A counter above 1 shows, for example, 3x. Values of 0 or 1 hide the label and divider
        // with INVISIBLE, which keeps their space in the row.
        if (counter > 1) {
            myHolder.collapsedCountLabel.setText(counter + "x");
            myHolder.collapsedCountLabel.setVisibility(View.VISIBLE);
            myHolder.collapsedDivider.setVisibility(View.VISIBLE);
        } else {
            myHolder.collapsedCountLabel.setVisibility(View.INVISIBLE);
            myHolder.collapsedDivider.setVisibility(View.INVISIBLE);
        }
        myHolder.commentLabel.setBackgroundResource(0);
        // Html.fromHtml interprets markup in the translated string. The background is cleared
        // first.
        myHolder.commentLabel.setText(Html.fromHtml(text));

        // user image + username
        ImageView iv_userImage = myHolder.userImage;
        TextView tv_username = myHolder.usernameLabel;
        String userid = notification.getUserid();
        // Name and image are reset before the asynchronous lookups, so a recycled row doesn't keep
        // the previous user's name or photo.
        tv_username.setText("");
        MediaUtils.loadImageSafely(context, new DefaultPhotoTarget(iv_userImage));
        if (usernameCache.containsKey(userid)) {
            tv_username.setBackgroundResource(0);
            tv_username.setText(usernameCache.get(userid));
        } else {
            // Without a cached name, a placeholder bar and a run of spaces fill the label until
            // UsernameListener reads Users/userid/username.
            tv_username.setBackgroundResource(R.drawable.text_init_bar);
            tv_username.setText("                             ");
            Home.appRef().child("Users").child(userid).child("username")
                    .addListenerForSingleValueEvent(new UsernameListener(this, tv_username, userid));
        }
        // The profile photo is read from the database on every bind, with no cache.
        DatabaseHelper.getReference("Users", userid, "profilePhoto")
                .addListenerForSingleValueEvent(new UserPhotoListener(this, iv_userImage));


        // post image
        if (notification.isIspost()) {
            Log.d(tag, "onBindViewHolder: Notification for Post");
            // Only post notifications show the post image: first a gray placeholder, then the path
            // read from Photo/postid/imagePath. Other notifications hide it with GONE.
            myHolder.postImage.setVisibility(View.VISIBLE);
            ImageView postImage = myHolder.postImage;
            String postid = notification.getPostid();
            MediaUtils.loadImageSafely(context,
                    new GrayPlaceholderTarget(postImage));
            Home.appRef().child("Photo").child(postid).child("imagePath")
                    .addListenerForSingleValueEvent(new StatusPhotoListener(this, postImage));
        } else {
            myHolder.postImage.setVisibility(View.GONE);
        }

        // date + time
        Object timestamp = notification.getTimestamp();
        // Only a Long timestamp is shown. Null or any other type leaves both labels and their
        // backgrounds as an earlier bind left them.
        if (timestamp != null) {
            if (timestamp instanceof Long) {
                myHolder.dateLabel.setBackgroundResource(0);
                myHolder.timeLabel.setBackgroundResource(0);
                myHolder.timeLabel.setText(MediaUtils.formatRelativeTime(
                        (Long) timestamp, false, context, false, false, true));
                // DateUtils gives a span relative to now, such as 5 minutes ago, while the time
                // label uses MediaUtils' formatter.
                myHolder.dateLabel.setText(
                        DateUtils.getRelativeTimeSpanString((Long) timestamp).toString());
            }
        }

        // click listeners
        myHolder.userImage.setOnClickListener(new ItemProfileClickListener(this, notification));
        // Image, name and the whole row each get a listener tied to this notification, replaced on
        // every bind.
        myHolder.usernameLabel.setOnClickListener(new ItemProfileTapListener(this, notification));
        myHolder.itemView.setOnClickListener(new NotificationClickListener(this, notification));

        // verified icon
        myHolder.verifiedIcon.setVisibility(View.GONE);
        // The badge is hidden first, and VerifiedBadgeImageListener can show it after reading
        // verifiedusers/userid.
        Home.appRef().child("verifiedusers").child(notification.getUserid())
                .addListenerForSingleValueEvent(new VerifiedBadgeImageListener(this, myHolder));

        // long click to get options
        myHolder.itemWrapper.setOnLongClickListener(new OptionMenuLongClickListener(this, notification));

    }

    /**
     * Opens the search profile screen for the notification's sender, passing the user id as
     * SearchedUserid. If starting the activity throws, the exception is printed and ignored.
     */
    public void openUserProfile(Notification item) {
        try {
            Intent profilePage = new Intent(context, UserSearchProfileActivity.class);
            profilePage.putExtra("SearchedUserid", item.getUserid());
            context.startActivity(profilePage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts every item, banners and summaries included.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in this order, and anything unmatched falls back to 1, so it is cast to
        // Notification when bound.
        if (items.get(position) instanceof DateBannerItem)
            return 0; // 0 ist Date Banner Trenner
        if (items.get(position) instanceof NotificationCount)
            return 2; // 2 ist New Notifications Indikator
        if (items.get(position) instanceof NotificationGroup)
            return 3; // 3 ist Info
        else
            return 1; // 1 ist normale Notification mit 1 notification reingepackt
    }

    /**
     * One holder class serves all four layouts. findViewById returns null for ids absent from the
     * inflated layout, so each type can use only its own fields.
     */
    public class LikeViewHolder extends RecyclerView.ViewHolder {

        public ImageView userImage, postImage, verifiedIcon;
        public TextView usernameLabel, commentLabel, dateLabel, timeLabel, collapsedCountLabel, totalCountLabel, newCountLabel;
        public View itemWrapper, collapsedDivider, newNotifiesWrapper, totalCountWrapper;
        public SmallBangView likeAnimation;
        /**
         * The row type from onCreateViewHolder, read back in onBindViewHolder to choose the cast.
         */
        public int viewType;

        public LikeViewHolder(@NonNull View view, int viewType) {
            super(view);
            this.userImage = view.findViewById(R.id.like_each_item_user_img);
            this.postImage = view.findViewById(R.id.like_each_item_post_image);
            this.usernameLabel = view.findViewById(R.id.like_each_item_username);
            this.verifiedIcon = view.findViewById(R.id.verified);
            ImageView ultraIcon = view.findViewById(R.id.ultrauser);
            this.commentLabel = view.findViewById(R.id.like_each_item_comment);
            this.dateLabel = view.findViewById(R.id.like_date);
            this.timeLabel = view.findViewById(R.id.like_uhrzeit);
            this.itemWrapper = view.findViewById(R.id.wrapper_alles_notification);
            this.collapsedCountLabel = view.findViewById(R.id.amountCollapses);
            this.collapsedDivider = view.findViewById(R.id.amountCollapsesTrenner);
            this.totalCountLabel = view.findViewById(R.id.totalCount);
            this.newCountLabel = view.findViewById(R.id.newCount);
            this.likeAnimation = view.findViewById(R.id.textViewAnimation_smallbang);
            this.newNotifiesWrapper = view.findViewById(R.id.newNotifiesWrapper);
            this.totalCountWrapper = view.findViewById(R.id.totalCountWrapper);
            this.viewType = viewType;
        }
    }

}
