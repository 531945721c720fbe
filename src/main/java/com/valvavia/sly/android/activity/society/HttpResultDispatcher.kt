/*
 * Routes the result of one HTTP call back to the object that started it, choosing the callback
 * method by that object's runtime type. On success, the BaseView passed to onSuccess is matched
 * against nine types in order, and the first match receives the response along with this request
 * code. On failure, the constructor's object is matched against four types and receives null, so
 * those receivers must treat a null item as a failed request.
 */
package com.valvavia.sly.android.activity.society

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

internal class HttpResultDispatcher(
    private val obj: BaseView,
    private val requestCode: Int,
    private val url: String
) : ApiCallback<ResponseItem<Any>>(obj, requestCode) {

    override fun onSuccess(success: ResponseItem<Any>?, requestLoadingCallback: BaseView?) {
        Log.i("requestData", "onSuccess after ${Any::class.java}")
        // Branches are tried from top to bottom, so an object that also matches an earlier type
        // only reaches that earlier branch; an object that matches none of the types gets no
        // callback at all.
        when (requestLoadingCallback) {
            is VbBaseActivity<*> -> {
                requestLoadingCallback.updateData(success, requestCode)
            }
            is BaseSearchFragment<*> -> {
                requestLoadingCallback.updateSearchRecommendation2(success, requestCode)
            }
            is InsertSocietyCardPopup -> {
                requestLoadingCallback.setSocietyList(success)
            }
            is HotSocietyView -> {
                requestLoadingCallback.handleResponse(success, requestCode)
            }
            is SocietyPostBase -> {
                requestLoadingCallback.onMemberLevelLoaded(success, requestCode)
            }
            is VbBaseFragment<*> -> {
                requestLoadingCallback.updateData(success, requestCode)
            }
            is PersonMainActivity -> {
                requestLoadingCallback.updateData(success, requestCode)
            }
            is RecommendHotSocietyView -> {
                requestLoadingCallback.handleResponse(success, requestCode)
            }
            is RequestLoadingCallback -> {
                requestLoadingCallback.updateData(success, requestCode)
            }
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        // The base class's failure handling runs before any receiver is told, and the url field is
        // used only in this log line.
        super.onFailure(call, e)
        Log.i("requestData", "onFailure ${e?.message}, url=$url")
        // Only four receiver kinds are told about failures; the other kinds handled in onSuccess
        // get no call when a request fails.
        when (obj) {
            is VbBaseActivity<*> -> {
                obj.updateData<Any>(null, requestCode)
            }
            is BaseSearchFragment<*> -> {
                obj.updateSearchRecommendation2<Any>(null, requestCode)
            }
            is VbBaseFragment<*> -> {
                obj.updateData<Any>(null, requestCode)
            }
            is RequestLoadingCallback -> {
                obj.updateData<Any>(null, requestCode)
            }
        }
    }
}
