/*
 * On ok, opens H5Activity titled with the mini game string, carrying the bean's mode, gameId, logo
 * as gameIcon and serialNo as miniGameSerialNo in a Bundle.
 */
package com.valvavia.sly.android.common

import android.os.Bundle
import android.view.View
import callback.ClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.h5.H5Activity
import com.valvavia.sly.android.bean.MiniGameBean

/**
 * 小游戏点击监听
 */
class MiniGameClickListener(private val activity: SlyActivity, private val bean: MiniGameBean) :
    ClickListener {
    override fun onClick(v: View?) {
        if (v?.id == R.id.ok_tv) {
            // A null startUrl becomes an empty string rather than skipping the launch.
            val url = bean.startUrl ?: ""
            val title = activity.getString(R.string.st_mini_game)
            val extra = Bundle()
            extra.putInt("mode", bean.mode)
            extra.putLong("gameId", bean.gameId)
            extra.putString("gameIcon", bean.logo)
            extra.putString("miniGameSerialNo", bean.serialNo)
            H5Activity.start(activity, url, title, others = extra)
        }
    }
}
