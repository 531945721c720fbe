package com.valvavia.sly.android.sdk.popup

import android.content.Context

/**
 * The keyboard for building a combination key: each chosen key is added to the combination;
 * the bottom button (keyboard_tv) finishes.
 */
class ZhjKeyboardPopup(context: Context) : KeyboardPopup(context) {

    override fun switchText(): String = "完成"
}
