/*
 * Delivers a society list to one of four message or home views. On failure it lets the society
 * message screen handle one error code itself. The societyId from the constructor is used only on
 * that failure path.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.MessageCenterSocietyActivity
import com.valvavia.sly.android.bean.society.Society
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.fragment.HomeFragment
import com.valvavia.sly.android.fragment.MessageCenterFragment
import com.valvavia.sly.android.fragment.RecentContactStrangerFragment
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call

class SocietyListCallback(view: BaseView?, index: Int, private val societyId: String) :
    ApiCallback<ResponseItem<List<Society>>>(view, index) {

    /**
     * Kept because onFailure gets no view argument.
     */
    private val hostView = view

    override fun onSuccess(item: ResponseItem<List<Society>>?, view: BaseView?) {
        when (view) {
            is MessageCenterFragment -> view.updateSocietyList(item)
            is RecentContactStrangerFragment -> view.cacheSocieties(item)
            is MessageCenterSocietyActivity -> view.onSocietyListLoaded(item)
            is HomeFragment -> view.updateSocietyRemarks(item)
        }
    }

    /**
     * Example: if hostView is a MessageCenterSocietyActivity and an ApiException with errorCode
     * 140014 arrives, markSocietyInvalid(societyId) runs and the base failure handling is skipped.
     * Any other code, exception type or host view goes to super.onFailure instead.
     */
    override fun onFailure(call: Call<ResponseBody>?, exception: Throwable?) {
        if (hostView is MessageCenterSocietyActivity) {
            if (exception is ApiException) {
                when (exception.errorCode) {
                    // 错误码 140014 交给页面处理
                    140014 -> hostView.markSocietyInvalid(societyId)
                    else -> super.onFailure(call, exception)
                }
            } else {
                super.onFailure(call, exception)
            }
        } else {
            super.onFailure(call, exception)
        }
    }
}
