// Stand-in for CameraX camera-core / camera-lifecycle (androidx.camera), not served by the registry: only the members zxing-lite 2.1.1 (used by the scan screen) calls.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

/** Controls of a bound camera. */
public interface CameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);

    ListenableFuture<Void> setZoomRatio(float ratio);

    ListenableFuture<Void> setLinearZoom(float linearZoom);

    ListenableFuture<Void> startFocusAndMetering(FocusMeteringAction action);
}