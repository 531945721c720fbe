// Stand-in for the Flutter embedding (io.flutter), not served by the registry: only the members this app calls.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** Runs the Dart side of an engine and carries its channel messages. No Dart VM runs in this process. */
public class DartExecutor implements BinaryMessenger {
    /** The Dart function an engine starts with, and the bundle it is in. */
    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }
    }

    private DartEntrypoint entrypoint;

    public void executeDartEntrypoint(DartEntrypoint entrypoint) {
        this.entrypoint = entrypoint;
    }

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    /** Delivers a method call from the Dart side to the app's handler on that channel. */
    public boolean dispatchMethodCall(String channel, MethodCall call, MethodChannel.Result result) {
        return MethodChannel.dispatch(this, channel, call, result);
    }
}