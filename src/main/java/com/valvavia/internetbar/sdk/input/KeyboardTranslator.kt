/*
 * Translates a key code in three steps: runs where both the Android key codes and the usage ids
 * are consecutive are mapped by their offset from the first key of the run, then a table covers
 * the single keys, and anything else gives 0. Keys that share a physical key, such as both Enter
 * keys or plus and equals, map to the same id.
 */
package com.valvavia.internetbar.sdk.input

import android.view.KeyEvent

/**
 * Maps Android key codes to the USB HID usage ids that KeyboardUtil turns into the remote game
 * host's virtual-key and scan codes (the virtual keys' primaryCode uses the same ids).
 */
object KeyboardTranslator {

    /** The HID usage id of [keycode], or 0 when the key has none. */
    @JvmStatic
    fun translate(keycode: Int): Int {
        // 0 is handled alone because its usage id comes after 9 (1 to 9 are 0x1E to 0x26, 0 is
        // 0x27), while its Android code comes before 1.
        if (keycode == KeyEvent.KEYCODE_0) {
            return 0x27
        }
        if (keycode >= KeyEvent.KEYCODE_1 && keycode <= KeyEvent.KEYCODE_9) {
            // Example: KEYCODE_5 is 4 past KEYCODE_1, giving 0x1E + 4 = 0x22.
            return keycode - KeyEvent.KEYCODE_1 + 0x1E
        }
        if (keycode >= KeyEvent.KEYCODE_A && keycode <= KeyEvent.KEYCODE_Z) {
            return keycode - KeyEvent.KEYCODE_A + 0x04
        }
        if (keycode == KeyEvent.KEYCODE_NUMPAD_0) {
            return 0x62
        }
        if (keycode >= KeyEvent.KEYCODE_NUMPAD_1 && keycode <= KeyEvent.KEYCODE_NUMPAD_9) {
            // Numpad 1 to 9 give 0x59 to 0x61, with numpad 0 after them at 0x62, the same order as
            // the top-row digits.
            return keycode - KeyEvent.KEYCODE_NUMPAD_1 + 0x59
        }
        if (keycode >= KeyEvent.KEYCODE_F1 && keycode <= KeyEvent.KEYCODE_F12) {
            // F1 to F12 give 0x3A to 0x45; F5 gives 0x3E.
            return keycode - KeyEvent.KEYCODE_F1 + 0x3A
        }
        return when (keycode) {
            // Modifier ids: left Ctrl, Shift, Alt and Meta are 0xE0 to 0xE3, the right ones 0xE4
            // to 0xE7.
            KeyEvent.KEYCODE_ALT_LEFT -> 0xE2
            KeyEvent.KEYCODE_ALT_RIGHT -> 0xE6
            KeyEvent.KEYCODE_BACKSLASH -> 0x31
            KeyEvent.KEYCODE_CAPS_LOCK -> 0x39
            KeyEvent.KEYCODE_CLEAR -> 0x9C
            KeyEvent.KEYCODE_COMMA -> 0x36
            KeyEvent.KEYCODE_CTRL_LEFT -> 0xE0
            KeyEvent.KEYCODE_CTRL_RIGHT -> 0xE4
            KeyEvent.KEYCODE_DEL -> 0x2A
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER -> 0x28
            KeyEvent.KEYCODE_PLUS, KeyEvent.KEYCODE_EQUALS -> 0x2E
            KeyEvent.KEYCODE_ESCAPE -> 0x29
            KeyEvent.KEYCODE_FORWARD_DEL -> 0x4C
            KeyEvent.KEYCODE_INSERT -> 0x49
            KeyEvent.KEYCODE_LEFT_BRACKET -> 0x2F
            KeyEvent.KEYCODE_META_LEFT -> 0xE3
            KeyEvent.KEYCODE_META_RIGHT -> 0xE7
            KeyEvent.KEYCODE_MENU -> 0x65
            KeyEvent.KEYCODE_MINUS -> 0x2D
            KeyEvent.KEYCODE_MOVE_END -> 0x4D
            KeyEvent.KEYCODE_MOVE_HOME -> 0x4A
            KeyEvent.KEYCODE_NUM_LOCK -> 0x53
            KeyEvent.KEYCODE_PAGE_DOWN -> 0x4E
            KeyEvent.KEYCODE_PAGE_UP -> 0x4B
            KeyEvent.KEYCODE_PERIOD -> 0x37
            KeyEvent.KEYCODE_RIGHT_BRACKET -> 0x30
            KeyEvent.KEYCODE_SCROLL_LOCK -> 0x47
            KeyEvent.KEYCODE_SEMICOLON -> 0x33
            KeyEvent.KEYCODE_SHIFT_LEFT -> 0xE1
            KeyEvent.KEYCODE_SHIFT_RIGHT -> 0xE5
            KeyEvent.KEYCODE_SLASH -> 0x38
            KeyEvent.KEYCODE_SPACE -> 0x2C
            KeyEvent.KEYCODE_SYSRQ -> 0x46
            KeyEvent.KEYCODE_TAB -> 0x2B
            // The arrow ids run right, left, down, up (0x4F to 0x52), an order unlike the Android
            // d-pad codes, so they are listed one by one.
            KeyEvent.KEYCODE_DPAD_LEFT -> 0x50
            KeyEvent.KEYCODE_DPAD_UP -> 0x52
            KeyEvent.KEYCODE_DPAD_RIGHT -> 0x4F
            KeyEvent.KEYCODE_DPAD_DOWN -> 0x51
            KeyEvent.KEYCODE_GRAVE -> 0x35
            KeyEvent.KEYCODE_APOSTROPHE -> 0x34
            KeyEvent.KEYCODE_BREAK -> 0x48
            KeyEvent.KEYCODE_NUMPAD_DIVIDE -> 0x54
            KeyEvent.KEYCODE_NUMPAD_MULTIPLY -> 0x55
            KeyEvent.KEYCODE_NUMPAD_SUBTRACT -> 0x56
            KeyEvent.KEYCODE_NUMPAD_ADD -> 0x57
            KeyEvent.KEYCODE_NUMPAD_DOT -> 0x63
            else -> 0
        }
    }
}
