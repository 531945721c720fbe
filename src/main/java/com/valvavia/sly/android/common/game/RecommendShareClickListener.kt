/*
 * When the share view is clicked, caches the chosen recommendation in memory under
 * "recommend_share_vk", then submits the share through HttpUtil with that user id, the list index
 * and a fixed final argument of 1.
 */
package com.valvavia.sly.android.common.game

import android.view.View
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.RecommendShareVk
import com.valvavia.sly.android.http.HttpUtil
import callback.DebouncedClickListener

class RecommendShareClickListener(private val vk: RecommendShareVk, private val gameHelp: GameHelp, private val index: Int) : DebouncedClickListener() {
    override fun onDebouncedClick(view: View?) {
        when (view?.id) {
            R.id.share_tv -> {
                CacheMemoryStaticUtils.put("recommend_share_vk", vk)
                HttpUtil.submitRecommendShare(gameHelp, index, vk.userId.toString(), 1)
            }
        }
    }
}
