// Stand-in for XPopup (com.lxj.xpopup), not served by the registry: only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.widget.PopupDrawerLayout;

/** A full-height panel sliding in from the left (or the right with PopupPosition.Right). */
public class DrawerPopupView extends BasePopupView {
    protected PopupDrawerLayout drawerLayout;
    protected FrameLayout drawerContentContainer;
    private boolean closedByDrawer;

    public DrawerPopupView(Context context) {
        super(context);
        drawerLayout = new PopupDrawerLayout(context);
        drawerContentContainer = new SizedContainer(this);
        drawerLayout.addView(drawerContentContainer, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, Gravity.START));
        addView(drawerLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        if (drawerContentContainer.getChildCount() == 0 && getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), drawerContentContainer, true);
        }
        PopupPosition position = popupInfo.popupPosition == null ? PopupPosition.Left : popupInfo.popupPosition;
        ((FrameLayout.LayoutParams) drawerContentContainer.getLayoutParams()).gravity =
                position == PopupPosition.Right ? Gravity.END : Gravity.START;
        drawerLayout.setDrawerPosition(position);
        drawerLayout.setDuration(getAnimationDuration());
        drawerLayout.isDismissOnTouchOutside = popupInfo.isDismissOnTouchOutside;
        drawerLayout.enableDrag = popupInfo.enableDrag;
        drawerLayout.setOnCloseListener(new PopupDrawerLayout.OnCloseListener() {
            @Override
            public void onClose() {
                if (popupStatus != PopupStatus.Dismissing && popupStatus != PopupStatus.Dismiss) {
                    closedByDrawer = true;
                    dismiss();
                }
            }

            @Override
            public void onDrag(int value, float percent, boolean upOrLeft) {
                if (popupInfo.xPopupCallback != null) {
                    popupInfo.xPopupCallback.onDrag(DrawerPopupView.this, value, percent, upOrLeft);
                }
                if (popupInfo.hasShadowBg) {
                    shadowBgAnimator.applyColorValue(percent);
                }
            }

            @Override
            public void onOpen() {
            }
        });
    }

    @Override
    public View getPopupImplView() {
        return drawerContentContainer.getChildCount() > 0 ? drawerContentContainer.getChildAt(0) : drawerContentContainer;
    }

    @Override
    protected void doShowAnimation() {
        closedByDrawer = false;
        drawerLayout.open();
    }

    @Override
    protected void doDismissAnimation() {
        if (!closedByDrawer) {
            drawerLayout.close();
        }
    }
}
