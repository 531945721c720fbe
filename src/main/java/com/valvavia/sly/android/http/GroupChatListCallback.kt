package com.valvavia.sly.android.http

import com.valvavia.splay.android.bean.im.GroupChatListBean
import com.valvavia.splay.android.fragment.home.GroupChatPartyListFragment
import base.ResponseHandlerBase
import base.BaseView
import okhttp3.d0_2
import retrofit2.b_2

/**
 * 加载队伍列表数据
 */
class GroupChatListCallback(
    private val callerView: BaseView?,
    private val type: Int
) : ResponseHandlerBase<ResponseItem<GroupChatListBean>>(callerView, type) {

    /**
     * The parameter callerView shadows the constructor property here. onFailure uses the property
     * instead.
     */
    override fun onSuccess(
        response: ResponseItem<GroupChatListBean>?,
        callerView: BaseView?
    ) {
        if (callerView is GroupChatPartyListFragment) {
            callerView.updateData(response, type)
        }
    }

    /**
     * super.onFailure runs first. Then the fragment gets null with the same type, so it also hears
     * about failed requests.
     */
    override fun onFailure(call: b_2<d0_2>?, error: Throwable?) {
        super.onFailure(call, error)
        if (callerView is GroupChatPartyListFragment) {
            callerView.updateData(null, type)
        }
    }

}
