/*
 * Reports a redeem result to one of two host kinds. A PropsBuyPopup gets the product id and the
 * response. A BaseOutfitFragment gets only the request code.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.valvavia.sly.android.fragment.outfit.BaseOutfitFragment
import com.valvavia.sly.android.thirdgame.dialog.PropsBuyPopup

class GoodsRedeemCallback(view: BaseView?, private val requestCode: Int,
                                   private val productId: String) : ResponseHandlerBase<ResponseItem<Any>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<Any>?, host: BaseView?) {
        // Hosts that match neither branch receive nothing, and the BaseOutfitFragment branch
        // passes null in place of the response.
        when (host) {
            is PropsBuyPopup -> host.onPurchaseResult(productId, item)
            is BaseOutfitFragment<*> -> host.onRenewResult(null, requestCode)
        }
    }

}
