/*
 * Routes an untyped ResponseItem to one of several screen, popup and view types, together with the
 * request code so that one receiver can tell its requests apart. On success, the view given to
 * onSuccess picks the handler. On failure, the requestView captured at construction gets null
 * through the matching update method. The url is kept only for the failure log line.
 */
package com.valvavia.sly.android.http

import android.util.Log
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.dialog.InsertSocietyCardPopup
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.fragment.search.BaseSearchFragment
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.view.RecommendHotSocietyView
import com.valvavia.sly.android.view.homerecommend.HotSocietyView
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call

class GenericDataUpdateCallback(private val requestView: BaseView?, private val requestCode:Int, private val url:String) : ApiCallback<ResponseItem<*>?>(requestView,requestCode)  {

    override fun onSuccess(item: ResponseItem<*>?, view: BaseView?) {
        Log.i("requestData", "onSuccess after ${Any::class.java}")
        // Branches are tried in order and only the first match runs, so a view that is both a
        // BaseSearchFragment and a VbBaseFragment goes to updateSearchRecommendation2. A view that
        // matches none of them is silently ignored.
        when(view) {
            is VbBaseActivity<*> -> {
                view.updateData(item, requestCode)
            }
            is BaseSearchFragment<*> -> {
                view.updateSearchRecommendation2(item, requestCode)
            }
            is InsertSocietyCardPopup -> {
                view.setSocietyList(item)
            }
            is HotSocietyView -> {
                view.handleResponse(item, requestCode)
            }
            is SocietyPostBase -> {
                view.onMemberLevelLoaded(item, requestCode)
            }
            is VbBaseFragment<*> -> {
                view.updateData(item, requestCode)
            }
            is PersonMainActivity -> {
                view.updateData(item, requestCode)
            }
            is RecommendHotSocietyView-> {
                view.handleResponse(item, requestCode)
            }
            is RequestLoadingCallback -> {
                view.updateData(item, requestCode)
            }
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        Log.i("requestData", "onFailure ${t?.message}, url=${url}")
        // Only four receiver types hear about failures; the popup and the society views get
        // nothing. The explicit <Any> type argument is needed because null gives the compiler
        // nothing to infer the type from.
        when (requestView) {
            is VbBaseActivity<*> -> {
                requestView.updateData<Any>(null, requestCode)
            }
            is BaseSearchFragment<*> -> {
                requestView.updateSearchRecommendation2<Any>(null, requestCode)
            }
            is VbBaseFragment<*> -> {
                requestView.updateData<Any>(null, requestCode)
            }
            is RequestLoadingCallback -> {
                requestView.updateData<Any>(null, requestCode)
            }
        }
    }
}
