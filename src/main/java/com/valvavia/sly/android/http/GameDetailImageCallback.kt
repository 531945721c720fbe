/*
 * Passes the image section response to the game detail screen for its market ads; any other view,
 * or none, is ignored.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.bean.SectionImageBean
import base.BaseView

class GameDetailImageCallback(
    view: BaseView?,
    type: Int
) : ApiCallback<ResponseItem<SectionImageBean>>(view, type) {
    override fun onSuccess(item: ResponseItem<SectionImageBean>?, view: BaseView?) {
        (view as? GameDetailActivity)?.updateMarketAds(item)
    }
}
