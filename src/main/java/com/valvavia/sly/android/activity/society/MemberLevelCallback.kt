/*
 * Receives the member level list response and routes it to the caller that started the request,
 * chosen by the caller's type. A success goes to the matching update method with the request code
 * given at construction. A failure, after the base handling, sends null to a smaller set of caller
 * types. The url is kept only for the failure log.
 */
package com.valvavia.sly.android.activity.society

import android.util.Log
import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.society.SocietyMemberLevelBean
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

class MemberLevelCallback(
    private val baseView: BaseView,
    private val requestCode: Int,
    private val url: String,
) :
    ApiCallback<ResponseItem<List<SocietyMemberLevelBean>>>(baseView, requestCode) {

    /**
     * Branches are tested top to bottom and only the first match runs, so a caller that is both a
     * VbBaseActivity and a later type is handled as a VbBaseActivity. A caller matching no branch
     * gets nothing, and ClubMemberActivity lands in the first branch.
     */
    override fun onSuccess(result: ResponseItem<List<SocietyMemberLevelBean>>?, caller: BaseView?) {
        Log.i("requestData", "onSuccess after ${List::class.java}")
        when (caller) {
            is VbBaseActivity<*> -> {
                caller.updateData(result, requestCode)
            }
            is BaseSearchFragment<*> -> {
                caller.updateSearchRecommendation2(result, requestCode)
            }
            is InsertSocietyCardPopup -> {
                caller.setSocietyList(result)
            }
            is HotSocietyView -> {
                caller.handleResponse(result, requestCode)
            }
            is SocietyPostBase -> {
                caller.onMemberLevelLoaded(result, requestCode)
            }
            is VbBaseFragment<*> -> {
                caller.updateData(result, requestCode)
            }
            is PersonMainActivity -> {
                caller.updateData(result, requestCode)
            }
            is RecommendHotSocietyView -> {
                caller.handleResponse(result, requestCode)
            }
            is RequestLoadingCallback -> {
                caller.updateData(result, requestCode)
            }
        }
    }

    /**
     * Only four caller types get the null result; the popup and the views handled on success get
     * nothing on failure. The null lets ClubMemberActivity empty its level map.
     */
    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        Log.i("requestData", "onFailure ${t?.message}, url=$url")
        when (baseView) {
            is VbBaseActivity<*> -> {
                baseView.updateData<List<SocietyMemberLevelBean>>(null, requestCode)
            }
            is BaseSearchFragment<*> -> {
                baseView.updateSearchRecommendation2<Any>(null, requestCode)
            }
            is VbBaseFragment<*> -> {
                baseView.updateData<List<SocietyMemberLevelBean>>(null, requestCode)
            }
            is RequestLoadingCallback -> {
                baseView.updateData<List<SocietyMemberLevelBean>>(null, requestCode)
            }
        }
    }
}
