/*
 * Chat message model that names its sender by senderUID instead of a user1 or user2 flag. It
 * otherwise carries the same text, reply, image URL, timestamp, id and like count fields, and the
 * same base-class accessors, as ChatMessage.
 */
package app.chat.model;

import androidx.annotation.NonNull;

import com.evrovan.media.odomamedia.models.ChatNachrichtBasisklasse;

public class SenderChatMessage extends ChatNachrichtBasisklasse {

    private String message;
    /**
     * Kept as a plain Object, so whatever value the caller stores is returned unchanged.
     */
    private Object timestamp;
    private String replyMessage;
    private String imageURL;
    private String senderUID;
    private String messageID;

    private long countLikes;

    public SenderChatMessage() {
    }

    /**
     * The id comes first in the argument list, before the text, unlike the field order.
     */
    public SenderChatMessage(String messageID,String message, Object timestamp, String replyMessage, String imageURL,  String senderUID, long countLikes) {
        this.message = message;
        this.timestamp = timestamp;
        this.replyMessage = replyMessage;
        this.imageURL = imageURL;
        this.senderUID = senderUID;
        this.messageID = messageID;
        this.countLikes = countLikes;
    }

    @Override
    public long getCountLikes() {
        return countLikes;
    }

    @Override
    public String getImageURL() {
        return imageURL;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getMessageID() {
        return messageID;
    }

    @Override
    public String getReplyMessage() {
        return replyMessage;
    }

    /**
     * The sender's id as stored, with no check that it is set.
     */
    public String getSenderUID() {
        return senderUID;
    }

    @Override
    public Object getTimestamp() {
        return timestamp;
    }

    @Override
    public void setCountLikes(long countLikes) {
        this.countLikes = countLikes;
    }

    @Override
    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    @Override
    public void setReplyMessage(String replyMessage) {
        this.replyMessage = replyMessage;
    }

    public void setSenderUID(String senderUID) {
        this.senderUID = senderUID;
    }

    public void setTimestamp(Object timestamp) {
        this.timestamp = timestamp;
    }

    @NonNull
    @Override
    public String toString() {
        // Returns the text field itself, so printing the object shows the message.
        return message;
    }
}
