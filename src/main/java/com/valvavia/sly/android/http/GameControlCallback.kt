/*
 * Delivers a game control list to BaseStartGameActivity, handing back the extra pair and sourceTag
 * fixed at construction so the page can relate the result to the request that produced it. Other
 * targets ignore the response.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.bean.GameControl

/**
 * 游戏控制数据回调。
 *
 * @param target 目标页
 * @param requestId 请求 ID
 * @param extra 扩展参数
 * @param sourceTag 来源标识
 */
class GameControlCallback(
    target: BaseView,
    requestId: Int,
    private val extra: Pair<String, String>?,
    private val sourceTag: String?
) : ResponseHandlerBase<ResponseItem<MutableList<GameControl>>>(target, requestId) {
    override fun onSuccess(
        responseItem: ResponseItem<MutableList<GameControl>>,
        target: BaseView?
    ) {
        if (target is BaseStartGameActivity) {
            target.onControlApplyResult(responseItem, extra, sourceTag)
        }
    }
}
