/*
 * Resizes an activity's content view to the part of the window still visible, so content shrinks
 * above the soft keyboard and regains full height when it closes. Each global layout pass rechecks
 * the visible height and relayouts only when it changed since the last pass.
 */
package com.valvavia.sly.android.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardLayoutFixer {
    public View contentView;
    public int previousHeight;
    public FrameLayout.LayoutParams contentLayoutParams;
    public Boolean fullScreen;

    /**
     * fullScreen must be non-null because it is unboxed. The registered listener keeps this object
     * reachable, so attach can discard it.
     */
    public KeyboardLayoutFixer(Activity activity, Boolean fullScreen) {
        this.fullScreen = fullScreen;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                KeyboardLayoutFixer.this.onLayoutChanged();
            }
        });

        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public final void adjustContentHeight() {
        int visibleHeight = getVisibleHeight();
        if (visibleHeight != previousHeight) {
            int actualHeight = contentView.getRootView().getHeight();
            if (!fullScreen) {
                actualHeight -= com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
            }
            int delta = actualHeight - visibleHeight;
            // A shrink of more than a quarter of the height counts as the keyboard being open.
            // Example: root 2000 and status bar 80 give actual 1920. Visible 1200 gives delta 720
            // > 480, so height 1200. Visible 1900 gives delta 20, so height 1920.
            if (delta > actualHeight / 4) {
                contentLayoutParams.height = actualHeight - delta;
            } else {
                contentLayoutParams.height = actualHeight;
            }
            contentLayoutParams.height = contentLayoutParams.height;
            contentView.requestLayout();
            previousHeight = visibleHeight;
        }
    }

    public final int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // Full screen uses the frame's bottom edge because nothing sits above it. Otherwise the
        // frame's height leaves out the status bar.
        if (fullScreen) {
            return r.bottom;
        } else {
            return (r.bottom - r.top) ;
        }
    }

    private void onLayoutChanged() {
        adjustContentHeight();
    }

    public static void attach(Activity activity, Boolean fullScreen) {
        new KeyboardLayoutFixer(activity, fullScreen);
    }
}
