/*
 * Binds a story screen. inflate creates the activity_story layout, finds each required child by ID
 * and wraps them in final fields. inflate is the only factory here: it checks the views one at a
 * time and either returns a complete binding or throws naming the first view that was missing. The
 * send and emoji ImageButtons must be present, yet they are not kept as fields, so code that needs
 * them has to look them up again on the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.evrovan.nnkphbs.sixnine.R;
import com.vanniktech.emoji.EmojiEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.shts.android.storiesprogressview.StoriesProgressView;

public final class StoryBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView delete;

    @NonNull
    public final ShapeableImageView image;

    @NonNull
    public final LinearLayout messageWrapperStory;

    @NonNull
    public final LinearLayout nameEtcWrapperStory;

    @NonNull
    public final CircleImageView profileImage;

    @NonNull
    public final StoriesProgressView storiesProgressView;

    @NonNull
    public final EmojiEditText storyTextSend;

    @NonNull
    public final TextView timestamp;

    @NonNull
    public final TextView username;

    @NonNull
    public final TextView viewCount;

    @NonNull
    public final LinearLayout viewCountWrapper;

    /**
     * Arguments are matched by position, and several share a type, so a swapped pair still
     * compiles. The root is rootView (rootLayout is the same view again), and delete is the
     * ImageView, not either ImageButton.
     */
    public StoryBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar,
            @NonNull ImageButton sendButton, @NonNull RelativeLayout rootLayout,
            @NonNull ImageButton emojiButton, @NonNull ImageView delete,
            @NonNull ShapeableImageView image, @NonNull LinearLayout messageWrapper,
            @NonNull LinearLayout nameEtcWrapper, @NonNull CircleImageView profileImage,
            @NonNull StoriesProgressView storiesProgressView, @NonNull EmojiEditText storyTextSend,
            @NonNull TextView timestamp, @NonNull TextView username, @NonNull TextView viewCount,
            @NonNull LinearLayout viewCountWrapper) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.delete = delete;
        this.image = image;
        this.messageWrapperStory = messageWrapper;
        this.nameEtcWrapperStory = nameEtcWrapper;
        this.profileImage = profileImage;
        this.storiesProgressView = storiesProgressView;
        this.storyTextSend = storyTextSend;
        this.timestamp = timestamp;
        this.username = username;
        this.viewCount = viewCount;
        this.viewCountWrapper = viewCountWrapper;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Each view is looked up only after the one before it was found. If several are absent, only
     * the first missing one is reported.
     */
    @NonNull
    public static StoryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflating with a null parent and attachToRoot false gives an unattached root without
        // parent layout params, so the caller must add getRoot to a window or parent itself.
        View root = layoutInflater.inflate(R.layout.activity_story, null, false);
        // missingId holds the ID of the view now being checked, so the throw at the end can name the
        // first view that was not found.
        int missingId = R.id.ProgressBar;
        ProgressBar progressBar = root.findViewById(R.id.ProgressBar);
        if (progressBar != null) {
            // For the first two views, missingId is set before the lookup. From btn_emoji on, the
            // else branches set it after a failed lookup instead. Either way it holds the failing
            // ID when control reaches the throw.
            missingId = R.id.Story_btn_send;
            ImageButton sendButton = root.findViewById(R.id.Story_btn_send);
            if (sendButton != null) {
                // The cast runs only after sendButton is found. A root of any other type throws
                // ClassCastException here rather than the missing-view error.
                RelativeLayout rootView = (RelativeLayout) root;
                ImageButton emojiButton = root.findViewById(R.id.btn_emoji);
                if (emojiButton != null) {
                    ImageView delete = root.findViewById(R.id.delete);
                    if (delete != null) {
                        ShapeableImageView image = root.findViewById(R.id.image);
                        if (image != null) {
                            LinearLayout messageWrapper = root.findViewById(R.id.message_wrapper_story);
                            if (messageWrapper != null) {
                                LinearLayout nameEtcWrapper = root.findViewById(R.id.nameEtcWrapper_Story);
                                if (nameEtcWrapper != null) {
                                    CircleImageView profileImage = root.findViewById(R.id.profileImage);
                                    if (profileImage != null) {
                                        StoriesProgressView storiesProgressView = root.findViewById(R.id.storiesProgressView);
                                        if (storiesProgressView != null) {
                                            EmojiEditText storyTextSend = root.findViewById(R.id.story_text_send);
                                            if (storyTextSend != null) {
                                                TextView timestamp = root.findViewById(R.id.timestamp);
                                                if (timestamp != null) {
                                                    TextView username = root.findViewById(R.id.username);
                                                    if (username != null) {
                                                        TextView viewCount = root.findViewById(R.id.viewCount);
                                                        if (viewCount != null) {
                                                            LinearLayout viewCountWrapper = root.findViewById(R.id.viewCountWrapper);
                                                            if (viewCountWrapper != null) {
                                                                // rootView is passed twice, filling both the
                                                                // rootView and rootLayout parameters. sendButton and
                                                                // emojiButton are passed but dropped by the
                                                                // constructor.
                                                                return new StoryBinding(rootView, progressBar, sendButton, rootView, emojiButton, delete, image, messageWrapper, nameEtcWrapper, profileImage, storiesProgressView, storyTextSend, timestamp, username, viewCount, viewCountWrapper);
                                                            }
                                                            // Reached only when viewCountWrapper is null,
                                                            // because the if above returns otherwise.
                                                            missingId = R.id.viewCountWrapper;
                                                        } else {
                                                            missingId = R.id.viewCount;
                                                        }
                                                    } else {
                                                        missingId = R.id.username;
                                                    }
                                                } else {
                                                    missingId = R.id.timestamp;
                                                }
                                            } else {
                                                missingId = R.id.story_text_send;
                                            }
                                        } else {
                                            missingId = R.id.storiesProgressView;
                                        }
                                    } else {
                                        missingId = R.id.profileImage;
                                    }
                                } else {
                                    missingId = R.id.nameEtcWrapper_Story;
                                }
                            } else {
                                missingId = R.id.message_wrapper_story;
                            }
                        } else {
                            missingId = R.id.image;
                        }
                    } else {
                        missingId = R.id.delete;
                    }
                } else {
                    missingId = R.id.btn_emoji;
                }
            }
        }
        // Every failed check ends here. Example: if progressBar is found but sendButton is not,
        // missingId still holds Story_btn_send from the earlier assignment. If timestamp is
        // missing, the chain passes progressBar through storyTextSend, the else at the timestamp
        // check sets missingId, and the message names the timestamp resource.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }
}
