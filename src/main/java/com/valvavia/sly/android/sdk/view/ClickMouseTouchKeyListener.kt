package com.valvavia.sly.android.sdk.view

import com.valvavia.sly.android.sdk.util.AppUtils
import com.valvavia.sly.android.sdk.util.NetworkByteOrderUtils

/**
 * Turns touches on one MouseViewNew into mouse messages sent through
 * slyVideoView.mVideoView.sendDcMessage: the wheel types (203 up, 204 down) send one scroll step
 * on press; the buttons send a press and a release. The mode byte is 0x00 when currentMouseModel
 * is 2 and 0x01 otherwise.
 */
class ClickMouseTouchKeyListener(
    private val type: Int,
    private val slyVideoView: SlyVideoView,
    private val mouseView: MouseViewNew
) : MouseViewNew.OnTouchKeyListener {

    private fun mouseModel(): Byte = (if (slyVideoView.getCurrentMouseModel() == 0x02) 0x00 else 0x01).toByte()

    override fun onActionDown(hasConfirmedInput: Boolean) {
        slyVideoView.vibrate()
        if (type == 203 || type == 204) {
            slyVideoView.mVideoView.sendDcMessage(
                NetworkByteOrderUtils.sendMouseMessage(
                    0x20010B, 0x03.toByte(), 0x00, 0x0,
                    (if (AppUtils.getMouseButtonByType(type) == 5.toByte()) (-80) else 80).toShort(),
                    0x01.toByte(), 0x00.toByte(), hasConfirmedInput
                )
            )
            return
        }
        slyVideoView.mVideoView.sendDcMessage(
            NetworkByteOrderUtils.sendMouseMessage(
                0x20010B, 0x01.toByte(), AppUtils.getMouseButtonByType(type), 0x0, 0x0,
                mouseModel(), 0x01.toByte(), hasConfirmedInput
            )
        )
    }

    override fun onActionUp(hasConfirmedInput: Boolean) {
        if (type == 203 || type == 204) return
        slyVideoView.mVideoView.sendDcMessage(
            NetworkByteOrderUtils.sendMouseMessage(
                0x20010B, 0x01.toByte(), AppUtils.getMouseButtonByType(type), 0x0, 0x0,
                mouseModel(), 0x00.toByte(), hasConfirmedInput
            )
        )
    }
}
