// Stand-in for XPopup (com.lxj.xpopup), not served by the registry: only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.widget.SmartDragLayout;

/** A sheet at the bottom of the screen that slides up, and can be dragged down to close when enableDrag is set. */
public class BottomPopupView extends BasePopupView {
    protected SmartDragLayout bottomPopupContainer;
    private final FrameLayout sizedContainer;
    private boolean closedByDrag;

    public BottomPopupView(Context context) {
        super(context);
        bottomPopupContainer = new SmartDragLayout(context);
        sizedContainer = new SizedContainer(this);
        bottomPopupContainer.addView(sizedContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        addView(bottomPopupContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Inflates the popup's own layout into its container; subclasses may add to it after calling super. */
    protected void addInnerContent() {
        LayoutInflater.from(getContext()).inflate(getImplLayoutId(), sizedContainer, true);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        if (sizedContainer.getChildCount() == 0 && getImplLayoutId() != 0) {
            addInnerContent();
        }
        sizedContainer.setTranslationX(popupInfo.offsetX);
        sizedContainer.setTranslationY(popupInfo.offsetY);
        bottomPopupContainer.setDuration(getAnimationDuration());
        bottomPopupContainer.enableDrag(popupInfo.enableDrag);
        bottomPopupContainer.dismissOnTouchOutside(popupInfo.isDismissOnTouchOutside);
        bottomPopupContainer.setOnCloseListener(new SmartDragLayout.OnCloseListener() {
            @Override
            public void onClose() {
                if (popupStatus != PopupStatus.Dismissing && popupStatus != PopupStatus.Dismiss) {
                    closedByDrag = true;
                    dismiss();
                }
            }

            @Override
            public void onDrag(int value, float percent, boolean upOrLeft) {
                if (popupInfo.xPopupCallback != null) {
                    popupInfo.xPopupCallback.onDrag(BottomPopupView.this, value, percent, upOrLeft);
                }
                if (popupInfo.hasShadowBg) {
                    shadowBgAnimator.applyColorValue(1f - percent);
                }
            }

            @Override
            public void onOpen() {
            }
        });
    }

    @Override
    public View getPopupImplView() {
        return sizedContainer.getChildCount() > 0 ? sizedContainer.getChildAt(0) : sizedContainer;
    }

    @Override
    protected PopupAnimation defaultAnimation() {
        return PopupAnimation.TranslateFromBottom;
    }

    @Override
    protected void doShowAnimation() {
        closedByDrag = false;
        super.doShowAnimation();
    }

    /**
     * With enableDrag on, the library's BottomPopupView opens and closes the sheet through its
     * SmartDragLayout. This stub instead runs the base class's TranslateFromBottom animation.
     * After a drag-close it only fades the shadow.
     */
    @Override
    protected void doDismissAnimation() {
        if (closedByDrag) {
            if (popupInfo.hasShadowBg) {
                shadowBgAnimator.animateDismiss();
            }
            return;
        }
        super.doDismissAnimation();
    }

    @Override
    protected int getMaxWidth() {
        return popupInfo == null ? 0 : popupInfo.maxWidth;
    }
}
