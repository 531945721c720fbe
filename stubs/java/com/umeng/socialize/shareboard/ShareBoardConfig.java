// Stand-in for Umeng share and analytics (com.umeng.socialize, com.umeng.analytics), not served by the registry: only the members this app calls.
package com.umeng.socialize.shareboard;

import android.widget.PopupWindow;

/** Look of the share board. */
public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;
    public static final int BG_SHAPE_NONE = 0;

    private String titleText;
    private int position = SHAREBOARD_POSITION_BOTTOM;
    private boolean indicatorVisible;
    private boolean cancelButtonVisible = true;
    private int menuItemBackgroundShape;
    private String cancelButtonText;
    private int backgroundColor;
    private int cancelButtonBackground;
    private int cancelButtonTextColor;
    private int titleTextColor;
    private int menuItemTextColor;
    private PopupWindow.OnDismissListener onDismissListener;

    public String getTitleText() {
        return titleText;
    }

    public ShareBoardConfig setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public ShareBoardConfig setShareboardPostion(int position) {
        this.position = position;
        return this;
    }

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        indicatorVisible = visible;
        return this;
    }

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        cancelButtonVisible = visible;
        return this;
    }

    public boolean isCancelButtonVisible() {
        return cancelButtonVisible;
    }

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        menuItemBackgroundShape = shape;
        return this;
    }

    public String getCancelButtonText() {
        return cancelButtonText;
    }

    public ShareBoardConfig setCancelButtonText(String text) {
        cancelButtonText = text;
        return this;
    }

    public ShareBoardConfig setShareboardBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public ShareBoardConfig setCancelButtonBackground(int color) {
        cancelButtonBackground = color;
        return this;
    }

    public ShareBoardConfig setCancelButtonTextColor(int color) {
        cancelButtonTextColor = color;
        return this;
    }

    public ShareBoardConfig setTitleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public ShareBoardConfig setMenuItemTextColor(int color) {
        menuItemTextColor = color;
        return this;
    }

    public ShareBoardConfig setOnDismissListener(PopupWindow.OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public PopupWindow.OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }
}
