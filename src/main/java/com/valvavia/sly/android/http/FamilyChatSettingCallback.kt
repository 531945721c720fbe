/*
 * Forwards a family chat setting response to the optional onResult lambda whatever the host is. On
 * failure the lambda gets null, so callers must treat null as the failure case. The request code
 * is fixed at 0.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.valvavia.splay.android.bean.im.FamilyChatSettingBean
import okhttp3.ResponseBody
import retrofit2.Call

class FamilyChatSettingCallback(view: BaseView?, private val onResult: ((ResponseItem<FamilyChatSettingBean>?) -> Unit)?)
    : ResponseHandlerBase<ResponseItem<FamilyChatSettingBean>>(view, 0) {

    override fun onSuccess(item: ResponseItem<FamilyChatSettingBean>?, host: BaseView?) {
        onResult?.invoke(item)
    }

    override fun onFailure(call: Call<ResponseBody?>?, error: Throwable?) {
        onResult?.invoke(null)
    }

}
