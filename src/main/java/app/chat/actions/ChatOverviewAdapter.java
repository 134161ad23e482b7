/*
 * Binds a list that mixes one global-chat summary (view type 1) with private conversations (view
 * type 0) into chat overview rows. Part of each row is filled at once and part by one-shot
 * database reads whose listeners write back into the holder. Typing state uses long-lived value
 * listeners: each chat id is queued once in listeners and listenerKeys, attached once through
 * addedKeys at the end of any bind, and routed to its current row through holdersByChatId. The
 * global row's holder and position are kept in currentHolder and position, which helper listeners
 * read later.
 */
package app.chat.actions;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.nnkphbs.sixnine.R;

import app.chat.messaging.MessageSender;
import app.chat.model.ChatConversation;
import app.chat.model.ChatSummaryBase;
import app.chat.model.LastMessageSummary;
import app.chat.ui.ChatsFragment;
import app.comments.ui2.QueryListenerEntry;
import app.media.util.MediaUtils;
import app.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatOverviewAdapter extends RecyclerView.Adapter<ChatOverviewAdapter.ChatViewHolder> {
    public ChatsFragment chatsFragment;
    public Context context;
    public Activity activity;
    public List<ChatSummaryBase> items;
    /**
     * Holder of the global-chat row from its most recent bind. LastMessageListener and
     * GlobalChatClickListener read it when they run, so it means something only after the global
     * row has been bound.
     */
    public ChatViewHolder currentHolder;
    /**
     * Adapter position of the global row at its last bind. GlobalChatClickListener sends it as the
     * position extra.
     */
    public int position;
    /**
     * Typing listeners queued so far, one entry per chat id. This class only ever appends to it.
     */
    public  List<QueryListenerEntry> listeners;
    /**
     * Chat ids already queued in listeners, so rebinding a row never queues a second listener for
     * the same chat.
     */
    public List<String> listenerKeys;
    /**
     * Chat ids whose listener has actually been attached to its query. Attaching happens in a
     * separate loop, which checks this list.
     */
    public List<String> addedKeys;
    /**
     * Chat id mapped to the holder last bound for it, while that holder still shows it.
     * TypingListener looks the holder up when a callback arrives, so updates go to the row that
     * currently shows that chat.
     */
    public Map<String, ChatViewHolder> holdersByChatId;
    /**
     * Maps a user id to a username. UsernameListener fills it after a successful read; until then,
     * a row for an uncached user shows the loading bar.
     */
    public Map<String, String> usernameCache ;
    /**
     * Both view types inflate the same layout, so the same ids are looked up whatever the type.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {
        public int viewType;
        public TextView username;
        public View wrapper;
        public ImageView profileImage;
        public TextView timestamp;
        public TextView newMessagesCount;
        public TextView messagePreview;
        public ImageView seenCheck;
        public ImageView verifiedBadge;

        public View typingHint;
        public TextView typingText;


        public ChatViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            username = itemView.findViewById(R.id.username);
            wrapper = itemView.findViewById(R.id.wrapper_alles);
            timestamp = itemView.findViewById(R.id.timestamp);
            messagePreview = itemView.findViewById(R.id.messagePreview);
            profileImage = itemView.findViewById(R.id.profileImage);
            verifiedBadge = itemView.findViewById(R.id.verified);
            newMessagesCount = itemView.findViewById(R.id.numberHowManyNewMessages);
            seenCheck = itemView.findViewById(R.id.seenCheck);
            typingHint = itemView.findViewById(R.id.isTypingHint);
            typingText = itemView.findViewById(R.id.isTypingText);
        }
    }

    /**
     * Hides the typing hint and restores the preview in three steps. The hint fades out over 100
     * ms. Then FadeRunnable, posted for 100 ms later, snaps the hint to 0 and fades the preview
     * in. Finally FadeResetRunnable clears the hint again another 100 ms on.
     */
    public void crossFade(TextView messagePreview, View typingHint) {
        typingHint.animate().alpha(0f).setDuration(100);

        FadeRunnable fadeRunnable = new FadeRunnable(this, typingHint, messagePreview);
        // new Handler() with no arguments uses the calling thread's looper, so this must run on a
        // looper thread such as the main thread.
        new Handler().postDelayed(fadeRunnable, 100);
    }

    /**
     * The reverse of crossFade. The preview fades out over 100 ms and is then forced to 0, the
     * typing text is set if a name is given, and the hint fades in. After another 100 ms the
     * preview is forced to 0 once more.
     */
    public void showTypingIndicator(TextView messagePreview, View typingHint, TextView typingText, String username) {
        messagePreview.animate().alpha(0f).setDuration(100);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (messagePreview.getAlpha() != 0.0f)
                    messagePreview.setAlpha(0.0f);

                if(username != null) {
                    // For example, username "user1" gives "user1 " followed by the is_typing
                    // string. With null, the text already in the view stays.
                    typingText.setText(username + " " + context.getString(R.string.is_typing));
                }

                typingHint.animate().alpha(1f).setDuration(100);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (messagePreview.getAlpha() != 0.0f)
                            messagePreview.setAlpha(0.0f);
                    }
                }, 100);

            }
        }, 100);
    }

    /**
     * items is stored by reference, so any edits the caller makes to that list are what this
     * adapter reads.
     */
    public ChatOverviewAdapter(Context context, Activity activity, List<ChatSummaryBase> items, ChatsFragment chatsFragment) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.chatsFragment = chatsFragment;
        listeners = new ArrayList<>();
        listenerKeys = new ArrayList<>();
        addedKeys = new ArrayList<>();
        holdersByChatId = new HashMap<>();
        usernameCache = new HashMap<>();
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Both branches inflate item_chatuebersicht. Only the stored viewType differs, and
        // onBindViewHolder branches on that.
        ChatViewHolder holder;
        if(viewType == 1) { //global chat item
            View view = LayoutInflater.from(context).inflate(R.layout.item_chatuebersicht, parent, false);
            holder = new ChatViewHolder(view, viewType);
        }
        else { //item is chat
            View view = LayoutInflater.from(context).inflate(R.layout.item_chatuebersicht, parent, false);
            holder = new ChatViewHolder(view, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder chatviewholder, int postion) {

        if(chatviewholder.viewType == 1) { //global chat
            // Storing the holder and position on the adapter lets the listeners created below
            // reach the global row when their callbacks run.
            currentHolder = chatviewholder;
            position = postion;
            Log.v("DraugasD", "gloob seting up");
            if(currentHolder != null) {
                currentHolder.username.setBackgroundResource(0); // clear the loading placeholder
                currentHolder.username.setText(context.getString(R.string.Global_Chat));

                // The cast holds because getItemViewType returns 1 only for LastMessageSummary
                // items.
                LastMessageSummary chatEntry = (LastMessageSummary) items.get(position);

                // getLastMessageUID must not be null, since equals is called on it. An empty uid
                // just makes isMeTheAuthor false.
                boolean isMeTheAuthor = chatEntry.getLastMessageUID().equals(Home.userId());

                ///// 1. SEEN CHECK /////
                if (isMeTheAuthor) {
                    currentHolder.seenCheck.setVisibility(View.VISIBLE);
                } else {
                    currentHolder.seenCheck.setVisibility(View.GONE);
                }

                ///// 2. PREVIEW TEXT /////
                String LastMessageText = chatEntry.getLastMessage();

                if (TextUtils.isEmpty(LastMessageText)) //default text when there is no last message
                    LastMessageText = context.getString(R.string.the_first_ever_global_chat);

                // Another user's message is shown as "name: text" once LastMessageListener reads
                // their username. Until then the preview keeps its earlier text and background.
                if (!isMeTheAuthor && !TextUtils.isEmpty(chatEntry.getLastMessageUID())) {
                    DatabaseReference usernameRef = Home.appRef().child("Users").child(chatEntry.getLastMessageUID()).child("username");
                    usernameRef.addListenerForSingleValueEvent(new LastMessageListener(this, LastMessageText));
                } else { //my own message or no author
                    currentHolder.messagePreview.setBackgroundResource(0);
                    currentHolder.messagePreview.setText(LastMessageText);
                }

                ///// 3. PROFILE IMAGE /////
                MediaUtils.loadImageSafely(context, new ProfileImageLoader(this));

                ///// 4. DATE/TIME /////
                long timestamp = (Long) chatEntry.getLastMessageTimestamp();
                // A timestamp of -1 is replaced by the current time before it is formatted.
                if (timestamp == -1)
                    timestamp = System.currentTimeMillis();
                currentHolder.timestamp.setText(MediaUtils.formatTimestamp(timestamp, false, context, true, true));

                ///// PROFILE IMAGE CLICK /////
                currentHolder.profileImage.setOnClickListener(new ProfileImageClickListener(this));

                ///// ACTIONS /////
                currentHolder.wrapper.setOnClickListener(new GlobalChatClickListener(this));

                currentHolder.wrapper.setOnLongClickListener(new GlobalChatLongClickListener(this));

                // The global message count is read once per bind rather than observed.
                DatabaseReference countMessageRef = Home.appRef().child("GlobalChat").child("MessageCount");
                countMessageRef.addListenerForSingleValueEvent(new LastMessageCountListener(this));

                //listen to global typing
                GlobalTypingListener globalChatListener = new GlobalTypingListener(this);
                // Runs on every bind so that a reused holder does not keep a typing hint from
                // before.
                crossFade(currentHolder.messagePreview, currentHolder.typingHint);
                // A GlobalTypingListener is built on every bind, but only the one from the first
                // bind is queued under GLOBAL_CHAT_ID.
                if (!listenerKeys.contains("GLOBAL_CHAT_ID")) {
                    final String chatId = "GLOBAL_CHAT_ID";
                    QueryListenerEntry newEntry = new QueryListenerEntry(globalChatListener, DatabaseHelper.getReference("GlobalChat", "isTyping"), chatId);
                    listeners.add(newEntry);
                    listenerKeys.add(chatId);
                }
            }
        }
        else if(chatviewholder.viewType == 0) { //private chat
            // View type 0 is what getItemViewType returns for ChatConversation items.
            ChatConversation chatEntry = (ChatConversation) items.get(postion);

            String User2 = "";
            boolean isMeTheAuthor = false;
            boolean isMeUser1 = false;

            // The current user is either user 1 or user 2, and User2 is always set to the other
            // participant. For example, if userID1 is the current user, isLastMessageFromUser1
            // true means the current user wrote the last message.
            if (chatEntry.getUserID1().equals(Home.userId())) {
                User2 = chatEntry.getUserID2();
                isMeTheAuthor = chatEntry.isLastMessageFromUser1();
                isMeUser1 = true;
            } else {
                User2 = chatEntry.getUserID1();
                isMeTheAuthor = !chatEntry.isLastMessageFromUser1();
                isMeUser1 = false;
            }

            ///// 1. SEEN CHECK /////
            if (isMeTheAuthor) {
                chatviewholder.seenCheck.setVisibility(View.VISIBLE);
                // The check is colored by whether the other side saw the message: as user 1 it
                // reads seen-by-user-2, and as user 2 it reads seen-by-user-1.
                if (isMeUser1 ? chatEntry.isLastMessageSeenByUser2() : chatEntry.isLastMessageSeenByUser1()) {
                    chatviewholder.seenCheck.setColorFilter(ContextCompat.getColor(context, R.color.seen_message));
                } else {
                    chatviewholder.seenCheck.setColorFilter(ContextCompat.getColor(context, R.color.not_seen_message));
                }
            } else {
                chatviewholder.seenCheck.setVisibility(View.GONE);
            }

            ///// 2. USERNAME /////
            //get the username from cache or from database:
            if (usernameCache.containsKey(User2)) {
                chatviewholder.username.setBackgroundResource(0); // clear the loading placeholder
                chatviewholder.username.setText(usernameCache.get(User2));
            } else {
                // The spaces give the text view width, so the text_init_bar background shows as a
                // loading bar until UsernameListener replaces it.
                String textPlaceholder = "                             ";
                chatviewholder.username.setText(textPlaceholder);
                chatviewholder.username.setBackgroundResource(R.drawable.text_init_bar);
                DatabaseReference usernameRef = Home.appRef().child("Users").child(User2).child("username");
                usernameRef.addListenerForSingleValueEvent(new UsernameListener(this, chatviewholder, User2));
            }

            ///// 3. PROFILE IMAGE /////
            DatabaseHelper.getReference("Users", User2, "profilePhoto").addListenerForSingleValueEvent(new ProfilePhotoListener(this, chatviewholder));

            ///// 4. DATE/TIME /////
            long timestamp = ((Long) chatEntry.getLastMessageTimestamp()).longValue();
            chatviewholder.timestamp.setText(MediaUtils.formatTimestamp(timestamp, false, context, true, true));

            ///// 5. PREVIEW TEXT /////
            chatviewholder.messagePreview.setBackgroundResource(0); // clear the loading placeholder

            chatviewholder.messagePreview.setText(chatEntry.getLastMessage());

            ///// 6. NEW MESSAGES COUNT /////
            if (isMeUser1) {
                // The unread count for the current user's side, handled the same way for user 2
                // below. For example, 3 shows "3" and 0 shows the mark_us_unread string. -1 hides
                // the badge, although its text is still set to "-1".
                String number = String.valueOf(chatEntry.getCountNewMessagesUser1());
                if (number.equals("0"))
                    number = context.getString(R.string.mark_us_unread_string);
                chatviewholder.newMessagesCount.setText(number);

                if (chatEntry.getCountNewMessagesUser1() == -1)
                    chatviewholder.newMessagesCount.setVisibility(View.GONE);
                else
                    chatviewholder.newMessagesCount.setVisibility(View.VISIBLE);
            } else {
                String number = String.valueOf(chatEntry.getCountNewMessagesUser2());
                if (number.equals("0"))
                    number = context.getString(R.string.mark_us_unread_string);
                chatviewholder.newMessagesCount.setText(number);

                if (chatEntry.getCountNewMessagesUser2() == -1)
                    chatviewholder.newMessagesCount.setVisibility(View.GONE);
                else
                    chatviewholder.newMessagesCount.setVisibility(View.VISIBLE);
            }

            ///// 7. ACTIONS /////
            chatviewholder.wrapper.setOnClickListener(new ChatClickListener(this, User2, chatEntry, chatviewholder, isMeUser1, postion));

            ///// 8. VERIFIED CHECK /////
            chatviewholder.verifiedBadge.setVisibility(View.GONE);  // default ist unverified

            DatabaseReference verifiedRef = null;

            // Only the existence of verifiedusers/<id> counts; its value is ignored.
            verifiedRef = Home.appRef().child("verifiedusers").child(User2);

            verifiedRef.addListenerForSingleValueEvent(new VerifiedListener(this, chatviewholder));

            ///// 9. LONG CLICK /////
            chatviewholder.wrapper.setOnLongClickListener(new ChatLongClickListener(this, User2, postion));

            //listen to typing
            String chatId = MessageSender.chatIdFor(Home.userId(), User2);
            // The holder must be put in the map before crossFade, because crossFade reads it back
            // from holdersByChatId. A recycled holder first leaves the chat it showed before.
            holdersByChatId.values().remove(chatviewholder);
            holdersByChatId.put(chatId, chatviewholder);
            TypingListener typingListener = new TypingListener(this, chatId);
            crossFade(holdersByChatId.get(chatId).messagePreview, holdersByChatId.get(chatId).typingHint);
            if (!listenerKeys.contains(chatId)) {
                // Only the partner's isTyping flag under the chat is observed, not the current
                // user's.
                QueryListenerEntry newEntry = new QueryListenerEntry(typingListener, Home.appRef().child("Chats_TypingInfo").child(chatId).child(User2).child("isTyping"), chatId);
                listeners.add(newEntry);
                listenerKeys.add(chatId);
            }
        }

        // Every queued entry not yet in addedKeys is attached here, whichever row's bind reaches
        // this loop first. Each key is attached at most once for the adapter's lifetime.
        if (listeners != null) {
            for (QueryListenerEntry entry : listeners) {
                if (!addedKeys.contains(entry.key)) {
                    Log.v("DraugasD", "ll: LISTENER ADDED!");
                    addedKeys.add(entry.key);
                    entry.query.addValueEventListener(entry.listener);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The global row returns -1. A private chat returns its last-message timestamp, so its id
     * changes whenever a new last message arrives.
     */
    @Override
    public long getItemId(int position) {
        ChatSummaryBase itemBase = items.get(position);
        if(itemBase instanceof LastMessageSummary) {
            // placeholder value, used for global chat
            return -1;
        }
        else { // item is messagechatuebersicht
            ChatConversation item = (ChatConversation) itemBase;

            String User2 = "";

            if (Home.userId().equalsIgnoreCase(item.getUserID1())) {
                User2 = item.getUserID2();
            } else {
                User2 = item.getUserID1();
            }
            return (Long) item.getLastMessageTimestamp();
        }
    }

    /**
     * An item of any other type falls back to 0, the private-chat branch.
     */
    @Override
    public int getItemViewType(int position) {
        if( items.get(position) instanceof ChatConversation) {
            return 0;
        }
        else if(items.get(position) instanceof LastMessageSummary) {
            return 1;
        }
        else return 0;
    }
}
