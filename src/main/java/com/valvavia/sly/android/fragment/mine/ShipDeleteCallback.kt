/*
 * Handles the response of the relationship delete request by forwarding it with the caller's state
 * number to the view that sent it. onSuccess dispatches on the runtime type of the view passed in,
 * and only the first matching branch runs. onFailure logs the error with the URL and sends null
 * data with the same state along a shorter chain, using the constructor's view.
 * UnbindClickListener creates it with state 1 for IntimateFriendFragment.
 */
package com.valvavia.sly.android.fragment.mine

import android.util.Log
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

class ShipDeleteCallback(
    private val view: BaseView,
    private val type: Int,
    private val url: String
) : ApiCallback<ResponseItem<Any?>>(view, type) {

    /**
     * IntimateFriendFragment reaches the VbBaseFragment branch, provided it matches none of the
     * earlier types, and there checks the response code for success.
     */
    override fun onSuccess(data: ResponseItem<Any?>?, view: BaseView?) {
        Log.i("requestData", "onSuccess after ${Any::class.java}")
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
     * A failed delete reaches the fragment as null data, so its code check fails and neither the
     * toast nor the refresh happens.
     */
    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        Log.i("requestData", "onFailure ${t?.message}, url=${url}")
        if (view is VbBaseActivity<*>) {
            view.updateData<Any?>(null, type)
        } else if (view is BaseSearchFragment<*>) {
            view.updateSearchRecommendation2<String>(null, type)
        } else if (view is VbBaseFragment<*>) {
            view.updateData<Any?>(null, type)
        } else if (view is RequestLoadingCallback) {
            view.updateData<Any?>(null, type)
        }
    }
}
