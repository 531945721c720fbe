/*
 * Routes the result of an API request back to the object that made it. It checks the target's
 * runtime type and calls that type's own update method with the response and the request type
 * code. Success handles nine kinds of target and failure handles four, passing them a null
 * response. A target of any other type gets no call.
 */
package com.valvavia.sly.android.activity

import android.util.Log
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.dialog.InsertSocietyCardPopup
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.fragment.search.BaseSearchFragment
import com.valvavia.sly.android.http.ApiCallback
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.view.RecommendHotSocietyView
import com.valvavia.sly.android.view.homerecommend.HotSocietyView
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call

class DeleteShipCallback(
    private val target: BaseView,
    private val type: Int,
    private val url: String,
) : ApiCallback<ResponseItem<Any>>(target, type) {
    /**
     * This uses the target passed into onSuccess, which shadows the constructor's target. Branches
     * are tried top to bottom and only the first type that matches is called, so a subtype placed
     * below its supertype would never reach its own branch.
     */
    override fun onSuccess(response: ResponseItem<Any>?, target: BaseView?) {
        Log.i(
            "requestData",
            "onSuccess after " + Any::class.java
        )
        if (target is VbBaseActivity<*>) {
            target.updateData(response, type)
        } else if (target is BaseSearchFragment<*>) {
            target.updateSearchRecommendation2(response, type)
        } else if (target is InsertSocietyCardPopup) {
            target.setSocietyList(response)
        } else if (target is HotSocietyView) {
            target.handleResponse(response, type)
        } else if (target is SocietyPostBase) {
            target.onMemberLevelLoaded(response, type)
        } else if (target is VbBaseFragment<*>) {
            target.updateData(response, type)
        } else if (target is PersonMainActivity) {
            target.updateData(response, type)
        } else if (target is RecommendHotSocietyView) {
            target.handleResponse(response, type)
        } else if (target is RequestLoadingCallback) {
            (target as RequestLoadingCallback?)!!.updateData(response, type)
        }
    }

    /**
     * The base class handles the failure first. The url is logged so the failing request can be
     * identified. The four target kinds then receive null under the same type code, so they take
     * the same update path as on success but with no data.
     */
    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        Log.i("requestData", "onFailure ${t?.message}, url=${url}")
        if (target is VbBaseActivity<*>) {
            target.updateData<Any>(null, type)
        } else if (target is BaseSearchFragment<*>) {
            target.updateSearchRecommendation2<Any>(null, type)
        } else if (target is VbBaseFragment<*>) {
            target.updateData<Any>(null, type)
        } else if (target is RequestLoadingCallback) {
            (target as RequestLoadingCallback?)!!.updateData<Any>(null, type)
        }
    }
}
