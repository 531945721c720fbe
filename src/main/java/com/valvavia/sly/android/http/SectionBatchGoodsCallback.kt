/*
 * Hands section goods to MyFragment, reusing the constructor's type both as the request code and
 * as the code given to the fragment.
 */
package com.valvavia.sly.android.http

import base.BaseView

class SectionBatchGoodsCallback(target: BaseView?, private val type: Int) : ApiCallback<ResponseItem<List<com.valvavia.sly.android.bean.SectionGoodBean>>>(target, type) {
    override fun onSuccess(response: ResponseItem<List<com.valvavia.sly.android.bean.SectionGoodBean>>?, target: BaseView?) {
        if (target is com.valvavia.sly.android.fragment.MyFragment) {
            target.onSectionGoodsLoaded(response, type)
        }
    }
}
