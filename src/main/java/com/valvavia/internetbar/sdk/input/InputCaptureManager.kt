package com.valvavia.internetbar.sdk.input

import android.annotation.TargetApi
import android.app.Activity
import android.os.Build
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View

/**
 * Picks the mouse-capture provider for the platform: Android pointer capture from API 26 on,
 * otherwise the base provider that only keeps the on/off state.
 */
object InputCaptureManager {

    @JvmStatic
    fun getInputCaptureProvider(activity: Activity): InputCaptureProvider =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PointerCaptureProvider(activity)
        } else {
            InputCaptureProvider()
        }

    /**
     * Requests pointer capture for the focused view of [activity]. Captured events come as
     * SOURCE_MOUSE_RELATIVE with the move in x and y; other mouse events may carry
     * AXIS_RELATIVE_X/Y.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private class PointerCaptureProvider(private val activity: Activity) : InputCaptureProvider() {

        private fun targetView(): View? = activity.currentFocus ?: activity.window?.decorView

        override fun enableCapture() {
            super.enableCapture()
            targetView()?.requestPointerCapture()
        }

        override fun disableCapture() {
            super.disableCapture()
            targetView()?.releasePointerCapture()
        }

        override val isCapturingActive: Boolean
            get() = isCapturing && targetView()?.hasPointerCapture() == true

        override fun eventHasRelativeMouseAxes(event: MotionEvent): Boolean =
            event.source == InputDevice.SOURCE_MOUSE_RELATIVE ||
                event.getAxisValue(MotionEvent.AXIS_RELATIVE_X) != 0f ||
                event.getAxisValue(MotionEvent.AXIS_RELATIVE_Y) != 0f

        override fun getRelativeAxisX(event: MotionEvent): Float =
            if (event.source == InputDevice.SOURCE_MOUSE_RELATIVE) event.x
            else event.getAxisValue(MotionEvent.AXIS_RELATIVE_X)

        override fun getRelativeAxisY(event: MotionEvent): Float =
            if (event.source == InputDevice.SOURCE_MOUSE_RELATIVE) event.y
            else event.getAxisValue(MotionEvent.AXIS_RELATIVE_Y)
    }
}
