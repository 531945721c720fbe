// Stand-in for XPopup (com.lxj.xpopup), not served by the registry: only the members this app calls.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import com.lxj.xpopup.enums.PopupPosition;

/** Slides its first child in from the left or right edge; a tap beside the child closes it when allowed. */
public class PopupDrawerLayout extends FrameLayout {
    public interface OnCloseListener {
        void onClose();

        void onDrag(int value, float percent, boolean upOrLeft);

        void onOpen();
    }

    public boolean isDismissOnTouchOutside = true;
    /**
     * This stub never reads this flag, so the drawer cannot be dragged by touch at all; XPopup's
     * own PopupDrawerLayout lets the user drag the drawer open and shut when it is true.
     */
    public boolean enableDrag = true;
    private PopupPosition position = PopupPosition.Left;
    private OnCloseListener listener;
    private long duration = 300;

    public PopupDrawerLayout(Context context) {
        super(context);
    }

    public PopupDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    public void setDrawerPosition(PopupPosition position) {
        this.position = position;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    private float hiddenX(View child) {
        return position == PopupPosition.Right ? child.getWidth() : -child.getWidth();
    }

    public void open() {
        post(new Runnable() {
            @Override
            public void run() {
                final View child = getChildAt(0);
                if (child == null) {
                    return;
                }
                child.setTranslationX(hiddenX(child));
                child.animate().translationX(0f).setDuration(duration).setUpdateListener(animation -> report(child))
                        .withEndAction(new Runnable() {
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
        final View child = getChildAt(0);
        if (child == null) {
            if (listener != null) {
                listener.onClose();
            }
            return;
        }
        child.animate().cancel();
        child.animate().translationX(hiddenX(child)).setDuration(duration).setUpdateListener(animation -> report(child))
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onClose();
                        }
                    }
                }).start();
    }

    private void report(View child) {
        if (listener == null || child.getWidth() == 0) {
            return;
        }
        float shown = 1f - Math.abs(child.getTranslationX()) / child.getWidth();
        listener.onDrag((int) (shown * child.getWidth()), shown, position == PopupPosition.Left);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View child = getChildAt(0);
        if (child != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            Rect rect = new Rect();
            child.getHitRect(rect);
            if (!rect.contains((int) event.getX(), (int) event.getY()) && isDismissOnTouchOutside) {
                close();
            }
        }
        return true;
    }
}
