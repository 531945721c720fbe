package com.valvavia.sly.android.sdk.view

/**
 * Key codes the video view sends for keys typed in the input box (Windows virtual-key codes).
 */
object InputEvent {
    const val SLY_KEYBOARD_EVENT_CODE_BACKSPACE = 0x08
}
