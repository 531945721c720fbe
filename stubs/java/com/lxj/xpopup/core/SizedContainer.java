// Stand-in for XPopup (com.lxj.xpopup), not served by the registry: only the members this app calls.
package com.lxj.xpopup.core;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;

/** Holds the popup's content, sized by the popup's getPopupWidth/Height and capped by getMaxWidth/Height. */
@SuppressLint("ViewConstructor")
class SizedContainer extends FrameLayout {
    private final BasePopupView popup;

    SizedContainer(BasePopupView popup) {
        super(popup.getContext());
        this.popup = popup;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(limit(widthMeasureSpec, popup.getPopupWidth(), popup.getMaxWidth()),
                limit(heightMeasureSpec, popup.getPopupHeight(), popup.getMaxHeight()));
    }

    private static int limit(int spec, int fixed, int max) {
        int size = View.MeasureSpec.getSize(spec);
        int mode = View.MeasureSpec.getMode(spec);
        if (fixed > 0) {
            int value = mode == View.MeasureSpec.UNSPECIFIED ? fixed : Math.min(fixed, size);
            if (max > 0) {
                value = Math.min(value, max);
            }
            return View.MeasureSpec.makeMeasureSpec(value, View.MeasureSpec.EXACTLY);
        }
        if (max > 0 && (mode == View.MeasureSpec.UNSPECIFIED || size > max)) {
            return View.MeasureSpec.makeMeasureSpec(max, mode == View.MeasureSpec.EXACTLY ? View.MeasureSpec.EXACTLY
                    : View.MeasureSpec.AT_MOST);
        }
        return spec;
    }
}
