/*
 * Forwards what == 1 messages carrying a Pair of Long values to the fragment's
 * updateTimeTickSecond, on the Looper of the thread that constructs the handler.
 */
package com.valvavia.sly.android.fragment.outfit

import android.os.Handler
import android.os.Message

class ShopMessageHandler(val myFragment: BaseOutfitFragment<*>) : Handler() {
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            1 -> {
                (msg.obj as? Pair<*, *>)?.let {
                    myFragment.updateTimeTickSecond(
                        1,
                        it.first as Long?,
                        it.second as Long?
                    )
                }
            }
        }
    }
}
