/*
 * Passes a successful user gift record response to GiftListFragment.updateGiftRecordList; any
 * other or null view ignores it.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.UserGiftBean
import com.valvavia.sly.android.fragment.GiftListFragment
import base.BaseView

/**
 * 礼物列表回调。
 */
class GiftListCallback(
    view: BaseView?,
    requestId: Int
) : ApiCallback<ResponseItem<UserGiftBean>>(view, requestId) {

    override fun onSuccess(response: ResponseItem<UserGiftBean>?, view: BaseView?) {
        if (view is GiftListFragment) {
            view.updateGiftRecordList(response)
        }
    }
}
