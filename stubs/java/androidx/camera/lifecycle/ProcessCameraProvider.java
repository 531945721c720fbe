// Stand-in for CameraX camera-core / camera-lifecycle (androidx.camera), not served by the registry: only the members zxing-lite 2.1.1 (used by the scan screen) calls.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraFutures;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.TorchState;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Binds use cases to a camera. This process has no camera device: binding gives a camera with no flash
 * unit and a zoom range of 1x, whose controls keep their settings, and no frames are produced.
 */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private final List<UseCase> bound = new ArrayList<>();

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return CameraFutures.done(INSTANCE);
    }

    /**
     * The owner and selector are ignored, and each call returns a new camera. CameraX instead
     * picks the camera through the selector and opens or closes it with the owner's lifecycle.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        bound.addAll(Arrays.asList(useCases));
        return new NoDeviceCamera();
    }

    public void unbindAll() {
        bound.clear();
    }

    private static final class NoDeviceCamera implements Camera, CameraControl, CameraInfo {
        private final MutableLiveData<ZoomState> zoom = new MutableLiveData<>(zoomState(1f));
        private final MutableLiveData<Integer> torch = new MutableLiveData<>(TorchState.OFF);

        private static ZoomState zoomState(final float ratio) {
            return new ZoomState() {
                @Override
                public float getZoomRatio() {
                    return ratio;
                }

                @Override
                public float getMaxZoomRatio() {
                    return 1f;
                }

                @Override
                public float getMinZoomRatio() {
                    return 1f;
                }

                @Override
                public float getLinearZoom() {
                    return 0f;
                }
            };
        }

        @Override
        public CameraControl getCameraControl() {
            return this;
        }

        @Override
        public CameraInfo getCameraInfo() {
            return this;
        }

        @Override
        public LiveData<ZoomState> getZoomState() {
            return zoom;
        }

        @Override
        public LiveData<Integer> getTorchState() {
            return torch;
        }

        @Override
        public boolean hasFlashUnit() {
            return false;
        }

        /**
         * Torch and zoom calls return an already completed future and never touch the LiveData
         * fields. So getTorchState stays OFF and getZoomState stays at ratio 1, whereas CameraX
         * posts successful changes to them.
         */
        @Override
        public ListenableFuture<Void> enableTorch(boolean on) {
            return CameraFutures.done(null);
        }

        @Override
        public ListenableFuture<Void> setZoomRatio(float ratio) {
            return CameraFutures.done(null);
        }

        @Override
        public ListenableFuture<Void> setLinearZoom(float linearZoom) {
            return CameraFutures.done(null);
        }

        @Override
        public ListenableFuture<Void> startFocusAndMetering(FocusMeteringAction action) {
            return CameraFutures.done(null);
        }
    }
}
