/*
 * Delivers a non-null list of strings to a start-game activity as marquee tips or to a game
 * loading view as notices.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.view.game.GameLoadingView
import base.BaseView
import base.ResponseHandlerBase

/**
 * String 列表响应回调。
 */
class StringListResponseCallback(
    view: BaseView?,
    requestCode: Int,
) : ResponseHandlerBase<ResponseItem<List<String>>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<List<String>>, view: BaseView?) {
        // Views of any other type, or null, leave the list unused.
        when (view) {
            is BaseStartGameActivity -> view.showMarqueeTips(response)
            is GameLoadingView -> view.updateNotices(response)
        }
    }
}
