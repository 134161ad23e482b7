/*
 * Holds typed, final references to every view of one post card, so code filling the card reads
 * fields instead of looking views up. The constructor copies each of its 31 arguments one to one
 * into the field of the same name. getRoot returns the LinearLayout given first. The quick-comment
 * row arrives as a nested QuickCommentBinding, so its views are reached one level down through
 * quickComment.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import xyz.hanks.library.bang.SmallBangView;

/**
 * The post card of the post viewer (the "postview" part of activity_posts_viewer), with the
 * quick-comment row as a nested binding. It has no factory method; PostViewerFragment builds it
 * from the views it looked up.
 */
public final class PostCardBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView caption;
    @NonNull
    public final LinearLayout captionWrapper;
    @NonNull
    public final TextView commentCount;
    @NonNull
    public final ImageView commentIcon;
    @NonNull
    public final LinearLayout commentWrapper;
    /**
     * Typed TextView like the other text fields of the card, so code sets text on it rather than
     * reading a flag.
     */
    @NonNull
    public final TextView editedBoolean;
    @NonNull
    public final TextView editedTrenner;
    @NonNull
    public final ImageView followButton;
    /**
     * Typed SmallBangView from the bang library rather than ImageView, so only that class's
     * methods are available on it, whatever its name suggests.
     */
    @NonNull
    public final SmallBangView heartImageView;
    @NonNull
    public final ImageView heartOnPostImage;
    /**
     * imageView and postImage are both plain ImageViews held in separate fields. A swap at
     * construction would still compile, so code must use the one it means.
     */
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout imageWrapper;
    @NonNull
    public final TextView likeCount;
    @NonNull
    public final LinearLayout likeWrapper;
    @NonNull
    public final TextView location;
    @NonNull
    public final TextView locationTrenner;
    /**
     * The only ImageButton on the card; other tap targets such as followButton and shareButton are
     * typed ImageView.
     */
    @NonNull
    public final ImageButton options;
    @NonNull
    public final ImageView postImage;
    @NonNull
    public final QuickCommentBinding quickComment;
    @NonNull
    public final ImageView shareButton;
    @NonNull
    public final TextView shareCount;
    @NonNull
    public final ImageView shareIcon;
    @NonNull
    public final LinearLayout shareWrapper;
    @NonNull
    public final TextView timePosted;
    /**
     * trennbar1 and trennbar2 are the only TableRow fields, so a swap can only happen between
     * these two.
     */
    @NonNull
    public final TableRow trennbar1;
    @NonNull
    public final TableRow trennbar2;
    /**
     * CircleImageView, an ImageView drawn cropped to a circle, unlike the card's other images.
     */
    @NonNull
    public final CircleImageView userImage;
    @NonNull
    public final TextView username;
    @NonNull
    public final ImageView verified;
    @NonNull
    public final TextView viewmoreText;

    /**
     * Arguments follow the ids in alphabetical order (caption ... viewmore_text), with the card's
     * root first. Many share a type, so a swapped pair still compiles.
     */
    public PostCardBinding(@NonNull LinearLayout rootView, @NonNull TextView caption,
            @NonNull LinearLayout captionWrapper, @NonNull TextView commentCount,
            @NonNull ImageView commentIcon, @NonNull LinearLayout commentWrapper,
            @NonNull TextView editedBoolean, @NonNull TextView editedTrenner,
            @NonNull ImageView followButton, @NonNull SmallBangView heartImageView,
            @NonNull ImageView heartOnPostImage, @NonNull ImageView imageView,
            @NonNull LinearLayout imageWrapper, @NonNull TextView likeCount,
            @NonNull LinearLayout likeWrapper, @NonNull TextView location,
            @NonNull TextView locationTrenner, @NonNull ImageButton options,
            @NonNull ImageView postImage, @NonNull QuickCommentBinding quickComment,
            @NonNull ImageView shareButton, @NonNull TextView shareCount,
            @NonNull ImageView shareIcon, @NonNull LinearLayout shareWrapper,
            @NonNull TextView timePosted, @NonNull TableRow trennbar1,
            @NonNull TableRow trennbar2, @NonNull CircleImageView userImage,
            @NonNull TextView username, @NonNull ImageView verified,
            @NonNull TextView viewmoreText) {
        // Each argument is stored unchanged and unchecked. The @NonNull marks are annotations
        // only, so a null passed in is kept and fails only when that field is first used.
        this.rootView = rootView;
        this.caption = caption;
        this.captionWrapper = captionWrapper;
        this.commentCount = commentCount;
        this.commentIcon = commentIcon;
        this.commentWrapper = commentWrapper;
        this.editedBoolean = editedBoolean;
        this.editedTrenner = editedTrenner;
        this.followButton = followButton;
        this.heartImageView = heartImageView;
        this.heartOnPostImage = heartOnPostImage;
        this.imageView = imageView;
        this.imageWrapper = imageWrapper;
        this.likeCount = likeCount;
        this.likeWrapper = likeWrapper;
        this.location = location;
        this.locationTrenner = locationTrenner;
        this.options = options;
        this.postImage = postImage;
        this.quickComment = quickComment;
        this.shareButton = shareButton;
        this.shareCount = shareCount;
        this.shareIcon = shareIcon;
        this.shareWrapper = shareWrapper;
        this.timePosted = timePosted;
        this.trennbar1 = trennbar1;
        this.trennbar2 = trennbar2;
        this.userImage = userImage;
        this.username = username;
        this.verified = verified;
        this.viewmoreText = viewmoreText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
