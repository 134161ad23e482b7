/*
 * Collects the chat screen's views into public final fields, so the screen can reach the message
 * input, send button, ad banner, story list, reply views and status views without repeated
 * lookups. A single constructor assigns every field once, and the binding holds no other state.
 * getRoot returns the outer RelativeLayout. Every view arrives through one long positional
 * argument list, so the order at the call site is the only thing tying each field to its view.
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
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.vanniktech.emoji.EmojiEditText;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * View binding for the chat screen: message input, ad banner, story list
 * and the included emoji panel.
 */
public final class ChatScreenBinding implements ViewBinding {
    
    @NonNull
    public final RelativeLayout rootView;
    
    @NonNull
    public final ImageView image;
    
    @NonNull
    public final TextView label;
    
    @NonNull
    public final LinearLayout container;
    
    @NonNull
    public final ProgressBar progressBar;
    
    @NonNull
    public final AdView adView;               // Google AdMob view
    
    @NonNull
    public final ImageButton backButton;
    
    @NonNull
    public final ImageView iconView;
    
    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final ImageView backgroundImg;
    
    @NonNull
    public final ImageView background;
    
    @NonNull
    public final ImageView imagg;

    @NonNull
    public final TextView name;
    
    @NonNull
    public final EmojiEditText messageInput;            // Message input field (emoji-compatible)
    
    /**
     * sendButton is one of seven ImageButton fields, along with backButton,
     * display_brightness_icon, loading_bar, imggg, leftActionButton and rightActionButton, and
     * nothing in the type stops two of them being swapped.
     */
    @NonNull
    public final ImageButton sendButton;

    @NonNull
    public final TextView emoji;
    
    @NonNull
    public final ImageButton display_brightness_icon;
    
    @NonNull
    public final ImageButton loading_bar;

    @NonNull
    public final LinearLayout middle;
    
    @NonNull
    public final ImageView grabage;
    
    @NonNull
    public final TextView delete;
    
    @NonNull
    public final TextView timee;
    
    @NonNull
    public final ImageView msg_status;

    /**
     * reply_text is a RelativeLayout while replyText below is a TextView. The two fields differ
     * only in spelling, so check the type when picking one.
     */
    @NonNull
    public final RelativeLayout reply_text;

    @NonNull
    public final TextView desc;
    
    @NonNull
    public final ImageButton imggg;
    
    /**
     * textView is typed as CircleImageView, not TextView, so text methods such as setText are not
     * available on it.
     */
    @NonNull
    public final CircleImageView textView;

    /**
     * socialStories is the only RecyclerView here, and it shows no items until an adapter and a
     * layout manager are set on it.
     */
    @NonNull
    public final RecyclerView socialStories;

    @NonNull
    public final TextView replyText;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final ImageButton leftActionButton;

    @NonNull
    public final ImageButton rightActionButton;

    @NonNull
    public final LinearLayout toolbarLayout;

    @NonNull
    public final TableRow topbar;

    @NonNull
    public final TextView infoo;
    
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public ChatScreenBinding(
            @NonNull RelativeLayout rootView,
            @NonNull LinearLayout headerLayout,
            @NonNull ImageView image,
            @NonNull TextView label,
            @NonNull LinearLayout container,
            @NonNull ProgressBar progressBar,
            @NonNull AdView adView,
            @NonNull ImageButton backButton,
            @NonNull ImageView iconView,
            @NonNull LinearLayout bottomBar,
            @NonNull TextView statusText,
            @NonNull ImageView backgroundImg,
            @NonNull ImageView background,
            @NonNull ImageView imagg,
            @NonNull TextView name,
            @NonNull EmojiEditText messageInput,
            @NonNull EditText editText,
            @NonNull LinearLayout inputLayout,
            @NonNull ImageButton sendButton,
            @NonNull EmojiPanelBinding emojiPanel,
            @NonNull LinearLayout footer,
            @NonNull TextView emoji,
            @NonNull ImageButton display_brightness_icon,
            @NonNull ImageButton loading_bar,
            @NonNull LinearLayout middle,
            @NonNull ImageView grabage,
            @NonNull TextView delete,
            @NonNull TextView timee,
            @NonNull ImageView msg_status,
            @NonNull RelativeLayout reply_text,
            @NonNull TextView desc,
            @NonNull ImageButton imggg,
            @NonNull CircleImageView textView,
            @NonNull LinearLayout storiesLayout,
            @NonNull RecyclerView socialStories,
            @NonNull TextView replyText,
            @NonNull LinearLayout actionLayout,
            @NonNull ImageButton leftActionButton,
            @NonNull ImageButton rightActionButton,
            @NonNull LinearLayout toolbarLayout,
            @NonNull Toolbar toolbar,
            @NonNull TableRow topbar,
            @NonNull TextView infoo) {
        // Each field is final and is set exactly once here, so the binding always points at the
        // same views for its whole life.
        this.rootView = rootView;
        this.image = image;
        this.label = label;
        this.container = container;
        this.progressBar = progressBar;
        this.adView = adView;
        this.backButton = backButton;
        this.iconView = iconView;
        this.bottomBar = bottomBar;
        this.backgroundImg = backgroundImg;
        this.background = background;
        this.imagg = imagg;
        this.name = name;
        this.messageInput = messageInput;
        this.sendButton = sendButton;
        this.emoji = emoji;
        this.display_brightness_icon = display_brightness_icon;
        this.loading_bar = loading_bar;
        this.middle = middle;
        this.grabage = grabage;
        this.delete = delete;
        this.timee = timee;
        this.msg_status = msg_status;
        this.reply_text = reply_text;
        this.desc = desc;
        this.imggg = imggg;
        this.textView = textView;
        this.socialStories = socialStories;
        this.replyText = replyText;
        this.actionLayout = actionLayout;
        this.leftActionButton = leftActionButton;
        this.rightActionButton = rightActionButton;
        this.toolbarLayout = toolbarLayout;
        this.topbar = topbar;
        this.infoo = infoo;
    }
}
