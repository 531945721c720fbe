package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.adapter.ReceiveRedPacketsPopup
import com.valvavia.sly.android.bean.OpenRedBean

/**
 * Delivers the opened red packet to ReceiveRedPacketsPopup; other views ignore it.
 */
class OpenRedCallback(
    view: BaseView?,
    requestCode: Int,
) : ApiCallback<ResponseItem<OpenRedBean>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<OpenRedBean>?, view: BaseView?) {
        if (view is ReceiveRedPacketsPopup) {
            view.onOpenRedPacketSuccess(response)
        }
    }
}
