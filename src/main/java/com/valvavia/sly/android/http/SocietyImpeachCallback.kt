/*
 * Reports an impeach vote response to SocietyMainActivity with the constructor position. After a
 * failure and the base class's own handling, it calls the same method with null.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.society.SocietyMainActivity
import com.valvavia.sly.android.bean.society.SocietyImpeachBean
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class SocietyImpeachCallback(private val baseView: BaseView?, private val position: Int) :
    ResponseHandlerBase<ResponseItem<SocietyImpeachBean?>?>(baseView, position) {
    override fun onSuccess(response: ResponseItem<SocietyImpeachBean?>?, baseView: BaseView?) {
        if (baseView is SocietyMainActivity) {
            baseView.onImpeachVoteResult(response, position)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, error: Throwable?) {
        super.onFailure(call, error)
        // onFailure has no view parameter, so the property stored by the constructor is checked
        // instead.
        if (baseView is SocietyMainActivity){
            baseView.onImpeachVoteResult(null, position)
        }
    }
}
