/*
 * Sends a family info response to the optional onResult lambda, bypassing the host. A failed
 * request invokes it with null, and a null lambda means both outcomes are dropped.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.valvavia.splay.android.bean.im.FamilyBean
import okhttp3.ResponseBody
import retrofit2.Call

class FamilyInfoCallback(view: BaseView?, private val onResult: ((ResponseItem<FamilyBean>?) -> Unit)?)
    : ResponseHandlerBase<ResponseItem<FamilyBean>>(view, 0) {

    override fun onSuccess(item: ResponseItem<FamilyBean>?, host: BaseView?) {
        onResult?.invoke(item)
    }

    override fun onFailure(call: Call<ResponseBody?>?, error: Throwable?) {
        onResult?.invoke(null)
    }

}
