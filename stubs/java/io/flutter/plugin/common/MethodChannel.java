// Stand-in for the Flutter engine host API (not rebuilt here): only the members this app calls.
package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartExecutor;

public class MethodChannel {

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The reply to one call. */
    public interface Result {
        /**
         * Has no error reply, unlike Flutter's Result.
         */
        void success(Object result);

        void notImplemented();
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Registers the handler on the messenger under this channel's name (null clears it). */
    public void setMethodCallHandler(final MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(Object message) {
                if (message instanceof Invocation) {
                    Invocation invocation = (Invocation) message;
                    // An exception from the handler reaches the caller, unlike Flutter, which
                    // catches it and replies with an error.
                    handler.onMethodCall(invocation.call, invocation.result);
                }
            }
        });
    }

    /**
     * Delivers a call to the handler registered under the channel name, as the Dart side would;
     * the handler answers through result. Returns false when no handler is registered.
     */
    public static boolean invokeFromDart(DartExecutor messenger, String name, MethodCall call, Result result) {
        return messenger.handleMessageFromDart(name, new Invocation(call, result));
    }

    private static final class Invocation {
        final MethodCall call;
        final Result result;

        Invocation(MethodCall call, Result result) {
            this.call = call;
            this.result = result;
        }
    }
}
