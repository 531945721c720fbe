package com.valvavia.sly.android.sdk.view

import com.valvavia.sly.android.sdk.popup.ConfigVirtualKeyPopup

/**
 * Applies the key-config popup's changes to a rule-less pad key: the chosen size gear and
 * whether the key is being moved (intercepts touches).
 */
class NoRuleConfigVkListener(
    private val view: NoRuleView,
    private val slyVideoView: SlyVideoView
) : ConfigVirtualKeyPopup.OnConfigVkListener {

    override fun onWheelSizeChoose(gear: Int) {
        view.sizeGear = gear
    }

    override fun onInterceptTouch(interceptTouchEvent: Boolean) {
        view.setInterceptTouchEvent(interceptTouchEvent)
    }
}
