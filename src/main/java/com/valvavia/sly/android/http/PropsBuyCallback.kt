/*
 * Notifies the props purchase popup that buying succeeded.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.thirdgame.dialog.PropsBuyPopup
import base.BaseView

/**
 * 道具购买回调 — 委托给 PropsBuyPopup.onPurchaseSuccess。
 */
class PropsBuyCallback(
    view: BaseView?,
    requestCode: Int,
) : ApiCallback<ResponseItem<Any>?>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<Any>?, view: BaseView?) {
        // The response body is not read; only the view's type decides whether anything happens.
        if (view is PropsBuyPopup) view.onPurchaseSuccess()
    }
}
