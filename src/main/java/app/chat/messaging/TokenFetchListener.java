/*
 * Second step of the notification chain: it takes the snapshot's value as the sender's name, then
 * reads Tokens/userId for the recipient. The token snapshot goes to a ChatNotificationListener
 * together with the name, the message and the current user id.
 */
package app.chat.messaging;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.util.DatabaseHelper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evrovan.media.odomamedia.Home;

public final class TokenFetchListener implements ValueEventListener {
  public final String userId;
  public final String message;
  public final Activity activity;

  public TokenFetchListener(String userId, String message, Activity activity) {
    this.userId = userId;
    this.message = message;
    this.activity = activity;
  }

  @Override
  public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
    // In MessageSender this snapshot is the current user's username, so userId here is the
    // recipient, not the sender.
    String senderName = dataSnapshot.getValue().toString();
    String senderId = Home.userId();
    // check if the user wants notifications and can be notified
    DatabaseHelper.getReference("Tokens", userId)
        .addListenerForSingleValueEvent(
            new ChatNotificationListener(
                userId, activity, senderName, message, senderId));
  }

  @Override
  public void onCancelled(@NonNull DatabaseError databaseError) { }
}
