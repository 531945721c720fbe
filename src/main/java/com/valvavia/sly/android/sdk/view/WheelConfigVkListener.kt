package com.valvavia.sly.android.sdk.view

import com.valvavia.sly.android.sdk.popup.ConfigVirtualKeyPopup

/**
 * Applies the key-config popup's changes to a rocker key: the chosen size gear and whether the
 * rocker is being moved (intercepts touches).
 */
class WheelConfigVkListener(
    private val view: VirtualRockerView,
    private val slyVideoView: SlyVideoView
) : ConfigVirtualKeyPopup.OnConfigVkListener {

    override fun onWheelSizeChoose(gear: Int) {
        view.sizeGear = gear
    }

    override fun onInterceptTouch(interceptTouchEvent: Boolean) {
        view.setInterceptTouchEvent(interceptTouchEvent)
    }
}
