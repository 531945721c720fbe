/*
 * Shows a group chat's members in a list with title rows. initData asks HttpUtil for the group's
 * info with request code 0. updateData stores the returned GroupChatBean in groupChat, loads
 * profiles for its groupUserIdList with forceRefresh set, and passes the ids, the fragment, the
 * response and the index to UserIdsSizeCallback. handleResponse then redraws the list.
 * MemberClickListener gets the fragment, so it can read onMemberClick when a click happens.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.os.Bundle
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.util.Consumer
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.databinding.FragmentGroupChatMemberBinding
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.splay.android.bean.im.GroupChatBean
import com.valvavia.splay.android.fragment.chat.BaseGroupChatFragment

/**
 * 群成员列表
 */
class GroupChatMemberFragment : BaseGroupChatFragment<FragmentGroupChatMemberBinding>() {

    companion object {
        /**
         * A null bundle leaves arguments unset, so groupChatId stays null and initData sends no
         * request.
         */
        fun newInstance(bundle: Bundle? = null): GroupChatMemberFragment {
            return GroupChatMemberFragment().apply {
                if (bundle != null) {
                    arguments = bundle
                }
            }
        }
    }

    /**
     * Built lazily and reused. Each item type's ordinal maps to its row layout: member rows for
     * DEFAULT and title rows for TITLE.
     */
    val mAdapter: MemberAdapter by lazy {
        MemberAdapter(SparseIntArray().apply {
            put(StBaseAdapter.Type.DEFAULT.ordinal, R.layout.item_view_chat_member)
            put(StBaseAdapter.Type.TITLE.ordinal, R.layout.item_view_chat_member_title)
        }).apply {
            setOnItemClickListener(MemberClickListener(this@GroupChatMemberFragment))
        }
    }

    /**
     * With a handler set (the @ member popup), a click hands it the profile instead of opening the
     * personal page.
     */
    val onMemberClick: Consumer<UserProfileDBInfo>?
        get() = callback

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentGroupChatMemberBinding {
        return FragmentGroupChatMemberBinding.inflate(inflater, container, attachToRoot)
    }

    override fun onViewReady() {
        super.onViewReady()
        // The id is read from arguments before initData needs it.
        groupChatId = arguments?.getString("groupChatId")
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = mAdapter
    }

    override fun initData() {
        // Without a group id nothing is requested, and the list stays empty.
        groupChatId?.let {
            HttpUtil.getGroupChatInfo(this, it, 0)
        }
    }

    override fun <T> updateData(response: ResponseItem<T>?, index: Int) {
        // A failed load leaves the current list as it is.
        if (response == null) return
        // Data of any other type stops here, before groupChat is replaced.
        val bean = response.data as? GroupChatBean ?: return
        groupChat = bean
        // A group with no user id list still updates groupChat, but the member list is left
        // unchanged.
        val userIds = bean.groupUserIdList ?: return
        // The callback gets the original response and index, so the same values reach
        // handleResponse later.
        UserProfileUtil.getInstance().loadProfilesById(userIds, forceRefresh = true,
            callback = UserIdsSizeCallback(userIds, this, response, index))
    }

    /**
     * Runs after the list has been refilled.
     */
    fun handleResponse(response: ResponseItem<*>, requestCode: Int) {
        // Every row is redrawn, since the whole list has just been replaced.
        mAdapter.notifyDataSetChanged()
    }
}
