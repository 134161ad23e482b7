/*
 * Empty marker interface with no methods; it adds no behaviour.
 */
package app.chat.shared;

public interface MessageMarker {}
