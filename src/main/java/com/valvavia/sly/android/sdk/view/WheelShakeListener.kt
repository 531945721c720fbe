package com.valvavia.sly.android.sdk.view

import com.valvavia.sly.android.sdk.util.NetworkByteOrderUtils

/**
 * Turns a wheel rocker (type 304) into mouse-wheel scrolling: each time the finger turns to a
 * direction holding up or down, one scroll step (up = 1, down = -1, the packet the mouse wheel
 * sends) goes over the video view's data channel.
 */
class WheelShakeListener(
    private val slyVideoView: SlyVideoView,
    private val view: VirtualRockerView
) : VirtualRockerView.OnShakeListener {

    override fun onStart() {
        slyVideoView.vibrate()
    }

    override fun direction(direction: Int) {
        val step = when {
            direction and VirtualRockerView.DIRECTION_UP != 0 -> 1
            direction and VirtualRockerView.DIRECTION_DOWN != 0 -> -1
            else -> return
        }
        slyVideoView.mVideoView.sendDcMessage(
            NetworkByteOrderUtils.sendMouseMessage(2097419, 3, 0, 0, step.toShort(), 1, 0)
        )
    }

    override fun onFinish() {
    }
}
