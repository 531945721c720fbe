/*
 * Delivers a square response to whichever view started the request, picking the handler by the
 * view's type. On success, the data and the requestType given at construction go to the first when
 * branch whose type matches, and a view that matches none gets nothing. On failure, the url and
 * message are logged, and only four of those types are called, each with a null response.
 */
package com.valvavia.sly.android.fragment.society

import android.util.Log
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.society.SocietySquareBean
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

class SocietySquareRequestCallback(
     private val target: BaseView?, private val requestType: Int, private val url: String
) : ApiCallback<ResponseItem<SocietySquareBean>>(target,requestType) {
    override fun onSuccess(
        data: ResponseItem<SocietySquareBean>?, baseView: BaseView?
    ) {
        Log.i("requestData", "onSuccess after " + SocietySquareBean::class.java)
        // Order matters: a view that is both a BaseSearchFragment and a VbBaseFragment reaches
        // only updateSearchRecommendation2, because the earlier branch wins.
        when (baseView) {
            is VbBaseActivity<*> -> {
                baseView.updateData(data, requestType)
            }

            is BaseSearchFragment<*> -> {
                baseView.updateSearchRecommendation2(data, requestType)
            }

            is InsertSocietyCardPopup -> {
                baseView.setSocietyList(data)
            }

            is HotSocietyView -> {
                baseView.handleResponse(data, requestType)
            }

            is SocietyPostBase -> {
                baseView.onMemberLevelLoaded(data, requestType)
            }

            is VbBaseFragment<*> -> {
                baseView.updateData(data, requestType)
            }

            is PersonMainActivity -> {
                baseView.updateData(data, requestType)
            }

            is RecommendHotSocietyView ->{
                baseView.handleResponse(data,requestType)
            }

            is RequestLoadingCallback -> {
                baseView.updateData(data, requestType)
            }
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        Log.i("requestData", "onFailure ${t?.message}, url=$url")
        // The view here comes from the constructor. InsertSocietyCardPopup, HotSocietyView,
        // SocietyPostBase, PersonMainActivity and RecommendHotSocietyView get no call on failure
        // unless they also match one of these four types.
        when (val baseView = target) {
            is VbBaseActivity<*> -> {
                baseView.updateData<Any>(null, requestType)
            }

            is BaseSearchFragment<*> -> {
                baseView.updateSearchRecommendation2<Any>(null, requestType)
            }

            is VbBaseFragment<*> -> {
                // For SocietySquareFragment, this null response on a later page steps pageIndex
                // back and marks load more as failed.
                baseView.updateData<Any>(null, requestType)
            }

            is RequestLoadingCallback -> {
                baseView.updateData<Any>(null, requestType)
            }
        }
    }
}
