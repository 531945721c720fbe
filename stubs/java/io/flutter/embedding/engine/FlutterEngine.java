// Stand-in for the Flutter embedding (io.flutter), not served by the registry: only the members this app calls.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewRegistry;

/** One Flutter engine: its Dart side, its plugins and platform views. */
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PlatformViewRegistry platformViewRegistry = new PlatformViewRegistry();
    private final PluginRegistry plugins;
    private final String initialRoute;
    private boolean destroyed;

    public FlutterEngine(Context context) {
        this(context, null);
    }

    FlutterEngine(Context context, String initialRoute) {
        this.initialRoute = initialRoute;
        plugins = new PluginRegistry(new FlutterPlugin.FlutterPluginBinding(context.getApplicationContext(), this, dartExecutor, platformViewRegistry));
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public PlatformViewRegistry getPlatformViewRegistry() {
        return platformViewRegistry;
    }

    public String getInitialRoute() {
        return initialRoute;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Unlike the real engine, which also shuts down its Dart side and native resources, destroy
     * here only detaches the plugins.
     */
    public void destroy() {
        if (!destroyed) {
            destroyed = true;
            plugins.removeAll();
        }
    }
}
