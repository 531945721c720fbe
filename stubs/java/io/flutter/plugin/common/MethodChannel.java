// Stand-in for the Flutter embedding (io.flutter), not served by the registry: only the members this app calls.
package io.flutter.plugin.common;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A named channel of method calls. Calls from the Dart side reach the handler set here (through
 * DartExecutor.dispatchMethodCall); no Dart code runs in this process, so calls the app makes towards
 * Dart are answered notImplemented on the main thread.
 */
public class MethodChannel {
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    private static final Map<BinaryMessenger, Map<String, MethodChannel>> channels = new WeakHashMap<>();
    private final BinaryMessenger messenger;
    private final String name;
    private volatile MethodCallHandler handler;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
        synchronized (channels) {
            Map<String, MethodChannel> byName = channels.get(messenger);
            if (handler != null) {
                if (byName == null) {
                    byName = new ConcurrentHashMap<>();
                    channels.put(messenger, byName);
                }
                byName.put(name, this);
            } else if (byName != null && byName.get(name) == this) {
                byName.remove(name);
            }
        }
    }

    /** Hands a call from the Dart side to the handler of the named channel; false if none is set. */
    public static boolean dispatch(BinaryMessenger messenger, String name, MethodCall call, Result result) {
        MethodChannel channel;
        synchronized (channels) {
            Map<String, MethodChannel> byName = channels.get(messenger);
            channel = byName == null ? null : byName.get(name);
        }
        MethodCallHandler h = channel == null ? null : channel.handler;
        if (h == null) {
            return false;
        }
        h.onMethodCall(call, result);
        return true;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::notImplemented);
        }
    }
}