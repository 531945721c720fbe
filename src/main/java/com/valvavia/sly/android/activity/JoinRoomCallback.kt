/*
 * Click callback that calls HttpUtil.exitPartyGame with the room id held in the bean, code 277,
 * and the game id packed into a bundle.
 */
package com.valvavia.sly.android.activity

import android.os.Bundle
import android.view.View
import callback.GenericClickListener
import com.valvavia.sly.android.bean.GameFloatBean
import com.valvavia.sly.android.http.HttpUtil

internal class JoinRoomCallback (
    private val bean: GameFloatBean?,
    private val activity: BaseActivity,
    private val gameId: Long
) : GenericClickListener<Any?>() {
    override fun onDataClick(v: View?, bindData: Any?) {
        // The view and bound data are ignored, and if the bean, its room or the room id is null,
        // nothing happens.
        bean?.onlineRoom?.ddRid?.let {
            val bundle = Bundle()
            bundle.putLong("gameId", gameId)
            HttpUtil.exitPartyGame(activity, it, 277, bundle)
        }
    }
 }
