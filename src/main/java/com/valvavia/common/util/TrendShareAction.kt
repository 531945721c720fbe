/*
 * Share actions for a trend post. Sharing to the world calls jumpTo(13, …) on the top SlyActivity
 * with actionType 1, the trend id and an image. A share click reports the share through HttpUtil
 * using the host activity.
 */
package com.valvavia.common.util

import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.splay.android.bean.TrendBean
import callback.ShareActionListener

class TrendShareAction(
    private val bean: TrendBean,
    private val share: Share
) : ShareActionListener {

    override fun onShareWorld() {
        val activity = ActivityUtils.getTopActivity() as? SlyActivity
        activity?.jumpTo(
            13, Bundle().apply {
                putInt("actionType", 1)
                putString("actionContent", bean.id.toString())
                putString(
                    "actionContentImg",
                    bean.images?.firstOrNull() ?: UserProfileUtil.getInstance().getCachedProfile(bean.userId)?.avatar
                )
            }
        )
    }

    override fun onShareLast() {
    }

    override fun onShareClick() {
        HttpUtil.reportTrendShare(share.hostAty, bean.id)
    }
}
