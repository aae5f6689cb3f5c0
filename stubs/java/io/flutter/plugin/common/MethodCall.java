// Stand-in for the Flutter engine host API (not rebuilt here): only the members this app calls.
package io.flutter.plugin.common;

import java.util.Map;

/** A call from the Dart side: a method name and its arguments (a Map, a Boolean, null, ...). */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The named value of a Map argument; null when there are no arguments or no such key. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) {
            return null;
        }
        // A JSONObject argument throws here, unlike Flutter, which reads the key from it.
        if (!(arguments instanceof Map)) {
            throw new ClassCastException("arguments are not a Map: " + arguments.getClass().getName());
        }
        return (T) ((Map<?, ?>) arguments).get(key);
    }
}
