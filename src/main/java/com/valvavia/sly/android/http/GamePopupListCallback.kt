/*
 * Delivers a game popup list to GamePopupListHelper along with the refresh flag fixed when the
 * request was made.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.GamePopupListBean
import com.valvavia.sly.android.helper.GamePopupListHelper
import base.BaseView

/**
 * 游戏弹框列表回调 — 委托给 GamePopupListHelper。
 */
class GamePopupListCallback(
    view: BaseView?,
    requestCode: Int,
    private val refresh: Boolean,
) : ApiCallback<ResponseItem<List<GamePopupListBean>>?>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<List<GamePopupListBean>>?, view: BaseView?) {
        // Any other view, or null, leaves the response unused.
        if (view is GamePopupListHelper) view.onDataLoaded(response, refresh)
    }
}
