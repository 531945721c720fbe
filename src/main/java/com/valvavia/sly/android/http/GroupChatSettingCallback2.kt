/*
 * Reports a group chat setting request to the settings fragment, with the response on success and
 * null on failure, both tagged with the request type.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.splay.android.fragment.im.chat.GroupChatSettingFragment
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class GroupChatSettingCallback2(
    private val view: BaseView?,
    private val type: Int
) : ResponseHandlerBase<ResponseItem<JsonObject>>(view, type) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        (view as? GroupChatSettingFragment)?.updateData(item, type)
    }

    /**
     * The view kept at construction is used here, since onFailure receives none.
     */
    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        super.onFailure(call, e)
        (view as? GroupChatSettingFragment)?.updateData<Any>(null, type)
    }
}
