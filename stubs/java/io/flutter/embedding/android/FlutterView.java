// Stand-in for the Flutter embedding (io.flutter), not served by the registry: only the members this app calls.
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

/** The view Flutter content is drawn in; no Dart UI runs here, so it shows empty. */
public class FlutterView extends FrameLayout {
    private KeyboardManager keyboardManager;
    private FlutterEngine flutterEngine;

    public FlutterView(Context context) {
        super(context);
    }

    public void attachToFlutterEngine(FlutterEngine engine) {
        flutterEngine = engine;
        keyboardManager = new KeyboardManager(this);
    }

    public void detachFromFlutterEngine() {
        flutterEngine = null;
        keyboardManager = null;
    }

    public FlutterEngine getAttachedFlutterEngine() {
        return flutterEngine;
    }
}