/*
 * Gives a gift category reply to the gift wall fragment so that it can show the collected count.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.GiftCateBean
import com.valvavia.sly.android.fragment.MineGiftWallFragment
import base.BaseView

class GiftCateCallback(view: BaseView, requestType: Int) : ApiCallback<ResponseItem<GiftCateBean>>(view, requestType) {

    override fun onSuccess(response: ResponseItem<GiftCateBean>?, view: BaseView?) {
        // Other views ignore the reply, and a null response is passed on unchanged.
        if (view is MineGiftWallFragment)
            view.bindCollectedCount(response)
    }

}
