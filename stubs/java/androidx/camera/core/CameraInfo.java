// Stand-in for CameraX camera-core / camera-lifecycle (androidx.camera), not served by the registry: only the members zxing-lite 2.1.1 (used by the scan screen) calls.
package androidx.camera.core;

import androidx.lifecycle.LiveData;

/** State of a bound camera. */
public interface CameraInfo {
    LiveData<ZoomState> getZoomState();

    LiveData<Integer> getTorchState();

    boolean hasFlashUnit();
}