package com.evrovan.media.odomamedia.models;

/**
 * A chat message, whichever way it names its sender: ChatMessage by a user-1 flag,
 * SenderChatMessage by the sender's uid. The subclasses hold the fields.
 */
public abstract class ChatNachrichtBasisklasse extends ChatBasisklasse {

    public ChatNachrichtBasisklasse() {}

    public abstract long getCountLikes();

    public abstract String getImageURL();

    public abstract String getMessage();

    public abstract String getMessageID();

    public abstract String getReplyMessage();

    public abstract Object getTimestamp();

    public abstract void setCountLikes(long countLikes);

    public abstract void setImageURL(String imageURL);

    public abstract void setMessage(String message);

    public abstract void setReplyMessage(String replyMessage);
}
