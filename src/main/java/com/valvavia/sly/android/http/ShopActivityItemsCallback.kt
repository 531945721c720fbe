/*
 * Hands shop activity items to a caller-supplied function instead of a view.
 */
package com.valvavia.sly.android.http

import com.valvavia.splay.android.bean.shop.ShopActivityGetItemBean
import base.BaseView

class ShopActivityItemsCallback(
    view: BaseView?,
    index: Int,
    private val callback: ((ResponseItem<List<ShopActivityGetItemBean>>?) -> Unit)?
) :
    ApiCallback<ResponseItem<List<ShopActivityGetItemBean>>>(view, index) {

    /**
     * The view argument is ignored; with a null callback, a successful response has no effect.
     */
    override fun onSuccess(item: ResponseItem<List<ShopActivityGetItemBean>>?, view: BaseView?) {
        callback?.invoke(item)
    }
}
