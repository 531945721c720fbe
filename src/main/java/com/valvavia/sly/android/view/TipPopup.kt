package com.valvavia.sly.android.view

import android.content.Context
import com.valvavia.splay.android.popup.CommonCenterPopup

/** Shows a notice at once: the message with a single confirm button that closes it. */
class TipPopup(context: Context, message: String?) {

    init {
        CommonCenterPopup(context, null, message, null, "确定").showPopup()
    }
}
