// Stand-in for XPopup (com.lxj.xpopup), not served by the registry: only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/** An attach popup drawn on a rounded white bubble. */
public class BubbleAttachPopupView extends AttachPopupView {
    public BubbleAttachPopupView(Context context) {
        super(context);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(Color.WHITE);
        bubble.setCornerRadius(10 * context.getResources().getDisplayMetrics().density);
        attachPopupContainer.setBackground(bubble);
        attachPopupContainer.setElevation(4 * context.getResources().getDisplayMetrics().density);
    }

    /** Fills the bubble with the given colour; returns this popup for chaining. */
    public BubbleAttachPopupView setBubbleBgColor(int color) {
        ((GradientDrawable) attachPopupContainer.getBackground()).setColor(color);
        return this;
    }
}
