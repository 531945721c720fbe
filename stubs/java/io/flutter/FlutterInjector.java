// Stand-in for the Flutter embedding (io.flutter), not served by the registry: only the members this app calls.
package io.flutter;

import io.flutter.embedding.engine.loader.FlutterLoader;

/** Shared Flutter services. */
public final class FlutterInjector {
    private static final FlutterInjector INSTANCE = new FlutterInjector();
    private final FlutterLoader loader = new FlutterLoader();

    public static FlutterInjector instance() {
        return INSTANCE;
    }

    public FlutterLoader flutterLoader() {
        return loader;
    }
}