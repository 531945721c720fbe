/*
 * ApiCallback for the group-name update request that GroupNameUpdateListener posts, sending the
 * outcome back to whichever BaseView started it. On success, the target from the base class is
 * checked against a fixed sequence of view types, and only the first match receives the item and
 * requestType. On failure, the base class handles the error first, the URL is logged, and then the
 * baseView given to the constructor receives a null item. The two paths therefore pick their
 * receiver from different sources and cover different sets of types.
 */
package com.valvavia.splay.android.fragment.im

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

/**
 * requestType goes to the base ApiCallback and is handed back unchanged with every result;
 * requestUrl is used only in the failure log.
 */
class GroupNameUpdateCallback(
    private val baseView: BaseView,
    private val requestType: Int,
    private val requestUrl: String
) : ApiCallback<ResponseItem<JsonObject>>(baseView, requestType) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, target: BaseView?) {
        Log.i("requestData", "onSuccess after " + JsonObject::class.java)
        // The when stops at the first branch whose type matches, so a target that fits several of
        // these types is handled by the earliest one. A null target or one that fits none of them
        // receives nothing.
        when (target) {
            is VbBaseActivity<*> -> {
                target.updateData(item, requestType)
            }
            is BaseSearchFragment<*> -> {
                target.updateSearchRecommendation2(item, requestType);
            }
            is InsertSocietyCardPopup -> {
                target.setSocietyList(item)
            }
            is HotSocietyView -> {
                target.handleResponse(item, requestType)
            }
            is SocietyPostBase -> {
                target.onMemberLevelLoaded(item, requestType)
            }
            is VbBaseFragment<*> -> {
                target.updateData(item, requestType)
            }
            is PersonMainActivity -> {
                target.updateData(item, requestType)
            }
            is RecommendHotSocietyView -> {
                target.handleResponse(item, requestType)
            }
            is RequestLoadingCallback -> {
                target.updateData(item, requestType)
            }
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        // The base failure handling runs before the receiver is told about the missing result.
        super.onFailure(call, t)

        Log.i(
            "requestData",
            "onFailure " + t?.message + ", url=" + requestUrl
        )

        // Only these four types receive the null result; a baseView of any other type, such as
        // HotSocietyView, gets no call on failure.
        when (baseView) {
            is VbBaseActivity<*> -> {
                // The explicit <Any> type argument is needed because a bare null gives the generic
                // updateData nothing to infer from.
                baseView.updateData<Any>(null, requestType)
            }
            is BaseSearchFragment<*> -> {
                baseView.updateSearchRecommendation2<Any>(null, requestType);
            }
            is VbBaseFragment<*> -> {
                baseView.updateData<Any>(null, requestType)
            }
            is RequestLoadingCallback -> {
                baseView.updateData<Any>(null, requestType)
            }
        }
    }
}
