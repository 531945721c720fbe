/*
 * Routes the result of a request whose payload is a ResponseItem<GroupChatBean> back to the
 * screen, view or dialog that asked for it. On success, the baseView passed to onSuccess is
 * matched by runtime type and handed the data with requestId. On failure, the target given to the
 * constructor is matched instead and handed null with the same requestId, so receivers must read
 * null as a failed load. The url is used only in the failure log line.
 */
package com.valvavia.splay.android.fragment.im.chat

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
import com.valvavia.splay.android.bean.im.GroupChatBean

import base.BaseView

import okhttp3.ResponseBody

import retrofit2.Call

class ChatInfoCallback constructor(
    private val target: BaseView,
    private val requestId: Int,
    private val url: String
) :
    ApiCallback<ResponseItem<GroupChatBean>>(target, requestId) {

    override fun onSuccess(data: ResponseItem<GroupChatBean>?, baseView: BaseView?) {
        Log.i("requestData", "onSuccess after ${GroupChatBean::class.java}")
        // Branches are tried top to bottom and only the first match runs, so a receiver that fits
        // several listed types gets the earliest branch. A null baseView, or one matching no
        // branch, gets no call.
        when (baseView) {
            is VbBaseActivity<*> -> baseView.updateData(data, requestId)
            is BaseSearchFragment<*> -> baseView.updateSearchRecommendation2(data, requestId)
            is InsertSocietyCardPopup -> baseView.setSocietyList(data)
            is HotSocietyView -> (baseView as HotSocietyView).handleResponse(data, requestId)
            is SocietyPostBase -> baseView.onMemberLevelLoaded(data, requestId)
            is VbBaseFragment<*> -> (baseView as VbBaseFragment<*>).updateData(data, requestId)
            is PersonMainActivity -> (baseView as PersonMainActivity).updateData(data, requestId)
            is RecommendHotSocietyView -> (baseView as RecommendHotSocietyView).handleResponse(data, requestId)
            is RequestLoadingCallback ->baseView.updateData(data, requestId)

        }
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        // The base ApiCallback failure handling runs before any receiver is notified.
        super.onFailure(call, t)
        Log.i("requestData", "onFailure ${t?.message}, url=$url")
        // Only four receiver types hear about a failure. The popup and society views served in
        // onSuccess get no call here.
        when (target) {
            is VbBaseActivity<*> -> target.updateData<Any>(null, requestId)
            is BaseSearchFragment<*> -> (target as BaseSearchFragment<*>).updateSearchRecommendation2<Any>(
                null, requestId
            )
            is VbBaseFragment<*> -> target.updateData<Any>(null, requestId)
            is RequestLoadingCallback -> target.updateData<Any>(null,requestId)
        }
    }
}
