// Stand-in for XPopup (com.lxj.xpopup), not served by the registry: only the members this app calls.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation,
    ScaleAlphaFromCenter,
    ScrollAlphaFromLeft,
    ScrollAlphaFromTop,
    TranslateAlphaFromRight,
    TranslateFromBottom
}
