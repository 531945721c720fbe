/*
 * Passes an outfit shop list response, with its request id, to a VbBaseFragment; any other target
 * is ignored.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.outfit.ShopOutfitBean
import com.valvavia.sly.android.fragment.VbBaseFragment
import base.BaseView

/**
 * Here the whole ResponseItem type argument is nullable, unlike most of these callbacks, which
 * mark only the payload nullable.
 */
class ShopOutfitListCallback(view: BaseView, private val requestId: Int) :
    ApiCallback<ResponseItem<MutableList<ShopOutfitBean>>?>(view, requestId) {


    override fun onSuccess(
        response: ResponseItem<MutableList<ShopOutfitBean>>?, target: BaseView?
    ) {
        if (target is VbBaseFragment<*>) {
            target.updateData(response, requestId)
        }
    }

}
