// Stand-in for XPopup (com.lxj.xpopup), not served by the registry: only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import com.lxj.xpopup.util.XPopupUtils;

/** A popup in the middle of the screen, 80% of the app width at most unless maxWidth says otherwise. */
public class CenterPopupView extends BasePopupView {
    protected FrameLayout centerPopupContainer;

    public CenterPopupView(Context context) {
        super(context);
        centerPopupContainer = new SizedContainer(this);
        addView(centerPopupContainer, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Inflates the popup's own layout into its container; subclasses may add to it after calling super. */
    protected void addInnerContent() {
        LayoutInflater.from(getContext()).inflate(getImplLayoutId(), centerPopupContainer, true);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        if (centerPopupContainer.getChildCount() == 0 && getImplLayoutId() != 0) {
            addInnerContent();
        }
        centerPopupContainer.setTranslationX(popupInfo.offsetX);
        centerPopupContainer.setTranslationY(popupInfo.offsetY);
    }

    @Override
    protected int getMaxWidth() {
        return popupInfo == null || popupInfo.maxWidth == 0 ? (int) (XPopupUtils.getAppWidth(getContext()) * 0.8f)
                : popupInfo.maxWidth;
    }
}
