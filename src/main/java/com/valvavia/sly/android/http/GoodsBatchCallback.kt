/*
 * Delivers a batch of GoodsDetailBean results to one of three views, tagged with the key given at
 * construction. Unlike the ApiCallback-based callbacks, it extends base.ResponseHandlerBase and
 * keeps its own target reference so that onFailure can reach the view.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.GoodsDetailBean
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.fragment.ChatGiftFragment
import com.valvavia.sly.android.fragment.outfit.BaseOutfitFragment

import okhttp3.ResponseBody
import retrofit2.Call

class GoodsBatchCallback(private val target: base.BaseView?, requestCode: Int, private val key: String) :
    base.ResponseHandlerBase<ResponseItem<MutableList<GoodsDetailBean>>>(target, requestCode) {
    override fun onSuccess(content: ResponseItem<MutableList<GoodsDetailBean>>?, target: base.BaseView?) {
        // Each receiver gets the mutable list recast to the List element and nullability shape it
        // declares. These generic casts change only the static type.
        when (target) {
            is BaseOutfitFragment<*> -> target.onGoodsListLoaded(content as ResponseItem<List<GoodsDetailBean?>>?, key)
            is ChatGiftFragment -> target.cacheGoodsDetails(content as ResponseItem<List<GoodsDetailBean>?>?, key)
            is RealNameAuthPopup -> target.onGoodsLoaded(content as ResponseItem<List<GoodsDetailBean>>?, key)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        super.onFailure(call, e)
        // On failure only BaseOutfitFragment is notified, with null content and the same key; the
        // other two targets get no call.
        if (target is BaseOutfitFragment<*>) {
            target.onGoodsListLoaded(null, key)
        }
    }
}
