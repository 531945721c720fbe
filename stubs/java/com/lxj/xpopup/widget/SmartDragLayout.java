// Stand-in for XPopup (com.lxj.xpopup), not served by the registry: only the members this app calls.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/** A bottom sheet frame: open()/close() slide it in and out, and a downward drag past a third of its height closes it. */
public class SmartDragLayout extends FrameLayout {
    public interface OnCloseListener {
        void onClose();

        void onDrag(int value, float percent, boolean upOrLeft);

        void onOpen();
    }

    private OnCloseListener listener;
    private long duration = 300;
    private boolean dragEnabled = true;
    private boolean dismissOnTouchOutside = true;
    /**
     * This stub stores the flag but never reads it, so a release always either closes the sheet or
     * springs it back fully open; in XPopup, a true value also lets the sheet stop at a middle,
     * half-open position.
     */
    private boolean threeDrag;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public SmartDragLayout(Context context) {
        this(context, null);
    }

    public SmartDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void enableDrag(boolean enable) {
        dragEnabled = enable;
    }

    public void dismissOnTouchOutside(boolean dismiss) {
        dismissOnTouchOutside = dismiss;
    }

    public void isThreeDrag(boolean threeDrag) {
        this.threeDrag = threeDrag;
    }

    public void open() {
        post(new Runnable() {
            @Override
            public void run() {
                setTranslationY(getHeight());
                animate().translationY(0f).setDuration(duration).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onOpen();
                        }
                    }
                }).start();
            }
        });
    }

    public void close() {
        animate().cancel();
        animate().translationY(getHeight()).setDuration(duration).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onClose();
                }
            }
        }).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!dragEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getRawY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragEnabled) {
            return super.onTouchEvent(event);
        }
        int height = Math.max(1, getHeight());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = Math.max(0f, event.getRawY() - downY);
                setTranslationY(dy);
                if (listener != null) {
                    listener.onDrag((int) dy, dy / height, false);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                float dy = getTranslationY();
                if (dy > height / 3f) {
                    close();
                } else {
                    animate().translationY(0f).setDuration(duration / 2).start();
                    if (listener != null) {
                        listener.onDrag(0, 0f, true);
                    }
                }
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }
}
