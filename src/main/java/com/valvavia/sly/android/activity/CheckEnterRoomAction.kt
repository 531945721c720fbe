/*
 * Runs a play-conflict check before a fast start, and performs the fast-start click itself only
 * when the check's result does not ask to intercept it.
 */
package com.valvavia.sly.android.activity

import com.valvavia.sly.android.common.GameManager

class CheckEnterRoomAction(private val clickFastListener: ClickFastListener) : () -> Unit {
    /**
     * 返回值 first 为 true 时拦截, 否则直接执行点击
     */
    override fun invoke() {
        val pair =
            GameManager.getInstance().checkPlayConflict(4, null, null, clickFastListener as callback.GenericClickListener<Any>)
        val ignore = pair.first
        if (!ignore) {
            clickFastListener.onClick(null)
        }
    }
}
