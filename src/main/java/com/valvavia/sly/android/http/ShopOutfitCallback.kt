/*
 * Sends shop outfit lists to a fragment together with the position used as the request index.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.outfit.ShopOutfitBean
import com.valvavia.sly.android.fragment.VbBaseFragment
import base.BaseView

class ShopOutfitCallback(view: BaseView?, private val position: Int) :
    ApiCallback<ResponseItem<List<ShopOutfitBean>>>(view, position) {

    /**
     * The safe cast means views that are not a VbBaseFragment, or null, skip the update silently.
     */
    override fun onSuccess(item: ResponseItem<List<ShopOutfitBean>>?, view: BaseView?) {
        (view as? VbBaseFragment<*>)?.updateData(item, position)
    }
}
