/*
 * On a live-end-count success, requests a throttled float-ball update, then notifies the topmost
 * activity if it is a PK room.
 */
package com.valvavia.sly.android.http

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.activity.room.PkRoomActivity
import com.valvavia.sly.android.bean.LiveEndCountBean
import com.valvavia.sly.android.common.GameFloatBallManager
import base.BaseView

/**
 * 直播结束统计回调 — 委托给 GameFloatBallManager.refreshFloatBall + PkRoomActivity.onLiveEndCountResult。
 */
class PkRoomFloatBallCallback(
    view: BaseView?,
    requestCode: Int,
) : ApiCallback<ResponseItem<LiveEndCountBean>?>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<LiveEndCountBean>?, view: BaseView?) {
        GameFloatBallManager.getInstance().updateWithThrottle(updateTime = true)
        // The target comes from the current top activity, not from the view passed in, so the view
        // is ignored entirely.
        val act: Activity? = ActivityUtils.getTopActivity()
        if (act is PkRoomActivity) {
            // The response is not forwarded; null is passed instead.
            act.onLiveEndCountResult(null)
        }
    }
}
