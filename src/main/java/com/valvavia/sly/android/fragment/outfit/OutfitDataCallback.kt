/*
 * Routes an IntimateFriendsBean API response to the view or screen that issued the request,
 * passing requestId so the receiver can tell requests apart. On success it dispatches on the
 * target handed in by ApiCallback. On failure it logs the url and sends a null result to the
 * stored targetView.
 */
package com.valvavia.sly.android.fragment.outfit

import android.util.Log
import base.BaseView
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.VbBaseActivity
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
import okhttp3.ResponseBody
import retrofit2.Call

class OutfitDataCallback(
    private val targetView: BaseView,
    private val requestId: Int,
    private val url: String
) : ApiCallback<ResponseItem<IntimateFriendsBean>>(targetView, requestId) {
    /**
     * item may be null and is passed on unchanged.
     */
    override fun onSuccess(item: ResponseItem<IntimateFriendsBean>?, target: BaseView?) {
        Log.i("requestData", "onSuccess after " + IntimateFriendsBean::class.java.toString())
        // Branches are tried in order, so a target matching several types is handled by the first
        // one; a target matching none is ignored.
        when (target) {
            is VbBaseActivity<*> -> target.updateData(item, requestId)
            is BaseSearchFragment<*> -> target.updateSearchRecommendation2(item, requestId)
            is InsertSocietyCardPopup -> target.setSocietyList(item)
            is HotSocietyView -> target.handleResponse(item, requestId)
            is SocietyPostBase -> target.onMemberLevelLoaded(item, requestId)
            is VbBaseFragment<*> -> target.updateData(item, requestId)
            is PersonMainActivity -> target.updateData(item, requestId)
            is RecommendHotSocietyView -> target.handleResponse(item, requestId)
            is RequestLoadingCallback -> target.updateData(item, requestId)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        // The base handling runs before the log and the null dispatch.
        super.onFailure(call, t)
        Log.i("requestData", "onFailure " + t?.message + ", url=" + url)
        // Only four target kinds get the null result; the popup and the society views receive
        // nothing on failure. The explicit <Any> type argument is needed because null alone gives
        // no type to infer.
        when (val target = targetView) {
            is VbBaseActivity<*> -> target.updateData<Any>(null, requestId)
            is BaseSearchFragment<*> -> target.updateSearchRecommendation2<Any>(null, requestId)
            is VbBaseFragment<*> -> target.updateData<Any>(null, requestId)
            is RequestLoadingCallback -> target.updateData<Any>(null, requestId)
        }
    }
}
