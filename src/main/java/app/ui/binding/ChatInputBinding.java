/*
 * Holds typed references to a chat screen's views under a RelativeLayout root, so callers can
 * reach the name and subtitle texts, avatar, message, edit and search fields, and the camera,
 * emoji, mic, attach and send controls without looking each one up again. The constructor takes
 * every view in the layout but keeps only the fourteen declared as public final fields. No bind
 * method is declared here, so the caller must find each view first and then call the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vanniktech.emoji.EmojiEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ChatInputBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageButton cameraButton;

  @NonNull
  public final EditText editField;

  @NonNull
  public final ImageButton emojiButton;

  @NonNull
  public final EmojiEditText messageInput;

  @NonNull
  public final ImageButton micButton;

  @NonNull
  public final ImageButton attachButton;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final ImageView sendIcon;

  @NonNull
  public final TextView subtitleText;

  /**
   * Arguments are matched by position, and several share a type: four ImageButton arguments
   * (camera, emoji, mic, attach) and two EditText arguments (editField, searchField). The message
   * input can also be passed where an EditText is expected, because EmojiEditText is an EditText.
   * Swapping arguments of the same type still compiles, but each field then holds the other view.
   */
  public ChatInputBinding(@NonNull RelativeLayout rootLayout, @NonNull EmojiEditText messageInput,
      @NonNull ImageView imageIcon, @NonNull ImageButton cameraButton,
      @NonNull LinearLayout dateInfo, @NonNull LinearLayout typingIndicator,
      @NonNull TextView nameText, @NonNull ImageButton emojiButton,
      @NonNull ImageButton micButton, @NonNull ImageButton attachButton,
      @NonNull EditText editField, @NonNull TextView subtitleText,
      @NonNull LinearLayout actionsLayout, @NonNull RelativeLayout composeWrapper,
      @NonNull RelativeLayout composeMessage, @NonNull EditText searchField,
      @NonNull ImageView sendIcon, @NonNull Button sendButton, @NonNull Toolbar toolbar,
      @NonNull CircleImageView avatar, @NonNull RelativeLayout messageWrapper) {
    this.rootLayout = rootLayout;
    this.nameText = nameText;
    this.avatar = avatar;
    this.cameraButton = cameraButton;
    this.editField = editField;
    this.emojiButton = emojiButton;
    this.messageInput = messageInput;
    this.micButton = micButton;
    this.attachButton = attachButton;
    this.sendButton = sendButton;
    this.imageIcon = imageIcon;
    this.searchField = searchField;
    this.sendIcon = sendIcon;
    this.subtitleText = subtitleText;
  }

  /**
   * Returns the RelativeLayout given as rootLayout. That is the view a caller hands to
   * setContentView or returns as a fragment's view.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }


}
