/*
 * Base chat screen that forwards gift-log fetches and session-id lookups to its optional fragment,
 * doing nothing or returning null without one.
 */
package com.valvavia.sly.android.activity

import androidx.viewbinding.ViewBinding
import com.valvavia.splay.android.fragment.im.IMChatFragment

abstract class IMChatActivity<VB : ViewBinding> : VbBaseActivity<VB>() {

    var fragment: IMChatFragment<*>? = null

    fun notifyGiftLog(giftLogID: String) {
        fragment?.fetchGiftLog(giftLogID)
    }

    fun getChatId(): String? = fragment?.sessionId
}
