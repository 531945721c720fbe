// Stand-in for CameraX camera-view (androidx.camera.view), not served by the registry: only the members this app calls.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.MeteringPoint;
import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;

/** The view the camera preview is shown in (the scan screen's layout holds one); with no camera it stays empty. */
public class PreviewView extends FrameLayout {
    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
    };

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /** Points in view pixels become points relative to the view's size. */
    public MeteringPointFactory getMeteringPointFactory() {
        return new MeteringPointFactory() {
            @Override
            public MeteringPoint createPoint(float x, float y) {
                float w = getWidth() > 0 ? getWidth() : 1f;
                float h = getHeight() > 0 ? getHeight() : 1f;
                return new MeteringPoint(x / w, y / h);
            }
        };
    }
}
