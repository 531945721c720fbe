/*
 * Delivers a ResponseItem<JsonObject> response to its requester by dispatching on the receiver's
 * runtime type. Successful data goes to the baseView supplied with the result, paired with
 * requestId so one receiver can tell its requests apart. Failures are sent to the constructor's
 * target as null data after the base class has handled them, with the url logged for tracing.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.util.Log

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.VbBaseActivity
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

class ChatJsonCallback constructor(
    private val target: BaseView,
    private val requestId: Int,
    private val url: String
) :
    ApiCallback<ResponseItem<JsonObject>>(target, requestId) {
    override fun onSuccess(data: ResponseItem<JsonObject>?, baseView: BaseView?) {
        Log.i("requestData", "onSuccess after ${JsonObject::class.java}")
        // First matching branch wins and there is no else, so unmatched or null receivers are
        // skipped without error.
        when (baseView) {
            is VbBaseActivity<*> -> baseView.updateData(data, requestId)
            is BaseSearchFragment<*> -> baseView.updateSearchRecommendation2(data, requestId)
            is InsertSocietyCardPopup -> baseView.setSocietyList(data)
            is HotSocietyView -> (baseView as HotSocietyView).handleResponse(data, requestId)
            is SocietyPostBase -> baseView.onMemberLevelLoaded(data, requestId)
            is VbBaseFragment<*> -> (baseView as VbBaseFragment<*>).updateData(data, requestId)
            is PersonMainActivity -> (baseView as PersonMainActivity).updateData(data, requestId)
            is RecommendHotSocietyView -> (baseView as RecommendHotSocietyView).handleResponse(
                data,
                requestId
            )
            is RequestLoadingCallback ->baseView.updateData(data, requestId)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        // The base failure handling must run first, and the receiver is notified afterwards.
        super.onFailure(call, t)
        Log.i("requestData", "onFailure ${t?.message}, url=$url")
        // Failure reaches only these four types, each as a null payload under the original
        // requestId.
        when (target) {
            is VbBaseActivity<*> -> target.updateData<Any>(null, requestId)
            is BaseSearchFragment<*> -> (target as BaseSearchFragment<*>).updateSearchRecommendation2<Any>(
                null, requestId
            )
            is VbBaseFragment<*> -> target.updateData<Any>(null, requestId)
            is RequestLoadingCallback -> target.updateData<Any>(null,requestId)
        }
    }
}
