/*
 * Delivers group-chat category lists to one of three views, along with the type that is also given
 * to the base class as the request code. On failure the same view receives a null item with that
 * type, so each updateData must accept null.
 */
package com.valvavia.sly.android.http

import com.valvavia.splay.android.bean.im.GroupChatCategoryBean
import com.valvavia.splay.android.fragment.home.GroupChatPartyFragment
import com.valvavia.splay.android.fragment.im.chat.GroupChatCreateFragment
import com.valvavia.splay.android.popup.chat.GroupChatSettingPopup
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class GroupChatCategoryCallback: ResponseHandlerBase<ResponseItem<List<GroupChatCategoryBean>>?>{

    /**
     * Stored because onFailure gets no view argument, unlike onSuccess.
     */
    private var baseView: BaseView? = null
    private var type = 0

    constructor(baseView: BaseView, type: Int) : super(baseView, type) {
        this.baseView = baseView
        this.type = type
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        // super.onFailure runs first, before the view is handed null; the explicit type argument
        // is needed because a bare null leaves nothing to infer it from.
        if (baseView is GroupChatPartyFragment) {
            (baseView as GroupChatPartyFragment).updateData<Any>(null, type)
        } else if (baseView is GroupChatCreateFragment) {
            (baseView as GroupChatCreateFragment).updateData<Any>(null, type)
        } else if (baseView is GroupChatSettingPopup) {
            (baseView as GroupChatSettingPopup).updateData<Any>(null, type)
        }
    }

    override fun onSuccess(
        item: ResponseItem<List<GroupChatCategoryBean>>?,
        baseView: BaseView?,
    ) {
        if (baseView is GroupChatPartyFragment) {
            baseView.updateData(item, type)
        } else if (baseView is GroupChatCreateFragment) {
            baseView.updateData(item, type)
        } else if (baseView is GroupChatSettingPopup) {
            baseView.updateData(item, type)
        }
    }
}
