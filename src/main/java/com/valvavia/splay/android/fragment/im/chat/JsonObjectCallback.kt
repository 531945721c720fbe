/*
 * Returns the result of a request whose payload is a raw Gson JsonObject wrapped in ResponseItem
 * to the view that made it, along with the request code. A successful body, null included, goes to
 * the single handler chosen by the view's runtime type. On failure the base ApiCallback acts
 * first, then the error and url are logged and views of four types are given null.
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

internal class JsonObjectCallback(private val source: BaseView, private val requestCode: Int, private val url: String) : ApiCallback<ResponseItem<JsonObject>?>(source, requestCode) {

    override fun onSuccess(body: ResponseItem<JsonObject>?, source: BaseView?) {
        Log.i("requestData", "onSuccess after ${JsonObject::class.java}")
        // The source tested here is the onSuccess parameter, not the stored field. The first
        // matching branch wins, so the order decides which handler a view of several types
        // reaches, and views that match nothing are ignored.
        when (source) {
            is VbBaseActivity<*> -> source.updateData(body, requestCode)
            is BaseSearchFragment<*> -> source.updateSearchRecommendation2(body, requestCode)
            is InsertSocietyCardPopup -> source.setSocietyList(body)
            is HotSocietyView -> source.handleResponse(body, requestCode)
            is SocietyPostBase -> source.onMemberLevelLoaded(body, requestCode)
            is VbBaseFragment<*> -> source.updateData(body, requestCode)
            is PersonMainActivity -> source.updateData(body, requestCode)
            is RecommendHotSocietyView -> source.handleResponse(body, requestCode)
            is RequestLoadingCallback -> source.updateData(body, requestCode)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        Log.i("requestData", "onFailure ${t?.message}, url=${url}")
        // This dispatches on the stored field. InsertSocietyCardPopup, HotSocietyView,
        // SocietyPostBase and RecommendHotSocietyView have no branch here, so they hear nothing on
        // failure unless they also match one of these types.
        when (source) {
            is VbBaseActivity<*> -> source.updateData<Any>(null,requestCode)
            is BaseSearchFragment<*> -> source.updateSearchRecommendation2<Any>(null, requestCode)
            is VbBaseFragment<*> -> source.updateData<Any>(null,requestCode)
            is RequestLoadingCallback -> source.updateData<Any>(null,requestCode)
        }
    }
}
