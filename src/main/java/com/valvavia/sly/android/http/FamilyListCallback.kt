/*
 * Routes a FamilyBean response to the optional onResult lambda on success and null on failure. It
 * never dispatches to the host, and the request code is always 0.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.valvavia.splay.android.bean.im.FamilyBean
import okhttp3.ResponseBody
import retrofit2.Call

class FamilyListCallback(view: BaseView?, private val onResult: ((ResponseItem<FamilyBean>?) -> Unit)?)
    : ResponseHandlerBase<ResponseItem<FamilyBean>>(view, 0) {

    override fun onSuccess(item: ResponseItem<FamilyBean>?, host: BaseView?) {
        onResult?.invoke(item)
    }

    override fun onFailure(call: Call<ResponseBody?>?, error: Throwable?) {
        onResult?.invoke(null)
    }

}
