/*
 * Searches users by keyword and shows them in a paged list, with follow and chat actions on each
 * row. Text changes reset page to 1 and call searchUsers, and showSearchResult takes the response.
 * On page 1 it replaces the list, on later pages it appends, and loadNextPage keeps requesting
 * until the total is covered. Each row's followedUser flag comes from isFollowed, which checks
 * blockedUsers. applyBlockedList replaces blockedUsers and re-derives the flags, so page, keyword
 * and blockedUsers are state shared by the listener, paging and result handlers.
 */
package com.valvavia.sly.android.activity

import androidx.core.util.Consumer
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.bean.nimmessage.P2PUserInfo
import com.valvavia.sly.android.bean.nimmessage.ShieldListBean
import com.valvavia.sly.android.bean.search.UserListBean
import com.valvavia.sly.android.databinding.ActivitySearchFriendsBinding
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.RefreshFollowsAndFansEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.TimeUtil
import com.valvavia.splay.android.activity.im.P2PChatActivity
import com.valvavia.splay.android.adapter.search.UserAdapter
import com.valvavia.splay.android.popup.personal.UserAddPopup

class SearchFriendsActivity : VbBaseActivity<ActivitySearchFriendsBinding>() {

    companion object Launcher {
        fun start(activity: Activity) {
            activity.startActivity(
                Intent(
                    activity,
                    SearchFriendsActivity::class.java
                )
            )
        }
    }

    /**
     * This is a 1-based page counter. A new keyword resets it to 1 and loadNextPage advances it.
     */
    private var page = 1
    private var pageSize = 20
    var keyword : String? = null
    /**
     * isFollowed checks ids against this list. It starts from AppUtil.getFollowList(), and
     * applyBlockedList replaces it.
     */
    private var blockedUsers : List<String>? = AppUtil.getFollowList()

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup) : ActivitySearchFriendsBinding = ActivitySearchFriendsBinding.inflate(inflater, container, true)

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(!isDarkTheme(), 0.2f)
            .fitsSystemWindows(false)
            .init()
    }

    override fun initView() {
        super.initView()
        viewBinding?.searchUserView?.apply {
            setDarkMode(isDarkTheme())
            // Empty text only hides the list and keeps the adapter data. Any other text starts a
            // fresh search from page 1.
            doAfterTextChanged = {
                if (TextUtils.isEmpty(it)) {
                    viewBinding?.recyclerView?.visibility = View.GONE
                } else {
                    page = 1
                    // trim(' ') strips only spaces, so tabs and newlines stay. Text of only spaces
                    // becomes an empty keyword, which searchUsers rejects with a toast.
                    keyword = it.trim(' ')
                    searchUsers()
                }
            }
            // Focus is requested once more 500 ms after setup, in addition to the immediate
            // request in initData.
            postDelayed(FocusRunnable(this), 500)
        }

        viewBinding?.recyclerView?.run {
            // Turning this off keeps the RecyclerView from saving or restoring its own state when
            // the activity is recreated.
            isSaveEnabled = false
            layoutManager = LinearLayoutManager(this@SearchFriendsActivity)
            itemAnimator = null
            // The qualifier is needed because, inside run, a bare adapter would mean the
            // RecyclerView's own adapter property.
            adapter = this@SearchFriendsActivity.adapter
        }
    }

    /**
     * Both validation failures show a toast and send nothing. The request uses the current page,
     * so callers set page before calling.
     */
    private fun searchUsers() {
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入你要搜索的内容")
        } else if (TimeUtil.containsSpecialChar(keyword)) {
            showToast("搜索关键词中不能包含\\ / : * ? \" < > | ;特殊字符")
        } else {
            keyword?.let {
                HttpUtil.searchUserList(this, it, page, pageSize)
            }
        }
    }

    /**
     * 加载更多(下一页)
     */
    private fun loadNextPage(it : UserListBean) {
        // Stops once the pages fetched cover the total. For example, page 3 × 20 = 60 >= 45 ends
        // the list. A null total counts as 0, so only one page is ever shown.
        if (page * pageSize >= (it.total ?: 0)) {
            // This marks the list as finished, so the load-more listener stops firing for this
            // keyword.
            adapter.loadMoreModule.loadMoreEnd(true)
        } else {
            page++
            searchUsers()
        }
    }

    fun showSearchResult(resp: ResponseItem<UserListBean>?) {
        // The list becomes visible even when resp or its data is null. In that case nothing else
        // changes, and a pending load-more is never completed.
        viewBinding?.recyclerView?.visibility = View.VISIBLE
        resp?.data?.let {
            // the current user is left out of the results
            val list = it.data?.filter { item ->
                return@filter !(item.id == AppUtil.getCurrentUser()?.uid)
            } as ArrayList<UserProfile>?
            applyFollowState(list)

            if (page == 1) {
                // The listener is registered again on every first page. It captures that page-1
                // bean, so loadNextPage compares against that response's total.
                adapter.loadMoreModule.setOnLoadMoreListener {
                    loadNextPage(it)
                }
                // The empty view is rebuilt on each first page with a fixed text. Because it is
                // inflated with a null parent, layout params from the XML root are not applied.
                LayoutInflater.from(Utils.getApp()).inflate(R.layout.search_empty, null)?.apply {
                    findViewById<TextView>(R.id.content)?.text = "暂无数据~"
                    adapter.setEmptyView(this)
                }

                adapter.setList(list)
            } else {
                // A null list on a later page adds nothing but still completes the loading state.
                list?.let {
                    adapter.addData(it)
                }
                adapter.loadMoreModule.loadMoreComplete()
            }
        }
    }

    private fun applyFollowState(list: List<UserProfile?>?) {
        // Null entries are skipped. Every other entry's followedUser is overwritten, so the flag
        // always follows the current blockedUsers.
        list?.forEach {
            it?.apply {
                followedUser = isFollowed(it.id.toString())
            }
        }
    }

    /**
     * This passes delay 1 to fetchFollowUidList. applyBlockedList repaints bound follow buttons
     * only when its delay is above 0.
     */
    private val refreshTask = Runnable {
        Log.i(getTAG(), "onMessageEvent requestFollowList $this")
        requestFollowList(1)
    }

    override fun initData() {
        super.initData()
        setUpToolbar(null, false, false, false)
        requestFollowList()
        viewBinding?.searchUserView?.requestFocus()
    }

    private fun requestFollowList(delay : Int = 0) {
        // The request is skipped when no token is stored, and blockedUsers then keeps its initial
        // value.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            HttpUtil.fetchFollowUidList(this, delay, 1, 500)
        }
    }

    override fun applyEvent() {
        viewBinding?.tvBack?.setOnClickListener(this::onBackClick)
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent is RefreshFollowsAndFansEvent) {
            mBaseH.run {
                // Removing the task and posting it again merges a burst of events within 100 ms
                // into a single refresh.
                removeCallbacks(refreshTask)
                postDelayed(refreshTask, 100)
            }
        }
    }

    fun onBackClick(view : View) {
        KeyboardUtils.hideSoftInput(this)
        onBackPressed()
    }

    fun updateFollowState(bean : RoomAvatarInfoBean) {
        // The iterator and i advance together, so i is the item's index in data. Every matching
        // entry is updated, not only the first.
        val iterator = adapter.data.iterator()
        for (i in 0 until adapter.data.size) {
            val next = iterator.next()
            if (next.id == bean.followerId) {
                next.apply {
                    // A relation above 1 counts as followed: 2 gives true and 1 gives false.
                    followedUser = bean.relation > 1
                    adapter.notifyItemChanged(i)
                }
            }
        }
    }

    fun applyBlockedList(resp: ResponseItem<ShieldListBean>?, delay : Int = 0) {
        // A null response or null rows leaves blockedUsers and the flags unchanged.
        resp?.data?.rows?.let {
            blockedUsers = it
            applyFollowState(adapter.data)
            // A positive delay also repaints rows that are already bound, instead of waiting for a
            // rebind.
            if (delay > 0) {
                adapter.data.forEachIndexed { index, user ->
                    user?.apply {
                        // The header count is added because getViewByPosition works in adapter
                        // positions, not data indices.
                        val actionView = adapter.getViewByPosition(
                            index + adapter.headerLayoutCount,
                            R.id.iv_follows_btn
                        )
                        // `is TextView?` also matches null, so rows that are not on screen fall
                        // through to the safe calls and change nothing.
                        if (actionView is TextView?) {
                            if (user.followedUser) {
                                actionView?.isSelected = true
                                actionView?.text = "已关注"
                            } else {
                                actionView?.isSelected = false
                                actionView?.text = "关注"
                            }
                        }
                    }
                }
            }
        }
    }

    private fun isFollowed(uid : String) : Boolean {
        // This returns false when blockedUsers is null.
        return blockedUsers?.contains(uid) ?: false
    }

    /**
     * The adapter is built on first use, from initView's assignment, so the row layout follows the
     * theme at that moment. Header and footer stay shown with the empty view, and only the view
     * with id action sends child clicks.
     */
    private val adapter: UserAdapter by lazy {
        UserAdapter(
            if (isDarkTheme()) R.layout.item_view_search_user_dark else R.layout.item_view_search_user,
            null
        ).apply {
            headerWithEmptyEnable = true
            footerWithEmptyEnable = true
            setOnItemClickListener(mOnUserItemClickListener)
            addChildClickViewIds(R.id.action)
            setOnItemChildClickListener(mItemChildClickListener)
        }
    }

    private val mOnUserItemClickListener : StBaseAdapter.DebouncedItemClickListener = object : StBaseAdapter.DebouncedItemClickListener() {
        override fun onDebouncedItemClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // getOrNull ignores out-of-range positions. Without a token, any tap starts the login
            // flow instead of opening the profile.
            adapter.data.getOrNull(position)?.let { item ->
                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    oneLoginRequestToken()
                } else when (item) {
                    is UserProfile -> {
                        PersonalPageActivity.start(
                            this@SearchFriendsActivity,
                            item.id.toString()
                        )
                    }
                    else -> Log.e(getTAG(), "unknown type on mOnUserItemClickListener")
                }
            }
        }
    }
    private val mItemChildClickListener : StBaseAdapter.DebouncedItemChildClickListener = object : StBaseAdapter.DebouncedItemChildClickListener() {
        override fun onDebouncedItemChildClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // The handler ends when the item is missing or is not a UserProfile.
            val child = adapter.data.getOrNull(position) as? UserProfile ?: return
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                oneLoginRequestToken()
            } else {
                // The chat screen or popup is hosted by the top activity. If that activity is not
                // a SlyActivity, nothing happens.
                val currentActivity = ActivityUtils.getTopActivity() as? SlyActivity ?: return
                if (view.id == R.id.action) {
                    // A followed user opens a chat at once. Otherwise the add popup is shown, and
                    // on USER_ADD_SUCCESS its RoomAvatarInfoBean updates the row through
                    // updateFollowState.
                    if (child.followedUser) {
                        val chatUserInfo = P2PUserInfo()
                        chatUserInfo.sly_userId = child.id.toString()
                        chatUserInfo.nickname = child.displayName
                        chatUserInfo.avatar = child.avatar
                        chatUserInfo.status = child.status

                        P2PChatActivity.startWithUserInfo(currentActivity, chatUserInfo)
                    } else {
                        UserAddPopup(currentActivity, child.id).apply {
                            mCallback = Consumer { pair ->
                                if (pair.first == UserAddPopup.CallbackType.USER_ADD_SUCCESS.value) {
                                    (pair.second as? RoomAvatarInfoBean)?.let {
                                        updateFollowState(it)
                                    }
                                }
                            }
                        }.showDialog()
                    }
                }
            }
        }
    }
}
