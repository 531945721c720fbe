/*
 * Delivers a coupon lookup result to GameSortQueueExitPopup: the response on success and null on
 * failure, so the popup is called back either way.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.H5GameCouponBean
import com.valvavia.sly.android.dialog.GameSortQueueExitPopup
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class H5GameCouponCallback(private val view: BaseView, requestId: Int) :
    ResponseHandlerBase<ResponseItem<H5GameCouponBean>>(view, requestId) {

    override fun onSuccess(
        response: ResponseItem<H5GameCouponBean>?, target: BaseView?
    ) {
        if (target is GameSortQueueExitPopup)
            target.onCouponLoaded(response)
    }


    /**
     * The popup is matched on the constructor view because onFailure gets no target, and the base
     * failure handling runs first.
     */
    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        if (view is GameSortQueueExitPopup)
            view.onCouponLoaded(null)

    }
}
