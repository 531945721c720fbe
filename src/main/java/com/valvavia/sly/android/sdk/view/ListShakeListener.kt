package com.valvavia.sly.android.sdk.view

import com.valvavia.sly.android.sdk.util.NetworkByteOrderUtils

/**
 * Turns a list rocker (type 305) into list navigation: each turn of the finger to a new
 * direction presses and releases the matching arrow key once (a diagonal sends both), so a menu
 * or list in the game moves one entry per turn.
 */
class ListShakeListener(
    private val slyVideoView: SlyVideoView,
    private val view: VirtualRockerView
) : VirtualRockerView.OnShakeListener {

    private fun tap(key: Int) {
        val keyboardUtil = slyVideoView.mKeyboardUtil ?: return
        for (down in listOf(true, false)) {
            slyVideoView.mVideoView.sendDcMessage(
                NetworkByteOrderUtils.sendKeyboardMessage(
                    0x200002, keyboardUtil.getVkCode(key, !down), keyboardUtil.getScanCode(key),
                    (if (down) 1 else 0).toByte(), 0
                )
            )
        }
    }

    override fun onStart() {
        slyVideoView.vibrate()
    }

    override fun direction(direction: Int) {
        // HID usage ids of the arrow keys, as the four-way rocker 300 uses them.
        if (direction and VirtualRockerView.DIRECTION_LEFT != 0) tap(80)
        if (direction and VirtualRockerView.DIRECTION_RIGHT != 0) tap(79)
        if (direction and VirtualRockerView.DIRECTION_UP != 0) tap(82)
        if (direction and VirtualRockerView.DIRECTION_DOWN != 0) tap(81)
    }

    override fun onFinish() {
    }
}
