/*
 * Caches fetched group chat details in the local database and then passes them to the group chat,
 * settings or member screen. On failure each of those screens receives null with the same request
 * code, so every screen gets a call whether the request succeeds or fails.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.db.GroupChatDBManager
import com.valvavia.splay.android.bean.im.GroupChatBean
import com.valvavia.splay.android.fragment.im.GroupChatFragment
import com.valvavia.splay.android.fragment.im.chat.GroupChatMemberFragment
import com.valvavia.splay.android.fragment.im.chat.GroupChatSettingFragment
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class GroupChatInfoCallback(private val view: BaseView, val requestCode: Int) :
    ResponseHandlerBase<ResponseItem<GroupChatBean>>(view, requestCode) {
    override fun onSuccess(response: ResponseItem<GroupChatBean>?, view: BaseView?) {
        response?.data?.let {
            //记录本次拉取的ts后写入db
            val bean = it.apply {
                lastUpdateTime = response.ts
            }
            // When getInstance() returns null the save is skipped, but the views are still
            // updated.
            GroupChatDBManager.getInstance()?.saveOrUpdate(bean)
        }
        when (view) {
            is GroupChatFragment -> view.onGroupChatDetailLoaded(response, requestCode)
            is GroupChatSettingFragment -> view.updateGroupChatDetail(
                response?.data,
                requestCode
            )

            is GroupChatMemberFragment -> view.updateData(response, requestCode)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        super.onFailure(call, e)
        // This uses the view held by the constructor property, since onFailure is given no view
        // parameter.
        when (view) {
            is GroupChatFragment -> view.onGroupChatDetailLoaded(null, requestCode)
            is GroupChatSettingFragment -> view.updateGroupChatDetail(null, requestCode)
            is GroupChatMemberFragment -> view.updateData<Any>(null, requestCode)
        }
    }
}
