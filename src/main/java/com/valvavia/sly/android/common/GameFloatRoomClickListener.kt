/*
 * On any data click, exits the party game for the bean's online room via HttpUtil with the
 * manager, ddRid, 278 and a Bundle holding gameId; nothing is sent when bean, room or ddRid is
 * null.
 */
package com.valvavia.sly.android.common

import android.os.Bundle
import android.view.View
import callback.GenericClickListener
import com.valvavia.sly.android.bean.GameFloatBean
import com.valvavia.sly.android.http.HttpUtil

class GameFloatRoomClickListener(
    private val bean: GameFloatBean?,
    private val manager: GameManager,
    private val gameId: Long
) : GenericClickListener<Any>() {
    override fun onDataClick(v: View?, t: Any?) {
        val ddRid = bean?.onlineRoom?.ddRid
        if (ddRid != null) {
            val param = Bundle().apply {
                putLong("gameId", gameId)
            }
            HttpUtil.exitPartyGame(manager, ddRid, 278, param)
        }
    }
}
