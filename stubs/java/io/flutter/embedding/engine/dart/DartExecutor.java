// Stand-in for the Flutter engine host API (not rebuilt here): only the members this app calls.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.HashMap;
import java.util.Map;

/** Runs a Dart entrypoint (recorded only; there is no Dart VM) and routes channel messages. */
public class DartExecutor implements BinaryMessenger {

    /** Which Dart function to run from which bundle. */
    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        /** main() from the app's default asset bundle. */
        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("flutter_assets", "main");
        }
    }

    private final Map<String, BinaryMessageHandler> handlers = new HashMap<String, BinaryMessageHandler>();
    private DartEntrypoint entrypoint;

    /** Starts the entrypoint; a second call is ignored, as Dart can only be started once. */
    public synchronized void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (entrypoint == null) {
            entrypoint = dartEntrypoint;
        }
    }

    public synchronized boolean isExecutingDart() {
        return entrypoint != null;
    }

    /** The entrypoint started, or null. */
    public synchronized DartEntrypoint getEntrypoint() {
        return entrypoint;
    }

    @Override
    public synchronized void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Hands a message from the Dart side to the channel's handler; false if the channel has none. */
    public boolean handleMessageFromDart(String channel, Object message) {
        BinaryMessageHandler handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        if (handler == null) {
            return false;
        }
        // Runs on the caller's thread with no reply, unlike Flutter, which delivers incoming
        // messages on the platform thread and passes a reply.
        handler.onMessage(message);
        return true;
    }
}
