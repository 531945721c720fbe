/*
 * Caches the user's group chats locally, then reports them to the requesting list screen. On
 * success, each chat is stamped with the response timestamp and saved through GroupChatDBManager
 * before GroupChatListFragment or BaseRecentContactFragment is notified with the stored code. On
 * failure, those same two views receive null.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.db.GroupChatDBManager
import com.valvavia.sly.android.fragment.BaseRecentContactFragment
import com.valvavia.splay.android.bean.im.GroupChatBean
import com.valvavia.splay.android.fragment.im.chat.GroupChatListFragment
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class MyGroupChatListCallback(
    private val requester: BaseView?,
    private val code: Int
) : ResponseHandlerBase<ResponseItem<List<GroupChatBean>>>(requester, code) {

    override fun onSuccess(response: ResponseItem<List<GroupChatBean>>?, view: BaseView?) {
        val groupChatDBManager = GroupChatDBManager.getInstance()
        // When no manager instance is available, the cache step is skipped entirely, but the view
        // is still notified.
        groupChatDBManager?.let {
            val data = response?.data
            if (response != null && data != null) {
                // Every item gets the response's ts, so the saved rows share one update time. For
                // example, three chats in a reply with ts 1000 all get lastUpdateTime 1000.
                data.forEach {
                    it.lastUpdateTime = response.ts
                }
            }
            it.saveOrUpdateAll(data)
        }
        when (view) {
            is GroupChatListFragment -> {
                view.updateData(response, code)
            }
            is BaseRecentContactFragment<*> -> {
                view.handleGroupChatListLoaded(response, code)
            }
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        when (requester) {
            is GroupChatListFragment -> {
                requester.updateData<Any>(null, code)
            }
            is BaseRecentContactFragment<*> -> {
                requester.handleGroupChatListLoaded(null, code)
            }
        }
    }
}
