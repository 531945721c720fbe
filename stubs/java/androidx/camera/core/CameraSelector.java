// Stand-in for CameraX camera-core / camera-lifecycle (androidx.camera), not served by the registry: only the members zxing-lite 2.1.1 (used by the scan screen) calls.
package androidx.camera.core;

/** Which camera to use. */
public final class CameraSelector {
    public static final class Builder {
        public CameraSelector build() {
            return new CameraSelector();
        }
    }
}