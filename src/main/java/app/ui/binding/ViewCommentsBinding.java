/*
 * Builds the comments screen's view holder. inflate creates the layout, looks up twelve child
 * views plus the root, wraps the emoji bar section in its own nested binding and passes everything
 * to the constructor. The constructor keeps nine of the thirteen arguments; toolbar, commentBar,
 * emojiBar and tableRow are dropped.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.nnkphbs.sixnine.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding of the comments screen (ViewComments); every constructor argument must be non-null.
 */
public final class ViewCommentsBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final EditText commentInput;

    @NonNull
    public final EmojiPanelBinding emojiPanel;

    @NonNull
    public final RecyclerView commentList;

    @NonNull
    public final LinearLayout noCommentsLayout;

    @NonNull
    public final ImageButton sendButton;

    @NonNull
    public final CircleImageView userImage;

    /**
     * Argument order must match callers, because neighbours of the same type swap silently.
     * noCommentsLayout is the third LinearLayout argument.
     */
    public ViewCommentsBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar,
            @NonNull ImageButton backButton, @NonNull EditText commentInput, @NonNull Toolbar toolbar,
            @NonNull LinearLayout commentBar, @NonNull EmojiPanelBinding emojiPanel,
            @NonNull LinearLayout emojiBar, @NonNull RecyclerView commentList,
            @NonNull LinearLayout noCommentsLayout, @NonNull ImageButton sendButton,
            @NonNull TableRow tableRow, @NonNull CircleImageView userImage) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.backButton = backButton;
        this.commentInput = commentInput;
        this.emojiPanel = emojiPanel;
        this.commentList = commentList;
        this.noCommentsLayout = noCommentsLayout;
        this.sendButton = sendButton;
        this.userImage = userImage;
    }

    /**
     * Inflates activity_view_comments without a parent. The views are looked up in constructor
     * order, and the first missing one ends inflate with an exception naming its id.
     */
    @NonNull
    public static ViewCommentsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root's own layout_ attributes are not applied, and nothing is
        // attached here; attaching getRoot() is left to the caller.
        View root = layoutInflater.inflate(R.layout.activity_view_comments, null, false);
        // Each lookup below fills one constructor argument, in the same order as the constructor's
        // parameters.
        ProgressBar progressBar = UtilActivity.requireView(root, R.id.ProgressBar);
        ImageButton backFromViewComment = UtilActivity.requireView(root, R.id.backFromViewComment);
        EditText comment = UtilActivity.requireView(root, R.id.comment);
        Toolbar toolbar = UtilActivity.requireView(root, R.id.toolbar);
        LinearLayout doComment = UtilActivity.requireView(root, R.id.doComment);
        // The wrapper view found under emojibarwrapper is passed to EmojiPanelBinding.bind, and
        // the resulting binding, not the view, is what gets stored.
        EmojiPanelBinding emojiPanel = EmojiPanelBinding.bind(UtilActivity.requireView(root, R.id.emojibarwrapper));
        LinearLayout emojiBar = UtilActivity.requireView(root, R.id.emojiBar);
        // The view under listView becomes the commentList field; nocomments_wrapper on the next
        // line supplies noCommentsLayout.
        RecyclerView listView = UtilActivity.requireView(root, R.id.listView);
        LinearLayout nocommentsWrapper = UtilActivity.requireView(root, R.id.nocomments_wrapper);
        ImageButton sendButton = UtilActivity.requireView(root, R.id.sendButton);
        // Looked up only so the constructor call is complete; the constructor drops it.
        TableRow sr = UtilActivity.requireView(root, R.id.sr);
        CircleImageView userImg = UtilActivity.requireView(root, R.id.user_img);
        // The cast requires the layout's top element to be a RelativeLayout; otherwise it throws
        // here, after every lookup has succeeded.
        return new ViewCommentsBinding((RelativeLayout) root, progressBar, backFromViewComment, comment, toolbar,
                doComment, emojiPanel, emojiBar, listView, nocommentsWrapper, sendButton, sr, userImg);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        // The same object that inflate cast and passed in first.
        return this.rootView;
    }
}
