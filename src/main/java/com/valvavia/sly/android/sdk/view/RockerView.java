package com.valvavia.sly.android.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round rocker: a pad with a knob that follows the finger inside it. While dragged it reports
 * the angle (degrees, 0 = right, counter-clockwise) and the knob offset scaled to a stick value
 * (-32767..32767 per axis, y growing downwards) to the {@link OnAngleChangeListener}.
 */
public class RockerView extends BaseFloatView {

    public interface OnAngleChangeListener {
        void onStart();

        void angle(double degrees, int lenX, int lenY);

        void onFinish();
    }

    private static final int STICK_MAX = 32767;

    private final View knob;
    private OnAngleChangeListener onAngleChangeListener;

    public RockerView(Context context) {
        super(context);
        GradientDrawable pad = new GradientDrawable();
        pad.setShape(GradientDrawable.OVAL);
        pad.setColor(0x40000000);
        pad.setStroke(2, Color.WHITE);
        View padView = new View(context);
        padView.setBackground(pad);
        addView(padView, new LayoutParams(padSize(), padSize()));
        GradientDrawable knobShape = new GradientDrawable();
        knobShape.setShape(GradientDrawable.OVAL);
        knobShape.setColor(0x80FFFFFF);
        knob = new View(context);
        knob.setBackground(knobShape);
        addView(knob, new LayoutParams(padSize() / 3, padSize() / 3));
        knob.setTranslationX(padSize() / 3f);
        knob.setTranslationY(padSize() / 3f);
    }

    /** Pad diameter: 120dp, one tenth larger per size gear. */
    protected int padSize() {
        return (int) (120 * getResources().getDisplayMetrics().density * (1 + getSizeGear() / 10f));
    }

    /** Half the pad's diameter: the distance from its corner to its center. */
    public int getHalfIntervalSize() {
        return padSize() / 2;
    }

    public void setOnAngleChangeListener(OnAngleChangeListener onAngleChangeListener) {
        this.onAngleChangeListener = onAngleChangeListener;
    }

    /** Called with the finger's offset from the center once per move, after the listener. */
    protected void onRockerMove(double degrees, float dx, float dy, float radius) {
    }

    /** Called when the finger is lifted. */
    protected void onRockerRelease() {
    }

    @Override
    public void setSizeGear(int sizeGear) {
        super.setSizeGear(sizeGear);
        if (knob != null) {
            getChildAt(0).setLayoutParams(new LayoutParams(padSize(), padSize()));
            knob.setLayoutParams(new LayoutParams(padSize() / 3, padSize() / 3));
            knob.setTranslationX(padSize() / 3f);
            knob.setTranslationY(padSize() / 3f);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isInterceptTouchEvent()) {
            return super.onTouchEvent(event);
        }
        float radius = padSize() / 2f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (onAngleChangeListener != null) onAngleChangeListener.onStart();
                // fall through: the first touch already moves the knob
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - radius;
                float dy = event.getY() - radius;
                double distance = Math.hypot(dx, dy);
                if (distance > radius) {
                    dx = (float) (dx * radius / distance);
                    dy = (float) (dy * radius / distance);
                }
                knob.setTranslationX(radius + dx - padSize() / 6f);
                knob.setTranslationY(radius + dy - padSize() / 6f);
                double degrees = (Math.toDegrees(Math.atan2(-dy, dx)) + 360) % 360;
                if (onAngleChangeListener != null) {
                    onAngleChangeListener.angle(degrees, (int) (dx / radius * STICK_MAX), (int) (dy / radius * STICK_MAX));
                }
                onRockerMove(degrees, dx, dy, radius);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                knob.setTranslationX(padSize() / 3f);
                knob.setTranslationY(padSize() / 3f);
                if (onAngleChangeListener != null) onAngleChangeListener.onFinish();
                onRockerRelease();
                return true;
            default:
                return true;
        }
    }
}
