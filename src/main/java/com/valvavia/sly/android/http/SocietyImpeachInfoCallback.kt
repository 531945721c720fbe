/*
 * Reports the impeach status reply to SocietyMainActivity with the request code, on top of
 * ResponseHandlerBase. A failed call first runs the base failure handling and then passes null, so
 * the activity gets a result for either outcome.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.society.SocietyMainActivity
import com.valvavia.sly.android.bean.society.SocietyImpeachBean
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class SocietyImpeachInfoCallback(private val baseView: BaseView?, private val requestCode: Int) :
    ResponseHandlerBase<ResponseItem<SocietyImpeachBean?>?>(baseView, requestCode) {

    override fun onSuccess(item: ResponseItem<SocietyImpeachBean?>?, baseView: BaseView?) {
        if (baseView is SocietyMainActivity) {
            baseView.onImpeachStatusResult(item, requestCode)
        }
    }

    /**
     * The stored baseView field is used because onFailure receives no view argument.
     */
    override fun onFailure(call: Call<ResponseBody?>?, t: Throwable?) {
        super.onFailure(call, t)
        if (baseView is SocietyMainActivity) {
            baseView.onImpeachStatusResult(null, requestCode)
        }
    }
}
