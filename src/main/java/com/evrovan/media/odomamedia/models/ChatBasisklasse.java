package com.evrovan.media.odomamedia.models;

/**
 * Common supertype of everything a chat list shows: messages (ChatNachrichtBasisklasse), date
 * banners, the "new messages" divider and the seen and typing rows. It holds no state.
 */
public class ChatBasisklasse {

    public ChatBasisklasse() {}

}
