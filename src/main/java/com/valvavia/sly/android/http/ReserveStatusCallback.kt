/*
 * Passes a game's reservation-status response to GameDetailActivity when that activity made the
 * request. For any other requester, or on failure, this class adds nothing to the base handling.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.bean.ReserveStatusBean
import base.BaseView

class ReserveStatusCallback(
    view: BaseView?,
    responseCode: Int
) : ApiCallback<ResponseItem<ReserveStatusBean>>(view, responseCode) {

    override fun onSuccess(
        response: ResponseItem<ReserveStatusBean>?,
        view: BaseView?
    ) {
        if (view is GameDetailActivity) {
            view.onReserveStatus(response)
        }
    }
}
