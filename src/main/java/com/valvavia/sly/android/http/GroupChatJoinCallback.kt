/*
 * Reports a group chat join result through updateData to any view that implements
 * RequestLoadingCallback. The call is tagged with the position, which also serves as the base
 * request code.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.splay.android.bean.im.GroupChatJoinBean
import okhttp3.ResponseBody
import retrofit2.Call

class GroupChatJoinCallback(private val view: BaseView?, private val position: Int)
    : ResponseHandlerBase<ResponseItem<GroupChatJoinBean>>(view, position) {

    override fun onSuccess(item: ResponseItem<GroupChatJoinBean>?, target: BaseView?) {
        if (target is RequestLoadingCallback) {
            target.updateData(item, position)
        }
    }

    /**
     * After the base failure handling, updateData is called with null, so the same position still
     * gets a call, just with no data.
     */
    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        super.onFailure(call, e)
        if (view is RequestLoadingCallback){
            view.updateData<Any>(null, position)
        }
    }
}
