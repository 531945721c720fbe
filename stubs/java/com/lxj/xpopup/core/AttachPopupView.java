// Stand-in for XPopup (com.lxj.xpopup), not served by the registry: only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import com.lxj.xpopup.enums.PopupPosition;

/**
 * A popup placed next to popupInfo.atView: below it when it fits (above otherwise), or on the side popupPosition
 * names, moved by offsetX / offsetY and kept inside the screen.
 */
public class AttachPopupView extends BasePopupView {
    protected FrameLayout attachPopupContainer;

    public AttachPopupView(Context context) {
        super(context);
        attachPopupContainer = new SizedContainer(this);
        addView(attachPopupContainer, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        if (attachPopupContainer.getChildCount() == 0 && getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), attachPopupContainer, true);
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
        int[] place = placeNextTo(popupInfo.atView, width, height, right - left, bottom - top);
        content.layout(place[0], place[1], place[0] + width, place[1] + height);
    }

    /** Where the content goes relative to this view, inside a parent of the given size. */
    int[] placeNextTo(View anchor, int width, int height, int parentWidth, int parentHeight) {
        int x;
        int y;
        // With no anchor, this stub centres the content in the parent. The library instead places
        // an attach popup at the touch point recorded through watchView, and throws
        // IllegalArgumentException when neither atView nor watchView was set before show.
        if (anchor == null) {
            x = (parentWidth - width) / 2 + popupInfo.offsetX;
            y = (parentHeight - height) / 2 + popupInfo.offsetY;
        } else {
            int[] mine = new int[2];
            int[] at = new int[2];
            getLocationInWindow(mine);
            anchor.getLocationInWindow(at);
            int aLeft = at[0] - mine[0];
            int aTop = at[1] - mine[1];
            int aRight = aLeft + anchor.getWidth();
            int aBottom = aTop + anchor.getHeight();
            PopupPosition position = popupInfo.popupPosition;
            if (position == PopupPosition.Left) {
                x = aLeft - width - popupInfo.offsetX;
                y = aTop + popupInfo.offsetY;
            } else if (position == PopupPosition.Right) {
                x = aRight + popupInfo.offsetX;
                y = aTop + popupInfo.offsetY;
            } else {
                boolean up = position == PopupPosition.Top
                        || (position == null && aBottom + height + popupInfo.offsetY > parentHeight && aTop > height);
                x = popupInfo.isCenterHorizontal ? (aLeft + aRight - width) / 2 : aLeft;
                x += popupInfo.offsetX;
                y = up ? aTop - height - popupInfo.offsetY : aBottom + popupInfo.offsetY;
            }
        }
        x = Math.max(0, Math.min(x, parentWidth - width));
        y = Math.max(0, Math.min(y, parentHeight - height));
        return new int[] {x, y};
    }
}
