/*
 * Handles the response of the level-config request by forwarding the parsed list and the caller's
 * state number to the view that made the request. onSuccess checks the view passed to it against a
 * chain of types and calls the handler of the first type that matches. onFailure logs the error
 * with the URL and passes null data with the same state along a shorter chain, checked against the
 * view given to the constructor. IntimateFriendFragment uses it for state 2.
 */
package com.valvavia.sly.android.fragment.mine

import android.util.Log
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.IntimateConfigBean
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

class ShipConfigCallback(
    private val view: BaseView,
    private val type: Int,
    private val url: String
) : ApiCallback<ResponseItem<List<IntimateConfigBean>?>>(view, type) {

    /**
     * Order matters here: a view of several of these types gets only the first matching branch,
     * and a null or unmatched view receives nothing.
     */
    override fun onSuccess(data: ResponseItem<List<IntimateConfigBean>?>?, view: BaseView?) {
        Log.i("requestData", "onSuccess after ${List::class.java}")
        if (view is VbBaseActivity<*>) {
            view.updateData(data, type)
        } else if (view is BaseSearchFragment<*>) {
            view.updateSearchRecommendation2(data, type)
        } else if (view is InsertSocietyCardPopup) {
            view.setSocietyList(data)
        } else if (view is HotSocietyView) {
            view.handleResponse(data, type)
        } else if (view is SocietyPostBase) {
            view.updateData(data, type)
        } else if (view is VbBaseFragment<*>) {
            view.updateData(data, type)
        } else if (view is PersonMainActivity) {
            view.updateData(data, type)
        } else if (view is RecommendHotSocietyView) {
            view.handleResponse(data, type)
        } else if (view is RequestLoadingCallback) {
            view.updateData(data, type)
        }
    }

    /**
     * Only four view types learn of a failure. For IntimateFriendFragment the null data leaves
     * configs null, and the list request still follows.
     */
    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        Log.i("requestData", "onFailure ${t?.message}, url=${url}")
        if (view is VbBaseActivity<*>) {
            view.updateData<List<IntimateConfigBean>?>(null, type)
        } else if (view is BaseSearchFragment<*>) {
            view.updateSearchRecommendation2<String>(null, type)
        } else if (view is VbBaseFragment<*>) {
            view.updateData<List<IntimateConfigBean>?>(null, type)
        } else if (view is RequestLoadingCallback) {
            view.updateData<List<IntimateConfigBean>?>(null, type)
        }
    }
}
