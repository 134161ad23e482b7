package app.chat.actions;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.ChatMessage;
import app.chat.model.SenderChatMessage;
import app.model.ChatPrivateMessage;
import app.model.ChatSystemMessage;
import app.model.NewMessagesItem;
import app.media.util.MediaUtils;

import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.models.ChatBasisklasse;
import com.evrovan.media.odomamedia.models.ChatNachrichtBasisklasse;
import com.evrovan.nnkphbs.sixnine.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatMessageAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<ChatBasisklasse> messages;
    public boolean showSenderInfo;
    public String chatId;
    public String userId;

    public String otherUserId;
    public Map<String, String> senderNames;

    public ChatMessageAdapter(Context context, List<ChatBasisklasse> messages, boolean showSenderInfo, String chatId, String userId, String otherUserId, boolean currentUserIsStarter, String groupChatId) {
        this.context = context;
        this.messages = messages;
        this.showSenderInfo = showSenderInfo;
        this.userId = userId;
        this.otherUserId = otherUserId;
        this.chatId = groupChatId;

        senderNames = new HashMap<>();
    }

    @Override
    public int getItemViewType(int position) {

        ChatBasisklasse message = messages.get(position);

        if (message instanceof NewMessagesItem) {
            return 3;
        } else if (message instanceof app.model.ChatMessage) {
            return 2;
        } else if (message instanceof ChatSystemMessage) {
            return 4;
        } else if (message instanceof ChatPrivateMessage) {
            return 5;
        }

        // Return correct Card-Layout
        if (message instanceof SenderChatMessage) {
            if (((SenderChatMessage) message).getSenderUID().equals(Home.userId())) {
                return 1;
            } else {
                return 0;
            }
        }
        if (senderIdOf((ChatMessage) message).equals(Home.userId())) {
            return 1;
        } else {
            return 0;
        }
    }

    public String senderIdOf(ChatNachrichtBasisklasse message) {
        if (message instanceof ChatMessage) {
            ChatMessage chatMessage = (ChatMessage) message;

            String senderId;
            if (chatMessage.isMessageFromUser1()) {
                senderId = userId;
            } else {
                senderId = otherUserId;
            }
            return senderId;
        } else {
            SenderChatMessage senderMessage = (SenderChatMessage) message;
            return senderMessage.getSenderUID();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MessageViewHolder holder;
        if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_datumbanner_layout, parent, false);
            holder = new MessageViewHolder(view, viewType);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_newmessages_layout, parent, false);
            holder = new MessageViewHolder(view, viewType);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_seen_indikator, parent, false);
            holder = new MessageViewHolder(view, viewType);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_typing_indikator, parent, false);
            holder = new MessageViewHolder(view, viewType);
        } else {
            if (viewType == 1) {
                View view = LayoutInflater.from(context).inflate(R.layout.msg_item_right, parent, false);
                holder = new MessageViewHolder(view, 1);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.msg_item_left, parent, false);
                holder = new MessageViewHolder(view, 0);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        MessageViewHolder msgHolder = (MessageViewHolder) holder;

        final boolean isDate = msgHolder.viewType == 2;
        final boolean isNewMessagesMessage = msgHolder.viewType == 3;
        final boolean isSeenMessage = msgHolder.viewType == 4;
        final boolean isTypingMessage = msgHolder.viewType == 5;

        final ChatBasisklasse chatObject = messages.get(position);

        if (isDate) {
            app.model.ChatMessage item = (app.model.ChatMessage) chatObject;
            msgHolder.messageText.setText(item.getDate());
            return;
        } else if (isNewMessagesMessage) {
            NewMessagesItem item = (NewMessagesItem) chatObject;
            msgHolder.messageText.setText(item.getText());
            return;
        } else if (isSeenMessage) {
            ChatSystemMessage item = (ChatSystemMessage) chatObject;
            return;
        } else if (isTypingMessage) {
            ChatPrivateMessage item = (ChatPrivateMessage) chatObject;
            return;
        }

        // get Message
        ChatNachrichtBasisklasse chatMessage;
        if (chatObject instanceof ChatMessage) {
            chatMessage = (ChatMessage) chatObject;
        } else {
            chatMessage = (SenderChatMessage) chatObject;
        }

        
        // set the text
        String replyMessage = chatMessage.getReplyMessage();
        if (replyMessage != null && !TextUtils.isEmpty(replyMessage.trim())) {
            msgHolder.replyText.setVisibility(View.VISIBLE);
            msgHolder.replyText.setText(replyMessage.trim());
        } else {
            msgHolder.replyText.setVisibility(View.GONE);
        }

        int bottomMarginDp = 18;

        // 1. Text: "Nachricht gelöscht" / Abstand / Placeholder fuer "Nachricht"
        if (chatMessage.getMessage().equals("") && chatMessage.getImageURL().equals("")) {
            if (msgHolder.viewType == 0) {
                msgHolder.messageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_ic_deleted, 0, 0, 0);
                msgHolder.messageText.setTextColor(ContextCompat.getColor(context, R.color.hint_gray_chatdeleted));
            }
            else {
                msgHolder.messageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_ic_deleted_weiss, 0, 0, 0);
                msgHolder.messageText.setTextColor(ContextCompat.getColor(context, R.color.white_chatdeleted));
            }

            msgHolder.messageText.setText(repeat(" ", 2) + context.getString(R.string.deleted_message) + repeat("\u00A0", 16));
        }
        else {
            msgHolder.messageText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (msgHolder.viewType == 0) {
                msgHolder.messageText.setTextColor(ContextCompat.getColor(context, R.color.textcolor));
            }
            else {
                msgHolder.messageText.setTextColor(ContextCompat.getColor(context, R.color.white_chat_schrift));
            }

            msgHolder.messageText.setText((chatMessage.getMessage() + repeat("\u00A0", 16)));
        }

        MediaUtils.linkifyMentions(msgHolder.messageText, context);

        // 2. Timestamp-Objekt anpassen
        long timestamp = (Long) chatMessage.getTimestamp();
        msgHolder.timestampText.setText(MediaUtils.formatRelativeTime(timestamp, false, context, true, true, true));

        if (showSenderInfo && (msgHolder.viewType == 0)) {

            msgHolder.userImage.setVisibility(View.VISIBLE);
            msgHolder.senderNameText.setVisibility(View.VISIBLE);

            // Load default profile picture immediately
            MediaUtils.loadImageSafely(context, new ProfilePhotoLoader(msgHolder));

            Home.appRef().child("Users").child(senderIdOf(chatMessage)).child("profilePhoto").addListenerForSingleValueEvent(new SenderPhotoListener(this, msgHolder));

            if (senderNames.containsKey(senderIdOf(chatMessage))) {
                msgHolder.senderNameText.setBackgroundResource(0);
                msgHolder.senderNameText.setText(senderNames.get(senderIdOf(chatMessage)));
            }
            else {
                msgHolder.senderNameText.setText("                             ");
                msgHolder.senderNameText.setBackgroundResource(R.drawable.text_init_bar_nostroke);

                Home.appRef().child("Users").child(senderIdOf(chatMessage)).child("fullName").addListenerForSingleValueEvent(new SenderNameListener(this, msgHolder, chatMessage));
            }

            Home.appRef().child("verifiedusers").child(senderIdOf(chatMessage)).addListenerForSingleValueEvent(new SenderVerifiedListener(this, msgHolder));
        }

        // ── Long-Press für Optionsmenü ──────────
        MessageLongClickListener msgLongClickListener = new MessageLongClickListener(this, chatMessage, msgHolder);

        // ── Like-Indicator ────────────────────────────────────────────────
        Resources res = context.getResources();
        int noLikeMarginPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics());
        int withLikeMarginPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, bottomMarginDp, res.getDisplayMetrics());

        long likeCount = chatMessage.getCountLikes();
        if (likeCount > 0) {
            msgHolder.likeCount.setText(likeCount + "");
            msgHolder.likeWrapper.setVisibility(View.VISIBLE);

            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) msgHolder.bubble.getLayoutParams();
            params.bottomMargin = withLikeMarginPx;
            msgHolder.bubble.setLayoutParams(params);
        } else {
            msgHolder.likeWrapper.setVisibility(View.GONE);

            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) msgHolder.bubble.getLayoutParams();
            params.bottomMargin = noLikeMarginPx;
            msgHolder.bubble.setLayoutParams(params);
        }

        GestureDetector gestureDetector = new GestureDetector(context, new LongPressGestureListener(this, msgLongClickListener, msgHolder));
        gestureDetector.setOnDoubleTapListener(new DoubleTapLikeListener(this, chatMessage, msgHolder, likeCount));
        msgHolder.messageText.setOnTouchListener(new GestureTouchListener(this, gestureDetector));

        if (!showSenderInfo) {
            msgHolder.userImage.setVisibility(View.GONE);
        }

        // OnClick Listener for userImage
        msgHolder.userImage.setOnClickListener(new ProfileClickListener(this, chatMessage));

        // ── Chat-Bild laden ───────────────────────────────────────────────
        String imageUrl = chatMessage.getImageURL();
        if (imageUrl != null && !imageUrl.trim().isEmpty()) {
            imageUrl = imageUrl.trim();

            msgHolder.imageLoading.setVisibility(View.VISIBLE);
            MediaUtils.loadImageSafely(context, new MessageImageLoader(this, imageUrl, msgHolder));

            // --- Text prüfen ---
            String message = chatMessage.getMessage();
            boolean hasText = (message != null) && !message.trim().isEmpty();

        } else {
            // Kein Bild vorhanden – ImageView ausblenden
            msgHolder.messageImage.setVisibility(View.GONE);

            msgHolder.imageLoading.setVisibility(View.GONE);
        }

        // ── Bild antippen ────────────────────────
        msgHolder.messageImage.setOnClickListener(new ImageClickListener(this, chatMessage));

        // ── Bild lange drücken ─────────────
        msgHolder.messageImage.setOnLongClickListener(new ImageLongClickListener(this, chatMessage));
        // ──────────────────────────────────────────────────────────────────

        int smallPadding = (int) (1 * context.getResources().getDisplayMetrics().density);
        int largePadding = (int) (5 * context.getResources().getDisplayMetrics().density);
        int topPadding = largePadding;
        int bottomPadding = largePadding;

        String senderId = senderIdOf(chatMessage);
        boolean nextIsOwn = (messages.size() > position + 1) && (messages.get(position + 1) instanceof ChatNachrichtBasisklasse) && senderId.equals(senderIdOf((ChatNachrichtBasisklasse) messages.get(position + 1)));

        // Gleicher Sender wie die Nachricht davor
        boolean prevIsOwn = (position != 0) && (messages.get(position - 1) instanceof ChatNachrichtBasisklasse) && senderId.equals(senderIdOf((ChatNachrichtBasisklasse) messages.get(position - 1)));

        if (prevIsOwn) {
            topPadding = smallPadding;
        }

        if (nextIsOwn) {
            bottomPadding = smallPadding;
        }

        msgHolder.wrapper.setPadding(largePadding, topPadding, largePadding, bottomPadding);

        if (nextIsOwn && prevIsOwn) {
            msgHolder.senderNameText.setVisibility(View.GONE);
            msgHolder.verifiedBadge.setVisibility(View.GONE);
            msgHolder.userImage.setVisibility(View.INVISIBLE);

            if (msgHolder.viewType == 0) {
                msgHolder.frameWrapper.setBackground(ContextCompat.getDrawable(context, R.drawable.bubble_left_notail));
            } else {
                msgHolder.frameWrapper.setBackground(ContextCompat.getDrawable(context, R.drawable.bubble_right_notail));
            }
        } else if (nextIsOwn) {
            msgHolder.senderNameText.setVisibility(View.VISIBLE);
            msgHolder.userImage.setVisibility(View.INVISIBLE);

            if (msgHolder.viewType == 0) {
                msgHolder.frameWrapper.setBackground(ContextCompat.getDrawable(context, R.drawable.bubble_left_notail));
            } else {
                msgHolder.frameWrapper.setBackground(ContextCompat.getDrawable(context, R.drawable.bubble_right_notail));
            }
        } else {
            msgHolder.userImage.setVisibility(View.VISIBLE);
            if (prevIsOwn) {
                msgHolder.senderNameText.setVisibility(View.GONE);
                msgHolder.verifiedBadge.setVisibility(View.GONE);

                if (msgHolder.viewType == 0) {
                    msgHolder.frameWrapper.setBackground(ContextCompat.getDrawable(context, R.drawable.bubble_left_tail));
                } else {
                    msgHolder.frameWrapper.setBackground(ContextCompat.getDrawable(context, R.drawable.bubble_right_tail));
                }
            } else {
                msgHolder.senderNameText.setVisibility(View.VISIBLE);

                if (msgHolder.viewType == 0) {
                    msgHolder.frameWrapper.setBackground(ContextCompat.getDrawable(context, R.drawable.bubble_left_tail));
                } else {
                    msgHolder.frameWrapper.setBackground(ContextCompat.getDrawable(context, R.drawable.bubble_right_tail));
                }
            }
        }

        if (!showSenderInfo) {
            msgHolder.senderNameText.setVisibility(View.GONE);
            msgHolder.verifiedBadge.setVisibility(View.GONE);

            msgHolder.userImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public static String repeat(String s, int count) {
        String result = "";
        for (int i = 0; i < count; i++) {
            result = result + s;
        }
        return result;
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {

        public View wrapper;
        public TextView messageText;
        public ImageView userImage;
        public TextView timestampText;
        public ImageView verifiedBadge;
        public TextView senderNameText;
        public TextView replyText;
        public int viewType;

        public FrameLayout frameWrapper;

        public View bubble;

        public ProgressBar imageLoading;
        public ImageView messageImage;

        public View likeWrapper;
        public TextView likeCount;

        public MessageViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);

            this.viewType = viewType;

            this.wrapper = itemView.findViewById(R.id.wrapper_alles);
            this.messageText = itemView.findViewById(R.id.showMessage);
            this.userImage = itemView.findViewById(R.id.user_img);
            this.timestampText = itemView.findViewById(R.id.timestamp_message_right);
            this.verifiedBadge = itemView.findViewById(R.id.verified___message);
            this.senderNameText = itemView.findViewById(R.id.message_left_sendername);
            this.replyText = itemView.findViewById(R.id.replymessage);

            this.frameWrapper = itemView.findViewById(R.id.framewrapper);

            this.imageLoading = itemView.findViewById(R.id.message_image_loading);
            this.messageImage = itemView.findViewById(R.id.message_image);
            ImageView isTypingImage = itemView.findViewById(R.id.isTypingImage);

            this.likeWrapper = itemView.findViewById(R.id.likeWrapper);
            this.likeCount = itemView.findViewById(R.id.likeCount);

            this.bubble = itemView.findViewById(R.id.wrapperX);
        }
    }
}
