/*
 * Delivers the recommended-society list, parsed as a List of Society, to whatever object asked for
 * it. It uses the same order of type checks and the same failure handling as MySocietyCallback. A
 * successful response goes to the target that ApiCallback supplies, together with the request id.
 * A failure logs the url and then sends a null item only to activity, search-fragment, fragment or
 * RequestLoadingCallback senders.
 */
package com.valvavia.sly.android.activity.society

import android.util.Log
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.society.Society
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
 * The same view instance travels two ways: to the base class, which hands it back as target in
 * onSuccess, and into the private field used by onFailure.
 */
class SocietyListCallback(view: BaseView, requestId: Int, url: String) : ApiCallback<ResponseItem<List<Society>>>(view, requestId) {
    private val url: String = url
    private val requestId: Int = requestId
    private val view: base.BaseView = view

    override fun onSuccess(item: ResponseItem<List<Society>>?, target: base.BaseView?) {
        // Only the erased List class is printed, so the log cannot show the element type.
        Log.i("requestData", "onSuccess after " + List::class.java)
        // The first matching branch wins, so a target fitting several types gets only one call.
        when (target) {
            is VbBaseActivity<*> -> {
                target.updateData(item, requestId)
            }
            is BaseSearchFragment<*> -> {
                target.updateSearchRecommendation2(item, requestId)
            }
            is InsertSocietyCardPopup -> {
                target.setSocietyList(item)
            }
            is HotSocietyView -> {
                target.handleResponse(item, requestId)
            }
            is SocietyPostBase -> {
                target.onMemberLevelLoaded(item, requestId)
            }
            is VbBaseFragment<*> -> {
                target.updateData(item, requestId)
            }
            is PersonMainActivity -> {
                target.updateData(item, requestId)
            }
            is RecommendHotSocietyView -> {
                target.handleResponse(item, requestId)
            }
            is RequestLoadingCallback -> {
                target.updateData(item, requestId)
            }
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        Log.i("requestData", "onFailure " + t?.message + ", url=" + url)
        // SocietyRecommendationActivity clears its list container on this null, because the list
        // cast in its updateData yields no items.
        when (view) {
            is VbBaseActivity<*> -> {
                (view as VbBaseActivity<*>).updateData<Any>(null, requestId)
            }
            is BaseSearchFragment<*> -> {
                (view as BaseSearchFragment<*>).updateSearchRecommendation2<Any>(null, requestId)
            }
            is VbBaseFragment<*> -> {
                (view as VbBaseFragment<*>).updateData<Any>(null, requestId)
            }
            is RequestLoadingCallback -> {
                (view as RequestLoadingCallback).updateData<Any>(null, requestId)
            }
        }
    }

}
