/*
 * Marks a game as signed in its sign popup once the request succeeds.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.GamePopupListBean
import com.valvavia.sly.android.dialog.GameSignPopup
import base.BaseView

/**
 * 游戏签到弹窗回调 — 委托给 GameSignPopup.markSigned。
 */
class GameSignPopupCallback(
    view: BaseView?,
    requestCode: Int,
    private val gameId: Long,
) : ApiCallback<ResponseItem<List<GamePopupListBean>>?>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<List<GamePopupListBean>>?, view: BaseView?) {
        // Only the constructor's gameId is passed on; the returned popup list itself is not read.
        if (view is GameSignPopup) view.markSigned(gameId)
    }
}
