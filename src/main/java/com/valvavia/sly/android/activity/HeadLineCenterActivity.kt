/*
 * Shows a paged list of headline items in one of two modes, picked from an intent extra: the
 * general headline center, or the user's own headlines, which are requested with isStar = true.
 * initData sets the title and adapter for the mode and requests the first page through
 * GameStartRequester. handleHeadLineResponse takes a HeadLineBean, fills in avatars and names from
 * UserInfoLoader, and then hands the list to onDataLoaded. onDataLoaded uses the shared page
 * counter to decide between replacing the list and appending to it. Item and avatar clicks go
 * ahead only when a token is stored; otherwise they start the one-tap login.
 */
package com.valvavia.sly.android.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.HeadLineCenterAdapter
import com.valvavia.sly.android.bean.HeadLineBO
import com.valvavia.sly.android.bean.HeadLineBean
import com.valvavia.sly.android.databinding.ActivityHeadLineCenterBinding
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.view.SpacingDecoration
import callback.ChatListListener

class HeadLineCenterActivity : VbBaseActivity<ActivityHeadLineCenterBinding>() {

    /**
     * 启动页面的类型
     */
    private val launchType by lazy {
        // A missing extra falls back to the headline center. The else branches treat any value
        // other than TYPE_HEAD_LINE_CENTER as own-headline mode.
        intent.getIntExtra(LAUNCH_TYPE_KEY, TYPE_HEAD_LINE_CENTER)
    }

    private var adapter: HeadLineCenterAdapter? = null

    /**
     * One-based page counter. onLoadMore only ever increases it, and onDataLoaded replaces the
     * list when it is 1 and appends on any later page.
     */
    private var page = 1

    /**
     * 处理加载跟更多的事件
     */
    private fun onLoadMore() {
        // The counter is raised before the request so that loadData asks for the next page and
        // onDataLoaded appends the result. The launch mode decides the isStar flag, just as it
        // does in initData.
        page++
        if (launchType == TYPE_HEAD_LINE_CENTER) {
            loadData()
        } else {
            loadData(true)
        }
    }

    /**
     * 处理recycleView item的点击事件
     */
    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Returns quietly if the adapter or its data is not set yet.
        val item = this.adapter?.data?.get(position) ?: return
        val rid = item.ddRid
        // Items without a room id do nothing when tapped.
        if (rid.isNullOrEmpty()) return
        // A non-empty stored token counts as logged in.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            checkEnterRoom("2", rid)
            val activityTitle =
                if (launchType == TYPE_HEAD_LINE_CENTER) getString(R.string.str_head_line_center) else getString(
                    R.string.str_my_headline
                )
            // The tracked page title follows the launch mode, so clicks from the two modes are
            // reported under different titles.
            EventReporter.trackClick(
                ActivityUtils.getTopActivity(),
                viewBinding?.headlineRecyclerView,
                "头条",
                activityTitle,
                item.toString()
            )
        } else {
            oneLoginRequestToken()
        }
    }

    /**
     * 处理recycleView item内部view的点击事件
     */
    private fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Tapping the item's own avatar opens the publisher's profile. Tapping iv_other_avatar
        // opens the target user's profile instead.
        var uId = this.adapter?.data?.get(position)?.userID
        if (view.id == R.id.iv_other_avatar) {
            uId = this.adapter?.data?.get(position)?.targetUserId
        }
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            PersonalPageActivity.start(this, uId.toString())
        } else {
            oneLoginRequestToken()
        }
    }

    /**
     * 设置adapter的监听
     */
    private fun setupAdapterListeners() {
        adapter?.loadMoreModule?.setOnLoadMoreListener { onLoadMore() }
        adapter?.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }
    }

    /**
     * 响应请求头条的回调数据刷新adapter
     */
    private fun onDataLoaded(total: Int, list: List<HeadLineBO>?) {
        // The first page replaces whatever is shown. A null list on a later page adds nothing.
        if (page == 1) {
            adapter?.setList(list)
        } else {
            if (list != null) {
                adapter?.addData(list)
            }
        }
        // Paging ends once the adapter holds exactly total items. For example, with total 25, a
        // first page of 20 leaves 20 ≠ 25, so loading more is still allowed. A second page of 5
        // brings the count to 25, which ends it.
        if (adapter?.data?.size == total) {
            adapter?.loadMoreModule?.loadMoreEnd(true)
        } else {
            adapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    /**
     * 补全头条中用户的头像和昵称后刷新列表
     */
    fun handleHeadLineResponse(bean: HeadLineBean) {
        val beanList = bean.data
        // The set removes duplicate ids, so someone who appears on several items is looked up
        // once. An id of 0 is treated as absent and skipped.
        val uidSet = mutableSetOf<String>()
        beanList?.forEach {
            if (it.userID != 0L) {
                uidSet.add(it.userID.toString())
            }
            if (it.targetUserId != 0L) {
                uidSet.add(it.targetUserId.toString())
            }
        }
        if (uidSet.isNotEmpty()) {
            val queryUserIds = uidSet.toList()
            // The list is shown only after the lookup returns, so items appear with names and
            // avatars already filled in. The items in beanList are changed in place.
            queryUsers(queryUserIds) { results ->
                results.forEach { user ->
                    beanList?.forEach {
                        // Because of else-if, when userID and targetUserId are the same id, only
                        // the publisher fields are filled. otherAvatar and otherDisplayName stay
                        // as they were.
                        if (it.userID == user.userid) {
                            it.avatar = user.avatar
                            it.displayName = user.displayName
                        } else if (it.targetUserId == user.userid) {
                            it.otherAvatar = user.avatar
                            it.otherDisplayName = user.displayName
                        }
                    }
                }
                onDataLoaded(bean.total, beanList)
            }
        } else {
            // With no ids to look up, the list goes straight to the adapter without being filled
            // in.
            onDataLoaded(bean.total, beanList)
        }
    }

    /**
     * @param queryUserIds 要查询的用户id
     * @param onSuccess 查询结果的回调
     */
    private fun queryUsers(
        queryUserIds: List<String>,
        onSuccess: (List<UserProfileDBInfo>) -> Unit
    ) {
        // Results come back through ListResultCallback, which calls onSuccess.
        UserInfoLoader.getInstance().fetchUsers(
            queryUserIds,
            ListResultCallback(onSuccess)
        )
    }

    /**
     * Wraps a Kotlin lambda as a ChatListListener and passes the loaded list through unchanged.
     */
    class ListResultCallback(private val callback: (List<UserProfileDBInfo>) -> Unit) : ChatListListener {
        override fun onChatListLoaded(info: List<UserProfileDBInfo>) {
            callback(info)
        }

    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityHeadLineCenterBinding =
        ActivityHeadLineCenterBinding.inflate(inflater, container, true)

    override fun initImmersionBar() {
        setImmersionBar(
            android.R.color.transparent,
            android.R.color.transparent,
            statusBarDarkFont = false
        )
        (viewBinding?.myHeadlineLayout?.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            ImmersionBar.getStatusBarHeight(this)
    }

    override fun initView() {
        // Adds 10dp of spacing between headline items.
        viewBinding?.headlineRecyclerView?.addItemDecoration(
            SpacingDecoration(
                0,
                SizeUtils.dp2px(10f),
                false
            )
        )
    }

    private fun onBackClicked() = finish()

    private fun onPublishClicked() {
        // Opens a second instance of this activity in own-headline mode on top of this one.
        start(this, TYPE_MY_HEADLINE)
    }

    override fun applyEvent() {
        viewBinding?.headerImage?.setOnClickListener { onBackClicked() }
        viewBinding?.myHeadlineText?.setOnClickListener { onPublishClicked() }
    }

    override fun initData() {
        when (launchType) {
            TYPE_HEAD_LINE_CENTER -> {
                viewBinding?.titleText?.text = getString(R.string.str_head_line_center)
                adapter = HeadLineCenterAdapter()
                viewBinding?.headlineRecyclerView?.adapter = adapter
                setupAdapterListeners()
                loadData()
                // In center mode, the entry to the user's own headlines is hidden for logged-out
                // users. In own-headline mode it is always hidden.
                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    viewBinding?.myHeadlineText?.visibility = View.GONE
                }
            }
            else -> {
                viewBinding?.titleText?.text = getString(R.string.str_my_headline)
                viewBinding?.myHeadlineText?.visibility = View.GONE
                adapter = HeadLineCenterAdapter(true)
                // The empty view tells the user that only the last 90 days of headlines are shown.
                adapter?.setEmptyView(
                    getEmptyView(
                        R.drawable.ic_empty_v1,
                        "仅展示最近90天的头条记录"
                    )!!
                )
                viewBinding?.headlineRecyclerView?.adapter = adapter
                setupAdapterListeners()
                loadData(true)
            }
        }
    }

    /**
     * Requests whatever page the counter currently holds. This activity is passed to the
     * requester.
     */
    fun loadData(isStar: Boolean = false) {
        GameStartRequester.getHeadlineList(
            this,
            isStar,
            page = page
        )
    }

    companion object {

        const val LAUNCH_TYPE_KEY = "LAUNCH_TYPE"

        const val TYPE_HEAD_LINE_CENTER = 0

        const val TYPE_MY_HEADLINE = 1

        /**
         * Without lType, the activity opens as the headline center.
         */
        fun start(context: Context, lType: Int = TYPE_HEAD_LINE_CENTER) {
            val intent = Intent(context, HeadLineCenterActivity::class.java)
            intent.putExtra(LAUNCH_TYPE_KEY, lType)
            context.startActivity(intent)
        }
    }

}
