package com.evrovan.media.odomamedia.Messages;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.OneButtonDialog;
import app.billing.ReplySwipeCallback;
import app.billing.PostOptionsSheet;
import app.billing.WaitDialog;
import app.chat.actions.ChatMessageAdapter;
import app.chat.messaging.CallbackRunner;
import app.chat.messaging.ChatInfoListener;
import app.chat.messaging.ChatScreenOverviewUpdater;
import app.chat.messaging.GlobalCountListener;
import app.chat.messaging.LogoImageLoader;
import app.chat.messaging.MentionCollector;
import app.chat.messaging.MessageCountIncrementer;
import app.chat.messaging.MessageNotifier;
import app.chat.messaging.MessageSender;
import app.chat.messaging.ChatScreenNotificationCallback;
import app.chat.messaging.NotifyUserListener;
import app.chat.messaging.OnlineStatusUpdater;
import app.chat.messaging.ProfileImageBinder;
import app.chat.messaging.TypingAnimationLoader;
import app.chat.messaging.TypingWatcher;
import app.chat.messaging.UploadFailureListener;
import app.chat.messaging.UploadProgressListener;
import app.chat.messaging.UploadSuccessListener;
import app.chat.model.ChatConversation;
import app.chat.model.ChatMessage;
import app.chat.model.ChatSummaryBase;
import app.chat.model.LastMessageSummary;
import app.chat.model.SenderChatMessage;
import app.chat.ui.ChatsFragment;
import app.comments.ui2.MessageInputTextWatcher;
import app.comments.ui2.QueryListenerPair;
import app.comments.ui2.UriListener;
import app.fcm.api.FcmClient;
import app.fcm.api.FcmData;
import app.fcm.api.FcmMessage;
import app.fcm.api.FcmNotification;
import app.fcm.api.FcmService;
import app.media.util.MediaUtils;
import app.model.ChatPrivateMessage;
import app.model.ChatSystemMessage;
import app.model.NewMessagesItem;
import app.ui.binding.MessageScreenBinding;
import app.util.DatabaseHelper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Search.UserSearchProfileActivity;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.media.odomamedia.Utils.ImageLoadingUsus;
import com.evrovan.media.odomamedia.models.ChatBasisklasse;
import com.evrovan.media.odomamedia.models.ChatNachrichtBasisklasse;
import com.evrovan.nnkphbs.sixnine.R;

import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One chat: a private chat with the user in the "userid" extra, or the global chat when that extra
 * is GLOBAL_CHAT_ID. Messages live under Chats/<chatuebersicht_id>. Extras: userid,
 * chatuebersicht_id, new_messages (the unread badge text of the list row), isMeUser1 and
 * chatsFragmentRef_Position (the row in MessageActivity.chatsFragment).
 */
public class MessageActivity extends AppCompatActivity {

    /**
     * The chat screen shown last. The message adapter's listeners reach the screen through these
     * statics, so only one chat screen is served at a time.
     */
    public static MessageActivity instance;
    public static ChatsFragment chatsFragment;
    public static EditText messageInput;
    public static TextView replyPreviewText;
    /**
     * The picked image while it is uploaded; it lets the send button stay enabled without text.
     */
    public static Uri pendingMedia;

    public MessageScreenBinding binding;
    public DatabaseReference databaseRef;
    public List<QueryListenerPair> listenerRegistrations;

    public ChatMessageAdapter adapter;
    /** What the list shows: date banners, the new-messages divider, messages, seen and typing rows. */
    public List<ChatBasisklasse> chatItems;
    /** The messages alone, in key order. */
    public List<ChatNachrichtBasisklasse> messages;

    public String partnerId;
    public String chatId;
    public boolean isGlobalChat;
    public boolean isMeUser1;
    public int chatsFragmentPosition;

    /** Unread count the chat was opened with, and the id of the first of those messages. */
    public int newMessagesCount;
    public String firstNewMessageId;
    public boolean messagesLoaded;

    public boolean partnerSawLastMessage;
    public boolean partnerIsTyping;
    /** Global chat: the name stored under GlobalChat/isTyping, "" when nobody types. */
    public String typingUserName = "";

    /** Download URL of the uploaded image, read by the next sendMessage. */
    public String imageUrl;
    /** Run through CallbackRunner once the chat info is loaded. */
    public Runnable updateRunnable;
    public boolean resumed;
    /** What the reader has seen: GlobalChat/MessageCount or this chat's overview entry; read again on resume. */
    public DatabaseReference readStateRef;
    public ValueEventListener readStateListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_message, null);
        setContentView(view);

        //___Views holen; fehlt eine, wird eine NullPointerException geworfen___
        ImageButton backButton = UtilActivity.requireView(view, R.id.message_back_button);
        CircleImageView chatAvatar = UtilActivity.requireView(view, R.id.message_chat_avatar);
        TextView nameText = UtilActivity.requireView(view, R.id.message_chat_name);
        ImageView verifiedBadge = UtilActivity.requireView(view, R.id.message_chat_verified);
        TextView statusText = UtilActivity.requireView(view, R.id.message_chat_status);
        ImageView typingIndicator = UtilActivity.requireView(view, R.id.message_typing_indicator);
        ImageButton menuButton = UtilActivity.requireView(view, R.id.message_menu_button);
        ImageView gifImage = UtilActivity.requireView(view, R.id.message_gif_image);
        RecyclerView messageList = UtilActivity.requireView(view, R.id.message_recycler_view);
        LinearLayout replyLayout = UtilActivity.requireView(view, R.id.message_reply_wrapper);
        TextView replyText = UtilActivity.requireView(view, R.id.message_reply_text);
        ImageButton replyCloseButton = UtilActivity.requireView(view, R.id.message_reply_close);
        EditText input = UtilActivity.requireView(view, R.id.message_input);
        ImageButton attachButton = UtilActivity.requireView(view, R.id.message_attach_button);
        ImageButton sendButton = UtilActivity.requireView(view, R.id.message_send_button);

        binding = new MessageScreenBinding((RelativeLayout) view, backButton, chatAvatar, nameText,
                verifiedBadge, statusText, typingIndicator, menuButton, gifImage, messageList,
                replyLayout, replyText, replyCloseButton, input, attachButton, sendButton);

        instance = this;
        messageInput = binding.messageInput;
        replyPreviewText = binding.replyPreviewText;
        pendingMedia = null;

        databaseRef = Home.appRef();
        listenerRegistrations = new ArrayList<>();
        chatItems = new ArrayList<>();
        messages = new ArrayList<>();

        //___Extras lesen___
        String me = Home.userId();
        partnerId = getIntent().getStringExtra("userid");
        isGlobalChat = "GLOBAL_CHAT_ID".equals(partnerId);
        chatId = getIntent().getStringExtra("chatuebersicht_id");
        if (chatId == null) {
            chatId = isGlobalChat ? "GLOBAL_CHAT_ID" : MessageSender.chatIdFor(me, partnerId);
        }
        // user 1 is the smaller id, as in chatIdFor
        isMeUser1 = getIntent().getBooleanExtra("isMeUser1", !isGlobalChat && me.compareTo(partnerId) < 0);
        chatsFragmentPosition = getIntent().getIntExtra("chatsFragmentRef_Position", -1);
        // The badge text may be the mark-as-unread sign instead of a number; that counts as 0.
        try {
            newMessagesCount = Integer.parseInt(getIntent().getStringExtra("new_messages"));
        } catch (Exception e) {
            newMessagesCount = 0;
        }

        //___Liste___
        String user1 = isMeUser1 ? me : partnerId;
        String user2 = isMeUser1 ? partnerId : me;
        adapter = new ChatMessageAdapter(this, chatItems, isGlobalChat, chatId, user1, user2, isMeUser1, chatId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        binding.messageList.setLayoutManager(layoutManager);
        binding.messageList.setAdapter(adapter);
        new ItemTouchHelper(new ReplySwipeCallback(this, new ReplyHandler(this))).attachToRecyclerView(binding.messageList);

        ValueEventListener messagesListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                messages.clear();
                for (DataSnapshot child : snapshot.getChildren()) {
                    ChatNachrichtBasisklasse message;
                    if (isGlobalChat) {
                        message = child.getValue(SenderChatMessage.class);
                    } else {
                        message = child.getValue(ChatMessage.class);
                    }
                    if (message != null) {
                        // Message keys sort newest first (MediaUtils.translateChars): the list runs oldest first.
                        messages.add(0, message);
                    }
                }
                // The divider goes above the last newMessagesCount messages of the first load and
                // stays at that message afterwards.
                if (!messagesLoaded) {
                    messagesLoaded = true;
                    if (newMessagesCount > 0 && !messages.isEmpty()) {
                        int first = Math.max(0, messages.size() - newMessagesCount);
                        firstNewMessageId = messages.get(first).getMessageID();
                    }
                }
                rebuildChatItems();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) { }
        };
        Query messagesQuery = databaseRef.child("Chats").child(chatId).orderByKey();
        messagesQuery.addValueEventListener(messagesListener);
        listenerRegistrations.add(new QueryListenerPair(messagesListener, messagesQuery));

        MediaUtils.loadImageSafely(this, new TypingAnimationLoader(this));
        binding.typingIndicator.setVisibility(View.GONE);

        if (isGlobalChat) {
            setUpGlobalChat();
        } else {
            setUpPrivateChat();
        }

        //___Eingabe___
        messageInput.addTextChangedListener(new TypingWatcher(me, partnerId, this));
        messageInput.addTextChangedListener(new MessageInputTextWatcher(binding.sendButton, binding.attachButton, this));

        binding.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String text = messageInput.getText().toString();
                if (TextUtils.isEmpty(text.trim())) return;
                // Path is BlockedUsers/partner/currentUser; any value stored there counts as blocked.
                databaseRef.child("BlockedUsers").child(partnerId).child(Home.userId()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if (!snapshot.exists()) {
                            sendMessage(MessageActivity.this, text);
                            messageInput.setText("");
                        } else {
                            UtilActivity.showToast(Toast.makeText(MessageActivity.this, getString(R.string.you_are_blocked), Toast.LENGTH_LONG));
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) { }
                });
            }
        });

        binding.attachButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageLoadingUsus.start(MessageActivity.this, null, new UriListener() {
                    @Override
                    public void onDismissed() {
                        new OneButtonDialog(MessageActivity.this, "", getString(R.string.permission_expl), getString(R.string.ok_caps), null, false).show();
                    }

                    @Override
                    public void onFailed(Uri s) { }

                    @Override
                    public void onSelected(Uri uri) { }

                    @Override
                    public void onUploaded(Uri url) {
                        uploadImage(url);
                    }
                }, true, 0, 0, false);
            }
        });

        binding.replyCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideReplyPreview();
            }
        });

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Header, seen state, typing row and unread reset of a private chat.
     */
    public void setUpPrivateChat() {
        databaseRef.child("Users").child(partnerId).child("username").addListenerForSingleValueEvent(new ChatInfoListener(this, chatId));

        // Header menu: block/unblock, report and chat settings
        binding.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostOptionsSheet sheet = new PostOptionsSheet();
                sheet.mode = 3;
                sheet.userId = partnerId;
                sheet.ownerId = partnerId;
                sheet.postId = "";
                sheet.mediaUrl = "";
                sheet.show(getSupportFragmentManager(), "optionmenu");
            }
        });

        View.OnClickListener openProfile = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MessageActivity.this, UserSearchProfileActivity.class);
                intent.putExtra("SearchedUserid", partnerId);
                startActivity(intent);
            }
        };
        binding.chatAvatar.setOnClickListener(openProfile);
        binding.nameText.setOnClickListener(openProfile);

        ValueEventListener overviewListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                onOverviewChanged(snapshot);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) { }
        };
        DatabaseReference overviewRef = databaseRef.child("ChatUebersicht").child(chatId);
        overviewRef.addValueEventListener(overviewListener);
        listenerRegistrations.add(new QueryListenerPair(overviewListener, overviewRef));
        readStateRef = overviewRef;
        readStateListener = overviewListener;

        ValueEventListener typingListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                partnerIsTyping = snapshot.exists() && Boolean.TRUE.equals(snapshot.getValue());
                binding.typingIndicator.setVisibility(partnerIsTyping ? View.VISIBLE : View.GONE);
                rebuildChatItems();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) { }
        };
        DatabaseReference typingRef = databaseRef.child("Chats_TypingInfo").child(chatId).child(partnerId).child("isTyping");
        typingRef.addValueEventListener(typingListener);
        listenerRegistrations.add(new QueryListenerPair(typingListener, typingRef));
    }

    /**
     * Header, typing name and read count of the global chat.
     */
    public void setUpGlobalChat() {
        binding.nameText.setText(getString(R.string.Global_Chat));
        binding.verifiedBadge.setVisibility(View.GONE);
        binding.menuButton.setVisibility(View.GONE);
        binding.statusText.setText("");
        refreshStatusLayout();
        MediaUtils.loadImageSafely(this, new LogoImageLoader(this));

        ValueEventListener typingListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                typingUserName = snapshot.exists() ? snapshot.getValue().toString() : "";
                if (!TextUtils.isEmpty(typingUserName) && !typingUserName.equals(Home.username)) {
                    binding.statusText.setText(typingUserName + " " + getString(R.string.is_typing));
                    binding.typingIndicator.setVisibility(View.VISIBLE);
                } else {
                    binding.statusText.setText("");
                    binding.typingIndicator.setVisibility(View.GONE);
                }
                refreshStatusLayout();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) { }
        };
        DatabaseReference typingRef = databaseRef.child("GlobalChat").child("isTyping");
        typingRef.addValueEventListener(typingListener);
        listenerRegistrations.add(new QueryListenerPair(typingListener, typingRef));

        // Everything counted while the chat is open is read: the reader's LastMessageCount follows
        // GlobalChat/MessageCount.
        ValueEventListener countListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (!resumed) return;
                long count = snapshot.exists() ? (long) snapshot.getValue() : 0;
                DatabaseHelper.currentUserChild(databaseRef.child("GlobalChat"), "LastMessageCount").setValue(count);
                markReadInChatsList();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) { }
        };
        DatabaseReference countRef = databaseRef.child("GlobalChat").child("MessageCount");
        countRef.addValueEventListener(countListener);
        listenerRegistrations.add(new QueryListenerPair(countListener, countRef));
        readStateRef = countRef;
        readStateListener = countListener;
    }

    /**
     * Called by ChatInfoListener with the partner's username: fills the header and starts the
     * online status.
     */
    public void loadChatInfo(String partnerId, String username, String chatId) {
        binding.nameText.setText(username);
        databaseRef.child("Users").child(partnerId).child("profilePhoto").addListenerForSingleValueEvent(new ProfileImageListener(this));
        MediaUtils.showVerifiedBadge(partnerId, binding.verifiedBadge);
        updateRunnable = new OnlineStatusUpdater(this);
        new Handler().post(new CallbackRunner(this));
    }

    /**
     * Reads the chat's overview entry: the partner's seen flag, and, while the screen is shown,
     * resets the reader's unread count, seen flag and Chats_AnzahlNeue marker.
     */
    public void onOverviewChanged(DataSnapshot snapshot) {
        if (!snapshot.exists()) return;
        ChatConversation conversation = snapshot.getValue(ChatConversation.class);
        partnerSawLastMessage = isMeUser1 ? conversation.isLastMessageSeenByUser2() : conversation.isLastMessageSeenByUser1();
        if (resumed) {
            DatabaseReference overviewRef = databaseRef.child("ChatUebersicht").child(chatId);
            int myCount = isMeUser1 ? conversation.getCountNewMessagesUser1() : conversation.getCountNewMessagesUser2();
            boolean iSawIt = isMeUser1 ? conversation.isLastMessageSeenByUser1() : conversation.isLastMessageSeenByUser2();
            if (myCount != -1) {
                overviewRef.child(isMeUser1 ? "countNewMessagesUser1" : "countNewMessagesUser2").setValue(-1);
                DatabaseHelper.currentUserChild(databaseRef.child("Chats_AnzahlNeue"), chatId).removeValue();
            }
            if (!iSawIt) {
                overviewRef.child(isMeUser1 ? "lastMessageSeenByUser1" : "lastMessageSeenByUser2").setValue(true);
            }
            markReadInChatsList();
        }
        rebuildChatItems();
    }

    /**
     * Shows the chat as read in the list that opened it, without waiting for a reload.
     */
    public void markReadInChatsList() {
        ChatsFragment fragment = chatsFragment;
        if (fragment == null || fragment.chats == null || fragment.adapter == null) return;
        int pos = chatsFragmentPosition;
        if (pos < 0 || pos >= fragment.chats.size()) return;
        ChatSummaryBase item = fragment.chats.get(pos);
        if (isGlobalChat && item instanceof LastMessageSummary) {
            fragment.includeGlobalChat = false;
        } else if (!isGlobalChat && item instanceof ChatConversation
                && ChatConversation.getUebersichtID((ChatConversation) item).equals(chatId)) {
            ChatConversation conversation = (ChatConversation) item;
            if (conversation.getUserID1().equals(Home.userId())) {
                conversation.setCountNewMessagesUser1(-1);
            } else {
                conversation.setCountNewMessagesUser2(-1);
            }
        } else {
            return;
        }
        fragment.adapter.notifyItemChanged(pos);
        fragment.updateNewMessageBadge();
    }

    /**
     * Builds chatItems from the messages: a date banner before each new day, the divider above the
     * first unread message, then the seen row under an own last message the partner has seen and
     * the typing row while the partner types.
     */
    public void rebuildChatItems() {
        chatItems.clear();
        String lastDay = null;
        for (ChatNachrichtBasisklasse message : messages) {
            long time = message.getTimestamp() instanceof Long ? (Long) message.getTimestamp() : System.currentTimeMillis();
            String day = dayLabel(time);
            if (!day.equals(lastDay)) {
                chatItems.add(new app.model.ChatMessage(day, time));
                lastDay = day;
            }
            if (firstNewMessageId != null && firstNewMessageId.equals(message.getMessageID())) {
                String text = newMessagesCount == 1 ? getString(R.string.one_new_message)
                        : getString(R.string.x_new_messages, newMessagesCount);
                chatItems.add(new NewMessagesItem(text));
            }
            chatItems.add(message);
        }
        if (!isGlobalChat) {
            boolean lastIsMine = !messages.isEmpty()
                    && adapter.senderIdOf(messages.get(messages.size() - 1)).equals(Home.userId());
            if (lastIsMine && partnerSawLastMessage) {
                chatItems.add(new ChatSystemMessage());
            }
            if (partnerIsTyping) {
                chatItems.add(new ChatPrivateMessage());
            }
        }
        adapter.notifyDataSetChanged();
        if (!chatItems.isEmpty()) {
            binding.messageList.scrollToPosition(chatItems.size() - 1);
        }
    }

    /** "Today", "Yesterday", or the date with the year. */
    public String dayLabel(long time) {
        if (DateUtils.isToday(time)) {
            return getString(R.string.today);
        }
        if (DateUtils.isToday(time + DateUtils.DAY_IN_MILLIS)) {
            return getString(R.string.yesterday);
        }
        return DateUtils.formatDateTime(this, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    /** The status line only takes space while it has text. */
    public void refreshStatusLayout() {
        if (TextUtils.isEmpty(binding.statusText.getText())) {
            binding.statusText.setVisibility(View.GONE);
        } else {
            binding.statusText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uploads the picked image to ChatImages/<chatId>/ with a progress dialog. The listeners then
     * fetch the download URL, check the block and send it with the typed text.
     */
    public void uploadImage(Uri uri) {
        pendingMedia = uri;
        WaitDialog uploadDialog = new WaitDialog(this, getString(R.string.Uploaded) + " 0%");
        uploadDialog.show();
        String name = MediaUtils.translateChars(databaseRef.child("Chats").child(chatId).push().getKey());
        StorageReference storageRef = FirebaseStorage.getInstance().getReference().child("ChatImages").child(chatId).child(name + ".jpg");
        UploadTask uploadTask = storageRef.putFile(uri);
        uploadTask.addOnProgressListener(new UploadProgressListener(this, uploadDialog));
        uploadTask.addOnSuccessListener(new UploadSuccessListener(this, storageRef, uploadDialog));
        uploadTask.addOnFailureListener(new UploadFailureListener(this, uploadDialog));
    }

    /**
     * Sends the text, with activity.imageUrl and the reply preview if set. The caller has checked
     * the block. Private: Chats node, overview (ChatScreenOverviewUpdater), both list entries, the
     * partner's new-message marker and a push. Global: Chats node, both message counts, the
     * summary under Chats_Info/GLOBAL_CHAT_ID and pushes to the mentioned users.
     */
    public static void sendMessage(MessageActivity activity, String messageText) {
        String text = messageText.trim();
        String image = activity.imageUrl == null ? "" : activity.imageUrl;
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(image)) {
            return;
        }
        // Text alone is throttled; an uploaded image is never dropped.
        if (TextUtils.isEmpty(image) && !MediaUtils.shouldShowThrottled(activity, "IS_SENDING_MESSAGE_ALLOWED", 1000L)) {
            MediaUtils.showMessageDialog(activity,
                    activity.getString(R.string.YoureTooFast),
                    activity.getString(R.string.YoureTooFast_message),
                    false, activity);
            return;
        }

        String reply = "";
        if (activity.binding.replyLayout.getVisibility() == View.VISIBLE) {
            reply = replyPreviewText.getText().toString();
        }
        // A message without text is shown as "photo" in previews and pushes.
        String preview = TextUtils.isEmpty(text) ? activity.getString(R.string.photo) : text;

        String me = Home.userId();
        DatabaseReference root = activity.databaseRef;
        String messageId = MediaUtils.translateChars(root.child("Chats").child(activity.chatId).push().getKey());

        if (activity.isGlobalChat) {
            SenderChatMessage message = new SenderChatMessage(messageId, text, ServerValue.TIMESTAMP, reply, image, me, 0L);
            root.child("Chats").child(activity.chatId).child(messageId).setValue(message);

            root.child("GlobalChat").child("MessageCount").addListenerForSingleValueEvent(new MessageCountIncrementer(activity));
            root.child("Chats_Info").child("GLOBAL_CHAT_ID").child("MessagesCount").addListenerForSingleValueEvent(new GlobalCountListener(activity));
            DatabaseReference info = root.child("Chats_Info").child("GLOBAL_CHAT_ID");
            info.child("lastMessage").setValue(preview);
            info.child("lastMessageTimestamp").setValue(ServerValue.TIMESTAMP);
            info.child("lastMessageUID").setValue(me);

            // Each @name is resolved through UsernameList ("." stored as "@"); the notifier runs
            // after those reads, with the sender's name.
            List users = new ArrayList<>();
            List uids = new ArrayList<>();
            for (String name : MediaUtils.extractMentions(text)) {
                root.child("UsernameList").child(name.replace(".", "@")).addListenerForSingleValueEvent(new MentionCollector(activity, users, uids));
            }
            DatabaseHelper.currentUserChild(root.child("Users"), "username").addListenerForSingleValueEvent(new MessageNotifier(activity, users, uids, preview));
        } else {
            ChatMessage message = new ChatMessage(messageId, text, ServerValue.TIMESTAMP, reply, image, activity.isMeUser1, 0L);
            root.child("Chats").child(activity.chatId).child(messageId).setValue(message);

            root.child("ChatUebersicht").child(activity.chatId).addListenerForSingleValueEvent(
                    new ChatScreenOverviewUpdater(activity, activity.isMeUser1, activity.chatId, text, image, me, activity.partnerId));

            // Device time, negated so that ordering by value lists the newest chat first.
            long timestamp = System.currentTimeMillis();
            root.child("ChatUebersichtListe").child(me).child(activity.chatId).setValue(-timestamp);
            root.child("ChatUebersichtListe").child(activity.partnerId).child(activity.chatId).setValue(-timestamp);

            // flag the chat as having new messages for the receiver
            root.child("Chats_AnzahlNeue").child(activity.partnerId).child(activity.chatId).setValue(true);

            root.child("Tokens").child(activity.partnerId).addListenerForSingleValueEvent(
                    new NotifyUserListener(activity, activity.partnerId, Home.username, preview));
        }

        activity.imageUrl = null;
        pendingMedia = null;
        activity.hideReplyPreview();
    }

    /** Sends one push through the FCM API. */
    public static void sendPushNotification(MessageActivity activity, String token, String title, String body) {
        FcmMessage fcmMessage = new FcmMessage(token, new FcmData(title, body), new FcmNotification(title, "30"));
        FcmClient.getClient()
                .create(FcmService.class)
                .sendNotification(fcmMessage)
                .enqueue(new ChatScreenNotificationCallback(activity));
    }

    /** Inserts text at the cursor of the input, followed by a space when addSpace is set. */
    public static void insertText(String text, boolean addSpace) {
        String insert = addSpace ? text + " " : text;
        int start = Math.max(messageInput.getSelectionStart(), 0);
        messageInput.getText().insert(start, insert);
        messageInput.requestFocus();
    }

    /** Shows the reply bar with the text already put into replyPreviewText. */
    public static void showReplyPreview() {
        instance.binding.replyLayout.setVisibility(View.VISIBLE);
        messageInput.requestFocus();
    }

    public void hideReplyPreview() {
        binding.replyLayout.setVisibility(View.GONE);
        binding.replyPreviewText.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        instance = this;
        messageInput = binding.messageInput;
        replyPreviewText = binding.replyPreviewText;
        // Whatever arrived while the screen was hidden is read now.
        readStateRef.addListenerForSingleValueEvent(readStateListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroy() {
        for (QueryListenerPair pair : listenerRegistrations) {
            pair.query.removeEventListener(pair.listener);
        }
        listenerRegistrations.clear();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }


    /**
     * Swipe-to-reply target: ReplyTouchListener takes the chat screen from here.
     */
    public static class ReplyHandler implements ReplySwipeCallback.ReplyListener {
        public final MessageActivity activity;

        public ReplyHandler(MessageActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Loads the partner's profile photo into the header avatar; without a photo the avatar stays
     * as it is.
     */
    public static class ProfileImageListener implements ValueEventListener {
        public final MessageActivity activity;

        public ProfileImageListener(MessageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
            if (!dataSnapshot.exists()) return;
            MediaUtils.loadImageSafely(activity, new ProfileImageBinder(this, dataSnapshot));
        }

        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) { }
    }
}
