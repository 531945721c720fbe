/*
 * Carries the details of a gift purchase through an API call so the sender can finish the gift
 * once the payment request succeeds. These details are the pay id, count, goods, amount, source,
 * recipient and uid list, all captured at construction. BaseRoomActivity receives only these
 * captured values, while SendGiftHelper also gets the raw response and the section goods bean.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.bean.GoodsDetailBean
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.helper.SendGiftHelper
import base.BaseView

class GiftPaymentCallback(
    view: BaseView,
    requestId: Int,
    private val payId: String,
    private val count: Int,
    private val goods: GoodsDetailBean?,
    private val amount: Int,
    private val source: Int,
    private val targetUid: String,
    private val uidList: List<Long>,
    private val goodsBean: SectionGoodBean.GoodsBean?
) : ApiCallback<ResponseItem<JsonObject?>>(view, requestId) {

    override fun onSuccess(
        response: ResponseItem<JsonObject?>?, target: BaseView?
    ) {
        // BaseRoomActivity never sees the response body; it gets only the values captured at
        // construction.
        when (target) {
            is BaseRoomActivity -> {
                target.updatePaymentGoods(
                    payId, count, goods, amount, source, targetUid, uidList
                )
            }

            is SendGiftHelper -> {
                // The argument order differs from the room branch: response and goodsBean come
                // first, then the recipient fields, then the payment fields.
                target.updatePaymentGoods(
                    response,
                    goodsBean,
                    targetUid,
                    uidList,
                    payId,
                    count,
                    goods,
                    amount,
                    source
                )
            }
        }
    }

}
