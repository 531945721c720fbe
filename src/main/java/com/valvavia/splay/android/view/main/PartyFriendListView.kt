/*
 * Shows a titled block of party friends, either as one horizontal row or as a three-column grid,
 * and pages through a fetched list six entries at a time. setHorizontal picks the list, builds a
 * fresh adapter through setupRecyclerView and calls loadData. showData cuts the returned rows into
 * pages, and refreshData shows the next page once the profiles for its users have loaded. The
 * refresh button steps to the following page, with pageIndex shared between loadData, showData and
 * refreshData. Item taps and the "more" button need a login token before they open anything.
 */
package com.valvavia.splay.android.view.main

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.PartyFriendListActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.bean.game.PartyFriendListBean
import com.valvavia.sly.android.databinding.MainPartyFriendListBinding
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.VbFrameLayout
import com.valvavia.splay.android.activity.im.P2PChatActivity
import com.valvavia.splay.android.adapter.home.PartyFriendListAdapter
import callback.DebouncedClickListener

class PartyFriendListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : VbFrameLayout<MainPartyFriendListBinding>(context, attrs) {

    /**
     * Decides in setupRecyclerView which of the two lists is shown, which layout manager it gets
     * and which mode the adapter uses.
     */
    private var horizontal: Boolean = false
    private var recyclerView: RecyclerView? = null
    /**
     * Rows of the last response split into pages of six; left unchanged when a response carries no
     * rows.
     */
    private var chunkedRows: List<List<PartyFriendListBean.PartyFriendListRowBean>>? = null
    /**
     * Index of the page refreshData shows next; it wraps back to 0 after the last page.
     */
    private var pageIndex: Int = 0

    /**
     * Built once lazily, so the remove-then-add in setupRecyclerView removes this same object and
     * the spacing is never applied twice.
     */
    private val mItemDecoration by lazy {
        object : RecyclerView.ItemDecoration() {
            val edgeSpacing = SizeUtils.dp2px(8F)
            val itemSpacing = SizeUtils.dp2px(12F)

            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val itemPosition = parent.getChildAdapterPosition(view)
                // The first item gets 12dp on the left and every other item 8dp; the last item
                // gets 12dp on the right. With three items the left offsets are 12, 8, 8 dp and
                // the right offsets 0, 0, 12 dp.
                val left = if (itemPosition == 0) this.itemSpacing else this.edgeSpacing
                val right = if (itemPosition == (parent.adapter?.itemCount ?: 0) - 1) this.itemSpacing else 0
                outRect[left, 0, right] = 0
            }
        }
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater, container: ViewGroup, attachToParent: Boolean
    ): MainPartyFriendListBinding =
        MainPartyFriendListBinding.inflate(inflater, container, attachToParent)

    override fun initView() {
        mTag = "PartyFriendListView"
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String?) {
        viewBinding?.tvTitle?.text = title
    }

    /**
     * 显示数据是否1行显示
     */
    fun setHorizontal(bHorizontal: Boolean? = false) {
        // A null argument counts as false, which selects the grid.
        this.horizontal = bHorizontal ?: false
        setupRecyclerView()
        loadData()
    }

    /**
     * 加载数据
     */
    fun loadData() {
        // Restarts paging at the first page, then asks for page 1 with 36 rows, which is six pages
        // of six.
        pageIndex = 0
        HttpUtil.getPartyFriendList(this, 1, 36)
    }

    fun showData(result: ResponseItem<PartyFriendListBean>?) {
        // For example 14 rows become pages of 6, 6 and 2, and the first of them is shown at once.
        result?.data?.rows?.let { rows ->
            this.chunkedRows = rows.chunked(6)
            refreshData()
        }

        // The refresh button is shown for every handled response, even an empty one.
        viewBinding?.tvRefresh?.visibility = View.VISIBLE

        // The whole view hides when the response or its rows are null or empty; otherwise it shows
        // the loading state and stays visible.
        visibility = if (result?.data?.rows.isNullOrEmpty()) {
            View.GONE
        } else {
            showLoading()
            View.VISIBLE
        }
    }

    fun setupRecyclerView() {
        showLoading()
        if (horizontal) {
            viewBinding?.rvHorizontal?.visibility = View.VISIBLE
            viewBinding?.rvGrid?.visibility = View.GONE
            recyclerView = viewBinding?.rvHorizontal
        } else {
            viewBinding?.rvHorizontal?.visibility = View.GONE
            viewBinding?.rvGrid?.visibility = View.VISIBLE
            recyclerView = viewBinding?.rvGrid
        }

        recyclerView?.let { list ->
            list.apply {
                // 禁用嵌套滑动
                isNestedScrollingEnabled = false
                setHasFixedSize(true)
                removeItemDecoration(mItemDecoration)
                addItemDecoration(mItemDecoration)
                layoutManager = if (horizontal) {
                    LinearLayoutManager(
                        list.context, LinearLayoutManager.HORIZONTAL, false
                    )
                } else {
                    // Three columns lay a full page of six rows out as two lines of three.
                    GridLayoutManager(list.context, 3)
                }

                // A new adapter on each call, so the list shown before is dropped until
                // refreshData fills it again.
                val adapter = PartyFriendListAdapter(horizontal)
                adapter.addChildClickViewIds(R.id.iv_cover, R.id.tv_action)
                adapter.setOnItemChildClickListener { _, view, position ->
                    onItemChildClick(adapter, view, position)
                }

                setAdapter(adapter)
            }
        }
        viewBinding?.tvMore?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                val activity = ActivityUtils.getTopActivity()
                if (activity == null) {
                    return
                }
                // Without a token the user is sent to log in instead, and the top activity is cast
                // to BaseActivity for that.
                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    (activity as BaseActivity).oneLoginRequestToken()
                } else {
                    val bundle = Bundle().apply {
                        putString("title", viewBinding?.tvTitle?.text.toString())
                    }
                    PartyFriendListActivity.start(activity, bundle)
                }
            }
        })
        viewBinding?.tvRefresh?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                startRefreshAnimation()

                refreshData()

                // 上报点击事件
                EventReporter.trackClick(
                    ActivityUtils.getTopActivity(),
                    null,
                    "派对主页",
                    viewBinding?.tvTitle?.text.toString(),
                    "换一批"
                )
            }
        })
    }

    private fun onItemChildClick(
        adapter: PartyFriendListAdapter, view: View, position: Int
    ) {
        // Returns without reporting anything when the top activity is missing or is not a
        // BaseActivity; in every other case the click is reported after the branch, the login
        // branch included.
        val activity = ActivityUtils.getTopActivity() as? BaseActivity ?: return
        when {
            TextUtils.isEmpty(SharedPreferenceUtil.token) -> {
                activity.oneLoginRequestToken()
            }

            view.id == R.id.iv_cover -> {
                PersonalPageActivity.start(
                    activity, adapter.data.getOrNull(position)?.userId.toString()
                )
            }

            view.id == R.id.tv_action -> {
                var id: String? = null
                // A room is entered only when the row has both a ddRid and a gamingName, and its
                // gameId is cached under "party_game_id" before that.
                if (!TextUtils.isEmpty(adapter.data.getOrNull(position)?.ddRid) && !TextUtils.isEmpty(
                        adapter.data.getOrNull(position)?.gamingName
                    )
                ) {
                    id = adapter.data.getOrNull(position)?.ddRid
                    CacheMemoryStaticUtils.put("party_game_id", adapter.data.getOrNull(position)?.gameId.toString())
                }
                // A row without a room opens a one-to-one chat with that user, flagged to open the
                // game panel.
                if (id == null) {
                    val userId = adapter.data.getOrNull(position)?.userId.toString()
                    val bundle = Bundle().apply {
                        putBoolean("is_open_game_panel", true)
                    }
                    P2PChatActivity.startWithUserId(activity, userId, bundle = bundle)
                } else {
                    // Activities that start games use checkEnterGameRoom and the rest use
                    // checkEnterRoom, both with the same "32" argument and the room id.
                    if (activity is BaseStartGameActivity) {
                        activity.checkEnterGameRoom("32", id)
                    } else {
                        activity.checkEnterRoom("32", id)
                    }
                }
            }
        }

        // 上报点击事件
        EventReporter.trackClick(
            ActivityUtils.getTopActivity(),
            null,
            "派对主页",
            "玩友",
            adapter.data.getOrNull(position)?.userId.toString()
        )
    }

    fun refreshData() {
        // Does nothing before any data has arrived or when pageIndex is past the last page.
        chunkedRows?.let {
            if (pageIndex < it.size) {
                val pageRows = it[pageIndex]
                val users = pageRows.map { item -> item.userId }.toList()

                // Without a token only ProfileVersion.V1 profiles are requested, otherwise
                // ProfileVersion.ALL.
                val profileVersion =
                    if (TextUtils.isEmpty(SharedPreferenceUtil.token)) ProfileVersion.V1 else ProfileVersion.ALL

                UserProfileUtil.getInstance().loadProfilesById(
                    users, forceRefresh = false,
                    _checkValid = true, version = profileVersion
                ) {
                    (recyclerView?.adapter as PartyFriendListAdapter).setList(pageRows)
                    // Advances only after the profiles have loaded and the page has been set, so
                    // with six pages the order is 0 to 5 and then 0 again.
                    pageIndex = if (pageIndex == chunkedRows!!.size - 1) {
                        0
                    } else {
                        pageIndex + 1
                    }
                }
            }
        }
    }

    fun startRefreshAnimation() {
        // Rotates the icon to 360 degrees over 800 ms. The end action puts it back to 0, so the
        // next call turns a full circle again instead of starting already at 360.
        viewBinding?.ivRefresh?.let { ivRefresh ->
            ivRefresh.animate()
                .rotation(360f)  // 旋转360度（一圈）
                .setDuration(800L)  // 动画时长（毫秒）
                .withEndAction {  // 动画结束后执行的回调
                    // 重置旋转角度
                    resetRotation(ivRefresh)
                }
                .start()
        }
    }

    private fun resetRotation(imageView: ImageView) {
        imageView.rotation = 0f
    }
}
