package com.valvavia.internetbar.sdk.input

/**
 * The modifier bits of a keyboard message.
 */
object KeyboardPacket {
    const val MODIFIER_SHIFT = 0x01
    const val MODIFIER_CTRL = 0x02
    const val MODIFIER_ALT = 0x04
}
