package com.valvavia.sly.android.sdk.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.valvavia.sly.android.sdk.bean.VirtualKey;

/**
 * Base of the virtual key views laid over the game video. While touches are intercepted (edit
 * mode) the view is dragged by its translation and a tap is a click; otherwise touches go to the
 * key itself. Size gear and opacity (0..255) are shared by all key views.
 */
public class BaseFloatView extends FrameLayout {

    private boolean interceptTouchEvent = true;
    private int sizeGear;
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float downTranslationX;
    private float downTranslationY;
    private boolean dragging;
    private VirtualKey virtualKey = new VirtualKey();

    public BaseFloatView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isInterceptTouchEvent() {
        return interceptTouchEvent;
    }

    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        this.interceptTouchEvent = interceptTouchEvent;
    }

    /** The saved key this view was built from (its bind type and wheel keys). */
    public VirtualKey getVirtualKey() {
        return virtualKey;
    }

    public void setVirtualKey(VirtualKey virtualKey) {
        this.virtualKey = virtualKey;
    }

    public int getSizeGear() {
        return sizeGear;
    }

    public void setSizeGear(int sizeGear) {
        this.sizeGear = sizeGear;
        requestLayout();
    }

    /** Opacity from 0 (invisible) to 255 (opaque). */
    public void setAlpha(int alpha) {
        setAlpha(alpha / 255f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouchEvent || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!interceptTouchEvent) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downTranslationX = getTranslationX();
                downTranslationY = getTranslationY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    setTranslationX(downTranslationX + dx);
                    setTranslationY(downTranslationY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
