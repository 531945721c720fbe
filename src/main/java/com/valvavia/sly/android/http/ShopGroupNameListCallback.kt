/*
 * Passes a shop group-name list to BagGameFragment along with two ints from the constructor; the
 * first int also goes to the base class. After a failure and the base handling, it sends null with
 * the same two ints, so the fragment is called in both outcomes.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.fragment.outfit.bag.BagGameFragment
import base.BaseView
import base.ResponseHandlerBase
import com.valvavia.splay.android.bean.shop.ShopGroupName
import okhttp3.ResponseBody
import retrofit2.Call

class ShopGroupNameListCallback(
    private val baseView: BaseView?,
    private val position: Int,
    private val position2: Int
) : ResponseHandlerBase<ResponseItem<List<ShopGroupName>?>?>(
    baseView, position
) {
    override fun onSuccess(response: ResponseItem<List<ShopGroupName>?>?, baseView: BaseView?) {
        if (baseView is BagGameFragment) {
            // Note the argument order: position2 is passed before position.
            baseView.onShopGroupNamesLoaded(response, position2, position)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, error: Throwable?) {
        super.onFailure(call, error)
        if (baseView is BagGameFragment) {
            baseView.onShopGroupNamesLoaded(null, position2, position)
        }
    }
}
