/*
 * Receives a response holding a list of societies and hands it to whichever screen or view made
 * the request, along with the request index. Success dispatches on the target argument; failure
 * dispatches on the stored baseView, passing null so the receiver can react to a missing result.
 * The URL is kept only for the failure log.
 */
package com.valvavia.sly.android.fragment.search

import android.util.Log
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.society.Society
import com.valvavia.sly.android.dialog.InsertSocietyCardPopup
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.ApiCallback
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.view.RecommendHotSocietyView
import com.valvavia.sly.android.view.homerecommend.HotSocietyView
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call

class SearchResultCallback(private val baseView: BaseView, private val index: Int, private val url: String) : ApiCallback<ResponseItem<List<Society>>>(baseView, index) {

    override fun onSuccess(item: ResponseItem<List<Society>>?, target: BaseView?) {
        Log.i("requestData", "onSuccess after " + List::class.java)
        // Branches are tested in order and the first match wins, so a target that matches several
        // of these types is handled only by the earlier branch.
        when(target) {
            is VbBaseActivity<*> -> {
                target.updateData(item, index)
            }
            is BaseSearchFragment<*> -> {
                target.updateSearchRecommendation2(item, index)
            }
            is InsertSocietyCardPopup ->
                target.setSocietyList(item)
            is HotSocietyView -> {
                target.handleResponse(item, index)
            }
            is SocietyPostBase -> {
                target.onMemberLevelLoaded(item, index)
            }
            is VbBaseFragment<*> -> {
                target.updateData(item, index)
            }
            is PersonMainActivity -> {
                target.updateData(item, index)
            }
            is RecommendHotSocietyView -> {
                target.handleResponse(item, index)
            }
            is RequestLoadingCallback -> {
                target.updateData(item, index)
            }
        }
    }
    /**
     * Failure covers only four receiver types: VbBaseActivity, BaseSearchFragment, VbBaseFragment
     * and RequestLoadingCallback. Any other baseView gets no callback after the log.
     */
    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        // The superclass handler runs first, before the receiver is notified.
        super.onFailure(call, e)
        Log.i("requestData", "onFailure ${e?.message}, url=$url")
        when(baseView) {
            is VbBaseActivity<*> -> {
                // Null data with the original index tells the receiver which request produced no
                // result.
                baseView.updateData<Any>(null, index)
            }
            is BaseSearchFragment<*> -> {
                baseView.updateSearchRecommendation2<List<Society>>(null, index)
            }

            is VbBaseFragment<*> -> {
                baseView.updateData<Any>(null, index)
            }

            is RequestLoadingCallback -> {
                baseView.updateData<Any>(null, index)
            }
        }
    }

}
