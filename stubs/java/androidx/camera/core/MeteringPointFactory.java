// Stand-in for CameraX camera-core / camera-lifecycle (androidx.camera), not served by the registry: only the members zxing-lite 2.1.1 (used by the scan screen) calls.
package androidx.camera.core;

/** Turns view coordinates into metering points. */
public abstract class MeteringPointFactory {
    public abstract MeteringPoint createPoint(float x, float y);
}