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
import com.shuyu.gsyvideoplayer.b_2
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
import com.valvavia.sly.android.util.EventReportUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.HorizontalRecyclerView
import com.valvavia.sly.android.view.player.VideoPlayer

class GameDetailActivity : VbBaseActivity<ActivityGameDetailV3Binding>() {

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
         * 131072, 262144 and 524288 are 1 shl 17, 1 shl 18 and 1 shl 19.
         */
        const val FLAG_BIT_17 = 131072
        const val FLAG_BIT_18 = 262144
        const val FLAG_BIT_19 = 524288

        fun start(activity: Activity, gameID: Long?, showFastIn: Boolean = false, bundle: Bundle? = null, tabIndex: Int = 0) {
            val intent = Intent(activity, GameDetailActivity::class.java)
            intent.putExtra(GAME_ID_KEY, gameID)
            intent.putExtra(SHOW_FAST_IN, showFastIn)
            intent.putExtra(TAB_INDEX_KEY, tabIndex)
            // The extra bundle is attached only when one is given.
            if (bundle != null) {
                intent.putExtra(TAB_OTHERS, bundle)
            }
            activity.startActivity(intent)
        }
    }
    private var gameLibraryList: List<GameLibraryBean.DataBean>? = null
    private var lastScrollState: Int = 0
    private var currentPageIndex = 0
    private var isFirstLoad = false
    private var tabIndex = 0
    private val pagerAdapter by lazy { MyViewPager2Adapter(this) }
    private var gameId = 0L
    private var gameType = 0
    private var gameDetail: GameDetailBean? = null
    private var society: MySocietyBean? = null
    private var pageState: Int = 0
    /**
     * The handler is bound to the main looper, so the tasks posted to it run on the UI thread.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private var marketGameInfo: MarketGameInfoBean? = null
    private var marketFloatPopup: GDMarketFloatPopup? = null
    private var firstPageFragment: Fragment? = null
    private var secondPageFragment: Fragment? = null
    private var thirdPageFragment: Fragment? = null
    private var roomListFragment: Fragment? = null
    private var commentFragment: Fragment? = null
    private var commentFragment3: Fragment? = null
    private var rankingFragment: Fragment? = null

    private var viewCache: MutableMap<Int, View> = mutableMapOf()
    private var currentTab: Int = 1

    private val relayRows: MutableList<RoomRelayListBean.Rows> = mutableListOf() // 房间转播列表数据
    private val snapHelper = LinearSnapHelper()
    /**
     * -1 marks that no tab has been selected yet.
     */
    private var lastSelectedTab: Int = -1

    private val refreshTask = Runnable { onRefreshTask(this) }
    private val resumeTask = Runnable { refreshRoomList(this) }
    private val refreshRunnable = Runnable { reloadDetail(this) }

    // Receives a Pair of (GameModBean, total) and forwards it to showModEntry
    private val consumerLazy = lazy { Consumer<Any?> { result ->
        val payload = result as? Pair<*, *>
        // The result must be a Pair whose second value is a Number. A null or non-Pair result
        // passes a null bean and a total of 0.
        this.showModEntry(payload?.first as GameModBean?, if (payload != null) (payload.second as Number).toInt() else 0)
    } }

    /**
     * Toggles the title bar, market entry, float button and bottom bar as the app bar scrolls.
     */
    fun onAppBarOffsetChanged(activity: GameDetailActivity, layout: AppBarLayout, verticalOffset: Int) {
        // AppBarLayout reports zero when expanded and negative values as it collapses. With
        // infoLayout top at 300, the title bar shows from offset -300 onward.
        if (verticalOffset < 0 && -verticalOffset >= (activity.viewBinding?.infoLayout?.top ?: 0)) {
            activity.viewBinding?.titleBarLayout?.visibility = View.VISIBLE
            activity.viewBinding?.marketEntryImage?.visibility = View.GONE
        } else {
            activity.viewBinding?.titleBarLayout?.visibility = View.INVISIBLE
            if (activity.marketGameInfo != null) {
                activity.viewBinding?.marketEntryImage?.visibility = View.VISIBLE
            } else {
                activity.viewBinding?.marketEntryImage?.visibility = View.GONE
            }
        }

        // The threshold is header height minus toolbar height plus twice the float button height.
        // With 800, 150 and 60 the button shows at offset -770 or lower.
        if (verticalOffset < 0 && -verticalOffset >=
            (activity.viewBinding?.headerLayout?.height ?: 0) - (activity.viewBinding?.toolbar?.height ?: 0) +
            (activity.viewBinding?.floatButton?.height ?: 0) * 2
        ) {
            activity.updateFloatingButton()
        } else {
            activity.viewBinding?.floatButton?.visibility = View.GONE
        }

        // The tag must be computed before pageState is overwritten. It is true when the offset
        // rose since the last call, which means the bar is moving back toward expanded.
        activity.viewBinding?.floatButton?.tag = verticalOffset > activity.pageState
        activity.pageState = verticalOffset
        activity.updateFloatButtonIcon(activity.viewBinding?.viewPager?.currentItem ?: 0)

        // The bottom bar hides once the header has collapsed down to the toolbar. It stays hidden
        // whenever the header is no taller than the toolbar.
        if (verticalOffset < 0) {
            if ((activity.viewBinding?.headerLayout?.height ?: 0) > (activity.viewBinding?.toolbar?.height ?: 0)) {
                if (-verticalOffset >=
                    (activity.viewBinding?.headerLayout?.height ?: 0) - (activity.viewBinding?.toolbar?.height ?: 0)
                ) {
                    activity.viewBinding?.bottomBarLayout?.visibility = View.GONE
                } else if (activity.viewBinding?.titleBarLayout?.visibility != View.VISIBLE &&
                    activity.viewBinding?.floatButton?.visibility != View.VISIBLE
                ) {
                    activity.viewBinding?.bottomBarLayout?.visibility = View.VISIBLE
                } else {
                    activity.viewBinding?.bottomBarLayout?.visibility = View.GONE
                }
            } else {
                activity.viewBinding?.bottomBarLayout?.visibility = View.GONE
            }
        } else {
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
        // Types 1, 2 and 3 are image, video and relay room. Other view types are ignored.
        when (adapter.getItemViewType(position)) {
            1 -> {
                val list = activity.getBannerUrls()
                if (list != null) {
                    AppUtil.previewImages(
                        activity, view.findViewById<ImageView>(R.id.item_img),
                        position - adapter.data.size + list.size, list
                    )
                }
            }
            2 -> {
                // An item whose payload is not a Video does nothing.
                val video = (adapter.data[position] as DetailPreview).pre as? Video
                if (video != null) {
                    VideoPlayerActivity.start(activity, video.src, video.cover)
                }
            }
            3 -> {
                val rows = (adapter.data[position] as DetailPreview).pre as? RoomRelayListBean.Rows
                if (rows != null) {
                    activity.openRoom2(rows.ddRid, "2")
                    EventReportUtil.reportClick(
                        com.blankj.utilcode.util.a_2.O(), null, "\u623f\u95f4\u4f4d\u7f6e",
                        "\u6e38\u620f\u8be6\u60c5\u9875-\u542f\u52a8\u6e38\u620f\u4e0a\u65b9\u5c55\u793a\u623f\u95f4",
                        rows.ddRid
                    )
                }
            }
        }
    }

    fun restoreSelectedPage(activity: GameDetailActivity) {
        // -1 means no tab was remembered, so the first page is shown.
        if (activity.lastSelectedTab != -1) {
            activity.viewBinding?.viewPager?.currentItem = activity.lastSelectedTab
        } else {
            activity.viewBinding?.viewPager?.currentItem = 0
        }
    }

    /**
     * Starts the first preview video, muted, once the page is at least started.
     */
    fun autoPlayFirstVideo(activity: GameDetailActivity, recyclerView: HorizontalRecyclerView) {
        Log.i(activity.TAG, "lifecycle.currentState = " + activity.lifecycle.currentState)
        // Returning here keeps playback from starting while the page is stopped or in the
        // background.
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        val manager = recyclerView.layoutManager as LinearLayoutManager
        b_2.D().v(true)
        val view = manager.findViewByPosition(0)
        if (view != null) {
            GSYVideoType.setShowType(4)
            val player = view.findViewById<VideoPlayer?>(R.id.video_player)
            if (player != null) {
                // A player that is already playing is left alone so it does not restart from the
                // beginning.
                if (!player.isInPlayingState()) {
                    player.startPlayLogic()
                }
            }
        }
    }

    fun setupTabLongClick(activity: GameDetailActivity) {
        // The binding and tab layout must exist here, because the !! throws otherwise.
        val tabCount = activity.viewBinding?.tabLayout!!.tabCount
        for (i in 0 until tabCount) {
            activity.viewBinding?.tabLayout?.getTabAt(i)?.view?.setOnLongClickListener { view -> alwaysTrue(view) }
        }
    }

    fun onModMoreClick(bean: GameModBean?, activity: GameDetailActivity, view: View) {
        // The full mod list opens only when there are more than 3 mods. A null bean counts as 0.
        if ((bean?.total ?: 0) > 3) {
            val bundle = Bundle()
            // A null name is passed as the string "null", not as null.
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
        // A null need_login counts as false. TextUtils.isEmpty treats a null token as empty, so it
        // also triggers login.
        if (bean.need_login == true && TextUtils.isEmpty(SharedPreferenceUtil.getUserToken())) {
            activity.oneLoginRequestToken()
        } else {
            EventReportUtil.reportClick(
                activity, activity.viewBinding?.bannerView, "\u6e38\u620f\u8be6\u60c5\u9875",
                "banner\u5e7f\u544a", activity.gameId.toString()
            )
            val targetType = bean.target_type
            // A null target_type becomes 0.
            AppUtil.jumpByTarget(
                activity, if (targetType != null) targetType.toInt() else 0, bean.title,
                bean.target_value
            )
        }
    }
}
