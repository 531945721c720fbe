/*
 * Passes a sign-list response to the main fragment together with the request code given at
 * construction, so the fragment can tell which request answered; failures are dropped.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.ActivitySignListBean
import com.valvavia.splay.android.fragment.home.MainFragment
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class ActivitySignListCallback(view: BaseView?, private val requestCode: Int) : ResponseHandlerBase<ResponseItem<ActivitySignListBean>>(view, requestCode) {

    override fun onSuccess(
        response: ResponseItem<ActivitySignListBean>?,
        view: BaseView?
    ) {
        // Any view that is not a MainFragment, null included, leaves the response unused.
        if (view is MainFragment) {
            view.updateSignList(response, requestCode)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        // 失败时不做处理
    }
}
