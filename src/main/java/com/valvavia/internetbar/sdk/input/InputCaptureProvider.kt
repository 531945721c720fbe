package com.valvavia.internetbar.sdk.input

import android.view.MotionEvent

/**
 * Captures the mouse for the game view: while capture is on, mouse events carry relative moves.
 * This base keeps only the on/off state and reads no relative axes; InputCaptureManager gives the
 * provider the platform supports.
 */
open class InputCaptureProvider {

    protected var isCapturing = false

    open fun enableCapture() {
        isCapturing = true
    }

    open fun disableCapture() {
        isCapturing = false
    }

    open fun destroy() {
        if (isCapturing) disableCapture()
    }

    fun isCapturingEnabled(): Boolean = isCapturing

    /** Whether capture is on and in effect now. */
    open val isCapturingActive: Boolean
        get() = isCapturing

    open fun eventHasRelativeMouseAxes(event: MotionEvent): Boolean = false

    open fun getRelativeAxisX(event: MotionEvent): Float = 0f

    open fun getRelativeAxisY(event: MotionEvent): Float = 0f
}
