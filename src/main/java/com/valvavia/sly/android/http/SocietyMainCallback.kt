/*
 * Tells SocietyMainActivity whether goods can be converted for a given position. The position is
 * also used as the base handler's request code.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.valvavia.sly.android.activity.society.SocietyMainActivity
import okhttp3.ResponseBody
import retrofit2.Call

class SocietyMainCallback(
    private val baseView: BaseView?,
    private val position: Int
) : ResponseHandlerBase<ResponseItem<Int>>(baseView, position) {

    override fun onSuccess(item: ResponseItem<Int>?, baseView: BaseView?) {
        if (baseView is SocietyMainActivity) {
            baseView.updateGoodsConvertible(item, position)
        }
    }

    /**
     * Failure reports a null item for the same position after the base handling runs. It uses the
     * view captured at construction, since no view is passed in here.
     */
    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        super.onFailure(call, e)
        if (baseView is SocietyMainActivity) {
            baseView.updateGoodsConvertible(null, position)
        }
    }
}
