/*
 * Receives the activities API reply and forwards it to whichever screen or widget made the
 * request, choosing the method by the view's runtime type. The requestType given at construction
 * is echoed back so the receiver can tell which request answered. requestUrl is used only to
 * identify the call in the failure log.
 */
package com.valvavia.splay.android.fragment.home

import android.util.Log
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.society.SocietyActivityBean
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

class ActivitiesRequestCallback(private val view: BaseView, private val requestType: Int, private val requestUrl: String) :
    ApiCallback<ResponseItem<SocietyActivityBean>>(view, requestType) {
    /**
     * The view parameter here shadows the constructor property, so success is dispatched on the
     * view passed in by the caller, while onFailure uses the one captured at construction.
     */
    override fun onSuccess(response: ResponseItem<SocietyActivityBean>?, view: BaseView?) {
        Log.i("requestData", "onSuccess after ${SocietyActivityBean::class.java}")
        // Branches are tried in order and only the first match runs, so specific types must stay
        // above general ones such as VbBaseFragment<*>. A view matching none is never told of the
        // result.
        when (view) {
            is VbBaseActivity<*> -> view.updateData(response, requestType)
            is BaseSearchFragment<*> -> view.updateSearchRecommendation2(response, requestType)
            is InsertSocietyCardPopup -> view.setSocietyList(response)
            is HotSocietyView -> view.handleResponse(response, requestType)
            is SocietyPostBase -> view.onMemberLevelLoaded(response, requestType)
            is VbBaseFragment<*> -> view.updateData(response, requestType)
            is PersonMainActivity -> view.updateData(response, requestType)
            is RecommendHotSocietyView -> view.handleResponse(response, requestType)
            is RequestLoadingCallback -> view.updateData(response, requestType)
        }
    }
    /**
     * Only four view types are told of a failure, each with a null response; any other view gets
     * nothing beyond the base callback's handling.
     */
    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        // The base callback's onFailure runs before the view receives the null response.
        super.onFailure(call, t)
        Log.i("requestData", "onFailure ${t?.message}, url=$requestUrl")
        when(view) {
            is VbBaseActivity<*> -> view.updateData<Any>(null, requestType)
            is BaseSearchFragment<*> -> view.updateSearchRecommendation2<Any>(null, requestType)
            is VbBaseFragment<*> -> view.updateData<Any>(null, requestType)
            is RequestLoadingCallback -> view.updateData<Any>(null, requestType)
        }
    }
}
