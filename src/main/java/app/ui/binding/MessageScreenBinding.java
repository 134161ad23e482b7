package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * View binding for the message screen (activity_message): the header with partner name, avatar,
 * status and typing animation, the message list, the reply preview and the input row.
 */
public final class MessageScreenBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final CircleImageView chatAvatar;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView verifiedBadge;

    @NonNull
    public final TextView statusText;

    /**
     * Shows the raw istyping animation while the partner (or, in the global chat, another user) is
     * typing.
     */
    @NonNull
    public final ImageView typingIndicator;

    @NonNull
    public final ImageButton menuButton;

    @NonNull
    public final ImageView gifImage;

    @NonNull
    public final RecyclerView messageList;

    @NonNull
    public final LinearLayout replyLayout;

    @NonNull
    public final TextView replyPreviewText;

    @NonNull
    public final ImageButton replyCloseButton;

    @NonNull
    public final EditText messageInput;

    @NonNull
    public final ImageButton attachButton;

    @NonNull
    public final ImageButton sendButton;

    /**
     * Arguments are positional; the ImageButtons and the TextViews each share a type, so a swap
     * compiles and binds the wrong view.
     */
    public MessageScreenBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton backButton,
            @NonNull CircleImageView chatAvatar, @NonNull TextView nameText,
            @NonNull ImageView verifiedBadge, @NonNull TextView statusText,
            @NonNull ImageView typingIndicator, @NonNull ImageButton menuButton,
            @NonNull ImageView gifImage, @NonNull RecyclerView messageList,
            @NonNull LinearLayout replyLayout, @NonNull TextView replyPreviewText,
            @NonNull ImageButton replyCloseButton, @NonNull EditText messageInput,
            @NonNull ImageButton attachButton, @NonNull ImageButton sendButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.chatAvatar = chatAvatar;
        this.nameText = nameText;
        this.verifiedBadge = verifiedBadge;
        this.statusText = statusText;
        this.typingIndicator = typingIndicator;
        this.menuButton = menuButton;
        this.gifImage = gifImage;
        this.messageList = messageList;
        this.replyLayout = replyLayout;
        this.replyPreviewText = replyPreviewText;
        this.replyCloseButton = replyCloseButton;
        this.messageInput = messageInput;
        this.attachButton = attachButton;
        this.sendButton = sendButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
