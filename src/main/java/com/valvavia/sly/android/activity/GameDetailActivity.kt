/*
 * Shows one game's detail screen: a collapsing header with previews, tags, score, market and mod
 * entries, a start or reserve button bar, and a ViewPager2 of tabbed fragments whose set depends
 * on the game's type. Detail data arrives through onGameDetailLoaded, which stores gameDetail and
 * then drives updateGameType, bindGameDetail, the preview list and the bottom buttons; other
 * response handlers each update their own section. The app bar offset listener, the two mirrored
 * tab rows and the floating button share pageState, lastSelectedTab and the fab tag to decide what
 * is visible and what a tap does. EventBus messages addressed to this class and onResume rerun
 * refreshes through one main-thread handler that drops pending copies before posting.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.core.util.Consumer
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.bean.DetailPreview
import com.valvavia.sly.android.bean.GameDetailBean
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.bean.GameModBean
import com.valvavia.sly.android.bean.MarketGameInfoBean
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.bean.Video
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.databinding.ActivityGameDetailV3Binding
import com.valvavia.sly.android.dialog.GDMarketFloatPopup
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.HorizontalRecyclerView
import com.valvavia.sly.android.view.player.VideoPlayer
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.text.Html
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.children
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lxj.xpopup.XPopup
import callback.ClickListener
import callback.DataClickListener
import callback.DebouncedClickListener
import callback.GameCommentListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonObject
import com.gyf.immersionbar.ImmersionBar
import com.umeng.socialize.UMShareAPI
import com.valvavia.sly.android.activity.community.PostDetailActivity
import com.valvavia.sly.android.activity.room.RoomDetailActivityV2
import com.valvavia.sly.android.activity.society.SocietyMainActivity
import com.valvavia.sly.android.adapter.GameDetailCommentCenterAdapter
import com.valvavia.sly.android.adapter.GameDetailPreviewAdapter
import com.valvavia.sly.android.adapter.GameLibraryAdapter
import com.valvavia.sly.android.adapter.TagAdapter
import com.valvavia.sly.android.adapter.room.RoomAdsBannerAdapter
import com.valvavia.sly.android.bean.Category
import com.valvavia.sly.android.bean.ReserveStatusBean
import com.valvavia.sly.android.bean.UserGamePlayTimeBean
import com.valvavia.sly.android.bean.comment.GameCommentListBean
import com.valvavia.sly.android.bean.community.group.CommunityGroup
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.MyAccountDBInfo
import com.valvavia.sly.android.db.MyAccountDBManager
import com.valvavia.sly.android.dialog.CommonPopupCenter
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.GameChangelogPopup
import com.valvavia.sly.android.dialog.GameOtherVersionsPopup
import com.valvavia.sly.android.dialog.SimpleAttachPopup
import com.valvavia.sly.android.dialog.UploadGameUserPopup
import com.valvavia.sly.android.event.CommentTestDeleteEvent
import com.valvavia.sly.android.event.DiscussDeleteEvent
import com.valvavia.sly.android.event.GameSelectSubEvent
import com.valvavia.sly.android.event.GameStatusEvent
import com.valvavia.sly.android.event.LaunchGameEvent
import com.valvavia.sly.android.event.LoginSuccessEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.NoticeH5Event
import com.valvavia.sly.android.event.PublishDiscussSuccessEvent
import com.valvavia.sly.android.event.RefreshCommentFragmentEvent
import com.valvavia.sly.android.event.RefreshDiscussFragmentEvent
import com.valvavia.sly.android.event.RefreshGDRecommendGameEvent
import com.valvavia.sly.android.event.RefreshMyRoomEvent
import com.valvavia.sly.android.event.RefreshStartGameButtonEvent
import com.valvavia.sly.android.event.RoomRelayRefreshEvent
import com.valvavia.sly.android.event.ScoreSuccessEvent
import com.valvavia.sly.android.event.SwitchGameEvent
import com.valvavia.sly.android.fragment.GameDetailCommentFragment
import com.valvavia.sly.android.fragment.GameDetailRankingFragment
import com.valvavia.sly.android.fragment.GameDetailReserveFragment
import com.valvavia.sly.android.fragment.GameDetailRoomListFragment
import com.valvavia.sly.android.fragment.community.CommunityGameDetailFragment
import com.valvavia.sly.android.fragment.game.GameModFragment
import com.valvavia.sly.android.helper.ShortcutHelper
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.ShareUtil
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import java.math.BigDecimal
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
/**
 * Every view access goes through the nullable viewBinding with safe calls, so while the binding or
 * a view is absent most UI steps simply do nothing.
 */
class GameDetailActivity : VbBaseActivity<ActivityGameDetailV3Binding>() {

    /**
     * Intent keys and the launcher; the older *_KEY names and the EXTRA_ names hold identical
     * strings, and readIntentExtras reads the same literals directly, so changing a key means
     * changing all three places.
     */
    companion object Launcher {
        const val TAG: String = "GameDetailActivity"
        const val SHOW_FAST_IN: String = "show_fast_in"
        const val GAME_ID_KEY: String = "game_id"
        const val TAB_INDEX_KEY: String = "tab_index"
        const val TAB_OTHERS: String = "others"

        const val MODE_SINGLE = 1
        const val MODE_SCROLL = 3
        const val MODE_FULL = 4
        const val PAGE_LIMIT = 2
        const val PAGE_FIVE = 5
        const val TAB_COUNT = 6
        const val PAGE_SEVEN = 7
        /**
         * Same values as the literal request codes in this class: 131072 goes to requestData in
         * switchGame, 262144 is handled in error by showing the empty layout, and 524288 goes with
         * requestMarketGameInfo and is handled in error by postRefresh.
         */
        const val FLAG_BIT_17 = 131072
        const val FLAG_BIT_18 = 262144
        const val FLAG_BIT_19 = 524288

        /**
         * Puts the id, the fast-in flag and the tab index under the keys readIntentExtras reads;
         * the optional bundle travels under "others", where handleGameStart looks for gameStart
         * and onStartGameClick for mini_game_random. tabIndex is 1-based in toggleAppBarOrTab, so
         * the default 0 leaves the page and the header as they are.
         */
        fun start(activity: Activity, gameID: Long?, showFastIn: Boolean = false, bundle: Bundle? = null, tabIndex: Int = 0) {
            val intent = Intent(activity, GameDetailActivity::class.java)
            intent.putExtra(GAME_ID_KEY, gameID)
            intent.putExtra(SHOW_FAST_IN, showFastIn)
            intent.putExtra(TAB_INDEX_KEY, tabIndex)
            if (bundle != null) {
                intent.putExtra(TAB_OTHERS, bundle)
            }
            activity.startActivity(intent)
        }

        /**
         * Same string as TAB_OTHERS; onStartGameClick and handleGameStart read the literal
         * "others" rather than this constant.
         */
        const val EXTRA_OTHERS = "others"

        const val EXTRA_GAME_ID = "game_id"

        const val EXTRA_SHOW_FAST_IN = "show_fast_in"

        const val EXTRA_TAB_INDEX = "tab_index"

        const val MAX_TAG_LENGTH = 6
    }
    /**
     * Recommendation list last received by onLibraryResponse; setupRecommendList does nothing
     * while it is null.
     */
    var gameLibraryList: List<GameLibraryBean.DataBean>? = null
    /**
     * Holds play_time_night from onPlayTimeLoaded; updateMemberText shows the night-pass tip when
     * this is positive and currentPageIndex is not.
     */
    var lastScrollState = 0 //包夜可用时长
    /**
     * Holds play_time_daily from onPlayTimeLoaded and takes precedence in updateMemberText: any
     * positive value shows the daily-pass tip whatever lastScrollState holds.
     */
    var currentPageIndex = 0 //包日可用时长
    /**
     * Copied from the show_fast_in extra; onGameDetailLoaded clears it on the first detail it
     * receives, so the fast-in popup is attempted once per intent read.
     */
    var isFirstLoad = false
    /**
     * 1-based tab requested by the launcher, 0 meaning none; toggleAppBarOrTab turns it into pager
     * index tabIndex - 1 half a second after the detail loads.
     */
    @JvmField
    var tabIndex: Int = 0
    /**
     * Built on first use; updateGameType clears and refills it for each game type and onDestroy
     * clears it again.
     */
    val pagerAdapter: MyViewPager2Adapter by lazy {
        MyViewPager2Adapter(this)
    }
    // 游戏ID
    @JvmField
    var gameId: Long = 0
    /**
     * Set by updateGameType to -1 for a game whose status is 0, otherwise to the detail's
     * associated_type; 1 and -1 build four tabs, 2 hides the tabs, and requestGameInfo only
     * fetches for 1. switchGame can also set it from an event before the new detail arrives.
     */
    var gameType = 0
    // 游戏详情
    var gameDetail: GameDetailBean? = null
    var society: MySocietyBean? = null
    /**
     * Previous app bar vertical offset; onAppBarOffsetChanged compares the new offset against it
     * to set the fab tag, then overwrites it.
     */
    var pageState: Int = 0
    /**
     * Main-looper handler shared by refreshTask, resumeTask and the market bubble timers, so
     * removeCallbacks on a task cancels only what this handler queued.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Non-null only after updateMarketGameInfo receives data; loadMarketInfo clears it first, and
     * the offset listener, updateMarketAds and showMarketFloatPopup read it to decide whether the
     * market entry appears.
     */
    var marketGameInfo: MarketGameInfoBean? = null
    /**
     * Latest market bubble; showMarketFloatPopup dismisses a showing one before replacing it, and
     * a handler timer dismisses it 3 s after it appears.
     */
    var marketFloatPopup: GDMarketFloatPopup? = null
    private var firstPageFragment: Fragment? = null
    private var secondPageFragment: Fragment? = null
    private var thirdPageFragment: Fragment? = null
    /**
     * 房间列表
     */
    var roomListFragment: Fragment? = null
    /**
     * Used as the first reserve page (a GameDetailReserveFragment with default arguments) for
     * games that are not open; the comment page of playable games is gameCommentFragment.
     */
    var commentFragment: Fragment? = null
    /**
     * Comment page for type 1 games, created once in initFragments; several callers cast it
     * straight to GameDetailCommentFragment, so it has to be that type whenever they run.
     */
    var gameCommentFragment: Fragment? = null
    /**
     * 游戏排行
     */
    var rankingFragment: Fragment? = null

    private var viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Zone tab remembered by loadZoneTab and passed as tab to PublishDiscussActivity in
     * openPublishDiscuss; the fab on page 3 reuses it when it calls loadZoneTab again.
     */
    var currentTab: Int = 1

    /**
     * Relay rows from updateRoomRelayList, which replaces the whole list each time;
     * updateGamePreviewDetails shows at most the first five.
     */
    private val relayRows: MutableList<RoomRelayListBean.Rows> = mutableListOf() // 房间转播列表数据
    /**
     * Attached to the preview list in initData so a fling settles on one item aligned to the
     * centre.
     */
    val snapHelper = LinearSnapHelper()
    /**
     * Pager page the user last left, or -1 when nothing is remembered; onTabUnselected and
     * updateSelectedTab write it, opening another game's screen and onNewIntent reset it, and
     * restoreSelectedPage falls back to page 0 on -1. Both tab listeners skip their sync while it
     * is -1.
     */
    var lastSelectedTab: Int = -1

    /**
     * Refresh of the start or reserve bar and the play-time info; posted by postRefresh, onResume
     * and the recommend event, each removing a pending copy first so a burst runs it once.
     */
    private val refreshTask: Runnable = Runnable {
        updateBottomButtons()
        requestGameInfo()
    }
    /**
     * Work done on the loop pass after each onResume: reload the mod entry, the versions and
     * fast-in rows and the market info, so a login made on another screen shows up here.
     */
    private val resumeTask: Runnable = Runnable {
        loadModFragment()
        updateLayoutVisibility()
        loadMarketInfo()
    }
    private val refreshRunnable = Runnable { requestTabData(0) }
    /**
     * Kept so the next updateGamePreviewDetails can remove it before adding a new one; without
     * that every rebuild would stack another listener on the list.
     */
    private var previewScrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Current tab-to-pager link; initTabs detaches it before making a new one so an older mediator
     * stops rewriting the tab titles.
     */
    private var tabMediator: TabLayoutMediator? = null
    /**
     * A single listener instance, so applyEvent and initListeners can each remove it before adding
     * it and it stays registered once.
     */
    private val appBarOffsetListener = AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
        onAppBarOffsetChanged(this, layout, verticalOffset)
    }

    // Receives a Pair of (GameModBean, total) and forwards it to showModEntry
    private val consumerLazy = lazy { Consumer<Any?> { result ->
        val payload = result as? Pair<*, *>
        // A null or non-Pair result hides the entry through showModEntry(null, 0); otherwise the
        // second element must be a Number. The same lazily created consumer is handed to every new
        // GameModFragment.
        this.showModEntry(payload?.first as GameModBean?, if (payload != null) (payload.second as Number).toInt() else 0)
    } }

    /**
     * Toggles the title bar, market entry, float button and bottom bar as the app bar scrolls.
     */
    fun onAppBarOffsetChanged(activity: GameDetailActivity, layout: AppBarLayout, verticalOffset: Int) {
        // Once the header has scrolled past the top of infoLayout the compact title shows and the
        // market icon hides; otherwise the title turns INVISIBLE, keeping its space, and the
        // market icon follows marketGameInfo. Example: infoLayout.top 400 and offset -420 show the
        // title.
        if (verticalOffset < 0 && -verticalOffset >= (activity.viewBinding?.infoLayout?.top ?: 0)) {
            activity.viewBinding?.showTitleLayout?.visibility = View.VISIBLE
            activity.viewBinding?.marketTitleImage?.visibility = View.GONE
        } else {
            activity.viewBinding?.showTitleLayout?.visibility = View.INVISIBLE
            if (activity.marketGameInfo != null) {
                activity.viewBinding?.marketTitleImage?.visibility = View.VISIBLE
            } else {
                activity.viewBinding?.marketTitleImage?.visibility = View.GONE
            }
        }

        // The fab appears only after scrolling past header height minus toolbar height plus two
        // fab heights. Example: header 900, toolbar 150 and fab 60 give 870, so offset -880 calls
        // updateFloatingButton and -860 hides the fab.
        if (verticalOffset < 0 && -verticalOffset >=
            (activity.viewBinding?.headerLayout?.height ?: 0) - (activity.viewBinding?.toolbar?.height ?: 0) +
            (activity.viewBinding?.fabButton?.height ?: 0) * 2
        ) {
            activity.updateFloatingButton()
        } else {
            activity.viewBinding?.fabButton?.visibility = View.GONE
        }

        // The tag is true when the offset grew since the last call, that is the header moved back
        // toward expanded: -300 then -200 gives true. updateFabIcon and the fab click read it,
        // true meaning refresh and false meaning the page's create action.
        activity.viewBinding?.fabButton?.tag = verticalOffset > activity.pageState
        activity.pageState = verticalOffset
        activity.updateFabIcon(activity.viewBinding?.pager?.currentItem ?: 0)

        // This block reads the showTitleLayout and fabButton visibility set earlier in this same
        // call, so it has to stay last. Collapsed down to the toolbar hides the bottom bar; partly
        // scrolled shows it only while neither the title nor the fab is visible.
        if (verticalOffset < 0) {
            if ((activity.viewBinding?.headerLayout?.height ?: 0) > (activity.viewBinding?.toolbar?.height ?: 0)) {
                if (-verticalOffset >=
                    (activity.viewBinding?.headerLayout?.height ?: 0) - (activity.viewBinding?.toolbar?.height ?: 0)
                ) {
                    activity.viewBinding?.bottomBarLayout?.visibility = View.GONE
                } else if (activity.viewBinding?.showTitleLayout?.visibility != View.VISIBLE &&
                    activity.viewBinding?.fabButton?.visibility != View.VISIBLE
                ) {
                    activity.viewBinding?.bottomBarLayout?.visibility = View.VISIBLE
                } else {
                    activity.viewBinding?.bottomBarLayout?.visibility = View.GONE
                }
            } else {
                activity.viewBinding?.bottomBarLayout?.visibility = View.GONE
            }
        } else {
            // At offset 0 or above the bottom bar shows only when the header is taller than the
            // toolbar, the same rule adjustBottomBarVisibility applies.
            if ((activity.viewBinding?.headerLayout?.height ?: 0) <= (activity.viewBinding?.toolbar?.height ?: 0)) {
                activity.viewBinding?.bottomBarLayout?.visibility = View.GONE
            } else {
                activity.viewBinding?.bottomBarLayout?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Handles clicks on the preview list: 1 = image, 2 = video, 3 = relay room.
     */
    fun onPreviewItemClick(activity: GameDetailActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (adapter.getItemViewType(position)) {
            1 -> {
                val list = activity.getBannerUrls()
                if (list != null) {
                    // Turns the adapter position into a banner index, since banners are the last
                    // items of the preview list. Example: 3 relays, 1 video and 2 banners make 6
                    // items; position 4 becomes 4 - 6 + 2 = 0, the first banner URL.
                    GameBannerActivity.start(
                        activity, position - adapter.data.size + list.size,
                        com.blankj.utilcode.util.GsonUtils.toJson(list), view.findViewById<ImageView>(R.id.item_img)
                    )
                }
            }
            2 -> {
                val video = (adapter.data[position] as DetailPreview).pre as? Video
                if (video != null) {
                    // Video entries open the full-screen player with the video's source and cover.
                    VideoPlayerActivity.start(activity, video.src!!, video.cover)
                }
            }
            3 -> {
                val rows = (adapter.data[position] as DetailPreview).pre as? RoomRelayListBean.Rows
                if (rows != null) {
                    // Relay rows open their room in mode "2" through openRoom, which asks for
                    // login first; a missing ddRid becomes an empty id, which openRoom only logs.
                    activity.openRoom(rows.ddRid ?: "", "2")
                    EventReporter.trackClick(
                        com.blankj.utilcode.util.ActivityUtils.getTopActivity(), null, "\u623f\u95f4\u4f4d\u7f6e",
                        "\u6e38\u620f\u8be6\u60c5\u9875-\u542f\u52a8\u6e38\u620f\u4e0a\u65b9\u5c55\u793a\u623f\u95f4",
                        rows.ddRid
                    )
                }
            }
        }
    }

    fun restoreSelectedPage(activity: GameDetailActivity) {
        // Runs after updateGameType has filled the pager; -1 means no remembered tab, so the first
        // page is shown.
        if (activity.lastSelectedTab != -1) {
            activity.viewBinding?.pager?.currentItem = activity.lastSelectedTab
        } else {
            activity.viewBinding?.pager?.currentItem = 0
        }
    }

    /**
     * Starts the first preview video, muted, once the page is at least started.
     */
    fun autoPlayFirstVideo(activity: GameDetailActivity, recyclerView: HorizontalRecyclerView) {
        Log.i(GameDetailActivity.TAG, "lifecycle.currentState = " + activity.lifecycle.currentState)
        // Runs 1200 ms after being posted, by which time the screen may have stopped; playback
        // starts only for a STARTED or RESUMED screen.
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        val manager = recyclerView.layoutManager as LinearLayoutManager
        // Muting is set on the shared video manager before any player starts, so the preview
        // begins silent.
        GSYVideoManager.instance().setNeedMute(true)
        // Only the item at adapter position 0 is tried, and only if its view is laid out and holds
        // a video_player; while relays exist that first slot is a relay row.
        val view = manager.findViewByPosition(0)
        if (view != null) {
            GSYVideoType.setShowType(4)
            val player = view.findViewById<VideoPlayer?>(R.id.video_player)
            if (player != null) {
                // A player already playing is left alone, so a repeated rebuild doesn't restart
                // it.
                if (!player.isInPlayingState()) {
                    player.startPlayLogic()
                }
            }
        }
    }

    fun setupTabLongClick(activity: GameDetailActivity) {
        // Consumes long presses on every current tab view so the tabs' default long-press handling
        // doesn't run; initTabs posts this after attaching the mediator.
        val tabCount = activity.viewBinding?.detailTabLayout!!.tabCount
        for (i in 0 until tabCount) {
            activity.viewBinding?.detailTabLayout?.getTabAt(i)?.view?.setOnLongClickListener { view -> true }
        }
    }

    fun onModMoreClick(bean: GameModBean?, activity: GameDetailActivity, view: View) {
        // Matches showModEntry, which shows the more arrow only above three mods; with three or
        // fewer the title tap does nothing.
        if ((bean?.total ?: 0) > 3) {
            val bundle = Bundle()
            bundle.putString("title", activity.gameDetail?.name.toString())
            bundle.putLong("gameId", activity.gameId)
            CommonActivity.start(activity, "GameMod", bundle)
        }
    }

    fun onModExplanationClick(activity: GameDetailActivity, view: View) {
        val bundle = Bundle()
        bundle.putString("title", "MOD\u8bf4\u660e")
        CommonActivity.start(activity, "GameModExplanation", bundle)
    }

    /**
     * Opens a banner target, asking for login first when the banner needs it.
     */
    fun onBannerClick(activity: GameDetailActivity, item: Any?, position: Int) {
        val bean = item as SectionImageBean.SectionBean
        // A banner that needs login sends a logged-out user to login and skips both the tracking
        // and the jump.
        if (bean.need_login == true && TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            activity.oneLoginRequestToken()
        } else {
            EventReporter.trackClick(
                activity, activity.viewBinding?.marketAdBanner, "\u6e38\u620f\u8be6\u60c5\u9875",
                "banner\u5e7f\u544a", activity.gameId.toString()
            )
            val targetType = bean.target_type
            // target_type is parsed to an int, 0 when absent, and passed with the title and
            // target_value to AppUtil.jumpToTarget.
            AppUtil.jumpToTarget(
                activity, if (targetType != null) targetType.toInt() else 0, bean.title,
                bean.target_value
            )
        }
    }


    /** Aggregate preview data sources (relays / videos / banners) for the horizontal preview list. */
    fun updateGamePreviewDetails() {
        // Rebuilds the preview list from scratch in a fixed order: relay rows, then videos, then
        // banners. A null detail adds no videos or banners, and an empty result still gets a fresh
        // adapter.
        viewBinding?.detailRecyclerView?.let { rv ->
            val total = mutableListOf<DetailPreview>()
            // only the first five relay rows are shown
            relayRows?.let { rows -> total.addAll(rows.filterIndexed { index, _ -> index <= 4 }.map { DetailPreview(it) }) }
            Log.d(TAG, "total(relay) size = ${total.size}")
            gameDetail?.video?.let { list -> total.addAll(list.map { DetailPreview(it) }) }
            Log.d(TAG, "total(relay+video) size = ${total.size}")
            // Banners go last; onPreviewItemClick depends on that when it maps an image position
            // back to a banner index.
            gameDetail?.banner?.let { list -> total.addAll(list.map { DetailPreview(it) }) }
            Log.d(TAG, "total(relay+video+banner) size = ${total.size}")

            // A new adapter is installed on each call, replacing the one-item placeholder from
            // initData.
            val adapter = GameDetailPreviewAdapter(total)
            adapter.setOnItemClickListener { ad, view, p ->
                onPreviewItemClick(this@GameDetailActivity, ad, view, p)
            }
            rv.adapter = adapter
            // Removes the previous rebuild's scroll listener before adding one bound to this list.
            previewScrollListener?.let { rv.removeOnScrollListener(it) }
            val scrollListener = GamePreviewScrollListener(rv, this@GameDetailActivity)
            previewScrollListener = scrollListener
            rv.addOnScrollListener(scrollListener)

            // Run the delayed preview task after 1.2s
            val delayPlay = Runnable { autoPlayFirstVideo(this@GameDetailActivity, rv) }
            rv.removeCallbacks(delayPlay)
            // Autoplay waits 1.2 s for the new items to lay out; autoPlayFirstVideo checks the
            // lifecycle again when it runs.
            rv.postDelayed(delayPlay, 1200L)
        }
    }

    fun updateTabBadges(anchorCount: Int) {
        fun applyBadgeTo(tabLayout: TabLayout?) {
            val badge = tabLayout?.getTabAt(0)?.customView?.findViewById<TextView>(R.id.contentDes)
            // Tab 0's badge: above 99 shows "99+", 1 to 99 shows the number, 0 or less hides it.
            // Example: 150 gives "99+", 7 gives "7".
            if (anchorCount > 99) {
                badge?.apply { text = "99+"; visibility = View.VISIBLE }
            } else if (anchorCount > 0) {
                badge?.apply { text = anchorCount.toString(); visibility = View.VISIBLE }
            } else {
                badge?.visibility = View.GONE
            }
        }
        // Both tab rows get the same badge, since detailTabTwo mirrors detailTabLayout.
        applyBadgeTo(viewBinding?.detailTabLayout)
        applyBadgeTo(viewBinding?.detailTabTwo)
    }

    fun initTabs() {
        // Keeps two pages on each side alive, so nearby fragments keep their views while the user
        // switches tabs.
        viewBinding?.pager?.offscreenPageLimit = PAGE_LIMIT
        viewBinding?.pager?.adapter = pagerAdapter
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(viewBinding?.detailTabLayout!!, viewBinding?.pager!!) { tab, position ->
            tab.text = getTabTitles()[position]
        }
        tabMediator?.attach()

        // Deferred with post so the long-press change runs after the current pass, on the tab
        // views the mediator created.
        viewBinding?.detailTabLayout?.post { setupTabLongClick(this) }
    }

    fun onLibraryResponse(data: ResponseItem<List<GameLibraryBean.DataBean>>?) {
        // Stores the list even when null, in which case setupRecommendList leaves the old adapter
        // in place.
        gameLibraryList = data?.data
        setupRecommendList()
    }

    fun requestTabData(position: Int) {
        // Asks for the detail with position as the last argument and, through fetchGameDetail, for
        // the latest changelog item; readIntentExtras and loadPage both call this.
        HttpUtil.requestGameDetail(gameId, this, position)
        fetchGameDetail()
    }

    fun onShareInfoLoaded(shareInfoModel: ResponseItem<JsonObject>?) {
        // Reads links, title, description and gameLogo from the response; without a links value
        // nothing is shared.
        val url = shareInfoModel?.data?.get("links")?.asString
        val title = shareInfoModel?.data?.get("title")?.asString
        val description = shareInfoModel?.data?.get("description")?.asString
        val imgUrl = shareInfoModel?.data?.get("gameLogo")?.asString
        url?.let {
            ShareUtil.shareWebPage(this, it, title, description, imgUrl)
        }
    }

    var fragmentStrategy: Fragment? = null

    var commentFragment2: Fragment? = null

    /**
     * 社区
     */
    var communityFragment: Fragment? = null

    private var state = 0

    // 更新游戏类型
    fun updateGameType() {
        // Does nothing when gameDetail is null; an open game whose associated_type is neither 1
        // nor 2 also leaves the tabs and header untouched.
        gameDetail?.apply {
            val tempType = associated_type
            Log.d(TAG, "updateGameType $gameType, $tempType")
            // status 0 overrides associated_type: a game that is not open always gets -1 and the
            // reserve pages.
            gameType = if (isNotOpen) -1 else tempType
            // Type 2 shows no tabs: the pager is emptied, both tab rows hide, the header is pinned
            // with NO_SCROLL and the plain description replaces the tag text.
            if (gameType == 2) {
                pagerAdapter.clearFragments()
                viewBinding?.detailTabContainer?.visibility = View.GONE
                viewBinding?.detailTabContainerTwo?.visibility = View.GONE
                (viewBinding?.detailLayout?.layoutParams as AppBarLayout.LayoutParams).run {
                    scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
                    // Assigning the params back makes the view lay out again so the new scroll
                    // flags take effect.
                    viewBinding?.detailLayout?.layoutParams = this
                }
                viewBinding?.gameDescriptionText?.visibility = View.VISIBLE
                viewBinding?.gameTagText?.visibility = View.GONE
                // An empty hint hides the tip line under the start button.
                showHint("")
                postRefresh()
            } else if (gameType == 1) {
                // initFragments keeps existing fragments but always makes a new community
                // fragment, so it uses the zone id from this detail.
                initFragments()
                pagerAdapter.clearFragments()
                // Order fixes the pages: 0 rooms, 1 ranking, 2 comments, 3 community;
                // updateFabIcon, the fab click and switchToComments rely on these indices.
                pagerAdapter.addFragmentArray(
                    arrayOf<Fragment>(
                        roomListFragment!!,
                        rankingFragment!!,
                        gameCommentFragment!!, communityFragment!!
                    )
                )
                viewBinding?.detailTabContainer?.visibility = View.VISIBLE
                (viewBinding?.detailLayout?.layoutParams as AppBarLayout.LayoutParams).run {
                    // SCROLL with EXIT_UNTIL_COLLAPSED lets the header scroll away until only its
                    // minimum height remains, which the offset listener measures against.
                    scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    viewBinding?.detailLayout?.layoutParams = this
                }
                initTabs()
                viewBinding?.gameDescriptionText?.visibility = View.GONE
                // Posted so the pager has taken the new fragments before the remembered page is
                // selected.
                viewBinding?.coordinatorLayout?.post {
                    restoreSelectedPage(this@GameDetailActivity)
                }
            } else if (gameType == -1) {
                initReserveFragments()
                pagerAdapter.clearFragments()
                pagerAdapter.addFragmentArray(
                    arrayOf<Fragment>(
                        commentFragment!!,
                        commentFragment2!!, fragmentStrategy!!,
                        communityFragment!!
                    )
                )
                viewBinding?.detailTabContainer?.visibility = View.VISIBLE
                (viewBinding?.detailLayout?.layoutParams as? AppBarLayout.LayoutParams).run {
                    this?.scrollFlags =
                        AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                }

                viewBinding?.detailLayout?.layoutParams = (viewBinding?.detailLayout?.layoutParams as? AppBarLayout.LayoutParams)
                initTabs()
                viewBinding?.gameDescriptionText?.visibility = View.GONE
                viewBinding?.appBarLayout?.post(fun() {
                    restoreSelectedPage(this@GameDetailActivity)
                })
                // Queues refreshTask after dropping any pending copy.
                postRefresh()
            }
        }
    }

    fun requestGameInfo() {
        // Play-time info is fetched only for a logged-in user on a type 1 game; otherwise the
        // play-time row hides and no request is made.
        if (TextUtils.isEmpty(SharedPreferenceUtil.token) || 1 != gameType) {
            viewBinding?.userGameTimeLayout?.visibility = View.GONE
            return
        }
        HttpUtil.loadPlaytimeExclusion(this, gameId)

    }

    /**
     * 尝试展示急速入场弹窗, 返回在展示后有无
     */
    fun tryShowFastInPopup(): Boolean {
        // Shows the fast-in popup only when the float-ball state holds an online game with status
        // 1 for this same game id; every other case returns false without showing anything.
        val holder = GameFloatBallManager.getInstance()
        val karpGame = holder.gameFloatBean ?: return false
        if (karpGame.onlineGame?.status != 1) {
            return false
        }
        if (karpGame.onlineGame?.gameId != gameId) {
            return false
        }
        // The popup is built once through showFastInPopup; later calls refresh its sort info and
        // show it again only if it is hidden, and still return true.
        if (null == fastInBottomPopup) {
            showFastInPopup(
                karpGame.onlineGame?.gameId!!,
                karpGame.onlineGame?.sort!!.toLong(),
                karpGame.onlineGame?.isFast() ?: 0,
                karpGame.onlineGame?.fastPreSort ?: 0
            )
        } else {
            fastInBottomPopup?.let {
                if (!it.isShow()) {
                    it.refreshSortInfo()
                    it.show()
                }
            }
        }
        return true
    }

    /**
     * False without an online game flagged as present; true whenever the online game is a
     * different game; for this game, true only at status 5 with a non-empty room id. Example: this
     * game at status 3 gives false.
     */
    fun isGameOnlineRunning(): Boolean {
        val bean = GameFloatBallManager.getInstance().gameFloatBean
        val onlineGame = bean?.onlineGame
        return onlineGame?.run {
            if (!isHasGameOnline) {
                return@run false
            }
            if (gameId != this@GameDetailActivity.gameId) {
                return@run true
            }
            status == 5 && !TextUtils.isEmpty(bean.onlineRoom?.ddRid)
        } ?: false
    }

    fun updateBottomButtons() {
        // Picks one of three bottom states: not open (reserve), not started (maintenance), or open
        // (start or exit). With no detail loaded both flags are false, so the open branch runs.
        val isNotOpen = this.isNotOpen;
        if (isNotOpen || isNotStarted) { // 未开放或即将开放
            viewBinding?.startGameLayout?.visibility = View.GONE
            viewBinding?.startGameAfterLayout?.visibility = View.GONE
            if (isNotOpen) { // 暂未开放
                viewBinding?.reserveGameText?.visibility = View.VISIBLE
                viewBinding?.maintainGameText?.visibility = View.GONE
                viewBinding?.startGameTitleButton?.visibility = View.VISIBLE
                viewBinding?.startGameTitleButton?.text = viewBinding?.reserveGameText?.text
                // A logged-in user gets the online or reserve status requested for this game; a
                // logged-out user keeps the reserve label.
                if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    HttpUtil.requestGameOnlineStatus(this, gameId)
                }
            } else { // 即将上线
                viewBinding?.reserveGameText?.visibility = View.GONE
                viewBinding?.startGameTitleButton?.visibility = View.GONE
                viewBinding?.maintainGameText?.visibility = View.VISIBLE
            }
        } else { // 开放游玩
            viewBinding?.reserveGameText?.visibility = View.GONE
            viewBinding?.maintainGameText?.visibility = View.GONE
            // The exit label set by updateDetailsButton switches to the after-start layout; any
            // other label shows the normal start layout.
            if (TextUtils.equals(viewBinding?.startGameText?.text, "退出游戏")) {
                viewBinding?.startGameLayout?.visibility = View.GONE
                viewBinding?.startGameAfterLayout?.visibility = View.VISIBLE

            }else{
                viewBinding?.startGameLayout?.visibility = View.VISIBLE
                viewBinding?.startGameAfterLayout?.visibility = View.GONE
            }

            viewBinding?.startGameTitleButton?.visibility = View.VISIBLE
            // The title-bar button copies btnBottom, which updateDetailsButton keeps in step with
            // the start label.
            viewBinding?.startGameTitleButton?.text = viewBinding?.btnBottom?.text

            viewBinding?.startGameTitleButton?.setBackgroundResource(R.drawable.bg_outfit_confirm_button_24)
            viewBinding?.startGameTitleButton?.setTextColor(resources.getColor(R.color.white))

        }

    }

    /**
     * Needs a response with data; the group goes into the bundle as discuss_group, the zone
     * defaults to 0 when the detail has none, and tab is the value loadZoneTab stored.
     */
    fun openPublishDiscuss(item: ResponseItem<CommunityGroup>?) {
        item ?: return
        val data = item.data ?: return
        PublishDiscussActivity.openDiscuss(
            this,
            gameDetail?.zone_id?.toLong() ?: 0,
            tab = currentTab,
            gameId = gameId,
            bundle = Bundle().apply {
                putSerializable("discuss_group", data)
            })
    }

    /**
     * True only when a room id is present and the room's gameType is 3 or 4; a missing float bean
     * gives false.
     */
    fun isRoomInProgress(): Boolean {
        val karpGame = GameFloatBallManager.getInstance().gameFloatBean
        return if (TextUtils.isEmpty(karpGame?.onlineRoom?.ddRid)) {
            false
        } else {
            when (karpGame?.onlineRoom?.gameType) {
                3, 4 -> true
                else -> false
            }
        }
    }

    fun updateRoomRelayList(item: ResponseItem<RoomRelayListBean>?) {
        // Clears first so a failed or empty response leaves no stale rows; the preview list is
        // rebuilt either way.
        relayRows.clear()
        item?.data?.let {
            relayRows.addAll(it.rows ?: arrayListOf())
        }
        updateGamePreviewDetails()
    }

    var isFollowed = false

    fun showModEntry(bean: GameModBean?, index: Int) {
        // The entry shows only with at least one mod, and the more arrow only above three, the
        // same threshold onModMoreClick uses.
        if (bean != null && bean.total > 0) {
            viewBinding?.leWanLayout?.visibility = View.VISIBLE
            viewBinding?.leCountText?.text = "${bean.total}"
            viewBinding?.leMoreImage?.visibility = if (bean.total > 3) View.VISIBLE else View.GONE
        } else {
            viewBinding?.leWanLayout?.visibility = View.GONE
        }
        // Listeners are reattached on every call so they capture the latest bean; with a null bean
        // the title tap does nothing.
        viewBinding?.leTitleLayout?.setOnClickListener { v ->
            onModMoreClick(bean, this, v)
        }
        viewBinding?.leExplanationImage?.setOnClickListener {
            onModExplanationClick(this, it)
        }
    }

    /**
     * Builds the start label from the shared float-ball state: queueing, waiting, playing, or
     * another game's session. With no float bean it returns before touching the button.
     */
    fun changeButtonText() {
        LogUtils.d("GameDetailActivity -> changeButtonText")
        val instance = GameFloatBallManager.getInstance()
        val floatBean = instance.gameFloatBean ?: return
        val isHasGameOnline =
            null != floatBean.onlineGame && floatBean.onlineGame?.isHasGameOnline == true
        if (isHasGameOnline == true) {
            val status = floatBean.onlineGame?.status
            // Status 1 for this game shows the queue label with the queue position as bottom text,
            // which updateDetailsButton renders as "排 N 位": sort 12 gives "排 12 位".
            if (status == 1) {
                val isSame = floatBean.onlineGame?.gameId?.let {
                    it == gameId
                }
                if (isSame == true) {
                    val btnTextContent = getQueueStatusText()
                    updateDetailsButton(btnTextContent, "${floatBean.onlineGame?.sort}")
                } else {
                    // Under statuses 1, 3, 4 and 5 another game's session offers "切换游戏" with the
                    // price text, which updateDetailsButton turns into the member tip.
                    updateDetailsButton("切换游戏", gameDetail?.price_txt ?: "")
                }
            } else if (status == 3) {
                val isSame = floatBean.onlineGame?.gameId?.let {
                    it == gameId
                }
                if (isSame == true) {
                    val btnTextContent =
                        if (instance.isGameOnAndroid()) "等待连接" else getString(
                            R.string.st_game_start
                        )

                    val priceText =
                        if (instance.isGameOnAndroid()) {
                            ""
                        } else {
                            gameDetail?.price_txt ?: ""
                        }

                    updateDetailsButton(btnTextContent, priceText)
                } else {
                    updateDetailsButton("切换游戏", gameDetail?.price_txt ?: "")
                }
            } else if (status == 4 || status == 5) {
                val isSame = floatBean.onlineGame?.gameId?.let {
                    it == gameId
                }
                if (isSame == true) {
                    val btnTextContent =
                        if (instance.isGameOnAndroid()) "退出游戏" else "返回游戏"
                    updateDetailsButton(btnTextContent, gameDetail?.price_txt ?: "")
                } else {
                    updateDetailsButton("切换游戏", gameDetail?.price_txt ?: "")
                }
            }
        } else {
            // No online game: plain start label with the price, then a RefreshStartGameButtonEvent
            // for this class, which onMessageEvent turns into setButtonEnabled(true).
            val btnTextContent = getString(R.string.st_game_start)
            val priceText = gameDetail?.price_txt ?: ""
            updateDetailsButton(btnTextContent, priceText)
            EventBus.getDefault()
                .post(RefreshStartGameButtonEvent(GameDetailActivity::class.java, true))
        }
    }

    fun loadZoneTab(i: Int) {
        // Needs a loaded detail with a zone id; currentTab is stored before the request so
        // openPublishDiscuss can pass it on.
        if (gameDetail == null) return
        val zoneId = gameDetail?.zone_id ?: return
        currentTab = i
        HttpUtil.loadZoneList(this, zoneId)
    }

    fun setMarketAdVisibility(vis: Int) {
        Log.i(TAG, "changeVis vis=$vis")
        // Applies to backgroundLayout, the view that receives the blurred cover background in
        // onGameDetailLoaded.
        viewBinding?.backgroundLayout?.visibility = vis
    }

    fun showOtherVersions() {
        val versions: List<Category> = gameDetail?.versions ?: return
        GameOtherVersionsPopup(this, "查看其他版本", versions).apply {
            setOnMyClickListener(object : DataClickListener<Category> {
                override fun onDataClick(view: View?, data: Category) {
                    // Clears the remembered tab so the new screen for the chosen version starts on
                    // its first page, then finishes this one.
                    lastSelectedTab = -1
                    start(this@GameDetailActivity, data.id.toLong())
                    finish()
                }
            })
        }.let { XPopup.Builder(this).asCustom(it).show() }
    }

    fun loadMarketInfo() {
        // Clears the old info and hides the market icon before asking again, so no stale entry
        // stays; on failure error() receives 524288 and queues refreshTask.
        marketGameInfo = null
        viewBinding?.marketTitleImage?.visibility = View.GONE
        HttpUtil.requestMarketGameInfo(gameId, this, 524288)
    }

    fun updateMarketAds(item: ResponseItem<SectionImageBean>?) {
        LogUtils.d(
            TAG + " updateMarketADData：" + item?.data?.images?.size
        )
        val images = item?.data?.images ?: return
        // market entries are only shown once the market game info is known
        val newData = images.filter {
            !(it.target_type == "6" && marketGameInfo == null)
        }
        LogUtils.d(TAG + " updateMarketADData2：" + newData.size)
        if (newData.isNotEmpty()) {
            viewBinding?.marketAdBanner?.visibility = View.VISIBLE
            viewBinding?.marketAdBanner?.setIntercept(false)
            val banner_main_road =
                viewBinding?.detailLayout?.findViewById<Banner<SectionImageBean.SectionBean, RoomAdsBannerAdapter>>(
                    R.id.riv_market_ad
                )
            // Registering the activity as lifecycle observer lets the banner start and stop with
            // the screen.
            banner_main_road?.addBannerLifecycleObserver(this)//添加生命周期观察者
            banner_main_road?.setAdapter(RoomAdsBannerAdapter(newData as MutableList<SectionImageBean.SectionBean>))
            banner_main_road?.setIndicator(RectangleIndicator(this))//设置指示器样式
            // Clicks go to onBannerClick, which checks need_login before jumping.
            banner_main_road?.setOnBannerListener { data, position ->
                onBannerClick(
                    this,
                    data,
                    position
                )
            }
            val layoutParams = viewBinding?.marketAdBanner?.layoutParams
            layoutParams?.apply {
                // Height keeps a 336:64 ratio on the shorter screen side minus the banner's
                // margins. Example: 1080 px with 48 px on each side gives (1080 - 96) * 64 / 336 =
                // 187 px after integer division.
                height =
                    (ScreenUtils.getScreenWidth().coerceAtMost(ScreenUtils.getScreenHeight()) - (viewBinding?.marketAdBanner?.marginStart
                        ?: 0) - (viewBinding?.marketAdBanner?.marginEnd ?: 0)) * (64) / 336//比例固定
            }

            viewBinding?.marketAdBanner?.layoutParams = layoutParams
        } else {
            viewBinding?.marketAdBanner?.visibility = View.GONE
        }
    }

    fun switchToComments() {
        var b = false
        viewBinding?.pager?.run {
            // Already on the comments page collapses the header to bring the list up; otherwise it
            // only switches to page 2.
            b = this.currentItem == 2
        }
        if (b) {
            viewBinding?.appBarLayout?.setExpanded(false)
            EventReporter.trackClick(
                ActivityUtils.getTopActivity(),
                null,
                "游戏详情页",
                "评测",
                ""
            )
        } else {
            viewBinding?.pager?.currentItem = 2
        }
    }

    fun createRoom() {
        // Logged-out users are sent to login first and nothing else happens.
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            oneLoginRequestToken()
            return
        }
        LogUtils.d("GameDetailActivity", "createRoom")
        val instance = GameFloatBallManager.getInstance()
        val floatBean = instance.gameFloatBean
        val isHasGameOnline =
            null != floatBean?.onlineGame && floatBean.onlineGame?.isHasGameOnline == true
        val status = floatBean?.onlineGame?.status
        val isQueueReady = status == 5
        // A queue-ready session (status 5) with a room id re-enters that session instead of
        // starting a new one: on Android through requestRoomLogin, otherwise through the
        // cross-screen dialog.
        if (floatBean != null && isHasGameOnline && isQueueReady && !TextUtils.isEmpty(floatBean.onlineRoom?.ddRid)) {
            if (GameFloatBallManager.getInstance().isGameOnAndroid()) {
                // A race's game (mode 16) re-enters its race room, any other its relay room.
                requestRoomLogin(
                    if (floatBean.onlineGame?.gameMode == 16) "16" else "2",
                    floatBean.onlineRoom?.ddRid
                )
            } else {
                GameManager.getInstance().showCrossScreenDialog(floatBean, 259)
            }
            return
        }
        GameManager.getInstance().startGame(gameId, false, false, false, false, false, false, false, null, null, 262)
    }

    fun toggleFollow(status: Boolean) {
        // true asks for the follow state; false only rebuilds the recommendation list from the
        // stored library data.
        if (status) {
            HttpUtil.requestFollowState(this, gameId)
        } else {
            setupRecommendList()
        }
    }

    fun updateMarketGameInfo(item: ResponseItem<MarketGameInfoBean>?) {
        val data = item?.data
        // Only data makes the market icon visible and schedules the bubble 3 s later; refreshTask
        // is queued either way.
        if (data != null) {
            marketGameInfo = data
            viewBinding?.marketTitleImage?.visibility = View.VISIBLE
            handler.postDelayed({ showMarketFloatPopup() }, 3000L)
        }
        postRefresh()
    }

    fun onBookClick() {
        // Only the "预约" label acts; once showReserved sets "已预约", further taps do nothing.
        if (TextUtils.equals(viewBinding?.reserveGameText?.text, "预约")) {
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                oneLoginRequestToken()
            } else {
                HttpUtil.bindGameBook(this, gameId)
            }
        }
    }

    fun updateSociety(record: ResponseItem<MySocietyBean>?) {
        // Stores the society, then requests the share links through fetchGameStatus.
        society = record?.data
        fetchGameStatus()
    }

    //更新开始按钮及底部按钮的文字
    fun updateDetailsButton(
        detailsBtnText: String?,
        bottomButtonText: String?
    ) {
        LogUtils.d("GameDetailActivity -> detailsBtnText $detailsBtnText, $bottomButtonText")
        // Games that are not open or not started keep the reserve or maintenance bar that
        // updateBottomButtons set, so this returns before touching any label.
        if (isNotOpen || isNotStarted) {
            return
        }
        // Type 2 games show the start label whatever the caller passed.
        var strText = if (2 == gameType) {
            getString(R.string.st_game_start)
        } else {
            detailsBtnText
        }
        viewBinding?.startGameText?.text = strText

        // The tip hides for an empty bottom text or a type 2 game; the start and switch labels
        // turn it into the member tip, any other label into a queue position.
        if (TextUtils.isEmpty(bottomButtonText) || 2 == gameType) {
            viewBinding?.tvStartGameTip?.visibility = View.GONE
        } else {
            viewBinding?.tvStartGameTip?.visibility = View.VISIBLE
            when {
                //游玩
                TextUtils.equals(
                    detailsBtnText,
                    getString(R.string.st_game_start)
                )
                // 切换游戏
                || TextUtils.equals(detailsBtnText, "切换游戏") -> {
                    //设置当前用户的时长会员信息
                    updateMemberText(bottomButtonText)
                }
                //其它
                else -> {
                    viewBinding?.tvStartGameTip?.text = "排 $bottomButtonText 位"
                }
            }
        }
        // The exit label puts "返回游戏" on btnBottom and shows the after-start layout; any other
        // label is copied to btnBottom and shows the start layout.
        val currentBottomText = viewBinding?.startGameText?.text
        //退出游戏
        if (TextUtils.equals(currentBottomText, "退出游戏")) {
            viewBinding?.btnBottom?.setText("返回游戏")
            viewBinding?.startGameAfterLayout?.visibility = View.VISIBLE
            viewBinding?.startGameLayout?.visibility = View.GONE
        } else {
            viewBinding?.btnBottom?.setText(currentBottomText)
            viewBinding?.startGameAfterLayout?.visibility = View.GONE
            viewBinding?.startGameLayout?.visibility = View.VISIBLE
        }
        // The title bar's button reads as the bottom one: the start label, or 返回游戏 while playing.
        viewBinding?.startGameTitleButton?.text = viewBinding?.btnBottom?.text
    }

    /**
     * The as? casts skip fragments that are null or not reserve fragments.
     */
    fun refreshReserveFragments() {
        (commentFragment as? GameDetailReserveFragment)?.hideReserveButton()
        (fragmentStrategy as? GameDetailReserveFragment)?.hideReserveButton()
        (commentFragment2 as? GameDetailReserveFragment)?.hideReserveButton()
    }

    fun updateMemberText(bottomButtonText: String?) {

        viewBinding?.tvStartGameTip?.visibility = View.VISIBLE
        // currentPageIndex (daily time) wins, then lastScrollState (night time), then a non-zero
        // balance for a logged-in user, which shows bottomButtonText; with none of these the tip
        // hides. Example: daily 0 and night 3600 show the night text led by member_type in upper
        // case.
        if (currentPageIndex > 0){
            viewBinding?.tvStartGameTip?.text = "${gameDetail?.member_type?.uppercase()?:""}享包日畅玩"
        }else{
            //有包夜时长，或已登录且有余额
            if (lastScrollState > 0) {
                viewBinding?.tvStartGameTip?.text = "${gameDetail?.member_type?.uppercase()?:""}享包夜畅玩"
            } else if (!TextUtils.isEmpty(SharedPreferenceUtil.token) && BigDecimal(
                    AppUtil.getCurrentUser()?.yoodo
                        ?: "0"
                ) != BigDecimal.ZERO
            ) {
                viewBinding?.tvStartGameTip?.text = bottomButtonText
            } else {
                viewBinding?.tvStartGameTip?.visibility = View.GONE
            }
        }
    }

    fun showReserved() {
        // Marks the game as reserved: the label becomes "已预约", which onBookClick no longer acts
        // on, both buttons turn gray, and the reserve fragments hide their own buttons.
        viewBinding?.reserveGameText?.text = "已预约"
        viewBinding?.reserveGameText?.setBackgroundResource(R.drawable.shape_reserve_detail_finish_btn)
        viewBinding?.reserveGameText?.setTextColor(resources.getColor(R.color.sign_plan_gray_color))
        viewBinding?.btnBottom?.setBackgroundResource(R.drawable.shape_reserve_detail_finish_btn)
        viewBinding?.btnBottom?.setTextColor(resources.getColor(R.color.sign_plan_gray_color))
        viewBinding?.btnBottom?.text = viewBinding?.reserveGameText?.text
        refreshReserveFragments()
    }

    fun setupRecommendList() {
        // Needs a list from onLibraryResponse; each call sets a new layout manager and adapter.
        gameLibraryList?.let { list ->
            viewBinding?.recommendRecyclerView?.run {
                setHasFixedSize(true) //固定大小, 这样对RecyclerView进行的优化
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(this@GameDetailActivity, RecyclerView.HORIZONTAL, false)
                val adapter = GameLibraryAdapter(R.layout.game_detail_recommend_item_view, list)
                // Clicks go to onRelatedItemClick with the same list the adapter shows, so
                // positions line up.
                adapter.setOnItemClickListener { _adapter, _view, position ->
                    onRelatedItemClick(list, this@GameDetailActivity, _adapter, _view, position)
                }
                this.adapter = adapter
            }
        }
    }

    fun setStatusBarFont(isWhite: Boolean) {
        // true shows the top bar with dark status-bar text; false hides it and uses light text.
        if (isWhite) {
            viewBinding?.flTopBar?.visibility = View.VISIBLE
            ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init()
        } else {
            viewBinding?.flTopBar?.visibility = View.GONE
            ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init()
        }
    }

    fun loadModFragment(){
        // Logged out, the mod entry hides; logged in, a new GameModFragment replaces the one in
        // flModContainer and reports back to showModEntry through consumerLazy.
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            showModEntry(null,0)
        }else{
            viewBinding?.flModContainer?.let {
                val fragmentManager = supportFragmentManager.beginTransaction()
                val containerViewId = it.id //必须是id，切记
                val args = Bundle()
                args.putLong("gameId", gameId)
                args.putInt("loc", 1)   //模组的位置
                val fragment = GameModFragment.newInstance(args)
                fragment.resultCallback = consumerLazy.value as Consumer<Any>
                fragmentManager.replace(containerViewId, fragment)
                // Allowing state loss lets the commit go through even when resumeTask runs after
                // the state was saved.
                fragmentManager.commitAllowingStateLoss()
            }
        }
    }

    fun showReserveSuccessDialog() {
        val centerPopup = CommonPopupCenter(
            this@GameDetailActivity,
            "预约成功",
            "恭喜你预约成功\n游戏上架后会即时通知你",
            "",
            getString(R.string.i_know)
        )
        // Back and outside taps can't close the dialog; showReserved runs right after it is shown.
        XPopup.Builder(this@GameDetailActivity).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(centerPopup).show()
        showReserved()
    }

    fun getBannerUrls(): ArrayList<String>? {
        // null when there are no banners; otherwise the banner sources with null ones left out.
        return if (gameDetail?.banner.isNullOrEmpty()) {
            null
        } else {
            gameDetail?.banner?.mapNotNull { it.src }?.toCollection(ArrayList())
        }
    }

    fun onReserveStatus(it: ResponseItem<ReserveStatusBean>?) {
        // Only status 1 changes the UI; 0 or a missing response leaves the reserve button as it
        // is.
        val status = it?.data?.reserveStatus ?: 0
        if (status == 1) { //已预约
            showReserved()
        }
    }

    fun onPlayTimeLoaded(it: ResponseItem<UserGamePlayTimeBean?>?) {
        // Exclusive time shows only when positive; night and daily times are stored for
        // updateMemberText, which then reruns with the price text.
        if ((it?.data?.play_time_excl ?: 0) > 0) {
            viewBinding?.llExclusiveTime?.visibility = View.VISIBLE
            viewBinding?.tvExclusiveTime?.text = "可用专属时长：${AppUtil.formatDuration(it?.data?.play_time_excl ?: 0)}"
        } else {
            viewBinding?.llExclusiveTime?.visibility = View.GONE
        }
        lastScrollState = it?.data?.play_time_night ?: 0
        currentPageIndex = it?.data?.play_time_daily ?: 0
        updateMemberText(gameDetail?.price_txt ?: "")
    }

    //未开放时只在第4页显示悬浮按钮
    fun updateFloatingButton() {
        // For a game that is not open the fab shows only on page 3, the community page; other
        // games show it wherever the scroll threshold is passed.
        if (isNotOpen && viewBinding?.pager?.currentItem != 3) {
            viewBinding?.fabButton?.visibility = View.GONE
            return
        }
        viewBinding?.fabButton?.visibility = View.VISIBLE
    }

    fun bindCommentList(newData: GameCommentListBean.CommentBean?) {
        newData?.let {
            // null data changes nothing; invalid data hides the whole comment section.
            if (!newData.valid) {
                viewBinding?.commentViewLayout?.visibility = View.GONE
            } else {
                viewBinding?.commentViewLayout?.visibility = View.VISIBLE
                viewBinding?.commentRecyclerView?.apply {
                    //设置固定大小
                    setHasFixedSize(true)
                    isNestedScrollingEnabled = false
                    //创建布局管理
                    val mLayoutManager: RecyclerView.LayoutManager =
                        LinearLayoutManager(this@GameDetailActivity, RecyclerView.HORIZONTAL, false)
                    layoutManager = mLayoutManager
                    // The adapter is created once with this comment as its only item; later calls
                    // replace item 0 through setData.
                    if (adapter == null) {
                        adapter = GameDetailCommentCenterAdapter(
                            R.layout.item_game_detail_comment_center_list, arrayListOf(newData)
                        ).apply {
                            setOnMyClickListener(object : GameCommentListener {
                                // Requires login, then asks the comment fragment to report this
                                // comment.
                                override fun onCommentDelete(dataBean: GameCommentListBean.CommentBean) {
                                    if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                                        oneLoginRequestToken()
                                        return
                                    }
                                    (gameCommentFragment as GameDetailCommentFragment).reportComment(dataBean)
                                }

                                // Requires login, then opens CommentTestActivity for this game.
                                override fun onCommentReply(dataBean: GameCommentListBean.CommentBean) {
                                    if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                                        oneLoginRequestToken()
                                    } else {
                                        CommentTestActivity.start(
                                            this@GameDetailActivity,
                                            gameId
                                        )
                                    }
                                }

                                // Requires login, then opens the commenter's personal page.
                                override fun onCommentShare(dataBean: GameCommentListBean.CommentBean) {
                                    if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                                        oneLoginRequestToken()
                                        return
                                    }
                                    PersonalPageActivity.start(
                                        this@GameDetailActivity, dataBean.user?.id.toString()
                                    )
                                }

                                // Passes the comment and 3 to the fragment's onStarClick, with no
                                // login check here.
                                override fun onCommentPraise(dataBean: GameCommentListBean.CommentBean) {
                                    //点赞
                                    (gameCommentFragment as GameDetailCommentFragment).onStarClick(
                                        dataBean,
                                        3
                                    )
                                }

                                // Forwards to the fragment's onCommentLike, with no login check
                                // here.
                                override fun onCommentReport(dataBean: GameCommentListBean.CommentBean) {
                                    //喜欢
                                    (gameCommentFragment as GameDetailCommentFragment).onCommentLike(dataBean)
                                }

                                // Opens the comment detail with commentType 0; no login is
                                // required.
                                override fun onCommentExpand(dataBean: GameCommentListBean.CommentBean) {
                                    CommentDetailActivity.start(
                                        this@GameDetailActivity,
                                        dataBean.id,
                                        commentType = 0
                                    )
                                }

                                // Forwards to the fragment's onDeleteComment.
                                override fun onCommentTagClick(dataBean: GameCommentListBean.CommentBean) {
                                    (gameCommentFragment as GameDetailCommentFragment).onDeleteComment(dataBean)
                                }

                                // Requires login, then opens the commenter's personal page, as
                                // onCommentShare does.
                                override fun onCommentAvatarClick(dataBean: GameCommentListBean.CommentBean) {
                                    if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                                        oneLoginRequestToken()
                                    } else {
                                        PersonalPageActivity.start(this@GameDetailActivity, dataBean.user?.id.toString())
                                    }
                                }
                            })
                        }
                    } else {
                        (adapter as GameDetailCommentCenterAdapter).setData(0, newData)
                    }
                }
            }
        }
    }


    var currentFragment: Fragment? = null

    var societyBean: MySocietyBean? = null

    var selectedTabIndex = -1

    lateinit var uploadUserRunnable: Runnable

    lateinit var scListener: Runnable

    lateinit var pendingRunnable: Runnable

    lateinit var lazyDelegate: Lazy<*>

    var lastPosition = 0

    /**
     * Wires taps once: both back views, shortcut, share, collect, the start, exit and return
     * buttons, both tab rows, the fab, the title button and the info rows.
     */
    override fun applyEvent() {
        super.applyEvent()
        viewBinding?.emptyBackImage?.setOnClickListener {
            onBackClicked(it)
        }
        viewBinding?.headerImage?.setOnClickListener {
            onBackClicked(it)
        }
        viewBinding?.shortcutIcon?.setOnClickListener {
            showAddShortcutDialog(this, it)
        }

        // shortcutImage shares and shortcutIcon adds a home-screen shortcut; coverImage and
        // collect both toggle collection.
        viewBinding?.shortcutImage?.setOnClickListener {
            onShareClick(this, it)
        }
        viewBinding?.coverImage?.setOnClickListener {
            onCollectClick(this, it)
        }
        viewBinding?.collect?.setOnClickListener {
            onCollectClick(this, it)
        }

        // Debounced so a double tap can't start the game twice; the exit button and the title
        // button route through this same click.
        viewBinding?.startGameLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                onStartGameClick()
            }

        })

        viewBinding?.exitGameButton?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                viewBinding?.startGameLayout?.callOnClick()
            }

        })
        viewBinding?.returnGameButton?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                //返回游戏
                GameManager.instance.startGame(gameId, false, true, false, false, false, false, false, null, null, 0)
            }

        })


        viewBinding?.uploadAvatar?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                val gameDetailBean = gameDetail
                // The popup needs source.user.tip; without it, or when the formatted tip is empty,
                // the tap does nothing.
                val name =
                    if (gameDetailBean != null && gameDetailBean.source != null && gameDetailBean.source.user != null && gameDetailBean.source.user.tip != null) {
                        AppUtil.formatUploadTip(gameDetailBean.source.user.tip)
                    } else {
                        null
                    }
                if (!TextUtils.isEmpty(name)) {
                    val gameUserPop = UploadGameUserPopup(this@GameDetailActivity, name.toString())
                    gameUserPop.showPopupAt(viewBinding?.uploadAvatar!!)
                }
            }

        })



        // Posted so a layout pass has set up the AppBarLayout's behavior; disableAppBarDrag skips
        // the change while the behavior is still null.
        viewBinding?.appBarLayout?.post {
           disableAppBarDrag(this)
        }

        viewBinding?.appBarLayout?.removeOnOffsetChangedListener(appBarOffsetListener)
        viewBinding?.appBarLayout?.addOnOffsetChangedListener(appBarOffsetListener)

        viewBinding?.pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        })

        viewBinding?.detailTabLayout?.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                LogUtils.d("OnTabSelectedListener -> onTabSelected,position:${tab.position}")

                // Mirrors the selection into detailTabTwo, moves the pager and collapses the
                // header. The mirrored select fires the other row's listener, whose select back
                // lands on the tab already selected here, so only onTabReselected runs and the two
                // rows stop.
                if (lastSelectedTab != -1) {
                    viewBinding?.detailTabTwo?.getTabAt(tab.position)?.select()
                    updateSelectedTab(this@GameDetailActivity, tab.position)
                    viewBinding?.appBarLayout?.setExpanded(false)
                }


            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                LogUtils.d("OnTabSelectedListener -> onTabUnselected,position:${tab.position}")

                // Records the page being left, which also lifts the -1 guard in onTabSelected once
                // any tab has been left.
                lastSelectedTab = tab.position
            }

            // Tapping the current tab collapses the header.
            override fun onTabReselected(tab: TabLayout.Tab) {
                LogUtils.d("OnTabSelectedListener -> onTabReselected,position:${tab.position}")
                viewBinding?.appBarLayout?.setExpanded(false)
            }
        })


        // Same handling as detailTabLayout, mirrored the other way.
        viewBinding?.detailTabTwo?.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                LogUtils.d("OnTabSelectedListener -> onTabSelected,position:${tab.position}")

                if (lastSelectedTab != -1) {
                    viewBinding?.detailTabLayout?.getTabAt(tab.position)?.select()
                    updateSelectedTab(this@GameDetailActivity, tab.position)
                    viewBinding?.appBarLayout?.setExpanded(false)
                }


            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                LogUtils.d("OnTabSelectedListener -> onTabUnselected,position:${tab.position}")

                lastSelectedTab = tab.position
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                LogUtils.d("OnTabSelectedListener -> onTabReselected,position:${tab.position}")
                viewBinding?.appBarLayout?.setExpanded(false)
            }
        })


        viewBinding?.fabButton?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Reads the tag set by the offset listener: true collapses the header and
                // refreshes the page, false or no tag yet runs the page's create action.
                val tagValue = viewBinding?.fabButton?.tag as? Boolean
                val toggle = tagValue == true

                if (toggle) {
                    viewBinding?.appBarLayout?.setExpanded(false)
                }
                val pageIndex = viewBinding?.pager?.currentItem
                when (pageIndex) {
                    0 -> {
                        // Rooms page: refresh restarts the room list; create goes through
                        // createRoom.
                        if (toggle) {
                            refreshRoomList(false)
                        } else {
                            createRoom()
                        }
                    }

                    // 点击社区
                    1 -> {
                        // Ranking page: with the tag exactly false and the society tab checked it
                        // creates a society; in every other case it refreshes the ranking.
                        // currentFragment comes from updateSelectedTab.
                        val currentFragment = this@GameDetailActivity.currentFragment
                        if (currentFragment?.isAdded == true && tagValue == false) {
                            if ((currentFragment as GameDetailRankingFragment).isSocietyTabChecked()) {
                                (currentFragment as GameDetailRankingFragment).onCreateSocietyClick()
                                return
                            }
                        }


                        refreshRanking()
                    }

                    // Comments page: refresh the list or write a review.
                    2 -> {
                        if (toggle) {
                            refreshCommentFragment()
                        } else {
                            onWriteReviewClick()
                        }
                    }

                    // Community page: refresh the posts or load the zone list for posting.
                    3 -> {
                        if (toggle) {
                            refreshCommunity()
                        } else {
                            loadZoneTab(currentTab)
                        }
                    }
                }

            }

        })

        viewBinding?.startGameTitleButton?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Mirrors the bottom bar: reserve for games not open, the maintenance post for
                // games not started, otherwise the return or start button depending on its copied
                // label.
                if (isNotStarted || isNotOpen) {
                    if (isNotOpen) {
                        //点击预约游戏
                        onBookClick()
                    } else {
                        openMaintainPost()
                    }
                } else {
                    val buttonText = viewBinding?.startGameTitleButton?.text
                    if (TextUtils.equals(buttonText, "返回游戏")) {
                        viewBinding?.returnGameButton?.callOnClick()
                    } else {
                        viewBinding?.startGameLayout?.callOnClick()
                    }


                }
            }

        })

        viewBinding?.reserveGameText?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                //点击预约游戏
                onBookClick()
            }

        })

        viewBinding?.maintainGameText?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                //点击维护
                openMaintainPost()
            }

        })

        // The full and short version rows both open the versions popup, which does nothing without
        // versions.
        viewBinding?.gameVersionsLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                showOtherVersions() //点击版本
            }

        })

        viewBinding?.gameVersionsShortLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                showOtherVersions() //点击版本
            }

        })


        viewBinding?.gameAccountHelpLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                openAssistant() //点击助手
            }

        })

        viewBinding?.gameAccountHelpShortLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                openAssistant() //点击助手
            }

        })

        // Taps on the comment header move to the comments page, or collapse the header when
        // already there.
        viewBinding?.commentHeaderLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                //点击全部评论
                switchToComments()
            }

        })

        viewBinding?.marketTitleImage?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Logged-out users go to login; with market info loaded its url goes to
                // requestThirdMarketSwitchConfig, otherwise the tap does nothing.
                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    oneLoginRequestToken()
                    return
                }

                val marketGameInfo = this@GameDetailActivity.marketGameInfo
                if (marketGameInfo != null) {
                    requestThirdMarketSwitchConfig(marketGameInfo.url)

                }
            }

        })

        viewBinding?.changelogLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // The changelog popup can't be closed by back or an outside tap.
                val changeLogPop = GameChangelogPopup(this@GameDetailActivity, gameId)
                XPopup.Builder(this@GameDetailActivity).dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false).asCustom(changeLogPop).show()
            }

        })

    }

    override fun initData() {
        super.initData()
        // readIntentExtras runs first because it sets gameId, which the detail request uses.
        readIntentExtras()
        viewBinding?.detailRecyclerView?.let {
            it.setHasFixedSize(true)
            it.isNestedScrollingEnabled = false
            it.layoutManager = object : LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false) {}
            snapHelper.attachToRecyclerView(it)

            //通过反射修改父类的mMinFlingVelocity参数
            try {
                // Raises the fling threshold on the list by writing mMinFlingVelocity in its
                // superclass through reflection; any failure is ignored and the default stays.
                val mMinFlingVelocity = it.javaClass.superclass.getDeclaredField("mMinFlingVelocity")
                mMinFlingVelocity.isAccessible = true
                mMinFlingVelocity.set(it, it.resources.getDimensionPixelSize(R.dimen.config_viewMinFlingVelocity))
            } catch (e: Exception) {
            }
            // A one-item placeholder shows until updateGamePreviewDetails installs the real list.
            it.adapter = GameDetailPreviewAdapter(arrayListOf(DetailPreview("default")))
        }
        // loadPage(0) requests the detail again after readIntentExtras did, then the offset
        // listener is registered.
        loadPage(0)
        initListeners()

    }

    override fun error(t: Throwable?, requestCode: Int) {
        // Request code 1 hides the market banner, 262144 shows the empty layout, 524288 (the
        // market info request) queues refreshTask so the bar still refreshes; other codes go to
        // the base handler.
        when (requestCode) {
            1 -> viewBinding?.marketAdBanner?.visibility = View.GONE
            262144 -> setErrorState(true)
            524288 -> postRefresh()
            else -> super.error(t, requestCode)
        }
    }

    fun showMarketFloatPopup() {
        // Skips the bubble when the time stored for this game falls on today, and when the market
        // icon is hidden.
        if (DateUtils.isToday(SharedPreferenceUtil.getMarketGameInfo(gameId))) {
            return
        }
        if (viewBinding?.marketTitleImage?.visibility == View.GONE) {
            return
        }
        // A showing bubble is dismissed before a new one replaces it.
        if (marketFloatPopup?.isShow == true) {
            marketFloatPopup?.dismiss()
        }
        marketGameInfo?.let {
            marketFloatPopup = GDMarketFloatPopup(this, gameId, it)
            marketFloatPopup!!.setOnMyClickListener(object : ClickListener {
                override fun onClick(view: View?) {
                    if (view?.id == R.id.tv_buy) {
                        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                            oneLoginRequestToken()
                        } else {
                            requestThirdMarketSwitchConfig(it.url)
                        }
                    }
                }
            })
            // Anchored to the market icon, shifted 8 dp left and 20 dp up, with no dimmed
            // background; outside taps close it.
            com.lxj.xpopup.XPopup.Builder(this)
                    .isCenterHorizontal(true)
                    .isDestroyOnDismiss(true)
                    .isViewMode(true)
                    .atView(viewBinding?.marketTitleImage)
                    .offsetX(-SizeUtils.dp2px(8f))
                    .offsetY(-SizeUtils.dp2px(20f))
                    .hasShadowBg(false)
                    .dismissOnTouchOutside(true)
                    .asCustom(marketFloatPopup?.setBubbleBgColor(Color.TRANSPARENT))
                    .show()
            // The bubble closes itself 3 s after showing.
            handler.postDelayed({ marketFloatPopup?.dismiss() }, 3000L)
        }
    }

    fun getTabTitles(): ArrayList<String> {
        // Type 2 gets one empty title; the others get four, matching the four fragments both
        // tabbed branches of updateGameType add.
        return if (gameType == 2) {
            arrayListOf("")
        } else {
            arrayListOf(
                    getString(R.string.gd_fragment_room),
                    getString(R.string.gd_fragment_ranking),
                    getString(R.string.gd_fragment_comment_test),
                    getString(R.string.gd_fragment_discuss)
            )
        }
    }

    fun onWriteReviewClick() {
        // Logged out sends to login; otherwise writing needs the comment fragment attached.
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            oneLoginRequestToken()
        } else if (gameCommentFragment?.isAdded == true) {
            EventReporter.trackClick(this, null, "游戏详情页", "撰写评测", "")
            (gameCommentFragment as GameDetailCommentFragment).writeReview()
        }
    }

    fun getSupportText(): String {
        // Example: Chinese supported and no controller support gives "支持中文｜不支持手柄"; a null detail
        // gives both "不支持" parts.
        val chineseText = if (gameDetail?.support_chinese == true) {
            "支持中文"
        } else {
            "不支持中文"
        }
        return if (gameDetail?.support_handle == true) {
            "$chineseText｜支持手柄"
        } else {
            "$chineseText｜不支持手柄"
        }
    }

    fun onReserveClick() {
        // onBookClick repeats the login check and also requires the "预约" label.
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            oneLoginRequestToken()
        } else {
            onBookClick()
        }
    }

    fun onStartGameClick() {
        val text = viewBinding?.startGameText?.text
        // The exit label opens the exit dialog; any other label starts this game, passing gameType
        // as the last argument.
        if (text.toString() == "退出游戏") {
            GameManager.instance.showExitGameDialog()
        } else {
            GameManager.instance.startGame(gameId, false, false, false, false, false, false, false, null, null, gameType)
            // Type 2 also reports a click event: its label depends on mini_game_random in the
            // "others" bundle, and its value holds the game code and EventReporter's label for it.
            if (gameType == 2) {
                val isRandom = intent.getBundleExtra("others")?.getBoolean("mini_game_random", false) == true
                val json = JSONObject()
                json.put("category", "小游戏")
                json.put("action", "click")
                json.put("label", if (isRandom) "随机小游戏启动" else "小游戏详情启动")
                val value = JSONObject()
                value.put("game_code", gameId)
                value.put("turnover", EventReporter.getMiniGameLabel(gameId))
                json.put("value", value)
                EventReporter.reportEvent(json = json)
            }
        }
    }

    fun initFragments() {
        // Existing fragments are kept across calls; the community fragment is rebuilt each time
        // with the current zone id, 0 when unknown.
        if (roomListFragment == null) {
            roomListFragment = GameDetailRoomListFragment.newInstance()
        }
        if (rankingFragment == null) {
            rankingFragment = GameDetailRankingFragment.newInstance()
        }
        if (gameCommentFragment == null) {
            gameCommentFragment = GameDetailCommentFragment.newInstance()
        }
        communityFragment = CommunityGameDetailFragment.create(gameDetail?.zone_id?.toLong() ?: 0L)
    }

    fun handleGameStart(gameStart: Boolean?) {
        // An explicit value wins; a null falls back to gameStart in the intent's "others" bundle,
        // then to false.
        val start = gameStart ?: intent?.getBundleExtra("others")?.getBoolean("gameStart") ?: false
        if (start) {
            closeDialog()
            // Closes any dialog, then starts the game 500 ms later through mBaseH.
            mBaseH.postDelayed({ onStartGameClick() }, 500L)
        }
    }

    fun initReserveFragments() {
        // Three reserve pages: one with default arguments, one built with 2 and one with 1; the
        // community fragment is rebuilt as in initFragments.
        if (commentFragment == null) {
            commentFragment = GameDetailReserveFragment.newInstance()
        }
        if (fragmentStrategy == null) {
            fragmentStrategy = GameDetailReserveFragment.newInstance(2)
        }
        if (commentFragment2 == null) {
            commentFragment2 = GameDetailReserveFragment.newInstance(1)
        }
        communityFragment = CommunityGameDetailFragment.create(gameDetail?.zone_id?.toLong() ?: 0L)
    }

    fun openMaintainPost() {
        // Post id 0 shows the maintenance toast; a null detail neither toasts nor opens anything,
        // since null == 0L is false and the let is skipped.
        if (gameDetail?.maintain_post_id == 0L) {
            showToast("游戏更新维护中，请稍后再试")
        } else {
            gameDetail?.let {
                PostDetailActivity.start(this, it.maintain_post_id)
            }
        }
    }

    fun updateFabIcon(index: Int) {
        // tag true shows the refresh icon on pages 0, 2 and 3; false or no tag shows that page's
        // create icon. Page 1 shows refresh unless the tag is exactly false and the ranking
        // fragment has its society tab checked.
        val tag = viewBinding?.fabButton?.tag as? Boolean
        val refreshIcon = R.drawable.icon_fb_refresh
        when (index) {
            0 -> viewBinding?.fabButton?.setImageResource(if (tag != true) R.drawable.icon_fb_room else refreshIcon)
            1 -> {
                if (rankingFragment?.isAdded == true && tag == false) {
                    if ((rankingFragment as GameDetailRankingFragment).isSocietyTabChecked()) {
                        viewBinding?.fabButton?.setImageResource(R.drawable.icon_fb_create_society)
                        return
                    }
                }
                viewBinding?.fabButton?.setImageResource(R.drawable.icon_fb_refresh)
            }
            2 -> viewBinding?.fabButton?.setImageResource(if (tag != true) R.drawable.icon_fb_review else refreshIcon)
            3 -> viewBinding?.fabButton?.setImageResource(if (tag != true) R.drawable.ic_group_post else refreshIcon)
        }
    }

    @SuppressLint("WrongConstant")
    fun openRoom(roomID: String, roomMode: String) {
        LogUtils.d("GameDetailActivity -> openRoom(): $roomID")
        // Needs login; then id and mode are stored for the start flow and, only when both are
        // non-empty, onStartGameClick runs on the UI thread.
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            oneLoginRequestToken()
            return
        }
        mOpenRoomId = roomID
        mOpenRoomMode = roomMode
        if (!TextUtils.isEmpty(mOpenRoomMode) && !TextUtils.isEmpty(mOpenRoomId)) {
            runOnUiThread { onStartGameClick() }
            return
        }
        LogUtils.d("GameDetailActivity -> room mode is null or room id is null")
    }

    fun switchGame(newGameID: Long, gameType: Int?, gameStart: Boolean?) {
        // Only a non-negative id different from the current one reloads; otherwise only
        // handleGameStart runs. Example: the same id with gameStart true skips the reload and just
        // starts the game.
        if (newGameID >= 0L && gameId != newGameID) {
            gameId = newGameID
            this.gameType = gameType ?: 0
            // Order: reload with code 131072, refresh the float ball, show the start layout, go
            // back to the first page expanded, request the detail, then maybe start.
            requestData(131072)
            GameFloatBallManager.getInstance().requestFloatBallUpdate(GameFloatBallManager.ACTION_REFRESH)
            setGameStarted(false)
            resetViews()
            requestTabData(0)
            handleGameStart(gameStart)
            return
        }
        handleGameStart(gameStart)
    }

    fun readIntentExtras() {
        // Missing extras give id 0, no fast-in and tab 0.
        gameId = intent.getLongExtra("game_id", 0L)
        isFirstLoad = intent.getBooleanExtra("show_fast_in", false)
        tabIndex = intent.getIntExtra("tab_index", 0)
        // Tabs are added only while the row is empty, one per title from getTabTitles for the
        // gameType as it stands.
        viewBinding?.detailTabLayout?.let { layout ->
            if (layout.tabCount == 0) {
                for (title in getTabTitles()) {
                    val tab = layout.newTab()
                    tab.customView?.findViewById<TextView>(R.id.content)?.text = title
                    layout.addTab(tab)
                }
            }
        }
        requestTabData(0)
    }

    fun updateExpandVisibility() {
        val contentLayout = viewBinding?.contentLayout
        if (contentLayout != null) {
            // Sets the content's minimum height to the container's, then shows the expand control
            // only when the content is taller. Example: content 600 px in a 400 px container shows
            // it; 400 in 400 hides it.
            contentLayout.minimumHeight = viewBinding?.contentContainer?.height ?: 0
        }
        val contentHeight = viewBinding?.contentLayout?.height ?: 0
        val containerHeight = viewBinding?.contentContainer?.height ?: 0
        if (contentHeight <= containerHeight) {
            viewBinding?.expandLayout?.visibility = View.GONE
        } else {
            viewBinding?.expandLayout?.visibility = View.VISIBLE
        }
    }

    fun showFirstCommentData(data: GameCommentListBean.CommentBean) {
        // Does nothing unless the comment list already has its adapter from bindCommentList.
        LogUtils.d("showFirstCommentData 3")
        (viewBinding?.commentRecyclerView?.adapter as? GameDetailCommentCenterAdapter)?.setData(0, data)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            Log.i(TAG, "onActivityResult $data")
            // Request code 1 with RESULT_OK and a societyNo opens that society's page.
            if (requestCode == 1 && data != null) {
                data.getStringExtra("societyNo")?.let {
                    SocietyMainActivity.start(this, it)
                }
            }
        }
    }

    private fun getQueueStatusText(): String {
        val user = AppUtil.getCurrentUser()
        // A positive fast_enter_expires_in selects the speed-queue label; no user or 0 gives the
        // plain queue label.
        return if (user != null && user.fast_enter_expires_in > 0L) {
            "排队速进中"
        } else {
            "排队中"
        }
    }

    private var currentPosition = 0

    override fun onDestroy() {
        // Drops the CATCH_APPLY_RELAY cache entry and releases the share API.
        super.onDestroy()
        com.blankj.utilcode.util.CacheMemoryStaticUtils.remove("CATCH_APPLY_RELAY")
        UMShareAPI.get(this).release()
        viewBinding?.detailRecyclerView?.run {
            // Releases each player found among the preview list's current children, then detaches
            // the adapter.
            children.forEach {
                val videoPlayer = it.findViewById<VideoPlayer>(R.id.video_player)
                videoPlayer?.release()
            }
            adapter = null
        }
        // Clears the pager's fragments and drops every fragment reference.
        pagerAdapter.clearFragments()
        roomListFragment = null
        gameCommentFragment = null
        rankingFragment = null
        commentFragment = null
        communityFragment = null
        fragmentStrategy = null
        commentFragment2 = null
        // Posts a LaunchGameEvent addressed to RoomDetailActivityV2.
        EventBus.getDefault().post(LaunchGameEvent(RoomDetailActivityV2::class.java))
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)

        // Each event acts only when its activityClass is this class, except GameStatusEvent at the
        // end, which is handled whatever its target.
        if (messageEvent is ScoreSuccessEvent &&
            GameDetailActivity::class.java == messageEvent.activityClass
        ) {
            refreshCommentFragment()
        } else if (messageEvent is LoginSuccessEvent &&
            GameDetailActivity::class.java == messageEvent.activityClass
        ) {
            // After login every section that needs a login reloads: rooms, comments, community,
            // bottom bar, play time, market, layouts and mods.
            refreshRoomList(false)
            refreshCommentFragment()
            refreshCommunity()
            updateBottomButtons()
            requestGameInfo()
            loadMarketInfo()
            updateLayoutVisibility()
            loadModFragment()
        } else if (messageEvent is NoticeH5Event &&
            GameDetailActivity::class.java == messageEvent.activityClass
        ) {
            refreshRanking()
        } else if (messageEvent is SwitchGameEvent &&
            GameDetailActivity::class.java == messageEvent.activityClass
        ) {
            LogUtils.d("GameDetailActivity -> SwitchGameEvent")
            switchGame(messageEvent.gameId, messageEvent.gameType, messageEvent.gameStart)
        } else if (messageEvent is RefreshMyRoomEvent &&
            GameDetailActivity::class.java == messageEvent.activityClass
        ) {
            LogUtils.d("GameDetailActivity -> RefreshMyRoomEvent")
            refreshRoomList(false)
        } else if (messageEvent is GameSelectSubEvent &&
            GameDetailActivity::class.java == messageEvent.activityClass
        ) {
            LogUtils.d("GameDetailActivity -> GameSelectSubEvent")
            // Opens the subscription page built for this game id.
            val gameSelectSubUrl = HttpUtil.buildWebH5Url("/selectSubscribe?gameId=$gameId")
            WebViewActivity.start(
                this,
                gameSelectSubUrl,
                getString(R.string.seletct_subscription)
            )
        } else if (messageEvent is CommentTestDeleteEvent &&
            GameDetailActivity::class.java == messageEvent.activityClass
        ) {
            (gameCommentFragment as GameDetailCommentFragment).onCommentDeleted(messageEvent.commentID)
        } else if (messageEvent is DiscussDeleteEvent &&
            GameDetailActivity::class.java == messageEvent.activityClass
        ) {
            // 不处理
        } else if (messageEvent is RefreshCommentFragmentEvent
            && GameDetailActivity::class.java == messageEvent.activityClass
        ) {
            (gameCommentFragment as GameDetailCommentFragment).onCommentSent(
                messageEvent.commentBean!!,
                messageEvent.commentID
            )
        } else if (messageEvent is RefreshDiscussFragmentEvent
            && GameDetailActivity::class.java == messageEvent.activityClass
        ) {
            // 不处理
        } else if (messageEvent is PublishDiscussSuccessEvent
            && GameDetailActivity::class.java == messageEvent.activityClass
        ) {
            refreshCommunity()
        } else if (messageEvent is RefreshStartGameButtonEvent &&
            GameDetailActivity::class.java == messageEvent.activityClass
        ) {
            setButtonEnabled(messageEvent.stateEnabled)
        } else if (messageEvent is RoomRelayRefreshEvent &&
            GameDetailActivity::class.java == messageEvent.activityClass
        ) {
            // Relay refreshes for another game are ignored.
            if (messageEvent.gameId != this.gameId) return
            postRefresh()
        } else if (messageEvent is RefreshGDRecommendGameEvent &&
            GameDetailActivity::class.java == messageEvent.activityClass
        ) {
            LogUtils.d("GameDetailActivity -> RefreshGDRecommendGameEvent")
            // 延迟刷新
            handler?.removeCallbacks(refreshTask)
            // Debounced: a burst of these events within 100 ms runs refreshTask once.
            handler?.postDelayed(refreshTask, 100)
        } else if (messageEvent is GameStatusEvent) {
            // Any GameStatusEvent recomputes the start label from the float-ball state, including
            // the one onGameDetailLoaded posts.
            changeButtonText()
        }
    }

    override fun onNewIntent(intent: Intent) {
        LogUtils.d("GameDetailActivity --> onNewIntent()")
        super.onNewIntent(intent)
        // Replaces intent first so readIntentExtras reads the new extras.
        this.intent = intent
        val oldId = gameId // 先备份当前游戏ID
        readIntentExtras()
        // 游戏ID变化时刷新
        if (gameId != oldId) {
            // Only a changed id reloads rooms and comments; readIntentExtras has already requested
            // the new detail.
            refreshRoomList(false)
            refreshCommentFragment() // 评论list
        }
        // Clears the remembered tab so restoreSelectedPage falls back to page 0.
        lastSelectedTab = -1
    }

    override fun onResume() {
        super.onResume()
        // Bind status refreshes at once; resumeTask runs on the next loop pass and refreshTask
        // after 10 ms, each removed first so quick resume cycles queue them once.
        updateBindStatus()

        handler.removeCallbacks(resumeTask)
        handler.post(resumeTask)
        handler.removeCallbacks(refreshTask)
        handler.postDelayed(refreshTask, 10)

    }

    override fun onStop() {
        super.onStop()
        // Posts a re-enable event for the start button when the screen stops.
        EventBus.getDefault().post(RefreshStartGameButtonEvent(GameDetailActivity::class.java, true))
    }

    fun updateBindStatus() {
        // Only while fast-in is enabled: no stored accounts for this game shows "未绑定" on both
        // rows, one or more shows "已绑定".
        if (isFastInEnabled) {
            val myAccountDBManager =
                MyAccountDBManager.getInstance()
            val queryGameAccountInfos: List<MyAccountDBInfo>? =
                myAccountDBManager?.findByGameId(gameId)
            // 更新绑定状态文本
            if ((queryGameAccountInfos?.size ?: 0) == 0) {
                viewBinding?.gameAccountBindText?.text = "未绑定"
                viewBinding?.gameAccountBindShortText?.text = "未绑定"
            } else {
                viewBinding?.gameAccountBindText?.text = "已绑定"
                viewBinding?.gameAccountBindShortText?.text = "已绑定"
            }
        }
    }

    fun showLatestComment(entity: ResponseItem<JsonObject>?) {
        // A response with data shows the changelog row with its formatted created_at date and
        // content; no data hides the row.
        if (entity?.data != null) {
            viewBinding?.changelogLayout?.visibility = View.VISIBLE
            val dataObject = entity.data!!
            val createdAt = dataObject["created_at"]?.asString
            val content = dataObject["content"]?.asString
            viewBinding?.changelogDateText?.text = AppUtil.formatUpdateMonthDay(createdAt)
            viewBinding?.changelogText?.text = content
        } else {
            viewBinding?.changelogLayout?.visibility = View.GONE
        }
    }

    fun refreshCommentFragment() {
        // Comments reload only while the fragment is attached with its view. Otherwise the call does nothing.
        if (gameCommentFragment?.isAdded == true && gameCommentFragment?.view != null) {
            (this.gameCommentFragment as GameDetailCommentFragment).loadComments()
        }
    }

    fun onCollectSuccess(entity: ResponseItem<JsonObject>?) {
        showToast(
            resources.getString(R.string.collect_success),
            R.mipmap.icon_tips_success
        )
        // Flips collected only from false to true, so a repeated success doesn't rerun the icon
        // update; a null detail is skipped.
        if (gameDetail != null && !gameDetail?.collected!!) {
            gameDetail?.collected = true
            updateCollectState()
        }
    }

    fun updateCommentCount(commentCount: Int, data: GameCommentListBean.CommentBean?) {
        // Tab 2's badge in both rows shows AppUtil.formatCount of the count when positive, else
        // hides.
        viewBinding?.detailTabLayout?.getTabAt(2)?.customView?.run {
            findViewById<TextView>(R.id.contentDes)?.let {
                if (commentCount > 0) {
                    it.text = AppUtil.formatCount(commentCount)
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }
        }

        viewBinding?.detailTabTwo?.getTabAt(2)?.customView?.run {
            findViewById<TextView>(R.id.contentDes)?.let {
                if (commentCount > 0) {
                    it.text = AppUtil.formatCount(commentCount)
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }
        }

        // A positive count binds the first comment and shows the total; 0 hides the whole comment
        // section.
        if (commentCount > 0) {
            bindCommentList(data)
            viewBinding?.commentCountText?.text = AppUtil.formatCount(commentCount)
        } else {
            viewBinding?.commentViewLayout?.visibility = View.GONE
        }

    }

    fun onCancelCollectSuccess(entity: ResponseItem<JsonObject>?) {
        showToast(
            resources.getString(R.string.cancel_collect),
            R.mipmap.icon_tips_success
        )
        // Mirror of onCollectSuccess: only a collected detail flips to false.
        if (gameDetail != null && gameDetail?.collected!!) {
            gameDetail?.collected = false
            updateCollectState()
        }
    }

    fun onGameDetailLoaded(item: ResponseItem<GameDetailBean>?, action: Int) {
        // Stores the new detail, possibly null, toggles the empty layout and reloads the market
        // info before the header is rebuilt.
        gameDetail = item?.data
        refreshGameState()
        loadMarketInfo()
        LogUtils.iTag(
            "SlyApp-GameDetailActivity",
            "post GameStatusEvent to BaseStartGameActivity"
        )
        // GameStatusEvent is the event onMessageEvent answers with changeButtonText.
        EventBus.getDefault()
            .post(GameStatusEvent())

        //设置背景
        Glide.with(this)
            .load(gameDetail?.image_vertical)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .listener(object : RequestListener<Drawable> {
                // The cover is only preloaded; this listener does the UI work with the decoded
                // drawable.
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: com.bumptech.glide.request.target.Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {

                    if (resource != null) {


                        //设置图片
                        runOnUiThread {
                            setRoundedImage(this@GameDetailActivity, resource)
                        }

                        //设置透明度
                        val blackColor =
                            ColorDrawable(resources.getColor(R.color.black_40)) // 黑色半透明

                        // 设置高斯模糊背景
                        val blurBitmap = ImageUtils.fastBlur(resource.toBitmap(resource.intrinsicWidth, resource.intrinsicHeight), 0.25f, 25f)
                        // Blurs a bitmap of the cover with scale 0.25 and radius 25.
                        val blurredDrawable = BitmapDrawable(resources, blurBitmap)
                        // Layers from bottom to top: the cover, its blurred copy, then the
                        // black_40 color; the result becomes backgroundLayout's background in a
                        // posted step.
                        val layerDrawable = LayerDrawable(
                            arrayOf<Drawable>(
                                resource,
                                blurredDrawable,
                                blackColor
                            )
                        )
                        viewBinding?.backgroundLayout?.post {
                            setBlurBackground(
                                this@GameDetailActivity,
                                layerDrawable
                            )
                        }
                    }
                    // Returning false lets Glide finish the request normally.
                    return false
                }

                fun setRoundedImage(activity: GameDetailActivity, drawable: Drawable) {
                    activity.viewBinding?.marketRoundImage?.setImageDrawable(drawable)
                }

                fun setBlurBackground(activity: GameDetailActivity, drawable: LayerDrawable) {
                    activity.viewBinding?.backgroundLayout?.background = drawable
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: com.bumptech.glide.request.target.Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // A failed load leaves the current background and round image as they are.
                    return false
                }
            })
            .preload()

        // updateGameType must run before updateBottomButtons and requestGameInfo, which read
        // gameType; bindGameDetail then fills the header from the same detail.
        updateGameType()
        bindGameDetail(item?.data)
        updateGamePreviewDetails()

        updateBottomButtons()

        requestGameInfo()
        updateCollectState()
        updateLayoutVisibility()

        // A fast-in launch tries the popup once, 100 ms after the first detail.
        if (isFirstLoad) {
            isFirstLoad = false
            handler.postDelayed({ tryShowFastInPopup() }, 100)
        }
        // Half a second later the requested tab, if any, is selected, or the header collapses when
        // it is already current.
        handler.postDelayed({ toggleAppBarOrTab(this) }, 500)
    }

    @JvmField
    var isFastInEnabled: Boolean = false

    /** Whether GlobalFloatBallService may show its game ball over this screen. */
    @get:JvmName("canShowGameFloatBall")
    var canShowGameFloatBall: Boolean = true

    /** Whether GlobalFloatBallService may show its room ball over this screen. */
    @get:JvmName("canShowRoomFloatBall")
    var canShowRoomFloatBall: Boolean = true

    /** 刷新社区tab列表接口 */
    fun refreshCommunity() {
        // Skips when the fragment isn't attached or has no view, so calls made before the
        // community page exists do nothing.
        communityFragment?.let {
            if (!it.isAdded || it.view == null) return
            (it as CommunityGameDetailFragment).loadPosts()
        }
    }

    /**
     * 切换版本布局、快速进入布局及两者合并布局的显示
     */
    fun updateLayoutVisibility() {
        // Versions and fast-in together show only the combined row; otherwise each row shows on
        // its own condition. Example: versions without fast-in shows gameVersionsLayout only.
        if (hasVersions() && isFastInEnabled) {
            viewBinding?.gameVersionsLayout?.visibility = View.GONE
            viewBinding?.fastInLayout?.visibility = View.GONE
            viewBinding?.versionsFastInLayout?.visibility = View.VISIBLE
        } else {
            viewBinding?.versionsFastInLayout?.visibility = View.GONE
            viewBinding?.gameVersionsLayout?.visibility = if (hasVersions()) View.VISIBLE else View.GONE
            viewBinding?.fastInLayout?.visibility = if (isFastInEnabled) View.VISIBLE else View.GONE
        }
        updateBindStatus()
    }

    /**
     * 替换评论列表的第一项
     */
    fun updateComment(bean: GameCommentListBean.CommentBean?) {
        // A null bean or a missing adapter leaves the list unchanged.
        bean ?: return
        viewBinding?.commentRecyclerView?.adapter?.run {
            (this as GameDetailCommentCenterAdapter).setData(0, bean)
        }
    }

    /**
     * 重新投递刷新任务
     */
    fun postRefresh() {
        // Removing before posting folds calls made in the same loop pass into one refreshTask run.
        handler.removeCallbacks(refreshTask)
        handler.post(refreshTask)
    }

    /**
     * 刷新排行榜
     */
    fun refreshRanking() {
        val fragment = rankingFragment
        // Only an attached ranking fragment with a view reloads.
        if (fragment != null && fragment.isAdded && fragment.view != null) {
            (fragment as GameDetailRankingFragment).requestRankingData()
        }
    }

    /**
     * 绑定游戏详情数据
     */
    fun bindGameDetail(bean: GameDetailBean?) {
        // Returns on a null bean; most fields below are read from gameDetail, which
        // onGameDetailLoaded set to this same object.
        bean ?: return

        viewBinding?.titleDesText?.text = gameDetail?.name
        viewBinding?.gameVipImage?.setImageLevel(
            AppUtil.memberTypeRank(
                gameDetail?.member_type
            )
        )
        gameDetail?.name?.let {
            val view = viewBinding?.gameNameContentText ?: return@let
            // Attribute flag 1 puts the account icon before the name; otherwise the plain name is
            // shown.
            if (AppUtil.hasFlag(gameDetail?.attr ?: 0, 1)) {
                val imageSpan = R.mipmap.icon_account_own
                SpanUtils.with(view).appendImage(imageSpan, SpanUtils.ALIGN_CENTER).append(" ").append(it).create()
            } else {
                view.text = it
            }
        }

        viewBinding?.gameNameEnText?.text = gameDetail?.info
        viewBinding?.gameSupportText?.text = getSupportText()
        // Games that are not open hide the score, keeping its space, and the source row.
        if (isNotOpen)
        {
            viewBinding?.scoreAreaLayout?.visibility = View.INVISIBLE
            viewBinding?.sourceLayout?.visibility = View.GONE
        } else {
            viewBinding?.sourceLayout?.visibility = View.VISIBLE
            // Source type 2 shows the uploader's avatar between two text parts; any other type
            // shows "第三方提供" alone.
            if (bean.source?.type == 2) {
                viewBinding?.sourceTextOne?.text = "由"
                viewBinding?.uploadAvatar?.visibility = View.VISIBLE
                viewBinding?.sourceTextTwo?.visibility = View.VISIBLE
                GlideImageLoader.instance
                    .displayPlaceholder(this, bean.source?.user?.avatar, viewBinding?.uploadAvatar)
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

        // The score text is set even when the score area is hidden.
        viewBinding?.gameLabelText?.text = String.format("%.1f", gameDetail?.score)
        // Tags are comma-separated; an empty value hides the row but keeps its space.
        if (TextUtils.isEmpty(gameDetail?.tags)) {
            viewBinding?.tagRecyclerView?.visibility = View.INVISIBLE
        } else {
            viewBinding?.tagRecyclerView?.apply {
                visibility = View.VISIBLE
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

                adapter = TagAdapter(R.layout.tag_item_view_white,
                    gameDetail!!.tags?.split(",")?.toMutableList(),
                    R.drawable.tag_bg_shape_game_detail,
                    resources.getColor(R.color.white_60)).apply {
                    setOnItemClickListener { adapter, view, position ->
                        onOperationTagClick(this@GameDetailActivity, adapter, view, position)
                    }
                }
            }
        }

        viewBinding?.gameDesText?.setOnClickListener(object: DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                EventReporter.trackClick(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), viewBinding?.shortcutImage, "游戏详情页", "游戏简介", "")

                // Parses the description HTML in compact mode on API 24 and up, with the older
                // call below that.
                val text =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(gameDetail?.content, Html.FROM_HTML_MODE_COMPACT)
                    else Html.fromHtml(gameDetail?.content)
                if (text == null) return
                val topLeft = IntArray(2)
                viewBinding?.gameDesText?.apply {
                    getLocationInWindow(topLeft)
                    // Places the popup 8 dp right of the text's left edge and 4 dp above its
                    // bottom, in window coordinates.
                    val position = Rect(topLeft[0], topLeft[1], topLeft[0] + measuredWidth, topLeft[1] + measuredHeight)
                    SimpleAttachPopup(
                        this@GameDetailActivity,
                        text, position.left + SizeUtils.dp2px(8f),
                        position.bottom - SizeUtils.dp2px(4f),
                        this@GameDetailActivity.resources.getDimensionPixelSize(R.dimen.game_detail_intro_popup_width)
                    ).show()
                }
            }
        })
        // Finishes by requesting the follow state.
        toggleFollow(true)
    }

    /**
     * 刷新房间列表
     */
    fun refreshRoomList(isLoadMore: Boolean = true) {
        // Only an attached room fragment with a view reloads, and a non-load-more refresh resets
        // it first; the relay list is fetched in every case.
        val fragment = roomListFragment
        if (fragment != null && fragment.isAdded && fragment.view != null) {
            (roomListFragment as? GameDetailRoomListFragment)?.let {
                if (!isLoadMore) {
                    it.resetAndLoad()
                }
                it.loadRooms(isLoadMore)
            }
        }
        onRoomListRefreshed()
    }

    private var selectedPosition = -1

    val relayRoomList: MutableList<RoomRelayListBean.Rows> = ArrayList()

    /**
     * Refreshes the collect icon from gameDetail whenever it is invoked.
     */
    private val mResultBeanConsumer: Consumer<Any> by lazy {
        Consumer<Any> {
            updateCollectState()
        }
    }

    /**
     * Inflates the layout attached to container.
     */
    override fun getViewBinding(
        inflater: LayoutInflater, container: ViewGroup
    ): ActivityGameDetailV3Binding = ActivityGameDetailV3Binding.inflate(inflater, container, true)

    override fun initImmersionBar() {
        setImmersionBar(android.R.color.transparent, android.R.color.transparent, false, false)
    }

    private fun onBackClicked(v: View) {
        onBackPressed()
    }

    private fun enterOpenRoom() {
        checkEnterRoom("2", mOpenRoomId!!)
    }

    private fun openAssistant() {
        AssistantActivity.start(this)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    private fun postDelayedRefresh() {
        val activity = this
        // Re-enables the start button 300 ms later on the calling thread's looper.
        Handler().postDelayed({
            activity.setButtonEnabled(true)
        }, 300) // 延迟 300 毫秒执行
    }

    private fun fetchGameDetail() {
        // Requests this game's changelog item with request code 0.
        HttpUtil.getGameChangelogItem(this, gameId, 0)
    }

    fun fetchGameStatus() {
        // Requests the share links with code 2; onShareClick and updateSociety call it.
        HttpUtil.loadGameShareLinks(this, gameId, 2)
    }

    private fun storeSteamCdkState(state: Int) {
        // The key is "steam_cdk1_" followed by the game id, with state as the last argument.
        HttpUtil.getSectionImage2(this, "steam_cdk1_$gameId", state)
    }

    private fun setButtonEnabled(enabled: Boolean) {
        viewBinding?.startGameLayout?.isEnabled = enabled
    }

    private fun fetchGameRelay() {
        HttpUtil.getRelayList(this, gameId, false, false, 2)
    }

    /**
     * Thin alias for requestTabData.
     */
    fun loadPage(position: Int) {
        requestTabData(position)
    }

    fun initListeners() {
        viewBinding?.appBarLayout?.removeOnOffsetChangedListener(appBarOffsetListener)
        viewBinding?.appBarLayout?.addOnOffsetChangedListener(appBarOffsetListener)
    }

    fun setErrorState(show: Boolean) {
        viewBinding?.gameDetailEmptyLayout?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setGameStarted(started: Boolean) {
        // Shows exactly one of the start and after-start layouts.
        viewBinding?.startGameAfterLayout?.visibility = if (started) View.VISIBLE else View.GONE
        viewBinding?.startGameLayout?.visibility = if (started) View.GONE else View.VISIBLE
    }

    /**
     * Back to the top of the first page for the newly switched game.
     */
    fun resetViews() {
        viewBinding?.appBarLayout?.setExpanded(true)
        viewBinding?.pager?.currentItem = 0
    }

    // A load without detail shows the empty layout.
    fun refreshGameState() {
        setErrorState(gameDetail == null)
    }

    fun onRoomListRefreshed() {
        fetchGameRelay()
    }

    /**
     * The bottom bar shows while the header is taller than the toolbar (the unscrolled case).
     */
    fun adjustBottomBarVisibility() {
        val headerHeight = viewBinding?.headerLayout?.height ?: 0
        val toolbarHeight = viewBinding?.toolbar?.height ?: 0
        viewBinding?.bottomBarLayout?.visibility = if (headerHeight > toolbarHeight) View.VISIBLE else View.GONE
    }

    fun requestPageData() {
        HttpUtil.requestPageData(this)
    }

    /**
     * Both this flag and isNotOpen are false while gameDetail is null, since null never equals 0.
     */
    private val isNotStarted: Boolean
        get() = gameDetail?.start_status == 0

    private val isNotOpen: Boolean
        get() = gameDetail?.status == 0

    /**
     * True when attr has flag 1 and a saved string exists.
     */
    fun isAttrEnabledAndSaved(): Boolean =
        AppUtil.hasFlag(gameDetail?.attr ?: 0, 1) && !TextUtils.isEmpty(SharedPreferenceUtil.getSavedString())

    fun hasVersions(): Boolean =
        gameDetail?.versions != null && (gameDetail?.versions?.size ?: 0) > 0

    fun updateCollectState() {
        // The activated state drives the collect icon; a null detail shows it as not collected.
        viewBinding?.collect?.isActivated = gameDetail?.collected == true
    }

    /**
     * Set together with mOpenRoomId by openRoom before the start flow reads them.
     */
    var mOpenRoomMode: String? = null

    /**
     * Shows [hint] as the tip under the start button; an empty hint hides the tip line.
     */
    fun showHint(hint: String) {
        viewBinding?.tvStartGameTip?.text = hint
        viewBinding?.tvStartGameTip?.visibility = if (TextUtils.isEmpty(hint)) View.GONE else View.VISIBLE
    }

    /**
     * Keeps the pager, the remembered tab, the current fragment and the fab icon in step with the
     * tab selected in either tab layout.
     */
    fun updateSelectedTab(activity: GameDetailActivity, position: Int) {
        activity.lastSelectedTab = position
        activity.viewBinding?.pager?.currentItem = position
        // getOrNull leaves currentFragment null when the pager has fewer fragments, as for a type
        // 2 game.
        activity.currentFragment = activity.pagerAdapter.fragments.getOrNull(position)
        activity.updateFabIcon(position)
    }
}


/**
 * Type 2 recommendations go through jumpTo(1, …) with associated_type 2 and the id; others open a
 * new detail screen and finish this one with the remembered tab cleared. Tracking runs in both
 * cases with this game's id.
 */
fun onRelatedItemClick(
    recommends: List<GameLibraryBean.DataBean>,
    activity: GameDetailActivity,
    adapter: BaseQuickAdapter<*, *>,
    view: View,
    position: Int
) {
    val id = recommends[position].id
    val associatedType = recommends[position].associated_type
    if (associatedType == 2) {
        activity.jumpTo(1, Bundle().apply {
            putInt("associated_type", 2)
            putLong("gameId", id)
        })
    } else {
        activity.lastSelectedTab = -1
        GameDetailActivity.start(activity, id)
        activity.finish()
    }
    EventReporter.trackClick(
        null, null, "游戏详情页", "相关推荐",
        activity.gameId.toString()
    )
}

/**
 * Tracks the tap, then a logged-in user requests the share links and a logged-out user goes to
 * login.
 */
fun onShareClick(ac: GameDetailActivity, view: View) {
    EventReporter.trackClick(
        ac,
        view,
        "游戏详情页",
        "分享",
        ""
    )

    if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
        ac.oneLoginRequestToken()
    } else {
        ac.fetchGameStatus()
    }
}

/**
 * The current collected flag picks delete or collect; the success handlers flip the flag
 * afterwards.
 */
fun onCollectClick(ac: GameDetailActivity, view: View) {
    EventReporter.trackClick(
        ac,
        view,
        "游戏详情页",
        "收藏",
        ac.gameId.toString()
    )

    if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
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

/**
 * tabIndex is 1-based: 3 selects page 2, or collapses the header if page 2 is already current; 0
 * does nothing.
 */
fun toggleAppBarOrTab(ac: GameDetailActivity) {
    if (ac.tabIndex > 0) {
        if (ac.viewBinding?.pager?.currentItem == ac.tabIndex-1){
            ac.viewBinding?.appBarLayout?.setExpanded(false)
        }else{
            ac.viewBinding?.pager?.currentItem = ac.tabIndex-1
        }
    }
}

fun showAddShortcutDialog(ac: GameDetailActivity, view: View) {
    // Only the confirm button acts: it loads the logo at ShortcutHelper.iconSize, hands it to
    // ShortcutRequestListener and closes the dialog.
    val popup = CommonPopupV2(ac, "添加到手机桌面", "添加游戏图标到手机桌面，下次可快速进入游戏哦~", "取消", "立即添加")
    popup.setClickListener(object : DebouncedClickListener() {
        override fun onDebouncedClick(v: View?) {
            when (v?.id) {
                R.id.ok_tv -> {
                    GlideImageLoader.instance.loadBitmap(
                        ac,
                        ac.gameDetail?.logo,
                        ShortcutRequestListener(popup, ac),
                        ShortcutHelper.iconSize
                    )
                    popup.dismiss()
                }
            }
        }

    })
    XPopup.Builder(ac).asCustom(popup).show()
}

fun disableAppBarDrag(ac: GameDetailActivity) {
    val layoutParams = ac.viewBinding?.appBarLayout?.layoutParams
    // Needs CoordinatorLayout params with a behavior; returning false from canDrag stops drags
    // that start on the app bar from moving it, while scrolling the content still collapses it.
    if (layoutParams is CoordinatorLayout.LayoutParams && layoutParams.behavior != null) {
        (layoutParams.behavior as AppBarLayout.Behavior).setDragCallback(object :
            AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return false
            }

        })
    }
    // Sets the bottom bar for the unscrolled state whether or not a behavior was found.
    ac.adjustBottomBarVisibility()
}

fun onOperationTagClick(
    activity: GameDetailActivity,
    adapter: BaseQuickAdapter<*, *>,
    view: View,
    position: Int
) {
    // A non-string item does nothing; a tag opens the search with that keyword.
    val targetKeyword = adapter.data[position] as? String
    if (targetKeyword != null) {
        IndexOperationSearchActivityV2.start(activity, null, targetKeyword, null)
    }
}
