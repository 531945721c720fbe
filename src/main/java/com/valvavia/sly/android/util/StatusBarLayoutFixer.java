/*
 * Keeps a given container's height equal to the window's visible frame height plus the status bar
 * height, recomputed on every global layout pass. A layout is requested only when that height
 * changes, so passes that changed nothing do not trigger another one.
 */
package com.valvavia.sly.android.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class StatusBarLayoutFixer {
    public View contentView;
    public int previousHeight;
    public Context context;
    public ViewGroup.LayoutParams contentLayoutParams;

    public StatusBarLayoutFixer(View containerView, Context context) {
        contentView = containerView;
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int visibleHeight = StatusBarLayoutFixer.this.getVisibleHeight();
                StatusBarLayoutFixer.this.setContentHeight(visibleHeight);
            }
        });

        contentLayoutParams = contentView.getLayoutParams();
        this.context = context;
    }

    public final int getVisibleHeight() {
        Rect outRect = new Rect();
        contentView.getWindowVisibleDisplayFrame(outRect);

        int statusBarHeight = getStatusBarHeight(context);
        // Example: frame top 80, frame bottom 2000 and a status bar of 80 give 2000.
        return outRect.bottom - outRect.top + statusBarHeight;
    }

    public int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // Looks up the platform's status_bar_height dimension by name. If the resource is not
        // found, the height counts as 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public final void setContentHeight(int height) {
        if (height != previousHeight) {
            contentLayoutParams.height = height;
            contentView.requestLayout();
            previousHeight = height;
        }
    }

    /**
     * The registered listener holds the new object, so the caller need not keep it.
     */
    public static void attach(View containerView, Context context) {
        new StatusBarLayoutFixer(containerView, context);
    }
}
