/*
 * API callback that passes a JSON response, together with the request's type code, to whichever
 * view made the request. On success it checks the view against a fixed list of types and calls
 * that type's update or handle method. On failure it runs the base failure handling, logs the
 * message and url, and sends null to a smaller set of view types. Views that match no branch get
 * no call in either case.
 */
package com.valvavia.splay.android.fragment.im

import android.util.Log
import base.BaseView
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
import okhttp3.ResponseBody
import retrofit2.Call

internal class UpdateDataCallback(
    private val view: BaseView,
    private val type: Int,
    private val url: String
) : ApiCallback<ResponseItem<JsonObject>>(view, type) {

    /**
     * Matches on the baseView argument, not on the constructor's view, and only the first matching
     * branch runs. A view that is both a VbBaseFragment and a RequestLoadingCallback gets only the
     * fragment call.
     */
    override fun onSuccess(responseItem: ResponseItem<JsonObject>?, baseView: BaseView?) {
        val item = responseItem
        val view = baseView
        // Logs JsonObject's class name, not the response content.
        Log.i("requestData", "onSuccess after " + JsonObject::class.java.toString())
        when {
            view is VbBaseActivity<*> ->
                view.updateData(item, type)
            view is BaseSearchFragment<*> ->
                view.updateSearchRecommendation2(item, type)
            view is InsertSocietyCardPopup ->
                view.setSocietyList(item)
            view is HotSocietyView ->
                view.handleResponse(item, type)
            view is SocietyPostBase ->
                view.onMemberLevelLoaded(item, type)
            view is VbBaseFragment<*> ->
                view.updateData(item, type)
            view is PersonMainActivity ->
                view.updateData(item, type)
            view is RecommendHotSocietyView ->
                view.handleResponse(item, type)
            view is RequestLoadingCallback ->
                view.updateData(item, type)
        }
    }

    /**
     * Matches on the constructor's view. InsertSocietyCardPopup, HotSocietyView, SocietyPostBase,
     * PersonMainActivity and RecommendHotSocietyView get no call on failure.
     */
    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        // The base failure handling runs before the log line and before the views get their null
        // update.
        super.onFailure(call, t)
        Log.i("requestData", "onFailure " + t?.message + ", url=" + url)
        when {
            // Null with the type code tells the view the request for that type gave no data.
            view is VbBaseActivity<*> ->
                view.updateData<Any>(null, type)
            view is BaseSearchFragment<*> ->
                view.updateSearchRecommendation2<Any>(null, type)
            view is VbBaseFragment<*> ->
                view.updateData<Any>(null, type)
            view is RequestLoadingCallback ->
                view.updateData<Any>(null, type)
        }
    }
}
