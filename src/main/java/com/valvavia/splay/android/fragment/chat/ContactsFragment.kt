/*
 * Shows the user's friends in one recycler list, with an optional header that carries badges for
 * new friends and group-join requests. The arguments set by newInstance control the toolbar, the
 * search bar, the header and the relation filter sent with every friend request. initData
 * registers with EventBus, wires the lazily built adapter and requests friends, and onDestroy
 * unregisters. updateData loads cached profiles before it hands the rows to the adapter. Tapping a
 * row posts SelectedAtUserEvent when the host is ContactsActivity; any other host opens a
 * one-to-one chat with that user.
 */
package com.valvavia.splay.android.fragment.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.FollowsListAdapter
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.MessageUnReadBean
import com.valvavia.sly.android.bean.RoomFollowFanListBean
import com.valvavia.sly.android.bean.nimmessage.P2PUserInfo
import com.valvavia.sly.android.databinding.FragmentFriendsRecyclerViewBinding
import com.valvavia.sly.android.databinding.ItemContactHeaderViewBinding
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.MessageNewReadEvent
import com.valvavia.sly.android.event.RefreshFollowsAndFansEvent
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.splay.android.fragment.im.IMFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.splay.android.activity.ContactsActivity
import com.valvavia.splay.android.activity.im.P2PChatActivity
import com.valvavia.splay.android.bean.im.GroupChatApplyListBean
import com.valvavia.splay.android.event.SelectedAtUserEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 通讯录：好友列表（可选 @ 好友、邀请好友）
 */
class ContactsFragment : IMFragment<FragmentFriendsRecyclerViewBinding>() {

    companion object FACTORY {
        const val ARG_RELATION = "relation"
        const val ARG_SHOW_TITLE_BAR = "showTitleBar"
        const val ARG_ENABLE_SEARCH = "enableSearch"
        const val ARG_ENABLE_MATCH = "enableMatch"
        const val ARG_IS_FOLLOW_FLAG = "isFollowFlag"
        const val ARG_SUPPORT_GROUP_CHAT = "supportGroupChat"

        /**
         * Every option is stored in the arguments Bundle so it survives fragment recreation. A
         * null relation is stored as null and reaches requestFriends as null.
         */
        fun newInstance(
            relation: String? = null,
            showTitleBar: Boolean = true,
            enableSearch: Boolean = false,
            enableMatch: Boolean = true,
            isFollowFlag: Boolean = false,
            supportGroupChat: Boolean = false,
        ): ContactsFragment = ContactsFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_RELATION, relation)
                putBoolean(ARG_SHOW_TITLE_BAR, showTitleBar)
                putBoolean(ARG_ENABLE_SEARCH, enableSearch)
                putBoolean(ARG_ENABLE_MATCH, enableMatch)
                putBoolean(ARG_IS_FOLLOW_FLAG, isFollowFlag)
                putBoolean(ARG_SUPPORT_GROUP_CHAT, supportGroupChat)
            }
        }
    }

    /** 嵌在弹窗里时由宿主标记为可见 */
    var userVisible2: Boolean = false

    /** 是否在 onResume 时重新拉取好友 */
    var needRefresh: Boolean = true

    private val selectedUids = mutableSetOf<Long>()
    /**
     * This stays null unless supportGroupChat was set, so the badge methods below then update
     * nothing.
     */
    private var headerBinding: ItemContactHeaderViewBinding? = null

    /**
     * Built on first access, which happens in initData.
     */
    private val contactsAdapter by lazy {
        FollowsListAdapter(R.layout.item_view_follows_list, null).apply {
            pageMode = 1
            setOnItemClickListener(object : StBaseAdapter.DebouncedItemClickListener() {
                override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // getOrNull drops a click whose position falls outside the current data, and a
                    // row with no profile id is ignored.
                    val bean = data.getOrNull(position) ?: return
                    val uid = bean.userProfile?.id ?: return
                    // The host activity decides the meaning of a tap: in ContactsActivity it
                    // selects a user to @ (or invite), and anywhere else it opens a P2P chat
                    // filled from the row's profile.
                    if (activity is ContactsActivity) {
                        EventBus.getDefault().post(SelectedAtUserEvent(uid))
                    } else {
                        val info = P2PUserInfo()
                        info.sly_userId = uid.toString()
                        info.nickname = bean.userProfile?.displayName
                        info.avatar = bean.userProfile?.avatar
                        info.status = bean.userProfile?.status
                        P2PChatActivity.startWithUserInfo(requireActivity(), info)
                    }
                }
            })
        }
    }

    override fun initData() {
        EventBus.getDefault().register(this)
        val args = arguments
        // The default is true, and `!= false` also treats missing arguments as visible. With no
        // Bundle, args is null, null != false holds, and the toolbar shows; in the next line the
        // search bar stays hidden.
        binding?.toolBar?.visibility = if (args?.getBoolean(ARG_SHOW_TITLE_BAR, true) != false) View.VISIBLE else View.GONE
        binding?.searchUserView?.visibility = if (args?.getBoolean(ARG_ENABLE_SEARCH) == true) View.VISIBLE else View.GONE
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = contactsAdapter
        // The header exists only in group-chat mode, and it is added to the adapter before the
        // first data arrives.
        if (args?.getBoolean(ARG_SUPPORT_GROUP_CHAT) == true) {
            headerBinding = ItemContactHeaderViewBinding.inflate(layoutInflater).also {
                contactsAdapter.addHeaderView(it.root)
            }
        }
        // needRefresh defaults to true, so onResume requests the friends again unless the host
        // clears that flag.
        requestFriends()
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) requestFriends()
    }

    fun requestFriends() {
        // Only the relation argument varies between calls; it is null when newInstance received
        // none.
        HttpUtil.requestFwTypeList(this, 0, 1, 500, null, 0, null, arguments?.getString(ARG_RELATION))
    }

    fun setSelectedUids(uids: Set<Long>) {
        selectedUids.clear()
        selectedUids.addAll(uids)
        // A full redraw, because every row may change its selected state.
        contactsAdapter.notifyDataSetChanged()
    }

    @JvmName("updateFollowData")
    fun updateData(item: ResponseItem<RoomFollowFanListBean>?, requestCode: Int) {
        // A null response or null rows leaves the list, the count and the empty view untouched.
        val rows = item?.data?.rows ?: return
        // The rows read their names from the cached profiles, so these are loaded first.
        com.valvavia.sly.android.db.UserProfileUtil.getInstance().loadProfilesById(rows.map { it.followerId }) { contactsAdapter.setList(rows) }
        // The count is set right away, while the list waits for the profile load. totalRows falls
        // back to the page size: 12 rows with no totalRows show "12位好友".
        binding?.friendCount?.text = "${item.data?.totalRows ?: rows.size}位好友"
        // This shows the empty-state view when the server returns zero rows.
        binding?.viewStub?.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
    }

    /** 新的关注申请数 */
    fun updateFollowApplyBadge(item: ResponseItem<MessageUnReadBean>?) {
        // A missing count becomes 0, which hides the badge.
        showNewFriendCount(item?.data?.followApplyCount ?: 0)
    }

    /** 新粉丝申请总数 */
    fun updateNewFansBadge(bean: ResponseItem<JsonObject?>?) {
        // A missing "total" key becomes 0, which hides the badge.
        showNewFriendCount(bean?.data?.get("total")?.asInt ?: 0)
    }

    /**
     * Both badge sources write the same text view, so whichever response arrives last decides what
     * it shows.
     */
    private fun showNewFriendCount(count: Int) {
        // Zero or a negative count hides the view, but the text is still updated.
        headerBinding?.newMessageText?.visibility = if (count > 0) View.VISIBLE else View.GONE
        headerBinding?.newMessageText?.text = count.toString()
    }

    /** 入群申请红点 */
    fun updateApplyBadge(response: ResponseItem<GroupChatApplyListBean>?, requestCode: Int) {
        // A missing response or count counts as 0, which hides the icon.
        headerBinding?.iconImage?.visibility = if ((response?.data?.count ?: 0) > 0) View.VISIBLE else View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Events are delivered on the main thread, so views can be touched here. Only events whose
        // activityClass names this fragment class are acted on; all others are ignored.
        if (event is RefreshFollowsAndFansEvent && event.activityClass == ContactsFragment::class.java) {
            requestFriends()
        } else if (event is MessageNewReadEvent && event.activityClass == ContactsFragment::class.java) {
            HttpUtil.getUnreadCount(this, false, 0, "")
        }
    }

    override fun onDestroy() {
        // This pairs with the register call in initData, so events stop once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentFriendsRecyclerViewBinding {
        return FragmentFriendsRecyclerViewBinding.inflate(inflater, container, attachToRoot)
    }
}
