/*
 * Routes an outfit use or shop exchange result, with the request code, to the outfit fragment or
 * the shop exchange popup. Failure takes the same two routes with a null response, so both
 * receivers must accept null.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase

class OutfitExchangeCallback(private val target: BaseView?, private val requestCode: Int) : ResponseHandlerBase<ResponseItem<com.google.gson.JsonObject>>(target, requestCode) {
    override fun onSuccess(response: ResponseItem<com.google.gson.JsonObject>?, target: BaseView?) {
        when (target) {
            is com.valvavia.sly.android.fragment.outfit.BaseOutfitFragment<*> -> target.onUseResult(response, requestCode)
            is com.valvavia.sly.android.dialog.shop.ShopExchangePopup -> target.handleExchangeResponse(response, requestCode)
        }
    }

    override fun onFailure(call: retrofit2.Call<okhttp3.ResponseBody>?, t: Throwable?) {
        // The base failure work runs first. The target held by the constructor is used because
        // this method gets no view parameter.
        super.onFailure(call, t)
        when (target) {
            is com.valvavia.sly.android.fragment.outfit.BaseOutfitFragment<*> -> target.onUseResult(null, requestCode)
            is com.valvavia.sly.android.dialog.shop.ShopExchangePopup -> target.handleExchangeResponse(null, requestCode)
        }
    }
}
