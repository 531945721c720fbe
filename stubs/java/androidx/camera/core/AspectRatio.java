// Stand-in for CameraX camera-core / camera-lifecycle (androidx.camera), not served by the registry: only the members zxing-lite 2.1.1 (used by the scan screen) calls.
package androidx.camera.core;

/** Aspect ratios of camera output. */
public final class AspectRatio {
    public static final int RATIO_4_3 = 0;
    public static final int RATIO_16_9 = 1;

    private AspectRatio() {
    }
}