package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.MarketGameInfoBean
import com.valvavia.sly.android.common.GameManager
import base.BaseView
import base.ResponseHandlerBase

class GameManagerMarketInfoCallback(
    view: BaseView?,
    private val requestCode: Int,
    private val gameId: Long
) : ResponseHandlerBase<ResponseItem<MarketGameInfoBean>>(view, requestCode) {
    override fun onSuccess(
        response: ResponseItem<MarketGameInfoBean>?,
        view: BaseView?
    ) {
        // Only a GameManager view gets the result, with the gameId and requestCode captured at
        // construction; other views are ignored.
        if (view is GameManager) {
            view.handleMarketGameInfo(response as ResponseItem<MarketGameInfoBean?>?, gameId, requestCode)
        }
    }
}
