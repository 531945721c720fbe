/*
 * Shows one user's intimate-friend list in a RecyclerView backed by IntimateFriendAdapter; the
 * userSelf argument marks the list as the viewer's own. Loading is a fixed chain keyed by state
 * numbers. State 2 fetches the level configs, stores them sorted on the adapter and then triggers
 * state 0. State 0 fetches the list, shows or hides the invite footer and loads the users'
 * profiles into the adapter. State 1 is the unbind result routed back by ShipDeleteCallback; on
 * success it posts IntimateFriendEvent on EventBus, which this fragment receives itself and
 * answers with a list reload. The owner can long-press a row to unbind it, and tapping a row opens
 * a web page for that relationship.
 */
package com.valvavia.sly.android.fragment.mine

import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import callback.ChatListListener
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.InviteIntimacyActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.bean.IntimateConfigBean
import com.valvavia.sly.android.bean.IntimateFriendsBean
import com.valvavia.sly.android.bean.ShipValueBean
import com.valvavia.sly.android.databinding.FragmentIntimateFriendBinding
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.IntimateUnbindPopupView
import com.valvavia.sly.android.event.IntimateFriendEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.ViewUtils
import base.HttpClient
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus

/**
 * 亲密好友列表
 */
class IntimateFriendFragment : VbBaseFragment<FragmentIntimateFriendBinding>() {

    /**
     * Whose list is shown; read from the arguments in onViewReady, sent as shipUserId and added to
     * the profile lookup.
     */
    private var userId: String? = null
    /**
     * Set in onViewReady. The adapter reads it on each bind, but the lazy adapter reads it only
     * once, when it is created.
     */
    var userSelf: Boolean? = null

    /**
     * Created on first access, which happens in onViewReady after userSelf has been set. The
     * long-click unbind handler is registered only if userSelf is true at that moment, so reading
     * adapter any earlier would leave the handler out.
     */
    private val adapter by lazy {
        val fragment = this@IntimateFriendFragment
        val result = IntimateFriendAdapter(fragment)
        if (userSelf == true) {
            // A long press opens the unbind menu. Its unbind button opens a confirm popup, and
            // UnbindClickListener sends the delete for the captured position only when the confirm
            // button is pressed. Returning true consumes the long press.
            result.setOnItemLongClickListener { adapter, view, position ->
                val activity = ActivityUtils.getTopActivity() ?: return@setOnItemLongClickListener false
                val unbindView = IntimateUnbindPopupView(activity)
                unbindView.mClickFastListener = (object : DebouncedClickListener() {
                    override fun onDebouncedClick(v: View?) {
                        when (v?.id) {
                            R.id.unbind -> {
                                val popupView = CommonPopupV2(
                                    ActivityUtils.getTopActivity(),
                                    "解绑亲密关系",
                                    "解绑后你与Ta亲密关系的所有数据将被清空，确定要解绑吗？",
                                    "取消",
                                    "解绑"
                                )
                                popupView.setClickListener(UnbindClickListener(fragment, result, position))
                                popupView.showWithArgs()
                            }
                        }
                    }
                })
                unbindView.showUnbindDialog()
                true
            }
        }
        // Opens the relationship web page for the tapped row, passing the row's shipUserId and
        // relationship id as query parameters.
        result.setOnItemClickListener { adapter, view, position ->
            val url = HttpUtil.buildIgameUrl("/commonh5/relationship/connected") +
                    "?shipUserId=${result.data.get(position).shipUserId}" +
                    "&userFriendshipId=${result.data.get(position).id}"
            val context = ActivityUtils.getActivityByContext(getContext())
            WebViewActivity.start(context!!, url)
        }
        result
    }

    /**
     * Width shared by every row and the footer: the shorter screen edge minus SizeUtils.dp2px(12f) taken
     * twice. It is computed once, when the fragment is built.
     */
    val itemWidth = ViewUtils.minEdge - SizeUtils.dp2px(12f) * 2

    /**
     * Reads the arguments, attaches the adapter and registers for EventBus. userSelf falls back to
     * false when the bundle or the key is missing. Registration is guarded because EventBus
     * rejects registering the same subscriber twice.
     */
    override fun onViewReady() {
        logTag = "IntimateFriend"
        userId = arguments?.getString("userId")
        userSelf = arguments?.getBoolean("userSelf", false) ?: false
        Log.i(logTag, "userId = $userId, mSelf = $userSelf")

        binding?.also {
            it.recyclerView?.also {
                it.setHasFixedSize(true)
                it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.VERTICAL, false)
                it.adapter = adapter
            }
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Invite action of the footer. For the owner it opens the invite screen at once, adding the
     * shown user's id, avatar and name unless that profile's id equals the current user's uid. For
     * someone else's list it first requests the ship value for userId. With no top activity
     * nothing happens, not even the click report.
     */
    fun onInviteClick(view: View) {
        val activity = ActivityUtils.getTopActivity() ?: return
        if (userSelf == true) {
            val extras = Bundle()
            val profile = adapter.userInfos.get(userId?.toLongOrNull())
            if (profile?.userid != AppUtil.getCurrentUser()?.uid) {
                extras.putString("user_id", userId)
                extras.putString("user_avatar", profile?.avatar)
                extras.putString("user_name", profile?.displayName)
            }
            InviteIntimacyActivity.start(activity, extras)
        } else {
            userId?.let { HttpUtil.requestShipValue(this, it) }
        }
        // 点击埋点：个人中心-亲密好友-邀请好友
        EventReporter.trackClick(
            view = view,
            category = "亲密关系",
            label = "个人中心-亲密好友",
            value = "邀请好友"
        )
    }

    /**
     * Pull-to-refresh restarts the whole chain from the config request, not just the list.
     */
    override fun applyEvent() {
        binding?.also {
            it.refreshLayout?.setOnRefreshListener { requestData(2) }
        }
    }

    override fun initData() {
        requestData(2)
    }

    /**
     * Stops the pull-to-refresh animation when a request ends.
     */
    override fun end(state: Int) {
        super.end(state)
        binding?.also {
            it.refreshLayout?.finishRefresh()
        }
    }

    /**
     * Ignores the delay it is given and always passes 750 ms to the base implementation.
     */
    override fun showLoading(delay: Long) {
        super.showLoading(750L)
    }

    /**
     * State 0 posts the list request with shipUserId (when userId is set) and limit 10. State 2
     * posts the config request with no parameters, and any other state sends nothing. The second
     * argument to RequestParams.build is whether a token is stored.
     */
    override fun requestData(state: Int) {
        super.requestData(state)
        when (state) {
            0 -> {
                // 亲密好友列表
                val url = HttpUtil.buildApiUrl("/japi/social/ship/list")
                val param = ArrayMap<String, String?>()
                if (!TextUtils.isEmpty(userId)) {
                    param["shipUserId"] = userId
                }
                param["limit"] = "10"
                val params = HashMap<String, String?>()
                params.putAll(param)
                Log.i("requestData", "onSuccess begin ${IntimateFriendsBean::class.java}")
                HttpClient.post(
                    url,
                    RequestParams.build(params, !TextUtils.isEmpty(SharedPreferenceUtil.token)),
                    ShipListCallback(this, state, url)
                )
            }
            2 -> {
                // 获取亲密好友等级配置
                val url = HttpUtil.buildApiUrl("/japi/social/ship/config")
                val params = HashMap<String, String>()
                Log.i("requestData", "onSuccess begin ${List::class.java}")
                HttpClient.post(
                    url,
                    RequestParams.build(params, !TextUtils.isEmpty(SharedPreferenceUtil.token)),
                    ShipConfigCallback(this, state, url)
                )
            }
            else -> {}
        }
    }

    /**
     * Reloads only the list and keeps the current configs.
     */
    fun refreshData() {
        requestData(0)
    }

    override fun <T> updateData(data: ResponseItem<T>?, state: Int) {
        super.updateData(data, state)
        when (state) {
            0 -> {
                // A missing body counts as not full, so a failed list request clears the rows with
                // setList(null) and still shows the invite footer.
                var full = false
                val bean = data?.data as? IntimateFriendsBean
                adapter.setList(bean?.ships)
                bean?.apply {
                    full = isFull == 1
                }
                updateFooterView(!full)
                // 获取用户信息
                val uids = mutableSetOf<String>()
                userId?.also { uids.add(it) }
                bean?.ships?.forEach {
                    it.userId?.also { uids.add("$it") }
                    it.shipUserId?.also { uids.add("$it") }
                }
                val uidList = uids.toList()
                UserInfoLoader.getInstance().fetchUsers(
                    uidList,
                    object : ChatListListener {
                        override fun onChatListLoaded(result: List<UserProfileDBInfo>) {
                            // The map is rebuilt from this result alone, then every row rebinds so
                            // avatars and names appear.
                            adapter.userInfos.clear()
                            result.forEach { data ->
                                adapter.userInfos.put(data.userid, data)
                            }
                            adapter.notifyDataSetChanged()
                        }
                    }
                )
            }
            1 -> {
                // Only code 0 counts as success. The posted event comes back to onMessageEvent
                // here, which reloads the list so the removed row disappears.
                if (data?.code == 0) {
                    GameToast.showSuccessToast("解绑成功")
                    EventBus.getDefault().post(IntimateFriendEvent())
                }
            }
            2 -> {
                // Sorted ascending by level because the adapter's config scan depends on that
                // order. A null or non-list body leaves configs null, and the list request still
                // follows.
                adapter.configs = (data?.data as? MutableList<IntimateConfigBean>)?.sortedWith(LevelComparator())?.toList()
                refreshData()
            }
            else -> {}
        }
    }

    /**
     * With check true a placeholder footer built from the row layout is added; with false every
     * footer is removed.
     */
    private fun updateFooterView(check: Boolean) {
        if (getContext() == null) return
        adapter.apply {
            if (check) {
                // Lets the footer show even when the list has no rows.
                this.footerWithEmptyEnable = true
                val layoutInflater = LayoutInflater.from(getContext())
                val itemView = layoutInflater.inflate(R.layout.item_view_mine_intimate, null)
                itemView.setBackgroundResource(R.drawable.ic_intimate_none)
                (itemView as? ViewGroup)?.children?.forEach {
                    if (it.id == R.id.intimate_name) {
                        (it as? TextView)?.text = "虚位以待"
                        it.visibility = View.VISIBLE
                    } else {
                        it.visibility = View.GONE
                    }
                }

                itemView.setOnClickListener { view -> this@IntimateFriendFragment.onInviteClick(view) }
                this.setFooterView(itemView)

                // Read after setFooterView; the 10dp top margin separates the footer from the row
                // above it.
                val layoutParam = itemView.layoutParams as? ViewGroup.MarginLayoutParams
                layoutParam?.also { param ->
                    param.topMargin = SizeUtils.dp2px(10f)
                }
                itemView.layoutParams = layoutParam
                // 根据图片宽高比动态设置子 View 尺寸
                ViewUtils.setSizeByRatio(itemView, 0.39880952f, itemWidth, true)
            } else {
                this.removeAllFooterView()
            }
        }
    }

    /**
     * Handles a ship-value response for someone else's list. A missing or negative ship means the
     * two users are not mutual friends, so a toast is shown instead. Otherwise the invite screen
     * opens, with extras added on the same rule as onInviteClick.
     */
    fun startInviteActivity(data: ResponseItem<ShipValueBean?>?) {
        val ship = data?.data?.ship ?: -1
        if (ship < 0) {
            GameToast.showUnusualToast("相互成为好友才可发起邀请哦~")
        } else {
            val activity = ActivityUtils.getTopActivity()
            val extras = Bundle()
            val profile = adapter.userInfos.get(userId?.toLongOrNull())
            if (profile?.userid != AppUtil.getCurrentUser()?.uid) {
                extras.putString("user_id", userId)
                extras.putString("user_avatar", profile?.avatar)
                extras.putString("user_name", profile?.displayName)
            }
            InviteIntimacyActivity.start(activity, extras)
        }
    }

    /**
     * Every IntimateFriendEvent, including the one this fragment posts after an unbind, reloads
     * the list on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event) {
            is IntimateFriendEvent -> {
                refreshData()
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the guarded registration in onViewReady.
        EventBus.getDefault().unregister(this)
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentIntimateFriendBinding {
        return FragmentIntimateFriendBinding.inflate(layoutInflater, container, attachToRoot)
    }

    companion object {

        /**
         * The arguments should carry "userId" as a String and "userSelf" as a Boolean, which
         * onViewReady reads.
         */
        fun newInstance(args: Bundle? = null): IntimateFriendFragment {
            val result = IntimateFriendFragment()
            result.arguments = args
            return result
        }
    }
}
