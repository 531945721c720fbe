// Stand-in for CameraX camera-core / camera-lifecycle (androidx.camera), not served by the registry: only the members zxing-lite 2.1.1 (used by the scan screen) calls.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** Futures of this stand-in: the work is done when they are made, so they are always complete. */
public final class CameraFutures {
    private CameraFutures() {
    }

    public static <V> ListenableFuture<V> done(final V value) {
        return new ListenableFuture<V>() {
            @Override
            public void addListener(Runnable listener, Executor executor) {
                executor.execute(listener);
            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return true;
            }

            @Override
            public V get() {
                return value;
            }

            @Override
            public V get(long timeout, TimeUnit unit) {
                return value;
            }
        };
    }
}