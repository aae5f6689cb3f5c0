// Stand-in for the Flutter engine host API (not rebuilt here): only the members this app calls.
package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventChannel {

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    /** Where a stream handler sends its events. */
    public interface EventSink {
        /**
         * Has no error or endOfStream, unlike Flutter's sink.
         */
        void success(Object event);
    }

    /** A sink that keeps every event it is sent, oldest first. */
    public static class RecordingSink implements EventSink {
        public final List<Object> events = Collections.synchronizedList(new ArrayList<Object>());

        @Override
        public void success(Object event) {
            events.add(event);
        }
    }

    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Registers the stream handler on the messenger under this channel's name (null clears it). */
    public void setStreamHandler(final StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(Object message) {
                if (message instanceof Listen) {
                    // A second listen does not cancel the first, unlike Flutter, which calls
                    // onCancel before the new onListen.
                    handler.onListen(((Listen) message).arguments, ((Listen) message).sink);
                } else if (message instanceof Cancel) {
                    handler.onCancel(((Cancel) message).arguments);
                }
            }
        });
    }

    /** Starts listening on the named channel, as the Dart side would; events go to sink. False if no handler. */
    public static boolean listenFromDart(DartExecutor messenger, String name, Object arguments, EventSink sink) {
        return messenger.handleMessageFromDart(name, new Listen(arguments, sink));
    }

    /** Stops listening on the named channel, as the Dart side would. False if no handler. */
    public static boolean cancelFromDart(DartExecutor messenger, String name, Object arguments) {
        return messenger.handleMessageFromDart(name, new Cancel(arguments));
    }

    private static final class Listen {
        final Object arguments;
        final EventSink sink;

        Listen(Object arguments, EventSink sink) {
            this.arguments = arguments;
            this.sink = sink;
        }
    }

    private static final class Cancel {
        final Object arguments;

        Cancel(Object arguments) {
            this.arguments = arguments;
        }
    }
}
