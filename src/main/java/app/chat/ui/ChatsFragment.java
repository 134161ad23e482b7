package app.chat.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.actions.ChatOverviewAdapter;
import app.chat.model.ChatConversation;
import app.chat.model.ChatSummaryBase;
import app.chat.model.LastMessageSummary;
import app.comments.ui2.QueryListenerEntry;
import app.comments.ui2.QueryListenerPair;
import app.media.util.MediaUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Messages.ChatActivity;
import com.evrovan.nnkphbs.sixnine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat list: the global chat row first, then the private chats of ChatUebersichtListe/<me>,
 * newest first, each read from ChatUebersicht/<a_b>. Shown as Home's chat tab and as tab 0 of
 * ChatActivity.
 */
public class ChatsFragment extends Fragment {

    /**
     * Static, set in onCreateView and read by isAtTop.
     */
    public static RecyclerView recyclerView;

    public List<ChatSummaryBase> chats;
    public ChatOverviewAdapter adapter;
    /** Whether the global chat has messages the reader has not seen; counts as one unread chat. */
    public boolean includeGlobalChat;

    public ProgressBar loadingBar;
    public List<QueryListenerPair> listeners;
    /** Raised by every load, so the answers of an older load are dropped. */
    public int loadGeneration;

    /**
     * True when the list is empty or its first row sits exactly at the top. Always scrolls to the
     * top as well, and any exception, such as recyclerView still being null, yields true.
     */
    public static boolean isAtTop() {
        return MediaUtils.isAtTop(recyclerView);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chats, container, false);

        RecyclerView chatList = view.findViewById(R.id.chats_recycler_view);
        loadingBar = view.findViewById(R.id.chats_loading);

        chats = new ArrayList<>();
        listeners = new ArrayList<>();
        adapter = new ChatOverviewAdapter(getContext(), getActivity(), chats, this);
        chatList.setLayoutManager(new LinearLayoutManager(getContext()));
        chatList.setAdapter(adapter);
        recyclerView = chatList;

        // Any change of the list (a message sent or received moves its chat) or of the global
        // chat's summary reloads the rows.
        ValueEventListener reloadListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                loadChats();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) { }
        };
        Query listQuery = Home.appRef().child("ChatUebersichtListe").child(Home.userId()).orderByValue();
        listQuery.addValueEventListener(reloadListener);
        listeners.add(new QueryListenerPair(reloadListener, listQuery));

        DatabaseReference globalRef = Home.appRef().child("Chats_Info").child("GLOBAL_CHAT_ID");
        globalRef.addValueEventListener(reloadListener);
        listeners.add(new QueryListenerPair(reloadListener, globalRef));

        return view;
    }

    /**
     * Reads the global summary and the ordered chat ids, then each chat's overview entry, and shows
     * them once all have answered. Entries that no longer exist are left out.
     */
    public void loadChats() {
        final int generation = ++loadGeneration;
        Home.appRef().child("Chats_Info").child("GLOBAL_CHAT_ID").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot globalSnapshot) {
                LastMessageSummary global = null;
                if (globalSnapshot.exists()) {
                    global = globalSnapshot.getValue(LastMessageSummary.class);
                }
                // No global message yet: no author and -1, which the row shows as the current time.
                if (global == null || global.getLastMessageUID() == null || global.getLastMessageTimestamp() == null) {
                    global = new LastMessageSummary("", -1L, "");
                }
                final LastMessageSummary globalItem = global;

                Home.appRef().child("ChatUebersichtListe").child(Home.userId()).orderByValue().addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot listSnapshot) {
                        final List<String> chatIds = new ArrayList<>();
                        for (DataSnapshot child : listSnapshot.getChildren()) {
                            chatIds.add(child.getKey());
                        }
                        final ChatConversation[] loaded = new ChatConversation[chatIds.size()];
                        final int[] answered = {0};
                        if (chatIds.isEmpty()) {
                            showChats(generation, globalItem, loaded);
                            return;
                        }
                        for (int i = 0; i < chatIds.size(); i++) {
                            final int index = i;
                            Home.appRef().child("ChatUebersicht").child(chatIds.get(i)).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot snapshot) {
                                    if (snapshot.exists()) {
                                        loaded[index] = snapshot.getValue(ChatConversation.class);
                                    }
                                    answered[0]++;
                                    if (answered[0] == chatIds.size()) {
                                        showChats(generation, globalItem, loaded);
                                    }
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError error) {
                                    answered[0]++;
                                    if (answered[0] == chatIds.size()) {
                                        showChats(generation, globalItem, loaded);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) { }
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) { }
        });
    }

    public void showChats(int generation, LastMessageSummary global, ChatConversation[] conversations) {
        if (generation != loadGeneration || chats == null) return;
        chats.clear();
        chats.add(global);
        for (ChatConversation conversation : conversations) {
            // An entry without a timestamp is incomplete and cannot be shown.
            if (conversation != null && conversation.getUserID1() != null && conversation.getUserID2() != null
                    && conversation.getLastMessageTimestamp() != null) {
                chats.add(conversation);
            }
        }
        loadingBar.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        updateNewMessageBadge();
    }

    /**
     * Counts the unread chats: each private chat whose count for the reader is not -1, plus one for
     * the global chat while includeGlobalChat is set. ChatActivity shows it in its tab title, Home
     * in its bottom navigation badge.
     */
    public void updateNewMessageBadge() {
        if (chats == null) return;
        int unread = includeGlobalChat ? 1 : 0;
        for (ChatSummaryBase item : chats) {
            if (item instanceof ChatConversation) {
                ChatConversation conversation = (ChatConversation) item;
                int count = conversation.getUserID1().equals(Home.userId())
                        ? conversation.getCountNewMessagesUser1() : conversation.getCountNewMessagesUser2();
                if (count != -1) {
                    unread++;
                }
            }
        }
        Activity activity = getActivity();
        if (activity instanceof ChatActivity) {
            ((ChatActivity) activity).showUnreadCount(unread);
        }
        if (Home.instance != null) {
            Home.instance.globalChatCount = includeGlobalChat ? 1 : 0;
            Home.instance.updateBadge();
        }
    }

    @Override
    public void onDestroyView() {
        for (QueryListenerPair pair : listeners) {
            pair.query.removeEventListener(pair.listener);
        }
        listeners.clear();
        // The row adapter attaches its typing listeners itself and never removes them.
        for (QueryListenerEntry entry : adapter.listeners) {
            if (adapter.addedKeys.contains(entry.key)) {
                entry.query.removeEventListener(entry.listener);
            }
        }
        super.onDestroyView();
    }
}
