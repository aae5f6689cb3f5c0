// Stand-in for the Flutter engine host API (not rebuilt here): only the members this app calls.
package io.flutter.embedding.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The view Flutter renders into; the app only keeps a field of this type. */
public class FlutterView extends FrameLayout {
    /**
     * Adds no render surface, unlike Flutter's constructors, which create one.
     */
    public FlutterView(Context context) {
        super(context);
    }

    public FlutterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
