/*
 * Passes a sign result and its request code to the main fragment; failures are ignored and other
 * views get nothing.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.SignSuccess
import com.valvavia.splay.android.fragment.home.MainFragment
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class SignResultCallback(view: BaseView?, private val requestCode: Int) : ResponseHandlerBase<ResponseItem<SignSuccess>>(view, requestCode) {

    override fun onSuccess(
        response: ResponseItem<SignSuccess>?,
        view: BaseView?
    ) {
        // A null response is still forwarded, so the fragment's method receives null as well.
        if (view is MainFragment) {
            view.updateSignSuccess(response, requestCode)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        // 失败时不做处理
    }
}
