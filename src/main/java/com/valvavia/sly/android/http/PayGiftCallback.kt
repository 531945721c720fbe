package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.bean.GoodsDetailBean
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.fragment.room.pk.DTGoodsSubFragment
import com.valvavia.sly.android.util.DataRefreshable

/**
 * Result of HttpUtil.payGift: a PK room's summon starts its goods' cooldown; a DataRefreshable view gets it with the request code.
 */
class PayGiftCallback(view: BaseView?, private val requestCode: Int, payMethod: Int, goodsNum: String, comboNo: Int, goodsDetail: GoodsDetailBean?, shipReverse: Int, rpId: Int, userId: String?, targets: List<Long>?, private val item: SectionGoodBean.GoodsBean?) :
    ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is DTGoodsSubFragment) view.onGiftSent(this.item)
        else if (view is DataRefreshable) view.updateData(item, requestCode)
    }
}
