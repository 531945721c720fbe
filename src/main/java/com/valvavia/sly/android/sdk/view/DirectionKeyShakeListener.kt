package com.valvavia.sly.android.sdk.view

import com.valvavia.sly.android.sdk.util.NetworkByteOrderUtils

/**
 * Turns a four-way rocker into direction keys (HID usage ids, e.g. A/D/W/S or the arrow keys):
 * when the pointed direction changes, the keys of the old direction that are not part of the new
 * one are released and the new ones pressed (a diagonal holds two keys). Lifting the finger
 * releases everything. Nothing is sent while the video view has no KeyboardUtil.
 */
class DirectionKeyShakeListener(
    private val slyVideoView: SlyVideoView,
    private val leftKey: Int,
    private val rightKey: Int,
    private val upKey: Int,
    private val downKey: Int
) : VirtualRockerView.OnShakeListener {

    private var pressed: Set<Int> = emptySet()

    private fun keysOf(direction: Int): Set<Int> {
        val keys = HashSet<Int>()
        if (direction and VirtualRockerView.DIRECTION_LEFT != 0) keys.add(leftKey)
        if (direction and VirtualRockerView.DIRECTION_RIGHT != 0) keys.add(rightKey)
        if (direction and VirtualRockerView.DIRECTION_UP != 0) keys.add(upKey)
        if (direction and VirtualRockerView.DIRECTION_DOWN != 0) keys.add(downKey)
        return keys
    }

    private fun send(key: Int, down: Boolean) {
        val keyboardUtil = slyVideoView.mKeyboardUtil ?: return
        slyVideoView.mVideoView.sendDcMessage(
            NetworkByteOrderUtils.sendKeyboardMessage(
                0x200002, keyboardUtil.getVkCode(key, !down), keyboardUtil.getScanCode(key),
                (if (down) 1 else 0).toByte(), 0
            )
        )
    }

    override fun onStart() {
        slyVideoView.vibrate()
    }

    override fun direction(direction: Int) {
        val keys = keysOf(direction)
        (pressed - keys).forEach { send(it, false) }
        (keys - pressed).forEach { send(it, true) }
        pressed = keys
    }

    override fun onFinish() {
        pressed.forEach { send(it, false) }
        pressed = emptySet()
    }
}
