/*
 * Routes IntimateFriendsBean responses to the view that made the request. On success it checks the
 * type of the baseView argument and calls that type's own handler with the item and requestType.
 * On failure it logs, then checks the stored mBaseView instead and sends null data to fewer types.
 * Any other view gets no call.
 */
package com.valvavia.sly.android.activity

import android.util.Log
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.IntimateFriendsBean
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

class UpdateDataCallback(
    private val mBaseView: BaseView,
    private val requestType: Int,
    private val url: String,
) : ApiCallback<ResponseItem<IntimateFriendsBean>>(
    mBaseView, requestType
) {

    /**
     * Dispatch here uses the baseView parameter, not the stored mBaseView.
     */
    override fun onSuccess(item: ResponseItem<IntimateFriendsBean>?, baseView: BaseView?) {
        Log.i("requestData", "onSuccess after ${IntimateFriendsBean::class.java}")
        // Branches are tried in order and the first matching type wins; if PersonMainActivity
        // extends VbBaseActivity, the first branch handles it and its own branch is never reached.
        when (baseView) {
            is VbBaseActivity<*> -> {
                baseView.updateData(item, requestType)
            }

            is BaseSearchFragment<*> -> {
                baseView.updateSearchRecommendation2(item, requestType)
            }

            is InsertSocietyCardPopup -> {
                baseView.setSocietyList(item)
            }

            is HotSocietyView -> {
                baseView.handleResponse(item, requestType)
            }

            is SocietyPostBase -> {
                baseView.onMemberLevelLoaded(item, requestType)
            }

            is VbBaseFragment<*> -> {
                baseView.updateData(item, requestType)
            }

            is PersonMainActivity -> {
                baseView.updateData(item, requestType)
            }

            is RecommendHotSocietyView -> {
                baseView.handleResponse(item, requestType)
            }

            is RequestLoadingCallback -> {
                baseView.updateData(item, requestType)
            }

            else -> {
                // do nothing
            }
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        // Base failure handling runs first; url is used only in the log line.
        super.onFailure(call, t)
        Log.i("requestData", "onFailure ${t?.message}, url=$url")

        // InsertSocietyCardPopup, HotSocietyView, SocietyPostBase, RecommendHotSocietyView and,
        // unless an earlier branch matches it, PersonMainActivity get no call on failure.
        when (mBaseView) {
            is VbBaseActivity<*> -> {
                // The explicit Any type argument is needed because a bare null gives the generic
                // call no type to infer.
                mBaseView.updateData<Any>(null, requestType)
            }

            is BaseSearchFragment<*> -> {
                mBaseView.updateSearchRecommendation2<Any>(null, requestType)
            }

            is VbBaseFragment<*> -> {
                mBaseView.updateData<Any>(null, requestType)
            }

            is RequestLoadingCallback -> {
                mBaseView.updateData<Any>(null, requestType)
            }

            else -> {
                // do nothing
            }
        }
    }
}
