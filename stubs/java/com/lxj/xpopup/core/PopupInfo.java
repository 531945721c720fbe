// Stand-in for XPopup (com.lxj.xpopup), not served by the registry: only the members this app calls.
package com.lxj.xpopup.core;

import android.view.View;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

/** The options an XPopup.Builder collects for one popup. */
public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean autoDismiss = true;
    public Boolean hasShadowBg = true;
    public boolean hasBlurBg = false;
    public View atView;
    public PopupAnimation popupAnimation;
    public PopupPosition popupPosition;
    public int offsetX;
    public int offsetY;
    public int maxWidth;
    public int maxHeight;
    public int popupWidth;
    public int popupHeight;
    public Boolean autoOpenSoftInput = false;
    public XPopupCallback xPopupCallback;
    public boolean enableDrag = true;
    public boolean isThreeDrag = false;
    public boolean hasStatusBarShadow = false;
    public boolean hasStatusBar = true;
    public boolean hasNavigationBar = true;
    public int navigationBarColor;
    public int shadowBgColor;
    public int statusBarBgColor;
    public int animationDuration = -1;
    public boolean isDestroyOnDismiss = false;
    public boolean moveUpToKeyboard = true;
    public boolean isRequestFocus = true;
    public boolean autoFocusEditText = true;
    public boolean isLightStatusBar = false;
    public boolean isLightNavigationBar = false;
    public boolean isCenterHorizontal = false;
    public boolean isViewMode = false;
    public boolean isDarkTheme = false;
    public boolean isClickThrough = false;
    public int borderRadius;
}
