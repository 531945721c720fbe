package com.valvavia.sly.android.sdk.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.valvavia.internetbar.sdk.input.ControllerHandler
import com.valvavia.internetbar.sdk.input.InputCaptureProvider
import com.valvavia.internetbar.sdk.input.KeyboardPacket
import com.valvavia.sly.android.sdk.util.LogUtils
import com.valvavia.sly.android.sdk.util.NetworkByteOrderUtils
import base.BaseView
import org.webrtc.RendererCommon

/**
 * Frame view that turns Android motion and key input into data-channel messages sent through
 * mVideoView.
 */
class SlyVideoView(context: Context) : FrameLayout(context) ,
    View.OnGenericMotionListener,
    View.OnTouchListener,
    WebrtcVideoView.InputCallbacks,
    WebrtcVideoView.ConnectWebrtcCallback,
    RendererCommon.RendererEvents ,
    BaseView{

    lateinit var mVideoView: WebrtcVideoView

    private var grabbedInput = true
    private var grabComboDown = false
    private var modifierFlags = 0
    private var lastButtonState = 0
    private var mStartUpSuccess = false

    private var mouseNavButtons = false
    private var inputCaptureProvider: InputCaptureProvider? = null
    private var controllerHandler: ControllerHandler? = null
    private var mCurrentIsFullscreen = false
    private var lastAbsTouchDownTime: Long = 0
    private var lastAbsTouchDownX = 0f
    private var lastAbsTouchDownY = 0f

    private var lastAbsTouchUpTime: Long = 0
    private var lastAbsTouchUpX = 0f
    private var lastAbsTouchUpY = 0f

    /**
     * Bound to the main looper, so toggleGrab posted here runs on the UI thread.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
    }

    /**
     * Returns false, leaving the event to default handling, unless the view is fullscreen, startup
     * succeeded and input is grabbed. Sources that are neither joystick nor pointer also return
     * false.
     */
    private fun handleMotionEvent(v: View?, event: MotionEvent): Boolean {
        try {
            if (!mCurrentIsFullscreen) {
                return false
            }
            if (!mStartUpSuccess) {
                return false
            }

            if (!grabbedInput) {
                return false
            }

            // If controllerHandler is null, the !! throws; the catch below turns that into false.
            if (event.source and InputDevice.SOURCE_CLASS_JOYSTICK != 0) {
                LogUtils.i("SlyVideoView","handleMotionEvent, InputDevice.SOURCE_CLASS_JOYSTICK != 0")
                return controllerHandler!!.handleMotionEvent(event)
            } else if (event.source and InputDevice.SOURCE_CLASS_POINTER != 0 || event.source == InputDevice.SOURCE_MOUSE_RELATIVE) {
                // Touches that are not from a mouse, stylus or eraser move the screen instead
                if (event.source != InputDevice.SOURCE_MOUSE && event.source != InputDevice.SOURCE_MOUSE_RELATIVE
                        && (event.pointerCount < 1
                        || event.getToolType(0) != MotionEvent.TOOL_TYPE_MOUSE
                        && event.getToolType(0) != MotionEvent.TOOL_TYPE_STYLUS
                        && event.getToolType(0) != MotionEvent.TOOL_TYPE_ERASER)) {
                    // Finger touches (tool not mouse, stylus or eraser), or events with no
                    // pointers, go to moveScreen and send no mouse packets.
                    return moveScreen(v, event)
                }
                // Taken before the capture check, but lastButtonState is only stored at the end. A
                // button change made while capture is inactive is therefore still sent on the next
                // captured event.
                val changedButtons = event.buttonState xor lastButtonState

                // Ignore mouse input if we're not capturing from our input source
                if (!inputCaptureProvider!!.isCapturingActive) {
                    // Consumed even though nothing is sent, so the event is not handled elsewhere.
                    return true
                }
                if (inputCaptureProvider!!.eventHasRelativeMouseAxes(event)) {
                    val gameConfigInfo = gameConfigInfo
                    // Sensitivity is applied before truncation toward zero. For example, 0.4 * 2.0
                    // = 0.8 sends 0, so that motion is lost. Values past the Short range wrap:
                    // 40000 becomes -25536.
                    val dx = (inputCaptureProvider!!.getRelativeAxisX(event) * gameConfigInfo!!.getMouseSensity()).toInt().toShort()
                    val dy = (inputCaptureProvider!!.getRelativeAxisY(event) * gameConfigInfo.getMouseSensity()).toInt().toShort()
                    // A zero-size move after scaling sends nothing.
                    if (dx.toInt() != 0 || dy.toInt() != 0) {
                        // Send mouse relative event
                        mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                                2097419,
                                2,
                            0,
                            dx, dy,
                            1,
                                0))
                    }
                } else if (v != null) {
                    // Otherwise, send absolute position based on
                    // where the pointer is.
                    updateMousePosition(v, event)
                }
                // The axis value is truncated, then wrapped to a byte (200 becomes -56), then
                // negated. A scroll-up value of 1.0 is sent as -1.
                if (event.actionMasked == MotionEvent.ACTION_SCROLL) {
                    val vScroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL)
                            .toInt().toByte()
                    // Send the vertical scroll packet
                    mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                        2097419,
                        3,
                        0,
                        0, (-vScroll).toShort(),
                        1,
                        0))
                }
                // Each button is diffed against the previous event, so only transitions send a
                // message. The last argument is 1 on press and 0 on release.
                if (changedButtons and MotionEvent.BUTTON_PRIMARY != 0) {
                    if (event.buttonState and MotionEvent.BUTTON_PRIMARY != 0) {
                        mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                                2097419,
                                1,
                                1,
                                0, 0,
                                if (currentMouseModel == 2) 0 else 1,
                                1))
                    } else {
                        mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                                2097419,
                                1,
                            1,
                            0, 0,
                                if (currentMouseModel == 2) 0 else 1,
                            0))
                    }
                }
                // Stylus primary and secondary share one check. A press goes out while either is
                // held, and the release only after both are up.
                if (changedButtons and (MotionEvent.BUTTON_STYLUS_PRIMARY or MotionEvent.BUTTON_SECONDARY) != 0) {
                    if (event.buttonState and (MotionEvent.BUTTON_STYLUS_PRIMARY or MotionEvent.BUTTON_SECONDARY) != 0) {
                        mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                                2097419,
                                1,
                                2,
                                0, 0,
                                if (currentMouseModel == 2) 0 else 1,
                                1))
                    } else {
                        mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                                2097419,
                                1,
                            2,
                            0, 0,
                                if (currentMouseModel == 2) 0 else 1,
                            0))
                    }
                }

                if (changedButtons and (MotionEvent.BUTTON_TERTIARY or MotionEvent.BUTTON_STYLUS_SECONDARY) != 0) {
                    if (event.buttonState and (MotionEvent.BUTTON_TERTIARY or MotionEvent.BUTTON_STYLUS_SECONDARY) != 0) {
                        mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                                2097419,
                                1,
                                4,
                                0, 0,
                                if (currentMouseModel == 2) 0 else 1,
                                1))
                    } else {
                        mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                                2097419,
                                1,
                            4,
                            0, 0,
                                if (currentMouseModel == 2) 0 else 1,
                            0))
                    }
                }
                // Back and forward are handled only when mouseNavButtons is set. They send the
                // same button value as the tertiary branch above.
                if (mouseNavButtons) {
                    if (changedButtons and MotionEvent.BUTTON_BACK != 0) {
                        if (event.buttonState and MotionEvent.BUTTON_BACK != 0) {
                            mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                                    2097419,
                                    1,
                                    4,
                                    0, 0, if (currentMouseModel == 2) 0 else 1,
                                    1))
                        } else {
                            mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                                2097419,
                                1,
                                4,
                                0, 0, if (currentMouseModel == 2) 0 else 1,
                                0))
                        }
                    }
                    if (changedButtons and MotionEvent.BUTTON_FORWARD != 0) {
                        if (event.buttonState and MotionEvent.BUTTON_FORWARD != 0) {
                            mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                                    2097419,
                                    1,
                                    4,
                                    0, 0, if (currentMouseModel == 2) 0 else 1,
                                    1))
                        } else {
                            mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                                2097419,
                                1,
                                4,
                                0, 0, if (currentMouseModel == 2) 0 else 1,
                                0))
                        }
                    }
                }
                // Stylus or eraser tip contact with exactly one pointer acts as a click. The
                // stylus maps to the same button value as primary and the eraser to the same as
                // secondary. The down and up time and position are recorded in the lastAbsTouch
                // fields.
                if (event.pointerCount == 1 && event.actionIndex == 0) {
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                        if (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {
                            lastAbsTouchDownTime = SystemClock.uptimeMillis()
                            lastAbsTouchDownX = event.getX(0)
                            lastAbsTouchDownY = event.getY(0)
                            mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                                    2097419,
                                    1,
                                    1,
                                    0, 0,
                                    if (currentMouseModel == 2) 0 else 1,
                                    1))
                        } else if (event.getToolType(0) == MotionEvent.TOOL_TYPE_ERASER) {
                            lastAbsTouchDownTime = SystemClock.uptimeMillis()
                            lastAbsTouchDownX = event.getX(0)
                            lastAbsTouchDownY = event.getY(0)
                            mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                                    2097419,
                                    1,
                                2,
                                0, 0,
                                    if (currentMouseModel == 2) 0 else 1,
                                1))
                        }
                    } else if (event.actionMasked == MotionEvent.ACTION_UP ||
                            event.actionMasked == MotionEvent.ACTION_CANCEL) {

                        if (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {
                            lastAbsTouchUpTime = SystemClock.uptimeMillis()
                            lastAbsTouchUpX = event.getX(0)
                            lastAbsTouchUpY = event.getY(0)
                            mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                                    2097419,
                                    1,
                                    1,
                                    0, 0,
                                    if (currentMouseModel == 2) 0 else 1,
                                    0))
                        } else if (event.getToolType(0) == MotionEvent.TOOL_TYPE_ERASER) {
                            lastAbsTouchUpTime = SystemClock.uptimeMillis()
                            lastAbsTouchUpX = event.getX(0)
                            lastAbsTouchUpY = event.getY(0)

                            mVideoView.sendDcMessage(NetworkByteOrderUtils.sendMouseMessage(
                                    2097419,
                                    1,
                                2,
                                0, 0,
                                if (currentMouseModel == 2) 0 else 1,
                                0))
                        }
                    }
                }
                // Stored last so the next event diffs against this one. The early returns above
                // skip this update.
                lastButtonState = event.buttonState
                return true
            }
        } catch (exception: Exception) {
            return false
        }
        return false
    }

    private val toggleGrab: Runnable = Runnable {
    }

    /**
     * Tracks Ctrl, Shift and Alt state and detects the Ctrl+Shift+Z combo. Returns true when the
     * key is consumed and should not be forwarded.
     */
    private fun handleSpecialKeys(androidKeyCode: Int, down: Boolean): Boolean {
        var modifierFlag = 0
        when (androidKeyCode) {
            KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.KEYCODE_CTRL_RIGHT -> modifierFlag = KeyboardPacket.MODIFIER_CTRL
            KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_SHIFT_RIGHT -> modifierFlag = KeyboardPacket.MODIFIER_SHIFT
            KeyEvent.KEYCODE_ALT_LEFT, KeyEvent.KEYCODE_ALT_RIGHT -> modifierFlag = KeyboardPacket.MODIFIER_ALT
        }

        // Check if this was the grab combo
        if (down) {
            // Non-modifier keys have a flag of 0, so these updates leave modifierFlags unchanged
            // for them.
            modifierFlags = modifierFlags or modifierFlag
        } else {
            modifierFlags = modifierFlags and modifierFlag.inv()
        }
        // Infix and/or bind tighter than ==, so this checks that both Ctrl and Shift are held. Alt
        // being held as well does not block the match.
        if (androidKeyCode == KeyEvent.KEYCODE_Z && modifierFlags and (KeyboardPacket.MODIFIER_CTRL or KeyboardPacket.MODIFIER_SHIFT) == KeyboardPacket.MODIFIER_CTRL or KeyboardPacket.MODIFIER_SHIFT) {
            if (down) {
                grabComboDown = true
            } else {
                // Fires on Z release, after a 250 ms delay, not on press.
                mHandler.postDelayed(toggleGrab, 250)
                grabComboDown = false
            }
            return true
        } else if (grabComboDown) {
            // Any other key while the combo is down toggles the grab
            mHandler.postDelayed(toggleGrab, 250)
            // The key that ends the combo is consumed too, so it never reaches the caller's normal
            // handling.
            grabComboDown = false
            return true
        }
        return false
    }


}
