/*
 * Shows the message center's recent-contact list on top of BaseRecentContactFragment, which
 * provides the items, paging counters and request helpers used here. initData registers with
 * EventBus and the observers, then starts the contact, society, follow, shield and unread
 * requests. The response handlers pass their results to the base class. EventBus events tagged
 * with this class restart one of those requests. onDestroy undoes both registrations.
 */
package com.valvavia.sly.android.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvavia.sly.android.bean.MessageUnReadBean
import com.valvavia.sly.android.bean.nimmessage.ShieldListBean
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.bean.society.Society
import com.valvavia.sly.android.databinding.FragmentRecentContactStrangerBinding
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.MessageNewReadEvent
import com.valvavia.sly.android.event.RefreshFollowsAndFansEvent
import com.valvavia.sly.android.event.RefreshRemarkEvent
import com.valvavia.sly.android.event.UpdateShieldListEvent
import com.valvavia.sly.android.event.nim.UpdateTeamShieldEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 消息中心会话列表（好友/群聊/社团/系统通知）
 */
class MessageCenterFragment : BaseRecentContactFragment<FragmentRecentContactStrangerBinding>() {

    override fun initData() {
        EventBus.getDefault().register(this)
        registerObservers(true)
        requestAllRecentContacts()
        requestMySociety()
        requestFollowUids()
        requestShieldUids()
        // The empty string passes no shielded uids with the unread request.
        HttpUtil.getUnreadCount(this, false, 0, "")
    }

    override fun initView() {
        binding?.run {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = adapter
        }
    }

    override fun refreshFilteredList() {
        // The list and the default view are shown mutually exclusively, based only on whether
        // items is empty.
        val empty = items.isEmpty()
        binding?.recyclerView?.visibility = if (empty) View.GONE else View.VISIBLE
        binding?.defaultView?.visibility = if (empty) View.VISIBLE else View.GONE
    }

    /** 未读汇总：系统通知行 */
    fun handleUnReadResponse(item: ResponseItem<MessageUnReadBean>?) {
        // A response without unreadCountVos returns here and keeps the previous systemNotices.
        val notices = item?.data?.unreadCountVos ?: return
        // The notice list is replaced as a whole on each response before attachSysMessageInfo
        // runs.
        systemNotices = notices.toMutableList()
        attachSysMessageInfo()
    }

    @Suppress("UNCHECKED_CAST")
    fun updateMessageList(response: ResponseItem<MySocietyBean?>?, requestId: Int) {
        // The cast only widens the nullable type argument; generics are erased, so it performs no
        // runtime check.
        handleMySocietyLoaded(response as ResponseItem<MySocietyBean>?, requestId)
    }

    fun updateSocietyList(item: ResponseItem<List<Society>>?) {
        cacheSocieties(item)
    }

    fun onShieldListLoaded(response: ResponseItem<ShieldListBean>?) {
        handleShieldListLoaded(response)
    }

    /** 分页追加关注 uid，取完后刷新列表 */
    fun onFollowListLoaded(response: ResponseItem<ShieldListBean>?) {
        val data = response?.data ?: return
        // A missing rows list becomes empty, counts as a short page, and so ends paging and
        // refreshes the list.
        val rows = data.rows.orEmpty()
        // followIds only grows here, across all pages of one pass.
        followIds.addAll(rows)
        // 每页 200 条，满页则继续取下一页
        if (rows.size >= 200) {
            // Example: 450 follows arrive as 200, 200 and 50; the third, short page triggers
            // refreshContactList. Exactly 400 needs a third, empty page before the refresh.
            followPage++
            requestFollowUids()
        } else {
            refreshContactList()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when {
            // Each branch also checks activityClass, so events aimed at other screens are ignored.
            event is UpdateShieldListEvent && event.activityClass == MessageCenterFragment::class.java -> {
                // Resetting shieldPage to 1 makes requestShieldUids start again from the first
                // page.
                shieldPage = 1
                requestShieldUids()
            }
            event is RefreshFollowsAndFansEvent && event.activityClass == MessageCenterFragment::class.java -> {
                followPage = 1
                requestFollowUids()
            }
            event is UpdateTeamShieldEvent && event.activityClass == MessageCenterFragment::class.java ->
                updateTeamShieldTag()
            event is MessageNewReadEvent && event.activityClass == MessageCenterFragment::class.java ->
                HttpUtil.getUnreadCount(this, false, 0, "")
            event is RefreshRemarkEvent && event.activityClass == MessageCenterFragment::class.java ->
                binding?.recyclerView?.adapter?.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        // Observers and the EventBus subscription are removed before the base teardown, mirroring
        // initData.
        registerObservers(false)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentRecentContactStrangerBinding {
        return FragmentRecentContactStrangerBinding.inflate(inflater, container, attachToRoot)
    }
}
