/*
 * Hooks around a send: canSend gates it, onSending precedes the writes, onSent follows them.
 */
package app.chat.messaging;

public abstract class SendCallback {
  public abstract void onSent();
  public abstract void onSending();
  public abstract boolean canSend();
}
