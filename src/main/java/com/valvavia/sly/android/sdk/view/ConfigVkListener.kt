package com.valvavia.sly.android.sdk.view

import com.valvavia.sly.android.sdk.bean.VirtualKey
import com.valvavia.sly.android.sdk.popup.ConfigVirtualKeyPopup

/**
 * Applies the key-config popup's changes to the edited key view: the chosen size gear and
 * whether the view is being moved (intercepts touches). The keyboard-key form also carries what
 * the key sends (code, label, rocker flags, combination keys, mode) as it was when the popup
 * opened.
 */
class ConfigVkListener(
    private val view: BaseFloatView,
    private val slyVideoView: SlyVideoView
) : ConfigVirtualKeyPopup.OnConfigVkListener {

    var primaryCode: Int = 0
    var labelOne: String? = null
    var openRightHalfScreenRocker: Boolean = false
    var openLeftHalfScreenRocker: Boolean = false
    var combinationWheel: List<VirtualKey>? = null
    var mode: Int = 0

    constructor(
        slyVideoView: SlyVideoView, keyPressView: KeyPressViewNew, primaryCode: Int, labelOne: String?,
        openRightHalfScreenRocker: Boolean, openLeftHalfScreenRocker: Boolean,
        combinationWheel: List<VirtualKey>?, mode: Int
    ) : this(keyPressView, slyVideoView) {
        this.primaryCode = primaryCode
        this.labelOne = labelOne
        this.openRightHalfScreenRocker = openRightHalfScreenRocker
        this.openLeftHalfScreenRocker = openLeftHalfScreenRocker
        this.combinationWheel = combinationWheel
        this.mode = mode
    }

    override fun onWheelSizeChoose(gear: Int) {
        view.sizeGear = gear
    }

    override fun onInterceptTouch(interceptTouchEvent: Boolean) {
        view.setInterceptTouchEvent(interceptTouchEvent)
    }
}
