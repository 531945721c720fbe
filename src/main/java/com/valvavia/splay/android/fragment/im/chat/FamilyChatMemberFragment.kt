/*
 * Shows the members of the user's family group in a list with title rows. initData first asks for
 * the user's family, then for that family's members, then loads every member's profile with
 * forceRefresh set, and only then hands the member response and the profiles to
 * FamilyMemberListUpdater, which fills mAdapter. onRequestFinished redraws the list after that.
 * Item clicks go to ItemClickHandler with the fragment itself, so the handler can read
 * getMemberClickConsumer when the click happens.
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
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.splay.android.bean.im.FamilyMemberBean
import com.valvavia.splay.android.fragment.chat.BaseGroupChatFragment

/**
 * 家族群成员列表
 */
class FamilyChatMemberFragment : BaseGroupChatFragment<FragmentGroupChatMemberBinding>() {

    companion object {
        /**
         * A null bundle leaves arguments unset, so the groupChatId read in onViewReady is null.
         */
        fun newInstance(bundle: Bundle? = null): FamilyChatMemberFragment {
            return FamilyChatMemberFragment().apply {
                if (bundle != null) {
                    arguments = bundle
                }
            }
        }
    }

    /**
     * Built lazily on first use and then reused. The SparseIntArray maps each item type's ordinal
     * to its row layout, so member rows and title rows inflate different layouts.
     */
    val mAdapter: FamilyMemberAdapter by lazy {
        FamilyMemberAdapter(SparseIntArray().apply {
            put(StBaseAdapter.Type.DEFAULT.ordinal, R.layout.item_view_family_member)
            put(StBaseAdapter.Type.TITLE.ordinal, R.layout.item_view_chat_member_title)
        }).apply {
            setOnItemClickListener(ItemClickHandler(this@FamilyChatMemberFragment))
        }
    }

    /**
     * The consumer set by the @ member popup, or null to open the personal page on a click.
     */
    fun getMemberClickConsumer(): Consumer<UserProfileDBInfo>? = callback

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentGroupChatMemberBinding {
        return FragmentGroupChatMemberBinding.inflate(inflater, container, attachToRoot)
    }

    override fun onViewReady() {
        super.onViewReady()
        groupChatId = arguments?.getString("groupChatId")
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = mAdapter
    }

    override fun initData() {
        // The members request runs only inside the family callback. A family response without
        // famNo ends the chain, and the list stays as it was.
        GameStartRequester.getMyFamily(this) { response ->
            val famNo = response.data?.famNo ?: return@getMyFamily
            GameStartRequester.getFamilyMembers(this, famNo) { members ->
                val userIds = members.data?.mapNotNull { it.userId } ?: emptyList()
                @Suppress("UNCHECKED_CAST")
                val updater = FamilyMemberListUpdater(members as ResponseItem<MutableList<FamilyMemberBean>>, this, 0)
                // The updater runs only when the profile load calls back, with the loaded profiles
                // copied into a mutable list.
                UserProfileUtil.getInstance().loadProfilesById(userIds, forceRefresh = true) {
                    updater.invoke(it.toMutableList())
                }
            }
        }
    }

    /**
     * Runs after the list has been refilled.
     */
    fun onRequestFinished(response: ResponseItem<*>?, requestCode: Int) {
        // Every row is redrawn, since the whole list has just been replaced.
        mAdapter.notifyDataSetChanged()
    }
}
