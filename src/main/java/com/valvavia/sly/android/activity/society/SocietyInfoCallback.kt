/*
 * Routes a society-info response back to the component that asked for it, with the request type
 * code so the receiver knows which call answered. On success, the receiver's runtime type picks
 * its own handler. On failure, the stored requester gets a null result through a smaller set of
 * handlers. The url is used only in the failure log.
 */
package com.valvavia.sly.android.activity.society

import android.util.Log
import base.BaseView
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.society.SocietyInfoBean
import com.valvavia.sly.android.dialog.InsertSocietyCardPopup
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.fragment.search.BaseSearchFragment
import com.valvavia.sly.android.http.ApiCallback
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.view.RecommendHotSocietyView
import com.valvavia.sly.android.view.homerecommend.HotSocietyView
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * 社团信息获取Callback
 */
class SocietyInfoCallback(
        private val requester: BaseView,
        private val type: Int,
        private val url: String
): ApiCallback<ResponseItem<SocietyInfoBean>>(requester, type) {
    /**
     * Dispatch uses the baseView passed in by ApiCallback, not the stored requester. Checks run
     * top to bottom and only the first match runs, so a receiver that matches none of them gets
     * nothing.
     */
    override fun onSuccess(any: ResponseItem<SocietyInfoBean>?, baseView: BaseView?) {
        Log.i("requestData", "onSuccess after ${SocietyInfoBean::class.java.toString()}")
        if (baseView is VbBaseActivity<*>) {
            baseView.updateData(any, type)
        } else if (baseView is BaseSearchFragment<*>) {
            baseView.updateSearchRecommendation2(any, type)
        } else if (baseView is InsertSocietyCardPopup) {
            baseView.setSocietyList(any)
        } else if (baseView is HotSocietyView) {
            baseView.handleResponse(any, type)
        } else if (baseView is SocietyPostBase) {
            baseView.onMemberLevelLoaded(any, type)
        } else if (baseView is VbBaseFragment<*>) {
            baseView.updateData(any, type)
        } else if (baseView is PersonMainActivity) {
            baseView.updateData(any, type)
        } else if (baseView is RecommendHotSocietyView) {
            baseView.handleResponse(any, type)
        } else if (baseView is RequestLoadingCallback) {
            baseView.updateData(any, type)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        // The base class's failure handling runs before the requester gets its null result.
        super.onFailure(call, t)
        Log.i("requestData", "onFailure ${t?.message}, url=$url")
        // Receivers handled only on success, such as InsertSocietyCardPopup or HotSocietyView, get
        // no null update unless they also match one of these four types.
        if (requester is VbBaseActivity<*>) {
            requester.updateData<Any>(null, type)
        } else if (requester is BaseSearchFragment<*>) {
            requester.updateSearchRecommendation2<Any>(null, type)
        } else if (requester is VbBaseFragment<*>) {
            requester.updateData<Any>(null, type)
        } else if (requester is RequestLoadingCallback) {
            requester.updateData<Any>(null, type)
        }
    }
}
