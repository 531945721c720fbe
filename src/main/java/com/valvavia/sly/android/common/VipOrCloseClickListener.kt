/*
 * The ok view opens the VIP center H5 page; the cancel view joins a room by type 1 in tip mode,
 * otherwise exits the game through the manager with 1, 0 and null.
 */
package com.valvavia.sly.android.common

import android.app.Activity
import android.view.View
import callback.ClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.http.HttpUtil

/**
 * 点击开通VIP监听
 */
class VipOrCloseClickListener(
    private val activity: Activity,
    private val isTipMode: Boolean,
    private val manager: GameManager
) : ClickListener {

    override fun onClick(v: View?) {
        if (v?.id == R.id.ok_tv) {
            WebViewActivity.start(activity, HttpUtil.buildCommonH5Url("/vipCenter"))
        } else if (v?.id == R.id.cancel_tv) {
            if (isTipMode) {
                manager.joinRoomByType(1)
            } else {
                manager.exitGame(1, 0, null)
            }
        }
    }
}
