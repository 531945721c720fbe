package com.valvavia.sly.android.sdk.view;

import android.content.Context;

/**
 * A rocker key of the virtual layout (types 300/301 four-way keys, 302/303 left/right stick,
 * 304/305 further rocker kinds). Besides the stick angle it reports the direction the finger
 * points to (8 ways, after a dead zone of a quarter of the radius) to the {@link OnShakeListener};
 * the half-screen flags make a stick follow touches anywhere on its half of the screen.
 */
public class VirtualRockerView extends RockerView {

    /** The pointed direction: one of the DIRECTION_ constants, or DIRECTION_CENTER in the dead zone. */
    public interface OnShakeListener {
        void onStart();

        void direction(int direction);

        void onFinish();
    }

    public static final int DIRECTION_CENTER = 0;
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 2;
    public static final int DIRECTION_UP = 4;
    public static final int DIRECTION_UP_LEFT = 5;
    public static final int DIRECTION_UP_RIGHT = 6;
    public static final int DIRECTION_DOWN = 8;
    public static final int DIRECTION_DOWN_LEFT = 9;
    public static final int DIRECTION_DOWN_RIGHT = 10;

    private final int type;
    private final int status;
    private boolean openRightHalfScreenRocker;
    private boolean openLeftHalfScreenRocker;
    private OnShakeListener onShakeListener;
    private int lastDirection = -1;

    public VirtualRockerView(Context context, int type, int status) {
        super(context);
        this.type = type;
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public boolean isOpenRightHalfScreenRocker() {
        return openRightHalfScreenRocker;
    }

    public void setOpenRightHalfScreenRocker(boolean openRightHalfScreenRocker) {
        this.openRightHalfScreenRocker = openRightHalfScreenRocker;
    }

    public boolean isOpenLeftHalfScreenRocker() {
        return openLeftHalfScreenRocker;
    }

    public void setOpenLeftHalfScreenRocker(boolean openLeftHalfScreenRocker) {
        this.openLeftHalfScreenRocker = openLeftHalfScreenRocker;
    }

    public void setOnShakeListener(OnShakeListener onShakeListener) {
        this.onShakeListener = onShakeListener;
    }

    @Override
    protected void onRockerMove(double degrees, float dx, float dy, float radius) {
        if (onShakeListener == null) return;
        if (lastDirection == -1) {
            lastDirection = DIRECTION_CENTER;
            onShakeListener.onStart();
        }
        int direction = DIRECTION_CENTER;
        if (Math.hypot(dx, dy) > radius / 4) {
            // 8 sectors of 45 degrees, centered on right (0), up (90), left (180) and down (270).
            int sector = (int) (((degrees + 22.5) % 360) / 45);
            int[] directions = {DIRECTION_RIGHT, DIRECTION_UP_RIGHT, DIRECTION_UP, DIRECTION_UP_LEFT, DIRECTION_LEFT,
                    DIRECTION_DOWN_LEFT, DIRECTION_DOWN, DIRECTION_DOWN_RIGHT};
            direction = directions[sector];
        }
        if (direction != lastDirection) {
            lastDirection = direction;
            onShakeListener.direction(direction);
        }
    }

    @Override
    protected void onRockerRelease() {
        if (onShakeListener != null && lastDirection != -1) {
            onShakeListener.onFinish();
        }
        lastDirection = -1;
    }
}
