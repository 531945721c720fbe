package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.CardGoodTotalBean
import com.valvavia.sly.android.fragment.room.RoomGiftFragment

/**
 * Delivers the card goods totals to RoomGiftFragment together with the position asked for.
 */
class CardGoodsTotalCallback(
    view: BaseView?,
    requestCode: Int,
    private val position: Int,
) : ApiCallback<ResponseItem<List<CardGoodTotalBean>>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<List<CardGoodTotalBean>>?, view: BaseView?) {
        if (view is RoomGiftFragment) {
            view.onCardGoodsResult(response, position)
        }
    }
}
