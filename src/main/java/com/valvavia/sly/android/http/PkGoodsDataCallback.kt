/*
 * After a goods redemption request succeeds, tells the magic release fragment which goods item was
 * redeemed.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.bean.room.PKGoodsPointBean
import com.valvavia.sly.android.fragment.room.pk.DTReleaseMagicSubFragment
import base.BaseView

/**
 * dataBean is the item chosen when the request was made. It is kept because the reply body is
 * never read.
 */
class PkGoodsDataCallback(view: BaseView, requestType: Int,
                          private val dataBean: PKGoodsPointBean.DataBean) :
        ApiCallback<ResponseItem<JsonObject>>(view, requestType) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is DTReleaseMagicSubFragment) {
            // The JSON reply is ignored; success alone signals the redemption.
            view.onGoodsRedeemed(dataBean)
        }
    }

}
