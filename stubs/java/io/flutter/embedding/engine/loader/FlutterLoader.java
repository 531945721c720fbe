// Stand-in for the Flutter embedding (io.flutter), not served by the registry: only the members this app calls.
package io.flutter.embedding.engine.loader;

/** Finds the compiled Flutter assets. */
public class FlutterLoader {
    public String findAppBundlePath() {
        return "flutter_assets";
    }
}