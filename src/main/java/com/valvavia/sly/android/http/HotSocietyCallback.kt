/*
 * Passes a list of hot societies to HotSocietyView or RecommendHotSocietyView, both through
 * onSocietiesLoaded.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.society.SocietySquareItem
import com.valvavia.sly.android.view.RecommendHotSocietyView
import com.valvavia.sly.android.view.homerecommend.HotSocietyView
import okhttp3.ResponseBody
import retrofit2.Call

class HotSocietyCallback(view: BaseView?, code: Int)
    : ApiCallback<ResponseItem<List<SocietySquareItem>>>(view, code) {

    override fun onSuccess(item: ResponseItem<List<SocietySquareItem>>?, target: BaseView?) {
        if (target is HotSocietyView) {
            target.onSocietiesLoaded(item)
        } else if (target is RecommendHotSocietyView) {
            target.onSocietiesLoaded(item)
        }
    }

    /**
     * The body is empty and does not call the base onFailure, so neither view is told of a failure
     * and no base failure handling runs.
     */
    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
    }
}
