// Stand-in for the Flutter engine host API (not rebuilt here): only the members this app calls.
package io.flutter.plugin.common;

/**
 * Routes messages to the handler set under a channel name. With no Dart side present, messages
 * travel as plain Java objects rather than encoded bytes.
 */
public interface BinaryMessenger {

    interface BinaryMessageHandler {
        /**
         * Gets no reply callback, unlike Flutter's handler, which must reply.
         */
        void onMessage(Object message);
    }

    /** Sets (or, with null, clears) the handler for the channel. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
