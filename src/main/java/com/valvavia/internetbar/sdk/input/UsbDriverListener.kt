package com.valvavia.internetbar.sdk.input

/**
 * Receives the state of a controller read by the USB driver service: button bits, sticks from
 * -1 to 1 and triggers from 0 to 1.
 */
interface UsbDriverListener {
    fun reportControllerState(
        controllerId: Int, buttonFlags: Int,
        leftStickX: Float, leftStickY: Float,
        rightStickX: Float, rightStickY: Float,
        leftTrigger: Float, rightTrigger: Float
    )
}
