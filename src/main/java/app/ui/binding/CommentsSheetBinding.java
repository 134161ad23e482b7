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
    public final ImageView imageView;

    @NonNull
    public final EditText editText;

    @NonNull
    public final TextView textView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LinearLayout secondLinearLayout;

    @NonNull
    public final EmojiPanelBinding emojiPanel;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout thirdLinearLayout;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final TableRow tableRow;

    @NonNull
    public final CircleImageView circleImageView;

    /**
     * The first LinearLayout argument is the root. linearLayout2, linearLayout3 and linearLayout4
     * become linearLayout, secondLinearLayout and thirdLinearLayout, so each field name is one
     * lower than its parameter number.
     */
    public CommentsSheetBinding(@NonNull LinearLayout linearLayout, @NonNull ProgressBar progressBar,
            @NonNull ImageView imageView, @NonNull EditText editText, @NonNull TextView textView,
            @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
            @NonNull EmojiPanelBinding emojiPanelBinding, @NonNull RecyclerView recyclerView,
            @NonNull LinearLayout linearLayout4, @NonNull ImageButton imageButton,
            @NonNull TableRow tableRow, @NonNull RelativeLayout relativeLayout,
            @NonNull CircleImageView circleImageView, @NonNull LinearLayout linearLayout5) {
        // rootView is also the value getRoot returns.
        this.rootView = linearLayout;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.editText = editText;
        this.textView = textView;
        this.linearLayout = linearLayout2;
        this.secondLinearLayout = linearLayout3;
        this.emojiPanel = emojiPanelBinding;
        this.recyclerView = recyclerView;
        this.thirdLinearLayout = linearLayout4;
        this.imageButton = imageButton;
        this.tableRow = tableRow;
        this.circleImageView = circleImageView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
