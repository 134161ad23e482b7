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

/**
 * Binds the views of the activity_story layout. When built through inflate, every field is
 * non-null, because inflate throws instead of returning a partial binding.
 */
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
     * compiles. The root is relativeLayout, not relativeLayout2, and delete comes from imageView,
     * not from either ImageButton.
     */
    public StoryBinding(@NonNull RelativeLayout relativeLayout, @NonNull ProgressBar progressBar,
            @NonNull ImageButton imageButton, @NonNull RelativeLayout relativeLayout2,
            @NonNull ImageButton imageButton2, @NonNull ImageView imageView,
            @NonNull ShapeableImageView shapeableImageView, @NonNull LinearLayout linearLayout,
            @NonNull LinearLayout linearLayout2, @NonNull CircleImageView circleImageView,
            @NonNull StoriesProgressView storiesProgressView, @NonNull EmojiEditText emojiEditText,
            @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3,
            @NonNull LinearLayout linearLayout3) {
        this.rootView = relativeLayout;
        this.progressBar = progressBar;
        this.delete = imageView;
        this.image = shapeableImageView;
        this.messageWrapperStory = linearLayout;
        this.nameEtcWrapperStory = linearLayout2;
        this.profileImage = circleImageView;
        this.storiesProgressView = storiesProgressView;
        this.storyTextSend = emojiEditText;
        this.timestamp = textView;
        this.username = textView2;
        this.viewCount = textView3;
        this.viewCountWrapper = linearLayout3;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so XML layout params on the root take effect only once the caller
     * attaches getRoot() somewhere, for example through setContentView.
     */
    @NonNull
    public static StoryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.activity_story, null, false);
        // i holds the ID of the view now being checked, so the throw at the end can name the first
        // view that was not found.
        int i = R.id.ProgressBar;
        ProgressBar progressBar = inflate.findViewById(R.id.ProgressBar);
        if (progressBar != null) {
            i = R.id.Story_btn_send;
            ImageButton imageButton = inflate.findViewById(R.id.Story_btn_send);
            // Both buttons must be present even though no field exposes them. If either is
            // missing, inflate fails.
            if (imageButton != null) {
                // Assumes the layout's root is a RelativeLayout; any other root type throws
                // ClassCastException here. The same root is passed as both RelativeLayout
                // arguments.
                RelativeLayout relativeLayout = (RelativeLayout) inflate;
                // From here on, each else branch records its own ID. The views are checked in this
                // order, and the first missing one is the one reported.
                ImageButton imageButton2 = inflate.findViewById(R.id.btn_emoji);
                if (imageButton2 != null) {
                    ImageView imageView = inflate.findViewById(R.id.delete);
                    if (imageView != null) {
                        // This ID comes from the ucrop library's R class. The lookup succeeds only
                        // if the layout's image view resolves to that same resource ID.
                        ShapeableImageView shapeableImageView = inflate.findViewById(R.id.image);
                        if (shapeableImageView != null) {
                            LinearLayout linearLayout = inflate.findViewById(R.id.message_wrapper_story);
                            if (linearLayout != null) {
                                LinearLayout linearLayout2 = inflate.findViewById(R.id.nameEtcWrapper_Story);
                                if (linearLayout2 != null) {
                                    CircleImageView circleImageView = inflate.findViewById(R.id.profileImage);
                                    if (circleImageView != null) {
                                        StoriesProgressView storiesProgressView = inflate.findViewById(R.id.storiesProgressView);
                                        if (storiesProgressView != null) {
                                            EmojiEditText emojiEditText = inflate.findViewById(R.id.story_text_send);
                                            if (emojiEditText != null) {
                                                TextView textView = inflate.findViewById(R.id.timestamp);
                                                if (textView != null) {
                                                    TextView textView2 = inflate.findViewById(R.id.username);
                                                    if (textView2 != null) {
                                                        TextView textView3 = inflate.findViewById(R.id.viewCount);
                                                        if (textView3 != null) {
                                                            LinearLayout linearLayout3 = inflate.findViewById(R.id.viewCountWrapper);
                                                            if (linearLayout3 != null) {
                                                                // Reached only when all fourteen lookups return
                                                                // non-null.
                                                                return new StoryBinding(relativeLayout, progressBar, imageButton, relativeLayout, imageButton2, imageView, shapeableImageView, linearLayout, linearLayout2, circleImageView, storiesProgressView, emojiEditText, textView, textView2, textView3, linearLayout3);
                                                            }
                                                            i = R.id.viewCountWrapper;
                                                        } else {
                                                            i = R.id.viewCount;
                                                        }
                                                    } else {
                                                        i = R.id.username;
                                                    }
                                                } else {
                                                    i = R.id.timestamp;
                                                }
                                            } else {
                                                i = R.id.story_text_send;
                                            }
                                        } else {
                                            i = R.id.storiesProgressView;
                                        }
                                    } else {
                                        i = R.id.profileImage;
                                    }
                                } else {
                                    i = R.id.nameEtcWrapper_Story;
                                }
                            } else {
                                i = R.id.message_wrapper_story;
                            }
                        } else {
                            i = R.id.image;
                        }
                    } else {
                        i = R.id.delete;
                    }
                } else {
                    i = R.id.btn_emoji;
                }
            }
        }
        // getResourceName returns the full name in the form package:id/name. The exception is
        // unchecked, so callers need no try block, and it signals that the layout no longer
        // matches this class.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
