// Stand-in for CameraX camera-core / camera-lifecycle (androidx.camera), not served by the registry: only the members zxing-lite 2.1.1 (used by the scan screen) calls.
package androidx.camera.core;

import java.nio.ByteBuffer;

/** One camera frame handed to an analyzer. */
public interface ImageProxy {
    interface PlaneProxy {
        ByteBuffer getBuffer();
    }

    void close();

    int getFormat();

    int getWidth();

    int getHeight();

    PlaneProxy[] getPlanes();
}