/*
 * Routes the result of a society API request back to whichever view or screen started it. The
 * constructor keeps the caller view, the request code and the URL. onSuccess hands the parsed
 * response to the handler of the first type the supplied view matches. onFailure runs the base
 * handling and then reports a null result for the same request code to the stored view. Only
 * activities, search and other base fragments, and loading callbacks are told about a failure, so
 * any other view kind hears nothing when a request fails.
 */
package com.valvavia.sly.android.fragment.society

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

class SocietyAssignPermissionCallback: ApiCallback<ResponseItem<Any>> {
    /**
     * Kept here because onFailure gets no view argument, so this is the only way a failure can
     * reach the caller.
     */
    private val targetView: BaseView
    private val targetReqCode: Int
    /**
     * Used only to label the failure log line with the endpoint that failed.
     */
    private val url: String

    constructor(baseView: BaseView, reqCode: Int, url: String): super(baseView, reqCode){
        this.targetView = baseView
        this.targetReqCode = reqCode
        this.url = url
    }

    override fun onSuccess(response: ResponseItem<Any>?, baseView: BaseView?) {

        Log.i("requestData", "onSuccess after ${Any::class.java}")

        // Kotlin's when takes the first matching branch, so a view matching several of these types
        // gets only the handler listed highest, and a view matching none is ignored without any
        // error.
        when (baseView) {
            is VbBaseActivity<*> -> {
                baseView.updateData(response, targetReqCode)
            }
            is BaseSearchFragment<*> -> {
                baseView.updateSearchRecommendation2(response, targetReqCode)
            }
            is InsertSocietyCardPopup -> {
                baseView.setSocietyList(response)
            }
            is HotSocietyView -> {
                baseView.handleResponse(response, targetReqCode)
            }
            is SocietyPostBase -> {
                baseView.onMemberLevelLoaded(response, targetReqCode)
            }
            is VbBaseFragment<*> -> {
                baseView.updateData(response, targetReqCode)
            }
            is PersonMainActivity -> {
                baseView.updateData(response, targetReqCode)
            }
            is RecommendHotSocietyView -> {
                baseView.handleResponse(response, targetReqCode)
            }
            is RequestLoadingCallback -> {
                baseView.updateData(response, targetReqCode)
            }
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        Log.i("requestData", "onFailure ${t?.message}, url=$url")

        val baseView = targetView
        // Passing null with the original request code lets the caller tell which request ended
        // without data.
        when (baseView) {
            is VbBaseActivity<*> -> {
                baseView.updateData<Any>(null, targetReqCode)
            }
            is BaseSearchFragment<*> -> {
                baseView.updateSearchRecommendation2<Any>(null, targetReqCode)
            }
            is VbBaseFragment<*> -> {
                baseView.updateData<Any>(null, targetReqCode)
            }
            is RequestLoadingCallback -> {
                baseView.updateData<Any>(null, targetReqCode)
            }
        }
    }
}
