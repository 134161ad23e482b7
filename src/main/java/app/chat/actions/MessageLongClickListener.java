/*
 * Handles a long press on a chat message by vibrating and showing an action menu built from the
 * text shown in the holder's message view. Users who are neither moderators nor the sender, and
 * anyone pressing a message whose text and image URL are both empty, get copy, reply and mention.
 * Everyone else also gets a fourth button that deletes the message after a confirmation. Deleting
 * blanks the text, image URL and reply on the message object and writes the whole object back to
 * its node under Chats, so the entry stays in the chat.
 */
package app.chat.actions;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.comments.ui2.VibrationHelper;
import app.billing.ActionDialog;
import app.billing.FirstDialogButtonClickListener;
import app.billing.FourthDialogButtonClickListener;
import app.billing.SecondDialogButtonClickListener;
import app.billing.ThirdDialogButtonClickListener;
import app.billing.ThreeButtonDialog;
import app.billing.TwoButtonDialog;

import app.util.DatabaseHelper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;
import com.evrovan.media.odomamedia.Messages.MessageActivity;
import com.evrovan.media.odomamedia.UtilActivity;
import com.evrovan.media.odomamedia.models.ChatNachrichtBasisklasse;
import com.evrovan.nnkphbs.sixnine.R;

public class MessageLongClickListener implements View.OnLongClickListener {

    /**
     * The text that is copied and quoted comes from this holder's messageText view, not from the
     * stored message.
     */
    final public ChatMessageAdapter.MessageViewHolder holder;
    /**
     * The adapter provides the context, chatId and senderIdOf.
     */
    final public ChatMessageAdapter host;
    final public ChatNachrichtBasisklasse message;

    public MessageLongClickListener(ChatMessageAdapter adapter, ChatNachrichtBasisklasse message, ChatMessageAdapter.MessageViewHolder holder){
        this.host = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {

        // Fremde Nachricht ohne Admin-Rechte oder leere Nachricht: ohne Löschen
        if((!Home.isModerator && !host.senderIdOf(message).equals(Home.userId())) || ( message.getMessage().equals("") && message.getImageURL().equals("") )
        ) {

            // trim removes ordinary whitespace, but U+00A0 is above U+0020, so trim keeps it and
            // the loop strips it instead. For example, Hi followed by two non-breaking spaces
            // becomes Hi, while Hi, a space, then a non-breaking space ends as Hi with a trailing
            // space, because that space sat before the non-breaking one.
            String textview_Nachricht = holder.messageText.getText().toString().trim();
            while (textview_Nachricht.endsWith("\u00A0")){
                textview_Nachricht = textview_Nachricht.substring(0, textview_Nachricht.length()-1);
            }

            VibrationHelper.vibrate(host.context, 80);

            // The text is copied into a final local so the anonymous listeners below can capture
            // it.
            final String finalTextview_Nachricht = textview_Nachricht;
            final View.OnClickListener copyListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) host.context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // setText writes the cleaned text to the clipboard as plain text.
                    clipboard.setText(finalTextview_Nachricht);
                    try {
                        // The confirmation goes through MessageActivity.instance. If it fails, the
                        // error is printed and the text stays copied.
                        UtilActivity.showCopiedMessage(MessageActivity.instance);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            final View.OnClickListener replyListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // replyPreviewText and showReplyPreview are reached statically on
                    // MessageActivity, so this fills and reveals the reply preview of the current
                    // chat screen.
                    MessageActivity.replyPreviewText.setText(finalTextview_Nachricht);
                    MessageActivity.showReplyPreview();
                }
            };

            final View.OnClickListener mentionListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Looks up the sender's current username once and inserts "@name". If the
                    // lookup is cancelled or finds no name, nothing is inserted.
                    Home.appRef()
                            .child("Users")
                            .child(host.senderIdOf(message))
                            .child("username").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            // A missing username node skips the insert, and getValue is only read
                            // once the node is known to exist.
                            if (!snapshot.exists()) return;
                            MessageActivity.insertText(DatabaseHelper.stringBuilderOf("@")
                                    .append(snapshot.getValue().toString())
                                    .toString(), true);
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });

                }
            };

            // This branch has no delete button. The three texts pair with the copy, reply and
            // mention listeners in order.
            ThreeButtonDialog dialog = new ThreeButtonDialog(host.context, "", host.context.getString(R.string.choose_action), host.context.getString(R.string.copy_text),  host.context.getString(R.string.reply), host.context.getString(R.string.mention_user), copyListener, replyListener, mentionListener);
            dialog.show();


            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }else{

            // This is the same cleanup as in the other branch, so both menus copy and quote
            // identical text.
            String textview_Nachricht = holder.messageText.getText().toString().trim();
            while (textview_Nachricht.endsWith("\u00A0")){
                textview_Nachricht = textview_Nachricht.substring(0, textview_Nachricht.length()-1);
            }

            VibrationHelper.vibrate(host.context, 80);

            final View.OnClickListener deleteListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion happens only from this inner listener, after the user confirms in a
                    // second dialog.
                    View.OnClickListener confirmDeleteListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //dann einfach alles weg machen
                            message.setMessage("");
                            message.setImageURL("");
                            // All three fields are cleared, then setValue replaces the node
                            // Chats/chatId/messageID with this blanked object, keeping its ID and
                            // other fields. A later long press on it therefore matches the
                            // empty-message case and shows only the three-button menu.
                            message.setReplyMessage("");

                            //onclick for yes (delete message)
                            Home.appRef()
                                    .child("Chats")
                                    .child(host.chatId)
                                    .child(message.getMessageID())
                                    .setValue(message);
                        }
                    };

                    // Cancel does nothing to the message.
                    View.OnClickListener cancelDeleteListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    };

                    // The cancel text comes before yes, matching cancelDeleteListener then
                    // confirmDeleteListener.
                    TwoButtonDialog confirmDialog = new TwoButtonDialog(host.context, "", host.context.getString(R.string.are_you_sure_you_want_to_delete), host.context.getString(R.string.cancel), host.context.getString(R.string.yes), cancelDeleteListener, confirmDeleteListener);
                    confirmDialog.show();

                }
            };


            final String finalTextview_Nachricht = textview_Nachricht;
            final View.OnClickListener copyListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) host.context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(finalTextview_Nachricht);
                    try {
                        UtilActivity.showCopiedMessage(MessageActivity.instance);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            final View.OnClickListener replyListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageActivity.replyPreviewText.setText(finalTextview_Nachricht);
                    MessageActivity.showReplyPreview();
                }
            };

            final View.OnClickListener mentionListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // This is the same single username lookup as in the first branch, and a
                    // cancelled lookup inserts nothing.
                    Home.appRef()
                            .child("Users")
                            .child(host.senderIdOf(message))
                            .child("username").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            if (!snapshot.exists()) return;
                            MessageActivity.insertText(DatabaseHelper.stringBuilderOf("@")
                                    .append(snapshot.getValue().toString())
                                    .toString(), true);
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });


                }
            };

            // Texts and listeners go in the same order, so the fourth button is delete. The view
            // is built here and the resulting dialog is stored back into actionDialog.dialog.
            ActionDialog actionDialog = new ActionDialog(host.context, "", host.context.getString(R.string.choose_action), host.context.getString(R.string.copy_text), host.context.getString(R.string.reply), host.context.getString(R.string.mention_user), host.context.getString(R.string.delete), copyListener, replyListener, mentionListener, deleteListener);

            // Dialog mit vier untereinander liegenden Buttons aufbauen
            AlertDialog.Builder builder = new AlertDialog.Builder(actionDialog.context);
            // The menu is cancelable, so Back dismisses it without running any action.
            builder.setCancelable(true);
            // The parent is null because AlertDialog supplies the container once setView is
            // called.
            View dialogView = LayoutInflater.from(actionDialog.context).inflate(R.layout.standarddialog_four_buttons_untereinander, null);
            TextView descView = dialogView.findViewById(R.id.desc);
            TextView titleView = dialogView.findViewById(R.id.title);
            Button button1 = dialogView.findViewById(R.id.button1);
            Button button2 = dialogView.findViewById(R.id.button2);
            Button button3 = dialogView.findViewById(R.id.button3);
            Button button4 = dialogView.findViewById(R.id.button4);
            titleView.setText("");
            // The title is always hidden, so the empty title held by ActionDialog never shows.
            titleView.setVisibility(View.GONE);
            descView.setText(actionDialog.description);
            // The description is hidden only when blank. Here it holds the choose_action text, so
            // it normally shows.
            if (actionDialog.description.trim().isEmpty()) {
                descView.setVisibility(View.GONE);
            }
            button1.setText(actionDialog.firstButtonText);
            button2.setText(actionDialog.secondButtonText);
            button3.setText(actionDialog.thirdButtonText);
            button4.setText(actionDialog.fourthButtonText);
            // Button n gets the wrapper class for position n, keeping the text and listener order
            // passed to the ActionDialog constructor.
            button1.setOnClickListener(new FirstDialogButtonClickListener(actionDialog));
            button2.setOnClickListener(new SecondDialogButtonClickListener(actionDialog));
            button3.setOnClickListener(new ThirdDialogButtonClickListener(actionDialog));
            button4.setOnClickListener(new FourthDialogButtonClickListener(actionDialog));
            builder.setView(dialogView);
            actionDialog.dialog = builder.create();
            // A transparent window background lets the inflated layout's own look show instead of
            // the default dialog frame.
            actionDialog.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            actionDialog.dialog.show();


            return true;

        }

    }

}
