/*
 * Routes a list of RecommendHybridBean to whichever receiver type issued the request, passing the
 * request index so the receiver knows which slot to fill. The receivers include activities,
 * fragments, popups and custom views. On failure, some receiver types are sent null and the url is
 * logged.
 */
package com.valvavia.sly.android.fragment.home

import android.util.Log
import base.BaseView
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.RecommendHybridBean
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

class RecommendHybridCallback(
    private val view: BaseView,
    private val index: Int,
    private val url: String
) : ApiCallback<ResponseItem<List<RecommendHybridBean>>>(view, index) {
    /**
     * Only the first matching branch runs, so a view that matches several types is handled by the
     * earliest one. For example, BaseSearchFragment is checked before the VbBaseFragment branch.
     * InsertSocietyCardPopup is the one receiver that gets no index, and unmatched views get
     * nothing.
     */
    override fun onSuccess(response: ResponseItem<List<RecommendHybridBean>>?, view: BaseView?) {
        Log.i("requestData", "onSuccess after ${List::class.java}")
        if (view is VbBaseActivity<*>) {
            view.updateData(response, index)
        } else if (view is BaseSearchFragment<*>) {
            view.updateSearchRecommendation2(response, index)
        } else if (view is InsertSocietyCardPopup) {
            view.setSocietyList(response)
        } else if (view is HotSocietyView) {
            view.handleResponse(response, index)
        } else if (view is SocietyPostBase) {
            view.onMemberLevelLoaded(response, index)
        } else if (view is VbBaseFragment<*>) {
            view.updateData(response, index)
        } else if (view is PersonMainActivity) {
            view.updateData(response, index)
        } else if (view is RecommendHotSocietyView) {
            view.handleResponse(response, index)
        } else if (view is RequestLoadingCallback) {
            view.updateData(response, index)
        }
    }

    /**
     * The failure path covers only four receiver types. HotSocietyView, InsertSocietyCardPopup,
     * SocietyPostBase, PersonMainActivity and RecommendHotSocietyView get no null update. The url
     * appears only in this log.
     */
    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        Log.i("requestData", "onFailure ${t?.message}, url=${url}")
        if (view is VbBaseActivity<*>) {
            view.updateData<Any>(null, index)
        } else if (view is BaseSearchFragment<*>) {
            view.updateSearchRecommendation2<Any>(null, index)
        } else if (view is VbBaseFragment<*>) {
            view.updateData<Any>(null, index)
        } else if (view is RequestLoadingCallback) {
            view.updateData<Any>(null, index)
        }
    }
}
