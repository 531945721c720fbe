package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import callback.DebouncedClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.GameDetailPreviewAdapter
import com.valvavia.sly.android.bean.DetailPreview
import com.valvavia.sly.android.bean.GameDetailBean
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ActivityGameDetailV3Binding
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.helper.ShortcutHelper
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.ShareUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil

/**
 * Game detail screen: header, horizontal preview list, and a ViewPager2 of tabs linked to the tab
 * layouts.
 */
class GameDetailActivity : VbBaseActivity<ActivityGameDetailV3Binding>() {
    var gameId: Long = 0L
    var gameDetail: GameDetailBean? = null
    var tabIndex = 0
    var roomListFragment: Fragment? = null
    var gameLibraryList: List<GameLibraryBean.DataBean>? = null
    var lastSelectedTab: Int = -1
    /**
     * Created on first access and reused, so the pager always gets the same adapter instance.
     */
    val pagerAdapter: MyViewPager2Adapter by lazy {
        MyViewPager2Adapter(this)
    }

    class Launcher {
        fun start(
            activity: Activity,
            id: Long?,
            showFastIn: Boolean = false,
            others: Bundle? = null,
            tabIndex: Int = 0
        ) {
            val intent = Intent(activity, GameDetailActivity::class.java).apply {
                putExtra(EXTRA_GAME_ID, id)
                putExtra(EXTRA_SHOW_FAST_IN, showFastIn)
                putExtra(EXTRA_TAB_INDEX, tabIndex)
                // The extra is added only when non-null, so the receiver can tell absence from an
                // empty bundle.
                if (others != null) {
                    putExtra(EXTRA_OTHERS, others)
                }
            }
            activity.startActivity(intent)
        }
    }

    var pageState: Int = 0

    companion object {
        /**
         * Used as ViewPager2 offscreen limit: two pages on each side of the current one stay
         * created.
         */
        const val PAGE_LIMIT = 2
        const val EXTRA_OTHERS = "others"
        const val EXTRA_GAME_ID = "game_id"
        const val EXTRA_SHOW_FAST_IN = "show_fast_in"
        const val EXTRA_TAB_INDEX = "tab_index"

        /**
         * Exposed as a static field so Java callers can use GameDetailActivity.launcher.
         */
        @JvmField
        val launcher: Launcher = Launcher()

    }

    lateinit var refreshTask: Runnable

    /** Aggregate preview data sources (relays / videos / banners) for the horizontal preview list. */
    fun updateGamePreviewDetails() {
        viewBinding?.detailRecyclerView?.let { rv ->
            val total = mutableListOf<DetailPreview>()
            // only the first five relay rows are shown
            getRelayRows()?.let { rows -> total.addAll(rows.filterIndexed { index, _ -> index <= 4 }.map { DetailPreview(it) }) }
            Log.d(TAG, "total(relay) size = ${total.size}")
            // Order is relays, then videos, then banners; adapter positions follow it. Example: 7
            // relay rows, 2 videos and 1 banner give 5 + 2 + 1 = 8 items.
            gameDetail?.video?.let { list -> total.addAll(list.map { DetailPreview(it) }) }
            Log.d(TAG, "total(relay+video) size = ${total.size}")
            gameDetail?.banner?.let { list -> total.addAll(list.map { DetailPreview(it) }) }
            Log.d(TAG, "total(relay+video+banner) size = ${total.size}")

            val adapter = GameDetailPreviewAdapter(total)
            adapter.setOnItemClickListener { ad, view, p ->
                onItemClick(this@GameDetailActivity, ad, view, p)
            }
            rv.adapter = adapter
            rv.addOnScrollListener(PreviewScrollListener(rv, this@GameDetailActivity))

            // Run the delayed preview task after 1.2s
            val delayPlay = Runnable { autoPlayFirstVideo(this@GameDetailActivity, rv) }
            rv.removeCallbacks(delayPlay)
            rv.postDelayed(delayPlay, 1200L)
        }
    }

    /**
     * Counts of zero or less hide the badge, 1 to 99 show the number, and 100 or more show "99+".
     * Only the first tab of each layout is touched.
     */
    fun updateTabBadges(anchorCount: Int) {
        fun applyBadgeTo(tabLayout: TabLayout?) {
            val badge = tabLayout?.getTabAt(0)?.customView?.findViewById<TextView>(R.id.contentDes)
            if (anchorCount > 99) {
                badge?.apply { text = "99+"; visibility = View.VISIBLE }
            } else if (anchorCount > 0) {
                badge?.apply { text = anchorCount.toString(); visibility = View.VISIBLE }
            } else {
                badge?.visibility = View.GONE
            }
        }
        applyBadgeTo(viewBinding?.detailTabLayout)
        applyBadgeTo(viewBinding?.detailTabTwo)
    }

    fun initTabs() {
        viewBinding?.pager?.offscreenPageLimit = PAGE_LIMIT
        viewBinding?.pager?.adapter = pagerAdapter
        // The !! calls throw if the binding or its views are null, so this must run after the
        // binding is set.
        TabLayoutMediator(viewBinding?.detailTabLayout!!, viewBinding?.pager!!) { tab, position ->
            setTabText(this, tab, position)
        }.attach()

        // Posted so the long-click binding runs after the mediator has created the tabs.
        viewBinding?.detailTabLayout?.post { bindTabLongClick(this) }
    }

    /**
     * A null response or null data clears the list before the recommend list is rebuilt.
     */
    fun onLibraryResponse(data: ResponseItem<List<GameLibraryBean.DataBean>>?) {
        gameLibraryList = data?.data
        setupRecommendList()
    }

    fun requestTabData(position: Int) {
        HttpUtil.requestGameDetail(gameId, this, position)
        fetchGameDetail()
    }

    fun onShareInfoLoaded(shareInfoModel: ResponseItem<JsonObject>?) {
        val url = shareInfoModel?.data?.get("links")?.asString
        val title = shareInfoModel?.data?.get("title")?.asString
        val description = shareInfoModel?.data?.get("description")?.asString
        val imgUrl = shareInfoModel?.data?.get("gameLogo")?.asString
        // Sharing needs only the link; the title, description and image may be null.
        url?.let {
            ShareUtil.shareWebPage(this, it, title, description, imgUrl)
        }
    }

}

fun onRelatedItemClick(
    recommends: List<GameLibraryBean.DataBean>,
    activity: GameDetailActivity,
    adapter: BaseQuickAdapter<*, *>,
    view: View,
    position: Int
) {
    // position must be a valid index into recommends.
    val id = recommends[position].id
    val associatedType = recommends[position].associated_type
    // Type 2 jumps inside this screen. Any other type opens a new detail screen and finishes this
    // one, so detail pages do not pile up.
    if (associatedType == 2) {
        activity.jumpTo(1, Bundle().apply {
            putInt("associated_type", 2)
            putLong("gameId", id)
        })
    } else {
        activity.lastSelectedTab = -1
        GameDetailActivity.launcher.start(activity, id)
        activity.finish()
    }
    // Reports the current screen's gameId, not the clicked item's id.
    EventReporter.reportClick(
        null, null, "游戏详情页", "相关推荐",
        activity.gameId.toString()
    )
}
fun onShareClick(ac: GameDetailActivity, view: View) {
    EventReporter.reportClick(
        ac,
        view,
        "游戏详情页",
        "分享",
        ""
    )

    // isEmpty is true for both null and an empty token, so either one asks for login first.
    if (TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
        ac.oneLoginRequestToken()
    } else {
        ac.fetchRecommendations()
    }
}

fun onCollectClick(ac: GameDetailActivity, view: View) {
    EventReporter.reportClick(
        ac,
        view,
        "游戏详情页",
        "收藏",
        ac.gameId.toString()
    )

    if (TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
        ac.oneLoginRequestToken()
    } else if (ac.gameDetail?.collected == true) {
        HttpUtil.deleteCollectedGames(
            ac,
            ac.gameDetail?.id.toString(),
            0
        )
    } else {
        HttpUtil.collectGame(
            ac,
            ac.gameDetail?.id.toString(),
            0
        )
    }
}

fun toggleAppBarOrTab(ac: GameDetailActivity) {
    // tabIndex is one-based and 0 means no tab. Example: tabIndex 2 targets page 1. If that page
    // is already showing, the app bar collapses instead.
    if (ac.tabIndex > 0) {
        if (ac.viewBinding?.pager?.currentItem == ac.tabIndex-1){
            ac.viewBinding?.appBarLayout?.setExpanded(false)
        }else{
            ac.viewBinding?.pager?.currentItem = ac.tabIndex-1
        }
    }
}

fun showAddShortcutDialog(ac: GameDetailActivity, view: View) {
    val popup = CommonPopupV2(ac, "添加到手机桌面", "添加游戏图标到手机桌面，下次可快速进入游戏哦~", "取消", "立即添加")
    popup.setClickListener(object : DebouncedClickListener() {
        override fun onClick(v: View?) {
            when (v?.id) {
                // Only the right button acts. The popup is passed to the listener and dismissed
                // while the bitmap still loads asynchronously.
                R.id.btnRight -> {
                    GlideImageLoader.from().loadBitmap(
                        ac,
                        ac.gameDetail?.logo,
                        ShortcutRequestListener(popup, ac),
                        ShortcutHelper.getIconSize()
                    )
                    popup.dismiss()
                }
            }
        }

    })
    popup.showPopup()
}

fun disableAppBarDrag(ac: GameDetailActivity) {
    val layoutParams = ac.viewBinding?.appBarLayout?.layoutParams
    // Runs only when a behavior is attached to the app bar's coordinator layout params.
    if (layoutParams is CoordinatorLayout.LayoutParams && layoutParams.behavior != null) {
        (layoutParams.behavior as AppBarLayout.Behavior).setDragCallback(object :
            AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return true
            }

        })
    }
    ac.adjustBottomBarVisibility()
}

fun onOperationTagClick(
    activity: GameDetailActivity,
    adapter: BaseQuickAdapter<*, *>,
    view: View,
    position: Int
) {
    // Items that are not strings are ignored. position must be within adapter.data.
    val targetKeyword = adapter.data[position] as? String
    if (targetKeyword != null) {
        IndexOperationSearchActivityV2.start(activity, null, targetKeyword, null)
    }
}
