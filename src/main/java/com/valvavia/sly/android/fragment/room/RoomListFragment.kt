/*
 * Shows one of several room lists in a single RecyclerView, picked by the tab key (one of the
 * LABEL_ constants) read from the arguments. initData and loadCurrentTab start requests through
 * HttpUtil, and the public update methods take ResponseItem results and mostly build a fresh
 * adapter with its empty view and click handlers. Most state lives in the arguments Bundle held in
 * mArgs, which the derived getters read and later calls extend. Row clicks become a mike request
 * on a BaseStartGameActivity, a call to clickCallback, or a view handed to mClickListener, while
 * checkedUsers and mCheckUpdateListener carry multi-selection.
 */
package com.valvavia.sly.android.fragment.room

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.room.MikeQueueAdapter
import com.valvavia.sly.android.adapter.room.UserListAdapter
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.bean.nimmessage.ShieldListBean
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.bean.room.PartyPlayMateBean
import com.valvavia.sly.android.bean.room.RoomBlackListBean
import com.valvavia.sly.android.bean.room.RoomManagerBean
import com.valvavia.sly.android.bean.room.RoomManagerConfig
import com.valvavia.sly.android.bean.room.RoomMikeQueueBean
import com.valvavia.sly.android.bean.room.RoomMuteBean
import com.valvavia.sly.android.bean.room.RoomMuteItem
import com.valvavia.sly.android.bean.room.RoomRankBean
import com.valvavia.sly.android.bean.room.RoomUserStatusBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.FragmentRoomListBinding
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.dialog.room.RoomUserActionPopup
import com.valvavia.sly.android.dialog.room.RoomUserOperPopup
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.RefreshRoomListPopupEvent
import com.valvavia.sly.android.event.room.PartyRoomInviteEvent
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.sly.android.view.widget.DrawableText
import com.valvavia.splay.android.popup.personal.UserAddPopup
import com.valvavia.splay.android.util.Utils
import com.valvavia.splay.android.view.UserGrowthLevel
import callback.DebouncedClickListener
import callback.AdapterActionListener
import callback.MikeQueueChangeListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.max

class RoomListFragment : VbBaseFragment<FragmentRoomListBinding>(), View.OnClickListener {
    companion object {
        const val TAG = "RoomListFragment"
        /**
         * Argument key under which callers put the tab label; initData copies it into mKey. A
         * value that matches no LABEL_ constant leaves the list with no loader and no footer.
         */
        const val KEY_ARG = "key"

        /**
         * The Bundle becomes the fragment's arguments as given. Besides KEY_ARG the code reads
         * roomId, hostId, roomType, darkTheme, userSelf, roomManager and the boolean flags such as
         * isHost, isMikeQueueEnable and isSelectingUserList from it.
         */
        fun newInstance(args: Bundle? = null): RoomListFragment = RoomListFragment().apply {
            arguments = args
        }

        /**
         * Tab keys are compared with mKey by string equality in initData, loadCurrentTab,
         * applyEvent and applyKeyword, so a caller must pass exactly one of these strings for any
         * loading to happen.
         */
        const val LABEL_ONLINE = "在线用户"
        const val LABEL_MIKE = "排麦"
        const val LABEL_MANAGER = "房管"
        const val LABEL_MUTE = "禁言"
        const val LABEL_OBSERVER = "旁观席"
        /**
         * 最近玩友
         */
        const val LABEL_RECENT_PLAYER = "最近玩友"

        /**
         * 最近聊天
         */
        const val LABEL_RECENT_CHAT = "最近聊天"

        /**
         * Handles a tap on the caller's own row in the mike footer. When the top activity is a
         * BaseStartGameActivity, it builds a MikeListBean.MikeBean whose nickname comes from
         * RemarkDBManager.getDisplayName given the queue nickname, then calls requestMike with 1
         * as the second argument. Any other activity passes the id to clickCallback. With no top
         * activity nothing happens.
         */
        private fun RoomListFragment.handleMikeQueueClick(mikeItem: RoomMikeQueueBean, view: View) {
            val activity = ActivityUtils.getTopActivity()
            if (activity == null) {
                return
            }
            if (activity is BaseStartGameActivity) {
                activity.apply {
                    val displayName = RemarkDBManager.getInstance()?.getDisplayName(mikeItem.userId?.toLongOrNull(), mikeItem.nickname)
                    val mikeBean: MikeListBean.MikeBean = MikeListBean.MikeBean()
                    mikeBean.avatar = mikeItem.avatar
                    mikeBean.nickname = displayName
                    mikeBean.userId = mikeItem.userId?.toLongOrNull()
                    // The queue item keeps its userId as a string; a null or non-numeric value
                    // parses to null and falls back to 0, so for example an id of "abc" is checked
                    // and requested as user 0.
                    mikeBean.banVoice = if (isVoiceBanned(mikeItem.userId?.toLongOrNull() ?: 0L)) 1 else 0
                    requestMike(mikeItem.userId?.toLongOrNull() ?: 0L, 1, mikeBean)
                }
            } else {
                clickCallback?.invoke(mikeItem.userId?.toLongOrNull() ?: 0L)
            }
        }

        /**
         * Only the remove button is handled. The row's userId is stored on the pressed view under
         * tag key Int.MAX_VALUE before the view goes to mClickListener, letting the listener read
         * which user the click belongs to from the view alone. Items that are not RoomMuteItem are
         * ignored and other view ids are only logged.
         */
        private fun RoomListFragment.onMuteItemChildClick(
            muteAdapter: RoomMuteAdapter,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int,
        ) {
            val data = adapter.getItemOrNull(position) as? RoomMuteItem
                ?: return
            when (view.id) {
                R.id.room_mute_remove -> {
                    view.setTag(Int.MAX_VALUE, data.userId)
                    mClickListener?.onClick(view)
                }
                else -> {
                    Log.i(muteAdapter.getTag(), "unknown setOnItemChildClickListener mute $view")
                }
            }
        }

        /**
         * Decides paging from the response captured when the callback was installed. Example with
         * pageSize 10 and totalRows 25: on page 2, 20 < 25, so page becomes 3 and loadRoomUsers
         * runs; on page 3, 30 >= 25 ends paging. A null response counts as 0 rows and ends at
         * once.
         */
        private fun RoomListFragment.onUserListLoadMore(
            response: ResponseItem<RoomBlackListBean>?,
            adapter: UserListAdapter,
        ) {
            val totalRows = response?.data?.totalRows ?: 0
            if (page * pageSize >= totalRows) {
                adapter.loadMoreModule.loadMoreEnd(true)
            } else {
                page++
                loadRoomUsers()
            }
        }

        /**
         * 房间成员 和 旁观席
         */
        private fun RoomListFragment.onUserListChildClick(
            adapter: UserListAdapter,
            brvahAdapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int,
        ) {
            // For the more_img button, requests the target's room status with
            // HttpUtil.getRoomUserStatus and saves the row in mArgs under temp and item.
            // showUserPopup reads that saved row, so the popup is about the user whose button was
            // pressed last. A row with a null userId is still saved but no status request is sent.
            when (view.id) {
                R.id.more_img -> {
                    val data = brvahAdapter.getItemOrNull(position) as? RoomBlackListBean.Rows
                        ?: return
                    data.userId?.let {
                        HttpUtil.getRoomUserStatus(this, roomId, it, 0, null)
                    }
                    mArgs?.apply {
                        val bundle = Bundle().apply {
                            putSerializable("item", data)
                        }
                        putBundle("temp", bundle)
                    }
                }
                else -> {
                    Log.i(adapter.getTag(), "unknown setOnItemChildClickListener userList $view")
                }
            }
        }

        /**
         * Runs after the differ swaps lists. It walks every index up to the longer list and
         * notifies each index whose items differ by equals, treating a missing item as null.
         * Example: old [A, B, C] and new [A, X, C, D] notify indices 1 and 3.
         */
        private fun notifyChangedItems(
            adapter: UserListAdapter,
            old: List<RoomBlackListBean.Rows>,
            new: List<RoomBlackListBean.Rows>) {
            val maxSize = max(old.size, new.size)
            for (i in 0 until maxSize) {
                val oldItem = old.getOrNull(i)
                val newItem = new.getOrNull(i)
                if (oldItem != newItem) {
                    adapter.notifyItemChanged(i)
                }
            }
        }

        /**
         * 最近聊天
         */
        private fun RoomListFragment.onRoomAvatarItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Rows whose profile is not valid are ignored, as are clicks with no top activity. In
            // selection mode the row is toggled through setAvatarChecked, which may refuse past
            // 20, and the position goes to onAdapterItemThree. Otherwise a row with t equal to 1
            // calls jumpTo(12) on a SlyActivity with the profile id as groupChatId, and any other
            // row passes its userId to clickCallback.
            if (ActivityUtils.getTopActivity() == null) {
                return
            }
            val data = adapter.getItemOrNull(position) as? RoomAvatarInfoBean
                ?: return
            if (data.userProfile?.valid != true) {
                return
            }
            if (isSelectingUserList()) {
                setAvatarChecked(data, !data.localChecked)
                mCheckUpdateListener?.onAdapterItemThree(position)
            } else if (data.t == 1) {
                val activity = activity as? SlyActivity
                activity?.jumpTo(12, Bundle().also { it.putString("groupChatId", data.userProfile?.id.toString()) })
            } else {
                clickCallback?.invoke(data.userId)
            }
        }

        /**
         * Same pattern as the mute list: the remove button carries the manager's userId under tag
         * key Int.MAX_VALUE to mClickListener, and other ids are only logged.
         */
        private fun RoomListFragment.onRoomManagerChildClick(
            managerAdapter: UpdateRoomManagerListAdapter,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int,
        ) {
            val data = adapter.getItemOrNull(position) as? RoomManagerBean
                ?: return
            when (view.id) {
                R.id.room_manager_remove -> {
                    view.setTag(Int.MAX_VALUE, data.userId)
                    mClickListener?.onClick(view)
                }
                else -> {
                    Log.i(managerAdapter.getTag(), "unknown setOnItemChildClickListener roomManager $view")
                }
            }
        }
    }

    /**
     * Shared selection keyed by profile id as a string. setAvatarChecked and setPartyMateChecked
     * keep it at no more than 20 entries, and refreshCheckedStates compares it with each row's
     * localChecked. While it is null the setters still flip localChecked but record nothing.
     */
    var checkedUsers: MutableMap<String, RoomAvatarInfoBean>? = null

    /**
     * The adapter the list shows now; null before the list has one.
     */
    fun getAdapter(): BaseQuickAdapter<*, *>? = binding?.roomList?.adapter as? BaseQuickAdapter<*, *>

    /**
     * Set from arguments in initData and the same object as the arguments, so the derived getters
     * return their defaults before then. Later calls add keys to it: temp from user-row clicks,
     * userSelf from setUserSelf and any extras passed to loadCurrentTab.
     */
    private var mArgs: Bundle? = null

    /**
     * True while the keyword is not empty. It hides the own-rank footer and makes an empty user
     * response show the stub instead of the list.
     */
    private var searching = false

    var mClickListener: DebouncedClickListener? = null

    var mCheckUpdateListener: AdapterActionListener? = null


    /**
     * Receives a user id when a row is tapped and the host is not a BaseStartGameActivity; most
     * paths send 0 when the id is missing.
     */
    var clickCallback: ((Long) -> Unit)? = null

    /**
     * Last count given to setRoomCount; only a change posts RefreshRoomListPopupEvent.
     */
    private var roomCount = 0

    /**
     * Set for LABEL_MIKE and for LABEL_ONLINE outside selection mode; updateUserSelfView and
     * updateHostOperViews return early while it is null. The manager footer is not kept here and
     * is found by id instead.
     */
    private var footerView: View? = null

    /**
     * Read in initData. Value 4 picks the viewer row layout for user lists, and value 1 hides hot
     * values in the user adapter and the own-rank score.
     */
    private var roomType: Int = 0

    /**
     * Latest ids from updateRoomUserIds, copied into superAdminIds of the user adapter showing now
     * and of each one built later.
     */
    private var managerIds: List<Long>? = null
    /**
     * Backs findViewCached; emptied in onDestroyView so no view of a destroyed hierarchy is handed
     * out.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): FragmentRoomListBinding = FragmentRoomListBinding.inflate(inflater, container, attachToRoot)

    /**
     * Tab key that every loader and update switch branches on; empty until initData runs.
     */
    var mKey: String = ""

    /**
     * 1-based page for the user and mute requests. It is reset to 1 by a new keyword or
     * loadCurrentTab and advanced only by onUserListLoadMore.
     */
    private var page = 1

    private var pageSize = 10

    private var keyword = ""

    /**
     * Tiers from AppUtil.getRoomManagerConfig, read once on first use. Indices 0, 1 and 2 give
     * growth levels and manager limits; when the list or an entry is missing, levels default to 5,
     * 8 and 10 and limits to 1, 2 and 3.
     */
    private val mRoomManagerLimit: List<RoomManagerConfig>? by lazy { AppUtil.getRoomManagerConfig() }

    /**
     * Recent chats keyed by profile id, kept in insertion order. requestChatList adds or replaces
     * entries and never removes them, and the keyword filter reads from it, so a search covers
     * every chat loaded so far.
     */
    val chatList: LinkedHashMap<Long, RoomAvatarInfoBean> by lazy { LinkedHashMap() }

    /**
     * Ids compared with play-mate user ids as strings to set localFollowed. It starts from
     * AppUtil.getFollowList and is replaced by updateShieldList.
     */
    private var shieldedUserIds: List<String> = AppUtil.getFollowList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Registration follows the view: onDestroyView unregisters, so a recreated view registers
        // again without a double registration, and events reach onMessageEvent only while a view
        // exists.
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // Cached views belong to the view just destroyed and must not be reused by the next one.
        clearViewCache()
    }

    /**
     * Only PartyRoomInviteEvent on the LABEL_RECENT_PLAYER tab is handled, on the main thread.
     * Each adapter item is cast to PartyPlayMateBean, and a null event userId matches every row.
     * localEnable becomes true for type 1 and false otherwise, and only rows whose value changes
     * are redrawn; for example, a type-1 event for a row already enabled notifies nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent is PartyRoomInviteEvent) {
            if (mKey == LABEL_RECENT_PLAYER) {
                val adapter = binding?.roomList?.adapter as? StBaseAdapter<*, *>
                adapter?.let {
                    it.data.forEachIndexed { index, data ->
                        if ((data as PartyPlayMateBean).userId == messageEvent.userId || messageEvent.userId == null) {
                            val enable = messageEvent.type == 1
                            if (enable != data.localEnable) {
                                data.localEnable = enable
                                it.notifyItemChanged(index)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Installs the search box handler for the online, recent player and recent chat tabs; other
     * tabs leave the box as it is. Only the online tab shows the box, while the other two hide it
     * but still keep a handler. Each handler resets keyword, searching and page before it reloads.
     */
    override fun applyEvent() {
        if (binding == null) {
            return
        }
        val searchView = binding?.searchUser
        if (mKey == LABEL_ONLINE) {
            searchView?.visibility = View.VISIBLE
            searchView?.setDarkMode(true)
            searchView?.doAfterTextChanged = {
                keyword = it
                searching = it.isNotEmpty()
                page = 1

                (binding?.roomList?.adapter as? UserListAdapter)?.apply {
                    // The load-more callback holds the response it was made with, so it is removed
                    // before the reload; the page-1 response installs a new one with the fresh
                    // total.
                    loadMoreModule?.setOnLoadMoreListener(null)
                }
                loadRoomUsers()
            }
        } else if (mKey == LABEL_RECENT_PLAYER) {
            searchView?.visibility = View.GONE
            searchView?.setDarkMode(true)
            searchView?.doAfterTextChanged = {
                keyword = it
                searching = it.isNotEmpty()
                page = 1
                (binding?.roomList?.adapter as? UserListAdapter)?.apply {
                    loadMoreModule?.setOnLoadMoreListener(null)
                }
                loadRecentPlayers()
            }
        } else if (mKey == LABEL_RECENT_CHAT) {
            searchView?.visibility = View.GONE
            searchView?.setDarkMode(true)
            searchView?.doAfterTextChanged = {
                keyword = it
                searching = it.isNotEmpty()
                page = 1
                (binding?.roomList?.adapter as? UserListAdapter)?.apply {
                    loadMoreModule?.setOnLoadMoreListener(null)
                }
                requestChatList(1)
            }
        }
    }

    /**
     * Checking is refused with a toast once 20 users are selected, but unchecking always goes
     * through. Example: with 20 keys, checking a 21st user returns before localChecked changes,
     * while unchecking one leaves 19. Afterwards every row with the same profile id is redrawn,
     * and each adapter item is cast to RoomAvatarInfoBean.
     */
    fun setAvatarChecked(t: RoomAvatarInfoBean, checked: Boolean) {
        if (checked) {
            if ((checkedUsers?.keys?.size ?: 0) >= 20) {
                GameToast.showPlainToast("最多选中20人")
                return
            }
            checkedUsers?.put(t.userProfile?.id.toString(), t)
        } else {
            checkedUsers?.remove(t.userProfile?.id.toString())
        }
        t.localChecked = checked
        (binding?.roomList?.adapter as? StBaseAdapter<*, *>)?.apply {
            data.forEachIndexed { index, rbt ->
                if ((rbt as RoomAvatarInfoBean).userProfile?.id == t.userProfile?.id) {
                    notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Applies the same limit of 20 as setAvatarChecked, but stores a new RoomAvatarInfoBean built
     * from the play mate and keyed by its loaded profile id. This way checkedUsers holds only
     * RoomAvatarInfoBean values, whichever tab made the selection. Checking needs a non-null
     * userId.
     */
    fun setPartyMateChecked(t: PartyPlayMateBean, checked: Boolean) {
        if (checked) {
            if ((checkedUsers?.keys?.size ?: 0) >= 20) {
                GameToast.showPlainToast("最多选中20人")
                return
            }
            checkedUsers?.put(t.localUserProfile?.id.toString(), RoomAvatarInfoBean().apply {
                followerId = t.userId!!
                userProfile = t.localUserProfile
                localChecked = checked
            })
        } else {
            checkedUsers?.remove(t.localUserProfile?.id.toString())
        }
        t.localChecked = checked
        (binding?.roomList?.adapter as? StBaseAdapter<*, *>)?.apply {
            data.forEachIndexed { index, rbt ->
                if ((rbt as PartyPlayMateBean).localUserProfile?.id == t.localUserProfile?.id) {
                    notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Rebuilds the queue adapter on each call and reports the queue size through setRoomCount.
     * updateHostOperViews runs last because it reads the adapter just installed to find the
     * caller's own place in the queue.
     */
    fun updateMikeQueue(response: ResponseItem<List<RoomMikeQueueBean>>?, size: Int) {
        setRoomCount(response?.data?.size ?: 0)
        val listView = binding?.roomList
        if (listView != null) {
            val mikeQueueAdapter = MikeQueueAdapter(
                R.layout.item_view_mike_queue,
                response?.data?.toMutableList(),
                isHost,
                isRoomManager
            )
            var emptyView: View? = null
            val hostActivity = activity as? BaseActivity
            val normal = SizeUtils.dp2px(16f)
            var top = normal * 10
            // A host whose queue is disabled gets the room_mike_list_host layout, with its open
            // button routed to onClick. Everyone else gets the shared empty view. The bottom
            // margin is ten times 16dp for the shared view and 16dp for the host layout.
            if (isMikeQueueEnable || !isHost) {
                emptyView = hostActivity?.getEmptyView(
                    R.mipmap.ic_room_list_empty,
                    "暂无排麦记录"
                )
            } else {
                top = normal

                emptyView = LayoutInflater.from(context)
                    .inflate(R.layout.room_mike_list_host, null, false)

                val openButton: View? = emptyView?.findViewById(R.id.btn_open_mike_queue)

                openButton?.setOnClickListener(this)
            }
            if (emptyView != null) {
                mikeQueueAdapter.setEmptyView(emptyView)
                val p = emptyView.layoutParams as? ViewGroup.MarginLayoutParams
                p?.setMargins(normal, normal, normal, top)
                emptyView.layoutParams = p
            }
            // Same mike request as handleMikeQueueClick, except that the check uses this
            // fragment's activity rather than the top activity, and the id is parsed with toLong
            // on a non-null assertion.
            mikeQueueAdapter.setOnItemClickListener(object : StBaseAdapter.DebouncedItemClickListener() {
                override fun onDebouncedItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    val data = adapter.getItemOrNull(position) as? RoomMikeQueueBean ?: return

                    if (activity is BaseStartGameActivity) {
                        val startGameActivity = activity as BaseStartGameActivity
                        val displayName = RemarkDBManager.getInstance()?.getDisplayName(data.userId?.toLongOrNull(), data.nickname)
                        val mikeBean: MikeListBean.MikeBean = MikeListBean.MikeBean()
                        mikeBean.avatar = data.avatar
                        mikeBean.nickname = displayName
                        mikeBean.userId = data.userId?.toLongOrNull()
                        mikeBean.banVoice = if (startGameActivity.isVoiceBanned(data.userId!!.toLong())) 1 else 0
                        startGameActivity.requestMike(data.userId!!.toLong(), 1, mikeBean)
                    } else {
                        clickCallback?.invoke(data.userId?.toLongOrNull() ?: 0L)
                    }
                }
            })
            // Join sends operation 1 with the whole bean, and leave sends only the user id; both
            // give up on a null userId. Neither edits the adapter here, so the shown queue changes
            // through removeMikeQueueItem or the next updateMikeQueue.
            mikeQueueAdapter.setOnMyClickListener(object : MikeQueueChangeListener {
                override fun onMikeQueueJoin(mikeQueueBean: RoomMikeQueueBean) {
                    mikeQueueBean.userId ?: return
                    HttpUtil.operateMikeQueue(this@RoomListFragment, roomId, 1, mikeQueueBean)
                }

                override fun onMikeQueueLeave(mikeQueueBean: RoomMikeQueueBean) {
                    val targetUserId = mikeQueueBean.userId ?: return
                    HttpUtil.removeMikeQueue(this@RoomListFragment, roomId, targetUserId)
                }
            })
            listView.adapter = mikeQueueAdapter
        }

        updateHostOperViews()
    }

    /**
     * Each call replaces the adapter with this response's rows, or an empty list when there are
     * none, and reports totalRows rather than the row count through setRoomCount. No load-more
     * callback is set, so page is not advanced for this list.
     */
    fun updateRoomMuteList(response: ResponseItem<RoomMuteBean>?) {
        setRoomCount(response?.data?.totalRows ?: 0)
        val listView = binding?.roomList ?: return
        val muteAdapter = RoomMuteAdapter(response?.data?.rows ?: mutableListOf())
        muteAdapter.addChildClickViewIds(
            R.id.room_mute_remove,
        )

        val hostActivity = activity as? BaseActivity
        val emptyView = hostActivity?.getEmptyView(
            R.mipmap.ic_room_list_empty,
            "暂无禁言"
        )
        if (emptyView != null) {
            muteAdapter.setEmptyView(emptyView)
            val p = emptyView.layoutParams as? ViewGroup.MarginLayoutParams
            val normal = SizeUtils.dp2px(16f)
            p?.setMargins(normal, normal, normal, normal * 10)
            emptyView.layoutParams = p
        }
        muteAdapter.setOnItemClickListener(object : StBaseAdapter.DebouncedItemClickListener() {
            override fun onDebouncedItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Looks at the top activity instead of this fragment's host. RoomMuteItem already
                // carries a Long userId, so nothing is parsed.
                val activity = ActivityUtils.getTopActivity()
                if (activity == null) {
                    return
                }
                val data = adapter.getItemOrNull(position) as? RoomMuteItem
                    ?: return
                if (activity is BaseStartGameActivity) {
                    activity.apply {
                        val displayName = RemarkDBManager.getInstance()?.getDisplayName(data.userId, data.userProfile?.displayName)
                        val mikeBean: MikeListBean.MikeBean = MikeListBean.MikeBean()
                        mikeBean.avatar = data.userProfile?.avatar
                        mikeBean.nickname = displayName
                        mikeBean.userId = data.userId
                        mikeBean.banVoice = if (isVoiceBanned(data.userId!!)) 1 else 0
                        requestMike(data.userId!!, 1, mikeBean)
                    }
                } else {
                    clickCallback?.invoke(data.userId ?: 0L)
                }
            }
        })

        muteAdapter.setOnItemChildClickListener(listener = { adapter, view, position ->
            onMuteItemChildClick(muteAdapter, adapter, view, position)
        })
        listView.adapter = muteAdapter
    }

    /**
     * A failed response keeps the previous ids. On success the ids are stored even when no user
     * adapter is showing, so updateRoomUserList can hand them to an adapter it builds later; an
     * adapter that is showing is fully redrawn.
     */
    fun updateRoomUserIds(response: ResponseItem<List<Long>>?) {
        if (response?.isSuccess != true) {
            return
        }
        managerIds = response.data
        (binding?.roomList?.adapter as? UserListAdapter)?.apply {
            superAdminIds = managerIds
            notifyDataSetChanged()
        }
    }

    /**
     * Serves both the first page and later pages, told apart by page. During a search an empty
     * result swaps the list for the stub and leaves the adapter and count untouched. Outside a
     * search an empty result falls through to the adapter's empty view.
     */
    fun updateRoomUserList(response: ResponseItem<RoomBlackListBean>?) {
        if (searching && response?.data?.rows.isNullOrEmpty()) {
            binding?.stub?.visibility = View.VISIBLE
            binding?.roomList?.visibility = View.GONE
        } else {
            binding?.stub?.visibility = View.GONE
            binding?.roomList?.visibility = View.VISIBLE
            setRoomCount(response?.data?.totalRows ?: 0)
            if (page == 1) {
                // In selection mode the host row is dropped, and users listed in the roomManager
                // argument stay in the list but are marked unavailable, which the item click
                // checks before it toggles a row.
                val list = if (isSelectingUserList()) response?.data?.rows?.filterNot {
                    it.userId == hostId
                }?.onEach {
                    if (roomManagerIds.contains(it.userId?.toString())) {
                        it.available = false
                    }
                } else {
                    response?.data?.rows
                }
                // roomType 4 takes precedence over selection mode, so a viewer list in selection
                // mode still uses item_view_viewer_list.
                val canUseRecycle = if (roomType == 4) {
                    R.layout.item_view_viewer_list
                } else if (isSelectingUserList()) {
                    R.layout.item_view_select_user_list
                } else {
                    R.layout.item_view_user_list
                }
                val existsAdapter = binding?.roomList?.adapter as? UserListAdapter
                // A page-1 refresh into an adapter with the same layout is applied as a diff and
                // returns early. The listeners and empty view installed when that adapter was
                // built stay in place; the load-more callback takes this response's total.
                if (existsAdapter != null && existsAdapter.layoutResId == canUseRecycle) {
                    existsAdapter.setDiffNewData(list?.toMutableList())
                    existsAdapter.loadMoreModule.setOnLoadMoreListener {
                        onUserListLoadMore(response, existsAdapter)
                    }
                    return
                }
                // Stable ids, highlight mode 1 and hideHot are set only on a newly built adapter,
                // so a reused adapter keeps the values it was built with.
                val listView = binding?.roomList ?: return
                val listAdapter = UserListAdapter(canUseRecycle, list?.toMutableList(), hostId)

                listAdapter.setHasStableIds(true)
                listAdapter.highlightMode = 1
                listAdapter.hideHot = roomType == 1
                listAdapter.superAdminIds = managerIds

                listAdapter.addChildClickViewIds(
                    R.id.more_img
                )

                if (!listAdapter.hasEmptyView()) {
                    val hostActivity = activity as? BaseActivity
                    hostActivity?.let {
                        val emptyView = it.getEmptyView(
                            R.mipmap.ic_room_list_empty,
                            "暂无用户"
                        )
                        if (emptyView != null) {
                            listAdapter.setEmptyView(emptyView)
                            val p = emptyView.layoutParams as? ViewGroup.MarginLayoutParams
                            val normal = SizeUtils.dp2px(16f)
                            p?.setMargins(normal, normal, normal, normal)
                            emptyView.layoutParams = p
                        }
                    }
                }
                // This callback keeps the current response, so its totalRows decides where paging
                // ends until a page-1 response replaces the callback.
                listAdapter.loadMoreModule.setOnLoadMoreListener {
                    onUserListLoadMore(response, listAdapter)
                }
                listAdapter.setOnItemClickListener(object : StBaseAdapter.DebouncedItemClickListener() {
                    override fun onDebouncedItemClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        // Selection is handled in the onItemClick override below, so this
                        // debounced path returns in selection mode and otherwise only requests the
                        // mike or calls clickCallback.
                        if (isSelectingUserList()) {
                            return
                        }
                        val data = adapter.getItemOrNull(position) as? RoomBlackListBean.Rows
                            ?: return
                        if (activity is BaseStartGameActivity) {
                            val startGameActivity = activity as BaseStartGameActivity
                            val displayName = RemarkDBManager.getInstance()?.getDisplayName(data.userId, data.nickname)
                            val mikeBean: MikeListBean.MikeBean = MikeListBean.MikeBean()
                            mikeBean.avatar = data.avatar
                            mikeBean.nickname = displayName
                            mikeBean.userId = data.userId
                            mikeBean.banVoice = if (startGameActivity.isVoiceBanned(data.userId!!)) 1 else 0
                            // Unlike the other lists, this one passes the row's userType as the
                            // second argument to requestMike instead of 1.
                            startGameActivity.requestMike(data.userId ?: 0L, data.userType, mikeBean)
                        } else {
                            clickCallback?.invoke(data.userId ?: 0L)
                        }
                    }

                    override fun onItemClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        super.onItemClick(adapter, view, position)
                        // Toggles the check box and the row's checked flag, then counts all
                        // checked rows and reports that count, not the position, through
                        // onAdapterItemThree. A row is skipped when its profile is marked invalid
                        // or available is false; a null profile counts as enabled. Example: with
                        // two rows checked, tapping a third reports 3.
                        if (isSelectingUserList()) {
                            val data = adapter.getItemOrNull(position) as? RoomBlackListBean.Rows ?: return
                            val checkBox = view.findViewById<ImageView>(R.id.iv_check_box)
                            var selectCount = 0
                            checkBox?.isEnabled = data.userProfile?.valid != false
                            if (checkBox?.isEnabled == false || data.available == false) {
                                return
                            }
                            val selected = !checkBox.isSelected
                            checkBox.isSelected = selected
                            data.checked = selected
                            listAdapter.data.forEach {
                                if (it.checked) {
                                    selectCount++
                                }
                            }
                            mCheckUpdateListener?.onAdapterItemThree(selectCount)
                        }
                    }
                })
                listAdapter.setOnItemChildClickListener(listener = { adapter, view, position ->
                    onUserListChildClick(listAdapter, adapter, view, position)
                })
                // Rows are the same item when userId matches and unchanged when equals holds.
                // Clearing the differ's listeners first leaves exactly one list listener, which
                // calls notifyChangedItems after each diff.
                listAdapter.setDiffCallback(object : DiffUtil.ItemCallback<RoomBlackListBean.Rows>() {
                    override fun areItemsTheSame(
                        oldItem: RoomBlackListBean.Rows,
                        newItem: RoomBlackListBean.Rows
                    ): Boolean = oldItem.userId == newItem.userId

                    override fun areContentsTheSame(
                        oldItem: RoomBlackListBean.Rows,
                        newItem: RoomBlackListBean.Rows
                    ): Boolean = oldItem == newItem
                })
                listAdapter.getDiffer().clearAllListListener()
                listAdapter.getDiffer().addListListener { old, new ->
                    notifyChangedItems(listAdapter, old, new)
                }
                listView.adapter = listAdapter
            } else {
                // Later pages are appended to the showing adapter and its load-more state is
                // completed. Rows arriving while no UserListAdapter is showing are dropped.
                response?.data?.rows?.let {
                    (binding?.roomList?.adapter as? UserListAdapter)?.addData(it)
                }
                (binding?.roomList?.adapter as? UserListAdapter)?.loadMoreModule?.loadMoreComplete()
            }
        }
    }

    /**
     * Fills the own-rank footer from the RoomRankBean stored by setUserSelf. The footer is hidden
     * when there is none or while searching. Status 1 or 3 counts as official: it shows the status
     * label and hides the fan card, growth level, member level, society block and badge.
     */
    private fun updateUserSelfView() {
        val footer = footerView ?: return
        val userSelf = mArgs?.getSerializable("userSelf") as? RoomRankBean
        if (userSelf == null) {
            footer.visibility = View.GONE
            return
        } else {
            footer.visibility = if (searching) View.GONE else View.VISIBLE
            val status = userSelf.userProfile?.status ?: 0
            val isOfficial = status == 1 || status == 3
            footer.findViewById<TextView>(R.id.tv_score)?.apply {
                this.visibility = if (roomType != 1) View.VISIBLE else View.GONE
                text = userSelf.hot.toString()
            }

            footer.findViewById<DrawableText>(R.id.my_ranking)?.apply {
                // Ranks below 1 show as 1, ranks under 100 are zero-padded to two digits, and
                // higher ranks are capped. Examples: 0 shows 01, 7 shows 07, 150 shows 99+.
                val rank = max(1, userSelf.rank)
                text = ""
                setBackgroundResource(0)
                text = if (rank > 99) {
                    "99+"
                } else {
                    String.format("%02d", rank)
                }
            }
            footer.findViewById<TextView>(R.id.user_status)?.apply {
                visibility = if (isOfficial) View.VISIBLE else View.GONE
                // Status 3 gets the first label, and status 1 gets the second.
                text = if (status == 3) "超管" else "官方"
            }

            // 头衔
            footer.findViewById<ImageView>(R.id.iv_user_tag).visibility = View.GONE

            // 头像框
            val avatar = footer.findViewById<Avatar>(R.id.my_head)
            GlideImageLoader.instance.displayPlaceholder(
                footer.context,
                userSelf.userProfile?.avatar,
                avatar?.getChildView(256) as ImageView?,
                R.drawable.place_holder_avatar
            )
            avatar?.setAvatarFrame(userSelf.userProfile?.avatarFrame, userSelf.userProfile?.status)

            // 名字
            userSelf.userProfile?.displayName?.let { name ->
                val colorInt = AppUtil.getMemberTextColor(
                    footer.context,
                    userSelf.userProfile?.member,
                    if (isOfficial) 4 else 1,
                    R.color.white)

                SpanUtils.with(footer.findViewById<TextView>(R.id.my_name)).append(name).apply {
                    setForegroundColor(colorInt)
                }.create()
            }

            footer.findViewById<View>(R.id.user_fan_level)?.apply {
                if (!TextUtils.isEmpty(userSelf.fansCard) && !isOfficial) {
                    visibility = View.VISIBLE
                    // The clamped level drives both the background drawable level of the team name
                    // and the image level of the team icon, so the two always match.
                    val idx = AppUtil.clampLevel(userSelf.level)
                    findViewById<TextView>(R.id.user_fan_team_name).apply {
                        text = userSelf.fansCard
                        background.level = idx
                    }
                    findViewById<ImageView>(R.id.user_fan_team_level).apply {
                        setImageLevel(idx)
                    }
                } else {
                    visibility = View.GONE
                }
            }

            // 用户成长等级
            footer.findViewById<UserGrowthLevel>(R.id.user_growth_level)?.apply {
                val idx = userSelf.userProfile?.simpleGrowthLevel ?: -1
                if (idx >= 0 && !isOfficial && userSelf.userProfile?.valid == true) {
                    visibility = View.VISIBLE
                    setImageLevel(idx)
                } else {
                    visibility = View.GONE
                }
            }

            val memberCode: String = userSelf.userProfile?.member ?: ""
            val levelCode = AppUtil.getMemberLevel(memberCode)
            // 会员等级
            if (levelCode > 0 && !isOfficial) {
                footer.findViewById<ImageView>(R.id.user_member)?.apply {
                    setImageLevel(levelCode)
                    visibility = View.VISIBLE
                }
            } else {
                footer.findViewById<ImageView>(R.id.user_member)?.visibility = View.GONE
            }

            // 社团
            footer.findViewById<View>(R.id.user_society)?.apply {
                // A missing society gives level -1, which hides the level image. The nameplate
                // shadow color is the entry of ic_society_level_shadow_color at that level; a
                // missing entry, or a value Color.parseColor rejects, leaves the shadow unset
                // instead of failing.
                val societyLevel = userSelf.userProfile?.society?.level ?: -1
                if (!isOfficial) {
                    visibility = View.VISIBLE
                } else {
                    // 超管
                    visibility = View.GONE
                }
                val nameplateView = findViewById<TextView>(R.id.user_society_nameplate)
                nameplateView?.let { v ->
                    val nameplate = userSelf.userProfile?.society?.nameplate
                    v.visibility = if (!TextUtils.isEmpty(nameplate)) View.VISIBLE else View.GONE
                    val shadowId = R.array.ic_society_level_shadow_color
                    val shadowColor = v.resources.getStringArray(shadowId).getOrNull(societyLevel)
                    try {
                        Color.parseColor(shadowColor)
                    } catch (ex: Exception) {
                        null
                    }?.apply {
                        v.setShadowLayer(1F, 0F, 0.5F, this)
                    }
                    v.text = userSelf.userProfile?.society?.nameplate
                    v.background?.level = societyLevel
                }
                val societyLevelView = findViewById<ImageView>(R.id.user_society_level)
                societyLevelView?.apply {
                    setImageLevel(societyLevel)
                    visibility = if (societyLevel >= 0) View.VISIBLE else View.GONE
                }
            }

            // 勋章
            val badge = userSelf.userProfile?.badge
            if (!TextUtils.isEmpty(badge) && !isOfficial) {
                footer.findViewById<View>(R.id.user_badge)?.visibility = View.VISIBLE
                GlideImageLoader.instance.displayPlaceholder(
                    footer.context,
                    userSelf.userProfile?.badge,
                    footer.findViewById<ImageView>(R.id.user_badge),
                    0
                )
            } else {
                footer.findViewById<View>(R.id.user_badge)?.visibility = View.GONE
            }

            // 性别 1:男 2:女
            footer.findViewById<ImageView>(R.id.iv_gender)?.apply {
                when (userSelf.userProfile?.gender) {
                    1 -> {
                        visibility = View.VISIBLE
                        setImageResource(R.drawable.ic_man_dark)
                    }
                    2 -> {
                        visibility = View.VISIBLE
                        setImageResource(R.drawable.ic_women_dark)
                    }
                    else -> {
                        visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Needs the row saved under temp by the more_img click; without it nothing is shown. In a
     * BaseStartGameActivity the operator popup gets blacklist, on-mike and manager flags, each
     * true only when the status field is 1. Elsewhere the action popup is told whether the row is
     * the host (isSelf) and whether the current user is the host (isMyUser).
     */
    fun showUserPopup(response: ResponseItem<RoomUserStatusBean>?, userId: Long) {
        val item = response?.data
        val userInfo =
            mArgs?.getBundle("temp")?.getSerializable("item") as? RoomBlackListBean.Rows
                ?: return
        val activity = activity ?: return
        if (activity is BaseStartGameActivity) {
            val isOwnerRoom = activity.isRoomOwner(userInfo.userId)
            val isInBlackList = item?.isExistBlacklist == 1
            val isOnMic = item?.isExistMike == 1
            val isAdmin = item?.requestUser?.isManager == 1
            val popup = RoomUserOperPopup(activity, userInfo, isOwnerRoom, isInBlackList, isOnMic, isAdmin, roomType)
            popup.mClickFastListener = mClickListener
            popup.showPopup()
        } else {
            val isSelf = userInfo.userId == hostId
            val myUser = AppUtil.getCurrentUser()
            val isMyUser = (myUser?.uid == hostId)
            val isInBlackList = item?.isExistBlacklist == 1
            val popup = RoomUserActionPopup(
                activity,
                userInfo,
                isInBlackList,
                isSelf,
                isMyUser,
            )
            popup.mClickFastListener = mClickListener
            popup.showPopup()
        }
    }

    /**
     * Bundle.getLong gives 0 for a missing key, so the fallback to 0 matters only before initData
     * sets mArgs.
     */
    private val hostId: Long
        get() = mArgs?.getLong("hostId") ?: 0L

    internal val isDarkTheme: Boolean
        get() = mArgs?.getInt("darkTheme") == 1

    /**
     * Falls back to the string "0" when mArgs is not set yet or has no roomId.
     */
    internal val roomId: String
        get() = mArgs?.getString("roomId") ?: "0"

    val currentAdapter: BaseQuickAdapter<*, *>?
        get() = binding?.roomList?.adapter as? BaseQuickAdapter<*, *>

    /**
     * Redraws rows whose localChecked no longer matches checkedUsers. headerLayoutCount is added
     * to turn data indices into adapter positions. Play mates are looked up by userId and avatar
     * rows by profile id. It only sends notifications and leaves localChecked as it is.
     */
    private fun refreshCheckedStates() {
        currentAdapter?.run {
            data.forEachIndexed { index, rbt ->
                val finalIndex = index + headerLayoutCount
                when (rbt) {
                    is PartyPlayMateBean -> {
                        val enableUse = checkedUsers?.containsKey(rbt.userId.toString()) == true
                        if (enableUse != rbt.localChecked) {
                            notifyItemChanged(finalIndex)
                        }
                    }

                    is RoomAvatarInfoBean -> {
                        if ((checkedUsers?.containsKey(rbt.userProfile?.id?.toString()) == true) != rbt.localChecked) {
                            notifyItemChanged(finalIndex)
                        }
                    }
                }
            }
        }
    }

    /**
     * The layout manager reports that it cannot scroll vertically, so the RecyclerView never
     * scrolls its rows by itself; a fixed size is declared as well.
     */
    override fun initView() {
        logTag = TAG

        binding?.roomList?.run {
            setHasFixedSize(true)
            layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
                override fun canScrollVertically() = false
            }
        }
    }

    /**
     * Must run before any getter that reads mArgs. After requesting room info, it starts the tab's
     * loader. For the manager, mike and online tabs it adds a footer at the bottom of the root
     * layout, full width and wrap height with gravity 80, and gives the list 84dp of bottom
     * padding so the footer has room below the rows.
     */
    override fun initData() {
        mArgs = arguments
        mKey = arguments?.getString(KEY_ARG) ?: ""
        roomType = arguments?.getInt("roomType") ?: 0
        loadRoomInfo()
        Log.i(TAG, "mKey = $mKey.   mArgs = $mArgs")
        when (mKey) {
            LABEL_MANAGER -> {
                loadRoomManagers()
                val footer = LayoutInflater.from(context)
                    .inflate(R.layout.room_manager_footer, null, false)
                footer.findViewById<View>(R.id.room_manager_add)?.setOnClickListener(this)
                updateManagerFooter()
                binding?.layout?.addView(footer, FrameLayout.LayoutParams(-1, -2, 80))
                binding?.roomList?.setPadding(0, 0, 0, SizeUtils.dp2px(84f))
            }

            // The mike tab loads through loadRoomMutes, which requests getMikeQueue. The request
            // button goes to onClick, and footerView is kept so updateHostOperViews can fill the
            // footer when the queue arrives.
            LABEL_MIKE -> {
                loadRoomMutes()
                val footer = LayoutInflater.from(context)
                    .inflate(R.layout.room_mike_list_footer, null, false)
                footer.elevation = SizeUtils.dp2px(8f).toFloat()
                footer.findViewById<Button>(R.id.btn_request_mike_queue)?.setOnClickListener(this)
                binding?.layout?.let { root ->
                    val params = FrameLayout.LayoutParams(-1, -2, 80)
                    footer.elevation = SizeUtils.dp2px(8f).toFloat()
                    root.addView(footer, params)
                }
                footerView = footer
                binding?.roomList?.setPadding(0, 0, 0, SizeUtils.dp2px(84f))
            }

            LABEL_MUTE -> {
                loadRoomBlackList()
            }

            LABEL_OBSERVER -> {
                loadRoomUsers()
            }

            // The footer is built only outside selection mode. updateUserSelfView runs before the
            // footer is attached, so a userSelf already in the arguments shows at once. The search
            // box margins are adjusted only in this case.
            LABEL_ONLINE -> {
                loadRoomUsers()
                if (!isSelectingUserList()) {
                    val footer = LayoutInflater.from(context)
                        .inflate(R.layout.room_user_list_footer, null, false)
                    footer.elevation = SizeUtils.dp2px(8f).toFloat()
                    footer.findViewById<View>(R.id.gift)?.setOnClickListener(this)
                    footerView = footer
                    updateUserSelfView()
                    binding?.layout?.let { root ->
                        val params = FrameLayout.LayoutParams(-1, -2, 80)
                        footer.elevation = SizeUtils.dp2px(8f).toFloat()
                        root.addView(footer, params)
                    }
                    // 拦截点击，避免穿透到下层列表
                    footer.setOnClickListener { }
                    footerView = footer
                    val params = binding?.searchUser?.layoutParams as? ViewGroup.MarginLayoutParams
                    params?.topMargin = 0
                    params?.bottomMargin = SizeUtils.dp2px(14f)
                    binding?.searchUser?.layoutParams = params
                }
                binding?.roomList?.setPadding(0, 0, 0, SizeUtils.dp2px(84f))
            }

            LABEL_RECENT_PLAYER -> {
                loadRecentPlayers()
            }

            LABEL_RECENT_CHAT -> {
                requestChatList()
            }
        }
    }

    /**
     * Stores even null data; updateUserSelfView then hides the footer.
     */
    fun setUserSelf(response: ResponseItem<RoomRankBean>?) {
        mArgs?.putSerializable("userSelf", response?.data)
        updateUserSelfView()
    }

    /**
     * Orders by onlineTs, newest first, and treats a missing profile as 0. Example: timestamps 100
     * and 300 sort as 300 then 100, and rows without a profile go last.
     */
    private fun compareOnlineTs(old: PartyPlayMateBean?, new: PartyPlayMateBean?): Int {
        val oldTs = old?.localUserProfile?.onlineTs ?: 0L
        val newTs = new?.localUserProfile?.onlineTs ?: 0L
        return newTs.compareTo(oldTs)
    }

    /**
     * Builds the play mate adapter at once from the response. Separately, when a token is set and
     * there are ids, it starts a forced profile load. The callback looks up whichever
     * StBaseAdapter is showing when it arrives, attaches a copied UserProfile to each matching
     * row, sorts the rows by onlineTs and redraws them all. Until then rows have no profile, and
     * their taps are ignored because the click handler needs a valid profile.
     */
    fun updatePartyPlayMate(response: ResponseItem<List<PartyPlayMateBean>>?, totalCount: Int) {
        val rows = response?.data
        val userIds = ArrayList<Long>()
        rows?.forEach { data ->
            userIds.add(data.userId!!)
            // 检查关注状态
            data.localFollowed = isInShieldList(data.userId.toString())
        }
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token) && userIds.isNotEmpty()) {
            UserProfileUtil.getInstance().loadProfilesById(userIds, forceRefresh = true, callback = { profiles ->
                (binding?.roomList?.adapter as? StBaseAdapter<*, *>)?.apply {
                    (data as List<PartyPlayMateBean>).forEach { cur ->
                        profiles.forEach {
                            if (cur.userId == it.userid) {
                                val userProfile = UserProfile()
                                userProfile.copyFrom(it)
                                cur.localUserProfile = userProfile
                            }
                        }
                    }
                    // 按用户活跃状态排序
                    (data as MutableList<PartyPlayMateBean>).sortWith { old, new ->
                        compareOnlineTs(old, new)
                    }
                    notifyDataSetChanged()
                }
            })
        }
        val listView = binding?.roomList ?: return
        val playMateAdapter = UpdatePartyPlayMateAdapter(rows.orEmpty().toMutableList(), this)
        val hostActivity = activity as? BaseActivity
        // The icon and text depend on whether a keyword is set, so an empty search result looks
        // different from having no play mates.
        val fillView = hostActivity?.let {
            val isKeywordEmpty = TextUtils.isEmpty(keyword)
            val hint = if (isKeywordEmpty) "暂无玩友" else it.getString(R.string.str_search_empty_text)
            it.getEmptyView(if (isKeywordEmpty) R.drawable.ic_empty_lh2 else R.drawable.ic_empty_find, hint)
        }
        if (fillView != null) {
            playMateAdapter.setEmptyView(fillView)
            val p = fillView.layoutParams as? ViewGroup.MarginLayoutParams
            val normal = SizeUtils.dp2px(16f)
            p?.setMargins(normal, normal, normal, normal * 5)
            fillView.layoutParams = p
        }
        playMateAdapter.addChildClickViewIds(
            R.id.action_btn,
        )
        playMateAdapter.setOnItemChildClickListener(object : StBaseAdapter.DebouncedItemChildClickListener() {
            override fun onDebouncedItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val data = adapter.getItemOrNull(position) as? PartyPlayMateBean
                    ?: return
                // Rows already marked localFollowed pass the click to mCheckUpdateListener; the
                // others open UserAddPopup, which needs the host to be a SlyActivity. On
                // USER_ADD_SUCCESS with a RoomAvatarInfoBean for the same follower id,
                // localFollowed becomes true only when relation is above 1. The row is redrawn
                // whenever the result is a RoomAvatarInfoBean.
                if (data.localFollowed) {
                    mCheckUpdateListener?.onItemChildClick(adapter, view, position)
                } else {
                    val followPopup = UserAddPopup(hostActivity as SlyActivity, data.userId!!)
                    followPopup.mCallback = androidx.core.util.Consumer { pair ->
                        if (pair.first == UserAddPopup.CallbackType.USER_ADD_SUCCESS.value) {
                            // 更新关注状态
                            (pair.second as? RoomAvatarInfoBean)?.apply {
                                if (data.userId == followerId) {
                                    data.localFollowed = relation > 1
                                }
                                playMateAdapter.notifyItemChanged(position)
                            }
                        }
                    }
                    followPopup.show()
                }
            }
        })
        playMateAdapter.setOnItemClickListener(object : StBaseAdapter.DebouncedItemClickListener() {
            override fun onDebouncedItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val activity = ActivityUtils.getTopActivity() ?: return
                val data = adapter.getItemOrNull(position) as? PartyPlayMateBean
                    ?: return
                if (data.localUserProfile?.valid != true) {
                    return
                }
                // In selection mode the row is toggled and its position reported. Otherwise the
                // tap becomes a mike request in a BaseStartGameActivity or goes to clickCallback,
                // and both need a non-null userId.
                if (isSelectingUserList()) {
                    setPartyMateChecked(data, !data.localChecked)
                    mCheckUpdateListener?.onAdapterItemThree(position)
                } else if (activity is BaseStartGameActivity) {
                    val displayName = RemarkDBManager.getInstance()?.getDisplayName(data.userId, data.localUserProfile?.displayName)
                    val mikeBean: MikeListBean.MikeBean = MikeListBean.MikeBean()
                    mikeBean.avatar = data.localUserProfile?.avatar
                    mikeBean.nickname = displayName
                    mikeBean.userId = data.userId
                    mikeBean.banVoice = if (activity.isVoiceBanned(data.userId!!)) 1 else 0
                    activity.requestMike(data.userId!!, 1, mikeBean)
                } else {
                    clickCallback?.invoke(data.userId!!)
                }
            }
        })
        listView.adapter = playMateAdapter
    }

    /**
     * The new adapter is installed before the empty text is chosen because canAddManager counts
     * the rows of the adapter in the list, which is then this response's size. When canAddManager
     * is true, the empty view shows the growth-level text with the first tier's level (default 5);
     * otherwise it shows the plain empty text. updateManagerFooter runs last for the same reason.
     */
    fun updateRoomManagerList(response: ResponseItem<List<RoomManagerBean>>?, totalRows: Int) {
        setRoomCount(response?.data?.size ?: 0)
        val listView = binding?.roomList
        if (listView != null) {
            val roomManagerAdapter = UpdateRoomManagerListAdapter(response?.data.orEmpty().toMutableList())
            roomManagerAdapter.addChildClickViewIds(
                R.id.room_manager_remove,
            )
            listView.adapter = roomManagerAdapter
            val hostActivity = activity as? BaseActivity
            val fillView = hostActivity?.let {
                val hint = when (canAddManager()) {
                    true -> "你当前个人成长等级不足${mRoomManagerLimit?.firstOrNull()?.growthLevel ?: 5}级\n无法添加房管哦~"
                    false -> "暂无房管"
                }
                it.getEmptyView(R.mipmap.ic_room_list_empty, hint)
            }
            if (fillView != null) {
                roomManagerAdapter.setEmptyView(fillView)
                val p = fillView.layoutParams as? ViewGroup.MarginLayoutParams
                val normal = SizeUtils.dp2px(16f)
                p?.setMargins(normal, normal, normal, normal * 10)
                fillView.layoutParams = p
            }
            roomManagerAdapter.setOnItemClickListener(object : StBaseAdapter.DebouncedItemClickListener() {
                override fun onDebouncedItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    val activity = ActivityUtils.getTopActivity()
                    if (activity == null) {
                        return
                    }
                    val data = adapter.getItemOrNull(position) as? RoomManagerBean
                        ?: return
                    if (activity is BaseStartGameActivity) {
                        activity.apply {
                            val displayName = RemarkDBManager.getInstance()?.getDisplayName(data.userId, data.userProfile?.displayName)
                            val mikeBean: MikeListBean.MikeBean = MikeListBean.MikeBean()
                            mikeBean.avatar = data.userProfile?.avatar
                            mikeBean.nickname = displayName
                            mikeBean.userId = data.userId
                            mikeBean.banVoice = if (isVoiceBanned(data.userId!!)) 1 else 0
                            requestMike(data.userId!!, 1, mikeBean)
                        }
                    } else {
                        clickCallback?.invoke(data.userId ?: 0L)
                    }
                }
            })
            roomManagerAdapter.setOnItemChildClickListener(listener = { adapter, view, position ->
                onRoomManagerChildClick(roomManagerAdapter, adapter, view, position)
            })
        }
        updateManagerFooter()
    }

    /**
     * Finds the manager footer by id in the fragment's view, so it does nothing before the view
     * exists or on tabs without that footer.
     */
    private fun updateManagerFooter() {
        val rootView = this.view ?: return
        rootView.findViewById<TextView>(R.id.room_manager_footer_hint)?.let { footerText ->
            val userModel = AppUtil.getCurrentUser()
            val level = userModel?.growth_level ?: 0
            // Picks the limit from the user's growth tier. With the default tiers, level 3 or 7
            // gives 1, level 9 gives 2, and level 12 gives 3.
            val limit = if (level < (mRoomManagerLimit?.getOrNull(1)?.growthLevel ?: 8)) {
                mRoomManagerLimit?.getOrNull(0)?.limit ?: 1
            } else if (level < (mRoomManagerLimit?.getOrNull(2)?.growthLevel ?: 10)) {
                mRoomManagerLimit?.getOrNull(1)?.limit ?: 2
            } else {
                mRoomManagerLimit?.getOrNull(2)?.limit ?: 3
            }
            footerText.text = footerText.context.getString(R.string.room_manager_footer_hint, level, limit)
            // 得超过清除等级才负责显示hint
            val clearLimit = mRoomManagerLimit?.firstOrNull()?.growthLevel ?: 5
            // The hint is hidden below the first tier level; with defaults, level 4 hides it and
            // level 5 shows it.
            footerText.visibility = if (level < clearLimit) View.GONE else View.VISIBLE
        }
        // The add button is enabled only while canAddManager returns false.
        rootView.findViewById<View>(R.id.room_manager_add)?.run {
            // 达到可添加房管上限
            isEnabled = !(canAddManager())
        }
    }

    /**
     * Every click bound to this fragment is forwarded unchanged; the listener tells the clicks
     * apart by view id.
     */
    override fun onClick(v: View?) {
        mClickListener?.onClick(v)
    }

    /**
     * Acts only for type 1 and a non-null user. The adapter removes the entry that equals the
     * given bean, so a bean that matches none leaves the list as it is.
     */
    fun removeMikeQueueItem(type: Int, removedUser: RoomMikeQueueBean?) {
        if (type != 1 || removedUser == null) {
            return
        }
        val mikeQueueAdapter = binding?.roomList?.adapter as? MikeQueueAdapter

        mikeQueueAdapter?.remove(removedUser)
    }

    /**
     * Returns true when the user is below the first tier level, or when the rows in the current
     * adapter have reached the limit of the user's tier. Examples with defaults: level 4 always
     * gives true; level 6 with 1 manager gives true; level 9 with 1 gives false; level 9 with 2
     * gives true.
     */
    private fun canAddManager(): Boolean {
        val userModel = AppUtil.getCurrentUser()
        val userLevel = userModel?.growth_level ?: 0
        val managerCount = (binding?.roomList?.adapter as? BaseQuickAdapter<*, *>)?.data?.size ?: 0

        val limitLevel = mRoomManagerLimit?.firstOrNull()?.growthLevel ?: 5
        if (userLevel >= limitLevel) {
            if (userLevel < (mRoomManagerLimit?.getOrNull(1)?.growthLevel ?: 8) &&
                managerCount >= (mRoomManagerLimit?.getOrNull(0)?.limit ?: 1)
            ) {
                return true
            }
            if (userLevel < (mRoomManagerLimit?.getOrNull(2)?.growthLevel ?: 10) &&
                managerCount >= (mRoomManagerLimit?.getOrNull(1)?.limit ?: 2)
            ) {
                return true
            }
            return managerCount >= (mRoomManagerLimit?.getOrNull(2)?.limit ?: 3)
        }
        return true
    }

    /**
     * Resets paging, merges any extras into mArgs so the flag getters see them, and reruns the
     * tab's loader. Unlike initData, it adds no footers and does not request room info again.
     */
    fun loadCurrentTab(extras: Bundle? = null) {
        page = 1
        extras?.run {
            mArgs?.putAll(extras)
        }
        when (mKey) {
            LABEL_ONLINE -> {
                loadRoomUsers()
            }

            LABEL_MIKE -> {
                loadRoomMutes()
            }

            LABEL_MANAGER -> {
                loadRoomManagers()
            }

            LABEL_MUTE -> {
                loadRoomBlackList()
            }

            LABEL_OBSERVER -> {
                loadRoomUsers()
            }
            LABEL_RECENT_PLAYER -> {
                loadRecentPlayers()
            }
            LABEL_RECENT_CHAT -> {
                requestChatList()
            }
        }
    }

    /**
     * Reloads only when the keyword differs or force is set. A repeated call with the same keyword
     * just resyncs the selection marks through refreshCheckedStates. For tabs other than chat,
     * players and online, the keyword is stored but nothing reloads.
     */
    fun applyKeyword(keyword: String, force: Boolean = false) {
        if (!TextUtils.equals(keyword, this.keyword) || force) {
            this.keyword = keyword
            searching = keyword.isNotEmpty()
            page = 1
            (binding?.roomList?.adapter as? StBaseAdapter<*, *>)?.apply {
                loadMoreModule?.setOnLoadMoreListener(null)
            }
            if (mKey == LABEL_RECENT_CHAT) {
                requestChatList(1)
            } else if (mKey == LABEL_RECENT_PLAYER) {
                loadRecentPlayers()
            } else if (mKey == LABEL_ONLINE) {
                loadRoomUsers()
            }
        } else {
            refreshCheckedStates()
        }
    }

    /**
     * requestId 0 loads recent contacts from the NIM message service and rebuilds chatList.
     * requestId 1 only filters the entries already in chatList by the keyword. Any other value
     * does nothing.
     */
    fun requestChatList(requestId: Int = 0) {
        Log.i(logTag, "requestChatList requestId=${requestId}")
        if (requestId == 0) {
            val cb: RequestCallbackWrapper<List<RecentContact>> =
                object : RequestCallbackWrapper<List<RecentContact>>() {
                    override fun onResult(
                        code: Int,
                        recents: List<RecentContact>?,
                        e: Throwable?
                    ) {
                        // Only code 200 with a list continues. Team sessions collect their contact
                        // ids, and other sessions are turned into user ids through
                        // AppUtil.getUidFromNimName; ids that do not parse are skipped. The
                        // ordered map keeps each user once, in contact order.
                        if (code == 200 && recents != null) {
                            val teamIds = mutableListOf<String>()
                            val userProfiles = LinkedHashMap<Long, UserProfileDBInfo?>()
                            for (recent in recents) {
                                if (recent.sessionType == SessionTypeEnum.Team) {
                                    // 群聊
                                    recent.contactId?.apply {
                                        teamIds.add(this)
                                    }
                                    continue
                                }
                                // 单聊
                                AppUtil.getUidFromNimName(recent.contactId).toLongOrNull()?.apply {
                                    userProfiles.put(this, null)
                                }
                            }
                            // The loading indicator stays up across both nested lookups, team info
                            // and then user profiles, and is hidden only in the profile callback
                            // just before updateChatList.
                            showLoadingSafely()
                            Utils.queryTeamInfo(teamIds) { groupChats ->
                                groupChats.forEach { chat ->
                                    chat.userProfile?.id?.let { chatList[it] = chat }
                                }
                                UserProfileUtil.getInstance().loadProfilesById(ArrayList(userProfiles.keys), callback = { profiles ->
                                    profiles.forEach { profile ->
                                        userProfiles[profile.userid] = profile
                                    }
                                    userProfiles.values.filterNotNull().forEach { info ->
                                        chatList[info.userid] = RoomAvatarInfoBean().also { bean ->
                                            bean.t = 0
                                            // Single-chat entries get t = 0 and a copied profile;
                                            // users whose profile did not load stay null in the
                                            // map and are left out.
                                            bean.userProfile = UserProfile().also { it.copyFrom(info) }
                                        }
                                    }
                                    hideLoading()
                                    updateChatList(chatList.values.toList())
                                })
                            }
                            return
                        }
                        LogUtils.d("MessageCenterNewActivity -> requestRecentContacts,recents is null")
                    }
                }

            NIMClient.getService(MsgService::class.java)
                .queryRecentContacts(MsgTypeEnum.notification)
                .setCallback(cb)
        } else if (requestId == 1) {
            // An entry matches when its id equals the keyword, or when its display name, nickname
            // or remark name contains the keyword.
            val newList = chatList.values.filter {
                val profile = it.userProfile
                TextUtils.equals(profile?.id.toString(), keyword) ||
                    profile?.displayName?.contains(keyword) == true ||
                    profile?.nickname?.contains(keyword) == true ||
                    RemarkDBManager.getInstance()?.getDisplayName(profile?.id, profile?.displayName)
                        ?.contains(keyword) == true
            }
            updateChatList(newList)
        }
    }

    /**
     * Requests the shield list only when a token is set, passing page along with the fixed
     * arguments 1 and 500.
     */
    fun loadRoomHistory(page: Int = 0) {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token))
            HttpUtil.getShieldList(this, page, 1, 500)
    }

    /**
     * Sends the play mate search for the current keyword and the shield list request together. The
     * answers arrive separately, and updateShieldList reapplies localFollowed to whatever rows are
     * showing.
     */
    fun loadRecentPlayers(page: Int = 0) {
        HttpUtil.getRecentPlayMates(this, keyword, page)
        loadRoomHistory(page)
    }

    fun loadRoomUsers(page: Int = 0) {
        // Paging comes from the fields this.page and this.pageSize; the page parameter is passed
        // on separately, both to the user request and to the manager id request.
        HttpUtil.getRoomUserList(this, roomId, this.page, this.pageSize, page, type = 1, keyword = keyword)
        HttpUtil.getRoomManagerIds(this, roomId, page)
    }

    /**
     * Posts RefreshRoomListPopupEvent only on change; for example, two calls with 5 post once.
     */
    private fun setRoomCount(count: Int) {
        if (roomCount != count) {
            roomCount = count
            EventBus.getDefault().post(RefreshRoomListPopupEvent())
        }
    }

    private fun loadRoomManagers() {
        HttpUtil.getRoomManagerList(this, roomId, 0, null)
    }

    private fun loadRoomMutes(page: Int = 0) {
        HttpUtil.getMikeQueue(this, roomId, page)
    }

    private fun loadRoomBlackList(page: Int = 0) {
        HttpUtil.getRoomMuteList(this, roomId, this.page, this.pageSize, page)
    }

    private fun loadRoomInfo() {
        HttpUtil.getPartyInfo(this, roomId, 0)
    }

    /**
     * Always builds a new adapter. layoutIds keys 0 and 1 map to the recent chat and group chat
     * layouts, using the dark variants when darkTheme is 1.
     */
    fun updateChatList(newList: List<RoomAvatarInfoBean>?) {
        Log.i(logTag, "updateChatList ${newList?.map { it.userProfile?.displayName }?.joinToString(",")}")
        val listView = binding?.roomList ?: return
        val layoutIds = SparseIntArray()
        layoutIds.put(0, if (isDarkTheme) R.layout.item_view_recent_chat_dark else R.layout.item_view_recent_chat)
        layoutIds.put(1, if (isDarkTheme) R.layout.item_view_group_chat_dark else R.layout.item_view_group_chat)
        val recentChatAdapter = UpdateChatListAdapter(newList.orEmpty().toMutableList(), this, layoutIds)
        recentChatAdapter.setHasStableIds(true)
        val hostActivity = activity as? BaseActivity
        val emptyView = hostActivity?.let {
            val icon = if (TextUtils.isEmpty(keyword)) R.drawable.ic_empty_lh2 else R.drawable.ic_empty_find
            val hint = if (TextUtils.isEmpty(keyword)) {
                "最近没有聊天哦"
            } else {
                it.getString(R.string.str_search_empty_text)
            }
            it.getEmptyView(icon, hint)
        }
        if (emptyView != null) {
            recentChatAdapter.setEmptyView(emptyView)
            val p = emptyView.layoutParams as? ViewGroup.MarginLayoutParams
            val normal = SizeUtils.dp2px(16f)
            p?.setMargins(normal, normal, normal, normal * 5)
            emptyView.layoutParams = p
        }
        recentChatAdapter.addChildClickViewIds(
            R.id.action_btn,
        )
        recentChatAdapter.setOnItemChildClickListener(object : StBaseAdapter.DebouncedItemChildClickListener() {
            override fun onDebouncedItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                mCheckUpdateListener?.onItemChildClick(adapter, view, position)
            }
        })
        // This list uses a plain item click listener rather than the debounced one the other lists
        // use, and routes taps to onRoomAvatarItemClick.
        recentChatAdapter.setOnItemClickListener { adapter, view, position ->
            onRoomAvatarItemClick(adapter, view, position)
        }
        listView.adapter = recentChatAdapter
    }

    private fun isInShieldList(followId: String): Boolean {
        return shieldedUserIds.contains(followId)
    }

    /**
     * A response without rows changes nothing. Otherwise the ids replace shieldedUserIds, and if
     * an StBaseAdapter is showing, its data is treated as play mates, their flags are recomputed
     * and the list is redrawn.
     */
    fun updateShieldList(response: ResponseItem<ShieldListBean>?, totalRows: Int = 0) {
        val rows = response?.data?.rows ?: return
        shieldedUserIds = rows

        val adapter = binding?.roomList?.adapter as? StBaseAdapter<*, *> ?: return
        refreshFollowedFlags(adapter.data as? MutableList<PartyPlayMateBean>)
        adapter.notifyDataSetChanged()
    }

    private fun refreshFollowedFlags(rows: List<PartyPlayMateBean>?) {
        rows?.forEach {
            it.localFollowed = isInShieldList(it.userId.toString())
        }
    }

    fun setCheckUpdateListener(checkUpdateListener: AdapterActionListener) {
        mCheckUpdateListener = checkUpdateListener
    }

    /**
     * These flags are read live from mArgs, so extras merged by loadCurrentTab take effect on the
     * next update call; a missing key reads as false.
     */
    private val isGuestOnMike: Boolean
        get() = mArgs?.getBoolean("isGuestOnMike") ?: false

    private val isHost: Boolean
        get() = mArgs?.getBoolean("isHost") ?: false

    private val isMikeQueueEnable: Boolean
        get() = mArgs?.getBoolean("isMikeQueueEnable") == true

    private val isRoomManager: Boolean
        get() = mArgs?.getBoolean("isRoomManager") == true

    fun isSelectingUserList(): Boolean = mArgs?.getBoolean("isSelectingUserList") == true

    /**
     * String ids from the roomManager argument; updateRoomUserList compares them with each userId
     * converted to a string.
     */
    private val roomManagerIds: Set<String>
        get() = mArgs?.getStringArrayList("roomManager")?.toSet() ?: LinkedHashSet()

    /**
     * Works only on footerView, which means the mike footer. For a host it wires the clear and
     * close buttons and shows the host controls only while the queue is enabled.
     */
    private fun updateHostOperViews() {
        val footer = footerView ?: return
        if (isHost) {
            footer.findViewById<TextView>(R.id.tv_clear_queue)?.apply {
                setOnClickListener(this@RoomListFragment)
            }
            footer.findViewById<TextView>(R.id.tv_close_queue)?.apply {
                setOnClickListener(this@RoomListFragment)
            }
            footer.findViewById<View>(R.id.ll_top_right_host_oper)?.apply {
                visibility = if (isMikeQueueEnable) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        } else {
            footer.findViewById<View>(R.id.ll_top_right_host_oper)?.apply {
                visibility = View.GONE
            }

            val userAdapter = binding?.roomList?.adapter as? MikeQueueAdapter
            // findSelfPosition chooses between the caller's own queue row and the request button.
            // The row shows a 1-based place, so index 0 shows 1.
            val pos = userAdapter?.findSelfPosition() ?: -1
            if (pos >= 0) {
                footer.findViewById<View>(R.id.btn_request_mike_queue)?.apply {
                    this.visibility = View.GONE
                }
                footer.findViewById<View>(R.id.ll_item_view_mike_queue)?.apply {
                    this.visibility = View.VISIBLE

                    val mikeAdapter = userAdapter!!
                    val data = mikeAdapter.data[mikeAdapter.findSelfPosition()] as RoomMikeQueueBean
                    val status = data.userProfile?.status ?: 0
                    val isOfficial = status == 1 || status == 3
                    // 排号位置
                    findViewById<TextView>(R.id.mike_position).text = "${mikeAdapter.findSelfPosition() + 1}"

                    val avatar = findViewById<Avatar>(R.id.my_head)
                    GlideImageLoader.instance.displayPlaceholder(
                        context,
                        data.avatar,
                        avatar.getChildView(256) as ImageView,
                        R.drawable.place_holder_avatar
                    )
                    avatar.setAvatarFrame(data.userProfile?.avatarFrame, data.userProfile?.status)
                    findViewById<TextView>(R.id.user_status)?.apply {
                        visibility = if (isOfficial) View.VISIBLE else View.GONE
                        text = if (status == 3) "超管" else "官方"
                    }
                    data.nickname?.let { nickname ->
                        // 昵称
                        val name = RemarkDBManager.getInstance()?.getDisplayName(
                            data.userId?.toLongOrNull(),
                            nickname
                        ) ?: nickname
                        val colorInt = AppUtil.getMemberTextColor(
                            context,
                            data.userProfile?.member,
                            if (isOfficial) 4 else 1,
                            R.color.white)

                        SpanUtils.with(findViewById<TextView>(R.id.my_name)).append(name).apply {
                            setForegroundColor(colorInt)
                        }.create()
                    }
                    // 用户成长等级
                    findViewById<UserGrowthLevel>(R.id.user_growth_level)?.apply {
                        visibility = View.GONE
                    }
                    findViewById<View>(R.id.user_society)?.apply {
                        visibility = View.GONE
                    }
                    findViewById<ImageView>(R.id.user_badge)?.apply {
                        visibility = View.GONE
                    }
                    setOnClickListener {
                        handleMikeQueueClick(data, it)
                    }
                    //操作按钮
                    findViewById<View>(R.id.ll_oper)?.run {
                        // Remove and top controls are shown only to room managers, and both
                        // forward the pressed view to mClickListener.
                        isVisible = isRoomManager
                    }
                    findViewById<ImageView>(R.id.iv_remove)?.apply {
                        setOnClickListener {
                            mClickListener?.onClick(it)
                        }
                    }
                    findViewById<Button>(R.id.btn_top)?.apply {
                        setOnClickListener {
                            mClickListener?.onClick(it)
                        }
                    }
                    data.userProfile?.gender
                    // 性别
                    findViewById<ImageView>(R.id.iv_gender)?.apply {
                        visibility = View.GONE
                    }

                    val feeCard = data.userProfile?.member ?: ""
                    AppUtil.getMemberLevel(feeCard)
                    findViewById<ImageView>(R.id.user_member)?.visibility = View.GONE
                }
            } else {
                footer.findViewById<View>(R.id.ll_item_view_mike_queue)?.apply {
                    this.visibility = View.GONE
                }
                footer.findViewById<Button>(R.id.btn_request_mike_queue)?.apply {
                    // Disabled when the guest is already on mike or the queue is closed. The
                    // closed-queue text takes precedence, so when both hold, the button shows the
                    // closed text and stays disabled.
                    isEnabled = when {
                        isGuestOnMike -> false
                        !isMikeQueueEnable -> false
                        else -> true
                    }
                    text = when {
                        !isMikeQueueEnable -> "房间已关闭排麦"
                        isGuestOnMike -> "你已上麦"
                        else -> "立即排麦"
                    }
                    this.visibility = View.VISIBLE
                    setOnClickListener(this@RoomListFragment)
                }
            }
        }
    }

    /**
     * Looks a view up once in the fragment's view and keeps it until clearViewCache. A miss is not
     * cached, so an id that is absent now is searched for again on the next call.
     */
    override fun findViewCached(id: Int): View? {
        val cached = viewCache[id]
        if (cached != null) {
            return cached
        }
        val found = getView()?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    override fun clearViewCache() = viewCache.clear()
}
