/*
 * Holds typed references to the views of a comment sheet, so callers use fields instead of looking
 * each view up. The constructor stores its arguments once into final fields, and getRoot hands
 * back the LinearLayout root for attaching the sheet. The emoji area is carried whole as a nested
 * EmojiPanelBinding, not as separate views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Unlike most bindings here, the root is a LinearLayout, so getRoot() must not be cast to
 * RelativeLayout.
 */
public final class CommentsSheetBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final EditText commentInput;

    @NonNull
    public final TextView commentCountText;

    @NonNull
    public final LinearLayout commentBar;

    @NonNull
    public final LinearLayout emojiBar;

    /**
     * A nested binding, so the emoji panel's own views are reached one level down through this
     * field rather than directly on this class.
     */
    @NonNull
    public final EmojiPanelBinding emojiPanel;

    @NonNull
    public final RecyclerView commentList;

    @NonNull
    public final LinearLayout noCommentsLayout;

    @NonNull
    public final ImageButton sendButton;

    @NonNull
    public final TableRow tableRow;

    /**
     * CircleImageView from the circleimageview library, an ImageView drawn cropped to a circle, so
     * it is typed apart from the plain ImageView backButton.
     */
    @NonNull
    public final CircleImageView userImage;

    /**
     * The first LinearLayout argument is the root. commentBar, emojiBar and noCommentsLayout are the
     * second to fourth LinearLayout arguments.
     */
    public CommentsSheetBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
            @NonNull ImageView backButton, @NonNull EditText commentInput, @NonNull TextView commentCountText,
            @NonNull LinearLayout commentBar, @NonNull LinearLayout emojiBar,
            @NonNull EmojiPanelBinding emojiPanel, @NonNull RecyclerView commentList,
            @NonNull LinearLayout noCommentsLayout, @NonNull ImageButton sendButton,
            @NonNull TableRow tableRow, @NonNull RelativeLayout toolbar,
            @NonNull CircleImageView userImage, @NonNull LinearLayout rootLayout) {
        // rootView is also the value getRoot returns.
        this.rootView = rootView;
        // Each remaining argument is copied into the field of the same name. None is checked for
        // null, because @NonNull is only an annotation and enforces nothing at run time.
        this.progressBar = progressBar;
        this.backButton = backButton;
        this.commentInput = commentInput;
        this.commentCountText = commentCountText;
        this.commentBar = commentBar;
        this.emojiBar = emojiBar;
        this.emojiPanel = emojiPanel;
        this.commentList = commentList;
        this.noCommentsLayout = noCommentsLayout;
        this.sendButton = sendButton;
        this.tableRow = tableRow;
        this.userImage = userImage;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
