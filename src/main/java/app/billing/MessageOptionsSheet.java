/*
 * Offers three actions on a chat with one partner in a bottom sheet: clear the unread count, open
 * the partner's profile, or report the partner. The partner ID decides which buttons show; the
 * special global chat ID hides both the profile and mark-unread buttons, and hideMarkUnread hides
 * the latter on its own. Mark-unread writes zero to the current user's counter in the chat
 * overview, writes a flag for the chat, then patches the matching entry in the chats fragment's
 * list so the adapter and badge refresh.
 */
package app.billing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;

import app.chat.messaging.MessageSender;
import app.chat.model.ChatConversation;
import app.chat.model.ChatSummaryBase;
import app.chat.ui.ChatsFragment;
import app.util.DatabaseHelper;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.database.DatabaseReference;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Search.UserSearchProfileActivity;
import com.evrovan.nnkphbs.sixnine.R;

/**
 * Bottom sheet of chat actions. partnerId must be set before the view is created. chatsFragment
 * and position are optional and used only to update the in-memory list.
 */
public class MessageOptionsSheet extends BottomSheetDialogFragment {

    @Nullable
    public ViewGroup container;
    public String partnerId;
    public ChatsFragment chatsFragment;
    public int position;
    /**
     * Set by the caller before the sheet is shown to hide the mark-unread button even for a normal
     * chat.
     */
    public boolean hideMarkUnread;
    /**
     * Recomputed in onCreateView from partnerId, so a value set beforehand is overwritten.
     */
    public boolean isGlobalChat;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.container = container;
        View v = inflater.inflate(R.layout.bottomsheet2, container, false);

        View markUnread = v.findViewById(R.id.bottomsheet_markunread_button);
        View showProfile = v.findViewById(R.id.bottomsheet_viewprofile_button);
        View report = v.findViewById(R.id.bottomsheet_report_button);

        // The comparison ignores case, so any casing of the global chat ID is treated as the
        // global chat.
        if(partnerId.equalsIgnoreCase("GLOBAL_CHAT_ID")){
            isGlobalChat = true;
            showProfile.setVisibility(View.GONE);
            markUnread.setVisibility(View.GONE);
        }else {
            isGlobalChat = false;
        }
        if(hideMarkUnread){
            markUnread.setVisibility(View.GONE);
        }

        if(isGlobalChat){
            showProfile.setVisibility(View.GONE);
            markUnread.setVisibility(View.GONE);
        }

        markUnread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim__1));

                // The chat ID is built from both user IDs; the current user's position in it picks
                // the counter field.
                String chatId = MessageSender.chatIdFor(Home.userId(), partnerId);

                DatabaseReference databaseReference;
                String countNewMessageName;
                // E.g. when the chat ID contains the current user's ID followed by an underscore,
                // the user is taken as user 1 and countNewMessagesUser1 is cleared; otherwise
                // countNewMessagesUser2 is cleared.
                if (chatId.contains(Home.userId() + "_")) {
                    // AUF DEN SENDER UPDATEN
                    databaseReference = DatabaseHelper.getReference("ChatUebersicht", chatId);
                    countNewMessageName = "countNewMessagesUser1";
                } else {
                    // AUF DEN SENDER UPDATEN
                    databaseReference = DatabaseHelper.getReference("ChatUebersicht", chatId);
                    countNewMessageName = "countNewMessagesUser2";
                }
                databaseReference.child(countNewMessageName).setValue(0);

                // Writes true for this chat ID under the node that currentUserChild resolves from
                // Chats_AnzahlNeue.
                DatabaseReference dbRefSearch = DatabaseHelper.currentUserChild(Home.appRef().child("Chats_AnzahlNeue"), chatId);
                dbRefSearch.setValue(true);

                if(chatsFragment != null){
                    // The local list is changed only when a fragment was supplied and position is
                    // within the list; otherwise only the database writes happen.
                    int pos = position;
                    if(chatsFragment.chats != null) {
                        if (pos < chatsFragment.chats.size()) {
                            ChatSummaryBase chatSummaryBase = chatsFragment.chats.get(pos);
                            if (chatSummaryBase instanceof ChatConversation) {
                                ChatConversation chatConversation = (ChatConversation) chatSummaryBase;
                                // Here the side is chosen from the stored userID1 rather than from
                                // the chat ID string.
                                if (chatConversation.getUserID1().equals(Home.userId())) {
                                    chatConversation.setCountNewMessagesUser1(0);
                                } else {
                                    chatConversation.setCountNewMessagesUser2(0);
                                }
                                chatsFragment.chats.set(pos, chatConversation);

                                // The whole list is redrawn and the new-message badge recounted
                                // after the entry is replaced.
                                chatsFragment.adapter.notifyDataSetChanged();
                                chatsFragment.updateNewMessageBadge();
                            }
                        }
                    }
                }

                dismiss();
            }
        });

        showProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the visibility rule, so the global chat never opens a profile.
                if(partnerId.equalsIgnoreCase("GLOBAL_CHAT_ID")) return;

                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim__1));

                Intent intent = new Intent(getContext(), UserSearchProfileActivity.class);
                intent.putExtra("SearchedUserid", partnerId);
                getContext().startActivity(intent);

                dismiss();
            }
        });

        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim__1));

                // Non-cancelable means back press and outside touch leave it open, but its own
                // button still closes it, and that is what stops the confirmation below.
                CancelableWaitDialog dialog = new CancelableWaitDialog(getContext(), false);
                dialog.show();

                // after 5 s, confirm the report unless the wait dialog was closed
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // isShowing is false once the user closed the wait dialog during the 5000
                        // ms, so nothing more happens then.
                        if (dialog.isShowing()) {
                            dialog.dialog.dismiss();

                            View.OnClickListener button = new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Tapping OK closes the bottom sheet itself as well.
                                    dismiss();
                                }
                            };
                            OneButtonDialog msg = new OneButtonDialog(getContext(),
                                    getString(R.string.user_reported),
                                    getString(R.string.user_reported_received),
                                    getString(R.string.ok_caps),
                                    button, false);
                            msg.show();
                        }
                    }
                }, 5000);
            }
        });
        return v;
    }
}
