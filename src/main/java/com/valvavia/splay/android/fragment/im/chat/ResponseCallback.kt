/*
 * Sends a request's result back to the object that made it. It checks the target's runtime type in
 * a fixed order and calls that type's update method with the stored request code. The first
 * matching branch wins, so a target that fits several types is updated only through the earliest
 * one. On failure it logs the message with the URL and gives a null response to the targets that
 * accept one.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.util.Log

import com.valvavia.sly.android.activity.PersonMainActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.dialog.InsertSocietyCardPopup
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.fragment.search.BaseSearchFragment
import com.valvavia.sly.android.http.ResponseItem
import base.ResponseHandlerBase
import com.valvavia.sly.android.util.DataRefreshable
import com.valvavia.sly.android.view.RecommendHotSocietyView
import com.valvavia.sly.android.view.homerecommend.HotSocietyView
import com.valvavia.splay.android.bean.im.GroupChatBean

import base.BaseView

import okhttp3.ResponseBody

class ResponseCallback(target: BaseView, requestCode: Int, url: String) :
    ResponseHandlerBase<ResponseItem<GroupChatBean>>(target, requestCode) {
    private val target: BaseView
    private val requestCode: Int
    private val url: String

    /**
     * Keeps its own copies because onFailure receives no target, and the URL is needed for the
     * failure log.
     */
    init {
        this.target = target
        this.requestCode = requestCode
        this.url = url
    }

    /**
     * Uses the target handed in by the base class, not the stored field. A target that matches no
     * branch gets no call.
     */
    override fun onSuccess(response: ResponseItem<GroupChatBean>?, target: BaseView?) {
        Log.i("requestData", "onSuccess after " + GroupChatBean::class.java.toString())
        if (target is VbBaseActivity<*>) {
            target.updateData(response, requestCode)
        } else if (target is BaseSearchFragment<*>) {
            target.updateSearchRecommendation2(response, requestCode)
        } else if (target is InsertSocietyCardPopup) {
            target.setSocietyList(response)
        } else if (target is HotSocietyView) {
            target.handleResponse(response, requestCode)
        } else if (target is SocietyPostBase) {
            target.onMemberLevelLoaded(response,requestCode)
        } else if (target is VbBaseFragment<*>) {
            target.updateData(response, requestCode)
        } else if (target is PersonMainActivity) {
            target.updateData(response, requestCode)
        } else if (target is RecommendHotSocietyView) {
            target.handleResponse(response, requestCode)
        } else if (target is DataRefreshable) {
            target.updateData(response, requestCode)
        }
    }

    override fun onFailure(call: retrofit2.Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        Log.i("requestData", "onFailure " + t?.message+", url=" + url)
        // Only these four types hear about failures. Any other target gets only what the base
        // class's onFailure does.
        if (this.target is VbBaseActivity<*>) {
            this.target.updateData<Any>(null,requestCode)
        } else if (this.target is BaseSearchFragment<*>) {
            this.target.updateSearchRecommendation2<Any>(null, requestCode)
        } else if (this.target is VbBaseFragment<*>) {
            this.target.updateData<Any>(null,requestCode)
        } else if (this.target is DataRefreshable) {
            this.target.updateData<Any>(null,requestCode)
        }
    }
}
