/*
 * Shows the recent conversations for the home message tab and the IM popup, using the list logic
 * of BaseRecentContactFragment. The RecyclerView is created in code and added to
 * messageCenterFrame. initData registers with EventBus and the observers, then starts the society,
 * follow, shield and unread requests; the contact request waits for the welcome config. Unread
 * responses become system notice rows, group-apply counts set the selected state of
 * messageUserList, and tagged EventBus events restart single requests.
 */
package com.valvavia.sly.android.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.bean.MessageUnReadBean
import com.valvavia.sly.android.databinding.FragmentMessageCenterNewBinding
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.MessageNewReadEvent
import com.valvavia.sly.android.event.MessageRefreshEvent
import com.valvavia.sly.android.event.RefreshFollowsAndFansEvent
import com.valvavia.sly.android.event.UpdateShieldListEvent
import com.valvavia.sly.android.event.nim.UpdateTeamShieldEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.splay.android.bean.im.GroupChatApplyListBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 新版消息中心（首页消息 tab 与 IM 弹窗的最近会话页）
 */
class MessageCenterNewFragment : BaseRecentContactFragment<FragmentMessageCenterNewBinding>() {

    companion object {
        fun newInstance(): MessageCenterNewFragment = MessageCenterNewFragment()
    }

    /** 待处理的入群申请数 */
    var groupApplyCount: Int = 0

    /**
     * Kept so a second initView reuses the same RecyclerView instead of adding another one to the
     * frame.
     */
    private var recyclerView: RecyclerView? = null

    override fun initData() {
        EventBus.getDefault().register(this)
        registerObservers(true)
        // The welcome bot ("game baby") row needs its uid from the welcome config before the list is built.
        HttpUtil.getCommonConfigList(this, "mi_yoo_welcome_config", 0) { requestAllRecentContacts() }
        requestMySociety()
        requestFollowUids()
        requestShieldUids()
        requestUnread()
    }

    private fun requestUnread() {
        HttpUtil.getUnreadCount(this, false, 0, "")
    }

    override fun initView() {
        val frame = binding?.messageCenterFrame ?: return
        // On the first call a RecyclerView filling the frame is created and stored; later calls
        // take the stored one.
        val list = recyclerView ?: RecyclerView(frame.context).also {
            it.layoutManager = LinearLayoutManager(frame.context)
            frame.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            recyclerView = it
        }
        // The adapter is attached again on each call, including when the RecyclerView is reused.
        list.adapter = adapter
    }

    override fun refreshFilteredList() {
        // Here an empty list only hides the RecyclerView; no separate default view is toggled.
        refreshEmptyState()
    }

    /** 首页 ViewPager 滑动时的遮罩透明度 */
    fun updateMaskAlpha(offset: Float) {
        binding?.frameLayout?.alpha = offset
    }

    fun refreshEmptyState() {
        recyclerView?.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }

    /** 切回消息 tab：重新拉取未读和会话 */
    fun onMessageTabSelected() {
        requestUnread()
        refreshContactList()
    }

    fun onUnreadLoaded(item: ResponseItem<MessageUnReadBean>?) {
        // Missing notice data returns early, leaving the list and its visibility as they were.
        val notices = item?.data?.unreadCountVos ?: return
        systemNotices = notices.toMutableList()
        // Visibility is checked again after the notices are attached.
        attachSysMessageInfo(true)
        refreshEmptyState()
    }

    fun onGroupApplyLoaded(response: ResponseItem<GroupChatApplyListBean>?, requestCode: Int) {
        // A null response or count becomes 0, which clears the selected state below.
        groupApplyCount = response?.data?.count ?: 0
        // Any positive count marks the view as selected.
        binding?.messageUserList?.isSelected = groupApplyCount > 0
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when {
            event is UpdateShieldListEvent && event.activityClass == MessageCenterNewFragment::class.java -> {
                shieldPage = 1
                requestShieldUids()
            }
            event is RefreshFollowsAndFansEvent && event.activityClass == MessageCenterNewFragment::class.java -> {
                followPage = 1
                requestFollowUids()
            }
            event is UpdateTeamShieldEvent && event.activityClass == MessageCenterNewFragment::class.java ->
                updateTeamShieldTag()
            event is MessageNewReadEvent && event.activityClass == MessageCenterNewFragment::class.java ->
                requestUnread()
            // MessageRefreshEvent is handled only by this fragment, and RefreshRemarkEvent is not
            // handled here at all.
            event is MessageRefreshEvent && event.activityClass == MessageCenterNewFragment::class.java ->
                refreshContactList()
        }
    }

    override fun onDestroy() {
        // Same order as in MessageCenterFragment: observers and EventBus are released before
        // super.onDestroy.
        registerObservers(false)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentMessageCenterNewBinding {
        return FragmentMessageCenterNewBinding.inflate(inflater, container, attachToRoot)
    }
}
