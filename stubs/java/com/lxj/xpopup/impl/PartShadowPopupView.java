// Stand-in for XPopup (com.lxj.xpopup), not served by the registry: only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

/** A full-width popup that drops down from under popupInfo.atView; the shadow covers only the part below it. */
public class PartShadowPopupView extends BasePopupView {
    protected FrameLayout attachPopupContainer;
    private int anchorBottom;

    public PartShadowPopupView(Context context) {
        super(context);
        attachPopupContainer = new FrameLayout(context);
        addView(attachPopupContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        if (attachPopupContainer.getChildCount() == 0 && getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), attachPopupContainer, true);
        }
    }

    @Override
    protected PopupAnimation defaultAnimation() {
        return PopupAnimation.ScrollAlphaFromTop;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View anchor = popupInfo == null ? null : popupInfo.atView;
        anchorBottom = 0;
        if (anchor != null) {
            int[] mine = new int[2];
            int[] at = new int[2];
            getLocationInWindow(mine);
            anchor.getLocationInWindow(at);
            // The drop-down always opens below the anchor here, shifted by offsetY. The library's
            // PartShadowPopupView opens upward instead when the anchor sits low on the screen.
            anchorBottom = Math.max(0, at[1] - mine[1] + anchor.getHeight() + popupInfo.offsetY);
        }
        View content = getPopupContentView();
        if (content != null) {
            content.layout(0, anchorBottom, right - left, anchorBottom + content.getMeasuredHeight());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipRect(0, anchorBottom, getWidth(), getHeight());
        super.draw(canvas);
        canvas.restoreToCount(save);
    }

    /** A touch on the part above the drop-down (the anchor's area) goes through to the views below. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getY() < anchorBottom) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && popupInfo != null && popupInfo.isDismissOnTouchOutside) {
                dismiss();
            }
            return false;
        }
        return super.onTouchEvent(event);
    }
}
