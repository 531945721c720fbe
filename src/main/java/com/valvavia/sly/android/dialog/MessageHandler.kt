/*
 * Handler used only to post delayed runnables; handleMessage acts on no message codes.
 */
package com.valvavia.sly.android.dialog

import android.os.Handler
import android.os.Message

class MessageHandler : Handler() {

    override fun handleMessage(msg: Message) {
        when (msg.what) {
        }
    }
}
