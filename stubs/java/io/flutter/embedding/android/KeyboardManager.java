// Stand-in for the Flutter embedding (io.flutter), not served by the registry: only the members this app calls.
package io.flutter.embedding.android;

/** Routes key events of a FlutterView; viewDelegate is the view it works for. */
public class KeyboardManager {
    private Object viewDelegate;

    public KeyboardManager(Object viewDelegate) {
        this.viewDelegate = viewDelegate;
    }
}