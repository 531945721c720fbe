package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.w0_2
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.GameDetailCommentCenterAdapter
import com.valvavia.sly.android.adapter.TagAdapter
import com.valvavia.sly.android.bean.GameDetailBean
import com.valvavia.sly.android.bean.MarketGameInfoBean
import com.valvavia.sly.android.bean.comment.GameCommentListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ActivityGameDetailV3Binding
import com.valvavia.sly.android.dialog.GDMarketFloatPopup
import com.valvavia.sly.android.dialog.SimpleAttachPopup
import com.valvavia.sly.android.fragment.GameDetailRankingFragment
import com.valvavia.sly.android.fragment.GameDetailRoomListFragment
import com.valvavia.sly.android.fragment.community.CommunityGameDetailFragment
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import callback.DebouncedClickListener

class GameDetailActivity : VbBaseActivity<ActivityGameDetailV3Binding>() {
    @JvmField
    var gameId: Long = 0

    @JvmField
    var isFastInEnabled: Boolean = false

    @JvmField
    var tabIndex: Int = 0

    private var gameDetail: GameDetailBean? = null

    private var pageState: Int = 0

    /**
     * 游戏排行
     */
    private var rankingFragment: Fragment? = null

    /**
     * 房间列表
     */
    private var roomListFragment: Fragment? = null

    /**
     * 社区
     */
    private var communityFragment: Fragment? = null

    private var commentFragment3: Fragment? = null

    private var marketFloatPopup: GDMarketFloatPopup? = null

    var currentPageIndex = 0
    private var marketGameInfo: MarketGameInfoBean? = null

    private val refreshTask = Runnable {
        refreshGameDetail()
    }

    companion object {
        const val SHOW_FAST_IN = "show_fast_in"
        const val FLAG_BIT_17 = 131072
        const val FLAG_BIT_18 = 262144
        const val FLAG_BIT_19 = 524288
        const val MAX_TAG_LENGTH = 6

        fun start(
            activity: Activity,
            gameID: Long?,
            showFastIn: Boolean = false,
            bundle: Bundle? = null,
            tabIndex :Int = 0
        ) {
            val intent = Intent(activity, GameDetailActivity::class.java).apply {
                putExtra("game_id", gameID)
                putExtra("show_fast_in", showFastIn)
                putExtra("tab_index", tabIndex)
                // The extra "others" is set only when a bundle is passed.
                bundle?.let { putExtra("others", it) }
            }
            activity.startActivity(intent)
        }
    }

    /** 刷新社区tab列表接口 */
    fun refreshCommunity() {
        communityFragment?.let {
            // A fragment that is not attached yet has nothing to load into, so the call is
            // skipped.
            if (!it.isAdded) return
            (it as CommunityGameDetailFragment).loadPosts()
        }
    }

    /**
     * 切换版本布局、快速进入布局及两者合并布局的显示
     */
    fun updateLayoutVisibility() {
        // Exactly one of the three layouts is shown, or none: the merged layout replaces the two
        // separate ones only when both versions and fast-in apply.
        if (hasVersions() && isFastInVisible()) {
            viewBinding?.gameVersionsLayout?.visibility = View.GONE
            viewBinding?.fastInLayout?.visibility = View.GONE
            viewBinding?.versionsFastInLayout?.visibility = View.VISIBLE
        } else {
            viewBinding?.versionsFastInLayout?.visibility = View.GONE
            viewBinding?.gameVersionsLayout?.visibility = if (hasVersions()) View.VISIBLE else View.GONE
            viewBinding?.fastInLayout?.visibility = if (isFastInVisible()) View.VISIBLE else View.GONE
        }
        updateBindStatus()
    }

    /**
     * 替换评论列表的第一项
     */
    fun updateComment(bean: GameCommentListBean.CommentBean?) {
        bean ?: return
        // Only index 0 is replaced, so the adapter must already hold at least one item.
        viewBinding?.commentRecyclerView?.adapter?.run {
            (this as GameDetailCommentCenterAdapter).setData(0, bean)
        }
    }

    /**
     * 重新投递刷新任务
     */
    fun postRefresh() {
        // Removing before posting keeps at most one pending refresh, so several calls before the
        // handler runs lead to a single refreshGameDetail().
        handler.removeCallbacks(refreshTask)
        handler.post(refreshTask)
    }

    /**
     * 刷新排行榜
     */
    fun refreshRanking() {
        val fragment = rankingFragment
        if (fragment != null && fragment.isAdded) {
            (fragment as GameDetailRankingFragment).requestRankingData()
        }
    }

    /**
     * 绑定游戏详情数据
     */
    fun bindGameDetail(bean: GameDetailBean?) {
        // A null bean leaves every view untouched; apart from source, the values shown are read
        // from gameDetail, not from bean.
        bean ?: return

        viewBinding?.titleDesText?.text = gameDetail?.name
        viewBinding?.gameVipImage?.setImageLevel(
            AppUtil.memberTypeLevel(
                gameDetail?.member_type
            )
        )
        gameDetail?.name?.let {
            val view = viewBinding?.gameNameContentText ?: return@let
            // Flag 1 in attr puts the ownership icon and a space before the name.
            if (AppUtil.hasFlag(gameDetail?.attr ?: 0, 1)) {
                val imageSpan = R.mipmap.icon_account_own
                SpanUtils.with(view).appendImage(imageSpan, SpanUtils.ALIGN_CENTER).append(" ").append(it).create()
            } else {
                view.text = it
            }
        }

        viewBinding?.gameNameEnText?.text = gameDetail?.info
        viewBinding?.gameSupportText?.text = getSupportText()
        if (isNotOpen())
        {
            // INVISIBLE keeps the score area's space in the layout, while the source row is
            // removed with GONE.
            viewBinding?.scoreAreaLayout?.visibility = View.INVISIBLE
            viewBinding?.sourceLayout?.visibility = View.GONE
        } else {
            viewBinding?.sourceLayout?.visibility = View.VISIBLE
            if (bean.source?.type == 2) {
                viewBinding?.sourceTextOne?.text = "由"
                viewBinding?.uploadAvatar?.visibility = View.VISIBLE
                viewBinding?.sourceTextTwo?.visibility = View.VISIBLE
                GlideImageLoader.getInstance()
                    .displayAvatar(this, bean.source?.user?.avatar, viewBinding?.uploadAvatar)
            } else {
                viewBinding?.sourceTextOne?.text = "第三方提供"
                viewBinding?.uploadAvatar?.visibility = View.GONE
                viewBinding?.sourceTextTwo?.visibility = View.GONE
            }
            // 评分人数不少于10且评分不低于6时才显示评分
            if ((gameDetail?.score_total ?: 0) >= 10 && (gameDetail?.score ?: 0f) >= 6f) {
                viewBinding?.scoreAreaLayout?.visibility = View.VISIBLE
            } else {
                viewBinding?.scoreAreaLayout?.visibility = View.INVISIBLE
            }
        }

        // With a null score this prints "null"; otherwise one decimal in the default locale, e.g.
        // 8.66 gives "8.7" (or "8,7").
        viewBinding?.gameLabelText?.text = String.format("%.1f", gameDetail?.score)
        if (TextUtils.isEmpty(gameDetail?.tags)) {
            viewBinding?.tagRecyclerView?.visibility = View.INVISIBLE
        } else {
            viewBinding?.tagRecyclerView?.apply {
                visibility = View.VISIBLE
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

                // The !! holds because TextUtils.isEmpty is true for a null gameDetail. Splitting
                // "a,,b" keeps an empty middle tag.
                adapter = TagAdapter(R.layout.tag_item_view_white,
                    gameDetail!!.tags?.split(",")?.toMutableList(),
                    R.drawable.tag_bg_shape_game_detail,
                    resources.getColor(R.color.white_60)).apply {
                    setOnItemClickListener { adapter, view, position ->
                        operationTagClick(adapter, view, position)
                    }
                }
            }
        }

        viewBinding?.gameDesText?.setOnClickListener(object: DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                EventReporter.trackClick(com.blankj.utilcode.util.a_2.O(), viewBinding?.shortcutImage, "游戏详情页", "游戏简介", "")

                val text =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(gameDetail?.content, Html.FROM_HTML_MODE_COMPACT)
                    else Html.fromHtml(gameDetail?.content)
                if (text == null) return
                val topLeft = IntArray(2)
                viewBinding?.gameDesText?.apply {
                    getLocationInWindow(topLeft)
                    // Rect is in window coordinates, so the popup is placed just under the
                    // description's bottom edge, shifted right from its left edge.
                    val position = Rect(topLeft[0], topLeft[1], topLeft[0] + measuredWidth, topLeft[1] + measuredHeight)
                    SimpleAttachPopup(
                        this@GameDetailActivity,
                        text, position.left + w0_2.b(8f),
                        position.bottom - w0_2.b(4f),
                        this@GameDetailActivity.resources.getDimensionPixelSize(R.dimen.game_detail_intro_popup_width)
                    ).show()
                }
            }
        })
        toggleFollow(true)
    }

    /**
     * 刷新房间列表
     */
    fun refreshRoomList(isLoadMore: Boolean = true) {
        val fragment = roomListFragment
        if (fragment != null && fragment.isAdded) {
            (roomListFragment as? GameDetailRoomListFragment)?.let {
                // A full reload clears the cursor so loading starts again from the first page;
                // loading more keeps it.
                if (!isLoadMore) {
                    it.setCursor(null)
                }
                it.loadRooms(isLoadMore)
            }
        }
        // This runs even when the room list fragment is not attached.
        onRoomListRefreshed()
    }
}
