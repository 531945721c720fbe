// Stand-in for XPopup (com.lxj.xpopup), not served by the registry: only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/** A popup put at (offsetX, offsetY) from the top left, or centred horizontally when isCenterHorizontal is set. */
public class PositionPopupView extends BasePopupView {
    protected FrameLayout positionPopupContainer;

    public PositionPopupView(Context context) {
        super(context);
        positionPopupContainer = new SizedContainer(this);
        addView(positionPopupContainer, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        if (positionPopupContainer.getChildCount() == 0 && getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), positionPopupContainer, true);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View content = getPopupContentView();
        if (content == null || popupInfo == null) {
            return;
        }
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int x = popupInfo.isCenterHorizontal ? (right - left - width) / 2 + popupInfo.offsetX : popupInfo.offsetX;
        int y = popupInfo.offsetY;
        content.layout(x, y, x + width, y + height);
    }
}
