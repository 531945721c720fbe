/*
 * Delivers the recent group chat list to a contact list fragment, MainActivity or
 * GroupChatDBManager, each through its own method. MainActivity receives only the data list, and
 * GroupChatDBManager also gets the tag captured at construction. On failure the fragment and
 * GroupChatDBManager receive null, while MainActivity receives no call.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.db.GroupChatDBManager
import com.valvavia.sly.android.fragment.BaseRecentContactFragment
import com.valvavia.splay.android.bean.im.GroupChatBean
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class RecentContactCallback(
    private val view: BaseView,
    private val requestCode: Int,
    private val tag: String
) : ResponseHandlerBase<ResponseItem<List<GroupChatBean>>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<List<GroupChatBean>>?, view: BaseView?) {
        when (view) {
            is BaseRecentContactFragment<*> -> {
                view.handleGroupChatListLoaded(response, requestCode)
            }

            is MainActivity -> {
                view.updateGroupChat(response?.data, requestCode)
            }

            is GroupChatDBManager -> {
                // The tag is used only here and in the failure branch, to accompany the response
                // handed to the database manager.
                view.dispatchResponse(response, tag)
            }
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        super.onFailure(call, e)
        when (view) {
            is BaseRecentContactFragment<*> -> {
                view.handleGroupChatListLoaded(null, requestCode)
            }

            is GroupChatDBManager -> {
                view.dispatchResponse(null, tag)
            }
        }
    }
}
