/*
 * Passes a card-item response to P2PChatFragment so it can update its card; views of any other
 * type ignore the result.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.splay.android.fragment.im.P2PChatFragment

class P2PChatCallback(baseView: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<JsonObject>>(baseView, requestCode) {

    /**
     * 成功
     */
    override fun onSuccess(item: ResponseItem<JsonObject>?, baseView: BaseView?) {
        if (baseView is P2PChatFragment) {
            baseView.updateCardItem(item)
        }
    }
}
