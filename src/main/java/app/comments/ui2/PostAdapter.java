/*
 * Binds a feed list in which PlaceholderItem entries become a horizontal story row and all other
 * entries are posts drawn through PhotoActions. The story row builds a StoriesAdapter over the
 * shared storyUserIds and storySeenFlags lists after moving seen entries behind the unseen ones.
 * Each post row also gets a quick-comment box. A Handler task writes picks from a pool, drawn
 * without replacement, into the five most recently bound boxes every 6000 ms, and a focus change
 * or a send turns it off. Much of this state is static and shared across adapters: the last bound
 * adapter, the recent boxes, the pool and the task flags.
 */
package app.comments.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.nnkphbs.sixnine.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import app.home.ui.FeedFragment;
import app.model.BaseModel;
import app.model.Photo;
import app.model.PlaceholderItem;
import app.photo.actions.PhotoActions;
import app.story.StoriesAdapter;
import xyz.hanks.library.bang.SmallBangView;

public class PostAdapter extends RecyclerView.Adapter {
    public Context context;
    public Activity activity;
    public List<BaseModel> items;
    public FeedFragment feedFragment;
    /**
     * Parallel to storyUserIds: index i says whether the story of storyUserIds[i] is marked seen,
     * and binding the story row reorders both lists in place.
     */
    public List<Boolean> storySeenFlags;
    public List<String> storyUserIds;
    public StoriesAdapter storiesAdapter;

    /**
     * Reset on every bind, so setStorySeen acts on whichever adapter bound last.
     */
    public static PostAdapter instance;
    /**
     * Shared by every adapter: the quick-comment boxes of up to five of the most recently bound
     * post rows, newest first.
     */
    public static List<EditText> recentEditTexts;
    /**
     * Set when a row's reload button is clicked; insertEmoji's manual path writes only into this
     * box.
     */
    public static EditText lastFocusedEditText;

    /**
     * Made with no Looper argument, so it posts to the thread that built the adapter.
     */
    public Handler handler = new Handler();
    /**
     * Schedules itself again every 6000 ms whether or not insertion is enabled. Only
     * removeCallbacks ends the chain, which onDetachedFromRecyclerView does.
     */
    public Runnable autoEmojiTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (autoInsertEnabled) {
                    // Automatic runs pass false, so insertEmoji walks every box in
                    // recentEditTexts.
                    insertEmoji(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.postDelayed(autoEmojiTask, 6000); // every 6s
        }
    };

    public DatabaseReference databaseRef;
    /**
     * Seeds emojiPool with 31 entries and is copied into the pool again whenever the pool runs
     * empty.
     */
    public static final List<String> emojis = new ArrayList<>(Arrays.asList(
            "\ud83d\ude02", "\ud83d\ude0a", "\ud83d\ude0e", "\ud83d\udc4c", "\u270c\ufe0f", "\ud83d\udc4d",
            "\ud83d\ude4f", "\ud83d\ude0d", "\ud83d\ude0b", "\ud83d\udd25", "\ud83d\udca5", "\ud83c\udf1f",
            "\ud83c\udf89", "\ud83e\udd0d",
            "Hi", "Hey \ud83d\ude04", "Hi \ud83d\ude02", "Hey \u270c\ufe0f", "Hi \u270c\ufe0f", "Hey \ud83d\udc4b",
            "Hi \ud83d\udc4b", "\u2764\ufe0f", "\ud83d\udc9e", "\ud83d\udd96", "\ud83e\udd18",
            "\ud83e\udd19", "\ud83d\udcaa", "\ud83e\udd1e", "\ud83d\udc4a", "\ud83e\udd1b", "\ud83d\udc4f"
    ));
    /**
     * Entries left to draw in the current round; nextEmoji removes each pick, so no entry repeats
     * until all 31 have been used.
     */
    public static List<String> emojiPool = new ArrayList<>();
    /**
     * Starts the auto task on the first post row bound, and again after the adapter running it
     * has been detached.
     */
    public static boolean firstRun = true;
    /**
     * Cleared by any focus change on a quick-comment box and by a send, and set again by a reload
     * click. While it is false the task keeps rescheduling itself but inserts nothing.
     */
    public static boolean autoInsertEnabled = true;

    /**
     * Keeps the passed lists by reference: items is read on every bind, and the two story lists
     * are reordered in place.
     */
    public PostAdapter(@NonNull Context context, @NonNull List<BaseModel> items,
                       FeedFragment feedFragment, @NonNull Activity activity,
                       List<String> storyUserIds, List<Boolean> storySeenFlags) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.databaseRef = Home.appRef();
        this.feedFragment = feedFragment;
        this.storySeenFlags = storySeenFlags;
        this.storyUserIds = storyUserIds;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 comes from getItemViewType for PlaceholderItem entries.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_post_viewer, parent, false);
            return new PostViewHolder(view, viewType);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.storybar_layout, parent, false);
            return new PostViewHolder(view, viewType);
        } else {
            // fallback
            View view = LayoutInflater.from(context).inflate(R.layout.item_post_viewer, parent, false);
            return new PostViewHolder(view, viewType);
        }
    }

    /**
     * Called for each bound post row. It starts the shared task when none is running, registers
     * the row's box in recentEditTexts, and sets the focus, reload and send listeners. The
     * listeners are replaced on every bind, so a recycled holder acts on its current post.
     */
    public void bindEmojiInput(PostViewHolder holder) {
        if (firstRun) {
            // A direct run inserts at once and then schedules the next run 6000 ms later.
            autoEmojiTask.run();
            firstRun = false;
        }

        EditText editTextRef = holder.quickEditText;
        if (recentEditTexts == null) {
            recentEditTexts = new ArrayList<>();
        }
        // A recycled holder brings back the same EditText, which is not added a second time and
        // keeps its old position.
        if (!recentEditTexts.contains(editTextRef)) {
            recentEditTexts.add(0, editTextRef);
        }
        // Each bind adds at most one box, so dropping the last entry keeps the size at five: a
        // sixth box pushes out the oldest.
        if (recentEditTexts.size() > 5) {
            recentEditTexts.remove(recentEditTexts.size() - 1);
        }
        holder.quickEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus, and also hands this row's box to
                // FeedFragment.messageInput.
                handler.removeCallbacks(autoEmojiTask);
                autoInsertEnabled = false;
                FeedFragment.messageInput = holder.quickEditText;
            }
        });
        holder.quickReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // This field is recorded first, so insertEmoji writes the new pick into it.
                    lastFocusedEditText = holder.quickEditText;
                    insertEmoji(true);
                    autoInsertEnabled = true;
                    // A focus change removed the pending run, so the chain is started again.
                    handler.removeCallbacks(autoEmojiTask);
                    handler.postDelayed(autoEmojiTask, 6000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        holder.quickSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text sends nothing and leaves the auto task alone.
                if(!holder.quickEditText.getText().toString().trim().isEmpty()){
                    Photo newPost = PhotoActions.commentOnPhoto(
                            holder.quickEditText.getText().toString().trim(),
                            holder.currentPost,
                            holder.quickEditText,
                            activity,
                            context,
                            databaseRef,
                            holder.commentCount,
                            true
                    ).first;
                    // commentOnPhoto returns a pair; its first value, when present, replaces the
                    // holder's post so that later sends target it.
                    if (newPost != null) {
                        holder.currentPost = newPost;
                    }
                    handler.removeCallbacks(autoEmojiTask);
                    autoInsertEnabled = false;
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates PostViewHolder.
        PostViewHolder vh = (PostViewHolder) holder;
        Photo post;

        final boolean storyBar = vh.viewType == 1;
        instance = this;
        if (storyBar) {
            FeedFragment.secondaryRecycler = vh.storyRecycler;
            FeedFragment.secondaryRecycler.setLayoutManager(
                    new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            // A new StoriesAdapter is made on every bind of the story row. It shares storyUserIds
            // and storySeenFlags by reference.
            storiesAdapter = new StoriesAdapter(context, activity, storyUserIds, storySeenFlags, feedFragment);
            vh.storyRecycler.setAdapter(storiesAdapter);

            // move entries flagged true to the end, keeping both lists aligned
            int i = 0;
            int movedCount = 0;
            // A stable partition; storyUserIds moves in step with the flags. i-- checks again
            // the index that now holds the next entry, and the loop stops on reaching the moved
            // block. Example: flags [T,F,T,F] become [F,F,T,T].
            while (i < storySeenFlags.size() && i != storySeenFlags.size() - movedCount) {
                if (storySeenFlags.get(i).booleanValue()) {

                    boolean seen = storySeenFlags.get(i).booleanValue();
                    String userId = storyUserIds.get(i);

                    storySeenFlags.remove(i);
                    storySeenFlags.add(seen);

                    storyUserIds.remove(i);
                    storyUserIds.add(userId);

                    movedCount++;
                    i--;
                }

                i++;
            }

            // Refreshes the new StoriesAdapter after the reorder, so it sees unseen stories first.
            storiesAdapter.notifyDataSetChanged();
        } else {
            try {
                // A non-Photo entry throws here; the outer catch prints it and the row stays as it
                // was.
                post = (Photo) items.get(position);

                // Compares user ids, not posts: a recycled holder that last showed another post by
                // the same user keeps its username text and skips the lookup.
                boolean samePost = vh.currentPost != null
                        && vh.currentPost.getUserID().equals(post.getUserID());

                vh.currentPost = post;

                // update views
                if (!samePost) {
                    PhotoActions.loadUsername(post, vh.username, databaseRef);
                }

                try {
                    // If this throws, bindEmojiInput is skipped for the row.
                    PhotoActions.bindPhotoView(
                            databaseRef,
                            vh.currentPost,
                            context,
                            vh.timePosted,
                            vh.location,
                            vh.locationSeparator,
                            vh.editedLabel,
                            vh.editedSeparator,
                            vh.captionWrapper,
                            vh.caption,
                            vh.viewMoreText,
                            vh.imageWrapper,
                            vh.likeCount,
                            vh.commentCount,
                            vh.shareCount,
                            vh.postImage,
                            vh.userImage,
                            vh.myProfileImage,
                            activity,
                            vh.likeWrapper,
                            vh.commentWrapper,
                            vh.heartBang,
                            vh.username,
                            vh.options,
                            vh.verifiedBadge,
                            vh.heartOnPost,
                            Home.instance,
                            false,
                            vh.shareWrapper,
                            vh.shareButton,
                            vh.followButton
                    );

                    bindEmojiInput(vh);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws only when forced or when the text is empty; otherwise it returns an empty string. An
     * empty pool is refilled from emojis, and the index is uniform over the pool because min is 0,
     * so this is nextInt(size). Example: with 3 entries left, nextInt(3) picks 0 to 2 and the pool
     * drops to 2.
     */
    public static String nextEmoji(String text, boolean force) {
        if (force || TextUtils.isEmpty(text)) {
            if (emojiPool == null || emojiPool.size() == 0) {
                emojiPool = new ArrayList<>();
                emojiPool.addAll(emojis);
            }
            int min = 0;
            int max = emojiPool.size() - 1;
            int random = new Random().nextInt((max - min) + 1) + min;
            String emoji = emojiPool.get(random);
            emojiPool.remove(random);

            return emoji;
        } else {
            return "";
        }
    }

    /**
     * Acts on the adapter that bound last. The flag is set before the refresh, so if no story row
     * has been bound yet the null storiesAdapter throws, the exception is caught and the flag
     * stays changed. An index out of range is caught the same way.
     */
    public static void setStorySeen(int index, boolean value) {
        try {
            if (instance != null) {
                instance.storySeenFlags.set(index, value);
                instance.storiesAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until some post row has been bound. A manual call with lastFocusedEditText set
     * forces a pick into that box only; otherwise every box in recentEditTexts is set to what
     * nextEmoji returns for its current text, with force as passed.
     */
    public void insertEmoji(boolean manualTrigger) {
        if (recentEditTexts == null) return;

        if (manualTrigger && lastFocusedEditText != null) {
            String newText = nextEmoji(lastFocusedEditText.getText().toString(), manualTrigger);
            lastFocusedEditText.setText(newText);
        } else {
            for (int i = 0; i < recentEditTexts.size(); i++) {
                String newText = nextEmoji(recentEditTexts.get(i).getText().toString(), manualTrigger);
                recentEditTexts.get(i).setText(newText);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // A replaced or left list ends this adapter's chain; the next adapter's first bind starts
        // it again.
        handler.removeCallbacks(autoEmojiTask);
        firstRun = true;
    }

    /**
     * PlaceholderItem entries become the story row (type 1); Photo and every other entry become
     * post rows (type 0).
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof PlaceholderItem) {
            return 1;
        } else if (items.get(position) instanceof Photo) {
            return 0;
        } else {
            return 0;
        }
    }

    /**
     * One holder class serves both row kinds. findViewById returns null for ids that the inflated
     * layout lacks, so fields missing from that layout stay null.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder {
        // user info (profile pic & username)
        public TextView username;
        public CircleImageView userImage;

        // quick comment section images & components
        public CircleImageView myProfileImage;
        public ImageView quickReload;
        public ImageButton quickSend;
        public EditText quickEditText;

        // user interactions & content boxes
        public View commentWrapper;
        public View likeWrapper;
        public View shareWrapper;
        public View shareButton;
        public ImageView followButton;
        public View captionWrapper;
        public View imageWrapper;

        // like & comment & shares count & image & animation
        public SmallBangView heartBang;
        public ImageView heartOnPost;
        public TextView likeCount;
        public TextView commentCount;
        public TextView shareCount;

        // post info like caption, time posted & more
        public TextView caption;
        public TextView location;
        public TextView editedLabel;
        public TextView timePosted;
        public TextView viewMoreText;
        public TextView editedSeparator;
        public TextView locationSeparator;
        public ImageButton options;

        // images for post
        public ImageView postImage;

        // verified
        public ImageView verifiedBadge;

        // STORYBAR
        public RecyclerView storyRecycler;

        /**
         * The post this row shows, replaced on every bind and after a send that returns a new
         * post.
         */
        public Photo currentPost;

        /**
         * Fixed at creation; onBindViewHolder uses it to choose between the story path and the
         * post path.
         */
        public int viewType;

        public PostViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);

            username = itemView.findViewById(R.id.username);
            userImage = itemView.findViewById(R.id.userImage);

            View quickCommentLayout = itemView.findViewById(R.id.quick_comment);
            // Without a quick_comment container the four quick-comment fields stay null.
            if (quickCommentLayout != null) {
                myProfileImage = quickCommentLayout.findViewById(R.id.my_profile_img);
                quickReload = itemView.findViewById(R.id.quick_comment).findViewById(R.id.quick_reload);
                quickSend = itemView.findViewById(R.id.quick_comment).findViewById(R.id.quick_send_btn);
                quickEditText = itemView.findViewById(R.id.quick_comment).findViewById(R.id.quickEditText);
            }

            commentWrapper = itemView.findViewById(R.id.commentWrapper);
            likeWrapper = itemView.findViewById(R.id.likeWrapper);
            shareWrapper = itemView.findViewById(R.id.shareWrapper);
            shareButton = itemView.findViewById(R.id.shareButton);
            followButton = itemView.findViewById(R.id.followButton);
            captionWrapper = itemView.findViewById(R.id.captionWrapper);
            imageWrapper = itemView.findViewById(R.id.imageWrapper);

            heartBang = itemView.findViewById(R.id.heartImageView);
            heartOnPost = itemView.findViewById(R.id.heartOnPostImage);
            likeCount = itemView.findViewById(R.id.likeCount);
            commentCount = itemView.findViewById(R.id.commentCount);
            shareCount = itemView.findViewById(R.id.shareCount);
            caption = itemView.findViewById(R.id.caption);
            location = itemView.findViewById(R.id.location);
            editedLabel = itemView.findViewById(R.id.editedBoolean);
            timePosted = itemView.findViewById(R.id.timePosted);
            viewMoreText = itemView.findViewById(R.id.viewmore_text);
            editedSeparator = itemView.findViewById(R.id.edited_Trenner);
            locationSeparator = itemView.findViewById(R.id.location_Trenner);
            options = itemView.findViewById(R.id.options);
            postImage = itemView.findViewById(R.id.postImage);
            verifiedBadge = itemView.findViewById(R.id.verified);

            this.storyRecycler = itemView.findViewById(R.id.story_RecyclerView);

            this.viewType = viewType;
        }
    }
}
