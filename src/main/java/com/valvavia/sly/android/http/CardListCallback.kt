/*
 * Routes a successful card list response to whichever screen made the request. The two activity
 * types also receive the card type and user id captured at construction.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.bean.MyCardListBean
import com.valvavia.sly.android.fragment.room.RoomGiftFragment
import base.BaseView

/**
 * 用户道具（卡）列表回调。
 */
class CardListCallback(
    view: BaseView?,
    requestId: Int,
    private val cardType: Int,
    private val userId: Long
) : ApiCallback<ResponseItem<MyCardListBean>>(view, requestId) {

    override fun onSuccess(response: ResponseItem<MyCardListBean>?, view: BaseView?) {
        // The first matching branch wins, so a BaseStartGameActivity never reaches the
        // BaseActivity branch; unmatched or null views get nothing.
        when (view) {
            is BaseStartGameActivity -> view.updateCardListDataInfo(response, cardType, userId)
            is BaseActivity -> view.updateCardListDataInfo(response, cardType, userId)
            is RoomGiftFragment -> view.onCardListResult(response)
        }
    }
}
