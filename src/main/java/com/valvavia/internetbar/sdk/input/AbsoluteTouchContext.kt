package com.valvavia.internetbar.sdk.input

import android.view.View
import com.valvavia.sly.android.sdk.util.NetworkByteOrderUtils
import com.valvavia.sly.android.sdk.view.WebrtcVideoView

/**
 * Turns one finger's touches into absolute (precise-mode) mouse messages: the pointer goes to the
 * touched spot, scaled from view pixels to the video's reference size. The first finger presses
 * the left button while it is down; a second finger's tap clicks the right button.
 */
class AbsoluteTouchContext(
    private val actionIndex: Int,
    private val referenceWidth: Float,
    private val referenceHeight: Float,
    private val targetView: View
) : TouchContext {

    private var isCancelled = false
    private var pointerCount = 0

    override fun getActionIndex(): Int = actionIndex

    override fun isCancelled(): Boolean = isCancelled

    override fun setPointerCount(pointerCount: Int) {
        this.pointerCount = pointerCount
    }

    private fun scaleX(eventX: Int): Short =
        if (targetView.width > 0) (eventX * referenceWidth / targetView.width).toInt().toShort() else 0

    private fun scaleY(eventY: Int): Short =
        if (targetView.height > 0) (eventY * referenceHeight / targetView.height).toInt().toShort() else 0

    private fun buttonIndex(): Byte = if (actionIndex == 1) 2 else 1

    /** type 2 moves, type 1 sets a button ([pressed] 1 down, 0 up); mode 0 is absolute. */
    private fun send(type: Byte, button: Byte, x: Short, y: Short, pressed: Byte) {
        (targetView as? WebrtcVideoView)?.sendDcMessage(
            NetworkByteOrderUtils.sendMouseMessage(2097419, type, button, x, y, 0.toByte(), pressed)
        )
    }

    override fun touchDownEvent(eventX: Int, eventY: Int, isNewFinger: Boolean): Boolean {
        isCancelled = false
        if (actionIndex == 0) {
            send(2, 0, scaleX(eventX), scaleY(eventY), 0)
            send(1, buttonIndex(), 0, 0, 1)
        }
        return true
    }

    override fun touchMoveEvent(eventX: Int, eventY: Int): Boolean {
        if (actionIndex == 0 && !isCancelled) {
            send(2, 0, scaleX(eventX), scaleY(eventY), 0)
        }
        return true
    }

    override fun touchUpEvent(eventX: Int, eventY: Int) {
        if (isCancelled) return
        if (actionIndex == 0) {
            send(1, buttonIndex(), 0, 0, 0)
        } else {
            // A second finger's tap is a click of its button.
            send(1, buttonIndex(), 0, 0, 1)
            send(1, buttonIndex(), 0, 0, 0)
        }
    }

    override fun cancelTouch() {
        if (!isCancelled && actionIndex == 0) {
            // The left button went down with the touch, so it is released here.
            send(1, buttonIndex(), 0, 0, 0)
        }
        isCancelled = true
    }
}
