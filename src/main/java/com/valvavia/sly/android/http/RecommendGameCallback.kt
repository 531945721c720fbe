/*
 * Hands a list of recommended games to one of three receivers, a view and two popups, each through
 * its own method. The receiver is picked by the view's runtime type, and unmatched views get
 * nothing.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.GamePushBean
import com.valvavia.sly.android.dialog.RecommendGamePopup
import com.valvavia.sly.android.dialog.RecommendMobileGamePopup
import com.valvavia.sly.android.view.RecommendMobileGameView
import base.BaseView

/**
 * 推荐游戏列表回调。
 */
class RecommendGameCallback(
    view: BaseView?,
    requestId: Int
) : ApiCallback<ResponseItem<List<GamePushBean>>>(view, requestId) {

    override fun onSuccess(response: ResponseItem<List<GamePushBean>>?, view: BaseView?) {
        when (view) {
            is RecommendMobileGameView -> view.onGameListLoaded(response)
            is RecommendGamePopup -> view.onPushGamesResult(response)
            is RecommendMobileGamePopup -> view.setNewDiffData(response)
        }
    }
}
