/*
 * Delivers the list of common phrases to a ChatOftenPanelView host and ignores every other host.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.valvavia.splay.android.view.ChatOftenPanelView
import okhttp3.ResponseBody
import retrofit2.Call

class ChatOftenPanelCallback(view : BaseView?, private val requestCode : Int)
    : ResponseHandlerBase<ResponseItem<List<String>>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<List<String>>?, host: BaseView?) {
        // requestCode is stored as a field only to pass it back here, so the panel can tell which
        // request the items answer.
        if (host is ChatOftenPanelView) host.showItems(response, requestCode)
    }

    override fun onFailure(call: Call<ResponseBody?>?, error: Throwable?) {
    }

}
