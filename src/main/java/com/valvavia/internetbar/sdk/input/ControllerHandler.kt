package com.valvavia.internetbar.sdk.input

import android.app.Activity
import android.content.Context
import android.hardware.input.InputManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import com.valvavia.sly.android.sdk.view.SlyVideoView
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Reads game controllers (buttons, sticks, triggers, d-pad) and sends their state to the game
 * through [videoView]: the buttons as XInput bits, sticks from -32768 to 32767 with up positive,
 * triggers from 0 to 255. Also plays the rumble the game asks for.
 */
class ControllerHandler(
    private val activity: Activity,
    private val videoView: SlyVideoView
) : InputManager.InputDeviceListener, UsbDriverListener {

    companion object {
        const val UP_FLAG = 0x0001
        const val DOWN_FLAG = 0x0002
        const val LEFT_FLAG = 0x0004
        const val RIGHT_FLAG = 0x0008
        const val PLAY_FLAG = 0x0010
        const val BACK_FLAG = 0x0020
        const val LS_CLK_FLAG = 0x0040
        const val RS_CLK_FLAG = 0x0080
        const val LB_FLAG = 0x0100
        const val RB_FLAG = 0x0200
        const val A_FLAG = 0x1000
        const val B_FLAG = 0x2000
        const val X_FLAG = 0x4000
        const val Y_FLAG = 0x8000

        /** Stick moves inside this part of the range count as centred. */
        private const val STICK_DEADZONE = 0.07f

        /** Whether [device] is a gamepad or joystick (a virtual device never is). */
        @JvmStatic
        fun isGameControllerDevice(device: InputDevice?): Boolean {
            if (device == null || device.isVirtual) return false
            val sources = device.sources
            return sources and InputDevice.SOURCE_GAMEPAD == InputDevice.SOURCE_GAMEPAD ||
                sources and InputDevice.SOURCE_JOYSTICK == InputDevice.SOURCE_JOYSTICK
        }
    }

    private var buttonFlags = 0
    private var leftTrigger = 0.toByte()
    private var rightTrigger = 0.toByte()
    private var leftStickX = 0.toShort()
    private var leftStickY = 0.toShort()
    private var rightStickX = 0.toShort()
    private var rightStickY = 0.toShort()
    /** The device that played the last rumble, to stop it again. */
    private var rumbleVibrator: Vibrator? = null

    private fun buttonFlag(keyCode: Int): Int = when (keyCode) {
        KeyEvent.KEYCODE_BUTTON_A -> A_FLAG
        KeyEvent.KEYCODE_BUTTON_B -> B_FLAG
        KeyEvent.KEYCODE_BUTTON_X -> X_FLAG
        KeyEvent.KEYCODE_BUTTON_Y -> Y_FLAG
        KeyEvent.KEYCODE_BUTTON_L1 -> LB_FLAG
        KeyEvent.KEYCODE_BUTTON_R1 -> RB_FLAG
        KeyEvent.KEYCODE_BUTTON_THUMBL -> LS_CLK_FLAG
        KeyEvent.KEYCODE_BUTTON_THUMBR -> RS_CLK_FLAG
        KeyEvent.KEYCODE_BUTTON_START, KeyEvent.KEYCODE_MENU -> PLAY_FLAG
        KeyEvent.KEYCODE_BUTTON_SELECT, KeyEvent.KEYCODE_BACK -> BACK_FLAG
        KeyEvent.KEYCODE_DPAD_UP -> UP_FLAG
        KeyEvent.KEYCODE_DPAD_DOWN -> DOWN_FLAG
        KeyEvent.KEYCODE_DPAD_LEFT -> LEFT_FLAG
        KeyEvent.KEYCODE_DPAD_RIGHT -> RIGHT_FLAG
        else -> 0
    }

    /** A button press; false when the key is no controller button. */
    fun handleButtonDown(event: KeyEvent): Boolean = handleButton(event, true)

    /** A button release; false when the key is no controller button. */
    fun handleButtonUp(event: KeyEvent): Boolean = handleButton(event, false)

    private fun handleButton(event: KeyEvent, down: Boolean): Boolean {
        when (event.keyCode) {
            // Analog triggers that also come as keys.
            KeyEvent.KEYCODE_BUTTON_L2 -> {
                leftTrigger = if (down) 0xFF.toByte() else 0
                sendState(0)
                return true
            }
            KeyEvent.KEYCODE_BUTTON_R2 -> {
                rightTrigger = if (down) 0xFF.toByte() else 0
                sendState(0)
                return true
            }
        }
        val flag = buttonFlag(event.keyCode)
        if (flag == 0) return false
        // Held keys repeat; only the first press is sent.
        if (down && event.repeatCount > 0) return true
        buttonFlags = if (down) buttonFlags or flag else buttonFlags and flag.inv()
        sendState(flag)
        return true
    }

    /** Stick, trigger and hat moves of a controller; false for other devices. */
    fun handleMotionEvent(event: MotionEvent): Boolean {
        val device = event.device
        if (!isGameControllerDevice(device)) return false
        leftStickX = stick(axis(event, MotionEvent.AXIS_X))
        leftStickY = stick(-axis(event, MotionEvent.AXIS_Y))
        rightStickX = stick(axis(event, MotionEvent.AXIS_Z))
        rightStickY = stick(-axis(event, MotionEvent.AXIS_RZ))
        // A pad that reports its triggers as keys sends no trigger axes; its key state is kept then.
        if (device?.getMotionRange(MotionEvent.AXIS_LTRIGGER) != null || device?.getMotionRange(MotionEvent.AXIS_BRAKE) != null) {
            leftTrigger = trigger(maxOf(axis(event, MotionEvent.AXIS_LTRIGGER), axis(event, MotionEvent.AXIS_BRAKE)))
        }
        if (device?.getMotionRange(MotionEvent.AXIS_RTRIGGER) != null || device?.getMotionRange(MotionEvent.AXIS_GAS) != null) {
            rightTrigger = trigger(maxOf(axis(event, MotionEvent.AXIS_RTRIGGER), axis(event, MotionEvent.AXIS_GAS)))
        }
        val hatX = axis(event, MotionEvent.AXIS_HAT_X)
        val hatY = axis(event, MotionEvent.AXIS_HAT_Y)
        var dpad = 0
        if (hatX < -0.5f) dpad = dpad or LEFT_FLAG
        if (hatX > 0.5f) dpad = dpad or RIGHT_FLAG
        if (hatY < -0.5f) dpad = dpad or UP_FLAG
        if (hatY > 0.5f) dpad = dpad or DOWN_FLAG
        val dpadMask = UP_FLAG or DOWN_FLAG or LEFT_FLAG or RIGHT_FLAG
        val changed = (buttonFlags and dpadMask) xor dpad
        // A pad that reports its d-pad as keys sends no hat values; its key state is kept then.
        if (device?.getMotionRange(MotionEvent.AXIS_HAT_X) != null) {
            buttonFlags = (buttonFlags and dpadMask.inv()) or dpad
        }
        sendState(if (changed != 0 && device?.getMotionRange(MotionEvent.AXIS_HAT_X) != null) changed else 0)
        return true
    }

    private fun axis(event: MotionEvent, axis: Int): Float = event.getAxisValue(axis)

    private fun stick(value: Float): Short {
        if (abs(value) < STICK_DEADZONE) return 0
        return (value.coerceIn(-1f, 1f) * Short.MAX_VALUE).roundToInt().toShort()
    }

    private fun trigger(value: Float): Byte = (value.coerceIn(0f, 1f) * 255).roundToInt().toByte()

    private fun sendState(changedFlag: Int) {
        videoView.sendControllerInput(
            changedFlag, buttonFlags, leftTrigger, rightTrigger,
            leftStickX, leftStickY, rightStickX, rightStickY
        )
    }

    /** A controller state read by the USB driver service. */
    override fun reportControllerState(
        controllerId: Int, buttonFlags: Int,
        leftStickX: Float, leftStickY: Float,
        rightStickX: Float, rightStickY: Float,
        leftTrigger: Float, rightTrigger: Float
    ) {
        activity.runOnUiThread {
            val changed = this.buttonFlags xor buttonFlags
            this.buttonFlags = buttonFlags
            this.leftStickX = stick(leftStickX)
            this.leftStickY = stick(-leftStickY)
            this.rightStickX = stick(rightStickX)
            this.rightStickY = stick(-rightStickY)
            this.leftTrigger = trigger(leftTrigger)
            this.rightTrigger = trigger(rightTrigger)
            sendState(changed)
        }
    }

    /**
     * Rumble asked by the game: motor speeds from 0 to 65535 (as unsigned shorts) for [interval]
     * ms; both speeds 0 stop it. Played on the first controller that can vibrate, or on the
     * phone when none can.
     */
    fun handleRumble(id: Short, interval: Long, leftSpeed: Short, rightSpeed: Short) {
        val strength = maxOf(leftSpeed.toInt() and 0xFFFF, rightSpeed.toInt() and 0xFFFF)
        val vibrator = findVibrator() ?: return
        vibrator.cancel()
        rumbleVibrator = vibrator
        if (strength == 0) return
        val duration = if (interval > 0) interval else 1000L
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val amplitude = (strength * 255 / 0xFFFF).coerceIn(1, 255)
            vibrator.vibrate(VibrationEffect.createOneShot(duration, amplitude))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(duration)
        }
    }

    private fun findVibrator(): Vibrator? {
        for (deviceId in InputDevice.getDeviceIds()) {
            val device = InputDevice.getDevice(deviceId) ?: continue
            if (isGameControllerDevice(device) && device.vibrator.hasVibrator()) {
                return device.vibrator
            }
        }
        val phone = activity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        return if (phone?.hasVibrator() == true) phone else null
    }

    /** Stops any rumble and releases every button. */
    fun stop() {
        rumbleVibrator?.cancel()
        rumbleVibrator = null
        resetState()
    }

    private fun resetState() {
        buttonFlags = 0
        leftTrigger = 0
        rightTrigger = 0
        leftStickX = 0
        leftStickY = 0
        rightStickX = 0
        rightStickY = 0
    }

    override fun onInputDeviceAdded(deviceId: Int) {
    }

    /** A controller went away: whatever it held is released. */
    override fun onInputDeviceRemoved(deviceId: Int) {
        if (buttonFlags != 0 || leftTrigger.toInt() != 0 || rightTrigger.toInt() != 0 ||
            leftStickX.toInt() != 0 || leftStickY.toInt() != 0 ||
            rightStickX.toInt() != 0 || rightStickY.toInt() != 0) {
            resetState()
            sendState(0)
        }
    }

    override fun onInputDeviceChanged(deviceId: Int) {
    }
}
